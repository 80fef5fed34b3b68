/*
 * Binds StudentAssignmentDetail items to row_assignment rows and forwards taps to a ClickListener
 * by adapter position. The constructor keeps the caller's list itself, and every bind and count
 * reads it directly. Changes to that list therefore show only after a notify call on this adapter.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.StudentAssignmentDetail;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

/**
 * One class's assignments of one subject (the screen's header names both): who gave each, when,
 * what, and by when it is due. A tap reports the row's position.
 */
public class AssignmentAdapterDetail extends RecyclerView.Adapter<AssignmentAdapterDetail.viewholder> {
    Context context;
    ClickListener clickListener;
    ArrayList<StudentAssignmentDetail> studentAssignmentDetails;

    public AssignmentAdapterDetail(Context context, ClickListener clickListener, ArrayList<StudentAssignmentDetail> studentAssignmentDetails) {
        this.context = context;
        this.clickListener = clickListener;
        this.studentAssignmentDetails = studentAssignmentDetails;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assignment, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int position) {
        StudentAssignmentDetail item = studentAssignmentDetails.get(position);
        holder.teachName.setText(item.getTeachername());
        // "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd".
        holder.EntryDate.setText(item.getAssignmentDate() == null ? "" : item.getAssignmentDate().split("T")[0]);
        holder.details.setText(item.getAssignmentDetails());
        // The submission date is shown exactly as received, after the fixed label.
        holder.submissionDate.setText("Submission Date: " + item.getAssignmentSubmissionDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener taps do nothing. The position is taken at tap time, not
                // when the row was bound.
                if (clickListener != null) {
                    clickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView teachName, EntryDate, details, submissionDate;

        /**
         * Runs once per holder. The two views hidden below stay hidden through every rebind,
         * because nothing in the adapter shows them again.
         */
        public viewholder(View itemView) {
            super(itemView);
            teachName = itemView.findViewById(R.id.teachName);
            EntryDate = itemView.findViewById(R.id.EntryDate);
            details = itemView.findViewById(R.id.details);
            submissionDate = itemView.findViewById(R.id.submissionDate);
            // Subject and class are the screen's header, not repeated on each row.
            itemView.findViewById(R.id.SubjectName).setVisibility(View.GONE);
            itemView.findViewById(R.id.cls).setVisibility(View.GONE);
        }
    }
}
