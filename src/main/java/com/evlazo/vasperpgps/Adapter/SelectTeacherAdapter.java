/*
 * Lists teachers, each with a checkbox, and keeps the selection in each ModelTeacher's selected
 * flag. The first row works as a select-all control: its shown state comes from allSelected, and
 * clicking it copies that state to every other teacher and rebinds the list. Any other row toggles
 * only its own teacher. getCheckBoxChecked then collects the teachers whose flag is set, so
 * callers read the final selection from it.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlazo.vasperpgps.Father.Model.ModelTeacher;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class SelectTeacherAdapter extends RecyclerView.Adapter<SelectTeacherAdapter.viewholder> {


    Context context;


    public static class viewholder extends RecyclerView.ViewHolder {
        ClickListener listener;
        TextView teacherName,teacherDesigNation,mobile;
        CheckBox checkBox;

        public viewholder(View itemView) {
            super(itemView);
            this.listener = listener;

            teacherName = itemView.findViewById(R.id.teacherName);
            teacherDesigNation = itemView.findViewById(R.id.teacherDesigNation);
            mobile = itemView.findViewById(R.id.mobile);
            checkBox = itemView.findViewById(R.id.checkBox);

        }
    }


    ArrayList<ModelTeacher> teachers;
    ClickListener clickListener;
    /**
     * Holds the first row's checkbox state, since that row stands for "all" rather than for its
     * own teacher.
     */
    private boolean allSelected;


    public SelectTeacherAdapter(Context context, ArrayList<ModelTeacher> teachers) {
        this.teachers = teachers;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_select, parent, false);

        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {

        final ModelTeacher List = teachers.get(position);

            holder.teacherName.setText(teachers.get(position).getTechName());
        // The label adds the position in parentheses only when it is non-empty. For example, a
        // teacher with position "X" is labelled name followed by " (X)".
        if(teachers.get(position).getPosition().equals("")){
            holder.checkBox.setText(teachers.get(position).getTechName() );
        }else {
            holder.checkBox.setText(teachers.get(position).getTechName() + " (" + teachers.get(position).getPosition() + ")");
        }
            holder.teacherDesigNation.setText(teachers.get(position).getPosition());
            holder.mobile.setText(teachers.get(position).getTechphone());
            // The checked state is restored on every bind, because a recycled
            // checkbox still shows the previous row's state.
            holder.checkBox.setChecked(position == 0 ? allSelected : List.isSelected());

            String yee=teachers.get(position).getWhoAreYou();
            holder. checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The first row toggles every other row
                    if(position==0){
                        // Stores row 0's new state so that rebinding shows it. The first teacher's
                        // own selected flag is not changed here.
                        allSelected = ((CheckBox)v).isChecked();

                        for (int i = 0; i < teachers.size(); i++) {

                            boolean setCecked = ((CheckBox)v).isChecked();
                            // Example with three teachers: checking row 0 sets teachers 1 and 2
                            // selected, and getCheckBoxChecked returns those two, plus teacher 0
                            // only if its flag was already set.
                            if(i>0){
                                teachers.get(i).setSelected(setCecked);
                                // This runs once for each row after the first. It rebinds the
                                // visible rows so their checkboxes show the new flags.
                                notifyDataSetChanged();
                            }
                        }

                    }else{

                        boolean setCecked = ((CheckBox)v).isChecked();
                        // A row other than the first sets only its own flag. allSelected and row
                        // 0's checkbox stay as they were.
                        List.setSelected(setCecked);
                    }


                }
            });


    }
    /**
     * Builds a new list of the selected teachers in list order. It returns an empty list when none
     * are selected, and null if scanning throws.
     */
    public ArrayList<ModelTeacher> getCheckBoxChecked() {
        try {
            ArrayList<ModelTeacher> tempStudentSubjectMappingDetail = new ArrayList<>();
            for (int i = 0; i < teachers.size(); i++) {
                if (teachers.get(i).isSelected()) {
                    tempStudentSubjectMappingDetail.add(teachers.get(i));
                }

            }
            return tempStudentSubjectMappingDetail;
        }catch (Exception ex){

        }
    return null;
    }

    @Override
    public int getItemCount() {
        // One row for each teacher, including the select-all first row.
        return teachers.size();
    }

}
