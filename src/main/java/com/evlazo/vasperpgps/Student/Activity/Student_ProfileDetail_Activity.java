/*
 * Shows a student's profile. initData first reads the registration number, start year and a Base64
 * photo from the profile summary table of the local "SFS" database into fields. loadData then
 * fills the views from the "USERDBDC" shared preferences, or, when no "Name" is stored there, from
 * a Volley GET request whose JSON array response fills the views and is written back to those
 * preferences. The toolbar menu opens the password change screen, logs out, or closes this screen.
 * Logout empties several local tables, removes stored preference keys and returns to the login
 * screen.
 */
package com.evlazo.vasperpgps.Student.Activity;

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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.Activity.ChangePassword_activity;
import com.evlazo.vasperpgps.Activity.ImageActivity;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.NewLogin;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Student_ProfileDetail_Activity extends AppCompatActivity {
    private static String TAG = Student_ProfileDetail_Activity.class.getSimpleName();
    /**
     * Handle to the local "SFS" database. initData and every logout step each reopen it, so it
     * refers to whichever connection was opened last.
     */
    SQLiteDatabase db;
    TextView regin_number;
    /**
     * Read from columns 4 and 1 of the profile summary rows in initData and used only to build the
     * details URL. They stay null when the table has no rows.
     */
    String yearfrom_s, regin_number_s;
    ActionBar actionBar;
    TextView student_name, fathers_name, mothers_name, dob, gender, tribeTxt, relgion,guardphone,phone_number, section, roll, email, session, house_name, club_name;
    LinearLayout house_color;
    ImageView house_color_image;
    CircleImageView person_image;
    Context context;
    TextView person_name,mContactno2;
    Dialog loadingDialog;
    /**
     * Raw gender text from the response or from preferences. The response path uses it to choose
     * the default avatar when no photo is returned.
     */
    String Gender;
    /**
     * Photo text. It holds Base64 when read from the local table in initData and the server's
     * "imgByte" string when set from the response.
     */
    String imgByte;
    String student_id,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        context = getApplicationContext();
        // initView must run before initData, because initData and loadData write straight into the
        // views it looks up.
        initView();
        initData();
        initToolbar();
        initRecycler();
    }

    private void initView() {
        house_color = (LinearLayout) findViewById(R.id.house_color);
        person_image = (CircleImageView) findViewById(R.id.person_image);
        // Tapping the photo opens ImageActivity with the extras type=student and profile=yes.
        person_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(), ImageActivity.class);
                intent1.putExtra("type","student");
                intent1.putExtra("profile","yes");
                startActivity(intent1);


            }
        });
        house_color_image = (ImageView) findViewById(R.id.house_color_image);

        person_name = (TextView) findViewById(R.id.person_name);
        regin_number = (TextView) findViewById(R.id.regin_number);
        student_name = (TextView) findViewById(R.id.student_name);
        fathers_name = (TextView) findViewById(R.id.fathers_name);
        mothers_name = (TextView) findViewById(R.id.mothers_name);
        dob = (TextView) findViewById(R.id.dob);
        gender = (TextView) findViewById(R.id.gender);
        tribeTxt = (TextView) findViewById(R.id.tribe);
        relgion = (TextView) findViewById(R.id.relgion);
        section = (TextView) findViewById(R.id.section);
        roll = (TextView) findViewById(R.id.roll);
        phone_number = (TextView) findViewById(R.id.phone_number);
        mContactno2 = (TextView) findViewById(R.id.phone_number2);
        guardphone = (TextView) findViewById(R.id.guardphone);
        email = (TextView) findViewById(R.id.email);
        session = (TextView) findViewById(R.id.session);
        house_name = (TextView) findViewById(R.id.house_name);
        club_name = (TextView) findViewById(R.id.club_name);

    }

    private void initData() {
        // Runs the summary table's create statement before querying it, so the query has a table
        // to read on a fresh install.
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
            // Every row is visited and each one overwrites the fields and the photo, so with
            // several rows the last row's values win.
            while (cursor.moveToNext()) {
                yearfrom_s = cursor.getString(4);
                regin_number_s = cursor.getString(1);
                imgByte = cursor.getString(7);
                // A photo string that is not valid Base64 makes decode throw, and the exception is
                // ignored so the layout's image stays. Bytes that decode to no image give a null
                // bitmap, which is passed to setImageBitmap as is.
                try {
                    byte[] decodedString = Base64.decode(imgByte, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    person_image.setImageBitmap(bitmap);
                } catch (Exception e) {
                }
            }
        }


        // Must come after the query above, since the request URL is built from regin_number_s and
        // yearfrom_s.
        loadData();
    }

    /**
     * Removes the stored profile keys, each with its own editor and apply. loadData checks only
     * "Name", so removing that key alone is enough to make the next visit fetch from the server
     * again.
     */
    void deleteSharedPreferance() {
        SharedPreferences preferences = getSharedPreferences("USERDBDC", MODE_PRIVATE);
        preferences.edit().remove("Name").apply();
        preferences.edit().remove("Reg").apply();
        preferences.edit().remove("Father").apply();
        preferences.edit().remove("Mother").apply();
        preferences.edit().remove("DOB").apply();
        preferences.edit().remove("Gender").apply();
        preferences.edit().remove("tribe").apply();
        preferences.edit().remove("religion").apply();
        preferences.edit().remove("class").apply();
        preferences.edit().remove("Section").apply();
        preferences.edit().remove("RollNo").apply();
        preferences.edit().remove("RollNo").apply();
        preferences.edit().remove("GuardPhone").apply();

    }

    private void loadData() {
        // "Name" acts as the cache marker. A missing or empty value, via the "" default, takes the
        // network path, and any other value takes the stored path.
        final SharedPreferences preferences = getSharedPreferences("USERDBDC", MODE_PRIVATE);
        String name = preferences.getString("Name", "");
        if (name.equalsIgnoreCase("")) {
            // Nothing cached yet, so fetch the profile from the server
            loadingDialog = ProgressDialog.show(Student_ProfileDetail_Activity.this, "Please wait", "Loading...");
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            // The URL is the base string followed by the registration number, "&from_year=" and
            // the start year. For example, "R12" and "2019" give studentDetailsNew +
            // "R12&from_year=2019". Null fields are appended as the text "null".
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                    Url_Holder.studentDetailsNew + regin_number_s + "&from_year=" + yearfrom_s, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                loadingDialog.dismiss();
                                // Each element overwrites the same views and preference keys, so
                                // the last element wins. An empty array leaves the layout as is
                                // and stores nothing, so the next visit fetches again.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject object = response.getJSONObject(i);

                                    person_name.setText(object.getString("Name"));
                                    regin_number.setText(object.getString("Reg"));
                                    student_name.setText(object.getString("Name"));
                                    fathers_name.setText(object.getString("Father"));
                                    mothers_name.setText(object.getString("Mother"));
                                    dob.setText(object.getString("DOB"));
                                    gender.setText(object.getString("Gender"));
                                    Gender = object.getString("Gender");
                                    tribeTxt.setText(object.getString("tribe"));
                                    relgion.setText(object.getString("religion"));
                                    guardphone.setText(object.getString("GuardPhone"));
                                    section.setText(object.getString("class") + " - " + object.getString("Section"));
                                    roll.setText(object.getString("RollNo"));

                                    // phone, GuardPhone and Email share one rule. "NA" or "NULL"
                                    // in any letter case, or an empty string, shows "-". This
                                    // second GuardPhone check replaces the text set a few lines
                                    // above.
                                    if (!object.getString("phone").equalsIgnoreCase("NA") && !object.getString("phone").equalsIgnoreCase("NULL") && !object.getString("phone").isEmpty()) {
                                        phone_number.setText(object.getString("phone"));
                                    }
                                    else{
                                        phone_number.setText("-");
                                    }
                                    if (!object.getString("GuardPhone").equalsIgnoreCase("NA") && !object.getString("GuardPhone").equalsIgnoreCase("NULL") && !object.getString("GuardPhone").isEmpty()) {
                                        guardphone.setText(object.getString("GuardPhone"));
                                    }
                                    else{
                                        guardphone.setText("-");
                                    }

                                    if (!object.getString("Email").equalsIgnoreCase("NA") && !object.getString("Email").equalsIgnoreCase("NULL") && !object.getString("Email").isEmpty()) {
                                        email.setText(object.getString("Email"));
                                    }
                                    else{
                                        email.setText("-");
                                    }
                                    session.setText(object.getString("Yearfrom") + " - " + object.getString("YearTo"));
                                    house_name.setText(object.getString("HouseName"));
                                    imgByte = object.getString("imgByte");
                                    // A usable photo string is turned into bytes with
                                    // CommonFunctions.hexStringToByteArray, not with the Base64
                                    // decoding used in initData.
                                    if (!imgByte.equalsIgnoreCase("NA") && !imgByte.equalsIgnoreCase("NULL") && !imgByte.isEmpty()) {
                                        byte[] decodedString = CommonFunctions.hexStringToByteArray(imgByte);
                                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        // decodeByteArray returns null for bytes that are not an
                                        // image. In that case the image already shown, such as the
                                        // one from initData, is kept.
                                        if (decodedByte != null) {
                                            person_image.setImageBitmap(decodedByte);
                                        }
                                    } else {
                                        // With no photo, a default avatar is chosen by gender.
                                        // "MALE" in any case, ignoring surrounding spaces, gives
                                        // ic_male. Anything else, including an empty string, gives
                                        // ic_female.
                                        if (Gender.trim().equalsIgnoreCase("MALE")) {
                                            Picasso.with(context).load(R.drawable.ic_male).into(person_image);
                                        } else {
                                            Picasso.with(context).load(R.drawable.ic_female).into(person_image);
                                        }
                                    }

                                    // Only YELLOW, GREEN, RED and BLUE (case-insensitive, trimmed)
                                    // change the house strip. Any other house name leaves the
                                    // layout's background.
                                    if (object.getString("HouseName").trim().equalsIgnoreCase("YELLOW")) {
                                        house_color.setBackgroundColor(Student_ProfileDetail_Activity.this.getResources().getColor(R.color.yellow));
                                    } else if (object.getString("HouseName").trim().equalsIgnoreCase("GREEN")) {
                                        house_color.setBackgroundColor(Student_ProfileDetail_Activity.this.getResources().getColor(R.color.green));
                                    } else if (object.getString("HouseName").trim().equalsIgnoreCase("RED")) {
                                        house_color.setBackgroundColor(Student_ProfileDetail_Activity.this.getResources().getColor(R.color.red));
                                    } else if (object.getString("HouseName").trim().equalsIgnoreCase("BLUE")) {
                                        house_color.setBackgroundColor(Student_ProfileDetail_Activity.this.getResources().getColor(R.color.blue));
                                    }



                                    Log.d("imageBYTE", imgByte);
                                    // phone, Email and imgByte are not stored. The stored branch
                                    // below therefore never sets the phone, email, session or
                                    // photo views, and the photo there comes only from initData.
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("Name", object.getString("Name"));
                                    editor.putString("Reg", object.getString("Reg"));
                                    editor.putString("Father", object.getString("Father"));
                                    editor.putString("Mother", object.getString("Mother"));
                                    editor.putString("DOB", object.getString("DOB"));
                                    editor.putString("Gender", object.getString("Gender"));
                                    editor.putString("tribe", object.getString("tribe"));
                                    editor.putString("religion", object.getString("religion"));
                                    editor.putString("class", object.getString("class"));
                                    editor.putString("Section", object.getString("Section"));
                                    editor.putString("RollNo", object.getString("RollNo"));
                                    editor.putString("GuardPhone", object.getString("GuardPhone"));
                                    editor.putString("Yearfrom", object.getString("Yearfrom"));
                                    editor.putString("YearTo", object.getString("YearTo"));
                                    editor.putString("HouseName", object.getString("HouseName"));
                                    editor.apply();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();

                                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadingDialog.dismiss();
                            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // A new request queue is created on every call, and the response arrives later on the
            // main thread. Until then the views show their layout text.
            queue.add(jsonArrayRequest);
        } else {
            // The stored path fills the views at once with no dialog. Keys that are absent show as
            // empty text.
            person_name.setText(preferences.getString("Name", ""));
            regin_number.setText(preferences.getString("Reg", ""));
            student_name.setText(preferences.getString("Name", ""));
            fathers_name.setText(preferences.getString("Father", ""));
            mothers_name.setText(preferences.getString("Mother", ""));
            dob.setText(preferences.getString("DOB", ""));
            gender.setText(preferences.getString("Gender", ""));
            Gender = preferences.getString("Gender", "");
            tribeTxt.setText(preferences.getString("tribe", ""));
            relgion.setText(preferences.getString("religion", ""));
            guardphone.setText(preferences.getString("GuardPhone", ""));
            section.setText(preferences.getString("class", "") + " - " + preferences.getString("Section", ""));
            roll.setText(preferences.getString("RollNo", ""));
            String house = preferences.getString("HouseName", "");
            // Same house-to-color mapping as the response path, applied to the stored house name.
            if (house.trim().equalsIgnoreCase("YELLOW")) {
                house_color.setBackgroundColor(Student_ProfileDetail_Activity.this.getResources().getColor(R.color.yellow));
            } else if (house.trim().equalsIgnoreCase("GREEN")) {
                house_color.setBackgroundColor(Student_ProfileDetail_Activity.this.getResources().getColor(R.color.green));
            } else if (house.trim().equalsIgnoreCase("RED")) {
                house_color.setBackgroundColor(Student_ProfileDetail_Activity.this.getResources().getColor(R.color.red));
            } else if (house.trim().equalsIgnoreCase("BLUE")) {
                house_color.setBackgroundColor(Student_ProfileDetail_Activity.this.getResources().getColor(R.color.blue));
            }
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Student Detail");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // The password screen is told the login type is "student", and this screen finishes,
            // so leaving that screen does not return here.
            case R.id.change_password:
                Intent intent9 = new Intent(this, ChangePassword_activity.class);
                intent9.putExtra("login_type","student");
                startActivity(intent9);
                finish();
                return true;


            case R.id.logout:
                logout();
                return true;

            case android.R.id.home:
                finish();
                return true;
        }
        // Unmatched items also return true, so they are reported as handled without passing
        // through the superclass.
        return true;
    }
    private void logout() {
        // For each local table, the create statement runs before the delete statement so the
        // delete has a table to act on. The database is opened and closed around each pair.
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
        // Preferences are cleared after the tables, so the next profile visit finds no stored
        // "Name" and fetches again.
        deleteSharedPreferance();
        Intent i = new Intent(Student_ProfileDetail_Activity.this, NewLogin.class);
        // Passes a "finish" extra set to true to the login screen.
        i.putExtra("finish", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Closes the activities above the login screen if it is already running in this task
        startActivity(i);
        // Ends this screen so the back button from login does not return to the logged-out
        // profile.
        finish();
    }
    private void initRecycler() {
    }
}
