/*
 * Lets a student file a request (Leave, TC, Bonafied, Character, Appointment or Other) and lists
 * their requests for a chosen day. onCreate reads the student's profile from a local SQLite table,
 * then loads today's requests through one shared Volley queue into a RecyclerView; picking a day
 * in the date header reloads that list. Choosing a type in a bottom sheet sets typeID, shows only
 * the cards that type needs and clears earlier input. For an appointment, the person must be
 * chosen before the date, and choosing the date fetches that day's time slots. sendData checks the
 * input for the current type, and saveText posts it, then resets the form and reloads today's list
 * on success.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.balysv.materialripple.MaterialRippleLayout;
import com.evlazo.vasperpgps.Adapter.StudentRequestAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.stdRequest;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the request form and the day's request list; it is also the click listener
 * passed to StudentRequestAdapter, so taps on list rows arrive in onItemClicked.
 */
public class StdRequestAddActivity extends AppCompatActivity implements ClickListener{
    /**
     * Sheet listing the request types. It is built anew on each open and set back to null when
     * dismissed.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mBehavior;
    private View bottom_sheet;
    CardView llType;
    TextView txtType;
    CardView cardAppointment;
    TextView txtAppointment;
    /**
     * Numeric request type sent to the server: 1 Leave, 2 TC, 3 Bonafied, 4 Character, 5
     * Appointment, 6 Other, 0 while nothing is chosen. sendData branches on txtType's text, not on
     * this value.
     */
    int typeID=0;
    /**
     * Code of the chosen appointment partner ("P" or "V"), or empty while none is chosen. An empty
     * value blocks the appointment date picker and the appointment submit.
     */
    String appointMent="";
    /**
     * Parallel arrays for the partner dialog: index 0 is the "Select" placeholder with code "0",
     * which the dialog refuses to accept.
     */
    String[] AppointMentID;
    String[] AppointMent;
    CardView cardFromDate;
    CardView cardToDate;
    TextView txtFromDate;
    TextView txtToDate;

    TextView txtReason;

    /**
     * Values copied from the form just before a submit; saveText receives them as parameters
     * rather than reading these fields.
     */
    String fromDate="";
    String toDate="";
    String reason="";
    CardView cardReason;

    MaterialRippleLayout mappleBtn;

    CardView cardAppDate;
    CardView cardAppTime;
    TextView txtAppDate;
    TextView txtAppTime;
    TextView date_;
    CardView cardGo;

    ImageView imgBtn;
    ProgressBar progressBar;
    /**
     * Appointment date taken from txtAppDate once a date is picked, plus the id of the chosen time
     * slot; both are checked by sendData and always posted by saveText.
     */
    String appDate="";
    String timeSlot="";
    /**
     * Time slots from the last getTimeSlot response, as parallel arrays of labels and ids. A
     * failed request sets both to empty arrays.
     */
    String[] timeSlotName;
    String[] timeSlotiD;

    SQLiteDatabase db;
    /**
     * Profile values read from the local profile table in initData; they stay null if that table
     * has no rows, and they are used in every server URL and post.
     */
    String student_name_s, regin_number_s, class_s, section_s, yearfrom_s, yearto_s, student_id, imageData;

