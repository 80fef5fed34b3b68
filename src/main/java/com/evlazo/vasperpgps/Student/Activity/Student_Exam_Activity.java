/*
 * Shows a student's exams for the class, section and year range saved in the local profile table,
 * loading them as JSON through Volley. On creation the profile row is read from SQLite first,
 * because every request URL and the toolbar title are built from its fields. The exam list is then
 * requested, and tapping an item opens its page in WebViewActivity. A second chain fetches exam
 * summaries, then each exam's type records, then mark rows for PT and Half types, and collects
 * them in shared lists that onItemClicked searches by exam ID to start a detail screen. Those
 * detail requests share one lazily created queue, which onDestroy stops.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Activity.WebViewActivity;
import com.evlazo.vasperpgps.Adapter.ExamAdapterForWeb;
import com.evlazo.vasperpgps.Adapter.ExamListAdapter;
import com.evlazo.vasperpgps.Adapter.PasighatExam;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.NEWhOLDER.AllExamModel;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamCount;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamDataNew;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamDetailsHalf;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.ExamList;
import com.evlazo.vasperpgps.Model.ExamModalWeb;
import com.evlazo.vasperpgps.Model.ExamType;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives taps through ClickListener; getMainPageData hands this activity to ExamListAdapter, and
 * onItemClicked reads its int argument as an exam ID.
 */
public class Student_Exam_Activity extends AppCompatActivity implements ClickListener {
    private static String TAG = Student_Exam_Activity.class.getSimpleName();
    SQLiteDatabase db;
    /**
     * reg_no starts as "" while the other profile fields start as null; if the profile table has
     * no rows they keep these values, and string concatenation then writes the text null into URLs
     * and the title.
     */
    String reg_no = "";
    Context context;

