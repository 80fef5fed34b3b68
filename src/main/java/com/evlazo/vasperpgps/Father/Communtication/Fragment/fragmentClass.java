/*
 * Lets a staff user write a class announcement and post it to a server. onCreateView binds the
 * views and loads class and section names from bundled JSON. It then asks the host activity for
 * the user's role, reads that user's profile from the local SQLite database "SFS", and fetches the
 * class-section list for the profile's start year. The user picks classes in a full-screen dialog,
 * which joins them into clsSec, then picks a date and types the body. Each of the two send buttons
 * POSTs the form with its own sendmessage code. A successful reply is shown in an alert, and
 * closing it restarts Father_Communication.
 */
package com.evlazo.vasperpgps.Father.Communtication.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.ClassSectionAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Model.ClassSection;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.LabelledSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LabelledSpinner.OnItemChosenListener so that the class and section spinners report
 * their choices straight to onItemChosen in this fragment.
 */
public class fragmentClass extends Fragment implements LabelledSpinner.OnItemChosenListener {

    LabelledSpinner class_spinner, section_spinner, staff_spinner;
    AppCompatEditText announcement_topic, announcement_body;
    Button send_sms_noti, send_message, send_notification;
    private DatePickerDialog startdatePickerDialog;
    private DatePickerDialog enddatePickerDialog;
    TextView from_date, to_date, header_text, select_class;
    Calendar calendar_start, calendar_end;
    /**
     * An empty string means no date has been picked yet; to_date will not open its picker until
     * startDate is non-empty.
     */
    String startDate="", endDate="";
    ClassSectionAdapter classSectionAdapter;
    /**
     * Filled by the proceed button of the class dialog from the adapter's list, then turned into
     * clsSec.
     */
    ArrayList<ClassSection> classSectionsSelected;
    String selectedClass = "", selectedSection = "", selectedStaff="";
    LinearLayout class_lyt, staff_lyt;
    CoordinatorLayout coordinator_lyt, announcement_detail;
    ScrollView mainLayout;
    HorizontalScrollView tab_layout;
    ArrayList<String> sectionItemlist1;
    /**
     * Set only by onRadioButtonClicked, which keeps at most one of the two true.
     */
    boolean allClassSelected = false, allSectionSelected = false;
    /**
     * clsSec holds the chosen classes as "class~section" pairs joined by commas. It is the only
     * class selection sent to the server (as "Mobiles"), and an empty value blocks both send
     * buttons.
     */
    String who = "", TAG = "", clsSec = "", applyfor, code, recipent, class_code;
    ArrayList<String> phoneArray;
    ArrayList<String> classItemList, sectionItemList, phoneArray1, phoneArray2;
    ArrayList<String> staffItemList;
    String employee_name, type, announcement, topic;
    Context context;
    ProgressBar progressBar;
    /**
     * Profile values read in initData; startYear also completes the class-list URL, and the others
     * go into the POST parameters.
     */
    String employee_code, startYear, endYear, imageData, employee_id;
    SQLiteDatabase db;
    /**
     * Server class list; index 0 is always a "Select Class" placeholder once a reply has been
     * parsed, and it stays empty if the request fails.
     */
    ArrayList<ClassSection> classSections;
    /**
     * The setup order matters: initData needs the views from initView, classItemList from
     * initJSonData and the role from FindWhoIsOutThere, and the listeners are attached last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.comm_public, container, false);
        // A retained instance keeps its fields, such as the loaded class list and the chosen
        // dates, across configuration changes instead of being rebuilt.
        setRetainInstance(true);
        context = getActivity();

        calendar_start = Calendar.getInstance();
        calendar_end = Calendar.getInstance();
        initView(view);
        initJSonData(view);
        FindWhoIsOutThere();
        initData(view);
        initListner(view);

        return view;
    }

    /**
     * Handles the two "all" radio buttons. Only a checked button changes state: all classes sets
     * class_code "1", all sections sets "2", and each clears the other flag.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_all_class:
                if (checked) {
                    allClassSelected = true;
                    allSectionSelected = false;
                    class_code = "1";
                }
                break;
            case R.id.radio_all_section:
                if (checked) {
                    allSectionSelected = true;
                    allClassSelected = false;
                    class_code = "2";
                }
                break;
        }
    }

    /**
     * Looks up every widget used later; it must run before any other init method because they all
     * touch these fields.
     */
    private void initView(View view) {
        mainLayout = (ScrollView) view.findViewById(R.id.mainLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.coordinator_lyt);
        header_text = (TextView) view.findViewById(R.id.header_text);
        select_class = (TextView) view.findViewById(R.id.select_class);
        from_date = (TextView) view.findViewById(R.id.from_date);
        to_date = (TextView) view.findViewById(R.id.to_date);
        class_spinner = view.findViewById(R.id.class_spinner);
        section_spinner = view.findViewById(R.id.section_spinner);
        staff_spinner = view.findViewById(R.id.staff_spinner);
        announcement_topic = (AppCompatEditText) view.findViewById(R.id.announcement_topic);
        announcement_body = (AppCompatEditText) view.findViewById(R.id.announcement_body);
        send_sms_noti = (Button) view.findViewById(R.id.send_sms_noti);
        send_message = (Button) view.findViewById(R.id.send_message);
        send_notification = (Button) view.findViewById(R.id.send_only_notification);
        class_lyt = (LinearLayout) view.findViewById(R.id.class_lyt);
        announcement_detail = (CoordinatorLayout) view.findViewById(R.id.announcement_detail);
        staff_lyt = (LinearLayout) view.findViewById(R.id.staff_lyt);
    }

