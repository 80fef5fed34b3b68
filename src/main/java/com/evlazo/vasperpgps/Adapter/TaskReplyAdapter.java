/*
 * Renders a conversation of TaskReplyModal entries, each as one of two bubbles inside the same row
 * layout. Entries whose rp is exactly "Yes" fill the "my" bubble with reply text and date. All
 * others fill the "his" bubble and also show the teacher name. When an entry names a document, its
 * bubble shows the name and an icon, and tapping the name opens the document in the row's WebView.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.TaskReplyModal;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class TaskReplyAdapter extends RecyclerView.Adapter<TaskReplyAdapter.viewholder> {
    ArrayList<TaskReplyModal> taskModal;
    Context context;
    String type;

    public TaskReplyAdapter(ArrayList<TaskReplyModal> taskModal, Context context, String type) {
        this.taskModal = taskModal;
        this.context = context;
        this.type = type;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_task_reply, parent, false);
        return new viewholder(layoutView);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        // Hidden on every bind because rows are reused; a document opened in one row would
        // otherwise stay visible on the row that replaces it.
        holder.webView.setVisibility(View.GONE);

        // The comparison is case-sensitive, so "yes" or "YES" gets the other bubble. One bubble is
        // shown and the other set GONE on each bind, which clears whatever a recycled row showed
        // before.
        if(taskModal.get(position).getRp().equals("Yes")) {
            holder.myText.setVisibility(View.VISIBLE);
            holder.hisText.setVisibility(View.GONE);
            holder.myTextTXT.setText(taskModal.get(position).getReply());
            holder.myTextDATE.setText(taskModal.get(position).getDate());
            // A non-empty document name shows both the name and the attachment icon; an empty one
            // hides both.
            if(!taskModal.get(position).getDoc().equals("")) {
                holder.myTextATTACHMENT.setVisibility(View.VISIBLE);
                holder.my.setVisibility(View.VISIBLE);
                holder.myTextATTACHMENT.setText(taskModal.get(position).getDoc());
                holder.myTextATTACHMENT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.webView.setVisibility(View.VISIBLE);
                        // Loads the document name appended to the fixed base address, the same
                        // rule used for the other bubble and in TaskAdapter.
                        holder.webView.loadUrl("http://tasks.example/Task/Tasks/" + taskModal.get(position).getDoc());
                    }
                });
            } else {
                holder.my.setVisibility(View.GONE);
                holder.myTextATTACHMENT.setVisibility(View.GONE);
            }
        } else {
            holder.myText.setVisibility(View.GONE);
            holder.hisText.setVisibility(View.VISIBLE);
            // Only this bubble carries a sender name.
            holder.hisTextNAME.setText(taskModal.get(position).getTeacher());
            holder.hisTextTXT.setText(taskModal.get(position).getReply());
            holder.hisTextDATE.setText(taskModal.get(position).getDate());
            if(!taskModal.get(position).getDoc().equals("")){
                holder.hisTextATTACHMENT.setVisibility(View.VISIBLE);
                holder.his.setVisibility(View.VISIBLE);
                holder.hisTextATTACHMENT.setText(taskModal.get(position).getDoc());
                holder.hisTextATTACHMENT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.webView.setVisibility(View.VISIBLE);
                        holder.webView.loadUrl("http://tasks.example/Task/Tasks/" + taskModal.get(position).getDoc());
                    }
                });
            } else {
                holder.his.setVisibility(View.GONE);
                holder.hisTextATTACHMENT.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return taskModal.size();
    }
    /**
     * Holds the views of both bubbles; each bind fills one set and hides the other.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        RelativeLayout myText, hisText;
        TextView myTextTXT, hisTextTXT, myTextDATE, hisTextDATE, myTextATTACHMENT, hisTextATTACHMENT, hisTextNAME;
        WebView webView;
        ImageView his, my;
        public viewholder(View itemView) {
            super(itemView);

            myText = (RelativeLayout) itemView.findViewById(R.id.myText);
            hisText = (RelativeLayout) itemView.findViewById(R.id.hisText);

            myTextTXT = (TextView) itemView.findViewById(R.id.myTextTXT);
            hisTextTXT = (TextView) itemView.findViewById(R.id.hisTextTXT);

            myTextDATE = (TextView) itemView.findViewById(R.id.myTextDATE);
            hisTextDATE = (TextView) itemView.findViewById(R.id.hisTextDATE);

            myTextATTACHMENT = (TextView) itemView.findViewById(R.id.myTextATTACHMENT);
            hisTextATTACHMENT = (TextView) itemView.findViewById(R.id.hisTextATTACHMENT);

            hisTextNAME = (TextView) itemView.findViewById(R.id.hisTextNAME);

            his = itemView.findViewById(R.id.hisAtt);
            my = itemView.findViewById(R.id.myAtt);

            webView = itemView.findViewById(R.id.webView);
        }
    }
}
