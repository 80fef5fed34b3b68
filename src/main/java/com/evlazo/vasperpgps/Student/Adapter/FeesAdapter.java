/*
 * Shows FeesModel payments as rows inflated from unit_fee_collection. onCreateViewHolder inflates
 * a row and caches its four text views in viewholder. onBindViewHolder fills them with the group
 * name, payment date, amount and receipt number for that position.
 */
package com.evlazo.vasperpgps.Student.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.FeesModel;

import java.util.ArrayList;

public class FeesAdapter extends RecyclerView.Adapter<FeesAdapter.viewholder> {
    ArrayList<FeesModel> feesModels;
    public FeesAdapter(Context context, ArrayList<FeesModel> feesModels) {
        this.feesModels=feesModels;
    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_fee_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.groupName.setText(feesModels.get(position).getGroupName());
        // The date and amount get fixed labels, so an amount of 1500 shows as "Rs. 1500". The
        // group name and receipt number are shown as given.
        holder.paidOn.setText("Paid On : " +feesModels.get(position).getPaidOn());
        holder.paidAmount.setText("Rs. " + feesModels.get(position).getPaidAmount());
        holder.recNo.setText(feesModels.get(position).getRcptNo());

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return feesModels.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView groupName, paidOn, paidAmount, recNo;

        public viewholder(View view) {
            super(view);
            groupName = (TextView) view.findViewById(R.id.groupName);
            paidOn = (TextView) view.findViewById(R.id.paidOn);
            paidAmount = (TextView) view.findViewById(R.id.paidAmount);
            recNo = (TextView) view.findViewById(R.id.recNo);


        }
    }
}
