/*
 * Shows the employees picked for a new task as a removable list inside a dialog, working directly
 * on a list owned by the caller. Each row shows a name and a delete icon. Tapping the icon removes
 * that entry and tells the RecyclerView which rows moved. When the list becomes empty, it hides
 * the caller's OK button and dismisses the dialog; otherwise it keeps the button visible.
 */
package com.evlazo.vasperpgps.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlazo.vasperpgps.Activity.TaskNewActivity;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickNewListener;

import java.util.ArrayList;

public class EmployeeAddedAdapterTask extends RecyclerView.Adapter<EmployeeAddedAdapterTask.viewholder> {

    /**
     * The caller's list is held by reference, so removals made here are seen by whoever passed it
     * in.
     */
    ArrayList<TaskNewActivity.teacherAdded> teacher;
    Context context;
    ClickNewListener clickNewListener;
    Button btnOK;
    Dialog d;

    public EmployeeAddedAdapterTask(ArrayList<TaskNewActivity.teacherAdded> teacher, Context context, ClickNewListener listener,Button btnOK,Dialog d) {
        this.teacher = teacher;
        this.context=context;
        this.clickNewListener = listener;
        this.btnOK=btnOK;
        this.d=d;

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_teacher_added, parent, false);
        viewholder holder = new viewholder(v,clickNewListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        holder.pos=position;
        // The id string must parse as an int, otherwise binding throws NumberFormatException.
        holder.tid=Integer.parseInt(teacher.get(position).getTid());
        holder.txtTeacherName.setText(teacher.get(position).getTeacherName());
        // The listener captures the position at bind time; the range notification after a removal
        // re-binds the later rows so they capture their shifted positions.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove this row when its delete icon is clicked
                deleteItem(position, holder);
            }
        });

        // Runs every time a row binds, keeping the OK button in step with the current list size.
        if (teacher.size() == 0){
            btnOK.setVisibility(View.GONE);
            // Any exception from dismissing, including one caused by a null dialog, is swallowed
            // so the visibility update does not crash the screen.
            try {
                d.dismiss();
            }catch (Exception e){

            }
        }
        else{
            btnOK.setVisibility(View.VISIBLE);
        }
    }
    private void deleteItem(int position, viewholder holder) {
        // Remove the item from the dataset and refresh the RecyclerView
        teacher.remove(position);
        this.notifyItemRemoved(position);
        // Example: removing index 1 of 4 entries leaves 3 and passes (1, 3), marking rows from the
        // removed index onward as changed so they are re-bound with fresh positions.
        this.notifyItemRangeChanged(position, teacher.size());
        if (teacher.size() == 0){
            btnOK.setVisibility(View.GONE);
            try {
                d.dismiss();
            }catch (Exception e){

            }
        }
        else{
            btnOK.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        return teacher.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * pos and tid are refreshed on each bind; id keeps its initial 0 in this code.
         */
        int id=0,pos=0,tid=0;
        String teacherName="DELETE";
        ImageView close;

        ClickNewListener listener;
        TextView txtTeacherName;
        public viewholder(View itemView,ClickNewListener listener) {
            super(itemView);
            this.listener=listener;
            itemView.setOnClickListener(this);
            txtTeacherName=itemView.findViewById(R.id.teacherName);
            close=itemView.findViewById(R.id.delete);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onItemClicked(pos,tid,teacherName);
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }
}
