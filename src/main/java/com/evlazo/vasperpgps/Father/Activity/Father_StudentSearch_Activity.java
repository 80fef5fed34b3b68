/*
 * Searches for students by a typed query and lists the matches. onCreate first loads the academic
 * year range and other profile values from a local SQLite table, then sets up the toolbar and the
 * search box. A search starts from the keyboard's search key or from tapping a saved suggestion,
 * and goes through searchAction. searchAction checks the query and connectivity, records the query
 * in the suggestion history and calls loadStudent. loadStudent sends a Volley GET with the query
 * and the stored startYear/endYear, then fills the result RecyclerView, switching between the
 * progress bar, the results and the no-result layout. The request queue is created on first use
 * and stopped in onDestroy.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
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
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.AdapterSuggestionSearchStd;
import com.evlazo.vasperpgps.Adapter.StudentSearchAdpter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.StudentSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Student_Assignment_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Attendance_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Exam_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Library_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Payment_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_PlusMinusPoints;
import com.evlazo.vasperpgps.Student.Activity.Student_ProfileDetail_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Remarks_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Timetable_Activity;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ClickListener; onItemClicked matches a reported key against the codes in the most
 * recent search results.
 */
public class Father_StudentSearch_Activity extends AppCompatActivity implements ClickListener {
    private static String TAG = Father_StudentSearch_Activity.class.getSimpleName();
    RecyclerView recycler_view;
    TextView student_select_text;
    EditText search_text;
    TextView search;
    StudentSearchAdpter studentSearchAdpter;
    /**
     * search_id holds the trimmed query sent to the server; startYear and endYear come from
     * initData and become the from_year and to_year URL parameters.
     */
    String search_id, startYear, endYear;
    TextView section, session, roll_no, regin_number, person_name, no_data;
    LinearLayout row_search, search_result_lyt, no_data_lyt;
    String student_reginNumber;
    RelativeLayout noLayOut;
    RelativeLayout data;
    /**
     * Replaced by a new list on every loadStudent call, and null until loadStudent has run once.
     */
    ArrayList<StudentSearchResult> searchResultArrayList;
    RelativeLayout student_profile, attendance, library, remark, payment, exam, points, timetable, assignment, fine;
    CircleImageView person_image;
    String imageData;
    CoordinatorLayout coordinator_lyt;
    Context context;
    SQLiteDatabase db;
    Toolbar toolbar;
    LinearLayout student_detail_lyt;
    String employee_name, employee_code, employee_id;
    private EditText et_search;
    private ImageButton bt_clear;
    private ProgressBar progress_bar;
    private LinearLayout lyt_suggestion, lyt_no_result;
    private RecyclerView recyclerSuggestion;
    private AdapterSuggestionSearchStd mAdapterSuggestion;
    /**
     * Created on the first loadStudent call, reused by later searches, and stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_father_search);
        // The application context is used for connectivity checks and the result adapter, while
        // the Toasts in searchAction use the activity itself.
        context = getApplicationContext();
        // initData runs first, so the year range is already in its fields before any search can
        // build a URL.
        initData();
        initToolbar();
        initComponent();
    }

    private void initData() {
        // Opens the private "SFS" database, and the profile table's creation statement runs before
        // the select on it.
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);

        Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        // Each row overwrites the same fields, so with several rows the last row's values win.
        // With no rows the fields stay null, and Java string concatenation then puts the text
        // "null" into the year parameters.
        if (!(cursor.getCount() == 0)) {
            while (cursor.moveToNext()) {

                employee_name = cursor.getString(0);
                employee_code = cursor.getString(1);
                startYear = cursor.getString(2);
                endYear = cursor.getString(3);
                imageData = cursor.getString(4);
                // Column 6 is read and column 5 is skipped, so the query's column order has to
                // match these indexes.
                employee_id = cursor.getString(6);


            }
        }
        cursor.close();
        // The database is closed as soon as the values are copied into fields.
        db.close();
    }


    private void initComponent() {
        recycler_view = (RecyclerView) findViewById(R.id.rvSearchResult);
        noLayOut = (RelativeLayout) findViewById(R.id.noLayOut);
        data = (RelativeLayout) findViewById(R.id.data);
        progress_bar = findViewById(R.id.progress_bar);
        lyt_no_result = findViewById(R.id.lyt_no_result);
        lyt_suggestion = findViewById(R.id.lyt_suggestion);
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(textWatcher);
        bt_clear = findViewById(R.id.bt_clear);
        // Stays hidden until the text watcher sees non-blank text.
        bt_clear.setVisibility(View.GONE);

        recyclerSuggestion = (RecyclerView) findViewById(R.id.recyclerSuggestion);
        recyclerSuggestion.setLayoutManager(new LinearLayoutManager(Father_StudentSearch_Activity.this));
        recyclerSuggestion.setHasFixedSize(true);
        mAdapterSuggestion = new AdapterSuggestionSearchStd(this);
        recyclerSuggestion.setAdapter(mAdapterSuggestion);
        // Refreshes the suggestion panel from the adapter's history and expands it as soon as the
        // screen opens.
        showSuggestionSearch();

        mAdapterSuggestion.setOnItemClickListener(new AdapterSuggestionSearchStd.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String viewModel, int pos) {
                // setText also fires the text watcher, which shows the clear button. searchAction
                // then reads the query back from et_search, so the text must be set before that
                // call.
                et_search.setText(viewModel);
                ViewAnimation.collapse(lyt_suggestion);
                hideKeyboard();
                searchAction();
            }
        });

        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field makes the text watcher hide the clear button again.
                et_search.setText("");
            }
        });

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycler_view.setVisibility(View.GONE);
            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search and is consumed by returning true;
                // other actions return false and get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    searchAction();
                    return true;
                }
                return false;
            }
        });


        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event (down, move and up), each time refreshing and
                // expanding the suggestions and hiding the previous results.
                showSuggestionSearch();
                recycler_view.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                // Returning false leaves the touch unconsumed, so the EditText still takes focus,
                // places the cursor and gets its click listener.
                return false;
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The text is trimmed, so whitespace-only input such as "  " counts as empty and hides
            // the clear button.
            if (charSequence.toString().trim().length() == 0) {
                bt_clear.setVisibility(View.GONE);
            } else {
                bt_clear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void showSuggestionSearch() {
        mAdapterSuggestion.refreshItems();
        ViewAnimation.expand(lyt_suggestion);
    }

    private void hideKeyboard() {
        // Uses the window token of the focused view; if nothing has focus, the keyboard is left as
        // it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void searchAction() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Father_StudentSearch_Activity.this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
        // Progress is shown and the suggestions are collapsed before the query is checked, so each
        // failing branch below has to hide the progress bar again.
        progress_bar.setVisibility(View.VISIBLE);
        ViewAnimation.collapse(lyt_suggestion);
        lyt_no_result.setVisibility(View.GONE);

        String query = et_search.getText().toString().trim();
        // The query is trimmed first, so "  " takes the empty branch, which shows a Toast and the
        // no-result layout.
        if (!query.equals("")) {
            if (CommonFunctions.isInternetOn(context)) {
                search_id = et_search.getText().toString().trim();
                loadStudent();
                // History is recorded only when a request is queued, right after loadStudent
                // returns, and before any response arrives.
                mAdapterSuggestion.addSearchHistory(query);
            } else {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, "Please fill search input", Toast.LENGTH_SHORT).show();
            progress_bar.setVisibility(View.GONE);
            lyt_no_result.setVisibility(View.VISIBLE);
        }
    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Father_StudentSearch_Activity.this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);

    }

    private void initListner() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (search_text.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please search something!", Toast.LENGTH_LONG).show();
                } else {
                    if (CommonFunctions.isInternetOn(context)) {
                        search_id = search_text.getText().toString();


                        loadStudent();
                    } else {
                        CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                    }
                }
            }
        });

        student_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Father_StudentSearch_Activity.this, Student_ProfileDetail_Activity.class);
                i.putExtra("type", "principal");
                startActivity(i);
            }
        });
        attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent i = new Intent(Father_StudentSearch_Activity.this, Student_Attendance_Activity.class);
                    startActivity(i);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }
        });
        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent i = new Intent(Father_StudentSearch_Activity.this, Student_Payment_Activity.class);
                    startActivity(i);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }
        });
        exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent i = new Intent(Father_StudentSearch_Activity.this, Student_Exam_Activity.class);
                    startActivity(i);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }

            }
        });
        timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent i = new Intent(Father_StudentSearch_Activity.this, Student_Timetable_Activity.class);
                    startActivity(i);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }

            }
        });
        assignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent i = new Intent(Father_StudentSearch_Activity.this, Student_Assignment_Activity.class);
                    startActivity(i);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }
        });
        points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent i = new Intent(Father_StudentSearch_Activity.this, Student_PlusMinusPoints.class);
                    startActivity(i);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }

            }
        });
        library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent i = new Intent(Father_StudentSearch_Activity.this, Student_Library_Activity.class);
                    startActivity(i);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }

            }
        });
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    Intent i = new Intent(Father_StudentSearch_Activity.this, Student_Remarks_Activity.class);
                    startActivity(i);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }
        });
        fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Compares key with each result's code after parsing it as an int. Integer.parseInt throws
     * NumberFormatException if a code is not a whole number.
     */
    @Override
    public void onItemClicked(int key) {
        for (int i = 0; i < searchResultArrayList.size(); i++) {
            {
                // The loop does not stop at a match, so duplicate codes just store the same value
                // again.
                if (key == Integer.parseInt(searchResultArrayList.get(i).getCode())) {
                    if (CommonFunctions.isInternetOn(context)) {
                        student_reginNumber = Integer.toString(key);


                    } else {
                        CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                    }
                }
            }
        }
    }


