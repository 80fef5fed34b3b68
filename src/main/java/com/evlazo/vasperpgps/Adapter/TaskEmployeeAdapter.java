/*
 * Shows one name per TaskModalTeacher and reports taps to a ClickNewListener. Each bind stores the
 * item's position, numeric tid and full name in the holder. The holder's click handler then passes
 * those three values to onItemClicked, so the listener never reads the list itself.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.TaskModalTeacher;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickNewListener;

import java.util.ArrayList;

public class TaskEmployeeAdapter extends RecyclerView.Adapter<TaskEmployeeAdapter.viewholder> {
    ArrayList<TaskModalTeacher> studentAssignmentDetails;
    Context context;
    ClickNewListener clickListener;

    public TaskEmployeeAdapter(ArrayList<TaskModalTeacher> studentAssignmentDetails, Context context, ClickNewListener clickListener) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_teacher_name, parent, false);
        return new viewholder(layoutView, clickListener);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        TaskModalTeacher assignment = studentAssignmentDetails.get(position);

        holder.pos = position;
        // getTid must be a plain decimal integer string: "12" becomes 12, but "12a" makes
        // Integer.parseInt throw NumberFormatException during the bind.
        holder.tid = Integer.parseInt(assignment.getTid());
        holder.teacherName = assignment.getFullName();
        holder.txtName.setText(assignment.getFullName());
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ClickNewListener listener;
        TextView txtName;
        /**
         * Refreshed on every bind, so a recycled holder always reports the item it currently
         * shows.
         */
        int pos, tid;
        String teacherName;
        public viewholder(View itemView, ClickNewListener listener) {
            super(itemView);
            this.listener = listener;
            txtName = itemView.findViewById(R.id.txtName);
            itemView.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClicked(pos, tid, teacherName);
        }
    }
}
