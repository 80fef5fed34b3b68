/*
 * Shows announcements in row_announcement rows with a one-based serial, the trimmed topic and the
 * start date after a "Dated - " prefix. Unlike the newsletter list, a tap hands the ClickListener
 * the model's own id, not the row position. That id is parsed to an int during bind and kept in
 * the holder. A tap on a row calls onItemClicked with that id, or does nothing when the listener
 * is null.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.NoticeModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.viewholder> {
    private static String TAG = NoticeAdapter.class.getSimpleName();
    private ClickListener clickListener;
    Context context;
    ArrayList<NoticeModel> studentAssignmentDetails;

    public NoticeAdapter(Context context,  ClickListener clickListener,ArrayList<NoticeModel> studentAssignmentDetails) {
        this.studentAssignmentDetails=studentAssignmentDetails;
        this.clickListener =  clickListener;
        this.context=context;
    }

    @Override
    public NoticeAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_announcement, parent, false);
        return new NoticeAdapter.viewholder(view,clickListener);


    }

    @Override
    public void onBindViewHolder(final NoticeAdapter.viewholder holder, final int position) {
        NoticeModel studentAssignmentDetail = studentAssignmentDetails.get(position);
       holder.rowcount.setText(Integer.toString(position+1));
        // trim removes leading and trailing whitespace from the topic before display. A null topic
        // throws NullPointerException here.
        holder.announcement_header.setText(studentAssignmentDetail.getAnnouncementTopic().trim());
        // Builds the date line, for example "Dated - " followed by whatever getStartDate returns,
        // unformatted.
        holder.notice_date.setText("Dated - "+studentAssignmentDetail.getStartDate());
        // The model id is a string that must parse as a decimal int: "42" gives 42. An empty or
        // non-numeric id throws NumberFormatException, and the bind fails.
        holder.id=Integer.parseInt(studentAssignmentDetail.getId());
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rowcount;
        TextView announcement_header;
        TextView notice_date;
        ClickListener listener;

        /**
         * Holds 0 until a bind copies the parsed model id into it.
         */
        int id=0;

        public viewholder(View itemView,ClickListener clickListener) {
            super(itemView);
            listener = clickListener;
            rowcount = itemView.findViewById(R.id.row_count);
            notice_date = itemView.findViewById(R.id.notice_date);
            announcement_header = itemView.findViewById(R.id.announcement_header);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                listener.onItemClicked(id);
            }   }

    }
}
