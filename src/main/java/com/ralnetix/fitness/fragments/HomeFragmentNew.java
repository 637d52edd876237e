/*
 * Wires six home buttons to one click handler. Five of them swap a screen fragment into
 * frame_container through open, and reset password starts an activity instead. Each fragment swap
 * goes on the back stack, so Back returns to home.
 */
package com.ralnetix.fitness.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.activities.ResetPasswordActivity;

/**
 * Home: one entry for each of the member's screens.
 */
public class HomeFragmentNew extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Every id listed must exist in home_fragment, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.home_schedule_pt, R.id.home_classes, R.id.home_purchase, R.id.home_bills,
                R.id.home_contests, R.id.home_reset_password}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // An id that no case matches does nothing.
        switch (view.getId()) {
            case R.id.home_schedule_pt:
                open(new SchedulePTFragment());
                break;
            case R.id.home_classes:
                open(new RegisterForClassFragment());
                break;
            case R.id.home_purchase:
                open(new PurchaseServiceFragment());
                break;
            case R.id.home_bills:
                open(new PendingBillPaymentFragment());
                break;
            case R.id.home_contests:
                open(new ContestFragment());
                break;
            case R.id.home_reset_password:
                startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
                break;
        }
    }

    // The class name is both tag and back-stack name, as the other screens' switches expect.
    private void open(Fragment fragment) {
        // A new fragment is made on each tap, so repeated taps add more back-stack entries.
        // getActivity must be non-null, meaning the fragment must still be attached.
        String name = fragment.getClass().getName();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, name).addToBackStack(name).commit();
    }
}
