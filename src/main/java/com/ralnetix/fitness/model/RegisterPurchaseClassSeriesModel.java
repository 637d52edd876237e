/*
 * Carries one class series offered for purchase as plain display strings, set once by the
 * constructor and read back through getters, so the object can be serialized whole.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

/**
 * Serializable purchasable class series.
 */
public class RegisterPurchaseClassSeriesModel implements Serializable {
    /**
     * Only this field has a lowercase name; getItemId returns it as is.
     */
    String itemId;
    String Title;
    String ClassSeriesLengthDisplay;
    String ClassSeriesCapacityDisplay;
    String ClassSeriesPriceDisplay;

    /**
     * Each argument is stored unchanged; nothing is parsed, so a price, length or capacity stays
     * the caller's text.
     */
    public RegisterPurchaseClassSeriesModel(String itemId, String Title, String ClassSeriesLengthDisplay,
                                            String ClassSeriesCapacityDisplay, String ClassSeriesPriceDisplay) {
        this.itemId = itemId;
        this.Title = Title;
        this.ClassSeriesLengthDisplay = ClassSeriesLengthDisplay;
        this.ClassSeriesCapacityDisplay = ClassSeriesCapacityDisplay;
        this.ClassSeriesPriceDisplay = ClassSeriesPriceDisplay;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return Title;
    }

    public String getClassSeriesLengthDisplay() {
        return ClassSeriesLengthDisplay;
    }

    public String getClassSeriesCapacityDisplay() {
        return ClassSeriesCapacityDisplay;
    }

    public String getClassSeriesPriceDisplay() {
        return ClassSeriesPriceDisplay;
    }
}
