/*
 * Runs a home dashboard whose requests identify the user as "principal". At start it stores the
 * messaging token, checks a stored minimum app version, then binds the views, toolbar, lists and
 * drawer, reads the cached profile and asks the server for the session list. Choosing a session in
 * the spinner, or tapping refresh, starts parallel Volley requests for notices, notifications,
 * calendar, leave, birthdays, appointments and support tickets. Each request fills its own card
 * and toggles a shared main layout and page spinner. The local SQLite database "SFS" holds the
 * version, token, profile and session rows, and logout clears them before returning to the login
 * screen.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.Activity.ActivitySupport;
import com.evlazo.vasperpgps.Activity.NewCalenderActivity;
import com.evlazo.vasperpgps.Activity.StudentRequestActivity;
import com.evlazo.vasperpgps.Activity.TaskNewActivity;
import com.evlazo.vasperpgps.Adapter.NavigationAdapter;
import com.evlazo.vasperpgps.Adapter.NotificationAdapter;
import com.evlazo.vasperpgps.Adapter.SupportAdapterDashboard;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Activity.Employee_ProfileDetail_Activity;
import com.evlazo.vasperpgps.Father.Activity.Adapter.BirthdayAdapter;
import com.evlazo.vasperpgps.Father.Activity.Adapter.TodayAppointmentAdapter;
import com.evlazo.vasperpgps.Father.Activity.Adapter.TodayLeaveAdapter;
import com.evlazo.vasperpgps.Father.AppointMentActivity;
import com.evlazo.vasperpgps.Father.ChapterTest.Father_ChapterTest_Activity;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Father.Model.AppointmentModel;
import com.evlazo.vasperpgps.Father.Model.BirthdayModel;
import com.evlazo.vasperpgps.Father.Model.LeaveData;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.NavigationModel;
import com.evlazo.vasperpgps.Model.NotificationModel;
import com.evlazo.vasperpgps.Model.SupportModel;
import com.evlazo.vasperpgps.NewLogin;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Adapter.NoticeAdapter;
import com.evlazo.vasperpgps.Student.Activity.Adapter.StudentCalenderAdapter;
import com.evlazo.vasperpgps.Student.Model.Notice;
import com.evlazo.vasperpgps.Student.Model.StudentCalenderModel;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.Widgets.LabelledSpinner;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Father_Home_Activity extends AppCompatActivity implements ClickListener, LabelledSpinner.OnItemChosenListener{
    ImageButton bt_toggle_text_dcs;
    private static String TAG = Father_Home_Activity.class.getSimpleName();
    CircleImageView person_image,person_image_home;

    TextView person_designation,person_name,person_name1;
    LabelledSpinner labelledSpinner;
    TextView txtFromYearToYear;
    Context context;
    SupportAdapterDashboard supportAdapter;
    ShimmerFrameLayout shimmerNotice,shimmerCalender,shimmerLeave,shimmerBirthDay,shimmerAppointment;
    CoordinatorLayout coordinator_lyt;

    Dialog dialog;

    Toolbar toolbar;
    RecyclerView navigation_recycler,rvNotice,rvCalender,rvLeave,rvBirthDay,rvAppointment;
    NavigationAdapter navigation_adapter;
    ArrayList<NavigationModel> drawerItemlist;
    NavigationView nav_view;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle toggle;
    ArrayList<Notice> NoticeArrayList;
    ArrayList<String> documents;
    NoticeAdapter noticeAdapter;
    ArrayList<StudentCalenderModel> studentCalenderModels;
    StudentCalenderAdapter calenderAdapter;
    CardView cardBirthDay,cardAppointment,cardLeave,cardSupport;
    ArrayList<LeaveData> leaveApplicationArrayList;
    TodayLeaveAdapter leaveAdapter;
    /**
     * Leave date read from the first entry of the last leave answer and handed to
     * TodayLeaveAdapter. An empty answer keeps the previous value.
     */
    String todayDate = "";
    ArrayList<BirthdayModel> birthdayModels;
    BirthdayAdapter birthdayAdapter;
    ArrayList<AppointmentModel> appointmentModels;
    TodayAppointmentAdapter todayAppointmentAdapter;
    ArrayList<NotificationModel> notifications;
    NestedScrollView nested_scroll_view_nf,nested_scroll_viewBD,nested_scroll_view;
    LinearLayout notificationView,previous,next,today,notificationExpand,nested_scroll_view_dcs;
    TextView notifTxt;
    ProgressBar notificationProgress,progress_indeterminate_opo;
    NotificationAdapter notiAdapter;
    /**
     * Profile values read from the principal profile summary table in initData. emp_id is the key
     * sent with most requests and is used in the where clause of the session update.
     */
    String imageData,emp_name,emp_code,emp_designation,emp_id;
    ImageButton bt_hide_text,bt_toggle_text_nf,bt_hide_textBD;
    RecyclerView rvNotifications;
    String appVersion;
    /**
     * Shared handle reused by many methods. Each one opens "SFS", uses the handle and closes it
     * again, so no method may assume it is open on entry.
     */
    SQLiteDatabase db;
    int version_code;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is zero until the
     * first press.
     */
    private long exitTime = 0;
    /**
     * Last token and device id read from FCM_TABLE by firebaseFCM or deleteFCM. Volley reads them
     * later, when getParams runs.
     */
    String token,device;
    Button testNotification;
    private NotificationManagerCompat notificationManager;
    int notiF=0,notiAdd=0;
    String notiDate="",notiNewDate="";
    /**
     * Pattern with a two-digit day, an unpadded month and a four-digit year. It only builds
     * notiNewDate for the log.
     */
    SimpleDateFormat notisdf = new SimpleDateFormat("dd/M/yyyy");
    Calendar notiCal = Calendar.getInstance();
    LinearLayout mainLayout,progressBar;
    ArrayList<SupportModel> supportArray;
    RecyclerView rvSupport;
    int notiFIC=0;
    ArrayList<String> notiMessage,notiClick,notiTopic,notiType;

    /**
     * Writes today's date into the header label as month name, two-digit day and year, using the
     * device locale and time zone. onCreate and onRestart both call it, so a screen left in the
     * background across midnight shows the new day when the user returns.
     */
    void loadDate() {
        TextView txtDate = (TextView) findViewById(R.id.txtDate);
        Date todayDate = Calendar.getInstance().getTime();
        SimpleDateFormat curFormater = new SimpleDateFormat("MMMM, dd yyyy");
        String valueDate = curFormater.format(todayDate);
        txtDate.setText(valueDate);

    }

    /**
     * Volley queue shared by the dashboard loaders. It is built on first use from the application
     * context and stopped in onDestroy. Several other methods build a separate queue of their own
     * instead.
     */
    private RequestQueue loaderQueue;

    /**
     * Creates the queue only while the field is still null, so every loader after the first reuses
     * the same queue.
     */
    private RequestQueue getLoaderQueue() {
        if (loaderQueue == null) {
            loaderQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return loaderQueue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_father_home);
        loadDate();
        // getToken can return null before a token has been issued. In that case saveToken keeps
        // whatever row is already stored.
        saveToken(FirebaseInstanceId.getInstance().getToken());
        rvSupport = findViewById(R.id.rvSupport);
        notificationExpand = findViewById(R.id.notificationExpand);
        nested_scroll_view_dcs = findViewById(R.id.nested_scroll_view_dcs);
        // The support tickets scroll sideways, and the pager snap helper settles on one card per
        // swipe.
        LinearLayoutManager layoutManageraBD  = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSupport.setLayoutManager(layoutManageraBD);
        SnapHelper horizontalHelper14 = new PagerSnapHelper();
        horizontalHelper14.attachToRecyclerView(rvSupport);
        context = getApplicationContext();
        try {
            // versionCode of the installed package. If the lookup fails it stays 0, so any stored
            // version above 0 makes loadData show the update prompt.
            version_code = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        // VERSION_TABLE is created when missing, so the query below cannot fail on a fresh
        // install. When several rows exist, the loop leaves appVersion holding the last one.
        db.execSQL("CREATE TABLE IF NOT EXISTS VERSION_TABLE(version VARCHAR);");
        Cursor cursor = db.rawQuery("SELECT * FROM VERSION_TABLE", null);
        while (cursor.moveToNext()) {
            appVersion = cursor.getString(0);
        }
        int versionRows = cursor.getCount();
        cursor.close();
        db.close();
        // With a stored version row, start-up goes through loadData, which may ask for an update
        // first. With no row the screen is built at once. Both paths run the same six init calls
        // in the same order.
        if(versionRows!=0){
            loadData();
        }
        else{
            initView();
            initToolbar();
            initRecycler();
            initData();
            initNavigation();
            sessionList();
        }
        // Shows the top spinner for a fixed ten seconds. The timer is not tied to the loads
        // finishing.
        hideProgress();
        View refresh = findViewById(R.id.refresh);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mainLayout is bound only by initView. While the update prompt is open,
                        // or after the user chose to update, refresh therefore does nothing
                        // instead of calling loaders on views that were never bound.
                        if (mainLayout == null) {
                            return;
                        }
                        progress_indeterminate_opo.setVisibility(View.VISIBLE);
                        loadAgain();
                    }
                });

    }
     /**
      * Shows the indeterminate bar and posts a hide on a new main-thread Handler after 10000 ms.
      * Earlier hides are not cancelled, so the bar goes away ten seconds after the earliest call
      * that is still pending.
      */
     void hideProgress(){
         progress_indeterminate_opo = findViewById(R.id.progress_indeterminate_opo);
         progress_indeterminate_opo.setVisibility(View.VISIBLE);
         new Handler().postDelayed(new Runnable() {
             public void run() {
                 progress_indeterminate_opo.setVisibility(View.GONE);
             }
         }, 10000);

     }

    @Override
    protected void onDestroy() {
        // Stopping the shared queue ends its dispatcher threads, so no further loader requests are
        // sent once the screen is destroyed. Queues built elsewhere in this class are not
        // affected.
        if (loaderQueue != null) {
            loaderQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadDate();

    }
    /**
     * Re-runs every dashboard load for the session last chosen in the spinner, restarts the
     * ten-second spinner and calls loadProfile, which fetches only when no name is cached. Unlike
     * onItemChosen, it neither writes the session columns nor changes the session label. Calendar
     * months are zero-based, so the fourth month reads as 3 and is sent as 3 + 1 = 4.
     */
    private void loadAgain(){
        TeacherNotice(startYear,emp_id);
        LoadNotifications(emp_id,startYear);
        int month;
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        month = calendar.get(Calendar.MONTH) + 1;
        int cyear = calendar.get(Calendar.YEAR);
        int cday = calendar.get(Calendar.DAY_OF_MONTH);
        // The calendar request gets the session's start year with the current month. The leave and
        // appointment requests get the current calendar year instead.
        TeacherCalender(startYear,String.valueOf(month));
        LoadLeave(cyear);
        LoadStdBirthday(startYear,endYear,cday,month);
        LoadAppointment(cyear);
        LoadSupport(emp_id);
        hideProgress();
        loadProfile();
    }

    /**
     * Flips the arrow and expands or collapses notificationView to match. After an expand it
     * scrolls the notification scroll view so the opened list is in sight.
     */
    private void toggleSectionTextForNF(final ImageButton bt_hide_text) {
        boolean show = toggleArrow(bt_hide_text);
        if (show) {
            ViewAnimation.expand(notificationView, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll_view_nf, notificationView);
                }
            });
        } else {
            ViewAnimation.collapse(notificationView);
        }
    }

    /**
     * Binds the notification views and listeners on every call, so a repeated call simply replaces
     * them. The arrow and the header both pass the same arrow to toggleSectionTextForNF, so either
     * tap keeps arrow and list in step. The request itself is made by LoadNoti with the same id
     * and session.
     */
    private void LoadNotifications(String emp_code, String sessionFrom) {
        notifTxt = findViewById(R.id.notificationTXT);
        nested_scroll_view_nf = findViewById(R.id.nested_scroll_view_nf);
        notificationProgress = findViewById(R.id.notificationProgress);
        bt_toggle_text_nf = (ImageButton) findViewById(R.id.bt_toggle_text_nf);
        rvNotifications = findViewById(R.id.rvNotifications);
        notificationView = findViewById(R.id.notificationView);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        today = findViewById(R.id.today);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvNotifications.setLayoutManager(layoutManager);
        bt_toggle_text_nf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSectionTextForNF(bt_toggle_text_nf);
            }
        });
        notificationExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSectionTextForNF(bt_toggle_text_nf);
            }
        });
        int day = notiCal.get(Calendar.DAY_OF_WEEK);
        notiDate = notiCal.get(Calendar.DATE) + "/" + (day - 1) + "/" + notiCal.get(Calendar.YEAR);
        // Both date strings are only written to the log. notiCal is taken once when the activity
        // is constructed, so notiNewDate keeps that moment rather than the time of the call.
        notiNewDate = notisdf.format(notiCal.getTime());
        Log.d("New Date", ""+notiNewDate);
        Log.d("FVDate",""+notiDate);
        LoadNoti(emp_code,sessionFrom);
    }

    /**
     * Fetches notifications for the session and id, with the role fixed to "principal" and class
     * and section both 0. The progress bar shows until an answer arrives. A non-empty answer sets
     * the header count, shows the list and gives the adapter the header view and the coordinator
     * layout; an empty answer hides the list's scroll view.
     */
    void LoadNoti(final String emp_id, String sessionFrom) {
        notifications = new ArrayList<>();
        notiFIC = 0;
        notificationProgress.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = getLoaderQueue();
        // Logs the exact address that the request below uses.
        Log.d("ulFOF",Url_Holder.LoadNotifications+sessionFrom+"&notiFor=principal"+"&sid="+emp_id+"&cls="+0+"&sec="+0);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.LoadNotifications+sessionFrom+"&notiFor=principal"+"&sid="+emp_id+"&cls="+0+"&sec="+0, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Each answer starts its own list, so two loads in flight do not fill one.
                    notifications = new ArrayList<>();
                    notiFIC = 0;
                    for(int i=0; i<response.length();i++){
                        JSONObject jsonObject = response.getJSONObject(i);
                        // getString throws on a missing key. A single entry lacking any of these
                        // seven fields therefore ends the whole parse in the catch below, which
                        // hides the section.
                        String topic = jsonObject.getString("topic");
                        String message = jsonObject.getString("message");
                        String click = jsonObject.getString("click");
                        String id = jsonObject.getString("id");
                        String date = jsonObject.getString("date");
                        String type = jsonObject.getString("type");
                        String idtogo = jsonObject.getString("idTogo");
                        NotificationModel notificationModel = new NotificationModel(topic,message,click,id,date,type,idtogo);
                        notifications.add(notificationModel);
                        // notiFIC ends equal to the list size. For example, three entries give the
                        // header "NOTIFICATION (3)".
                        notiFIC++;
                    }
                    if (notifications.size() > 0) {
                        notifTxt.setText("NOTIFICATION (" + notiFIC + ")");
                            notificationProgress.setVisibility(View.GONE);
                            nested_scroll_view_nf.setVisibility(View.VISIBLE);
                            notiAdapter = new NotificationAdapter(Father_Home_Activity.this, notifications, emp_id, notifTxt, coordinator_lyt);
                            rvNotifications.setAdapter(notiAdapter);
                    } else {
                        nested_scroll_view_nf.setVisibility(View.GONE);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    notificationProgress.setVisibility(View.GONE);
                    nested_scroll_view_nf.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                notificationProgress.setVisibility(View.GONE);
                nested_scroll_view_nf.setVisibility(View.GONE);
            }
        });
        // Ten-second socket timeout with Volley's default retry count and backoff multiplier. The
        // same policy is set on every dashboard request.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrayRequest);
    }


    private void saveToken(String token) {
        // Device id from the secure settings. It is stored next to the token and later sent as
        // mobileID by firebaseFCM.
        String device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("", "device id: " + device_id);

        // A token replaces the FCM table's row, so each launch leaves at most one row. With no
        // token yet, the row already stored is kept.
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.FCM_TABLE_CREATE);
        if(token!=null && !token.isEmpty()) {
            db.execSQL(DbHelper.REMOVE_FCM_TABLE);
            db.execSQL(DbHelper.FCM_TABLE_CREATE);
            // The token is written first and the device id second; firebaseFCM and deleteFCM read
            // them back by positions 0 and 1.
            String insert_put = "INSERT INTO " + DbHelper.FCM_TABLE + " VALUES('" + token + "','" + device_id + "');";
            db.execSQL(insert_put);
        }
        db.close();
    }

    /**
     * Loads the notice cards for the session. Like every loader, it hides the main layout and
     * shows the page spinner before sending. All loaders start before any answer can arrive, so
     * the page reappears with the first loader that succeeds.
     */
    void TeacherNotice(String session1, final String Emp_id) {
        documents = new ArrayList<String>();
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        NoticeArrayList = new ArrayList<>();

        shimmerNotice.startShimmerAnimation();
        rvNotice.setVisibility(View.GONE);
        RequestQueue requestQueue = getLoaderQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.LoadFatherNotice + session1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    shimmerNotice.stopShimmerAnimation();
                    shimmerNotice.setVisibility(View.GONE);
                    rvNotice.setVisibility(View.VISIBLE);
                    // documents and NoticeArrayList grow together, so index i of documents holds
                    // the doc value of notice i. NoticeAdapter receives both lists.
                    documents = new ArrayList<String>();
                    NoticeArrayList = new ArrayList<>();
                    JSONArray jsonArray = response.getJSONArray("Notice");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String StartDate = jsonObject1.getString("StartDate");
                        String TecherName = jsonObject1.getString("TecherName");
                        String AnnouncementDetails = jsonObject1.getString("AnnouncementDetails");
                        String doc = jsonObject1.getString("doc");
                        documents.add(doc);
                        Notice notice = new Notice(TecherName, StartDate, AnnouncementDetails,"");
                        NoticeArrayList.add(notice);
                    }
                    if (NoticeArrayList != null) {
                        noticeAdapter = new NoticeAdapter(context, NoticeArrayList,"principal", documents);
                        rvNotice.setAdapter(noticeAdapter);
                    }
                    mainLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // On a parse error the shimmer has already stopped, but the main layout stays
                    // hidden unless another loader shows it.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                shimmerNotice.stopShimmerAnimation();
                shimmerNotice.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Loads the calendar days for the given year and month, then scrolls the horizontal strip to
     * the day the server flags with Today "Yes".
     */
    void TeacherCalender(final String year , final String month1) {
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        shimmerCalender.startShimmerAnimation();
        rvCalender.setVisibility(View.GONE);
        studentCalenderModels = new ArrayList<>();
        RequestQueue requestQueue = getLoaderQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.LoadTeacherCalender + year+"&m="+month1, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    shimmerCalender.stopShimmerAnimation();
                    shimmerCalender.setVisibility(View.GONE);
                    rvCalender.setVisibility(View.VISIBLE);
                    studentCalenderModels = new ArrayList<>();
                    // Index of the day to scroll to. The last entry with Today "Yes" wins, and
                    // with none the strip stays at position 0. For example, the flags No, Yes, No
                    // give index 1.
                    int setDefaultIndex = 0;
                    for(int i=0;i<response.length();i++){
                        JSONObject jsonObject = response.getJSONObject(i);
                        String TodayDate=jsonObject.getString("TodayDate");
                        String Today=jsonObject.getString("Today");
                        if(Today.equals("Yes")){
                            setDefaultIndex = i;
                        }
                        String Date_calendar=jsonObject.getString("Date");
                        String EventN1=jsonObject.getString("EventN1");
                        String EventN2=jsonObject.getString("EventN2");
                        String EventN3=jsonObject.getString("EventN3");
                        String EventN4=jsonObject.getString("EventN4");
                        String EventN5=jsonObject.getString("EventN5");
                        String EventN6=jsonObject.getString("EventN6");
                        String EventN7=jsonObject.getString("EventN7");
                        String EventD1=jsonObject.getString("EventD1");
                        String EventD2=jsonObject.getString("EventD2");
                        String EventD3=jsonObject.getString("EventD3");
                        String EventD4=jsonObject.getString("EventD4");
                        String EventD5=jsonObject.getString("EventD5");
                        String EventD6=jsonObject.getString("EventD6");
                        String EventD7=jsonObject.getString("EventD7");
                        // This local year hides the method's year parameter inside the loop and
                        // only feeds the model.
                        String year=jsonObject.getString("year");
                        String _day=jsonObject.getString("_day");
                        String _month=jsonObject.getString("_month");
                        StudentCalenderModel studentCalenderModel = new StudentCalenderModel(TodayDate,Today,Date_calendar,EventN1,EventD1,EventN2,EventD2,EventN3,EventD3,
                                EventN4,EventD4,EventN5,EventD5,EventN6,EventD6,EventN7,EventD7,year,_day,_month);
                        studentCalenderModels.add(studentCalenderModel);
                    }
                    if(studentCalenderModels !=null){
                        calenderAdapter = new StudentCalenderAdapter(context,studentCalenderModels );
                        rvCalender.setAdapter(calenderAdapter);
                        rvCalender.scrollToPosition(setDefaultIndex);

                    }
                    mainLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                shimmerCalender.stopShimmerAnimation();
                shimmerCalender.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrayRequest);
    }





    /**
     * Same expand-and-scroll pattern as the notification toggle, applied to the leave list. The
     * scroll view is looked up only when the expand animation ends.
     */
    private void toggleSectionText(final View v) {
        boolean show = toggleArrow(v);
        if (show) {
            ViewAnimation.expand(rvLeave, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    nested_scroll_view = findViewById(R.id.nested_scroll_view);
                    Tools.nestedScrollTo(nested_scroll_view, rvLeave);

                }
            });
        } else {
            ViewAnimation.collapse(rvLeave);
        }
    }

    /**
     * Reads the rotation at the moment of the call. Only an exact 0 turns the arrow to 180 and
     * returns true, which means expand. A tap during the 200 ms animation sees a value between the
     * two, so it returns false and turns the arrow back toward 0.
     */
    public boolean toggleArrow(View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;

        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    /**
     * Loads today's leave entries for the calendar year. On success the card shows but rvLeave
     * stays hidden, so the list opens only when the arrow is tapped. On an error or bad data the
     * whole card is hidden.
     */
    void LoadLeave(int year) {
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        bt_hide_text = (ImageButton) findViewById(R.id.bt_toggle_text);
        bt_hide_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSectionText(bt_hide_text);
            }
        });
        // The card stays hidden and its shimmer plays until the answer arrives.
        cardLeave.setVisibility(View.GONE);
        shimmerLeave.setVisibility(View.VISIBLE);
        shimmerLeave.startShimmerAnimation();
        rvLeave.setVisibility(View.GONE);
        leaveApplicationArrayList = new ArrayList<>();
        RequestQueue requestQueue = getLoaderQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.TodayLeave + year, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    shimmerLeave.setVisibility(View.GONE);
                    shimmerLeave.stopShimmerAnimation();
                    rvLeave.setVisibility(View.GONE);
                    cardLeave.setVisibility(View.VISIBLE);
                    leaveApplicationArrayList = new ArrayList<>();
                    JSONArray jsonArray = response.getJSONArray("TodayLeave");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (i == 0) {
                            // todayDate comes from the first entry only. An empty array leaves the
                            // value from the previous load in place.
                            todayDate = jsonObject1.optString("todayDate").trim();
                        }
                        // optString returns an empty string for a missing key, so absent fields do
                        // not throw here; only a missing TodayLeave array reaches the catch.
                        // leave_id and Stasda are kept untrimmed.
                        String ltype = jsonObject1.optString("ltype").trim();
                        String AppliedDate = jsonObject1.optString("AppliedDate").trim();
                        String Reason = jsonObject1.optString("Reason").trim();
                        String TecherName = jsonObject1.optString("TecherName").trim();
                        String leave_id = jsonObject1.optString("leave_id");
                        String Stasda = jsonObject1.optString("Stasda");
                        LeaveData leaveData = new LeaveData(TecherName,AppliedDate,Reason, ltype,leave_id,Stasda);
                        leaveApplicationArrayList.add(leaveData);
                    }
                    mainLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    leaveAdapter = new TodayLeaveAdapter(Father_Home_Activity.this, leaveApplicationArrayList, todayDate);
                    rvLeave.setAdapter(leaveAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    shimmerLeave.setVisibility(View.GONE);
                    shimmerLeave.stopShimmerAnimation();
                    rvLeave.setVisibility(View.GONE);
                    cardLeave.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                shimmerLeave.setVisibility(View.GONE);
                shimmerLeave.stopShimmerAnimation();
                rvLeave.setVisibility(View.GONE);
                cardLeave.setVisibility(View.GONE);

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Birthday version of the expand-and-scroll toggle, scrolling nested_scroll_view_bd to
     * rvBirthDay.
     */
    private void toggleSectionTextForBD(final View v) {
        boolean show = toggleArrow(v);
        if (show) {
            ViewAnimation.expand(rvBirthDay, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    nested_scroll_viewBD = findViewById(R.id.nested_scroll_view_bd);
                    Tools.nestedScrollTo(nested_scroll_viewBD, rvBirthDay);

                }
            });
        } else {
            ViewAnimation.collapse(rvBirthDay);
        }
    }

    /**
     * Starts two requests, one for students and one for staff, whose results are appended to one
     * shared list. Each answer rebuilds the adapter with everything collected so far, so once both
     * arrive the list holds both groups in arrival order. The session bounds are not sent with the
     * request; they are only passed on to BirthdayAdapter.
     */
    void LoadStdBirthday(String SessionFrom, String SessionTo, final int day, final int month1) {
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        bt_hide_textBD = (ImageButton) findViewById(R.id.bt_toggle_text_bd);
        bt_hide_textBD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSectionTextForBD(bt_hide_textBD);
            }
        });
        cardBirthDay.setVisibility(View.GONE);
        shimmerBirthDay.setVisibility(View.VISIBLE);
        shimmerBirthDay.startShimmerAnimation();
        rvBirthDay.setVisibility(View.GONE);

        shimmerBirthDay.setVisibility(View.GONE);
        birthdayModels = new ArrayList<>();
        // This load's own list: the two answers of a later load fill theirs, not this one.
        final ArrayList<BirthdayModel> birthdayModels = this.birthdayModels;
        RequestQueue requestQueue = getLoaderQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.GetStudentBirthDayList, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    cardBirthDay.setVisibility(View.VISIBLE);
                    shimmerBirthDay.setVisibility(View.GONE);
                    shimmerBirthDay.stopShimmerAnimation();
                    rvBirthDay.setVisibility(View.GONE);
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String Name = jsonObject1.optString("Fname").trim();
                        String Section = jsonObject1.optString("class").trim();
                        String Fname = jsonObject1.optString("Section").trim();
                        BirthdayModel birthdayModel = new BirthdayModel(Name, Section, Fname);
                        birthdayModels.add(birthdayModel);
                    }
                    birthdayAdapter = new BirthdayAdapter(context, birthdayModels, emp_id, emp_name,SessionFrom,SessionTo );
                    rvBirthDay.setAdapter(birthdayAdapter);
                    // The list stays collapsed after loading until the arrow opens it.
                    rvBirthDay.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                        shimmerBirthDay.setVisibility(View.GONE);
                        shimmerBirthDay.stopShimmerAnimation();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    shimmerBirthDay.setVisibility(View.GONE);
                    shimmerBirthDay.stopShimmerAnimation();

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
        // Both requests are queued before either can answer, so neither answer can clear the
        // entries the other one adds.
        LoadTeacherBirthday(SessionFrom,SessionTo,day,month1,birthdayModels);
    }


        /**
         * Staff birthday request. It never touches the main layout or the page spinner and leaves
         * that to the student request.
         */
        void LoadTeacherBirthday(String SessionFrom, String SessionTo, int day, int month, final ArrayList<BirthdayModel> birthdayModels){
        RequestQueue requestQueue = getLoaderQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.GetTeacherBirthDayList , null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    cardBirthDay.setVisibility(View.VISIBLE);
                    shimmerBirthDay.setVisibility(View.GONE);
                    shimmerBirthDay.stopShimmerAnimation();
                    rvBirthDay.setVisibility(View.GONE);
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String Name = jsonObject1.optString("name").trim();
                        // The position field packs role, position and id joined by "~". For
                        // example, position "Clerk" and id "12" give "Employee~Clerk~12".
                        String Position = "Employee"+"~"+jsonObject1.optString("position").trim()+"~"+jsonObject1.optString("id").trim();
                        String techphone = jsonObject1.optString("techphone").trim();
                        BirthdayModel birthdayModel = new BirthdayModel(Name, Position, techphone);
                        birthdayModels.add(birthdayModel);
                    }
                    birthdayAdapter = new BirthdayAdapter(Father_Home_Activity.this, birthdayModels, emp_id, emp_name, SessionFrom, SessionTo);
                    rvBirthDay.setAdapter(birthdayAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                shimmerBirthDay.setVisibility(View.GONE);
                shimmerBirthDay.stopShimmerAnimation();

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
            }
        /**
         * Loads today's appointments for the calendar year. Unlike leave and birthdays, the list
         * is shown as soon as it loads.
         */
        void LoadAppointment(int year) {
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        cardAppointment.setVisibility(View.GONE);
        shimmerAppointment.setVisibility(View.VISIBLE);
        shimmerAppointment.startShimmerAnimation();
        rvAppointment.setVisibility(View.GONE);
        appointmentModels = new ArrayList<>();
        RequestQueue requestQueue = getLoaderQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.FatherAppointment + year, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    shimmerAppointment.setVisibility(View.GONE);
                    shimmerAppointment.stopShimmerAnimation();
                    rvAppointment.setVisibility(View.VISIBLE);
                    cardAppointment.setVisibility(View.VISIBLE);
                    appointmentModels = new ArrayList<>();
                    JSONArray jsonArray = response.getJSONArray("Appointment");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String Name = jsonObject1.optString("Name").trim();
                        String Date = jsonObject1.optString("Date").trim();
                        String Time = jsonObject1.optString("Time").trim();
                        String Reason = jsonObject1.optString("Reason").trim();
                        String Student = jsonObject1.optString("Student").trim();
                        // getInt throws when id is missing or not numeric. That drops the whole
                        // answer into the catch, which hides the card.
                        String ID = String.valueOf(jsonObject1.getInt("id"));
                        String MobNo = jsonObject1.optString("MobNo").trim();
                        AppointmentModel appointmentModel = new AppointmentModel(Name, Date, Time, Reason, Student, ID, MobNo);
                        appointmentModels.add(appointmentModel);
                    }

                    // Each successful load builds a new dialog with the custom layout and hands it
                    // to the adapter without showing it. The field keeps only the latest dialog.
                    dialog = new Dialog(Father_Home_Activity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dailoge_custom_dashboard);
                    todayAppointmentAdapter = new TodayAppointmentAdapter(Father_Home_Activity.this, appointmentModels, dialog);
                    rvAppointment.setAdapter(todayAppointmentAdapter);
                    mainLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    shimmerAppointment.setVisibility(View.GONE);
                    shimmerAppointment.stopShimmerAnimation();
                    rvAppointment.setVisibility(View.GONE);
                    cardAppointment.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                shimmerAppointment.setVisibility(View.GONE);
                shimmerAppointment.stopShimmerAnimation();
                rvAppointment.setVisibility(View.GONE);
                cardAppointment.setVisibility(View.GONE);

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Compares the installed versionCode with the stored one and, when the install is older, asks
     * the user to update. Yes opens the store page and leaves the screen unbuilt; No builds it.
     * The init calls must keep their order: views first, the toolbar before the drawer toggle that
     * uses it, and sessionList last because the onItemChosen listener it registers relies on the
     * bound views and on emp_id.
     */
    private void loadData() {
        // appVersion is the last VERSION_TABLE row and must hold a plain integer string for
        // parseInt.
        if (version_code < Integer.parseInt(appVersion)) {
            // Builder dialogs are cancelable by default. Dismissing this one with back runs
            // neither button and leaves the screen unbuilt, which is the case the refresh guard
            // covers.
            new AlertDialog.Builder(this).
                    setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Update to latest")
                    .setMessage("Please update your app to get the latest features")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evlazo.vasperpgps"));
                                startActivity(intent);
                            } catch (Exception e) {
                                System.out.print("Error : " + e.toString());

                            }
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    initView();
                    initToolbar();
                    initRecycler();
                    initData();
                    initNavigation();
                    sessionList();
                }
            }).setIcon(R.drawable.logo).show();
        } else {
            initView();
            initToolbar();
            initRecycler();
            initData();
            initNavigation();
            sessionList();
        }
    }

    /**
     * Fetches the employee record only while the cached EmpName is empty, and stores each field
     * under its own key in the USERDBDC preferences. All puts for one entry are applied together
     * at its end, so a missing key throws before apply and nothing from that entry is saved. With
     * several entries, the last entry's values remain.
     */
    private void loadProfile() {
        final SharedPreferences prefs = this.getSharedPreferences("USERDBDC", MODE_PRIVATE);
        String empName = prefs.getString("EmpName","");
        if(empName.equalsIgnoreCase("")) {
            RequestQueue requestQueue = getLoaderQueue();
            String url = Url_Holder.getEmployeeDetails + "?empID=" + emp_id;
            JsonArrayRequest jsonArrayRequest2 = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        JSONObject jsonObj2;
                        for (int j = 0; j < response.length(); j++) {
                            jsonObj2 = response.getJSONObject(j);

                            SharedPreferences.Editor editor = prefs.edit();
                            // First, middle and last names are joined by single spaces, so an
                            // empty middle name gives two spaces: "A", "", "B" become "A  B".
                            editor.putString("EmpName", jsonObj2.getString("techName")+" "+jsonObj2.getString("Mname")+" "+jsonObj2.getString("lname"));
                            editor.putString("t_type",jsonObj2.getString("t_type"));
                            editor.putString("code",jsonObj2.getString("code"));

                            editor.putString("fathername",jsonObj2.getString("fathername"));
                            editor.putString("mothername",jsonObj2.getString("mothername"));

                            editor.putString("dob",jsonObj2.getString("dob"));
                            editor.putString("nationality",jsonObj2.getString("nationality"));

                            editor.putString("presentAddress",jsonObj2.getString("presentAddress"));
                            editor.putString("presentCity",jsonObj2.getString("presentCity"));

                            editor.putString("techphone",jsonObj2.getString("techphone"));
                            editor.putString("presentPhone",jsonObj2.getString("presentPhone"));
                            editor.putString("email",jsonObj2.getString("email"));

                            editor.putString("mothertoungue",jsonObj2.getString("mothertoungue"));
                            editor.putString("Desgination",jsonObj2.getString("Desgination"));
                            editor.putString("gender",jsonObj2.getString("gender"));
                            editor.putString("tribe",jsonObj2.getString("tribe"));
                            editor.putString("religion",jsonObj2.getString("religion"));

                            editor.apply();
                            Log.d("Profile", "Loaded");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
            jsonArrayRequest2.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest2);
        }
    }

    /**
     * Each key is removed in its own editor and applied on its own. Removing EmpName is what makes
     * loadProfile fetch the record again after the next login.
     */
    void deleteSharedPreferance() {
        SharedPreferences prefs = this.getSharedPreferences("USERDBDC", MODE_PRIVATE);
        prefs.edit().remove("EmpName").apply();
        prefs.edit().remove("t_type").apply();
        prefs.edit().remove("code").apply();
        prefs.edit().remove("fathername").apply();
        prefs.edit().remove("mothername").apply();
        prefs.edit().remove("dob").apply();
        prefs.edit().remove("nationality").apply();
        prefs.edit().remove("presentAddress").apply();
        prefs.edit().remove("presentCity").apply();
        prefs.edit().remove("techphone").apply();
        prefs.edit().remove("presentPhone").apply();
        prefs.edit().remove("email").apply();
        prefs.edit().remove("mothertoungue").apply();
        prefs.edit().remove("Desgination").apply();
    }
    /**
     * Reads the cached profile row, fills the header, then sends the token check. A missing
     * session cache while offline shows the internet snackbar. Any exception, including a null
     * image value, jumps to the outer catch; that skips the rest of the image step but still
     * reaches firebaseFCM.
     */
    private void initData() {
        try {
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.SESSION_ARRAY_CREATE);
        Cursor session_c = db.rawQuery(DbHelper.SERACH_SESSION_ARRAY, null);
        if (session_c.getCount() == 0 && !CommonFunctions.isInternetOn(context)) {
            CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
        }
        session_c.close();
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cc = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        // Columns are read by position: 0 name, 1 code, 4 image, 5 designation, 6 employee id.
        // With several rows the last row's values remain, and loadProfile runs once per row.
        if (cc.getCount() != 0) {
            while (cc.moveToNext()) {
                emp_name = cc.getString(0);
                person_name1.setText(emp_name);
                try {
                    // person_name1 gets the raw name, and person_name gets a copy with each double
                    // space replaced by one. For example, "A  B" becomes "A B", while four spaces
                    // become two because replace makes a single pass.
                    emp_name = emp_name.replace("  ", " ");
                } catch (Exception e) {
                }
                person_name.setText(emp_name);
                imageData = cc.getString(4);
                emp_code = cc.getString(1);
                emp_designation = cc.getString(5);
                emp_id = cc.getString(6);
                person_designation.setText(emp_designation);
                loadProfile();
            }
        }
        cc.close();
        db.close();


            // NA, NULL or an empty value means no stored image, so both avatars show the default
            // drawable.
            if (imageData.equalsIgnoreCase("NA") || imageData.equalsIgnoreCase("NULL") || imageData.isEmpty()) {
                Picasso.with(context)
                        .load(R.drawable.default_img)
                        .into(person_image_home);
                Picasso.with(context)
                        .load(R.drawable.default_img)
                        .into(person_image);
            } else {
                // The hex decode runs outside the inner try, so if it throws, the outer catch ends
                // the image step and the Base64 attempt is skipped. If both decodes produce a
                // bitmap, the Base64 one is set last and is the one shown.
                byte[] decodedString = CommonFunctions.hexStringToByteArray(imageData);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if (decodedByte != null) {
                    Bitmap finalBitmap = decodedByte;
                    person_image_home.setImageBitmap(finalBitmap);
                    person_image.setImageBitmap(finalBitmap);
                }

                // The image may also be stored as Base64 instead of hex
                try {
                    byte[] image = Base64.decode(imageData, Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, image.length);
                    if (bmp != null) {
                        person_image.setImageBitmap(bmp);
                        person_image_home.setImageBitmap(bmp);
                    }
                } catch (Exception g){
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the profile read so the token check carries emp_id. It also runs when the
        // profile step failed.
        firebaseFCM();
    }



    /**
     * Loads support tickets with status=1 for the id and session. Status codes map to labels: 1
     * Open, 2 In Process, 3 Closed, 4 Re Opened, and anything else an empty label. The list built
     * here is never null, so an empty answer sets an empty adapter and the section stays visible;
     * only a parse or network error hides it.
     */
    private void LoadSupport(String emp_id) {
        Log.d("Support Emp ID", emp_id);
        Log.d("Support Upr", Url_Holder.ticketForDashboard + emp_id);
        supportArray = new ArrayList<>();
        RequestQueue requestQueue = getLoaderQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadSupport + emp_id+"&fromYear="+startYear+"&toYear="+endYear+"&status="+1, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    supportArray = new ArrayList<>();
                    for(int i=0; i<response.length();i++){
                        JSONObject jsonObject = response.getJSONObject(i);
                        String ApplyBy = jsonObject.getString("ApplyBy");
                        String Problem = jsonObject.getString("Problem");
                        String ticketid = jsonObject.getString("ticketid");
                        String status = jsonObject.getString("status");
                        String status1 = "";
                        if(status.equals("1")){
                            status1 = "Open";
                        } else if(status.equals("2")){
                            status1 = "In Process";
                        } else if(status.equals("3")){
                            status1 = "Closed";
                        } else if(status.equals("4")){
                            status1 = "Re Opened";
                        }
                        String date_create = jsonObject.getString("date_create");
                        String doc = jsonObject.getString("doc");
                        // The ticket id fills both the first and the fourth model fields, and the
                        // raw status code is kept next to its label.
                        SupportModel supportModel = new SupportModel(ticketid,status1,ApplyBy,ticketid,Problem,doc,date_create,"1","0",status,"","","0");
                        supportArray.add(supportModel);
                        Log.d("Support", ApplyBy);
                    }

                    if(supportArray != null) {
                        supportAdapter = new SupportAdapterDashboard(Father_Home_Activity.this, supportArray,"principal",emp_id);
                        rvSupport.setAdapter(supportAdapter);
                    } else {
                        nested_scroll_view_dcs.setVisibility(View.GONE);
                    }

                } catch (JSONException e){
                    e.printStackTrace();
                    nested_scroll_view_dcs.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                nested_scroll_view_dcs.setVisibility(View.GONE);
            }
        });
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrayRequest);
    }
    /**
     * Reads the stored token and device, then posts the token with role Employee and emp_id to the
     * delete address, showing the server's text when it reports the deletion. It uses its own
     * queue, so stopping the shared queue in onDestroy, which follows logout's finish, does not
     * stop this request. A read error leaves token and device at their earlier values.
     */
    void deleteFCM(){
        SQLiteDatabase mydatabase = openOrCreateDatabase("SFS",MODE_PRIVATE,null);
        Cursor resultSet =null;
        try {
            resultSet = mydatabase.rawQuery("SELECT * FROM FCM_TABLE",null);
            if(resultSet.getCount()!=0) {
                while (resultSet.moveToNext()) {
                    token = resultSet.getString(0);
                    device = resultSet.getString(1);
                    Log.d("deleteToken:",token);
                    Log.d("deleteDevice:",device);

                }
            }
        }
        catch(Exception e){
        }
        if (resultSet != null) {
            resultSet.close();
        }
        mydatabase.close();
        final String name = "Employee";


        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.deleteToken,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonarr = new JSONArray(response);
                            JSONObject jsonobj = jsonarr.getJSONObject(0);
                            String st = jsonobj.getString("what");
                            if(st.equals("Fcm Deleted")) {
                                Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
                            }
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
            // Volley calls this when it sends the request, so the token and emp_id sent are the
            // field values at that moment.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token",token);
                params.put("who",name);
                params.put("id",emp_id);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the stored token and device and posts them with role Employee, emp_id and the device
     * name to the token check address. If the query throws, resultSet is null and the exception
     * from getCount is swallowed by the second catch, so the request is still sent with whatever
     * the fields held. The answer is only parsed, and unreadable JSON shows a toast.
     */
    private void firebaseFCM() {
        SQLiteDatabase mydatabase = openOrCreateDatabase("SFS",MODE_PRIVATE,null);
        Cursor resultSet;
        try {
            resultSet = mydatabase.rawQuery("SELECT * FROM FCM_TABLE",null);
        }
        catch(Exception e){resultSet=null;}
        try {
            if(resultSet.getCount()!=0) {
                // Only the last row's token and device are kept. saveToken leaves the table with
                // at most one row.
                while (resultSet.moveToNext()) {
                    token = resultSet.getString(0);
                    device = resultSet.getString(1);
                    Log.d("AlexToken:",token);
                    Log.d("AlexDevice:",device);
                }
            }
        }
        catch(Exception e){}
        if (resultSet != null) {
            resultSet.close();
        }
        mydatabase.close();
    final String name = "Employee";

    RequestQueue requestQueue = Volley.newRequestQueue(context);
    StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.checkToken,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONArray jsonarr = new JSONArray(response);
                        JSONObject jsonobj = jsonarr.getJSONObject(0);
                        jsonobj.getString("what");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Something is wrong", Toast.LENGTH_LONG).show();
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
            Map<String, String> params = new HashMap<String, String>();
            params.put("token",token);
            params.put("who",name);
            params.put("id",emp_id);
            params.put("mobileID",device);
            params.put("deviceName",getDeviceName());
            return params;
        }
    };
    requestQueue.add(stringRequest);
}
    /**
     * Avoids repeating the maker when the model already starts with it, comparing in lower case.
     * Maker "abc" with model "abc X1" gives "Abc X1"; with model "Z9" it gives "Abc Z9".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
    /**
     * Upper-cases only the first character and leaves the rest unchanged. Null or empty input
     * gives an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
    /**
     * Posts token, device, role, id and device name to the mobile id address on a fresh queue. The
     * server's "what" value is toasted whenever it is not "1".
     */
    private void InsertMobileID(final String token , final String device , final String student_reg_number , final String name) {
        RequestQueue requestQueue = Volley.newRequestQueue(Father_Home_Activity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.insertMobileID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonarr = new JSONArray(response);
                            JSONObject jsonobj = jsonarr.getJSONObject(0);
                            String st = jsonobj.getString("what");
                            if (!st.equals("1")) {
                                Toast.makeText(Father_Home_Activity.this, st, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("device", device);
                params.put("who", name);
                params.put("id", student_reg_number);
                params.put("deviceName", getDeviceName());
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
    /**
     * Sends a test message with a GET carrying the employee's name as title, emp_id and role
     * employee, on a fresh queue. The answer is ignored, and on an error that queue is stopped.
     */
    private void checkNotification(){
        Log.d("urlN","Thank You For Downloading Sample App&tittle="+emp_name+"&empid="+emp_id+"&who="+"employee");
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url_Holder.fcmCheck+"Thank You For Downloading 2131689503&tittle="+emp_name+"&empid="+emp_id+"&who="+"employee",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                    }
                });
        requestQueue.add(stringRequest);
    }

    /**
     * Builds one entry per session from startYear up to but not including endYear, each paired
     * with the next year. Start Y and end Y+3 give (Y,Y+1), (Y+1,Y+2) and (Y+2,Y+3); an end not
     * above the start gives an empty array. The whole object, keyed "year", becomes the session
     * cache's only row.
     */
    private void makeJsonArray(int startYear, int endYear){
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = startYear; i < endYear; i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("startYear", i);
                    jsonObject.put("endYear", i + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            JSONObject jsonObject_year = new JSONObject();
            jsonObject_year.put("year", jsonArray);
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.SESSION_ARRAY_CREATE);
            // Removing and recreating the table leaves the cache holding just the row inserted
            // below.
            db.execSQL(DbHelper.REMOVE_SESSION_ARRAY);
            db.execSQL(DbHelper.SESSION_ARRAY_CREATE);
            String update;
            update = "INSERT INTO " + DbHelper.SESSION_ARRAY + " VALUES('" + jsonObject_year.toString()
                    + "');";
            db.execSQL(update);
            db.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * "from-to" labels shown in the spinner. onItemChosen splits them back apart on the hyphen.
     */
    ArrayList<String> yearList = new ArrayList<>();
    /**
     * Fetches the employee sessions on a fresh queue and fills the spinner with them.
     */
    public void sessionList(){
        yearList = new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.getFromyearToyear+"employee",null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for(int i=0; i<response.length();i++){
                        JSONObject jsonObject = response.getJSONObject(i);
                        String yearfrom = jsonObject.getString("yearfrom");
                        String yearto = jsonObject.getString("yearto");
                        String from_to = yearfrom+"-"+yearto;
                        yearList.add(from_to);
                    }

                } catch (JSONException e){
                    e.printStackTrace();
                } finally {
                    // The finally block also runs after a parse error, so entries read before the
                    // bad one still reach the spinner. The listener is registered only here, after
                    // the items are set. The loop sets the same last index on every pass, so a
                    // non-empty list ends with its last session selected and an empty list selects
                    // nothing.
                    labelledSpinner.setItemsArray(yearList);
                    labelledSpinner.setOnItemChosenListener(Father_Home_Activity.this);
                    for (int i = 0; i < yearList.size(); i++) {
                        labelledSpinner.setSelection(yearList.size() - 1);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                // On a network error the page is revealed even though no session was chosen.
                mainLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrayRequest);
    }
    /**
     * Bounds of the chosen session, used by the loaders. startYear starts as an empty string and
     * endYear as null until a choice is made.
     */
    String startYear="", endYear;
    /**
     * Splits the label on "-", so "10 - 11" gives "10" and "11" after trimming. A label without a
     * hyphen throws on parts[1]; the catch swallows it and nothing is stored or loaded. Otherwise
     * the bounds are written to the profile summary row matching emp_id, the label is shown and
     * the same loads as refresh start.
     */
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        try{
            String session  = adapterView.getItemAtPosition(position).toString();
            String[] parts = session.split("-");
            startYear = parts[0].trim();
            endYear = parts[1].trim();
            Log.d(TAG, "startyear: "+startYear+" "+endYear);
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
            ContentValues row1 = new ContentValues();
            row1.put("start_session", startYear);
            row1.put("end_session", endYear);
            // emp_id is placed directly into the where clause, so only the row whose emp_id column
            // equals that value is updated.
            db.update(DbHelper.PRINCIPAL_PROFILE_SUM, row1,
                    "emp_id=" + emp_id, null);
            txtFromYearToYear.setText(session);
            TeacherNotice(startYear, emp_id);
            LoadNotifications(emp_id,startYear);
            int month;
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            month = calendar.get(Calendar.MONTH) + 1;
            int cyear = calendar.get(Calendar.YEAR);
            int cday = calendar.get(Calendar.DAY_OF_MONTH);
            TeacherCalender(startYear,String.valueOf(month));
            LoadLeave(cyear);
            LoadStdBirthday(startYear,endYear,cday,month);
            LoadAppointment(cyear);
            LoadSupport(emp_id);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }


    /**
     * Shows a modal no-data dialog that only its button closes. The title is compared ignoring
     * case, and any title other than the three handled leaves the layout's own texts.
     */
    public void showPopUp(String title) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_no_data);
        TextView textView  = dialog.findViewById(R.id.nodata_text);
        Button btSubmit  = dialog.findViewById(R.id.submit);
        TextView header  = dialog.findViewById(R.id.header);

        if(title.equalsIgnoreCase("Exam Details")) {
            textView.setText("Exam Details Comming Soon");
            header.setText("Exam Details");
        } else if(title.equalsIgnoreCase("Assignment")){
            textView.setText("No assignment found");
            header.setText("Assignment");
        } else if(title.equalsIgnoreCase("Remarks")){
            textView.setText("No Remarks found");
            header.setText("Remarks");
        }

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Binds the header, spinner, shimmer and card views, then starts with the page hidden and the
     * page spinner shown. The loaders reverse that as their answers arrive.
     */
    private void initView() {
        coordinator_lyt = findViewById(R.id.coordinator_lyt);
        person_image = findViewById(R.id.person_image);
        person_image_home = findViewById(R.id.person_image_home);
        person_designation = findViewById(R.id.person_designation);
        person_name = findViewById(R.id.person_name);
        person_name1 = findViewById(R.id.person_name1);
        labelledSpinner = findViewById(R.id.my_labelled_spinner1);
        txtFromYearToYear = findViewById(R.id.txtFromYearToYear);

        shimmerNotice = findViewById(R.id.shimmerNotice);
        shimmerCalender = findViewById(R.id.shimmerCallander);
        shimmerLeave = findViewById(R.id.shimmerLeave);
        shimmerBirthDay = findViewById(R.id.shimmerBirthDay);
        shimmerAppointment = findViewById(R.id.shimmerAppointment);

        cardLeave = findViewById(R.id.cardLeave);
        cardBirthDay = findViewById(R.id.cardBirthDay);
        cardAppointment = findViewById(R.id.cardAppointment);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        progressBar = (LinearLayout) findViewById(R.id.progressBar);
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name_header);
    }

    /**
     * Sets up the drawer list and the five dashboard lists. Notices and calendar scroll sideways,
     * while leave, birthdays and appointments scroll down. Each dashboard list gets a pager snap
     * helper so a fling settles on one item, and all five start hidden until their data arrives.
     */
    private void initRecycler(){
        navigation_recycler = (RecyclerView) findViewById(R.id.navigation_recycler);
        LinearLayoutManager layoutManager  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        navigation_recycler.setLayoutManager(layoutManager);
        navigation_recycler.hasFixedSize();

        rvNotice = findViewById(R.id.rvNotice);
        rvNotice.setVisibility(View.GONE);
        LinearLayoutManager layoutManager2  = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvNotice.setLayoutManager(layoutManager2);
        SnapHelper horizontalHelper1 = new PagerSnapHelper();
        horizontalHelper1.attachToRecyclerView(rvNotice);

        rvCalender = findViewById(R.id.rvCalender);
        rvCalender.setVisibility(View.GONE);
        LinearLayoutManager layoutManaga  = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCalender.setLayoutManager(layoutManaga);
        SnapHelper horizontalHelper = new PagerSnapHelper();
        horizontalHelper.attachToRecyclerView(rvCalender);

        rvLeave = findViewById(R.id.rvLeave);
        rvLeave.setVisibility(View.GONE);
        LinearLayoutManager layoutManager1  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvLeave.setLayoutManager(layoutManager1);
        SnapHelper horizontalHelper6 = new PagerSnapHelper();
        horizontalHelper6.attachToRecyclerView(rvLeave);

        rvBirthDay = findViewById(R.id.rvBirthDay);
        rvBirthDay.setVisibility(View.GONE);
        LinearLayoutManager layoutManager3  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBirthDay.setLayoutManager(layoutManager3);
        SnapHelper horizontalHelper3 = new PagerSnapHelper();
        horizontalHelper3.attachToRecyclerView(rvBirthDay);

        rvAppointment = findViewById(R.id.rvAppointment);
        rvAppointment.setVisibility(View.GONE);
        LinearLayoutManager layoutManager4  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvAppointment.setLayoutManager(layoutManager4);
        SnapHelper horizontalHelper4 = new PagerSnapHelper();
        horizontalHelper4.attachToRecyclerView(rvAppointment);
    }

    /**
     * Connects the drawer to the toolbar icon and syncs the icon with the drawer's current state.
     * It then makes sure the drawer starts closed before filling its list.
     */
    private void initNavigation() {
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(true);
        drawerLayout.closeDrawer(Gravity.LEFT);
        initNavigationData();
    }

    /**
     * Drawer labels come from the father_navigation.json asset, and each item's id is its index.
     * onItemClicked's cases depend on that order, so reordering the asset changes which screen
     * each item opens.
     */
    private void initNavigationData() {
        drawerItemlist = new ArrayList<>();
        JSONObject jsonObject = CommonFunctions.loadAssetsJsonObj("father_navigation.json", context);
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("names");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String name = jsonObject1.optString("name");
                NavigationModel model = new NavigationModel(i, name);
                drawerItemlist.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (drawerItemlist != null) {
            navigation_adapter = new NavigationAdapter(context, this, drawerItemlist);
            navigation_recycler.setAdapter(navigation_adapter);
        }
    }

    /**
     * Maps drawer positions to screens, passing the role extras those screens read. Items 4, 6, 8,
     * 9, 10 and 11 open only when online and show the internet snackbar otherwise. Item 0 starts a
     * new copy of this screen on top of the current one, and item 15 asks the server to drop the
     * token and then logs out. closeDrawer checks the drawer state first, so its repeated calls
     * have no extra effect.
     */
    @Override
    public void onItemClicked(int position) {

        switch (position) {
            case 0:
                startActivity(new Intent(Father_Home_Activity.this, Father_Home_Activity.class));
                closeDrawer();
                break;
            case 1:
                Intent i = new Intent(Father_Home_Activity.this, Employee_ProfileDetail_Activity.class);
                i.putExtra("type", "principal");
                startActivity(i);
                closeDrawer();
                break;
            case 2:
                startActivity(new Intent(Father_Home_Activity.this, Father_StudentSearch_Activity.class));
                closeDrawer();
                break;
            case 3:
                Intent intent = new Intent(Father_Home_Activity.this, Father_EmployeeSearch_Activity.class);
                intent.putExtra("type", "search");
                startActivity(intent);
                closeDrawer();
                break;
            case 4:
                if (CommonFunctions.isInternetOn(context)) {
                    Intent intent1 = new Intent(Father_Home_Activity.this, Father_Leave_Activity.class);
                    intent1.putExtra("leaveApply", "0");
                    startActivity(intent1);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
                closeDrawer();
                break;
            case 5:
                Intent intent2 = new Intent(Father_Home_Activity.this, Father_Communication.class);
                intent2.putExtra("who", "principal");
                startActivity(intent2);
                closeDrawer();
                break;
            case 6:
                if (CommonFunctions.isInternetOn(context)) {
                    Intent intent5 = new Intent(Father_Home_Activity.this, NewCalenderActivity.class);
                    intent5.putExtra("identif", "principal");
                    startActivity(intent5);
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
                closeDrawer();
                break;
            case 7:
                Intent intent3 = new Intent(Father_Home_Activity.this, Father_Assignment_Activity.class);
                startActivity(intent3);
                closeDrawer();
                break;
            case 8:
                if (CommonFunctions.isInternetOn(context)) {
                    startActivity(new Intent(Father_Home_Activity.this, Birthday_Activity.class));
                    closeDrawer();
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
                closeDrawer();
                break;
            case 9:
                if (CommonFunctions.isInternetOn(context)) {
                    startActivity(new Intent(Father_Home_Activity.this, Father_Attendance_Activity.class));
                    closeDrawer();
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
                closeDrawer();
                break;
            case 10:
                if (CommonFunctions.isInternetOn(context)) {
                    startActivity(new Intent(Father_Home_Activity.this, AppointMentActivity.class));
                    closeDrawer();
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
                closeDrawer();
                break;
            case 11:
                if (CommonFunctions.isInternetOn(context)) {
                    Intent intent4 = new Intent(Father_Home_Activity.this, ActivitySupport.class);
                    intent4.putExtra("type", "principal");
                    startActivity(intent4);
                    closeDrawer();
                } else {
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
                closeDrawer();
                break;
            case 12:
                Intent intent6 = new Intent(Father_Home_Activity.this, StudentRequestActivity.class);
                intent6.putExtra("identif", "principal");
                startActivity(intent6);
                closeDrawer();
                break;
            case 13:
                Intent intent7 = new Intent(Father_Home_Activity.this, TaskNewActivity.class);
                intent7.putExtra("type", "principal");
                startActivity(intent7);
                closeDrawer();
                break;
            case 14:
                startActivity(new Intent(Father_Home_Activity.this, Father_ChapterTest_Activity.class));
                closeDrawer();
                break;
            case 15:
                deleteFCM();
                logout();
                closeDrawer();
                break;
        }
    }

    /**
     * Clears the cached tables one at a time, running each table's create statement before its
     * remove statement. It then drops the cached profile keys and opens the login screen with
     * CLEAR_TOP and a finish extra before finishing this screen.
     */
    private void logout() {
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
        db.execSQL(DbHelper.REMOVE_USER_PROFILE);
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_TABLE_CREATE);
        db.execSQL(DbHelper.REMOVE_PRINCIPAL_PROFILE);
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_SUM);
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.SESSION_ARRAY_CREATE);
        db.execSQL(DbHelper.REMOVE_SESSION_ARRAY);
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.SESSION_START_YEAR_CREATE);
        db.execSQL(DbHelper.REMOVE_SESSION_START_YEAR);
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_EMPLOYEE_PROFILE_SUM);
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_PRINCIPAL_PROFILE_SUM);
        db.close();

        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_SUM);
        db.close();

        deleteSharedPreferance();

        Intent intent = new Intent(getApplicationContext(), NewLogin.class);
        intent.putExtra("finish", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void closeDrawer() {
        if(drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Leaving takes two presses within 2000 ms. If the toast appeared at time t, a press at t+1500
     * finishes the screen, while a press at t+2500 shows the toast again and restarts the timer.
     * exitTime starts at 0, so the first press always shows the toast.
     */
    @Override
    public void onBackPressed() {
        try {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(Father_Home_Activity.this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish(); // finish activity
            }
        } catch(Exception e ) {
            e.printStackTrace();
        }
    }


    public void initListner() {
    }



}
