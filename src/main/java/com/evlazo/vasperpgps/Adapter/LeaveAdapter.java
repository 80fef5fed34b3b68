/*
 * Shows a read-only table of leave types, with the limit, taken and balance values written exactly
 * as the model's strings provide them. Rows have no click handling, and the balance text is always
 * red.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.LeaveNew;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.viewholder> {

    private static String TAG = LibraryAdapter.class.getSimpleName();
    Context context;
    /**
     * Held by reference, so changes to the list show only after the adapter is notified.
     */
    ArrayList<LeaveNew> studentAssignmentDetails;

    public LeaveAdapter(Context context, ArrayList<LeaveNew> alertnotice) {

        this.studentAssignmentDetails =alertnotice;
        this.context = context;
    }

    @Override
    public LeaveAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);

        return new LeaveAdapter.viewholder(contactView);
    }

    @Override
    public void onBindViewHolder(LeaveAdapter.viewholder the_holder, final int position) {

        // All four values are strings shown as given, and no arithmetic happens here, so the
        // balance is not derived from limit and taken.
        String leave_Name = studentAssignmentDetails.get(position).getLeave_Name();
        String leave_Limit = studentAssignmentDetails.get(position).getLeave_Limit();
        String leave_Taken = studentAssignmentDetails.get(position).getLeave_Taken();
        String leave_Balance = studentAssignmentDetails.get(position).getLeave_Balance();

        the_holder.leave_name.setText(leave_Name);
        the_holder.leave_limit.setText(leave_Limit);
        the_holder.leave_taken.setText(leave_Taken);
        // Parsed as opaque red on every bind, so all rows display their balance in the same color.
        the_holder.leave_balance.setTextColor(Color.parseColor("#FF0000"));
        the_holder.leave_balance.setText(leave_Balance);



    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {

        TextView leave_name;
        TextView leave_limit;
        TextView leave_taken;
        TextView leave_balance;

        public viewholder(View itemView) {
            super(itemView);

            leave_name = (TextView) itemView.findViewById(R.id.leave_name);
            leave_limit = (TextView) itemView.findViewById(R.id.leave_limit);
            leave_taken = (TextView) itemView.findViewById(R.id.leave_taken);
            // The balance field is found under R.id.balance, not an id matching its field name.
            leave_balance = (TextView) itemView.findViewById(R.id.balance);

        }
    }

}
