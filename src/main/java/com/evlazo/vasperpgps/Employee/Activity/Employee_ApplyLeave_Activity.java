/*
 * Lets an employee choose a leave type and date range and send a leave request to a server over
 * HTTP GET. onCreate reads the employee's id and year bounds from the local SQLite database "SFS"
 * and sets the latest pickable date. Picking a start date fetches the leave types into the
 * spinner, and choosing a type in onItemChosen decides whether the end date is fixed to the start
 * date or picked within a window held in calendar_end. Submit validates the shared fields, asks
 * for confirmation, then sends the request and shows each message the server returns. Leave types
 * load only after a start date is chosen, so that step must come first.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.LeaveByDateAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.Leave;
import com.evlazo.vasperpgps.Model.LeaveByDate;
import com.evlazo.vasperpgps.Model.LeaveRemaining;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.LabelledSpinner;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee_ApplyLeave_Activity extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {

    CoordinatorLayout coordinator_lyt;
    EditText leave_reason;
    Button leave_submit;
    Context context;
    TextView date_start, date_end;
    TextView available_leave;
    String start_year, end_year;
    /**
     * Upper bounds for the two date pickers; calendar_end is rebuilt by onItemChosen for some
     * leave types, so the end picker's maximum depends on the chosen type.
     */
    Calendar calendar_start, calendar_end;
    LabelledSpinner my_labelled_spinner;
    ArrayList<LeaveRemaining> leaveRemainingArrayList;
    ArrayList<String> leaveArray;
    /**
     * Display name of the chosen leave type; an empty string means no type is chosen, which blocks
     * the end picker and submission.
     */
    String leaveSelected = "";
    /**
     * Short code of the chosen type (such as L_SK); this, not the display name, is what the
     * request sends.
     */
    String leave_type = "";
    Dialog loadingDialog, loadingDialog1;
    /**
     * True once the L_SK end window has been computed for the current start date; a new start date
     * resets it so the window is recomputed.
     */
    boolean isDateAdded = false;
    LeaveByDateAdapter leaveByDateAdapter;
    /**
     * startCalendar and endCalender hold the picked dates; startCalendar1 is the base for the L_SK
     * window and, after a start date is set, refers to the same object as startCalendar.
     */
    Calendar startCalendar, endCalender, startCalendar1;
    private DatePickerDialog enddatePickerDialog, startdatePickerDialog;
    /**
     * Formatted dates sent in the request; both start as today's date, and endDate is cleared
     * whenever a leave type needs a fresh end pick.
     */
    String startDate, endDate;
    String employee_name, employee_code, imageData, employee_id;
    ArrayList<Leave> leaveArrayList;
    SQLiteDatabase db;
    ArrayList<LeaveByDate> leaveByDateArrayList;
    String leave_data;
    String yearEnd;
    private static String TAG = Employee_ApplyLeave_Activity.class.getSimpleName();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_applyleave);
        // The application context is kept for toasts and connectivity checks; dialogs use the
        // activity itself.
        context = getApplicationContext();

        startCalendar = Calendar.getInstance();
        startCalendar1 = Calendar.getInstance();
        endCalender = Calendar.getInstance();

        calendar_end = Calendar.getInstance();
        calendar_start = Calendar.getInstance();

        // initView must run first because initData and initListner use the views it looks up.
        initView();
        initData();
        initToolbar();
        initListner();
    }

    private void initView() {
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        my_labelled_spinner = (LabelledSpinner) findViewById(R.id.my_labelled_spinner);

        available_leave = (TextView) findViewById(R.id.available_leave);
        date_start = (TextView) findViewById(R.id.date_start);
        date_end = (TextView) findViewById(R.id.date_end);
        leave_reason = (EditText) findViewById(R.id.leave_reason);
        leave_submit = (Button) findViewById(R.id.leave_submit);
        }


    public void initData() {
        try{
            // The end date stays disabled until a leave type enables it or fixes it to the start
            // date.
            date_end.setEnabled(false);

            leave_data = getIntent().getStringExtra("leave_data");
            db = this.openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
            // If several profile rows exist, the loop leaves the values of the last row; column 5
            // is not read.
            Cursor cur = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (cur.getCount()!=0)
            {
                while (cur.moveToNext()) {
                    employee_name = cur.getString(0);
                    employee_code = cur.getString(1);
                    start_year = cur.getString(2);
                    end_year = cur.getString(3);
                    imageData = cur.getString(4);
                    employee_id = cur.getString(6);
                }
            }
            cur.close();
            db.close();

            // latest selectable date: 31 March of the closing year
            calendar_start.set(Calendar.MONTH, 02);
            calendar_start.set(Calendar.DAY_OF_MONTH, 31);
            // end_year is parsed as an integer; if it is absent or not numeric, the exception is
            // caught below and the remaining steps of this block do not run.
            calendar_start.set(Calendar.YEAR, Integer.parseInt(end_year));

            calendar_end.set(Calendar.MONTH, 02);
            calendar_end.set(Calendar.DAY_OF_MONTH, 31);
            calendar_end.set(Calendar.YEAR, Integer.parseInt(end_year));

            // Both strings start as today's date, since the calendars were just created with the
            // current time.
            startDate = DateFormater.simpleDateFormat2.format(startCalendar.getTime());
            endDate = DateFormater.simpleDateFormat2.format(endCalender.getTime());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Apply Leave");
        ab.setDisplayHomeAsUpEnabled(true);
    }

    private void initListner() {
        // Each date field and the submit button check connectivity first, because every path from
        // them ends in a network request.
        date_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isInternetOn(context)) {
                    setStartDate();
                } else {
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });
        date_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isInternetOn(context)) {
                   // The end date depends on the leave type's rules, so a type must be chosen
                   // before the end picker opens.
                   if(leaveSelected.equalsIgnoreCase(""))
                    {
                        Toast.makeText(context, "Please select leave type first!",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        setEndDate();
                    }
                } else {
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });

        leave_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isInternetOn(context)) {
                    // The checks run in this order and only the first failing one is reported; the
                    // reason must be at least three characters after trimming.
                    if(leaveSelected.equalsIgnoreCase("")){
                        Toast.makeText(context, "Please select leave type first!", Toast.LENGTH_SHORT).show();
                    }else if (date_start.getText().toString().length() < 1) {
                        Toast.makeText(context, "Enter start date!", Toast.LENGTH_SHORT).show();

                    } else if (date_end.getText().toString().length() < 1) {
                        Toast.makeText(context, "Enter end date!", Toast.LENGTH_SHORT).show();

                    } else if (startDate.compareTo(endDate) > 0) {
                        Toast.makeText(context, "Invalid date selection!", Toast.LENGTH_SHORT).show();

                    } else if (leave_reason.getText().toString().trim().length() < 3) {
                        leave_reason.setError("Enter leave reason");

                    } else{
                        showPopUp();
                    }
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }
        });
    }

    /**
     * Shows the chosen type and dates for confirmation; the dialog cannot be cancelled by back
     * press, so the user must press submit or cancel.
     */
    public void showPopUp() {
        final Dialog dialog = new Dialog(Employee_ApplyLeave_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.pop_up_leave_confirm);
        TextView leave_type = (TextView) dialog.findViewById(R.id.leave_type);
        TextView start_date = (TextView) dialog.findViewById(R.id.from_date);
        TextView end_date = (TextView) dialog.findViewById(R.id.to_date);

        Button submit = (Button) dialog.findViewById(R.id.submit);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        leave_type.setText(leaveSelected);
        start_date.setText(startDate);
        end_date.setText(endDate);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loeaveApply();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    void loeaveApply() {
        loadingDialog1 = CommonFunctions.showProgress(Employee_ApplyLeave_Activity.this);
        RequestQueue queue = getRequestQueue();
        // The URL is built by concatenation; only the reason is passed through Uri.encode, and the
        // other values are appended as they stand. The leave type sent is the short code, not the
        // spinner text.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.applyLeaveNew +
                startDate + "&leaveToDate=" + endDate + "&leaveType=" + leave_type + "&teachID=" + employee_id + "&reasion=" + Uri.encode(leave_reason.getText().toString()) + "&fromYear=" + start_year + ""+"&ToYear="+end_year,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    // The progress dialog is dismissed before the loop. Each array element shows
                    // its own result dialog with the "ass" text.
                    loadingDialog1.dismiss();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);

                        // getString throws if "ass" is missing, and the catch then skips the
                        // remaining elements.
                        String name = jsonObject.getString("ass");

                        serverResponsePop(name);


                    }
                } catch (
                        JSONException e)

                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()

        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or HTTP error the progress dialog is closed and nothing is
                // retried.
                loadingDialog1.dismiss();
                Toast.makeText(context, "Leave not applied, please try again!", Toast.LENGTH_SHORT).show();
            }
        });


        queue.add(jsonArrayRequest);
    }

    /**
     * Shows one server message in a dialog that closes only through its own button.
     */
    public void serverResponsePop(String response) {
        final Dialog dialog = new Dialog(Employee_ApplyLeave_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.popup_leave_result);
        TextView server_response = (TextView) dialog.findViewById(R.id.server_response);
        Button submit = (Button) dialog.findViewById(R.id.submit);

        server_response.setText(response);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setEndDate() {
        // The picker opens at the last picked end date, or at today if none has been picked.
        Log.d(TAG, "jgljf: "+startCalendar1.getTime());
        enddatePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Only year, month, day, hour and minute are set, so the seconds and
                        // milliseconds of the earlier time remain.
                        endCalender.set(year, monthOfYear, dayOfMonth, 0, 0);
                        endDate = DateFormater.simpleDateFormat2.format(endCalender.getTime());

                        date_end.setText(endDate);

                    }
                }, endCalender.get(Calendar.YEAR), endCalender.get(Calendar.MONTH),
                endCalender.get(Calendar.DAY_OF_MONTH));
        enddatePickerDialog.show();
        // Subtracting one second keeps today selectable; the maximum is calendar_end, which may be
        // 31 March of end_year or the end of an L_SK window. For example, a start of the 10th with
        // limit 3 allows the 10th to the 12th.
        enddatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
        enddatePickerDialog.getDatePicker().setMaxDate(calendar_end.getTimeInMillis());

    }

    private void setStartDate() {
        // A fresh instance is set here, so if the picker is dismissed without a choice,
        // startCalendar1 holds the current time.
        startCalendar1 = Calendar.getInstance();
        startdatePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        startCalendar.set(year, monthOfYear, dayOfMonth, 0, 0);
                        Log.d(TAG, "date check: "+year+" "+monthOfYear+" "+dayOfMonth);
                        startDate = DateFormater.simpleDateFormat2.format(startCalendar.getTime());
                        date_start.setText(startDate);
                        // Choosing a start date reloads the leave types, rebuilding the spinner
                        // list.
                        loadLeaveType();
                         // startCalendar1 now refers to startCalendar itself, which is why
                         // onItemChosen clones it before adding days.
                         startCalendar1 = startCalendar;
                         // Clearing the flag makes the next L_SK choice recompute its window from
                         // the new start date.
                         isDateAdded = false;
                    }
                }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DAY_OF_MONTH));

        startdatePickerDialog.show();
        startdatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
        startdatePickerDialog.getDatePicker().setMaxDate(calendar_start.getTimeInMillis());

    }

    /**
     * Lists the entries of leaveByDateArrayList in a dialog that closes only through its button.
     */
    private void showLeaveByDate() {
        final Dialog dialog = new Dialog(Employee_ApplyLeave_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.pop_up_leave_by_date);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view_dywise);
        Button submit = (Button) dialog.findViewById(R.id.submit);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Log.d(TAG, "leaveByDateArrayList: "+leaveByDateArrayList.size());
        if (leaveByDateArrayList != null) {
            leaveByDateAdapter = new LeaveByDateAdapter(context, leaveByDateArrayList);
            recyclerView.setAdapter(leaveByDateAdapter);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    void loadLeaveType() {
        leaveRemainingArrayList = new ArrayList<>();
        leaveArray = new ArrayList<>();
        // A placeholder fills index 0, so spinner position p matches leaveRemainingArrayList index
        // p - 1.
        leaveArray.add("Select Leave");

        // Both lists are rebuilt on each call, so types from an earlier start date do not remain.
        loadingDialog = ProgressDialog.show(this, "Please wait", "Loading...");

        RequestQueue queue = getRequestQueue();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadLeaveType+employee_id, null,  new Response.Listener<JSONArray>() {
            @Override    public void onResponse(JSONArray response) {

                try {
                    loadingDialog.dismiss();
                    for(int i=0; i<response.length(); i++){

                        JSONObject j =  response.getJSONObject(i);
                        // optString returns an empty string for missing keys, so a missing field
                        // gives an empty value instead of an exception.
                        String id = j.optString("id").trim();
                        String empId = j.optString("empid").trim();
                        String shortCode = j.optString("ShortCode").trim();
                        String leaveType = j.optString("Leave_Name").trim();
                        String leaveLimit = j.optString("Leave_limit").trim();
                        String limit = j.optString("Limit").trim();


                        LeaveRemaining leaveRemaining = new LeaveRemaining(id, empId, shortCode,
                                 leaveType,  leaveLimit,  limit);
                        leaveRemainingArrayList.add(leaveRemaining);

                        leaveArray.add(leaveType.trim());
                    }


                    my_labelled_spinner.setItemsArray(leaveArray);
                    // The listener is attached after the items are set, so choices are handled
                    // only once a load has succeeded.
                    my_labelled_spinner.setOnItemChosenListener(Employee_ApplyLeave_Activity.this);

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override    public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();

            }
        });
        queue.add(jsonArrayRequest);
    }

    /**
     * Creates one Volley queue lazily and reuses it for every request; onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every menu item; only the home button acts, by closing the activity.
        return true;
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        String selectedItem = adapterView.getItemAtPosition(position).toString();
        Log.d(TAG, "selecteed leave: "+selectedItem);
        // Position 0 is the placeholder, which clears the selection instead of choosing a type.
        if (position > 0) {

            leaveSelected = leaveArray.get(position);
            for (int j = 0; j < leaveRemainingArrayList.size(); j++) {
                LeaveRemaining leaveRemaining = leaveRemainingArrayList.get(j);
                // Only the entry at position - 1 is handled; the loop walks the list to reach it.
                if (position - 1 == j) {

                    leave_type = leaveRemaining.getShortCode();
                    Log.d(TAG, "leave type: "+leave_type);
                    // L_OF and L_WP let the user pick any end date up to 31 March of end_year and
                    // clear the previous end date. calendar_end is rebuilt because an earlier L_SK
                    // choice may have narrowed it.
                    if (leave_type.equalsIgnoreCase("L_OF")) {

                        date_end.setEnabled(true);

                        endDate = "";
                        date_end.setText("");


                        isDateAdded = false;
                        calendar_end = Calendar.getInstance();

                        calendar_end.set(Calendar.MONTH, 02);
                        calendar_end.set(Calendar.DAY_OF_MONTH, 31);
                        calendar_end.set(Calendar.YEAR, Integer.parseInt(end_year));

                    } else if (leave_type.equalsIgnoreCase("L_WP")) {

                        isDateAdded = false;

                        date_end.setEnabled(true);
                        endDate = "";
                        date_end.setText("");

                        calendar_end = Calendar.getInstance();

                        calendar_end.set(Calendar.MONTH, 02);
                        calendar_end.set(Calendar.DAY_OF_MONTH, 31);
                        calendar_end.set(Calendar.YEAR, Integer.parseInt(end_year));

                    } else if (leave_type.equalsIgnoreCase("L_HD")) {

                        date_end.setText(startDate);
                        date_end.setEnabled(false);
                        endDate = startDate;

                    } else if (leave_type.equalsIgnoreCase("L_CL")) {

                        date_end.setText(startDate);
                        date_end.setEnabled(false);
                        endDate = startDate;

                    } else if (leave_type.equalsIgnoreCase("L_SK")) {

                        // A sick-leave limit of "1" also means a single day; any other limit must
                        // parse as an integer.
                        if(leaveRemaining.getLimit().equalsIgnoreCase("1")){

                            date_end.setText(startDate);
                            endDate = startDate;
                            date_end.setEnabled(false);

                        }else{

                            // The L_SK window is computed on the first such choice after a start
                            // date or another window is set. Later choices keep that calendar_end.
                            if(!isDateAdded){
                                calendar_end = Calendar.getInstance();
                                Log.d(TAG, "ljhlg: "+calendar_end.getTime());
                                Log.d(TAG, "jglhj: "+startCalendar1.getTime());

                                // calendar_end is a copy, so the add below leaves the start date as it is.
                                calendar_end = (Calendar) startCalendar1.clone();
                                // The window ends limit - 1 days after the start date, counting
                                // the start day itself; for example, a start of 10 March with
                                // limit 5 gives 14 March.
                                calendar_end.add(Calendar.DATE, Integer.parseInt(leaveRemaining.getLimit()) - 1);

                                Log.d(TAG, "dfdfdf: "+calendar_end.getTime());

                                // The end date is cleared in both branches so the user must pick
                                // again within the current window.
                                endDate = "";
                                date_end.setText("");
                                date_end.setEnabled(true);

                                isDateAdded = true;
                            }else{

                                endDate = "";
                                date_end.setText("");
                                date_end.setEnabled(true);

                            }



                        }

                    }
                }
            }


        } else {
            leaveSelected = "";
            leave_type = "";
        }

    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue on destroy ends its worker threads, so no response is delivered after
        // the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
