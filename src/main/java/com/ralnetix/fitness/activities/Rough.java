/*
 * Two buttons each open a MonthPickerDialog, one in month-only mode and one in year-only mode, and
 * each writes its pick into a matching text view. The year pick is also kept in choosenYear, so
 * the next year dialog opens at the last chosen year. That field starts at the current calendar
 * year when the activity is constructed.
 */
package com.ralnetix.fitness.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.Calendar;

public class Rough extends AppCompatActivity {
    /**
     * Starting year for the year-only dialog, updated after every pick.
     */
    int choosenYear;

    public Rough() {
        choosenYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rough);
        chooseMonthOnly();
        chooseYearOnly();
    }

    // Choose Month Only
    private void chooseMonthOnly() {
        final TextView month = (TextView) findViewById(R.id.month);

        findViewById(R.id.choose_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MonthPickerDialog.Builder(com.ralnetix.fitness.activities.Rough.this, new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        // The month is shown with 1 added, so a picked value of 0 appears as "1".
                        month.setText(Integer.toString(selectedMonth + 1));
                    }
                }, 3, 5).showMonthOnly().build().show();
            }
        });
    }
    // Choose Year Only
    private void chooseYearOnly() {
        final TextView year = (TextView) findViewById(R.id.year);

        findViewById(R.id.choose_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MonthPickerDialog.Builder(com.ralnetix.fitness.activities.Rough.this, new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        year.setText(Integer.toString(selectedYear));
                        // Saving the pick makes the next opening of this dialog start at that year
                        // instead of the current one.
                        choosenYear = selectedYear;
                    }
                }, choosenYear, 0).showYearOnly().setYearRange(2000, 2099).build().show();
            }
        });
    }

}
