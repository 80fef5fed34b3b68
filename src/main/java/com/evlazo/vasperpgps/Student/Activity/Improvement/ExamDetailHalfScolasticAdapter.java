/*
 * Fills a RecyclerView with one row per StudentScolasticHalfExam, each row showing only the item's
 * name and grade in the row_scolastic layout; the list given to the constructor is read by
 * position on every bind and its size is the row count.
 */
package com.evlazo.vasperpgps.Student.Activity.Improvement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.StudentScolasticHalfExam;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class ExamDetailHalfScolasticAdapter extends RecyclerView.Adapter<ExamDetailHalfScolasticAdapter.viewholder> {

    private static String TAG = ExamDetailHalfScolasticAdapter.class.getSimpleName();
    ArrayList<StudentScolasticHalfExam> examDetailsHalves;

    Context context;
    public ExamDetailHalfScolasticAdapter(ArrayList<StudentScolasticHalfExam> listener, Context context) {
        this.examDetailsHalves = listener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_scolastic, parent, false);

        return new viewholder(itemView);

    }

    /**
     * Both text views are set on every bind, so a recycled row never keeps text from the item it
     * showed before.
     */
    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        holder.name.setText(examDetailsHalves.get(position).getName());
        holder.grade.setText(examDetailsHalves.get(position).getGrade());
    }

    @Override
    public int getItemCount() {
        return examDetailsHalves.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView name,grade;

        /**
         * The two text views are found once when the holder is built and reused each time the row
         * is rebound.
         */
        public viewholder(View view) {
            super(view);
            name =  view.findViewById(R.id.name);
            grade = view.findViewById(R.id.grade);
        }
    }
}
