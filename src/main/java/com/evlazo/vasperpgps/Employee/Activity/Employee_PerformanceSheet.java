/*
 * Shows one employee's performance sheet for a chosen day. onCreate reads the saved profile and
 * session list from the local SQLite database, then starts getEmployeePerformanceSheet with the
 * employee id, a date string and the session start and end years. The task calls the network layer
 * off the main thread. Back on the main thread it parses one JSON object into a points list, an
 * appraisal list, three summary text blocks, twelve month grids under Co_ keys and twelve under
 * LP_ keys. Picking a date from setDate sends the request again, and each response puts new
 * adapters on the same RecyclerViews. The task reads fields that initView, initRecycler and
 * initData fill, so those must run before the first execute in onCreate.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.AcademicsAdapter;
import com.evlazo.vasperpgps.Employee.Adapter.AppraisalAdapter;
import com.evlazo.vasperpgps.Employee.Adapter.MonthAdapter;
import com.evlazo.vasperpgps.Employee.Adapter.PerformanceAdapter;
import com.evlazo.vasperpgps.Employee.Model.Academics;
import com.evlazo.vasperpgps.Employee.Model.Appraisal;
import com.evlazo.vasperpgps.Employee.Model.Month;
import com.evlazo.vasperpgps.Employee.Model.PerformanceSheet;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose fields hold view references, profile values and the latest parsed lists. The
 * inner task is non-static, so onPostExecute reads and writes these same fields directly on the
 * main thread.
 */
public class Employee_PerformanceSheet extends AppCompatActivity {
    /**
     * txt_date shows the date sent with each request and opens the picker when tapped. Its text is
     * read back as the request date in setDate and again for the appraisal adapter when a response
     * is applied.
     */
    TextView date_select,txt_date;
    /**
     * Replaced by a new dialog on every setDate call; only the latest one is referenced.
     */
    private DatePickerDialog datePickerDialog;

    private static String TAG = Employee_Leave_Activity.class.getSimpleName();

    /**
     * One vertical list for the points rows, one for the appraisal rows, and one three-column grid
     * per month for each of the LP and CO sections. All are given layout managers in initRecycler
     * before any adapter is set.
     */
    RecyclerView recycler_view,recyclerView_appraisal,recycler_view_LPApril,recycler_view_LPMay,recycler_view_LPJun,
            recycler_view_LPJul,recycler_view_LPAug,recycler_view_LPSep,recycler_view_LPOct,
            recycler_view_LPNov,recycler_view_LPDec,recycler_view_LPJan,recycler_view_LPFeb,recycler_view_LPMar,
            recycler_view_COApril,recycler_view_COMay,recycler_view_COJun,recycler_view_COJul,recycler_view_COAug,
            recycler_view_COSep,recycler_view_COOct,recycler_view_CONov,recycler_view_CODec,recycler_view_COJan,
            recycler_view_COFeb,recycler_view_COMar;

    /**
     * Month header rows. For each month, the Co_ block and the LP_ block in onPostExecute both set
     * the same header visible.
     */
    LinearLayout LPApril,LPMay,LPJune,LPJul,LPAug,LPSep,LPOCt,LPNov,LPDec,LPJan,LPFeb,LPMar;
    
    Calendar calendar_start, calendar;

    /**
     * Profile text views plus the fourteen summary lines: six CA, four LP and four CO. Each
     * response's Count array overwrites the summary lines.
     */
    TextView no_data, profile_name, emp_code, session, without_pay, half_day, school_leave, casual_leave,
            tomorrow, ca1,ca2,ca3,ca4,ca5,ca6,lp1,lp2,lp3,lp4,co1,co2,co3,co4,today, leave_available;

    Calendar startCalendar;

    /**
     * Message area shown in place of the points list when the response text is null; its message
     * is written into no_data.
     */
    LinearLayout no_data_lyt;
    /**
     * The three summary blocks. initView hides them, and they become visible only after a response
     * has been parsed past its Count array.
     */
    LinearLayout l_CA,l_LP,l_CO ;
    LinearLayout Re ;

    LinearLayout apply_leave, approve_application, pending_applications, rejected_applications;

    /**
     * start_year and end_year come from the saved profile row and go out with every request.
     * last_year is the endYear of the final entry in the saved session array.
     */
    String last_year, start_year, end_year;

    CircleImageView person_image;

    AcademicsAdapter academicsAdapter;
    ArrayList<Academics> academicsArrayList;

    AppraisalAdapter appraisalAdapter;
    ArrayList<Appraisal> appraisalArrayList;

    PerformanceAdapter PerformancceAdapter;
    /**
     * The field has the same name as the model class. Java reads the name as this field in
     * expressions and as the class in type and constructor positions, which is why the loop in
     * onPostExecute compiles.
     */
    ArrayList<PerformanceSheet> PerformanceSheet;

    /**
     * Scratch variables reused by all twenty-four month blocks. Each block makes a new list and a
     * new adapter, so every grid keeps the adapter it was given after these fields move on to the
     * next month.
     */
    MonthAdapter monthAdapter;
    ArrayList<Month> monthArrayList;


