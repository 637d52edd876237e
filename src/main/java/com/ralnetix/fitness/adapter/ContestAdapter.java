/*
 * Binds a caller-owned list of ContestData1 to contest_row views in a RecyclerView. Each holder
 * looks up its four text views once, and each bind copies one row's rank, name, distance and time
 * into them. The list is kept by reference, so the caller must notify the adapter after changing
 * it.
 */
package com.ralnetix.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.model.ContestData1;

import java.util.List;

/**
 * Read-only ranking rows of a contest: rank, member, distance and time taken.
 */
public class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.ViewHolder> {
    private Context mContext;
    private List<ContestData1> mList;

    public ContestAdapter(Context context, List<ContestData1> list) {
        this.mContext = context;
        this.mList = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView row_no, user_name, distance, time_taken;

        public ViewHolder(View itemView) {
            super(itemView);
            row_no = (TextView) itemView.findViewById(R.id.row_no);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            distance = (TextView) itemView.findViewById(R.id.distance);
            time_taken = (TextView) itemView.findViewById(R.id.time_taken);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and passing parent lets
        // the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position stays below getItemCount, so get is in range as long as the list has not
        // changed without a notify.
        ContestData1 row = mList.get(position);
        holder.row_no.setText(row.getRowNo());
        holder.user_name.setText(row.getUserName());
        holder.distance.setText(row.getActivityDistance());
        holder.time_taken.setText(row.getTimeTaken());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
