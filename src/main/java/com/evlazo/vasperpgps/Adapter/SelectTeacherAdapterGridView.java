/*
 * Shows teachers as a grid of name-labelled checkboxes that can be narrowed by a name filter.
 * filterList swaps only the displayed names. onBindViewHolder maps each displayed name back to a
 * teacher by exact name match and binds the checkbox to that teacher's selected flag, so a
 * selection persists while the filter changes. getCheckBoxChecked reads the flags over the full
 * teachers list.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlazo.vasperpgps.Father.Model.ModelTeacher;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

/**
 * Grid of teachers. Labels come from filteredNames, and each checkbox belongs to the teacher whose
 * name its row shows.
 */
public class SelectTeacherAdapterGridView extends RecyclerView.Adapter<SelectTeacherAdapterGridView.viewholder> {

    ArrayList<ModelTeacher> teachers;
    Context context;
    ArrayList<String> filteredNames;
    private ActionMode actionMode;

    public SelectTeacherAdapterGridView(Context context, ArrayList<ModelTeacher> teachers, ArrayList<String> filteredNames) {
        this.teachers = teachers;
        this.context = context;
        this.filteredNames = filteredNames;
    }


    /**
     * Only the displayed names are replaced. The teachers list is unchanged; each row finds its
     * teacher by the name it shows.
     */
    public void filterList(ArrayList<String> filteredList) {
        filteredNames = filteredList;
        notifyDataSetChanged();
    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_grid, parent, false);
        return new viewholder(view);
    }


    @Override
    public void onBindViewHolder(viewholder holder, final int i) {
        // The teacher at the same index is the fallback when no name matches. Example: with
        // teachers [A, B, C] and filter ["C"], i = 0 starts at A, and the loop then finds C. The
        // first match wins, so teachers with the same name share one checkbox state.
        ModelTeacher named = teachers.get(i);
        for (ModelTeacher each : teachers) {
            if (each.getTechName().equals(filteredNames.get(i))) {
                named = each;
                break;
            }
        }
        final ModelTeacher teacher = named;

        holder.teacherName.setText(filteredNames.get(i));
        // Set on every bind so a recycled cell drops the check of the name it showed before.
        holder.checkBox.setChecked(teacher.isSelected());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox) view).isChecked();
                teacher.setSelected(checked);

            }
        });
    }


    public static class viewholder extends RecyclerView.ViewHolder {
        TextView teacherName;
        CheckBox checkBox;

        public viewholder(View itemView) {
            super(itemView);
            teacherName = itemView.findViewById(R.id.techName);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }


    /**
     * Includes selected teachers that the current filter hides, since it scans teachers rather
     * than filteredNames. Returns null if the scan throws.
     */
    public ArrayList<ModelTeacher> getCheckBoxChecked() {
        try {
            ArrayList<ModelTeacher> list = new ArrayList<>();
            for (int i = 0; i < teachers.size(); i++) {
                if (teachers.get(i).isSelected()) {
                    list.add(teachers.get(i));
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the filter, so an empty filter result shows no cells.
        return filteredNames.size();
    }
}
