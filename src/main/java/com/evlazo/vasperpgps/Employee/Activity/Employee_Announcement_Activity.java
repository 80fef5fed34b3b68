/*
 * Shows the logged-in employee's notices in a list loaded from the server, and offers a floating
 * button that opens Father_Communication with who set to employee. onCreate binds the views and
 * reads the employee's name, code, years and id from a local SQLite table. It then uses start_year
 * and employee_id to send two Volley GET requests: one fills the RecyclerView through
 * NoticeAdapterClone, and the other decides whether the button is shown. When the screen is opened
 * with a notification extra, a POST also marks that notification as seen. All requests share one
 * lazily created RequestQueue, which is stopped in onDestroy, and their responses arrive later on
 * the main thread.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.NoticeAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Model.NoticeModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Adapter.NoticeAdapterClone;
import com.evlazo.vasperpgps.Student.Model.Notice;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee_Announcement_Activity extends AppCompatActivity implements ClickListener {
    private static String TAG = Employee_Announcement_Activity.class.getSimpleName();
    CoordinatorLayout coordinator_lyt;
    Context context;
    ArrayList<String> documents;

    FloatingActionButton fab_directions;

    LinearLayout no_data_lyt;
    TextView no_data;
    RecyclerView recycler_view;
    RelativeLayout progressBar;
    ArrayList<NoticeModel> noticeModelArrayList;
    NoticeAdapter noticeAdapter;
    ArrayList<Notice> NoticeArrayList;

    String yearfrom_s, yearto_s, class_s, section_s, regin_number_s,employee_name,employee_code,start_year,end_year,imageData,employee_id;
    RecyclerView recycler_viewPlus;
    NoticeAdapterClone pointsAdapter;
    SQLiteDatabase db;
    String code = "3";
    private RequestQueue requestQueue;

    RelativeLayout row_announcement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        context = getApplicationContext();
        // initView must run before TeacherNotice, because it binds progressBar and
        // recycler_viewPlus, which TeacherNotice uses straight away and again in its callback.
        initView();
        initRecycler();
        // initData has to come before the two requests below, because it sets start_year and
        // employee_id. Without a profile row both stay null, and the URLs then contain the text
        // null in their place.
        initData();
        initToolbar();
        initListner();
        TeacherNotice(start_year, employee_id);

        // The button is bound before BackOffice is called, and Volley delivers the response later
        // on the main thread, so the callback finds fab_directions already assigned.
        fab_directions = (FloatingActionButton) findViewById(R.id.fab_directions);
        BackOffice(employee_id);
        fab_directions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Employee_Announcement_Activity.this, Father_Communication.class);
                intent.putExtra("who", "employee");
                startActivity(intent);
            }
        });

        // This only has an effect when the screen is launched with extras. If there are none,
        // getExtras() returns null, and the resulting NullPointerException is caught and ignored,
        // so nothing is marked as seen.
        try {
            String notificationDynamicID = getIntent().getExtras().getString("notification");
                SaveNotificationAsSeen(notificationDynamicID,employee_id);
        }
        catch (Exception e){
        }

    }

    /**
     * Requests the staff record for the employee and shows the floating button unless backoffice
     * is "0". Each array element overwrites the visibility, so the last element decides: for
     * [{backoffice:"1"},{backoffice:"0"}] the button ends up hidden. An empty array, a JSON error
     * or a network error leaves the button as the layout set it.
     */
    public void BackOffice(String employee_id) {
        final JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.getBackOfficeStaff + employee_id, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                if (jsonObject.getString("backoffice").equals("0")) {
                                    fab_directions.setVisibility(View.GONE);
                                } else {
                                    fab_directions.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        );
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Builds the queue on the first call using the application context, so it holds no reference
     * to this activity, and reuses it for every later request.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
    /**
     * Posts the notification id and the employee id as form fields, with type Communication and
     * notiFor employee. The reply is parsed as a JSON array only to read its first element, which
     * is then discarded. A reply that is not an array, or an empty array, raises JSONException and
     * shows a toast. Network errors are ignored.
     */
    private void SaveNotificationAsSeen(final String notificationDynamicID, final String tid) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.SaveNotificationAsSeen,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Employee_Announcement_Activity.this.getApplicationContext(),"Something is wrong", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // String.valueOf resolves to its Object overload here, so a missing notification
                // key sends the text null instead of throwing.
                params.put("dynID", String.valueOf(notificationDynamicID));
                params.put("tid", tid);
                params.put("type", "Communication");
                params.put("notiFor", "employee");
                params.put("mainID", "");
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }
    /**
     * Loads the notices for one year and teacher id and rebuilds the list from scratch. documents
     * and NoticeArrayList are recreated before the request, so results from an earlier call are
     * dropped.
     */
    void TeacherNotice(String year, String Tid) {
        documents = new ArrayList<>();
        NoticeArrayList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);

        // The year is appended straight after Url_Holder.LoadTeacherNotice, followed by the Tid
        // query parameter, and neither value is URL-encoded.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.LoadTeacherNotice + year + "&Tid=" + Tid, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Notice");
                            // documents and NoticeArrayList are filled in step, so index i of one
                            // matches index i of the other when NoticeAdapterClone receives both.
                            // If any notice lacks StartDate, TecherName, AnnouncementDetails or
                            // doc, getString throws and the loop stops. No adapter is set in that
                            // case, and the exception text is shown in a toast.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String date = jsonObject.getString("StartDate");
                                String tname = jsonObject.getString("TecherName");
                                String note = jsonObject.getString("AnnouncementDetails");
                                String doc = jsonObject.getString("doc");
                                documents.add(doc);
                                Notice noticeModel = new Notice(tname, date, note,"");
                                NoticeArrayList.add(noticeModel);
                            }
                                if (NoticeArrayList != null) {
                                    progressBar.setVisibility(View.GONE);
                                    // An empty Notice array still reaches this point and installs
                                    // an adapter with no rows.
                                    pointsAdapter = new NoticeAdapterClone(NoticeArrayList, context, documents,"employee");
                                    recycler_viewPlus.setAdapter(pointsAdapter);
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        );
        getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Opens the private SFS database, runs DbHelper.EMPLOYEE_PROFILE_SUM_CREATE, then reads every
     * row of DbHelper.SERACH_EMPLOYEE_PROFILE_SUM. With several rows the last one wins, and column
     * 5 is not read. The cursor and database are closed before returning, so later code works only
     * with the copied strings.
     */
    private void initData() {
        if (Build.VERSION.SDK_INT >= 21) {
        }
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor rs = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (rs.getCount() != 0) {
            while (rs.moveToNext()) {
                employee_name = rs.getString(0);
                employee_code = rs.getString(1);
                start_year = rs.getString(2);
                end_year = rs.getString(3);
                imageData = rs.getString(4);
                employee_id = rs.getString(6);
            }
        }
        rs.close();
        db.close();
    }
    @Override
    public void onItemClicked(int pos) {
        showPopUp(pos);

    }


    /**
     * Gives the list a vertical LinearLayoutManager and shows the progress overlay before any
     * request is sent.
     */
    private void initView() {
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        no_data = (TextView) findViewById(R.id.no_data);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        recycler_viewPlus = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_viewPlus.setLayoutManager(mLayoutManager);
        progressBar.setVisibility(View.VISIBLE);


    }


    /**
     * Opens a dialog for the NoticeModel whose id equals pos when both are compared
     * case-insensitively as text, so pos 3 matches id "3". If several models match, the last one's
     * topic, date and details are shown. If none match, the dialog keeps the layout's own text.
     * The dialog cannot be cancelled with back or an outside tap, so the submit button is the only
     * way to close it.
     */
    public void showPopUp(int pos) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_help);
        TextView popup_header = (TextView) dialog.findViewById(R.id.popup_header);
        TextView nodata_text = (TextView) dialog.findViewById(R.id.nodata_text);
        TextView contact_number = (TextView) dialog.findViewById(R.id.contact_number);
        TextView date = (TextView) dialog.findViewById(R.id.date);
        LinearLayout date_lyt = (LinearLayout) dialog.findViewById(R.id.date_lyt);
        Button submit = (Button) dialog.findViewById(R.id.submit);
        date_lyt.setVisibility(View.VISIBLE);


        for (int i = 0; i < noticeModelArrayList.size(); i++) {
            NoticeModel noticeModel = noticeModelArrayList.get(i);
            if (noticeModel.getId().equalsIgnoreCase(Integer.toString(pos))) {
                popup_header.setText(noticeModel.getAnnouncementTopic());
                date.setText(noticeModel.getStartDate());
                // Html.fromHtml renders the details as HTML inside a black font tag, so any markup
                // in the details text is interpreted rather than shown literally.
                nodata_text.setText(Html.fromHtml("<font color=#000000>" + noticeModel.getAnnouncementDetails() + "</font>"));
            }
        }


        contact_number.setVisibility(View.GONE);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Notice");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    private void initListner() {
        if (Build.VERSION.SDK_INT >= 21) {
        }
    }

    /**
     * Looks up the same R.id.recycler_view as initView, so recycler_view and recycler_viewPlus are
     * one view, and this LinearLayoutManager replaces the one set there.
     */
    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recycler_view.setLayoutManager(mLayoutManager);
    }


    /**
     * Closes the screen on the toolbar's up arrow, and returns true so every item counts as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
