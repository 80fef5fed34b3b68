/*
 * Shows a student's chapter-test marks for one subject, chosen from a list fetched from the
 * server, with the marks rendered as server-supplied HTML in a WebView. onCreate runs the steps in
 * a fixed order: it binds views, reads the student's profile from the local SQLite table, and then
 * requests the subject list for that class, section and year. Picking a subject from the dialog
 * triggers a second request, which adds the subject id and student id. Both requests toggle the
 * same three layouts (main content, progress overlay and no-data panel), so whichever callback
 * finishes last decides what is visible.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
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
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Adapter.ChapterTestAdapter;
import com.evlazo.vasperpgps.Student.Model.ChapterTest;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentChapterTestMarks extends AppCompatActivity {
    ChapterTestAdapter adapter;
    ArrayList<ChapterTest> chapterModels;
    RecyclerView recyclerView;
    /**
     * Holds the markup last loaded into the WebView; every success or failure path overwrites it
     * before calling loadDataWithBaseURL.
     */
    String html = "";
    WebView webView;
    LinearLayout labelSubject;
    TextView lblSubject;
    /**
     * Filled from the profile row in LoadStudentData and read later to build both request URLs, so
     * they stay null if that table has no row.
     */
    String class_s, section_s, yearfrom_s, yearto_s, student_id;
    RelativeLayout progressbar;
    /**
     * Parallel arrays: the same index gives a subject's display name and its id. Index 0 is always
     * the "Select" placeholder with id "0".
     */
    String[] SubjectName, SubjectID;
    SQLiteDatabase db;
    TextView profile_name, student_regin, student_section, session;
    CircleImageView person_image;
    String imageData;
    CoordinatorLayout coordinator_lyt;
    TextView headerText, no_data;
    LinearLayout no_data_lyt;
    LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_chapter_test_marks);

        // LoadIds must run first because LoadStudentData writes to the profile views.
        // LoadStudentData must come before LoadSubjects, whose URL uses the class, section and
        // year it reads.
        LoadIds();
        LoadStudentData();
        LoadSubjects();
        initToolbar();
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Chapter Test Marks");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    private void showSubject(final TextView lblSubject) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StudentChapterTestMarks.this);
        builder.setCancelable(true);
        // Item 0, the placeholder, is pre-checked. Choosing it only shows a toast and leaves the
        // dialog open. Any other choice updates the label, loads that subject's marks and closes
        // the dialog.
        builder.setSingleChoiceItems(SubjectName, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (SubjectID[which].equals("0")) {
                    Toast.makeText(StudentChapterTestMarks.this, "Select Subject", Toast.LENGTH_SHORT).show();
                }
                else {
                    lblSubject.setTextColor(Color.BLACK);
                    lblSubject.setText(SubjectName[which]);
                    LoadMarks(SubjectID[which]);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The subject id goes right after Url_Holder.getChapterTestmarks, followed by class, section,
     * start year and student id. The response's "Marks" array supplies the page to show.
     */
    private void LoadMarks(String SubjectID) {
        chapterModels = new ArrayList<>();
        progressbar.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getChapterTestmarks+SubjectID+"&cls="+class_s+"&sec="+section_s+"&fromYear="+yearfrom_s+"&sid="+student_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Marks");
                    // Each pass overwrites html, so with several elements only the last one's
                    // markup is displayed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        html = jo.getString("html");
                    }
                    webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
                    mainLayout.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    html = "<h6>Marks Not Found</h6>";
                    webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
                    mainLayout.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                html = "<h6>Marks Not Found</h6>";
                webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
                mainLayout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The main layout stays hidden until this request finishes either way, and the progress
     * overlay covers the screen meanwhile.
     */
    private void LoadSubjects() {
        mainLayout.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getChapterTestSubject + class_s+"&sec="+section_s+"&fromYear="+yearfrom_s, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Subject");
                    // The arrays get one extra slot for the placeholder. For example, three
                    // subjects give arrays of length 4, with the real entries at indices 1 to 3.
                    SubjectName = new String[jsonArray.length()+1];
                    SubjectID = new String[jsonArray.length()+1];
                    SubjectName[0] = "Select";
                    SubjectID[0] = "0";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        String name = jo.getString("name");
                        // The id is read as a JSON int and stored as a string, because showSubject
                        // compares it with "0" and LoadMarks concatenates it into the URL.
                        String id = String.valueOf(jo.getInt("id"));
                        SubjectName[i+1] = name;
                        SubjectID[i+1] = id;
                    }
                    mainLayout.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mainLayout.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mainLayout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    private void LoadStudentData() {
        // Creates the profile table if it is absent, so the query below finds an empty table
        // rather than failing on a first run.
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            // Column positions matter here: 0 name, 1 registration number, 2 class, 3 section, 4
            // start year, 5 end year, 6 student id, 7 image. With several rows, the last row's
            // values remain.
            while (c.moveToNext()) {
                profile_name.setText(c.getString(0));
                class_s = c.getString(2);
                section_s = c.getString(3);
                yearfrom_s = c.getString(4);
                yearto_s = c.getString(5);
                imageData = c.getString(7);
                student_id = c.getString(6);
                student_regin.setText("Reg. No.: " + c.getString(1));
                // The image string is first treated as hex. The bitmap is set only when decoding
                // yields one, so a failed decode leaves the view's current image.
                byte[] imagrbyte = CommonFunctions.hexStringToByteArray(imageData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imagrbyte, 0, imagrbyte.length);
                if (bitmap != null) {
                    person_image.setImageBitmap(bitmap);
                }
                // Then the image is tried as Base64, and its result replaces the hex one when it
                // yields a bitmap. Invalid Base64 throws and is ignored, keeping the earlier image.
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

        initHouse();
    }
    void initHouse() {
        // Reads the house name saved under "houseName" in "PrefStudent", defaulting to empty. It
        // is lower-cased so that stored values match regardless of case.
        SharedPreferences sharedPreferences = getSharedPreferences("PrefStudent", MODE_PRIVATE);
        String house_name = sharedPreferences.getString("houseName", "");
        if (house_name.toLowerCase().equals("red")) {
            // All five branches pass R.mipmap.nav_background, so the header image is the same for
            // any stored house name.
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (house_name.toLowerCase().equals("yellow")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (house_name.toLowerCase().equals("green")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (house_name.toLowerCase().equals("blue")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        }
    }

    private void LoadIds() {
        webView = (WebView) findViewById(R.id.webView);
        labelSubject = (LinearLayout) findViewById(R.id.labelSubject);
        lblSubject = (TextView) findViewById(R.id.lblSubject);
        // Tapping the subject row opens the picker. If SubjectName has not been filled yet, the
        // dialog is built from a null array.
        labelSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubject(lblSubject);
            }
        });

        progressbar = (RelativeLayout) findViewById(R.id.progressBar);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        no_data = (TextView) findViewById(R.id.no_data);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        person_image = (CircleImageView) findViewById(R.id.person_image);
        headerText = (TextView) findViewById(R.id.headerText);
        profile_name = (TextView) findViewById(R.id.profile_name);
        student_regin = (TextView) findViewById(R.id.student_regin);
        student_section = (TextView) findViewById(R.id.student_section);
        session = (TextView) findViewById(R.id.session);
        // A vertical, non-reversed list layout is attached here. No adapter is set in this class,
        // so the list stays empty.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
    }

}
