/*
 * Shows an employee's academic appraisal. The header is filled from the local SFS database and the
 * current date, and those four header values are then sent in a background request. The response's
 * Academics array becomes a list shown in a vertical RecyclerView, and its Count array fills four
 * summary labels. The header TextViews are both the display and the source of the request
 * parameters, so onCreate must fill them before it starts the task.
 */
package com.evlazo.vasperpgps.Employee.Utility;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.AcademicsAdapter;
import com.evlazo.vasperpgps.Employee.Model.Academics;
import com.evlazo.vasperpgps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Employee_Academics extends AppCompatActivity {
    Context context;

    TextView empID, date, fromYear, toYear, no_data, academicMaxPoints, academicWeightage, academicAvgPoints, academicPoints;
    LinearLayout no_data_lyt;

    RecyclerView recyclerViewAcademics;
    /**
     * Points to the parsed rows while the adapter is built, then to a fresh empty list once the
     * Count section is read.
     */
    ArrayList<Academics> academicsArrayList;

    AcademicsAdapter academicsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraisal_accademics);
        context = getApplicationContext();

        empID = findViewById(R.id.txtEmpID);
        date = findViewById(R.id.txtDate);
        fromYear = findViewById(R.id.txtFromYear);
        toYear = findViewById(R.id.txtToYear);

        no_data_lyt = findViewById(R.id.no_data_lyt);
        no_data = findViewById(R.id.no_data);

        academicMaxPoints = findViewById(R.id.txtA_MAx_points);
        academicWeightage = findViewById(R.id.txtA_weightage);
        academicAvgPoints = findViewById(R.id.txtA_AVG_points);
        academicPoints = findViewById(R.id.txtA_points);



        recyclerViewAcademics = findViewById(R.id.recycler_viewAcademics);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewAcademics.setLayoutManager(layoutManager);


        // The header shows the signed-in employee, today and the session, read from the local
        // profile as the performance sheet reads them; the request then sends what it shows.
        SQLiteDatabase db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        // Columns are read by index, so they depend on the query's column order. With several rows
        // the last row wins. With no rows the header keeps its layout text, and that text is what
        // the request sends.
        while (cursor.moveToNext()) {
            empID.setText(cursor.getString(6));
            fromYear.setText(cursor.getString(2));
            toYear.setText(cursor.getString(3));
        }
        cursor.close();
        db.close();
        // The pattern pads day and month to two digits and uses a four-digit year.
        date.setText(new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
        // The four values become params[0] to params[3] in doInBackground: employee ID, date,
        // from-year and to-year.
        new getEmployeePerformanceSheet().execute(empID.getText().toString(), date.getText().toString(), fromYear.getText().toString(), toYear.getText().toString());
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and touch views. doInBackground makes
     * the network call and only writes Authorization.
     */
    public class getEmployeePerformanceSheet extends AsyncTask<String, Void, Void> {

        private Dialog loadingDialog;
        /**
         * Holds the raw response text. It stays null when the call throws, and onPostExecute
         * treats null as the failure case.
         */
        String Authorization = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadingDialog = CommonFunctions.showProgress(Employee_Academics.this);

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Any exception here is printed and swallowed, which leaves Authorization null.
                Authorization = Api_Call.EmployeePerformanceSheet(params[0],params[1],params[2], params[3], Url_Holder.LoadEmployePerformenceSheetCommitment_And_Acheivement);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed before parsing so that it closes on every path, including a
            // JSON error.
            loadingDialog.dismiss();
            try {
                if (Authorization != null) {

                    JSONObject Jobject = new JSONObject(Authorization);

                    // The list is made visible before parsing. If parsing then fails, the
                    // RecyclerView stays visible and only the toast reports the error.
                    recyclerViewAcademics.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);

                    // getJSONArray throws if the key is missing or is not an array. That jumps to
                    // the outer catch, so the Count labels are not filled either.
                    JSONArray academicsOBJ = Jobject.getJSONArray("Academics");

                    academicsArrayList = new ArrayList<>();
                    for (int i = 0; i < academicsOBJ.length(); i++) {
                        JSONObject academicsdata = academicsOBJ.getJSONObject(i);

                        // optString gives an empty string for a missing key, so such rows still
                        // appear with blank text.
                        String className = academicsdata.optString("Class");
                        String section = academicsdata.optString("Section");
                        String subject = academicsdata.optString("Subject");
                        String teacherName = academicsdata.optString("Teachername");
                        String exam = academicsdata.optString("Exam");
                        // A missing or non-numeric Avg skips only that row; the other rows and the
                        // Count labels are still filled.
                        Float avg;
                        try {
                            // For example, "78.5" gives 78.5f, while the empty string from a
                            // missing key throws NumberFormatException.
                            avg = Float.valueOf(academicsdata.optString("Avg"));
                        } catch (NumberFormatException e) {
                            continue;
                        }


                        Academics academics = new Academics(className, section, subject, teacherName, exam, avg);
                        academicsArrayList.add(academics);
                    }

                    // The list was created just above, so this branch always runs, and an empty
                    // Academics array still sets an empty adapter.
                    if (academicsArrayList != null) {
                        academicsAdapter = new AcademicsAdapter(context, academicsArrayList);
                        recyclerViewAcademics.setAdapter(academicsAdapter);

                    }
                    JSONArray academicsOBJ1 = Jobject.getJSONArray("Count");

                    // The adapter keeps the list object that was passed to it above. This
                    // assignment gives the field a new empty list, which the Count loop never
                    // fills.
                    academicsArrayList = new ArrayList<>();
                    // Each entry overwrites the same four labels, so with several entries the last
                    // one shows. An empty array leaves the labels unchanged.
                    for (int i = 0; i < academicsOBJ1.length(); i++) {
                        JSONObject academicsdata = academicsOBJ1.getJSONObject(i);

                        String A_MAx_points = academicsdata.optString("A_MAx_points");
                        String A_weightage = academicsdata.optString("A_weightage");
                        String A_AVG_points = academicsdata.optString("A_AVG_points");
                        String A_points = academicsdata.optString("A_points");

                        academicMaxPoints.setText("Academic Max Point: " + A_MAx_points);
                        academicWeightage.setText("Weightage: " + A_weightage);
                        academicAvgPoints.setText("Your Academic Avg: " + A_AVG_points);
                        academicPoints.setText("Your Academic: " + A_points);


                    }
                } else {
                    no_data_lyt.setVisibility(View.VISIBLE);
                    no_data.setText("Something went wrong");
                }


            } catch (Exception e) {
                // Catches parse errors from either array and shows the exception text in a short
                // toast.
                Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    }
}
