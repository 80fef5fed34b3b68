/*
 * Shows the signed-in student's profile header and the home work set for their class. onCreate
 * binds the views and sets up the list before initData runs. initData reads the profile from the
 * local SQLite database "SFS" and fills the header and avatar. It then requests the class's
 * assignments over HTTP with Volley, using the class, section and start year it just read. The
 * response either fills the RecyclerView or shows the no-data layout; at most one of the two is
 * made visible.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.AssignmentAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ClickListener callback does not open anything; it only warns when there is no connection.
 */
public class Student_Assignment_Activity extends AppCompatActivity implements ClickListener {
    Context context;
    AssignmentAdapter assignmentAdapter;
    TextView headerText;
    CardView cardView;
    SQLiteDatabase db;
    /**
     * Filled from the profile cursor in initData; if the query returns no row they stay null and
     * are concatenated into the request URL as the text null.
     */
    String student_id, imageData, class_s, section_s, yearfrom_s, yearto_s;
    private static String TAG = Student_Assignment_Activity.class.getSimpleName();
    TextView student_regin, student_section, session, profile_name;
    RecyclerView recycler_view;
    CircleImageView person_image;
    CoordinatorLayout coordinator_lyt;
    /**
     * This Employee-package adapter is the one actually attached to the list once assignments
     * arrive.
     */
    com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter assignmentAdapter1;
    LinearLayout no_data_lyt;
    TextView no_data;
    /**
     * Replaced with a fresh list on every request, so a repeated load never appends to old
     * results.
     */
    ArrayList<AssignmentModel> assignmentModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_layout);
        context = getApplicationContext();
        initView();
        // initRecycler must run before initData, because initData ends by calling
        // getAssignMentByClass, which uses recycler_view.
        initRecycler();
        initData();
        initToolbar();
    }

    private void initView() {
        cardView = findViewById(R.id.cardView);
        cardView.setCardBackgroundColor(Color.parseColor("#ececec"));
        no_data = findViewById(R.id.no_data);
        no_data_lyt = findViewById(R.id.no_data_lyt);
        coordinator_lyt = findViewById(R.id.coordinator_lyt);
        person_image = findViewById(R.id.person_image);
        headerText = findViewById(R.id.headerText);
        profile_name = findViewById(R.id.profile_name);
        student_regin = findViewById(R.id.student_regin);
        student_section = findViewById(R.id.student_section);
        session = findViewById(R.id.session);
    }

    private void initData() {
        db = this.openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        // Every returned row overwrites the same views and fields, so with several rows the last
        // one is what is shown and sent to the server. Columns by index: 0 name, 1 reg no, 2
        // class, 3 section, 4 and 5 session years, 6 student id, 7 image data.
        while (cursor.moveToNext()) {
            profile_name.setText(cursor.getString(0));
            class_s = cursor.getString(2);
            section_s = cursor.getString(3);
            yearfrom_s = cursor.getString(4);
            yearto_s = cursor.getString(5);
            imageData = cursor.getString(7);
            student_id = cursor.getString(6);
            student_regin.setText("Reg. No.: " + cursor.getString(1));
            student_section.setText("Class/Section: " + cursor.getString(2) + "-" + cursor.getString(3));
            // With column 4 as X and column 5 as Y, this shows X-Y and the header becomes "Home
            // Work ( X-Y )".
            session.setText(cursor.getString(4) + ("-") + cursor.getString(5));
            headerText.setText("Home Work ( " + cursor.getString(4) + "-" + cursor.getString(5) + " )");
            // The image is first read as hex; decodeByteArray returns null when the bytes are not
            // a valid image, and then the view is left unchanged.
            byte[] decodedByteArray = CommonFunctions.hexStringToByteArray(imageData);
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
            if (decodeByteArray != null) {
                person_image.setImageBitmap(decodeByteArray);
            }
            // Runs after the hex attempt, so when the Base64 decode yields a bitmap it is the one
            // shown. Exceptions from bad Base64 are ignored and leave the earlier image in place.
            try {
                byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if (decodedByte != null) {
                    person_image.setImageBitmap(decodedByte);
                }
            } catch (Exception e) {
            }
        }
        initHouse();
        // Runs after the loop, so it uses the class, section and start year of the last row read.
        getAssignMentByClass(class_s, section_s, yearfrom_s);
    }

    private void getAssignMentByClass(String className, String sec, String fromYear) {
        // Both views stay hidden while the request is in flight; the callbacks decide which one
        // appears.
        recycler_view.setVisibility(View.GONE);
        no_data_lyt.setVisibility(View.GONE);
        assignmentModelArrayList = new ArrayList<>();
        RequestQueue rq = Volley.newRequestQueue(getApplicationContext());
        // Values are appended without URL encoding; with class 5, section A and start year X this
        // builds the base URL followed by 5&sec=A&fromYear=X.
        final String URL = Url_Holder.assignmentLoadClass + className + "&sec=" + sec + "&fromYear=" + fromYear;
        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.GET, URL, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing "assignment" key, or a missing field in any element, throws
                    // JSONException and lands in the catch below.
                    JSONArray jsonArray = jsonObject.getJSONArray("assignment");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String tfandlname = object.getString("tfandlname");
                        String subjectName = object.getString("name");
                        String classname = object.getString("Class");
                        String sectionsName = object.getString("Section");
                        String assignmentDate = object.getString("AssignmentDate");
                        String assignmentDetails = object.getString("AssignmentDetails");
                        String assignmentSubmissionDate = object.getString("AssignmentSubmissionDate");
                        AssignmentModel assignmentModel = new AssignmentModel(tfandlname, subjectName, classname, sectionsName, assignmentDate, assignmentDetails, assignmentSubmissionDate);
                        assignmentModelArrayList.add(assignmentModel);
                    }
                    // An empty array leaves recycler_view hidden and shows only the no-data
                    // layout.
                    if (assignmentModelArrayList.size() > 0) {
                        assignmentAdapter1 = new com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter(getApplicationContext(), assignmentModelArrayList, "principal");
                        recycler_view.setAdapter(assignmentAdapter1);
                        recycler_view.setVisibility(View.VISIBLE);
                        no_data_lyt.setVisibility(View.GONE);
                    } else {
                        no_data_lyt.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    no_data_lyt.setVisibility(View.VISIBLE);
                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network, HTTP or parse failure reported by Volley ends the same way as an
                // empty result.
                no_data_lyt.setVisibility(View.VISIBLE);
            }
        });
        // Adding request to request queue
        rq.add(jsObjRequest);

    }

    /**
     * The house name from preferences is compared case-insensitively; a missing value defaults to
     * "" and falls to the last branch. Every branch currently loads the same background image.
     */
    void initHouse() {
        SharedPreferences ref = getSharedPreferences("PrefBijit", MODE_PRIVATE);
        String houseName = ref.getString("houseName", "");
        if (houseName.toLowerCase().equals("red")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);

        } else if (houseName.toLowerCase().equals("yellow")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);

        } else if (houseName.toLowerCase().equals("green")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);

        } else if (houseName.toLowerCase().equals("blue")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);

        } else {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);

        }
    }

    /**
     * When a connection is available nothing happens; the snackbar appears only when offline.
     */
    @Override
    public void onItemClicked(int position) {
        //Check Internet
        if (!CommonFunctions.isInternetOn(context)) {
            CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Home Work");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // A vertical list in normal order, top to bottom.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow closes the screen; because true is returned for every item, all menu
        // selections are reported as handled.
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }
}
