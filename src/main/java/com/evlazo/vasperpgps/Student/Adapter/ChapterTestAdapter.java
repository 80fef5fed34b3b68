/*
 * Shows a list of ChapterTest results as rows inflated from unit_chapter_test. Each row shows the
 * chapter number, chapter name, marks and total. RecyclerView calls onCreateViewHolder to inflate
 * a row and cache its views in viewholder, then calls onBindViewHolder to copy the item at a
 * position into those views. Only the first row shows the header strip.
 */
package com.evlazo.vasperpgps.Student.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.ChapterTest;

import java.util.ArrayList;

public class ChapterTestAdapter extends RecyclerView.Adapter<ChapterTestAdapter.viewholder> {
    Context context;
    /**
     * Items are read by position on every bind, and the list is held by reference. Changes to it
     * appear only after the owner notifies this adapter.
     */
    ArrayList<ChapterTest> feesModels;
    public ChapterTestAdapter(Context context, ArrayList<ChapterTest> feesModels) {
        this.context = context;
        this.feesModels=feesModels;
    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_chapter_test, parent, false));
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.chno.setText(feesModels.get(position).getChapterNo());
        holder.chname.setText(feesModels.get(position).getChapterName());
        holder.mark.setText(feesModels.get(position).getMarks());
        holder.total.setText(feesModels.get(position).getTotal());
        // Rows are recycled, so the header must be hidden explicitly for every position other than
        // 0. Otherwise a view first bound at position 0 would carry its visible header into a
        // later row.
        if (position==0)
            holder.header.setVisibility(View.VISIBLE);
        else
            holder.header.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return feesModels.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView chno,chname,mark,total;
        LinearLayout header;
        public viewholder(View view) {
            super(view);
            chno = (TextView) view.findViewById(R.id.chapterNo);
            chname = (TextView) view.findViewById(R.id.chapterName);
            mark = (TextView) view.findViewById(R.id.mark);
            total = (TextView) view.findViewById(R.id.total);
            header=(LinearLayout) view.findViewById(R.id.header);
        }
    }
}
