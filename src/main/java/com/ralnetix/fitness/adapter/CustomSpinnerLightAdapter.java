package com.ralnetix.fitness.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter over parallel lists of texts and values: the texts are shown, and a row's id is
 * its position, which is where its value stands in the value list.
 */
public class CustomSpinnerLightAdapter extends ArrayAdapter<String> {

    public CustomSpinnerLightAdapter(Context context, int resource, ArrayList<String> texts, ArrayList<String> values) {
        // A resource of 0 falls back to the platform's simple spinner item. The dropdown always
        // uses the platform's dropdown item.
        super(context, resource == 0 ? android.R.layout.simple_spinner_item : resource, texts);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
