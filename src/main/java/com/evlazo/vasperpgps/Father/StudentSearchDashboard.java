/*
 * Shows one student's dashboard: the header takes name, class, section and registration number
 * from the launching intent, a tab pager holds ten student fragments, and a network call fills in
 * the profile photo. In onCreate, initProfile runs first so the start year it reads from the local
 * SQLite store is set before LoadProfile puts it into the request URL. The database handle opened
 * there stays in a field until onDestroy closes it. Public getters expose the intent values and
 * the stored years to any code holding this activity.
 */
package com.evlazo.vasperpgps.Father;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.evlazo.vasperpgps.Father.Student.Assignment;
import com.evlazo.vasperpgps.Father.Student.Attendance;
import com.evlazo.vasperpgps.Father.Student.Exam;
import com.evlazo.vasperpgps.Father.Student.Fine;
import com.evlazo.vasperpgps.Father.Student.Library;
import com.evlazo.vasperpgps.Father.Student.Payment;
import com.evlazo.vasperpgps.Father.Student.PlusMinus;
import com.evlazo.vasperpgps.Father.Student.Profile;
import com.evlazo.vasperpgps.Father.Student.Remarks;
import com.evlazo.vasperpgps.Father.Student.TimeTable;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentSearchDashboard extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    TextView person_name,designation;
    CircularImageView person_image;
    Dialog loadingDialog;
    String imageData;
    /**
     * The intent* fields are filled once in onCreate from extras; getStartYear and getEndYear come
     * from the local table in initProfile, not from the intent.
     */
    String stdID = "",intentSid,intentClass,intentSec,intentRoll,intentName,intentGaurdPhone,intentRegNo,getStartYear,getEndYear;
    String guardPhone = "";
    SQLiteDatabase db;
    String type,stdRegno,stdClass,stdSec,endYear,startYear;
    String  employee_name,employee_id,employee_code,studentID;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_search_dashboard);
        initProfile();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        person_image = (CircularImageView) findViewById(R.id.personImage);
        person_name = (TextView) findViewById(R.id.Name);
        designation = (TextView) findViewById(R.id.designation);

        // The launching intent must carry an extras bundle, or getExtras() returns null and these
        // calls throw.
        intentRegNo=getIntent().getExtras().getString("regno");
        intentSid=getIntent().getExtras().getString("sid");
        intentClass=getIntent().getExtras().getString("class");
        intentSec=getIntent().getExtras().getString("section");
        intentRoll=getIntent().getExtras().getString("rollno");
        intentName=getIntent().getExtras().getString("name");
        intentGaurdPhone=getIntent().getExtras().getString("gaurdPhone");

        person_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
            }
        });
        person_name.setText(intentName);
        // For class "5", section "A" and regno "R1" this shows "CLASS: 5-A [R1]".
        designation.setText("CLASS: "+intentClass+"-"+intentSec+" [" + intentRegNo + "]");


        Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.image_1), R.mipmap.nav_background);
        LoadProfile();
        initToolbar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_call, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.call) {
            // Calling equals on the extra requires "gaurdPhone" to have been supplied; an empty
            // string shows the toast instead of dialing.
            if (!intentGaurdPhone.equals("")) {
                callStudent();
            } else {
                Toast.makeText(this, "Phone Number Not Found", Toast.LENGTH_SHORT).show();
            }
            }


        // Every item, including the toolbar up arrow, is still passed to the superclass after the
        // call handling.
        return super.onOptionsItemSelected(item);
    }

    private void callStudent()
    {
        Uri number = Uri.parse("tel:" + intentGaurdPhone);
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        try {
            startActivity(callIntent);
        } catch (SecurityException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }
    void LoadProfile() {
        // The progress dialog is dismissed on a parsed response, on a JSON error and on a network
        // error, so each exit path closes it.
        loadingDialog = ProgressDialog.show(this, "Please wait",
                "Loading...");
        final RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The URL is studentDetailsNew followed by the regno and "&from_year=" plus the stored
        // start year; if initProfile found no rows, Java string concatenation appends "null".
        JsonArrayRequest request_json = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.studentDetailsNew + intentRegNo + "&from_year=" + getStartYear, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    loadingDialog.dismiss();
                    // Each array entry is processed in turn, so when several entries carry images
                    // the last decodable one stays on screen.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        // A missing "imgByte" key throws JSONException, which skips every
                        // remaining entry and goes to the catch below.
                        imageData = obj.getString("imgByte");
                        // "NA", "NULL" (any case) and empty strings mean no photo, so the default
                        // drawable and header background are used instead.
                        if (!imageData.equalsIgnoreCase("NA") && !imageData.equalsIgnoreCase("NULL") && !imageData.isEmpty()) {

                            // The string is first read as hex; BitmapFactory returns null when the
                            // bytes are not an image, leaving the current picture unchanged.
                            byte[] byteArray = CommonFunctions.hexStringToByteArray(imageData);
                            Bitmap b = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                            if (b != null) {
                                person_image.setImageBitmap(b);
                                ImageView profileImage = (ImageView) findViewById(R.id.image_1);

                            }
                        } else {
                            Picasso.with(getApplicationContext())
                                    .load(R.drawable.default_img)
                                    .into(person_image);

                            Tools.displayImageOriginal(StudentSearchDashboard.this, (ImageView) findViewById(R.id.image_1), R.mipmap.nav_background);

                        }


                        // The image data is also tried as Base64; failures are ignored.
                        try {
                            byte[] bytarray = Base64.decode(imageData, Base64.DEFAULT);
                            Bitmap bmimage = BitmapFactory.decodeByteArray(bytarray, 0, bytarray.length);
                            // A successful Base64 decode replaces whatever the hex branch set,
                            // because it runs afterwards for the same entry.
                            if (bmimage != null) {
                                person_image.setImageBitmap(bmimage);
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();

            }
        }


        );


        requestQueue.add(request_json);


    }

    /**
     * Tabs appear in the order the fragments are added here, and each title is matched to its
     * fragment by position.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Profile(), "Profile");
        adapter.addFragment(new Attendance(), "Attendance");
        adapter.addFragment(new Payment(), "Payment");
        adapter.addFragment(new Exam(), "Exam");
        adapter.addFragment(new TimeTable(), "Time Table");
        adapter.addFragment(new Assignment(), "Home Work");
        adapter.addFragment(new PlusMinus(), "Plus Minus Points");
        adapter.addFragment(new Library(), "Library");
        adapter.addFragment(new Remarks(), "Remarks");
        adapter.addFragment(new Fine(), "Fine");

        viewPager.setAdapter(adapter);
    }

    /**
     * Returns the same value as getStdRegNo.
     */
    public String getRegistrationNumber() {
        return intentRegNo;
    }



    public String getStdID() {
        return intentSid;

    }
    /**
     * Returns the start year read from the local profile table, or null when that table had no
     * rows.
     */
    public String getFromYear()
    {
        return getStartYear;
    }
    public String  getEndYear()
    {
        return getEndYear;
    }

    public String getStdClass() {
        return intentClass;
    }

    public String getStdRegNo() {
        return intentRegNo;
    }

    public String getStdSec() {
        return intentSec;
    }

    public String getStdGaurdPhone() {
        return intentGaurdPhone;
    }

    public String getStdName() {
        return intentName;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Student");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before initProfile opened
        // the database.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

          /*(Function to get Profile Details From Database*/

    private void initProfile()
    {
        // type is read here but not used by the code below.
        type = getIntent().getStringExtra("type");
        // openOrCreateDatabase creates the private "SFS" database on first use, and the DbHelper
        // statement is run before the query so it has a table to read.
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        // With no rows the loop is skipped and both year fields stay null.
        if (cursor.getCount() != 0) {

            while (cursor.moveToNext()) {
                // Columns 2 and 3 hold the start and end years; if several rows match, the last
                // row's values are kept.
                getStartYear = cursor.getString(2);
                getEndYear = cursor.getString(3);

            }
        }
        cursor.close();

    }


    /**
     * Keeps fragments and titles in two parallel lists, so a pager position indexes both.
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
         * Adding to both lists in one call keeps their indexes aligned for getItem and
         * getPageTitle.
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

}
