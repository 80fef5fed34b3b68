/*
 * Binds a list of Academics records to RecyclerView rows inflated from unit_academics_item, one
 * row per list entry. onCreateViewHolder inflates a row and caches its five TextViews in
 * viewholder, and onBindViewHolder copies class, section, subject, exam and average from the entry
 * at that position into them. The list is held by reference, so a caller that changes it must
 * notify the adapter itself.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Model.Academics;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class AcademicsAdapter extends RecyclerView.Adapter<AcademicsAdapter.viewholder>{

    ArrayList<Academics> academics;
    Context context;

    public AcademicsAdapter(Context context , ArrayList<Academics> academics){
         this.academics=academics;
         this.context =context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_academics_item,parent,false);
        viewholder viewholder= new viewholder(view);
        return  viewholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        String clas=academics.get(position).getClas();
        String sec=academics.get(position).getSec();
        String subject=academics.get(position).getSubject();
        String exam=academics.get(position).getExam();
        // avg is a boxed Float, so String.valueOf takes the Object overload: 85.5f shows as "85.5"
        // and a null shows as the text "null".
        Float avg=academics.get(position).getAvg();

        holder.Class.setText(clas);
        holder.Section.setText(sec);
        holder.Subject.setText(subject);
        holder.Exam.setText(exam);
        holder.Avg.setText(String.valueOf(avg));

    }

    @Override
    public int getItemCount() {
        // Reads the live list size on each call, so the row count follows any change to the
        // caller's list once the adapter is notified.
        return academics.size();
    }

    public static class  viewholder extends RecyclerView.ViewHolder{
        TextView Class,Section,Subject,Exam,Avg;
        /**
         * Each view is looked up once per inflated row, so later binds reuse these references
         * instead of searching the layout again.
         */
        public viewholder(View itemView) {
            super(itemView);
            Class=itemView.findViewById(R.id.txtClass);
            Section=itemView.findViewById(R.id.txtSec);
            Subject=itemView.findViewById(R.id.txtSub);
            Exam = itemView.findViewById(R.id.txtExam);
            Avg = itemView.findViewById(R.id.txtAvg);

        }
    }
}
