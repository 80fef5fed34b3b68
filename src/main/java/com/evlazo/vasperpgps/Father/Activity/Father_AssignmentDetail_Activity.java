/*
 * Shows a single assignment: subject, class and section, who uploaded it, the upload and last
 * dates, and its text. All of these come from intent extras set by the caller. The header also
 * shows the signed-in employee's name, code and session years, read from the local "SFS" SQLite
 * database. The summary block is hidden; the other fields are filled once in onCreate.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

public class Father_AssignmentDetail_Activity extends AppCompatActivity {
    Context context;
    LinearLayout summary;
    CircleImageView person_image;
    TextView profile_name,emp_code, session,header_text,upload_date, assignment_detail_text,last_date,teacher;
    /**
     * Copied unchanged from the intent extras named "class", "section", "subject", "teacher",
     * "start_date", "end_date" and "assign_detail".
     */
    String assign_class,assign_section,assign_subject,assign_teacher,asign_startdate,assign_enddate,assign_detail;
    SQLiteDatabase db;
    /**
     * Loaded from the employee profile table; they stay null if it has no rows.
     */
    String employee_name,employee_code,start_year,end_year,imageData,employee_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData writes into the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_father_assignment_detail);
        context = getApplicationContext();
        initView();
        initData();
        initToolbar();
    }



    private void initView() {
        summary=findViewById(R.id.summary);
        person_image=findViewById(R.id.person_image);
        profile_name=findViewById(R.id.profile_name);
        emp_code=findViewById(R.id.emp_code);
        session=findViewById(R.id.session);
        header_text=findViewById(R.id.header_text);
        last_date=findViewById(R.id.last_date);
        assignment_detail_text=findViewById(R.id.assignment_detail_text);
        upload_date=findViewById(R.id.upload_date);
        teacher=findViewById(R.id.teacher);
    }
    private void initData() {
        // The summary layout is hidden before anything else on this screen is filled in.
        summary.setVisibility(View.GONE);
        Intent intent = getIntent();
        assign_class = intent.getStringExtra("class");
        assign_section = intent.getStringExtra("section");
        assign_subject = intent.getStringExtra("subject");
        assign_teacher = intent.getStringExtra("teacher");
        asign_startdate = intent.getStringExtra("start_date");
        assign_enddate = intent.getStringExtra("end_date");
        assign_detail = intent.getStringExtra("assign_detail");
        // String concatenation turns any missing extra into the text "null" in this header.
        header_text.setText(assign_subject+" ( Class/Section : "+assign_class+"/"+assign_section+" )");

        db = openOrCreateDatabase("SFS", android.content.Context.MODE_PRIVATE, null);

        // Creating the table if needed lets the query below run on a fresh install and return no
        // rows instead of failing.
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor2 = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (cursor2.getCount() != 0) {
            // Values from the last row win. Columns 0 and 1 are name and code, 2 and 3 the session
            // years, 4 image data and 6 the employee id.
            while (cursor2.moveToNext()) {
                employee_name = cursor2.getString(0);
                employee_code = cursor2.getString(1);
                start_year = cursor2.getString(2);
                end_year = cursor2.getString(3);
                imageData = cursor2.getString(4);
                employee_id = cursor2.getString(6);
            }
        }
        cursor2.close();
        // The database is closed before the views are filled, so the values needed later must
        // already be held in fields.
        db.close();

        profile_name.setText(employee_name);
        emp_code.setText("Emp. Code :"+employee_code);
        // Shows the session as "start-end", using the two year columns joined by a hyphen.
        session.setText(start_year+"-"+end_year);
        teacher.setText(assign_teacher+" Uploaded this");
        upload_date.setText(asign_startdate);
        assignment_detail_text.setText(assign_detail);
        last_date.setText(assign_enddate);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Assignment Detail");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item; only the home arrow closes the screen.
        return true;
    }

}
