/*
 * Shows a student's plus and minus points for one session. It reads the locally cached profile,
 * fills the header, then fetches each point list from the server. onCreate must call initView
 * before initData, because initData writes into the views and the tasks use the progress bars and
 * lists that initView finds. initData runs before initToolbar, because the toolbar's labels need
 * yearfrom_s and yearto_s. The two AsyncTasks share the views and the pointsAdapter field; each
 * parses a JSON array, sums its Point values, fills its own RecyclerView and hides its own
 * progress bar.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Adapter.PlusPointsAdapter;
import com.evlazo.vasperpgps.Student.Model.Points;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Student_PlusMinusPoints extends AppCompatActivity {
    SQLiteDatabase db;
    CoordinatorLayout coordinator_lyt;
    Context context;
    CircleImageView person_image;
    TextView profile_name, student_regin, session, student_section;
    String student_id, student_name_s, regin_number_s, class_s, section_s, yearfrom_s, yearto_s, imageData;
    ProgressBar minus, plus;
    TextView plusTotal, minusTotal;
    TextView fine_session, fine_session2;
    RelativeLayout rtl_finepaid, rtl_finepending;
    RecyclerView recycler_viewPlus, recycler_viewMinus;
    private static String TAG = Student_PlusMinusPoints.class.getSimpleName();
    /**
     * Both tasks assign this field, so after both finish it holds the adapter of whichever task's
     * onPostExecute ran last.
     */
    PlusPointsAdapter pointsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_plusminuspoints);
        context = getApplicationContext();

        // initView must come first: initData sets text on views and starts tasks that touch plus,
        // minus and the recyclers, which are null until initView assigns them.
        initView();
        initData();
        initToolbar();
        initHouse();

    }

    /**
     * Reads houseName from the "PrefBijit" preferences. A missing key yields an empty string,
     * which falls to the final else branch. Matching ignores case because the value is lowercased
     * before each comparison.
     */
    void initHouse() {
        SharedPreferences pref = getSharedPreferences("PrefBijit", MODE_PRIVATE);
        String houseName = pref.getString("houseName", "");
        if (houseName.toLowerCase().equals("red")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseName.toLowerCase().equals("yellow")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseName.toLowerCase().equals("green")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseName.toLowerCase().equals("blue")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);

        } else {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);

        }
    }

    private void initView() {
        plus = (ProgressBar) findViewById(R.id.progressBarPlus);
        // Both spinners start visible; each task hides its own spinner when it finishes, whether
        // it succeeds or fails.
        plus.setVisibility(View.VISIBLE);
        minus = (ProgressBar) findViewById(R.id.progressBarMinus);
        minus.setVisibility(View.VISIBLE);
        plusTotal = (TextView) findViewById(R.id.plusTotal);
        minusTotal = (TextView) findViewById(R.id.minusTotal);
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        student_regin = (TextView) findViewById(R.id.student_regin);
        student_section = (TextView) findViewById(R.id.student_section);
        session = (TextView) findViewById(R.id.session);
        fine_session = (TextView) findViewById(R.id.fine_session);
        fine_session2 = (TextView) findViewById(R.id.fine_session2);
        rtl_finepaid = (RelativeLayout) findViewById(R.id.rtl_finepaid);
        rtl_finepending = (RelativeLayout) findViewById(R.id.rtl_finepending);
        recycler_viewPlus = (RecyclerView) findViewById(R.id.recycler_view_plus);
        recycler_viewMinus = (RecyclerView) findViewById(R.id.recycler_view_minus);
        // Each list gets its own vertical LinearLayoutManager, so the two lists scroll
        // independently.
        recycler_viewPlus.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_viewMinus.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

    }


    private void initData() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // The PROFILE_SUM_CREATE statement runs on every launch, before the profile query.
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);

        Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        // Only the last row's values survive the loop. With no rows, every field stays null, so
        // the header shows text such as "Reg. No.: null" and both tasks receive null arguments.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                // Columns are read by position, so this mapping depends on the column order of
                // SERACH_PROFILE_SUM: 0 name, 1 reg. no., 2 class, 3 section, 4 year from, 5 year
                // to, 6 student id, 7 image.
                student_name_s = cursor.getString(0);
                regin_number_s = cursor.getString(1);
                class_s = cursor.getString(2);
                section_s = cursor.getString(3);
                yearfrom_s = cursor.getString(4);
                yearto_s = cursor.getString(5);
                student_id = cursor.getString(6);
                imageData = cursor.getString(7);
            }
        }
        cursor.close();

        profile_name.setText(student_name_s);
        student_regin.setText("Reg. No.: " + regin_number_s);
        student_section.setText("Class/Section: " + class_s + "-" + section_s);
        session.setText(yearfrom_s + "-" + yearto_s);
        fine_session.setText("( " + yearfrom_s + "-" + yearto_s + " )");
        fine_session2.setText("( " + yearfrom_s + "-" + yearto_s + " )");
        // The student id and start year become strings[0] and strings[1] in each task's
        // doInBackground. Tasks started with execute() run one at a time on AsyncTask's serial
        // executor, so the plus request is issued before the minus request.
        new Student_PlusMinusPoints.getPlusPoints().execute(student_id, yearfrom_s);
        new Student_PlusMinusPoints.getMinusPoints().execute(student_id, yearfrom_s);
        // The stored image is tried as hex first, then as Base64
        byte[] studentImage = CommonFunctions.hexStringToByteArray(imageData);
        // If the hex bytes decode to an image, it is shown. The Base64 attempt below can still
        // replace it.
        Bitmap bitmap = BitmapFactory.decodeByteArray(studentImage, 0, studentImage.length);
        if (bitmap != null) {
            person_image.setImageBitmap(bitmap);
        }
        // Base64.decode throws IllegalArgumentException on malformed input. The empty catch
        // swallows it and keeps whatever the hex attempt produced. When both decodes succeed, the
        // Base64 bitmap wins because it is set last.
        try {
            byte[] decodeString = Base64.decode(imageData,
                    Base64.DEFAULT);
            Bitmap decodebitmap = BitmapFactory.decodeByteArray(
                    decodeString, 0, decodeString.length);
            if (decodebitmap != null) {
                person_image.setImageBitmap(decodebitmap);
            }
        } catch (Exception e) {
        }
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Plus Minus Points");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // These labels replace the bracketed session text that initData just wrote, so the user
        // sees, for example, "Plus Points    (2019-2020)".
        fine_session.setText("Plus Points    (" + yearfrom_s + "-" + yearto_s + ")");
        fine_session2.setText("Minus Points    (" + yearfrom_s + "-" + yearto_s + ")");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow closes the activity. Returning true for every item marks all menu
        // selections as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Fetches the minus points. Authorization keeps the raw response body between the background
     * step and the UI-thread step; null means there was no usable response.
     */
    public class getMinusPoints extends AsyncTask<String, Void, Void> {
        String Authorization = null;
        ArrayList<Points> pointArrayList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // Runs off the UI thread. The Url_Holder constant picks the endpoint; the
                // arguments are the student id and start year passed to execute.
                Authorization = Api_Call.studentPoints(strings[0], strings[1], Url_Holder.StudentMinusPoints);
                minus.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (Authorization != null) {
                    // A body that is not a JSON object, or that lacks "MinusPoints", throws
                    // JSONException. The catch below handles it by hiding the spinner.
                    JSONObject jsonObject = new JSONObject(Authorization);
                    JSONArray points = jsonObject.getJSONArray("MinusPoints");
                    pointArrayList = new ArrayList<>();
                    Points point;
                    int minusPoint;
                    int totalMinus = 0;

                    // Each entry adds its Point to the running total. For example, entries with
                    // points 2 and 3 give totalMinus 5. An empty array shows 0 and an empty list.
                    for (int i = 0; i < points.length(); i++) {
                        JSONObject pointMinus = points.getJSONObject(i);
                        // Minus entries take the third Points argument from "Date", whereas plus
                        // entries take it from "Details".
                        String minusDate = pointMinus.getString("Date");
                        minusPoint = pointMinus.getInt("Point");
                        String minusHead = pointMinus.getString("Heads");
                        String SL = pointMinus.getString("SL");
                        point = new Points(minusHead, String.valueOf(minusPoint), minusDate, SL);
                        pointArrayList.add(point);
                        totalMinus = totalMinus + minusPoint;
                    }
                    if (pointArrayList != null) {
                        // The total appears only after the whole array has parsed. A failure on
                        // any entry jumps to the catch, and no partial list or total is shown.
                        minusTotal.setText(String.valueOf(totalMinus));
                        minus.setVisibility(View.GONE);
                        minusTotal.setVisibility(View.VISIBLE);
                        pointsAdapter = new PlusPointsAdapter(context, pointArrayList, plusTotal);
                        recycler_viewMinus.setAdapter(pointsAdapter);
                    }
                } else {
                    minus.setVisibility(View.GONE);
                    // A null response hides the spinner and shows a toast; the total text stays
                    // hidden and the list stays empty.
                    Toast.makeText(context, "Nothing To Show", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                minus.setVisibility(View.GONE);
                // The exception text itself is shown to the user, so a parse failure on any entry
                // shows the message and no list.
                Toast.makeText(context, "Catch: " + e, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the plus points, mirroring getMinusPoints but with the plus endpoint, the
     * "PlusPoints" key and the plus views.
     */
    public class getPlusPoints extends AsyncTask<String, Void, Void> {
        String Authorization = null;
        ArrayList<Points> pointArrayList;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                // Same call as the minus task with only the URL constant changed, so both lists
                // share one request format.
                Authorization = Api_Call.studentPoints(strings[0], strings[1], Url_Holder.StudentPlusPoints);
                plus.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (Authorization != null) {
                    JSONObject jsonObject = new JSONObject(Authorization);
                    JSONArray points = jsonObject.getJSONArray("PlusPoints");
                    pointArrayList = new ArrayList<>();
                    Points point;
                    int plusPoint;
                    int totalPlus = 0;

                    for (int i = 0; i < points.length(); i++) {
                        JSONObject pointPlus = points.getJSONObject(i);
                        // The value under "Details" fills the same Points slot that minus entries
                        // fill from "Date".
                        String date = pointPlus.getString("Details");
                        plusPoint = pointPlus.getInt("Point");
                        String plusHead = pointPlus.getString("Heads");
                        String SL = pointPlus.getString("SL");
                        point = new Points(plusHead, String.valueOf(plusPoint), date, SL);
                        pointArrayList.add(point);
                        // For example, points 4, 1 and 5 give totalPlus 10, which becomes the
                        // plusTotal text once the loop ends.
                        totalPlus = totalPlus + plusPoint;
                    }
                    if (pointArrayList != null) {
                        plusTotal.setText(String.valueOf(totalPlus));
                        plus.setVisibility(View.GONE);
                        plusTotal.setVisibility(View.VISIBLE);
                        pointsAdapter = new PlusPointsAdapter(context, pointArrayList, plusTotal);
                        recycler_viewPlus.setAdapter(pointsAdapter);
                    }
                } else {
                    // A null response shows this toast and hides the spinner; plusTotal stays
                    // hidden and the list stays empty.
                    Toast.makeText(context, "No Plus Points to Show", Toast.LENGTH_SHORT).show();
                    plus.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any JSONException, such as a missing "Point" or "SL" key in one entry, lands
                // here and discards the whole list.
                plus.setVisibility(View.GONE);
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
