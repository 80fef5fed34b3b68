/*
 * Shows a list of student requests fetched from the server and lets the user act on each one. The
 * "identif" extra picks one of two paths. The principal path lists every request for one date in a
 * year range. The employee path lists the requests forwarded to this user. Both paths first read
 * the year range and employee_id from the local profile table, because every request URL is built
 * from them. Tapping a row opens an action sheet: it can change the status (both roles), or, for
 * the principal only, open a full-screen employee search dialog used to forward the request.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.balysv.materialripple.MaterialRippleLayout;
import com.evlazo.vasperpgps.Adapter.EmployeeSearchAdapterStdRequest;
import com.evlazo.vasperpgps.Adapter.StudentRequestAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.Model.stdRequest;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ClickListener so the adapters built by the two load methods can report a tapped row
 * back through onItemClicked, which looks the row up in requestS by position.
 */
public class StudentRequestActivity extends AppCompatActivity implements ClickListener {

    /**
     * Shows the chosen date in long form and opens the date picker when tapped; onCreate hides it
     * in the employee path.
     */
    TextView date_;
    /**
     * Role taken from the "identif" extra; the code branches only on "principal" and "employee",
     * and onCreate starts no load for any other value.
     */
    String who_out_there = "";
    RecyclerView request;
    ProgressBar progress_bar;
    SQLiteDatabase db;

    /**
     * Rows behind the current adapter; each load replaces the list and the adapter together, and
     * onItemClicked indexes it by the tapped position.
     */
    ArrayList<stdRequest>requestS;

    /**
     * Filled from the local profile table by initDataPrincipal or initDataTeacher; they go into
     * the list URLs, the status change request and each search adapter, so they must be set before
     * any load runs.
     */
    String yearfrom_s,yearto_s,employee_id;

    /**
     * Selected date as sent to the server, day/month/year with two-digit day and month; starts as
     * today and is replaced by the date picker.
     */
    String strDate = "";
    /**
     * Action sheet and status sheet; each field is set to null by its dialog's dismiss listener.
     */
    private BottomSheetDialog mBottomSheetDialog, mBottomSheetDialog1;
    private BottomSheetBehavior mBehavior, mBehavior1;
    private View bottom_sheet, bottom_sheet1;

