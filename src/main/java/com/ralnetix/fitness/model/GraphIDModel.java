/*
 * Pairs a display text with a value, both strings, each with a getter and a setter.
 */
package com.ralnetix.fitness.model;

public class GraphIDModel {
    private String Text;
    private String Value;
    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    /**
     * Only the text is set here. The value stays null until setValue is called.
     */
    public GraphIDModel(String Text) {
        this.Text = Text;
    }

}