    RecyclerView request;
    StudentRequestAdapter adapter;
    /**
     * The list currently shown in the RecyclerView. It is replaced, not appended to, on each load,
     * so onItemClicked positions index into the latest result.
     */
    ArrayList<stdRequest> requestS;
    ProgressBar progress_bar;
    TextView details;
    TextView details1;
    /**
     * Created lazily by getQueue and stopped in onDestroy.
     */
    private RequestQueue queue;
    /**
     * Opens a dark date picker for the leave From/To cards and writes the chosen day into txt.
     * Dates before today are blocked.
     */
    private void dialogDatePickerDark(final TextView txt
    ) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Only year, month and day are set, so the hour and minute come from the
                        // moment of the tap; only the formatted day is kept.
                        long milis=cal.getTimeInMillis();
                        txt.setText(Tools.getFormattedDateSimpleDDMMYY(milis));
                    }
                },
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setThemeDark(true);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // setMinDate(now) stops a leave from starting or ending on a past day; it does not check
        // that the To date falls after the From date.
        dpd.setMinDate(now);


        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Date picker for the list header. It has no minimum date, so past days can be browsed;
     * picking a day shows it in one format and reloads the list using another.
     */
    private void dialogDatePickerDark1(final TextView txt
    ) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        long milis=cal.getTimeInMillis();
                        // The header shows the getFormattedDateSimple form, while the server query
                        // gets the DDMMYY form on the next line; the two formats differ on
                        // purpose.
                        txt.setText(Tools.getFormattedDateSimple(milis));
                        String date=Tools.getFormattedDateSimpleDDMMYY(milis);
                        requestionLoad(date);
                    }
                },
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setThemeDark(true);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));

        dpd.show(getFragmentManager(), "Datepickerdialog");
    }


    /**
     * Date picker for the appointment date. It writes the day, copies it into appDate and fetches
     * the free time slots for that day and the chosen partner.
     */
    private void dialogDatePickerDark2(final TextView txt
    ) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        long milis=cal.getTimeInMillis();
                        txt.setText(Tools.getFormattedDateSimpleDDMMYY(milis));
                        // appDate is read back from the view just written, so it holds the same
                        // DDMMYY text the user sees.
                        appDate=txtAppDate.getText().toString();
                        // Each new date triggers a new slot request, which also clears any time
                        // chosen for the previous date.
                        getTimeSlot(appDate);
                    }
                },
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setThemeDark(true);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // Appointments can only be booked from today onward.
        dpd.setMinDate(now);

        dpd.show(getFragmentManager(), "Datepickerdialog");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_request_add);
        initToolbar();
        initData();
    }

    /**
     * Sets the title and shows the up arrow; onSupportNavigateUp turns that arrow into a back
     * press.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Add Request");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns the one Volley queue this activity uses, building it on first use with the
     * application context so the queue does not keep a reference to the activity.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        return queue;
    }

    /**
     * Stops the queue and drops the reference before the activity is torn down; a later getQueue
     * call would build a new queue.
     */
    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }
    @Override
    public void onItemClicked(int position) {
        Toast.makeText(this,requestS.get(position).getStatus(),Toast.LENGTH_SHORT).show();
    }
    /**
     * Binds the views, hides every type-specific card until a type is chosen, reads the student
     * profile, loads today's requests and fills the partner choices.
     */
    private void initData() {
        bottom_sheet = findViewById(R.id.bottom_sheet);
        llType = (CardView)findViewById(R.id.llType);
        txtType = (TextView)findViewById(R.id.txtType);
        cardAppointment = (CardView)findViewById(R.id.cardAppointment);
        txtAppointment = (TextView)findViewById(R.id.txtAppointment);
        cardFromDate= (CardView)findViewById(R.id.cardFromDate);
        cardToDate= (CardView)findViewById(R.id.cardToDate);
        cardReason= (CardView)findViewById(R.id.cardReason);
        txtFromDate= (TextView)findViewById(R.id.txtFromDate);
        mappleBtn=(MaterialRippleLayout)findViewById(R.id.mappleBtn);
        cardAppDate= (CardView)findViewById(R.id.cardAppDate);
        cardAppTime= (CardView)findViewById(R.id.cardAppTime);
        txtAppDate= (TextView)findViewById(R.id.txtAppDate);
        txtAppTime= (TextView)findViewById(R.id.txtAppTime);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // The appointment date can only be opened once a partner is chosen, because the slot
        // lookup needs appointMent in its URL.
        cardAppDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!appointMent.equals("")){
                    dialogDatePickerDark2(txtAppDate);
                }else {
                    Toast.makeText(StdRequestAddActivity.this,"Please Select Principal/ Vice-Principal",Toast.LENGTH_SHORT).show();
                }


            }
        });
        // The listener is on the text view itself, not on cardAppTime, so only taps on the text
        // open the slot list.
        txtAppTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppointmentTime(txtAppTime);
            }
        });
        date_ =(TextView)findViewById(R.id.date);

        cardGo= (CardView)findViewById(R.id.cardGo);
        txtToDate= (TextView)findViewById(R.id.txtToDate);
        txtReason= (TextView)findViewById(R.id.txtReason);
        imgBtn=(ImageView)findViewById(R.id.imgBtn);
        progressBar=(ProgressBar) findViewById(R.id.progressBar);
        // Hidden until showBottomSheetDialog picks a type; the Appointment type is the only one
        // that shows cardAppDate and cardAppTime.
        cardAppointment.setVisibility(View.GONE);
        cardFromDate.setVisibility(View.GONE);
        cardToDate.setVisibility(View.GONE);
        cardReason.setVisibility(View.GONE);
        cardGo.setVisibility(View.GONE);
        mappleBtn.setVisibility(View.GONE);
        cardAppDate.setVisibility(View.GONE);
        cardAppTime.setVisibility(View.GONE);
        request=(RecyclerView)findViewById(R.id.request);
        // Vertical list with no reversal; the adapter is set later by requestionLoad.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(StdRequestAddActivity.this,LinearLayoutManager.VERTICAL,false);
        request.setLayoutManager(mLayoutManager);
        // Submit goes through sendData, which checks the input before any network call.
        cardGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
        cardAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppointmentWith(txtAppointment);
            }
        });
        cardToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDatePickerDark(txtToDate);
            }
        });
        cardFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDatePickerDark(txtFromDate);
            }
        });
        // Behavior of the in-layout bottom sheet; showBottomSheetDialog only uses it to collapse
        // that sheet.
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        // Opens the private "SFS" database and creates the profile table if it is missing, so the
        // query below cannot fail on a fresh install.
        db=openOrCreateDatabase("SFS",MODE_PRIVATE,null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        // The loop keeps overwriting the fields, so with several rows the last row wins; with no
        // rows every profile field stays null.
        Cursor cr1=db.rawQuery(DbHelper.SERACH_PROFILE_SUM,null);
        if(cr1.getCount()!=0) {
            while (cr1.moveToNext()) {
                student_name_s=cr1.getString(0);
                regin_number_s=cr1.getString(1);
                class_s=cr1.getString(2);
                section_s=cr1.getString(3);
                yearfrom_s = cr1.getString(4);
                yearto_s = cr1.getString(5);
                student_id=cr1.getString(6);
                imageData=cr1.getString(7);


            }
        }
        // Cursor and database are closed right after reading; nothing else in this activity uses
        // db.
        cr1.close();
        db.close();
        // Two formats of the same moment: "MMMM dd, yyyy" for the header (e.g. "March 05, 2024")
        // and "dd/MM/yyyy" for the server query (e.g. "05/03/2024").
        Date date=new Date();
        SimpleDateFormat d=new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat d1=new SimpleDateFormat("MMMM dd, yyyy");
        date_.setText(d1.format(date));
        String date1=d.format(date);
        // First load of the list for today; it runs after the profile read because the URL needs
        // the year range and student id.
        requestionLoad(date1);
        // Tapping the header date lets the user pick another day, which reloads the list through
        // dialogDatePickerDark1.
        date_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDatePickerDark1(date_);
            }
        });
        // The entry at index 0 stands for "nothing chosen"; showAppointmentWith opens with it
        // checked and rejects it.
        AppointMentID=new String[3];
        AppointMent=new String[3];
        AppointMentID[0]="0";
        AppointMentID[1]="P";
        AppointMentID[2]="V";
        AppointMent[0]="Select";
        AppointMent[1]="Principal";
        AppointMent[2]="Vice-Principal";
    }

    /**
     * Fetches the time slots for the given date and the chosen partner, and stores them in
     * timeSlotName and timeSlotiD for showAppointmentTime.
     */
    private void getTimeSlot(String date) {
        // Clears the previous choice first, because a slot picked for another date or partner
        // would no longer apply.
        txtAppTime.setText("Select Time");
        timeSlot="";
        // The query ends with the partner code, e.g. date "05/03/2024" with appointMent "P" adds
        // "05/03/2024&to=P".
        String url =Url_Holder.getTimeAppointment+date+"&to="+appointMent;
        RequestQueue rq = getQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Both arrays are sized to the whole response before parsing; if an object
                    // lacks "id" or "Time", the remaining entries stay null.
                    timeSlotName=new String[response.length()];
                    timeSlotiD=new String[response.length()];
                    for(int i=0;i<response.length();i++){
                        JSONObject jsonObject=response.getJSONObject(i);
                        String id=jsonObject.getString("id");
                        String time=jsonObject.getString("Time");
                        timeSlotName[i]=time;
                        timeSlotiD[i]=id;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Empty arrays make the slot dialog open with no choices instead of keeping slots
                // from an earlier date.
                timeSlotName=new String[0];
                timeSlotiD=new String[0];
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        });
        rq.add(jsonArrayRequest);
    }

    /**
     * Loads the student's requests for one day and shows them. The date string goes into the URL
     * as given, so callers pass it already formatted.
     */
    void requestionLoad(final String date){
        progress_bar.setVisibility(View.VISIBLE);
        // Results are gathered into a new list and only swapped into requestS when the response is
        // done, so the old list stays shown while loading.
        final ArrayList<stdRequest> loaded=new ArrayList<>();

        RequestQueue rq = getQueue();
        // The query carries the academic year range, the student id and the date, all taken from
        // the profile read in initData.
        String url =Url_Holder.loadRequest+yearfrom_s+"&toyear="+yearto_s+"&sid="+student_id+"&date="+date;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null
                , new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {


                    // Every field is read with getString, so any missing key throws and ends the
                    // loop early.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String s = jsonObject.getString("s");
                        String forwardedTo = jsonObject.getString("forwardedTo");
                        String id = jsonObject.getString("id");
                        String type = jsonObject.getString("type");
                        String text = jsonObject.getString("text");
                        String time = jsonObject.getString("time");
                        String status = jsonObject.getString("status");
                        String regno = jsonObject.getString("regno");
                        String name = jsonObject.getString("name");
                        String cls = jsonObject.getString("cls");
                        String rollno = jsonObject.getString("rollno");
                        String phone = jsonObject.getString("guardphone");
                        stdRequest request = new stdRequest( s,  forwardedTo,  id,  type,  text,
                                 time,  status,  regno,  name,  cls,  rollno,  phone);
                        loaded.add(request);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }finally {
                    // The finally block runs whether or not parsing failed, so a partly parsed
                    // response still replaces the list; e.g. if the second of three objects lacks
                    // "status", one request is shown.
                    progress_bar.setVisibility(View.GONE);
                    requestS=loaded;
                    // An empty result hides the list; the adapter is built new for each non-empty
                    // result.
                    if(requestS.size()>0) {
                        request.setVisibility(View.VISIBLE);
                        request.setAdapter(new StudentRequestAdapter(requestS, StdRequestAddActivity.this, StdRequestAddActivity.this,"student"));
                    }else {
                        request.setVisibility(View.GONE);

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the spinner is hidden; requestS and the list keep the
                // previous day's data.
                progress_bar.setVisibility(View.GONE);
            }
        });
        rq.add(jsonArrayRequest);
    }

    /**
     * Checks the input for the type named in txtType and calls saveText only when that type's
     * rules pass; on a failed check it only shows a toast.
     */
    private void sendData() {
        if(txtType.getText().toString().equals("Leave")){
            // The From/To fields are detected as unset by their placeholder text, so these strings
            // must match the texts set when a type is chosen and after a send.
            if(txtFromDate.getText().toString().equals("From Date")){
                Toast.makeText(this,"Please Select From Date",Toast.LENGTH_SHORT).show();
            }else if(txtToDate.getText().toString().equals("To Date")){
                Toast.makeText(this,"Please Select To Date",Toast.LENGTH_SHORT).show();
            }else if(txtReason.getText().toString().equals("")){
                Toast.makeText(this,"Please Enter Reason",Toast.LENGTH_SHORT).show();
            }else{
                fromDate=txtFromDate.getText().toString();
                toDate=txtToDate.getText().toString();
                reason=txtReason.getText().toString();
                // A leave never carries a partner code.
                appointMent="";
                saveText( typeID,  fromDate,  toDate,  reason,appointMent);
            }


        }else if(txtType.getText().toString().equals("TC")){
            // TC, Bonafied and Character need no extra input, so they are sent with blank dates,
            // reason and partner.
            fromDate="";
            toDate="";
            reason="";
            appointMent="";
            saveText( typeID,  fromDate,  toDate,  reason,appointMent);

        }else if(txtType.getText().toString().equals("Bonafied")){
            fromDate="";
            toDate="";
            reason="";
            appointMent="";
            saveText( typeID,  fromDate,  toDate,  reason,appointMent);
        }else if(txtType.getText().toString().equals("Character")){
            fromDate="";
            toDate="";
            reason="";
            appointMent="";
            saveText( typeID,  fromDate,  toDate,  reason,appointMent);
        }  else if(txtType.getText().toString().equals("Appointment")){
            // Appointment checks run in order: partner, then date, then time slot; the reason is
            // optional here.
            if(appointMent.equals("")){
                Toast.makeText(this,"Please Select Principal/Vice-Principal",Toast.LENGTH_SHORT).show();
            }else if(appDate.equals("")){
                Toast.makeText(this,"Please Select Date",Toast.LENGTH_SHORT).show();
            }else if(timeSlot.equals("")){
                Toast.makeText(this,"Please Select Time Slot",Toast.LENGTH_SHORT).show();
            }else{
                fromDate="";
                toDate="";
                reason=txtReason.getText().toString();
                saveText( typeID,  fromDate,  toDate,  reason,appointMent);


            }

        }
        else if(txtType.getText().toString().equals("Other")){
            // Other needs only a non-empty reason.
            if(txtReason.getText().toString().equals("")){
                Toast.makeText(this,"Please Enter Something",Toast.LENGTH_SHORT).show();
            }else{
                fromDate="";
                toDate="";
                reason=txtReason.getText().toString();
                saveText( typeID,  fromDate,  toDate,  reason,appointMent);
            }
        }

    }

    /**
     * Posts the request form and, on a valid reply, resets the form and reloads today's list.
     * While the post is pending the button shows a spinner and cannot be pressed again.
     */
    private void saveText(final int _typeID, final String _fromDate, final String _toDate, final String _reason,final String _appointMent) {

        // cardGo is disabled before the request starts and enabled again on every outcome
        // (success, bad reply, network error), so one tap sends one post.
        imgBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        cardGo.setEnabled(false);
        RequestQueue rq = getQueue();
        StringRequest request = new StringRequest(Request.Method.POST, Url_Holder.insertRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // A reply counts as success only if it is a JSON array with at least one
                    // object; an empty array "[]" throws here and goes to the error branch.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    imgBtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    cardGo.setEnabled(true);

                    Toast.makeText(StdRequestAddActivity.this,"Sent",Toast.LENGTH_SHORT).show();
                    cardGo.setVisibility(View.GONE);
                    mappleBtn.setVisibility(View.GONE);
                    // After success the form returns to the no-type state: typeID 0, placeholder
                    // texts back and all type-specific cards hidden.
                    typeID=0;
                    txtType.setText("Select Type");
                    cardAppointment.setVisibility(View.GONE);
                    cardFromDate.setVisibility(View.GONE);
                    cardToDate.setVisibility(View.GONE);
                    cardReason.setVisibility(View.GONE);
                    appointMent="";
                    fromDate="";
                    toDate="";
                    reason="";
                    txtReason.setText("");
                    txtFromDate.setText("From Date");
                    txtToDate.setText("To Date");
                    txtAppointment.setText("Select");
                    // Resets the header to today to match the reload below, even if another day
                    // was being viewed.
                    Date date=new Date();
                    SimpleDateFormat d=new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat d1=new SimpleDateFormat("MMMM dd, yyyy");
                    date_.setText(d1.format(date));
                    String date1=d.format(date);
                    cardAppDate.setVisibility(View.GONE);
                    cardAppTime.setVisibility(View.GONE);
                    txtAppDate.setText("Appointment Date");
                    txtAppTime.setText("Select Time");
                    // Reload of today's list so the new request appears.
                    requestionLoad(date1);

                } catch (JSONException e) {
                    // Reached when the reply is not a JSON array or is empty; the form keeps its
                    // input so the user can try again.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                    imgBtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    cardGo.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure keeps the form as it is; only the button state is restored.
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG)
                        .show();
                imgBtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                cardGo.setEnabled(true);
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                params.put("typeID", String.valueOf(_typeID));
                params.put("fromDate", _fromDate);
                params.put("toDate", _toDate);
                params.put("reason", _reason);
                params.put("appointMent", _appointMent);
                params.put("sid",student_id);
                params.put("fromYear",yearfrom_s);
                // appDate and timeSlot are read from the fields at send time, not from the
                // parameters, so they hold whatever the appointment controls last set.
                params.put("date",appDate);
                params.put("timeSlot",timeSlot);
                params.put("toyear",yearto_s);
                return params;
            }
        };

        rq.add(request);
    }
    /**
     * Single-choice dialog for the appointment partner; a valid choice updates the label and
     * appointMent and closes the dialog.
     */
    private void showAppointmentWith(final TextView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StdRequestAddActivity.this);
        builder.setCancelable(true);

        // Index 0 ("Select") is checked when the dialog opens, whatever was chosen before.
        builder.setSingleChoiceItems(AppointMent, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // Choosing the placeholder only shows a toast and leaves the dialog open.
                if (AppointMentID[item].equals("0")) {
                    Toast.makeText(StdRequestAddActivity.this, "Please Select", Toast.LENGTH_SHORT).show();

                } else {
                    view.setTextColor(Color.BLACK);
                    view.setText(AppointMent[item]);
                    // Stores "P" or "V"; this value gates the date card and is sent as the partner
                    // code.
                    appointMent=AppointMentID[item];

                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }
    /**
     * Single-choice dialog over the slots fetched by getTimeSlot; choosing one stores its id in
     * timeSlot and shows its label.
     */
    private void showAppointmentTime(final TextView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StdRequestAddActivity.this);
        builder.setCancelable(true);

        // The first slot is pre-checked, but timeSlot is only set when the user taps an entry.
        builder.setSingleChoiceItems(timeSlotName, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // A slot whose id is "0" is treated as not selectable and keeps the dialog open.
                if (timeSlotiD[item].equals("0")) {
                    Toast.makeText(StdRequestAddActivity.this, "Please Select", Toast.LENGTH_SHORT).show();
                } else {
                    view.setTextColor(Color.BLACK);
                    view.setText(timeSlotName[item]);
                    // The id, not the label, is what sendData checks and saveText posts.
                    timeSlot=timeSlotiD[item];
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }
    /**
     * Shows the request-type sheet. Each entry sets txtType and typeID, shows the cards that type
     * needs, hides the rest and clears every earlier input, so no value from another type is sent.
     */
    private void showBottomSheetDialog() {

        // Collapses the in-layout sheet if it is expanded so it does not sit under the dialog.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // The sheet view is inflated fresh on each call; its listeners refer to
        // mBottomSheetDialog, which is assigned below before the sheet is shown.
        View view = getLayoutInflater().inflate(R.layout.sheet_list, null);

        view.findViewById(R.id.lyt_Leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtType.setText("Leave");
                // Leave shows the From, To and Reason cards; the placeholder texts set below are
                // what sendData tests for.
                typeID=1;
                mBottomSheetDialog.dismiss();
                cardGo.setVisibility(View.VISIBLE);
                mappleBtn.setVisibility(View.VISIBLE);
                cardAppointment.setVisibility(View.GONE);
                cardFromDate.setVisibility(View.VISIBLE);
                cardToDate.setVisibility(View.VISIBLE);
                cardReason.setVisibility(View.VISIBLE);
                // The partner, slot and appointment date are cleared too, so switching away from
                // Appointment drops its choices.
                appointMent="";
                fromDate="";
                toDate="";
                reason="";
                txtReason.setText("");
                txtAppDate.setText("Appointment Date");
                txtAppTime.setText("Select Time");
                cardAppDate.setVisibility(View.GONE);
                cardAppTime.setVisibility(View.GONE);
                txtFromDate.setText("From Date");
                txtToDate.setText("To Date");
                txtAppointment.setText("Select");
                timeSlot="";
                appDate="";
            }
        });
        view.findViewById(R.id.lyt_tc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtType.setText("TC");
                typeID=2;
                mBottomSheetDialog.dismiss();
                cardGo.setVisibility(View.VISIBLE);
                mappleBtn.setVisibility(View.VISIBLE);
                cardAppointment.setVisibility(View.GONE);
                cardFromDate.setVisibility(View.GONE);
                cardToDate.setVisibility(View.GONE);
                cardReason.setVisibility(View.GONE);
                appointMent="";
                fromDate="";
                toDate="";
                reason="";
                txtReason.setText("");
                txtAppointment.setText("Select");
                txtAppDate.setText("Appointment Date");
                txtAppTime.setText("Select Time");
                cardAppDate.setVisibility(View.GONE);
                cardAppTime.setVisibility(View.GONE);
                timeSlot="";
                appDate="";
            }
        });
        view.findViewById(R.id.lyt_bonafied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtType.setText("Bonafied");
                typeID=3;
                mBottomSheetDialog.dismiss();
                cardGo.setVisibility(View.VISIBLE);
                mappleBtn.setVisibility(View.VISIBLE);
                cardAppointment.setVisibility(View.GONE);
                cardFromDate.setVisibility(View.GONE);
                cardToDate.setVisibility(View.GONE);
                cardReason.setVisibility(View.GONE);
                appointMent="";
                fromDate="";
                toDate="";
                reason="";
                txtReason.setText("");
                txtAppointment.setText("Select");
                txtAppDate.setText("Appointment Date");
                txtAppTime.setText("Select Time");
                cardAppDate.setVisibility(View.GONE);
                cardAppTime.setVisibility(View.GONE);
                timeSlot="";
                appDate="";
            }
        });
        view.findViewById(R.id.lyt_character).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtType.setText("Character");
                typeID=4;
                mBottomSheetDialog.dismiss();
                cardGo.setVisibility(View.VISIBLE);
                mappleBtn.setVisibility(View.VISIBLE);
                cardAppointment.setVisibility(View.GONE);
                cardFromDate.setVisibility(View.GONE);
                cardToDate.setVisibility(View.GONE);
                cardReason.setVisibility(View.GONE);
                appointMent="";
                fromDate="";
                toDate="";
                reason="";
                txtReason.setText("");
                txtAppointment.setText("Select");
                txtAppDate.setText("Appointment Date");
                txtAppTime.setText("Select Time");
                cardAppDate.setVisibility(View.GONE);
                cardAppTime.setVisibility(View.GONE);
                timeSlot="";
                appDate="";
            }
        });
        view.findViewById(R.id.lyt_appointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtType.setText("Appointment");
                // Appointment is the only type that shows the partner, date and time cards; the
                // reason card is shown but optional.
                typeID=5;
                mBottomSheetDialog.dismiss();
                cardGo.setVisibility(View.VISIBLE);
                mappleBtn.setVisibility(View.VISIBLE);
                cardAppointment.setVisibility(View.VISIBLE);
                cardFromDate.setVisibility(View.GONE);
                cardToDate.setVisibility(View.GONE);
                cardReason.setVisibility(View.VISIBLE);
                appointMent="";
                fromDate="";
                toDate="";
                reason="";
                txtReason.setText("");
                txtAppointment.setText("Select");
                txtAppDate.setText("Appointment Date");
                txtAppTime.setText("Select Time");
                // Date and time cards become visible, but the date picker still refuses to open
                // until a partner is chosen.
                cardAppDate.setVisibility(View.VISIBLE);
                cardAppTime.setVisibility(View.VISIBLE);
                timeSlot="";
                appDate="";
            }
        });
        view.findViewById(R.id.lyt_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtType.setText("Other");
                // Other shows only the reason card, which sendData requires to be non-empty.
                typeID=6;
                mBottomSheetDialog.dismiss();
                cardGo.setVisibility(View.VISIBLE);
                mappleBtn.setVisibility(View.VISIBLE);
                cardAppointment.setVisibility(View.GONE);
                cardFromDate.setVisibility(View.GONE);
                cardToDate.setVisibility(View.GONE);
                cardReason.setVisibility(View.VISIBLE);
                appointMent="";
                fromDate="";
                toDate="";
                reason="";
                txtReason.setText("");
                txtAppointment.setText("Select");
                txtAppDate.setText("Appointment Date");
                txtAppTime.setText("Select Time");
                cardAppDate.setVisibility(View.GONE);
                cardAppTime.setVisibility(View.GONE);
                timeSlot="";
                appDate="";
            }
        });


        // A new dialog wraps the inflated view each time, so no state carries over between
        // openings.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        // A translucent status bar is requested only on Lollipop and newer, where that window flag
        // is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        // The dialog reference is set to null on dismiss, whether closed by choosing a type or by
        // cancelling.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }
}
