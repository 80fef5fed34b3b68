/*
 * Shows the detail of one regular exam from an AllExamModel passed in the launching intent.
 * ExamDetailAdapter turns the model into the subject list. The first entry of the model's exam
 * data list supplies percentage, total marks, obtained marks and rank. The toolbar title comes
 * from a separate exam_name string extra.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.NEWhOLDER.AllExamModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Improvement.ExamDetailAdapter;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

public class Student_ExamDetail_Activity extends AppCompatActivity {
    private static String TAG = Student_ExamDetail_Activity.class.getSimpleName();
    /**
     * Null when the intent carries no examlistarray extra; the adapter and the summary fields are
     * both skipped in that case.
     */
    AllExamModel examListDetails;
    TextView rank, total_mark, obtained_mark, percdentage, student_regin, student_section, student_session, present_days, absent_days, holidays, month, exam_name;
    ExamDetailAdapter examDetailAdapter;
    RecyclerView recycler_view;
    CircleImageView person_image;
    TextView session, profile_name;
    Context context;
    String yearfrom_s, yearto_s, class_s, section_s;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam_detail);
        context=getApplicationContext();
        initView();
        // initRecycler must precede initData, which attaches the adapter to the recycler view
        // found there.
        initRecycler();
        initData();
        initToolbar();
        rank = (TextView) findViewById(R.id.rank);
        total_mark = (TextView) findViewById(R.id.total_mark);
        exam_name = (TextView) findViewById(R.id.exam_name);
        obtained_mark = (TextView) findViewById(R.id.obtained_mark);
        percdentage = (TextView) findViewById(R.id.percdentage);

        // The totals come from the first entry of the exam data list, which must exist.
        if (examListDetails != null) {
            // A percentage of 80 shows as "80%"; the other three values are set exactly as the
            // model returns them.
            percdentage.setText(examListDetails.getExamDataList().get(0).getPER()+"%");
            total_mark.setText(examListDetails.getExamDataList().get(0).getTOT());
            obtained_mark.setText(examListDetails.getExamDataList().get(0).getOBT());
            rank.setText(examListDetails.getExamDataList().get(0).getRank());
        }
    }

    private void initView() {


    }



    private void initData() {
        getIntent();
        // The whole model travels as one Serializable extra, unlike the half-yearly screen, which
        // wraps a list in a bundle.
        examListDetails = (AllExamModel) getIntent().getSerializableExtra("examlistarray");
        if (examListDetails != null) {
            // Receives the application context stored in onCreate rather than the activity itself.
            examDetailAdapter = new ExamDetailAdapter(context, examListDetails);
            recycler_view.setAdapter(examDetailAdapter);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The title is read straight from the exam_name extra and does not depend on the model's
        // contents.
        ab.setTitle(getIntent().getStringExtra("exam_name"));
        ab.setDisplayHomeAsUpEnabled(true);
    }


    private void initRecycler() {

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Always reports the item as handled; only the Up arrow finishes the activity.
        return true;
    }
}
