/*
 * Builds an AlertDialog whose view is either a three-column grid of the locale's short month names
 * or a list of the years from minYear to maxYear. The Builder keeps the listener and the year and
 * month to start on. build() fills an adapter, then checks and scrolls to that starting item, and
 * the OK button turns the checked position back into a month or year. The value that is not being
 * picked passes through unchanged from the Builder.
 */
package com.ralnetix.fitness.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog to pick a month from a grid, or a year from a list. OK hands the choice to the
 * listener (the month zero-based); Cancel hands nothing.
 */
public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private boolean yearOnly;
        /**
         * Used unless setYearRange is called; the activated year's offset from minYear picks its
         * item, so a year outside the range has no matching item.
         */
        private int minYear = 1900;
        private int maxYear = 2100;

        public Builder(Context context, OnDateSetListener listener, int activatedYear, int activatedMonth) {
            this.context = context;
            this.listener = listener;
            this.year = activatedYear;
            this.month = activatedMonth;
        }

        /**
         * Only clears yearOnly; month mode is also what build() uses when neither method is
         * called.
         */
        public Builder showMonthOnly() {
            yearOnly = false;
            return this;
        }

        public Builder showYearOnly() {
            yearOnly = true;
            return this;
        }

        public Builder setYearRange(int minYear, int maxYear) {
            this.minYear = minYear;
            this.maxYear = maxYear;
            return this;
        }

        public MonthPickerDialog build() {
            final AbsListView choices;
            // Value of item 0, added to a checked position to recover the month or year.
            final int first;
            List<String> items = new ArrayList<>();
            if (yearOnly) {
                choices = new ListView(context);
                first = minYear;
                for (int y = minYear; y <= maxYear; y++) {
                    items.add(Integer.toString(y));
                }
            } else {
                GridView grid = new GridView(context);
                grid.setNumColumns(3);
                choices = grid;
                first = 0;
                // getShortMonths returns 13 entries, the last for a thirteenth month, so only 12
                // are kept and a position equals the zero-based Calendar month.
                items.addAll(Arrays.asList(new DateFormatSymbols().getShortMonths()).subList(0, 12));
            }
            choices.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, items));
            choices.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            // Year mode with minYear 2000 and year 2024 gives position 24; month mode with month 5
            // gives position 5, the sixth name.
            int activated = (yearOnly ? year : month) - first;
            choices.setItemChecked(activated, true);
            choices.setSelection(activated);
            return new MonthPickerDialog(new AlertDialog.Builder(context)
                    .setView(choices)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Single-choice mode keeps one item checked, the activated one unless
                            // another was tapped.
                            int picked = first + choices.getCheckedItemPosition();
                            // Year mode sends the Builder's month with the picked year; month mode
                            // sends the picked month with the Builder's year.
                            listener.onDateSet(yearOnly ? month : picked, yearOnly ? picked : year);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create());
        }
    }
}
