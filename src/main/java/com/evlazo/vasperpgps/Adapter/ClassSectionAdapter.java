/*
 * Shows class and section pairs as a checkbox list in which row 0 acts as select-all for the rows
 * after it. Each checkbox writes its state into its ClassSection model, and binding reads it back,
 * so the models rather than the views hold the selection across recycling. getClassArrayList later
 * collects the checked models after row 0. The list is kept in a static field, so it is shared by
 * every instance of this adapter.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.ClassSection;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class ClassSectionAdapter extends RecyclerView.Adapter<ClassSectionAdapter.viewholder>{


    private static String TAG = ClassSectionAdapter.class.getSimpleName();
    Context context;
    /**
     * Static and stored by reference: a new adapter replaces the list for all instances, and the
     * caller's list holds the live selection flags.
     */
    static ArrayList<ClassSection> studentAssignmentLists;
    private ClickListener clickListener;

    public ClassSectionAdapter(Context context, ArrayList<ClassSection> studentAssignmentLists) {
        this.studentAssignmentLists = studentAssignmentLists;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_teacher_select, parent, false);
        viewholder mViewholder = new viewholder(view);
        return mViewholder;
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {

        final ClassSection assignmentList = studentAssignmentLists.get(position);
        // The checkbox label is class and section joined by " - ", e.g. "5 - A"; section_id shows
        // the section alone.
        holder.checkBox.setText(assignmentList.getStClass() +" - "+assignmentList.getStSection());
        holder.section_id.setText(assignmentList.getStSection());
        // Restores the stored state on each bind so a recycled checkbox does not keep the previous
        // row's tick.
        holder.checkBox.setChecked(assignmentList.isSelected());

        // The listener is replaced on every bind and captures this row's model and position.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first row toggles every other row
                if(position==0){
                    assignmentList.setSelected(((CheckBox) v).isChecked());
                    // Copies row 0's new state into every model after it, and notifyDataSetChanged
                    // makes visible rows rebind and redraw their checkboxes from those models.
                    // With 4 rows, ticking row 0 marks rows 1, 2 and 3 as selected.
                    for(int i=0;i<studentAssignmentLists.size();i++) {
                        boolean tempCheck = ((CheckBox) v).isChecked();
                        if(i>0) {
                            studentAssignmentLists.get(i).setSelected(tempCheck);
                            notifyDataSetChanged();
                        }
                    }
                }
                else {
                    // Other rows change only their own model and leave row 0's state as it was, so
                    // clearing one row does not untick select-all.
                    boolean tempCheck = ((CheckBox) v).isChecked();
                    assignmentList.setSelected(tempCheck);
                }

            }
        });
    }

    /**
     * Returns a new list of the selected models in adapter order. Row 0 is the select-all row,
     * not a class, so it is never included.
     */
    public ArrayList<ClassSection> getClassArrayList(){
        ArrayList<ClassSection> classArrayList = new ArrayList<>();
        for(int i=1;i<studentAssignmentLists.size();i++){
            if(studentAssignmentLists.get(i).isSelected())
                classArrayList.add(studentAssignmentLists.get(i));
        }
        return classArrayList;
    }

    @Override
    public int getItemCount() {
        // Counts row 0 as well, so n classes need n+1 models.
        return studentAssignmentLists.size();
    }


    /**
     * Holds the checkbox and the section text of one row_teacher_select row.
     */
    public static class viewholder extends RecyclerView.ViewHolder{
        TextView section_id;
        CheckBox checkBox;
        ClickListener listener;
        public viewholder(View itemView) {
            super(itemView);
            this.listener = listener;
            section_id=(TextView) itemView.findViewById(R.id.teacherDesigNation);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkBox);
        }
    }

}
