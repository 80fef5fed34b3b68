/*
 * Opens a screen that only shows the activity_teacher_report layout and has no behaviour of its
 * own.
 */
package com.evlazo.vasperpgps.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evlazo.vasperpgps.R;

public class TeacherReportActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_report);
    }
}
