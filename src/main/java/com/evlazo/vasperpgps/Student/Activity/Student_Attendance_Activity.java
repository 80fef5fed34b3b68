/*
 * Builds a student attendance screen from a locally cached profile plus three kinds of Volley GET
 * requests: yearly totals, a per-month summary list and per-month day records. The profile row
 * read from the SQLite database "SFS" supplies the ids that every request URL is built from, so
 * views must be bound and the profile read before any request is sent. The month summary response
 * fills the rows of AttendanceAdapterGraph and, for each month, starts a detail request whose
 * records are appended to the shared attendanceDetails list. When the adapter reports a tap
 * through onItemClicked1, those records are filtered by status and shown inside the tapped row's
 * expandable section.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.AttendanceAdapterGraph;
import com.evlazo.vasperpgps.Adapter.AttendanceDetailAdapter;
import com.evlazo.vasperpgps.Data.AttendanceMonthDetails;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.AttendanceDetail;
import com.evlazo.vasperpgps.Model.AttendanceList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListnerWithArgumentsAttendance;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ClickListnerWithArgumentsAttendance so the row adapter, which receives this activity,
 * can hand back the tapped row's status and its expand button, layout, scroll view and inner list.
 */
public class Student_Attendance_Activity extends AppCompatActivity implements ClickListnerWithArgumentsAttendance {

