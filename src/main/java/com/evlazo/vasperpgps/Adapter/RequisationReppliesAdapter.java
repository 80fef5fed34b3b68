/*
 * Renders the replies of a requisition thread in support_reply rows, each of which holds two
 * alternative sub-layouts, "my" and "his". When a reply's getTid matches the Tid given to the
 * constructor, only the "my" block is shown and filled. Any other reply shows only the "his"
 * block. Name, date and reply text go into whichever side is visible. The reply list is kept in a
 * static field, so constructing a new adapter replaces the list for all instances.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.ReqReply;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class RequisationReppliesAdapter extends RecyclerView.Adapter<RequisationReppliesAdapter.viewholder> {

    private static String TAG = RequisationReppliesAdapter.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this adapter and overwritten by each
     * constructor call.
     */
    static ArrayList<ReqReply> models;
    Context context;
    /**
     * Reassigned on every bind, so it only holds the reply most recently bound, not the reply of
     * any particular row.
     */
    ReqReply support = null;
    String type;
    String Tid;
    String ulr = "";
    int t,t2;


    public RequisationReppliesAdapter(Context context, ArrayList<ReqReply> models, String type, String tid) {
        this.models = models;
        this.context=context;
        this.type=type;
        this.Tid=tid;

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.support_reply, parent, false);
        viewholder holder = new viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        support = models.get(position);
        // Uses equals on the reply's id, so a null getTid throws; e.g. Tid "7" and reply id "7"
        // select the "my" side, while reply id "12" selects "his".
        if(models.get(position).getTid().equals(Tid))
        {
            // Both blocks get explicit visibility on each bind so a recycled row that showed one
            // side does not keep it for a reply from the other side.
            holder.my.setVisibility(View.VISIBLE);
            holder.his.setVisibility(View.GONE);
            holder.myName.setText( support.getTechName());
            holder.myDate.setText(support.getDate());
            holder.myMessage.setText(support.getReply());
        }
        else {
            holder.my.setVisibility(View.GONE);
            holder.his.setVisibility(View.VISIBLE);
            holder.hisName.setText( support.getTechName());
            holder.hisDate.setText(support.getDate());
            holder.hisMessage.setText(support.getReply());

        }
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Keeps both sides' views, found by separate ids, so binding only toggles visibility and sets
     * text.
     */
    public static class viewholder extends RecyclerView.ViewHolder {

        TextView  hisName,hisMessage,hisDate,myName,myMessage,myDate;
        RelativeLayout his,my;

        public viewholder(View view) {
            super(view);

            his=(RelativeLayout)view.findViewById(R.id.his);
            my=(RelativeLayout)view.findViewById(R.id.my);
            hisName=(TextView)view.findViewById(R.id.text_message_name);
            myName=(TextView)view.findViewById(R.id.text_message_name1);
            hisDate=(TextView)view.findViewById(R.id.text_message_time);
            myDate=(TextView)view.findViewById(R.id.text_message_time1);
            hisMessage=(TextView)view.findViewById(R.id.text_message_body);
            myMessage=(TextView)view.findViewById(R.id.text_message_body1);

        }


    }
}
