/*
 * Holds one graph point as a pair of strings, an X value and a Y value, which the constructor sets
 * and the accessors read and replace.
 */
package com.ralnetix.fitness.model;

public class DetailGraph {
    private String XValue;
    private String YValue;

    /**
     * Both values are kept as text, so a caller has to parse them before using them as numbers on
     * an axis.
     */
    public DetailGraph(String XValue, String YValue) {
        this.XValue = XValue;
        this.YValue = YValue;
    }

    public String getXValue() {
        return XValue;
    }

    public void setXValue(String XValue) {
        this.XValue = XValue;
    }

    public String getYValue() {
        return YValue;
    }

    public void setYValue(String YValue) {
        this.YValue = YValue;
    }
}