    private static String TAG = Student_Attendance_Activity.class.getSimpleName();
    RecyclerView recycler_view;
    CoordinatorLayout coordinator_lyt;
    Context context;
    SQLiteDatabase db;
    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, session, total_working_days,
            total_days_present, total_day_absent, present_percent, no_data;
    /**
     * Copied from the last profile row in initData and concatenated into every request URL; if the
     * table has no rows they stay null and the URLs carry the text "null".
     */
    String student_id, class_s, section_s, yearfrom_s, yearto_s, regin_s, imageData;
    LinearLayout no_data_lyt;
    AttendanceAdapterGraph attendanceAdapter;
    AttendanceDetailAdapter attendanceDetailAdapter;
    String absent_s, present_s, holiday_s, type;
    RelativeLayout progressBar;
    int monthNumber = 0;
    ArrayList<AttendanceList> attendanceListArrayList;
    ArrayList<AttendanceList> attendanceListArrayList1, attendanceListArrayList2, attendanceListArrayList3;
    /**
     * Rebuilt on every row tap from attendanceDetails and given to a fresh
     * AttendanceDetailAdapter.
     */
    ArrayList<AttendanceMonthDetails> monthDetails = new ArrayList<>();
    int presentCount = 0, absentCount = 0, holidayCount = 0;
    /**
     * Filled asynchronously by every month-detail response, in whatever order the responses
     * arrive; onItemClicked1 only reads it, and nothing in this class clears it.
     */
    ArrayList<AttendanceDetail> attendanceDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        context = getApplicationContext();
        initRecycler();
        initView();
        initData();
        initToolbar();
    }

    private void initView() {
        no_data = (TextView) findViewById(R.id.no_data);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        student_regin = (TextView) findViewById(R.id.student_regin);
        student_section = (TextView) findViewById(R.id.student_section);
        session = (TextView) findViewById(R.id.session);
        total_working_days = (TextView) findViewById(R.id.total_working_days);
        total_days_present = (TextView) findViewById(R.id.total_days_present);
        total_day_absent = (TextView) findViewById(R.id.total_day_absent);
        present_percent = (TextView) findViewById(R.id.present_percent);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);

        initHouse();
    }

    /**
     * Reads "houseName" from the "PrefBijit" preferences, defaulting to "" so toLowerCase has a
     * string to work on; each branch, including the fallback, loads the same nav_background image.
     */
    void initHouse() {
        SharedPreferences sharedPreff = this.getSharedPreferences("PrefBijit", MODE_PRIVATE);
        String houseColor = sharedPreff.getString("houseName", "");
        if (houseColor.toLowerCase().equals("red")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseColor.toLowerCase().equals("yellow")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseColor.toLowerCase().equals("green")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseColor.toLowerCase().equals("blue")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        }
    }

    private void initData() {
        // Runs the DbHelper.PROFILE_SUM_CREATE statement on the opened database before the profile
        // query reads from it.
        db = this.openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);

        if (c.getCount() != 0) {
            // Each row overwrites the header views and the id fields, so with several rows the
            // last one wins; with no rows the loop is skipped and the requests below still go out.
            while (c.moveToNext()) {
                String sn = c.getString(0);
                String regin = c.getString(1);
                String classs = c.getString(2);
                String st = c.getString(3);
                String fr = c.getString(4);
                String to = c.getString(5);
                String sid = c.getString(6);
                String img = c.getString(7);

                profile_name.setText(sn);
                student_regin.setText("Reg. No.: " + regin);
                student_section.setText("Class/Section: " + classs + "-" + st);
                session.setText(fr + "-" + to);

                class_s = classs;
                section_s = st;
                yearfrom_s = fr;
                yearto_s = to;
                regin_s = regin;
                imageData = img;
                student_id = sid;

                // The image string is first decoded as hex and shown if it yields a bitmap.
                byte[] decodedBytes = CommonFunctions.hexStringToByteArray(imageData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                if (bitmap != null) {
                    person_image.setImageBitmap(bitmap);
                }

                // Then it is tried as Base64; a successful decode replaces the hex result, and a
                // decode failure is swallowed so the earlier image, if any, stays.
                try {
                    byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    if (decodedByte != null) {
                        person_image.setImageBitmap(decodedByte);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Both requests are queued at once and run independently, so the totals and the month list
        // can appear in either order.
        getDetails();
        getAttendanceList(regin_s, yearfrom_s, yearto_s);
    }

    /**
     * Fetches yearly totals for student_id and yearfrom_s and writes the first element of the
     * "Attn" array into the four total views; a network error is ignored and a missing key only
     * prints a stack trace, leaving the views as the layout set them.
     */
    void getDetails() {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.StdAttn + student_id + "&fromYear=" + yearfrom_s, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jresponce = response.getJSONArray("Attn").getJSONObject(0);
                    total_working_days.setText(String.valueOf(jresponce.getInt("TotalDay")));
                    total_days_present.setText(String.valueOf(jresponce.getInt("TotalPresent")));
                    total_day_absent.setText(String.valueOf(jresponce.getInt("TotalAbsent")));
                    present_percent.setText(String.valueOf(jresponce.getDouble("PresentPer")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsObjRequest);
    }

    /**
     * Shows the progress overlay, recreates the month lists and shows the list area before the
     * request starts; the response handlers below hide the overlay again on success or failure.
     */
    private void getAttendanceList(String regin, String fromYear, String toYear) {
        progressBar.setVisibility(View.VISIBLE);
        attendanceListArrayList = new ArrayList<>();
        attendanceListArrayList1 = new ArrayList<>();
        attendanceListArrayList2 = new ArrayList<>();
        attendanceListArrayList3 = new ArrayList<>();

        recycler_view.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        Log.d("asdasd", Url_Holder.stdAttendenceFull + class_s + "&sec=" + section_s + "&sid=" + student_id + "&fromYear=" + fromYear);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.stdAttendenceFull + class_s + "&sec=" + section_s + "&sid=" + student_id + "&fromYear=" + fromYear, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each element of "attn" becomes one row, indexed by its position, with Month
                    // parsed to an int and Wday and Year kept as text.
                    JSONArray jresponce = response.getJSONArray("attn");
                    for (int i = 0; i < jresponce.length(); i++) {
                        JSONObject obj = jresponce.getJSONObject(i);
                        String absent_day = obj.getString("AbDay");
                        String present_day = obj.getString("PDay");
                        String holiday_day = obj.getString("Hday");
                        String month = obj.getString("Month");
                        String yearFrom = obj.getString("Year");

                        // A JSON null comes back from getString as the text "null", which is
                        // turned into an empty string; for example AbDay null and PDay "20" give
                        // absent "" and present "20".
                        String absent = absent_day.equals("null") ? "" : absent_day;
                        String present = present_day.equals("null") ? "" : present_day;
                        String holiday = holiday_day.equals("null") ? "" : holiday_day;
                        // One detail request per month is queued before its row is added, so a
                        // response with 12 months starts 12 more requests whose results fill
                        // attendanceDetails later.
                        getAttendanceDetail(month, yearFrom);
                        AttendanceList absList = new AttendanceList(i, Integer.parseInt(month), present, absent, holiday, "", obj.getString("Wday"), yearFrom);
                        attendanceListArrayList1.add(absList);
                    }
                    // The list was created in this method, so this branch runs whenever parsing
                    // finishes, including for an empty "attn" array, which shows an empty list
                    // instead of the no-data layout.
                    if (attendanceListArrayList1 != null) {
                        progressBar.setVisibility(View.GONE);
                        attendanceAdapter = new AttendanceAdapterGraph(context, Student_Attendance_Activity.this, attendanceListArrayList1, "student");
                        recycler_view.setAdapter(attendanceAdapter);
                    }
                } catch (JSONException e) {
                    // A malformed response falls back to the same no-data state as a network error
                    // and shows the exception text in a toast.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.VISIBLE);
                    no_data.setText("No Data");
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Hides the progress overlay and list, shows "No Data" and toasts the error text.
                progressBar.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);
                no_data.setText("No Data");
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Uses a 10000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // After setSupportActionBar the support action bar is the toolbar, so the getter below
        // returns it for the title and the up arrow.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Student Attendance");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; true is returned for every item, so no selection reaches
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }


    @Override
    public void onItemClicked1(int status, ImageButton bt_expand, LinearLayout lyt_expand, NestedScrollView nested_scroll_view, RecyclerView recycler_view1, String forBackDays) {
        if (attendanceDetails.size() > 0) {
            monthDetails = new ArrayList<>();
            toggleSectionTextForNF(bt_expand, lyt_expand, nested_scroll_view);

            for (int i = 0; i < attendanceDetails.size(); i++) {
                // Matching is on status alone; for example tapped status 1 with records of status
                // "1", "2", "1" from any months yields two entries.
                if (Integer.parseInt(attendanceDetails.get(i).getStatus()) == status) {

                    AttendanceMonthDetails details = new AttendanceMonthDetails(attendanceDetails.get(i).getRemark(), attendanceDetails.get(i).getDate());
                    monthDetails.add(details);
                }
            }
            // A new layout manager and adapter are set on every tap, replacing whatever the inner
            // list showed before.
            recycler_view1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            attendanceDetailAdapter = new AttendanceDetailAdapter(context, null, monthDetails);
            recycler_view1.setAdapter(attendanceDetailAdapter);
        } else {
            Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();

        }
    }



    /**
     * Returns true when the view starts at rotation 0 and is turned to 180, meaning expand; any
     * other rotation, including a mid-animation angle, animates back to 0 and returns false.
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

    /**
     * On expand, scrolling waits for the expand animation to finish so the section's full height
     * is known; collapse needs no scroll.
     */
    private void toggleSectionTextForNF(ImageButton bt_expand, final LinearLayout lyt_expand, final NestedScrollView nested_scroll_view) {
        if (toggleArrow(bt_expand)) {
            ViewAnimation.expand(lyt_expand, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll_view, lyt_expand);
                }
            });
        } else {
            ViewAnimation.collapse(lyt_expand);
        }
    }

    /**
     * Fetches the day records for one month of the current student, class and section; the month
     * is final because the response listener stores it in each record.
     */
    private void getAttendanceDetail(final String month, String year) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.stdMonthlyAttm + month + "&sid=" + student_id + "&fromYear=" + yearfrom_s + "&cls=" + class_s + "&sec=" + section_s + "&Year=" + year, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    //Parsing json array response
                    //loop through each json object
                    JSONArray dataList = response.getJSONArray("data");
                    for (int i = 0; i < dataList.length(); i++) {

                        JSONObject crtrecord = dataList.getJSONObject(i);

                        // optString returns an empty string when a key is missing, so records are
                        // still added with empty status or remark.
                        String status = crtrecord.optString("Column1");
                        String remark = crtrecord.optString("Details");
                        AttendanceDetail details = new AttendanceDetail(status, remark, month);
                        attendanceDetails.add(details);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Failed month requests are ignored, so that month simply contributes no records.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Maps a three-letter month name, matched case-sensitively, to 1 through 12; "Mar" gives 2 + 1
     * = 3, while "MAR", null or any unknown text gives 0.
     */
    public static int getMonth(String month) {

        HashMap<String, Integer> map = new HashMap<String, Integer>();
        try {
            // Zero-based month index by short month name
            map.put("Jan", 0);
            map.put("Feb", 1);
            map.put("Mar", 2);
            map.put("Apr", 3);
            map.put("May", 4);
            map.put("Jun", 5);
            map.put("Jul", 6);
            map.put("Aug", 7);
            map.put("Sep", 8);
            map.put("Oct", 9);
            map.put("Nov", 10);
            map.put("Dec", 11);

            Integer value = map.get(month);
            if (value == null) {
                return 0;
            }

            // Return the one-based month number
            return value + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shows a dialog with no title that cannot be dismissed by back or outside taps; only its
     * submit button closes it, with the header fixed to "No data" and the body set to the given
     * text.
     */
    public void showPopUp(String appDetails) {
        final Dialog dialog = new Dialog(Student_Attendance_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_no_data);

        TextView details = (TextView) dialog.findViewById(R.id.nodata_text);
        Button submit = (Button) dialog.findViewById(R.id.submit);
        TextView header = (TextView) dialog.findViewById(R.id.header);

        details.setText(appDetails);
        header.setText("No data");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Converts 1 to 11 into upper-case month abbreviations; every other value, including 12, 0 and
     * negatives, returns "DEC".
     */
    public String getMonth1(int month) {
        switch (month) {
            case 1:
                return "JAN";
            case 2:
                return "FEB";
            case 3:
                return "MAR";
            case 4:
                return "APR";
            case 5:
                return "MAY";
            case 6:
                return "JUN";
            case 7:
                return "JUL";
            case 8:
                return "AUG";
            case 9:
                return "SEP";
            case 10:
                return "OCT";
            case 11:
                return "NOV";
            default:
                return "DEC";
        }
    }
}
