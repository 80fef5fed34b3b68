/*
 * Shows exam timetable entries from two parallel string lists, with one heading and one detail
 * text per row, inflated from unit_std_exam_tt_collection. The row at position i pairs
 * heading.get(i) with lines.get(i).
 */
package com.evlazo.vasperpgps.Student.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class StdExamTimeTableAdapter extends RecyclerView.Adapter<StdExamTimeTableAdapter.viewholder> {
    Context context;
    ArrayList<String> url;
    ArrayList<String> heading;
    ArrayList<String> lines;

    /**
     * heading and lines must line up index by index. lines needs at least as many entries as
     * heading, because each bind reads both lists at the same position.
     */
    public StdExamTimeTableAdapter(Context context, ArrayList<String> heading, ArrayList<String> lines, ArrayList<String> url) {
        this.context = context;
        this.heading = heading;
        this.lines = lines;
        this.url = url;
    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_std_exam_tt_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.heading.setText(heading.get(position));
        holder.details.setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from heading alone, so if lines is shorter, binding the extra positions
        // throws IndexOutOfBoundsException.
        return heading.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView heading, details;

        public viewholder(View view) {
            super(view);
            heading = (TextView) view.findViewById(R.id.heading);
            details = (TextView) view.findViewById(R.id.details);

        }
    }
}
