/*
 * Shows the stored student's profile header and two rows, one for paid and one for pending fines,
 * for the current session. On create, the views are bound first, then the last row of the local
 * profile table fills the fields and the header, and then the toolbar and click listeners are set.
 * A click on either row runs getFine in the background with the session, class, section and
 * student id read at create time. Its result either opens the detail screen with the fine list or
 * shows a no-data popup. The profile fields are the only state the task shares with the activity.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.Fine;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

public class Student_Fine_Activity extends AppCompatActivity {

    private static String TAG = Student_Fine_Activity.class.getSimpleName();
    CoordinatorLayout coordinator_lyt;
    Context context;
    SQLiteDatabase db;
    RelativeLayout rtl_finepaid, rtl_finepending;
    TextView fine_session;
    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, session;
    /**
     * The session bounds, class, section and id are filled once in initData and then sent with
     * every fine request. They stay null if the profile table has no rows.
     */
    String yearfrom_s, yearto_s;
    String student_id;
    String class_s;
    String regin_number_s;
    String student_name_s;
    String section_s;
    String imageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fine);
        context = getApplicationContext();
        // initView must run before initData, because initData writes into the views it binds.
        initView();
        initData();
        initToolbar();
        initListner();
    }

    /**
     * Each fine row loads the session's paid or pending fines and opens them in the detail screen.
     * When offline a snackbar is shown.
     */
    private void initListner() {
        rtl_finepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonFunctions.isInternetOn(context)) {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                } else {
                    new getFine().execute("Paid");
                }
            }
        });

        rtl_finepending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonFunctions.isInternetOn(context)) {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                } else {
                    new getFine().execute("Pending");
                }
            }
        });
    }

    /**
     * Fetches the student's fines of the session of the type in params[0] ("Paid" or "Pending")
     * and opens them in Student_Fine_Detail_Activity; with none, a popup says so.
     */
    public class getFine extends AsyncTask<String, Void, String> {
        String type;

        @Override
        protected String doInBackground(String... strings) {
            // type is kept on the task so that onPostExecute, which runs later on the main thread,
            // can pass it on and use it in the popup text.
            type = strings[0];
            // Runs off the main thread and sends the profile values as they were loaded in
            // onCreate.
            return Api_Call.studentFine(yearfrom_s, yearto_s, class_s, section_s, student_id, type, Url_Holder.StudentFine);
        }

        @Override
        protected void onPostExecute(String response) {
            ArrayList<Fine> fineArrayList = Fine.list(response);
            if (fineArrayList.size() > 0) {
                // The list travels as a Serializable extra, which the detail screen reads back
                // with getSerializableExtra under the same "fineArray" key. "type" there picks the
                // header and the title.
                startActivity(new Intent(Student_Fine_Activity.this, Student_Fine_Detail_Activity.class)
                        .putExtra("fineArray", fineArrayList).putExtra("type", type));
            } else {
                // For example, type "Pending" gives "No pending fine".
                showPopUp("No " + type.toLowerCase() + " fine");
            }
        }
    }

    public void  showPopUp(String text) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back presses and outside taps leave it open. Only the
        // submit button or the close icon dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_no_data);

        final TextView mNoData = (TextView) dialog.findViewById(R.id.nodata_text);
        final Button mSubmit = (Button) dialog.findViewById(R.id.submit);
        final ImageView mClose = (ImageView) dialog.findViewById(R.id.close);
        final TextView header=(TextView)dialog.findViewById(R.id.header);

        mNoData.setText(text);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void initView() {
        coordinator_lyt = (CoordinatorLayout)findViewById(R.id.coordinator_lyt);
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        student_regin = (TextView) findViewById(R.id.student_regin);
        student_section = (TextView) findViewById(R.id.student_section);
        session = (TextView) findViewById(R.id.session);
        fine_session = (TextView) findViewById(R.id.fine_session);
        rtl_finepaid = (RelativeLayout) findViewById(R.id.rtl_finepaid);
        rtl_finepending = (RelativeLayout) findViewById(R.id.rtl_finepending);

    }

    private void initData() {
        // Opens the "SFS" database that the other screens in this package also open, and runs the
        // profile table creation statement before querying it.
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cur = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (cur.getCount() != 0) {
            // Columns are read by index, so they must follow the column order of
            // SERACH_PROFILE_SUM. When there are several rows, the last row's values win.
            while (cur.moveToNext()) {
                student_name_s = cur.getString(0);
                regin_number_s = cur.getString(1);
                class_s = cur.getString(2);
                section_s = cur.getString(3);
                yearfrom_s = cur.getString(4);
                yearto_s = cur.getString(5);
                student_id = cur.getString(6);
                imageData = cur.getString(7);
            }
        }
        cur.close();
        // With no profile row these fields are null, and Java string concatenation prints them as
        // "null", for example "Reg. No.: null".
        profile_name.setText(student_name_s);
        student_regin.setText("Reg. No.: " + regin_number_s);
        student_section.setText("Class/Section: " + class_s + "-" + section_s);
        session.setText(yearfrom_s + "-" + yearto_s);
        // With yearfrom_s "A" and yearto_s "B", this shows "( A-B )", while session above shows
        // "A-B".
        fine_session.setText("( " + yearfrom_s + "-" + yearto_s + " )");
        // The image string is tried as hex first. The Base64 attempt below replaces that bitmap
        // whenever the Base64 decode yields a bitmap.
        byte[] bb = CommonFunctions.hexStringToByteArray(imageData);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
        if (bitmap != null)
            person_image.setImageBitmap(bitmap);
        try {
            // Base64.decode throws IllegalArgumentException on bad input. The empty catch then
            // keeps the hex result or the layout's default image.
            byte[] b64byte = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap b64bitmap = BitmapFactory.decodeByteArray(b64byte, 0, b64byte.length);
            if (b64bitmap != null)
                person_image.setImageBitmap(b64bitmap);
        } catch (Exception e) {

        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is read, so
        // that the title and the up arrow land on it.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Fine");
        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar arrives as android.R.id.home and closes this screen.
        // true is returned for every item, which marks each one as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
