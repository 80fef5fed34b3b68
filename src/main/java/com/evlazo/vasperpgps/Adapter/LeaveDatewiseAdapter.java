/*
 * Lists leave entries one date per row, with the leave type and a status picked from the entry's
 * status code. Code "1" means approved: if the leave date is later than today, the row shows a
 * reject button in place of the status text, otherwise "(Approved)". Code "0" shows "(Pending)"
 * and any other value shows "(Rejected)". Both dates are turned into timestamps by
 * DateFormater.getTodayTimeStamp before they are compared. Tapping the reject button checks for an
 * internet connection and shows a toast when there is none.
 */
package com.evlazo.vasperpgps.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Model.LeaveDatewise;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.Calendar;

public class LeaveDatewiseAdapter extends RecyclerView.Adapter<LeaveDatewiseAdapter.viewholder> {
    /**
     * Static, so the list is shared across instances, and the newest adapter's list is the one
     * every instance reads.
     */
    static ArrayList<LeaveDatewise> studentAssignmentDetails;
    Context context;
    String view_type;
    String applicant_id;
    private static String TAG = LeaveDatewiseAdapter.class.getSimpleName();
    private Activity act;
    Calendar calendar;
    /**
     * calendar and current_date are overwritten on each bind, so they hold the values from the row
     * bound most recently.
     */
    String current_date;


    public LeaveDatewiseAdapter(Context context, ArrayList<LeaveDatewise> students, String view_type, Activity act) {
        this.studentAssignmentDetails = students;
        this.context = context;
        this.view_type = view_type;
        this.act = act;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_leavedetail, viewGroup, false);
        viewholder vh = new viewholder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        final LeaveDatewise result = studentAssignmentDetails.get(position);
        //get current date and time to compare date
        calendar = Calendar.getInstance();

        holder.date.setText(result.getLeave_date());
        Log.d(TAG, "test user: " + view_type);
        holder.leave_type.setText(result.getLeave_Name());

        // Start from the plain state: button hidden, status shown. A recycled holder that showed
        // the button for an earlier row is then reset, and only the future-approval branch changes
        // these again.
        holder.rejectBtn.setVisibility(View.GONE);
        holder.leave_status.setVisibility(View.VISIBLE);
        // Status is compared as a string, ignoring case. A null status throws NullPointerException
        // here.
        if (result.getStatus().equalsIgnoreCase("1")) {
            //if Approve
            current_date = DateFormater.simpleDateFormat1.format(calendar.getTime());
            // The leave date goes through dateFormat2 and today's date through simpleDateFormat1,
            // so both reach getTodayTimeStamp as strings before they are compared.
            long approve_date = DateFormater.getTodayTimeStamp(DateFormater.dateFormat2(result.getLeave_date()));
            long current = DateFormater.getTodayTimeStamp(current_date);

            // Only a strictly larger timestamp shows the reject button. Equal timestamps fall
            // through to "(Approved)".
            if (approve_date > current) {
                holder.rejectBtn.setVisibility(View.VISIBLE);
                holder.leave_status.setVisibility(View.GONE);
                // Each such bind sets a new listener, which replaces the one left from the
                // holder's earlier row.
                holder.rejectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!CommonFunctions.isInternetOn(context)) {
                            CommonFunctions.showToastMessage(context, "Internet");
                        }

                    }
                });

            } else {
                //if Approved
                holder.rejectBtn.setVisibility(View.GONE);
                holder.leave_status.setVisibility(View.VISIBLE);
                holder.leave_status.setText("(Approved)");

            }

        } else if (result.getStatus().equalsIgnoreCase("0")) {
            //if pending
            holder.leave_status.setText("(Pending)");

        } else {
            //if reject
            holder.leave_status.setText("(Rejected)");

        }
    }


    @Override
    public int getItemCount() {

        return studentAssignmentDetails.size();
    }


    public static class viewholder extends RecyclerView.ViewHolder {
        TextView date;
        TextView leave_type;
        TextView leave_status;
        TextView rejectBtn;

        public viewholder(View itemView) {
            super(itemView);

            date = (TextView) itemView.findViewById(R.id.date);
            leave_type = (TextView) itemView.findViewById(R.id.leave_type);
            leave_status = (TextView) itemView.findViewById(R.id.leave_status);
            rejectBtn = (TextView) itemView.findViewById(R.id.rejectBtn);

        }

    }
}
