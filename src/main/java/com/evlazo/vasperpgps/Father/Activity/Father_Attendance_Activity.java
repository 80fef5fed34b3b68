/*
 * Shows today's attendance totals for students and employees. On creation it formats the current
 * date into the header, reads a year range from the local SQLite profile table, and asks the
 * server for counts for that range and date through Volley. The response fills the four count
 * views. Tapping either panel while a connection is available opens
 * Father_EmployeeAttendance_Activity with a type extra of employee or student, and that extra
 * decides what the next screen loads.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Father_Attendance_Activity extends AppCompatActivity {


    CoordinatorLayout coordinator_lyt; //Coordinator Layout
    TextView s_present,s_absent,e_present,e_absent, current_date; //Textview
    RelativeLayout student_attendance,employee_attendance;

    /**
     * Year range read from columns 2 and 3 of the profile summary query in initData and sent as
     * fromYear and toYear, so both must be set before loadAttendance builds its URL.
     */
    String startyear,endyear;

    Context context; // Context
    private Dialog loadingDialog;

    Calendar calendar;
    SQLiteDatabase db; //SQLite Database
    RequestQueue queue;

    String e_present_count, e_absent_count, s_present_count, s_absent_count;


    String today_date;

    String type;
    String url_data;
    String return_date;

    private static String TAG = Father_Attendance_Activity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatherattendance);

        // The application context is only handed to the connectivity check in the click listeners.
        context = this.getApplicationContext();
        // One Calendar snapshot taken at creation supplies both the displayed date and the date
        // sent to the server, so both always refer to the same instant.
        calendar = Calendar.getInstance();

        // Order matters: initData writes into views that initView must find first, and initData
        // starts the request that creates the queue onDestroy later stops.
        initView();
        initData();
        initToolbar();
        initListner();
    }

    /*This method identify all the Layout components*/
    private void initView() {


        coordinator_lyt=(CoordinatorLayout)findViewById(R.id.coordinator_lyt); //Coordinator Layout

        student_attendance=(RelativeLayout)findViewById(R.id.student_attendance); //Relative Layout
        employee_attendance=(RelativeLayout)findViewById(R.id.employee_attendance); //Relative Layout

        s_present=(TextView)findViewById(R.id.s_present); //Textview
        s_absent=(TextView)findViewById(R.id.s_absent); //Textview
        e_present=(TextView)findViewById(R.id.e_present);  //Textview
        e_absent=(TextView)findViewById(R.id.e_absent); //Textview
        current_date=(TextView)findViewById(R.id.current_date); //Textview



    }

    /*This method for initialize data components*/
    private void initData()
    {
        // This is the display form of the date; the server request formats the same instant with
        // simpleDateFormat1 instead.
        today_date = DateFormater.todays_date.format(calendar.getTime());


        current_date.setText(today_date);

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);

        Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);

        // The loop overwrites startyear and endyear on each row, so the last row wins; with no
        // rows both stay null and string concatenation puts the text null into the request URL.
        if (c.getCount() != 0) {
            while (c.moveToNext()) {

                startyear =c.getString(2);
                endyear =c.getString(3);



            }
        }

        // Cursor and database are closed before the network call, since the rest of the work needs
        // only the two year strings.
        c.close();
        db.close();

        //Load attendance counts from server
        loadAttendance();

    }

    void loadAttendance() {

        String cdate = DateFormater.simpleDateFormat1.format(calendar.getTime());

        // This dialog is dismissed on every outcome of the request: success, a JSON parsing
        // failure, and a network error.
        loadingDialog = CommonFunctions.showProgress(this);

        //Download data from server
        JsonArrayRequest request1 = new JsonArrayRequest(Request.Method.GET, Url_Holder.countAttendance+"?fromYear="+startyear+"&toYear="+endyear+"&date="+cdate, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                //On Success

                try {

                    loadingDialog.dismiss();

                    // Each element overwrites all four views, so with several objects only the
                    // last one's counts stay visible, and an empty array leaves the views as the
                    // layout set them.
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject values= response.getJSONObject(i);

                        // A missing key makes getString throw JSONException, which skips the
                        // remaining elements; the dialog was already dismissed at the top of the
                        // try.
                        String e_present = values.getString("teacher_present");

                        String e_absent = values.getString("teacher_absent");

                        String s_present = values.getString("student_present");

                        String s_absent=values.getString("student_absent");




                        // The outer-class prefix is needed because the local strings above shadow
                        // the TextView fields that have the same names.
                        Father_Attendance_Activity.this.s_present.setText(s_present);
                        Father_Attendance_Activity.this.s_absent.setText(s_absent);
                        Father_Attendance_Activity.this.e_present.setText(e_present);
                        Father_Attendance_Activity.this.e_absent.setText(e_absent);

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {//Error response
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
            }
        });

        //Hit to queue
        queue = Volley.newRequestQueue(getApplicationContext());
        // A new queue is created on every call and kept in the field that onDestroy stops.
        queue.add(request1);
    }


    /*This Method identify the Toolbar and intial Part of Toolbar*/
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("Today Attendance Detail");
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    /*This method sets the click listeners*/
    private void initListner() {


        //Initialize Listner for Employee Attendance
        employee_attendance.setOnClickListener(new View.OnClickListener() {//Listener
            @Override
            public void onClick(View v) {

                // Connectivity is checked at tap time, so the panel works again once the
                // connection returns; without it a snackbar appears in the coordinator layout
                // instead.
                if (CommonFunctions.isInternetOn(context)) {

                    type="employee";

                    /*Start next activity*/
                    Intent intent=new Intent(Father_Attendance_Activity.this,Father_EmployeeAttendance_Activity.class);
                    // The type extra is what the next screen reads to choose between the student
                    // and employee endpoints, labels and title.
                    intent.putExtra("type",type);
                    startActivity(intent);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }


        });

        //Initialize Listner for Student Attendance
        student_attendance.setOnClickListener(new View.OnClickListener() {//Listener
            @Override
            public void onClick(View v) {

                if (CommonFunctions.isInternetOn(context)) {

                    type="student";

                    /*Start next activity*/
                    Intent intent=new Intent(Father_Attendance_Activity.this,Father_EmployeeAttendance_Activity.class);
                    intent.putExtra("type",type);
                    startActivity(intent);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }


        });
    }
    /*This method handles the back button in ToolBar*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the home arrow closes the screen, but returning true reports every item as handled.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadAttendance, which initData calls during onCreate, creates queue before this can run.
        queue.stop();
    }

}
