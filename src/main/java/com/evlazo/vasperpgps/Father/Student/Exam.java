/*
 * Shows a student's exams inside the StudentSearchDashboard activity, from which onCreateView
 * reads the student id, registration number, year range, class and section that every request URL
 * is built from. On creation only loadPasighatExam runs: a Volley GET returns exam names with
 * URLs, which fill the vertical list, and a tap opens WebViewActivity on that URL. A second path
 * chains getMainPageData, getExamInDetail and loadExadDetails (or onItemClicked): summaries are
 * fetched, then per-exam type and mark details fill the shared lists examType,
 * allExamModelArrayList and halfArrayList, which the tap handlers search to open the PT or
 * half-year detail screen. Those lists fill from Volley callbacks on the main thread in whatever
 * order responses arrive, so a lookup can run before its data exists.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evlazo.vasperpgps.Data.NEWhOLDER.AllExamModel;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamCount;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamDataNew;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamDetailsHalf;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.Model.ExamList;
import com.evlazo.vasperpgps.Model.ExamModalWeb;
import com.evlazo.vasperpgps.Model.ExamType;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Student_ExamDetailHalf_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_ExamDetail_Activity;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ClickListener so an adapter given this fragment (getMainPageData passes Exam.this to
 * ExamListAdapter) can report a tapped exam id through onItemClicked.
 */
public class Exam extends Fragment implements ClickListener {
    Context context;
    PasighatExam adapter;
    ExamAdapterForWeb adapterForWeb;
    SQLiteDatabase db;
    RecyclerView rvExams;
    /**
     * Student identifiers copied from the host activity in onCreateView; they are concatenated
     * into query strings as they are, without URL encoding.
     */
    String s_id,regno,yearfrom_s,yearto_s,class_s,section_s;

    LinearLayout no_data_lyt;
    TextView no_data;
    CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    ExamListAdapter examListAdapter;
    ArrayList<ExamList> examListArrayList;
    /**
     * Exam summaries from getMainPageData, which replaces this list on each call; loadExadDetails
     * reads a display name from it by index.
     */
    ArrayList<ExamCount> ExCountArrayList = new ArrayList<>();
    /**
     * One AllExamModel per PT type row, appended as each detail response arrives, so its order
     * follows response arrival rather than the summary order.
     */
    ArrayList<AllExamModel> allExamModelArrayList = new ArrayList<>();
    /**
     * Rows for every half-year exam, appended by getExamInDetail and passed whole to the detail
     * screen; nothing in this class clears it.
     */
    ArrayList<ExamDetailsHalf> halfArrayList = new ArrayList<>();

