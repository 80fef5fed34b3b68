/*
 * Lists pickup locations by name and reports taps on the row body or its arrow to one listener,
 * with the location and its position. Only the name is bound per row; the divider view is forced
 * visible when each holder is made.
 */
package com.evlazo.vasperpgps.Bus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Bus.PickUpModal;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

public class PickUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<PickUpModal> items = new ArrayList<>();


    /**
     * Receives the tapped view, so a caller can tell the row body from the arrow.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, PickUpModal obj, int position);
    }

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    public PickUpAdapter(Context ctx, List<PickUpModal> items) {
        this.items = items;
        this.ctx = ctx;
    }
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }




    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        TextView txtLocation;
        LinearLayout clickMe;
        View bt_toggle_text_nf,view;


        public OriginalViewHolder(View v) {
            super(v);
            clickMe = (LinearLayout) v.findViewById(R.id.clickMe);
            txtLocation = (TextView) v.findViewById(R.id.txtLocation);
            bt_toggle_text_nf = v.findViewById(R.id.bt_toggle_text_nf);
            view = v.findViewById(R.id.view);
            // Set once per holder, so every row, recycled or not, shows the divider.
            view.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_location_2, parent, false);
        vh = new OriginalViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {

            final OriginalViewHolder view = (OriginalViewHolder) holder;
            final PickUpModal p = items.get(position);



            view.txtLocation.setText(p.getName());

            // Both handlers use the position from bind time and do nothing until a listener is
            // set.
            view.clickMe.setOnClickListener(new View.OnClickListener() {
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
