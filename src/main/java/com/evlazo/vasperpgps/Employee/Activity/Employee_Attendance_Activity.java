/*
 * Shows one employee's attendance for a session. The profile comes from a local SQLite table, and
 * the attendance rows come from a server call made through Volley. initData reads the profile and
 * then starts the fetch. The JSON response is split into a summary (row 0), month rows for the
 * graph list, and per-day detail rows kept in attendanceDetails. The four tile click listeners and
 * the month callback onItemClicked1 only filter attendanceDetails into monthDetails and hand it to
 * a fresh adapter, so they show data only after the response has arrived. monthNumber is shared by
 * the fetch numbering and every filtered list.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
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

public class Employee_Attendance_Activity extends AppCompatActivity implements ClickListnerWithArgumentsAttendance {


    private static String TAG = Employee_Attendance_Activity.class.getSimpleName();

    Context context;
    String html = "";
    WebView attndWeb;
    /**
     * The second list collects one AttendanceList per MonthWise row and feeds the graph recycler.
     * Both lists are replaced with new lists at the start of each fetch.
     */
    ArrayList<AttendanceList> attendanceListArrayList, attendanceListArrayList1;

    AttendanceAdapterGraph attendanceAdapter;
    ProgressBar pr;
    TextView total_working_days, total_days_present, present_percent, total_day_leave;

    CoordinatorLayout coordinator_lyt;

    TextView no_data, absentLeave;
    LinearLayout no_data_lyt;

    SQLiteDatabase db;

    CircleImageView person_image;
    TextView profile_name, emp_code, session;
    String employee_name, employee_code, startYear, endYear, imageData, employee_id;
    RecyclerView recycler_view;

    /**
     * Holds the MonthId read from the current and previous MonthWise rows during parsing. Both
     * start empty.
     */
    String MonthId = "", MonthId1 = "";
    String present_s, absent_s, leave_s, holiday_s;

    /**
     * Per-day rows whose Member is "MonthIdClick" or "LateClick", stored with that Member value.
     * The tile filters and onItemClicked1 read it. onItemClicked1 treats an empty list as still
     * loading.
     */
    ArrayList<AttendanceDetailsEmployee> attendanceDetails = new ArrayList<>();
    int monthNumber = 0;
    AttendanceDetailAdapterEmployee attendanceDetailAdapterEmployee;

    /**
     * Rebuilt from scratch on every filter and handed to a new AttendanceDetailAdapterEmployee, so
     * no adapter shares a list with an earlier one.
     */
    ArrayList<AttendanceDetailsEmployeeToShow> monthDetails = new ArrayList<>();

    RecyclerView recyclerViewDynamic;
    LinearLayout clickedDynamic;
    TextView dynamicName;

    /**
     * The four summary tiles. Each one toggles the dynamic list for its own filter.
     */
    MaterialRippleLayout working, present, absent, late;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_common_layout);
        context = getApplicationContext();
        attndWeb = (WebView) findViewById(R.id.attndWeb);

        clickedDynamic = (LinearLayout) findViewById(R.id.clickedDynamic);
        dynamicName = (TextView) findViewById(R.id.dynamicName);

        working = (MaterialRippleLayout) findViewById(R.id.working);
        present = (MaterialRippleLayout) findViewById(R.id.present);
        absent = (MaterialRippleLayout) findViewById(R.id.absent);
        recyclerViewDynamic = (RecyclerView) findViewById(R.id.recyclerViewDynamic);
        // Vertical layout for the filtered list that the four tiles show inside clickedDynamic.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewDynamic.setLayoutManager(linearLayoutManager);

        late = (MaterialRippleLayout) findViewById(R.id.late);

        working.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text of dynamicName records which filter is open. Tapping WORKING while it
                // reads "WORKING" hides the panel and clears the label. Tapping it while another
                // filter is shown rebuilds the list for WORKING instead.
                if (dynamicName.getText().equals("WORKING")) {
                    clickedDynamic.setVisibility(View.GONE);
                    dynamicName.setText("");

                } else {
                    clickedDynamic.setVisibility(View.VISIBLE);
                    dynamicName.setText("WORKING");
                    monthNumber = 0;
                    clickedDynamic.setVisibility(View.VISIBLE);
                    monthDetails = new ArrayList<>();

                    // WORKING keeps every MonthIdClick row and numbers them 1, 2, 3 in list order.
                    // LateClick rows are left out.
                    for (int j = 0; j < attendanceDetails.size(); j++) {

                        if (attendanceDetails.get(j).getMember().equals("MonthIdClick")) {
                            monthNumber = monthNumber + 1;
                            // The tile lists pass "2" as the last argument, where the month
                            // expansion in onItemClicked1 passes "1". The adapter receives this
                            // value together with the rows.
                            AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(monthNumber, attendanceDetails.get(j).getDate(), attendanceDetails.get(j).getEntryTime(), attendanceDetails.get(j).getIntime(), attendanceDetails.get(j).getOutTime(), attendanceDetails.get(j).getLeaveingTime(), attendanceDetails.get(j).getMonthID(), "2");
                            monthDetails.add(attendanceDetailsEmployeeToShow);
                        }


                    }


                    // The second argument is null here and in every other place this adapter is
                    // built in this class.
                    attendanceDetailAdapterEmployee = new AttendanceDetailAdapterEmployee(context, null, monthDetails);
                    recyclerViewDynamic.setAdapter(attendanceDetailAdapterEmployee);
                }
            }
        });

        present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthNumber = 0;
                if (dynamicName.getText().equals("PRESENT")) {
                    dynamicName.setText("");
                    clickedDynamic.setVisibility(View.GONE);

                } else {
                    monthNumber = 0;
                    clickedDynamic.setVisibility(View.VISIBLE);
                    dynamicName.setText("PRESENT");
                    monthDetails = new ArrayList<>();

                    for (int j = 0; j < attendanceDetails.size(); j++) {

                        if (attendanceDetails.get(j).getMember().equals("MonthIdClick")) {
                            // org.json's getString returns the text "null" for a JSON null, which
                            // is why the code compares against that string. Present means both
                            // Intime and LeaveingTime hold a value. A row with Intime "09:10" and
                            // LeaveingTime "null" is neither present nor absent, so it shows only
                            // under WORKING.
                            if (!attendanceDetails.get(j).getIntime().equals("null") && !attendanceDetails.get(j).getLeaveingTime().equals("null")) {
                                monthNumber = monthNumber + 1;
                                AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(monthNumber, attendanceDetails.get(j).getDate(), attendanceDetails.get(j).getEntryTime(), attendanceDetails.get(j).getIntime(), attendanceDetails.get(j).getOutTime(), attendanceDetails.get(j).getLeaveingTime(), attendanceDetails.get(j).getMonthID(), "2");
                                monthDetails.add(attendanceDetailsEmployeeToShow);
                            }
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
                if (dynamicName.getText().equals("ABSENT")) {
                    dynamicName.setText("");
                    clickedDynamic.setVisibility(View.GONE);

                } else {
                    clickedDynamic.setVisibility(View.VISIBLE);
                    dynamicName.setText("ABSENT");
                    monthDetails = new ArrayList<>();
                    monthNumber = 0;
                    for (int j = 0; j < attendanceDetails.size(); j++) {

                        if (attendanceDetails.get(j).getMember().equals("MonthIdClick")) {
                            // Absent requires both Intime and LeaveingTime to be "null". A row
                            // with only one of them missing is excluded here, just as it is from
                            // PRESENT.
                            if (attendanceDetails.get(j).getIntime().equals("null") && attendanceDetails.get(j).getLeaveingTime().equals("null")) {
                                monthNumber = monthNumber + 1;
                                AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(monthNumber, attendanceDetails.get(j).getDate(), attendanceDetails.get(j).getEntryTime(), attendanceDetails.get(j).getIntime(), attendanceDetails.get(j).getOutTime(), attendanceDetails.get(j).getLeaveingTime(), attendanceDetails.get(j).getMonthID(), "2");
                                monthDetails.add(attendanceDetailsEmployeeToShow);
                            }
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
                if (dynamicName.getText().equals("LATE")) {
                    dynamicName.setText("");
                    clickedDynamic.setVisibility(View.GONE);

                } else {
                    monthNumber = 0;
                    clickedDynamic.setVisibility(View.VISIBLE);
                    dynamicName.setText("LATE");
                    monthDetails = new ArrayList<>();

                    for (int j = 0; j < attendanceDetails.size(); j++) {

                        // LATE is the only filter that reads LateClick rows. Those rows are stored
                        // beside the MonthIdClick rows and never appear under the other three
                        // tiles.
                        if (attendanceDetails.get(j).getMember().equals("LateClick")) {

                            monthNumber = monthNumber + 1;
                            AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(monthNumber, attendanceDetails.get(j).getDate(), attendanceDetails.get(j).getEntryTime(), attendanceDetails.get(j).getIntime(), attendanceDetails.get(j).getOutTime(), attendanceDetails.get(j).getLeaveingTime(), attendanceDetails.get(j).getMonthID(), "2");
                            monthDetails.add(attendanceDetailsEmployeeToShow);

                        }
                    }


                    attendanceDetailAdapterEmployee = new AttendanceDetailAdapterEmployee(context, null, monthDetails);
                    recyclerViewDynamic.setAdapter(attendanceDetailAdapterEmployee);
                }
            }
        });

        // Order matters here. initView binds the profile and summary views that initData writes.
        // initRecycler binds recycler_view, which the response handler fills. initData then starts
        // the fetch.
        attndWeb.setVisibility(View.GONE);
        initView();
        initRecycler();
        initData();

        initToolbar();
    }

    private void initView() {


        // Loads the header background image through the shared Tools helper.
        Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.image_1), R.mipmap.nav_background);

        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);

        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        emp_code = (TextView) findViewById(R.id.emp_code);
        session = (TextView) findViewById(R.id.session);
        no_data = (TextView) findViewById(R.id.no_data);

        total_working_days = (TextView) findViewById(R.id.total_working_days);
        total_days_present = (TextView) findViewById(R.id.total_days_present);
        present_percent = (TextView) findViewById(R.id.present_percent);
        absentLeave = (TextView) findViewById(R.id.absentLeave);
        // The label beside this counter is set to "Late". The count shown under it comes from the
        // LeaveingTime field of the summary row.
        absentLeave.setText("Late");


        // The field named total_day_leave is bound to the view with id total_day_absent. The
        // response handler writes the summary row's OutTime into it.
        total_day_leave = (TextView) findViewById(R.id.total_day_absent);

    }


    private void initData() {

        // Opens the private database "SFS" and runs the profile table's creation statement before
        // querying, so the query below has a table to read.
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);

        Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);

        // The loop keeps only the last row's values. When the table is empty, every profile field
        // stays null and those nulls flow into the text views, the image decoding and the request
        // URL.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                employee_name = cursor.getString(0);
                employee_code = cursor.getString(1);
                startYear = cursor.getString(2);
                endYear = cursor.getString(3);
                imageData = cursor.getString(4);
                // Column 5 is skipped. The employee id is read from column 6.
                employee_id = cursor.getString(6);
            }

        }

        profile_name.setText(employee_name);
        emp_code.setText("Emp. Code :" + employee_code);
        session.setText(startYear + "-" + endYear);

        // The stored image is decoded twice: first as hex, outside any try, and then as Base64
        // inside the try below. Whichever decode yields a bitmap sets the image, and when both
        // succeed the Base64 result is shown. Any exception from the Base64 path is swallowed.
        byte[] thumb_byte = CommonFunctions.hexStringToByteArray(imageData);

        Bitmap bitmap = BitmapFactory.decodeByteArray(thumb_byte, 0,
                thumb_byte.length);
        if (bitmap != null) {
            person_image.setImageBitmap(bitmap);
        }

        // pr must be bound before getEmployeAttendanceList runs, because that method shows it
        // straight away.
        pr = (ProgressBar) findViewById(R.id.pr);

        // SET DATA

        try {
            byte[] imageAsBytes = Base64.decode(imageData, 0);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            if (decodedImage != null) {
                person_image.setImageBitmap(decodedImage);
            }
        } catch (Exception e) {

        }
        // Only the employee id and startYear reach the URL. endYear is passed in but not used
        // there.
        getEmployeAttendanceList(employee_id, startYear, endYear);
    }

    private void getEmployeAttendanceList(String EmployeeID, String startYear, String endYear) {

        // Resetting the lists here keeps a repeated fetch from appending to rows left by an
        // earlier response.
        attendanceListArrayList = new ArrayList<>();
        attendanceDetails = new ArrayList<>();
        pr.setVisibility(View.VISIBLE);
        attendanceListArrayList1 = new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // MonthWise rows add 1 before use, so with this start value of 1 the first month row is
        // numbered 2. Because MonthId1 is set equal to MonthId on each row, three MonthWise rows
        // get the numbers 2, 3 and 4.
        monthNumber = 1;

        // The URL is Url_Holder.employeeAttendance followed by the id and "&fromYear=" plus
        // startYear. Volley delivers the response on the main thread, so the listener can touch
        // views directly.
        JsonObjectRequest obreq = new JsonObjectRequest(Request.Method.GET, Url_Holder.employeeAttendance + EmployeeID + "&fromYear=" + startYear, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("data");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);

                        // Row 0 is read only as the summary. EntryTime goes to total working days
                        // and Intime to days present. LeaveingTime goes to present_percent, which
                        // is labelled "Late", and OutTime goes to the total_day_absent view.
                        if (i == 0) {
                            String total_days = jo.getString("EntryTime");
                            String total_present = jo.getString("Intime");
                            String total_absent = jo.getString("OutTime");
                            String total_leave = jo.getString("LeaveingTime");
                            total_working_days.setText(total_days);
                            total_days_present.setText(total_present);
                            present_percent.setText(total_leave);
                            total_day_leave.setText(total_absent);
                        } else if (i > 0) {
                            // Rows after the first are dispatched on Member. Rows with any value
                            // other than MonthWise, MonthIdClick or LateClick are dropped.
                            if (jo.getString("Member").equals("MonthWise")) {
                                monthNumber = monthNumber + 1;
                                if (!MonthId.equals(MonthId1)) {
                                    monthNumber = 1;
                                }


                                // This MonthId field is reused across rows and calls. The detail
                                // branches below declare a local of the same name that shadows it.
                                MonthId = jo.getString("MonthId");


                                MonthId1 = MonthId;
                                String total_days = jo.getString("EntryTime");
                                String total_present = jo.getString("Intime");
                                String total_absent = jo.getString("OutTime");
                                String total_leave = jo.getString("LeaveingTime");
                                String date = jo.getString("date");
                                //Adding complete details to an attendance object

                                AttendanceList attendanceList = new AttendanceList(monthNumber, Integer.parseInt(MonthId), total_present, total_absent, "", total_leave, total_days, date);
                                //Adding it to arraylist

                                attendanceListArrayList1.add(attendanceList);

                            } else if (jo.getString("Member").equals("MonthIdClick")) {
                                // Each detail row keeps its Member value, so the filters can later
                                // tell MonthIdClick rows apart from LateClick rows.
                                String date = jo.getString("date");
                                String total_days = jo.getString("EntryTime");
                                String total_present = jo.getString("Intime");
                                String total_absent = jo.getString("OutTime");
                                String total_leave = jo.getString("LeaveingTime");
                                String MonthId = jo.getString("MonthId");
                                String Member = jo.getString("Member");


                                //Adding complete details to an attendance object

                                AttendanceDetailsEmployee attendanceDetailsEmployee = new AttendanceDetailsEmployee(date, total_days, total_present, total_absent, total_leave, MonthId, Member);
                                //Adding it to arraylist
                                attendanceDetails.add(attendanceDetailsEmployee);


                            } else if (jo.getString("Member").equals("LateClick")) {
                                // LateClick rows have the same fields as MonthIdClick rows and go
                                // into the same list, told apart only by Member.
                                String date = jo.getString("date");
                                String total_days = jo.getString("EntryTime");
                                String total_present = jo.getString("Intime");
                                String total_absent = jo.getString("OutTime");
                                String total_leave = jo.getString("LeaveingTime");
                                String MonthId = jo.getString("MonthId");
                                String Member = jo.getString("Member");


                                //Adding complete details to an attendance object

                                AttendanceDetailsEmployee attendanceDetailsEmployee = new AttendanceDetailsEmployee(date, total_days, total_present, total_absent, total_leave, MonthId, Member);
                                //Adding it to arraylist
                                attendanceDetails.add(attendanceDetailsEmployee);
                            }

                        }


                    }


                    // The list was created before the request, so this branch runs after every
                    // parse that completes. It hides the progress bar and passes this activity to
                    // the graph adapter together with the month rows.
                    if (attendanceListArrayList1 != null) {
                        pr.setVisibility(View.GONE);
                        attendanceAdapter = new AttendanceAdapterGraph(context, Employee_Attendance_Activity.this, attendanceListArrayList1, "employee");
                        recycler_view.setAdapter(attendanceAdapter);
                    }

                } catch (JSONException e) {
                    // On a JSON error, the progress bar stays visible and the graph list is not
                    // set. Rows parsed before the error remain in attendanceDetails.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });

        // A new request queue is created on every call, and this request is its only entry.
        requestQueue.add(obreq);
    }


    /**
     * The year argument is compared with each detail row's numeric MonthId, so it selects a month.
     * The section argument is not read.
     */
    @Override
    public void onItemClicked1(int year, ImageButton bt_toggle, final LinearLayout lyt_expand, final NestedScrollView nested_scroll, RecyclerView recyclerView, String section) {


        // An empty detail list means no response has been parsed yet, so only a toast is shown.
        if (attendanceDetails.size() > 0) {

            monthDetails = new ArrayList<>();
            // The section toggles before filtering, so it expands or collapses even when no row
            // matches the month.
            toggleSectionTextForNF(bt_toggle, lyt_expand, nested_scroll);

            for (int j = 0; j < attendanceDetails.size(); j++) {

                if (attendanceDetails.get(j).getMember().equals("MonthIdClick") && Integer.parseInt(attendanceDetails.get(j).getMonthID()) == year) {


                    // The number passed is the row's index j in the full detail list, not a
                    // running count. Matching rows at positions 5 and 6 are numbered 5 and 6.
                    AttendanceDetailsEmployeeToShow attendanceDetailsEmployeeToShow = new AttendanceDetailsEmployeeToShow(j, attendanceDetails.get(j).getDate(), attendanceDetails.get(j).getEntryTime(), attendanceDetails.get(j).getIntime(), attendanceDetails.get(j).getOutTime(), attendanceDetails.get(j).getLeaveingTime(), attendanceDetails.get(j).getMonthID(), "1");
                    monthDetails.add(attendanceDetailsEmployeeToShow);
                }
                // This check sits inside the loop, so a new adapter is set after each match. The
                // last one holds every matching row. With no matches, recyclerView keeps whatever
                // it showed before.
                if (monthDetails.size() > 0) {
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager1);

                    attendanceDetailAdapterEmployee = new AttendanceDetailAdapterEmployee(context, null, monthDetails);
                    recyclerView.setAdapter(attendanceDetailAdapterEmployee);
                }

            }

        } else {
            Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
        }

    }

    //All colapsable view methods
    public boolean toggleArrow(View view) {
        // The rotation is read at the moment of the tap, while the animation runs for 200 ms. A
        // second tap mid-animation sees a non-zero angle, returns false and collapses the section.
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    private void toggleSectionTextForNF(ImageButton button, final LinearLayout lyt_expand, final NestedScrollView nested_scroll) {
        boolean show = toggleArrow(button);
        if (show) {
            // The section expands only when the arrow turned toward 180 degrees. Once the
            // animation finishes, the scroll view moves to bring the section into view.
            ViewAnimation.expand(lyt_expand, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll, lyt_expand);
                }
            });
        } else {
            ViewAnimation.collapse(lyt_expand);
        }
    }

    //Assigning toolbar
    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title is fixed, and the up arrow is enabled so that onOptionsItemSelected can close
        // the screen.
        actionBar.setTitle("Employee Attendance");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    //Initialize the recycler
    private void initRecycler() {

        //Recyclerview
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes the activity. The method returns true for every item, so no menu
            // selection reaches the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


}
