/*
 * Shows a list of per-student assignment details handed over by the previous screen, under a
 * header with the subject and the class and section. All data comes from intent extras; this
 * screen makes no queries. The list arrives as a serialized ArrayList under "assignmentArray" and
 * is shown through AssignmentAdapterDetail in a vertical RecyclerView.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.evlazo.vasperpgps.Adapter.AssignmentAdapterDetail;
import com.evlazo.vasperpgps.Model.StudentAssignmentDetail;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class Father_Assign_Detail_Classwise extends AppCompatActivity implements ClickListener {
    private static String TAG = Father_Assign_Detail_Classwise.class.getSimpleName();
    Context context;
    AssignmentAdapterDetail assignmentAdapter;
    RecyclerView recycler_view;
    ArrayList<StudentAssignmentDetail> studentAssignmentDetails;
    CircleImageView person_image;
    SQLiteDatabase db;
    TextView subject,st_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initRecycler must come before initData, because initData sets the adapter on
        // recycler_view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_father_assign_detail_classwise);
        context = getApplicationContext();
        initView();
        initRecycler();
        initData();
        initToolbar();
    }

    private void initView() {
        subject = findViewById(R.id.subject);
        st_class = findViewById(R.id.st_class);
    }

    private void initData() {
        studentAssignmentDetails = new ArrayList<>();
        Intent intent = getIntent();
        // An unchecked cast of the serializable extra; if the extra is absent the result is null.
        studentAssignmentDetails =  (ArrayList)getIntent().getSerializableExtra("assignmentArray");
        subject.setText(intent.getStringExtra("sub_name"));
        // A missing class or section extra appears as the text "null" in this header.
        st_class.setText("Class/section : "+intent.getStringExtra("selectedClass")+ " - "+intent.getStringExtra("selectedSection"));
        // With no list extra the adapter is never set, so the screen shows only the header.
        if (studentAssignmentDetails != null){
            // The adapter gets the application context for its resources and this activity, as a
            // ClickListener, as its second argument.
            assignmentAdapter = new AssignmentAdapterDetail(context, Father_Assign_Detail_Classwise.this, studentAssignmentDetails);
            recycler_view.setAdapter(assignmentAdapter);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Student Assignment Detail");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    private void initRecycler() {
        recycler_view=findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every menu item, not only the home arrow that closes the screen.
        return true;
    }

    @Override
    public void onItemClicked(int position) {

    }
}