    // Teacher Results
    RecyclerView teacherAddedRV,teacherRecycler;
    EmployeeSearchAdapterStdRequest employeeSearchAdapter;
    /**
     * Results of the latest search reply, rebuilt from scratch for every request and reply.
     */
    ArrayList<EmployeeSearchResult> employeeSearchResults;
    ImageButton bt_clear;
    EditText et_search;
    View viewHeight;
    ProgressBar progressBar;
    /**
     * Search term as typed; it is passed through Uri.encode when it is appended to the URL.
     */
    String searchID="";
    /**
     * Id of the request being forwarded, set by addTeacher and handed to every search adapter
     * built afterwards.
     */
    String reqID = "";
    AppCompatEditText txtRemarks;
    /**
     * Created on the first search and reused for all later ones, unlike the other requests, which
     * build a new queue per call; stopped in onDestroy.
     */
    private RequestQueue searchQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_request);
        date_ = findViewById(R.id.date);
        progress_bar = findViewById(R.id.progress_bar);
        request = findViewById(R.id.request);

        // The two in-layout sheets get behaviors only so the dialog methods can collapse them when
        // they are expanded.
        bottom_sheet = findViewById(R.id.bottom_sheet);
        bottom_sheet1 = findViewById(R.id.bottom_sheet_);
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        mBehavior1 = BottomSheetBehavior.from(bottom_sheet1);

        LinearLayoutManager lLayout = new LinearLayoutManager(StudentRequestActivity.this, LinearLayoutManager.VERTICAL, false);
        request.setLayoutManager(lLayout);
        Date date = new Date();
        // sdf gives the server format kept in strDate; sdf1 gives the long form shown in date_.
        SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdf1= new SimpleDateFormat("MMMM dd, yyyy");
        date_.setText(sdf1.format(date));

        date_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDatePickerDark1(date_);
            }
        });

        // strDate starts at today, so the principal list first opens on today's requests.
        strDate = sdf.format(date);

        who_out_there = getIntent().getStringExtra("identif");
        initToolbar();
        // Each branch reads its profile before loading, since the URLs use yearfrom_s, yearto_s
        // and employee_id. The employee list has no date filter, so its date row is hidden.
        if (who_out_there.equals("principal")){
            initDataPrincipal();
            requestionLoad(strDate);
        }else if (who_out_there.equals("employee")){
            initDataTeacher();
            forwardrequestionLoad();
            date_.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the action sheet for a tapped row. Forward is shown only for the principal and Change
     * status for every role; both actions receive reqID and then close this sheet through the
     * field.
     */
    private void showBottomSheetDialog(String reqID, int position) {
        if (mBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View viewProfile = getLayoutInflater().inflate(R.layout.sheet_list_request_option, null);


        MaterialRippleLayout lytForward = (MaterialRippleLayout) viewProfile.findViewById(R.id.lyt_Forward);
        MaterialRippleLayout lytStatusChange = (MaterialRippleLayout) viewProfile.findViewById(R.id.lyt_StatusChange);

        if (who_out_there.equals("principal")){
            lytForward.setVisibility(View.VISIBLE);
        }else {
            lytForward.setVisibility(View.GONE);
        }

        lytForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mBottomSheetDialog field is read on click, after it has been assigned below,
                // so dismiss() acts on this sheet.
                sendToTeacher(reqID);
                mBottomSheetDialog.dismiss();
            }
        });

        lytStatusChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusChange(reqID,position);
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(viewProfile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();

        // Clearing the field on dismiss means the next tap builds a new dialog instead of reusing
        // this one.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });

    }

    /**
     * Opens the status sheet with one entry per status. Each entry sends a fixed code matching the
     * layout id it is attached to: Pending 0, Confirmed 1, Reject 2, Processing 3, Ready 4,
     * Collected 5. The sheet stays open until the server replies, because changeStatus closes it.
     */
    private void showStatusChange(String reqID, int position) {
        if (mBehavior1.getState()==BottomSheetBehavior.STATE_EXPANDED){
            mBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View viewProfile = getLayoutInflater().inflate(R.layout.sheet_list_change_status, null);


        MaterialRippleLayout lytPending = (MaterialRippleLayout) viewProfile.findViewById(R.id.lyt_pending);
        MaterialRippleLayout lytConfirmed = (MaterialRippleLayout) viewProfile.findViewById(R.id.lyt_Confirmed);
        MaterialRippleLayout lytReject = (MaterialRippleLayout) viewProfile.findViewById(R.id.lyt_Reject);
        MaterialRippleLayout lytProcessing = (MaterialRippleLayout) viewProfile.findViewById(R.id.lyt_Processing);
        MaterialRippleLayout lytReady = (MaterialRippleLayout) viewProfile.findViewById(R.id.lyt_Ready);
        MaterialRippleLayout lytCollected = (MaterialRippleLayout) viewProfile.findViewById(R.id.lyt_Collected);

        lytPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = "0";
                // mBottomSheetDialog1 is read when the entry is tapped, after the assignment
                // below, so changeStatus receives this sheet.
                changeStatus(reqID, status,mBottomSheetDialog1);
            }
        });

        lytConfirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = "1";
                changeStatus(reqID, status,mBottomSheetDialog1);
            }
        });

        lytReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = "2";
                changeStatus(reqID, status,mBottomSheetDialog1);
            }
        });

        lytProcessing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = "3";
                changeStatus(reqID, status,mBottomSheetDialog1);
            }
        });

        lytReady.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = "4";
                changeStatus(reqID, status,mBottomSheetDialog1);
            }
        });

        lytCollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = "5";
                changeStatus(reqID, status,mBottomSheetDialog1);
            }
        });
        mBottomSheetDialog1 = new BottomSheetDialog(this);
        mBottomSheetDialog1.setContentView(viewProfile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog1.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog1.show();

        mBottomSheetDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog1 = null;
            }
        });


    }
    /**
     * Sends the status code for one request, with the user's employee_id as tid, as a GET. On
     * reply it closes the given sheet and reloads the list for the current role: the principal
     * list for strDate, or the forwarded list. The parameter shadows the field of the same name,
     * so the sheet closed is the one passed in.
     */
    private void changeStatus(String reqID, String status, BottomSheetDialog mBottomSheetDialog) {
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.changeRequestStatus+reqID+"?status="+status+"&tid="+employee_id, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // The close-and-reload step runs once per element of the reply. A reply with
                    // two elements reloads twice, and an empty array leaves the sheet open and the
                    // list unchanged.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        if (who_out_there.equals("principal")){
                            mBottomSheetDialog.dismiss();
                            requestionLoad(strDate);
                        }else {
                            mBottomSheetDialog.dismiss();
                            forwardrequestionLoad();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The sheet is not closed on failure, so another status can be picked from it.
                Toast.makeText(StudentRequestActivity.this, "Status could not be changed", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(jsonArrayRequest);
    }
    // Initialize AddTeacher Layout
    private void sendToTeacher(String reqID) {
        // Builds the forward dialog: the OK button is hidden, the remarks box is shown, and a
        // search field drives the employee list. The search views are stored in fields, so
        // loadEmployee and its callbacks act on the views of the most recently opened dialog.
        final Dialog dialog = new Dialog(StudentRequestActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_teacher);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        teacherAddedRV      =   dialog.findViewById(R.id.teacherAdded);
        LinearLayoutManager layoutManager = new LinearLayoutManager(StudentRequestActivity.this, LinearLayoutManager.HORIZONTAL, false);
        teacherAddedRV.setLayoutManager(layoutManager);
        Button btnOK        =   dialog.findViewById(R.id.btnOK);

        btnOK.setVisibility(View.GONE);
        bt_clear = dialog.findViewById(R.id.bt_clear);
        et_search = dialog.findViewById(R.id.et_search);
        TextView textView = dialog.findViewById(R.id.txtA);
        textView.setText("Forward Request");
        txtRemarks = dialog.findViewById(R.id.txtRemarks);
        txtRemarks.setVisibility(View.VISIBLE);

        viewHeight  =   dialog.findViewById(R.id.viewHeight);
        progressBar =   dialog.findViewById(R.id.progressBar);
        teacherRecycler     =   dialog.findViewById(R.id.teacherRecycler);
        // This horizontal manager is replaced by a vertical one in addTeacher before any results
        // are shown.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(StudentRequestActivity.this, LinearLayoutManager.HORIZONTAL, false);
        teacherRecycler.setLayoutManager(layoutManager1);

        addTeacher(reqID);



        // The full-width, full-height attributes copied into lp are applied after show(), making
        // the dialog fill the screen.
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }
    // Add Teacher Initialization
    private void addTeacher(String reqID) {
        // Stored so that each search adapter built later forwards the right request.
        this.reqID = reqID;
        progressBar.setVisibility(View.GONE);
        // The field is cleared before the text watcher below is attached, so this reset does not
        // start a search.
        et_search.setText("");
        viewHeight.setVisibility(View.VISIBLE);
        teacherRecycler.setVisibility(View.GONE);

        // This clear runs after the watcher is attached, so it fires onTextChanged and searches
        // with an empty term.
        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setText("");
            }
        });
        // Tapping the field again hides the results and shows the spacer view in their place.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teacherRecycler.setVisibility(View.GONE);
                viewHeight.setVisibility(View.VISIBLE);
            }
        });
        et_search.requestFocus();
        LinearLayoutManager layoutManager = new LinearLayoutManager(StudentRequestActivity.this, LinearLayoutManager.VERTICAL, false);
        teacherRecycler.setLayoutManager(layoutManager);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_search , 1);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action runs the same search as typing, with the keyboard
                // hidden first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Search triggered from the keyboard action button
                    hideKeyboard();
                    employeeSearchResults = new ArrayList<>();
                    searchID = et_search.getText().toString();
                    loadEmployee();
                    return true;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each keystroke sends its own request. Typing three characters sends three
                // searches, and the list shown is set by whichever reply arrives last.
                employeeSearchResults = new ArrayList<>();
                searchID = et_search.getText().toString();
                loadEmployee();
            }
        });
    }
    // Load Employee List
    void loadEmployee(){
        // Fetches employees matching searchID into teacherRecycler. The progress bar shows while
        // the request is pending. An empty reply, a JSON error or a network error hides both the
        // bar and the list.
        progressBar.setVisibility(View.VISIBLE);
        teacherRecycler.setVisibility(View.GONE);
        // The list is rebuilt for every response, so results from one search are never merged
        // into the next.
        employeeSearchResults = new ArrayList<>();
        if (searchQueue == null) {
            searchQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue queue = searchQueue;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.FrGetEmployeeData+Uri.encode(searchID), null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    employeeSearchResults = new ArrayList<>();
                    progressBar.setVisibility(View.GONE);
                    teacherRecycler.setVisibility(View.VISIBLE);

                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // This employee_id is scoped to the loop; the adapter built below receives
                        // the field of the same name, read from the profile table.
                        String employee_id          =   jsonObject.optString("id");
                        String code   =   jsonObject.optString("code");
                        String name   =   jsonObject.optString("name");
                        // optString returns an empty string for a missing key, so an object with
                        // absent keys still becomes a row.
                        EmployeeSearchResult employeeSearchResult = new EmployeeSearchResult(employee_id, code, name);
                        employeeSearchResults.add(employeeSearchResult);

                    }
                    if (employeeSearchResults.size() != 0) {
                        progressBar.setVisibility(View.GONE);
                        teacherRecycler.setVisibility(View.VISIBLE);
                        // A new adapter is built for each reply. It receives the remarks box,
                        // reqID, the user's employee_id and strDate alongside the results.
                        employeeSearchAdapter = new EmployeeSearchAdapterStdRequest(employeeSearchResults, StudentRequestActivity.this, txtRemarks, reqID,employee_id,strDate);
                        teacherRecycler.setAdapter(employeeSearchAdapter);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        teacherRecycler.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    teacherRecycler.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                teacherRecycler.setVisibility(View.GONE);
            }
        });
        queue.add(jsonArrayRequest);
    }
    // Hide Keyboard
    private void hideKeyboard() {
        // Hides the soft keyboard of whichever view has focus; does nothing when no view has
        // focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void dialogDatePickerDark1(final TextView txt) {
        // Opens a dark date picker that starts at today, not at the last chosen date. On
        // selection, txt gets the long display form, strDate gets the day/month/year form, and the
        // principal list is reloaded for that date.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // Calendar.MONTH is zero-based, the same as the picker's monthOfYear, so
                        // it is set unchanged. The time of day stays at the moment getInstance
                        // ran.
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.MONTH, monthOfYear);
                        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        long valueInMillis = newDate.getTimeInMillis();

                        String dateFormat = Tools.getFormattedDateSimple(valueInMillis);
                        String dateFormatDDMMYY = Tools.getFormattedDateSimpleDDMMYY(valueInMillis);

                        txt.setText(dateFormat);
                        // strDate is updated as well as passed, so reloads after a status change
                        // and new search adapters use the picked date.
                        strDate = dateFormatDDMMYY;
                        requestionLoad(dateFormatDDMMYY);
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setThemeDark(true);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    private void initToolbar() {
        // Installs the toolbar as the action bar with an up arrow; onSupportNavigateUp turns that
        // arrow into a back press.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Student Request");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void initDataTeacher(){
        // Runs DbHelper's profile create statement, then queries the employee profile summary in
        // the local "SFS" database. If several rows come back, the last row's columns 2, 3 and 6
        // win. With no rows the three fields stay null, and string concatenation puts "null" into
        // the URLs that use them.
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (c.getCount()!=0) {
            while (c.moveToNext()) {
                yearfrom_s = c.getString(2);
                yearto_s = c.getString(3);
                employee_id = c.getString(6);

            }
        }
        c.close();
        db.close();
    }

    public void initDataPrincipal(){
        // Same as initDataTeacher but for the principal profile table, taking columns 2, 3 and 6
        // the same way.
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        if (c.getCount()!=0) {
            while (c.moveToNext()) {
                yearfrom_s = c.getString(2);
                yearto_s = c.getString(3);
                employee_id = c.getString(6);

            }
        }
        c.close();
        db.close();
    }

    public void requestionLoad(String strDate){
        // Loads every request (sid=All) in the year range for the given date and binds it in
        // "principal" mode. Rows are collected in a local list and published only in finally, so a
        // partly parsed reply still shows what parsed. For example, if the third object lacks
        // "cls", getString throws and the first two rows are shown.
        progress_bar.setVisibility(View.VISIBLE);
        final ArrayList<stdRequest> rows = new ArrayList<>();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadRequest+yearfrom_s+"&toyear="+yearto_s+"&sid=All&date="+strDate, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String s                =   jsonObject.getString("s");
                        String forwardedTo          =   jsonObject.getString("forwardedTo");
                        String id                = jsonObject.getString("id");
                        String type               =   jsonObject.getString("type");
                        String text        =   jsonObject.getString("text");
                        String time                 =   jsonObject.getString("time");
                        String status              =   jsonObject.getString("status");
                        String regno                 =   jsonObject.getString("regno");
                        String name                   = jsonObject.getString("name");
                        String cls                   = jsonObject.getString("cls");
                        String rollno                   = jsonObject.getString("rollno");
                        String guardphone                   = jsonObject.getString("guardphone");

                        stdRequest stdRequest = new stdRequest(s,forwardedTo,id,type,text,time,status,regno,name,cls,rollno,guardphone);
                        rows.add(stdRequest);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    progress_bar.setVisibility(View.GONE);
                    // requestS and the adapter are replaced together, so positions reported to
                    // onItemClicked match this list.
                    requestS = rows;
                    if (requestS.size() > 0) {
                        request.setVisibility(View.VISIBLE);
                        request.setAdapter(new StudentRequestAdapter(requestS, StudentRequestActivity.this, StudentRequestActivity.this, "principal"));
                    } else {
                        request.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the bar is hidden; the previous list stays on screen.
                progress_bar.setVisibility(View.GONE);
            }
        });
        queue.add(jsonArrayRequest);
    }

    public void forwardrequestionLoad(){
        // Loads the requests forwarded to this employee_id and binds them in "employee" mode. The
        // reply uses other keys, mapped onto the same stdRequest slots: "s" goes first, "rid"
        // becomes the id, "typeId" the type and "insertDate" the time.
        progress_bar.setVisibility(View.VISIBLE);
        final ArrayList<stdRequest> rows = new ArrayList<>();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadForwardedRequest+yearfrom_s+"&toyear="+yearto_s+"&tid="+employee_id, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String rid                =   jsonObject.getString("s");
                        // The forwarded date and the remarks are joined with an HTML line break
                        // into the slot the principal list fills from "forwardedTo".
                        String forwardedTo          =   jsonObject.getString("forwardedDate")+"<br />"+jsonObject.getString("remarks");
                        String id                = jsonObject.getString("rid");
                        String type               =   jsonObject.getString("typeId");
                        String text        =   jsonObject.getString("text");
                        String time                 =   jsonObject.getString("insertDate");
                        String status              =   jsonObject.getString("status");
                        String regno                 =   jsonObject.getString("regno");
                        String name                   = jsonObject.getString("name");
                        String cls                   = jsonObject.getString("cls");
                        String rollno                   = jsonObject.getString("rollno");
                        String guardphone                   = jsonObject.getString("guardphone");

                        stdRequest stdRequest = new stdRequest(rid,forwardedTo,id,type,text,time,status,regno,name,cls,rollno,guardphone);
                        rows.add(stdRequest);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    progress_bar.setVisibility(View.GONE);
                    requestS = rows;
                    if (requestS.size() > 0) {
                        request.setVisibility(View.VISIBLE);
                        request.setAdapter(new StudentRequestAdapter(requestS, StudentRequestActivity.this, StudentRequestActivity.this, "employee"));
                    } else {
                        request.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_bar.setVisibility(View.GONE);
            }
        });
        queue.add(jsonArrayRequest);
    }

    @Override
    protected void onDestroy() {
        // Only the search queue is kept in a field, so it is the only one stopped here; the
        // per-call queues of the other requests are not stopped.
        if (searchQueue != null) {
            searchQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClicked(int position) {
        // Opens the action sheet for the tapped row, passing that row's getRid value and its
        // position.
        showBottomSheetDialog(requestS.get(position).getRid(),position);
    }
}
