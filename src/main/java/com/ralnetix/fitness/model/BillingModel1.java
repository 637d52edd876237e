/*
 * Holds a second set of card billing details, with every name ending in 2: cardholder name, card
 * type and number, expiry, a two-line address with city, state, zip and country, and a last-update
 * value. The constructor sets all twelve, and each has a getter and a setter. The class is
 * Serializable but shares no type with BillingModel. Moving values between the two means copying
 * them field by field.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class BillingModel1 implements Serializable {

    public String getFirstNameCC2() {
        return firstNameCC2;
    }

    public void setFirstNameCC2(String firstNameCC2) {
        this.firstNameCC2 = firstNameCC2;
    }

    public String getLastNameCC2() {
        return lastNameCC2;
    }

    public void setLastNameCC2(String lastNameCC2) {
        this.lastNameCC2 = lastNameCC2;
    }

    public String getCardType2() {
        return cardType2;
    }

    public void setCardType2(String cardType2) {
        this.cardType2 = cardType2;
    }

    public String getAddressCC2() {
        return addressCC2;
    }

    public void setAddressCC2(String addressCC2) {
        this.addressCC2 = addressCC2;
    }

    public String getAddress2CC2() {
        return address2CC2;
    }

    public void setAddress2CC2(String address2CC2) {
        this.address2CC2 = address2CC2;
    }

    public String getCardNumber2() {
        return cardNumber2;
    }

    public void setCardNumber2(String cardNumber2) {
        this.cardNumber2 = cardNumber2;
    }

    public String getCityCC2() {
        return cityCC2;
    }

    public void setCityCC2(String cityCC2) {
        this.cityCC2 = cityCC2;
    }

    public String getCardExpDate2() {
        return cardExpDate2;
    }

    public void setCardExpDate2(String cardExpDate2) {
        this.cardExpDate2 = cardExpDate2;
    }

    public String getStateCC2() {
        return stateCC2;
    }

    public void setStateCC2(String stateCC2) {
        this.stateCC2 = stateCC2;
    }

    public String getZipCodeCC2() {
        return zipCodeCC2;
    }

    public void setZipCodeCC2(String zipCodeCC2) {
        this.zipCodeCC2 = zipCodeCC2;
    }

    public String getCountryCC2() {
        return countryCC2;
    }

    public void setCountryCC2(String countryCC2) {
        this.countryCC2 = countryCC2;
    }

    public String getCcLastUpdate2() {
        return ccLastUpdate2;
    }

    public void setCcLastUpdate2(String ccLastUpdate2) {
        this.ccLastUpdate2 = ccLastUpdate2;
    }

    /**
     * The fields are package-private, so classes in the model package can read or write them
     * directly without the accessors.
     */
    String firstNameCC2;
    String lastNameCC2;
    String cardType2;
    String addressCC2;
    String address2CC2;
    String cardNumber2;
    String cityCC2;
    String cardExpDate2;
    String stateCC2;
    String zipCodeCC2;
    String countryCC2;
    String ccLastUpdate2;
    /**
     * The order here differs from BillingModel's constructor. Expiry date comes before state, and
     * zip comes before country. A call copied from BillingModel with the same argument order
     * compiles, because every argument is a String, but it puts the expiry in the state field and
     * the country in the zip field.
     */
    public BillingModel1 (String firstNameCC2, String lastNameCC2, String cardType2, String addressCC2,
                         String address2CC2, String cardNumber2, String cityCC2, String cardExpDate2,
                         String stateCC2,String zipCodeCC2, String countryCC2, String ccLastUpdate2) {
        this.firstNameCC2 = firstNameCC2;
        this.lastNameCC2 = lastNameCC2;
        this.cardType2 = cardType2;
        this.addressCC2 = addressCC2;
        this.address2CC2 = address2CC2;
        this.cardNumber2 = cardNumber2;
        this.cityCC2 = cityCC2;
        this.cardExpDate2 = cardExpDate2;
        this.stateCC2 = stateCC2;
        this.zipCodeCC2 = zipCodeCC2;
        this.countryCC2 = countryCC2;
        this.ccLastUpdate2 = ccLastUpdate2;
    }

}
