/*
 * Shows assignment entries as RecyclerView rows from row_assignment, with class-section, teacher,
 * entry date, subject, details and submission date. The type string given to the constructor sets
 * one display rule for every row. When it is "employee" the teacher name is hidden, and for any
 * other value it is shown.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.viewholder> {


    ArrayList<AssignmentModel> AssignmentModel;
    Context context;
    /**
     * Compared with equals in onBindViewHolder, so it must not be null.
     */
    String type;

    public AssignmentAdapter(Context context, ArrayList<AssignmentModel> AssignmentModel ,  String type){
        this.AssignmentModel=AssignmentModel;
        this.context=context;
        this. type= type;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assignment,parent,false);
        viewholder viewholder= new viewholder(view);
        return  viewholder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        // Class and section are joined with a hyphen: class 5 and section A give "Class: 5-A".
        holder.cls.setText("Class: "+AssignmentModel.get(position).getClss()+"-"+AssignmentModel.get(position).getSec());
        holder.teachName.setText(AssignmentModel.get(position).getTeacherName());
        try {
            // Keeps only the text before the first "T", so a timestamp shaped like
            // "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DD", and text without a "T" stays whole. If
            // the date is null, split throws and the catch sets the raw value unchanged.
            holder.EntryDate.setText(AssignmentModel.get(position).getAssignmentDate().split("T")[0]);
        }catch (Exception e){
            holder.EntryDate.setText(AssignmentModel.get(position).getAssignmentDate());
        }
        holder.SubjectName.setText(AssignmentModel.get(position).getSubjectName());
        holder.details.setText(AssignmentModel.get(position).getAssignmentDetails());
        // The submission date is appended as-is, with no trimming of a time part, unlike the entry
        // date above.
        holder.submissionDate.setText("Submission Date: "+AssignmentModel.get(position).getAssignmentSubmissionDate());



        // Both branches set visibility explicitly because holders are recycled. Setting it in only
        // one branch would leave a reused row showing the previous row's state.
        if (type.equals("employee")){
            holder.teachName.setVisibility(View.GONE);

        }else {
            holder.teachName.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return AssignmentModel.size();
    }

    public static class  viewholder extends RecyclerView.ViewHolder{
        TextView teachName,EntryDate,SubjectName,details,submissionDate,cls;

        public viewholder(View itemView) {
            super(itemView);
            teachName=itemView.findViewById(R.id.teachName);
            EntryDate=itemView.findViewById(R.id.EntryDate);
            SubjectName=itemView.findViewById(R.id.SubjectName);
            details=itemView.findViewById(R.id.details);
            submissionDate=itemView.findViewById(R.id.submissionDate);
            cls=itemView.findViewById(R.id.cls);
        }
    }
}
