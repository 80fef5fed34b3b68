/*
 * Lists attendance rows in the item__attendance layout, with two display modes picked by the type
 * string given to the constructor. RecyclerView inflates a row, the viewholder looks up its four
 * TextViews once, and onBindViewHolder fills them from the PrincipalStudentAttendance at that
 * position. With type "employee" (any letter case), the row shows in, out and late times, and the
 * literal text "null" is treated as a missing value. With any other type, it shows class and
 * section with present and absent counts.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.PrincipalStudentAttendance;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class PrinStudAttenAdapter extends RecyclerView.Adapter<PrinStudAttenAdapter.viewholder> {
    private static String TAG = PrinStudAttenAdapter.class.getSimpleName();
    ArrayList<PrincipalStudentAttendance> studentAssignmentDetails;

    Context context;
    /**
     * Compared with equalsIgnoreCase on every bind, so the constructor must be given a non-null
     * value or binding throws a NullPointerException.
     */
    String type = "";

    public PrinStudAttenAdapter(ArrayList<PrincipalStudentAttendance> studentAssignmentDetails, Context context, String type)
    {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context = context;
        this.type = type;

    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item__attendance, parent, false);
        viewholder holder = new viewholder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(viewholder holder, int position)
    {
        final PrincipalStudentAttendance item = studentAssignmentDetails.get(position);
        // Only the employee branch makes the late field visible; the else branch leaves its
        // visibility as it is.
        if (type.equalsIgnoreCase("employee"))
        {
            holder.late.setVisibility(View.VISIBLE);

            holder.name.setText(item.getSt_class());
            // Missing times arrive as the text "null", not as a Java null, so the check is a
            // string comparison; an absent value shows a red "A", and a present value such as
            // "09:05" shows "In Time : 09:05" in blue.
            if(item.getPresent().equalsIgnoreCase("null"))
            {
                holder.present.setText("A");
                holder.present.setTextColor(Color.parseColor("#ff0000"));
            }
                else
                {
                    holder.present.setText("In Time : "+item.getPresent());
                    holder.present.setTextColor(Color.parseColor("#1C98D4"));
                }
            if(item.getAbsent().equalsIgnoreCase("null"))
            {
                holder.absent.setText("A");
                holder.absent.setTextColor(Color.parseColor("#ff0000"));
            }
            else
            {
                holder.absent.setText("Out Time: "+item.getAbsent());
                holder.absent.setTextColor(Color.parseColor("#1C98D4"));
            }
            // For employees the section getter carries the late value; "null" blanks the field
            // instead of showing "A".
            if(item.getSt_sectiion().equalsIgnoreCase("null"))
            {
                holder.late.setText("");
                holder.late.setTextColor(Color.parseColor("#ff0000"));
            }
            else
            {
                holder.late.setText("Late : "+item.getSt_sectiion());

            }
        }
        else
        {
            // The same getters mean class, section and counts here, so class "5" and section "B"
            // render as "Class 5 B".
            holder.name.setText("Class "+item.getSt_class()+" "+item.getSt_sectiion());
            holder.present.setText("Present "+item.getPresent());
            holder.absent.setText("Absent "+item.getAbsent());
        }


    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    /**
     * Holds the looked-up TextViews so each rebind skips findViewById.
     */
    public static class viewholder extends RecyclerView.ViewHolder {

        TextView name;
        TextView absent,present,late;


        public viewholder(View view) {
            super(view);
            name=(TextView)view.findViewById(R.id.txtStdName);
            absent=(TextView)view.findViewById(R.id.txtAbsent);
            present=(TextView)view.findViewById(R.id.txtPresent);
            late=(TextView)view.findViewById(R.id.txtLate);


        }


    }
}
