/*
 * Wraps a single string value, which the constructor sets and the getter and setter read and
 * replace.
 */
package com.ralnetix.fitness.model;

public class BrandName {
    private String Value;
    public BrandName(String value) {
        Value = value;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

}
