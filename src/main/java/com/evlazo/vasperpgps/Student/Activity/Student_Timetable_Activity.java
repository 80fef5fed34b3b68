/*
 * Shows six dated timetable rows, Monday to Saturday, for the student's class and section.
 * onCreate reads class, section and session years from the local profile table in initData.
 * initRecycler then finds the week's Monday, and addDays builds the date and day-name lists for
 * TimeTableDateAdapter. initData has to run before both initRecycler and initToolbar, because both
 * use its fields.
 */
package com.evlazo.vasperpgps.Student.Activity;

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
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Student_Timetable_Activity extends AppCompatActivity {
    private static String TAG = Student_Timetable_Activity.class.getSimpleName();

    String currentDate,nextDay ;
    Calendar calendar,cal_nextday;
    SQLiteDatabase db;
    String class_s, section_s, yearfrom_s, yearto_s;
    RecyclerView recycler_view;
    TimeTableAdapter timeTableAdapter;
    private DatePickerDialog datePickerDialog;

    TextView no_data;
    TextView today,tomorrow,date_select;
    /**
     * initData sets this, and currentDate as well, to today's date in the DateFormater format.
     */
    String selectedDate;
    ArrayList<String> dates,days;
    TimeTableDateAdapter adapter;


    LinearLayout no_data_lyt;

    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_timetable);
        context = getApplicationContext();
        calendar =  Calendar.getInstance();
        cal_nextday =  Calendar.getInstance();
        initData();
        initRecycler();
        initToolbar();
    }

    private void initView() {

        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        no_data = (TextView) findViewById(R.id.no_data);

        today = (TextView) findViewById(R.id.today);
        tomorrow = (TextView) findViewById(R.id.tomorrow);
        date_select = (TextView) findViewById(R.id.date_select);
    }

    private void initRecycler() {


        recycler_view = (RecyclerView) findViewById(R.id.Days);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);

        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // full English day name
        String dayOfTheWeek =   simpleDateformat.format(d.getTime());

        int day = 0;
        // The English locale set above keeps the name matching the cases in GetDayOfWeek on any
        // device language.
        day = GetDayOfWeek(dayOfTheWeek);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // start the week on Monday; on Sunday show the coming week
        if (day!=-1){
            // For example, on a Thursday GetDayOfWeek gives 3, and going back three days lands on
            // that week's Monday. On a Sunday it gives -1, and the else branch moves one day ahead
            // instead.
            c.add(Calendar.DATE, -(day));
            addDays(sdf.format(c.getTime()));
        }else{
            c.add(Calendar.DATE, 1);
            addDays(sdf.format(c.getTime()));
        }

    }


    /**
     * Builds parallel lists of six yyyy-MM-dd dates and day names from startDay and passes them,
     * with the profile fields, to a new adapter. Each pass re-parses startDay and adds i days, so
     * i = 5 is the Saturday after a Monday start. The parse succeeds because startDay comes from
     * the same pattern.
     */
    void addDays(String startDay){
        dates =  new ArrayList<>();

        days = new ArrayList<>();
        for(int i=0;i<6;i++) {
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");

            Calendar c = Calendar.getInstance();
            try {
                c.setTime(simpleDateformat.parse(startDay));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.DATE, i);  // number of days to add
            String dt = simpleDateformat.format(c.getTime());  // dt is now the new date

            // This name uses the device's default locale, unlike the English one used to pick the
            // start day.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            days.add(sdf.format(c.getTime()));
            dates.add(dt);

        }

        adapter = new TimeTableDateAdapter(dates,days,context,class_s,section_s,yearfrom_s,yearto_s,"student");
        recycler_view.setAdapter(adapter);

    }

    /**
     * Returns the day's distance from Monday, from Monday 0 to Saturday 5, or -1 for Sunday. An
     * unmatched name keeps the initial 0.
     */
    private static int GetDayOfWeek(String dayOfTheWeek){
        int day = 0;
        switch (dayOfTheWeek) {
            case "Monday":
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
            case "Sunday":
                day = -1;
                break;

        }

        return  day;
    }

    /**
     * Copies columns 2 to 5 of the profile table into class, section and the session years. With
     * several rows the last one wins, and with none the fields stay null.
     */
    private void initData() {
        selectedDate = DateFormater.simpleDateFormat.format(calendar.getTime());

        currentDate = selectedDate;


        db = this.openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursorp = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (cursorp.getCount() != 0) {
            while (cursorp.moveToNext()) {

                class_s = cursorp.getString(2);
                section_s = cursorp.getString(3);
                yearfrom_s = cursorp.getString(4);
                yearto_s = cursorp.getString(5);
            }
        }
        cursorp.close();
        db.close();

    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title joins class and section with a slash, as in Timetable -V/A.
        actionBar.setTitle("Timetable -" + class_s + "/" + section_s);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Finishes on the up arrow and reports every item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
