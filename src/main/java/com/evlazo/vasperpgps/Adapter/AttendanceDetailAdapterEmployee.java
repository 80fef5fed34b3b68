/*
 * Shows an employee's attendance day by day. Each AttendanceDetailsEmployeeToShow entry gives a
 * date, entry, in, out and leaving times, a status and an sl value. onBindViewHolder restores the
 * text colours captured when the holder was made, fills the time columns and replaces a missing in
 * or leaving time with "AB" in red. It then picks between two cards by status, and the static
 * getMonth turns the month part of the date into a three-letter label for the second card.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.AttendanceDetailsEmployeeToShow;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class AttendanceDetailAdapterEmployee extends RecyclerView.Adapter<AttendanceDetailAdapterEmployee.viewholder> {
private static String TAG = AttendanceDetailAdapterEmployee.class.getSimpleName();
    private ClickListener clickListener;
    ArrayList<AttendanceDetailsEmployeeToShow> studentAssignmentDetails;
    Context context;

    public AttendanceDetailAdapterEmployee(Context context, ClickListener clickListener, ArrayList<AttendanceDetailsEmployeeToShow> studentAssignmentDetails) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendance_detail_employee, parent, false);
        return new viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        AttendanceDetailsEmployeeToShow inventoryNewModelList = studentAssignmentDetails.get(position);
        // getDate is split on "/" and the first part is shown, so "07/03" shows "07". A date
        // without "/" shows whole, and a null date throws.
        holder.row_count.setText(inventoryNewModelList.getDate().split("/")[0]);
        holder.entryTime.setText(inventoryNewModelList.getEntryTime());
        holder.inTime.setText(inventoryNewModelList.getIntime());
        // Resetting to the layout colours comes first, because a recycled holder may still be red
        // from an absent row. The checks below then recolour only where needed.
        holder.inTime.setTextColor(holder.inTimeColors);
        holder.leavingTime.setTextColor(holder.leavingTimeColors);
        holder.row_count.setTextColor(holder.rowCountColors);

        // Compares with the four-letter text "null", not a null reference; a null getIntime would
        // throw here. A missing in time or leaving time also turns the day number red.
        if (inventoryNewModelList.getIntime().equals("null")) {
            holder.inTime.setText("AB");
            holder.inTime.setTextColor(Color.parseColor("#FF0000"));
            holder.row_count.setTextColor(Color.parseColor("#FF0000"));
        }

        holder.outTime.setText(inventoryNewModelList.getOutTime());
        holder.leavingTime.setText(inventoryNewModelList.getLeaveingTime());
        if (inventoryNewModelList.getLeaveingTime().equals("null")) {
            holder.leavingTime.setText("AB");
            holder.leavingTime.setTextColor(Color.parseColor("#FF0000"));
            holder.row_count.setTextColor(Color.parseColor("#FF0000"));
        }

        // Only position 0 shows ViewOne and ViewTwo. Both branches set them because holders are
        // recycled.
        if(position == 0){
            holder.ViewOne.setVisibility(View.VISIBLE);
            holder.ViewTwo.setVisibility(View.VISIBLE);
        }else{
            holder.ViewOne.setVisibility(View.GONE);
            holder.ViewTwo.setVisibility(View.GONE);
        }
        String status=studentAssignmentDetails.get(position).getStatus();

        // Status is compared as text. Only "1" shows card one and hides card two along with sl and
        // sl1. Any other non-null value shows card two, and a null status throws.
        if(status.equals("1")){
            holder.one.setVisibility(View.VISIBLE);
            holder.two.setVisibility(View.GONE);
            holder.sl.setVisibility(View.GONE);
            holder.sl1.setVisibility(View.GONE);


        }
        else {
            holder.one.setVisibility(View.GONE);
            holder.sl.setVisibility(View.VISIBLE);
            holder.sl1.setVisibility(View.VISIBLE);
            holder.two.setVisibility(View.VISIBLE);
            // Day and month come from the same split. For "07/03", day shows "07" and
            // getMonth("03") gives "MAR". This branch needs at least two parts, or the [1] index
            // throws ArrayIndexOutOfBoundsException.
            holder.day.setText(inventoryNewModelList.getDate().split("/")[0]);
            holder.month.setText(getMonth(inventoryNewModelList.getDate().split("/")[1]));
        }
        // Set on every row, even when status "1" has hidden the sl view.
        holder.sl.setText(String.valueOf(inventoryNewModelList.getSl()));
    }

    /**
     * Only the two-digit keys "01" to "12" match, so "3" or "13" return an empty string. A null
     * key makes the switch throw NullPointerException; the catch prints it and the method still
     * returns "".
     */
    public static String getMonth(String key) {
        try {
            switch (key) {
                case "01":
                    return "JAN";
                case "02":
                    return "FEB";
                case "03":
                    return "MAR";
                case "04":
                    return "APR";
                case "05":
                    return "MAY";
                case "06":
                    return "JUN";
                case "07":
                    return "JUL";
                case "08":
                    return "AUG";
                case "09":
                    return "SEP";
                case "10":
                    return "OCT";
                case "11":
                    return "NOV";
                case "12":
                    return "DEC";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }


    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView row_count;
        TextView entryTime;
        TextView inTime;
        TextView outTime;
        TextView leavingTime, sl, sl1;
        TextView day, month;
        LinearLayout ViewOne;
        CardView one, two;
        View ViewTwo;
        ColorStateList rowCountColors, inTimeColors, leavingTimeColors;


        ClickListener listener;

        public viewholder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;
            sl = itemView.findViewById(R.id.sl);
            sl1 = itemView.findViewById(R.id.sl1);
            row_count = itemView.findViewById(R.id.row_count);
            entryTime = itemView.findViewById(R.id.entryTime);
            inTime = itemView.findViewById(R.id.inTime);
            outTime = itemView.findViewById(R.id.outTime);
            leavingTime = itemView.findViewById(R.id.leavingTime);
            ViewOne = itemView.findViewById(R.id.ViewOne);
            ViewTwo = itemView.findViewById(R.id.ViewTwo);
            one = itemView.findViewById(R.id.one);
            two = itemView.findViewById(R.id.two);
            month = itemView.findViewById(R.id.month);
            day = itemView.findViewById(R.id.day);
            // Read before any bind, so these hold the layout's own colours that onBindViewHolder
            // restores on every bind.
            rowCountColors = row_count.getTextColors();
            inTimeColors = inTime.getTextColors();
            leavingTimeColors = leavingTime.getTextColors();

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
