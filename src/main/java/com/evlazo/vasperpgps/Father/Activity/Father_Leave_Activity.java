/*
 * Shows the leave applications for one day, with a count for each of five leave types and buttons
 * to step to the previous day, today or the next day. onCreate calls initView first, then
 * loadTodayleave, which picks the starting day from the intent extras and calls loadLeave and
 * initToolbar. loadLeave fetches that day's JSON with Volley, tallies each entry's leave_type
 * code, and fills the summary texts and the list. The click handlers share the day offset calc,
 * the Calendar c and the formatter sdf with loadTodayleave, and each click rebuilds the date as
 * today plus calc.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Activity.Adapter.TodayLeaveAdapter;
import com.evlazo.vasperpgps.Father.Model.LeaveData;
import com.evlazo.vasperpgps.Model.LeaveApplication;
import com.evlazo.vasperpgps.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Father_Leave_Activity extends AppCompatActivity {

    /**
     * Tags every leave request, so loadLeave and onDestroy can cancel pending loads by this key.
     */
    private static String TAG =  Father_Leave_Activity.class.getSimpleName();
    Context context;
    CoordinatorLayout coordinator_lyt;
    TextView official_leave,casual_leave,sick_leave,half_day,without_pay_leave,pending_text;
    RelativeLayout leave_today,approved_applications,pending_applications;
    ArrayList<LeaveApplication> leaveApplicationArrayList;
    ArrayList<LeaveData> leaveApplicationArrayList1;
    TodayLeaveAdapter leaveAdapter;
    RecyclerView rvLeave;
    LinearLayout mainLayout,no_data_lyt,previous,next,today;
    Toolbar toolbar;
    ProgressBar progressBar;
    String view_type,type;
    /**
     * One pattern serves three uses: the date appended to the request URL, the toolbar title, and
     * parsing the "date" extra.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Shared and reused: every use first resets it to the current time, then adds calc days.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Offset in days of the shown day from today, negative for past days; after two previous
     * clicks from today it is -2.
     */
    int calc = 0;
    /**
     * Per-day tallies of the leave_type codes L_OF, L_CL, L_WP, L_HD and L_SK, reset at the start
     * of each loadLeave.
     */
    int L_OF,L_CL,L_WP,L_HD,L_SK;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_father_leave);
        // Kept for creating the request queue in loadLeave.
        context = getApplicationContext();

        // initView must come before loadTodayleave, because loadLeave at once uses progressBar,
        // the count texts and the navigation views.
        initView();
        initData();
        initListner();
        loadTodayleave();
    }

    private void loadTodayleave() {
        progressBar.setVisibility(View.VISIBLE);
        // These three views are looked up here rather than in initView, and loadLeave needs them,
        // so any load must follow this method.
        no_data_lyt =  findViewById(R.id.no_data_lyt);
        rvLeave = (RecyclerView) findViewById(R.id.recycler_view);
        mainLayout= (LinearLayout) findViewById(R.id.mainLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        rvLeave.setLayoutManager(layoutManager);
        // calc is still 0 on the first call, so this is today's date.
        c.setTime(new Date());
        c.add(Calendar.DATE, calc);
        String date = sdf.format(c.getTime());

        // The launching intent must carry a "leaveApply" extra. "0" shows today, since calc is
        // still 0 here; any other value takes the day from the "date" extra and sets calc to it.
        if(getIntent().getExtras().getString("leaveApply").equals("0")){

            loadLeave(date);
            initToolbar(date);

        }else{
            date = getIntent().getExtras().getString("date");
            // previous and next then step from the day shown
            try {
                // Both dates are midnight in the default zone, since today is formatted and
                // reparsed to drop the time; dividing by the milliseconds in a day and rounding
                // absorbs 23 or 25 hour days. An extra three days before today gives -3, so next
                // then shows two days before today. If parsing fails, calc stays 0 and steps start
                // from today.
                calc = (int) Math.round((sdf.parse(date).getTime() - sdf.parse(sdf.format(new Date())).getTime()) / 86400000.0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            loadLeave(date);
            initToolbar(date);
        }
    }

    /**
     * Runs for the first load and for every navigation click; date must be in sdf's dd/MM/yyyy
     * form because it is appended to the URL as is.
     */
    void loadLeave(final String date)
    {

        L_OF = 0;
        L_CL = 0;
        L_WP = 0;
        L_HD = 0;
        L_SK = 0;

        progressBar.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        rvLeave.setVisibility(View.GONE);

        // A fresh list per call, so the adapter built for this day gets its own list rather than
        // one an earlier load filled.
        leaveApplicationArrayList1 = new ArrayList<LeaveData>();

        // The request queue is created once from the application context stored in onCreate; a
        // load still pending from an earlier day is cancelled.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Without this, a slower reply for the day shown before could arrive after this one and
        // overwrite the counts and the list.
        requestQueue.cancelAll(TAG);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.DateLeave + date, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A reply without the TodayLeave array throws here and lands in the catch,
                    // which shows the no-data layout.
                    JSONArray leaveData = response.getJSONArray("TodayLeave");
                    for(int i=0;i<leaveData.length();i++)
                    {
                        JSONObject object = leaveData.getJSONObject(i);

                        // optString yields an empty string for missing keys, but leave_type uses
                        // getString, so one entry without it throws and ends the loop, and the
                        // catch shows the counts tallied from the entries before it.
                        String ltype = object.optString("ltype").trim();
                        String dateS = object.optString("AppliedDate").trim();
                        String reason = object.optString("Reason").trim();
                        String name = object.optString("TecherName").trim();
                        String id = object.optString("leave_id");
                        String staSda = object.optString("Stasda");
                        String leaveType = object.getString("leave_type");

                        // An unrecognised code is counted in no box but the entry is still listed;
                        // five entries with one unknown code show five rows and counts summing to
                        // four.
                        if (leaveType.trim().equals("L_OF"))
                        {
                            L_OF++;
                        }
                        else if (leaveType.trim().equals("L_CL"))
                        {
                            L_CL++;
                        }
                        else if (leaveType.trim().equals("L_WP"))
                        {
                            L_WP++;
                        }
                        else if (leaveType.trim().equals("L_HD"))
                        {
                            L_HD++;
                        }
                        else if (leaveType.trim().equals("L_SK"))
                        {
                            L_SK++;
                        }

                        LeaveData leaveApplication = new LeaveData(name,dateS,reason,ltype,id,staSda);
                        leaveApplicationArrayList1.add(leaveApplication);

                    }

                    official_leave.setText(String.valueOf(L_OF));
                    casual_leave.setText(String.valueOf(L_CL));
                    without_pay_leave.setText(String.valueOf(L_WP));
                    sick_leave.setText(String.valueOf(L_SK));
                    half_day.setText(String.valueOf(L_HD));
                    // An empty TodayLeave array takes the else branch and shows the no-data layout
                    // with all counts at 0.
                    if(leaveApplicationArrayList1.size()>0)
                    {
                        progressBar.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.GONE);
                        // The adapter is given the day as well as the entries.
                        leaveAdapter = new TodayLeaveAdapter(Father_Leave_Activity.this, leaveApplicationArrayList1,date);
                        rvLeave.setAdapter(leaveAdapter);
                        rvLeave.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        progressBar.setVisibility(View.GONE);
                        rvLeave.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        official_leave.setText(String.valueOf(L_OF));
                        casual_leave.setText(String.valueOf(L_CL));
                        without_pay_leave.setText(String.valueOf(L_WP));
                        sick_leave.setText(String.valueOf(L_SK));
                        half_day.setText(String.valueOf(L_HD));

                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                    // The list stays hidden here, because loadLeave set it to GONE before the
                    // request.
                    no_data_lyt.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    official_leave.setText(String.valueOf(L_OF));
                    casual_leave.setText(String.valueOf(L_CL));
                    without_pay_leave.setText(String.valueOf(L_WP));
                    sick_leave.setText(String.valueOf(L_SK));
                    half_day.setText(String.valueOf(L_HD));

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error the count texts keep their earlier values; only the
                // no-data layout and progress bar change.
                no_data_lyt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        jsObjRequest.setTag(TAG);
        requestQueue.add(jsObjRequest);
    }


    private void initView() {

        coordinator_lyt = findViewById(R.id.coordinator_lyt);
        leave_today = findViewById(R.id.leave_today);
        pending_applications = findViewById(R.id.pending_applications);
        approved_applications = findViewById(R.id.approved_applications);
        official_leave = findViewById(R.id.school_leave);
        casual_leave = findViewById(R.id.casual_leave);
        sick_leave = findViewById(R.id.sick_leave);
        half_day = findViewById(R.id.half_day_leave);
        without_pay_leave = findViewById(R.id.without_pay_leave);
        pending_text = findViewById(R.id.pending_text);
        progressBar = findViewById(R.id.progressBar);

        previous = (LinearLayout) findViewById(R.id.previous);
        next =  (LinearLayout) findViewById(R.id.next);
        today =  (LinearLayout) findViewById(R.id.today);

        progressBar.setVisibility(View.VISIBLE);

        // Each button changes calc and recomputes the day from the current time, so after midnight
        // the same calc names a later day; toolbar is set by initToolbar in onCreate before any
        // click can arrive.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From calc 0 this gives -1, yesterday; a further click gives -2.
                calc--;
                c.setTime(new Date());
                c.add(Calendar.DATE, calc);
                String previous = sdf.format(c.getTime());

                loadLeave(previous);

                toolbar.setTitle("Leave : "+previous);

            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resetting to 0 also makes previous and next step from today again.
                calc=0;
                c.setTime(new Date());
                c.add(Calendar.DATE, calc);
                String today = sdf.format(c.getTime());

                loadLeave(today);

                toolbar.setTitle("Leave : "+today);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                calc++;
                c.setTime(new Date());
                c.add(Calendar.DATE, calc);
                String next = sdf.format(c.getTime());

                loadLeave(next);

                toolbar.setTitle("Leave : "+next);
            }
        });

    }

    /**
     * Called once from loadTodayleave; the click handlers rely on the toolbar field set here.
     */
    private void initToolbar(String title) {

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setTitle("Leave : "+title);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, including ones other than home that it does nothing for.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a first loadLeave; cancelling stops callbacks from touching
        // views of a destroyed activity.
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Called from onCreate but empty; the click listeners are set in initView.
     */
    private void initListner() {
    }

    /**
     * Called from onCreate but empty; data loading starts in loadTodayleave.
     */
    private void initData() {
    }
}