    /**
     * Exam summaries parsed by getMainPageData in response order; examNameFor searches this list.
     */
    ArrayList<ExamCount> ExCountArrayList = new ArrayList<>();
    /**
     * Gets one entry per PT exam as each mark response arrives, so the order follows network
     * completion rather than exam order, which is why onItemClicked searches it by ID.
     */
    ArrayList<AllExamModel> allExamModelArrayList = new ArrayList<>();
    /**
     * Rows from every Half exam are pooled here, and onItemClicked passes the whole list to the
     * half-year screen.
     */
    ArrayList<ExamDetailsHalf> halfArrayList = new ArrayList<>();
    /**
     * Type records for every exam, whatever the type; onItemClicked takes the first whose exam ID
     * matches.
     */
    ArrayList<ExamType> examType = new ArrayList<>();
    ArrayList<ExamList> examListArrayList;
    ExamAdapterForWeb adapterForWeb;
    ExamListAdapter examListAdapter;
    TextView no_data;
    RecyclerView recyclerView, rvExams;
    CoordinatorLayout coordinatorLayout;
    LinearLayout no_data_lyt;
    String class_s, section_s, yearfrom_s, yearto_s, s_id;
    /**
     * Created on first use in getExamInDetail and shared by all type and mark requests, so
     * onDestroy can stop them together.
     */
    RequestQueue detailQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam);
        context = getApplicationContext();
        initView();
        initRecycler();
        // initData must run before initToolbar and loadPasighatExam, since both read the profile
        // fields it fills.
        initData();
        initToolbar();
        loadPasighatExam();
    }

    /**
     * Shared by loadPasighatExam and loadExams; each call replaces it with a new empty list before
     * its request is sent.
     */
    ArrayList<ExamModalWeb> modalWebs;
    PasighatExam adapter;
    void loadPasighatExam(){
        // The progress bar is hidden again on success, on a parse error and on a network error.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        String url_pasighat = Url_Holder.loadExam_Pasighat + class_s + "&sec=" + section_s + "&fromYear=" + yearfrom_s + "&toYear=" + yearto_s + "&sid=" + s_id + "&regno=" + reg_no;
        Log.d("examUrl",url_pasighat);
        modalWebs = new ArrayList<>();
        // A new queue is made on each call, separate from detailQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url_pasighat, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    // An empty array skips the loop, and the finally block then shows "No Exam
                    // Found".
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        String examName = object.getString("examName");
                        String url = object.getString("url");
                        ExamModalWeb modal = new ExamModalWeb(examName,url);
                        modalWebs.add(modal);
                        // The adapter and its listener are set again for each object, so after the
                        // loop the RecyclerView has one adapter over all of modalWebs.
                        adapter = new PasighatExam(getApplicationContext(), modalWebs);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setOnItemClickListener(new PasighatExam.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, ExamModalWeb obj, int position) {
                                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                // The page address is the value read through getExamID, with one
                                // host name replaced by another before WebViewActivity gets it.
                                String url = obj.getExamID().replace("portal-a.example","portal-b.example");
                                intent.putExtra("url_get", url);
                                intent.putExtra("examName", obj.getExamName());
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Objects parsed before the malformed one stay in modalWebs and are already on
                    // screen.
                    e.printStackTrace();
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

                } finally {
                    // The finally block runs after success and after a parse error, so an empty
                    // array and a failure on the first element both give this toast.
                    if (modalWebs.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Exam Found", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    private void initView() {
        no_data_lyt = findViewById(R.id.no_data_lyt);
        no_data = findViewById(R.id.no_data);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
    }

    private void initData() {
        db = this.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);

        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        // moveToNext followed by do-while visits every row, and each row overwrites the fields, so
        // with several rows the last one wins; column 0 is not read.
        if (cursor.getCount() != 0) {
            cursor.moveToNext();
            do {
                reg_no = cursor.getString(1);
                class_s = cursor.getString(2);
                section_s = cursor.getString(3);
                yearfrom_s = cursor.getString(4);
                yearto_s = cursor.getString(5);
                s_id = cursor.getString(6);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The database is closed here, so any later use of db needs it reopened.
        db.close();

    }

    private void getMainPageData() {
        // Summaries are keyed only by student ID and start year.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url_Holder.narExam + s_id + "&fromYear=" + yearfrom_s, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response );
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ExCountArrayList.add(new ExamCount(
                                jsonObject.getString("Examid"),
                                jsonObject.getString("ExamDisplay"),
                                jsonObject.getString("examName"),
                                jsonObject.getString("totalper")
                        ));
                    }
                    // Detail fetching starts only after the whole array has parsed; on a
                    // JSONException it is skipped, but the finally block still sets the adapter
                    // over whatever was parsed.
                    getExamInDetail(ExCountArrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    examListAdapter = new ExamListAdapter(context, Student_Exam_Activity.this, ExCountArrayList);
                    recyclerView.setAdapter(examListAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A 15000 ms timeout with zero retries and a backoff multiplier of 0 gives exactly one
        // attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0.0F));
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }


    /**
     * Sends one type request per exam, then, for each PT or Half record in the reply, a nested
     * mark request whose rows go into allExamModelArrayList or halfArrayList; Final gets no
     * further request.
     */
    private void getExamInDetail(final ArrayList<ExamCount> exCountArrayList) {
        for (int i = 0; i < exCountArrayList.size(); i++) {
            final String examID = exCountArrayList.get(i).getExamid();
            // Copies the index into a final local because the anonymous listeners can only capture
            // effectively final values, and they run after the loop has moved on.
            final int finalI = i;
            if (detailQueue == null) {
                detailQueue = Volley.newRequestQueue(getApplicationContext());
            }
            RequestQueue requestQueue = detailQueue;
            // This type request keeps Volley's default retry policy, unlike the mark requests
            // below.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.getExamTypeDetails + examID + "&cls=" + class_s + "&sec=" + section_s + "&fromYear=" + yearfrom_s, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject(i);
                            final String typeID = object.getString("typeId");
                            String addingUp = object.getString("AddingUp");
                            ExamType type = new ExamType(examID, typeID, addingUp);
                            examType.add(type);
                            // For PT, the rows become ExamDataNew objects wrapped in one
                            // AllExamModel under the exam's ID and name.
                            if (typeID.equals("PT")) {
                                StringRequest stringRequest = new StringRequest(Request.Method.GET, Url_Holder.narExamDetails + s_id + "&fromYear=" + yearfrom_s + "&examID=" + examID + "&cls=" + class_s + "&sec=" + section_s, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(response);
                                            ArrayList<ExamDataNew> examList = new ArrayList<>();
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                JSONObject object = jsonArray.getJSONObject(j);
                                                ExamDataNew edn;

                                                edn = new ExamDataNew(object.getString("subJect"),
                                                        object.getString("WETotal"),
                                                        object.getString("WEObtained"),
                                                        object.getString("WEPer"),
                                                        //DA Mark
                                                        object.getString("DATotal"),
                                                        object.getString("DAObtained"),
                                                        object.getString("DAPer"),
                                                        object.getString("TotalMark"),
                                                        object.getString("TotalPer"),
                                                        //Total Summary
                                                        object.getString("TOT"),//TOT
                                                        object.getString("OBT"),//OBT
                                                        object.getString("PER"),//PER
                                                        object.getString("rank"),//RANK
                                                        object.getString("wt"));
                                                examList.add(edn);
                                            }
                                            // The model is added only after the whole array has
                                            // parsed, so a parse error drops the exam, and
                                            // onItemClicked later finds no index and shows "Please
                                            // Wait".
                                            allExamModelArrayList.add(new AllExamModel(exCountArrayList.get(finalI).getExamName(), exCountArrayList.get(finalI).getExamid(), examList));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0.0F));


                                // This mark request is queued only from inside the type response,
                                // so an exam's marks always arrive after its types.
                                detailQueue.add(stringRequest);

                            } else if (typeID.equals("Half")) {
                                // Half rows are requested with the end year and exam ID but
                                // without class or section.
                                Log.d("urlhalf",Url_Holder.narExamDetailsForHalf + s_id + "&fromYear=" + yearfrom_s + "&toyear=" + yearto_s + "&examID=" + examID);
                                StringRequest halfStringRequest = new StringRequest(Request.Method.GET, Url_Holder.narExamDetailsForHalf + s_id + "&fromYear=" + yearfrom_s + "&toyear=" + yearto_s + "&examID=" + examID, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(response);
                                            ExamDetailsHalf half;
                                            for (int j = 0; j < jsonArray.length(); j++) {

                                                JSONObject object = jsonArray.getJSONObject(j);
                                                half = new ExamDetailsHalf(exCountArrayList.get(finalI).getExamName(),
                                                        examID,
                                                        object.getString("AggregateName"),
                                                        object.getString("HaffYearlyPTMark"),
                                                        object.getString("HalfYearlyNBMark"),
                                                        object.getString("HalfYearlySEMark"),
                                                        object.getString("PreMarks"),
                                                        object.getString("Weightage"),
                                                        object.getString("HalfYearlyMarkObtain"),
                                                        object.getString("HalfYearlyGrade"),
                                                        object.getString("TotalMark"),
                                                        object.getString("TotalObtained"),
                                                        object.getString("TotalPer"),
                                                        object.getString("ExamRank"),
                                                        object.getString("HalfYearCGPA"));
                                                // Each Half exam's rows are added to the same list
                                                // without an exam separator other than the exam ID
                                                // and name stored in each row.
                                                halfArrayList.add(half);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Rows parsed before the error stay in halfArrayList.
                                            Toast.makeText(Student_Exam_Activity.this, e.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Toast.makeText(Student_Exam_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                halfStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0.0F));
                                detailQueue.add(halfStringRequest);
                            } else if (typeID.equals("Final")) {
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(Student_Exam_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(jsonArrayRequest);
        }
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.recycler_view);
        // Vertical list for exam rows; rvExams below scrolls horizontally for exam names.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        /*exam name*/
        rvExams = findViewById(R.id.rvExams);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvExams.setLayoutManager(manager);
    }

    void loadExams() {
        String url_pasighat = Url_Holder.loadExam_Pasighat + class_s + "&sec=" + section_s + "&fromYear=" + yearfrom_s + "&toYear=" + yearto_s + "&sid=" + s_id + "&regno=" + reg_no;
        Log.d("examUrl",url_pasighat);
        // Resets the shared list, so any items from loadPasighatExam are no longer in modalWebs.
        modalWebs = new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The request asks for exams by start year, class, section and student ID.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadExam + yearfrom_s + "&cls=" + class_s + "&sec=" + section_s + "&sid=" + s_id, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        String examName = object.getString("examName");
                        String examid = object.getString("examid");
                        // Here the second constructor argument is the exam ID rather than a page
                        // address.
                        ExamModalWeb modal = new ExamModalWeb(examName,examid);
                        modalWebs.add(modal);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                } finally {
                    // Runs even after a parse error or an empty array, so rvExams always gets an
                    // adapter; the profile fields are passed along with the list.
                    adapterForWeb = new ExamAdapterForWeb(getApplicationContext(),modalWebs,class_s,section_s,yearfrom_s,yearto_s,s_id);
                    rvExams.setAdapter(adapterForWeb);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // With class_s "7" and section_s "A" the title reads "Exam -7/A (" followed by the start
        // year, a dash, the end year and ")".
        actionBar.setTitle("Exam -"+ class_s+"/"+section_s+" ("+yearfrom_s+"-"+yearto_s+")");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Returns true for every item, so the menu event is consumed even when no action was
        // taken.
        return true;
    }


    /**
     * Treats position as an exam ID, not a row index. For example, with position 12, a type record
     * ("12", "PT", …) and allExamModelArrayList holding examId "12" at index 3, p becomes 3 and
     * that model is sent to the detail screen with its name from examNameFor.
     */
    @Override
    public void onItemClicked(int position) {
        try {
            int i, p = -1;
            String type = "";
            for (i = 0; i < examType.size(); i++) {
                // A non-numeric stored exam ID makes parseInt throw NumberFormatException, which
                // the catch below turns into "Please Wait".
                if (Integer.parseInt(examType.get(i).getExamID()) == position) {
                    type = examType.get(i).getTypeID();
                    break;
                }
            }
            // Index of the loaded exam details for this exam, -1 when none match
            for (i = 0; i < allExamModelArrayList.size(); i++) {
                if (allExamModelArrayList.get(i).getExamId().equals(String.valueOf(position))) {
                    p = i;
                    break;
                }
            }
            // If the PT marks have not arrived yet, p stays -1 and get(-1) throws, which also ends
            // in the "Please Wait" toast.
            if (type.equals("PT")) {
                Intent intent = new Intent(this, Student_ExamDetail_Activity.class);
                intent.putExtra("examlistarray", allExamModelArrayList.get(p));
                intent.putExtra("exam_name", examNameFor(position));
                startActivity(intent);
            } else if (type.equals("Half")) {
                // Sends the pooled rows of every Half exam, not only those for this ID; if the
                // list is still empty, the user is asked to wait.
                if (halfArrayList.size() > 0) {
                    Intent intent = new Intent(this, Student_ExamDetailHalf_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARRAYLIST", halfArrayList);
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
                }
            } else if (type.equals("Final")){
                Toast.makeText(context, "Final On Going", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the name of the first summary whose ID string equals the number's decimal form, for
     * example 12 matches "12", and "" when none does.
     */
    private String examNameFor(int examId) {
        for (ExamCount count : ExCountArrayList) {
            if (count.getExamid().equals(String.valueOf(examId))) {
                return count.getExamName();
            }
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // Only the shared detail queue is stopped here, so its pending type and mark responses are
        // no longer delivered after the activity is gone.
        if (detailQueue != null) {
            detailQueue.stop();
        }
        super.onDestroy();
    }
}
