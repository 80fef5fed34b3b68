/*
 * Collects a new homework assignment through three chained spinners and posts it. The employee id
 * and session start year come first from the local "SFS" profile, because every list URL uses
 * them. The class list loads at once, choosing a class loads its sections, and choosing a section
 * loads the subjects with their ids. A change higher in the chain clears everything below it. send
 * checks every field, then an AsyncTask posts the assignment off the main thread and closes the
 * screen when the server reports success.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.LabelledSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a new homework assignment: one of the teacher's classes, a section he teaches in it, one
 * of his subjects there, the submission date and the text. Sent with today's date as the
 * assignment date.
 */
public class Employee_NewAssignment_Activity extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {

    SQLiteDatabase db;
    LabelledSpinner spinnerClass, spinnerSection, spinnerSubject;
    TextView submissionDate;
    MaterialEditText txtAssignment;
    Button btnSend;
    /**
     * cls, sec and subId are null while nothing is chosen; send relies on that to reject an
     * incomplete form.
     */
    String employee_id, start_year, cls, sec, subId;
    /**
     * arraySubjectID runs parallel to arraySubject, so a subject's spinner position is also its
     * id's index; both start with a "Select"/"0" pair.
     */
    ArrayList<String> arrayClass, arraySection, arraySubject, arraySubjectID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_new_assignment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("New Home Work");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        spinnerClass = (LabelledSpinner) findViewById(R.id.spinnerClass);
        spinnerSection = (LabelledSpinner) findViewById(R.id.spinnerSection);
        spinnerSubject = (LabelledSpinner) findViewById(R.id.spinnerSubject);
        submissionDate = (TextView) findViewById(R.id.submissionDate);
        txtAssignment = (MaterialEditText) findViewById(R.id.txtAssignment);
        btnSend = (Button) findViewById(R.id.btnSend);
        spinnerClass.setOnItemChosenListener(this);
        spinnerSection.setOnItemChosenListener(this);
        spinnerSubject.setOnItemChosenListener(this);

        submissionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(Employee_NewAssignment_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, hence month + 1. Month index 2 and day 5
                        // give "-03-05" after the four-digit year, always zero-padded.
                        submissionDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // initData must run before LoadClass, whose URL needs start_year and employee_id.
        initData();
        LoadClass();
    }

