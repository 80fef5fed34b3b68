/*
 * Lists employee search results by name and opens a dashboard for the tapped employee, passing its
 * id and name as intent extras. The registration-number field of the shared row layout is hidden
 * because it does not apply to employees.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class EmployeeSearchAdapter extends RecyclerView.Adapter<EmployeeSearchAdapter.viewholder>{

    /**
     * Static, so a newly built adapter replaces the list for every instance of this class.
     */
    static ArrayList<EmployeeSearchResult> studentAssignmentDetails;

    Context context;

    public EmployeeSearchAdapter(Context context, ArrayList<EmployeeSearchResult> studentAssignmentDetails) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context=context;
    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_result_father, parent, false);
        viewholder holder = new viewholder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int position) {

        final EmployeeSearchResult assignmentList = studentAssignmentDetails.get(position);
        holder.student_name.setText(assignmentList.getName().trim());
        holder.regin_number.setVisibility(View.GONE);
        // Parsing the trimmed id makes binding fail with NumberFormatException when the id is not
        // numeric.
        holder.id=Integer.parseInt(assignmentList.getId().trim());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EmployeeSearchDashboard.class);
                // The id is trimmed before it is sent, while the name extra is passed exactly as
                // stored.
                intent.putExtra("empID", assignmentList.getId().trim());
                intent.putExtra("name", assignmentList.getName());
                intent.putExtra("desg", assignmentList.getClass());
                // Starting an activity from a context that is not an Activity requires a new task,
                // so this flag lets any passed context launch the dashboard.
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

        int id=0;

        ClickListener listener;
        TextView student_name,regin_number;

        public viewholder(View itemView) {

            super(itemView);
            this.listener=listener;
            student_name=itemView.findViewById(R.id.student_name);
            regin_number=itemView.findViewById(R.id.regin_number);
        }

    }
}
