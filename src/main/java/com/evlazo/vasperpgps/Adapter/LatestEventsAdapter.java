/*
 * Shows event headings, each with an image loaded by Picasso from a fixed notice-image folder
 * joined with the row's file name. Tapping a row opens ImageGallery with that event's image list
 * and the row position.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.Activity.ImageGallery;
import com.evlazo.vasperpgps.Model.LatestEventsModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class LatestEventsAdapter extends RecyclerView.Adapter<LatestEventsAdapter.viewholder> {
    Context context;
    ArrayList<LatestEventsModel> latestEventsModels;

    public LatestEventsAdapter(Context context, ArrayList<LatestEventsModel> latestEventsModels) {
        this.context=context;
        this.latestEventsModels=latestEventsModels;
    }

    @Override
    public LatestEventsAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_employee_events, parent, false);
        return new LatestEventsAdapter.viewholder(contactView);
    }

    @Override
    public void onBindViewHolder(LatestEventsAdapter.viewholder the_holder, final int position) {
        String head=latestEventsModels.get(position).getHead();
        String file=latestEventsModels.get(position).getFile();
        the_holder.head.setText(head);
        // The file name is appended as is, so an empty name gives the bare folder address.
        String goalImgUrl="http://school.example/img_Notice/"+file;
        // Loads asynchronously; when a recycled holder is rebound, the new request into the same
        // ImageView replaces the earlier one.
        Picasso.with(context).load(goalImgUrl)
                .into(the_holder.img);
        the_holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ImageGallery.class);
                i.putExtra("array",latestEventsModels.get(position).getLatestImageModels());
                // Sent as a String, not an int, so the receiver has to read it as a string extra.
                i.putExtra("position",String.valueOf(position));
                // Required when the context is not an Activity, or startActivity throws.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return latestEventsModels.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView head;
        ImageView img;

        public viewholder(View itemView) {
            super(itemView);
            head = (TextView) itemView.findViewById(R.id.txtHead);
            img=(ImageView) itemView.findViewById(R.id.image);
        }
    }
}