    private void initData() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        // The last row wins. Column 2 is the session start and column 6 the emp_id, following the
        // profile layout listed in Employee_Home_Activity.
        while (c.moveToNext()) {
            start_year = c.getString(2);
            employee_id = c.getString(6);
        }
        c.close();
        db.close();
    }

    /** Fills a spinner from a list request; "Select" stays at position 0. */
    private void load(String url, final String field, final ArrayList<String> items, final ArrayList<String> ids,
                      final LabelledSpinner spinner) {
        // The spinner shows only "Select" until the answer arrives, so position 0 always means
        // nothing chosen.
        items.add("Select");
        if (ids != null) {
            ids.add("0");
        }
        spinner.setItemsArray(items);
        Volley.newRequestQueue(this).add(new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);
                                items.add(object.getString(field));
                                if (ids != null) {
                                    // Only the subject list passes ids, and each id is read from
                                    // "subId" whatever field names the item.
                                    ids.add(object.getString("subId"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An answer for a class or section chosen before the current one is dropped.
                        if (items == arrayClass || items == arraySection || items == arraySubject) {
                            spinner.setItemsArray(items);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner keeps only "Select", until a different choice higher up
                // starts another load.
                CommonFunctions.showToastMessage(Employee_NewAssignment_Activity.this, "Something went wrong!");
            }
        }));
    }

    private void LoadClass() {
        arrayClass = new ArrayList<>();
        load(Url_Holder.LoadClassByTid + start_year + "&tid=" + employee_id, "className", arrayClass, null, spinnerClass);
    }

    private void LoadSection() {
        arraySection = new ArrayList<>();
        load(Url_Holder.loadSectionByClassAndTid + start_year + "&Class=" + cls + "&tid=" + employee_id, "sectionName",
                arraySection, null, spinnerSection);
    }

    private void LoadSubject() {
        arraySubject = new ArrayList<>();
        arraySubjectID = new ArrayList<>();
        load(Url_Holder.loadSubjectByClassAndTid + employee_id + "&Class=" + cls + "&Section=" + sec + "&FromYear=" + start_year,
                "Subject", arraySubject, arraySubjectID, spinnerSubject);
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        String item = adapterView.getItemAtPosition(position).toString();
        // Position 0 is the "Select" entry and stands for no choice.
        String chosen = position == 0 ? null : item;
        if (labelledSpinner == spinnerClass) {
            // Re-picking the current value, or "Select" while nothing is chosen, returns early, so
            // no list is cleared or reloaded.
            if (chosen == null ? cls == null : chosen.equals(cls)) {
                return;
            }
            // A new class clears the section and subject chosen for the old one.
            cls = chosen;
            sec = null;
            subId = null;
            // Both lower spinners are emptied. A new section list with its "Select" entry is set
            // only when a real class was chosen.
            spinnerSection.setItemsArray(new ArrayList<String>());
            spinnerSubject.setItemsArray(new ArrayList<String>());
            if (cls != null) {
                LoadSection();
            }
        } else if (labelledSpinner == spinnerSection) {
            if (chosen == null ? sec == null : chosen.equals(sec)) {
                return;
            }
            sec = chosen;
            subId = null;
            spinnerSubject.setItemsArray(new ArrayList<String>());
            if (sec != null) {
                LoadSubject();
            }
        } else if (labelledSpinner == spinnerSubject) {
            // Relies on the subject spinner showing arraySubject, so the position maps straight
            // into arraySubjectID. Position 0 would give the "0" placeholder, so it is mapped to
            // null instead.
            subId = position == 0 ? null : arraySubjectID.get(position);
        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {
    }

    private void send() {
        String text = txtAssignment.getText().toString().trim();
        // The checks run in form order, and only the first missing item is reported.
        if (cls == null) {
            CommonFunctions.showToastMessage(this, "Select Class");
        } else if (sec == null) {
            CommonFunctions.showToastMessage(this, "Select Section");
        } else if (subId == null) {
            CommonFunctions.showToastMessage(this, "Select Subject");
        } else if (submissionDate.getText().length() == 0) {
            CommonFunctions.showToastMessage(this, "Select Submission Date");
        } else if (text.isEmpty()) {
            txtAssignment.setError("Required");
        } else {
            // The assignment date is today as yyyy-MM-dd in Locale.US, the same format the date
            // picker writes for the submission date.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
            // The argument order is fixed: doInBackground passes p[0] to p[6] to empsendAssignment
            // in exactly this order.
            new sendAssignment().execute(employee_id, cls, sec, subId, today, submissionDate.getText().toString(), text);
        }
    }

    /** Posts the assignment off the main thread; the answer carries "success" and "msg". */
    public class sendAssignment extends AsyncTask<String, Void, Void> {
        String Authorization = null;
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the request, and dismissed in onPostExecute whether
            // or not the answer parses.
            loadingDialog = ProgressDialog.show(Employee_NewAssignment_Activity.this, "Please wait", "Sending...");
        }

        @Override
        protected Void doInBackground(String... p) {
            // Runs off the main thread; the raw answer is kept in Authorization for onPostExecute.
            Authorization = Api_Call.empsendAssignment(p[0], p[1], p[2], p[3], p[4], p[5], p[6], Url_Holder.sendAssignment);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loadingDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(Authorization);
                // "msg" is shown before "success" is checked, so it also appears on failure. A
                // missing or unparsable answer, or a missing field, shows the generic toast and
                // keeps the screen open.
                CommonFunctions.showToastMessage(Employee_NewAssignment_Activity.this, jsonObject.getString("msg"));
                if (jsonObject.getBoolean("success")) {
                    finish();
                }
            } catch (Exception e) {
                CommonFunctions.showToastMessage(Employee_NewAssignment_Activity.this, "Something went wrong!");
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
