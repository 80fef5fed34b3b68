/*
 * Lists a teacher's assignment groups, one row per subject, showing the class and section, an
 * optional count and a 1-based row number. A tap on a row hands that row's subject code, stored on
 * the holder during binding, to the caller's ClickListener.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.EmployeeAssignmentList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class EmployeeAssignmentAdapter extends RecyclerView.Adapter<EmployeeAssignmentAdapter.viewholder>{

    /**
     * Static, so constructing a new adapter replaces the list seen by every instance of this
     * class.
     */
    static ArrayList<EmployeeAssignmentList> studentAssignmentLists;
    private static String TAG = AssignmentAdapter.class.getSimpleName();
    private ClickListener clickListener;
    Context context;

    public EmployeeAssignmentAdapter(Context context, ClickListener clickListener,
                                     ArrayList<EmployeeAssignmentList> studentAssignmentLists) {
        this.studentAssignmentLists = studentAssignmentLists;
        this.clickListener = clickListener;
        this.context=context;
    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_assignment, parent, false);
        viewholder holder = new viewholder(v,clickListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int position) {

        EmployeeAssignmentList assignmentList = studentAssignmentLists.get(position);
        // The subject value must be a numeric string, or binding throws NumberFormatException.
        holder.subject_code = Integer.parseInt(assignmentList.getAsignmentSubject());
        holder.subject.setText(assignmentList.getName());
        // For class 7 and section B this shows "7/B".
        holder.class_section.setText(assignmentList.getTechClass() + "/" + assignmentList.getSection());
        // A null or empty count hides the label, while a count of "3" shows "(3)"; the else branch
        // makes the label visible again because a recycled row may have hidden it.
        if (assignmentList.getCount_t()==null||assignmentList.getCount_t().isEmpty())holder.assignment_count.setVisibility(View.GONE);
        else { holder.assignment_count.setVisibility(View.VISIBLE); holder.assignment_count.setText("("+assignmentList.getCount_t()+")"); }
        // Positions start at 0, so the first row shows "1".
        holder.row_number.setText(Integer.toString(position + 1));
    }
    @Override
    public int getItemCount() {
        return studentAssignmentLists.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        int subject_code;

        ClickListener listener;
        TextView subject, class_section, assignment_count, row_number;

        public viewholder(View itemView, ClickListener clickListener) {

            super(itemView);
            this.listener = clickListener;
            subject = (TextView) itemView.findViewById(R.id.subject);
            class_section = (TextView) itemView.findViewById(R.id.class_section);
            assignment_count = (TextView) itemView.findViewById(R.id.assignment_count);
            row_number = (TextView) itemView.findViewById(R.id.row_count);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // No callback is made when the adapter was built with a null listener.
            if (listener != null) {
                listener.onItemClicked(subject_code);
            }
        }
    }
}
