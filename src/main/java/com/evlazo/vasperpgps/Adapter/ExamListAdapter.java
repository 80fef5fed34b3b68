/*
 * Lists exams with their percentage, and reports the tapped exam's id, parsed as an int, to a
 * ClickListener. The holder installs its own click handler when it is created, but each bind
 * replaces it with an anonymous listener on the same itemView. Both handlers pass the same exam id
 * and both skip a null listener, so the outcome does not depend on which one is active.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamCount;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.viewholder> {

    private static String TAG = ExamListAdapter.class.getSimpleName();
    Context context;
    /**
     * Static, so every instance shares one list, and constructing any new adapter replaces the
     * list the others read.
     */
    static ArrayList<ExamCount> examlist;
    private ClickListener clickListener;
    private OnItemClickListener mOnItemClickListener;
    String data;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public ExamListAdapter(Context context,ClickListener clickListener,ArrayList<ExamCount>alertnotice) {

        this.examlist =alertnotice;
        this.clickListener = clickListener;
        this.context = context;
        this.data = data;
    }


    @Override
    public ExamListAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newsltr, parent, false);

        return new ExamListAdapter.viewholder(contactView,clickListener);
    }

    @Override
    public void onBindViewHolder(ExamListAdapter.viewholder the_holder, final int position) {
        final ExamCount attendanceList = examlist.get(position);
        the_holder.exam_name.setText(examlist.get(position).getExamName());
        the_holder.per.setText(examlist.get(position).getPercentage());
        // Exam ids must be plain integers, otherwise parseInt throws NumberFormatException during
        // binding.
        the_holder.map_no = Integer.parseInt(examlist.get(position).getExamid());

        // Replaces the listener the holder set in its constructor, so after binding, taps go
        // through this handler instead of the holder's onClick.
        the_holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Parses the id again at tap time from the item captured at bind, rather than
                    // reusing map_no.
                    clickListener.onItemClicked(Integer.parseInt(attendanceList.getExamid()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return examlist.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView exam_name;
        TextView per;

        /**
         * Set on every bind; it is read only by the holder's own onClick.
         */
        int map_no;
        ClickListener listener;


        public viewholder(View itemView, final ClickListener listener) {
            super(itemView);
            this.listener = listener;

            exam_name = (TextView) itemView.findViewById(R.id.news_title);
            per = (TextView) itemView.findViewById(R.id.per);
            // Effective only until the first bind overwrites it.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if(listener != null){

                listener.onItemClicked(map_no);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ExamCount viewModel, int pos);
    }

}
