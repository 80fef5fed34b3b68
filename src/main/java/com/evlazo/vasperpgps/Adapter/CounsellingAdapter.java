/*
 * Lists counselling records, one row_counselling card per CounsellingModel, showing class and
 * section, registration number, student name, issue and issue date. onBindViewHolder copies these
 * from the model at each position into five text views cached by the holder. The list sits in a
 * static field, so each new adapter replaces it for every instance.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.CounsellingModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class CounsellingAdapter  extends RecyclerView.Adapter<CounsellingAdapter.viewholder>{

    private static String TAG = CounsellingAdapter.class.getSimpleName();
    Context context;
    /**
     * Stored by reference, not copied, so updates to the caller's list show after a notify call.
     */
    static ArrayList<CounsellingModel> counsellingModels;


    public CounsellingAdapter(Context context, ArrayList<CounsellingModel> counsellingModels) {
        this.counsellingModels = counsellingModels;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_counselling, parent, false);
        viewholder mViewholder = new viewholder(view);
        return mViewholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        // Joins class and section with a hyphen after a "Class: " prefix, so cls "5" and sec "B"
        // give "Class: 5-B". A null part appears as the text "null" through string concatenation.
        holder.txtClass.setText("Class: "+counsellingModels.get(position).getCls()+"-"+counsellingModels.get(position).getSec());
        // The number gets a "Reg. No.: " label, while name, issue and date are shown as stored,
        // with no prefix.
        holder.txtRegno.setText("Reg. No.: "+counsellingModels.get(position).getRegNo());
        holder.txtName.setText(counsellingModels.get(position).getName());
        holder.txtIssue.setText(counsellingModels.get(position).getIssue());
        holder.txtIssueDate.setText(counsellingModels.get(position).getIssueDate());


    }

    @Override
    public int getItemCount() {
        // One row per record; an empty list shows none.
        return counsellingModels.size();
    }


    /**
     * Caches the five text views of a row_counselling item so binding skips the id lookups. Two
     * fields differ from their ids: txtRegno maps to txtRegNo and txtIssueDate to txtDate.
     */
    public static class viewholder extends RecyclerView.ViewHolder{
        TextView txtClass, txtName, txtRegno, txtIssue, txtIssueDate;




        public viewholder(View itemView) {
            super(itemView);
            txtClass = (TextView) itemView.findViewById(R.id.txtClass);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtRegno = (TextView) itemView.findViewById(R.id.txtRegNo);
            txtIssue = (TextView) itemView.findViewById(R.id.txtIssue);
            txtIssueDate = (TextView) itemView.findViewById(R.id.txtDate);






        }
    }

}