    /**
     * Builds the spinner source lists from two asset files, "class_name.json" and
     * "section_name.json", each holding an array of objects.
     */
    private void initJSonData(View view) {

        classItemList = new ArrayList<>();
        JSONObject object = CommonFunctions.loadAssetsJsonObj("class_name.json",context);
        try {
                JSONArray jsonArray = object.getJSONArray("class_name");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString returns an empty string when the key is absent, so a malformed
                    // entry adds "" instead of failing.
                    String classItem = jsonObject.optString("class");
                    classItemList.add(classItem);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sectionItemList = new ArrayList<>();
        JSONObject sectionObject = CommonFunctions.loadAssetsJsonObj("section_name.json",context);
        // The section list is parsed separately, so a bad class file does not stop the sections
        // from loading.
        try {
            JSONArray jsonArray = sectionObject.getJSONArray("section_name");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String sectionItem = jsonObject.optString("section");
                sectionItemList.add(sectionItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast assumes the host is Father_Communication; any other host throws ClassCastException.
     * who must be non-null for initData's equals call.
     */
    void FindWhoIsOutThere(){
        who =((Father_Communication)getActivity()).getWhosOutThere();
    }

    /**
     * Picks the profile table by role: "principal" reads the principal summary, and every other
     * value reads the employee summary. Both branches fill the same fields.
     */
    private void initData(View view) {

        if (who.equals("principal")) {

            db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            // The DbHelper create statement runs before the query on the same connection.
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);

            // get profile data from inner database
            Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (c.getCount() != 0) {
                // Every row overwrites the fields, so the last row wins. With no rows, all profile
                // fields stay null.
                while (c.moveToNext()) {
                    employee_name = c.getString(0);
                    employee_code = c.getString(1);
                    startYear = c.getString(2);
                    endYear = c.getString(3);
                    imageData = c.getString(4);
                    // Column 5 is skipped; the id is read from column 6.
                    employee_id = c.getString(6);
                }
            }
            c.close();
        } else {
            db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);

            // get profile data from inner database
            Cursor c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    employee_name = c.getString(0);
                    employee_code = c.getString(1);
                    startYear = c.getString(2);
                    endYear = c.getString(3);
                    imageData = c.getString(4);
                    employee_id = c.getString(6);
                }
            }
            c.close();
        }
        // The connection is closed once the fields are copied, since nothing below queries it
        // again.
        db.close();

        // The class spinner takes its items from the asset list, while the class dialog uses the
        // server list from LoadClassNew.
        class_spinner.setItemsArray(classItemList);
        class_spinner.setOnItemChosenListener(this);
        announcement_detail.setVisibility(View.VISIBLE);
        // Fixes the screen to class mode: the class layout is shown and the staff layout hidden.
        applyfor = "Class";
        code = "2";
        header_text.setText("Class Announcement");
        class_lyt.setVisibility(View.VISIBLE);
        staff_lyt.setVisibility(View.GONE);
        LoadClassNew();
    }

