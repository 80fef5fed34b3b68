/*
 * Shows one requisition with its forwarding details and reply thread, and lets the user post a
 * reply. onCreate reads the requisition id and the user type from the launching intent. The type
 * selects which local profile table supplies the academic start year and the user's tid. The
 * header, forwarding and reply-list fetches all build their URLs from those values. Every request
 * goes through one lazily created Volley queue, which onDestroy stops. After a reply is posted,
 * the whole reply list is fetched again instead of the new item being appended.
 */
package com.evlazo.vasperpgps.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evlazo.vasperpgps.Adapter.RequisationReppliesAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.ReqReply;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRequisationReply extends AppCompatActivity {
    WebView   webView;
    /**
     * Screen state taken from the intent: id is the requisition id used in every URL and request
     * body, and type is "principal" or any other value, which is treated as a teacher.
     */
    String name = "", date = "", problem = "", image = "", status = "",st="",id="",type="";
    ImageView imageView,browse,send;
    TextView Tdate, Tname, Tproblem, reOpen,statusText,txtFName,txtFDate,txtFDetails,txtRName,txtRDate,txtRDetails,forwardLabel;
    LinearLayout statusColor,refresh;
    RequisationReppliesAdapter adapter;
    RecyclerView rvReply;
    RelativeLayout progressBar;
    EditText replyEd;
    /**
     * fromYear and tid are filled from the local profile table before any request is built, so the
     * URLs and the send handler see them; they stay null if the profile table has no rows.
     */
    String fromYear,toYear,tid,sid,section,cls,regNo;
    ArrayList<ReqReply> reqReply;
    LinearLayout btnSend,replyL,noReply;
    SQLiteDatabase db;
    /**
     * Nothing shown here reads or changes this field.
     */
    String ConvertImage="dana";
    /**
     * Created on first use by getReplyQueue and shared by every request on this screen, so
     * onDestroy has a single queue to stop.
     */
    RequestQueue replyQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requisation_reply);



        //Statusbar & NavigationBar Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.whatssAppColor));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.whatssAppColor));
        }


        // getExtras() is assumed non-null; both "type" and "reqid" must be present, because Log.d
        // below and type.equals fail on a null.
        type = getIntent().getExtras().getString("type");
        id = getIntent().getExtras().getString("reqid");

        Log.d("reqid",id);
        Log.d("reqid",type);

        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        // Stays visible until LoadReply ends or the header fetch fails.
        progressBar.setVisibility(View.VISIBLE);
        forwardLabel=(TextView)findViewById(R.id.f);
        replyL=(LinearLayout)findViewById(R.id.replyL);

        replyEd=(EditText)findViewById(R.id.reply);
        rvReply=(RecyclerView)findViewById(R.id.rvReplyA);
        btnSend=(LinearLayout)findViewById(R.id.btnSend);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvReply.setLayoutManager(layoutManager);

        LoadToolbar();


        // Runs before the listeners are attached, so fromYear and tid are already loaded from
        // SQLite when the send button can first be clicked.
        if(type.equals("principal")){
            LoadPrincipalData();
        }
        else {
            LoadTeacherData();
        }
        // Starts hidden; the watcher below shows it only while the reply box has at least one
        // character.
        btnSend.setVisibility(View.GONE);
        replyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()==0){
                    btnSend.setVisibility(View.GONE);
                }
                else {
                    btnSend.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

       btnSend.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Hidden at once so the same text cannot be posted twice while the request is in
               // flight; sendReply's error handler shows it again if text remains.
               btnSend.setVisibility(View.GONE);
             // Sends the user's tid as the author, the field id as the requisition, "0" as reqTid
             // and fromYear from the profile; txtRName was bound by LoadRequisation during
             // onCreate.
             sendReply(replyEd.getText().toString(),tid,id,"0",fromYear,txtRName.getText().toString());
           }
       });
        try {
            // A missing or non-numeric "notification" extra makes parseInt throw, and the empty
            // catch then skips marking anything as seen.
            int notiDynamicID = Integer.parseInt(getIntent().getExtras().getString("notification"));
            SaveNotificationAsSeen(notiDynamicID, tid);
        }
        catch (Exception ex){
        }
    }

    /**
     * Posts a request marking the notification as seen; a network error is ignored, and only a
     * reply that is not a JSON array with a first object shows a toast.
     */
    private void SaveNotificationAsSeen(final int notificationDynamicID, final String tid) {
        // This local shadows the type field, which is why the request body below uses the
        // qualified field for notiFor.
        final String type=getIntent().getExtras().getString("requisation_type");
        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.SaveNotificationAsSeen,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only checks that the body parses as an array with at least one
                            // object; the object's contents are not read.
                            JSONArray arr1 = new JSONArray(response);
                            JSONObject jo = arr1.getJSONObject(0);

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
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                //Adding parameters to request
                params.put("dynID", String.valueOf(notificationDynamicID));
                params.put("tid",tid);
                params.put("type",type);
                // The screen's user type ("principal" or other) goes under notiFor, and the
                // intent's requisation_type goes under type.
                params.put("notiFor",ActivityRequisationReply.this.type);
                params.put("mainID",ActivityRequisationReply.this.id);
                return params;
            }
        };

        //Adding the string request to the queue
        RequestQueue requestQueue = getReplyQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the forwarding record for the requisition and shows or hides the forwarding section
     * to match. The URL is the base plus the id, with fromYear added as a query parameter.
     */
    private void LoadRequSationForwarded(String id) {
        Log.d("danareq",Url_Holder.getLoadForwarderRequisitionNewReply+id+"&fromYear="+fromYear);

        Log.d("danareq",Url_Holder.getLoadForwarderRequisitionNewReply+id+"&fromYear="+fromYear);
        txtFName=(TextView)findViewById(R.id.forwardTo);
        txtFDetails=(TextView)findViewById(R.id.forwardedToDetails);
        txtFDate=(TextView)findViewById(R.id.dateOfForward);
        RequestQueue requestQueue= getReplyQueue();
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, Url_Holder.getLoadForwarderRequisitionNewReply+id+"&fromYear="+fromYear,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {

                    // Only the first element is read; an empty array throws JSONException and ends
                    // in the error toast.
                    JSONObject jo=response.getJSONObject(0);
                    String remAark=jo.getString("remark");

                    String teacherName=jo.getString("teacher");
                    String dateName=jo.getString("date");
                    // The text is set before the empty-remark check, so it is already in place
                    // when the section is shown.
                    txtFDetails.setText("Forwarded To : "+remAark+" on "+dateName+"\n"+teacherName);

                    // An empty remark means the requisition was not forwarded, so the whole block
                    // is hidden, label included.
                    if(remAark.equals(""))
                    {
                        txtFDate.setVisibility(View.GONE);
                        txtFDetails.setVisibility(View.GONE);
                        txtFName.setVisibility(View.GONE);
                        forwardLabel.setVisibility(View.GONE);
                    }
                    else {
                        // The label text is set only here, so a forwarded record always shows the
                        // same heading.
                        forwardLabel.setText("FORWARDED TO");
                        txtFDate.setVisibility(View.VISIBLE);
                        txtFDetails.setVisibility(View.VISIBLE);
                        txtFName.setVisibility(View.VISIBLE);
                        forwardLabel.setVisibility(View.VISIBLE);
                    }

                }

                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(ActivityRequisationReply.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // A network failure leaves the forwarding views in their layout default state.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Shows the reply area right away. On a successful response it clears the input and reloads
     * the whole reply list. On a network error it shows a message and brings the send button back
     * if the reply box still has text.
     */
    private void sendReply(final String reply, final String ByTid, final String reqId, final  String reqTid, final String fromyear, final String requisationName) {
        replyL.setVisibility(View.VISIBLE);

        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.requisationReply,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any reply that parses as an array with a first object counts as
                            // success; anything else shows the toast and keeps the typed text.
                            JSONArray arr1 = new JSONArray(response);
                            JSONObject jo = arr1.getJSONObject(0);

                            // Clearing the box also fires the TextWatcher, which hides the send
                            // button again.
                            replyEd.setText("");
                            // Reloads with the field id rather than reqId; the click handler
                            // passes the same value for both.
                            LoadReply(id);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityRequisationReply.this, "Something is wrong", Toast.LENGTH_LONG).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityRequisationReply.this, "Something is wrong", Toast.LENGTH_LONG).show();
                        if (replyEd.getText().length() > 0) {
                            btnSend.setVisibility(View.VISIBLE);
                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                //Adding parameters to request
                params.put("tids", ByTid);
                params.put("reqID", reqId);
                params.put("fromYear", fromyear);
                params.put("reply", reply);
                params.put("reqTid",reqTid);
                return params;
            }
        };

        //Adding the string request to the queue
        RequestQueue requestQueue = getReplyQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the principal's profile row, then starts the header and forwarding fetches for the
     * requisition.
     */
    private void LoadPrincipalData() {
        db=openOrCreateDatabase("SFS", MODE_PRIVATE,null);
        // Runs the table-creation SQL first so the query below has a table to run against on first
        // use.
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cursor=db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM,null);

        if(cursor.getCount()==0)
        {

        }
        else
        {
            // With more than one row, the last row's values win: column 2 is the start year, 3 the
            // end year and 6 the tid.
            while(cursor.moveToNext())
            {
                fromYear=cursor.getString(2);
                toYear=cursor.getString(3);
                tid=cursor.getString(6);
            }
        }
        cursor.close();
        // The cursor and database are closed before any network request is queued; the requests
        // only read the values copied into fields.
        db.close();
        Log.d("tid++",String.valueOf(tid));
        // Both fetches are queued on the same queue, and nothing here orders their responses.
        LoadRequisation(id);
        LoadRequSationForwarded(id);
    }
    /**
     * Same as LoadPrincipalData but uses the employee profile table, with the same column
     * positions 2, 3 and 6.
     */
    private void LoadTeacherData() {
        db=openOrCreateDatabase("SFS", MODE_PRIVATE,null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor=db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM,null);

        if(cursor.getCount()==0)
        {

        }
        else
        {
            while(cursor.moveToNext())
            {
                fromYear=cursor.getString(2);
                toYear=cursor.getString(3);
                tid=cursor.getString(6);
            }
        }
        cursor.close();
        db.close();
        LoadRequisation(id);
        LoadRequSationForwarded(id);
    }





    //Load Toolbar
    private void LoadToolbar() {
        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The action bar must be set before getSupportActionBar() is called below, or it returns
        // null.
        setSupportActionBar(toolbar);
        toolbar.setTitle("Request");
        setSupportActionBar(toolbar);
        // The up arrow is routed through onSupportNavigateUp, which behaves like the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private RequestQueue getReplyQueue() {
        // Created lazily so that an activity that never sends a request never makes a queue, and
        // every later call reuses the same one.
        if (replyQueue == null) replyQueue = Volley.newRequestQueue(this);
        return replyQueue;
    }

    @Override
    protected void onDestroy() {
        if (replyQueue != null) {
            // Stopping the queue keeps its dispatchers from processing more queued requests after
            // the screen is gone.
            replyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * The reply list is loaded only after this header fetch succeeds. Until LoadReply finishes or
     * this fetch fails, the progress bar shown in onCreate stays visible.
     */
    private void LoadRequisation(String id) {
       Log.d("danareq",Url_Holder.getLoadRequisitionNewReply+id+"&fromYear="+fromYear);
        // These views are bound here, not in onCreate; the send click reads txtRName, so this
        // method must run during onCreate first.
        txtRName=(TextView)findViewById(R.id.name);
        txtRDetails=(TextView)findViewById(R.id.details);
        txtRDate=(TextView)findViewById(R.id.date);
        RequestQueue requestQueue= getReplyQueue();
        // Same URL pattern as the forwarding fetch: base plus requisition id plus the fromYear
        // query parameter.
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, Url_Holder.getLoadRequisitionNewReply+id+"&fromYear="+fromYear,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {

                    // Only the first element is used; requisation_date, requisation and reqName
                    // must all be present, or the catch shows the exception text.
                    JSONObject jo=response.getJSONObject(0);
                    String date=jo.getString("requisation_date");

                    String requisation=jo.getString("requisation");
                    String reqName=jo.getString("reqName");
                    txtRName.setText(reqName);
                    txtRDate.setText(date);
                    txtRDetails.setText(requisation);
                    //Load Reply
                    LoadReply(id);

                }

                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(ActivityRequisationReply.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityRequisationReply.this, "Something is wrong", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Fetches every reply for the requisition, replaces the list and adapter, and restores the
     * reply area on every outcome.
     */
    private void LoadReply(String id) {
        // The reply area is hidden while loading and shown again on success, empty result, parse
        // error and network error alike.
        replyL.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // A new list on each call keeps a reload after sending from showing duplicate entries.
        reqReply=new ArrayList<>();
        Log.d("ulrReq",Url_Holder.LoadRequisationNewReply+id);
        RequestQueue requestQueue = getReplyQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.LoadRequisationNewReply+id,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try
                {

                    for (int i = 0; i < response.length(); i++)
                    {
                        //Adding all array objects into list
                        JSONObject jo = response.getJSONObject(i);

                        // All eight keys are required; one missing key in any element throws and
                        // drops the whole batch, including elements already parsed.
                        ReqReply ph = new ReqReply(jo.getString("id"),jo.getString("tid"),jo.getString("date"),jo.getString("fromyear")
                                ,jo.getString("reply"),jo.getString("reqTid"),jo.getString("TechName"),jo.getString("reqid"));

                        reqReply.add(ph);
                    }
                    if(reqReply.size()>0){

                        replyL.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        // A new adapter is built on every load, and it receives the user type and
                        // tid, both read once in onCreate.
                        adapter = new RequisationReppliesAdapter(ActivityRequisationReply.this, reqReply, type, tid);
                        rvReply.setAdapter(adapter);
                    }
                    else
                    {
                        // On an empty result the adapter from an earlier load, if any, stays
                        // attached.
                        replyL.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ActivityRequisationReply.this, "Noting Found", Toast.LENGTH_SHORT).show();
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    replyL.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ActivityRequisationReply.this, "Noting Found"+e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                replyL.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityRequisationReply.this, "Noting Found"+error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }


}
