/*
 * Lets a principal or an employee write a public announcement with a title, a body and a date, and
 * post it to the server as a message or a notification. onCreateView runs the setup in order. It
 * loads the class, section and staff lists from asset JSON, asks the host activity who is using
 * the screen, reads that user's profile from local SQLite into fields, and then attaches the
 * listeners. Both send buttons check the input and call SendSMS, which posts the form with Volley.
 * On success SendSMS shows the server's reply and restarts Father_Communication. The class,
 * section and staff spinners are filled, but their layouts are hidden, so the announcement goes
 * out with applyfor "All".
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
 * The fragment is the chosen-item listener for all three spinners, and onItemChosen tells them
 * apart by view id.
 */
public class fragmentPublic extends Fragment implements LabelledSpinner.OnItemChosenListener {

    ScrollView mainLayout;
    ProgressBar progressBar;
    TextView header_text;
    TextView from_date, to_date;
    /**
     * Both stay empty until a date is picked, and the to_date click handler checks startDate's
     * length before it opens the end picker.
     */
    String startDate = "", endDate = "";
    /**
     * Each picker opens on its own Calendar, so reopening a picker shows the date chosen last
     * time.
     */
    Calendar calendar_start, calendar_end;
    Context context;

    //Layout
    CoordinatorLayout coordinator_lyt;
    CoordinatorLayout announcement_detail;
    LinearLayout class_lyt, staff_lyt;
    Button send_sms_noti, send_message, send_notification;
    HorizontalScrollView tab_layout;

    String selectedClass = "";
    String selectedSection = "";
    /**
     * Filled by FindWhoIsOutThere. The value "principal" makes initData read the principal profile
     * table; any other value reads the employee table.
     */
    String who = "";
    String selectedStaff = "";

    LabelledSpinner class_spinner, section_spinner, staff_spinner;

    SQLiteDatabase db;

    private RequestQueue publicQueue;

    ArrayList<String> classItemList;
    ArrayList<String> sectionItemList;
    ArrayList<String> sectionItemlist1;
    ArrayList<String> staffItemList;

    ClassSectionAdapter classSectionAdapter;

    ArrayList<ClassSection> classSections;
    boolean allClassSelected = false;
    boolean allSectionSelected = false;

    String TAG = "public notification";

    //principal data
    String employee_id,employee_name, employee_code, startYear, endYear, imageData;

    private DatePickerDialog startdatePickerDialog, enddatePickerDialog;

    /**
     * initData sets applyfor and code. The spinner callbacks set class_code and recipent. None of
     * these are part of the POST parameters built in SendSMS.
     */
    String type, code, applyfor, class_code, topic, announcement, recipent;

    ArrayList<String> phoneArray;
    ArrayList<String> phoneArray1;
    ArrayList<String> phoneArray2;

    AppCompatEditText announcement_topic, announcement_body;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order of the calls matters. context must be set before initJSonData reads assets
        // with it. The lists must exist before initData hands them to the spinners. who must be
        // known before initData chooses a profile table.
        View rootView = inflater.inflate(
                R.layout.comm_public, container, false);
        context=getActivity();
        calendar_start = Calendar.getInstance();
        calendar_end = Calendar.getInstance();
        initView(rootView);
        initJSonData(rootView);
        FindWhoIsOutThere();
        initData(rootView);
        initListner(rootView);