    /**
     * Each call starts a fresh result list, so rows from an earlier search never mix with the new
     * ones. The request URL is FrGetStudentData + URL-encoded search_id + "&from_year=" + startYear +
     * "&to_year=" + endYear. For example, search_id "1024" ends the URL in
     * "1024&from_year=<startYear>&to_year=<endYear>".
     */
    void loadStudent() {
        // The logged URL uses the raw search_id, while the request itself URL-encodes it, so the
        // two can differ for queries with spaces or symbols.
        Log.d("asdURL", Url_Holder.FrGetStudentData + search_id + "&from_year=" + startYear + "&to_year=" + endYear);
        // Old results are hidden while the new request is in flight, so a stale list is never
        // shown next to the spinner.
        recycler_view.setVisibility(View.GONE);
        searchResultArrayList = new ArrayList<>();
        progress_bar.setVisibility(View.VISIBLE);
        lyt_no_result.setVisibility(View.GONE);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        RequestQueue requestQueue = mRequestQueue;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.FrGetStudentData + Uri.encode(search_id) + "&from_year=" + startYear + "&to_year=" + endYear, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    progress_bar.setVisibility(View.GONE);
                    lyt_no_result.setVisibility(View.GONE);
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonobject = response.getJSONObject(i);
                        // optString returns an empty string for a missing key instead of throwing.
                        // A JSONException can therefore only come from getJSONObject, when an
                        // array element is not an object.
                        String SL = jsonobject.optString("SL");
                        String onlyName = jsonobject.optString("onlyname");
                        String onlyClass = jsonobject.optString("onlyclass");
                        String onlySection = jsonobject.optString("onlysection");
                        String RollNo = jsonobject.optString("RollNo");
                        String studentId = jsonobject.optString("id");
                        String regdNo = jsonobject.optString("code");
                        String studentName = jsonobject.optString("name");
                        String yearFrom = jsonobject.optString("Yearfrom");
                        String yearTo = jsonobject.optString("YearTo");
                        String rank = jsonobject.optString("RANK");
                        String phone = jsonobject.optString("phone");

                        StudentSearchResult examListResult = new StudentSearchResult(SL, onlyName, onlyClass, onlySection, RollNo, studentId,
                                regdNo, studentName, yearFrom, yearTo, rank, phone);

                        searchResultArrayList.add(examListResult);
                    }
                    // An empty array leads to the no-result layout, the same outcome as a failed
                    // parse or request.
                    if (searchResultArrayList.size() != 0) {
                        progress_bar.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        lyt_no_result.setVisibility(View.GONE);
                        // A new adapter is built for each successful response, so the list shows
                        // only this search's rows.
                        studentSearchAdpter = new StudentSearchAdpter(context, searchResultArrayList, recycler_view, progress_bar);
                        recycler_view.setAdapter(studentSearchAdpter);
                    } else {
                        progress_bar.setVisibility(View.GONE);
                        lyt_no_result.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    lyt_no_result.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout, an HTTP error or a body that is not a
                // JSON array, ends in the no-result layout.
                progress_bar.setVisibility(View.GONE);
                lyt_no_result.setVisibility(View.VISIBLE);

            }
        });

        requestQueue.add(jsonArrayRequest);

    }

    public void showPopUp(String s) {
        final Dialog popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps are ignored and only the submit button
        // dismisses the dialog.
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.popup_no_data);
        TextView nodata_text = (TextView) popupDialog.findViewById(R.id.nodata_text);
        Button submit = (Button) popupDialog.findViewById(R.id.submit);
        TextView header = (TextView) popupDialog.findViewById(R.id.header);
        // Only three titles are matched, ignoring case. Any other value leaves the layout's own
        // text in place, and a null s throws NullPointerException.
        if (s.equalsIgnoreCase("Exam Details")) {
            nodata_text.setText("Exam Details Comming Soon");
            header.setText("Exam Details");
        } else if (s.equalsIgnoreCase("Assignment")) {
            nodata_text.setText("No assignment found");
            header.setText("Assignment");
        } else if (s.equalsIgnoreCase("Remarks")) {
            nodata_text.setText("No Remarks found");
            header.setText("Remarks");
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        popupDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow finishes the screen, yet true is returned for every item, marking all
        // of them as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // mRequestQueue is still null if no search ran, hence the check. stop() halts the queue's
        // processing when the activity goes away.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }
}
