/*
 * Lists NavigationModel entries in row_attendance_detail rows, showing each entry's name in the
 * date field beside a 1-based row number. The layout's status view is hidden on every bind, so
 * only the date text and the number appear. The adapter registers no click handling; rows are
 * display-only. The list and context come from the constructor, and getItemCount follows the
 * list's current size.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.NavigationModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class PrincipalAttendanceListAdapter extends RecyclerView.Adapter<PrincipalAttendanceListAdapter.viewholder> {

    private static String TAG = PrincipalAttendanceListAdapter.class.getSimpleName();
    ArrayList<NavigationModel> studentAssignmentDetails;

    Context context;


    public PrincipalAttendanceListAdapter( Context context, ArrayList<NavigationModel> studentAssignmentDetails)
    {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context = context;

    }
    @Override
    public PrincipalAttendanceListAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_attendance_detail, parent, false);
        PrincipalAttendanceListAdapter.viewholder holder = new PrincipalAttendanceListAdapter.viewholder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(PrincipalAttendanceListAdapter.viewholder holder, int position)
    {
        // The item's name is what fills the date text, so the name getter is expected to hold a
        // date string.
        final NavigationModel item = studentAssignmentDetails.get(position);

        // Hidden on each bind rather than once in the layout, so a recycled row also ends up
        // without a status.
        holder.status.setVisibility(View.GONE);
        holder.date_text.setText(item.getName());
        // Converts the zero-based position into the number shown, e.g. position 4 displays "5".
        holder.row_count.setText(Integer.toString(position+1));
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    /**
     * Finds the three TextViews once per inflated row so binding only sets text and visibility.
     */
    public static class viewholder extends RecyclerView.ViewHolder {

        TextView date_text,status,row_count;
        ClickListener listener;
        int id;

        public viewholder(View view) {
            super(view);
            this.listener = listener;
            date_text=(TextView)view.findViewById(R.id.date_text);
            status=(TextView)view.findViewById(R.id.status);
            row_count=(TextView)view.findViewById(R.id.row_count);

        }


    }
}
