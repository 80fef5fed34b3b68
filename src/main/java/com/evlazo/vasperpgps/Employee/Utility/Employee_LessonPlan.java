/*
 * Shows the appraisal_lesson_plan layout and looks up its employee ID, date, from-year and to-year
 * TextViews. onCreate assigns them no text and starts no request, so they show whatever the layout
 * itself supplies.
 */
package com.evlazo.vasperpgps.Employee.Utility;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;

public class Employee_LessonPlan extends AppCompatActivity {
    Context context;

    TextView empID, date, fromYear, toYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraisal_lesson_plan);

        context = getApplicationContext();

        empID = findViewById(R.id.txtEmpID);
        date = findViewById(R.id.txtDate);
        fromYear = findViewById(R.id.txtFromYear);
        toYear = findViewById(R.id.txtToYear);
    }
}
