/*
 * Shows half-yearly subject results in a RecyclerView, one ExamDetailsHalf per row, with grade,
 * periodic test, notebook, subject enrichment and marks out of 100. Each row's holder finds its
 * views once and wires an arrow button that rotates and expands or collapses a details panel, then
 * scrolls the NestedScrollView to the panel once it has expanded. The list passed to the
 * constructor is read by position on every bind, and its size is the row count.
 */
package com.evlazo.vasperpgps.Student.Activity.Improvement;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamDetailsHalf;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class ExamDetailHalfAdapter extends RecyclerView.Adapter<ExamDetailHalfAdapter.viewholder> {

    private static String TAG = ExamDetailHalfAdapter.class.getSimpleName();
    ArrayList<ExamDetailsHalf> examDetailsHalves;

    Context context;
    /**
     * Only the reference to the list is stored, so the caller's later changes appear on the next
     * bind but need an adapter notification to refresh rows already on screen.
     */
    public ExamDetailHalfAdapter(ArrayList<ExamDetailsHalf> listener, Context context) {
        this.examDetailsHalves = listener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_exam_detail_half, parent, false);

        return new viewholder(itemView);

    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        // The headline is getMarks then getObtained, e.g. marks "80" and obtained "100" give
        // "80/100"; the same two values fill the half-yearly column below.
        holder.per.setText(examDetailsHalves.get(position).getMarks()+"/"+examDetailsHalves.get(position).getObtained());
        holder.subject_name.setText(examDetailsHalves.get(position).getSubName());
        holder.grade.setText(examDetailsHalves.get(position).getGrade());
        holder.periodic.setText(examDetailsHalves.get(position).getPeriodicTest());
        holder.notebook.setText(examDetailsHalves.get(position).getNoteBook());
        holder.se.setText(examDetailsHalves.get(position).getSubjectEnrichment());
        holder.marksobtained.setText(examDetailsHalves.get(position).getMarksObtainOutOf100());
        // The newline puts the obtained value in parentheses on a second line under the heading,
        // e.g. "Half Yearly" then "(100)".
        holder.full.setText("Half Yearly\n("+examDetailsHalves.get(position).getObtained()+")");
        holder.obt.setText(examDetailsHalves.get(position).getMarks());

    }

    @Override
    public int getItemCount() {
        return examDetailsHalves.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView subject_name,per,grade,periodic,notebook,se,marksobtained,full,obt;
        LinearLayout details;
        ImageButton bt_toggle_text_nf;
        NestedScrollView nestedScroll;

        /**
         * Views are looked up once per holder; the details panel, arrow and scroll view are
         * captured for the click listener, and the expanded state lives in these views rather than
         * in the data.
         */
        public viewholder(View view) {
            super(view);
            subject_name = (TextView) view.findViewById(R.id.subName);
            per = (TextView) view.findViewById(R.id.per);
            details = (LinearLayout) view.findViewById(R.id.details);
            grade = (TextView) view.findViewById(R.id.grade);
            periodic = (TextView) view.findViewById(R.id.periodic);
            notebook = (TextView) view.findViewById(R.id.notebook);
            se = (TextView) view.findViewById(R.id.se);
            marksobtained = (TextView) view.findViewById(R.id.marksobtained);
            full = (TextView) view.findViewById(R.id.full);
            obt = (TextView) view.findViewById(R.id.obt);

            bt_toggle_text_nf = (ImageButton) view.findViewById(R.id.bt_toggle_text_nf);
            nestedScroll = (NestedScrollView) view.findViewById(R.id.nestedScroll);
            bt_toggle_text_nf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSectionTextForNF(bt_toggle_text_nf, details, nestedScroll);
                }
            });
        }

        /**
         * The arrow's angle is the only open/closed state: exactly 0 means closed, so it turns to
         * 180 over 200 ms and returns true; any other angle, including one mid-turn, turns back to
         * 0 and returns false.
         */
        public boolean toggleArrow(View view) {
            if (view.getRotation() == 0) {
                view.animate().setDuration(200).rotation(180);
                return true;
            } else {
                view.animate().setDuration(200).rotation(0);
                return false;
            }
        }

        /**
         * Scrolling waits for the expand animation's onFinish so the panel has its full height
         * when it is brought into view.
         */
        private void toggleSectionTextForNF(ImageButton bt_toggle, final LinearLayout details, final NestedScrollView nestedScroll) {
            boolean show = toggleArrow(bt_toggle);
            if (show) {
                ViewAnimation.expand(details, new ViewAnimation.AnimListener() {
                    @Override
                    public void onFinish() {
                        Tools.nestedScrollTo(nestedScroll, details);
                    }
                });
            } else {
                ViewAnimation.collapse(details);
            }
        }
    }
}
