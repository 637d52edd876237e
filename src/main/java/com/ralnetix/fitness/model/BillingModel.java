/*
 * Holds one set of card billing details as strings: cardholder first and last name, card type,
 * card number, expiry, a two-line address with city, state, country and zip, and a last-update
 * value. The constructor sets all twelve, and each of them has a getter and a setter. It
 * implements Serializable, so an instance can be written with Java serialization, for example as
 * an Intent or Bundle extra.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class BillingModel implements Serializable {
    /**
     * Neither the constructor nor any accessor sets this field, so only code in the same package
     * can give it a value.
     */
    String IsError;

    public String getFirstNameCC() {
        return firstNameCC;
    }

    public void setFirstNameCC(String firstNameCC) {
        this.firstNameCC = firstNameCC;
    }

    public String getLastNameCC() {
        return lastNameCC;
    }

    public void setLastNameCC(String lastNameCC) {
        this.lastNameCC = lastNameCC;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAddressCC() {
        return addressCC;
    }

    public void setAddressCC(String addressCC) {
        this.addressCC = addressCC;
    }

    public String getAddress2CC() {
        return address2CC;
    }

    public void setAddress2CC(String address2CC) {
        this.address2CC = address2CC;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCityCC() {
        return cityCC;
    }

    public void setCityCC(String cityCC) {
        this.cityCC = cityCC;
    }

    public String getStateCC() {
        return stateCC;
    }

    public void setStateCC(String stateCC) {
        this.stateCC = stateCC;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }

    public String getCountryCC() {
        return countryCC;
    }

    public void setCountryCC(String countryCC) {
        this.countryCC = countryCC;
    }

    public String getZipCodeCC() {
        return zipCodeCC;
    }

    public void setZipCodeCC(String zipCodeCC) {
        this.zipCodeCC = zipCodeCC;
    }

    /**
     * The fields are package-private, so other classes in the model package can read or change
     * them directly without going through the setters.
     */
    String firstNameCC;
    String lastNameCC;
    String cardType;
    String addressCC;
    String address2CC;
    String cardNumber;
    String cityCC;
    String stateCC;
    String cardExpDate;
    String countryCC;
    String zipCodeCC;
    String ccLastUpdate;
    /**
     * The argument order differs from the field order: state comes before expiry date, then
     * country, zip and last update. Because every argument is a String, swapping two of them still
     * compiles, and the values end up in the wrong fields without any error.
     */
    public BillingModel (String firstNameCC, String lastNameCC, String cardType, String addressCC,
                         String address2CC, String cardNumber, String cityCC, String stateCC, String cardExpDate,
                         String countryCC,String zipCodeCC, String ccLastUpdate) {
        this.firstNameCC = firstNameCC;
        this.lastNameCC = lastNameCC;
        this.cardType = cardType;
        this.addressCC = addressCC;
        this.address2CC = address2CC;
        this.cardNumber = cardNumber;
        this.cityCC = cityCC;
        this.stateCC = stateCC;
        this.cardExpDate = cardExpDate;
        this.countryCC = countryCC;
        this.zipCodeCC = zipCodeCC;
        this.ccLastUpdate = ccLastUpdate;
    }

    public String getCcLastUpdate() {
        return ccLastUpdate;
    }

    public void setCcLastUpdate(String ccLastUpdate) {
        this.ccLastUpdate = ccLastUpdate;
    }
}
