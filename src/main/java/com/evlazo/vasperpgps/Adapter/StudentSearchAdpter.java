/*
 * Shows student search results and opens a student dashboard when a row is tapped.
 * onBindViewHolder writes the trimmed name, a "Class: class-section" label and the registration
 * code into each row. It then sets a click listener that starts StudentSearchDashboard with the
 * student's code, id, class, section, roll number, name and guardian phone as extras.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.Model.StudentSearchResult;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class StudentSearchAdpter extends RecyclerView.Adapter<StudentSearchAdpter.viewholder> {
    ArrayList<StudentSearchResult> studentAssignmentDetails;
    private static String TAG = StudentSearchAdpter.class.getSimpleName();
    Context context;
    SQLiteDatabase db;
    int positionCounter;
    ProgressBar progressBar;
    RecyclerView rv;

    public StudentSearchAdpter(Context context, ArrayList<StudentSearchResult> studentAssignmentDetails,
                               RecyclerView rv, ProgressBar progressBar) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context = context;
        this.rv = rv;
        this.progressBar = progressBar;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_result_father_std, parent, false);
        return new viewholder(view);
    }


    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {

        final StudentSearchResult assignmentList = studentAssignmentDetails.get(position);
        holder.student_name.setText(assignmentList.getOnlyname().trim());
        // For class "5" and section "A " this shows "Class: 5-A", because both parts are trimmed.
        holder.cls.setText("Class: " + assignmentList.getOnlyclass().trim() + "-" + assignmentList.getOnlysection().trim());
        holder.regin_number.setText(assignmentList.getCode().trim());
        // Integer.parseInt throws NumberFormatException unless the trimmed code is a whole number
        // in int range, so every code must be numeric for its row to bind.
        holder.id = Integer.parseInt(assignmentList.getCode().trim());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StudentSearchDashboard.class);
                // The dashboard must read the extras under these same keys. Only regno and sid are
                // trimmed; class, section and the rest are passed as received.
                intent.putExtra("regno", assignmentList.getCode().trim());
                intent.putExtra("sid", assignmentList.getId().trim());
                intent.putExtra("class", assignmentList.getOnlyclass());
                intent.putExtra("section", assignmentList.getOnlysection());

                intent.putExtra("rollno", assignmentList.getRollNo());
                intent.putExtra("name", assignmentList.getOnlyname());
                intent.putExtra("gaurdPhone", assignmentList.getPhone());
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag lets any Context be passed in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView student_name, regin_number, cls;
        /**
         * Overwritten with the parsed registration code on each bind; 0 only before the first
         * bind.
         */
        int id = 0;

        public viewholder(View itemView) {
            super(itemView);
            student_name = itemView.findViewById(R.id.student_name);
            regin_number = itemView.findViewById(R.id.regin_number);
            cls = itemView.findViewById(R.id.cls);
        }
    }
}
