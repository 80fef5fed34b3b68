/*
 * A fragment that fetches one employee's yearly attendance as a single JSON array through Volley
 * and shows it as summary totals, a list of months and filtered lists of days. onCreateView reads
 * the employee id and years from the hosting EmployeeSearchDashboard, binds the views, then calls
 * getEmployeAttendanceList. That response fills the summary TextViews, the month rows given to
 * AttendanceAdapterGraph, and the day rows kept in attendanceDetails. onItemClicked1 and the four
 * filter buttons all read attendanceDetails, which stays empty until the response arrives, and
 * they share the monthDetails and monthNumber fields.
 */
package com.evlazo.vasperpgps.Father.Employee;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.balysv.materialripple.MaterialRippleLayout;
import com.evlazo.vasperpgps.Adapter.AttendanceAdapterGraph;
import com.evlazo.vasperpgps.Adapter.AttendanceDetailAdapterEmployee;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.AttendanceDetailsEmployee;
import com.evlazo.vasperpgps.Model.AttendanceDetailsEmployeeToShow;
import com.evlazo.vasperpgps.Model.AttendanceList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListnerWithArgumentsAttendance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to AttendanceAdapterGraph as the ClickListnerWithArgumentsAttendance, so month-row
 * clicks come back into onItemClicked1 with the views of the clicked row.
 */
