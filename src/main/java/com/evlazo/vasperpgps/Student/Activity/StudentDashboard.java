/*
 * Opens the student's home from the last row of the local profile summary table. It passes the
 * name, class and session lines to HomeActivity.showHome, then requests the student's
 * notifications with a query built from the same row. With no row it shows the home with blank
 * lines and makes no request. Drawer taps arrive at onItemClicked as positions, and each one opens
 * a student screen or logs out.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.evlazo.vasperpgps.Activity.NewCalenderActivity;
import com.evlazo.vasperpgps.Activity.NewsLtr_Activity;
import com.evlazo.vasperpgps.Bus.BusActivity;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Global.HomeActivity;

/**
 * The signed-in student's home: his name, class and session from "SFS", his notifications, and
 * the student screens, listed from student_navigation.json.
 */
public class StudentDashboard extends HomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteDatabase db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // The table's create statement runs before the query reads from it.
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        // PROFILE_SUM: name, regin, class, section, startyear, endyear, student_id, profile_image
        if (c.moveToLast()) {
            // The last row is used, and after a login that writes a single row it is that
            // student's row. For class "5" and section "B", the detail line reads "Class 5 - B".
            showHome(c.getString(0), "Class " + c.getString(2) + " - " + c.getString(3),
                    "Session " + c.getString(4) + " - " + c.getString(5), "student_navigation.json");
            // Called after showHome because it fills the views that showHome looked up. Column 4,
            // the start year, becomes the fromYear part of the URL; the student id, class and
            // section fill the query, and the student id is also passed as the login id.
            loadNotifications(c.getString(4), "&notiFor=student&sid=" + c.getString(6) + "&cls=" + c.getString(2)
                    + "&sec=" + c.getString(3), c.getString(6));
        } else {
            // With no stored profile the lines are blank and no notification request is made, so
            // the count label keeps its layout text.
            showHome("", "", "", "student_navigation.json");
        }
        // The cursor is closed before the database it came from.
        c.close();
        db.close();
    }

    /**
     * Positions follow the order of the entries in student_navigation.json.
     */
    @Override
    public void onItemClicked(int position) {
        // A position outside 0 to 18 matches no case and does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, Student_Announcement_Activity.class));
                break;
            case 1:
                startActivity(new Intent(this, Student_Attendance_Activity.class));
                break;
            case 2:
                startActivity(new Intent(this, Student_Timetable_Activity.class));
                break;
            case 3:
                startActivity(new Intent(this, Student_Exam_Activity.class));
                break;
            case 4:
                startActivity(new Intent(this, Student_Assignment_Activity.class));
                break;
            case 5:
                // The "identif" extra tells the calendar that a student opened it.
                startActivity(new Intent(this, NewCalenderActivity.class).putExtra("identif", "student"));
                break;
            case 6:
                startActivity(new Intent(this, StudentChapterTestMarks.class));
                break;
            case 7:
                startActivity(new Intent(this, Student_Payment_Activity.class));
                break;
            case 8:
                startActivity(new Intent(this, Student_Fine_Activity.class));
                break;
            case 9:
                startActivity(new Intent(this, Student_Library_Activity.class));
                break;
            case 10:
                startActivity(new Intent(this, Student_PlusMinusPoints.class));
                break;
            case 11:
                startActivity(new Intent(this, Student_Remarks_Activity.class));
                break;
            case 12:
                startActivity(new Intent(this, Student_ProfileDetail_Activity.class));
                break;
            case 13:
                startActivity(new Intent(this, StdRequestAddActivity.class));
                break;
            case 14:
                startActivity(new Intent(this, AddStudentActivity.class));
                break;
            case 15:
                startActivity(new Intent(this, AddStudentViewActivity.class));
                break;
            case 16:
                startActivity(new Intent(this, BusActivity.class));
                break;
            case 17:
                startActivity(new Intent(this, NewsLtr_Activity.class));
                break;
            case 18:
                // The last entry logs out through HomeActivity.logout, which also finishes this
                // activity.
                logout();
                break;
        }
    }
}
