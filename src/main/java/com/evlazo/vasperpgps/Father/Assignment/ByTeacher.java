/*
 * Lets the user pick a teacher from a server-supplied list and shows that teacher's assignments
 * for the start year taken from the host activity. When the view is created, a teacher request
 * fills two parallel arrays of names and IDs. Tapping the teacher label opens a single-choice
 * dialog over the names, and the chosen index picks the matching ID for an assignment request.
 * Each returned object becomes an AssignmentModel row in the RecyclerView; an empty or failed
 * result shows the no-data layout instead. Assignment loads share one lazily created Volley queue,
 * which onDestroy stops.
 */
package com.evlazo.vasperpgps.Father.Assignment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter;
import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;
import com.evlazo.vasperpgps.Father.Activity.Father_Assignment_Activity;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByTeacher  extends Fragment {
    String selectedSub;
    TextView headeText, lblteacher;
    LinearLayout no_data, tacher;
    RelativeLayout progressBar;
    String startYear, endYear;

    AssignmentAdapter assignmentAdapter;
    ArrayList<AssignmentModel> assignmentModelArrayList;

    /**
     * Parallel arrays filled together by initJSonData: index i holds one teacher's display name
     * and that teacher's TechID. Both stay null until the teacher response has been parsed.
     */
    String[] TeacherItemList, TeacherItemListID;
    RecyclerView rvByClass;
    /**
     * Created on the first assignment load and reused for later ones; onDestroy stops it and sets
     * it back to null, so a later load would build a new queue.
     */
    RequestQueue assignmentRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_father_teacherassignment, container, false);
        // The cast requires the host to be Father_Assignment_Activity, and startYear must be read
        // here because initJSonData puts it into the teacher URL a few steps later.
        Father_Assignment_Activity maptivity = (Father_Assignment_Activity) getActivity();
        startYear = maptivity.getFromYear();
        endYear = maptivity.getEndYear();

        tacher = (LinearLayout) view.findViewById(R.id.labelTeacher);
        lblteacher = (TextView) view.findViewById(R.id.lblTeacher);

        no_data = (LinearLayout) view.findViewById(R.id.no_data_lyt);
        progressBar = (RelativeLayout) view.findViewById(R.id.progressBar);
        headeText = (TextView) view.findViewById(R.id.headerText);
        rvByClass = (RecyclerView) view.findViewById(R.id.rvByClass);
        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvByClass.setLayoutManager(layoutManager1);
        headeText.setVisibility(View.GONE);
        lblteacher.setText("Select Teacher");

        tacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClass(lblteacher);
            }
        });


        // The teacher list must arrive before the teacher dialog has any entries to offer.
        initJSonData();
        // The retained instance keeps its fields across configuration changes, but onCreateView
        // still runs again for the new view and requests the teacher list again.
        setRetainInstance(true);

        return view;
    }


    private void showClass(final TextView view) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setCancelable(true);
        // Item 0 is checked when the dialog opens. Tapping entry i gives the index used for both
        // the shown name and the ID at the same position.
        build.setSingleChoiceItems(TeacherItemList, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                lblteacher.setTextColor(Color.GRAY);
                view.setTextColor(Color.BLACK);
                view.setText(TeacherItemList[i]);

                final String selectTeacherID = TeacherItemListID[i];
                LoadAssignMentByTeacher(selectTeacherID, startYear);

            }
        });

        build.show();
    }

    private void LoadAssignMentByTeacher(final String userIntent, final String selectedYear) {

        // Each load creates a fresh list and publishes it in the field. The response closure keeps
        // its own reference, so it can tell later whether it still belongs to the latest load.
        final ArrayList<AssignmentModel> requestList = new ArrayList<>();
        assignmentModelArrayList = requestList;
        // Both result views are hidden while the request runs, so rows or a no-data message from
        // the previous teacher do not stay on screen.
        rvByClass.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);
        if (assignmentRequestQueue == null) {
            assignmentRequestQueue = Volley.newRequestQueue(getActivity());
        }
        RequestQueue requestQueue = assignmentRequestQueue;

        // The year is appended straight after the stored prefix, and the teacher ID follows as the
        // tid parameter; for example, an ID of 7 ends the URL with "&tid=7".
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.stdAssignmentByTeacher + selectedYear + "&tid=" + userIntent, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Drops responses from superseded loads. If teacher A is picked and then teacher
                // B, and A's reply arrives last, A's list is no longer the field's list, so A's
                // rows are never shown.
                if (requestList != assignmentModelArrayList) {
                    return;
                }
                try {
                    JSONArray jsonArray = response.getJSONArray("assignment");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString throws JSONException when any of these keys is missing, which
                        // ends the loop. Rows parsed before that stay in the list but are not
                        // displayed, because the catch block only shows the no-data layout.
                        String teacher = jsonObject.getString("tfandlname");
                        String subject = jsonObject.getString("name");
                        String classParam = jsonObject.getString("Class");
                        String section = jsonObject.getString("Section");
                        String assignmentDate = jsonObject.getString("AssignmentDate");
                        String assignmentDetail = jsonObject.getString("AssignmentDetails");
                        String deadline = jsonObject.getString("AssignmentSubmissionDate");
                        AssignmentModel assignmentModel = new AssignmentModel(teacher, subject, classParam, section, assignmentDate, assignmentDetail, deadline);
                        assignmentModelArrayList.add(assignmentModel);
                    }

                    if (assignmentModelArrayList.size() > 0) {
                        // A new adapter is built over the published list on every load that
                        // returns rows.
                        assignmentAdapter = new AssignmentAdapter(getActivity(), assignmentModelArrayList, "principal");
                        rvByClass.setAdapter(assignmentAdapter);

                        rvByClass.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);

                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException es) {
                    es.printStackTrace();
                    no_data.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), es.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The recycler stays hidden from the reset made before the request, so only the
                // no-data layout and the error text are shown.
                no_data.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the stopped queue lets LoadAssignMentByTeacher create a working one if it runs
        // again.
        if (assignmentRequestQueue != null) {
            assignmentRequestQueue.stop();
            assignmentRequestQueue = null;
        }
    }

    private void initJSonData() {
        // A new queue is created on each call, separate from assignmentRequestQueue and not
        // touched by onDestroy.
        RequestQueue requestQueue1 = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.GET, Url_Holder.assignmentLoadTeacher + startYear, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray1 = response.getJSONArray("teacher");
                    // Both arrays are reallocated to the response length, so a later response
                    // fully replaces the earlier list; an empty array leaves the dialog with no
                    // entries.
                    TeacherItemList = new String[jsonArray1.length()];
                    TeacherItemListID = new String[jsonArray1.length()];
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(i);
                        String teacherID = jsonObject.getString("TechID");
                        String name = jsonObject.getString("tfandlname");
                        TeacherItemList[i] = name;
                        TeacherItemListID[i] = teacherID;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue1.add(jsonObjectRequest1);
    }
}
