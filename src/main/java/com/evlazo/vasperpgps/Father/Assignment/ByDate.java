/*
 * Lets a user pick a from date and a to date, then fetches assignments in that range for the
 * school year into a list. Both date dialogs share one Calendar field, and each pick moves it, so
 * the next dialog opens on the last chosen date. Only the to-date pick starts a request. If no
 * from date has been picked, the request uses today's date, formatted dd/MM/yyyy at view creation.
 * Results go into a RecyclerView through the employee AssignmentAdapter, or the no-data layout is
 * shown. A single lazily created Volley queue is stopped in onDestroy.
 */
package com.evlazo.vasperpgps.Father.Assignment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.PrincipalAssignmentAdapter;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter;
import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;
import com.evlazo.vasperpgps.Father.Activity.Father_AssignmentDetail_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Assignment_Activity;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListner1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByDate extends Fragment implements ClickListner1 {
    /**
     * no_data and no_data_lyt are both looked up from R.id.no_data_lyt, so they refer to the same
     * view.
     */
    LinearLayout no_data, fromDate, Todate;
    TextView lblfromDate, lbltoDate;
    RecyclerView rvByDate;
    /**
     * selectedDate starts as today's date text and is replaced by the from-date pick.
     * selectedToDate is set only by the to-date pick.
     */
    String selectedDate = "", selectedToDate;
    TextView date;
    ImageView datePicker;
    LinearLayout no_data_lyt;
    AssignmentAdapter assignmentAdapter1;
    PrincipalAssignmentAdapter assignmentAdapter;
    ArrayList<AssignmentModel> assignmentModelArrayList;
    /**
     * onItemClicked1 searches this list by id to open the detail screen.
     */
    ArrayList<com.evlazo.vasperpgps.Model.AssignmentModel> employeeAssignmentLists;
    private DatePickerDialog datePickerDialog;
    /**
     * A single Calendar shared by both pickers supplies each dialog's initial year, month and day.
     */
    Calendar calendar;
    String startYear,endYear;
    private RequestQueue queue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_father_datewiseassignment, container, false);
        // Retaining the instance keeps the chosen dates, calendar and queue across configuration
        // changes of the activity.
        this.setRetainInstance(true);
        calendar = Calendar.getInstance();
        // The cast requires the host to be Father_Assignment_Activity; startYear becomes the
        // fromYear query parameter.
        Father_Assignment_Activity f = (Father_Assignment_Activity) getActivity();
        startYear = f.getFromYear();
        endYear = f.getEndYear();

        no_data = (LinearLayout) view.findViewById(R.id.no_data_lyt);
        fromDate = (LinearLayout) view.findViewById(R.id.fromDate);
        Todate = (LinearLayout) view.findViewById(R.id.toDate);
        lblfromDate = (TextView) view.findViewById(R.id.lblfromDate);
        lbltoDate = (TextView) view.findViewById(R.id.lbltoDate);


        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setFromDate();

            }
        });

        Todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setToDate();
            }
        });
        date = (TextView) view.findViewById(R.id.headerText);

        datePicker = (ImageView) view.findViewById(R.id.DatePicker);

        no_data_lyt = (LinearLayout) view.findViewById(R.id.no_data_lyt);


        //get today date and set text

        Date c = Calendar.getInstance().getTime();

        // This pattern differs from DateFormater.simpleDateFormat1, which the pickers use, so the
        // default from date may be in a different format from a picked one.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        selectedDate = df.format(c);
        date.setText(selectedDate);

        //datepicker dialog
        datePicker.setOnClickListener(new View.OnClickListener() {
            // The header icon opens the to-date picker, so it also triggers a fetch.
            @Override
            public void onClick(View v) {
                setToDate();
            }
        });

        rvByDate = (RecyclerView) view.findViewById(R.id.rvByDate);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvByDate.setLayoutManager(horizontalLayoutManager);
        return view;
    }

    /**
     * Picking a from date only records it and resets the to-date label, so a new to date must be
     * picked to fetch that range.
     */
    private void setFromDate() {
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // newDate is the shared calendar itself, not a copy. Setting it also changes where
                // later dialogs open.
                Calendar newDate = calendar;
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0);
                selectedDate = DateFormater.simpleDateFormat1.format(newDate.getTime());
                lblfromDate.setText(selectedDate);
                calendar = newDate;

                if (selectedDate.equalsIgnoreCase("") && selectedDate == null) {
                    Toast.makeText(getActivity(), "Please select a valid date", Toast.LENGTH_SHORT).show();

                } else {
                    // The to-date label is reset so that a new fetch needs a fresh to-date pick.
                    lbltoDate.setText("Select To Date");
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Every confirmed pick here fetches with the current selectedDate, which is today's text
     * unless a from date was chosen.
     */
    private void setToDate() {
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Calendar newDate = calendar;
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0);
                selectedToDate = DateFormater.simpleDateFormat1.format(newDate.getTime());
                lbltoDate.setText(selectedToDate);
                calendar = newDate;

                if (selectedToDate.equalsIgnoreCase("") && selectedDate == null) {
                    Toast.makeText(getActivity(), "Please select a valid date", Toast.LENGTH_SHORT).show();

                } else {
                    // The range is sent exactly as the formatted strings, along with the start
                    // year from the host activity.
                    getByDate(selectedDate, selectedToDate,startYear);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * The list and empty layout are hidden before the request, and only one of them is shown again
     * when it finishes.
     */
    private void getByDate(String fromdate, String todate, String startYear1) {

        // A new list on each call stops earlier ranges from piling into the adapter.
        assignmentModelArrayList = new ArrayList<AssignmentModel>();
        rvByDate.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);


        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }

        // With from F, to T and year Y, the URL is assignmentLoadDate + F + "&todate=" + T +
        // "&fromYear=" + Y.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Url_Holder.assignmentLoadDate + fromdate + "&todate=" + todate+"&fromYear=" + startYear1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                AssignmentModel assignment;
                try {
                    JSONArray jsonArray = response.getJSONArray("assignment");

                    // Any element missing one of the seven keys throws JSONException. The catch
                    // then shows the no-data layout and does not set the adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String teacherName = jsonObject.getString("tfandlname");
                        String subject = jsonObject.getString("name");
                        String Class = jsonObject.getString("Class");
                        String section = jsonObject.getString("Section");
                        String asgnDate = jsonObject.getString("AssignmentDate");
                        String asgndetail = jsonObject.getString("AssignmentDetails");
                        String subDate = jsonObject.getString("AssignmentSubmissionDate");
                        assignment = new AssignmentModel(teacherName, subject, Class, section,asgnDate, asgndetail,subDate);
                        assignmentModelArrayList.add(assignment);
                    }

                    // An empty array shows the no-data layout and leaves the list hidden.
                    if (assignmentModelArrayList.size() > 0) {

                        assignmentAdapter1 = new AssignmentAdapter(getActivity(), assignmentModelArrayList, "principal");
                        rvByDate.setAdapter(assignmentAdapter1);
                        rvByDate.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                // On a Volley error only the empty state is shown, and the list stays hidden.
                no_data.setVisibility(View.VISIBLE);
            }
        });
        queue.add(request);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field lets getByDate create a fresh queue if it is called again.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    @Override
    public void onItemClicked1(int code) {
        for (int i = 0; i < employeeAssignmentLists.size(); i++) {
            com.evlazo.vasperpgps.Model.AssignmentModel assignmentModel = employeeAssignmentLists.get(i);
            int pCode = assignmentModel.getId();
            if (code == pCode) {
                Intent intent = new Intent(getActivity(), Father_AssignmentDetail_Activity.class);
                intent.putExtra("class", assignmentModel.getClasss());
                intent.putExtra("section", assignmentModel.getSection());
                intent.putExtra("subject", assignmentModel.getName());
                intent.putExtra("teacher", assignmentModel.getTeachername());
                intent.putExtra("start_date", assignmentModel.getAssignmentDate());
                intent.putExtra("end_date", assignmentModel.getAssignmentSubmissionDate());
                intent.putExtra("assign_detail", assignmentModel.getAssignmentDetails());


                startActivity(intent);

            }
        }
    }
}
