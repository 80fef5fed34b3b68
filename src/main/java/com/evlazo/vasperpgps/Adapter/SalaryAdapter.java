/*
 * Lists one salary row for each EmployeeSalary. The row shows the model's month name, net salary,
 * CTC and deduction at that position. The item count is the size of the list given to the
 * constructor.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Model.EmployeeSalary;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class SalaryAdapter extends RecyclerView.Adapter<SalaryAdapter.viewholder>   {

    static private String TAG = SalaryAdapter.class.getSimpleName();
    private ClickListener clickListener;
    Context context;

    public static class viewholder extends RecyclerView.ViewHolder  {
        TextView rowcount,net_salary,ctc,slry_deduction;
        int id = 0;


        public viewholder(View itemView,ClickListener listener) {
            super(itemView);
            rowcount = itemView.findViewById(R.id.row_count);
           net_salary = itemView.findViewById(R.id.net_salary);
           ctc = itemView.findViewById(R.id.ctc);
            slry_deduction = itemView.findViewById(R.id.slry_deduction);


        }

    }

    /**
     * This field is static, so constructing another SalaryAdapter replaces the list that every
     * existing instance binds from and counts.
     */
    static ArrayList<EmployeeSalary> studentAssignmentDetails;



    public SalaryAdapter(Context context, ArrayList<EmployeeSalary> studentAssignmentDetails) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_salary, parent, false);

        // The holder receives the adapter's clickListener field, but its constructor does not keep
        // it.
        return new viewholder(v,clickListener);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        // Each bind reads the model at this position, so a recycled holder always shows the
        // current row's values.
        EmployeeSalary album = studentAssignmentDetails.get(position);
       holder.rowcount.setText(album.getMonthname());
       holder.net_salary.setText(album.getNetsalary());
       holder.ctc.setText(album.getCTC());
        holder.slry_deduction.setText(album.getDeduction());
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

}
