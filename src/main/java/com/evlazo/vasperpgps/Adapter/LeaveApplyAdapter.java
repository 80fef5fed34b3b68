/*
 * Shows leave applications as rows, each with a 1-based number, the applicant's name, the leave
 * type in brackets, the start and end dates, and an image chosen from the leave type.
 * onCreateViewHolder inflates the row layout whatever view type is asked for, and hands the
 * adapter's click listener to each holder. onBindViewHolder fills the holder from the list and
 * stores the application's id on it. A tap on a row sends that stored id to the listener, not the
 * row's position.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.LeaveApplication;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;
import com.evlazo.vasperpgps.interfacePref.OnLoadMoreListener;

import java.util.ArrayList;

public class LeaveApplyAdapter extends RecyclerView.Adapter<LeaveApplyAdapter.viewholder>{

    private static String TAG=LibraryAdapter.class.getSimpleName();
    /**
     * The caller's list is kept by reference. Changes the caller makes to it appear after the
     * adapter is notified.
     */
    ArrayList<LeaveApplication> studentAssignmentDetails;
    Context context;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private ClickListener clickListener;


    /**
     * clickListener may be null, in which case the holders ignore taps.
     */
    public LeaveApplyAdapter(RecyclerView recyclerView, Context context, final ClickListener clickListener, ArrayList<LeaveApplication> students){
        this.studentAssignmentDetails=students;
        this.clickListener = clickListener;
        this.context = context;

    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_approve_applications, viewGroup, false);
        viewholder vh =new viewholder(v,clickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(viewholder vh, final int index) {

        // Each entry at a bound position must be non-null, because its getters are called straight
        // away.
        final LeaveApplication result=studentAssignmentDetails.get(index);

        // Numbering starts at one: position 0 shows "1" and position 4 shows "5".
        vh.rowcount.setText(Integer.toString(index+1));


        vh.name.setText(result.getTeacher_name());
        // The name is trimmed and put in brackets, so " Sick Leave " shows as "(Sick Leave)".
        vh.leave_type.setText("("+result.getLeave_Name().trim()+")");

        vh.date_start.setText(result.getLeave_form_date().trim());
        vh.date_end.setText(result.getLeave_to_date().trim());
        Log.d(TAG, "leave end date: "+ result.getLeave_to_date());

        // The id arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException while binding. It is set on every bind, so a recycled holder
        // reports this row's id and not the id of its earlier row.
        vh.id = Integer.parseInt(result.getLeave_applicationIid());

        // Names are compared after trimming and ignoring case. A name outside these five shows
        // the image the layout set on row_image.
        if(result.getLeave_Name().trim().equalsIgnoreCase("Official Leave")){
            vh.row_image.setImageResource(R.drawable.school_leave);

        }else if (result.getLeave_Name().trim().equalsIgnoreCase("Sick Leave")){
            vh.row_image.setImageResource(R.drawable.present_bg);

        }else if (result.getLeave_Name().trim().equalsIgnoreCase("Casual Leave")){
            vh.row_image.setImageResource(R.drawable.casual_leave);

        }else if (result.getLeave_Name().trim().equalsIgnoreCase("Without Pay")){
            vh.row_image.setImageResource(R.drawable.without_pay_leave);

        }else if (result.getLeave_Name().trim().equalsIgnoreCase("Halfday Leave")){
            vh.row_image.setImageResource(R.drawable.half_day_leave_bg);

        }else {
            // Holders are reused, so the default image has to be restored here. Without this, a
            // recycled row would keep the image of the previous row's leave type.
            vh.row_image.setImageDrawable(vh.defaultImage);
        }

    }
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports VIEW_TYPE_LOADING and any other entry reports VIEW_TYPE_ITEM.
        return studentAssignmentDetails.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    /**
     * Holds one row's views and the id from its latest bind. The holder is registered as the click
     * listener for the whole row.
     */
    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        int id=0;
        TextView rowcount;
        ImageView row_image;
        Drawable defaultImage;
        TextView name;
        TextView leave_type;
        TextView date_start;
        TextView date_end;
        private ClickListener listener;

        public viewholder(View itemView, ClickListener listener) {
            super(itemView);

            this.listener = listener;

            rowcount=(TextView)itemView.findViewById(R.id.row_count);

            name=(TextView)itemView.findViewById(R.id.name);
            leave_type=(TextView)itemView.findViewById(R.id.leave_type);
            date_start=(TextView)itemView.findViewById(R.id.date_start);
            date_end=(TextView)itemView.findViewById(R.id.date_end);
            row_image = (ImageView)itemView.findViewById(R.id.row_image);
            // Read once when the holder is created, before any bind changes the image, so it stays
            // the drawable the layout defined.
            defaultImage = row_image.getDrawable();
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {

            // With no listener a tap does nothing. Otherwise the id from the last bind is sent,
            // which is 0 if the holder was never bound.
            if (this.listener != null) {
                listener.onItemClicked(this.id);
            }
        }


    }
}
