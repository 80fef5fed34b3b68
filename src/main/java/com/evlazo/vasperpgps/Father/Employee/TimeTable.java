/*
 * Shows an employee's timetable in a fragment hosted by EmployeeSearchDashboard. onCreateView
 * reads the employee id and the start and end years from that activity. initRecycler then finds
 * the Monday of the current week, and addDays builds six dates from it and sets them, with those
 * values, on a TimeTableDateAdapter. A second path, initListner, fetches one day's periods with
 * Volley and replaces the list's adapter with a TimeTableAdapter. initView must run before
 * initData, setDate or initListner, because those methods write to the views it looks up.
 */
package com.evlazo.vasperpgps.Father.Employee;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.TimeTableAdapter;
import com.evlazo.vasperpgps.Adapter.TimeTableDateAdapter;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Activity.Employee_TimeTable_Activity;
import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.Model.Mytimetable;
import com.evlazo.vasperpgps.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TimeTable extends Fragment {
    private static String TAG = Employee_TimeTable_Activity.class.getSimpleName();
    Context context;

    RecyclerView recycler_view;
    RelativeLayout progressBar;
    ArrayList<Mytimetable> mytimetableArrayList;
    SQLiteDatabase db;
    TextView date_select, today, tomorrow, no_data;
    /**
     * calendar fixes the "today" moment used by initData, and cal_nextday is moved one day forward
     * there to derive nextDay.
     */
    Calendar calendar, cal_nextday;
    String currentDate;
    String nextDay, selectedDate;
    TimeTableAdapter timeTableAdapter;
    TimeTableDateAdapter adapter;
    LinearLayout no_data_lyt;
    String section_s, class_s, yearfrom_s, yearto_s;
    private DatePickerDialog datePickerDialog;

    /**
     * dates and days are parallel lists: index i of days is the weekday name of the date at index
     * i of dates.
     */
    ArrayList<String> dates;
    ArrayList<String> days;

    /**
     * Only employee_id, start_year and end_year are filled, from the host activity; they go to
     * both adapters and into the request URL.
     */
    String employee_id, employee_name, employee_code, imageData, start_year, end_year;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frag_time_table, container, false);
        // Both adapters receive the application context kept here, not the activity.
        context = getActivity().getApplicationContext();
        calendar = Calendar.getInstance();
        cal_nextday = Calendar.getInstance();


        // The cast ties this fragment to EmployeeSearchDashboard; under any other activity it
        // throws ClassCastException.
        EmployeeSearchDashboard employee_search_dashboard = (EmployeeSearchDashboard) getActivity();
        employee_id = employee_search_dashboard.getEmployeeID();
        start_year = employee_search_dashboard.getFromYear();
        end_year = employee_search_dashboard.getEndYear();
        // This path looks up only recycler_view; progressBar and the other views are found only by
        // initView.
        initRecycler(rootView);


        return rootView;
    }


    private void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        no_data_lyt = view.findViewById(R.id.no_data_lyt);
        no_data = view.findViewById(R.id.no_data);
        today = view.findViewById(R.id.today);
        tomorrow = view.findViewById(R.id.tomorrow);
        date_select = view.findViewById(R.id.date_select);
    }

    private void initRecycler(View view) {

        recycler_view = view.findViewById(R.id.Days);

        RecyclerView.LayoutManager Manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(Manager);

        Calendar c = Calendar.getInstance();
        Date today = c.getTime();
        // Locale.ENGLISH keeps the weekday name in English whatever the device language, so it
        // matches the labels GetDayOfWeek switches on.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        int id = GetDayOfWeek(sdf.format(today.getTime()));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        // Start the week on Monday; on Sunday show the coming week
        if (id != -1) {

            // Example: on Wednesday id is 2, so stepping back two days lands on that week's
            // Monday, which becomes the first of the six days.
            c.add(Calendar.DATE, -id);
            String day_01 = f.format(c.getTime());
            addDays(day_01);
        } else {
            // On Sunday GetDayOfWeek returns -1, and one day forward is the next Monday, so the
            // coming week is shown.
            c.add(Calendar.DATE, 1);
            String day_01 = f.format(c.getTime());
            addDays(day_01);
        }

    }


    /**
     * Returns how many days a weekday name lies after Monday, 0 to 5, or -1 for Sunday; a name
     * that matches no case falls through to 0 and counts as Monday.
     */
    private static int GetDayOfWeek(String DayName) {
        int i = 0;
        switch (DayName) {
            case "Monday":
                i = 0;
                break;
            case "Tuesday":
                i = 1;
                break;
            case "Wednesday":
                i = 2;
                break;
            case "Thursday":
                i = 3;
                break;
            case "Friday":
                i = 4;
                break;
            case "Saturday":
                i = 5;
                break;
            case "Sunday":
                i = -1;
                break;
        }

        return i;

    }

    /**
     * Builds six consecutive dates from day, which must be in yyyy-MM-dd form, and sets a new
     * TimeTableDateAdapter; each call replaces dates and days rather than appending to them.
     */
    void addDays(String day) {
        dates = new ArrayList<>();
        days = new ArrayList<>();
        for (int x = 0; x < 6; x++) {

            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();

            try {
                // Each pass parses the same start date, so every offset counts from it; if parsing
                // fails, the stack trace is printed and c keeps the current moment.
                c.setTime(f.parse(day));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // x runs from 0 to 5, so a Monday start yields Monday through Saturday; Calendar rolls
            // over month and year ends.
            c.add(Calendar.DATE, x);
            String day_01 = f.format(c.getTime());

            // This formatter uses the device's default locale, so the day labels follow the device
            // language.
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE");

            String s = sdf1.format(c.getTime());
            days.add(s);
            dates.add(day_01);
        }

        adapter = new TimeTableDateAdapter(dates, days, context, employee_id, "", start_year, end_year,"employee");
        recycler_view.setAdapter(adapter);


    }

    /**
     * Opens a date picker preset to today; a picked date is shown in date_select and its timetable
     * is loaded through initListner.
     */
    private void setDate() {


        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // selectedDate holds today's date in DateFormater's format until the user picks one.
        selectedDate = DateFormater.simpleDateFormat.format(calendar.getTime());
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int sel_year, int month, int dayOfMonth) {

                // month is zero-based, hence the +1; parts are not zero-padded, so month index 8
                // and day 7 end in "-9-7".
                selectedDate = sel_year + "-" + (month + 1) + "-" + dayOfMonth;


                date_select.setText(selectedDate);

                initListner(selectedDate, employee_id,start_year,end_year);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Starts on today: writes today's date to date_select, colours the today label active and
     * tomorrow black, and loads today's timetable.
     */
    private void initData(View view) {

        selectedDate = DateFormater.simpleDateFormat.format(calendar.getTime());
        currentDate = selectedDate;
        date_select.setText(currentDate);

        today.setTextColor(getResources().getColor(R.color.pop_up_button));
        tomorrow.setTextColor(getResources().getColor(R.color.black));

        // cal_nextday is a field, so each call moves it one more day forward before nextDay is
        // formatted.
        cal_nextday.add(Calendar.DATE, 1);
        nextDay = DateFormater.simpleDateFormat.format(cal_nextday.getTime());

        initListner(selectedDate, employee_id, start_year,end_year);
    }

    /**
     * Requests the timetable for one date and employee; the list stays hidden behind the progress
     * layout until a response is parsed.
     */
    private void initListner(String selectedDate, String employee_code, String yearfrom_s, String yearto_s) {
        progressBar.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.GONE);

        mytimetableArrayList = new ArrayList<>();


        // A new RequestQueue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // Values are appended as raw text, with selectedDate placed directly after the base held
        // in Url_Holder.EmpTimeTable.
        String url = Url_Holder.EmpTimeTable + selectedDate + "&employee_code=" + employee_code + "&yearfrom=" + yearfrom_s + "&yearto=" + yearto_s;
        JsonObjectRequest timetableReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            recycler_view.setVisibility(View.VISIBLE);
                            no_data_lyt.setVisibility(View.GONE);

                            // A response without a "data" array throws JSONException, handled
                            // below by showing the no-data layout.
                            JSONArray jsonArray = response.getJSONArray("data");
                            mytimetableArrayList = new ArrayList<>();
                            for (int x = 0; x < jsonArray.length(); x++) {
                                JSONObject timetable = jsonArray.getJSONObject(x);
                                // optString returns "" for a missing key, so absent fields become
                                // empty strings rather than failing the parse.
                                String className = timetable.optString("className");
                                String section = timetable.optString("section");
                                String subId = timetable.optString("subId");
                                String teachId = timetable.optString("teachId");
                                String period = timetable.optString("period");
                                String day = timetable.optString("day");
                                String fromyear = timetable.optString("fromYear");
                                String toyear = timetable.optString("toYear");
                                String status = timetable.optString("status");
                                String time_id = timetable.optString("id");
                                String time_name = timetable.optString("name");
                                String time_sort = timetable.optString("sortName");
                                String teacher_name = timetable.optString("teachername");

                                Mytimetable mytimetable = new Mytimetable(className, section, subId, teachId, period, day, fromyear, toyear, status, time_id, time_name, time_sort, teacher_name);

                                mytimetableArrayList.add(mytimetable);
                            }
                            if (mytimetableArrayList != null) {
                                progressBar.setVisibility(View.GONE);


                                // Replacing the adapter swaps out the week-of-dates list that
                                // addDays set.
                                timeTableAdapter = new TimeTableAdapter(context, mytimetableArrayList, "employee");


                                recycler_view.setAdapter(timeTableAdapter);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure, both the progress layout and the list are hidden
                            // and only the no-data layout is shown.
                            progressBar.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.VISIBLE);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        );
        requestQueue.add(timetableReq);
    }

}
