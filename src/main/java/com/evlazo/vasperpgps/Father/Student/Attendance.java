/*
 * Shows a student's attendance for a session in three parts: summary totals, a per-month list, and
 * per-day details that expand under a row when it is tapped. onCreateView reads the student from
 * the hosting StudentSearchDashboard and binds the views. Next, initRecycler requests the totals
 * and getAttendanceList requests the month rows. For each month row, that response starts one
 * getAttendanceDetail request, and every detail response appends to the shared attendanceDetails
 * list. onItemClicked1 later filters that list by the clicked position and fills the nested
 * recycler passed in by the adapter. All requests share one lazily created Volley queue, which
 * onDestroy stops.
 */
package com.evlazo.vasperpgps.Father.Student;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.AttendanceAdapterGraph;
import com.evlazo.vasperpgps.Adapter.AttendanceDetailAdapter;
import com.evlazo.vasperpgps.Data.AttendanceMonthDetails;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.AttendanceDetail;
import com.evlazo.vasperpgps.Model.AttendanceList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Student_Attendance_Activity;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListnerWithArgumentsAttendance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attendance extends Fragment implements ClickListnerWithArgumentsAttendance {
    String student_id, yearfrom_s, yearto_s, imageData, class_s, regin_s;
    String section_s;
    String present_s, holiday_s, absent_s;
    Context context;
    CoordinatorLayout coordinator_lyt;

    LinearLayout no_data_lyt;
    TextView no_data;
    SQLiteDatabase db;
    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, session;
    TextView total_working_days, total_days_present, total_day_absent, present_percent;
    View view;
    RelativeLayout row_attendance;
    AttendanceDetailAdapter attendanceDetailAdapter;
    String type;
    private static String TAG = Student_Attendance_Activity.class.getSimpleName();

    RelativeLayout progressBar;
    AttendanceAdapterGraph attendanceAdapter;
    /**
     * Only attendanceListArrayList1 receives rows. All four lists are replaced with empty ones at
     * the start of every list load.
     */
    ArrayList<AttendanceList> attendanceListArrayList, attendanceListArrayList1, attendanceListArrayList2, attendanceListArrayList3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_std_attn, container, false);
        context = getActivity().getApplicationContext();
        // The cast requires the host to be StudentSearchDashboard; any other activity throws
        // ClassCastException here.
        StudentSearchDashboard activity = (StudentSearchDashboard) getActivity();
        student_id = activity.getStdID();
        yearfrom_s = activity.getFromYear();
        yearto_s = activity.getEndYear();
        class_s = activity.getStdClass();
        regin_s = activity.getStdRegNo();
        section_s = activity.getStdSec();
        // initView must run first: the totals response writes the total_* views, and
        // getAttendanceList uses progressBar and no_data_lyt. initRecycler must run before
        // getAttendanceList, which sets recycler_view's visibility.
        initView(view);
        initData(view);
        initRecycler(view);
        // regin_s and yearto_s are passed in, but the list URL is built from class, section,
        // student id and fromYear.
        getAttendanceList(regin_s, yearfrom_s, yearto_s);
        return view;
    }

    private void initView(View view) {
        no_data = (TextView) view.findViewById(R.id.no_data);
        no_data_lyt = (LinearLayout) view.findViewById(R.id.no_data_lyt);

        coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.coordinator_lyt);

        person_image = (CircleImageView) view.findViewById(R.id.person_image);
        profile_name = (TextView) view.findViewById(R.id.profile_name);
        student_regin = (TextView) view.findViewById(R.id.student_regin);
        student_section = (TextView) view.findViewById(R.id.student_section);
        session = (TextView) view.findViewById(R.id.session);

        total_working_days = (TextView) view.findViewById(R.id.total_working_days);
        total_days_present = (TextView) view.findViewById(R.id.total_days_present);
        total_day_absent = (TextView) view.findViewById(R.id.total_day_absent);
        present_percent = (TextView) view.findViewById(R.id.present_percent);
        progressBar = (RelativeLayout) view.findViewById(R.id.progressBar);
    }

    RecyclerView recycler_view;
    ArrayList<AttendanceMonthDetails> monthDetails = new ArrayList<>();

    private void initRecycler(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
        // Besides setting the layout manager, this method sends the summary-totals request, using
        // the same queue as the list and detail requests.
        RequestQueue requestQueue = getRequestQueue();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.StdAttn + student_id + "&fromYear=" +yearfrom_s, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONArray("Attn");
                    // Only the first element of "Attn" is read. An empty array makes
                    // getJSONObject(0) throw JSONException, which is caught below and leaves the
                    // totals as the layout set them.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int wadays = jsonObject.getInt("TotalDay");
                    total_working_days.setText(String.valueOf(wadays));
                    int pdays = jsonObject.getInt("TotalPresent");
                    total_days_present.setText(String.valueOf(pdays));
                    int absent = jsonObject.getInt("TotalAbsent");
                    total_day_absent.setText(String.valueOf(absent));
                    double per = jsonObject.getDouble("PresentPer");
                    // The percentage is shown as a double's text, e.g. 87.5 shows "87.5" and 90
                    // shows "90.0".
                    present_percent.setText(String.valueOf(per));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        );

        requestQueue.add(jsObjRequest);

    }

    @Override
    public void onItemClicked1(int position, ImageButton btn_toggle_profile, LinearLayout lyt_expand_profile, NestedScrollView nested_scroll_view, RecyclerView recycler_view, String value) {
        // attendanceDetails is filled asynchronously by the per-month responses, so it stays empty
        // until the first one arrives. A tap before then only shows a toast and neither toggles
        // nor fills the panel.
        if (attendanceDetails.size() > 0) {
            // A new list is built on each tap, so the panel shows only the matches for this
            // position.
            monthDetails = new ArrayList<>();
            // The panel is toggled before filtering. A tap that collapses the panel still rebuilds
            // and rebinds its hidden recycler.
            toggleSectionTextForNF(btn_toggle_profile, lyt_expand_profile, nested_scroll_view);
            for (int i = 0; i < attendanceDetails.size(); i++) {
                // Each detail whose status parses to the clicked position is copied with its
                // remark and date. For example, position 3 keeps only entries whose status reads
                // as 3.
                int date = Integer.parseInt(attendanceDetails.get(i).getStatus());
                if (date == position) {
                    AttendanceMonthDetails monthDetails1 = new AttendanceMonthDetails(attendanceDetails.get(i).getRemark(), attendanceDetails.get(i).getDate());
                    monthDetails.add(monthDetails1);
                }
            }
            // The recycler, button and layouts are the ones handed in for the clicked row, not
            // this fragment's own recycler_view.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(mLayoutManager);
            attendanceDetailAdapter = new AttendanceDetailAdapter(context, null, monthDetails);
            recycler_view.setAdapter(attendanceDetailAdapter);
        } else {
            Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
        }

    }

    // method for expand and collapse arrow button
    public boolean toggleArrow(View view) {
        // The arrow's current rotation holds the state. Exactly 0 means collapsed, so the arrow
        // turns to 180 and the method reports expand. Any other angle, including one caught
        // mid-animation, counts as expanded and is turned back to 0.
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    private void toggleSectionTextForNF(ImageButton btn_toggle_profile, LinearLayout lyt_expand_profile, NestedScrollView nested_scroll_view) {
        boolean show = toggleArrow(btn_toggle_profile);
        if (show) {
            // Once the expand animation finishes, the nested scroll view scrolls so the opened
            // panel is visible. Collapsing does not scroll.
            ViewAnimation.expand(lyt_expand_profile, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll_view, lyt_expand_profile);
                }
            });
        } else {
            ViewAnimation.collapse(lyt_expand_profile);
        }
    }

    ArrayList<AttendanceDetail> attendanceDetails = new ArrayList<>();
    RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        // The queue is built with the stored application context. onDestroy sets it back to null,
        // so the next call after that creates a new queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        // One stop covers the totals, list and detail requests, because all of them go through
        // this queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    /**
     * All calls share one request queue and append to the shared attendanceDetails. Nothing
     * here clears that list; getAttendanceList clears it before each load. Responses can arrive in
     * any order.
     */
    private void getAttendanceDetail(String month, String year) {


        RequestQueue queue = getRequestQueue();

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.stdMonthlyAttm + month + "&sid=" + student_id + "&fromYear=" + yearfrom_s + "&cls=" + class_s + "&sec=" + section_s + "&Year=" + year, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // optString returns an empty string for a missing key instead of throwing,
                        // so incomplete items are still added.
                        String Column1 = jsonObject.optString("Column1");
                        String Details = jsonObject.optString("Details");
                        // The month argument is stored with each entry, so entries from different
                        // months stay apart in the shared list.
                        AttendanceDetail attendanceDetail = new AttendanceDetail(Column1, Details, month);
                        attendanceDetails.add(attendanceDetail);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each failed month shows its own toast, so a poor connection can produce one
                // toast per month.
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        );
        // Timeout is 10000 ms with one retry, the same policy as the list request.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        queue.add(jsObjRequest);


    }


    private void initData(View view) {
    }

    private void getAttendanceList(String regno, String fromYear, String endyear) {
        // The progress overlay stays up until the list response or its error arrives. It does not
        // wait for the per-month detail requests.
        progressBar.setVisibility(View.VISIBLE);
        attendanceListArrayList = new ArrayList<>();
        attendanceListArrayList1 = new ArrayList<>();
        attendanceListArrayList2 = new ArrayList<>();
        attendanceListArrayList3 = new ArrayList<>();
        // Clearing here keeps details from an earlier load out of this one. New details arrive
        // only after the list response has started their requests.
        attendanceDetails.clear();
        recycler_view.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        RequestQueue requestQueue = getRequestQueue();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.stdAttendenceFull + class_s + "&sec=" + section_s + "&sid=" + student_id + "&fromYear=" + fromYear, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("attn");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        String AbDay = jsonObject.getString("AbDay");
                        String Pday = jsonObject.getString("PDay");
                        String Hday = jsonObject.getString("Hday");
                        String Month = jsonObject.getString("Month");
                        String Year = jsonObject.getString("Year");

                        // A count that reads as the text "null" is shown as an empty string
                        // instead. Wday below is not blanked this way.
                        if (AbDay.equals("null")) {
                            AbDay = "";
                        }
                        if (Pday.equals("null")) {
                            Pday = "";
                        }

                        if (Hday.equals("null")) {
                            Hday = "";
                        }
                        String sunday = jsonObject.getString("Wday");

                        AttendanceList items;

                        // One detail request is sent per month row while parsing. With 12 rows
                        // this queues 12 requests, and their responses may complete in any order.
                        getAttendanceDetail(Month, Year);

                        // The row index i becomes the item's first value. Month is parsed as an
                        // integer, e.g. "4" becomes 4.
                        items = new AttendanceList(i, Integer.parseInt(Month), Pday, AbDay, Hday, "", sunday, Year);
                        attendanceListArrayList1.add(items);

                    }
                    // The list was created at the start of this load, so this branch runs for
                    // every parsed response. With an empty array the adapter gets no rows, and
                    // no_data_lyt stays hidden.
                    if (attendanceListArrayList1 != null) {
                        progressBar.setVisibility(View.GONE);
                        attendanceAdapter = new AttendanceAdapterGraph(context, Attendance.this, attendanceListArrayList1, "student");
                        recycler_view.setAdapter(attendanceAdapter);
                    }
                } catch (JSONException e) {
                    // A parse failure hides the list and shows "No Data". Detail requests already
                    // queued for earlier months still run and still fill attendanceDetails.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.VISIBLE);
                    no_data.setText("No Data");
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);
                no_data.setText("No Data");
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        );
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        requestQueue.add(jsObjRequest);
    }

    int monthNumber = 0;

    /**
     * Maps three-letter month abbreviations written exactly as "Jan" to "Dec" onto 1 to 12, e.g.
     * "Apr" gives m = 3 and then returns 4. Any other text, such as "APR" or "April", leaves m at
     * -1 and returns 0. A null argument makes the string switch throw NullPointerException, which
     * the catch also turns into 0.
     */
    public static int getMonth(String month) {
        int m = -1;
        try {
            switch (month) {
                case "Jan":
                    m = 0;
                    break;
                case "Feb":
                    m = 1;
                    break;
                case "Mar":
                    m = 2;
                    break;
                case "Apr":
                    m = 3;
                    break;
                case "May":
                    m = 4;
                    break;
                case "Jun":
                    m = 5;
                    break;
                case "Jul":
                    m = 6;
                    break;
                case "Aug":
                    m = 7;
                    break;
                case "Sep":
                    m = 8;
                    break;
                case "Oct":
                    m = 9;
                    break;
                case "Nov":
                    m = 10;
                    break;
                case "Dec":
                    m = 11;
                    break;
            }
            switch (m) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                case 5:
                    return 6;
                case 6:
                    return 7;
                case 7:
                    return 8;
                case 8:
                    return 9;
                case 9:
                    return 10;
                case 10:
                    return 11;
                case 11:
                    return 12;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Maps in the other direction, to upper case. Values 1 to 11 get their own names; every other
     * value, including 12 but also 0 or 13, falls to the default and yields "DEC".
     */
    public String getMonth1(int value) {
        String month = "";
        switch (value) {
            case 1:
                month = "JAN";
                break;
            case 2:
                month = "FEB";
                break;
            case 3:
                month = "MAR";
                break;
            case 4:
                month = "APR";
                break;
            case 5:
                month = "MAY";
                break;
            case 6:
                month = "JUN";
                break;
            case 7:
                month = "JUL";
                break;
            case 8:
                month = "AUG";
                break;
            case 9:
                month = "SEP";
                break;
            case 10:
                month = "OCT";
                break;
            case 11:
                month = "NOV";
                break;
            default:
                month = "DEC";
                break;
        }
        return month;
    }

    int presentCount = 0, absentCount = 0, holidayCount = 0;
}
