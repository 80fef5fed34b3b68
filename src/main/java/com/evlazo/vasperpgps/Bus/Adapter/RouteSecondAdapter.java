/*
 * Shows a list of strings as rows of the unit_location layout in a RecyclerView and reports row
 * taps. The constructor stores the caller's list itself, not a copy, so getItemCount and
 * onBindViewHolder read its current size and contents, and a caller that changes it must notify
 * the adapter. A tap on a row's clickMe area goes, with the row's string and position, to the
 * listener set through setOnItemClickListener, if one is set.
 */
package com.evlazo.vasperpgps.Bus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

public class RouteSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context ctx;
    private List<String> items = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, String model, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * items must not be null, since getItemCount calls size() on it; it replaces the empty default
     * list from the field initializer.
     */
    public RouteSecondAdapter(Context context, List<String> items) {
        this.items = items;
        ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickMe;
        public TextView txtLocation;
        public OriginalViewHolder(View v) {
            super(v);
            clickMe = (LinearLayout) v.findViewById(R.id.clickMe);
            txtLocation = (TextView) v.findViewById(R.id.txtLocation);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_location, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns OriginalViewHolder, so this check passes for every
        // row this adapter creates.
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;

            final String location = items.get(position);
            view.txtLocation.setText(location);

            view.clickMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after the row was
                    // bound still gets the tap; with none set, taps do nothing.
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

}
