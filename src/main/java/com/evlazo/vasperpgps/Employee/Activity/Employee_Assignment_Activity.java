/*
 * Shows the signed-in employee's profile header and the homework assignments they created, read
 * from a remote endpoint. onCreate binds the views, then runs initData. initData reads the
 * view_type extra to decide whether the new-assignment control is shown, loads the profile row
 * from the local SQLite database and calls LoadAssignMentByTeacher with the employee id and start
 * year. That request parses an "assignment" array into AssignmentModel rows shown through
 * AssignmentAdapter, or shows the no-data layout when the result is empty, unparsable or the
 * request fails. Tapping new assignment opens Employee_NewAssignment_Activity only when
 * CommonFunctions.isInternetOn reports a connection. Pressing back replaces this screen with
 * Employee_Home_Activity.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.EmployeeAssignmentAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter;
import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.EmployeeAssignmentList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee_Assignment_Activity extends AppCompatActivity implements ClickListener {
    private static String TAG = Employee_Assignment_Activity.class.getSimpleName();
    CoordinatorLayout coordinator_lyt;
    /**
     * Rows for the list, rebuilt as a new list on each LoadAssignMentByTeacher call.
     */
    ArrayList<AssignmentModel> assignmentModelArrayList;
    LinearLayout no_data_lyt,addNew;
    TextView no_data;
    Context context;
    CircleImageView person_image;
    TextView profile_name,emp_code,session,new_assignment,header_text;
    SQLiteDatabase db;
    RecyclerView recycler_view;
    String start_year,end_year,employee_name,employee_code,imageData,assign_subject,assign_class,assign_section,
    type,employee_id;
    EmployeeAssignmentAdapter assignmentAdapter;
    AssignmentAdapter assignmentAdapter1;
    ArrayList<EmployeeAssignmentList> employeeAssignmentLists;
    ArrayList<String> class_section_array;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_common);
        context = getApplicationContext();
        initView();
        initRecycler();
        initData();
        initToolbar();
        initListner();
    }

    private void initView() {
        ImageView im = (ImageView) findViewById(R.id.image_1);
        // The header background image is loaded here, together with the view lookups that initData
        // and initListner rely on.
        Tools.displayImageOriginal(this, im, R.mipmap.nav_background);
        coordinator_lyt = (CoordinatorLayout)findViewById(R.id.coordinator_lyt);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        no_data = (TextView) findViewById(R.id.no_data);
        person_image = (CircleImageView)findViewById(R.id.person_image);
        profile_name = (TextView)findViewById(R.id.profile_name);
        emp_code = (TextView)findViewById(R.id.emp_code);
        session = (TextView)findViewById(R.id.session);
        new_assignment = (TextView)findViewById(R.id.new_assignment);
        header_text = (TextView)findViewById(R.id.headerText);
        addNew = (LinearLayout)findViewById(R.id.addNew);
        // The addNew container is hidden by default in the shared layout and is made visible for
        // this screen only.
        addNew.setVisibility(View.VISIBLE);
    }
    private void initRecycler() {
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
    }
    private void initData() {
        header_text.setText("Home Work");
        // The "view_type" extra must be present, since it is dereferenced directly; "principal" in
        // any case hides the new-assignment control, and every other value shows it.
        type = getIntent().getStringExtra("view_type");
        if(type.equalsIgnoreCase("principal")){
            new_assignment.setVisibility(View.GONE);
        }else{
            new_assignment.setVisibility(View.VISIBLE);
        }
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // Creating the profile table first keeps the query from failing on a fresh database.
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor4 = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (cursor4.getCount() != 0) {
            // With several profile rows the last one wins; with none the fields stay null, and
            // employee_id and start_year are passed as null to the request.
            while (cursor4.moveToNext()) {
                employee_name = cursor4.getString(0);
                employee_code = cursor4.getString(1);
                start_year = cursor4.getString(2);
                end_year = cursor4.getString(3);
                imageData = cursor4.getString(4);
                employee_id = cursor4.getString(6);
            }
        }
        // Closed once the values are copied into fields; nothing later in this class reads the
        // database.
        cursor4.close();
        db.close();
        profile_name.setText(employee_name);
        emp_code.setText("Emp. Code :"+employee_code);
        session.setText(start_year + "-" + end_year);
        // The stored profile image may be hex or Base64 encoded
        byte[] byteArray = CommonFunctions.hexStringToByteArray(imageData);
        Bitmap bmp2 = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        if (bmp2 != null) {
            person_image.setImageBitmap(bmp2);
        }
        // If the data is not Base64, decode throws and the hex result stays on screen; if both
        // decodes give a bitmap, this one replaces the hex image.
        try {
            byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (decodedByte != null) {
                person_image.setImageBitmap(decodedByte);
            }
        } catch (Exception e) {
        }
        // start_year is sent as the session year, so the server is queried by session start year
        // and teacher id.
        LoadAssignMentByTeacher(employee_id,start_year);
    }
    private void LoadAssignMentByTeacher(String empid, String session_year) {
        assignmentModelArrayList = new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // The session year goes directly after the base URL, then the teacher id; for session "S"
        // and id "T" the URL is the base followed by "S&tid=T".
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.stdAssignmentByTeacher + session_year + "&tid=" + empid, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response without an "assignment" array throws here and falls to the catch,
                    // which shows the no-data layout.
                    JSONArray jsonArray = response.getJSONArray("assignment");
                    for (int i =0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String tfandlname=jsonObject.getString("tfandlname");
                        String name=jsonObject.getString("name");
                        String Class=jsonObject.getString("Class");
                        String Section=jsonObject.getString("Section");
                        String AssignmentDate=jsonObject.getString("AssignmentDate");
                        String AssignmentDetails=jsonObject.getString("AssignmentDetails");
                        String AssignmentSubmissionDate=jsonObject.getString("AssignmentSubmissionDate");
                        // The values are passed in the order read: teacher name, name, class,
                        // section, assignment date, details and submission date.
                        AssignmentModel assignmentModel = new AssignmentModel(tfandlname,name,Class,Section,AssignmentDate,AssignmentDetails,AssignmentSubmissionDate);
                        assignmentModelArrayList.add(assignmentModel);
                    }
                    // The adapter is only installed when at least one row parsed; an empty array
                    // shows no_data_lyt instead, and this method never hides that layout again.
                    if(assignmentModelArrayList.size()>0){
                        assignmentAdapter1 = new AssignmentAdapter(context, assignmentModelArrayList, "employee");
                        recycler_view.setAdapter(assignmentAdapter1);
                    }else{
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
                // Any Volley error, such as a timeout or an HTTP failure, shows the same no-data
                // layout as an empty result.
                no_data_lyt.setVisibility(View.VISIBLE);

            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    @Override
    public void onItemClicked(int position) {
        // Without a connection the snack bar is shown and no fields change; with one, each entry
        // whose subject value, parsed as an integer, equals position overwrites assign_subject,
        // assign_class and assign_section, so the last match wins.
        if (CommonFunctions.isInternetOn(context)) {
            for (int i=0;i<employeeAssignmentLists.size();i++){
                EmployeeAssignmentList employeeAssignmentList = employeeAssignmentLists.get(i);
              if(position == Integer.parseInt(employeeAssignmentList.getAsignmentSubject())){
                  assign_subject = employeeAssignmentList.getName();
                  assign_class = employeeAssignmentList.getTechClass();
                  assign_section = employeeAssignmentList.getSection();
              }
            }
        } else {
            CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Home Work");
        setSupportActionBar(toolbar);
        // Enables the toolbar's up arrow; its taps reach onOptionsItemSelected below, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Starts a new Employee_Home_Activity without finishing this one.
        startActivity(new Intent(this, Employee_Home_Activity.class));
        return true;
    }

    private void initListner() {
        new_assignment.setOnClickListener(new View.OnClickListener()
                          {
                              @Override
                              public void onClick(View v) {
                                  // Connectivity is checked at tap time, so the new-assignment
                                  // screen opens only while isInternetOn reports a connection;
                                  // otherwise the snack bar is shown.
                                  if (CommonFunctions.isInternetOn(context)) {
                                      Intent i = new Intent(Employee_Assignment_Activity.this,Employee_NewAssignment_Activity.class);
                                      startActivity(i);
                                  } else {
                                      CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                                  }
                              }
                          });
    }
    @Override
    public void onBackPressed() {
        // Back opens a new home screen and finishes this one, so this activity is removed from the
        // back stack instead of returning to whatever launched it.
        startActivity(new Intent(Employee_Assignment_Activity.this,Employee_Home_Activity.class));
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled; only the home item has an effect.
        return true;
    }

}
