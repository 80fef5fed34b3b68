/*
 * Shows the signed-in employee's profile header and a list of leave applications filtered by a
 * status passed in the launching intent. onCreate binds the views and sets up the list. It then
 * runs initData, which reads the status and the profile row from the local SQLite database and
 * finally calls loadLeave. loadLeave sends a Volley GET built from status and employee_id, and
 * turns the returned JSON array into LeaveData rows shown through TodayLeaveAdapter. A progress
 * dialog covers the request and is dismissed on success, on a parse failure and on a network
 * error. initToolbar runs after initData because it reads the status that initData stores.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.LeaveApplyAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Activity.Adapter.TodayLeaveAdapter;
import com.evlazo.vasperpgps.Father.Model.LeaveData;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.LeaveApplication;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee_ApprovedApplication_Activity extends AppCompatActivity implements ClickListener {
    private static String TAG = Employee_ApprovedApplication_Activity.class.getSimpleName();
    CoordinatorLayout coordinator_lyt;
    Context context;
    LinearLayout no_data_lyt;
    TextView no_data,header_text;
    String casual_leave_count,sick_leave_count;
    CircleImageView person_image;
    TextView profile_name,emp_code,session,new_assignment;
    SQLiteDatabase db;
    RecyclerView recycler_view;
    String start_year,end_year,employee_code,imageData,employee_name,view_from = "other_view",employee_id;
    LeaveApplyAdapter leaveApplyAdapter;
    ArrayList<LeaveApplication> leaveApplicationArrayList;
    /**
     * Rows built from the server response; loadLeave replaces this list with a new one on each
     * call, so rows never accumulate across loads.
     */
    ArrayList<LeaveData> leaveApplicationArrayList1;
    TodayLeaveAdapter adapter;
    String status;
    Dialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_common);
        context = getApplicationContext();
        // initView must run before initData because initData writes into header_text and the
        // profile views that initView looks up.
        initView();
        initRecycler();
        initData();
        // Placed after initData since the toolbar title is chosen from status, which initData
        // assigns.
        initToolbar();
        initListner();
    }

    private void initData() {
        ImageView im = (ImageView) findViewById(R.id.image_1);
        Tools.displayImageOriginal(this, im, R.mipmap.nav_background);
        // The "status" extra must be present, since it is dereferenced directly; "0", "1" and "2"
        // (any case) pick the header, and any other value leaves the layout's header text
        // unchanged.
        status=getIntent().getStringExtra("status");
        if(status.equalsIgnoreCase("0")) {
            header_text.setText("Pending Applications List");
        }else if(status.equalsIgnoreCase("1")){
            header_text.setText("Approved Applications List");
        }else if(status.equalsIgnoreCase("2")){
            header_text.setText("Rejected Applications List");
        }
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // Creating the profile table first lets the following query run on a fresh database
        // instead of failing on a missing table.
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor4 = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (cursor4.getCount() != 0) {
            // Each row overwrites the fields, so with several rows the last one wins; with none
            // they stay null, and the concatenations below render as "Emp. Code :null" and
            // "null-null".
            while (cursor4.moveToNext()) {
                employee_name = cursor4.getString(0);
                employee_code = cursor4.getString(1);
                start_year = cursor4.getString(2);
                end_year = cursor4.getString(3);
                imageData = cursor4.getString(4);
                employee_id = cursor4.getString(6);
            }
        }
        profile_name.setText(employee_name);
        emp_code.setText("Emp. Code :"+employee_code);
        session.setText(start_year + "-" + end_year);
        // The stored profile image may be hex or Base64 encoded
        byte[] byteArray = CommonFunctions.hexStringToByteArray(imageData);
        Bitmap bmp2 = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        if (bmp2 != null) {
            person_image.setImageBitmap(bmp2);
        }
        // Base64.decode throws on input that is not Base64, and the catch keeps whatever the hex
        // decode produced. When both yield a bitmap, the Base64 image replaces the hex one.
        try {
            byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (decodedByte != null) {
                person_image.setImageBitmap(decodedByte);
            }
        } catch (Exception e) {
        }
        // Runs last so that employee_id and status are both set before the request URL is built.
        loadLeave();
    }

    void loadLeave(){
         leaveApplicationArrayList1  = new ArrayList<>();
        loadingDialog = ProgressDialog.show(Employee_ApprovedApplication_Activity.this, "Please wait", "Loading...");
        RequestQueue requestQueue = Volley.newRequestQueue(Employee_ApprovedApplication_Activity.this);
        // The status value is appended directly after the base URL, then the employee id; for
        // status "1" and id "57" the URL is the base followed by "1&empID=57".
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadLeaveDetails+status+"&empID="+employee_id, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Dismissed before parsing so the dialog disappears even if a later getString
                    // throws; the catch dismisses it again.
                    loadingDialog.dismiss();
                    for(int i = 0;i<response.length();i++){
                        JSONObject jsonObject = response.getJSONObject(i);
                        // getString throws JSONException on a missing key, which abandons the
                        // loop; rows parsed so far are never shown because the adapter is only set
                        // after the loop.
                        String leave_applicationIid=jsonObject.getString("leave_applicationIid");
                        // The value is discarded, but a missing "techName" key still throws and
                        // aborts parsing.
                        jsonObject.getString("techName");
                        String fromDate=jsonObject.getString("fromDate");
                        String toDate=jsonObject.getString("toDate");
                        String applied_Date=jsonObject.getString("applied_Date");
                        String Reason=jsonObject.getString("Reason");
                        String LeaveName=jsonObject.getString("LeaveName");
                        // The period text joins both dates, so fromDate "A" and toDate "B" give "A
                        // To B".
                        LeaveData leaveData = new LeaveData(fromDate+" To "+toDate,applied_Date,Reason,LeaveName,leave_applicationIid,"104");
                        leaveApplicationArrayList1.add(leaveData);

                    }
                    // An empty array still installs an adapter with no rows; no_data_lyt is not
                    // shown on this path.
                    adapter = new TodayLeaveAdapter(getApplicationContext(),leaveApplicationArrayList1,"");
                    recycler_view.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed; the list keeps whatever adapter it
                // had, which is none on the first load.
                loadingDialog.dismiss();

            }
        });
        requestQueue.add(jsonArrayRequest);
    }
    @Override
    public void onItemClicked(int position) {
        // The clicked position is compared with each application's id parsed as an integer, not
        // with a list index; a non-numeric id makes Integer.parseInt throw NumberFormatException.
        for (int i=0;i<leaveApplicationArrayList.size();i++){
            LeaveApplication leaveApplication = leaveApplicationArrayList.get(i);
            if(position == Integer.parseInt(leaveApplication.getLeave_applicationIid())){
             String date_form = leaveApplication.getLeave_form_date();
             String to_date = leaveApplication.getLeave_to_date();
             String status = leaveApplication.getApplication_status();
             String Reason = leaveApplication.getReason();
             String Leave_Name = leaveApplication.getLeave_Name();

            }
        }

    }

    private void initView() {
        coordinator_lyt = (CoordinatorLayout)findViewById(R.id.coordinator_lyt);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        no_data = (TextView) findViewById(R.id.no_data);
        person_image = (CircleImageView)findViewById(R.id.person_image);
        profile_name = (TextView)findViewById(R.id.profile_name);
        emp_code = (TextView)findViewById(R.id.emp_code);
        session = (TextView)findViewById(R.id.session);
        new_assignment = (TextView)findViewById(R.id.new_assignment);
        header_text = (TextView)findViewById(R.id.headerText);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Uses the same status mapping as initData; getSupportActionBar returns the toolbar just
        // installed by setSupportActionBar.
        if(status.equalsIgnoreCase("0")) {
            actionBar.setTitle("Pending Applications List");
        }else if(status.equalsIgnoreCase("1")){
            actionBar.setTitle("Approved Applications List");
        }else if(status.equalsIgnoreCase("2")){
            actionBar.setTitle("Rejected Applications List");
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initRecycler() {
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returning true for every item marks any menu selection as handled, not only the home
        // button.
        return true;
    }
    private void initListner() {
    }
}
