/*
 * Binds each SupportReply to a chat-style row that has two alternative blocks. Reply type 1 fills
 * the "his" block and hides the "my" block; any other type does the reverse. The visible block
 * shows the replier's name, the reply date and the message.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.SupportReply;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class SupportReppliesAdapter extends RecyclerView.Adapter<SupportReppliesAdapter.viewholder> {
    SupportReply support = null;
    /**
     * Static, so all instances of this adapter share one list. Constructing another adapter
     * replaces the list that any older instance reads from.
     */
    static ArrayList<SupportReply> models;
    Context context ;
    private static String TAG = SupportReppliesAdapter.class.getSimpleName();
    String ulr = "";
    String type;
    public SupportReppliesAdapter(Context context, ArrayList<SupportReply> userModel, String type) {
        this.models=userModel;
        this.context = context;
        this.type = type;

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.support_reply,parent,false);
        viewholder viewholder=new viewholder(view);
        return viewholder;

    }

    @Override
    public void onBindViewHolder(viewholder viewholder, final int position) {
        support=models.get(position);
        // Integer.parseInt throws on non-numeric reply types, so a bad value fails the bind.
        int ReplyType = Integer.parseInt(support.getReplyType());
        // Each branch sets the visibility of both blocks, because a recycled row may still show
        // the block from its previous item.
        if (ReplyType==1){
            viewholder.my.setVisibility(View.GONE);
            viewholder.his.setVisibility(View.VISIBLE);
            viewholder.hisName.setText(support.getReplyby());
            viewholder.hisDate.setText(support.getDate_reply());
            viewholder.hisMessage.setText(support.getReply());
        }else {
            viewholder.my.setVisibility(View.VISIBLE);
            viewholder.myName.setText(support.getReplyby());
            viewholder.his.setVisibility(View.GONE);
            viewholder.myDate.setText(support.getDate_reply());
            viewholder.myMessage.setText(support.getReply());
        }

    }
    @Override
    public int getItemCount() {
        return models.size();
    }
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView hisName,myName ,myMessage, hisMessage, myDate, hisDate;
        RelativeLayout his, my;
        public viewholder(View itemView) {
            super(itemView);
            his = (RelativeLayout) itemView.findViewById(R.id.his);
            my = (RelativeLayout) itemView.findViewById(R.id.my);

            hisName = (TextView) itemView.findViewById(R.id.text_message_name);
            myName = (TextView) itemView.findViewById(R.id.text_message_name1);
            hisDate = (TextView) itemView.findViewById(R.id.text_message_time);
            myDate = (TextView) itemView.findViewById(R.id.text_message_time1);
            hisMessage = (TextView) itemView.findViewById(R.id.text_message_body);
            myMessage = (TextView) itemView.findViewById(R.id.text_message_body1);
        }
    }




}
