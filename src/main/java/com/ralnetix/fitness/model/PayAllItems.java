/*
 * Holds one purchase line as strings: item, image address, package id, description, quantity,
 * cost, discount total and amount due today. The constructor sets all eight, and each has a getter
 * and a setter. The class does not implement Serializable, unlike most of the model package.
 */
package com.ralnetix.fitness.model;

public class PayAllItems {

    private String Item;

    /**
     * The arguments must follow this order. Because each one is a String, passing cost and
     * discount total the other way round compiles and swaps the values without any error.
     */
    public PayAllItems(String item, String imageURL, String packageId, String description, String quantity, String cost, String discountTotal, String amountDueToday) {
        Item = item;
        ImageURL = imageURL;
        PackageId = packageId;
        Description = description;
        Quantity = quantity;
        // Cost, discount and amount due are text, so any sum or comparison needs parsing first.
        // For example, "10.00" compared as text comes before "9.00".
        Cost = cost;
        DiscountTotal = discountTotal;
        AmountDueToday = amountDueToday;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        this.Item = item;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        this.ImageURL = imageURL;
    }

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String packageId) {
        this.PackageId = packageId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        this.Quantity = quantity;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public String getDiscountTotal() {
        return DiscountTotal;
    }

    public void setDiscountTotal(String discountTotal) {
        this.DiscountTotal = discountTotal;
    }

    public String getAmountDueToday() {
        return AmountDueToday;
    }

    public void setAmountDueToday(String amountDueToday) {
        AmountDueToday = amountDueToday;
    }

    /**
     * These private fields are declared after the accessors that use them. Java allows this, so
     * their position has no effect on behaviour.
     */
    private String ImageURL;
    private String PackageId;
    private String Description;
    private String Quantity;
    private String Cost;
    private String DiscountTotal;
    private String AmountDueToday;

}
