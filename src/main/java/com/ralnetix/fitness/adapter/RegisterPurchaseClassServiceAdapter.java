/*
 * Lists purchasable class series as cards showing title, length, capacity and price, and opens a
 * detail fragment for the tapped card. The click listener set in each ViewHolder passes the
 * holder's current adapter position to switchFragmentMain. That method puts the row's trimmed item
 * id under "id" in the fragment's arguments and adds it to the activity given to the constructor,
 * unless a fragment of the same class can be reached by popping the back stack or is already
 * added.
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
import com.ralnetix.fitness.fragments.ProgramClassSeriesDetailByIdFragment;
import com.ralnetix.fitness.model.RegisterPurchaseClassSeriesModel;

import java.util.List;

public class RegisterPurchaseClassServiceAdapter extends RecyclerView.Adapter<RegisterPurchaseClassServiceAdapter.ViewHolder> {
    private List<RegisterPurchaseClassSeriesModel> mList;
    private Context mContext;
    private String IsReadOnly;
    /**
     * Typed as a FragmentActivity; only its fragment manager is used, to show the detail fragment.
     */
    private FragmentActivity mFragment;

    public RegisterPurchaseClassServiceAdapter(Context mContext, FragmentActivity mFragment, List<RegisterPurchaseClassSeriesModel> mList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_purchase_services, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            // IsReadOnly is overwritten on every bind and not read anywhere else here. If
            // getItemId() returns null, this throws and the catch below leaves the holder showing
            // its old text.
            IsReadOnly = mList.get(position).getItemId().trim();
            // Display strings are taken from the model as they are; the price text goes into the
            // view field named package_length.
            holder.display_name.setText(mList.get(position).getTitle());
            holder.session.setText(mList.get(position).getClassSeriesLengthDisplay());
            holder.membership.setText(mList.get(position).getClassSeriesCapacityDisplay());
            holder.package_length.setText(mList.get(position).getClassSeriesPriceDisplay());

            System.out.println();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The id is read from the list at click time, so a null item id throws here before any
     * transaction starts.
     */
    private void switchFragmentMain(Fragment fragment, int position, boolean animate) {
        Bundle args = new Bundle();
        args.putString("id", mList.get(position).getItemId().trim());
        fragment.setArguments(args);
        String backStackName = fragment.getClass().getName();
        FragmentManager fragmentManager = this.mFragment.getSupportFragmentManager();

        // If an earlier detail fragment of this class is on the back stack, this returns to it,
        // and that fragment keeps its own arguments; the new one is not added.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStackName, 0);

        boolean nextFragment = fragmentManager.findFragmentByTag(backStackName) != null
                ? fragmentManager.findFragmentByTag(backStackName).isAdded() : false;
        // A new fragment is added only when neither the pop nor the tag lookup found one.
        if (!fragmentPopped && !nextFragment) { //fragment not in back stack, create it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (animate) {
                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            // Using the class name as both tag and back-stack name is what lets the pop and the
            // lookup above find it later.
            transaction.add(R.id.frame_container, fragment, backStackName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(backStackName).commit();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView display_name;
        public TextView session;
        public TextView membership;
        public TextView package_length;

        public ViewHolder(View itemView) {
            super(itemView);

            display_name = (TextView) itemView.findViewById(R.id.display_name);
            session = (TextView) itemView.findViewById(R.id.session);
            membership = (TextView) itemView.findViewById(R.id.membership_type);
            package_length = (TextView) itemView.findViewById(R.id.package_length);
            // One listener is set per holder when it is created, not on each bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it follows inserts and removals
                    // made since the row was bound.
                    switchFragmentMain(new ProgramClassSeriesDetailByIdFragment(), getAdapterPosition(), true);
                }
            });
        }
    }
}