public class Attendance extends Fragment implements ClickListnerWithArgumentsAttendance {
    View view;
    LinearLayout attendance_summary_lyt, no_data_lyt, more_detail_lyt;
    TextView total_working_days, total_day_leave, total_days_present, present_percent,profile_name;
    TextView  session,emp_code;
    CircleImageView person_image;
    RecyclerView recycler_view;
    CoordinatorLayout coordinator_lyt;
    TextView absentLeave;
    Context context;
    SQLiteDatabase db;
    RecyclerView recyclerViewDynamic;
    LinearLayout clickedDynamic;
    TextView dynamicName;
    private static String TAG = "";
    ArrayList<AttendanceList> attendanceListArrayList;
    RelativeLayout pr;
    /**
     * The four filter buttons; each toggles recyclerViewDynamic between a filtered day list and
     * hidden.
     */
    MaterialRippleLayout working, present, absent,late;
    AttendanceAdapterGraph attendanceAdapter;
    AttendanceDetailAdapterEmployee attendanceDetailAdapterEmployee;
    /**
     * Month rows built from "MonthWise" records; this is the list bound to recycler_view.
     */
    ArrayList<AttendanceList> attendanceListArrayList1;
    String employee_id,absent_s,leave_s,holiday_s;
    /**
     * Shared counter: the fetch uses it to number month rows, and each filter button reuses it to
     * number the rows it shows, starting from 1.
     */
    int monthNumber=0;
    /**
     * Every day record from the last response, with both "MonthIdClick" and "LateClick" Member
     * values, in server order; replaced, not appended, on each fetch.
     */
    ArrayList<AttendanceDetailsEmployee> attendanceDetails = new ArrayList<>();
    String MonthId = "", present_s, imageData, employee_name, employee_code,startYear,endYear;
    /**
     * Rows currently handed to an AttendanceDetailAdapterEmployee; each handler builds a new list
     * here before binding it.
     */
    ArrayList<AttendanceDetailsEmployeeToShow> monthDetails = new ArrayList<>();
    /**
     * Owned by this fragment; replaced on each fetch and stopped in onDestroyView.
     */
    private RequestQueue requestQueue;

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_attendance, container, false);
        context = getActivity().getApplicationContext();
        EmployeeSearchDashboard employeeSearchDashboard = (EmployeeSearchDashboard) getActivity();
        employee_id = employeeSearchDashboard.getEmployeeID();
        startYear = employeeSearchDashboard.getFromYear();
        endYear = employeeSearchDashboard.getEndYear();
        initView(view);
        initRecycler(view);
        initData(view);
        getEmployeAttendanceList(employee_id, startYear,endYear);
        return view;
    }

    /**
     * Uses the view's current rotation as the open or closed state: at 0 it turns to 180 and
     * returns true (expand), otherwise back to 0 and returns false. While a 200 ms turn is still
     * running the rotation is between values, so a quick second tap counts as a collapse.
     */
    public boolean toggleArrow(View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }


    @Override
    public void onItemClicked1( final int pos, final ImageButton imageButton, final LinearLayout pending, final NestedScrollView nestedScrollView, final RecyclerView recyclerView, final String monthName) {

        // An empty list means the response has not arrived yet, so the section is not toggled and
        // only a toast is shown.
        if (attendanceDetails.size() > 0) {

            monthDetails = new ArrayList<>();
            toggleSectionTextForNF(imageButton, pending,nestedScrollView);
            for (int i = 0; i < attendanceDetails.size(); i++) {
                if (attendanceDetails.get(i).getMember().equals("MonthIdClick") && Integer.parseInt(attendanceDetails.get(i).getMonthID()) == pos) {
                    AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(i, attendanceDetails.get(i).getDate(), attendanceDetails.get(i).getEntryTime(), attendanceDetails.get(i).getIntime(), attendanceDetails.get(i).getOutTime(), attendanceDetails.get(i).getLeaveingTime(), attendanceDetails.get(i).getMonthID(),"1");
                    monthDetails.add(attendanceDetailsEmployeeToShow);
                }
                // The check sits inside the loop, so the list gets a new vertical layout manager
                // and adapter once the first match appears; a month with no matches leaves the
                // RecyclerView as it was.
                if (monthDetails.size() > 0) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    attendanceDetailAdapterEmployee = new AttendanceDetailAdapterEmployee(context, null, monthDetails);
                    recyclerView.setAdapter(attendanceDetailAdapterEmployee);
                }
            }

        } else {
            Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Resets both lists, shows the progress overlay and replaces any earlier queue before sending
     * one GET request. The URL is Url_Holder.employeeAttendance followed by the employee id and
     * "&fromYear=" with startYear.
     */
    private void getEmployeAttendanceList(String empId, String startYear,String endYear) {

        attendanceListArrayList = new ArrayList<>();
        attendanceDetails=new ArrayList<>();

        pr.setVisibility(View.VISIBLE);
        attendanceListArrayList1 = new ArrayList<>();
        // A new RequestQueue is created on every call; it is stopped when the view is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(getContext());
        // The counter is raised before each month row is built, so the first "MonthWise" record
        // gets number 2, the second 3, and so on.
        monthNumber = 1;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.employeeAttendance + empId + "&fromYear=" + startYear,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // getJSONArray and each later getString throw JSONException when a key is
                    // missing; the catch below only prints it, so parsing stops at that record and
                    // the lists keep what was added.
                    JSONArray resultArray = response.getJSONArray("data");


                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject detailObject = resultArray.getJSONObject(i);


                        // the first row carries the summary totals
                        if (i == 0) {


                            String entryTime = detailObject.getString("EntryTime");
                            String inTime = detailObject.getString("Intime");
                            String outTime = detailObject.getString("OutTime");
                            String leavingTime = detailObject.getString("LeaveingTime");


                            // In this first record the time-named fields carry the totals:
                            // EntryTime is working days, Intime is days present, LeaveingTime goes
                            // to present_percent and OutTime goes to the view bound from
                            // total_day_absent, which initView labels "Late".
                            total_working_days.setText(entryTime);
                            total_days_present.setText(inTime);
                            present_percent.setText(leavingTime);
                            total_day_leave.setText(outTime);

                        }
                        if (i > 0) {
                             // Member decides the record's kind: "MonthWise" becomes a month row,
                             // "MonthIdClick" and "LateClick" become day records, and any other
                             // value is skipped.
                             if(detailObject.getString("Member").equals("MonthWise")) {
                                 monthNumber++;
                                MonthId = detailObject.getString("MonthId");
                                String entryTime = detailObject.getString("EntryTime");
                                String inTime = detailObject.getString("Intime");
                                String outTime = detailObject.getString("OutTime");
                                String leavingTime = detailObject.getString("LeaveingTime");
                                String date = detailObject.getString("date");

                                // MonthId must parse as an integer or NumberFormatException
                                // escapes the JSON catch; the fifth argument is always an empty
                                // string.
                                AttendanceList attendanceList = new AttendanceList(monthNumber, Integer.parseInt(MonthId), inTime, outTime, "", leavingTime, entryTime, date);
                                attendanceListArrayList1.add(attendanceList);
                            }
                             else if(detailObject.getString("Member").equals("MonthIdClick")) {
                                 String date = detailObject.getString("date");
                                 String entryTime = detailObject.getString("EntryTime");
                                 String inTime = detailObject.getString("Intime");
                                 String outTime = detailObject.getString("OutTime");
                                 String leavingTime = detailObject.getString("LeaveingTime");
                                 // This local hides the MonthId field, so day records leave the
                                 // field holding the last month row's id.
                                 String MonthId = detailObject.getString("MonthId");
                                 String member = detailObject.getString("Member");

                                 // The Member value is stored with the record so the click
                                 // handlers can later tell month days from late days.
                                 AttendanceDetailsEmployee attendanceDetailsEmployee = new AttendanceDetailsEmployee(date, entryTime, inTime, outTime, leavingTime,MonthId, member);
                                 attendanceDetails.add(attendanceDetailsEmployee);
                             }

                             else if(detailObject.getString("Member").equals("LateClick")) {
                                 String date = detailObject.getString("date");
                                 String entryTime = detailObject.getString("EntryTime");
                                 String inTime = detailObject.getString("Intime");
                                 String outTime = detailObject.getString("OutTime");
                                 String leavingTime = detailObject.getString("LeaveingTime");
                                 String MonthId = detailObject.getString("MonthId");
                                 String member = detailObject.getString("Member");

                                 AttendanceDetailsEmployee attendanceDetailsEmployee = new AttendanceDetailsEmployee(date, entryTime, inTime, outTime, leavingTime,MonthId, member);
                                 attendanceDetails.add(attendanceDetailsEmployee);
                             }
                        }

                    }


                    if (attendanceListArrayList1 != null) {

                        pr.setVisibility(View.GONE);


                        // This fragment is passed as the click listener and "employee" as the
                        // mode, so the adapter reports month clicks back to onItemClicked1.
                        attendanceAdapter = new AttendanceAdapterGraph(context, Attendance.this, attendanceListArrayList1,"employee");

                        recycler_view.setAdapter(attendanceAdapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only hides the overlay and shows a toast; the lists
                // stay as the reset left them, so month clicks then show "Please Wait".
                pr.setVisibility(View.GONE);
                Toast.makeText(context, "Unable to load attendance", Toast.LENGTH_SHORT).show();
            }
        });


        // The request runs on Volley's worker threads and both listeners are delivered on the main
        // thread, so the views can be updated directly in them.
        requestQueue.add(jsonObjectRequest);
    }





    // for not fixed row body
    private void toggleSectionTextForNF(final ImageButton imageButton, final LinearLayout sectionBodyNF, final NestedScrollView nestedScrollView) {
        // The arrow's rotation decides the direction, so the arrow and the section stay in step
        // only while both are changed here.
        boolean show = toggleArrow(imageButton);
        if (show) {
            ViewAnimation.expand(sectionBodyNF, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    // Scrolls only once expanding has finished, when the section has its full
                    // height and the scroll target is known.
                    Tools.nestedScrollTo(nestedScrollView, sectionBodyNF);
                }
            });
        } else {
            ViewAnimation.collapse(sectionBodyNF);
        }
    }

    /**
     * Binds the summary views and the progress overlay; getEmployeAttendanceList writes to all of
     * them, so this has to run first.
     */
    private void initView(View view) {
        attendance_summary_lyt = (LinearLayout) view.findViewById(R.id.attendance_summary_lyt);
        no_data_lyt = (LinearLayout) view.findViewById(R.id.no_data_lyt);
        more_detail_lyt = (LinearLayout) view.findViewById(R.id.more_detail_lyt);

        total_working_days = (TextView) view.findViewById(R.id.total_working_days);
        total_day_leave = (TextView) view.findViewById(R.id.total_day_absent);
        total_days_present = (TextView) view.findViewById(R.id.total_days_present);
        present_percent = (TextView) view.findViewById(R.id.present_percent);
       absentLeave = (TextView) view.findViewById(R.id.absentLeave);

        pr=(RelativeLayout)view.findViewById(R.id.progressBar);

        // The label next to the value from OutTime is set here in code, overriding the layout's
        // text.
        absentLeave.setText("Late");
    }

    private void initRecycler(View view) {
        // Layout Manager for Vertical Scroll
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Month rows scroll vertically without reversal; AttendanceAdapterGraph is attached later,
        // when the response arrives.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    /**
     * Binds the four filter buttons and the shared list under them. The text of dynamicName holds
     * which filter is open: a tap on the open filter clears the text and hides the list, and a tap
     * on another one rebuilds monthDetails and replaces the adapter.
     */
    private void initData(View view) {
        clickedDynamic =(LinearLayout)view.findViewById(R.id.clickedDynamic);
        dynamicName = (TextView)view.findViewById(R.id.dynamicName);
        working =(MaterialRippleLayout)view.findViewById(R.id.working);
         present=(MaterialRippleLayout)view.findViewById(R.id.present);
         absent=(MaterialRippleLayout)view.findViewById(R.id.absent);
        recyclerViewDynamic =(RecyclerView)view.findViewById(R.id.recyclerViewDynamic);

        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerViewDynamic.setLayoutManager(linearLayoutManager);
         late=(MaterialRippleLayout)view.findViewById(R.id.late);

         working.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(dynamicName.getText().equals("WORKING"))
                 {
                     clickedDynamic.setVisibility(View.GONE);
                     dynamicName.setText("");
                 }
                 else{
                     clickedDynamic.setVisibility(View.VISIBLE);
                     dynamicName.setText("WORKING");
                     // Resetting the shared counter makes the rows of each filter number from 1
                     // upward; every day record with Member "MonthIdClick" is shown, with the flag
                     // "2".
                     monthNumber = 0;
                     clickedDynamic.setVisibility(View.VISIBLE);
                     monthDetails = new ArrayList<>();
                     for (int i = 0; i < attendanceDetails.size(); i++) {
                         if (attendanceDetails.get(i).getMember().equals("MonthIdClick")) {
                             monthNumber++;
                             AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(monthNumber, attendanceDetails.get(i).getDate(), attendanceDetails.get(i).getEntryTime(), attendanceDetails.get(i).getIntime(), attendanceDetails.get(i).getOutTime(), attendanceDetails.get(i).getLeaveingTime(), attendanceDetails.get(i).getMonthID(),"2");
                             monthDetails.add(attendanceDetailsEmployeeToShow);
                         }
                     }
                     attendanceDetailAdapterEmployee = new AttendanceDetailAdapterEmployee(context, null, monthDetails);
                     recyclerViewDynamic.setAdapter(attendanceDetailAdapterEmployee);
                 }
             }
         });

         present.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 monthNumber = 0;
                 if(dynamicName.getText().equals("PRESENT"))
                 {
                     dynamicName.setText("");
                     clickedDynamic.setVisibility(View.GONE);
                 }
                 else{
                     monthNumber = 0;
                     clickedDynamic.setVisibility(View.VISIBLE);
                     dynamicName.setText("PRESENT");
                     monthDetails = new ArrayList<>();
                     for (int i = 0; i < attendanceDetails.size(); i++) {
                         // The check is against the text "null", which getString returns for a
                         // JSON null. A day counts as present only when both Intime and
                         // LeaveingTime have a value, so a day with only one of them shows up in
                         // neither this list nor the absent list.
                         if (attendanceDetails.get(i).getMember().equals("MonthIdClick") && !attendanceDetails.get(i).getIntime().equals("null") && !attendanceDetails.get(i).getLeaveingTime().equals("null") ) {
                             monthNumber++;
                             AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(monthNumber, attendanceDetails.get(i).getDate(), attendanceDetails.get(i).getEntryTime(), attendanceDetails.get(i).getIntime(), attendanceDetails.get(i).getOutTime(), attendanceDetails.get(i).getLeaveingTime(), attendanceDetails.get(i).getMonthID(),"2");
                             monthDetails.add(attendanceDetailsEmployeeToShow);
                         }
                     }
                     attendanceDetailAdapterEmployee = new AttendanceDetailAdapterEmployee(context, null, monthDetails);
                     recyclerViewDynamic.setAdapter(attendanceDetailAdapterEmployee);
                 }
             }
         });

         absent.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 monthNumber = 0;
                 if(dynamicName.getText().equals("ABSENT"))
                 {
                     dynamicName.setText("");
                     clickedDynamic.setVisibility(View.GONE);
                 }
                 else{
                     clickedDynamic.setVisibility(View.VISIBLE);
                     dynamicName.setText("ABSENT");
                     monthDetails = new ArrayList<>();
                     monthNumber = 0;
                     for (int i = 0; i < attendanceDetails.size(); i++) {
                         // A day counts as absent only when both Intime and LeaveingTime are
                         // "null"; for example a day with an Intime but no LeaveingTime is left
                         // out here.
                         if (attendanceDetails.get(i).getMember().equals("MonthIdClick") && attendanceDetails.get(i).getIntime().equals("null") && attendanceDetails.get(i).getLeaveingTime().equals("null") ) {
                             monthNumber++;
                             AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(monthNumber, attendanceDetails.get(i).getDate(), attendanceDetails.get(i).getEntryTime(), attendanceDetails.get(i).getIntime(), attendanceDetails.get(i).getOutTime(), attendanceDetails.get(i).getLeaveingTime(), attendanceDetails.get(i).getMonthID(),"2");
                             monthDetails.add(attendanceDetailsEmployeeToShow);
                         }
                     }

                     attendanceDetailAdapterEmployee = new AttendanceDetailAdapterEmployee(context, null, monthDetails);
                     recyclerViewDynamic.setAdapter(attendanceDetailAdapterEmployee);
                 }
             }
         });
         late.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 monthNumber = 0;
                 if(dynamicName.getText().equals("LATE"))
                 {
                     dynamicName.setText("");
                     clickedDynamic.setVisibility(View.GONE);
                 }
                 else{
                     monthNumber = 0;
                     clickedDynamic.setVisibility(View.VISIBLE);
                     dynamicName.setText("LATE");
                     monthDetails = new ArrayList<>();
                     for (int i = 0; i < attendanceDetails.size(); i++) {
                         // Only the records sent with Member "LateClick" are listed, so this list
                         // depends on the server flagging late days rather than on any time
                         // comparison made here.
                         if (attendanceDetails.get(i).getMember().equals("LateClick")) {
                             monthNumber++;
                             AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(monthNumber, attendanceDetails.get(i).getDate(), attendanceDetails.get(i).getEntryTime(), attendanceDetails.get(i).getIntime(), attendanceDetails.get(i).getOutTime(), attendanceDetails.get(i).getLeaveingTime(), attendanceDetails.get(i).getMonthID(),"2");
                             monthDetails.add(attendanceDetailsEmployeeToShow);
                         }
                     }
                     attendanceDetailAdapterEmployee = new AttendanceDetailAdapterEmployee(context, null, monthDetails);
                     recyclerViewDynamic.setAdapter(attendanceDetailAdapterEmployee);
                 }
             }
         });
    }

}
