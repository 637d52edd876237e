/*
 * Holds one pending billing entry as strings: service type, payment frequency, payment date, days
 * delinquent, amount due, tracking number, total amount and a service method. The constructor sets
 * all eight. Seven of them have a getter and a setter. It implements Serializable for passing
 * through Java serialization, such as Intent extras.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class PendingBillingModel implements Serializable {
    String ServiceType;

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        this.ServiceType = serviceType;
    }

    public String getPaymentFrequency() {
        return PaymentFrequency;
    }

    public void setPaymentFrequency(String paymentFrequency) {
        this.PaymentFrequency = paymentFrequency;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.PaymentDate = paymentDate;
    }

    public String getDaysDelinquent() {
        return DaysDelinquent;
    }

    public void setDaysDelinquent(String daysDelinquent) {
        this.DaysDelinquent = daysDelinquent;
    }

    public String getAmountDue() {
        return AmountDue;
    }

    public void setAmountDue(String amountDue) {
        this.AmountDue = amountDue;
    }

    public String getTrackingNumber() {
        return TrackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.TrackingNumber = trackingNumber;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.TotalAmount = totalAmount;
    }

    String PaymentFrequency;
    String PaymentDate;
    /**
     * Days delinquent is a string, so a comparison such as "30" against "5" is textual and puts
     * "30" first unless the value is parsed.
     */
    String DaysDelinquent;
    String AmountDue;
    String TrackingNumber;
    String TotalAmount;
    /**
     * This field has no getter or setter, so code outside the model package can only set it
     * through the constructor.
     */
    String Servicemethod;

    /**
     * The argument order matches the field order above. All the arguments are Strings, so a
     * misplaced one compiles and lands in the wrong field.
     */
    public PendingBillingModel(String ServiceType, String PaymentFrequency, String PaymentDate, String DaysDelinquent, String AmountDue, String TrackingNumber, String TotalAmount,String Servicemethod)
    {
        this.ServiceType = ServiceType;
        this.PaymentFrequency=PaymentFrequency;
        this.PaymentDate=PaymentDate;
        this.DaysDelinquent=DaysDelinquent;
        this.AmountDue=AmountDue;
        this.TrackingNumber=TrackingNumber;
        this.TotalAmount=TotalAmount;
        this.Servicemethod=Servicemethod;

    }
}
