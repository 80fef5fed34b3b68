package com.evlazo.vasperpgps.Employee.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.evlazo.vasperpgps.Activity.ActivityRequisition;
import com.evlazo.vasperpgps.Activity.ActivitySupport;
import com.evlazo.vasperpgps.Activity.NewCalenderActivity;
import com.evlazo.vasperpgps.Activity.StudentRequestActivity;
import com.evlazo.vasperpgps.Activity.Syllabus_Print;
import com.evlazo.vasperpgps.Activity.TaskNewActivity;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Global.HomeActivity;

/**
 * The signed-in employee's home: his name, designation and session from "SFS", his
 * notifications, and the employee screens, listed from employee_navigation.json.
 */
public class Employee_Home_Activity extends HomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteDatabase db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        // EMPLOYEE_PROFILE_SUM: name, emp_code, start_session, end_session, profile_image,
        // designation, emp_id
        if (c.moveToLast()) {
            showHome(c.getString(0), c.getString(5) + " (" + c.getString(1) + ")",
                    "Session " + c.getString(2) + " - " + c.getString(3), "employee_navigation.json");
            loadNotifications(c.getString(2), "&notiFor=employee&sid=" + c.getString(6) + "&cls=0&sec=0",
                    c.getString(6));
        } else {
            showHome("", "", "", "employee_navigation.json");
        }
        c.close();
        db.close();
    }

    /**
     * Positions follow the order of the entries in employee_navigation.json.
     */
    @Override
    public void onItemClicked(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(this, Employee_Announcement_Activity.class));
                break;
            case 1:
                startActivity(new Intent(this, Employee_Leave_Activity.class).putExtra("view_type", "employee"));
                break;
            case 2:
                startActivity(new Intent(this, Employee_Attendance_Activity.class));
                break;
            case 3:
                startActivity(new Intent(this, Employee_Salary_Activity.class));
                break;
            case 4:
                startActivity(new Intent(this, Employee_Library_Activity.class));
                break;
            case 5:
                startActivity(new Intent(this, Employee_TimeTable_Activity.class));
                break;
            case 6:
                startActivity(new Intent(this, Employee_Assignment_Activity.class).putExtra("view_type", "employee"));
                break;
            case 7:
                startActivity(new Intent(this, Employee_ChapterPlanMarks.class));
                break;
            case 8:
                startActivity(new Intent(this, Employee_PerformanceSheet.class));
                break;
            case 9:
                startActivity(new Intent(this, stdCounselling.class).putExtra("type", "employee"));
                break;
            case 10:
                startActivity(new Intent(this, Syllabus_Print.class).putExtra("whoseAss", "employee"));
                break;
            case 11:
                startActivity(new Intent(this, NewCalenderActivity.class).putExtra("identif", "teacher"));
                break;
            case 12:
                startActivity(new Intent(this, ActivityRequisition.class).putExtra("type", "employee"));
                break;
            case 13:
                startActivity(new Intent(this, ActivitySupport.class).putExtra("type", "employee"));
                break;
            case 14:
                startActivity(new Intent(this, TaskNewActivity.class).putExtra("type", "employee"));
                break;
            case 15:
                startActivity(new Intent(this, StudentRequestActivity.class).putExtra("identif", "employee"));
                break;
            case 16:
                startActivity(new Intent(this, Employee_ProfileDetail_Activity.class).putExtra("type", "employee"));
                break;
            case 17:
                logout();
                break;
        }
    }
}
