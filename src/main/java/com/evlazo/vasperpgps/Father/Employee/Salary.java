/*
 * Lists the monthly salary records of the employee chosen in the hosting EmployeeSearchDashboard,
 * for the year range that activity supplies. onCreateView finds the views, gives the RecyclerView
 * a vertical layout and reads the employee id and both years. BindGrid then sends one Volley GET.
 * Its callback turns each array element into an EmployeeSalary row. It shows no_data_lyt instead
 * when the array is empty, cannot be parsed or the request fails.
 */
package com.evlazo.vasperpgps.Father.Employee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.SalaryAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.Model.EmployeeSalary;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Salary extends Fragment {

    TextView  headerText;
    SalaryAdapter adapter;
    ArrayList<EmployeeSalary> salaryArrayList;
    RecyclerView salary;
    RelativeLayout progressBar;
    String employee_id,startYear,endYear;
    LinearLayout no_data_lyt;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.frag_salary, container, false);
        progressBar=(RelativeLayout)myFragmentView.findViewById(R.id.progressBar);
        headerText = (TextView) myFragmentView.findViewById(R.id.headerText);
        headerText.setText("Salary");
        // salary is the RecyclerView; it gets a vertical LinearLayoutManager so the adapter's rows
        // stack top to bottom.
        salary = (RecyclerView) myFragmentView.findViewById(R.id.salary);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        salary.setLayoutManager(mLayoutManager);
        no_data_lyt = (LinearLayout) myFragmentView.findViewById(R.id.no_data_lyt);
        // The id and both years must be read before BindGrid, which puts them into the request
        // URL.
        EmployeeSearchDashboard employeeSearchDashboard = (EmployeeSearchDashboard) getActivity();
        employee_id = employeeSearchDashboard.getEmployeeID();
        startYear = employeeSearchDashboard.getFromYear();
        endYear = employeeSearchDashboard.getEndYear();
        BindGrid();
        return myFragmentView;
    }
    /**
     * Starts with a fresh list on each call, so rows from an earlier load never carry over.
     */
    private void BindGrid() {
        progressBar.setVisibility(View.VISIBLE);
        salaryArrayList = new ArrayList<>();
        // A new queue is made on each call and stopped from inside whichever callback runs.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The URL carries the employee id plus yearfrom and yearto, concatenated unencoded after
        // Url_Holder.EmpSalary.
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(
                Request.Method.GET,
                Url_Holder.EmpSalary + employee_id + "&yearfrom=" + startYear + "&yearto=" + endYear,
                null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray empty) {
                        requestQueue.stop();
                        try {

                            progressBar.setVisibility(View.GONE);
                            // With an empty array no adapter is set and no_data_lyt is shown
                            // after the loop.
                            for (int i = 0; i < empty.length(); i++) {
                                JSONObject jsonObject = empty.getJSONObject(i);
                                // optString turns absent fields into empty strings, so every
                                // element yields a row; both month and monthname are kept.
                                String month = jsonObject.optString("month");
                                String ctc = jsonObject.optString("CTC");
                                String deduction = jsonObject.optString("deduction");
                                String salaryAmount = jsonObject.optString("salaryAmount");
                                String netSalary = jsonObject.optString("netsalary");
                                String monthName = jsonObject.optString("monthname");

                                EmployeeSalary employeeSalary = new EmployeeSalary(month, ctc, deduction, salaryAmount, netSalary,monthName);
                                salaryArrayList.add(employeeSalary);
                                if (salaryArrayList != null) {
                                    adapter = new SalaryAdapter(getActivity(), salaryArrayList);
                                    salary.setAdapter(adapter);
                                } else {
                                    salary.setVisibility(View.GONE);
                                    no_data_lyt.setVisibility(View.VISIBLE);
                                }

                            }
                            if (salaryArrayList.isEmpty()) {
                                salary.setVisibility(View.GONE);
                                no_data_lyt.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A malformed element ends the loop, and the list is hidden, so rows
                            // added before it are not shown either.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            salary.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.VISIBLE);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError Error) {
                        // A network or HTTP failure hides the overlay and the list and shows the
                        // no-data layout, the same as a parse failure.
                        requestQueue.stop();
                        progressBar.setVisibility(View.GONE);
                        salary.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);

                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }
}
