/*
 * Binds one AllExamModel to a RecyclerView, one row per entry of its exam data list, showing a
 * subject's totals, a weight value and two score groups labelled WE and DA. Each row's holder
 * finds its views once and wires an arrow button that rotates and expands or collapses a details
 * panel, scrolling the surrounding NestedScrollView to it after expansion. Both the bind and count
 * calls read the model's list directly, so the list must change only together with notifications
 * sent to the RecyclerView.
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

import com.evlazo.vasperpgps.Data.NEWhOLDER.AllExamModel;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

public class ExamDetailAdapter extends RecyclerView.Adapter<ExamDetailAdapter.viewholder> {

    private static String TAG = ExamDetailAdapter.class.getSimpleName();
    AllExamModel examlist;

    private ClickListener clickListener;

    Context context;
    /**
     * The second argument is the exam model whose data list backs every row.
     */
    public ExamDetailAdapter(Context context, AllExamModel listener) {
        this.examlist = listener;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_exam_detail, parent, false);

        return new viewholder(itemView);

    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        // The headline reads total percentage over total mark, e.g. getTotalPer "72" and
        // getTotalMark "100" give "72/100".
        holder.per.setText(examlist.getExamDataList().get(position).getTotalPer()+"/"+
                examlist.getExamDataList().get(position).getTotalMark());
        holder.subject_name.setText(examlist.getExamDataList().get(position).getSubJect());
        holder.WETotal.setText(examlist.getExamDataList().get(position).getWETotal());
        holder.WEObtained.setText(examlist.getExamDataList().get(position).getWEObtained());
        holder.WEPer.setText(examlist.getExamDataList().get(position).getWEPer());
        holder.DATotal.setText(examlist.getExamDataList().get(position).getDATotal());
        holder.DAObtained.setText(examlist.getExamDataList().get(position).getDAObtained());
        holder.DAPer.setText(examlist.getExamDataList().get(position).getDAPer());
        holder.wt.setText(examlist.getExamDataList().get(position).getWt());

        // The DA block is hidden only when both its total and obtained values are the literal text
        // "null"; otherwise it is made visible again, which is needed because a recycled holder
        // may still be GONE from an earlier row.
        if(examlist.getExamDataList().get(position).getDATotal().equals("null")
                && "null".equals(examlist.getExamDataList().get(position).getDAObtained())){
            holder.DA.setVisibility(View.GONE);
        }else{
            holder.DA.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return examlist.getExamDataList().size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView subject_name,per,wt,WETotal,WEObtained,WEPer,DATotal,DAObtained,DAPer;
        LinearLayout details;
        LinearLayout DA;
        ImageButton bt_toggle_text_nf;
        NestedScrollView nestedScroll;

        /**
         * Views are found once when the holder is built and reused as rows recycle; the arrow
         * angle and the details panel keep their state in these views, and bind never resets them.
         */
        public viewholder(View view) {
            super(view);
            DA = view.findViewById(R.id.DA);
            subject_name = view.findViewById(R.id.subName);
            per = view.findViewById(R.id.per);
            WETotal = view.findViewById(R.id.WETotal);
            WEObtained = view.findViewById(R.id.WEObtained);
            WEPer = view.findViewById(R.id.WEPer);
            DATotal = view.findViewById(R.id.DATotal);
            DAObtained = view.findViewById(R.id.DAObtained);
            DAPer = view.findViewById(R.id.DAPer);
            wt = view.findViewById(R.id.wt);
            details = view.findViewById(R.id.details);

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
         * The arrow's current angle is the open/closed flag: exactly 0 starts a 200 ms turn to 180
         * and returns true for expand, and any other angle turns back to 0 and returns false, so a
         * tap during the turn collapses.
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
         * The scroll is deferred to the expand animation's onFinish so it targets the panel at its
         * full height; collapsing needs no scroll.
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
