/*
 * Decides which screen opens at launch by reading the stored profile type from the local SQLite
 * database "SFS", after a one-second delay. With no profile type rows it opens NewLogin. Student,
 * employee and guest rows open their own screens, and any other value opens Father_Home_Activity.
 * For the student, employee and principal routes, it first seeds DATA_TABLE with the profile id
 * and type when that table is empty. When the device is online, the Version task fetches a version
 * record in the background and stores it in VERSION_TABLE, and routing does not wait for it.
 * loadVersion compares a server "ver" value with the installed versionCode and either continues to
 * initAppLoad or shows an update dialog.
 */
package com.evlazo.vasperpgps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.OnlineSelTest.OnlineSelectionActivity;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    Context context;
    private static String TAG = SplashActivity.class.getSimpleName();
    String deviceId;
    /**
     * Set by Version.onPostExecute from the "version" field of the fetched records and written to
     * VERSION_TABLE.
     */
    String version_code;
    SQLiteDatabase db;
    /**
     * id and type are filled from the profile cursor loops in initAppLoad and then inserted into
     * DATA_TABLE.
     */
    String id,type,active;

    String complet = "88";
    /**
     * Installed versionCode, filled by loadVersion; it stays 0 if the package lookup fails.
     */
    int v_code = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = getApplicationContext();
        // ANDROID_ID is a per-device identifier; here it is only logged under TAG.
        deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d(TAG, "DeviceId: " + deviceId);
        initAppLoad();
    }

    private void loadVersion() {
        try {
            // If the package info lookup throws, v_code stays 0, so a server "ver" of, say, 12
            // does not match and the update dialog is shown.
            v_code = SplashActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestQueue send = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.getVersion, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Each array element is checked on its own, so the matching or
                            // mismatching action runs once per element.
                            for (int i = 0; i < response.length(); i++) {
                                int ver = Integer.parseInt(response.getJSONObject(i).optString("ver"));
                                if (ver == v_code){
                                    initAppLoad();

                                }else {
                                    // A mismatch shows a dialog whose single button opens the
                                    // store listing through an ACTION_VIEW intent, and initAppLoad
                                    // is not called on this path.
                                    AlertDialog.Builder Builder_ratting = new AlertDialog.Builder(SplashActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
                                            .setTitle("Update to latest Version")
                                            .setMessage("Please update your app to get the latest features")
                                            .setPositiveButton("Update Now",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            try {
                                                                Intent viewIntent =
                                                                        new Intent("android.intent.action.VIEW",
                                                                                Uri.parse("https://play.google.com/store/apps/details?id=com.evlazo.vasperpgps"));
                                                                startActivity(viewIntent);
                                                            } catch (Exception e) {
                                                                // If no activity can handle the store intent, the
                                                                // exception is only printed and the dialog closes.
                                                                System.out.print("Error : " + e.toString());
                                                            }

                                                        }
                                                    }).setIcon(R.drawable.logo);
                                    Builder_ratting.show();

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON falls through to normal startup routing instead of
                            // blocking the user.
                            initAppLoad();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors also continue to normal routing, so a failed version
                // check never stops the app from starting.
                initAppLoad();
            }
        });
        send.add(jsObjRequest);

        // Uses a 50000 ms timeout, and retry() returns without throwing.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });
    }

    /**
     * Posts the routing work with a 1000 ms delay on a Handler created on the calling thread, so
     * the splash layout stays visible for about a second before the next screen opens.
     */
    private void initAppLoad() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The version fetch is started and not awaited; its result only updates
                        // VERSION_TABLE.
                        if (CommonFunctions.isInternetOn(context)){
                            Version loadVersion = new Version();
                            loadVersion.execute(Url_Holder.VesionCode);
                        }

                        // The profile tables are created before they are queried so that the
                        // lookups below can run on a fresh install.
                        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                        db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
                        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
                        Cursor cur = db.rawQuery(DbHelper.SERACH_PROFILE_TYPE,null);
                        // Zero profile type rows means nobody has logged in on this device, so the
                        // else branch opens NewLogin.
                        if(cur.getCount() != 0){
                            // Routing happens inside the row loop, so each stored profile type row
                            // starts an activity and calls finish().
                            while (cur.moveToNext()) {
                                if (cur.getString(0).equalsIgnoreCase("student")) {
                                    Cursor cur2 = db.rawQuery(DbHelper.SERACH_PROFILE_SUM,null);
                                    if(cur2.getCount() != 0){
                                        while (cur2.moveToNext()) {
                                            // Student ids come from column 1 of the profile
                                            // summary; if several rows exist, only the last row's
                                            // value is kept.
                                            id = cur2.getString(1);
                                            type = "Student";
                                        }
                                        db.execSQL(DbHelper.DATA_TABLE_CREATE);
                                        Cursor cur3 = db.rawQuery(DbHelper.DATA_TABLE_SELECT,null);
                                        // DATA_TABLE is seeded only when empty, so an existing row
                                        // is never overwritten; for example, id "S12" gives
                                        // VALUES('S12','Student','1').
                                        if(cur3.getCount()==0){
                                            String INSERT_DATA = "INSERT INTO " +  DbHelper.DATA_TABLE + " VALUES('"+id+"','"+type+"','1')";
                                            db.execSQL(INSERT_DATA);
                                            // The database is closed here on the seeding path,
                                            // which is why the final close below checks isOpen
                                            // first.
                                            db.close();
                                        }
                                        cur3.close();
                                    }
                                    cur2.close();
                                    Intent intent = new Intent(SplashActivity.this, StudentDashboard.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();

                                } else if (cur.getString(0).equalsIgnoreCase("employee")){
                                    Cursor cur2 = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM,null);
                                    if(cur2.getCount() != 0){
                                        while (cur2.moveToNext()) {
                                            // Employee ids come from column 6 of the employee
                                            // profile summary, unlike column 1 on the student
                                            // path.
                                            id = cur2.getString(6);
                                            type = "Employee";
                                        }
                                        db.execSQL(DbHelper.DATA_TABLE_CREATE);
                                        Cursor cur3 = db.rawQuery(DbHelper.DATA_TABLE_SELECT,null);
                                        if(cur3.getCount()==0){
                                            String INSERT_DATA = "INSERT INTO " +  DbHelper.DATA_TABLE + " VALUES('"+id+"','"+type+"','1')";
                                            db.execSQL(INSERT_DATA);
                                            db.close();
                                        }
                                        cur3.close();
                                    }
                                    cur2.close();
                                    Intent intent = new Intent(SplashActivity.this, Employee_Home_Activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }else if (cur.getString(0).equalsIgnoreCase("guest")){
                                    Intent intent = new Intent(SplashActivity.this, OnlineSelectionActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Cursor cur2 = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM,null);
                                    if(cur2.getCount() != 0){
                                        while (cur2.moveToNext()) {
                                            id = cur2.getString(6);
                                            type = "Principal";
                                        }
                                        db.execSQL(DbHelper.DATA_TABLE_CREATE);
                                        Cursor cur3 = db.rawQuery(DbHelper.DATA_TABLE_SELECT,null);
                                        if(cur3.getCount()==0){
                                            String INSERT_DATA = "INSERT INTO " +  DbHelper.DATA_TABLE + " VALUES('"+id+"','"+type+"','1')";
                                            db.execSQL(INSERT_DATA);
                                            db.close();
                                        }
                                        cur3.close();
                                    }
                                    cur2.close();
                                    Intent intent = new Intent(SplashActivity.this, Father_Home_Activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }else {
                            Intent intent = new Intent(SplashActivity.this,NewLogin.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        cur.close();
                        // Closes the database only if no seeding branch has already closed it.
                        if (db.isOpen()) {
                            db.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure during routing is shown as a toast with the exception text,
                        // and the activity stays on the splash screen.
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

            }, 1000);
        }catch (Exception e){
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Downloads the version JSON from the URL given as params[0] on a background thread and stores
     * the result on the main thread in onPostExecute.
     */
    public class Version extends AsyncTask<String, Void, String> {
        StringBuilder stringBuilder;
        HttpURLConnection urlConnection;
        BufferedReader bufferedReader;
        String result = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // The request is opened for both output and input, but only the response body is
                // read.
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                String JSON_STRING;
                InputStream inputStream = urlConnection.getInputStream();
                // The body is read line by line as ISO-8859-1, joined with "\n", then trimmed
                // before parsing.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                urlConnection.disconnect();
                result = stringBuilder.toString().trim();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                // Returning null on any exception makes onPostExecute skip parsing and the
                // database write.
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            try {

                if (result != null) {
                    Log.d(TAG,"hkl: "+result);
                    JSONObject jsonObject= new JSONObject(result);
                    JSONArray jsonresponse = jsonObject.getJSONArray("records");
                    for (int i = 0; i < jsonresponse.length(); i++) {
                        JSONObject robj = (JSONObject) jsonresponse.get(i);
                        // Only the last record's "version" survives the loop; with an empty
                        // "records" array, version_code keeps its earlier value, initially null,
                        // and that value is still written.
                        version_code = robj.getString("version");


                    }
                    db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS VERSION_TABLE(version VARCHAR);");
                    // All rows are deleted before the insert, so VERSION_TABLE holds a single
                    // version row after each successful fetch.
                    db.delete("VERSION_TABLE",null,null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS VERSION_TABLE(version VARCHAR);");
                    // The version is passed as a bound argument rather than concatenated into the
                    // SQL.
                    db.execSQL("INSERT INTO VERSION_TABLE VALUES(?);", new Object[]{version_code});
                    db.close();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
