/*
 * Shows StudentDetails entries as cards inflated from student_details_login, each with a photo,
 * name, registration number and class-section. The photo comes from Base64 text in the item. When
 * that text is present it is decoded and loaded with Glide; otherwise Picasso loads a male or
 * female icon chosen by gender. RecyclerView creates holders through onCreateViewHolder and fills
 * them through onBindViewHolder for each visible position.
 */
package com.evlazo.vasperpgps.Student.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.StudentDetails;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

public class StudentAddAdapter extends RecyclerView.Adapter<StudentAddAdapter.viewholder> {
    Context context;
    ArrayList<StudentDetails> studentDetails;

    public StudentAddAdapter(Context context, ArrayList<StudentDetails> studentDetails) {
        this.context = context;
        this.studentDetails = studentDetails;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.student_details_login, parent, false));
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        // The text counts as an image only if it is non-empty and not "NA" or "NULL" in any letter
        // case. So "na" or an empty string falls through to the gender icon.
        if (!studentDetails.get(position).getImgByte().equalsIgnoreCase("NA") &&
                !studentDetails.get(position).getImgByte().equalsIgnoreCase("NULL") &&
                !studentDetails.get(position).getImgByte().isEmpty()) {
            Log.d("imgByte", studentDetails.get(position).getImgByte());
            // Base64.decode throws IllegalArgumentException on malformed text. The catch turns
            // that into a toast and clears the image view.
            try {

                byte[] decodedString = Base64.decode(studentDetails.get(position).getImgByte(), Base64.DEFAULT);
                Glide.with(context).load(decodedString).crossFade().fitCenter().into(holder.image);

            } catch (Exception e) {
                // Both loaders are cleared because a recycled holder may still have a pending
                // request from an earlier bind. Without this, that request could later drop
                // another student's picture into this row.
                Glide.clear(holder.image);
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageDrawable(null);
                Toast.makeText(context, "Student Image can't be loaded", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only "Male" in any letter case picks the male icon. Any other gender text, such as
            // "M" or "Female", gets the female icon.
            if (studentDetails.get(position).getGender().equalsIgnoreCase("Male")) {
                Picasso.with(context).load(R.drawable.ic_male).into(holder.image);

            } else {
                Picasso.with(context).load(R.drawable.ic_female).into(holder.image);
            }
        }


        holder.stdName.setText(studentDetails.get(position).getName());
        holder.regNo.setText("Reg. No : " + studentDetails.get(position).getRegno());
        // Class and section are joined with a hyphen, so class 5 and section A give "Class : 5-A".
        holder.txtClass.setText("Class : " + studentDetails.get(position).getCls() + "-" + studentDetails.get(position).getSection());

    }

    @Override
    public int getItemCount() {
        return studentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView stdName, regNo, txtClass;
        MaterialRippleLayout remove;

        public viewholder(View view) {
            super(view);
            image = (CircleImageView) view.findViewById(R.id.image);
            stdName = (TextView) view.findViewById(R.id.stdName);
            regNo = (TextView) view.findViewById(R.id.regNo);
            txtClass = (TextView) view.findViewById(R.id.txtClass);
            remove = (MaterialRippleLayout) view.findViewById(R.id.remove);

        }
    }
}
