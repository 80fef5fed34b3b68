/*
 * Binds a list of Month items to RecyclerView rows that show each item's text. A row whose text is
 * the empty string hides both its layout and its text view. A non-empty row sets both visible
 * again, because recycled holders keep whatever visibility the previous bind left.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Model.Month;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.viewholder> {

    Context context;
    ArrayList<Month>monthArray;

    public MonthAdapter(Context context, ArrayList<Month> monthArray) {
        this.context = context;
        this.monthArray = monthArray;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater= LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.unit_month_item,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        String item= monthArray.get(position).getItem();
        holder.item.setText(item);

        // An empty item still counts in getItemCount; only its views are hidden. For example, an
        // item "" at position 3 is bound but shows nothing, while "Jan" at position 4 is shown.
        if (item.equals("")){
            holder.Relative.setVisibility(View.GONE);
            holder.item.setVisibility(View.GONE);
        }
        else {
            holder.item.setVisibility(View.VISIBLE);
            holder.Relative.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return monthArray.size();
    }

    /**
     * Caches the text view and the layout once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView item;
        RelativeLayout Relative;
        public viewholder(View itemView) {
            super(itemView);
            item=(TextView)itemView.findViewById(R.id.txtItem);
            Relative =(RelativeLayout)itemView.findViewById(R.id.linearLayout);
        }
    }
}
