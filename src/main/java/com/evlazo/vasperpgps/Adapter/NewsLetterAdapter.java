/*
 * Lists newsletter entries in row_newsltr rows, each showing a one-based serial number and the
 * entry's text. On bind, the adapter also stores the row's zero-based position in the holder. A
 * tap on the row hands that stored position to the ClickListener, so the receiver must index back
 * into the same list to find the entry. With a null listener, taps do nothing.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.NewsLetterModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class NewsLetterAdapter extends RecyclerView.Adapter<NewsLetterAdapter.viewholder> {
    private static String TAG = NewsLetterAdapter.class.getSimpleName();
    private ClickListener clickListener;
    Context context;
    ArrayList<NewsLetterModel> studentAssignmentDetails;

    public NewsLetterAdapter(Context context, ClickListener clickListener, ArrayList<NewsLetterModel> studentAssignmentDetails) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public NewsLetterAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newsltr, parent, false);
        return new NewsLetterAdapter.viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(final NewsLetterAdapter.viewholder holder, final int position) {
        NewsLetterModel studentAssignmentDetail = studentAssignmentDetails.get(position);
        // The serial is one-based: position 0 displays "1" and position 4 displays "5".
        holder.rowcount.setText(Integer.toString(position + 1));
        holder.news_title.setText(studentAssignmentDetail.getText());
        // Set on every bind, so a recycled holder reports the row it currently shows. This is the
        // list position, not an id from the model.
        holder.id=position;

    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView month_image;
        TextView rowcount;
        TextView news_title;
        ClickListener listener;
        /**
         * Stays 0 until the first bind sets it.
         */
        int id=0;


        public viewholder(View itemView, ClickListener clickListener) {
            super(itemView);
            listener = clickListener;
            rowcount = itemView.findViewById(R.id.row_count);
            news_title = itemView.findViewById(R.id.news_title);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                listener.onItemClicked(id);
            }   }

    }
}
