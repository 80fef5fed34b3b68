/*
 * Lists the notices (announcements) for the logged-in student and, when opened with a
 * "notification" extra, reports that notification to the server as seen. Class, section, year and
 * student id come from the local profile table. They feed a GET for the notice list, whose entries
 * become Notice objects plus a parallel list of document strings, both handed to
 * NoticeAdapterClone. Both network calls share one lazily created Volley queue, which is stopped
 * when the activity is destroyed.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.NoticeAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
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

public class Student_Announcement_Activity extends AppCompatActivity implements ClickListener  {
    private static String TAG = Student_Announcement_Activity.class.getSimpleName();
    Context context;
    RecyclerView recycler_view;
    ArrayList<Notice> NoticeArrayList;
    NoticeAdapterClone pointsAdapter;
    RelativeLayout progressBar;
    TextView  no_data;
    LinearLayout no_data_lyt;
    CoordinatorLayout coordinator_lyt;
    /**
     * Set from the profile row in initData. sid is also reused as the "tid" form value when
     * marking a notification as seen.
     */
    String class_s, section_s, yearfrom_s, yearto_s, regin_number_s, sid, code = "1";
    SQLiteDatabase db;
    RelativeLayout row_announcement;
    ArrayList<NoticeModel> noticeModelArrayList;
    ArrayList<String> documents;
    NoticeAdapter noticeAdapter;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        context = getApplicationContext();

        // Views and the RecyclerView must be bound before initData, because initData immediately
        // starts the notice request, whose setup touches progressBar and recycler_view.
        initView();
        initRecycler();


        initData();
        initToolbar();
        initListner();
        // getExtras is null when the activity starts with no extras, and the resulting exception
        // is swallowed, so no seen-report is sent. This runs after initData so that sid is already
        // loaded.
        try {
            String notiId = getIntent().getExtras().getString("notification");
            SaveNotificationAsSeen(notiId,sid);
        }catch (Exception e){

        }
    }
    /**
     * Sends a form POST built by getParams, tagging the id as a student "Communication"
     * notification. The reply must parse as a JSON array with a first element, otherwise a toast
     * is shown. Network errors are ignored.
     */
    private void SaveNotificationAsSeen(final String notiDynId, final String tid) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Url_Holder.SaveNotificationAsSeen,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                        } catch (JSONException e) {
                            e.printStackTrace();

                            Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("dynID", String.valueOf(notiDynId));
                params.put("tid", tid);
                params.put("type", "Communication");
                params.put("notiFor", "student");
                params.put("mainID", "");
                return params;
            }
        };

        getRequestQueue().add(postRequest);
    }
    private void initData() {
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        // The notice request is made only when a profile row exists, using the values from the
        // last row read. With an empty table, the list and progress overlay stay in their layout
        // defaults.
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                class_s = c.getString(2);
                section_s = c.getString(3);
                yearfrom_s = c.getString(4);
                yearto_s = c.getString(5);
                regin_number_s = c.getString(1);
                sid = c.getString(6);
                Log.d("studentSNotice", yearfrom_s);
            }
            StudentNotice(yearfrom_s, sid, class_s, section_s);
        }
        // The cursor and database are closed here, since nothing later in this class queries them.
        c.close();
        db.close();
    }


    void StudentNotice(String fromYear, String sid, String cls, String sec) {
        // The literal "30" is placed directly after Url_Holder.LoadStudentNotice, before the year,
        // student, class and section parameters. This log line prints the same URL that the
        // request uses.
        Log.d("studentSNotice", Url_Holder.LoadStudentNotice+"30"+ "&fromYear=" + fromYear + "&sid=" + sid + "&cls=" + cls + "&sec=" + sec);
        progressBar.setVisibility(View.VISIBLE);
        // Both lists are recreated for each call and filled in step, so index i in documents
        // belongs to the notice at index i.
        NoticeArrayList = new ArrayList<>();
        documents = new ArrayList<>();
        recycler_view.setVisibility(View.GONE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.LoadStudentNotice+"30"+ "&fromYear=" + fromYear + "&sid=" + sid + "&cls=" + cls + "&sec=" + sec, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    recycler_view.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = response.getJSONArray("Notice");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // "PublishedBy" is optional. If the key is absent, the inner catch keeps
                        // this fallback text. Every other key is required, and a missing one
                        // aborts parsing in the outer catch.
                        String publishedBy = "Please Update APP";

                        try{
                            publishedBy = jsonObject.getString("PublishedBy");
                        }catch (Exception e){

                        }
                        String startDate = jsonObject.getString("StartDate");
                        String announcementTopic = jsonObject.getString("AnnouncementTopic");
                        String announcementDetails = jsonObject.getString("AnnouncementDetails");
                        String doc = jsonObject.getString("doc");
                        documents.add(doc);
                        Notice notice = new Notice(announcementTopic, startDate, announcementDetails, publishedBy);
                        NoticeArrayList.add(notice);
                    }
                    if (NoticeArrayList != null) {
                        progressBar.setVisibility(View.GONE);
                        // The adapter gets the application context, the notices, their documents
                        // and the "student" role string. It is rebuilt on every successful load
                        // rather than updated in place.
                        pointsAdapter = new NoticeAdapterClone(NoticeArrayList, context,documents,"student");
                        recycler_view.setAdapter(pointsAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    recycler_view.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                recycler_view.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
        getRequestQueue().add(jsonObjectRequest);

    }


    private void initListner() {
    }

    /**
     * Creates the queue on first use and returns the same one afterwards, so both requests share
     * it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so queued requests are not processed once
            // the activity is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }



    @Override
    public void onItemClicked(int position) {
       showPopUp(position);
    }

    private void initView() {
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        no_data = (TextView) findViewById(R.id.no_data);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
    }
    /**
     * Builds a non-cancelable dialog, so only the submit button closes it. The date row is shown
     * and the contact number is hidden.
     */
    public void showPopUp(int pos) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_help);
        TextView popupHeader = dialog.findViewById(R.id.popup_header);
        TextView nodataText = (TextView) dialog.findViewById(R.id.nodata_text);
        TextView contactNumber = dialog.findViewById(R.id.contact_number);
        TextView date = dialog.findViewById(R.id.date);
        LinearLayout date_lyt = dialog.findViewById(R.id.date_lyt);
        date_lyt.setVisibility(View.VISIBLE);
        Button submit = (Button) dialog.findViewById(R.id.submit);

        for (int i = 0; i < noticeModelArrayList.size(); i++) {
            NoticeModel noticeModel = noticeModelArrayList.get(i);

            // The match is on the model's id string equal to the clicked position, ignoring case.
            // If several models match, the last one fills the dialog. If none match, the layout's
            // default text remains.
            if(noticeModel.getId().equalsIgnoreCase(Integer.toString(pos))) {
                popupHeader.setText(noticeModel.getAnnouncementTopic());
                date.setText(noticeModel.getStartDate());
                // The details are wrapped in a black font tag and parsed as HTML, so markup inside
                // the announcement text is rendered rather than shown literally.
                nodataText.setText(Html.fromHtml("<font color=" + "#000000" + ">" + noticeModel.getAnnouncementDetails() + "</font>"));
            }
        }
        contactNumber.setVisibility(View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setting toolbar title
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Notice");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_view.setLayoutManager(manager);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if  (item.getItemId() == android.R.id.home){
            // The toolbar's up arrow closes this activity. Every item, handled or not, reports
            // true, so no menu selection reaches the superclass.
            finish();
        }

        return true;
    }
}
