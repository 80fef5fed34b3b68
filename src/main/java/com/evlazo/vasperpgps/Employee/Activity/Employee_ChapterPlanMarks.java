/*
 * Lets a teacher pick one of their subjects, then lists the books for that subject's class and
 * section, fetched from the server. On creation the views are bound, and the employee's name,
 * session years, id and photo are read from the local "SFS" SQLite database. The subject list is
 * then requested for that id and start year. Choosing a subject in a dialog stores its class and
 * section and requests its book list, which a BookAdapter shows in the shared RecyclerView.
 * Chapter names and per-chapter marks have their own request methods, which fill parallel arrays
 * or put a ChapterTestAdapterteacher in the same RecyclerView, and each request switches the
 * progress overlay, main layout and no-data layout.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.AttendanceAdapterGraph;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.ChapterTestAdapterteacher;
import com.evlazo.vasperpgps.Employee.Model.ChapterTestTeacher;
import com.evlazo.vasperpgps.Father.ChapterTest.Fragment.Adapter.BookAdapter;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.AttendanceList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee_ChapterPlanMarks extends AppCompatActivity {

    private static String TAG = Employee_Attendance_Activity.class.getSimpleName();
    CoordinatorLayout coordinator_lyt;
    AttendanceAdapterGraph attendanceAdapter;
    ArrayList<AttendanceList> attendanceListArrayList;
    TextView session;
    TextView profile_name;
    TextView emp_code;
    CircleImageView person_image;
    RecyclerView recycler_view;
    LinearLayout attendance_summary_lyt;
    LinearLayout no_data_lyt;
    LinearLayout more_detail_lyt;
    TextView total_working_days;
    TextView total_days_present;
    TextView present_percent;
    TextView no_data;
    RecyclerView recyclerView;
    RelativeLayout progressbar;
    LinearLayout mainLayout;
    /**
     * Rows of the marks response; ShowMarks makes a new list on every call, so rows from an
     * earlier request are not kept.
     */
    ArrayList<ChapterTestTeacher> chapterModels;
    ChapterTestAdapterteacher adapter;
    /**
     * Set by initData from column 6 of the profile row and sent as the teacher id in every request
     * URL; it stays null when the profile query returns no row.
     */
    String employee_id ;
    /**
     * startYear and endYear come from profile columns 2 and 3; they are shown as "start-end" and
     * sent as fromYear and toyear.
     */
    String startYear;
    /**
     * chpTername and chpTerNo are parallel arrays filled by LoadChapter: index 0 holds the
     * "Select" placeholder with number "0", and response item k sits at index k+1.
     */
    String[] chpTername;
    String[] chpTerNo;
    /**
     * clsB and secB are the class and section of the subject last chosen in showSubject;
     * LoadBookName and ShowMarks send them as cls and sec.
     */
    String clsB;
    String secB;
    String endYear;
    String employee_code;
    WebView webView;
    String employee_name;
    String present_s, absent_s, leave_s, holiday_s;
    String html = "";
    /**
     * SubjectName, SubjectID, className and sectionName are parallel arrays from LoadSubjects, so
     * the index picked in the subject dialog selects the same entry from all four.
     */
    String [] SubjectName;
    String [] SubjectID;
    String [] className;
    String [] sectionName;
    LinearLayout labelSubject;
    LinearLayout labelChapter;
    TextView lblSubject;
    TextView lblChapter;
    String imageData;
    BookAdapter bookAdapter;
    /**
     * Book titles from the latest book request; LoadBookName assigns a new list on each call.
     */
    ArrayList<String> books;

    SQLiteDatabase db;
    /**
     * A single queue reused by every LoadBookName call and stopped in onDestroy; the other request
     * methods each create their own queue.
     */
    RequestQueue bookQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee__chapter_plan_marks);
        webView = (WebView) findViewById(R.id.webView);
        // initView must run before initData, which writes into profile_name, session and
        // person_image. initData must run before LoadSubjects, whose URL uses employee_id and
        // startYear.
        initView();
        initData();
        LoadSubjects();
    }

    private void initView()
    {

        labelSubject=(LinearLayout)findViewById(R.id.labelSubject);
        lblSubject=(TextView)findViewById(R.id.lblSubject);
        // Tapping the subject row opens the subject dialog, which reads the arrays LoadSubjects
        // fills when its response arrives.
        labelSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubject(lblSubject);
            }
        });
        labelChapter=(LinearLayout)findViewById(R.id.labelChapter);
        // The chapter row stays disabled until showSubject accepts a subject whose id is not "0",
        // and it is disabled again when the placeholder is picked.
        labelChapter.setEnabled(false);
        lblChapter=(TextView)findViewById(R.id.lblChapter);
        progressbar =(RelativeLayout) findViewById(R.id.progressBar);
        mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
        recyclerView =(RecyclerView) findViewById(R.id.recyclerView);
        Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.image_1), R.mipmap.nav_background);
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        attendance_summary_lyt = (LinearLayout) findViewById(R.id.attendance_summary_lyt);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        more_detail_lyt = (LinearLayout) findViewById(R.id.more_detail_lyt);
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        emp_code = (TextView) findViewById(R.id.emp_code);
        session = (TextView) findViewById(R.id.session);
        no_data = (TextView) findViewById(R.id.no_data);
        total_working_days = (TextView) findViewById(R.id.total_working_days);
        total_days_present = (TextView) findViewById(R.id.total_days_present);
        present_percent = (TextView) findViewById(R.id.present_percent);
        // One vertical list serves both the book adapter and the marks adapter; whichever response
        // is handled last decides which adapter is shown.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Employee_ChapterPlanMarks.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        initToolbar();

    }

    /**
     * Shows chpTername as a single-choice list with the first entry checked. Picking the
     * placeholder, whose number is "0", only shows a toast and leaves the dialog open. Any other
     * pick writes that label into the given TextView in black and closes the dialog. LoadChapter
     * must have filled the arrays first.
     */
    private void showChapter(final TextView view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Employee_ChapterPlanMarks.this);
        builder.setCancelable(true);
        builder.setSingleChoiceItems(chpTername, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(chpTerNo[which].equals("0")) {
                    Toast.makeText(Employee_ChapterPlanMarks.this, "Select Chapter", Toast.LENGTH_SHORT).show();
                }else
                {
                    view.setTextColor(Color.BLACK);
                    view.setText(chpTername[which]);
                    dialog.dismiss();
                }
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Requests the marks for one chapter and shows them through a ChapterTestAdapterteacher. The
     * query uses employee_id, startYear, clsB, secB, endYear and chpNo, so a subject must already
     * be chosen for cls and sec to carry values.
     */
    private void ShowMarks(String chpNo)
    {
        chapterModels=new ArrayList<>();

        progressbar.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        // A new Volley queue is created for each call, separate from bookQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(Employee_ChapterPlanMarks.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getChapterTestmarksByTeachers + employee_id + "&fromYear=" + startYear +"&cls="+clsB+"&sec="+secB+"&toyear="+endYear +"&chpNo="+chpNo,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public  void onResponse(JSONObject response) {

                        try {
                            JSONArray mArray = response.getJSONArray("Marks");
                            // Each "Marks" item supplies chno, Name, rollno and marks as strings.
                            // A missing key makes getString throw JSONException, which lands in
                            // the catch below and shows the no-data layout.
                            for (int i = 0 ;  mArray.length() > i; i++){
                                JSONObject jsonObject = mArray.getJSONObject(i);
                                String exam = jsonObject.getString("chno");
                                String subject = jsonObject.getString("Name");
                                String roll = jsonObject.getString("rollno");
                                String marks = jsonObject.getString("marks");
                                // Every row gets the fixed total "15", whatever the server
                                // returns.
                                String totalmarks="15";


                                ChapterTestTeacher marksModel = new ChapterTestTeacher(exam,subject,roll,marks,totalmarks);
                                chapterModels.add(marksModel);

                            }


                            // An empty "Marks" array leaves the previous adapter in place and
                            // shows the no-data layout.
                            if (chapterModels.size() > 0) {
                                adapter = new ChapterTestAdapterteacher(Employee_ChapterPlanMarks.this, chapterModels);
                                recyclerView.setAdapter(adapter);
                                mainLayout.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                                no_data_lyt.setVisibility(View.GONE);

                            }
                            else {
                                mainLayout.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                                no_data_lyt.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            //json error
                            Toast.makeText(Employee_ChapterPlanMarks.this,e.toString(), Toast.LENGTH_SHORT).show();
                            mainLayout.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors show the error text in a toast, then fall back
                        // to the no-data layout.
                        Toast.makeText(Employee_ChapterPlanMarks.this, error.toString(), Toast.LENGTH_SHORT).show();
                        mainLayout.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Lists SubjectName with the first entry preselected. The placeholder disables the chapter row
     * and shows a toast. Any other index stores its class and section, enables the chapter row,
     * shows the subject name, requests the books and closes the dialog. Example: two subjects give
     * arrays of length 3, and tapping the third list row (which = 2) uses response item 1 from
     * every array.
     */
    private void showSubject(final TextView view)
    {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(Employee_ChapterPlanMarks.this);
            builder.setCancelable(true);
            builder.setSingleChoiceItems(SubjectName, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (SubjectID[which].equals("0")) {
                        labelChapter.setEnabled(false);
                        Toast.makeText(Employee_ChapterPlanMarks.this, "Select Subject", Toast.LENGTH_SHORT).show();
                    } else {
                        clsB = className[which];
                        secB = sectionName[which];
                        labelChapter.setEnabled(true);
                        view.setTextColor(Color.BLACK);
                        view.setText(SubjectName[which]);
                        // LoadBookName only queues a request, so this catch covers errors raised
                        // while building it; response failures are handled in its own listeners.
                        try {
                            LoadBookName(employee_id, startYear, clsB, secB, endYear, SubjectID[which]);
                        } catch (Exception e) {
                            Toast.makeText(Employee_ChapterPlanMarks.this, "No Marks Found", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception e)
        {
            // If building or showing the dialog throws, a toast is shown instead.
            Toast.makeText(Employee_ChapterPlanMarks.this, "No Book Found", Toast.LENGTH_SHORT).show();
        }
    }

    private void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Chapter Test Marks");
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onSupportNavigateUp turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button, and true reports the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // bookQueue only exists after the first book request, hence the null check; stopping it
        // halts its dispatchers, so queued book requests are not carried out after the screen is
        // gone.
        if (bookQueue != null) {
            bookQueue.stop();
        }
        super.onDestroy();
    }



    /**
     * Fetches book titles for a teacher, the years, class, section and subject, using the shared
     * bookQueue. A non-empty "Book" array goes into a new BookAdapter, which also gets the request
     * values, progressbar and mainLayout. An empty array hides the main layout and the list and
     * shows "No Data Found". Parse and network errors show the same toast but keep the main layout
     * visible and hide only the list.
     */
    private void LoadBookName(String teacherId, final String from, final String cls, final String sec, final String to, final String SubID)
    {
        books= new ArrayList<>();
        books.clear();
        // The callbacks add to the list captured here, so a later call that assigns a new books
        // list keeps its titles apart from this response.
        final ArrayList<String> bookList = books;
        progressbar.setVisibility(View.VISIBLE);
        if (bookQueue == null) {
            bookQueue = Volley.newRequestQueue(Employee_ChapterPlanMarks.this);
        }
        RequestQueue requestQueue = bookQueue;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getBookNameCT + teacherId + "&fromYear=" + from +"&cls="+cls+"&sec="+sec+"&toyear="+to+"&subID="+SubID,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public  void onResponse(JSONObject response) {

                        try {
                            JSONArray mArray = response.getJSONArray("Book");
                            for (int i = 0 ; i < mArray.length(); i++)
                            {
                                JSONObject jsonObject = mArray.getJSONObject(i);
                                String Subject = jsonObject.getString("book");

                                bookList.add(Subject);

                            }
                            if(bookList.size() > 0) {
                                mainLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                bookAdapter = new BookAdapter(Employee_ChapterPlanMarks.this, bookList, employee_id, from, cls, sec, to, SubID, progressbar, mainLayout);
                                recyclerView.setAdapter(bookAdapter);
                            }else
                            {
                                mainLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                Toast.makeText(Employee_ChapterPlanMarks.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            }
                            // The progress overlay is hidden on both the non-empty and the empty
                            // branch.
                            progressbar.setVisibility(View.GONE);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            //json error
                            Toast.makeText(Employee_ChapterPlanMarks.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            mainLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Employee_ChapterPlanMarks.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        mainLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }




    /**
     * Requests the chapter list from the URL built from the fields employee_id and startYear, the
     * same address LoadSubjects uses. It reads the "Chapter" array into chpTername and chpTerNo,
     * and the main layout stays hidden until the response or error arrives.
     */
    private  void LoadChapter(String teacherId, final String from, final String to)
    {
        mainLayout.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        RequestQueue requestQueue = Volley.newRequestQueue(Employee_ChapterPlanMarks.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getChapterTestSubjectByTeacher + employee_id + "&fromYear=" + startYear,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public  void onResponse(JSONObject response) {

                        try {
                            JSONArray mArray = response.getJSONArray("Chapter");
                            // One extra slot holds the placeholder, so n chapters give arrays of
                            // length n+1.
                            chpTername = new String[mArray.length()+1];
                            chpTerNo = new String[mArray.length()+1];
                            chpTername[0] = "Select";
                            chpTerNo[0] = "0";
                            for (int i = 0 ; i < mArray.length(); i++)
                            {
                                JSONObject jsonObject = mArray.getJSONObject(i);
                                // The label joins the number and the title, e.g. chno "3" and
                                // chapter "Fractions" give "3. Fractions"; the bare number is kept
                                // separately for the marks query.
                                String chapterName= jsonObject.getString("chno")+". "+jsonObject.getString("chapter");
                                String chapterNo = jsonObject.getString("chno");

                                chpTername[i+1] = chapterName;
                                chpTerNo[i+1] = chapterNo;

                            }
                            mainLayout.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.GONE);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            //json error
                            mainLayout.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        mainLayout.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the teacher's subjects for the start year and fills the four parallel arrays used by
     * showSubject. The main layout stays hidden and the progress overlay shows until the response
     * or error arrives. Errors show the no-data layout.
     */
    private  void LoadSubjects()
    {
        mainLayout.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        RequestQueue requestQueue = Volley.newRequestQueue(Employee_ChapterPlanMarks.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getChapterTestSubjectByTeacher + employee_id + "&fromYear=" + startYear,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public  void onResponse(JSONObject response) {

                        try {
                            JSONArray mArray = response.getJSONArray("Subject");
                            // Arrays are sized n+1 so the placeholder fits at index 0 and response
                            // item i lands at i+1.
                            SubjectName = new String[mArray.length()+1];
                            SubjectID = new String[mArray.length()+1];
                            className = new String[mArray.length() + 1];
                            sectionName = new String[mArray.length() + 1];
                            // The placeholder has id, class and section "0"; showSubject treats id
                            // "0" as no choice.
                            SubjectName[0] = "Select";
                            SubjectID[0] = "0";
                            className[0] = "0";
                            sectionName[0] = "0";

                            for (int i = 0 ; i < mArray.length(); i++)
                            {
                                JSONObject jsonObject = mArray.getJSONObject(i);
                                String Subject = jsonObject.getString("Subject");
                                String subjectID = jsonObject.getString("subId");
                                String cls = jsonObject.getString("className");
                                String sec = jsonObject.getString("sectionName");
                                SubjectName[i + 1] = Subject;
                                SubjectID[i + 1] = subjectID;
                                className[i + 1] = cls;
                                sectionName[i + 1] = sec;


                            }


                            mainLayout.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.GONE);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            //json error
                            mainLayout.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            no_data_lyt.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mainLayout.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        no_data_lyt.setVisibility(View.VISIBLE);
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    private void initData()
    {
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor stud_info_c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (stud_info_c.getCount() != 0) {
            // If several rows match, the loop keeps the values of the last one; column 5 is not
            // read. With no rows, the name, years, image and id stay null.
            while (stud_info_c.moveToNext()) {
                employee_name = stud_info_c.getString(0);
                employee_code = stud_info_c.getString(1);
                startYear = stud_info_c.getString(2);
                endYear = stud_info_c.getString(3);
                imageData = stud_info_c.getString(4);
                employee_id = stud_info_c.getString(6);
            }
        }
        stud_info_c.close();
        db.close();
        profile_name.setText(employee_name);
        // The session label joins the two years with a hyphen.
        session.setText(startYear+"-"+endYear);
        // The image is decoded twice, first as hex and then as Base64. If the Base64 step doesn't
        // throw and yields an image, its result replaces the hex one.
        byte[] decodeString = CommonFunctions.hexStringToByteArray(imageData);
        Bitmap decodeBitMap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
        // decodeByteArray returns null for bytes that are not an image, so the view then keeps its
        // previous picture.
        if (decodeBitMap != null) {
            person_image.setImageBitmap(decodeBitMap);
        }

        try {
            // Base64.decode throws IllegalArgumentException on bad input; the empty catch keeps
            // whatever the hex step set.
            byte[] bytarray = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap bmimage = BitmapFactory.decodeByteArray(bytarray, 0, bytarray.length);
            if (bmimage != null) {
                person_image.setImageBitmap(bmimage);
            }
        } catch (Exception e) {

        }


    }
}
