/*
 * Shows the leave balances of the employee chosen in the hosting EmployeeSearchDashboard as a
 * vertical list. onCreateView reads the employee id and start year from that activity, finds the
 * views and sets up the RecyclerView. It then sends one Volley GET whose callbacks either fill the
 * list or show a failure message. The views must be found before the request is sent, because both
 * callbacks write to them. The request queue is kept in a field so that onDestroyView can stop it
 * once the view is gone.
 */
package com.evlazo.vasperpgps.Father.Employee;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.LeaveAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Activity.Employee_ApprovedApplication_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Leave_Activity;
import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.Model.LeaveNew;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leave extends Fragment {
    ArrayList<LeaveNew> leaveArrayList;
    RecyclerView recycler_view;
    LeaveAdapter leaveAdapter;
    private static String TAG = Employee_Leave_Activity.class.getSimpleName();

    TextView leave_available;
    TextView casual_leave;
    TextView school_leave;
    TextView half_day;
    TextView without_pay;
    RelativeLayout apply_leave_rlt;
    LinearLayout apply_leave;
    LinearLayout approve_application;
    LinearLayout rejected_applications;
    LinearLayout pending_applications;
    LinearLayout no_data_lyt;
    TextView no_data;
    String leave_data;
    SQLiteDatabase db;
    String employee_id,employee_code,employee_name,assign_section;
    CircleImageView person_image;
    String imageData;
    TextView session;
    Context context;
    String startYear;
    String endYear;

    TextView profile_name,emp_code;

    String view_type,last_year;

    CoordinatorLayout coordinator_lyt;

    /**
     * Created in initData and kept as a field, not a local, so onDestroyView can reach it and stop
     * it.
     */
    RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.frag_leave, container, false);
        // The application context, not the activity, is stored here and later handed to
        // LeaveAdapter.
        context = getActivity().getApplicationContext();
        // This cast ties the fragment to EmployeeSearchDashboard; attaching it to any other
        // activity throws ClassCastException here.
        EmployeeSearchDashboard employeeSearchDashboard = (EmployeeSearchDashboard) getActivity();
        employee_id = employeeSearchDashboard.getEmployeeID();
        startYear = employeeSearchDashboard.getFromYear();
        endYear = employeeSearchDashboard.getEndYear();
        // Order matters: initView and initRecycler must run before initData, because the request
        // callbacks write to recycler_view, no_data_lyt and no_data.
        initView(myFragmentView);
        initRecycler(myFragmentView);
        initData(myFragmentView);
        initListner(myFragmentView);

        return myFragmentView;
    }

    private void initView(View myFragmentView) {
        apply_leave_rlt = (RelativeLayout) myFragmentView.findViewById(R.id.apply_leave_rlt);
        coordinator_lyt = (CoordinatorLayout) myFragmentView.findViewById(R.id.coordinator_lyt);
        recycler_view = (RecyclerView) myFragmentView.findViewById(R.id.recycler_view);
        no_data = (TextView) myFragmentView.findViewById(R.id.no_data);
        apply_leave = (LinearLayout) myFragmentView.findViewById(R.id.apply_leave);
        approve_application = (LinearLayout) myFragmentView.findViewById(R.id.approve_application);
        // The approved, rejected and pending application links start hidden, but the approved and
        // rejected ones still get click handlers below.
        approve_application.setVisibility(View.GONE);
        rejected_applications = (LinearLayout) myFragmentView.findViewById(R.id.rejected_applications);
        rejected_applications.setVisibility(View.GONE);
        pending_applications = (LinearLayout) myFragmentView.findViewById(R.id.pending_applications);
        pending_applications.setVisibility(View.GONE);
        no_data_lyt = (LinearLayout) myFragmentView.findViewById(R.id.no_data_lyt);
        approve_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Employee_ApprovedApplication_Activity.class);
                // Both handlers open the same activity; the approved link passes status "1" and
                // the rejected link passes "2".
                intent.putExtra("status", "1");
                Leave.this.startActivity(intent);
            }
        });
        rejected_applications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Employee_ApprovedApplication_Activity.class);
                intent.putExtra("status","2");
                startActivity(intent);
            }
        });
    }

    private void initRecycler(View myFragmentView) {
        // Finds recycler_view a second time and gives it a vertical, non-reversed linear layout so
        // rows stack from top to bottom.
        recycler_view = (RecyclerView) myFragmentView.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
    }

    private void initData(View myFragmentView) {

        // Today's date is formatted as year/month/day with slashes and a zero-padded month and
        // day, and is sent as the dt parameter.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String formattedDate = df.format(c);
        apply_leave_rlt.setVisibility(View.GONE);
        requestQueue = Volley.newRequestQueue(getActivity());
        // The GET URL is built by plain concatenation: the Url_Holder base, the employee id, then
        // the fromyear, dt and Password parameters. No value is URL-encoded, so the slashes in dt
        // go out as they are.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                Url_Holder.EmpLeaveCountNew + employee_id + "&fromyear=" + startYear + "&dt=" + formattedDate + "&Password=API_PASSWORD_PLACEHOLDER", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject empty) {
                        try {
                            recycler_view.setVisibility(View.VISIBLE);
                            no_data_lyt.setVisibility(View.GONE);
                            // The response must be an object holding a "Leave" array; if that key
                            // is missing or is not an array, getJSONArray throws and the catch
                            // shows the failure text.
                            JSONArray response = empty.getJSONArray("Leave");
                            leaveArrayList = new ArrayList<>();
                            // Each entry becomes one LeaveNew row, and optString gives an empty
                            // string for any absent field, so a partial entry still shows. An
                            // empty array gives an empty adapter, with the list still visible and
                            // no no-data message.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject1 = response.getJSONObject(i);
                                String type = jsonObject1.optString("Type");
                                String limit = jsonObject1.optString("Limit");
                                String taken = jsonObject1.optString("Taken");
                                String balance = jsonObject1.optString("Balance");
                                LeaveNew leave = new LeaveNew(type, limit, taken, balance);
                                leaveArrayList.add(leave);
                            }
                            if (leaveArrayList != null) {
                                leaveAdapter = new LeaveAdapter(context, leaveArrayList);
                                recycler_view.setAdapter(leaveAdapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            recycler_view.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.VISIBLE);
                            no_data.setText("Something went wrong");
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError Error) {
                        // Network and HTTP errors hide the list and show the same generic text as
                        // a parse failure.
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("Something went wrong");
                    }
                }
        );

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        // Stopping halts the queue's dispatchers once the view is gone. Nulling the field makes a
        // repeated call do nothing and lets the next onCreateView build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    private void initListner(View myFragmentView) {

    }
}
