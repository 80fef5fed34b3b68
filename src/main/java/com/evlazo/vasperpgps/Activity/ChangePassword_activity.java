/*
 * Lets a signed-in student, employee or principal change their password. On creation it reads the
 * user's registration or employee id from the local SQLite database named "SFS", picking the table
 * by the "login_type" intent extra. A button click checks the three fields and then starts the
 * changePassword task. That task posts to the change-password endpoint off the main thread, shows
 * the server's "msg" reply, and on success opens the home screen for the login type and closes
 * this screen.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;

import org.json.JSONObject;

/**
 * The text fields are filled in on each click, and regin_number is filled in once by intdata. The
 * background task reads both, so it always sends the values from the last click.
 */
public class ChangePassword_activity extends AppCompatActivity {
    Button change_password_btn ;
    MaterialEditText old_password,new_password,confirm_password;
    String  url,regin_number,old_password_s,new_password_s,confirm_password_s,login_type;
    Context context;
    SQLiteDatabase db;
    /**
     * Log tag used to record the raw server reply in onPostExecute.
     */
    private static String TAG = ChangePassword_activity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        context = getApplicationContext();
        // initView must run before initlistner, because the listener is attached to the button
        // that initView looks up. intdata runs before any click can happen, so url and
        // regin_number are set by the time the task reads them.
        initView();
        intdata();
        initToolbar();
        initlistner();
    }

    /**
     * Reads login_type and the user's id. A missing "login_type" extra is null, and the first
     * equalsIgnoreCase then throws, so the screen needs this extra.
     */
    private void intdata() {
        login_type = getIntent().getStringExtra("login_type");
        url = Url_Holder.changePasswordDotNet;

        if(login_type.equalsIgnoreCase("student")){

            db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            // Creating the table first means the query below finds an empty table instead of
            // failing on a first run.
            db.execSQL(DbHelper.PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
            if (cursor.getCount() == 0) {

            } else {

                // If there are several rows, the last one's value wins. If the table is empty,
                // regin_number stays null and that null is sent to the server.
                while (cursor.moveToNext()) {
                    // Student profiles keep the id in column 1. Employee and principal profiles
                    // keep it in column 6.
                    regin_number = cursor.getString(1);
                }
            }
            cursor.close();

        }else if (login_type.equalsIgnoreCase("employee")){
            db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (cursor.getCount() == 0) {

            } else {

                while (cursor.moveToNext()) {
                    regin_number = cursor.getString(6);
                }
            }
            cursor.close();

        }else{
            // Any login type other than "student" or "employee" is treated as a principal.
            db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (cursor.getCount() == 0) {

            } else {

                while (cursor.moveToNext()) {
                    regin_number = cursor.getString(6);
                }
            }
            cursor.close();

        }
        // The database is only needed for this lookup, so it is closed once regin_number has been
        // read.
        db.close();

    }

    private void initlistner() {
        change_password_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                old_password_s = old_password.getText().toString();
                new_password_s = new_password.getText().toString();
                confirm_password_s = confirm_password.getText().toString();

                // Only the first failing check marks its field, so an error shows on one field at
                // a time. Blank tests use trimmed text, but the untrimmed text is what gets sent.
                if(old_password_s.trim().length() == 0){
                    old_password.setError("Old password cannot be blank!");
                }else if (new_password_s.trim().length()==0){
                    new_password.setError("New password cannot be blank!");
                }else if (!new_password_s.equals(confirm_password_s)){
                    confirm_password.setError("Confirm password mismatch!");
                }else {

                    // The request starts only when CommonFunctions reports a connection. Otherwise
                    // just a toast is shown.
                    if (CommonFunctions.isInternetOn(context)){
                        new changePassword().execute();
                    }else {
                        CommonFunctions.showToastMessage( context ,"Internet");
                    }
                }
            }
        });
    }

    private void initView() {
        change_password_btn =  findViewById(R.id.change_password_btn);
        old_password =  findViewById(R.id.old_password);
        new_password =  findViewById(R.id.new_password);
        confirm_password =  findViewById(R.id.confirm_password);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Change Password");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs the network call in doInBackground. onPreExecute and onPostExecute show and remove a
     * blocking progress dialog around it.
     */
    public class changePassword extends AsyncTask<String, Void, Void> {
        Intent intent;
        /**
         * Holds the raw response text. It stays null if the call throws, and onPostExecute then
         * shows "Something went wrong!".
         */
        String Authorization = null;
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(ChangePassword_activity.this, "Please wait", "Loading...");
        }
        @Override
        protected Void doInBackground(String... strings) {
            try {

                // "student" maps to the student's call. The employee and the principal (any other
                // login type) both change theirs by their employee id.
                if (login_type.equalsIgnoreCase("student")){
                    Authorization = Api_Call.ChangePassword(regin_number, old_password_s, new_password_s, url);
                } else {
                    // Here the new password is passed before the old one, which is the reverse of
                    // the student call above.
                    Authorization = Api_Call.EmpChangePassword(regin_number, new_password_s, old_password_s, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed before parsing, so it closes even if the reply is bad.
            loadingDialog.dismiss();
            try {
                Log.d(TAG, "server_data: " + Authorization);
                if (Authorization != null) {
                    JSONObject jsonObject = new JSONObject(Authorization);
                    // The response must be JSON with a boolean "success" and a "msg" string, and
                    // "msg" is shown in both outcomes. A missing key throws and a generic message
                    // is shown.
                    boolean stats = jsonObject.getBoolean("success");
                    if (stats) {
                        CommonFunctions.showToastMessage(context,jsonObject.getString("msg"));

                        if (login_type.equalsIgnoreCase("student")){
                            intent = new Intent(ChangePassword_activity.this, StudentDashboard.class);
                        }else if (login_type.equalsIgnoreCase("employee")){
                            intent = new Intent(ChangePassword_activity.this, Employee_Home_Activity.class);
                        }else{
                            intent = new Intent(ChangePassword_activity.this, Father_Home_Activity.class);
                        }

                        startActivity(intent);
                        // finish removes this screen, so pressing back from the home screen does
                        // not come back here.
                        finish();

                    } else {
                        CommonFunctions.showToastMessage(context,jsonObject.getString("msg"));
                    }

                }else {
                    CommonFunctions.showToastMessage(context,"Something went wrong!");
                }

            }catch (Exception e){
                e.printStackTrace();
                CommonFunctions.showToastMessage(context,"Something went wrong!");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's up arrow closes the screen. The method returns true for every item,
        // so it claims them all as handled.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
