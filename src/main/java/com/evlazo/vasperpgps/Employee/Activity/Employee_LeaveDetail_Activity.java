/*
 * Sets up the leave-detail screen: onCreate applies the activity_employee_leavedetail layout and
 * stores the application context and this activity in fields, and the toolbar's home item closes
 * the screen.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Adapter.LeaveDatewiseAdapter;
import com.evlazo.vasperpgps.Model.LeaveDatewise;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class Employee_LeaveDetail_Activity extends AppCompatActivity {

    Context context;
    Activity activity;
    private static String TAG = Employee_LeaveDetail_Activity.class.getSimpleName();
    LeaveDatewiseAdapter leaveDatewiseAdapter;
    ArrayList<LeaveDatewise> leaveDatewiseArrayList;
    LinearLayout action_lyt;
    RecyclerView recycler_view;
    CoordinatorLayout coordinator_lyt;
    LinearLayout sick_lyt;
    LinearLayout casual_lyt;
    TextView sick_leave;
    TextView casual_leave;
    TextView applicant;
    TextView leave_type;
    TextView from_date;
    TextView to_date;
    TextView leave_reason;
    TextView no_data;
    TextView status;
    Button reject_btn;
    Button approve_btn;
    RelativeLayout header_row_rlt;
    RelativeLayout row_header_status_rlt;
    String leave_id;
    String view_type;
    String applicant_id;
    String leave_type_s;
    String start_date=null;
    String end_date=null;
    String employee_name;
    String leave_reason_s;
    String leave_data;
    String leave_status=null;
    String actionStatus = "";
    String type;
    LinearLayout no_data_lyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_leavedetail);
        // context holds the application context rather than the activity, so it outlives this
        // screen; activity keeps the activity reference for calls that need one.
        context = getApplicationContext();
        activity = Employee_LeaveDetail_Activity.this;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up item finishes the activity, returning to the screen below it in the task.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // true is returned for every item, so any menu selection is reported as handled and never
        // passed on to the superclass.
        return true;
    }
}
