/*
 * Builds the employee's home screen on top of HomeActivity. onCreate reads the last profile row
 * from the local "SFS" database and passes the name, the designation with its code and the session
 * to showHome, together with the employee navigation file. It then starts the notification load
 * for that employee. After that it fetches the school's latest events into a horizontal list. Menu
 * taps arrive in onItemClicked by position, and each opens one employee screen with the extra that
 * screen expects, or signs out.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Activity.ActivityRequisition;
import com.evlazo.vasperpgps.Activity.ActivitySupport;
import com.evlazo.vasperpgps.Activity.NewCalenderActivity;
import com.evlazo.vasperpgps.Activity.StudentRequestActivity;
import com.evlazo.vasperpgps.Activity.Syllabus_Print;
import com.evlazo.vasperpgps.Activity.TaskNewActivity;
import com.evlazo.vasperpgps.Adapter.LatestEventsAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Model.LatestImageModel;
import com.evlazo.vasperpgps.Global.HomeActivity;
import com.evlazo.vasperpgps.Model.LatestEventsModel;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The signed-in employee's home: his name, designation and session from "SFS", the school's
 * latest events, his notifications, and the employee screens, listed from employee_navigation.json.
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
            // Example: designation "Teacher" and code "E7" give "Teacher (E7)"; sessions A and B
            // give "Session A - B".
            showHome(c.getString(0), c.getString(5) + " (" + c.getString(1) + ")",
                    "Session " + c.getString(2) + " - " + c.getString(3), "employee_navigation.json");
            // loadNotifications receives the session start, a query suffix that names this
            // employee as the notification target with class and section 0, and the emp_id again.
            loadNotifications(c.getString(2), "&notiFor=employee&sid=" + c.getString(6) + "&cls=0&sec=0",
                    c.getString(6));
        } else {
            // With no profile row the menu is still shown, with blank labels, and no notifications
            // are requested.
            showHome("", "", "", "employee_navigation.json");
        }
        c.close();
        // Closed here; loadLatestEvents below uses only the network.
        db.close();
        loadLatestEvents();
    }

    /** Lists the latest events, one picture and heading each; a tap opens the event's pictures in ImageGallery. */
    void loadLatestEvents() {
        // Filled inside the response. The adapter is set once after the loop, so all events appear
        // together.
        final ArrayList<LatestEventsModel> events = new ArrayList<>();
        // No error listener is given, so a failed request leaves the events list unset and shows
        // no message.
        Volley.newRequestQueue(this).add(new JsonArrayRequest(Request.Method.GET, Url_Holder.LOadLatestEvents, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject o = response.getJSONObject(i);
                                // Each event gets a one-element picture list: a single
                                // LatestImageModel holding the heading, the line and the twelve
                                // image fields.
                                ArrayList<LatestImageModel> pictures = new ArrayList<>();
                                pictures.add(new LatestImageModel(o.getString("Head"), o.getString("Line"),
                                        o.getString("Image1"), o.getString("Image2"), o.getString("Image3"),
                                        o.getString("Image4"), o.getString("Image5"), o.getString("Image6"),
                                        o.getString("Image7"), o.getString("Image8"), o.getString("Image9"),
                                        o.getString("Image10"), o.getString("Image11"), o.getString("Image12")));
                                events.add(new LatestEventsModel(o.getString("File"), o.getString("Head"),
                                        o.getString("id"), pictures));
                            }
                        } catch (JSONException e) {
                            // A missing field ends parsing. Events read before it are still
                            // listed, since the adapter is set after the catch.
                            e.printStackTrace();
                        }
                        // Looked up only when the answer arrives, so rvEvents must be in the
                        // activity's content view by then.
                        RecyclerView rvEvents = findViewById(R.id.rvEvents);
                        rvEvents.setLayoutManager(new LinearLayoutManager(Employee_Home_Activity.this,
                                LinearLayoutManager.HORIZONTAL, false));
                        rvEvents.setAdapter(new LatestEventsAdapter(Employee_Home_Activity.this, events));
                    }
                }, null));
    }

    /**
     * Positions follow the order of the entries in employee_navigation.json.
     */
    @Override
    public void onItemClicked(int position) {
        // Positions not listed here, including any beyond 17, do nothing.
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
                // Several of these screens are shared with other roles and learn the caller from
                // an extra; the key differs by screen (view_type, type, whoseAss, identif).
                startActivity(new Intent(this, stdCounselling.class).putExtra("type", "employee"));
                break;
            case 10:
                startActivity(new Intent(this, Syllabus_Print.class).putExtra("whoseAss", "employee"));
                break;
            case 11:
                // The calendar is told "teacher" rather than "employee" under its identif key.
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
                // logout is inherited, not defined here.
                logout();
                break;
        }
    }
}
