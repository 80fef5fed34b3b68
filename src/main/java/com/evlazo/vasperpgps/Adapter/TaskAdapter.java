/*
 * Binds a list of TaskModal items into task rows and routes taps from each row. Each bind fills
 * the date, due text and details, and shows a coloured status only when post is "1". It also
 * derives a lead name and a "+N more" label from the tid string, and wires the attachment icon to
 * an inline WebView. Tapping the card opens TaskReplyActivity through gotoNext. Long-press, the
 * more button and the due text go to the OnItemClickListener. Binding the last position calls the
 * OnBottomReachedListener so the host can append more items.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.tooltip.Tooltip;
import com.evlazo.vasperpgps.Activity.TaskReplyActivity;
import com.evlazo.vasperpgps.Model.TaskModal;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickNewListenerArray;

import java.util.ArrayList;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.viewholder> {
    OnBottomReachedListener onBottomReachedListener;
    ArrayList<TaskModal> taskModal;
    Context context;
    ClickNewListenerArray clickListener;
    /**
     * m holds the "+N more" label built by the latest bind, or "" when the tid string could not be
     * parsed. type is forwarded to TaskReplyActivity, and post set to "1" turns on the status
     * label.
     */
    String type, m = "", post;

    public void setOnBottomReachedListener(
            OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;}
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, TaskModal obj, int position);
        void onItemLongClick(View view, TaskModal obj, int position);
    }
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnBottomReachedListener {
        void onBottomReached(int position);
    }

    public TaskAdapter(ArrayList<TaskModal> taskModal, Context context, ClickNewListenerArray clickListener, String type, String post) {
        this.taskModal = taskModal;
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.post = post;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_task, parent, false);
        return new viewholder(layoutView, clickListener);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        // Reaching the last index while binding is the signal to load more. It fires each time
        // that row is bound, including rebinds after scrolling back.
        if (position == taskModal.size() - 1){
            onBottomReachedListener.onBottomReached(position);
        }
        final TaskModal task = taskModal.get(position);

        holder.date.setText(taskModal.get(position).getDate());
        holder.ToBeCompleted.setText(taskModal.get(position).getToBeCompleted());
        holder.task.setText(taskModal.get(position).getDetails());
        // Pending is painted red and any other status gets back the colour the layout gave, so a
        // recycled row that showed Pending does not stay red.
        if (post.equalsIgnoreCase("1")) {

            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.txtStatus.setText(taskModal.get(position).getStatus());
            if (taskModal.get(position).getStatus().equalsIgnoreCase("Pending")) {
                holder.txtStatus.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.txtStatus.setTextColor(holder.defaultStatusColor);
            }
        }
        holder.selectP.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, task, position);
                    return true;
                } else {
                    return false;
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, task, position);
            }
        });
        holder.ToBeCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, task, position);
            }
        });

        try{
            // Takes the text after the first colon, then its first comma-separated entry, then the
            // part before "~"; for tid "x:A~1,B~2,C~3" this gives "A". With no colon, index 1 is
            // out of bounds and the catch below hides both labels.
            holder.teacher.setText(taskModal.get(position).getTid().split(":")[1].split(",")[0].split("~")[0]);
            holder.teacher.setVisibility(View.VISIBLE);
            // Counts the comma-separated entries in the whole tid; the example above gives 3, so
            // the label reads " +2 more".
            final int more = taskModal.get(position).getTid().split(",").length;

            m = " +"+(more-1)+" more";
            holder.more.setText(m);
            holder.more.setVisibility(View.VISIBLE);
            // A single entry would read " +0 more", so the label is hidden instead and no tooltip
            // listener is attached.
            if(more-1 == 0) holder.more.setVisibility(View.GONE);
            else {
                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String m = "";
                        // Builds the tooltip from entries 1 to more-1, one per line. The text
                        // built at i == 0 is discarded when i == 1 assigns afresh, so the lead
                        // entry already shown is not repeated; for "x:A~1,B~2,C~3" the tooltip
                        // reads "B" then "C".
                        for (int i = 0; i < more; i++) {
                            if(i == 1) m = taskModal.get(position).getTid().split(",")[i].split("~")[0];
                            else m = m+"\n"+taskModal.get(position).getTid().split(",")[i].split("~")[0];
                        }
                        new Tooltip.Builder(view, R.style.Tooltip2)
                                .setCancelable(true)
                                .setDismissOnClick(false)
                                .setCornerRadius(20f)
                                .setGravity(Gravity.BOTTOM).setText(m).show();

                    }
                });
            }
        }catch (Exception e){
            // Any parsing failure clears the label, so the title passed on tap is empty, and hides
            // both the lead name and the count.
            m = "";
            holder.teacher.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
        }

        // Hidden on every bind because holders are reused; otherwise a document opened on one row
        // would show on the row that takes its place.
        holder.webView.setVisibility(View.GONE);
        // An empty document name hides the icon. Otherwise a tap reveals the WebView and loads the
        // document name appended to the fixed base address.
        if(taskModal.get(position).getDox().equals("")){
            holder.attachmentTask.setVisibility(View.GONE);
        } else {
            holder.attachmentTask.setVisibility(View.VISIBLE);

            holder.attachmentTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        holder.webView.setVisibility(View.VISIBLE);
                        holder.webView.loadUrl("http://tasks.example/Task/Tasks/" + taskModal.get(position).getDox());
                }
            });
        }
        holder.position = position;
        // Captured now because m is a shared field that later binds overwrite before this row is
        // tapped.
        final String title = m;

        holder.selectP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNext(position, title);
            }
        });
    }

    /**
     * Copies the item at position into extras for TaskReplyActivity, along with the adapter's type
     * and the label m.
     */
    void gotoNext(int position, String m){
        Intent intent = new Intent(context, TaskReplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", taskModal.get(position).getId());
        intent.putExtra("text", taskModal.get(position).getDetails());
        intent.putExtra("teachers", taskModal.get(position).getTid());
        intent.putExtra("status", taskModal.get(position).getStatus());
        intent.putExtra("date", taskModal.get(position).getDate());
        intent.putExtra("doc", taskModal.get(position).getDox());
        intent.putExtra("title", m);
        // The context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return taskModal.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ClickNewListenerArray listener;
        LinearLayout linear1;
        ImageButton moreButton;
        TextView date, task, ToBeCompleted, more, CompletionDate, CompletionStatus, taskReply, teacher,
                 txtStatus, vvvvv;
        ImageView attachmentTask, attachmentReply;
        MaterialRippleLayout selectP;
        LinearLayout Completed, cardView, viewLAY;
        RelativeLayout vvvvvv;
        WebView webView;
        /**
         * Read in the constructor before any bind changes the colour, so non-Pending statuses can
         * restore the layout's own colour.
         */
        ColorStateList defaultStatusColor;

        int position = 0;
        ArrayList<String> tids, teacherNames;
        public viewholder(View itemView, ClickNewListenerArray listener) {
            super(itemView);
            this.listener = listener;
            linear1 = (LinearLayout) itemView.findViewById(R.id.linear1);
            moreButton = (ImageButton) itemView.findViewById(R.id.moreButton);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            defaultStatusColor = txtStatus.getTextColors();
            selectP = (MaterialRippleLayout) itemView.findViewById(R.id.selectP);
            date =(TextView) itemView.findViewById(R.id.date);
            ToBeCompleted =(TextView) itemView.findViewById(R.id.ToBeCompleted);
            task = (TextView) itemView.findViewById(R.id.task);
            attachmentTask =(ImageView) itemView.findViewById(R.id.attachment);

            Completed =(LinearLayout) itemView.findViewById(R.id.Completed);
            CompletionDate =(TextView) itemView.findViewById(R.id.CompletionDate);
            CompletionStatus =(TextView) itemView.findViewById(R.id.CompletionStatus);
            taskReply = (TextView) itemView.findViewById(R.id.taskReply);
            attachmentReply =(ImageView) itemView.findViewById(R.id.attachment2);

            webView = (WebView) itemView.findViewById(R.id.webView);
            more = itemView.findViewById(R.id.more);
            teacher = itemView.findViewById(R.id.teacher);
            cardView = itemView.findViewById(R.id.cardView);
            viewLAY = itemView.findViewById(R.id.viewLAY);
            vvvvvv = itemView.findViewById(R.id.vvvvvv);
            vvvvv = itemView.findViewById(R.id.vvvvv);


            // The holder's onClick is empty; taps that open a task go through selectP in
            // onBindViewHolder.
            itemView.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
