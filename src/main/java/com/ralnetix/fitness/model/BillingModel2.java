/*
 * Holds bank account billing details as strings: bank name, ABA code, account type, account name,
 * account holder's first and last name, account number and a last-update value. The constructor
 * sets all eight, and each has a getter and a setter. It implements Serializable, so an instance
 * can travel through Java serialization, for example as an Intent extra.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class BillingModel2 implements Serializable {
    public String getBankLastUpdate() {
        return bankLastUpdate;
    }

    public void setBankLastUpdate(String bankLastUpdate) {
        this.bankLastUpdate = bankLastUpdate;
    }

    public String getBankAcctNum() {
        return bankAcctNum;
    }

    public void setBankAcctNum(String bankAcctNum) {
        this.bankAcctNum = bankAcctNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankABACode() {
        return bankABACode;
    }

    public void setBankABACode(String bankABACode) {
        this.bankABACode = bankABACode;
    }

    public String getBankAcctType() {
        return bankAcctType;
    }

    public void setBankAcctType(String bankAcctType) {
        this.bankAcctType = bankAcctType;
    }

    public String getBankAcctName() {
        return bankAcctName;
    }

    public void setBankAcctName(String bankAcctName) {
        this.bankAcctName = bankAcctName;
    }

    public String getBankAcctFirstName() {
        return bankAcctFirstName;
    }

    public void setBankAcctFirstName(String bankAcctFirstName) {
        this.bankAcctFirstName = bankAcctFirstName;
    }

    public String getBankAcctLastName() {
        return bankAcctLastName;
    }

    public void setBankAcctLastName(String bankAcctLastName) {
        this.bankAcctLastName = bankAcctLastName;
    }

    /**
     * The fields are package-private, so classes in the same package can read or change them
     * without the setters.
     */
    String bankName;
    String bankABACode;
    String bankAcctType;
    String bankAcctName;
    String bankAcctFirstName;
    String bankAcctLastName;
    String bankAcctNum;
    String bankLastUpdate;
    /**
     * The arguments follow the field order above: name, ABA code, type, account name, first name,
     * last name, number, last update. All of them are Strings, so a misplaced argument compiles
     * and silently ends up in the wrong field.
     */
    public  BillingModel2 (String bankName, String bankABACode, String bankAcctType, String bankAcctName, String bankAcctFirstName, String bankAcctLastName, String bankAcctNum, String bankLastUpdate){
        this.bankName=bankName;
        this.bankABACode=bankABACode;
        this.bankAcctType=bankAcctType;
        this.bankAcctName=bankAcctName;
        this.bankAcctFirstName=bankAcctFirstName;
        this.bankAcctLastName=bankAcctLastName;
        this.bankAcctNum=bankAcctNum;
        this.bankLastUpdate=bankLastUpdate;
    }


}
