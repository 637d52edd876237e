package com.ralnetix.fitness.fragments;

/**
 * Looks up the class series whose id it is given under "id" and shows it.
 */
public class ProgramClassSeriesDetailByIdFragment extends PurchaseDetailsFragment {

    public ProgramClassSeriesDetailByIdFragment() {
        // Uses the parent's lookup with this method. The fields are shown one per line in this
        // order.
        super("ProgramClassSeriesDetailById", "Title", "ClassSeriesPriceDisplay", "ClassSeriesLengthDisplay",
                "ClassSeriesCapacityDisplay");
    }
}
