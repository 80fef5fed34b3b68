/*
 * Shows which students and employees have a birthday on a chosen day, with buttons to step one day
 * back, forward or back to today. onCreate first reads the session years and the signed-in
 * employee from the local "SFS" SQLite database, then builds the views. Each day change sends two
 * Volley GET requests, one for employees and one for students, through one shared queue. Each
 * response fills its own RecyclerView with a new BirthdayAdapter. A spinner covers the content
 * while loading, and two sections with arrow buttons expand and collapse.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Activity.Adapter.BirthdayAdapter;
import com.evlazo.vasperpgps.Father.Model.BirthdayModel;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calc, day and currentMonth fields are shared by the three day buttons and the first load in
 * initComponent; every click rebuilds the shown date from the current clock plus calc.
 */
public class Birthday_Activity extends AppCompatActivity {

    private static String TAG = Birthday_Activity.class.getSimpleName();
    CoordinatorLayout coordinator_lyt;
    RelativeLayout student_birthday,employee_birthday,progressBar;
    TextView student_birthday_count,teacher_birthday_count,current_date;
    /**
     * Opened and closed inside initData only; the field does not keep a connection open
     * afterwards.
     */
    SQLiteDatabase db;
    /**
     * Used only for the header date in initData; the day navigation uses the separate calendar c.
     */
    Calendar calendar;
    /**
     * Filled from the principal profile table in initData; they stay null if that table has no
     * rows.
     */
    String startyear,endyear,emp_id,emp_name;
    Context context;
    BirthdayAdapter birthdayAdapter;
    ArrayList<BirthdayModel> birthdayModels;
    /**
     * Created lazily by whichever loader runs first, then shared by both, and stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;

    private View parent_view;
    LinearLayout previous,today,next;
    /**
     * The dd/MM/yyyy pattern puts the day first and the month second, which the split("/") calls
     * depend on.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    Calendar c = Calendar.getInstance();
    // calc is the offset in days from today of the date being shown
    int calc = 0,day = 0,currentMonth=0;
    TextView birthday;
    RecyclerView rvStdBirthDay,rvTchBirthDay;

    private ImageButton bt_toggle_info,bt_toggle_passenger;
    private ImageButton bt_copy_code;
    private Button bt_hide_info;
    private NestedScrollView nested_scroll_view;
    private View lyt_expand_info,lyt_expand_passenger;
    private TextView tv_booking_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes to current_date. initComponent
        // runs last so the first load already has startyear, endyear, emp_id and emp_name.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        context = getApplicationContext();
        calendar = Calendar.getInstance();
        initView();
        initData();
        initToolbar();
        initListner();
        initComponent();
    }

    /**
     * Sets up both lists and the toggle sections, wires the three day buttons and triggers the
     * first load for today (calc is 0 at this point).
     */
    private void initComponent() {
        rvStdBirthDay = findViewById(R.id.rvStdBirthday);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvStdBirthDay.setLayoutManager(linearLayoutManager);

        rvTchBirthDay = findViewById(R.id.rvTchBirthday);
        LinearLayoutManager teacherLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvTchBirthDay.setLayoutManager(teacherLayoutManager);

        bt_toggle_info = findViewById(R.id.bt_toggle_info);
        lyt_expand_info = findViewById(R.id.lyt_expand_info);
        previous = findViewById(R.id.previous);
        today = findViewById(R.id.today);
        next = findViewById(R.id.next);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // c is reset to now before adding the offset, so the result does not depend on
                // what an earlier click left in c.
                calc = calc - 1;
                c.setTime(new Date()); 
                c.add(Calendar.DAY_OF_MONTH, calc); 
                String formattedDate = sdf.format(c.getTime());
                // Integer.parseInt drops the leading zero, so a formatted value starting "07/03/"
                // gives day 7 and currentMonth 3.
                day = Integer.parseInt(formattedDate.split("/")[0]);
                currentMonth = Integer.parseInt(formattedDate.split("/")[1]);
                // Both lists are reloaded for the new day; each loader builds a fresh list and
                // adapter, so the old rows are replaced once the response arrives.
                LoadTeacherBirthday(startyear, endyear, day, currentMonth);
                LoadStdBirthday(startyear, endyear, day, currentMonth);
                birthday.setText("Birthday : "+formattedDate);
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the offset, so later previous or next clicks count from today again.
                calc = 0;
                c.setTime(new Date());
                c.add(Calendar.DAY_OF_MONTH, calc);
                String formattedDate = sdf.format(c.getTime());
                day = Integer.parseInt(formattedDate.split("/")[0]);
                currentMonth = Integer.parseInt(formattedDate.split("/")[1]);
                LoadTeacherBirthday(startyear, endyear, day, currentMonth);
                LoadStdBirthday(startyear, endyear, day, currentMonth);
                birthday.setText("Birthday : "+formattedDate);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calc = calc + 1;
                c.setTime(new Date()); 
                c.add(Calendar.DAY_OF_MONTH, calc); 
                String formattedDate = sdf.format(c.getTime());
                day = Integer.parseInt(formattedDate.split("/")[0]);
                currentMonth = Integer.parseInt(formattedDate.split("/")[1]);
                LoadTeacherBirthday(startyear, endyear, day, currentMonth);
                LoadStdBirthday(startyear, endyear, day, currentMonth);
                birthday.setText("Birthday : "+formattedDate);
            }
        });

        bt_toggle_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSectionInfo(bt_toggle_info);
            }
        });
        bt_toggle_passenger = findViewById(R.id.bt_toggle_passenger);
        lyt_expand_passenger = findViewById(R.id.lyt_expand_passenger);
         bt_toggle_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSectionPassenger(bt_toggle_passenger);
            }
        });
        nested_scroll_view = findViewById(R.id.nested_scroll_view);
        Calendar.getInstance(TimeZone.getDefault());
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, calc);
        String formattedDate = sdf.format(c.getTime());
        birthday = (TextView) findViewById(R.id.birthday);
        birthday.setText("Birthday : "+formattedDate);

        // Same day and month extraction as in the click handlers, done here for the first load
        // when the screen opens.
        day = Integer.parseInt(formattedDate.split("/")[0]);
        currentMonth = Integer.parseInt(formattedDate.split("/")[1]);

        LoadTeacherBirthday(startyear, endyear, day, currentMonth);
        LoadStdBirthday(startyear, endyear, day, currentMonth);
    }

    /**
     * Expands or collapses the info section to match the arrow state. After expanding it scrolls
     * the nested scroll view so the opened section comes into view.
     */
    private void toggleSectionInfo(View bt_toggle) {
        boolean show = toggleArrow(bt_toggle);
        if (show) {
            ViewAnimation.expand(lyt_expand_info, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll_view, lyt_expand_info);
                }
            });
        } else {
            ViewAnimation.collapse(lyt_expand_info);
        }
    }
    /**
     * Same expand, scroll and collapse behaviour as toggleSectionInfo, applied to the passenger
     * section and its button.
     */
    private void toggleSectionPassenger(View bt_toggle_passenger) {

        boolean show_passenger = toggleArrow(bt_toggle_passenger);
        if (show_passenger) {
            ViewAnimation.expand(lyt_expand_passenger, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll_view, lyt_expand_passenger);
                }
            });
        } else {
            ViewAnimation.collapse(lyt_expand_passenger);
        }
    }

    /**
     * Uses the arrow's rotation as the section state. At 0 it turns to 180 over 200 ms and returns
     * true (expand). Any other value, including one midway through an animation, turns back to 0
     * and returns false (collapse).
     */
    public boolean toggleArrow(View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    private void initView() {
        coordinator_lyt = findViewById(R.id.coordinator_lyt);
        student_birthday = findViewById(R.id.student_birthday);
        employee_birthday = findViewById(R.id.employee_birthday);
        current_date = findViewById(R.id.current_date);
        student_birthday_count = findViewById(R.id.student_birthday_count);
        teacher_birthday_count = findViewById(R.id.teacher_birthday_count);
        // The spinner starts visible and the content hidden; a response or error from either
        // loader swaps them back.
        progressBar=findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        coordinator_lyt.setVisibility(View.GONE);
    }

    private void initData() {
        // Writes today's date into the header using the shared DateFormater pattern, apart from
        // the day picker text.
        current_date.setText(DateFormater.todays_date.format(calendar.getTime()));
        db = openOrCreateDatabase("SFS", android.content.Context.MODE_PRIVATE, null);

        // Creating the table first ensures the query below runs even on a fresh database, where it
        // returns no rows.
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cursor2 = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        if (cursor2.getCount() != 0) {
            // If there are several rows, the last one's values win. Column 0 is the name, 2 and 3
            // the session years, and 6 the employee id.
            while (cursor2.moveToNext()) {
                startyear = cursor2.getString(2);
                endyear = cursor2.getString(3);
                emp_id = cursor2.getString(6);
                emp_name = cursor2.getString(0);
            }
        }
        cursor2.close();
        db.close();
    }

    /**
     * Fetches employees whose birthday is the given day and month. Only toYear goes into the query
     * string; fromYear, emp_id and emp_name go to the adapter. The base URL is followed directly
     * by "&" parameters, so it already carries a query string.
     */
    void LoadTeacherBirthday(String fromYear, String toYear, int day, int month){
        final ArrayList<BirthdayModel> teacherModels = new ArrayList<BirthdayModel>();
        // birthdayModels points at whichever list was built most recently, so after a day change
        // it holds the student list, since that loader runs second.
        birthdayModels = teacherModels;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        RequestQueue queue = requestQueue;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.GetTeacherBirthDayList + "&yearto=" + toYear + "&day=" + day + "&month=" + month, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response without a "data" array throws JSONException and falls into the
                    // catch, which only restores the layout and leaves the previous adapter on
                    // screen.
                    JSONArray contacts = response.getJSONArray("data");
                    for (int i = 0; i < contacts.length(); i++){
                        JSONObject c = contacts.getJSONObject(i);

                        String name = c.optString("name").trim();
                        // Position and id are packed into the info field with "~" between parts
                        // and "Employee" as the first part. optString gives "" for missing keys,
                        // so the parts are still there, just empty.
                        String info = "Employee~"+c.optString("position").trim()+"~"+c.optString("id").trim();
                        String mobile = c.optString("techphone").trim();

                        BirthdayModel birthdayModel = new BirthdayModel(name, info, mobile);
                        teacherModels.add(birthdayModel);
                    }
                        // A new adapter is built even for an empty array, so a day with no
                        // birthdays clears the list.
                        birthdayAdapter = new BirthdayAdapter(Birthday_Activity.this, teacherModels, emp_id, emp_name, fromYear, toYear);
                        rvTchBirthDay.setAdapter(birthdayAdapter);
                        progressBar.setVisibility(View.GONE);
                        coordinator_lyt.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    coordinator_lyt.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the employee list is emptied by removing its
                // adapter and a short toast is shown.
                rvTchBirthDay.setAdapter(null);
                Toast.makeText(Birthday_Activity.this, "Could not load birthdays", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                coordinator_lyt.setVisibility(View.VISIBLE);
            }
        });
        queue.add(jsonObjectRequest);
    }

    /**
     * Same flow as LoadTeacherBirthday, using the student endpoint and fields. It also shows the
     * spinner again before the request, and whichever of the two responses arrives first hides it.
     */
    void LoadStdBirthday(String fromYear, String toYear, int day, int month){
        progressBar.setVisibility(View.VISIBLE);
        coordinator_lyt.setVisibility(View.GONE);
        final ArrayList<BirthdayModel> studentModels = new ArrayList<BirthdayModel>();
        birthdayModels = studentModels;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        RequestQueue queue = requestQueue;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.GetStudentBirthDayList + "&yearto=" + toYear + "&day=" + day + "&month=" + month, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray contacts = response.getJSONArray("data");
                    for (int i = 0; i < contacts.length(); i++){
                        JSONObject c = contacts.getJSONObject(i);

                        // The model's three slots get first name, class and section here, while
                        // the employee loader uses name, position string and phone.
                        String name = c.optString("Fname").trim();
                        String info = c.optString("class").trim();
                        String mobile = c.optString("Section").trim();

                        BirthdayModel birthdayModel = new BirthdayModel(name, info, mobile);
                        studentModels.add(birthdayModel);
                    }
                        birthdayAdapter = new BirthdayAdapter(Birthday_Activity.this, studentModels, emp_id, emp_name, fromYear, toYear);
                        rvStdBirthDay.setAdapter(birthdayAdapter);
                        progressBar.setVisibility(View.GONE);
                        coordinator_lyt.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    coordinator_lyt.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rvStdBirthDay.setAdapter(null);
                Toast.makeText(Birthday_Activity.this, "Could not load birthdays", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                coordinator_lyt.setVisibility(View.VISIBLE);
            }
        });
        queue.add(jsonObjectRequest);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Today Birthday");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, handled or not.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads so queued requests are not run after the
        // screen closes.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void initListner() {

    }
}
