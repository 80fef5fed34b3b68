/*
 * Shows a selectable list of students in a RecyclerView, one row per Student with name, roll
 * number, registration number and a checkbox. The selection is stored on the Student objects
 * through setSelected, and onBindViewHolder reads it back with isSelected. A recycled row
 * therefore always shows the tick of the student it is bound to. The first row also carries a
 * header whose checkbox applies its own state to every student and redraws the list.
 * getStdSelected then collects the flagged students for the caller.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.Student;

import java.util.ArrayList;

public class CounsellingStudentAdapter extends RecyclerView.Adapter<CounsellingStudentAdapter.viewholder> {

    Context context;
    /**
     * The constructor keeps the caller's list reference, so selection flags set here are visible
     * on the caller's Student objects.
     */
    ArrayList<Student> students;

    public CounsellingStudentAdapter(Context context, ArrayList<Student> students) {
        this.students = students;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_student_select, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        final Student student = students.get(position);
        // Only position 0 shows the header. The else branch is needed because a recycled view that
        // was once row 0 would otherwise keep the header visible on a later row.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.name.setText(students.get(position).getName());
        holder.rollNo.setText(students.get(position).getRollno());
        holder.regNo.setText(students.get(position).getRegno());
        // The checked state is restored from the model on every bind, so a recycled checkbox does
        // not show the previous row's tick.
        holder.checkBox.setChecked(student.isSelected());
        // A click listener runs on user taps, not on the setChecked call above, so binding writes
        // nothing back. Each bind replaces the listener, so it always updates the student now
        // shown in this row.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                student.setSelected(checked);
            }
        });
        // Every student's flag is set to the header checkbox's state, then notifyDataSetChanged
        // rebinds the visible rows so their checkboxes show the new flags.
        holder.headerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < students.size(); i++) {
                    boolean checked = ((CheckBox) v).isChecked();
                    students.get(i).setSelected(checked);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Builds a new list of the flagged students in adapter order. It is empty when no student is
     * selected or the list is empty.
     */
    public ArrayList<Student> getStdSelected() {
        ArrayList<Student> stdls = new ArrayList<>();
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isSelected()) {
                stdls.add(students.get(i));
            }
        }
        return stdls;
    }

    public static class viewholder extends RecyclerView.ViewHolder {

        TextView rollNo, name, regNo;
        CheckBox headerCheck, checkBox;
        LinearLayout header;

        public viewholder(View view) {
            super(view);
            header = (LinearLayout) view.findViewById(R.id.header);
            rollNo = (TextView) view.findViewById(R.id.rollNo);
            name = (TextView) view.findViewById(R.id.name);
            regNo = (TextView) view.findViewById(R.id.regNo);
            headerCheck = (CheckBox) view.findViewById(R.id.headerCheck);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }
}
