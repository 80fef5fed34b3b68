/*
 * Shows two server-backed lists of requests, a forwarded or requested list and the user's own
 * list, and lets the user approve or forward an entry or compose a new request with a category,
 * recipients and an optional Base64-encoded file. onCreate reads year and id values from a local
 * SQLite profile table first, because every request URL is built from them. The tab position and
 * the row offset `load` decide which loader runs and from which row. A loader called with 0 starts
 * a fresh list and one called with 1 appends to it. The recipient list `teacherAddeds` is shared
 * state: principalName fills it at startup, showCustomDialog2 empties it, onItemClicked appends to
 * it, and the compose and forward actions join its ids with "~".
 */
package com.evlazo.vasperpgps.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.balysv.materialripple.MaterialRippleLayout;
import com.evlazo.vasperpgps.Adapter.EmployeeAddedAdapterTask;
import com.evlazo.vasperpgps.Adapter.EmployeeSearchAdapterTask;
import com.evlazo.vasperpgps.Adapter.TaskAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.Model.TaskModal;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickNewListener;
import com.evlazo.vasperpgps.interfacePref.ClickNewListenerArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskNewActivity extends  AppCompatActivity implements ClickNewListener,ClickNewListenerArray {
    RecyclerView rvTasks;
    ProgressBar progress_bar,progressBar;
    TaskAdapter taskAdapter;
    TabLayout tab;
    /**
     * Either 0 or 1. It picks the loader that runs again on restart, after an approval and after a
     * forward.
     */
    int tabPosition = 0;
    ArrayList<TaskModal> taskModals;
    SQLiteDatabase db;
    /**
     * Taken from the last row of the profile table. They stay null when the table is empty, and
     * string concatenation then puts the text "null" into request URLs.
     */
    String fromYear,toyear,tid,type;
    String[] category;
    LinearLayout no_data_lyt;
    MaterialRippleLayout loadMore;
    /**
     * load is the row offset sent as "&row=". It grows by 10 for each load-more tap and is reset
     * to 0 when a tab is chosen and on restart.
     */
    int load = 0, loaded = 0;
    EditText et_search;
    EmployeeAddedAdapterTask teacherAdapter;
    EmployeeSearchAdapterTask employeeSearchAdapter;
    RecyclerView teacherRecycler,teacherAddedRV;
    Button btnOK;
    TextView addFile,toBeCompleted;
    ImageButton bt_clear;
    /**
     * Raw search text. loadEmployee URL-encodes it before appending it to the search URL.
     */
    String searchID="";
    ArrayList<EmployeeSearchResult> employeeSearchResults;
    /**
     * Recipients as name and id pairs, shared by the compose dialog, the forward action and the
     * search picker.
     */
    ArrayList<teacherAdded> teacherAddeds;
    View viewHeight;

    private View bottom_sheet;
    private BottomSheetBehavior mBehavior ;
    private BottomSheetDialog mBottomSheetDialog ;
    /**
     * Created lazily by getSharedQueue and stopped in onDestroy.
     */
    private RequestQueue sharedQueue;

    /**
     * Returning to the activity reloads the current tab from row 0. If the tab bar was hidden by
     * the empty-list fallback, tabPosition is still 0, so the forwarded loader runs and can fall
     * back again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        load = 0;
        if(tabPosition==0)
        {
            loadForwardedRequest(0);
        }else {
            loadMyTaskAdded(0);
        }

    }

    /**
     * One queue is reused by the list, status and search loaders, and it is built on the
     * application context rather than the activity. principalName, showCustomDialogForForward and
     * addtaskForReal create their own queues instead.
     */
    private RequestQueue getSharedQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the shared queue is stopped here; the separately created queues are left alone.
        if (sharedQueue != null) {
            sharedQueue.stop();
        }
    }

    /**
     * Call order matters here. The profile values must be read before loadForwardedRequest builds
     * its URL, and initToolbar must set mBehavior before any row tap reaches showBottomNavigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_new);
        progress_bar =findViewById(R.id.pp);
        rvTasks = findViewById(R.id.task);
        rvTasks.hasFixedSize();
        tab = findViewById(R.id.tab_cal);
        no_data_lyt = findViewById(R.id.no_data_lyt);
        loadMore = findViewById(R.id.loadMore);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(TaskNewActivity.this, LinearLayoutManager.VERTICAL, false);
        rvTasks.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvTasks.getContext(), DividerItemDecoration.VERTICAL);
        rvTasks.addItemDecoration(dividerItemDecoration);
        // The launching intent must carry a "type" extra. Its value selects which profile table is
        // read and the label of the first tab.
        type = getIntent().getExtras().getString("type");
        category = getResources().getStringArray(R.array.category);
        taskModals = new ArrayList<>();
        principalName();
        if(type.equalsIgnoreCase("principal"))
        {
            initDataForPrincipal();
        }else {
            initDataForEmployee();
        }

        loadForwardedRequest(0);
        // Tabs are added before their selection listener is attached, so selecting the first tab
        // automatically does not start a second load.
        addTab();
        initToolbar();

        // Each tap fetches the next 10 rows into the existing list. For example, after two taps
        // load is 20 and the URL ends with "&row=20". While the tab bar is hidden only the user's
        // own list is paged.
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load = load + 10;
                if(tab.getVisibility()==View.GONE)
                {
                    loadMyTaskAdded(1);
                }else{
                    if(tabPosition==0)
                    {
                        loadForwardedRequest(1);
                    }else {
                        loadMyTaskAdded(1);
                    }
                }

            }
        });
    }

    /**
     * Creates the employee profile table if it is absent and then reads it. The loop leaves
     * columns 2, 3 and 6 of the final row in the fields.
     */
    private void initDataForEmployee() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                fromYear =c.getString(2);
                toyear=c.getString(3);
                tid=c.getString(6);
            }
        }
        c.close();
        db.close();
    }
    /**
     * The principal counterpart of initDataForEmployee: it creates and reads the principal profile
     * table in the same way and keeps the same columns.
     */
    private void initDataForPrincipal() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                fromYear =c.getString(2);
                toyear=c.getString(3);
                tid=c.getString(6);
            }
        }
        c.close();
        db.close();
    }

    /**
     * Passing 0 discards the current list and passing 1 keeps it, so new rows are appended. Every
     * response rebuilds the adapter from the whole accumulated list instead of notifying the old
     * adapter.
     */
    void loadForwardedRequest(final int i){
        if (i==0){
            taskModals = new ArrayList<>();
        }
        progress_bar.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        final RequestQueue requestQueue = getSharedQueue();
        JsonArrayRequest getRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadForwardedTask+fromYear+"&tid="+tid+"&row="+load,null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int abc = 0; abc < response.length(); abc++) {
                                // The tab bar is shown again only when the response holds at least
                                // one row.
                                tab.setVisibility(View.VISIBLE);
                                JSONObject jo = response.getJSONObject(abc);
                                // Only id, completion text, doc, task, status, insert date and
                                // teachers come from the server; the other constructor slots are
                                // filled with empty strings.
                                TaskModal taskModal = new TaskModal(
                                        jo.getString("id"),
                                        "",
                                        jo.getString("tobecompleted"),
                                        jo.getString("doc"),
                                        "",
                                        jo.getString("task"),
                                        "",
                                        jo.getString("status"),
                                        jo.getString("insertdate"),
                                        jo.getString("teachers"),
                                        "",
                                        ""
                                );
                                taskModals.add(taskModal);
                            }
                            progress_bar.setVisibility(View.GONE);
                            // When the list is empty the adapter is left as it was, and the
                            // finally block below takes over.
                            if (taskModals.size() > 0) {
                                rvTasks.setVisibility(View.VISIBLE);
                                no_data_lyt.setVisibility(View.GONE);
                                rvTasks.setVisibility(View.VISIBLE);
                                taskAdapter = new TaskAdapter(taskModals, TaskNewActivity.this,TaskNewActivity.this, type, "1");
                                rvTasks.setAdapter(taskAdapter);
                                taskAdapter.setOnItemClickListener(new TaskAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, TaskModal obj, int position) {
                                        loadLongPressed(obj,position);
                                    }

                                    @Override
                                    public void onItemLongClick(View view, TaskModal obj, int pos) {
                                        loadLongPressed(obj,pos);
                                    }
                                });

                                taskAdapter.setOnBottomReachedListener(new TaskAdapter.OnBottomReachedListener() {
                                    @Override
                                    public void onBottomReached(int position) {
                                    }
                                });

                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            progress_bar.setVisibility(View.GONE);
                            rvTasks.setVisibility(View.GONE);
                            Toast.makeText(TaskNewActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                        }finally {
                            // This also runs after a JSONException. An empty forwarded list hides
                            // the tab bar and shows the user's own requests instead. For example,
                            // a first page with zero rows leads to loadMyTaskAdded(0).
                            if(taskModals.size()==0)
                            {
                                tab.setVisibility(View.GONE);
                                loadMyTaskAdded(0);
                            }
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_bar.setVisibility(View.GONE);
                        rvTasks.setVisibility(View.GONE);
                        Toast.makeText(TaskNewActivity.this, "quinn " + error.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
        );
        // Timeout is 50000 ms. retry() rethrows the error, so a failed attempt is not repeated and
        // goes straight to the error listener, whatever getCurrentRetryCount returns.
        requestQueue.add(getRequest);
        getRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
    }

    /**
     * The first tab is labelled "REQUESTED" for principals and "FORWARDED" for employees. Any
     * other type value leaves it without text.
     */
    void addTab(){

        TabLayout.Tab tab1 = tab.newTab();

        if(type.equalsIgnoreCase("principal"))
        {
            tab1.setText("REQUESTED");
        }else if(type.equalsIgnoreCase("employee")){
            tab1.setText("FORWARDED");
        }
        tab.addTab(tab1);

        TabLayout.Tab tab2 = tab.newTab();
        tab2.setText("MY REQUEST");
        tab.addTab(tab2);

        // Selecting and reselecting a tab both reset the offset and the list, then load row 0 of
        // that tab. A reselect therefore acts as a refresh.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                rvTasks.setVisibility(View.GONE);
                int i = tab.getPosition();
                load = 0;
                taskModals = new ArrayList<>();
                tabPosition = i;
                if(i==0)
                {
                    loadForwardedRequest(0);
                }else {
                    loadMyTaskAdded(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                load = 0;
                rvTasks.setVisibility(View.GONE);
                int i = tab.getPosition();
                taskModals = new ArrayList<>();
                tabPosition = i;
                if(i==0)
                {
                    loadForwardedRequest(0);
                }else {
                    loadMyTaskAdded(0);
                }
            }
        });


    }

    /**
     * Parses the same fields as loadForwardedRequest and asks for status 1 of the user's own
     * requests. It has no empty-list fallback and never changes the visibility of the tab bar.
     */
    private void loadMyTaskAdded(final int i) {
        if (i==0){
            taskModals = new ArrayList<>();
        }
        progress_bar.setVisibility(View.VISIBLE);
        no_data_lyt.setVisibility(View.GONE);
        Log.d("taskURL2", Url_Holder.loadTaskByIDFromTid + fromYear + "&status=1" + "&tid=" +tid+"&row="+load);
        final RequestQueue requestQueue = getSharedQueue();
        JsonArrayRequest getRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadTaskByIDFromTid + fromYear + "&status=1" + "&tid=" +tid+"&row="+load,null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int abc = 0; abc < response.length(); abc++) {
                                JSONObject jo = response.getJSONObject(abc);
                                TaskModal taskModal = new TaskModal(
                                        jo.getString("id"),
                                        "",
                                        jo.getString("tobecompleted"),
                                        jo.getString("doc"),
                                        "",
                                        jo.getString("task"),
                                        "",
                                        jo.getString("status"),
                                        jo.getString("insertdate"),
                                        jo.getString("teachers"),
                                        "",
                                        ""
                                );
                                taskModals.add(taskModal);
                            }
                            progress_bar.setVisibility(View.GONE);
                            if (taskModals.size() > 0) {
                                rvTasks.setVisibility(View.VISIBLE);
                                no_data_lyt.setVisibility(View.GONE);
                                rvTasks.setVisibility(View.VISIBLE);
                                taskAdapter = new TaskAdapter(taskModals, TaskNewActivity.this,TaskNewActivity.this, type, "1");
                                rvTasks.setAdapter(taskAdapter);
                                taskAdapter.setOnItemClickListener(new TaskAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, TaskModal obj, int position) {
                                        loadLongPressed(obj,position);
                                    }

                                    @Override
                                    public void onItemLongClick(View view, TaskModal obj, int pos) {
                                        loadLongPressed(obj,pos);
                                    }
                                });

                                taskAdapter.setOnBottomReachedListener(new TaskAdapter.OnBottomReachedListener() {
                                    @Override
                                    public void onBottomReached(int position) {
                                    }
                                });
                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            progress_bar.setVisibility(View.GONE);
                            rvTasks.setVisibility(View.GONE);
                            Toast.makeText(TaskNewActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_bar.setVisibility(View.GONE);
                        rvTasks.setVisibility(View.GONE);
                        Toast.makeText(TaskNewActivity.this, "quinn " + error.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
        );
        requestQueue.add(getRequest);
        getRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
    }

    /**
     * A short press and a long press open the same sheet. The position is not used.
     */
    private void loadLongPressed(TaskModal obj, int i) {
        showBottomNavigation(obj.getId(),obj.getTid());
    }

    /**
     * Sends the new status for one task as query parameters. The response only acts as a trigger:
     * each element shows a toast and reloads the current tab. An empty array therefore gives no
     * feedback, and two elements reload twice.
     */
    void changeStatus(final String status, final String id){
        final RequestQueue requestQueue = getSharedQueue();
        JsonArrayRequest getRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.changeStatus + id+"&status="+status,null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {


                        try {
                            for (int abc = 0; abc < response.length(); abc++) {

                                response.getJSONObject(abc);
                                Toast.makeText(TaskNewActivity.this,"Request Approved",Toast.LENGTH_SHORT).show();
                                // The reload passes 0, so it starts a fresh list, but it keeps the
                                // current load offset. After paging to row 20 it fetches from row
                                // 20.
                                if(tabPosition==0)
                                {
                                    loadForwardedRequest(0);
                                }else {
                                    loadMyTaskAdded(0);
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            Toast.makeText(TaskNewActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TaskNewActivity.this, error.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
        );

        requestQueue.add(getRequest);
    }
    /**
     * The persistent sheet is collapsed first, then a new modal sheet is built for the chosen
     * task. Approve is offered only on the first tab, and it sends status "2".
     */
    private void showBottomNavigation(final String taskID, String tid) {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.sheet_action_request, null);

        MaterialRippleLayout forwardTask = view.findViewById(R.id.forwardTask);
        MaterialRippleLayout approvedTask = view.findViewById(R.id.approvedTask);

        approvedTask.setVisibility(View.GONE);

        if(tabPosition==0)
        {
            approvedTask.setVisibility(View.VISIBLE);
        }

        forwardTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // taskID must parse as an int or this throws. An id of 0 makes the picker's OK
                // button open the compose dialog instead of forwarding.
                showCustomDialog2(Integer.parseInt(taskID));
                mBottomSheetDialog.dismiss();
            }
        });

        approvedTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStatus("2",taskID);
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        // The listener is attached after show(). It clears the field once the sheet is dismissed.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;

            }
        });
    }

    /**
     * Besides the toolbar, this wires the compose button and resolves mBehavior from the layout's
     * bottom_sheet view.
     */
    void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Request To Principal");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Button fab = findViewById(R.id.fab_directions);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog();
            }
        });
        bottom_sheet = findViewById(R.id.bottom_sheet);
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
    }

    /**
     * Loads principal ids and names as the default recipients of a new request. Errors are silent
     * and leave the list empty. A response that arrives after showCustomDialog2 has replaced the
     * list is added to the newer list.
     */
    void principalName(){
        teacherAddeds =new ArrayList<>();

        final RequestQueue requestQueue = Volley.newRequestQueue(TaskNewActivity.this);
        JsonArrayRequest getRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadPrincipalName,null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {


                        try {
                            for (int abc = 0; abc < response.length(); abc++) {

                                JSONObject jo = response.getJSONObject(abc);
                                String code = jo.getString("id");
                                String name = jo.getString("tName");
                                teacherAdded teacherAdded=new teacherAdded(name,code);
                                teacherAddeds.add(teacherAdded);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        requestQueue.add(getRequest);
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale. Day 5 of the third month is written
     * as "05/03/" followed by the four-digit year.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        toBeCompleted.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Strips exactly one trailing '~'. For example, "12~34~" becomes "12~34", "12~~" becomes
     * "12~", and null or empty input is returned unchanged.
     */
    public String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        if (s.charAt(s.length() - 1) == '~') {
            return s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * The status argument carries the task id, as built by showCustomDialog2. The recipient ids
     * are joined with '~'. For example, ids 7 and 9 give "7~9~" and then "7~9". An empty recipient
     * list sends an empty sentTid.
     */
    private void showCustomDialogForForward(final String status) {
        Toast.makeText(this, String.valueOf(teacherAddeds.size()), Toast.LENGTH_SHORT).show();
        String tids = "";
        for (int i = 0; i < teacherAddeds.size(); i++) {
            tids = tids + teacherAddeds.get(i).getTid() + "~";
        }

        final String finalTids = removeLastChar(tids);
        Log.d("tids", finalTids);

        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonArrayRequest getRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.forwardTask + status + "&sentTid=" + finalTids,null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {


                        try {
                            for (int abc = 0; abc < response.length(); abc++) {

                                JSONObject jo = response.getJSONObject(abc);
                                // Each element's "status" is shown as a toast, and the current tab
                                // is reloaded once per element.
                                String code = jo.getString("status");
                                Toast.makeText(TaskNewActivity.this, code, Toast.LENGTH_SHORT).show();
                                if(tabPosition==0)
                                {
                                    loadForwardedRequest(0);
                                }else {
                                    loadMyTaskAdded(0);
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            Toast.makeText(TaskNewActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TaskNewActivity.this, error.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
        );

        requestQueue.add(getRequest);
    }
    /**
     * The calendar and the date listener feed updateLabel, which writes the chosen day into
     * toBeCompleted as text.
     */
    final Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * The compose dialog shows teacherAddeds in a horizontal strip. The adapter also receives the
     * save button and the dialog. toBeCompleted holds the category label, and its placeholder text
     * "Select Category" serves as the not-chosen marker that save checks.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_task);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        RecyclerView teacherAdded = dialog.findViewById(R.id.teacherAdded);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaskNewActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        teacherAdded.setLayoutManager(linearLayoutManager);
        final Button btnSave = dialog.findViewById(R.id.btnSave);
        teacherAdapter=new EmployeeAddedAdapterTask(teacherAddeds,TaskNewActivity.this,TaskNewActivity.this,btnSave,dialog);

        final TextView txtTask = dialog.findViewById(R.id.txtTask);
        toBeCompleted = dialog.findViewById(R.id.toBeCompleted);
        addFile=dialog.findViewById(R.id.addFile);

        txtTask.setText("");
        toBeCompleted.setText("Select Category");
        addFile.setText("ADD FILE");

        addFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFile();
            }
        });

        toBeCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategory(toBeCompleted);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation checks that the text is non-empty and that a category has been
                // chosen. Recipients are not checked, so an empty list sends an empty tid.
                if(txtTask.getText().toString().equals("")){
                    Toast.makeText(TaskNewActivity.this, "Please Enter Your Request", Toast.LENGTH_SHORT).show();
                }
                else if(toBeCompleted.getText().toString().equals("Select Category"))
                {
                    Toast.makeText(TaskNewActivity.this, "Please Select A Category", Toast.LENGTH_SHORT).show();
                }else
                {
                    // Hiding the button keeps a second tap from submitting again while the request
                    // is pending. It is not shown again on failure.
                    btnSave.setVisibility(View.GONE);
                    String complete="";
                    // Joins the recipient ids with '~' and adds no trailing separator. For
                    // example, ids "3" and "8" give "3~8".
                    for (int i=0;i<teacherAddeds.size();i++)
                    {
                        if(i==0)
                        {
                            complete=teacherAddeds.get(i).getTid();
                        }else {
                            complete=complete+"~"+teacherAddeds.get(i).getTid();
                        }

                    }
                    addtaskForReal(txtTask.getText().toString(),toBeCompleted.getText().toString(),dialog,complete);
                }

            }
        });

        teacherAdded.setAdapter(teacherAdapter);

        // The width and height are applied to the window after show().
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The first category is pre-checked, but the label changes only when an item is actually
     * tapped. Cancelling keeps "Select Category", so save is still refused.
     */
    private void loadCategory(final TextView toBeCompleted) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setSingleChoiceItems(category, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                toBeCompleted.setText(category[i]);
            }
        });
        builder.show();
    }

    private void openFile() {

        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // If no app can handle this request, a message is shown and nothing opens.
            intent.setType("*/*");
            startActivityForResult(intent, PICKFILE_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(TaskNewActivity.this, "No app found to pick a file", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * ext is the extension including its dot, or "N/A". yourFile is a guessed local path for the
     * pick, and pickedUri is kept for the content-resolver fallback in getStringFile.
     */
    String ext = "N/A";
    int PICKFILE_REQUEST_CODE = 1;
    File yourFile ;
    Uri pickedUri;

    /**
     * The file is read in 10 KB chunks and Base64-encoded with DEFAULT flags, which wraps lines
     * every 76 characters. Every 3 input bytes become 4 output characters, so a 30 KB file gives
     * about 40 KB of text. The result is never null. Any failure returns "N/A", which also
     * happens when no file was picked.
     */
    public String getStringFile(File f) {
        try {
            InputStream inputStream = null;
            String encodedFile= "",lastVal;
            try {
                // A picked document that is no file here is read through its content address.
                inputStream = f.canRead() ? new FileInputStream(f.getAbsolutePath()) : getContentResolver().openInputStream(pickedUri);

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return "N/A";
            }

            byte[] buffer = new byte[10240];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output64.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "N/A";
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }

            try {
                output64.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "N/A";
            }
            encodedFile = output.toString();
            lastVal=encodedFile;
            return lastVal;
        } catch (Exception e) {
            return "N/A";
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // -1 is Activity.RESULT_OK. Any other result, such as a cancelled picker, leaves
                // the earlier pick in place.
                if (requestCode == PICKFILE_REQUEST_CODE) if (resultCode == -1) {
                    Uri fileUri = data.getData();
                    String filePath = fileUri.getPath();
                    int dot = filePath.lastIndexOf(".");
                    // The extension comes from the last dot of the URI path. For example,
                    // ".../report.pdf" gives ".pdf" and the label ".pdf File Added".
                    ext = dot >= 0 ? filePath.substring(dot) : "N/A";
                    addFile.setText(ext+" File Added");
                    fileUri = data.getData();
                    pickedUri = fileUri;
                    File root = Environment.getExternalStorageDirectory();
                    try {
                        // A path such as "/document/primary:Download/a.pdf" becomes
                        // "Download/a.pdf" under external storage. Without that marker the index
                        // lookup throws, the exception is swallowed, and the whole URI path is
                        // joined to the root instead.
                        filePath = filePath.split("primary:")[1];
                    } catch (Exception ignored) {

                    }
                    yourFile = new File(root, filePath);
                }
        }
    }

    /**
     * Holds the Base64 text of the attachment, or "N/A". It is read by getParams when the POST
     * body is built.
     */
    String document="N/A";

    /**
     * The file is encoded on the calling thread before the request is queued, so a large file
     * delays the dialog. A null yourFile ends in the "N/A" path of getStringFile.
     */
    private void addtaskForReal(final String task, final String date, final Dialog dialog, final String teacherS) {
        document = getStringFile(yourFile);
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest postRequest = new StringRequest(Request.Method.POST, Url_Holder.insertTask,

                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        try {
                            // A success response must be a JSON array whose first object has the
                            // keys "ooo" and "ppp". A missing key or an empty array ends in the
                            // JSONException branch.
                            JSONArray productArr = new JSONArray(response);

                            JSONObject jsonObject = productArr.getJSONObject(0);

                            String s = jsonObject.getString("ooo");
                            String sent= jsonObject.getString("ppp");

                            // Only "1" counts as success. The "ppp" value is shown as the number
                            // of employees reached.
                            if (s.equals("1")) {
                                Toast.makeText(TaskNewActivity.this, "Task Sent to "+sent+" Employees"  , Toast.LENGTH_SHORT).show();

                                dialog.dismiss();

                                // The attachment fields go back to their defaults so the next task
                                // does not carry this file, encoding or extension.
                                ext = "N/A";
                                document="N/A";
                                yourFile = null;
                                loaded = 0;
                                // Selecting the second tab fires the tab listener, which
                                // reloads that list.
                                tab.getTabAt(1).select();
                            }
                            else
                            {
                                Toast.makeText(TaskNewActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException je)
                        {
                            je.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Form fields are sent as the POST body. DateToBECompleted carries the label text
                // passed in as date, which the compose dialog fills with the chosen category. tid
                // is the joined recipients, and byTid is the sender from the profile table.
                params.put("status", "1");
                params.put("ID", "");
                params.put("Details", task);
                params.put("FromYear", fromYear);
                params.put("Toyear", toyear);
                params.put("Dox", document);
                params.put("DateToBECompleted", date);
                params.put("ext", ext);
                params.put("tid", teacherS);
                params.put("byTid",tid);
                return params;
            }
        };
        queue.add(postRequest);
    }

    /**
     * Starts each pick with an empty recipient list, which replaces the principals loaded at
     * startup. The OK button stays hidden here, and it is handed to the recipient adapter once the
     * first recipient is added.
     */
    private void showCustomDialog2(final int i) {
        teacherAddeds =new ArrayList<>();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_teacher);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        teacherAddedRV = (RecyclerView) dialog.findViewById(R.id.teacherAdded);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaskNewActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        teacherAddedRV.setLayoutManager(linearLayoutManager);
        btnOK = (Button) dialog.findViewById(R.id.btnOK);
        btnOK.setVisibility(View.GONE);
        bt_clear = dialog.findViewById(R.id.bt_clear);
        et_search = dialog.findViewById(R.id.et_search);
        viewHeight = dialog.findViewById(R.id.viewHeight);
        progressBar = dialog.findViewById(R.id.progressBar);

        // i is the task id from the sheet. 0 reopens the compose dialog with the picked
        // recipients; any other value forwards that task to them.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(i==0)
                {
                    dialog.dismiss();
                    showCustomDialog();
                }else {
                    dialog.dismiss();
                    showCustomDialogForForward(String.valueOf(i));

                }

            }
        });

        teacherRecycler=dialog.findViewById(R.id.teacherRecycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(TaskNewActivity.this, LinearLayoutManager.HORIZONTAL, false);
        teacherRecycler.setLayoutManager(layoutManager);
        addTeacher();
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();

        return true;
    }

    /**
     * The field is cleared before the text watcher is attached, so the clearing does not start a
     * search. Each later keystroke and the IME search action both call loadEmployee.
     */
    private void addTeacher() {
        progressBar.setVisibility(View.GONE);
        et_search.setText("");
        viewHeight.setVisibility(View.VISIBLE);
        teacherRecycler.setVisibility(View.GONE);
        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setText("");
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teacherRecycler.setVisibility(View.GONE);
                viewHeight.setVisibility(View.VISIBLE);
            }
        });

        et_search.requestFocus();

        LinearLayoutManager layoutManager = new LinearLayoutManager(TaskNewActivity.this, LinearLayoutManager.VERTICAL, false);
        teacherRecycler.setLayoutManager(layoutManager);
        InputMethodManager mgr = (InputMethodManager) TaskNewActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
        // Returning true only for the search action consumes it after hiding the keyboard. Other
        // actions fall through to default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    searchID=et_search.getText().toString();
                    loadEmployee();
                    return true;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke sends its own request, so several searches can be in flight, and
                // whichever response arrives last fills the list.
                employeeSearchResults= new ArrayList<>();
                searchID=et_search.getText().toString();
                loadEmployee();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Uses case-sensitive equals, unlike the equalsIgnoreCase checks in onCreate. For a principal
     * it shows the tid of the task at pos in taskModals; otherwise it shows this user's own tid.
     */
    @Override
    public void onItemClicked(int pos,ArrayList<String> cin,ArrayList<String> jsonStrings) {
        if(type.equals("principal"))
        {
            Toast.makeText(this,taskModals.get(pos).getTid(), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,String.valueOf(tid), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Scratch flag for onItemClicked: "Yes" means the id was not found among the current
     * recipients.
     */
    String checked="Yes";
    /**
     * An eid of 0 and the "DELETE" name are ignored here. Otherwise the id is compared with every
     * stored tid, each of which must parse as an int. For example, with tids "4" and "9", an eid
     * of 9 gives "Already Added" and an eid of 5 is appended.
     */
    @Override
    public void onItemClicked(int pos, int eid, String ename) {

        if (!ename.equals("DELETE")) {
            if (eid != 0) {
                checked = "Yes";
                for (int i = 0; i < teacherAddeds.size(); i++) {
                    if (eid == Integer.parseInt(teacherAddeds.get(i).getTid()))
                    {
                        checked = "No";
                        break;
                    }
                }
                if(checked.equals("Yes"))
                {
                    teacherAdded teacherAdded=new teacherAdded(ename,String.valueOf(eid));
                    teacherAddeds.add(teacherAdded);
                    // The adapter is rebuilt around the updated list with the picker's OK button
                    // and no dialog, and the strip scrolls to the newest recipient.
                    teacherAdapter=new EmployeeAddedAdapterTask(teacherAddeds,TaskNewActivity.this,TaskNewActivity.this,btnOK,null);
                    teacherAddedRV.setAdapter(teacherAdapter);
                    teacherAddedRV.scrollToPosition(teacherAddeds.size()-1);
                }else
                {
                    Toast.makeText(this, "Already Added", Toast.LENGTH_SHORT).show();
                }


            }
        }
        if (ename.equals("DELETE")) {

        }
    }

    /**
     * Hides the results while the request is pending. An empty response, a parse error or a
     * network error all leave the results hidden.
     */
    void loadEmployee(){

        progressBar.setVisibility(View.VISIBLE);
        teacherRecycler.setVisibility(View.GONE);
        employeeSearchResults= new ArrayList<>();
        final RequestQueue requestQueue = getSharedQueue();
        JsonArrayRequest getRequest = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.FrGetEmployeeData + Uri.encode(searchID) ,null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response) {


                        try {
                            progressBar.setVisibility(View.GONE);
                            teacherRecycler.setVisibility(View.VISIBLE);
                            for (int abc = 0; abc < response.length(); abc++) {

                                JSONObject jo = response.getJSONObject(abc);
                                // optString returns "" for a missing key, so partial rows still
                                // become entries instead of aborting the loop.
                                String id = jo.optString("id");
                                String code = jo.optString("code");
                                String name = jo.optString("name");
                                EmployeeSearchResult employeeSearchResult = new EmployeeSearchResult(id,code,name);
                                employeeSearchResults.add(employeeSearchResult);
                            }
                            if(employeeSearchResults.size()!=0){
                                progressBar.setVisibility(View.GONE);
                                teacherRecycler.setVisibility(View.VISIBLE);
                                employeeSearchAdapter = new EmployeeSearchAdapterTask(employeeSearchResults,TaskNewActivity.this,TaskNewActivity.this);
                                teacherRecycler.setAdapter(employeeSearchAdapter);

                            }else {
                                progressBar.setVisibility(View.GONE);
                                teacherRecycler.setVisibility(View.GONE);
                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            teacherRecycler.setVisibility(View.GONE);
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        teacherRecycler.setVisibility(View.GONE);

                    }
                }
        );
        requestQueue.add(getRequest);
    }
    /**
     * Hides the soft keyboard of whichever view currently has focus, using that view's window
     * token.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        // Only when some view has focus
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * A recipient made of a display name and an id string. The id must hold an integer, because
     * onItemClicked parses it for duplicate checks.
     */
    public class teacherAdded{
        String teacherName,tid;

        public teacherAdded(String teacherName, String tid) {
            this.teacherName = teacherName;
            this.tid = tid;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
