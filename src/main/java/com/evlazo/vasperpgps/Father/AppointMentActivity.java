/*
 * Shows the signed-in user's appointment calendar: data() reads the role and year fields from the
 * local "SFS" profile table, then starts loadFullMonths with today's date. The month list comes
 * back from the server as JSON and fills rvAppointment through MonthAdapter, scrolled to the entry
 * that matches the server's current day. LoadAppointment reuses the same RecyclerView and the same
 * noItem and ProgressBar overlays, replacing the month adapter with a list of appointments for one
 * start date. Each request toggles those two overlays so that exactly one of list, spinner or
 * empty message is in view when it finishes.
 */
package com.evlazo.vasperpgps.Father;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.MonthAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Activity.Adapter.TodayAppointmentAdapter;
import com.evlazo.vasperpgps.Father.Model.AppointmentModel;
import com.evlazo.vasperpgps.Model.MonthClass;
import com.evlazo.vasperpgps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointMentActivity extends AppCompatActivity {
    RecyclerView rvAppointment;
    ArrayList<MonthClass> fullMonth;
    MonthAdapter adapterMont;
    /**
     * Set in data() to "P" when the profile role column reads "PRINCIPAL" and "V" for any other
     * role; it is sent as the who= query value and handed to MonthAdapter.
     */
    String type = "";
    String fromYear, toyear;
    SQLiteDatabase db;
    String tid;
    TodayAppointmentAdapter todayAppointmentAdapter;
    ArrayList<AppointmentModel> appointmentModels;
    RelativeLayout noItem,ProgressBar;
    /**
     * Index of the month row to scroll to. It keeps its value between calls, so if no row matches
     * it stays 0 or at the index from the previous load.
     */
    int j = 0;
    /**
     * Per-row flag passed to MonthClass: "1" for the row matching the server's current day,
     * otherwise "0". Both branches in the parse loop assign it, so it never carries over from the
     * row before.
     */
    String ppp = "0";
    Dialog dialog;
    TextView noItemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_ment);
        rvAppointment =  findViewById(R.id.rvAppointment);
        LinearLayoutManager llm  =  new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        rvAppointment.setLayoutManager(llm);
        noItem = findViewById(R.id.noItem);
        ProgressBar = findViewById(R.id.ProgressBar);
        noItemText = findViewById(R.id.noItemText);
        initToolbar();
        // Runs last because data() writes into noItemText and loadFullMonths toggles noItem and
        // ProgressBar, all of which must already be found.
        data();
    }
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Appointment");
        setSupportActionBar(toolbar);
        (getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    void data(){
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // The create statement runs on the same connection before the search query, so the profile
        // table is in place before it is read.
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                // Columns are read by position: 2 and 3 are the year range, 5 the role and 6 the
                // id stored in tid.
                fromYear = cursor.getString(2);
                toyear = cursor.getString(3);
                tid = cursor.getString(6);
                Date d = Calendar.getInstance().getTime();
                // Today's date as two-digit day, two-digit month and four-digit year, separated by
                // slashes, which is the form appended to the months URL.
                String current =  new SimpleDateFormat("dd/MM/yyyy").format(d);
                if (cursor.getString(5).equals("PRINCIPAL")) {
                    type = "P";
                } else {
                    type = "V";
                }
                noItemText.setText("No Appointment found for "+ cursor.getString(5));
                // One request is issued per profile row. With several rows, each response rebuilds
                // fullMonth and sets a new adapter, so whichever answer arrives last is shown.
                loadFullMonths(fromYear,current);
            }
        }
        // Closing here is fine because the queued requests carry only the strings already copied
        // out of the cursor.
        cursor.close();
        db.close();
    }
    void loadFullMonths(String fromYear,String currentDt) {
        ProgressBar.setVisibility(View.VISIBLE);
        noItem.setVisibility(View.GONE);
        fullMonth = new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(AppointMentActivity.this);
        // The query string is built by appending today's date and then "&who=" with type to
        // Url_Holder.loadMonths.
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadMonths + currentDt + "&who=" + type, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String DateValue = jsonObject.getString("DateValue");
                                String show = jsonObject.getString("show");
                                String tDt = jsonObject.getString("tDay");
                                // Both tDay and show are split on spaces and their second words
                                // (index 1) are compared. For example, tDay "a B" and show "c B"
                                // match, so that row gets ppp "1" and j becomes its index. Each
                                // value must contain a space for index 1 to exist.
                                String[] splits = tDt.split(" ");
                                String check = show.split(" ")[1];
                                if (splits[1].equals(check)) {
                                    j = i;
                                    ppp = "1";
                                } else {
                                    ppp = "0";
                                }
                                MonthClass mc = new MonthClass(DateValue, show, ppp);
                                fullMonth.add(mc);
                            }
                            if (fullMonth.size() > 0) {
                                ProgressBar.setVisibility(View.GONE);
                                noItem.setVisibility(View.GONE);
                                adapterMont = new MonthAdapter(AppointMentActivity.this, fullMonth, type);
                                rvAppointment.setAdapter(adapterMont);
                                // Brings the matched month into view, or row 0 if no row matched
                                // on any load.
                                rvAppointment.scrollToPosition(j);
                            } else {
                                ProgressBar.setVisibility(View.GONE);
                                noItem.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a malformed row the spinner stays visible, because this branch
                            // only logs and shows a toast.
                            Toast.makeText(AppointMentActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ProgressBar.setVisibility(View.GONE);
                        noItem.setVisibility(View.VISIBLE);
                        Toast.makeText(AppointMentActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Loads the appointments for one start date into the shared RecyclerView, replacing the month
     * list shown there.
     */
    void LoadAppointment(String startDate) {
        noItem.setVisibility(View.GONE);
        ProgressBar.setVisibility(View.VISIBLE);
        appointmentModels = new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(AppointMentActivity.this);
        Log.d("Urlrlrl",Url_Holder.FatherAppointment + startDate);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.FatherAppointment + startDate,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response without an "Appointment" array throws here and lands in the catch
                    // below, which hides the spinner and shows the empty message.
                    JSONArray array = response.getJSONArray("Appointment");
                    ProgressBar.setVisibility(View.GONE);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // optString gives an empty string for missing text fields, but getInt on
                        // "id" throws when the key is absent, which abandons the whole parse.
                        String name = jsonObject.optString("Name").trim();
                        String dt = jsonObject.optString("Date").trim();
                        String time = jsonObject.optString("Time").trim();
                        String Reason = jsonObject.optString("Reason").trim();
                        String Student = jsonObject.optString("Student").trim();
                        String Id = String.valueOf(jsonObject.getInt("id"));
                        String mobile = jsonObject.optString("MobNo").trim();
                        AppointmentModel appointmentModel = new AppointmentModel(name, dt, time, Reason, Student, Id, mobile);
                        appointmentModels.add(appointmentModel);
                    }
                    // A new dialog is built on every successful parse, even when the list is
                    // empty. Only the adapter receives it; it is not shown here.
                    dialog = new Dialog(AppointMentActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dailoge_custom_dashboard);
                    if (appointmentModels.size() > 0) {
                        todayAppointmentAdapter = new TodayAppointmentAdapter(AppointMentActivity.this, appointmentModels, dialog);
                        // Swapping in this adapter drops MonthAdapter from the view, so the months
                        // are no longer displayed until loadFullMonths runs again.
                        rvAppointment.setAdapter(todayAppointmentAdapter);
                    } else {
                        noItem.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressBar.setVisibility(View.GONE);
                    noItem.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressBar.setVisibility(View.GONE);
                noItem.setVisibility(View.VISIBLE);
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
