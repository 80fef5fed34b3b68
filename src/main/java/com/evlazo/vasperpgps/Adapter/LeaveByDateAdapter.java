/*
 * Lists leave totals by date: each row shows a 1-based number, the leave date and the total from
 * one LeaveByDate entry. Binding reads the list by position, and rows have no click handling.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.LeaveByDate;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class LeaveByDateAdapter extends RecyclerView.Adapter<LeaveByDateAdapter.viewholder>{
    /**
     * Static, so every instance shares one list. Building a second adapter replaces the list that
     * the first one reads.
     */
    static ArrayList<LeaveByDate> studentAssignmentDetails;
    Context context;
    private static String TAG=LeaveByDateAdapter.class.getSimpleName();

    public LeaveByDateAdapter (Context context,ArrayList<LeaveByDate> students){
        this.studentAssignmentDetails=students;
        this.context = context;


    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_attendance_detail, viewGroup, false);
        viewholder vh =new viewholder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        LeaveByDate result=studentAssignmentDetails.get(position);
        // Position 0 shows "1", so the numbering is 1-based.
        holder.rowcount.setText(Integer.toString(position+1));
        holder.date_text.setText(result.getLeave_date());
        holder.status.setText(result.getTotalleave());
    }

    @Override
    public int getItemCount() {

        // The size comes from the shared static list, so it follows whichever list the newest
        // adapter set.
        return studentAssignmentDetails.size() ;
    }


    public static class viewholder extends RecyclerView.ViewHolder {
        int id=0;
        TextView rowcount;
        TextView date_text;
        TextView status;

        public viewholder(View itemView) {
            super(itemView);

            rowcount=(TextView)itemView.findViewById(R.id.row_count);
            date_text=(TextView)itemView.findViewById(R.id.date_text);
            status=(TextView)itemView.findViewById(R.id.status);
        }

    }
}