    /**
     * Fetches the class-section list with a GET to the loadClassSection URL followed by startYear.
     * If startYear is null, string concatenation appends the text "null". The form is hidden
     * behind the progress bar until a reply or error arrives.
     */
    void LoadClassNew(){
        classSections = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);

        // Each call gets its own queue, and both callbacks stop it after their single request.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        // Initialize a new JsonObjectRequest instance
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, Url_Holder.loadClassSection+startYear, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestQueue.stop();
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // The placeholder gets id -1, and real rows get their 0-based array index. For
                    // example, a "data" array of two rows gives three entries with ids -1, 0 and
                    // 1.
                    ClassSection classSection0 = new ClassSection(-1,"Select Class","");
                    classSections.add(classSection0);
                    for ( int i = 0; i< jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String Class = jsonObject.optString("class");
                        String section = jsonObject.optString("section");
                        ClassSection classSection = new ClassSection(i,Class,section);
                        classSections.add(classSection);
                    }

                    // The success, parse-error and network-error paths each restore the form, so
                    // the progress bar never stays on after a reply.
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);

                    Log.d("errorOOO",e.toString());
                    }
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Failure Callback
                requestQueue.stop();
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                Log.d("errorOOO",error.toString());
            }
        });
        // Adding the request to request queue
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Opens a full-screen multi-select dialog over classSections and, on proceed, rebuilds clsSec
     * from the adapter's list.
     */
    private void ShowClassPopUp(){

        // classSections is empty until a successful response has been parsed.
        if (classSections.size() == 0) {
            Toast.makeText(context, "Class list not loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opening the dialog clears any earlier selection. Closing it with the X button, or
        // proceeding without internet, leaves clsSec empty and the send buttons stay blocked.
        clsSec = "";
        final Dialog dialog = new Dialog(context, R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);
        // Not cancelable, so back or an outside tap does not dismiss it; only the close button and
        // proceed do.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView title = dialog.findViewById(R.id.Select);
        final Button button = dialog.findViewById(R.id.bt_proceed);
        ImageButton imageButton = dialog.findViewById(R.id.bt_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final RecyclerView recycler_view = (RecyclerView)dialog.findViewById(R.id.recycle);
        recycler_view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));

        // Always true here because of the early return, so the adapter is always set before the
        // title and button read it.
        if (classSections.size()>0) {
            classSectionAdapter = new ClassSectionAdapter(context, classSections);
            recycler_view.setAdapter(classSectionAdapter);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneArray = new ArrayList<>();
                dialog.dismiss();
                    if (CommonFunctions.isInternetOn(context)) {

                        // The adapter's getClassArrayList result is treated as the user's
                        // selection.
                        classSectionsSelected = ((ClassSectionAdapter) recycler_view.getAdapter()).getClassArrayList();

                        Log.d(TAG,"jlhjhljk; "+classSectionsSelected.size());

                        if (classSectionsSelected.size()>0) {

                            // Build a "class~section" list separated by commas
                            for (int i = 0; i < classSectionsSelected.size(); i++) {
                                ClassSection classSection = classSectionsSelected.get(i);

                                if (i == 0) {
                                    clsSec = classSection.getStClass()+"~"+classSection.getStSection();
                                } else {
                                    clsSec = clsSec + "," + classSection.getStClass()+"~"+classSection.getStSection();
                                }
                            }
                        }

                    } else {
                        // Without a connection nothing is read from the adapter, so clsSec remains
                        // the empty value set when the dialog opened.
                        CommonFunctions.showToastMessage(context, "Internet");
                    }
            }
        });

        // The count is read once when the dialog opens; this code does not update it as the user
        // ticks rows.
        title.setText("Select Classes ("+((ClassSectionAdapter)recycler_view.getAdapter()).getClassArrayList().size()+" Selected)");

        dialog.show();
    }

    /**
     * Wires the class picker, the two date fields and the two send buttons.
     */
    private void initListner(View view){

        select_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets phoneArray before each dialog; clsSec is reset inside ShowClassPopUp.
                phoneArray = new ArrayList<>();
                ShowClassPopUp();
            }
        });

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStartDate();
            }
        });

        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date can only be picked after a start date exists.
                if (startDate.length()!=0) {
                    setEndDate();
                } else {
                    CommonFunctions.showToastMessage(context, "Select start date");
                }
            }
        });

        send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonFunctions.isInternetOn(context)) {
                    // Checks run in a fixed order (body, then date text, then class selection),
                    // and only the first failure is reported.
                    if(announcement_body.getText().toString().equals("")) {
                        announcement_body.setError("Please Enter Details");
                    } else if (from_date.getText().toString().equals("")) {
                        from_date.setError("Please Enter Date");
                    } else if (clsSec.equals("")) {
                        Toast.makeText(context,"Please Select Class And Section",Toast.LENGTH_SHORT).show();
                    } else {
                        // "1" is the sendmessage code for this button; send_notification below
                        // sends "2" after the same checks.
                        SendSMS("1");
                    }
                }
                else {
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });
        send_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonFunctions.isInternetOn(context)) {
                    if(announcement_body.getText().toString().equals("")) {
                        announcement_body.setError("Please Enter Details");
                    } else if (from_date.getText().toString().equals("")) {
                        from_date.setError("Please Enter Date");
                    } else if (clsSec.equals("")) {
                        Toast.makeText(context,"Please Select Class And Section",Toast.LENGTH_SHORT).show();
                    } else {
                        SendSMS("2");
                    }
                }
                else {
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });

    }

    /**
     * POSTs the announcement as form fields. typeOfNoti is final because the anonymous request
     * class captures it for getParams.
     */
    private void SendSMS(final String typeOfNoti) {

        progressBar.setVisibility(View.VISIBLE);

        // A fresh queue per send, stopped in whichever callback runs.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        // Initialize a new StringRequest instance
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.InsertClassCommunication, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                // The reply can arrive after the fragment has left its activity; in that case the
                // UI is not touched.
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {

                    // Expects a JSON array whose first object has an "isTid" string. That text is
                    // shown to the user as the message, and any other shape falls to the catch
                    // below.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject loginObject = jsonArray.getJSONObject(0);
                    String message = loginObject.getString("isTid");

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle("Message");
                    builder1.setCancelable(false);
                    builder1.setMessage(message);
                    builder1.setPositiveButton(
                            "Close",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();

                                    // Closing the alert restarts Father_Communication with the
                                    // same "who" role and finishes the current activity, which
                                    // discards this form.
                                    Intent intent = new Intent(getActivity(), Father_Communication.class);
                                    intent.putExtra("who", who);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            });

                    builder1.setIcon(android.R.drawable.ic_dialog_alert);
                    builder1.show();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something is wrong", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Tittle", announcement_topic.getText().toString());
                params.put("Announcement", announcement_body.getText().toString());
                params.put("Date", from_date.getText().toString());
                // The joined class list from ShowClassPopUp goes in the "Mobiles" field.
                params.put("Mobiles", clsSec);
                params.put("FromEmpID", employee_id);
                params.put("SenderName", employee_name);
                params.put("fromYear", startYear);
                params.put("toYear", endYear);
                params.put("totalEmploye","");
                // "1" or "2", depending on which send button started the request.
                params.put("sendmessage", typeOfNoti);
                return params;
            }
        };
        // Adding the request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Opens a date picker preset to calendar_start's current date, so reopening it shows the last
     * chosen start date.
     */
    private void setStartDate(){

        startdatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = calendar_start;
                // Month is 0-based as in Calendar, so choosing March passes 2. Hour and minute are
                // set to 0 and seconds are left unchanged.
                calendar_start.set(year, month, dayOfMonth, 0, 0);
                String selectedDate = DateFormater.simpleDateFormat1.format(calendar.getTime());
                // The formatted text is stored in startDate, which unlocks to_date, and shown in
                // from_date, whose text is what the send checks and params read.
                startDate = selectedDate;
                from_date.setText(selectedDate);
                calendar_start = calendar;

            }
        }, calendar_start.get(Calendar.YEAR), calendar_start.get(Calendar.MONTH), calendar_start.get(Calendar.DAY_OF_MONTH));
        startdatePickerDialog.show();
    }

    /**
     * Shows msg in a non-cancelable dialog titled "Server Response" that only its OK button
     * closes.
     */
    public void showPopUp(String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_no_data);
        TextView no_data = dialog.findViewById(R.id.nodata_text);
        Button ok_btn = dialog.findViewById(R.id.submit);
        TextView header = dialog.findViewById(R.id.header);

        no_data.setText(msg);
        header.setText("Server Response");

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same pattern as setStartDate on calendar_end; the result goes to endDate and to_date.
     */
    private void setEndDate(){

        enddatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = calendar_end;
                calendar_end.set(year, month, dayOfMonth, 0, 0);
                String selectedDate = DateFormater.simpleDateFormat1.format(calendar.getTime());
                endDate = selectedDate;
                to_date.setText(selectedDate);

            }
        }, calendar_end.get(Calendar.YEAR), calendar_end.get(Calendar.MONTH), calendar_end.get(Calendar.DAY_OF_MONTH));
        enddatePickerDialog.show();
    }

    /**
     * Handles choices from the class, section and staff spinners, matched by view id.
     */
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (labelledSpinner.getId()) {

            case R.id.class_spinner:

                // Starts from an empty list each time, so position 0 sets an empty section
                // spinner.
                sectionItemlist1 = new ArrayList<>();

                if (position == 0 ) {
                    selectedClass = "";
                } else {
                    selectedClass = adapterView.getItemAtPosition(position).toString();
                }

                // Positions 1 to 10 take every section except the last three. With eight sections
                // (indices 0 to 7), that keeps indices 0 to 4. With fewer than three sections the
                // bound is negative and nothing is added.
                if (position > 0 && position < 11) {
                    for(int i = 0; i< (sectionItemList.size() - 3); i++) {
                        sectionItemlist1.add(sectionItemList.get(i));
                    }
                } else if (position > 10) {
                    for(int i = 0; i< sectionItemList.size(); i++) {
                        if (i == 0 || (i>4 && i<sectionItemList.size())) {
                            sectionItemlist1.add(sectionItemList.get(i));
                        }
                    }
                }

                section_spinner.setItemsArray(sectionItemlist1);
                // The section listener is registered only here, so section choices are handled
                // only after a class has been chosen.
                section_spinner.setOnItemChosenListener(this);

                break;
            case R.id.section_spinner:

                // On selecting a spinner item
                if (selectedClass != "" || selectedClass != null) {
                    // A real section sets class_code "3"; the first entry clears both the section
                    // and the code.
                    if (position > 0) {
                        selectedSection = adapterView.getItemAtPosition(position).toString();
                        class_code = "3";
                    } else {
                        selectedSection = "";
                        class_code = "";
                    }
                }
                break;

            case R.id.staff_spinner:
                // On selecting a spinner item
                if (position == 0) {
                    selectedStaff = "";
                    recipent = "";
                } else {
                    selectedStaff = adapterView.getItemAtPosition(position).toString();
                    if (position==1){
                        recipent = "1";
                    } else if (position==2) {
                        recipent = "2";
                    } else if (position==3) {
                        recipent = "3";
                    }
                }
                break;
        }
    }

    /**
     * Required by the listener interface; no state changes when nothing is chosen.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }
}
