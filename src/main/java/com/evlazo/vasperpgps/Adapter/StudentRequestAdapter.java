/*
 * Lists request records in rows whose layout depends on the viewer type passed in.
 * onBindViewHolder fills the time, status and HTML-formatted text for every row. Only for
 * "principal" or "employee" does it also show the student name, class, registration number and a
 * forwarded line. Each holder stores its bound position in rid, and taps on the row, the mapple
 * layout or the ripple layout all pass that position to the ClickListener given at construction.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.evlazo.vasperpgps.Model.stdRequest;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class StudentRequestAdapter extends RecyclerView.Adapter<StudentRequestAdapter.viewholder> {
    ArrayList<stdRequest> requests;
    Context context;
    /**
     * Compared with equals on every bind, so a null type throws there. Values other than the two
     * checked leave the student views untouched.
     */
    String type;
    private ClickListener clickListener;

    public StudentRequestAdapter(ArrayList<stdRequest> requests, Context context, ClickListener clickListener,
                                 String type) {
        this.requests = requests;
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_request_std, parent, false);
        return new viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int rid) {
        final stdRequest requestdetails = requests.get(rid);
        holder.date_time.setText(requestdetails.getTime());
        holder.status.setText(requestdetails.getStatus());
        holder.details.setText(Html.fromHtml(requestdetails.getText()));
        // Rebinding updates rid, so a recycled holder reports the position it was last bound to
        // rather than the one it was created for.
        holder.rid = rid;

        // The two branches differ only in the employee time being parsed as HTML and in the label
        // placed before the forwarded value.
        if (type.equals("principal")) {
            holder.stddetails.setVisibility(View.VISIBLE);
            holder.cls.setVisibility(View.VISIBLE);
            holder.name.setText(requestdetails.getName());
            holder.cls.setText(requestdetails.getCls());
            holder.regNo.setText(requestdetails.getRegno());
            holder.forwardedTo.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the <b> label in bold, and the forwarded value follows it on
            // the same line.
            holder.forwardedTo.setText(Html.fromHtml("<b>FORWARDED TO : </b>" + requestdetails.getForwardedTo()));

        } else if (type.equals("employee")) {
            holder.date_time.setText(Html.fromHtml(requestdetails.getTime()));
            holder.stddetails.setVisibility(View.VISIBLE);
            holder.cls.setVisibility(View.VISIBLE);
            holder.name.setText(requestdetails.getName());
            holder.cls.setText(requestdetails.getCls());
            holder.regNo.setText(requestdetails.getRegno());
            holder.forwardedTo.setVisibility(View.VISIBLE);
            // Same getForwardedTo value as in the principal branch, but labelled as a date.
            holder.forwardedTo.setText(Html.fromHtml("<b>FORWARDED DATE : </b>" + requestdetails.getForwardedTo()));
        }
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    /**
     * Holds the row views plus the last bound position, which all three click handlers report.
     */
    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout stddetails;
        TextView date_time,
                status,
                details, name, regNo, cls, forwardedTo;
        int rid;
        ClickListener listener;
        MaterialRippleLayout clickListner;
        LinearLayout mapple;

        public viewholder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;
            mapple = itemView.findViewById(R.id.mapple);
            date_time = itemView.findViewById(R.id.date_time);
            status = itemView.findViewById(R.id.status);
            details = itemView.findViewById(R.id.details);
            name = itemView.findViewById(R.id.name);
            regNo = itemView.findViewById(R.id.regNo);
            cls = itemView.findViewById(R.id.cls);

            stddetails = itemView.findViewById(R.id.stdDetails);
            forwardedTo = itemView.findViewById(R.id.forwardedTo);
            clickListner = itemView.findViewById(R.id.clickListner);

            // There are three click targets. The whole row goes through onClick below, which skips
            // a null listener. The mapple and ripple handlers call the listener directly.
            itemView.setOnClickListener(this);
            mapple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rid is read when the tap happens, not when the handler is created, so it
                    // reflects the latest bind.
                    listener.onItemClicked(rid);
                }
            });

            clickListner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(rid);
                }
            });
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(rid);
            }
        }
    }
}
