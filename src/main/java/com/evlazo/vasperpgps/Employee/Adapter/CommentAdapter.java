/*
 * Shows comment replies as RecyclerView rows from unit_comment with the author's name, update date
 * and reply text, and shows or hides an attachment area for each row. The backing list is shared
 * with the caller and can be changed through clear and add. Both of those refresh every row with
 * notifyDataSetChanged.
 */
package com.evlazo.vasperpgps.Employee.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Model.comment;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.viewHolder> {

Context context;
ArrayList<comment> commentList;

public CommentAdapter(Context context, ArrayList<comment> commentList){
    this.context=context;
    this.commentList=commentList;
}

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_comment,parent,false);
        viewHolder viewHolder=new viewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( viewHolder holder, int position) {
        holder.name.setText(commentList.get(position).getFullName());
        holder.date.setText(commentList.get(position).getUpdateDate());
        holder.message.setText(commentList.get(position).getReply());
        // Logs each row's doc value at error level on every bind. getDoc must return a non-null
        // value both here and in the check below.
        Log.e("onBindViewHolder: ",commentList.get(position).getDoc() );
        // A doc of exactly "0" hides the attachment area, and any other value shows it. The else
        // branch resets the view for recycled holders.
        if (!commentList.get(position).getDoc().equals("0")   ){
            holder.attachment.setVisibility(View.VISIBLE);
        }
        else
            holder.attachment.setVisibility(View.GONE);
    }

    /**
     * Empties the caller's list in place, so any other holder of the same list also sees it empty.
     */
    public void clear() {
        commentList.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends at the end. notifyDataSetChanged rebinds every row, not just the new one.
     */
    public void add(comment comment1) {
    commentList.add(comment1);
    notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Views are found
     * once per inflated row.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView date;
        LinearLayout attachment;
        TextView message;
        TextView reply;
        TextView shared;


        public viewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name_of_commt);
            date = view.findViewById(R.id.date);
            attachment = view.findViewById(R.id.attachment);
            message = view.findViewById(R.id.message);
            reply = view.findViewById(R.id.reply);
            shared = view.findViewById(R.id.shared);
        }
    }

}