    CoordinatorLayout coordinator_lyt;
    /**
     * Opened and closed twice in initData and not kept open afterwards.
     */
    SQLiteDatabase db;

    RelativeLayout apply_leave_rlt;

    /**
     * employee_id is read from column 6 of the profile row and is the first request argument.
     * leave_data keeps the raw JSON text of the last non-null response.
     */
    String employee_name, employee_code, imageData, employee_id, selectedDate, view_type, assign_section, nextDay, leave_data, startDate, currentDate;

    /**
     * Root content layout. onCreate hides it and the first onPostExecute shows it, even when the
     * response is null.
     */
    LinearLayout main;

    Context context;


    /**
     * The call order matters. initView and initRecycler bind the views, initData fills employee_id
     * and the session years, and only then is the request started with those values. The toolbar
     * must be installed before getSupportActionBar is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_performer_sheet);

        // The application context, not the activity. Every adapter on this screen receives it,
        // but the appraisal adapter, whose dialogs need the activity.
        context = getApplicationContext();

        initView();
        initRecycler();
        initData();
        initToolbar();

        // Hidden so that no empty sections show while the first request runs; onPostExecute makes
        // it visible.
        main = (LinearLayout) findViewById(R.id.LayoutMain);
        main.setVisibility(View.GONE);

        Calendar c = Calendar.getInstance();
        // Day and month are zero-padded: the fifth day of the third month becomes 05/03/ followed
        // by the four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        txt_date.setText(formattedDate);
        // The arguments are positional: id, date, start year, end year. They match strings[0] to
        // strings[3] in doInBackground, so reordering them here changes what the API receives.
        new getEmployeePerformanceSheet().execute(employee_id,formattedDate,start_year,end_year);

        // Tapping the date opens the picker, and the picker's callback sends a new request.
        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDate();
            }
        });


    }

    /**
     * Opens a date picker preset to today, not to the date currently shown in txt_date.
     */
    private void setDate() {

        // Calendar.MONTH is zero-based and is passed to the dialog unchanged, because
        // DatePickerDialog expects the same zero-based month.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // show the picked date; the picker's month is zero-based
                        txt_date.setText(dayOfMonth + "/"
                                + (monthOfYear + 1) + "/" + year);

                        // Sends the text just set, which is not zero-padded: day 5 of the third
                        // month gives 5/3/ then the year, while onCreate sends 05/03/ then the
                        // year. A second pick while a request is still running starts another
                        // task. With execute, tasks run one after another on AsyncTask's default
                        // serial executor, each shows its own progress dialog, and the later
                        // response is applied last.
                        new getEmployeePerformanceSheet().execute(employee_id,txt_date.getText().toString(),start_year,end_year);

                    }
                }, mYear, mMonth, mDay);
        // The request starts only in onDateSet; cancelling the dialog leaves the shown date and
        // data as they were.
        datePickerDialog.show();
    }


    /**
     * Looks up views by id in the layout set by setContentView, so it must run after that call. It
     * also hides the three summary blocks until data arrives.
     */
    private void initView() {


        l_CA = (LinearLayout) findViewById(R.id.comm_ach);
        l_LP = (LinearLayout) findViewById(R.id.lesson_pan);
        l_CO = (LinearLayout) findViewById(R.id.class_obb);

        // Keeps the CA, LP and CO summaries out of sight until a response fills them.
        l_CA.setVisibility(View.GONE);
        l_LP.setVisibility(View.GONE);
        l_CO.setVisibility(View.GONE);

        // Header rows for the twelve months, looked up once; onPostExecute only toggles their
        // visibility.
        LPApril = findViewById(R.id.lHeaderApril);
        LPMay = findViewById(R.id.lHeaderMay);
        LPJune = findViewById(R.id.lHeaderJun);
        LPJul = findViewById(R.id.lHeaderJul);
        LPAug = findViewById(R.id.lHeaderAug);
        LPSep = findViewById(R.id.lHeaderSep);
        LPOCt = findViewById(R.id.lHeaderOct);
        LPNov = findViewById(R.id.lHeaderNov);
        LPDec = findViewById(R.id.lHeaderDec);
        LPJan = findViewById(R.id.lHeaderJan);
        LPFeb = findViewById(R.id.lHeaderFeb);
        LPMar = findViewById(R.id.lHeaderMar);


        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);

        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);

        // initRecycler runs next and looks up each of these month grids again by id. The views
        // stored there are the ones the task later fills.
        recycler_view_LPApril = (RecyclerView)findViewById(R.id.recycler_view_LPApril);
        recycler_view_LPMay = (RecyclerView)findViewById(R.id.recycler_view_LPMay);
        recycler_view_LPJun = (RecyclerView)findViewById(R.id.recycler_view_LPJun);
        recycler_view_LPJul = (RecyclerView)findViewById(R.id.recycler_view_LPJul);
        recycler_view_LPAug = (RecyclerView)findViewById(R.id.recycler_view_LPSep);
        recycler_view_LPSep = (RecyclerView)findViewById(R.id.recycler_view_LPOct);
        recycler_view_LPOct = (RecyclerView)findViewById(R.id.recycler_view_LPNov);
        recycler_view_LPDec = (RecyclerView)findViewById(R.id.recycler_view_LPDec);
        recycler_view_LPJan = (RecyclerView)findViewById(R.id.recycler_view_LPJan);
        recycler_view_LPFeb = (RecyclerView)findViewById(R.id.recycler_view_LPFeb);
        recycler_view_LPMar = (RecyclerView)findViewById(R.id.recycler_view_LPMar);

        recycler_view_COApril = (RecyclerView)findViewById(R.id.recycler_view_COApril);
        recycler_view_COMay = (RecyclerView)findViewById(R.id.recycler_view_COMay);
        recycler_view_COJun = (RecyclerView)findViewById(R.id.recycler_view_COJun);
        recycler_view_COJul = (RecyclerView)findViewById(R.id.recycler_view_COJul);
        recycler_view_COAug = (RecyclerView)findViewById(R.id.recycler_view_COSep);
        recycler_view_COSep = (RecyclerView)findViewById(R.id.recycler_view_COOct);
        recycler_view_COOct = (RecyclerView)findViewById(R.id.recycler_view_CONov);
        recycler_view_CODec = (RecyclerView)findViewById(R.id.recycler_view_CODec);
        recycler_view_COJan = (RecyclerView)findViewById(R.id.recycler_view_COJan);
        recycler_view_COFeb = (RecyclerView)findViewById(R.id.recycler_view_COFeb);
        recycler_view_COMar = (RecyclerView)findViewById(R.id.recycler_view_COMar);

        // The photo view keeps the layout's image unless the saved image data decodes in initData.
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        emp_code = (TextView) findViewById(R.id.emp_code);
        session = (TextView) findViewById(R.id.session);
        no_data = (TextView) findViewById(R.id.no_data);

        apply_leave = (LinearLayout) findViewById(R.id.apply_leave);
        approve_application = (LinearLayout) findViewById(R.id.approve_application);
        rejected_applications = (LinearLayout) findViewById(R.id.rejected_applications);
        pending_applications = (LinearLayout) findViewById(R.id.pending_applications);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        // Same view that onCreate fills with today's date and that setDate updates.
        txt_date = findViewById(R.id.date_start);

        // Filled in onPostExecute from the CA_ keys of each Count entry, each with a fixed label
        // in front.
        ca1 = findViewById(R.id.txtCA_totalAch);
        ca2 = findViewById(R.id.txtCA_MAX_points);
        ca3 = findViewById(R.id.txtCA_weightage);
        ca4 = findViewById(R.id.txtCA_commitment);
        ca5 = findViewById(R.id.txtCA_points);
        ca6 = findViewById(R.id.txtCA);
        
        // Filled from the LP_MAX_points, LP_weightage, LP_AVG_points and LP_Points keys.
        lp1 = findViewById(R.id.txtLP_MAX_points);
        lp2 = findViewById(R.id.txtLP_weightage);
        lp3 = findViewById(R.id.txtLP_AVG_points);
        lp4 = findViewById(R.id.txtLP_Points);

        // Filled from the CO_MAX_Points, CO_weightage, CO_AVG_points and CO_points keys; note the
        // mixed case of the key names.
        co1 = findViewById(R.id.txtCO_MAX_Points);
        co2 = findViewById(R.id.txtCO_weightage);
        co3 = findViewById(R.id.txtCO_AVG_points);
        co4 = findViewById(R.id.txtCO_points);

        Re = findViewById(R.id.lHeader);



    }

    /**
     * Gives every list a layout manager before any adapter is attached, because a RecyclerView
     * without one skips layout and shows nothing. It runs after initView and fetches each view
     * again by id.
     */
    private void initRecycler() {
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        // LinearLayout.VERTICAL has the same value as RecyclerView's vertical orientation, so this
        // is a top-to-bottom, non-reversed list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);

        recyclerView_appraisal = (RecyclerView)findViewById(R.id.recycler_viewAppraisal);
        LinearLayoutManager Layout = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        recyclerView_appraisal.setLayoutManager(Layout);

        recycler_view_LPApril = (RecyclerView)findViewById(R.id.recycler_view_LPApril);
        // A three-column grid filled row by row: seven month items give rows of 3, 3 and 1. The
        // local named LPApril hides the LinearLayout field of the same name until the method ends;
        // the field is untouched.
        GridLayoutManager LPApril = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPApril.setLayoutManager(LPApril);


        recycler_view_LPMay = (RecyclerView)findViewById(R.id.recycler_view_LPMay);
        GridLayoutManager LPMay = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPMay.setLayoutManager(LPMay);


        recycler_view_LPJun = (RecyclerView)findViewById(R.id.recycler_view_LPJun);
        GridLayoutManager LPJun = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPJun.setLayoutManager(LPJun);


        recycler_view_LPJul = (RecyclerView)findViewById(R.id.recycler_view_LPJul);
        GridLayoutManager LPJul = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPJul.setLayoutManager(LPJul);


        // Each LP grid gets its own manager instance, since one layout manager cannot be shared by
        // two RecyclerViews.
        recycler_view_LPAug = (RecyclerView)findViewById(R.id.recycler_view_LPAug);
        GridLayoutManager LPAug = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPAug.setLayoutManager(LPAug);


        recycler_view_LPSep = (RecyclerView)findViewById(R.id.recycler_view_LPSep);
        GridLayoutManager LPSep = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPSep.setLayoutManager(LPSep);


        recycler_view_LPOct = (RecyclerView)findViewById(R.id.recycler_view_LPOct);
        GridLayoutManager LPOct = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPOct.setLayoutManager(LPOct);


        // recycler_view_LPNov is first assigned in this method, because initView does not look it
        // up.
        recycler_view_LPNov = (RecyclerView)findViewById(R.id.recycler_view_LPNov);
        GridLayoutManager LPNov = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPNov.setLayoutManager(LPNov);


        recycler_view_LPDec = (RecyclerView)findViewById(R.id.recycler_view_LPDec);
        GridLayoutManager LPDec = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPDec.setLayoutManager(LPDec);


        recycler_view_LPJan = (RecyclerView)findViewById(R.id.recycler_view_LPJan);
        GridLayoutManager LPJan = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPJan.setLayoutManager(LPJan);


        recycler_view_LPFeb = (RecyclerView)findViewById(R.id.recycler_view_LPFeb);
        GridLayoutManager LPFeb = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPFeb.setLayoutManager(LPFeb);


        recycler_view_LPMar = (RecyclerView)findViewById(R.id.recycler_view_LPMar);
        GridLayoutManager LPMar = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_LPMar.setLayoutManager(LPMar);

        // The CO month grids use the same three-column vertical layout as the LP grids.
        recycler_view_COApril = (RecyclerView)findViewById(R.id.recycler_view_COApril);
        GridLayoutManager COApril = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COApril.setLayoutManager(COApril);

        recycler_view_COMay = (RecyclerView)findViewById(R.id.recycler_view_COMay);
        GridLayoutManager COMay = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COMay.setLayoutManager(COMay);

        recycler_view_COJun = (RecyclerView)findViewById(R.id.recycler_view_COJun);
        GridLayoutManager COJun = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COJun.setLayoutManager(COJun);

        recycler_view_COJul = (RecyclerView)findViewById(R.id.recycler_view_COJul);
        GridLayoutManager COJul = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COJul.setLayoutManager(COJul);

        recycler_view_COAug = (RecyclerView)findViewById(R.id.recycler_view_COAug);
        GridLayoutManager COAug = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COAug.setLayoutManager(COAug);

        recycler_view_COSep = (RecyclerView)findViewById(R.id.recycler_view_COSep);
        GridLayoutManager COSep = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COSep.setLayoutManager(COSep);

        recycler_view_COOct = (RecyclerView)findViewById(R.id.recycler_view_COOct);
        GridLayoutManager COOct = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COOct.setLayoutManager(COOct);

        // recycler_view_CONov is also first assigned here; before initRecycler runs it is null.
        recycler_view_CONov = (RecyclerView)findViewById(R.id.recycler_view_CONov);
        GridLayoutManager CONov = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_CONov.setLayoutManager(CONov);

        recycler_view_CODec = (RecyclerView)findViewById(R.id.recycler_view_CODec);
        GridLayoutManager CODec = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_CODec.setLayoutManager(CODec);

        recycler_view_COJan = (RecyclerView)findViewById(R.id.recycler_view_COJan);
        GridLayoutManager COJan = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COJan.setLayoutManager(COJan);

        recycler_view_COFeb = (RecyclerView)findViewById(R.id.recycler_view_COFeb);
        GridLayoutManager COFeb = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COFeb.setLayoutManager(COFeb);

        recycler_view_COMar = (RecyclerView)findViewById(R.id.recycler_view_COMar);
        GridLayoutManager COMar = new GridLayoutManager(this,3,LinearLayout.VERTICAL, false);
        recycler_view_COMar.setLayoutManager(COMar);


    }

    /**
     * Reads the saved profile and session data. Any exception, such as a bad JSON text, is printed
     * and the rest of the method is skipped, leaving later fields null and the task started with
     * whatever was set by then.
     */
    private void initData() {
        try {
            getIntent();

            // Opens the app-private database named SFS, creating the file if it does not exist.
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            // If several rows come back, each pass overwrites the fields, so the last row wins.
            // With no rows the fields stay null, and the request is started with a null id and
            // years.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    employee_name = cursor.getString(0);
                    employee_code = cursor.getString(1);
                    start_year = cursor.getString(2);
                    end_year = cursor.getString(3);
                    imageData = cursor.getString(4);
                    // Column 5 is not read; the id comes from column 6.
                    employee_id = cursor.getString(6);
                }
            }

            cursor.close();

            profile_name.setText(employee_name);
            // The code label is prefixed here, and the session shows as start and end year joined
            // by a dash.
            emp_code.setText("Emp. Code :" + employee_code);
            session.setText(start_year + "-" + end_year);
            // The saved image string is turned into bytes by CommonFunctions and decoded.
            // decodeByteArray returns null for bytes it cannot decode, and then the image view
            // keeps what the layout set.
            byte[] bytes = CommonFunctions.hexStringToByteArray(imageData);
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bmp != null) {
                person_image.setImageBitmap(bmp);
            }


            // Closes the connection after the profile read and reopens it for the session read.
            db.close();
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.SESSION_ARRAY_CREATE);
            Cursor cursor1 = db.rawQuery(DbHelper.SERACH_SESSION_ARRAY, null);
            if (cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    // Each row holds a JSON text with a year array. getJSONArray throws if the key
                    // is absent, which ends initData through the catch below.
                    JSONObject jsonRootObject = new JSONObject(cursor1.getString(0));
                    JSONArray jsonArray = jsonRootObject.getJSONArray("year");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only the last index sets last_year: for an array of 3 entries only index
                        // 2 does. An empty array leaves last_year unchanged, and with several rows
                        // the last row's array decides.
                        if (i == jsonArray.length() - 1) {
                            last_year = jsonObject.optString("endYear");
                        }
                    }
                }
            }
            cursor1.close();
            db.close();


        } catch (Exception ex) {
            // Errors here are only printed. The screen still opens, and the request goes out with
            // whatever fields were set before the failure.
            ex.printStackTrace();
        }


    }


    /**
     * Installs the layout's toolbar as the action bar, titles it, and shows the up arrow that
     * onOptionsItemSelected handles.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Performance Sheet");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * The up arrow closes the screen. Every item, handled or not, is reported as consumed because
     * the method returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Fetches the sheet for one employee and date on a background thread, then fills the views on
     * the main thread. Its parameters are id, date, start year and end year, in that order.
     */
    public class getEmployeePerformanceSheet extends AsyncTask<String,Void,Void>{
        /**
         * Holds the response text from Api_Call. It stays null when the call throws, and
         * onPostExecute treats that as a failed request.
         */
        String Authorization = null;

        /**
         * Created in onPreExecute and dismissed at the start of onPostExecute.
         */
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog is tied to the activity window and is shown on the main thread
            // before the background work starts.
            loadingDialog = CommonFunctions.showProgress(Employee_PerformanceSheet.this);
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                // The endpoint comes from Url_Holder. Any exception is only printed, leaving
                // Authorization null, which onPostExecute reports as "Something went wrong".
                Authorization = Api_Call.EmployeePerformanceSheet(strings[0], strings[1], strings[2],strings[3], Url_Holder.LoadEmployePerformenceSheetCommitment_And_Acheivement);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // No result is returned through AsyncTask; the response travels to onPostExecute in
            // the Authorization field.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismisses the dialog and reveals the main layout before parsing, so the screen
            // appears whether the request or parsing succeeds or fails.
            loadingDialog.dismiss();
            main.setVisibility(View.VISIBLE);
            try {
                Log.d(TAG, "leave details: " + Authorization);
                // A null response skips all parsing and goes to the message branch at the end.
                if (Authorization != null) {

                    // JSONObject throws on text that is not a JSON object. The catch at the end
                    // then shows a toast with the exception text, and no section is updated.
                    JSONObject rootObject = new JSONObject(Authorization);
                    JSONObject jsonObject;
                    // Keeps the raw response once it has parsed as an object.
                    leave_data = Authorization;

                    recycler_view.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // getJSONArray throws when a key is missing or is not an array. So a response
                    // missing any later key fills the sections up to that point and leaves the
                    // rest as the previous response set them.
                    JSONArray jsonArray = rootObject.getJSONArray("data");
                    PerformanceSheet = new ArrayList<>();
                    // Each data entry becomes one PerformanceSheet row. optString gives an empty
                    // string for any absent field instead of throwing.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        String sl = jsonObject.optString("SL");
                        String head = jsonObject.optString("Head");
                        String points = jsonObject.optString("Points");
                        String days = jsonObject.optString("Days");
                        String details = jsonObject.optString("Details");
                        String code = jsonObject.optString("Code");

                        // The type and constructor here are the model class, while the list on the
                        // next line is the field of the same name.
                        PerformanceSheet performanceSheet = new PerformanceSheet(sl, head, points, days, details, code);
                        PerformanceSheet.add(performanceSheet);
                    }
                    if (PerformanceSheet != null) {
                        // A new adapter replaces the list's previous one on every response, with
                        // the application context from onCreate.
                        PerformancceAdapter = new PerformanceAdapter(context , PerformanceSheet);
                        recycler_view.setAdapter(PerformancceAdapter);
                    }
                    //----appraisal adapter-------//
                    recyclerView_appraisal.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // The All array feeds the appraisal list. A missing All key stops parsing
                    // here, after the points list is already updated.
                    JSONArray jsonArrayappraisal = rootObject.getJSONArray("All");
                    appraisalArrayList = new ArrayList<>();
                    // These keys differ from the data array: Sl here against SL there, with both
                    // Point and Points read. Each entry becomes one Appraisal.
                    for (int j = 0; j < jsonArrayappraisal.length(); j++) {
                        jsonObject = jsonArrayappraisal.getJSONObject(j);

                        String sl = jsonObject.optString("Sl");
                        String headName = jsonObject.optString("HeadName");
                        String point = jsonObject.optString("Point");
                        String points = jsonObject.optString("Points");

                        Appraisal appraisals = new Appraisal(sl, headName, point, points);
                        appraisalArrayList.add(appraisals);
                    }
                    if (appraisalArrayList != null) {
                        // Receives the date text shown when the response arrives, together with
                        // the employee id and both session years. Its dialogs need this activity.
                        appraisalAdapter = new AppraisalAdapter(Employee_PerformanceSheet.this, appraisalArrayList, employee_id,
                                txt_date.getText().toString(), start_year,end_year);
                        recyclerView_appraisal.setAdapter(appraisalAdapter);
                    }
                    // The Count array fills the summary text. academicsArrayList is reset here on
                    // every response.
                    JSONArray jsonArrayyear = rootObject.getJSONArray("Count");
                    academicsArrayList = new ArrayList<>();
                    // Every entry overwrites the same fourteen text views, so with two entries the
                    // second one's values show. An empty array leaves the previous texts, or the
                    // layout's own texts on the first load.
                    for (int y = 0; y < jsonArrayyear.length(); y++) {
                        jsonObject = jsonArrayyear.getJSONObject(y);
                        String caTotalAch = jsonObject.optString("CA_totalAch");
                        String caMaxPoints = jsonObject.optString("CA_MAX_points");
                        // optString gives an empty value instead of throwing when a key is
                        // absent, so a missing field shows only its label.
                        String caWeightage = jsonObject.optString("CA_weightage");
                        String caCommitment = jsonObject.optString("CA_commitment");
                        String caPoints = jsonObject.optString("CA_points");
                        String ca = jsonObject.optString("CA");

                        // A fixed label is put in front of each value: a CA_points value of 12
                        // shows as "Your CA Point: 12", and a missing key shows the label alone.
                        ca1.setText("Total Achievement: "+ caTotalAch);
                        ca2.setText("Max CA Point: "+ caMaxPoints);
                        ca3.setText("Max Weightage: "+ caWeightage);
                        ca4.setText("Total Commitment: "+ caCommitment);
                        ca5.setText("Your CA Point: "+ caPoints);
                        ca6.setText("Your CA: "+ ca);


                        String lpMaxPoints = jsonObject.optString("LP_MAX_points");
                        String lpWeightage = jsonObject.optString("LP_weightage");
                        String lpAvgPoints = jsonObject.optString("LP_AVG_points");
                        String lpPoints = jsonObject.optString("LP_Points");

                        lp1.setText("LP Max Point: "+ lpMaxPoints);
                        lp2.setText("Weightage: "+ lpWeightage);
                        lp3.setText("Your LP Avg Point: "+ lpAvgPoints);
                        lp4.setText("Your LP: "+ lpPoints);


                        String coMaxPoints = jsonObject.optString("CO_MAX_Points");
                        String coWeightage = jsonObject.optString("CO_weightage");
                        String coAvgPoints = jsonObject.optString("CO_AVG_points");
                        String coPoints = jsonObject.optString("CO_points");

                        co1.setText("CO Max Point: "+ coMaxPoints);
                        co2.setText("Weightage: "+ coWeightage);
                        co3.setText("Your CO Avg Point: "+ coAvgPoints);
                        co4.setText("Your CO: "+ coPoints);
                    }

                    // Shown only when parsing reaches this point, so a response that fails at
                    // Count or earlier keeps the summaries hidden on the first load.
                    l_CA.setVisibility(View.VISIBLE);
                    l_LP.setVisibility(View.VISIBLE);
                    l_CO.setVisibility(View.VISIBLE);

                    //----Co_April adapter-------//

                    recycler_view_COApril.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // Each Co_ entry's item text becomes one Month cell in the three-column grid:
                    // 5 items fill rows of 3 and 2. The key names must match these exact strings.
                    JSONArray Co_April = rootObject.getJSONArray("Co_April");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_April.length(); c++) {
                        // This April loop also makes the LP April grid visible on each pass,
                        // before the LP_April block below does the same.
                        recycler_view_LPApril.setVisibility(View.VISIBLE);
                        jsonObject = Co_April.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        // Shows the April header that the LP_April block below also shows.
                        LPApril.setVisibility(View.VISIBLE);
                        // The adapter gets the application context, as the other month adapters
                        // do.
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COApril.setAdapter(monthAdapter);
                    }

                    //----Co_May adapter-------//

                    recycler_view_COMay.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // Same steps as April for Co_May. Its header, LPMay, is also shown by the
                    // LP_May block.
                    JSONArray Co_May = rootObject.getJSONArray("Co_May");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_May.length(); c++) {
                        jsonObject = Co_May.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPMay.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COMay.setAdapter(monthAdapter);
                    }

                    //----Co_June adapter-------//

                    recycler_view_COJun.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // The keys for June and July are written in full, Co_June and Co_July, while
                    // most other months use three letters such as Co_Aug.
                    JSONArray Co_June = rootObject.getJSONArray("Co_June");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_June.length(); c++) {
                        jsonObject = Co_June.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPJune.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COJun.setAdapter(monthAdapter);
                    }

                    //----Co_July adapter-------//

                    recycler_view_COJul.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // July grid. A missing Co_July key stops parsing here, so the later Co_ grids
                    // and all the LP_ grids keep their earlier state.
                    JSONArray Co_July = rootObject.getJSONArray("Co_July");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_July.length(); c++) {
                        jsonObject = Co_July.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPJul.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COJul.setAdapter(monthAdapter);
                    }

                    //----Co_Aug adapter-------//

                    recycler_view_COAug.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // August grid and header, built the same way with a fresh list.
                    JSONArray Co_Aug = rootObject.getJSONArray("Co_Aug");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_Aug.length(); c++) {
                        jsonObject = Co_Aug.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPAug.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COAug.setAdapter(monthAdapter);
                    }

                    //----Co_Sep adapter-------//

                    recycler_view_COSep.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // September grid; its header field LPSep is shared with the LP_Sep block.
                    JSONArray Co_Sep = rootObject.getJSONArray("Co_Sep");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_Sep.length(); c++) {
                        jsonObject = Co_Sep.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPSep.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COSep.setAdapter(monthAdapter);
                    }

                    //----Co_Oct adapter-------//

                    recycler_view_COOct.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // October grid. Its header field is named LPOCt, as declared, and the LP_Oct
                    // block uses it too.
                    JSONArray Co_Oct = rootObject.getJSONArray("Co_Oct");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_Oct.length(); c++) {
                        jsonObject = Co_Oct.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPOCt.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COOct.setAdapter(monthAdapter);
                    }

                    //----Co_Nov adapter-------//

                    recycler_view_CONov.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // Fills recycler_view_CONov, the field first assigned in initRecycler.
                    JSONArray Co_Nov = rootObject.getJSONArray("Co_Nov");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_Nov.length(); c++) {
                        jsonObject = Co_Nov.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPNov.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_CONov.setAdapter(monthAdapter);
                    }

                    //----Co_Dec adapter-------//

                    recycler_view_CODec.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // December grid, with the header shared with LP_Dec.
                    JSONArray Co_Dec = rootObject.getJSONArray("Co_Dec");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_Dec.length(); c++) {
                        jsonObject = Co_Dec.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPDec.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_CODec.setAdapter(monthAdapter);
                    }

                    //----Co_Jan adapter-------//

                    recycler_view_COJan.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // January through March come after December, so the grids follow the field
                    // order April to March.
                    JSONArray Co_Jan = rootObject.getJSONArray("Co_Jan");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_Jan.length(); c++) {
                        jsonObject = Co_Jan.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPJan.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COJan.setAdapter(monthAdapter);
                    }

                    //----Co_Feb adapter-------//

                    recycler_view_COFeb.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // February grid, built from Co_Feb with a new list and adapter.
                    JSONArray Co_Feb = rootObject.getJSONArray("Co_Feb");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_Feb.length(); c++) {
                        jsonObject = Co_Feb.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPFeb.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COFeb.setAdapter(monthAdapter);
                    }

                    //----Co_Mar adapter-------//

                    recycler_view_COMar.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // Last Co_ month. After this point parsing moves on to the LP_ keys.
                    JSONArray Co_Mar = rootObject.getJSONArray("Co_Mar");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < Co_Mar.length(); c++) {
                        jsonObject = Co_Mar.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPMar.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_COMar.setAdapter(monthAdapter);
                    }

                    //----LP_April adapter-------//

                    recycler_view_LPApril.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // The LP_ blocks mirror the Co_ blocks with LP_ keys, filling the LP grids and
                    // setting the same header rows visible again.
                    JSONArray LP_April = rootObject.getJSONArray("LP_April");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < LP_April.length(); c++) {
                        recycler_view_LPApril.setVisibility(View.VISIBLE);
                        jsonObject = LP_April.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPApril.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPApril.setAdapter(monthAdapter);
                    }else {
                        LPApril.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_May adapter-------//

                    recycler_view_LPMay.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // The keys for April, May, June and July are written in full, such as LP_June,
                    // while the later months use three letters.
                    JSONArray leavePMay = rootObject.getJSONArray("LP_May");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < leavePMay.length(); c++) {
                        jsonObject = leavePMay.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPMay.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPMay.setAdapter(monthAdapter);
                    }else {
                        LPMay.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_June adapter-------//

                    recycler_view_LPJun.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // June LP grid. Its header LPJune is the one the Co_June block already showed.
                    JSONArray leavePJune = rootObject.getJSONArray("LP_June");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < leavePJune.length(); c++) {
                        jsonObject = leavePJune.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPJune.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPJun.setAdapter(monthAdapter);
                    }else {
                        LPJune.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_July adapter-------//

                    recycler_view_LPJul.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // July LP grid, built from LP_July.
                    JSONArray LP_July = rootObject.getJSONArray("LP_July");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < LP_July.length(); c++) {
                        jsonObject = LP_July.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPJul.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPJul.setAdapter(monthAdapter);
                    }else {
                        LPJul.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_Aug adapter-------//

                    recycler_view_LPAug.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // August LP grid. A missing LP_Aug key stops here, leaving the later LP grids
                    // as they were.
                    JSONArray LP_Aug = rootObject.getJSONArray("LP_Aug");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < LP_Aug.length(); c++) {
                        jsonObject = LP_Aug.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPAug.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPAug.setAdapter(monthAdapter);
                    }else {
                        LPAug.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_Sep adapter-------//

                    recycler_view_LPSep.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // September LP grid from LP_Sep.
                    JSONArray LP_Sep = rootObject.getJSONArray("LP_Sep");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < LP_Sep.length(); c++) {
                        jsonObject = LP_Sep.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPSep.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPSep.setAdapter(monthAdapter);
                    }else {
                        LPSep.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_Oct adapter-------//

                    recycler_view_LPOct.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // October LP grid. Its header again uses the field named LPOCt.
                    JSONArray LP_Oct = rootObject.getJSONArray("LP_Oct");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < LP_Oct.length(); c++) {
                        jsonObject = LP_Oct.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPOCt.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPOct.setAdapter(monthAdapter);
                    }else {
                        LPOCt.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_Nov adapter-------//

                    recycler_view_LPNov.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // Fills recycler_view_LPNov, which only initRecycler assigns.
                    JSONArray LP_Nov = rootObject.getJSONArray("LP_Nov");
                    monthArrayList = new ArrayList<>();
                    for (int c = 0; c < LP_Nov.length(); c++) {
                        jsonObject = LP_Nov.getJSONObject(c);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPNov.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPNov.setAdapter(monthAdapter);
                    }else {
                        LPNov.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_Dec adapter-------//

                    recycler_view_LPDec.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // A new typed list on each pass, so the previous month's adapter keeps its own
                    // list and is not changed by this block.
                    JSONArray leavePerfomenceDec = rootObject.getJSONArray("LP_Dec");
                    monthArrayList = new ArrayList<Month>();
                    for (int d = 0; d < leavePerfomenceDec.length(); d++) {
                        jsonObject = leavePerfomenceDec.getJSONObject(d);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPDec.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPDec.setAdapter(monthAdapter);
                    }else {
                        LPDec.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }

                    //----LP_Jan adapter-------//

                    recycler_view_LPJan.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // January LP grid. The loop index is renamed here but the steps match the
                    // other months.
                    JSONArray leavePerfomenceJan = rootObject.getJSONArray("LP_Jan");
                    monthArrayList = new ArrayList<Month>();
                    for (int j = 0; j < leavePerfomenceJan.length(); j++) {
                        jsonObject = leavePerfomenceJan.getJSONObject(j);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPJan.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPJan.setAdapter(monthAdapter);
                    }else {
                        LPJan.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }


                    //----LP_Feb adapter-------//

                    recycler_view_LPFeb.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // February LP grid from LP_Feb.
                    JSONArray leavePerfomenceFeb = rootObject.getJSONArray("LP_Feb");
                    monthArrayList = new ArrayList<Month>();
                    for (int f = 0; f < leavePerfomenceFeb.length(); f++) {
                        jsonObject = leavePerfomenceFeb.getJSONObject(f);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPFeb.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPFeb.setAdapter(monthAdapter);
                    }else {
                        LPFeb.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                        no_data.setText("No Data");
                    }


                    //----LP_Mar adapter-------//

                    recycler_view_LPMar.setVisibility(View.VISIBLE);
                    no_data_lyt.setVisibility(View.GONE);
                    // Last section of the response. Once this adapter is set, the whole response
                    // has been applied.
                    JSONArray leavePerfomenceMar = rootObject.getJSONArray("LP_Mar");
                    monthArrayList = new ArrayList<Month>();
                    for (int m = 0; m < leavePerfomenceMar.length(); m++) {
                        jsonObject = leavePerfomenceMar.getJSONObject(m);
                        String caMonth = jsonObject.optString("item");
                        Month month = new Month(caMonth);
                        monthArrayList.add(month);
                    }
                    if (monthArrayList != null) {
                        LPMar.setVisibility(View.VISIBLE);
                        monthAdapter = new MonthAdapter(context, monthArrayList);
                        recycler_view_LPMar.setAdapter(monthAdapter);
                    }


                } else {
                    // Reached only when the response text is null. The points list is hidden and
                    // the message shown, while the appraisal, summary and month views keep
                    // whatever an earlier response set.
                    recycler_view.setVisibility(View.GONE);
                    no_data_lyt.setVisibility(View.VISIBLE);
                    no_data.setText("Something went wrong");
                }
            } catch (Exception ex) {
                // Catches JSON errors and any other exception thrown while parsing. The toast uses
                // the application context and shows the exception's text, and views already
                // updated before the failure stay updated.
                Toast.makeText(getApplicationContext(), "Error: " + ex, Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    }


}
