/*
 * Lists routes, each row holding a horizontal list of names that RouteSecondAdapter builds from
 * the route's getNames. Taps on the row, the inner list, the arrow and any inner name all go to
 * one listener with the outer route and its position. Every bind makes a new inner adapter for
 * that row and attaches a fresh forwarding listener to it.
 */
package com.evlazo.vasperpgps.Bus.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evlazo.vasperpgps.Bus.RouteModal;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

public class RouteFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RouteModal> items = new ArrayList<>();

    /**
     * Overwritten on each bind, so it holds the inner adapter of whichever row was bound last, not
     * of any given row.
     */
    RouteSecondAdapter adapter;
    public interface OnItemClickListener {
        void onItemClick(View view, RouteModal obj, int position);
    }

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    public RouteFirstAdapter(Context ctx, List<RouteModal> items) {
        this.items = items;
        this.ctx = ctx;
    }
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }




    /**
     * Not static, so its constructor can read the adapter's ctx for the inner layout manager.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        LinearLayout clickME;
        RecyclerView recyclerView;
        View view;
        ImageButton bt_toggle_text_nf;

        public OriginalViewHolder(View v) {
            super(v);


            clickME = (LinearLayout) v.findViewById(R.id.clickME);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

            view = v.findViewById(R.id.view);
            bt_toggle_text_nf = (ImageButton) v.findViewById(R.id.bt_toggle_text_nf);
            view.setVisibility(View.VISIBLE);
            bt_toggle_text_nf.setVisibility(View.VISIBLE);


            // The horizontal layout manager is set once per holder; binds only swap the adapter.
            LinearLayoutManager llm = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(llm);
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_recyclerview_bus, parent, false);
        vh = new OriginalViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {

            final OriginalViewHolder view = (OriginalViewHolder) holder;
            final RouteModal p = items.get(position);



            adapter = new RouteSecondAdapter(ctx,p.getNames());
            view.recyclerView.setAdapter(adapter);
            // A name in the inner list takes its own tap, so it passes the tap on as well.
            adapter.setOnItemClickListener(new RouteSecondAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, String model, int pos) {
                    // The inner name and its index are dropped; the listener gets the outer route
                    // and its position.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                    }
                }
            });

            // The row, the inner list, its names and the arrow all forward to the same listener.
            // The view argument tells them apart.
            view.clickME.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                    }

                }

            });

            // Tapping the inner list itself reports the same route and position as a tap on the
            // row.
            view.recyclerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                    }

                }

            });

            view.bt_toggle_text_nf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
