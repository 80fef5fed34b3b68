/*
 * Shows teachers in a checkbox list whose first row acts as a select-all header. onBindViewHolder
 * fills each row's name, designation and phone from the shared teachers list, and writes checkbox
 * clicks back into each model's selected flag. The header row keeps its own checked state in
 * allSelected instead of in its model. getCheckBoxChecked then reads those flags, so it returns
 * whatever the user has toggled since the list was bound.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlazo.vasperpgps.Father.Model.ModelTeacherClone;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class SelectTeacherAdapterClone extends RecyclerView.Adapter<SelectTeacherAdapterClone.viewholder> {

    /**
     * The caller's list is stored, not copied, so selection flags set here are visible to whoever
     * holds the list, and getCheckBoxChecked reads them back from it.
     */
    ArrayList<ModelTeacherClone> teachers;
    /**
     * Checked state of header row 0; false until the header is first clicked, and changed only by
     * a header click.
     */
    private boolean allSelected;
    ClickListener clickListener;
    Context context;

    public SelectTeacherAdapterClone(Context context, ArrayList<ModelTeacherClone> teachers) {
        this.teachers = teachers;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_select, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {
        // Captured for the listener set below; since each bind installs a new listener, a recycled
        // holder always writes to the teacher it currently shows.
        final ModelTeacherClone teacher = teachers.get(position);
        holder.teacherName.setText(teachers.get(position).getTechName());
        // The name appears twice, in the TextView and as the checkbox label.
        holder.checkBox.setText(teachers.get(position).getTechName());
        holder.teacherDesigNation.setText(teachers.get(position).getPosition());
        holder.mobile.setText(teachers.get(position).getTechphone());
        // Reset on every bind, because a recycled row still shows the previous row's checkbox
        // state.
        holder.checkBox.setChecked(position == 0 ? allSelected : teacher.isSelected());
        teachers.get(position).getWhoAreYou();

        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The first row toggles every other row
                if (position == 0) {
                    // Row 0's state is kept apart from its model, so the redraw keeps it and it is
                    // never a selected teacher. Rows 1 to n-1 copy the header checkbox state, and
                    // notifyDataSetChanged redraws them with it.
                    allSelected = ((CheckBox) view).isChecked();
                    // The loop starts at 0 but the i > 0 test skips the header's own model.
                    // Example: with 4 entries, checking the header sets entries 1, 2 and 3 to
                    // selected.
                    for (int i = 0; i < teachers.size(); i++) {
                        boolean checked = ((CheckBox) view).isChecked();
                        if (i > 0) {
                            teachers.get(i).setSelected(checked);
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    // A single row change leaves allSelected as it was, so the header can stay
                    // checked while some rows are cleared.
                    boolean checked = ((CheckBox) view).isChecked();
                    teacher.setSelected(checked);
                }

            }
        });
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView teacherName, teacherDesigNation, mobile;
        ClickListener listener;
        CheckBox checkBox;

        public viewholder(View itemView) {
            super(itemView);
            this.listener = listener;
            teacherName = (TextView) itemView.findViewById(R.id.teacherName);
            teacherDesigNation = (TextView) itemView.findViewById(R.id.teacherDesigNation);
            mobile = (TextView) itemView.findViewById(R.id.mobile);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }


    /**
     * Returns the entries whose selected flag is set, in list order and including entry 0 if its
     * model is flagged. The result is empty when nothing is checked, and null if the scan throws.
     */
    public ArrayList<ModelTeacherClone> getCheckBoxChecked() {
        try {
            ArrayList<ModelTeacherClone> list = new ArrayList<>();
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
        // The header is itself entry 0 of teachers, so n entries give n rows and the header shows
        // the first entry's name.
        return teachers.size();
    }
}
