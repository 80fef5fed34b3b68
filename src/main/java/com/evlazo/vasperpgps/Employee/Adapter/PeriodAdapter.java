/*
 * Binds PeriodModel items to RecyclerView rows that show day name, period and subject. A row whose
 * subject is the empty string hides the whole item view along with its period, subject and card
 * views. A row with a subject makes all four visible again, so a recycled holder does not stay
 * hidden.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Model.PeriodModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.viewholder> {

    Context context;
    ArrayList<PeriodModel> periodModels;

    public PeriodAdapter(Context context, ArrayList<PeriodModel> periodModels) {
        this.context = context;
        this.periodModels = periodModels;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.unit_period_dashboard,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        // The texts are set before the visibility check, so a hidden row still carries this item's
        // values if it is shown again later.
        holder.period.setText(periodModels.get(position).getPeriod());
        holder.day.setText(periodModels.get(position).getDayName());
        holder.subject.setText(periodModels.get(position).getSubject());
        // getSubject must not be null here, because equals is called on it. For example, an item
        // with subject "" counts in getItemCount, but every view in its row is GONE.
        if (periodModels.get(position).getSubject().equals("")){
            holder.itemView.setVisibility(View.GONE);
            holder.period.setVisibility(View.GONE);
            holder.subject.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);

        }
        else {
            // Restores each view that the other branch hid. The day view is never hidden on its
            // own; it disappears only with the item view.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.period.setVisibility(View.VISIBLE);
            holder.subject.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return periodModels.size();
    }

    /**
     * Looks up the four views once per inflated row; the card view is the LinearLayout that is
     * toggled on bind.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView day,period,subject;
        LinearLayout cardView;
        public viewholder(View itemView) {
            super(itemView);
            day=(TextView)itemView.findViewById(R.id.dayName);
            period=(TextView)itemView.findViewById(R.id.periodName);
            subject=(TextView)itemView.findViewById(R.id.periodSubject);
            cardView=(LinearLayout)itemView.findViewById(R.id.cardView);
        }
    }
}
