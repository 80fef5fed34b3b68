/*
 * Shows a week strip for the student's class timetable. onCreateView copies the class, section and
 * session years from StudentSearchDashboard. initRecycler then finds the Monday of the current
 * week, or of the next week on a Sunday, and addDays builds six dates with day names for
 * TimeTableDateAdapter. initListner fetches the periods for one date, class, section and session
 * and fills TimeTableAdapter. setDate and initData choose that date from a picker or from today,
 * and both need initView to have bound the date and status views first.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.Model.Mytimetable;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Student_Timetable_Activity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTable extends Fragment {

    private static String TAG = Student_Timetable_Activity.class.getSimpleName();
    TextView no_data;
    TextView today, tomorrow, date_select;
    String currentDate, nextDay;
    RecyclerView recycler_view;
    LinearLayout no_data_lyt;
    RelativeLayout progressBar;
    /**
     * Both calendars start at the current time in onCreateView; cal_nextday is moved forward in
     * initData.
     */
    Calendar calendar, cal_nextday;
    SQLiteDatabase db;
    String yearfrom_s, yearto_s, class_s, regin_s, section_s, student_id, name_s, guardphone;
    Context context;
    ArrayList<Mytimetable> mytimetableArrayList;
    ArrayList<String> dates;
    ArrayList<String> days;
    TimeTableAdapter timeTableAdapter;
    private DatePickerDialog datePickerDialog;
    String selectedDate;
    TimeTableDateAdapter adapter;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_time_table, container, false);
        // The application context is handed to both adapters.
        context = getActivity().getApplicationContext();
        calendar = Calendar.getInstance();
        cal_nextday = Calendar.getInstance();

        // The cast requires the host activity to be StudentSearchDashboard; its getters supply the
        // class, section and session used in every URL.
        StudentSearchDashboard activity = (StudentSearchDashboard)getActivity();
        student_id = activity.getStdID();
        yearfrom_s = activity.getFromYear();
        yearto_s = activity.getEndYear();
        class_s = activity.getStdClass();
        regin_s = activity.getStdRegNo();
        section_s = activity.getStdSec();
        guardphone = activity.getStdGaurdPhone();
        name_s = activity.getStdName();

        // Only initRecycler runs from here, so the screen opens on the week's date list.
        initRecycler(view);

        return view;

    }


    /**
     * Binds the date tabs, the no-data views and the spinner, and shows the spinner; initData and
     * initListner use these fields.
     */
    private void initView(View view) {
        no_data_lyt = (LinearLayout) view.findViewById(R.id.no_data_lyt);
        no_data = (TextView) view.findViewById(R.id.no_data);
        today = (TextView) view.findViewById(R.id.today);
        tomorrow = (TextView)view.findViewById(R.id.tomorrow);
        date_select = (TextView)view.findViewById(R.id.date_select);
        progressBar = (RelativeLayout)view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

    }


    private void initRecycler(View view) {

        recycler_view = (RecyclerView) view.findViewById(R.id.Days);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        Calendar calendar = Calendar.getInstance();
        Date d = calendar.getTime();
        // Locale.ENGLISH keeps the day name in English whatever the device language, so the switch
        // in GetDayOfWeek can match it.
        String day_name = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d.getTime());
        int Day = GetDayOfWeek(day_name);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");


        // Start the week on Monday; on Sunday show the coming week
        if (Day != -1) {
            // On a Wednesday GetDayOfWeek returns 2, so the calendar moves back two days to
            // Monday.
            calendar.add(Calendar.DATE, -Day);
            addDays(df.format(calendar.getTime()));

        } else {
            // On a Sunday it returns -1; adding one day reaches the next Monday.
            calendar.add(Calendar.DATE, 1);
            addDays(df.format(calendar.getTime()));

        }
    }

    /**
     * Takes a start date in yyyy-MM-dd form and rebuilds the dates and days lists from it, then
     * replaces the list's adapter.
     */
    void addDays(String date) {

        dates = new ArrayList<String>();
        days = new ArrayList<String>();

        // Six entries are built; starting on a Monday they run Monday to Saturday.
        for (int i = 0; i < 6; i++) {

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // A fresh Calendar is parsed from the start date on every pass, so offset i counts
            // from the start rather than piling up.
            Calendar c = Calendar.getInstance();

            try {
                // If parsing fails, c keeps the current time and the six dates count from today
                // instead.
                c.setTime(df.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.DATE, i);
            String outputDateStr = df.format(c.getTime());


            // This formatter uses the device's default locale, unlike the English one in
            // initRecycler, so the shown day names follow the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            days.add(sdf.format(c.getTime()));
            dates.add(outputDateStr);
        }

        // The "student" string is passed as the adapter's mode, together with the class, section
        // and session years.
        adapter = new TimeTableDateAdapter(dates, days, context, class_s, section_s, yearfrom_s, yearto_s, "student");
        recycler_view.setAdapter(adapter);


    }

    private static int GetDayOfWeek(String day_name) {

        // A name that matches no case returns 0, the same as Monday.
        int day = 0;

        switch (day_name) {
            case "Monday":
                day = 0;
                break;
            case "Tuesday":
                day = 1;
                break;
            case "Wednesday":
                day = 2;
                break;

            case "Thursday":
                day = 3;
                break;

            case "Friday":
                day = 4;
                break;

            case "Saturday":
                day = 5;
                break;

            // -1 tells initRecycler to move forward to the next Monday instead of back.
            case "Sunday":
                day = -1;
                break;


        }
        return day;
    }

    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, with January as 0, which is why the callback adds one.
        int month = calendar.get(Calendar.MONTH);              //here we get current month
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = DateFormater.simpleDateFormat.format(calendar.getTime());

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {

                // The parts are not zero-padded, so picking the fifth of March gives the year
                // followed by "-3-5".
                selectedDate = (mYear + "-" + (mMonth + 1) + "-" + mDay);

                date_select.setText(selectedDate);
                // Each picked date triggers a new timetable request for that date.
                initListner(selectedDate);

            }
        }, year, month, day);
        datePickerDialog.show();

    }

    private void initData(View view) {


        // calendar was captured in onCreateView, so this uses the date on which the fragment was
        // created.
        selectedDate = DateFormater.simpleDateFormat.format(calendar.getTime());
        currentDate = selectedDate;


        date_select.setText(currentDate);
        // Colours the today tab as selected and the tomorrow tab as unselected.
        today.setTextColor(getResources().getColor(R.color.pop_up_button));
        tomorrow.setTextColor(getResources().getColor(R.color.black));


        // cal_nextday is a field, so each call to initData moves it one more day forward.
        cal_nextday.add(Calendar.DATE, 1);
        nextDay = DateFormater.simpleDateFormat.format(cal_nextday.getTime());

        initListner(selectedDate);

    }

    private void initListner(String selectedDate) {
        // Hides the list and shows the spinner until the response arrives.
        mytimetableArrayList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.GONE);

        // A new request queue is built on every call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        // The date is appended directly after Url_Holder.StudentTimeTable, followed by the
        // stdclass, stdsection, yearfrom and yearto parameters.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.StudentTimeTable
                + selectedDate + "&stdclass=" + class_s +
                "&stdsection=" + section_s + "&yearfrom=" + yearfrom_s
                + "&yearto=" + yearto_s,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The list is shown and the no-data layout hidden before parsing, so
                            // an empty "data" array shows an empty list rather than the no-data
                            // layout.
                            recycler_view.setVisibility(View.VISIBLE);

                            no_data_lyt.setVisibility(View.GONE);

                            // getJSONArray throws when "data" is absent; the catch block then
                            // swaps the list for the no-data layout.
                            JSONArray employeeArray = response.getJSONArray("data");
                            mytimetableArrayList = new ArrayList<>();


                            for (int i = 0; i < employeeArray.length(); i++) {

                                JSONObject object = employeeArray.getJSONObject(i);
                                // optString returns an empty string for a missing key, so an entry
                                // with missing fields is still added instead of failing.
                                String className = object.optString("className");
                                String section = object.optString("section");
                                String subId = object.optString("subId");
                                String teachId = object.optString("teachId");
                                String period = object.optString("period");
                                String day = object.optString("day");
                                String fromYear = object.optString("fromYear");
                                String toYear = object.optString("toYear");
                                String status = object.optString("status");
                                String id = object.optString("id");

                                String name = object.optString("name");
                                String sortName = object.optString("sortName");
                                String teacherName = object.optString("teachername");

                                Mytimetable mytimetable = new Mytimetable(className, section, subId, teachId, period, day, fromYear, toYear, status, id, name, sortName, teacherName);
                                mytimetableArrayList.add(mytimetable);
                            }

                            if (mytimetableArrayList != null) {
                                progressBar.setVisibility(View.GONE);
                                // The "employee" string is passed as the adapter's mode.
                                timeTableAdapter = new TimeTableAdapter(context, mytimetableArrayList, "employee");
                                recycler_view.setAdapter(timeTableAdapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            recycler_view.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.VISIBLE);

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(jsObjRequest);
    }
}
