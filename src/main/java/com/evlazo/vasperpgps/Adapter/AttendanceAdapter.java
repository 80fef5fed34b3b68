/*
 * Shows one row per month of attendance in a RecyclerView. Each AttendanceList entry supplies a
 * month number and present, absent and holiday counts, plus a leave count for non-student types.
 * onCreateViewHolder inflates row_attendance and gives each viewholder the shared ClickListener,
 * and onBindViewHolder copies the entry into the holder. getMonth turns the month number into a
 * three-letter label, and a tap on a row reports the month number it was last bound to through
 * ClickListener.onItemClicked.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.AttendanceList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.viewholder> {
private static String TAG = AttendanceAdapter.class.getSimpleName();
    private ClickListener clickListener;
    /**
     * Static, so the list passed to the most recent constructor call is the one every
     * AttendanceAdapter instance reads in getItemCount and onBindViewHolder.
     */
    static ArrayList<AttendanceList> attendanceLists;
    static ArrayList<AttendanceList> attendanceLists1;
    String type;
    Context context;

    public AttendanceAdapter(Context context, ClickListener clickListener, ArrayList<AttendanceList> attendanceLists,
                             String type) {
        // Assigning through this still writes the static field, so building a second adapter
        // changes the rows the first one binds.
        this.attendanceLists = attendanceLists;
        this.clickListener = clickListener;
        this.context = context;
        this.type = type;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendance, parent, false);
        return new viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        AttendanceList inventoryNewModelList = attendanceLists.get(position);
        // The check ignores case, so "Student" also hides the leave block. INVISIBLE keeps the
        // block's space in the row. Both branches set the visibility because holders are recycled
        // between rows.
        if (type.equalsIgnoreCase("student")){
            holder.leave_lyt.setVisibility(View.INVISIBLE);
        }
        else {
            holder.leave_lyt.setVisibility(View.VISIBLE);
            holder.leave.setText(inventoryNewModelList.getLeave());
        }

        // Stored on the holder because onClick has no position to look up; a tap reports this
        // month number, not the adapter position.
        holder.month_code = inventoryNewModelList.getMonth();
        holder.month.setText(getMonth(inventoryNewModelList.getMonth()));
        holder.present.setText(inventoryNewModelList.getPresent());
        holder.absent.setText(inventoryNewModelList.getAbsent());
        holder.holiday.setText(inventoryNewModelList.getHoliday());
        // These parse the same strings shown above. A null or non-numeric count throws
        // NumberFormatException and stops the bind.
        holder.presentdays = Integer.parseInt( inventoryNewModelList.getPresent());
        holder.absentdays = Integer.parseInt( inventoryNewModelList.getAbsent());
        holder.holidays = Integer.parseInt( inventoryNewModelList.getHoliday());
    }

    @Override
    public int getItemCount() {
        return attendanceLists.size();
    }


    /**
     * Holds the row's views and the values from its last bind. One holder is reused for different
     * months as the list scrolls, so onBindViewHolder overwrites these fields each time.
     */
    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView month;
        TextView present;
        TextView absent, leave, holiday;
        ClickListener listener;
        int presentdays;
        int absentdays;
        int holidays;
        LinearLayout leave_lyt;

        public viewholder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;
            month = itemView.findViewById(R.id.row_count);
            present = itemView.findViewById(R.id.present);
            absent = itemView.findViewById(R.id.absent);
            leave = itemView.findViewById(R.id.leave);
            holiday = itemView.findViewById(R.id.holiday);
            leave_lyt=itemView.findViewById(R.id.leave_lyt);

            itemView.setOnClickListener(this);
        }

        int month_code;
        @Override
        public void onClick(View v) {

            // With a null listener a tap does nothing.
            if (listener!=null){
                listener.onItemClicked(month_code);
            }
        }
    }


    /**
     * Maps 1 to "JAN" through 11 to "NOV". Every other value falls to default and gives "DEC": 12,
     * but also 0, 13 or a negative number. For example getMonth(4) returns "APR" and getMonth(0)
     * returns "DEC".
     */
    public String getMonth(int i) {
        String type = "";
        switch (i) {
            case 1:
                type = "JAN";
                break;
            case 2:
                type = "FEB";
                break;
            case 3:
                type = "MAR";
                break;
            case 4:
                type = "APR";
                break;
            case 5:
                type = "MAY";
                break;
            case 6:
                type = "JUN";
                break;
            case 7:
                type = "JUL";
                break;
            case 8:
                type = "AUG";
                break;
            case 9:
                type = "SEP";
                break;
            case 10:
                type = "OCT";
                break;
            case 11:
                type = "NOV";
                break;
            default:
                type = "DEC";
                break;

        }
        return type;
    }


}
