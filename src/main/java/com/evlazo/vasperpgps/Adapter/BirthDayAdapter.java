/*
 * Lists people with birthdays as numbered rows in the row_timetable layout. Each row shows its
 * position plus one and the Birthday entry's first name. For the "student" type it adds a
 * class-and-section line, and for other types that line is hidden.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.Birthday;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class BirthDayAdapter extends RecyclerView.Adapter<BirthDayAdapter.viewholder> {
private static String TAG = BirthDayAdapter.class.getSimpleName();
    ArrayList<Birthday> attendanceLists;
    String type;
    Context context;

    public BirthDayAdapter(Context context,  ArrayList<Birthday> attendanceLists,
                             String type) {
        this.attendanceLists = attendanceLists;
        this.context = context;
        this.type = type;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timetable, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        Birthday inventoryNewModelList = attendanceLists.get(position);
        // Numbering comes from the adapter position, so the first row shows "1" and the numbers
        // follow list order rather than any value in the entry.
        holder.row_count.setText(Integer.toString(position+1));
        holder.subject.setText(inventoryNewModelList.getFname());

        // Case-insensitive check. For a student in class 5, section A, the line reads "Class -  :
        // 5(A)", built from getSt_class and getSt_Section.
        if(type.equalsIgnoreCase("student")) {
            holder.teacher.setText("Class -  : "+inventoryNewModelList.getSt_class()+"("+inventoryNewModelList.getSt_Section()+")");
        }else{
            // GONE removes the line and the space it took, so the row closes up under the name.
            holder.teacher.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return attendanceLists.size();
    }


    public static class viewholder extends RecyclerView.ViewHolder  {

        TextView class_section;
        TextView subject;
        TextView teacher;
        TextView row_count;

        public viewholder(View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.subject);
            teacher = itemView.findViewById(R.id.teacher);
            row_count = itemView.findViewById(R.id.row_count);
            class_section = itemView.findViewById(R.id.class_section);

        }

    }



}
