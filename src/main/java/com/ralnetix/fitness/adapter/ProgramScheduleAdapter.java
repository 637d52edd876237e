/*
 * Shows a read-only list of scheduled program sessions, one inflated row per model in the supplied
 * list, with no click handling. onBindViewHolder builds labelled strings from each model and
 * writes them into five text views, whose field names do not match the text they are given.
 */
package com.ralnetix.fitness.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.model.ProgramScheduleModel;

import java.util.List;

public class ProgramScheduleAdapter extends RecyclerView.Adapter<ProgramScheduleAdapter.ViewHolder> {
    private Context mContext;
    private List<ProgramScheduleModel> mList;
    private FragmentActivity mFragment;

    public ProgramScheduleAdapter(Context context, FragmentActivity activity, List<ProgramScheduleModel> list) {
        this.mContext = context;
        this.mFragment = activity;
        this.mList = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Instructor, session, Status, length, date_day;

        public ViewHolder(View itemView) {
            super(itemView);
            Instructor = (TextView) itemView.findViewById(R.id.Instructor);
            session = (TextView) itemView.findViewById(R.id.session);
            Status = (TextView) itemView.findViewById(R.id.Status);
            length = (TextView) itemView.findViewById(R.id.length);
            date_day = (TextView) itemView.findViewById(R.id.date_day);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.program_schedule_inflater, parent, false);
        return new ViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An exception from any getter stops the rest of this row's setText calls; it is printed
        // and not rethrown.
        try {
            // The view named Instructor shows the date line: scheduled date, day and time joined
            // by single spaces, so values "A", "B" and "C" give "A B C".
            holder.Instructor.setText(mList.get(position).getScheduledDate() +" "+
                    mList.get(position).getScheduleDay()+" "+mList.get(position).getScheduledDateTime());
            // The other views are filled by layout slot, not by name: session shows the instructor
            // id, Status shows the session type and date_day shows the status label.
            holder.session.setText("Instructor: "+mList.get(position).getInstructorId());
            holder.length.setText("Length: "+mList.get(position).getLength());
            holder.Status.setText("Session Type: "+mList.get(position).getSessionTypeDisplay());
            holder.date_day.setText("Status: " + mList.get(position).getStatusLabel());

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
}
