/*
 * Shows one card per pending bill from a caller-supplied list and opens a payment details screen
 * when a card or its make-payment label is tapped. onBindViewHolder copies each model's service
 * type, frequency, last due date, days delinquent and dollar-prefixed amount into the card's text
 * views. Both click listeners go through switchFragmentMain, which packs the tapped row's tracking
 * number, totals and amount into a Bundle and adds the details fragment over the activity's
 * frame_container on the back stack. The list is held by reference, so a caller that changes it
 * must call the adapter's notify methods.
 */
package com.ralnetix.fitness.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.fragments.PendingBillPaymentDetailsFragment;
import com.ralnetix.fitness.model.PendingBillingModel;

import java.util.List;

public class PendingBillingPAymentAdapter extends RecyclerView.Adapter<PendingBillingPAymentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Rows are read from this list both at bind time and at click time, so its size and order must
     * match what the RecyclerView was last told.
     */
    private List<PendingBillingModel> mList;
    /**
     * Activity whose support FragmentManager hosts the details screen opened from a card.
     */
    private FragmentActivity mFragment;

    public PendingBillingPAymentAdapter(Context context, FragmentActivity activity, List<PendingBillingModel> list) {
        this.mContext = context;
        this.mFragment = activity;
        this.mList = list;
    }

    /**
     * Looks up the card's views once per inflated card; the listeners read getAdapterPosition when
     * clicked, so a recycled holder acts on the row it shows at that moment.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView service_type, days_delinquesnt, amount_due, last_payment_due, payment_frequency, make_payment;

        public ViewHolder(View itemView) {
            super(itemView);
            // Define click listener for the ViewHolders1 .
            service_type = (TextView) itemView.findViewById(R.id.service_type);
            payment_frequency = (TextView) itemView.findViewById(R.id.payment_frequency);
            last_payment_due = (TextView) itemView.findViewById(R.id.last_payment_due);
            days_delinquesnt = (TextView) itemView.findViewById(R.id.days_delinquesnt);
            amount_due = (TextView) itemView.findViewById(R.id.amount_due);
            make_payment = (TextView) itemView.findViewById(R.id.make_payment);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Fragment Switching
                    PendingBillPaymentDetailsFragment detailsFragment = new PendingBillPaymentDetailsFragment();
                    switchFragmentMain(detailsFragment, getAdapterPosition(), true);
                }
            });

            //for providing click listener directly on tv
            make_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Fragment Switching
                    PendingBillPaymentDetailsFragment detailsFragment = new PendingBillPaymentDetailsFragment();
                    switchFragmentMain(detailsFragment, getAdapterPosition(), true);
                }
            });

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_pending_payment, parent, false);
        return new ViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If any getter or setText throws, the exception is printed and not rethrown, and the
        // fields after it in this row keep the text they held before.
        try {
            holder.service_type.setText(mList.get(position).getServiceType());
            holder.payment_frequency.setText(mList.get(position).getPaymentFrequency());
            holder.last_payment_due.setText(mList.get(position).getPaymentDate());
            holder.days_delinquesnt.setText(mList.get(position).getDaysDelinquent());
            // The amount is shown with a leading dollar sign, so an amount due of "40.00" displays
            // as "$40.00".
            holder.amount_due.setText("$" + mList.get(position).getAmountDue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //for switching fragment
    private void switchFragmentMain(Fragment fragment, int position, boolean isRePlace) {
        Bundle args = new Bundle(); // Creates a Bundle
        // The details fragment gets these values only under these string keys; "servicemethod" is
        // always the string "0" from this adapter.
        args.putString("trackingnumber", mList.get(position).getTrackingNumber());
        args.putString("totalamount", mList.get(position).getTotalAmount());//passing data to fragment using bundle
        args.putString("amount_due", mList.get(position).getAmountDue());//passing data to fragment using bundle
        args.putString("servicemethod", "0");//passing data to fragment using bundle
        fragment.setArguments(args);
        // The class name is both the fragment tag and the back stack entry name, which is what
        // lets the pop and the tag lookup below find an earlier details screen.
        String backStateName =
                fragment.getClass().getName();
        FragmentManager manager =
                mFragment.getSupportFragmentManager();
        // With flags 0 this pops every entry above the named one and leaves it showing; true means
        // a details screen was already on the back stack, so the new fragment and its arguments go
        // unused.
        boolean fragmentPopped =
                manager.popBackStackImmediate(backStateName, 0);
        boolean fragmentExists = false;
        if (fragmentPopped == false) {
            if (manager.findFragmentByTag(backStateName) != null) {
                fragmentExists = manager.findFragmentByTag(backStateName).isAdded();
            }
        }
        // A new transaction runs only when no earlier instance was popped and none is still added.
        if (!fragmentPopped && !fragmentExists) {
            //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            if (isRePlace == true) {
                // Enter and exit animations for this add, then the pair played when Back pops it.
                ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            // add rather than replace keeps the list fragment beneath the details one, and the
            // back stack entry lets Back remove it.
            ft.add(R.id.frame_container, fragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(backStateName);
            ft.commit();
        }
    }
}
