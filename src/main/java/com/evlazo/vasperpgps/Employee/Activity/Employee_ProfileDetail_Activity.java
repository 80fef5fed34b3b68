/*
 * Shows the signed-in employee's or principal's profile on a collapsing-header screen, and offers
 * a password change and logout from its menu. onCreate binds the views and reads the name, photo
 * and ID from the local SQLite database "SFS". It then fills the remaining fields either from the
 * SharedPreferences file "USERDBDC" or, when no name is cached there, from a Volley GET whose
 * reply is written back into that file. The ID read from the database is the one sent to the
 * server, so the database read must come first. Logout empties six tables and the cached keys,
 * then returns to the login screen.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.evlazo.vasperpgps.Activity.ChangePassword_activity;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.NewLogin;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee_ProfileDetail_Activity extends AppCompatActivity {
    private static String TAG = Employee_ProfileDetail_Activity.class.getSimpleName();
    Dialog loadingDialog;
    Context context;

    CircularImageView person_image;
    TextView profile_name_head;

    TextView employee_code,employee_type,employee_name,fathers_name,mothers_name,dob,gender,tribe
            ,relgion,nationality,present_address,present_city,phone_number,email,mother_tounge,designation;

    SQLiteDatabase db;
    /**
     * imageData holds the Base64 photo text from the last row read. type holds the "type" extra:
     * "principal" in any letter case selects the principal tables, and any other value selects the
     * employee tables.
     */
    String imageData, type;

    /**
     * Set from column 6 of the profile row. It stays "" when the table has no rows, and that empty
     * value is then sent as the empID query parameter.
     */
    String   empID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_profile);
        // Precondition: the launching intent must carry extras with a "type" string. With no
        // extras, getExtras() returns null and this line throws; a null type makes initData throw
        // at equalsIgnoreCase.
        type = getIntent().getExtras().getString("type");

        context = getApplicationContext();
        // Order matters: initView must bind the views before initData and loadData write to them,
        // and initData must set empID before loadData puts it in the request URL.
        initView();
        initData();
        loadData(empID);
        initToolbar();
    }

    /**
     * Reads the cached profile row: column 0 is the name, 4 the Base64 photo and 6 the ID. Each
     * row overwrites the views and empID, so with several rows the last one wins. The two branches
     * differ only in which table they create and query, and in the order they set the views.
     */
    private void initData() {
        if (type.equalsIgnoreCase("principal")) {
            db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            // The create statement runs before the query so that the query has a table to read on
            // a fresh install.
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);

            Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String emp_name = cursor.getString(0);
                    try {
                        // One replace pass turns each pair of spaces into one: "A  B" becomes "A
                        // B", but four spaces only become two. A null name throws here, the
                        // exception is swallowed, and null is then passed to the name views.
                        emp_name = emp_name.replace("  ", " ");
                    } catch (Exception e) {
                    }
                    imageData = cursor.getString(4);
                    profile_name_head.setText(emp_name);
                    employee_name.setText(emp_name);
                    empID = cursor.getString(6);
                    try {
                        // Base64.decode throws IllegalArgumentException on bad input, and the
                        // catch keeps that from ending onCreate. BitmapFactory.decodeByteArray
                        // returns null when the bytes are not an image.
                        byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        person_image.setImageBitmap(decodedByte);
                    } catch (Exception e) {
                    }

                }
            }
            // The cursor and database are closed on every path, including when the table has no
            // rows.
            cursor.close();
            db.close();

        } else {
            db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);

            Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String emp_name = cursor.getString(0);
                    try {
                        emp_name = emp_name.replace("  ", " ");
                    } catch (Exception e) {
                    }
                    imageData = cursor.getString(4);
                    try {
                        byte[] decodedString2 = Base64.decode(imageData, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);
                        person_image.setImageBitmap(decodedByte);
                    } catch (Exception e) {
                    }
                    profile_name_head.setText(emp_name);
                    employee_name.setText(emp_name);
                    empID = cursor.getString(6);
                }
            }
            cursor.close();
            db.close();
        }
    }

    /**
     * Binds every profile view and links the photo's size to the header's collapse. It must run
     * before initData and loadData, which write to these fields.
     */
    private void initView() {

        CollapsingToolbarLayout collapsing_toolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // equal 1 means fully expanded

                int minHeight = ViewCompat.getMinimumHeight(collapsing_toolbar);
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With minHeight 100, offset 0 gives ratio 1 (full size), -50 gives
                // 0.5, and -150 gives -0.5, which the checks below clamp to 0. The cast makes this
                // a float division, so a minHeight of 0 gives NaN or infinity rather than an
                // exception.
                float ratio = (float) (verticalOffset + minHeight) / minHeight;

                float s = ratio;

                person_image.setScaleX(s >= 0 ? s : 0);
                person_image.setScaleY(s >= 0 ? s : 0);

            }
        });

        person_image = (CircularImageView) findViewById(R.id.person_image);
        person_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        profile_name_head = (TextView) findViewById(R.id.profile_name_head);
        employee_code = (TextView) findViewById(R.id.employee_code);
        employee_type = (TextView) findViewById(R.id.employee_type);
        employee_name = (TextView) findViewById(R.id.employee_name);
        fathers_name = (TextView) findViewById(R.id.fathers_name);
        mothers_name = (TextView) findViewById(R.id.mothers_name);
        dob = (TextView) findViewById(R.id.dob);
        gender = (TextView) findViewById(R.id.gender);
        tribe = (TextView) findViewById(R.id.tribe);
        relgion = (TextView) findViewById(R.id.relgion);
        nationality = (TextView) findViewById(R.id.nationality);
        present_address = (TextView) findViewById(R.id.present_address);
        present_city = (TextView) findViewById(R.id.present_city);
        phone_number = (TextView) findViewById(R.id.phone_number);
        email = (TextView) findViewById(R.id.email);
        mother_tounge = (TextView) findViewById(R.id.mother_tounge);
        designation = (TextView) findViewById(R.id.designation);


    }

    /**
     * Installs the toolbar as the action bar. Its up arrow reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Employee Profile");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Removes the cached profile keys one at a time, each through its own editor and an
     * asynchronous apply. Once "EmpName" is gone, the next loadData finds an empty name and
     * fetches from the server again.
     */
    void deleteSharedPreferance() {
        SharedPreferences sharedPref = getSharedPreferences("USERDBDC", Context.MODE_PRIVATE);
        sharedPref.edit().remove("EmpName").apply();
        sharedPref.edit().remove("t_type").apply();
        sharedPref.edit().remove("code").apply();
        sharedPref.edit().remove("fathername").apply();
        sharedPref.edit().remove("mothername").apply();
        sharedPref.edit().remove("dob").apply();
        sharedPref.edit().remove("nationality").apply();
        sharedPref.edit().remove("presentAddress").apply();
        sharedPref.edit().remove("presentCity").apply();
        sharedPref.edit().remove("techphone").apply();
        sharedPref.edit().remove("presentPhone").apply();
        sharedPref.edit().remove("email").apply();
        sharedPref.edit().remove("mothertoungue").apply();
        sharedPref.edit().remove("Desgination").apply();
    }

    /**
     * "EmpName" serves as the cache flag. When it is empty, a progress dialog appears and the
     * server is queried. Otherwise every field is filled at once from the stored keys. The name
     * header and photo are not set here; they come from initData.
     */
    void loadData(String   empID) {
        final SharedPreferences sharedPref = getSharedPreferences("USERDBDC", Context.MODE_PRIVATE);
        String emp_name = sharedPref.getString("EmpName", "");
        if (emp_name.equalsIgnoreCase("")) {
            loadingDialog = ProgressDialog.show(this, "", "Loading...");
            RequestQueue requestQue = Volley.newRequestQueue(getApplicationContext());
            // The URL is Url_Holder.getEmployeeDetails + "?empID=" + empID, so ID "42" gives
            // "...?empID=42". Volley delivers both callbacks on the main thread, so they can
            // update views directly.
            JsonArrayRequest jsonArrayRequestee = new JsonArrayRequest(Request.Method.GET, Url_Holder.getEmployeeDetails + "?empID=" + empID, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // The dialog is dismissed before parsing, so it closes even if parsing
                        // throws. The catch dismisses it again.
                        loadingDialog.dismiss();
                        // Every element overwrites the same views and preference keys, so with
                        // several elements the last one wins. An empty array leaves the fields
                        // blank and caches nothing, so the next visit queries the server again.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.getJSONObject(i);

                            // getString throws JSONException when a key is missing. That jumps to
                            // the catch, stops filling fields for this and any later element, and
                            // leaves the editor for this element unapplied.
                            employee_type.setText(jsonObject.getString("t_type"));
                            employee_code.setText(jsonObject.getString("code"));
                            fathers_name.setText(jsonObject.getString("fathername"));
                            mothers_name.setText(jsonObject.getString("mothername"));
                            dob.setText(jsonObject.getString("dob"));
                            gender.setText(jsonObject.getString("gender"));
                            tribe.setText(jsonObject.getString("tribe"));
                            relgion.setText(jsonObject.getString("religion"));
                            nationality.setText(jsonObject.getString("nationality"));
                            present_address.setText(jsonObject.getString("presentAddress"));
                            present_city.setText(jsonObject.getString("presentCity"));
                            // The two numbers are joined with a comma, for example "111" and "222"
                            // show as "111,222"; the cache branch below builds the same form.
                            phone_number.setText(jsonObject.getString("techphone")+","+jsonObject.getString("presentPhone"));
                            email.setText(jsonObject.getString("email"));
                            mother_tounge.setText(jsonObject.getString("mothertoungue"));
                            designation.setText(jsonObject.getString("Desgination"));
                            imageData = jsonObject.getString("ImageByte");

                            SharedPreferences.Editor edit = sharedPref.edit();
                            // The three name parts are joined with single spaces, so an empty
                            // middle name gives "A  C" with two spaces. Any non-empty result makes
                            // later visits take the cache branch.
                            edit.putString("EmpName", jsonObject.getString("techName") + " " + jsonObject.getString("Mname") + " " + jsonObject.getString("lname"));
                            edit.putString("t_type", jsonObject.getString("t_type"));
                            edit.putString("code", jsonObject.getString("code"));
                            edit.putString("fathername", jsonObject.getString("fathername"));
                            edit.putString("mothername", jsonObject.getString("mothername"));
                            edit.putString("dob", jsonObject.getString("dob"));
                            edit.putString("nationality", jsonObject.getString("nationality"));
                            edit.putString("presentAddress", jsonObject.getString("presentAddress"));
                            edit.putString("presentCity", jsonObject.getString("presentCity"));
                            edit.putString("techphone", jsonObject.getString("techphone"));
                            edit.putString("presentPhone", jsonObject.getString("presentPhone"));
                            edit.putString("email", jsonObject.getString("email"));
                            edit.putString("email", jsonObject.getString("email"));
                            edit.putString("mothertoungue", jsonObject.getString("mothertoungue"));
                            edit.putString("Desgination", jsonObject.getString("Desgination"));
                            edit.putString("gender", jsonObject.getString("gender"));
                            edit.putString("tribe", jsonObject.getString("tribe"));
                            edit.putString("religion", jsonObject.getString("religion"));
                            // apply() writes in the background, so the values are readable from
                            // sharedPref at once even before they reach disk.
                            edit.apply();
                            Log.d("Profile", "Loaded");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        // The toast shows the exception text followed by the requested ID. It uses
                        // the application context stored in onCreate.
                        Toast.makeText(context, e.toString() + " " +empID, Toast.LENGTH_SHORT).show();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.dismiss();
                    Toast.makeText(context, error.toString() + " " +empID, Toast.LENGTH_SHORT).show();
                }
            });
            requestQue.add(jsonArrayRequestee);
        } else {
            // Cache branch: it fills the same views from the stored keys, showing "" for any
            // absent key, without a dialog or network call.
            employee_type.setText(sharedPref.getString("t_type", ""));
            employee_code.setText(sharedPref.getString("code", ""));
            fathers_name.setText(sharedPref.getString("fathername", ""));
            mothers_name.setText(sharedPref.getString("mothername", ""));
            dob.setText(sharedPref.getString("dob", ""));
            gender.setText(sharedPref.getString("gender", ""));
            tribe.setText(sharedPref.getString("tribe", ""));
            relgion.setText(sharedPref.getString("religion", ""));
            nationality.setText(sharedPref.getString("nationality", ""));
            present_address.setText(sharedPref.getString("presentAddress", ""));
            present_city.setText(sharedPref.getString("presentCity", ""));
            phone_number.setText(sharedPref.getString("techphone", "")+","+sharedPref.getString("presentPhone", ""));
            email.setText(sharedPref.getString("email", ""));
            mother_tounge.setText(sharedPref.getString("mothertoungue", ""));
            designation.setText(sharedPref.getString("Desgination", ""));
            imageData = sharedPref.getString("ImageByte", "");
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Every path returns true, so each item counts as handled, including ones not listed.
        switch (id) {
            case android.R.id.home:
                finish();
                break;

            case R.id.change_password:
                Intent i = new Intent(Employee_ProfileDetail_Activity.this, ChangePassword_activity.class);
                // The password screen is told whose login this is (employee or principal), and this
                // activity closes behind it.
                i.putExtra("login_type",type);
                startActivity(i);
                finish();
                break;
            case R.id.logout:
                logout();
                break;

        }

        return true;
    }

    /**
     * Each of the six blocks reopens "SFS", runs a table's create statement before its remove
     * statement so the remove has a table to act on, then closes the database. The cached
     * preference keys are cleared after the tables, and only then is the login screen started.
     */
    private void logout() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
        db.execSQL(DbHelper.REMOVE_USER_PROFILE);
        db.close();

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
        db.close();

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_SUM);
        db.close();

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.SESSION_ARRAY_CREATE);
        db.execSQL(DbHelper.REMOVE_SESSION_ARRAY);
        db.close();

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.SESSION_START_YEAR_CREATE);
        db.execSQL(DbHelper.REMOVE_SESSION_START_YEAR);
        db.close();

        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_EMPLOYEE_PROFILE_SUM);
        db.close();

        deleteSharedPreferance();

        Intent i = new Intent(this, NewLogin.class);
        i.putExtra("finish", true);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a NewLogin instance is already in the task, the
        // activities above it are closed and it is brought forward with the "finish" extra. The
        // finish() below closes this screen in every case.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

}
