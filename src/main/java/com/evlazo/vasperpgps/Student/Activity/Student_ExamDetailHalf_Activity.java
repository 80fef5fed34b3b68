/*
 * Shows the half-yearly result of one exam for the logged-in student. The exam rows arrive in the
 * launching intent as a serialized list inside a bundle. The first row fills the toolbar title and
 * the summary fields, and the whole list feeds the subject recycler view. That row's exam ID is
 * then combined with the student ID and session years read from the local SQLite profile table.
 * Together they fetch co-scholastic grades over HTTP with Volley, which fill a second recycler
 * view.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamDetailsHalf;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.StudentScolasticHalfExam;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Improvement.ExamDetailHalfAdapter;
import com.evlazo.vasperpgps.Student.Activity.Improvement.ExamDetailHalfScolasticAdapter;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Student_ExamDetailHalf_Activity extends AppCompatActivity {
    private static String TAG = Student_ExamDetailHalf_Activity.class.getSimpleName();
    /**
     * Starts empty but is replaced by the intent's list in initData; every later read of element 0
     * assumes that list holds at least one row.
     */
    ArrayList<ExamDetailsHalf> examListDetails = new ArrayList<ExamDetailsHalf>();
    TextView rank, cgpa, total_mark, obtained_mark, percdentage, student_regin, student_section, student_session, present_days, absent_days, holidays, month, exam_name;
    ExamDetailHalfAdapter examDetailAdapter;
    ExamDetailHalfScolasticAdapter scolasticAdapter;
    RecyclerView recycler_view,recyclerViewSC;
    CircleImageView person_image;
    TextView session, profile_name;
    Context context;
    String yearfrom_s, yearto_s, class_s, section_s, s_id;
    SQLiteDatabase db;
    /**
     * Rebuilt as a new list on each loadSC call, so rows from an earlier response are not carried
     * over.
     */
    ArrayList<StudentScolasticHalfExam> studentScolasticHalfExams;
    LinearLayout LCGPA, scolastic;
    /**
     * Kept as a field so onDestroy can stop it; loadSC creates a fresh queue each time it runs.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam_detail);
        context = getApplicationContext();
        initView();
        // initRecycler must run before initData, because initData attaches an adapter to
        // recycler_view. initData must run before initToolbar and the setText calls below, which
        // all read examListDetails.
        initRecycler();
        initData();
        initToolbar();
        rank = (TextView) findViewById(R.id.rank);
        total_mark = (TextView) findViewById(R.id.total_mark);
        exam_name = (TextView) findViewById(R.id.exam_name);
        obtained_mark = (TextView) findViewById(R.id.obtained_mark);

        percdentage = (TextView) findViewById(R.id.percdentage);
        scolastic = (LinearLayout) findViewById(R.id.scolastic);
        LCGPA = (LinearLayout) findViewById(R.id.LCGPA);
        LCGPA.setVisibility(View.VISIBLE);
        scolastic.setVisibility(View.VISIBLE);


        cgpa = (TextView) findViewById(R.id.cgpa);

        // All summary values come from the first exam row; a total percentage of 72.5 shows as
        // "72.5%".
        percdentage.setText(examListDetails.get(0).getTotalPer() + "%");
        total_mark.setText(examListDetails.get(0).getTotalMark());
        obtained_mark.setText(examListDetails.get(0).getTotalObtained());
        rank.setText(examListDetails.get(0).getExamRank());
        cgpa.setText(examListDetails.get(0).getCGPA());
        // Starts the co-scholastic load for this exam only after the scholastic part is already on
        // screen.
        init(examListDetails.get(0).getExamID());
    }

    private void initView() {


    }


    void init(String examID) {
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
            // Each row overwrites the five fields, so with several rows only the last row's values
            // are kept; columns 2 to 6 are read by position.
            while (cursor.moveToNext()) {
                class_s = cursor.getString(2);
                section_s = cursor.getString(3);
                yearfrom_s = cursor.getString(4);
                yearto_s = cursor.getString(5);
                s_id = cursor.getString(6);
            }

        }
        // Cursor and database are closed before the network call, which then uses only the copied
        // strings.
        cursor.close();
        db.close();
        loadSC(s_id, yearfrom_s, yearto_s, examID);
    }

    private void loadSC(final String s_id, final String yearfrom_s, final String yearto_s, final String examId) {
        studentScolasticHalfExams = new ArrayList<>();
        // Logs the exact URL the request below uses: the base address plus the student ID, then
        // the fromYear, toyear and examID query parameters.
        Log.d("sadasd", Url_Holder.narExamDetailsForHalfScolastic + s_id + "&fromYear=" + yearfrom_s + "&toyear=" + yearto_s + "&examID=" + examId);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Url_Holder.narExamDetailsForHalfScolastic + s_id + "&fromYear=" + yearfrom_s + "&toyear=" + yearto_s + "&examID=" + examId, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject object;
                    // Each array element becomes one subject and grade pair. A missing key throws
                    // JSONException and ends the loop at that element.
                    for (int n = 0; n < array.length(); n++) {
                        object = array.getJSONObject(n);
                        StudentScolasticHalfExam studentScolasticHalfExam = new StudentScolasticHalfExam(object.getString("HalfYearlyCoSchoSub")
                                , object.getString("HalfYearlyCoSchoGrade"));
                        studentScolasticHalfExams.add(studentScolasticHalfExam);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded or not. The list then shows every row added
                    // before any JSON error, or none if the response was not an array.
                    scolasticAdapter = new ExamDetailHalfScolasticAdapter(studentScolasticHalfExams, Student_ExamDetailHalf_Activity.this);
                    recyclerViewSC.setAdapter(scolasticAdapter);
                }
            }




        }, new Response.ErrorListener() {

            // On a network error the co-scholastic list is shown empty and a message is displayed.
            @Override
            public void onErrorResponse(VolleyError error) {
                scolasticAdapter = new ExamDetailHalfScolasticAdapter(studentScolasticHalfExams, Student_ExamDetailHalf_Activity.this);
                recyclerViewSC.setAdapter(scolasticAdapter);
                Toast.makeText(Student_ExamDetailHalf_Activity.this, "Unable to load co-scholastic grades", Toast.LENGTH_SHORT).show();
            }
        });
        // A 15-second timeout with zero retries and a backoff multiplier of 0, so a slow server
        // reaches the error listener after one attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, 0));
        // Adding request to request queue
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(strReq);
    }

    private void initData() {

        Intent intent = getIntent();
        // Expects the caller to put a bundle under BUNDLE holding the list under ARRAYLIST. The
        // adapter is attached only when that list has rows.
        Bundle args = intent.getBundleExtra("BUNDLE");
        examListDetails = (ArrayList<ExamDetailsHalf>) args.getSerializable("ARRAYLIST");
        if (examListDetails.size() > 0) {
            examDetailAdapter = new ExamDetailHalfAdapter(examListDetails, this);
            recycler_view.setAdapter(examDetailAdapter);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // Joins the first row's exam name and grade; a name of Term 1 with grade A gives the title
        // Term 1 GRADE : A.
        ab.setTitle(examListDetails.get(0).getExamName() + " GRADE : " + examListDetails.get(0).getGrade());
        ab.setDisplayHomeAsUpEnabled(true);
    }


    private void initRecycler() {

        recyclerViewSC = (RecyclerView) findViewById(R.id.recycler_viewCoSco);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // Each RecyclerView gets its own vertical layout manager, because one layout manager
        // cannot be attached to two recycler views.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
        LinearLayoutManager mLayoutManagerSC = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewSC.setLayoutManager(mLayoutManagerSC);
    }

    @Override
    protected void onDestroy() {
        // requestQueue is null until loadSC has run; stopping it halts the queue's dispatcher
        // threads when the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, but only the Up arrow closes the screen.
        return true;
    }
}
