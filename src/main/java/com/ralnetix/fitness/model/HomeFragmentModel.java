/*
 * Holds three strings for one home screen entry: a column name, a show-tab value and a display
 * text. The constructor sets them, and each has a getter and a setter.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class HomeFragmentModel implements Serializable {
    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    public String getShowTab() {
        return ShowTab;
    }

    public void setShowTab(String showTab) {
        ShowTab = showTab;
    }

    public String getDisplayText() {
        return DisplayText;
    }

    public void setDisplayText(String displayText) {
        DisplayText = displayText;
    }

    /**
     * The fields are public, so any class can read or change them directly as well as through the
     * accessors.
     */
    public String ColumnName;
    public String ShowTab;
    public String DisplayText;

    /**
     * The parameters share the field names, so the this. prefix decides the target. Without it,
     * all three fields would stay null.
     */
    public HomeFragmentModel(String ColumnName, String ShowTab, String DisplayText) {
        this.ColumnName = ColumnName;
        this.ShowTab = ShowTab;
        this.DisplayText = DisplayText;
    }
}
