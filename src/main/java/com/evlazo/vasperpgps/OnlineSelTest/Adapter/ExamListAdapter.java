/*
 * Shows a list of ExamModalWeb items in a RecyclerView, one row per item displaying its exam name.
 * onCreateViewHolder inflates the row into an OriginalViewHolder, and onBindViewHolder writes the
 * name and attaches a click handler. Each click is forwarded to the listener registered through
 * setOnItemClickListener, if any. Rows read straight from the given list, so list changes appear
 * only after the adapter is notified.
 */
package com.evlazo.vasperpgps.OnlineSelTest.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.ExamModalWeb;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

public class ExamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ExamModalWeb> items = new ArrayList<>();
    private Context ctx;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ExamModalWeb obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ExamListAdapter(Context context, List<ExamModalWeb> items) {
        // The caller's list is kept by reference, replacing the empty default; passing null makes
        // getItemCount throw.
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.oe_item_exam_list, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every holder comes from onCreateViewHolder as an OriginalViewHolder, so this check
        // always passes for this adapter.
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;

            ExamModalWeb p = items.get(position);
            view.txtExamName.setText(p.getExamName());

            view.clickMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so it may be registered after rows
                    // are bound; with none set, clicks do nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        LinearLayout clickMe;
        TextView txtExamName;

        public OriginalViewHolder(View v) {
            super(v);

            clickMe = (LinearLayout) v.findViewById(R.id.clickMe);
            txtExamName = (TextView) v.findViewById(R.id.txtExamName);
        }
    }



}
