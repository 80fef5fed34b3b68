/*
 * Shows search results as rows with a name and an add button, and reports a tapped row to a
 * ClickNewListener. Binding writes the trimmed name to the row, hides the second text line, and
 * stores the position, the parsed numeric id and the untrimmed name in the holder. Both the row
 * click and the button click read those three holder fields, so a holder reports whatever its most
 * recent bind stored.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickNewListener;

import java.util.ArrayList;

public class EmployeeSearchAdapterTask extends RecyclerView.Adapter<EmployeeSearchAdapterTask.viewholder> {
    /**
     * Held by reference, so edits the caller makes to this list show only after the RecyclerView
     * is notified and rebinds.
     */
    ArrayList<EmployeeSearchResult> studentAssignmentDetails;
    Context context;
    ClickNewListener clickNewListener;

    public EmployeeSearchAdapterTask(ArrayList<EmployeeSearchResult> studentAssignmentDetails, Context context, ClickNewListener clickNewListener) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context = context;
        this.clickNewListener = clickNewListener;
    }

    @Override
    public EmployeeSearchAdapterTask.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_result_father, parent, false);
        return new EmployeeSearchAdapterTask.viewholder(contactView, clickNewListener);
    }

    @Override
    public void onBindViewHolder(EmployeeSearchAdapterTask.viewholder the_holder, final int pos) {
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being notified.
        EmployeeSearchResult employeeSearchResult = studentAssignmentDetails.get(pos);
        the_holder.student_name.setText(employeeSearchResult.getName().trim());
        // Search rows never use the second line, so it is hidden on every bind.
        the_holder.regin_number.setVisibility(View.GONE);
        // The id is trimmed before parsing, so " 42 " gives 42, but an id such as "E42" throws
        // NumberFormatException during binding.
        the_holder.tid = Integer.parseInt(employeeSearchResult.getId().trim());
        // This is the position at bind time; if items move without a rebind, a click reports the
        // old position.
        the_holder.pos = pos;
        // Stored untrimmed, so the listener can get surrounding spaces that the displayed text
        // does not have.
        the_holder.teacherName = employeeSearchResult.getName();
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView student_name;
        TextView regin_number;
        ClickNewListener listener;
        RelativeLayout btnAddEL;

        Button btnAdd;

        int id = 0;
        /**
         * These defaults of 0 and "" are what a click would report before the first bind.
         */
        int pos = 0;
        int tid = 0;
        String teacherName = "";

        public viewholder(View itemView, final ClickNewListener listener) {
            super(itemView);
            this.listener = listener;
            student_name = (TextView) itemView.findViewById(R.id.student_name);
            regin_number = (TextView) itemView.findViewById(R.id.regin_number);
            btnAdd = (Button) itemView.findViewById(R.id.btnAdd);
            btnAddEL = (RelativeLayout) itemView.findViewById(R.id.btnAddEL);
            // Made visible once when the holder is created, and binding never changes it, so every
            // row shows the add area.
            btnAddEL.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
            // The button and the whole row call onItemClicked with the same arguments.
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(pos, tid, teacherName);
                }
            });
        }

        @Override
        public void onClick(View view) {
            listener.onItemClicked(pos, tid, teacherName);
        }
    }
}
