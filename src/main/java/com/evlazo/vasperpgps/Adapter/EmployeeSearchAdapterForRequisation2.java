/*
 * Lets the user pick employees to forward a requisition to, building the selection in text views
 * owned by the screen. Tapping a row's Add button appends that employee's name and id to the
 * screen's running lists. It then switches the screen from the search panel to the summary and
 * save controls. The list itself never changes; all selection state lives in the passed-in views.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class EmployeeSearchAdapterForRequisation2 extends RecyclerView.Adapter<EmployeeSearchAdapterForRequisation2.viewholder>{

    String  name="";

    public ArrayList<EmployeeSearchResult> studentAssignmentDetails;

    Context context;
    /**
     * names and tids hold the accumulated selection as plain text, and reading them back is how
     * the screen gets the chosen employees.
     */
    TextView names;
    TextView tids;
    String fromYear;
    LinearLayout AddNew;
    LinearLayout LLforwardTo;
    Button save;
    Button ShowTeacher;
    TextView txtNames;

    public EmployeeSearchAdapterForRequisation2(ArrayList<EmployeeSearchResult> studentAssignmentDetails, Context context, String fromYear, TextView names, TextView tids, LinearLayout AddNew, LinearLayout LLforwardTo, Button save, Button ShowTeacher, TextView txtNames) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context=context;
        this.names=names;
        this.tids=tids;
        this.fromYear=fromYear;
        this.AddNew=AddNew;
        this.LLforwardTo=LLforwardTo;
        this.save=save;
        this.ShowTeacher=ShowTeacher;
        this.txtNames=txtNames;
    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_result_father_req, parent, false);
        viewholder holder = new viewholder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int position) {

        final EmployeeSearchResult assignmentList = studentAssignmentDetails.get(position);
        holder.student_name.setText(assignmentList.getName().trim());
        holder.regin_number.setVisibility(View.GONE);
        holder.id=Integer.parseInt(assignmentList.getId().trim());

        holder.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry is appended with a leading separator: starting empty, adding Ann (id
                // 7) and then Raj (id 9) gives ", Ann, Raj" and ",7,9". Tapping the same row twice
                // appends that employee twice.
                names.setText(names.getText().toString() +", "+assignmentList.getName());
                tids.setText(tids.getText().toString() + "," + assignmentList.getId());
                AddNew.setVisibility(View.VISIBLE);
                // The raw names view is hidden and the search panel collapsed, and the selection
                // is shown through txtNames instead.
                names.setVisibility(View.GONE);
                LLforwardTo.setVisibility(View.GONE);
                AddNew.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                ShowTeacher.setVisibility(View.VISIBLE);
                ShowTeacher.setText("Add More Teacher");
                txtNames.setVisibility(View.VISIBLE);
                // This reads names after the append above, so the label already includes the
                // employee just added.
                txtNames.setText("Forward To: "+names.getText().toString());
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
        Button btnSend;

        public viewholder(View itemView) {

            super(itemView);
            this.listener=listener;
            student_name=itemView.findViewById(R.id.student_name);
            regin_number=itemView.findViewById(R.id.regin_number);
            btnSend=itemView.findViewById(R.id.btnSend);
            // Relabels the shared row layout's button for adding to the selection.
            btnSend.setText("Add");
        }

    }


}
