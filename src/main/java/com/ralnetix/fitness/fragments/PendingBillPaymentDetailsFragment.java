/*
 * Prints one pending bill from its arguments bundle as three labelled lines in a single text view.
 */
package com.ralnetix.fitness.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnetix.fitness.R;

/**
 * Shows the pending bill it is given: tracking number, total and amount due.
 */
public class PendingBillPaymentDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_fragment, container, false);
        // Needs arguments holding trackingnumber, totalamount and amount_due. A missing key prints
        // as null, and a missing bundle makes getString throw. An amount of 12.50 shows as "Amount
        // Due: $12.50".
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.details)).setText("Tracking Number: " + args.getString("trackingnumber")
                + "\nTotal Amount: $" + args.getString("totalamount") + "\nAmount Due: $" + args.getString("amount_due"));
        return view;
    }
}
