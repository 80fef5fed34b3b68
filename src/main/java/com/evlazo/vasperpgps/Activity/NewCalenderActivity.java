/*
 * Shows a scrollable month-by-month school calendar for a student, teacher or principal. onCreate
 * reads the role from the intent, loads the academic year bounds from that role's local SQLite
 * profile table, builds twelve April-to-March month tabs and fetches the current month. Selecting
 * another tab fetches that month instead. Students use one endpoint, while teachers and principals
 * share another; both fill studentCalenderModels and install a fresh CalenderAdapter. Requests go
 * through addToQueue, which cancels any pending one first, and onDestroy cancels and stops the
 * queue.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.CalenderAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.CalenderModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Improvement.Adapters.CalenderTeacherDataAdapter;
import com.evlazo.vasperpgps.Student.Activity.Improvement.Adapters.TeacherCalenderData;
import com.evlazo.vasperpgps.Student.Activity.Improvement.CalendarData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCalenderActivity extends AppCompatActivity {
    SQLiteDatabase db;
    CalenderAdapter calenderAdapter;
    CalenderTeacherDataAdapter adapter2;
    /**
     * Filled from the local profile tables: yearfrom_s is the year for April to December and
     * yearto_s the year for January to March. They stay null if the profile table has no rows.
     */
    String class_s, section_s, yearfrom_s, yearto_s, s_id;
    /**
     * Role passed in the "identif" extra. onCreate and the tab listener compare it with "student",
     * "teacher" and "principal"; any other value builds no tabs and loads no data.
     */
    String who_out_there = "";
    boolean perf = true;
    private ViewPager view_pager;
    private TabLayout tab_layout;
    RecyclerView pager_cal;
    LinearLayoutManager cal;
    ArrayList<TeacherCalenderData> TeachercalendarDataList = new ArrayList<>();
    /**
     * Index of the row whose "Today" field is "Yes" in the latest response, used as the scroll
     * target. It is reset to 0 for each response, so with no such row the target is the top.
     */
    int j = 0;
    private ProgressDialog pd;
    ArrayList<CalendarData> calendarDataList = new ArrayList<>();
    /**
     * Parallel lists built by initMonthList. Index i gives a month's two-digit number, the year it
     * falls in and its three-letter label, and it equals that month's tab position.
     */
    ArrayList<String> monthList = new ArrayList<>();
    ArrayList<String> yerList = new ArrayList<>();
    ArrayList<String> monthnameList = new ArrayList<>();
    String PresentMonthName = "";
    /**
     * Rows of the most recently requested month, for every role; each fetch replaces it with a new
     * list.
     */
    ArrayList<CalenderModel> studentCalenderModels;
    /**
     * Created on first use in addToQueue and reused after that.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_calender);

        who_out_there = getIntent().getStringExtra("identif");
        pd = new ProgressDialog(this);
        pager_cal = (RecyclerView) findViewById(R.id.pager_cal);
        cal = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pager_cal.setLayoutManager(cal);
        initToolbar();


        // Calendar.MONTH is zero-based, so +1 gives 1 to 12. Months 1 to 3 belong to the second
        // year of the April-to-March academic year: in February month is 2 and yearto_s is sent,
        // while in September (9) yearfrom_s is sent.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String year = yearfrom_s;
        if (who_out_there.equals("student")) {
            // The profile loader must run before initMonthList, which copies the year fields into
            // yerList.
            initData();
            initMonthList();
            // initComponent selects the current month's tab before it attaches its listener. That
            // selection therefore triggers no fetch, and the first load is made explicitly on the
            // next line.
            initComponent();
            getcalender(month, month < 4 ? yearto_s : yearfrom_s);

        } else if (who_out_there.equals("teacher")) {
            initDataTeacher();
            initMonthList();
            initComponent();
            getcalenderForTeacher(month, month < 4 ? yearto_s : yearfrom_s);
        } else if (who_out_there.equals("principal")) {
            initDataPrincipal();
            initMonthList();
            initComponent();
            getcalenderForTeacher(month, month < 4 ? yearto_s : yearfrom_s);
        }


    }

    /**
     * Loads one month of the student calendar. It hides the list behind the progress layout and
     * requests Url_Holder.LoadStudentCalender1 followed by the year, "&m=" and the unpadded month;
     * for example, year 2024 and month 1 append "2024&m=1". On success it shows the parsed rows in
     * a new CalenderAdapter.
     */
    private void getcalender(int month, String year) {
        final LinearLayout lyt_progress = (LinearLayout) findViewById(R.id.lyt_progress);
        lyt_progress.setVisibility(View.VISIBLE);
        lyt_progress.setAlpha(1.0f);
        pager_cal.setVisibility(View.GONE);

        TeachercalendarDataList = new ArrayList<>();
        studentCalenderModels = new ArrayList<>();
        JsonArrayRequest movieReq = new JsonArrayRequest(Request.Method.GET, Url_Holder.LoadStudentCalender1 + year + "&m=" + month, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Each response object is one row. A missing key makes getString throw
                            // JSONException, which abandons the whole response and skips the
                            // adapter update.
                            j = 0;
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject explrObject = response.getJSONObject(i);


                                String TodayDate = explrObject.getString("TodayDate");
                                String Today = explrObject.getString("Today");
                                // If several rows are marked as today, the last one wins.
                                if (Today.equals("Yes")) {
                                    j = i;

                                }
                                String date = explrObject.getString("Date");
                                String EventN1 = explrObject.getString("EventN1");
                                String EventN2 = explrObject.getString("EventN2");
                                String EventN3 = explrObject.getString("EventN3");
                                String EventN4 = explrObject.getString("EventN4");
                                String EventN5 = explrObject.getString("EventN5");
                                String EventN6 = explrObject.getString("EventN6");
                                String EventN7 = explrObject.getString("EventN7");

                                String EventD1 = explrObject.getString("EventD1");
                                String EventD2 = explrObject.getString("EventD2");
                                String EventD3 = explrObject.getString("EventD3");
                                String EventD4 = explrObject.getString("EventD4");
                                String EventD5 = explrObject.getString("EventD5");
                                String EventD6 = explrObject.getString("EventD6");
                                String EventD7 = explrObject.getString("EventD7");

                                String year = explrObject.getString("year");
                                String _day = explrObject.getString("_day");
                                String _month = explrObject.getString("_month");

                                // Event names and details are passed as interleaved pairs, from
                                // name 1 and detail 1 up to pair 7.
                                CalenderModel calenderModel = new CalenderModel(TodayDate, Today, date,
                                        EventN1, EventD1, EventN2, EventD2,
                                        EventN3, EventD3, EventN4, EventD4,
                                        EventN5, EventD5, EventN6, EventD6,
                                        EventN7, EventD7, year, _day, _month);

                                studentCalenderModels.add(calenderModel);

                            }

                            pager_cal.scrollToPosition(j);
                            if (studentCalenderModels != null) {
                                pager_cal.setVisibility(View.VISIBLE);
                                pager_cal.setAlpha(1.0f);
                                ViewAnimation.fadeOut(lyt_progress);
                                ViewAnimation.fadeIn(pager_cal);

                                calenderAdapter = new CalenderAdapter(NewCalenderActivity.this, studentCalenderModels);
                                pager_cal.setAdapter(calenderAdapter);
                            }
                        } catch (JSONException e) {
                            // On malformed data the list is revealed without a new adapter, so
                            // whatever adapter was installed before stays on screen.
                            e.printStackTrace();
                            pager_cal.setVisibility(View.VISIBLE);
                            pager_cal.setAlpha(1.0f);
                            lyt_progress.setVisibility(View.GONE);
                            ViewAnimation.fadeOut(lyt_progress);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the adapter is removed. This leaves an empty list
                // with a toast rather than an earlier month's rows.
                pager_cal.setAdapter(null);
                Toast.makeText(NewCalenderActivity.this, "Could not load the calendar", Toast.LENGTH_SHORT).show();
                pager_cal.setVisibility(View.VISIBLE);
                pager_cal.setAlpha(1.0f);
                lyt_progress.setVisibility(View.GONE);
                ViewAnimation.fadeOut(lyt_progress);
            }
        });

        addToQueue(movieReq);
    }

    /**
     * Same flow as getcalender but against Url_Holder.LoadTeacherCalender. It is used for both the
     * teacher and principal roles, on start and on tab changes.
     */
    private void getcalenderForTeacher(int month, String year) {
        final LinearLayout lyt_progress = (LinearLayout) findViewById(R.id.lyt_progress);
        lyt_progress.setVisibility(View.VISIBLE);
        lyt_progress.setAlpha(1.0f);
        pager_cal.setVisibility(View.GONE);

        TeachercalendarDataList = new ArrayList<>();
        studentCalenderModels = new ArrayList<>();
        JsonArrayRequest movieReq = new JsonArrayRequest(Request.Method.GET, Url_Holder.LoadTeacherCalender + year + "&m=" + month, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            j = 0;
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject explrObject = response.getJSONObject(i);


                                String TodayDate = explrObject.getString("TodayDate");
                                String Today = explrObject.getString("Today");
                                if (Today.equals("Yes")) {
                                    j = i;

                                }
                                String date = explrObject.getString("Date");
                                String EventN1 = explrObject.getString("EventN1");
                                String EventN2 = explrObject.getString("EventN2");
                                String EventN3 = explrObject.getString("EventN3");
                                String EventN4 = explrObject.getString("EventN4");
                                String EventN5 = explrObject.getString("EventN5");
                                String EventN6 = explrObject.getString("EventN6");
                                String EventN7 = explrObject.getString("EventN7");

                                String EventD1 = explrObject.getString("EventD1");
                                String EventD2 = explrObject.getString("EventD2");
                                String EventD3 = explrObject.getString("EventD3");
                                String EventD4 = explrObject.getString("EventD4");
                                String EventD5 = explrObject.getString("EventD5");
                                String EventD6 = explrObject.getString("EventD6");
                                String EventD7 = explrObject.getString("EventD7");

                                String year = explrObject.getString("year");
                                String _day = explrObject.getString("_day");
                                String _month = explrObject.getString("_month");

                                CalenderModel calenderModel = new CalenderModel(TodayDate, Today, date,
                                        EventN1, EventD1, EventN2, EventD2,
                                        EventN3, EventD3, EventN4, EventD4,
                                        EventN5, EventD5, EventN6, EventD6,
                                        EventN7, EventD7, year, _day, _month);
                                studentCalenderModels.add(calenderModel);

                            }
                            pager_cal.scrollToPosition(j);
                            if (studentCalenderModels != null) {
                                pager_cal.setVisibility(View.VISIBLE);
                                pager_cal.setAlpha(1.0f);
                                ViewAnimation.fadeOut(lyt_progress);
                                ViewAnimation.fadeIn(pager_cal);
                                calenderAdapter = new CalenderAdapter(NewCalenderActivity.this, studentCalenderModels);
                                pager_cal.setAdapter(calenderAdapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            pager_cal.setVisibility(View.VISIBLE);
                            pager_cal.setAlpha(1.0f);
                            lyt_progress.setVisibility(View.GONE);
                            ViewAnimation.fadeOut(lyt_progress);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pager_cal.setAdapter(null);
                Toast.makeText(NewCalenderActivity.this, "Could not load the calendar", Toast.LENGTH_SHORT).show();
                pager_cal.setVisibility(View.VISIBLE);
                pager_cal.setAlpha(1.0f);
                lyt_progress.setVisibility(View.GONE);
                ViewAnimation.fadeOut(lyt_progress);
            }
        });

        addToQueue(movieReq);
    }

    /**
     * Every request is tagged with this activity, and cancelAll(this) drops any request still
     * pending before the new one is added. When tabs are switched quickly, only the latest month's
     * request can reach its listener and set the adapter.
     */
    private void addToQueue(JsonArrayRequest req) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.cancelAll(this);
        req.setTag(this);
        requestQueue.add(req);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before stop keeps the callbacks of pending requests from touching views after
        // the activity is gone. The null check covers a role that never sent a request.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Reads a principal's academic year bounds from the local "SFS" database, running DbHelper's
     * create statement before the query. Columns 2 and 3 hold the start and end years. With
     * several rows the last row's values are kept, and with none the fields stay null.
     */
    public void initDataPrincipal() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(
                DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                yearfrom_s = c.getString(2);
                yearto_s = c.getString(3);

            }
        }
        c.close();
        db.close();
    }

    /**
     * Same as initDataPrincipal but reads the employee profile table, which is used for teachers.
     */
    public void initDataTeacher() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(
                DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                yearfrom_s = c.getString(2);
                yearto_s = c.getString(3);

            }
        }
        c.close();
        db.close();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Calendar");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button, and returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * Loads the student's profile: columns 2 to 6 give class, section, start year, end year and
     * s_id. When there are several rows, the last row wins.
     */
    private void initData() {

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(
                DbHelper.SERACH_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                class_s = c.getString(2);
                section_s = c.getString(3);
                yearfrom_s = c.getString(4);
                yearto_s = c.getString(5);
                s_id = c.getString(6);

            }
        }
        c.close();
        db.close();
    }

    /**
     * Builds the month tabs, then listens for tab changes. Each selected position is looked up in
     * monthList and yerList, and the matching month is fetched for the current role.
     */
    private void initComponent() {

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        createTabs();
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (who_out_there.equals("teacher")) {
                    calendarDataList.clear();
                    TeachercalendarDataList.clear();
                    // monthList holds two-digit strings, so parseInt turns "04" into 4 before it
                    // goes into the URL. This matches the unpadded month that onCreate sends.
                    getcalenderForTeacher(Integer.parseInt(monthList.get(position)), yerList.get(position));
                    // This runs right after the request is queued, so it only refreshes the
                    // adapter showing the previous month. The new rows arrive later in a new
                    // adapter.
                    if (calenderAdapter != null) {
                        calenderAdapter.notifyDataSetChanged();
                    }
                } else if (who_out_there.equals("principal")) {
                    calendarDataList.clear();
                    TeachercalendarDataList.clear();
                    getcalenderForTeacher(Integer.parseInt(monthList.get(position)), yerList.get(position));
                    if (calenderAdapter != null) {
                        calenderAdapter.notifyDataSetChanged();
                    }
                } else if (who_out_there.equals("student")) {
                    calendarDataList.clear();
                    TeachercalendarDataList.clear();
                    getcalender(Integer.parseInt(monthList.get(position)), yerList.get(position));
                    if (calenderAdapter != null) {
                        calenderAdapter.notifyDataSetChanged();
                    }
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });
    }

    /**
     * Appends twelve entries to each of the three parallel lists in academic-year order: April to
     * December with yearfrom_s, and January to March with yearto_s. It runs once from onCreate,
     * which keeps the lists at the twelve entries createTabs reads.
     */
    private void initMonthList() {

        monthList.add("04");
        yerList.add(yearfrom_s);
        monthnameList.add("APR");
        monthList.add("05");
        yerList.add(yearfrom_s);
        monthnameList.add("MAY");
        monthList.add("06");
        yerList.add(yearfrom_s);
        monthnameList.add("JUN");
        monthList.add("07");
        yerList.add(yearfrom_s);
        monthnameList.add("JUL");
        monthList.add("08");
        yerList.add(yearfrom_s);
        monthnameList.add("AUG");
        monthList.add("09");
        yerList.add(yearfrom_s);
        monthnameList.add("SEP");
        monthList.add("10");
        yerList.add(yearfrom_s);
        monthnameList.add("OCT");
        monthList.add("11");
        yerList.add(yearfrom_s);
        monthnameList.add("NOV");
        monthList.add("12");
        yerList.add(yearfrom_s);
        monthnameList.add("DEC");
        monthList.add("01");
        yerList.add(yearto_s);
        monthnameList.add("JAN");
        monthList.add("02");
        yerList.add(yearto_s);
        monthnameList.add("FEB");
        monthList.add("03");
        yerList.add(yearto_s);
        monthnameList.add("MAR");


    }

    /**
     * Adds one tab per month, labelled like "APR-2024", and selects the tab for the current month.
     */
    void createTabs() {
        //Adding Tabs
        int selectedVlue = 0;
        for (int i = 0; i < 12; i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(monthnameList.get(i) + "-" + yerList.get(i));
            String Pullmonth = monthnameList.get(i);
            Calendar c = Calendar.getInstance();
            // The current month's full name in the default locale is lowercased, cut to three
            // letters and compared with each label; in September, "september" becomes "sep" and
            // matches "SEP" at index 5. Under a locale whose month names don't start with these
            // English abbreviations, nothing matches and the first tab, April, stays selected.
            SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
            PresentMonthName = month_date.format(c.getTime());
            if (Pullmonth.toLowerCase().equals(PresentMonthName.toLowerCase().substring(0, 3))) {
                selectedVlue = i;
            }
            tab_layout.addTab(tab);
        }
        // Selection happens before initComponent attaches its listener, so no fetch is triggered
        // here.
        tab_layout.getTabAt(selectedVlue).select();
    }


}
