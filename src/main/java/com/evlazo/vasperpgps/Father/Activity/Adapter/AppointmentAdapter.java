/*
 * Binds a list of appointment records into RecyclerView rows, with one row inflated from the
 * appointment layout for each record. The constructor keeps the list by reference, so getItemCount
 * and every bind read whatever the list holds at that moment. Each bind fills in the parent name,
 * the date part of a combined date-time value and the time. It then shows either the student name
 * with its image or the details text, and hides the divider line under the last row only.
 */
package com.evlazo.vasperpgps.Father.Activity.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Father.Model.AppointmentModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.viewholder> {
    Context context;
    ArrayList<AppointmentModel> appointmentModels;

    public AppointmentAdapter(Context context, ArrayList<AppointmentModel> appointmentModels) {
        this.context = context;
        this.appointmentModels = appointmentModels;
    }

    @Override
    public AppointmentAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_appointment, parent, false);
        AppointmentAdapter.viewholder viewholder = new AppointmentAdapter.viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {
        holder.ParentName.setText(appointmentModels.get(position).getName());
        String dateTime = appointmentModels.get(position).getDate();


        // Splitting on "T" keeps only the text before it, so a value shaped "YYYY-MM-DDThh:mm:ss"
        // shows as "YYYY-MM-DD→". A value with no "T" is shown whole, with the arrow added.
        String dt[] = dateTime.split("T");
        holder.date.setText(dt[0] + "→");

        holder.time.setText(appointmentModels.get(position).getTime());

        appointmentModels.get(position).getId();
        appointmentModels.get(position).getMobileNumber();

        // A student name that arrives as the literal text "null" selects the no-student form of
        // the row. The image is hidden and the details text takes the place of the name.
        if (appointmentModels.get(position).getStdName().equals("null")) {
            holder.stdImg.setVisibility(View.GONE);
            holder.stdName.setText(appointmentModels.get(position).getDetails());
        } else {
            holder.stdImg.setVisibility(View.VISIBLE);
            holder.stdName.setText(appointmentModels.get(position).getStdName());
        }

        // Both branches set the visibility because holders are recycled. A holder whose line was
        // hidden as the last row would otherwise stay hidden when it is reused for an earlier row.
        if (position == appointmentModels.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return appointmentModels.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets values on
     * them.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView ParentName;
        TextView stdName;
        TextView date;
        TextView time;
        CircleImageView stdImg;
        LinearLayout StdPan;
        View line;

        public viewholder(View view) {
            super(view);

            stdImg = view.findViewById(R.id.stdImg);
            ParentName = view.findViewById(R.id.txtParentName);
            time = view.findViewById(R.id.txtTime);
            date = view.findViewById(R.id.txtDate);
            stdName = view.findViewById(R.id.txtStdName);
            StdPan = view.findViewById(R.id.StdPan);
            line = view.findViewById(R.id.view);
        }
    }
}
