/*
 * Fine detail screen that takes its fine list and its type from the launching intent, fills a
 * profile header, and shows the fines in a vertical RecyclerView through FineAdapter. The header
 * comes from the local profile table unless the intent carries a "regNo" extra, in which case the
 * student fields come from the extras. The database is opened and closed within initData, and the
 * fields it sets are then only read for display.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Adapter.FineAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Model.Fine;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

/**
 * Lists the fines passed in the intent under the stored student profile, or under the student
 * passed in the intent when the principal opens it. The list is titled Paid
 * or Pending according to the "type" extra.
 */
public class Student_Fine_Detail_Activity extends AppCompatActivity implements ClickListener {

    RecyclerView recycler_view;
    FineAdapter fineAdapter;
    SQLiteDatabase db;
    Context context;
    String fineType;
    TextView headerText;
    /**
     * Comes straight from the intent and is null when the "fineArray" extra is absent. In that
     * case no adapter is set.
     */
    ArrayList<Fine> fineArrayList;
    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, session;
    TextView month, student_session, present_days, absent_days, holidays;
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
        setContentView(R.layout.activity_commom_layout);
        context = getApplicationContext();
        initView();
        // initRecycler must precede initData, which sets the adapter on recycler_view. initToolbar
        // must follow initData, since it reads the fineType stored there.
        initRecycler();
        initData();
        initToolbar();
    }


    private void initData() {
        // This empty list is replaced at once by the extra below, so the later null check is what
        // guards against a missing extra.
        fineArrayList = new ArrayList<>();
        Intent intent = getIntent();
        // Unchecked cast: the list holds whatever the fine screen serialized under "fineArray".
        fineArrayList = (ArrayList) getIntent().getSerializableExtra("fineArray");
        fineType = intent.getStringExtra("type");
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cur = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        // Opened from the principal's Fine tab, the looked-up student comes in the intent instead.
        if (cur.getCount() != 0 && !intent.hasExtra("regNo")) {
            // Same index-based column reading as on the fine screen, so the last row's values
            // remain.
            while (cur.moveToNext()) {
                student_name_s = cur.getString(0);
                regin_number_s = cur.getString(1);
                class_s = cur.getString(2);
                section_s = cur.getString(3);
                yearfrom_s = cur.getString(4);
                yearto_s = cur.getString(5);
                student_id = cur.getString(6);
                imageData = cur.getString(7);
                // The image is set once per row, so only the last row's picture stays. Hex is
                // tried first, then Base64 replaces it when that decode yields a bitmap.
                byte[] bb = CommonFunctions.hexStringToByteArray(imageData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
                if (bitmap != null)
                    person_image.setImageBitmap(bitmap);
                try {
                    byte[] b64byte = Base64.decode(imageData, Base64.DEFAULT);
                    Bitmap b64bitmap = BitmapFactory.decodeByteArray(b64byte, 0, b64byte.length);
                    if (b64bitmap != null)
                        person_image.setImageBitmap(b64bitmap);
                } catch (Exception e) {

                }
            }
        }
        cur.close();
        // Closed here because nothing later on this screen queries it.
        db.close();

        // On the principal path, the name, number, class, section and session come from extras.
        // student_id and imageData are not set, and the photo keeps the layout's default because
        // the cursor loop was skipped.
        if (intent.hasExtra("regNo")) {
            student_name_s = intent.getStringExtra("name");
            regin_number_s = intent.getStringExtra("regNo");
            class_s = intent.getStringExtra("class");
            section_s = intent.getStringExtra("section");
            yearfrom_s = intent.getStringExtra("yearFrom");
            yearto_s = intent.getStringExtra("yearTo");
        }

        profile_name.setText(student_name_s);
        student_regin.setText("Reg. No.: " + regin_number_s);
        student_section.setText("Class/Section: " + class_s + "-" + section_s);
        session.setText(yearfrom_s + "-" + yearto_s);
        // Any type other than "Paid", with case ignored, is shown as pending. For example, "paid"
        // gives the paid header, while "Pending" or any other value gives the pending one.
        if (fineType.equalsIgnoreCase("Paid")) {
            headerText.setText("Paid fine list ( " + yearfrom_s + "-" + yearto_s + " )");
        } else {
            headerText.setText("Pending fine list ( " + yearfrom_s + "-" + yearto_s + " )");
        }

        if (fineArrayList != null) {
            fineAdapter = new FineAdapter(context, this, fineArrayList, fineType);
            recycler_view.setAdapter(fineAdapter);
            // no_data_lyt is hidden only for a non-empty list, so an empty list or a missing extra
            // leaves its visibility as the layout set it.
            if (fineArrayList.size() > 0)
                findViewById(R.id.no_data_lyt).setVisibility(View.GONE);
        }
    }

    private void initView() {
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        student_regin = (TextView) findViewById(R.id.student_regin);
        student_section = (TextView) findViewById(R.id.student_section);
        session = (TextView) findViewById(R.id.session);
        month = (TextView) findViewById(R.id.month);
        student_session = (TextView) findViewById(R.id.student_session);
        present_days = (TextView) findViewById(R.id.present_days);
        absent_days = (TextView) findViewById(R.id.absent_days);
        holidays = (TextView) findViewById(R.id.holidays);
        headerText = (TextView) findViewById(R.id.headerText);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // Uses the same case-insensitive "Paid" test as the header, so the title and the header
        // always agree.
        if (fineType.equalsIgnoreCase("Paid")) {
            ab.setTitle("Paid fine");
        } else {
            ab.setTitle("Pending fine");
        }

        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onItemClicked(int position) {

    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(manager);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
