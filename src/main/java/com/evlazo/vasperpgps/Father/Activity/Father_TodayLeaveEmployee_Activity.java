/*
 * Shows a layout and keeps the application context. Its only behaviour is onItemClicked, the
 * ClickListener callback, which walks leaveApplicationArrayList looking for each entry whose
 * application id parses to the given key.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Adapter.EmpTodayLeaveAdapter;
import com.evlazo.vasperpgps.Adapter.LeaveApplyAdapter;
import com.evlazo.vasperpgps.Model.LeaveApplication;
import com.evlazo.vasperpgps.Model.LeaveEmployee;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

/**
 * Implements ClickListener so that a list item's key can be matched against the stored leave
 * applications.
 */
public class Father_TodayLeaveEmployee_Activity extends AppCompatActivity implements ClickListener {
    private static String TAG = Father_TodayLeaveEmployee_Activity.class.getSimpleName();
    RecyclerView recycler_view;
    String type, url_link;
    LinearLayout no_data_lyt, row_today_leave;
    RelativeLayout row_attendance_detail;
    TextView header_leave, no_data;
    Context context;
    String view_type;
    LeaveApplyAdapter leaveApplyAdapter;
    EmpTodayLeaveAdapter empTodayLeaveAdapter;
    ArrayList<LeaveApplication> leaveApplicationArrayList;
    /**
     * Holds LeaveApplication and LeaveEmployee rows, the model types for the two adapters declared
     * above.
     */
    ArrayList<LeaveEmployee> leaveEmployeeArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_leave_employee);
        context = getApplicationContext();
    }

    @Override
    public void onItemClicked(int key) {
        for (int i = 0; i < leaveApplicationArrayList.size(); i++) {
            LeaveApplication leaveApplication = leaveApplicationArrayList.get(i);
            // Integer.parseInt throws NumberFormatException if an application id is not a whole
            // number. The loop keeps going after a match, so every entry with an equal id is
            // visited.
            if (key == Integer.parseInt(leaveApplication.getLeave_applicationIid())) {
                // The leave details are read but not used further.
                leaveApplication.getLeave_form_date();
                leaveApplication.getLeave_to_date();
                leaveApplication.getApplication_status();
                leaveApplication.getReason();
                leaveApplication.getLeave_Name();
                leaveApplication.getTeacher_name();
                leaveApplication.getApplicant_id();
            }
        }
    }
}
