/*
 * Shows the rows of a performance sheet in a RecyclerView: serial number, head name, points and
 * days. Styling is chosen per row from the text itself. A head name of "Achievement" or
 * "Commitment" gets red text and the point_big background, and a days value of "Points" is drawn
 * in red. Each branch sets both the colour and the background, so a recycled row never keeps the
 * styling of a row bound earlier.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Model.PerformanceSheet;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class PerformanceAdapter extends RecyclerView.Adapter <PerformanceAdapter.viewholder> {

    Context context;
    ArrayList<PerformanceSheet>PerformanceArrayList;
    private static String TAG = PerformanceAdapter.class.getSimpleName();

    public PerformanceAdapter(Context context, ArrayList<PerformanceSheet> PerformanceArrayList) {
        this.context = context;
        this.PerformanceArrayList = PerformanceArrayList;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater= LayoutInflater.from(parent.getContext());
        View view= layoutInflater.inflate(R.layout.performence_sheet_design,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        // All four values are read once per bind. h and d are compared with equals, so they must
        // not be null.
        String s = PerformanceArrayList.get(position).getSN();
        String h= PerformanceArrayList.get(position).getHeadName();
        String p= PerformanceArrayList.get(position).getPoints();
        String d= PerformanceArrayList.get(position).getDays();

        holder.Sl.setText(s);
        // The match is exact and case-sensitive. "Achievement" gets red text and point_big, while
        // "achievement" falls to the else branch with black text and the point background.
        if (h.equals("Achievement") || h.equals("Commitment")){
            holder.HeadName.setTextColor(Color.parseColor("#FF0000"));
            holder.ok.setBackgroundResource(R.drawable.point_big);
        }
        else {
            // The background is reset here as well, because a recycled row may still carry
            // point_big from an earlier row.
            holder.ok.setBackgroundResource(R.drawable.point);
            holder.HeadName.setTextColor(Color.parseColor("#000000"));
        }

        // Only the exact text "Points" is coloured red. Any other days value, such as "12", is set
        // to black so recycled rows lose an earlier red.
        if(d.equals("Points")){
            holder.Days.setTextColor(Color.parseColor("#FF0000"));
        }
        else holder.Days.setTextColor(Color.parseColor("#000000"));
        holder.HeadName.setText(h);
        holder.Points.setText(p);
        holder.Days.setText(d);
    }
    @Override
    public int getItemCount() {
        return PerformanceArrayList.size();
    }


    /**
     * Caches the row container and the four text views once per inflated row. The container is the
     * view whose background is switched in onBindViewHolder.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView Points,Days,HeadName,Sl;
        LinearLayout ok;
        public viewholder(View itemView) {
            super(itemView);
            ok = (LinearLayout)itemView.findViewById(R.id.maimLinear) ;
            Sl= (TextView) itemView.findViewById(R.id.row_count);
            Points = (TextView) itemView.findViewById(R.id.txtPoint);
            Days = (TextView) itemView.findViewById(R.id.txtDays);
            HeadName = (TextView) itemView.findViewById(R.id.txtHeadName);
        }
    }
}