    /**
     * Replaced with a fresh list at the start of each load call, before that call's request is
     * queued.
     */
    ArrayList<ExamModalWeb> modalWebs;
    /**
     * One entry per type row of each exam, linking an exam id string to its type id; the tap
     * handlers search it by exam id.
     */
    ArrayList<ExamType> examType = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_student_exam, container, false);
        // The application context is kept for Toasts raised from request callbacks.
        context = getActivity().getApplicationContext();

        // The cast requires this fragment to be hosted by StudentSearchDashboard; any other host
        // throws ClassCastException here.
        StudentSearchDashboard searchDashboard= (StudentSearchDashboard) getActivity();
        s_id=searchDashboard.getStdID();
        regno=searchDashboard.getRegistrationNumber();
        yearfrom_s=searchDashboard.getFromYear();
        yearto_s =searchDashboard.getEndYear();
        class_s=searchDashboard.getStdClass();
        section_s=searchDashboard.getStdSec();


        // Views and the recycler layout managers must be set up before loadPasighatExam, because
        // its response callback sets an adapter on recyclerView.
        initView(view);
        initRecycler(view);
        initToolbar(view);

        loadPasighatExam(view);



        return view;
    }

    void loadPasighatExam(final View view){
        // The progress bar stays visible until the success or error listener hides it.
        view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        // The class value follows the base string directly, then named parameters for section,
        // year range, student id and registration number; the same string is built again for the
        // request below.
        Log.d("examUrl",Url_Holder.loadExam_Pasighat+class_s+"&sec="+section_s+"&fromYear="+yearfrom_s+"&toYear="+yearto_s+"&sid="+s_id+"&regno="+regno);
        modalWebs = new ArrayList<>();

        // A new queue serves only this request, and both listeners stop it once the single
        // response or error has been handled.
        final RequestQueue queue=Volley.newRequestQueue(getActivity());
        JsonArrayRequest jsonObjectRequest=new JsonArrayRequest(Request.Method.GET, Url_Holder.loadExam_Pasighat+class_s+"&sec="+section_s+"&fromYear="+yearfrom_s+"&toYear="+yearto_s+"&sid="+s_id+"&regno="+regno, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    view.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    // Each element must carry "examName" and "url"; a missing key throws
                    // JSONException, which ends the loop while keeping the items already added.
                    for (int i=0; i<response.length(); i++){
                        JSONObject object=response.getJSONObject(i);
                        String exam_Name=object.getString("examName");
                            String exam_ID = object.getString("url");
                            ExamModalWeb mts = new ExamModalWeb(exam_Name, exam_ID);
                            modalWebs.add(mts);

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    view.findViewById(R.id.progressBar).setVisibility(View.GONE);
                } finally {
                    queue.stop();
                    // Running in finally, the adapter is built even after a parse failure, so the
                    // list shows the items parsed so far, or nothing for an empty array; the
                    // no-data views are not touched here.
                    adapter = new PasighatExam(getActivity(), modalWebs);
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new PasighatExam.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, ExamModalWeb obj, int pos) {
                            // Exam links point at the old host and are rewritten to the current one
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // In this list the second ExamModalWeb argument was filled from the
                            // "url" field, so getExamID yields the page address passed to the web
                            // view.
                            intent.putExtra("url_get", obj.getExamID().replace("alpha-campus.example","beta-campus.example"));
                            intent.putExtra("examName", obj.getExamName());
                            startActivity(intent);
                        }
                    });

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error no adapter is set by this call, so the list keeps whatever it
                // showed before.
                queue.stop();
                view.findViewById(R.id.progressBar).setVisibility(View.GONE);

            }
        });
        queue.add(jsonObjectRequest);
    }

    /**
     * The position is treated as an exam id, not a list index. Example: for 7, examType is
     * searched for an entry whose id parses to 7 and its type is taken; allExamModelArrayList is
     * searched for id "7" to get index ExamId. With no match the type stays "" and nothing opens;
     * ExamId stays 0. A parse error or bad index lands in the catch and shows "Please Wait".
     */
    @Override
    public void onItemClicked(int position) {
        try  {
        String TypeId = "";
        int ExamId = 0;
        for (int i = 0; i < examType.size(); i++) {
            if (Integer.parseInt(examType.get(i).getExamID()) == position) {
                TypeId = examType.get(i).getTypeID();
                break;
            }
        }
        for (int i = 0; i < allExamModelArrayList.size(); i++) {
            if (allExamModelArrayList.get(i).getExamId().equals(String.valueOf(position))) {
                ExamId = i;
                break;
            }
        }

        // PT opens the subject-wise detail screen with the model and display name found at index
        // ExamId.
        if (TypeId.equals("PT")) {
            Intent intent = new Intent(getActivity(), Student_ExamDetail_Activity.class);
            intent.putExtra("examlistarray", allExamModelArrayList.get(ExamId));
            intent.putExtra("exam_name", ExCountArrayList.get(ExamId).getExamName());
            startActivity(intent);

        } else if (TypeId.equals("Half")) {
            // An empty half-year list means its detail request has not completed yet, so the user
            // is asked to wait.
            if (halfArrayList.size() > 0) {
                Intent intent = new Intent(getActivity(), Student_ExamDetailHalf_Activity.class);
                Bundle bundle = new Bundle();
                // The whole list is passed as a Serializable under "ARRAYLIST", wrapped in a
                // Bundle under "BUNDLE"; the receiving activity must read the same keys, and the
                // elements must be serializable for the extra to be written.
                bundle.putSerializable("ARRAYLIST", halfArrayList);
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            } else {
                Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
            }
        } else if (TypeId.equals("Final")) {
            // The Final type only shows a Toast and opens no screen.
            Toast.makeText(context, "Final On Going", Toast.LENGTH_SHORT).show();
        }
    }catch (Exception e){
            Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View view) {
        no_data_lyt = (LinearLayout) view.findViewById(R.id.no_data_lyt);
        no_data = (TextView) view.findViewById(R.id.no_data);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_lyt);
    }

    private void initRecycler(View view) {
        // recycler_view is the vertical main list that loadPasighatExam and getMainPageData bind
        // to.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager1);

        // rvExams is a horizontal strip that only loadExams binds to.
        rvExams = (RecyclerView) view.findViewById(R.id.rvExams);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvExams.setLayoutManager(layoutManager);
    }

    /**
     * Fetches exams for the start year, class, section and student, reading "examName" and
     * "examid", and shows them in rvExams through an ExamAdapterForWeb that also receives the
     * student's class, section, years and id.
     */
    void loadExams(){
        modalWebs = new ArrayList<>();
        RequestQueue queue=Volley.newRequestQueue(getActivity());
        JsonArrayRequest jsonObjectRequest=new JsonArrayRequest(Request.Method.GET, Url_Holder.loadExam+yearfrom_s+"&cls="+class_s+"&sec="+section_s+"&sid="+s_id, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for (int i=0; i<response.length(); i++){
                        JSONObject object=response.getJSONObject(i);
                        String exam_Name=object.getString("examName");
                        String exam_ID=object.getString("examid");

                        ExamModalWeb mts= new ExamModalWeb(exam_Name,exam_ID);
                        modalWebs.add(mts);

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }finally {
                // In finally, so the adapter is rebuilt even when parsing stops early; a network
                // error leaves the strip unchanged.
                adapterForWeb = new ExamAdapterForWeb(getActivity(),modalWebs,class_s,section_s,yearfrom_s,yearto_s,s_id);
                rvExams.setAdapter(adapterForWeb);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        queue.add(jsonObjectRequest);
        // Runs before any response, so it sets whatever adapterForWeb holds at that moment, null
        // on the first call; the finally block above installs the new adapter later.
        rvExams.setAdapter(adapterForWeb);
    }

    private void initToolbar(View view) {

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The layout's own toolbar is hidden when this layout is used as a fragment.
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Loads the student's exam summaries for the start year, each with Examid, ExamDisplay,
     * examName and totalper, then starts detail loading and binds them to the main list.
     */
    private void getMainPageData() {
        ExCountArrayList = new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Url_Holder.narExam + s_id + "&fromYear=" + yearfrom_s, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("", "onResponse: " + response );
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
                    // Detail loading starts only when the whole array parsed; a JSONException
                    // skips it, yet the finally block still binds the summaries parsed so far.
                    getExamInDetail(ExCountArrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Exam.this is passed as the ClickListener, and the item listener below routes
                    // taps to loadExadDetails, so both tap paths end in the same lookup.
                    examListAdapter = new ExamListAdapter(context, Exam.this, ExCountArrayList);
                    recyclerView.setAdapter(examListAdapter);
                    examListAdapter.setOnItemClickListener(new ExamListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, ExamCount obj, int pos) {
                            // Examid must be numeric, since it is parsed to an int before the
                            // lookup.
                            loadExadDetails(Integer.parseInt(obj.getExamid()));
                        }
                    });

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley's DefaultRetryPolicy arguments: a 15000 ms timeout, zero retries and a backoff
        // multiplier of 0, so a slow or failed request is given up after one attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
                0));
// Adding request to request queue
        Volley.newRequestQueue(getActivity()).add(strReq);
    }

    /**
     * Same lookup as onItemClicked: the type comes from examType and the model index from
     * allExamModelArrayList, both matched on the exam id passed in, and any exception becomes a
     * "Please Wait" Toast.
     */
    private void loadExadDetails(int position) {
        try {
            String TypeId = "";
            int ExamId = 0;
            for (int i = 0; i < examType.size(); i++) {
                if (Integer.parseInt(examType.get(i).getExamID()) == position) {
                    TypeId = examType.get(i).getTypeID();
                    break;
                }
            }
            for (int i = 0; i < allExamModelArrayList.size(); i++) {
                if (allExamModelArrayList.get(i).getExamId().equals(String.valueOf(position))) {
                    ExamId = i;
                    break;
                }
            }

            // The same index ExamId picks both the result model and the display name from
            // ExCountArrayList.
            if (TypeId.equals("PT")) {
                Intent intent = new Intent(getActivity(), Student_ExamDetail_Activity.class);
                intent.putExtra("examlistarray", allExamModelArrayList.get(ExamId));
                intent.putExtra("exam_name", ExCountArrayList.get(ExamId).getExamName());
                startActivity(intent);

            } else if (TypeId.equals("Half")) {
                if (halfArrayList.size() > 0) {
                    Intent intent = new Intent(getActivity(), Student_ExamDetailHalf_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARRAYLIST", halfArrayList);
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
                }
            } else if (TypeId.equals("Final")) {
                Toast.makeText(context, "Final On Going", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Please Wait", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fires one type-details request per summary; each type row is recorded in examType and, for
     * PT or Half, starts a further marks request. The parameter shadows the field of the same
     * name, and getMainPageData passes that field.
     */
    private void getExamInDetail(final ArrayList<ExamCount> ExCountArrayList) {

        for (int i = 0; i < ExCountArrayList.size(); i++) {
            final String examId = ExCountArrayList.get(i).getExamid();
            // The loop index is copied to a final local so the nested callbacks can read this
            // exam's name from the summary list after the loop has moved on.
            final int finalI = i;
            // A new queue is created for each exam, and each nested marks request below gets its
            // own queue as well.
            RequestQueue queue=Volley.newRequestQueue(getActivity());
            JsonArrayRequest jsonObjectRequest=new JsonArrayRequest(Request.Method.GET, Url_Holder.getExamTypeDetails+examId+"&cls="+class_s+"&sec="+section_s+"&fromYear="+yearfrom_s,null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    try {
                        for (int i=0; i<response.length(); i++){
                            JSONObject object=response.getJSONObject(i);
                            String Typeid=object.getString("typeId");
                            String AddingUP=object.getString("AddingUp");

                            // examId is the summary's Examid string, later parsed to an int by the
                            // tap lookups, so it has to be numeric for those to match.
                            ExamType type= new ExamType(examId,Typeid,AddingUP);
                            examType.add(type);

                            // An exam can return several type rows, and each PT or Half row fires
                            // its own marks request, so one exam may add several entries to the
                            // shared lists.
                            if (Typeid.equals("PT")) {

                                StringRequest strReq = new StringRequest(Request.Method.GET,
                                        Url_Holder.narExamDetails + s_id + "&fromYear=" + yearfrom_s + "&examID=" + examId + "&cls=" + class_s + "&sec=" + section_s, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(response);
                                            ArrayList<ExamDataNew> exlistArray = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                exlistArray.add(new ExamDataNew(
                                                        jsonObject.getString("subJect"),
                                                        jsonObject.getString("WETotal"),
                                                        jsonObject.getString("WEObtained"),
                                                        jsonObject.getString("WEPer"),
                                                        jsonObject.getString("DATotal"),
                                                        jsonObject.getString("DAObtained"),
                                                        jsonObject.getString("DAPer"),
                                                        jsonObject.getString("TotalMark"),
                                                        jsonObject.getString("TotalPer"),
                                                        jsonObject.getString("TOT"),
                                                        jsonObject.getString("OBT"),
                                                        jsonObject.getString("PER"),
                                                        jsonObject.getString("rank"),
                                                        jsonObject.getString("wt"))
                                                );

                                            }

                                            // The model is appended only after every subject row
                                            // has parsed; a JSONException drops this exam's PT
                                            // results entirely.
                                            allExamModelArrayList.add(new AllExamModel(ExCountArrayList.get(finalI).getExamName(),
                                                    ExCountArrayList.get(finalI).getExamid(),
                                                    exlistArray));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                });
                                strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
                                        0));

// Adding request to request queue
                                Volley.newRequestQueue(getActivity()).add(strReq);
                            } else if (Typeid.equals("Half")) {
                                // The half-year URL carries the end year as "toyear", unlike the
                                // PT request, which sends only the start year with class and
                                // section.
                                Log.d("urlhalf", Url_Holder.narExamDetailsForHalf + s_id + "&fromYear=" + yearfrom_s +"&toyear=" + yearto_s + "&examID=" + examId);

                                StringRequest strReq = new StringRequest(Request.Method.GET,
                                        Url_Holder.narExamDetailsForHalf + s_id + "&fromYear=" + yearfrom_s +"&toyear=" + yearto_s + "&examID=" + examId, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            JSONArray jsonArray = new JSONArray(response);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // Each row carries the exam's name and id, which
                                                // lets a single list hold the rows of every
                                                // half-year exam.
                                                halfArrayList.add(new ExamDetailsHalf(
                                                                ExCountArrayList.get(finalI).getExamName(),
                                                                examId,
                                                                jsonObject.getString("AggregateName"),
                                                                jsonObject.getString("HaffYearlyPTMark"),
                                                                jsonObject.getString("HalfYearlyNBMark"),
                                                                jsonObject.getString("HalfYearlySEMark"),
                                                                jsonObject.getString("PreMarks"),
                                                                jsonObject.getString("Weightage"),
                                                                jsonObject.getString("HalfYearlyMarkObtain"),
                                                                jsonObject.getString("HalfYearlyGrade"),
                                                                jsonObject.getString("TotalMark"),
                                                                jsonObject.getString("TotalObtained"),
                                                                jsonObject.getString("TotalPer"),
                                                                jsonObject.getString("ExamRank"),
                                                                jsonObject.getString("HalfYearCGPA")
                                                        )
                                                );

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Rows parsed before the exception stay in
                                            // halfArrayList, and the exception text is shown to
                                            // the user.
                                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Network failures of the half-year request are shown as
                                        // the Volley error's text.
                                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                strReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
                                        0));

// Adding request to request queue
                                Volley.newRequestQueue(getActivity()).add(strReq);

                            } else if (Typeid.equals("Final")) {


                            }

                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // All type-details requests are queued within this loop without waiting for one
            // another, so their responses, and the lists they fill, arrive in no fixed order.
            queue.add(jsonObjectRequest);

        }

    }


}
