/*
 * Shows a six-day timetable for the employee profile stored in the local SQLite database. onCreate
 * first reads the profile in initData, then builds the week's dates into a RecyclerView through
 * TimeTableDateAdapter, then sets the toolbar title from the loaded name. The dates and days lists
 * and the profile fields are shared state between these steps, so initData has to run before the
 * other two.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Adapter.TimeTableAdapter;
import com.evlazo.vasperpgps.Adapter.TimeTableDateAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Employee_TimeTable_Activity extends AppCompatActivity {
    private static String TAG = Employee_TimeTable_Activity.class.getSimpleName();
    String imageData,employee_name,employee_code,employee_id,start_year,end_year,class_s,section_s;
TextView no_data,today,tomorrow,date_select;
LinearLayout no_data_lyt;
    String nextDay;
    RecyclerView recycler_view;
    Calendar calendar,cal_nextday;
    private DatePickerDialog datePickerDialog;
    Context context;
    SQLiteDatabase db;
    ArrayList<String> dates, days;
    String currentDate,selectedDate,yearfrom_s,yearto_s;
    TimeTableDateAdapter adapter;
    TimeTableAdapter timeTableAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_timetable);
        // The application context, not the activity, is what addDays later hands to the date
        // adapter.
        context = getApplicationContext();
        calendar=Calendar.getInstance();
        cal_nextday=Calendar.getInstance();
        // Must come first: addDays reads employee_id, start_year and end_year, and initToolbar
        // reads employee_name, all of which are filled here.
        initData();
        initRecycler();
        initToolbar();
    }

    private void initView() {
        no_data_lyt =(LinearLayout)findViewById(R.id.no_data_lyt);
        no_data = (TextView) findViewById(R.id.no_data);
        today = (TextView)findViewById(R.id.today);
        tomorrow = (TextView)findViewById(R.id.tomorrow);
        date_select= (TextView) findViewById(R.id.date_select);
    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.Days);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);

        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        // English locale keeps the day name matching the English case labels in GetDayOfWeek
        // whatever the device language is.
        SimpleDateFormat day_str = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String dateOfInsist = day_str.format(d.getTime());
        int position = GetDayOfWeek(dateOfInsist);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Start the week on Monday; on Sunday show the coming week
        if (position != -1) {
            // Example: on a Thursday position is 3, so stepping back three days lands on that
            // week's Monday.
            c.add(Calendar.DAY_OF_MONTH, -position);
            addDays(sdf.format(c.getTime()));
        }else {
            // Sunday maps to -1, so one day forward gives the next day's Monday.
            c.add(Calendar.DAY_OF_MONTH, 1);
            addDays(sdf.format(c.getTime()));
        }

    }




    /**
     * Returns the offset of the day from Monday, with -1 marking Sunday; any unmatched string
     * falls through to 0 and is treated like Monday.
     */
    private static int GetDayOfWeek(String day) {
        switch (day) {
            case "Sunday":
                return -1;
            case "Monday":
                return 0;
            case "Tuesday":
                return 1;
            case "Wednesday":
                return 2;
            case "Thursday":
                return 3;
            case "Friday":
                return 4;
            case "Saturday":
                return 5;

        }
        return 0;
    }
    /**
     * Fills two parallel lists with six consecutive dates and their weekday names, so a Monday
     * start yields Monday through Saturday.
     */
    void addDays(String currentDate) {
        dates = new ArrayList<>();
        days = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();

            try {
                // If parsing fails the calendar keeps the current time, so the offsets are counted
                // from now instead of from the given date.
                calendar.setTime(format.parse(currentDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.DATE, i);
            String d = format.format(calendar.getTime());
            // This formatter uses the device's default locale, so the day names shown can differ
            // from the English ones used for the week lookup.
            SimpleDateFormat day_str = new SimpleDateFormat("EEEE");
            days.add(day_str.format(calendar.getTime()));
            dates.add(d);
        }
        // Both lists are recreated on every call, so the new adapter replaces any earlier one
        // along with its data.
        adapter = new TimeTableDateAdapter(dates, days, context, employee_id, "", start_year, end_year, "employee");
        recycler_view.setAdapter(adapter);
    }




    /**
     * Creates the profile table if it is absent and reads it; when several rows exist, each loop
     * pass overwrites the fields, so the last row wins, and column 5 is not read.
     */
    private void initData() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM,null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                employee_name = cursor.getString(0);
                employee_code = cursor.getString(1);
                start_year = cursor.getString(2);
                end_year = cursor.getString(3);
                imageData = cursor.getString(4);
                employee_id = cursor.getString(6);
            }
        }
        cursor.close();
        // The database is closed straight away because the profile values are copied into fields
        // and nothing later in this class queries it.
        db.close();
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Timetable -"+employee_name);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }
}
