/*
 * Lists the days of one month, with a status text and a date per row, and colours the row by that
 * status. Each viewholder records its views' colours from the inflated layout. onBindViewHolder
 * restores those colours before applying red or green, so a recycled row never keeps a previous
 * row's colour.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.AttendanceMonthDetails;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class AttendanceDetailAdapter extends RecyclerView.Adapter<AttendanceDetailAdapter.viewholder> {
private static String TAG = AttendanceDetailAdapter.class.getSimpleName();
    private ClickListener clickListener;
    /**
     * Static, so every AttendanceDetailAdapter instance binds from the list passed to the most
     * recent constructor call.
     */
    static ArrayList<AttendanceMonthDetails> studentAssignmentDetails;
    Context context;

    public AttendanceDetailAdapter(Context context, ClickListener clickListener, ArrayList<AttendanceMonthDetails> studentAssignmentDetails) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendance_detail, parent, false);
        return new viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        AttendanceMonthDetails inventoryNewModelList = studentAssignmentDetails.get(position);
        // A null entry skips the whole bind, so a recycled holder given one keeps the text and
        // colours of the row it showed before.
        if (inventoryNewModelList != null) {
            holder.remarks.setText(inventoryNewModelList.getDetails());
            holder.remarks.setTextColor(holder.remarksColors);
            holder.day.setTextColor(holder.dayColors);
            // getDetails must be non-null because equals is called on it. The match is exact and
            // case-sensitive. "Absent" colours both the status and the date red. "Present" colours
            // only the status green. Any other text keeps the layout's colours.
            if (inventoryNewModelList.getDetails().equals("Absent")) {
                holder.remarks.setTextColor(Color.parseColor("#ff0000"));
                holder.day.setTextColor(Color.parseColor("#ff0000"));
            }
            else if (inventoryNewModelList.getDetails().equals("Present")) {
                holder.remarks.setTextColor(Color.parseColor("#1fc410"));
            }
            // The date's text is the same for every status; only its colour depends on the branch
            // above.
            holder.day.setText(inventoryNewModelList.getDate());
        }
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }


    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView day;
        TextView remarks;
        ColorStateList dayColors, remarksColors;

        ClickListener listener;

        public viewholder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;
            day = itemView.findViewById(R.id.row_count);
            remarks = itemView.findViewById(R.id.date_text);
            // Read here, before any bind has recoloured the views, so these hold the layout's own
            // colours for the resets in onBindViewHolder.
            dayColors = day.getTextColors();
            remarksColors = remarks.getTextColors();

            itemView.setOnClickListener(this);
        }

        int id = 0;

        @Override
        public void onClick(View v) {

            if (listener != null) {

            }

        }
    }




}
