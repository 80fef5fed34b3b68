/*
 * Shows the signed-in employee's salary records for the session stored on the device. The employee
 * profile row in the local database "SFS" supplies the name, code, session years, photo and
 * employee ID. The ID and years then form a Volley GET, and its JSON array becomes a list of
 * EmployeeSalary items in a RecyclerView. initRecycler must run before initData, because initData
 * starts the request whose reply sets the adapter on recycler_view. A failure or an empty reply
 * shows the "No Salary Details Found" panel instead.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.SalaryAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.EmployeeSalary;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee_Salary_Activity extends AppCompatActivity {
    private static String TAG = Employee_Salary_Activity.class.getSimpleName();

    CircleImageView person_image;
    Context context;
    TextView profile_name, header_text, emp_code, session,no_data;
    /**
     * These are filled from the profile row in initData. They stay null when the table has no
     * rows, and the nulls then go into the header text and the request URL.
     */
    String employee_name, employee_code, start_year, end_year, imageData, employee_id;
    SQLiteDatabase db;
    Dialog loadingDialog;

    SalaryAdapter adapter;

    RecyclerView recycler_view;
    LinearLayout no_data_lyt;

    ArrayList<EmployeeSalary> salaryArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_common);

        context = getApplicationContext();

        // header_text is set three times: "Salary" here, "More Details" in initData, and "Employee
        // Salary" in initToolbar, which runs last and so is the text that stays.
        initView();
        initRecycler();
        initData();
        initToolbar();
        initListner();


    }

    private void initView() {
        Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.image_1), R.mipmap.nav_background);

        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);

        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);

        header_text = (TextView) findViewById(R.id.headerText);
        emp_code = (TextView) findViewById(R.id.emp_code);
        session = (TextView) findViewById(R.id.session);
        no_data = (TextView) findViewById(R.id.no_data);

        header_text.setText("Salary");
    }

    /**
     * Columns 0–4 and 6 of the last profile row fill the fields. With an empty table the header
     * reads "Emp. Code :null" and the session reads "null-null".
     */
    public void initData() {
        header_text.setText("More Details");
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // The create statement runs before the query so that the query has a table on a fresh
        // install.
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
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
        db.close();
        profile_name.setText(employee_name);
        emp_code.setText("Emp. Code :" + employee_code);
        // Shown as start and end year joined by a dash, for example "2019-2020".
        session.setText(start_year + "-" + end_year);

        // The photo is first read as hex. If the Base64 decode below does not throw, its result
        // replaces the hex one when it yields a bitmap.
        byte[] stringBytes = CommonFunctions.hexStringToByteArray(imageData);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(stringBytes, 0, stringBytes.length);
        if (decodedByte != null) {
            person_image.setImageBitmap(decodedByte);
        }

        try {
            byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap decodedByte2 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (decodedByte2 != null) {
                person_image.setImageBitmap(decodedByte2);
            }
        } catch (Exception e) {
        }

        loadSalary();
    }

    /**
     * Builds a new list on every call and shows a progress dialog until one of the two callbacks
     * dismisses it.
     */
    void loadSalary() {
        salaryArrayList = new ArrayList<>();
        loadingDialog = ProgressDialog.show(this, "Please wait", "Loading...");

        RequestQueue requestQue = Volley.newRequestQueue(getApplicationContext());

        // The ID and years are appended directly to Url_Holder.EmpSalary: ID "12" with years 2019
        // and 2020 gives EmpSalary + "12&yearfrom=2019&yearto=2020".
        JsonArrayRequest jsonArrayRequestee = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.EmpSalary + employee_id + "&yearfrom=" + start_year + "&yearto=" + end_year, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loadingDialog.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // optString returns "" for a missing key, so missing fields never
                                // throw. A JSONException here can only come from getJSONObject
                                // when an element is not an object.
                                String month = jsonObject.optString("month");
                                String CTC = jsonObject.optString("CTC");
                                String deduction = jsonObject.optString("deduction");
                                String salaryAmount = jsonObject.optString("salaryAmount");
                                String netsalary = jsonObject.optString("netsalary");
                                String monthname = jsonObject.optString("monthname");

                                EmployeeSalary salary = new EmployeeSalary(month, CTC, deduction, salaryAmount, netsalary, monthname);

                                salaryArrayList.add(salary);

                                if (salaryArrayList != null) {
                                    // A new adapter is built and set after each row, so once the
                                    // loop ends it shows every row that was read.
                                    adapter =
                                            new SalaryAdapter(context, salaryArrayList);
                                    recycler_view.setAdapter(adapter);

                                } else {
                                    recycler_view.setVisibility(View.GONE);
                                    no_data_lyt.setVisibility(View.VISIBLE);
                                    no_data.setText("No Salary Details Found");
                                }


                            }
                            // An empty array never enters the loop, so this check is what shows
                            // the no-data panel in that case.
                            if (salaryArrayList.isEmpty()) {
                                recycler_view.setVisibility(View.GONE);
                                no_data_lyt.setVisibility(View.VISIBLE);
                                no_data.setText("No Salary Details Found");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            // A parse failure hides the list, even if rows read before the bad
                            // element were already shown.
                            recycler_view.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.VISIBLE);
                            no_data.setText("No Salary Details Found");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                recycler_view.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);
                no_data.setText("No Salary Details Found");
            }
        });
        requestQue.add(jsonArrayRequestee);


    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Employee Salary");
        header_text.setText("Employee Salary");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The method returns true for every item, so each one counts as handled.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void initListner() {


    }


}
