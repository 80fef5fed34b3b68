/*
 * Shows and creates requisitions for either a principal or an employee, chosen by the "type"
 * intent extra, and lets a principal send a new requisition on to employees found by a server
 * search. onCreate reads the year range and user id from a local SQLite profile table, then loads
 * rows over Volley into parallel string lists that feed a RecyclerView adapter; for employees a
 * category lookup first decides which list and buttons appear. The principal's add-and-forward
 * path runs in a fixed order: save posts the requisition, the reload sees add set to 1 and
 * forwards the first returned row, then the activity restarts itself. Nearly every request shares
 * one lazily built queue that is stopped in onDestroy.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.EmployeeSearchAdapterForRequisation2;
import com.evlazo.vasperpgps.Adapter.RequisitionAdapter;
import com.evlazo.vasperpgps.Adapter.RequisitionTeacherAdapter;
import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.FragmentBottomSheetDialogForwarded;
import com.evlazo.vasperpgps.interfacePref.FragmentBottomSheetDialogForwardedForPrincipal;
import com.evlazo.vasperpgps.interfacePref.FragmentBottomSheetDialogForwardedForPrincipal2;
import com.evlazo.vasperpgps.interfacePref.FragmentBottomSheetDialogRequisition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRequisition extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Parallel row lists: index i of details, date, name, id, remarks, forward and forwardDate all
     * describe the same requisition. Each load method replaces them with fresh lists before its
     * request goes out, and builds the adapter from them only after the response has filled them.
     */
    ArrayList<String> details;
    ArrayList<String> date;
    ArrayList<String> name;
    ArrayList<String> id;
    ArrayList<String> remarks;
    ArrayList<String> forward;
    ArrayList<String> forwardDate;
    /**
     * Employee ids collected by LoadRequsationTeacher and handed to RequisitionTeacherAdapter.
     */
    ArrayList<String> tids;
    RequisitionAdapter adapter;
    LinearLayout addNew;
    LinearLayout AddNew;
    ProgressBar progressbar;
    LinearLayout LLforwardTo;
    TextView txtNames;
    TextView names;
    TextView idT;
    SQLiteDatabase db;
    /**
     * Read from columns 2 and 3 of the local profile row. fromYear is sent with almost every
     * request; toyear only reaches the principal forwarding sheet.
     */
    String fromYear, toyear;
    /**
     * tid is the signed-in user's id from column 6 of the profile row. ForwardedTids keeps the ids
     * text taken from idT when a principal's save succeeds.
     */
    String tid, ForwardedTids;
    /**
     * Value of the "type" extra; "principal" selects the principal flow and any other value the
     * employee flow. It is also sent as notiFor and passed to adapters and bottom sheets.
     */
    String type;
    /**
     * Set to 1 when the principal opens the send-to dialog and again after its save succeeds.
     * LoadRequisationData forwards its first row only while this is 1 and type is "principal". A
     * restarted activity begins again at 0.
     */
    int add = 0;
    TextView forwarded;
    RequisitionTeacherAdapter adap;
    EmployeeSearchAdapterForRequisation2 employeeSearchAdapter;
    /**
     * Filled from the latest search reply; the search adapter is also given the dialog views below
     * so a picked employee can be shown in names and idT.
     */
    ArrayList<EmployeeSearchResult> employeeSearchResults;
    RecyclerView searchResult;
    /**
     * Trimmed search text written by searchAction just before searchEmployee starts, and read by
     * its background step.
     */
    String search_id;
    ProgressBar progressBara;
    AppCompatEditText txtIssue;
    Button ShowTeacher, save;
    /**
     * Shared Volley queue, created on first use by getQueue and stopped in onDestroy.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requisition);
        forwarded = findViewById(R.id.forwarded);
        addNew = findViewById(R.id.addNew);
        recyclerView = findViewById(R.id.requisition);
        progressbar = findViewById(R.id.pr);
        // getExtras() must be non-null and hold "type"; without it this line throws before any
        // view is set up.
        type = getIntent().getExtras().getString("type");
        // Principal: the profile comes from the principal table, and the add button is shown at
        // once and opens the search-and-forward dialog rather than the plain add dialog.
        if (type.equals("principal")) {
            initDataForPrincipal();
            addNew.setVisibility(View.VISIBLE);
            addNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // add is raised as soon as the dialog opens, before anything is saved.
                    add = 1;
                    ShowSendTo();

                }
            });

            // First load with an empty forward list; add is still 0 here, so this load never
            // forwards anything.
            LoadRequisationData("Principal", tid, "");


        } else {
            // Employee: the add button keeps its layout visibility until WhoAreYou's reply
            // decides; its click opens the plain add dialog.
            initData();
            WhoAreYou(tid);
            addNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        }


        initToolbar();
        try {
            // Marks the notification that opened the screen as seen. A missing or non-numeric
            // "notification" extra makes parseInt throw, which is swallowed, so the screen opens
            // without the call.
            SaveNotificationAsSeen(Integer.parseInt(getIntent().getExtras().getString("notification")), tid);
        } catch (Exception e) {

        }
    }



    /**
     * Posts dynID, tid, the fixed type "Requisation" and this screen's type as notiFor. The reply
     * is only checked to be a JSON array with a first object; a network error is ignored silently.
     */
    private void SaveNotificationAsSeen(final int notificationDynamicID, final String tid) {
        RequestQueue requestQueue = getQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Url_Holder.SaveNotificationAsSeen,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Anything other than an array with at least one object lands in the
                            // catch and shows "Something is wrong".
                            JSONArray jarray = new JSONArray(response);
                            JSONObject e = jarray.getJSONObject(0);

                        } catch (final JSONException ex) {
                            ex.printStackTrace();
                            Toast.makeText(ActivityRequisition.this.getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("dynID", String.valueOf(notificationDynamicID));
                params.put("tid", tid);
                params.put("type", "Requisation");
                params.put("notiFor", type);
                params.put("mainID", "");
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Principal dialog for writing a requisition and choosing who receives it. The form first
     * shows the issue box with save and ShowTeacher; tapping ShowTeacher hides AddNew and reveals
     * the employee search. The views are kept in fields because searchEmployee and the search
     * adapter reach them outside this method, so they always refer to the most recently opened
     * dialog.
     */
    void ShowSendTo() {
        final Dialog dialog = new Dialog(ActivityRequisition.this, android.support.v7.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.father_requi_teacher_search2);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ShowTeacher = dialog.findViewById(R.id.ShowTeacher);
        save = dialog.findViewById(R.id.save);

        txtNames = dialog.findViewById(R.id.txtNames);
        LLforwardTo = dialog.findViewById(R.id.forwardTo);

        txtIssue = dialog.findViewById(R.id.txtIssue);
        final ProgressBar pppp = dialog.findViewById(R.id.pppp);

        progressBara = dialog.findViewById(R.id.progressBar);
        AddNew = dialog.findViewById(R.id.AddNew);

        names = dialog.findViewById(R.id.names);
        idT = dialog.findViewById(R.id.tids);

        final TextView et_search = dialog.findViewById(R.id.et_search);
        AppCompatImageButton bt_clear = dialog.findViewById(R.id.bt_clear);

        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });


        // Today's date as dd/MM/yyyy, fixed when the dialog opens; save sends this value even if
        // the dialog stays open past midnight.
        final Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final String today = dateFormat.format(date);


        searchResult = dialog.findViewById(R.id.searchResult);
        LinearLayoutManager searchresultLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        searchResult.setLayoutManager(searchresultLayoutManager);


        // Any touch on the search box hides earlier results and asks for the keyboard; returning
        // false lets the box still handle the touch itself.
        et_search.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                searchResult.setVisibility(View.GONE);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                return false;
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action runs a search; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();

                    searchAction(progressBara, et_search);

                    handled = true;
                }
                return handled;
            }
        });


        // Switches the dialog from the issue form to the search panel and puts focus in the search
        // box.
        ShowTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNew.setVisibility(View.GONE);
                LLforwardTo.setVisibility(View.VISIBLE);
                et_search.requestFocus();
                progressBara.setVisibility(View.GONE);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Save and ShowTeacher are hidden while the post is in flight so it cannot be sent
                // twice; both the parse-failure and the network-failure paths show them again.
                pppp.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                ShowTeacher.setVisibility(View.GONE);
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        Url_Holder.sendRequisition,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray jarray = new JSONArray(response);
                                    JSONObject e = jarray.getJSONObject(0);
                                    // The reply must be a JSON array whose first object has
                                    // "inserted"; its value is not checked, but a missing key
                                    // throws and counts as failure.
                                    String val = e.getString("inserted");
                                    Toast.makeText(ActivityRequisition.this, "Saved", Toast.LENGTH_SHORT).show();

                                    // The ids text shown in idT becomes the forward list. With add
                                    // at 1, the reload below forwards its first row to these ids
                                    // and then restarts the screen.
                                    ForwardedTids = idT.getText().toString();
                                    add = 1;
                                    dialog.dismiss();
                                    // Reloads with who = "Employee" and the saved ids; because
                                    // type is "principal" and add is 1, row 0 of this reply is
                                    // passed to SndForward.
                                    LoadRequisationData("Employee", tid, idT.getText().toString());

                                } catch (final JSONException ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(ActivityRequisition.this, "Something is wrong", Toast.LENGTH_LONG).show();
                                    pppp.setVisibility(View.GONE);
                                    save.setVisibility(View.VISIBLE);
                                    ShowTeacher.setVisibility(View.VISIBLE);
                                }


                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityRequisition.this, "Unable to connect to server", Toast.LENGTH_LONG).show();
                        pppp.setVisibility(View.GONE);
                        save.setVisibility(View.VISIBLE);
                        ShowTeacher.setVisibility(View.VISIBLE);
                    }
                }

                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        // empID is the principal's own tid; the recipients are not part of this
                        // post and go out later in SndForward.
                        params.put("date", today);
                        params.put("empID", tid);
                        params.put("details", txtIssue.getText().toString());
                        params.put("fromYear", fromYear);
                        return params;
                    }
                };

                RequestQueue requestQueue = getQueue();
                requestQueue.add(stringRequest);
            }
        });

        dialog.show();
    }

    /**
     * Shows the dialog spinner, then stops with a toast and hides it again for blank or
     * whitespace-only input or no connection. Otherwise it stores the trimmed text in search_id
     * and starts a new searchEmployee task, whose onPostExecute hides the spinner.
     */
    private void searchAction(final ProgressBar progressBara, final TextView et_search) {

        progressBara.setVisibility(View.VISIBLE);
        if (et_search.getText().toString().trim().equals("")) //if search list is blank
        {
            Toast.makeText(getApplicationContext(), "Please fill search input", Toast.LENGTH_SHORT).show();
            progressBara.setVisibility(View.GONE);
        } else {
            if (CommonFunctions.isInternetOn(getApplicationContext())) {
                search_id = et_search.getText().toString().trim();
                new searchEmployee().execute();

            } else {
                progressBara.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view it does nothing.
     */
    private void hideKeyboard() {
        View view = ActivityRequisition.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Adds the principal forwarding sheet over the whole content area with only fromYear set; the
     * back-stack entry lets Back remove it.
     */
    private void ShowTeacher() {
        FragmentManager manager = getSupportFragmentManager();

        FragmentBottomSheetDialogForwardedForPrincipal2 forwardedDialog = new FragmentBottomSheetDialogForwardedForPrincipal2();
        FragmentTransaction transaction = manager.beginTransaction();

        forwardedDialog.setFromYear(fromYear);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, forwardedDialog)
                .addToBackStack(null).commit();
    }

    /**
     * Employee flow: asks the server for this user's category and branches on it. Category "1"
     * loads their own requisitions and counts forwarded ones; any other value shows the add
     * button, lists the rows from LoadForwardedRequsation, and relabels the forwarded button "My
     * Requisition" to open FragmentBottomSheetDialogRequisition. A network error leaves the list
     * empty with the spinner still showing.
     */
    private void WhoAreYou(final String tid) {
        RequestQueue requestQueue = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.teacherCategoryByTid + tid, null, new Response.Listener<JSONArray>() {
            @Override

            public void onResponse(JSONArray response) {
                try {
                    // Only the first object's "category" is read; an empty array throws
                    // JSONException, which is only logged.
                    JSONObject jsonObject = response.getJSONObject(0);
                    String Mycategory = jsonObject.getString("category");
                    if (Mycategory.equals("1")) {
                        LoadRequisationData("Employee", tid, "");
                        CheckForward(tid);
                    } else {
                        addNew.setVisibility(View.VISIBLE);
                        LoadForwardedRequsation(tid, fromYear);
                        forwarded.setText("My Requisition");
                        forwarded.setVisibility(View.VISIBLE);
                        forwarded.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragmentBottomSheetDialogRequisition forwardedDialog = new FragmentBottomSheetDialogRequisition();
                                forwardedDialog.setFromYear(fromYear);
                                forwardedDialog.setTid(tid);
                                forwardedDialog.setType(type);
                                forwardedDialog.show(getSupportFragmentManager(), forwardedDialog.getTag());
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Fetches the same list as LoadForwardedRequsation only to count it. With rows the forwarded
     * button appears and opens FragmentBottomSheetDialogForwarded; with none it is hidden.
     */
    private void CheckForward(final String tid) {
        RequestQueue requestQueue = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadForwarderRequisition + fromYear + "&tid=" + tid, null, new Response.Listener<JSONArray>() {
            @Override

            public void onResponse(JSONArray response) {
                try {
                    // Each entry must be a JSON object or getJSONObject throws and the catch
                    // toasts the error; nothing is read from the rows.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);

                    }
                    if (response.length() > 0) {
                        forwarded.setVisibility(View.VISIBLE);
                        forwarded.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragmentBottomSheetDialogForwarded forwardedDialog = new FragmentBottomSheetDialogForwarded();
                                forwardedDialog.setFromYear(fromYear);
                                forwardedDialog.setTid(tid);
                                forwardedDialog.setType(type);
                                forwardedDialog.show(getSupportFragmentManager(), forwardedDialog.getTag());

                            }
                        });

                        // Example: a reply of 3 rows gives the label "Forwarded Requisition (3)".
                        forwarded.setText("Forwarded Requisition" + " (" + response.length() + ")");
                    } else {
                        forwarded.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();


            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Builds fresh lists and fills them from the server rows for this tid and year. "date1" goes
     * into forward and forwardDate receives no entries on this path, so the adapter gets it empty.
     * The adapter is given "N/A" where LoadRequisationData passes type.
     */
    private void LoadForwardedRequsation(final String tid, final String fromYear) {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        details = new ArrayList<String>();
        date = new ArrayList<String>();
        name = new ArrayList<String>();
        id = new ArrayList<String>();
        forward = new ArrayList<String>();
        forwardDate = new ArrayList<String>();
        remarks = new ArrayList<String>();
        RequestQueue requestQueue = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadForwarderRequisition + fromYear + "&tid=" + tid, null, new Response.Listener<JSONArray>() {
            @Override

            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // getString throws on any missing key, so one incomplete row sends the
                        // whole reply to the catch and no adapter is set.
                        String detail = jsonObject.getString("details");
                        String Date = jsonObject.getString("date");
                        String TeacherName = jsonObject.getString("name");
                        String Id = jsonObject.getString("id");
                        String forwardedTo = jsonObject.getString("date1");
                        String remark = jsonObject.getString("remarks");

                        details.add(detail);
                        name.add(TeacherName);
                        date.add(Date);
                        id.add(Id);
                        forward.add(forwardedTo);
                        remarks.add(remark);

                    }
                    // An empty reply still builds an adapter over empty lists, which clears any
                    // rows shown before, after the "Nothing Found" toast.
                    if (details.size() == 0) {
                        Toast.makeText(ActivityRequisition.this, "Nothing Found", Toast.LENGTH_SHORT).show();
                    }
                    // The spinner is hidden on success, on parse failure and on network error
                    // alike.
                    progressbar.setVisibility(View.GONE);
                    adapter = new RequisitionAdapter(details, date, name, "N/A", ActivityRequisition.this, fromYear, id, forward, forwardDate, remarks, tid);
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();
                    progressbar.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);

            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Collects employee ids for the year and, for each row, starts LoadRequisationDataByTid with
     * the activity's tid field. Each of those calls replaces the shared lists and the adapter, so
     * the list ends up showing whichever reply arrives last.
     */
    private void LoadRequsationTeacher() {
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        tids = new ArrayList<String>();
        RequestQueue requestQueue = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadRequisitionTeacher + fromYear, null, new Response.Listener<JSONArray>() {
            @Override

            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String Id = jsonObject.getString("tid");
                        tids.add(Id);

                        LoadRequisationDataByTid("Employee", tid);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();


            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Fills only details, date and name, then builds a RequisitionTeacherAdapter from tids and
     * these lists. The progress bar is not touched here.
     */
    private void LoadRequisationDataByTid(final String who, final String tid) {
        details = new ArrayList<String>();
        date = new ArrayList<String>();
        name = new ArrayList<String>();
        id = new ArrayList<String>();
        RequestQueue requestQueue = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadRequisition + fromYear + "&tid=" + tid + "&who=" + who, null, new Response.Listener<JSONArray>() {
            @Override

            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String detail = jsonObject.getString("details");
                        String Date = jsonObject.getString("date");
                        String TeacherName = jsonObject.getString("name");
                        String Id = jsonObject.getString("id");

                        details.add(detail);
                        name.add(TeacherName);
                        date.add(Date);

                    }
                    if (details.size() == 0) {
                        Toast.makeText(ActivityRequisition.this, "Nothing Found", Toast.LENGTH_SHORT).show();
                    }


                    // tids may still be growing when this runs, since the calling loop starts one
                    // request per row before all replies are in.
                    adap = new RequisitionTeacherAdapter(tids, ActivityRequisition.this, details, date, name, fromYear, type);

                    recyclerView.setAdapter(adap);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();


            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Opens the local "SFS" database, executes DbHelper's PRINCIPAL_PROFILE_SUM_CREATE statement,
     * then reads columns 2, 3 and 6 of each row of the query. With several rows the last one wins;
     * with none the fields stay null and later URLs contain the text "null".
     */
    private void initDataForPrincipal() {
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                fromYear = c.getString(2);
                toyear = c.getString(3);
                tid = c.getString(6);
            }
        }
        c.close();
        db.close();
    }

    /**
     * Main list load for both roles. who names the role in the query string, and forwardedTids
     * matters only right after a principal's save. Every key listed below must be present in each
     * row or the whole reply falls to the catch.
     */
    private void LoadRequisationData(final String who, final String tid, final String forwardedTids) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        details = new ArrayList<String>();
        date = new ArrayList<String>();
        name = new ArrayList<String>();
        id = new ArrayList<String>();
        forwardDate = new ArrayList<String>();
        forward = new ArrayList<String>();
        remarks = new ArrayList<String>();
        RequestQueue requestQueue = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadRequisition + fromYear + "&tid=" + tid + "&who=" + who, null, new Response.Listener<JSONArray>() {
            @Override

            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String detail = jsonObject.getString("details");
                        String Date = jsonObject.getString("date");
                        String TeacherName = jsonObject.getString("name");
                        String Id = jsonObject.getString("id");
                        String des = jsonObject.getString("Forword");
                        String forwardedDate = jsonObject.getString("forwardDate");
                        String remark = jsonObject.getString("remarks");

                        details.add(detail);
                        name.add(TeacherName);
                        date.add(Date);
                        id.add(Id);
                        forward.add(des);
                        forwardDate.add(forwardedDate);
                        remarks.add(remark);
                        // Only row 0 is forwarded, and only after a principal's save (add == 1).
                        // SndForward restarts the activity, so the new instance starts with add at
                        // 0 and its reload does not forward again.
                        if (i == 0) {
                            if (type.equals("principal") && add == 1) {
                                SndForward(Id, forwardedTids);

                            }
                        }

                    }
                    if (details.size() == 0) {
                        Toast.makeText(ActivityRequisition.this, "Nothing Found", Toast.LENGTH_SHORT).show();
                    }
                    progressbar.setVisibility(View.GONE);
                    // The adapter is still set on this instance even when SndForward has already
                    // asked for a restart.
                    adapter = new RequisitionAdapter(details, date, name, type, ActivityRequisition.this, fromYear, id, forward, forwardDate, remarks, tid);

                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();
                    progressbar.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(ActivityRequisition.this, e.toString(), Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);

            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Posts the chosen ids, requisition id, year, today's date and empty remarks to the forward
     * endpoint, then at once starts a new ActivityRequisition with the same type and finishes this
     * one, without waiting for the reply.
     */
    private void SndForward(final String id, final String forwardedTids) {
        final Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final String todays = dateFormat.format(date);
        // A queue of its own rather than getQueue(), so stopping the shared queue in the onDestroy
        // that follows finish() does not stop this one.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Url_Holder.forwardRequisation,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jarray = new JSONArray(response);
                            JSONObject e = jarray.getJSONObject(0);
                            String val = e.getString("inserted");

                        } catch (final JSONException ex) {
                            ex.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityRequisition.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tids", forwardedTids);
                params.put("reqID", id);
                params.put("fromYear", fromYear);
                params.put("date", todays);
                params.put("remarks", "");
                return params;
            }
        };

        requestQueue.add(stringRequest);
        // The restart passes only "type", so the new screen has no "notification" extra and skips
        // marking a notification as seen.
        Intent intent = new Intent(ActivityRequisition.this, ActivityRequisition.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();

    }

    /**
     * Reuses the counselling dialog layout as a remarks form with the student-number field and
     * date hidden. "Forward To" closes it and opens the forwarding sheet with the request id, the
     * typed remark and today's date read from the hidden date view.
     */
    private void LoadRemarks(final String reqId) {
        final Dialog dialog = new Dialog(ActivityRequisition.this, android.support.v7.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_counselling);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView stdName = dialog.findViewById(R.id.stdName);
        stdName.setText("Remarks");
        TextView stdReg = dialog.findViewById(R.id.stdRegNo);
        stdReg.setVisibility(View.GONE);
        final AppCompatEditText txtIssue = dialog.findViewById(R.id.txtIssue);
        Button btnSave = dialog.findViewById(R.id.btnSave);
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);
        final TextView txtDate = dialog.findViewById(R.id.txtDate);
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The date view only carries today's date; its click handler is empty and it is never
        // shown.
        final Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final String today = dateFormat.format(date);
        txtDate.setText(today);
        txtDate.setVisibility(View.GONE);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSave.setText("Forward To");
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoadTeacherForSelectToForward(reqId, txtIssue.getText().toString(), txtDate.getText().toString());


            }
        });
        dialog.show();

    }

    /**
     * Passes the year range, remark text, date, own tid, type and request id s into
     * FragmentBottomSheetDialogForwardedForPrincipal and adds it over the content area, on the
     * back stack so Back closes it.
     */
    private void LoadTeacherForSelectToForward(String s, String text, String date) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentBottomSheetDialogForwardedForPrincipal forwardedDialog = new FragmentBottomSheetDialogForwardedForPrincipal();
        forwardedDialog.setFromYear(fromYear);
        forwardedDialog.setToYear(toyear);
        forwardedDialog.setText(text);
        forwardedDialog.setDate(date);
        forwardedDialog.setTid(tid);
        forwardedDialog.setType(type);
        forwardedDialog.setReqId(s);
        forwardedDialog.setReqId(s);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, forwardedDialog)
                .addToBackStack(null).commit();
    }

    /**
     * Employee counterpart of initDataForPrincipal, executing EMPLOYEE_PROFILE_SUM_CREATE and
     * reading the same columns 2, 3 and 6; the last row wins and with no row the fields stay null.
     */
    private void initData() {
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                fromYear = c.getString(2);
                toyear = c.getString(3);
                tid = c.getString(6);
            }
        }
        c.close();
        db.close();
    }


    /**
     * Plain add-requisition dialog. The dialog closes as soon as the post is queued, so a failure
     * shows only a toast and the typed details are not kept. On success the list reloads with who
     * set to "Principal" or "Employee" by type, with an empty forward list.
     */
    private void showDialog() {

        final Dialog dialog = new Dialog(ActivityRequisition.this, android.support.v7.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_counselling);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView stdName = dialog.findViewById(R.id.stdName);
        stdName.setText("Add New Requisition");
        TextView stdReg = dialog.findViewById(R.id.stdRegNo);
        stdReg.setVisibility(View.GONE);
        final AppCompatEditText txtIssue = dialog.findViewById(R.id.txtIssue);
        Button btnSave = dialog.findViewById(R.id.btnSave);
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);
        final TextView txtDate = dialog.findViewById(R.id.txtDate);
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Today's date is stored in the hidden txtDate and later read back from it as the post's
        // "date".
        final Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final String today = dateFormat.format(date);
        txtDate.setText(today);
        txtDate.setVisibility(View.GONE);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The text is not trimmed: "" gets an error on the field and nothing is sent,
                // while " " is posted as the details.
                if (txtIssue.getText().toString().equals("")) {

                    txtIssue.setError("Please Enter Details");

                } else if (type.equals("principal")) {
                    // Both branches send the same four parameters and differ only in the who value
                    // used for the reload on success.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            Url_Holder.sendRequisition,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONArray jarray = new JSONArray(response);
                                        JSONObject e = jarray.getJSONObject(0);
                                        String val = e.getString("inserted");
                                        Toast.makeText(ActivityRequisition.this, "Saved", Toast.LENGTH_SHORT).show();
                                        LoadRequisationData("Principal", tid, "");

                                    } catch (final JSONException ex) {
                                        ex.printStackTrace();
                                        Toast.makeText(ActivityRequisition.this, "Something is wrong", Toast.LENGTH_LONG).show();
                                    }


                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(ActivityRequisition.this, "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    }

                    ) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();

                            params.put("date", txtDate.getText().toString());
                            params.put("empID", tid);
                            params.put("details", txtIssue.getText().toString());
                            params.put("fromYear", fromYear);
                            return params;
                        }
                    };

                    RequestQueue requestQueue = getQueue();
                    dialog.dismiss();
                    requestQueue.add(stringRequest);


                } else {
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            Url_Holder.sendRequisition,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONArray jarray = new JSONArray(response);
                                        JSONObject e = jarray.getJSONObject(0);
                                        String val = e.getString("inserted");
                                        Toast.makeText(ActivityRequisition.this, "Saved", Toast.LENGTH_SHORT).show();
                                        LoadRequisationData("Employee", tid, "");

                                    } catch (final JSONException ex) {
                                        ex.printStackTrace();
                                        Toast.makeText(ActivityRequisition.this, "Something is wrong", Toast.LENGTH_LONG).show();
                                    }


                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(ActivityRequisition.this, "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    }

                    ) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();

                            params.put("date", txtDate.getText().toString());
                            params.put("empID", tid);
                            params.put("details", txtIssue.getText().toString());
                            params.put("fromYear", fromYear);
                            return params;
                        }
                    };

                    RequestQueue requestQueue = getQueue();
                    dialog.dismiss();
                    requestQueue.add(stringRequest);
                }
            }
        });

        dialog.show();
    }

    /**
     * Returns the activity's single Volley queue, creating it on the first call; every Volley
     * request in this class except SndForward's goes through it.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }

    /**
     * Stops the shared queue so its dispatchers end with the activity; queue is null if no request
     * was ever made, hence the check.
     */
    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Makes the toolbar the action bar with an up arrow, which onSupportNavigateUp turns into
     * Back.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Requisition");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * The up arrow behaves exactly like Back, returning to whatever screen is beneath rather than
     * a declared parent.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Employee search run off the main thread: onPreExecute shows the dialog spinner,
     * doInBackground calls Api_Call with search_id and keeps the raw reply, and onPostExecute
     * turns it into EmployeeSearchResult rows for the dialog list. Any exception in the call
     * leaves Authorization null, which is reported as no employee found.
     */
    public class searchEmployee extends AsyncTask<String, Void, Void> {
        String Authorization = null;
        String type;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBara.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... voids) {
            try {
                Authorization = Api_Call.FrGetEmployeeData(search_id, Url_Holder.FrGetEmployeeData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (Authorization != null) {
                    employeeSearchResults = new ArrayList<EmployeeSearchResult>();

                    // The reply must be a JSON array of employees (id, code, name). Anything else
                    // throws and lands in the outer catch, which hides the spinner and the list and
                    // shows a message.
                    JSONArray jArray = new JSONArray(Authorization);
                    if (jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); ++i) {

                            JSONObject jsonObject1 = jArray.getJSONObject(i);

                            // optString returns "" for a missing key instead of throwing, so a
                            // partial entry still becomes a result.
                            String id = jsonObject1.optString("id");
                            String code = jsonObject1.optString("code");
                            String name = jsonObject1.optString("name");
                            EmployeeSearchResult employeeSearchResult = new EmployeeSearchResult(id, code, name);
                            employeeSearchResults.add(employeeSearchResult);

                        }

                        if (employeeSearchResults != null) {
                            progressBara.setVisibility(View.GONE);
                            searchResult.setVisibility(View.VISIBLE);
                            // The adapter gets fromYear and the dialog's names, idT, AddNew,
                            // LLforwardTo, save, ShowTeacher and txtNames views, those of the
                            // dialog most recently opened by ShowSendTo.
                            employeeSearchAdapter = new EmployeeSearchAdapterForRequisation2(employeeSearchResults, getApplicationContext(), fromYear, names, idT, AddNew, LLforwardTo, save, ShowTeacher, txtNames);
                            searchResult.setAdapter(employeeSearchAdapter);
                        }
                    } else {
                        // An empty array hides the list and shows the same message as a failed
                        // call.
                        searchResult.setVisibility(View.GONE);
                        progressBara.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "No Employe Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No Employe Found", Toast.LENGTH_SHORT).show();
                    progressBara.setVisibility(View.GONE);
                    searchResult.setVisibility(View.GONE);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                progressBara.setVisibility(View.GONE);
                searchResult.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_SHORT).show();
            }

        }

    }

}