        return rootView;
    }

    private void setStartDate() {
        startdatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // newDate is the same object as calendar_start, so set changes the stored calendar
                // directly. Only hour and minute are zeroed; seconds and milliseconds keep their
                // earlier values.
                Calendar newDate = calendar_start;
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0);
                // The formatted string is both kept in startDate and shown in from_date, and
                // SendSMS later sends the text of from_date as the announcement date.
                String date = DateFormater.simpleDateFormat1.format(newDate.getTime());
                startDate = date;
                from_date.setText(date);
                calendar_start =newDate;

            }

        }, calendar_start.get(Calendar.YEAR), calendar_start.get(Calendar.MONTH), calendar_start.get(Calendar.DAY_OF_MONTH));
        startdatePickerDialog.show();
    }

    /**
     * Works like setStartDate but with calendar_end and endDate. The chosen end date is not
     * compared with the start date.
     */
    private void setEndDate() {
        enddatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = calendar_end;
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0);
                String date = DateFormater.simpleDateFormat1.format(newDate.getTime());
                endDate = date;
                to_date.setText(date);

            }

        }, calendar_end.get(Calendar.YEAR), calendar_end.get(Calendar.MONTH), calendar_end.get(Calendar.DAY_OF_MONTH));
        enddatePickerDialog.show();
    }


    private void initListner(View rootView) {
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartDate();
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker opens only after a start date has been chosen; otherwise a toast
                // asks for the start date.
                if (startDate.length() != 0) {
                    setEndDate();
                } else {
                    CommonFunctions.showToastMessage(context, "Select start date");
                }

            }
        });


        send_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: connectivity, topic, body, date. Only the first
                // failing field gets an error per tap, and nothing is sent until all of them pass.
                if (CommonFunctions.isInternetOn(context)) {
                    if (announcement_topic.getText().toString().equals("")) {
                        announcement_topic.setError("Please Enter Tittle");
                    } else if (announcement_body.getText().toString().equals("")) {
                        announcement_body.setError("Please Enter Details");
                    }
                    else if (from_date.getText().toString().equals("")) {
                        // from_date is a TextView rather than an edit field, so setError only
                        // shows the error marker next to it. The date is set only through the
                        // picker.
                        from_date.setError("Please Enter Date");
                    }else {
                        // "2" is passed through to the server as the sendmessage parameter for
                        // notifications; send_message below passes "1".
                        SendSMS("2");
                    }

                } else {
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });

        send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isInternetOn(context)) {
                    if (announcement_topic.getText().toString().equals("")) {
                        announcement_topic.setError("Please Enter Tittle");
                    } else if (announcement_body.getText().toString().equals("")) {
                        announcement_body.setError("Please Enter Details");
                    }
                    else if (from_date.getText().toString().equals("")) {
                        from_date.setError("Please Enter Date");
                    }else {
                        SendSMS("1");
                    }

                } else {
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });


    }


    /**
     * Shows the progress bar, then queues a POST to InsertPublicCommunication. The reply must be a
     * JSON array whose first object has an "isTid" string; that string becomes the dialog message
     * and the toast.
     */
    private void SendSMS(final String typeOFNoti) {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest postRequest3 = new StringRequest(Request.Method.POST, Url_Holder.InsertPublicCommunication,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply can arrive after the fragment has left its activity. Returning
                        // on a null activity avoids touching views or building a dialog without a
                        // context.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            progressBar.setVisibility(View.GONE);
                            // A reply that is not an array, an empty array, or a first object
                            // without "isTid" all throw JSONException and end in the "Something is
                            // wrong" toast.
                            JSONArray jsonarray = new JSONArray(response);
                            JSONObject jsonobject = jsonarray.getJSONObject(0);
                            String responsemsg = jsonobject.getString("isTid");
                            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                            b.setTitle("Message");
                            // The dialog cannot be cancelled, so the only way out is the Close
                            // button, which restarts the screen.
                            b.setCancelable(false);
                            b.setMessage(responsemsg);
                            b.setPositiveButton("Close",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            dialog.dismiss();
                                            // Opens a fresh Father_Communication with the same
                                            // "who" extra and finishes the current activity. The
                                            // user comes back to an empty form, and the role is
                                            // carried over.
                                            Intent in = new Intent(getActivity(),Father_Communication.class);
                                            in.putExtra("who",who);
                                            startActivity(in);
                                            getActivity().finish();
                                        }
                                    });
                            b.setIcon(android.R.drawable.ic_dialog_alert);
                            b.show();
                            Toast.makeText(getActivity(), responsemsg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Something is wrong", Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Tittle", announcement_topic.getText().toString());
                params.put("Announcement", announcement_body.getText().toString());
                params.put("Date", from_date.getText().toString());
                params.put("Mobiles", "");
                params.put("FromEmpID", employee_id == null ? "" : employee_id);
                params.put("SenderName", employee_name == null ? "" : employee_name);
                params.put("fromYear", startYear == null ? "" : startYear);
                params.put("toYear", endYear == null ? "" : endYear);
                params.put("totalEmploye", "");
                // The caller's type code, "1" from send_message or "2" from send_notification.
                params.put("sendmessage", typeOFNoti);
                return params;
            }
        };

        // Add the request to the RequestQueue.
        if (publicQueue == null) {
            publicQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        publicQueue.add(postRequest3);
    }

    /**
     * Shows msg in a title-less dialog built from popup_no_data, under a fixed "Server Response"
     * header. Because setCancelable is false, only the submit button closes it.
     */
    public void showPopUp(String msg) {
        final Dialog dialog2 = new Dialog(context);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setCancelable(false);
        dialog2.setContentView(R.layout.popup_no_data);
        TextView no_activity_msg = (TextView) dialog2.findViewById(R.id.nodata_text);
        Button yes=(Button)dialog2.findViewById(R.id.submit);
        TextView head=(TextView)dialog2.findViewById(R.id.header);
        no_activity_msg.setText(msg);
        head.setText("Server Response");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();

            }
        });

        dialog2.show();

    }



    void FindWhoIsOutThere(){

        // Casts the host activity, so this fragment must be attached to Father_Communication or
        // the cast throws ClassCastException.
        who=((Father_Communication)getActivity()).getWhosOutThere();

    }

    private void initData(View rootView) {

        // Both branches read the same column positions; they differ only in which DbHelper create
        // and select statements they run.
        if(who.equals("principal")) {

            db = getActivity().openOrCreateDatabase("SFS", android.content.Context.MODE_PRIVATE, null);
            // The DbHelper table-creation statement is run before the select that reads from it.
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {
                // Every row is read in turn, so the last row's values are the ones kept. Column 5
                // is skipped, and employee_id comes from column 6.
                while (cursor.moveToNext()) {
                    employee_name = cursor.getString(0);
                    employee_code = cursor.getString(1);
                    startYear = cursor.getString(2);
                    endYear = cursor.getString(3);
                    imageData = cursor.getString(4);
                    employee_id = cursor.getString(6);

                }

            }
            cursor.close();
            db.close();

        }
        else {
            db = getActivity().openOrCreateDatabase("SFS", android.content.Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {

                while (cursor.moveToNext()) {
                    employee_name = cursor.getString(0);
                    employee_code = cursor.getString(1);
                    startYear = cursor.getString(2);
                    endYear = cursor.getString(3);
                    imageData = cursor.getString(4);
                    employee_id = cursor.getString(6);

                }

            }
            cursor.close();
            db.close();
        }

        // The section spinner is not filled here. It gets its list only when a class is chosen in
        // onItemChosen.
        class_spinner.setItemsArray(classItemList);
        class_spinner.setOnItemChosenListener(this);

        staff_spinner.setItemsArray(staffItemList);
        staff_spinner.setOnItemChosenListener(this);
        announcement_detail.setVisibility(View.VISIBLE);
        // These fixed values make every send a public announcement: applyfor "All" and code "1".
        // The class and staff pickers are hidden, so the user cannot narrow the recipients.
        applyfor = "All";
        code = "1";
        // header_text was hidden in initView and is not made visible here, so this text stays
        // hidden.
        header_text.setText("Public Announcement");
        class_lyt.setVisibility(View.GONE);
        staff_lyt.setVisibility(View.GONE);

    }

    private void initJSonData(View rootView) {
        //class_name
        classItemList = new ArrayList<>();
        // Each entry's "class" field is added in order; optString gives an empty string when the
        // field is missing. A JSONException stops the loop and keeps the entries read so far.
        JSONObject matchNamejsonobject = CommonFunctions.loadAssetsJsonObj("class_name.json", context);
        try {
            JSONArray matchNameJsonarray = matchNamejsonobject.getJSONArray("class_name");
            for (int i = 0; i < matchNameJsonarray.length(); i++) {
                JSONObject matchNameJsonobject = matchNameJsonarray.getJSONObject(i);
                String ID = matchNameJsonobject.optString("class");
                classItemList.add(ID);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //section name
        sectionItemList = new ArrayList<>();
        // Section names come from the "section" field of each entry under "section_name".
        // onItemChosen later takes subsets of this list by index.
        JSONObject matchTypejsonobject = CommonFunctions.loadAssetsJsonObj("section_name.json", context);
        try {

            JSONArray matchTypeJsonarray = matchTypejsonobject.getJSONArray("section_name");

            for (int i = 0; i < matchTypeJsonarray.length(); i++) {
                JSONObject matchTypeJsonobject = matchTypeJsonarray.getJSONObject(i);
                String Section = matchTypeJsonobject.optString("section");
                sectionItemList.add(Section);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //staff type
        staffItemList = new ArrayList<>();
        JSONObject stafftypejsonobject = CommonFunctions.loadAssetsJsonObj("staff_type.json", context);
        try {

            // The array key is "staff_name", while each entry's value is read from "staff".
            // Spinner positions 1 to 3 map to recipent codes in onItemChosen.
            JSONArray stafftypeJsonarray = stafftypejsonobject.getJSONArray("staff_name");

            for (int i = 0; i < stafftypeJsonarray.length(); i++) {
                JSONObject stafftypeJsonobject = stafftypeJsonarray.getJSONObject(i);
                String staff = stafftypeJsonobject.optString("staff");
                staffItemList.add(staff);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void initView(View rootView) {
        mainLayout = (ScrollView) rootView.findViewById(R.id.mainLayout);
        // mainLayout is made visible and header_text is hidden while the views are looked up,
        // before any data is loaded.
        mainLayout.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        coordinator_lyt = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_lyt);
        header_text = (TextView) rootView.findViewById(R.id.header_text);
        header_text.setVisibility(View.GONE);
        from_date = (TextView) rootView.findViewById(R.id.from_date);
        to_date = (TextView) rootView.findViewById(R.id.to_date);
        class_spinner = (LabelledSpinner) rootView.findViewById(R.id.class_spinner);
        section_spinner = (LabelledSpinner) rootView.findViewById(R.id.section_spinner);
        staff_spinner = (LabelledSpinner) rootView.findViewById(R.id.staff_spinner);
        announcement_topic = (AppCompatEditText)rootView.findViewById(R.id.announcement_topic);
        announcement_body = (AppCompatEditText)rootView.findViewById(R.id.announcement_body);
        send_sms_noti = (Button) rootView.findViewById(R.id.send_sms_noti);
        send_message = (Button) rootView.findViewById(R.id.send_message);
        // The send_only_notification button is stored as send_notification, and initListner wires
        // it to send type "2".
        send_notification = (Button) rootView.findViewById(R.id.send_only_notification);
        class_lyt = (LinearLayout) rootView.findViewById(R.id.class_lyt);
        announcement_detail =(CoordinatorLayout)rootView.findViewById(R.id.announcement_detail);
        staff_lyt = (LinearLayout) rootView.findViewById(R.id.staff_lyt);

    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (labelledSpinner.getId()) {
            case R.id.class_spinner:
                sectionItemlist1 = new ArrayList<>();
                // Position 0 counts as no choice and clears selectedClass. It also leaves
                // sectionItemlist1 empty, because neither branch below matches 0.
                if (position == 0) {
                    selectedClass = "";
                } else {
                    selectedClass = adapterView.getItemAtPosition(position).toString();
                }
                // Lower classes drop the last three sections; higher classes keep the first entry and sections after index 4
                if (position > 0 && position < 11) {
                    // Example: with 8 sections, positions 1 to 10 get indices 0 to 4, and
                    // positions 11 and up get indices 0, 5, 6 and 7. A list with fewer than 3
                    // sections gives lower classes an empty list.
                    for (int i = 0; i < sectionItemList.size() - 3; i++) {
                        sectionItemlist1.add(sectionItemList.get(i));
                    }
                } else if (position > 10) {
                    for (int i = 0; i < sectionItemList.size(); i++) {
                        if (i == 0) {
                            sectionItemlist1.add(sectionItemList.get(i));
                        } else if (i > 4 && i < sectionItemList.size()) {
                            sectionItemlist1.add(sectionItemList.get(i));
                        }
                    }
                }
                section_spinner.setItemsArray(sectionItemlist1);
                // The section list is rebuilt and reattached on every class choice, so a stale
                // section stays in selectedSection until a new section is chosen.
                section_spinner.setOnItemChosenListener(this);

                break;

            case R.id.section_spinner:

                if (selectedClass != "" || selectedClass != null) {
                    // A real section sets class_code to "3"; position 0 clears both the section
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
                // Position 0 clears the staff choice. Positions 1 to 3 map to recipent "1" to "3".
                // Higher positions set selectedStaff but leave recipent at its previous value.
                if (position == 0) {
                    selectedStaff = "";
                    recipent = "";
                } else {
                    selectedStaff = adapterView.getItemAtPosition(position).toString();

                    if (position == 1) {
                        recipent = "1";
                    } else if (position == 2) {
                        recipent = "2";
                    } else if (position == 3) {
                        recipent = "3";
                    }
                }
                break;
        }

    }

    /**
     * Does nothing, so all selections keep their last values when a spinner reports no choice.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }
}
