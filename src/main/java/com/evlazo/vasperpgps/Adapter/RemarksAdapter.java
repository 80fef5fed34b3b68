/*
 * Shows student remarks in row_student_remark rows: the date and remark text of each RemarksArray,
 * plus up to three image views. Each image view is shown only when the matching file string on the
 * item is non-empty. The holder finds the views once, and onBindViewHolder sets text and all three
 * visibilities for the item at that position. The list passed to the constructor is stored in a
 * static field, so it is shared across instances of this adapter.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.RemarksArray;

import java.util.ArrayList;

public class RemarksAdapter extends RecyclerView.Adapter<RemarksAdapter.viewholder> {

    private static String TAG = RemarksAdapter.class.getSimpleName();
    /**
     * Being static, this list is replaced for every RemarksAdapter instance whenever a new one is
     * constructed.
     */
    static ArrayList <RemarksArray> attendanceLists;
    Context context;
    String fine_type;


    public RemarksAdapter( Context context, ArrayList <RemarksArray> attendanceLists) {
        this.attendanceLists = attendanceLists;
        this.context=context;
        this.fine_type=fine_type;

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_student_remark, parent, false);
        viewholder holder = new viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        // getItemCount reads the same static list, so count and lookup stay consistent with the
        // most recently supplied data.
        final RemarksArray item = attendanceLists.get(position);
        holder.date.setText(item.getDate());
        holder.remarks.setText(item.getRemarks());

        // The file values are compared with equals, so each getter must return a non-null string
        // or binding throws.
        final String file1=item.getFile1();
        final String file2=item.getFile2();
        final String file3=item.getFile3();

        // Both branches set visibility explicitly so a recycled row that showed an image for one
        // remark hides it for a remark without that file.
        if(file1.equals(""))
        {
            holder.img1.setVisibility(View.GONE);
        }
        else{
            holder.img1.setVisibility(View.VISIBLE);
        }

        // An empty file2 hides the second image independently; e.g. file1 "a.jpg", file2 "" shows
        // image1 and hides image2.
        if(file2.equals(""))
        {
            holder.img2.setVisibility(View.GONE);
        }
        else{
            holder.img2.setVisibility(View.VISIBLE);
        }
        if(file3.equals(""))
        {
            holder.img3.setVisibility(View.GONE);
        }
        else{
            holder.img3.setVisibility(View.VISIBLE);
        }

        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return attendanceLists.size();
    }

    /**
     * Caches the two text views and three image views looked up by id.
     */
    public static class viewholder extends RecyclerView.ViewHolder {

        TextView date,remarks;
        ImageView img1,img2,img3;
        int RemarkId;

        public viewholder(View view) {
            super(view);

            img1=(ImageView)view.findViewById(R.id.image1);
            img2=(ImageView)view.findViewById(R.id.image2);
            img3=(ImageView)view.findViewById(R.id.image3);
            date=(TextView)view.findViewById(R.id.Remarks_date);
            remarks=(TextView)view.findViewById(R.id.remarks);


        }


    }
}
