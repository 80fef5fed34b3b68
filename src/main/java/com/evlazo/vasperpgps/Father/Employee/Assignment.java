/*
 * Shows one employee's homework assignments inside an EmployeeSearchDashboard screen. onCreateView
 * reads the employee id and years from the host activity, then runs initView, initData,
 * initListner and initRecycler in that order; the last one starts a Volley GET request for the
 * start year. The JSON reply is turned into AssignmentModel rows for a RecyclerView. A no-data
 * layout is shown when the reply is empty, cannot be parsed, or the request fails. Clicks arrive
 * through ClickListener.onItemClicked, which copies subject, class and section from a matching
 * list entry into fields.
 */
package com.evlazo.vasperpgps.Father.Employee;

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
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.EmployeeAssignmentAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Assignment_Activity;
import com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter;
import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;
import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.Model.EmployeeAssignmentList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ClickListener, so onItemClicked receives positions from whatever calls it.
 */
public class Assignment extends Fragment implements ClickListener {
    String employee_id;
    String endYear;
    String startYear;
    String type;
    String start_year;
    String end_year;
    String assign_subject;
    String assign_class;
    String assign_section;
    CoordinatorLayout coordinator_lyt;
    LinearLayout no_data_lyt;
    TextView no_data;
    TextView session;
    CircleImageView person_image;
    TextView profile_name;
    TextView header_text;
    TextView new_assignment;
    RecyclerView recycler_view;
    SQLiteDatabase db;
    AssignmentAdapter assignmentAdapter1;
    EmployeeAssignmentAdapter assignmentAdapter;
    ArrayList<EmployeeAssignmentList> employeeAssignmentLists;
    ArrayList<AssignmentModel> assignmentModelArrayList;
    private static String TAG = Employee_Assignment_Activity.class.getSimpleName();
    Context context;
    String employee_code;
    String employee_name;
    String imageData;
    ArrayList<String> class_section_array;
    TextView emp_code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.frag_assignment, container, false);
        // The cast assumes the host activity is an EmployeeSearchDashboard; any other host throws
        // ClassCastException here.
        EmployeeSearchDashboard employeeSearchDashboard = (EmployeeSearchDashboard) getActivity();
        employee_id=employeeSearchDashboard.getEmployeeID();
        startYear=employeeSearchDashboard.getFromYear();
        endYear=employeeSearchDashboard.getEndYear();
        // The application context is kept for the connectivity check in onItemClicked.
        context= getActivity().getApplicationContext();

        // The order matters: initView finds no_data_lyt, which initData then uses. initRecycler
        // must come last because it needs recycler_view before the load starts.
        initView(rootView);
        initData(rootView);
        initListner(rootView);
        initRecycler(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        coordinator_lyt=(CoordinatorLayout) rootView.findViewById(R.id.coordinator_lyt);
        no_data_lyt= (LinearLayout) rootView.findViewById(R.id.no_data_lyt);
        no_data= (TextView) rootView.findViewById(R.id.no_data);
        new_assignment= (TextView) rootView.findViewById(R.id.new_assignment);
        TextView headerText = (TextView) rootView.findViewById(R.id.headerText);
        headerText.setText("Home Work");
        // initData shows this layout again right after, and the load hides it once more before
        // requesting, so it stays hidden until a reply arrives.
        no_data_lyt.setVisibility(View.GONE);
    }

    private void initRecycler(View rootView) {
        recycler_view=(RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        // Only the start year is sent; it becomes the year value in the query.
        LoadAssignMentByTeacher(employee_id,startYear);
    }

    private void LoadAssignMentByTeacher(String teachid, String loadedYear) {
        no_data_lyt.setVisibility(View.GONE);
        // A new list on each call keeps a reload from appending to earlier rows.
        assignmentModelArrayList =new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The URL is the base string, then the year, then the teacher id; for example, year "2019"
        // and id "E7" add "2019&tid=E7" to the base.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Url_Holder.stdAssignmentByTeacher + loadedYear + "&tid=" + teachid, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A reply without an "assignment" array throws JSONException and goes to the
                    // catch block, which shows the no-data layout.
                    JSONArray userArray = response.getJSONArray("assignment");

                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject studentObj = userArray.getJSONObject(i);
                        // getString throws if any of these seven keys is missing from an entry.
                        // The whole list is then dropped, because the adapter is only set after
                        // the loop finishes.
                        String tf_f_l_name = studentObj.getString("tfandlname");// got teacher fname and lname
                        String name = studentObj.getString("name");
                        String clas = studentObj.getString("Class");
                        String sec = studentObj.getString("Section");
                        String date = studentObj.getString("AssignmentDate");
                        String assignmentDetailse = studentObj.getString("AssignmentDetails");
                        String assignmentSubDate = studentObj.getString("AssignmentSubmissionDate");
                        AssignmentModel assignmentModel = new AssignmentModel(tf_f_l_name, name, clas, sec, date, assignmentDetailse, assignmentSubDate);
                        assignmentModelArrayList.add(assignmentModel);
                    }
                    if (assignmentModelArrayList.size() > 0) {
                        // The adapter is replaced only when at least one row was parsed.
                        assignmentAdapter1 = new AssignmentAdapter(getActivity(), assignmentModelArrayList, "principal");
                        recycler_view.setAdapter(assignmentAdapter1);
                        no_data_lyt.setVisibility(View.GONE);
                    } else {
                        // On an empty array the RecyclerView keeps whatever adapter it had before.
                        no_data_lyt.setVisibility(View.VISIBLE);;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    no_data_lyt.setVisibility(View.VISIBLE);
                    // The parse error text is shown to the user as a short toast.
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here with the same no-data layout and the error
                // text in a toast.
                no_data_lyt.setVisibility(android.view.View.VISIBLE);
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjReq);
    }

    @Override
    public void onItemClicked(int position) {
        // With no connection, only a snackbar is shown on the coordinator layout.
        if (CommonFunctions.isInternetOn(context)) {
            for (int i=0; i<employeeAssignmentLists.size(); i++) {
                EmployeeAssignmentList list = employeeAssignmentLists.get(i);
                // Each entry's subject is parsed as an int and compared with the clicked position.
                // The loop has no break, so the last match wins. A non-numeric subject throws
                // NumberFormatException.
                if (Integer.parseInt(list.getAsignmentSubject()) == position) {
                    assign_subject = list.getName();
                    assign_class = list.getTechClass();
                    assign_section = list.getSection();
                }
            }

        } else CommonFunctions.showSnackBar(coordinator_lyt,"Internet");
    }

    /**
     * This runs after initView has hidden the layout, so it briefly shows it again.
     */
    private void initData(View rootView) {
        no_data_lyt.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Registers nothing; clicks reach this fragment only through ClickListener.
     */
    private void initListner(View rootView) {
    }
}
