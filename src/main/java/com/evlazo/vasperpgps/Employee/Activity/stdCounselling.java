/*
 * Lets an employee or principal look up students and record counselling notes for them against a
 * remote server. onCreate reads the academic year range and teacher id from a local SQLite profile
 * table, chosen by the "type" extra, and then requests the teacher's class list and the
 * counselling entries marked "now". Picking a class fetches that class's sections, and picking a
 * section fetches its students into a selectable list. Save joins the ticked students and opens a
 * dialog that posts one issue for all of them. A separate search box queries students by the typed
 * text and swaps the counselling panel for a result list. All network calls go through one lazily
 * built Volley queue, which onDestroy stops.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.CounsellingAdapter;
import com.evlazo.vasperpgps.Adapter.StudentSearchAdpterCloneClone;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.CounsellingStudentAdapter;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.CounsellingModel;
import com.evlazo.vasperpgps.Model.StudentSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.Student;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.FragmentBottomSheetDialogFull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class stdCounselling extends AppCompatActivity {
    private ImageButton bt_clear;
    private EditText et_search;
    private LinearLayout lyt_suggestion;
    CounsellingAdapter counsellingAdapter;
    SQLiteDatabase db;
    String employee_id;
    String employee_name;
    String employee_code;
    Button btnSave;
    LinearLayout no_data_lyt;
    RecyclerView rvUpC;
    ArrayList<CounsellingModel> counsellingModels;
    private LinearLayout layoutCounselling;
    CounsellingStudentAdapter counsellingStudentAdapter;
    RecyclerView rvStd;
    TextView lblCls,lblSec;
    LinearLayout cls,sec;
    Context context;
    LinearLayout no_data_layout,search_result_lyt,student_detail_lyt,row_search;
    RelativeLayout assignment,exam,points,library,payment,remark,fine,timetable,student_profile,
            attendance;
    Button previousCounselling;
    String type;
    RecyclerView recycler_view;
    EditText search_text;
    TextView student_select_text,regin_number,roll_no,person_name,session,section,no_data,search;
    CircleImageView person_image;
    Toolbar toolbar;
    /**
     * regnos and sids hold the '~'-joined strings built by the save button, fromYear and toyear
     * come from the profile row, and search_id holds the trimmed search text read by loadStudent.
     */
    String regnos,student_reginNumber,fromYear,toyear, imageData,search_id,sids;
    ArrayList<StudentSearchResult> searchResultArrayList;
    StudentSearchAdpterCloneClone  studentSearchAdpter;
    RelativeLayout noLayOut,data,progressBar;
    CoordinatorLayout coordinator_lyt;
    LinearLayout mainLayout;
    /**
     * Teacher id taken from column 6 of the profile row. It is sent with the class list, the
     * counselling list, the search adapter and the saved note.
     */
    String tid;
    ArrayList<Student> students;
    ArrayList<Student> studentsSelected;
    /**
     * Section and class choices for the two pickers. Both stay null until LoadClass or LoadSection
     * first answers, and a failed load replaces them with an empty array.
     */
    String[] clssList;
    String[] secList;
    private ProgressBar progress_bar;
    /**
     * Shared by every request in this screen. It is created by getQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the queue from the application context on first use and hands back the same instance
     * afterwards, so all requests share one queue.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. initId finds progressBar, which LoadClass uses.
        // InitTeacherData fills fromYear and tid before LoadClass reads them. initComponent finds
        // progress_bar and layoutCounselling before intLoadUpcomming uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_counselling);
        // The application context is used later by searchAction to check connectivity.
        context = getApplicationContext();
        initId();
        InitTeacherData();
        LoadClass(fromYear,tid);
        initToolbar();
        initComponent();
        intLoadUpcomming();

    }

    /**
     * Loads the counselling entries marked "now". The container stays hidden while loading. Every
     * outcome (rows, no rows, bad JSON, network error) makes it visible again; the last three show
     * no_data_lyt instead of a list. Each call starts a fresh list, so
     * calling it again from the clear button does not append to old rows.
     */
    private void intLoadUpcomming() {
        layoutCounselling.setVisibility(View.GONE);
        counsellingModels= new ArrayList<>();
        rvUpC =  findViewById(R.id.upcommingEvents);
        no_data_lyt = findViewById(R.id.no_data_lyt);
        LinearLayoutManager layoutManager = new LinearLayoutManager(stdCounselling.this,LinearLayoutManager.VERTICAL,false);
        rvUpC.setLayoutManager(layoutManager);
        progress_bar.setVisibility(View.VISIBLE);
        // tid is appended straight after the getCounselling prefix, followed by fromyear and
        // whats=now. A null tid or fromYear becomes the text "null" in the URL through string
        // concatenation.
        getQueue().add(new JsonArrayRequest(Request.Method.GET, Url_Holder.getCounselling + tid + "&fromyear=" + fromYear + "&whats="+"now", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);

                                // getString throws on a missing key, so one incomplete row ends
                                // the loop and jumps to the catch. Rows read before it are then
                                // not shown, and no_data_lyt appears instead.
                                String fname = jsonObject.getString("fname");
                                String clss = jsonObject.getString("clss");
                                String sec = jsonObject.getString("sec");
                                String regno = jsonObject.getString("regno");
                                String issue = jsonObject.getString("issue");
                                String issuedate = jsonObject.getString("issuedate");
                                CounsellingModel row =  new CounsellingModel( fname , clss , sec , regno , issue, issuedate);
                                counsellingModels.add(row);
                            }
                            if (counsellingModels.size()>0) {
                                progress_bar.setVisibility(View.GONE);
                                counsellingAdapter = new CounsellingAdapter(stdCounselling.this, counsellingModels);
                                rvUpC.setAdapter(counsellingAdapter);
                                no_data_lyt.setVisibility(View.GONE);

                                layoutCounselling.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                progress_bar.setVisibility(View.GONE);
                                no_data_lyt.setVisibility(View.VISIBLE);
                                layoutCounselling.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            progress_bar.setVisibility(View.GONE);
                            e.printStackTrace();
                            no_data_lyt.setVisibility(View.VISIBLE);
                            layoutCounselling.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_bar.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);

                layoutCounselling.setVisibility(View.VISIBLE);
            }
        }));

    }

    private void InitTeacherData() {
        // Any type other than exactly "employee" falls into the principal branch and reads the
        // principal profile table instead.
        type=getIntent().getExtras().getString("type");
        if(type.equals("employee"))
        {
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            // Runs the table-creation statement first, so the query that follows has a table to
            // read even on a device where the profile was never saved.
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
            Cursor c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (c.getCount() != 0) {
                // Every row overwrites the three fields, so the last row wins, using columns 2, 3
                // and 6 for fromYear, toyear and tid. With no rows the fields keep their previous
                // values, which are null on first start.
                while (c.moveToNext()) {
                    fromYear=c.getString(2);
                    toyear=c.getString(3);
                    tid=c.getString(6);

                }
            }
            c.close();
            db.close();
        }
        else
        {
            // Same steps as the employee branch, but against the principal profile table.
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
            Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                   fromYear=c.getString(2);
                   toyear=c.getString(3);
                   tid=c.getString(6);

                }
            }
            c.close();
            db.close();

        }
    }


    /**
     * Offers clssList in a single-choice dialog. Tapping an item dismisses the dialog at once and
     * applies the choice, so there is no confirm button.
     */
    private void showClass(final TextView clsCasses) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

        alt_bld.setCancelable(true);
        // Item 0 is drawn as checked, but nothing is applied until an item is tapped, including
        // that first one.
        alt_bld.setSingleChoiceItems(clssList, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        clsCasses.setTextColor(Color.BLACK);
                        lblCls.setTextColor(Color.GRAY);
                        clsCasses.setText(clssList[which]);
                        // A new class resets the section label and hides the student panel, then
                        // requests that class's sections. secList keeps the previous class's
                        // sections until the response replaces them.
                        lblSec.setText("Select Section");
                        mainLayout.setVisibility(View.GONE);
                        LoadSection(clssList[which]);
                    }
                });
        AlertDialog alert = alt_bld.create();

        alert.show();
    }
    /**
     * Offers secList the same way. Picking a section writes it to the label and loads that class
     * and section's students.
     */
    private void showSection(final TextView secSelected) {


        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setCancelable(true);
        alt_bld.setSingleChoiceItems(secList, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        secSelected.setTextColor(Color.BLACK);
                        // The label text is set before LoadStudent runs, because LoadStudent
                        // builds its URL from the text of lblCls and lblSec.
                        secSelected.setText(secList[which]);
                        LoadStudent();
                    }
                });
        AlertDialog alert = alt_bld.create();

        alert.show();
    }


    /**
     * Wires the search box. The counselling panel, the search result list and the clear button are
     * shown and hidden here as the user types, clears or submits.
     */
    private void initComponent() {
        recycler_view = findViewById(R.id.rvSearchResult);
        noLayOut= findViewById(R.id.noLayOut);
        data=findViewById(R.id.data);
        progress_bar = findViewById(R.id.progress_bar);
        layoutCounselling = findViewById(R.id.layoutCounselling);
        // The panel starts visible. intLoadUpcomming hides it again while its request is running.
        layoutCounselling.setVisibility(View.VISIBLE);
        lyt_suggestion = (LinearLayout) findViewById(R.id.lyt_suggestion);
        et_search = (EditText) findViewById(R.id.et_search);
        // The watcher only toggles the clear button and never starts a search.
        et_search.addTextChangedListener(textWatcher);
        bt_clear = (ImageButton) findViewById(R.id.bt_clear);
        bt_clear.setVisibility(View.GONE);

        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text makes the watcher hide the clear button. The list of today's
                // counselling is then reloaded and the search results are hidden.
                et_search.setText("");
                intLoadUpcomming();
                layoutCounselling.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);

            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler_view.setVisibility(View.GONE);
                layoutCounselling.setVisibility(View.VISIBLE);

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search. Any other action returns
                // false so the EditText keeps its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    searchAction();
                    layoutCounselling.setVisibility(View.GONE);
                    return true;
                }
                return false;

            }
        });
        // Hides both panels as soon as the box is touched and asks the window to keep the soft
        // keyboard shown. Returning false lets the EditText still handle the touch itself.
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recycler_view.setVisibility(View.GONE);
                layoutCounselling.setVisibility(View.GONE);
                stdCounselling.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                return false;
            }
        });

    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence c, int i, int i1, int i2) {
            // The text is trimmed, so input made only of spaces keeps the clear button hidden,
            // just as empty input does.
            String text_search = c.toString().trim();
            if (text_search.length() == 0) {

                bt_clear.setVisibility(View.GONE);
            } else {

                bt_clear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };



    /**
     * Starts a student search from the typed text. Empty or blank input only shows a toast, and
     * the request is sent only when CommonFunctions reports a connection.
     */
    private void searchAction() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(stdCounselling.this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager1);
        progress_bar.setVisibility(View.VISIBLE);
        // Collapses the suggestion area before the search runs.
        ViewAnimation.collapse(lyt_suggestion);
        if (!et_search.getText().toString().trim().equals("")) {
            if (CommonFunctions.isInternetOn(context)) {
                // Stored in a field because loadStudent reads search_id instead of taking a
                // parameter.
                search_id = et_search.getText().toString().trim();
                loadStudent();

            }

        } else {
            Toast.makeText(stdCounselling.this, "Please fill search input", Toast.LENGTH_SHORT).show();
            progress_bar.setVisibility(View.GONE);

        }

    }

    /**
     * Searches students by free text within the profile's year range, unlike LoadStudent, which
     * loads by class and section. Each call starts a new result list.
     */
    void loadStudent() {
        searchResultArrayList = new ArrayList<>();
        progress_bar.setVisibility(View.VISIBLE);
        layoutCounselling.setVisibility(View.GONE);
        // The search text is URI-encoded, so spaces or '&' in it cannot split the query string.
        // The years are added unencoded.
        getQueue().add(new JsonArrayRequest(Request.Method.GET, Url_Holder.FrGetStudentData +Uri.encode(search_id)+"&from_year="+fromYear+"&to_year="+toyear, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            progress_bar.setVisibility(View.GONE);

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // optString gives an empty string for a missing key, so unlike the
                                // other loaders here, a row with missing fields is still added
                                // instead of ending the loop.
                                String sl = jsonObject.optString("SL");
                                String onlyname = jsonObject.optString("onlyname");
                                String onlyclass = jsonObject.optString("onlyclass");
                                String onlysection = jsonObject.optString("onlysection");
                                String RollNo = jsonObject.optString("RollNo");
                                String id = jsonObject.optString("id");
                                String code = jsonObject.optString("code");
                                String name = jsonObject.optString("name");
                                String Yearfrom = jsonObject.optString("Yearfrom");
                                String YearTo = jsonObject.optString("YearTo");
                                String RANK = jsonObject.optString("RANK");
                                String phone = jsonObject.optString("phone");
                                StudentSearchResult row = new StudentSearchResult(sl, onlyname, onlyclass, onlysection, RollNo, id, code,name, Yearfrom,YearTo, RANK,phone);
                                searchResultArrayList.add(row);
                            }
                            if (searchResultArrayList.size() != 0) {
                                layoutCounselling.setVisibility(View.GONE);
                                progress_bar.setVisibility(View.GONE);
                                recycler_view.setVisibility(View.VISIBLE);
                                // The adapter receives the teacher id, whatever the class and
                                // section labels show at this moment, the year range and the type.
                                studentSearchAdpter = new StudentSearchAdpterCloneClone(stdCounselling.this, searchResultArrayList,tid,lblCls.getText().toString(),lblSec.getText().toString(),fromYear,toyear,type);
                                recycler_view.setAdapter(studentSearchAdpter);
                            } else {
                                // With no matches, the counselling panel returns and noLayOut
                                // replaces the data area. The JSON and network failure branches
                                // below end in the same state.
                                layoutCounselling.setVisibility(View.VISIBLE);
                                data.setVisibility(View.GONE);
                                noLayOut.setVisibility(View.VISIBLE);
                                progress_bar.setVisibility(View.GONE);
                                recycler_view.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            layoutCounselling.setVisibility(View.VISIBLE);
                            data.setVisibility(View.GONE);
                            noLayOut.setVisibility(View.VISIBLE);
                            progress_bar.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layoutCounselling.setVisibility(View.VISIBLE);
                data.setVisibility(View.GONE);
                noLayOut.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);

            }
        }));

    }

    /**
     * Uses the focused view's window token to close the keyboard. With nothing focused it does
     * nothing.
     */
    private void hideKeyboard() {
        View view = stdCounselling.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    /**
     * Installs the toolbar as the action bar and shows its up arrow.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fetches the students of the chosen class and section and installs a fresh
     * CounsellingStudentAdapter. The save button later reads that adapter's selection.
     */
    private void LoadStudent() {
        progressBar.setVisibility(View.VISIBLE);
        students=new ArrayList<>();
        // Class and section go into the URL exactly as the labels show them, followed by the year
        // range.
        getQueue().add(new JsonArrayRequest(Request.Method.GET, Url_Holder.loadStdByClsSec+ lblCls.getText().toString() + "&sec=" + lblSec.getText().toString() + "&fromyear=" + fromYear + "&toyear=" + toyear, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);

                                String regno = jsonObject.getString("RegNo");
                                String name = jsonObject.getString("name");
                                // sid is read as an int and turned into a string. A non-numeric
                                // sid throws, which shows the exception text in a toast.
                                String sid = String.valueOf(jsonObject.getInt("sid"));
                                String rollno = jsonObject.getString("rollno");
                                String guardphone = jsonObject.getString("guardphone");

                                Student row = new Student(sid,regno,name,rollno,guardphone);
                                students.add(row);
                            }
                            // With zero students mainLayout is hidden and rvStd gets an empty
                            // adapter, so no earlier section's students stay selectable.
                            if (students.size()>0)
                            {

                                mainLayout.setVisibility(View.VISIBLE);
                                counsellingStudentAdapter= new CounsellingStudentAdapter(stdCounselling.this,students);
                                rvStd.setAdapter(counsellingStudentAdapter);
                            }
                            else
                            {
                                mainLayout.setVisibility(View.GONE);
                                counsellingStudentAdapter= new CounsellingStudentAdapter(stdCounselling.this,students);
                                rvStd.setAdapter(counsellingStudentAdapter);
                            }
                            // Hidden only after the adapter is installed, in both the empty and
                            // the non-empty case.
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                           e.printStackTrace();
                           progressBar.setVisibility(View.GONE);
                            Toast.makeText(stdCounselling.this, e.toString(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(stdCounselling.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Requests the sections of one class for fromYear and rebuilds secList from each object's
     * "section" field.
     */
    private void LoadSection(String cls) {
        progressBar.setVisibility(View.VISIBLE);
       getQueue().add(new JsonArrayRequest(Request.Method.GET, Url_Holder.loadSectionByClass+ fromYear + "&cls=" + cls, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The array is sized to the response. An empty array gives a picker
                            // with no items, and a failed load leaves it empty.
                            secList=new String[response.length()];
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                String  clss= jsonObject.getString("section");
                                secList[i]=clss;

                            }
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            secList=new String[0];
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(stdCounselling.this, e.toString(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                secList=new String[0];
                progressBar.setVisibility(View.GONE);
                Toast.makeText(stdCounselling.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }));


    }

    /**
     * Requests the class names for the given year and teacher and rebuilds clssList from each
     * object's "className" field. It is called only from onCreate, with the fields as arguments.
     */
    private void LoadClass(String fromYear,String tid) {
        progressBar.setVisibility(View.VISIBLE);
        getQueue().add(new JsonArrayRequest(Request.Method.GET, Url_Holder.LoadClassByTid+fromYear+ "&tid=" + tid, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Sized to the response, so an empty answer gives a class picker with
                            // no items.
                            clssList=new String[response.length()];
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                String  clss= jsonObject.getString("className");
                               clssList[i]=clss;

                            }
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            clssList=new String[0];
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(stdCounselling.this, e.toString(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                clssList=new String[0];
                progressBar.setVisibility(View.GONE);
                Toast.makeText(stdCounselling.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }));

    }
    /**
     * Finds the class, section and student views and wires the two picker rows, the save button
     * and the earlier-counselling button.
     */
    private void initId()
    {

        previousCounselling=findViewById(R.id.previousCounselling);
        progressBar=findViewById(R.id.progressBar);
        mainLayout=findViewById(R.id.contentPanel);
        // The student panel stays hidden until LoadStudent returns at least one student.
        mainLayout.setVisibility(View.GONE);
        cls=findViewById(R.id.labelClass);
        sec=findViewById(R.id.labelSection);
        lblCls=findViewById(R.id.lblCass);
        lblSec=findViewById(R.id.lblSection);
        btnSave=findViewById(R.id.btnSave);
        rvStd=findViewById(R.id.stdNames);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvStd.setLayoutManager(layoutManager);
        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClass(lblCls);

            }
        });
        sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSection(lblSec);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without a connection or with no ticked students. getStdSelected
                // returns the ticks held by the adapter that LoadStudent installed most recently.
                if(CommonFunctions.isInternetOn(stdCounselling.this)) {
                    studentsSelected = ((CounsellingStudentAdapter) rvStd.getAdapter()).getStdSelected();
                    if (studentsSelected.size() > 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Join the selected students' ids and registration numbers with '~'
                        for (int i = 0; i < studentsSelected.size(); i++) {
                            Student student = studentsSelected.get(i);
                           // The first student assigns both strings directly, so there is no
                           // leading '~' and nothing is left from an earlier save. For sids 12, 15
                           // and 20 the result is "12~15~20".
                           if (i==0)
                           {
                               sids=student.getSid();
                               regnos=student.getRegno();
                           }
                           else
                           {
                               sids=sids+"~"+student.getSid();
                               regnos=regnos+"~"+student.getRegno();
                           }
                            // The progress bar shown before the loop is hidden on the last pass,
                            // before the dialog opens.
                            if (i==studentsSelected.size()-1)
                            {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        // Send opens the issue dialog. Nothing is posted until its own save button
                        // is pressed.
                        Send(sids,regnos);

                    }
                }

            }
        });
        previousCounselling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the bottom sheet the same year and teacher id that the other requests
                // use.
                FragmentBottomSheetDialogFull fragment = new FragmentBottomSheetDialogFull();
                fragment.setFromYear(fromYear);
                fragment.setTid(tid);
                fragment.show(getSupportFragmentManager(),fragment.getTag());
            }
        });
    }

    /**
     * Records one counselling note for the selected students (sids and regnos joined with "~"),
     * for the class and section shown, dated today; the server's answer is shown and the list of
     * today's counselling reloads.
     */
    private void Send(final String sids, final String regnos) {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_counselling);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.stdName)).setText(studentsSelected.size() + " student(s) of Class " + lblCls.getText() + "-" + lblSec.getText());
        ((TextView) dialog.findViewById(R.id.stdRegNo)).setText("Reg. No.: " + regnos);
        final AppCompatEditText txtIssue = (AppCompatEditText) dialog.findViewById(R.id.txtIssue);
        txtIssue.setHint("Issue");
        final TextView txtDate = (TextView) dialog.findViewById(R.id.txtDate);
        // Today's date is formatted as two-digit day, two-digit month and four-digit year when the
        // dialog opens. The field is hidden, but getParams still sends its text as issueDate.
        txtDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
        txtDate.setVisibility(View.GONE);
        // Class and section are captured when the dialog opens, and these captured values are what
        // getParams sends.
        final String clss = lblCls.getText().toString(), section = lblSec.getText().toString();
        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty issue is rejected, so text made only of spaces is still
                // sent.
                if (txtIssue.getText().toString().equals("")) {
                    txtIssue.setError("Please Insert Issue");
                    return;
                }
                // Posts the note as form parameters, and the response listener shows the server's
                // message.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.sendCounsilling, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // The reply must be a JSON array whose first object has an "inserted"
                            // string, which is shown word for word. An empty array or any other
                            // shape throws and shows the generic toast.
                            String inserted = new JSONArray(s).getJSONObject(0).getString("inserted");
                            new AlertDialog.Builder(stdCounselling.this).setTitle("Message").setCancelable(false).setMessage(inserted)
                                    .setPositiveButton("Close", null).setIcon(android.R.drawable.ic_popup_reminder).show();
                            // Reloads the "now" list so the new entry can appear without leaving
                            // the screen.
                            intLoadUpcomming();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(stdCounselling.this, "Something is wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(stdCounselling.this, "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("issueDate", txtDate.getText().toString());
                        params.put("empID", tid);
                        params.put("issue", txtIssue.getText().toString());
                        params.put("sids", sids);
                        params.put("regNos", regnos);
                        params.put("clss", clss);
                        params.put("sec", section);
                        params.put("fromYear", fromYear);
                        params.put("toYear", toyear);
                        return params;
                    }
                };
                // The dialog closes before the request is queued. A failure only shows a toast,
                // and the typed issue is not kept.
                dialog.dismiss();
                getQueue().add(stringRequest);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if some request was made. Stopping it ends its dispatchers
        // together with the activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
