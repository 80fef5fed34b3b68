/*
 * Shows a list of FeesModel records as fee rows in a RecyclerView. Each row shows the group name,
 * plus either the payment date, amount and receipt number for a paid fee, or a pay button for an
 * unpaid one. Pressing the button starts Student_Payment_Activity with the fee's amount, name, id
 * and discount as extras. The list is kept by reference, so the caller's later changes show once
 * the RecyclerView is told to refresh.
 */
package com.evlazo.vasperpgps.Student.Model;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Student_Payment_Activity;

import java.util.ArrayList;

public class StudentFeeAdapter extends RecyclerView.Adapter<StudentFeeAdapter.viewholder> {
    ArrayList<FeesModel> latestEventsModels;
    Context context;

    public StudentFeeAdapter(Context context, ArrayList<FeesModel> latestEventsModels) {
        this.context = context;
        this.latestEventsModels = latestEventsModels;
    }

    /**
     * Inflates one row from unit_fee_collection with attachToRoot false, because RecyclerView
     * attaches the row itself. Passing the parent still gives the row proper layout params.
     */
    @NonNull
    @Override
    public StudentFeeAdapter.viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudentFeeAdapter.viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_fee_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentFeeAdapter.viewholder holder, int position) {
        // These texts are set even for unpaid rows, where they are hidden below. An unpaid row
        // would read "Paid On : null".
        holder.groupName.setText(latestEventsModels.get(position).getGroupName());
        holder.paidOn.setText("Paid On : " + latestEventsModels.get(position).getPaidOn());
        holder.paidAmount.setText("Rs. " + latestEventsModels.get(position).getPaidAmount());
        holder.recNo.setText(latestEventsModels.get(position).getRcptNo());
        // The view with id view is hidden only on the last row: with three fees, position 2 hides
        // it while positions 0 and 1 show it. Both branches set visibility because holders are
        // recycled and would otherwise keep an earlier row's state.
        if (position == latestEventsModels.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // An unpaid fee comes back with "null" as its payment date
        if (latestEventsModels.get(position).getPaidOn().equals("null")){
            holder.paidOn.setVisibility(View.GONE);
            holder.paidAmount.setVisibility(View.GONE);
            holder.recNo.setVisibility(View.GONE);
            holder.btnPayNow.setVisibility(View.VISIBLE);

            holder.btnPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Student_Payment_Activity.class);
                    intent.putExtra("total_amount",latestEventsModels.get(position).getActualAmount());
                    intent.putExtra("fee_pay_name",latestEventsModels.get(position).getGroupName());
                    intent.putExtra("fee_pay_id",latestEventsModels.get(position).getFeeGroupID());
                    intent.putExtra("fee_discount",latestEventsModels.get(position).getDiscAmount());
                    // The adapter holds only a plain Context, and starting an activity from a
                    // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }else {
            // Restoring every view here matters for recycling. A holder last bound to an unpaid
            // fee would otherwise keep its pay button and hidden details.
            holder.paidOn.setVisibility(View.VISIBLE);
            holder.paidAmount.setVisibility(View.VISIBLE);
            holder.recNo.setVisibility(View.VISIBLE);
            holder.btnPayNow.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return latestEventsModels.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding does not repeat
     * findViewById on every scroll.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView groupName, paidOn, paidAmount, recNo;
        View view;
        Button btnPayNow;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.groupName);
            paidOn = (TextView) itemView.findViewById(R.id.paidOn);
            paidAmount = (TextView) itemView.findViewById(R.id.paidAmount);
            recNo = (TextView) itemView.findViewById(R.id.recNo);
            view = itemView.findViewById(R.id.view);
            btnPayNow = (Button) itemView.findViewById(R.id.btnPayNow);
        }
    }
}
