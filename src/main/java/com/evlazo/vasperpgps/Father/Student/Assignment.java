/*
 * Shows the homework list for the student chosen in the hosting StudentSearchDashboard.
 * onCreateView copies the student's class, section and starting year from that activity and binds
 * the views and the recycler. LoadAssingment then sends one Volley GET, and the JSON "assignment"
 * array it returns becomes AssignmentModel rows in the Employee-package assignment adapter. The
 * no-data layout is shown when the array is empty, cannot be parsed, or the request fails. The
 * request queue is created lazily and is stopped and dropped in onDestroyView.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.AssignmentAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.Model.StudentAssignmentDetail;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Assignment extends Fragment implements ClickListener {
    String student_id, yearfrom_s, yearto_s, imageData, class_s, regin_s, section_s;
    ArrayList<AssignmentModel> assignmentModelArrayList;
    Context context;
    CoordinatorLayout coordinator_lyt;

    LinearLayout no_data_lyt;
    TextView no_data, headerText;
    SQLiteDatabase db;
    int selectedPosition = 0;
    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, session;
    ArrayList<StudentAssignmentDetail> studentAssignmentDetails;
    AssignmentAdapter assignmentAdapter;
    com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter assignmentAdapter1;

    @Override
    public void onItemClicked(int position) {
        // The position is stored only while online. An offline click keeps selectedPosition at its
        // earlier value (0 at first) and shows a snackbar instead.
        if (CommonFunctions.isInternetOn(context)) {
            selectedPosition = position;
        } else {
            CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_assignment, container, false);
        // The cast requires the host activity to be StudentSearchDashboard; any other host throws
        // ClassCastException here. The student fields are read again on every view creation.
        StudentSearchDashboard activity = (StudentSearchDashboard) getActivity();
        student_id = activity.getStdID();
        yearfrom_s = activity.getFromYear();
        yearto_s = activity.getEndYear();
        class_s = activity.getStdClass();
        regin_s = activity.getStdRegNo();
        section_s = activity.getStdSec();
        context = getActivity().getApplicationContext();
        // initView and initRecycler must run before LoadAssingment, because that method
        // immediately sets the visibility of no_data_lyt and recycler_view.
        initView(view);
        initRecycler(view);
        initListner(view);
        // The starting year is sent as the session value. yearto_s is read above but is not part
        // of this request.
        LoadAssingment(class_s, section_s, yearfrom_s);
        return view;
    }

    private void LoadAssingment(String cls, String sec, String session) {
        // Both views stay hidden until the response decides which one to show, so the content area
        // is blank while loading.
        recycler_view.setVisibility(View.GONE);
        no_data_lyt.setVisibility(View.GONE);
        // A new list is made for each load, so a repeated call never appends to rows from an
        // earlier response.
        assignmentModelArrayList = new ArrayList<>();
        // The queue is reused across loads and is rebuilt here after onDestroyView has set it to
        // null.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.assignmentLoadClass + cls + "&sec=" + sec + "&fromYear=" + session, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // getString throws JSONException on a missing key. One incomplete item
                    // therefore aborts the whole parse, and the catch shows the no-data layout
                    // rather than any rows parsed so far.
                    JSONArray jsonArray = response.getJSONArray("assignment");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String tfandlname = jsonObject.getString("tfandlname");
                        String name = jsonObject.getString("name");
                        String Class = jsonObject.getString("Class");
                        String Section = jsonObject.getString("Section");
                        String AssignmentDate = jsonObject.getString("AssignmentDate");
                        String AssignmentDetails = jsonObject.getString("AssignmentDetails");
                        String AssignmentSubmissionDate = jsonObject.getString("AssignmentSubmissionDate");
                        AssignmentModel assignmentModel = new AssignmentModel(tfandlname, name, Class, Section, AssignmentDate, AssignmentDetails, AssignmentSubmissionDate);
                        assignmentModelArrayList.add(assignmentModel);
                    }
                    if (assignmentModelArrayList.size() > 0) {
                        // The Employee-package adapter is given the "principal" mode string
                        // together with the parsed rows.
                        assignmentAdapter1 = new com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter(getActivity(), assignmentModelArrayList, "principal");
                        recycler_view.setAdapter(assignmentAdapter1);
                        recycler_view.setVisibility(View.VISIBLE);
                        no_data_lyt.setVisibility(View.GONE);
                    } else {
                        // For an empty array, recycler_view stays hidden from the start of the
                        // load and only the no-data layout appears.
                        no_data_lyt.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    no_data_lyt.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors look the same to the user as an empty result: both
                // show the no-data layout.
                no_data_lyt.setVisibility(View.VISIBLE);
            }
        }
        );
        requestQueue.add(jsObjRequest);
    }

    RecyclerView recycler_view;
    RequestQueue requestQueue;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping and nulling the queue ties its lifetime to the view. LoadAssingment creates a
        // new queue the next time the view is built.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private void initListner(View view) {
    }


    private void initView(View view) {

        coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.coordinator_lyt);

        no_data_lyt = (LinearLayout) view.findViewById(R.id.no_data_lyt);
        no_data = (TextView) view.findViewById(R.id.no_data);
        headerText = (TextView) view.findViewById(R.id.headerText);
        headerText.setText("Home Work");

        no_data_lyt.setVisibility(View.GONE);
    }


    private void initRecycler(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The list is vertical and not reversed, so the first assignment in the response is shown
        // at the top.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);


    }


}
