/*
 * Lists employee leave entries in row_today_leave cards, one per LeaveEmployee, each showing the
 * teacher's name, the leave date, the leave type name and the reason. Binding copies these four
 * strings from the model at each position into text views cached by the holder, with no
 * formatting. The list is a static field, so each new adapter replaces it for every instance.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.LeaveEmployee;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class EmpTodayLeaveAdapter extends RecyclerView.Adapter<EmpTodayLeaveAdapter.viewholder>{

    private static String TAG = EmpTodayLeaveAdapter.class.getSimpleName();
    Context context;
    /**
     * Stored by reference, so adding or removing entries in the caller's list changes what is
     * shown after a notify call.
     */
    static ArrayList<LeaveEmployee> studentAssignmentDetails;


    public EmpTodayLeaveAdapter(Context context, ArrayList<LeaveEmployee> studentAssignmentDetails) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_today_leave, parent, false);
        viewholder mViewholder = new viewholder(view);
        return mViewholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        final LeaveEmployee assignmentDetail = studentAssignmentDetails.get(position);

        // Each value is shown exactly as the model returns it; the date string is not parsed or
        // reformatted.
        holder.employee_name.setText(assignmentDetail.getTeacher_name());
        holder.date.setText(assignmentDetail.getLeave_Date());
        holder.leave_type.setText(assignmentDetail.getLeave_Name());
        holder.leave_reason.setText(assignmentDetail.getReason());

    }

    @Override
    public int getItemCount() {
        // One card per entry; an empty list shows no cards.
        return studentAssignmentDetails.size();
    }


    /**
     * Holds the four text views of a row_today_leave card, looked up once when the row is created
     * so each bind only sets text.
     */
    public static class viewholder extends RecyclerView.ViewHolder{
        TextView employee_name ;
        TextView date, leave_type, leave_reason;

        public viewholder(View itemView) {
            super(itemView);

            employee_name=(TextView) itemView.findViewById(R.id.employee_name);
            date = (TextView) itemView.findViewById(R.id.date);
            leave_type = (TextView) itemView.findViewById(R.id.leave_type);
            leave_reason = (TextView) itemView.findViewById(R.id.leave_reason);


        }
    }

}
