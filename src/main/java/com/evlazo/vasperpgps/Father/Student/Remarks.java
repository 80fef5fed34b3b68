/*
 * Lists teacher remarks for the student selected in StudentSearchDashboard. onCreateView copies
 * the student's identifiers from the host, and initView wires the list and calls getRemarksNew.
 * That method requests the remarks for the student id and turns each JSON entry into a
 * RemarksArray shown by RemarksAdapterNew. The request queue is kept in a field, created on first
 * use and stopped in onDestroy. An empty list, a parse failure and a network error all end with
 * the spinner hidden and the no-data layout shown.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Adapter.RemarksAdapterNew;
import com.evlazo.vasperpgps.Student.Model.RemarksArray;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Remarks extends Fragment {

    Context context;
    TextView no_data,headerText;
    LinearLayout no_data_lyt;
    RelativeLayout progressBar;
    SQLiteDatabase db;
    String student_id,class_s,section_s,regin_number_s,yearfrom_s,yearto_s,student_name_s,imageData;
    View view;
    RecyclerView recycler_view;
    RemarksAdapterNew remarksAdapter;
    CircleImageView person_image;
    ArrayList<RemarksArray> remarkArrayList;
    TextView profile_name,student_regin,student_section,session;
    RelativeLayout row_attendance;
    private RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates the frag_salary layout; the ids used below (salary, cardView, no_data_lyt) come
        // from it.
        view = inflater.inflate(R.layout.frag_salary, container, false);
        // The application context is passed to the layout manager, the adapter and the queue, so
        // they hold no reference to the activity.
        context=getActivity().getApplicationContext();

        // Must run before initView, which passes student_id into the request.
        initData();

        initView();

        return view;
    }

    private void initData() {

        // The cast requires the host activity to be StudentSearchDashboard.
        StudentSearchDashboard activity = (StudentSearchDashboard)getActivity();
         student_id = activity.getStdID();
        yearfrom_s = activity.getFromYear();
        yearto_s = activity.getEndYear();
        class_s = activity.getStdClass();
        regin_number_s = activity.getStdRegNo();
        section_s = activity.getStdSec();
    }

    void initView(){
        headerText = view.findViewById(R.id.headerText);
        headerText.setText("Remarks");
        CardView lv = (CardView)view.findViewById(R.id.cardView);

        recycler_view = (RecyclerView) view.findViewById(R.id.salary);

        // The layout manager is set before any adapter is attached; without it the RecyclerView
        // lays out no rows.
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        no_data_lyt = (LinearLayout) view.findViewById(R.id.no_data_lyt);
        no_data = (TextView) view.findViewById(R.id.no_data);
        progressBar = (RelativeLayout)view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        remarkArrayList = new ArrayList<>();

        getRemarksNew(student_id);
    }


    /*
    * Remark
    * */
    private void getRemarksNew( String studentId) {
        remarkArrayList = new ArrayList<>();

        CardView cv = view.findViewById(R.id.cardView);
        cv.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);


        // The queue is created lazily; onDestroy nulls it, so a call after that builds a fresh
        // one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        RequestQueue queue = requestQueue;
        // The student id is appended directly after Url_Holder.StudentRemarksNew with no separator
        // added here.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.StudentRemarksNew
                + studentId,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // getJSONArray throws when the "Remarks" key is missing, which leads to the
                    // catch block and the no-data layout.
                    JSONArray pagedata = response.getJSONArray("Remarks");


                    remarkArrayList = new ArrayList<>();
                    for (int i = 0; i < pagedata.length(); i++) {

                        JSONObject pager_object = pagedata.getJSONObject(i);
                        // All five keys are read with getString, so one missing key in any entry
                        // abandons the whole list, not just that entry.
                        String date = pager_object.getString("date");
                        String Remarks = pager_object.getString("Remarks");
                        String RemarksFile = pager_object.getString("RemarksFile");
                        String RemarksFile2 = pager_object.getString("RemarksFile2");
                        String RemarksFile3 = pager_object.getString("RemarksFile3");


                        RemarksArray m = new RemarksArray(date, Remarks,RemarksFile,RemarksFile2,RemarksFile3);
                        remarkArrayList.add(m);
                    }



                    // The adapter is only built when at least one remark was parsed; otherwise the
                    // no-data layout replaces the spinner.
                    if (!remarkArrayList.isEmpty()) {
                        progressBar.setVisibility(View.GONE);
                        remarksAdapter = new RemarksAdapterNew(context, remarkArrayList);
                        recycler_view.setAdapter(remarksAdapter);
                        no_data_lyt.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);
            }
        });
        // Add the request to the RequestQueue.
        queue.add(jsObjRequest);

    }

    @Override
    public void onDestroy() {
        // stop() halts the queue's dispatchers, so queued requests are no longer processed after
        // the fragment is destroyed; the null check covers a destroy before any request was made.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


}
