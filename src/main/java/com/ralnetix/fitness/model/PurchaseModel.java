/*
 * Holds one purchasable package as the service's display texts, all kept as strings so the whole
 * object can be serialized and passed between screens. It is built once through the constructor
 * and only read afterwards, since every getter returns its field unchanged and nothing sets a
 * field again.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

/**
 * Serializable purchasable package. IsReadOnly "0" marks a package sold only in person.
 */
public class PurchaseModel implements Serializable {
    String Id;
    String IdDisplay;
    String PackagePriceDisplay;
    String Description;
    String PackageLengthDisplay;
    String SessionCountDisplay;
    /**
     * Kept as text, not a boolean; only the value "0" has a meaning stated here, and nothing in
     * this class parses or checks it.
     */
    String IsReadOnly;

    /**
     * Stores each argument as given, in field order, with no null or format check, so prices and
     * lengths stay whatever display text the caller had.
     */
    public PurchaseModel(String Id, String IdDisplay, String PackagePriceDisplay, String Description,
                         String PackageLengthDisplay, String SessionCountDisplay, String IsReadOnly) {
        this.Id = Id;
        this.IdDisplay = IdDisplay;
        this.PackagePriceDisplay = PackagePriceDisplay;
        this.Description = Description;
        this.PackageLengthDisplay = PackageLengthDisplay;
        this.SessionCountDisplay = SessionCountDisplay;
        this.IsReadOnly = IsReadOnly;
    }

    public String getId() {
        return Id;
    }

    public String getIdDisplay() {
        return IdDisplay;
    }

    public String getPackagePriceDisplay() {
        return PackagePriceDisplay;
    }

    public String getDescription() {
        return Description;
    }

    public String getPackageLengthDisplay() {
        return PackageLengthDisplay;
    }

    public String getSessionCountDisplay() {
        return SessionCountDisplay;
    }

    public String getIsReadOnly() {
        return IsReadOnly;
    }
}
