/*
 * Lists chapter-test results per student as RecyclerView rows from unit_chapter_test_teacher,
 * showing roll number, registration number, name, marks and total. Each row layout carries its own
 * header block, and only the row at position 0 shows it. The list therefore reads as a table with
 * a single heading line at the top.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Model.ChapterTestTeacher;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class ChapterTestAdapterteacher extends RecyclerView.Adapter<ChapterTestAdapterteacher.viewholder> {

    ArrayList<ChapterTestTeacher> feesModels;
    Context context;

    public ChapterTestAdapterteacher(Context context, ArrayList<ChapterTestTeacher> feesModels) {
        this.context=context;
        this.feesModels=feesModels;

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_chapter_test_teacher,parent,false);
        viewholder viewholder= new viewholder(view);
        return  viewholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.rollNo.setText(feesModels.get(position).getRollno());
        holder.regNo.setText((feesModels.get(position).getRegNo()));
        holder.name.setText(feesModels.get(position).getName());
        holder.mark.setText(feesModels.get(position).getMarks());
        holder.total.setText(feesModels.get(position).getTotal());
        // Both branches are needed because views are recycled. A holder first bound at position 0
        // and later reused further down must hide the header again, and a holder reused for
        // position 0 must show it.
        if (position==0){
            holder.header.setVisibility(View.VISIBLE);
        }else {
            holder.header.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of the list passed in; the adapter keeps that list by
        // reference.
        return feesModels.size();
    }




    public static class  viewholder extends RecyclerView.ViewHolder{

        TextView rollNo,regNo,name,mark,total;
        LinearLayout header;

        /**
         * All six views, including the header block, are found once per inflated row and reused on
         * every bind.
         */
        public viewholder(View itemView) {
            super(itemView);
            rollNo=itemView.findViewById(R.id.rollNo);
            regNo=itemView.findViewById(R.id.regNo);
            name=itemView.findViewById(R.id.Name);
            mark=itemView.findViewById(R.id.mark);
            total=itemView.findViewById(R.id.total);
            header=itemView.findViewById(R.id.header);

        }
    }



}
