/*
 * Lists purchasable service packages and, on tap, either shows an alert or opens a purchase
 * details screen for the tapped package. Each card shows the package id and price, description,
 * length and session count from the model at its position. The click handler decides by the
 * model's getIsReadOnly string, and switchFragmentMain passes only the package id in a Bundle and
 * adds the details fragment over frame_container on the back stack, returning to an existing entry
 * if there is one. The list is held by reference, so changes to it need the adapter's notify
 * methods.
 */
package com.ralnetix.fitness.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.fragments.PurchaseDetailsFragment;
import com.ralnetix.fitness.model.PurchaseModel;

import java.util.List;

public class PurchaseServiceAdapter extends RecyclerView.Adapter<PurchaseServiceAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Read when binding and again when a card is clicked, at the holder's current adapter
     * position.
     */
    private List<PurchaseModel> mList;
    private FragmentActivity mFragment;
    private ProgressDialog dialog;
    public PurchaseServiceAdapter(Context context, FragmentActivity activity, List<PurchaseModel> list) {
        this.mContext = context;
        this.mFragment = activity;
        this.mList = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView display_name, membership;
        public TextView package_length, session;

        public ViewHolder(View itemView) {
            super(itemView);
            // Define click listener for the ViewHolders1 .
            display_name = (TextView) itemView.findViewById(R.id.display_name);
            membership = (TextView) itemView.findViewById(R.id.membership_type);
            session = (TextView) itemView.findViewById(R.id.session);
            package_length = (TextView) itemView.findViewById(R.id.package_length);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    //Fragment Switching
                    if (mList.get(getAdapterPosition()).getIsReadOnly().equalsIgnoreCase("0")) {
                        Utils.getAlertDialog(mContext, "This packages is ONLY available for purchase in person. Please contact a sales representative for more information",new Handler()).show();
                    } else if (mList.get(getAdapterPosition()).getIsReadOnly().equalsIgnoreCase("1")) {
                        PurchaseDetailsFragment purchaseDetailsFragment = new PurchaseDetailsFragment();
                        switchFragmentMain(purchaseDetailsFragment, getAdapterPosition(), true);
                    } else {
                        PurchaseDetailsFragment purchaseDetailsFragment = new PurchaseDetailsFragment();
                        switchFragmentMain(purchaseDetailsFragment, getAdapterPosition(), true);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_purchase_services, parent, false);
        return new ViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An exception from any getter stops the remaining setText calls for this card; it is
        // printed and not rethrown.
        try {
            // Id and price are joined by two spaces, so "A" and "B" display as "A  B".
            holder.display_name.setText(mList.get(position).getIdDisplay()+"  "+mList.get(position).getPackagePriceDisplay());
            holder.membership.setText(mList.get(position).getDescription());
            holder.package_length.setText(mList.get(position).getPackageLengthDisplay());
            holder.session.setText(mList.get(position).getSessionCountDisplay());
            System.out.println();
        } catch (
                Exception e) {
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
        // The details fragment receives only the package id, under the key "id".
        args.putString("id", mList.get(position).getId());//passing data to fragment using bundle
        fragment.setArguments(args);

        // The class name is both tag and back stack name, so the pop and tag lookup below find an
        // earlier details screen.
        String backStateName =
                fragment.getClass().getName();

        FragmentManager manager =
                mFragment.getSupportFragmentManager();

        // With flags 0 this removes entries above the named one and returns true if it was found;
        // then the newly built fragment and its id argument are dropped and the earlier screen
        // stays.
        boolean fragmentPopped =
                manager.popBackStackImmediate(backStateName, 0);

        boolean fragmentExists = false;
        if (fragmentPopped == false) {
            if (manager.findFragmentByTag(backStateName) != null) {
                fragmentExists = manager.findFragmentByTag(backStateName).isAdded();
            }
        }
        // A new transaction runs only when nothing was popped and no fragment with this tag is
        // still added.
        if (!fragmentPopped && !fragmentExists) {
            //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            if (isRePlace == true) {
                // Enter and exit animations for this add, then the pair played when Back pops it.
                ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            // add keeps the package list beneath the details screen, and commit schedules the
            // transaction rather than running it at once.
            ft.add(R.id.frame_container, fragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(backStateName);
            ft.commit();
        }
    }

}
