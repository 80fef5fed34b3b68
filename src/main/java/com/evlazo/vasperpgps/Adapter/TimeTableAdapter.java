/*
 * Lists timetable periods, each row showing an ordinal period label, the subject name and a third
 * line that depends on type. With type "employee" the third line gives class and section;
 * otherwise it gives the teacher's name.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.Mytimetable;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.viewholder> {
    private static String TAG = TimeTableAdapter.class.getSimpleName();

    ArrayList<Mytimetable> attendanceLists;
    Context context;
    String type;

    public TimeTableAdapter(Context context, ArrayList<Mytimetable> attendanceLists, String type) {
        this.attendanceLists = attendanceLists;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timetable, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeTableAdapter.viewholder holder, int position) {

        Mytimetable mytimetable = attendanceLists.get(position);
        // getPeriod must parse as an integer, e.g. "3" becomes "3rd". A non-numeric value makes
        // Integer.parseInt throw NumberFormatException during the bind.
        holder.row_count.setText(GetPeriodName(Integer.parseInt(mytimetable.getPeriod())));
        holder.subject.setText(mytimetable.getName());
        // Compared ignoring case, so "Employee" also selects the class line, which reads like
        // "Class: 5-B".
        if(type.equalsIgnoreCase("employee"))
            holder.teacher.setText("Class: "+mytimetable.getClassName()+"-"+mytimetable.getSection());
        else holder.teacher.setText(mytimetable.getTeachername());
    }

    @Override
    public int getItemCount() {
        return attendanceLists.size();
    }


    public static class viewholder extends RecyclerView.ViewHolder {
        TextView row_count,teacher,subject;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.subject);
            teacher = itemView.findViewById(R.id.teacher);
            row_count = itemView.findViewById(R.id.period);
        }
    }

    /**
     * Maps 1 to 9 to their ordinal labels. Zero, negatives and anything above 9 match no case and
     * return "", leaving the period label blank.
     */
    private static String GetPeriodName(int period){
        String p = "";
        switch (period){
            case 1: p = "1st"; break;
            case 2: p = "2nd"; break;
            case 3: p = "3rd"; break;
            case 4: p = "4th"; break;
            case 5: p = "5th"; break;
            case 6: p = "6th"; break;
            case 7: p = "7th"; break;
            case 8: p = "8th"; break;
            case 9: p = "9th"; break;
        }
        return p;
    }
}
