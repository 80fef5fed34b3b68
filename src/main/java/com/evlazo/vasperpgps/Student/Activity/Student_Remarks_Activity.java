/*
 * Shows the student's profile summary and a list of that student's remarks. onCreate binds the
 * views and toolbar first. initData then reads the profile from the local SQLite database, fills
 * the header and passes the student id to getRemarksNew. getRemarksNew fetches the remarks as JSON
 * with Volley, turns each entry into a RemarksArray and hands the list to RemarksAdapterNew on the
 * recycler view. A progress dialog covers the screen from the request until a callback dismisses
 * it, and onDestroy stops the request queue.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Adapter.RemarksAdapterNew;
import com.evlazo.vasperpgps.Student.Model.RemarksArray;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Student_Remarks_Activity extends AppCompatActivity {
    private static String TAG = Student_Remarks_Activity.class.getSimpleName();
    RemarksAdapterNew remarksAdapter;
    RecyclerView recycler_view;
    SQLiteDatabase db;

    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, headerText,session,no_data;

    /**
     * These are copied from the local profile table in initData. With several rows the last row's
     * values win, and with no rows they stay null.
     */
    String student_name_s, regin_number_s, section_s, class_s, yearfrom_s, yearto_s, student_id,imageData;
    RelativeLayout row_attendance;
    LinearLayout no_data_lyt;

    /**
     * This is shown by getRemarksNew and dismissed by the success callback, the JSON error path
     * and the error listener.
     */
    Dialog loadingDialog;
    Context context;

    /**
     * A fresh list is made when a fetch starts and again when its response arrives, so the adapter
     * only ever gets entries from a single response.
     */
    ArrayList<RemarksArray> remarkArrayList;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_layout);

        context = getApplicationContext();
        // initView must run before initData, which writes into the views it finds. The recycler
        // needs its layout manager before the success callback sets its adapter.
        initView();
        initToolbar();
        initRecycler();
        initData();

        initHouse();

    }

    /**
     * Picks the header background from the houseName entry in the PrefBijit preferences, matched
     * without regard to case. A missing key yields the empty default and falls to the last branch.
     * Every branch, that one included, loads the same nav_background drawable.
     */
    void initHouse() {
        SharedPreferences sp = getSharedPreferences("PrefBijit", MODE_PRIVATE);
        String hName = sp.getString("houseName", "");
        if (hName.toLowerCase().equals("red")){
            ImageView house_color_image = (ImageView) findViewById(R.id.house_color_image);
            Tools.displayImageOriginal(this, house_color_image, R.mipmap.nav_background);
        }
        else if (hName.toLowerCase().equals("yellow")){
            ImageView house_color_image = (ImageView) findViewById(R.id.house_color_image);
            Tools.displayImageOriginal(this, house_color_image, R.mipmap.nav_background);
        }else if (hName.toLowerCase().equals("green")){
            ImageView house_color_image = (ImageView) findViewById(R.id.house_color_image);
            Tools.displayImageOriginal(this, house_color_image, R.mipmap.nav_background);
        }
        else if (hName.toLowerCase().equals("blue")){
            ImageView house_color_image = (ImageView) findViewById(R.id.house_color_image);
            Tools.displayImageOriginal(this, house_color_image, R.mipmap.nav_background);
        }else {
            ImageView house_color_image = (ImageView) findViewById(R.id.house_color_image);
            Tools.displayImageOriginal(this, house_color_image, R.mipmap.nav_background);
        }

    }

    private void initView() {
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        student_regin = (TextView) findViewById(R.id.student_regin);
        student_section = (TextView) findViewById(R.id.student_section);
        headerText = (TextView) findViewById(R.id.headerText);
        session = (TextView) findViewById(R.id.session);
        no_data = (TextView) findViewById(R.id.no_data);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
    }

    /**
     * Loads the profile summary, shows it in the header and starts the remarks request with the
     * profile's student id. The table is created if absent, so on a database without it the query
     * reads an empty table.
     */
    private void initData() {

        remarkArrayList = new ArrayList<>();

        db = this.openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursorp = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        // Each column index feeds one field, so these positions must match the column order of
        // SERACH_PROFILE_SUM.
        if (cursorp.getCount() != 0) {
            while (cursorp.moveToNext()) {
                student_name_s = cursorp.getString(0);
                regin_number_s = cursorp.getString(1);
                class_s = cursorp.getString(2);
                section_s = cursorp.getString(3);
                yearfrom_s = cursorp.getString(4);
                yearto_s = cursorp.getString(5);
                student_id = cursorp.getString(6);
                imageData = cursorp.getString(7);

                // The first attempt reads the stored photo as a hex string. decodeByteArray
                // returns null for bytes that are not an image, and then the current image is left
                // unchanged.
                byte[] decodedString = CommonFunctions.hexStringToByteArray(imageData);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if(decodedByte!=null){
                    person_image.setImageBitmap(decodedByte);
                }

                // A second decode attempt, this time as Base64. If it parses, its bitmap replaces
                // the hex result, unless that bitmap is null. Base64.decode throws on invalid
                // input, and the empty catch then keeps the hex result.
                try {
                    byte[] imageAsBytes = Base64.decode(imageData, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    if(bitmap!=null){
                        person_image.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                }



            }
        }
        // Both are closed before the request starts, because everything after this reads only the
        // copied fields.
        cursorp.close();
        db.close();
        profile_name.setText(student_name_s);

        student_regin.setText("Reg. No.: " + regin_number_s);
        // For example, class V and section A show as Class/Section: V-A. The session line joins
        // the two year fields with a hyphen in the same way.
        student_section.setText("Class/Section: " + class_s + "-" + section_s);
        session.setText(yearfrom_s+"-"+yearto_s);
        headerText.setText("Remarks list"+" ( "+yearfrom_s+"-"+yearto_s+" )");
        getRemarksNew(student_id);

    }

    /**
     * Sends a GET to StudentRemarksNew with the id appended. Each object in the Remarks array must
     * carry date, Remarks and the three RemarksFile keys. A missing key throws JSONException,
     * which drops the whole list and shows the no-data layout.
     */
    private void getRemarksNew(String student_id) {
        remarkArrayList = new ArrayList<>();
        // This uses the activity, not the application context held in context, because a dialog
        // needs an activity window.
        loadingDialog = ProgressDialog.show(this, "Please wait", "Loading...");
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.StudentRemarksNew + student_id,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            loadingDialog.dismiss();
                            JSONArray array = response.getJSONArray("Remarks");
                            remarkArrayList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);

                                String date = jsonObject.getString("date");
                                String Remarks = jsonObject.getString("Remarks");
                                String RemarksFile = jsonObject.getString("RemarksFile");
                                String RemarksFile2 = jsonObject.getString("RemarksFile2");
                                String RemarksFile3 = jsonObject.getString("RemarksFile3");


                                RemarksArray remarksArray = new RemarksArray(date, Remarks, RemarksFile,RemarksFile2,RemarksFile3);
                                remarkArrayList.add(remarksArray);

                            }
                            // The list is assigned just above, so this branch is always taken. An
                            // empty "Remarks" array shows the no-data layout over the empty list.
                            if (remarkArrayList != null) {
                                remarksAdapter = new RemarksAdapterNew(context, remarkArrayList);
                                recycler_view.setAdapter(remarksAdapter);
                                no_data_lyt.setVisibility(remarkArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                no_data_lyt.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            no_data_lyt.setVisibility(View.VISIBLE);
                            loadingDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error in request
                        no_data_lyt.setVisibility(View.VISIBLE);
                        loadingDialog.dismiss();
                    }
                });

        // Adding request to request queue
        requestQueue = Volley.newRequestQueue(context);
        // Volley delivers both listeners on the main thread, which is why they can touch views
        // directly.
        requestQueue.add(stringRequest);
    }

    /**
     * The up arrow enabled here is handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Student Remarks");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The adapter is attached later by the success callback of getRemarksNew, so the list stays
     * empty until a response arrives.
     */
    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    /**
     * Stops the queue built in getRemarksNew so it no longer dispatches once the activity is gone.
     * The null check covers an onCreate that ended before the request was made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Returns true for every item, so none is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
