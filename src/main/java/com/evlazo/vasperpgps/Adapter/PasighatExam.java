/*
 * Lists exam entries by name, reusing the row_newsltr layout that the newsletter list also uses.
 * Callers register an OnItemClickListener through the setter. Each bind attaches a fresh click
 * handler to the row's root layout, and that handler reports the tapped view, the item and its
 * position. The constructor replaces the default empty list with its argument, so passing null
 * leaves items null and getItemCount throws.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.ExamModalWeb;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

public class PasighatExam extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    /**
     * The empty list only matters until the constructor runs; the constructor always overwrites
     * it.
     */
    private List<ExamModalWeb> items = new ArrayList<>();
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ExamModalWeb obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public PasighatExam(Context context, List<ExamModalWeb> items) {
        this.items = items;
        ctx = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newsltr, parent, false);
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates this adapter's own ViewHolder, so the check passes for
        // holders made there.
        if (holder instanceof ViewHolder) {
            ViewHolder view = (ViewHolder) holder;

            ExamModalWeb obj = items.get(position);

            view.news_title.setText(obj.getExamName());
            // The handler captures this bind's position, and rebinding installs a new one. The
            // listener field is read at tap time, so a listener set after binding still receives
            // taps.
            view.row_newsltr.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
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

    /**
     * A non-static inner class. row_newsltr is the row's clickable root, and news_title holds the
     * exam name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView news_title;
        RelativeLayout row_newsltr;

        public ViewHolder(View v) {
            super(v);
            row_newsltr = v.findViewById(R.id.row_newsltr);
            news_title = v.findViewById(R.id.news_title);

        }
    }


}
