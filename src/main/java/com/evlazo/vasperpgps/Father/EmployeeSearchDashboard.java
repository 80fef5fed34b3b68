/*
 * Shows one employee's dashboard: a header with name, designation and photo, plus a tabbed pager
 * of seven employee fragments. onCreate first reads the year range from the local "SFS" profile
 * table and the employee id, name and designation from the launching intent's extras. It then
 * requests the employee's details from the server and fills the designation text and photo from
 * the reply. Public getters expose the employee id and the stored years read here.
 */
package com.evlazo.vasperpgps.Father;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Employee.Assignment;
import com.evlazo.vasperpgps.Father.Employee.Attendance;
import com.evlazo.vasperpgps.Father.Employee.Leave;
import com.evlazo.vasperpgps.Father.Employee.Performance;
import com.evlazo.vasperpgps.Father.Employee.Profile;
import com.evlazo.vasperpgps.Father.Employee.Salary;
import com.evlazo.vasperpgps.Father.Employee.TimeTable;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeSearchDashboard extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    TextView person_name, designation;
    CircularImageView person_image;
    SQLiteDatabase db;
    String getStartYear, getEndYear;
    CoordinatorLayout coordinator_lyt;
    Context context;
    /**
     * Starts empty and is overwritten in onCreate from the "empID" extra. getEmployeeID returns
     * whatever value is current.
     */
    String empID="";
    String startYear, endYear, type;
    String employee_name,employee_code,employee_id,pName,pDesigNation;
    String imageData;
    Dialog loadingDialog;
    LinearLayout profile,assignment,attendance,leave,timetable,apprisal,salary;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_search_dashboard);
        // Runs first so type, getStartYear and getEndYear are filled before any later step or
        // getter reads them.
        initProfile();
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        // Linking the tabs before the adapter is attached still works: the tabs are rebuilt from
        // getPageTitle once setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

        person_image = findViewById(R.id.personImage);

        ImageView bg = findViewById(R.id.image_1);
        Tools.displayImageOriginal(this, bg, R.mipmap.nav_background);
        // The launching intent must carry extras. getExtras() returns null otherwise, and this
        // line would throw before any of the screen is filled.
        empID = getIntent().getExtras().getString("empID");

        pName = getIntent().getExtras().getString("name");
        pDesigNation = getIntent().getExtras().getString("desg");


        person_name =  findViewById(R.id.Name);
        designation = findViewById(R.id.designation);
        person_name.setText(pName);
        person_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Called only after person_name, designation and person_image are assigned, because the
        // response callback writes into designation and person_image.
        loadData(empID);
        initToolbar();
    }

    /**
     * Tab order follows the order of the addFragment calls: index 0 is Profile and index 6 is
     * Salary.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Profile(),"Profile");
        adapter.addFragment(new Attendance(), "Attendance");
        adapter.addFragment(new Leave(), "Leave");
        adapter.addFragment(new Assignment(), "Assignment");
        adapter.addFragment(new TimeTable(), "Time Table");
        adapter.addFragment(new Performance(), "Performance Sheet");
        adapter.addFragment(new Salary(), "Salary");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two lists that grow together, so one position indexes both.
     * getCount follows the fragment list.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appending to both lists in the same call keeps them the same length, which getPageTitle
         * relies on for every position getItem accepts.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    public String getEmployeeID(){
        return  empID;
    }
    /**
     * Returns the start year from the last row initProfile read, or null if the profile table was
     * empty.
     */
    public String getFromYear(){
        return  getStartYear;
    }
    public String getEndYear(){
        return  getEndYear;
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Employee");
        (getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Reads the launch type from the intent and scans every profile row. The last row's columns 2
     * and 3 win as the start and end years.
     */
    private void initProfile() {
        type = getIntent().getStringExtra("type");
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                getStartYear = cursor.getString(2);
                getEndYear = cursor.getString(3);
            }
        }
        cursor.close();
        db.close();
    }
//load the image and the Details of the employee/Principal
    void loadData(String id) {
        // The blocking progress dialog is dismissed on success, on a parse failure and on a
        // network error, so the screen is not left waiting.
        loadingDialog = ProgressDialog.show(EmployeeSearchDashboard.this, "Please wait",
                "Loading...");
        // A fresh queue is made for this single request and stopped in both callbacks once the
        // request finishes.
        final RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.getEmployeeDetails + "?empID=" + id,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                queue.stop();
                try {
                    loadingDialog.dismiss();
                    // Each row overwrites the designation and the photo, so with several rows the
                    // last one decides what is shown.
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject jsonObject = response.getJSONObject(i);

                        imageData =  jsonObject.getString("ImageByte");
                        designation.setText(jsonObject.getString("Desgination"));
                        // "NA" or "NULL" in any letter case, or an empty string, means there is no
                        // photo, and the bundled default image is loaded instead.
                        if (imageData.equalsIgnoreCase("NA") || imageData.equalsIgnoreCase("NULL") || imageData.isEmpty()) {
                            Picasso.with(EmployeeSearchDashboard.this)
                                    .load(R.drawable.default_img)
                                    .into(person_image);
                        } else {

                            // Otherwise the string is first converted with
                            // CommonFunctions.hexStringToByteArray and decoded as a bitmap. A null
                            // bitmap leaves the current image unchanged.
                            byte[] decodeString = CommonFunctions.hexStringToByteArray(imageData);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                            if (bitmap != null) {
                                person_image.setImageBitmap(bitmap);
                            }
                        }
                        // This Base64 decode runs for every row, whichever branch ran above, and
                        // its non-null bitmap replaces the earlier one. decodeByteArray returns null
                        // when the bytes are not an image, and exceptions here are ignored.
                        try {
                            byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            if (decodedByte != null) {
                                person_image.setImageBitmap(decodedByte);
                            }
                        }catch (Exception e){

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The dialog was already dismissed before the loop, and this second dismiss
                    // covers a parse failure on the very first read.
                    loadingDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // On a network error the header keeps the name from the intent, and the
                // designation and photo stay at whatever the layout set.
                loadingDialog.dismiss();
            }
        });
        queue.add(jsonArrayRequest);
    }
}
