/*
 * Shows the signed-in employee's profile header and leave balances, and opens the
 * leave-application screens. onCreate finds the views, sets up the list, then initData reads the
 * profile row from the local SQLite database "SFS" and decodes the stored photo. It also fires a
 * Volley request that stores the current session's end year in last_year, and starts
 * getLeaveDetails with the employee id and session years. That task fetches the leave counts off
 * the main thread, keeps the raw reply in leave_data and fills the RecyclerView. The apply button
 * reads last_year and leave_data at click time, so it depends on those two asynchronous results
 * having arrived.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.evlazo.vasperpgps.Adapter.LeaveAdapter;
import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.LeaveNew;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee_Leave_Activity extends AppCompatActivity {

    /**
     * Used only to label the leave-detail log line in onPostExecute.
     */
    private static String TAG = Employee_Leave_Activity.class.getSimpleName();
    RelativeLayout apply_leave_rlt;
    CoordinatorLayout coordinator_lyt;
    RecyclerView recycler_view;
    Context context;
    LeaveAdapter leaveAdapter;
    ArrayList<LeaveNew> leaveArrayList;
    TextView leave_available, casual_leave, school_leave, half_day, without_pay, session, no_data;
    LinearLayout apply_leave, approve_application, rejected_applications, pending_applications,no_data_lyt;

    /**
     * employee_id, start_year and end_year come from the local profile row and feed
     * getLeaveDetails; last_year is set by the session request; leave_data holds the raw leave
     * reply passed on to the apply screen.
     */
    String employee_id, employee_name, employee_code, start_year, end_year, imageData, assign_section, last_year,leave_data,view_type;

    CircleImageView person_image;
    TextView profile_name, emp_code;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_leave);

        // The application context is used for toasts, the adapter and the request queue. initView
        // and initRecycler must run before initData, because initData writes into the views they
        // find and the leave task sets the list's adapter.
        context = getApplicationContext();
        initView();
        initRecycler();
        initData();
        initToolbar();
        initListner();


    }

    private void initView() {
        ImageView imageView;
        imageView = (ImageView) findViewById(R.id.image_1);
        Tools.displayImageOriginal(this, imageView, R.mipmap.nav_background);

        apply_leave_rlt = (RelativeLayout) findViewById(R.id.apply_leave_rlt);
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        person_image = (CircleImageView) findViewById(R.id.person_image);

        profile_name = (TextView) findViewById(R.id.profile_name);
        emp_code = (TextView) findViewById(R.id.emp_code);
        session = (TextView) findViewById(R.id.session);
        no_data = (TextView) findViewById(R.id.no_data);

        apply_leave = (LinearLayout) findViewById(R.id.apply_leave);
        approve_application = (LinearLayout) findViewById(R.id.approve_application);
        rejected_applications = (LinearLayout) findViewById(R.id.rejected_applications);
        pending_applications = (LinearLayout) findViewById(R.id.pending_applications);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);

    }

    private void initRecycler() {
        // Finds the same view that initView already stored, then gives it a vertical list layout,
        // which the adapter set in onPostExecute needs in order to lay out rows.
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        try {
            // If the "view_type" extra is missing, this is null and equalsIgnoreCase throws
            // NullPointerException; the outer catch then skips the rest of initData, including the
            // leave request.
            view_type = getIntent().getStringExtra("view_type");
            // Only "principal", in any letter case, hides the apply-leave section; any other value
            // shows it.
            if (view_type.equalsIgnoreCase("principal")) {
                apply_leave_rlt.setVisibility(View.GONE);
            } else {
                apply_leave_rlt.setVisibility(View.VISIBLE);
            }
            db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {
                // Each row overwrites the fields, so with several rows the last one wins; with
                // none the fields stay null and the code label reads "Emp. Code :null". Column 5
                // is skipped; the id comes from column 6.
                while (cursor.moveToNext()) {
                    employee_name = cursor.getString(0);
                    employee_code = cursor.getString(1);
                    start_year = cursor.getString(2);
                    end_year = cursor.getString(3);
                    imageData = cursor.getString(4);
                    employee_id = cursor.getString(6);
                }
            }
            cursor.close();

            profile_name.setText(employee_name);
            emp_code.setText("Emp. Code :" + employee_code);
            // The label is start_year, a hyphen, then end_year; null years print as "null".
            session.setText(start_year + "-" + end_year);

            // The stored image is tried as hex first and then as Base64. A Base64 pass that
            // doesn't throw and yields a bitmap replaces whatever the hex pass set.
            byte[] data = CommonFunctions.hexStringToByteArray(imageData);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            if (bitmap != null) {
                person_image.setImageBitmap(bitmap);
            }

            try {
                // Flag 0 is Base64.DEFAULT. Any exception from decoding is swallowed, so the hex
                // result, if any, stays on screen.
                byte[] decoded = Base64.decode(imageData, 0);
                Bitmap decodedBtm = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                if (decodedBtm != null) {
                    person_image.setImageBitmap(decodedBtm);
                }
            } catch (Exception e) {

            }

            // A new request queue is built on each call; the reply arrives on the main thread.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getSession, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Each entry in "Year" whose "ok" is exactly "True"
                                // (case-sensitive) sets last_year. If several match, the last one
                                // wins. optString gives "" when "SessYearEnd" is absent.
                                JSONArray jArray = response.getJSONArray("Year");
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject obj = jArray.getJSONObject(i);
                                    String ok = obj.getString("ok");
                                    if (ok.equals("True")) {
                                        last_year = obj.optString("SessYearEnd");
                                    }
                                }
                            } catch (JSONException e) {
                                // A parse failure leaves last_year as it was, null on first load,
                                // so apply-leave then shows the toast.
                                e.printStackTrace();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });

            requestQueue.add(jsonObjectRequest);

            // The task and the Volley request run side by side with no set order. The three values
            // become params[0], params[1] and params[2] in doInBackground.
            new getLeaveDetails().execute(employee_id, start_year, end_year);
        } catch (Exception e) {
            // Any exception above ends initData here, so later steps such as the leave request do
            // not run.
            e.printStackTrace();
        }

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Employee Leave");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The three status buttons open the same screen and differ only in the "status" extra:
     * approve_application sends "1", rejected_applications "2" and pending_applications "0". Each
     * one checks for a connection first and shows a snackbar otherwise.
     */
    public void initListner() {

        apply_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply opens only when last_year is set and equals end_year as an integer, e.g.
                // both 25 opens it, while 24 against 25 shows the toast. A non-numeric value, such
                // as "" from optString, makes parseInt throw NumberFormatException.
                if(last_year == null || Integer.parseInt(end_year) != Integer.parseInt(last_year)){
                    Toast.makeText(context,"Please select current Session to apply for leave!",Toast.LENGTH_SHORT).show();

                }else {
                    Intent intent = new Intent(Employee_Leave_Activity.this, Employee_ApplyLeave_Activity.class);
                    // leave_data is null until getLeaveDetails has parsed a reply.
                    intent.putExtra("leave_data", leave_data);
                    startActivity(intent);
                }

            }
        });

        approve_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent intent = new Intent(Employee_Leave_Activity.this, Employee_ApprovedApplication_Activity.class);
                    intent.putExtra("status","1");
                    startActivity(intent);
                } else {
                    // No Network Error
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }
        });

        rejected_applications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent intent = new Intent(Employee_Leave_Activity.this, Employee_ApprovedApplication_Activity.class);
                    intent.putExtra("status","2");
                    startActivity(intent);
                } else {
                    // No Network Error
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }            }
        });

        pending_applications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent intent = new Intent(Employee_Leave_Activity.this, Employee_ApprovedApplication_Activity.class);
                    intent.putExtra("status","0");
                    startActivity(intent);
                } else {
                    // No Network Error
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }            }
        });


    }

    public class getLeaveDetails extends AsyncTask<String, Void, Void> {
        private Dialog loadingDialog;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        String leaveResponse = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the background work starts and is dismissed first in
            // onPostExecute, whatever the result.
            loadingDialog = CommonFunctions.showProgress(Employee_Leave_Activity.this);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Any exception leaves leaveResponse null, which onPostExecute shows as "Something
                // went wrong".
                leaveResponse = Api_Call.EmpLeaveDetail(params[0], params[1], params[2], Url_Holder.EmpLeaveCountNew);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            loadingDialog.dismiss();
            try {
                Log.d(TAG, "leave details: " + leaveResponse);

                // Any readable reply switches to the list, even when its "Leave" array is empty.
                // A null or unreadable reply shows "Something went wrong".
                if (leaveResponse != null) {
                    // The reply is parsed before it is stored, so text that is not JSON never
                    // reaches leave_data or the apply screen.
                    JSONObject jsonObject = new JSONObject(leaveResponse);
                    leave_data = leaveResponse;
                    recycler_view.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // A missing "Leave" key throws JSONException after leave_data is set; the
                    // catch then hides the list again. Absent fields in an entry become "" through
                    // optString.
                    JSONArray jsonArray = jsonObject.getJSONArray("Leave");
                    leaveArrayList = new ArrayList<LeaveNew>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String type = jsonObject1.optString("Type");
                        String limit = jsonObject1.optString("Limit");
                        String taken = jsonObject1.optString("Taken");
                        String balance = jsonObject1.optString("Balance");

                        LeaveNew leaveNew = new LeaveNew(type, limit, taken, balance);
                        leaveArrayList.add(leaveNew);
                    }
                    // The list was created just above, so this check always passes and the adapter
                    // is always set, even with zero entries.
                    if (leaveArrayList != null) {
                        leaveAdapter = new LeaveAdapter(context, leaveArrayList);
                        recycler_view.setAdapter(leaveAdapter);
                    }

                } else {
                    // Both failure paths show the same message inside no_data_lyt.
                    recycler_view.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.VISIBLE);
                    no_data.setText("Something went wrong");
                }

            } catch (Exception e) {
                e.printStackTrace();
                recycler_view.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);
                no_data.setText("Something went wrong");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so unhandled items are consumed as well.
        return true;
    }
}
