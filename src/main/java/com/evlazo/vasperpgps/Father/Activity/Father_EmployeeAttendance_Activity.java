/*
 * Lists the day's absence details, either per class and section for students or per employee with
 * late and in/out times, chosen by the type extra from the summary screen. initData picks the
 * endpoint from that extra and loads today's records. The Today label and the date picker later
 * reload through the same loadAttendanceDetails call, which rebuilds the list and adapter from
 * each response. The shared calendar, selectedDate and currentDate fields track which day is shown
 * and when the Today label is highlighted.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.PrinStudAttenAdapter;
import com.evlazo.vasperpgps.Adapter.PrincipalAttendanceListAdapter;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.PrincipalStudentAttendance;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Father_EmployeeAttendance_Activity extends AppCompatActivity {
    LinearLayout no_data_lyt; //Linearlayout


    RecyclerView recycler_view; //RecyclerView
    PrincipalAttendanceListAdapter adapter;
    PrinStudAttenAdapter adapter1; //PrinStudAttenAdapter Adapter


    /**
     * A new list is built on every load, so rows from an earlier date never carry into the next
     * response.
     */
    ArrayList<PrincipalStudentAttendance> stattendanceArrayList; //ArrayList

    TextView date_select,no_data,today,detail_text,current_date,tomorrow; //Textview

    Context context; //Context


    /**
     * Read from the intent in initData; student, ignoring case, selects the student endpoint and
     * parsing, and any other value selects the employee ones.
     */
    String type;
    String url_data;
    Calendar calendar;
    private DatePickerDialog datePickerDialog;
    Dialog loadingDialog;
    private RequestQueue requestQueue;

    /**
     * selectedDate is the day being shown, currentDate is the day treated as today for the
     * highlight check, and curentDate is used only for the first load.
     */
    String selectedDate,currentDate,curentDate;

    /**
     * Day of month and one-based month of the shown date; Calendar.MONTH counts from zero, so
     * March reads as 2 and is stored as 3.
     */
    int current_day,current_month;


    private static String TAG = Father_EmployeeAttendance_Activity.class.getSimpleName();

     String nextDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_father_employeeattendance);

        context = this.getApplicationContext();

        calendar = Calendar.getInstance();

        // initRecycler must run before any response arrives, and initData before initToolbar,
        // because the toolbar title reads the type that initData sets.
        initView();
        initRecycler();
        initData();
        initToolbar();
        initListner();
    }


    private void initView() {


        detail_text=(TextView)findViewById(R.id.detail_text);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt); //Linearlayout
        no_data = (TextView) findViewById(R.id.no_data); //Textview

        today=(TextView)findViewById(R.id.today);
        date_select=(TextView)findViewById(R.id.date_select);

    }


    private void initData() {
        // Formatted with the same simpleDateFormat1 used for the request parameter, so the label
        // text can be sent back to the server unchanged in setDate.
        selectedDate = DateFormater.simpleDateFormat1.format(calendar.getTime());

        currentDate = selectedDate;

        date_select.setText(selectedDate);

        // The Today label starts highlighted because the first load is for the current date.
        today.setTextColor(getResources().getColor(R.color.pop_up_button));

        current_day = calendar.get(Calendar.DATE);
        current_month = calendar.get(Calendar.MONTH) + 1;



        try {

            type=getIntent().getStringExtra("type");

            curentDate = DateFormater.simpleDateFormat1.format(calendar.getTime());


            // A missing extra leaves type null, so this call throws; the catch below logs it and
            // no request is made.
            if(type.equalsIgnoreCase("student")) {
                url_data = Url_Holder.getStudentAttendance;
                detail_text.setText("Student Absent List");
                loadAttendanceDetails(url_data,curentDate);
            }
            else{
                detail_text.setText("Employee Absent List");
                url_data = Url_Holder.getEmployeeAttendance;
                loadAttendanceDetails(url_data,curentDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    /**
     * Fetches the records for one date and replaces the whole list; url picks student or employee
     * data and the date is sent as the date query parameter.
     */
    private void loadAttendanceDetails(String url,String date) {
        stattendanceArrayList= new ArrayList<>();


            // Shown before the request and dismissed on success, a JSON parsing failure and a
            // network error alike.
            loadingDialog = ProgressDialog.show(this, "Please wait", "Loading...");
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url+"?date="+date, null, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {

                    //On Success

                    try {

                        loadingDialog.dismiss();

                        for (int i = 0; i < response.length(); i++) {

                            JSONObject values = response.getJSONObject(i);

                            // Both branches fill the same model's four string slots: for students
                            // the class, section, present and absent values, for employees the
                            // name, late time and display in and out times, with type passed to
                            // the adapter alongside the list.
                            if(type.equalsIgnoreCase("student")) {
                                PrincipalStudentAttendance stud = new PrincipalStudentAttendance(
                                        values.getString("class"),
                                        values.getString("section"),
                                        values.getString("present"),
                                        values.getString("absent"));

                                stattendanceArrayList.add(stud);
                            }
                            else{

                                PrincipalStudentAttendance stud = new PrincipalStudentAttendance(
                                        values.getString("Name"),
                                        values.getString("LateTime"),
                                        values.getString("DisplayInTime"),
                                        values.getString("DisplayOutTime"));

                                stattendanceArrayList.add(stud);
                            }




                        }
                        // The adapter is set once the loop ends, so a date with no records shows an
                        // empty list instead of the previous date's rows.
                        adapter1 = new PrinStudAttenAdapter(stattendanceArrayList, getApplicationContext(),type);
                        recycler_view.setAdapter(adapter1);
                    } catch (JSONException e) {
                        e.printStackTrace();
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
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            requestQueue.add(request);

    }







    private void initRecycler() {

        recycler_view = (RecyclerView)findViewById(R.id.recycler_view); //RecyclerView


        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false); //Linear Layout
        recycler_view.setLayoutManager(mLayoutManager1); //RecyclerView

    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();

        /*To set Toolbar Title*/
        if(type.equalsIgnoreCase("employee"))
            actionbar.setTitle("Employee Absent Detail");
        else
            actionbar.setTitle("Student Absent Detail");
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    /*This method sets the click listeners*/
    private void initListner() {

        today.setOnClickListener(new View.OnClickListener() {//Listener
            @Override
            public void onClick(View v) {

                today.setTextColor(getResources().getColor(R.color.pop_up_button));

                // A fresh Calendar is taken so that tapping Today after picking another day
                // returns to the real current date, and currentDate moves with it for later
                // highlight checks.
                calendar = Calendar.getInstance();

                selectedDate = DateFormater.simpleDateFormat1.format(calendar.getTime());

                currentDate = selectedDate;

                date_select.setText(selectedDate);

                current_day = calendar.get(Calendar.DATE);
                current_month = calendar.get(Calendar.MONTH) + 1;

                loadAttendanceDetails(url_data,selectedDate);
            }
        });

        /*Listner for date picker*/
        date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setDate();
            }
        });

    }

    private void setDate() {
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // calendar1 refers to the same object as calendar, so setting it changes the
                // shared calendar as well.
                Calendar calendar1 = calendar;

                // This overload sets year, month, day, hour and minute only; seconds keep their
                // previous value.
                calendar1.set(year, monthOfYear, dayOfMonth, 0, 0);

                selectedDate = DateFormater.simpleDateFormat1.format(calendar1.getTime());

                // Example: if the user picks the same day that currentDate holds, the Today label
                // is highlighted; picking any other day turns it black.
                if (currentDate.equalsIgnoreCase(selectedDate)) {
                    today.setTextColor(getResources().getColor(R.color.pop_up_button));

                } else {
                    today.setTextColor(getResources().getColor(R.color.black));

                }

                date_select.setText(DateFormater.simpleDateFormat1.format(calendar1.getTime()));


                calendar = calendar1;

                current_day = calendar.get(Calendar.DATE);
                current_month = calendar.get(Calendar.MONTH) + 1;

                // The label text just written is sent as the request date, which works because it
                // comes from the same simpleDateFormat1 as selectedDate.
                loadAttendanceDetails(url_data,date_select.getText().toString());



            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DATE));

        datePickerDialog.show();
    }



    @Override
    protected void onDestroy() {
        // requestQueue is null when no request was ever queued, for example when initData skipped
        // loading, so stop is only called on a queue that exists.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /*This method handles the back button in ToolBar*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections count as handled, while only the
        // home arrow closes the screen.
        return true;
    }
}
