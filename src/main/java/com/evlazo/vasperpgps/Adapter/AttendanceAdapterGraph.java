/*
 * Lists monthly attendance as rows showing month, year, present, absent and working counts, plus a
 * third figure chosen by type. onBindViewHolder fills a viewholder from the AttendanceList at that
 * position and keeps the entry's month number and year on the holder. When the row, its
 * clickPlease view or its toggle button is tapped, the holder passes those two values to
 * ClickListnerWithArgumentsAttendance.onItemClicked1, together with its toggle button, details
 * layout, nested scroll view and inner RecyclerView, so the receiver can expand that row. The
 * first and last positions switch extra views on or off, so the list's start and end look
 * different from middle rows.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.AttendanceList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListnerWithArgumentsAttendance;

import java.util.ArrayList;

public class AttendanceAdapterGraph extends RecyclerView.Adapter<AttendanceAdapterGraph.viewholder> {
    private static String TAG = AttendanceAdapterGraph.class.getSimpleName();
    private ClickListnerWithArgumentsAttendance clickListener;
    /**
     * Static, so every AttendanceAdapterGraph instance binds from the list passed to the most
     * recent constructor call.
     */
    static ArrayList<AttendanceList> attendanceLists;
    static ArrayList<AttendanceList> attendanceLists1;
    String type;
    Context context;

    public AttendanceAdapterGraph(Context context, ClickListnerWithArgumentsAttendance clickListener, ArrayList<AttendanceList> attendanceLists,
                                  String type) {
        this.attendanceLists = attendanceLists;
        this.clickListener = clickListener;
        this.context = context;
        this.type = type;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendance_temp, parent, false);
        return new viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        // Each line fetches the entry again with get(position). getMonth takes the int month, and
        // monthDetails appends the year text after a space; for example, month 3 shows "MAR"
        // followed by the year.
        holder.month.setText(getMonth(attendanceLists.get(position).getMonth()));
        holder.monthDetails.setText(getMonth(attendanceLists.get(position).getMonth())+" "+ attendanceLists.get(position).getYear());
        holder.present.setText(attendanceLists.get(position).getPresent());
        holder.absent.setText(attendanceLists.get(position).getAbsent());
        holder.workingTXT.setText(attendanceLists.get(position).getWorking());
        // Kept on the holder because the click handlers do not know the position; they report the
        // month and year of the row last bound.
        holder.month_code = attendanceLists.get(position).getMonth();
        holder.year = attendanceLists.get(position).getYear();
        // Exact, case-sensitive comparison. Only "employee" gets the "LATE" label with the
        // getLeave value. Any other type, including "Employee", shows "Holiday" with the
        // getHoliday value.
        if(type.equals("employee")) {
            holder.leaveHoliday.setText("LATE");
            holder.txtLeave.setText(attendanceLists.get(position).getLeave());
            holder.yearName.setText(attendanceLists.get(position).getYear());
        }
        else {
            holder.yearName.setText(attendanceLists.get(position).getYear());
            holder.leaveHoliday.setText("Holiday");
            holder.txtLeave.setText(attendanceLists.get(position).getHoliday());

        }
        // Only position 0 shows positionV1 and postitionA1. The else branch matters because a
        // recycled holder first bound at position 0 would otherwise keep them visible in other
        // rows.
        if(position == 0){
            holder.positionV1.setVisibility(View.VISIBLE);
            holder.postitionA1.setVisibility(View.VISIBLE);
        }else {
            holder.positionV1.setVisibility(View.GONE);
            holder.postitionA1.setVisibility(View.GONE);
        }
        // The last position hides lastLine and shows firstLine, the reverse of every other row.
        // With a single entry, both this branch and the position 0 branch apply to the same row.
        if(position == (attendanceLists.size()-1)){
            holder.lastLine.setVisibility(View.GONE);
            holder.firstLine.setVisibility(View.VISIBLE);
        }else {
            holder.lastLine.setVisibility(View.VISIBLE);
            holder.firstLine.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return attendanceLists.size();
    }


    /**
     * Fields declared below the constructor are still instance fields it assigns. month_code and
     * year stay 0 and null until the first bind.
     */
    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView month;
        TextView present;
        TextView absent,txtLeave,leaveHoliday,workingTXT,yearName;
        ClickListnerWithArgumentsAttendance listener;

        LinearLayout postitionA1;
        View positionV1;
        public viewholder(View itemView, ClickListnerWithArgumentsAttendance listener) {
            super(itemView);
            this.listener = listener;
            yearName=itemView.findViewById(R.id.yearName);
            workingTXT=itemView.findViewById(R.id.txtWorking);
            month = itemView.findViewById(R.id.monthName);
            present = itemView.findViewById(R.id.txtPresent);
            absent = itemView.findViewById(R.id.txtAbsent);
            txtLeave = itemView.findViewById(R.id.txtLeave);
            leaveHoliday = itemView.findViewById(R.id.leaveHoliday);
            postitionA1 = (LinearLayout) itemView.findViewById(R.id.Position1Linear);
            positionV1 = itemView.findViewById(R.id.position1View);
            lastLine = itemView.findViewById(R.id.lastLine);
            firstLine = itemView.findViewById(R.id.firstLine);
            monthDetails = (TextView) itemView.findViewById(R.id.month);
            nested_content = itemView.findViewById(R.id.nested_content);
            details = itemView.findViewById(R.id.details);
            bt_toggle_text =  itemView.findViewById(R.id.bt_toggle_text);
            recyclerView=itemView.findViewById(R.id.recyclerView);

            // The clickPlease view and the toggle button each take their own taps rather than
            // passing them to the row's onClick. All three paths send the same six arguments, so
            // the receiver handles the tap the same way whichever one is pressed.
            itemView.findViewById(R.id.clickPlease).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked1(month_code,bt_toggle_text,details,nested_content,recyclerView,year);
                }
            });
            bt_toggle_text.setOnClickListener(  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked1(month_code,bt_toggle_text,details,nested_content,recyclerView,year);

                }
            });

            itemView.setOnClickListener(this);
        }
TextView monthDetails;
        TextView holdiay;
        LinearLayout details;
        ImageButton bt_toggle_text;
        NestedScrollView nested_content;
        RecyclerView recyclerView;
        String year;
        int month_code;
        @Override
        public void onClick(View v) {

            if (listener!=null){
                listener.onItemClicked1(month_code,bt_toggle_text,details,nested_content,recyclerView,year);
            }
        }
        View lastLine;
        View firstLine;

    }


    /**
     * Same mapping as AttendanceAdapter.getMonth: 1 to 11 give "JAN" to "NOV", and any other int
     * gives "DEC".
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
