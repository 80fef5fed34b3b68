/*
 * Shows gallery images, each loaded by Picasso from a fixed gallery base address joined with the
 * row's path. An empty path hides the image view, and any other path shows it.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.Employee.Model.ImageModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class LatestImageViewAdapter extends RecyclerView.Adapter<LatestImageViewAdapter.viewholder> {
    ArrayList<ImageModel> latestImageModels;
    Context context;

    public LatestImageViewAdapter(ArrayList<ImageModel> latestImageModels, Context context) {
        this.latestImageModels=latestImageModels;
        this.context=context;
    }

    @Override
    public LatestImageViewAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_image_gallery, parent, false);
        return new LatestImageViewAdapter.viewholder(contactView);
    }

    @Override
    public void onBindViewHolder(LatestImageViewAdapter.viewholder the_holder, final int position) {
        String image = latestImageModels.get(position).getImageUrl();
        // A null path throws NullPointerException here, while an empty string hides the view.
        if(image.equals("")) {
            the_holder.img.setVisibility(View.GONE);
        }else{
            // Visibility is reset on every bind because a recycled holder may have been hidden by
            // an earlier empty row.
            the_holder.img.setVisibility(View.VISIBLE);
        }
            // The load below runs in both branches, so an empty path still requests the bare base
            // folder into the hidden view.
            Log.d("myImage","http://school.example//pgallery/" + image.replace("/\\","/")) ;
            // Replaces each slash-backslash pair with a single slash, so a path written as
            // events/\pic.jpg becomes events/pic.jpg before being appended after the base's
            // trailing double slash.
            Picasso.with(context).load("http://school.example//pgallery/" +  image.replace("/\\","/"))
                    .into(the_holder.img);
    }

    @Override
    public int getItemCount() {
        return latestImageModels.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        ImageView img;


        public viewholder(View itemView) {
            super(itemView);

            img=(ImageView) itemView.findViewById(R.id.image);

        }

    }

}
