/*
 * Lets a user address an announcement to chosen staff members and post it to the server with a
 * title, body and date. A staff category is picked from radio buttons loaded from the server. For
 * teaching staff, a spinner picks a sub-list; the matching list is then loaded into one of two
 * selection adapters that full-screen dialogs show. A dialog's Proceed handler rebuilds the shared
 * recipient lists, and the two send buttons join those lists into separated strings for SendSMS.
 * Every load and send goes through one lazily built Volley queue that onDestroy stops, and each
 * loader hides the form behind the progress bar while it runs.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.evlazo.vasperpgps.Adapter.SelectTeacherAdapter;
import com.evlazo.vasperpgps.Adapter.SelectTeacherAdapterClone;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Father.Model.ModelTeacher;
import com.evlazo.vasperpgps.Father.Model.ModelTeacherClone;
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
 * Registers itself with the spinner, so the sub-list choice arrives through onItemChosen. Nearly
 * all state lives in fields that the click listeners, dialog handlers and Volley callbacks read
 * and overwrite in turn.
 */
public class fragmentStaff extends Fragment implements LabelledSpinner.OnItemChosenListener
{
    /**
     * The form's title and body inputs. Their text is checked when a send button is clicked, and
     * read again when the request body is built.
     */
    AppCompatEditText tittle,details ;
    /**
     * The announcement entry panel. It is shown only after a selection dialog's Proceed yields
     * recipients, and it is hidden again on each category or spinner change, so any change of
     * filter needs a fresh Proceed.
     */
    CoordinatorLayout comm;
    /**
     * Panels whose visibility follows the category radio group and the spinner. dept and stream
     * open the group picker; teacher opens the person picker.
     */
    LinearLayout select,dept,stream,teacher;
    TextView date;
    /**
     * send_message and send_only_notification run the same validation and joining steps, and
     * differ only in the sendmessage code they pass to SendSMS: "1" or "2".
     */
    Button send_message,send_notify,send_only_notification,both,
            announcement_file;
    /**
     * Each loader swaps these two views: the progress bar shows and the form hides while a request
     * runs, and the reverse happens on success or through showFormAfterFailure.
     */
    ScrollView mainLayout;
    ProgressBar progressBar;
    SQLiteDatabase db;
    LabelledSpinner spinnerCat;
    /**
     * Backing list for selectTeacherAdapter. Each loader that fills it first adds a placeholder
     * row labelled "Select ...", then appends one row per server entry.
     */
    ArrayList<ModelTeacher> teachers;
    /**
     * Backing list for selectTeacherAdapterClone. LoadDepartmentTeacher and LoadStreamTeacher fill
     * it, starting with a "Select Teacher" placeholder row.
     */
    ArrayList<ModelTeacherClone> modelTeacherClones;
    /**
     * The rows that were checked when a dialog's Proceed ran. isSelected comes from
     * selectTeacherAdapter and isSelectedClone from the clone adapter.
     */
    ArrayList<ModelTeacher> isSelected;
    ArrayList<ModelTeacherClone> isSelectedClone;
    /**
     * Each loader replaces these adapters with a new instance. A dialog binds whichever instance
     * is current when it opens, so a dialog opened before a load finishes shows the earlier list.
     */
    SelectTeacherAdapter selectTeacherAdapter;
    SelectTeacherAdapterClone selectTeacherAdapterClone;
    TextView textFile;
    /**
     * who comes from the host activity. The employee fields and years come from the local profile
     * table. departMentIDByComa and streamNamebyComa are built by ShowDialog's Proceed and then
     * appended to loader URLs. selectedText holds the spinner label, and category holds the
     * checked radio button's text.
     */
    String who,
            employee_name,
            employee_code,
            startYear,
            endYear,
            employee_id,
            imageData,
            teacherID,
            departMentIDByComa,
            streamNamebyComa,
            selectedDate,
            selectedText,
            category;
    /**
     * The view id of the checked radio button. LoadCategory gives each button the server category
     * id as its view id, so this value is the server id. LoadTeacherByCat and LoadEmpClassTeacher
     * receive it.
     */
    int CategoryID = 0;
    /**
     * The Proceed handlers recreate the recipient lists. The send buttons read only
     * sendToTeacherID and sendToPhoneNumber; the other lists are filled alongside them.
     */
    ArrayList<String> spinnerCatArray,catID,catName,toEmpID,
            PhoneNumber,sendToTeacherID,teacherIDS,sendToPhoneNumber;
    RadioGroup categoryGroup;
    /**
     * totalEmployee counts the recipients at the last Proceed. phoneNumber1 and teacherID gather
     * values with a leading separator: ids "7" then "9" give "~7~9".
     */
    int totalEmployee = 0;
    String phoneNumber1 = "";
    /**
     * Rebuilt from empty on every send click, so a second send never carries the first send's
     * recipients.
     */
    String teacherIDsWithSep="";
    String phoneNumbersWithComa = "";
    private DatePickerDialog datePickerDialog;
    /**
     * Built on first use by getRequestQueue, and stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Starts with empty strings for the three fields that listeners compare with equals, so those
     * comparisons never run on null. onCreateView replaces who from the activity.
     */
    public fragmentStaff()
    {
        category = "";
        selectedText = "";
        who = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        final View vw = inflater.inflate(R.layout.comm_staff, container, false);
        // The order matters. LoadIDs must run first, because every later step touches views it
        // looks up. FindWhoIsOutThere must run before initData, which chooses the profile table by
        // who. LoadCategory then fills the radio group, and LoadSpinner sets the sub-list labels.
        LoadIDs(vw);
        FindWhoIsOutThere();
        initData(vw);
        LoadCategory(vw);
        LoadSpinner(vw);

        // Opens the group picker. After LoadDept or LoadStream, selectTeacherAdapter holds
        // department or stream rows rather than people.
        dept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();

            }
        });

        stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();

            }
        });
        // The date field is filled only through the picker, so its text always has the picker's
        // day/month/year form.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCalender();
            }
        });

        send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the title, then the body, then the date, and stops at the first empty
                // field, so a click marks at most one error.
                if (tittle.getText().toString().equals("")) {
                    tittle.setError("Please Enter Tittle");
                } else if (details.getText().toString().equals("")) {
                    details.setError("Please Enter Details");
                } else if (date.getText().toString().equals("")) {
                    date.setError("Please Enter Date");
                } else {
                    // sendToTeacherID and sendToPhoneNumber are created only by a selection
                    // dialog's Proceed handler. The comm panel is made visible only after a
                    // Proceed that gave at least one recipient.
                    teacherIDsWithSep = "";
                    phoneNumbersWithComa = "";

                    // Joins the picked ids with "~" and the phone numbers with ",". Ids "12" and
                    // "15" with phones "98" and "97" give "12~15" and "98,97"; a single id "12"
                    // ends as "12~".
                    for (int i = 0; i < sendToTeacherID.size(); i++) {
                        if (i == 0) {
                            teacherIDsWithSep = sendToTeacherID.get(i);
                        } else {
                            teacherIDsWithSep = teacherIDsWithSep + "~" + sendToTeacherID.get(i);
                        }
                    }

                    for (int i = 0; i < sendToPhoneNumber.size(); i++) {
                        if (i == 0) {
                            phoneNumbersWithComa = sendToPhoneNumber.get(i);
                        } else {
                            phoneNumbersWithComa = phoneNumbersWithComa + "," + sendToPhoneNumber.get(i);
                        }
                    }
                    // a single id still gets the trailing separator
                    if(sendToTeacherID.size() == 1) {
                        teacherIDsWithSep = teacherIDsWithSep + "~";
                    }
                    // Passes the id list itself as well, because SendSMS reports its size as
                    // totalEmploye. Code "1" marks this button.
                    SendSMS(teacherIDsWithSep, phoneNumbersWithComa,sendToTeacherID,"1");
                }
            }
        });






        // Same checks and joining as send_message. Only the code passed to SendSMS differs.
        send_only_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tittle.getText().toString().equals("")) {
                    tittle.setError("Please Enter Tittle");
                } else if (details.getText().toString().equals("")) {
                    details.setError("Please Enter Details");
                } else if (date.getText().toString().equals("")) {
                    date.setError("Please Enter Date");
                } else {

                    // Cleared before joining, so the first element can start each string without a
                    // separator in front.
                    teacherIDsWithSep = "";
                    phoneNumbersWithComa = "";

                    for (int i = 0; i < sendToTeacherID.size(); i++) {
                        if (i == 0) {
                            teacherIDsWithSep = sendToTeacherID.get(i);
                        } else {
                            teacherIDsWithSep = teacherIDsWithSep + "~" + sendToTeacherID.get(i);
                        }
                    }

                    for (int i = 0; i < sendToPhoneNumber.size(); i++) {
                        if (i == 0) {
                            phoneNumbersWithComa = sendToPhoneNumber.get(i);
                        } else {
                            phoneNumbersWithComa = phoneNumbersWithComa + "," + sendToPhoneNumber.get(i);
                        }
                    }

                    // a single id still gets the trailing separator
                    if(sendToTeacherID.size() == 1) {
                        teacherIDsWithSep = teacherIDsWithSep + "~";
                    }

                    SendSMS(teacherIDsWithSep, phoneNumbersWithComa,sendToTeacherID,"2");

                }

            }
        });


        // Finds the checked button by scanning the group's children and comparing view ids. Its
        // text becomes category, and the method returns after the first match.
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton btn = (RadioButton) group.getChildAt(i);
                    if (btn.getId() == checkedId) {
                        String text = btn.getText().toString();
                        category = text;

                        // The text compared here comes from the server's category names, so the
                        // category must read exactly "TEACHING STAFF", case included, to take the
                        // spinner path.
                        if (category.equals("TEACHING STAFF")) {
                            select.setVisibility(View.VISIBLE);
                            spinnerCat.setVisibility(View.VISIBLE);
                            dept.setVisibility(View.GONE);
                            stream.setVisibility(View.GONE);
                            teacher.setVisibility(View.GONE);
                            CategoryID = btn.getId();
                            // Moves the spinner back to the "Select" entry, so a previous sub-list
                            // choice does not stay in view under a new category.
                            spinnerCat.setSelection(0);
                            comm.setVisibility(View.GONE);

                        } else {

                            // Categories other than teaching staff have no sub-list. Their people
                            // load at once by category id, and the teacher panel is shown to open
                            // the picker.
                            LoadTeacherByCat(btn.getId());
                            select.setVisibility(View.GONE);
                            spinnerCat.setVisibility(View.GONE);
                            dept.setVisibility(View.GONE);
                            stream.setVisibility(View.GONE);
                            teacher.setVisibility(View.VISIBLE);
                            CategoryID = btn.getId();
                            comm.setVisibility(View.GONE);

                        }

                        return;
                    }
                }
            }
        });

        // For teaching staff, the Department and Stream choices open the clone picker, which lists
        // the teachers of the groups picked earlier. Every other case opens ShowDialog on
        // selectTeacherAdapter.
        teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.equals("TEACHING STAFF")) {
                    if (selectedText.equals("Department"))
                    ShowDialogForDepartMent();
                    else if (selectedText.equals("Stream"))
                        ShowDialogForStream();
                    else
                        ShowDialog();
                } else {
                    ShowDialog();
                }
            }
        });

        return vw;

    }

    /**
     * Opens a date picker on today's date. selectedDate is preset with DateFormater's format, but
     * the date field changes only when a date is confirmed.
     */
    private void ShowCalender() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        selectedDate = DateFormater.simpleDateFormat.format(c.getTime());

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The leading unary plus keeps dayOfMonth numeric before string concatenation.
                // Picker months start at 0, hence the +1: day 5 with monthOfYear 2 gives "5/3/"
                // and then the year, with no zero padding.
                selectedDate = +dayOfMonth + "/" + (monthOfYear + 1 )  + "/" + year;
                date.setText(selectedDate);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Posts the form and recipients to Url_Holder.InsertStuffCommunication as form parameters. The
     * reply must be a JSON array whose first object holds "isTid", and that text becomes the
     * dialog's message. Closing the dialog opens Father_Communication again with the same who and
     * finishes the current activity, so the form is discarded.
     */
    void SendSMS(final String TeacherIDWithSep, final String PhoneNumberWithComa, final ArrayList<String> noOFTeacher, final String typeOfComm) {

        Log.d("Tittle", tittle.getText().toString());
        Log.d("Announcement", details.getText().toString());
        Log.d("Date", date.getText().toString());
        Log.d("Mobiles", PhoneNumberWithComa);
        Log.d("FromEmpID", employee_id);
        Log.d("SenderName", employee_name);
        Log.d("fromYear",startYear);
        Log.d("toYear", endYear);
        Log.d("totalEmploye", String.valueOf(noOFTeacher.size()));
        Log.d("employeeID", TeacherIDWithSep);
        Log.d("sendmessage", typeOfComm);
        // Shows the progress bar for the send. On success, the activity is replaced when the
        // dialog closes.
        progressBar.setVisibility(View.VISIBLE);
        // One request queue is shared by each send and every loader below.
        RequestQueue requestQueue = getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.InsertStuffCommunication, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity. getActivity would
                // then be null, and the dialog builder and Intent could not be made.
                if (getActivity() == null) {
                    return;
                }
                try {
                    final JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String RepMessage = jsonObject.getString("isTid");

                    // Not cancelable, so the only way out is Close, which leads to the restart of
                    // the communication screen.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity()).setTitle("").setCancelable(false)
                            .setMessage(RepMessage)
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent in = new Intent(getActivity(), Father_Communication.class);
                                    in.putExtra("who", who);
                                    startActivity(in);
                                    getActivity().finish();

                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialog.show();



                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something is wrong", Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                Toast.makeText(getActivity(), "Unable to connect to server " + error.toString(), Toast.LENGTH_LONG).show();

            }
        }) {

            // Volley calls this when it builds the request body, so the title, body and date are
            // read then, not when SendSMS was called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Tittle", tittle.getText().toString());
                params.put("Announcement", details.getText().toString());
                params.put("Date", date.getText().toString());
                params.put("Mobiles", PhoneNumberWithComa);
                params.put("FromEmpID", employee_id);
                params.put("SenderName", employee_name);
                params.put("fromYear",startYear );
                params.put("toYear", endYear);
                // Counts the list passed in, not totalEmployee, so the count always matches the
                // ids joined into employeeID.
                params.put("totalEmploye", String.valueOf(noOFTeacher.size()));
                params.put("employeeID", TeacherIDWithSep);
                params.put("sendmessage", typeOfComm);
                return params;
            }
        };

        requestQueue.add(stringRequest);

    }

    /**
     * Full-screen picker over selectTeacherAdapterClone, which holds the teachers of the chosen
     * departments. Close dismisses without touching the recipient lists; Proceed rebuilds them.
     */
    void ShowDialogForDepartMent() {
        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        // The recycler and the header come from the dialog_select layout, and both must exist
        // there, since they are used at once.
        final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycle);
        final TextView selectView = (TextView) dialog.findViewById(R.id.Select);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(selectTeacherAdapterClone);

        // The header shows the label and the number already checked, for example "Department (2)"
        // when two rows stay checked from an earlier visit.
        if (category.equals("TEACHING STAFF"))
            selectView.setText(selectedText + " (" + ((SelectTeacherAdapterClone) recyclerView.getAdapter()).getCheckBoxChecked().size() + ")");
        else
            selectView.setText(category + " (" + ((SelectTeacherAdapterClone) recyclerView.getAdapter()).getCheckBoxChecked().size() + ")");

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.bt_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's checked rows, then recreates every recipient list and
                // counter, so earlier picks never mix with these.
                isSelectedClone = ((SelectTeacherAdapterClone) recyclerView.getAdapter()).getCheckBoxChecked();
                PhoneNumber = new ArrayList<>();
                teacherIDS = new ArrayList<>();
                sendToTeacherID = new ArrayList<>();
                sendToPhoneNumber = new ArrayList<>();
                phoneNumber1 = "";
                teacherID = "";
                totalEmployee = 0;
                toEmpID = new ArrayList<>();
                // With nothing checked, a toast is shown and the send panel is hidden. The lists
                // stay empty, and totalEmployee stays at 0.
                if (isSelectedClone.size() > 0) {

                    for (int i = 0; i < isSelectedClone.size(); i++) {
                        ModelTeacherClone teacher = isSelectedClone.get(i);
                        PhoneNumber.add(teacher.getTechphone());
                        teacherIDS.add(teacher.getId());
                        sendToTeacherID.add(teacher.getId());
                        sendToPhoneNumber.add(teacher.getTechphone());

                        toEmpID.add(teacher.getId());
                        // Builds the string with a leading comma: phones "98" and "97" give
                        // ",98,97".
                        phoneNumber1 = phoneNumber1 + "," + teacher.getTechphone();
                        teacherID = teacherID + "~" + teacher.getId();

                        totalEmployee = totalEmployee + 1;
                    }
                    comm.setVisibility(View.VISIBLE);
                }
                else {
                    Toast.makeText(getActivity(), "Please Select", Toast.LENGTH_SHORT).show();
                    comm.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Picker for teachers of the chosen streams. It uses the same layout, adapter and Proceed
     * steps as the department picker, except that phoneNumber1 here gathers getTechName values.
     */
    void ShowDialogForStream() {

        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycle);
        final TextView selectView = (TextView) dialog.findViewById(R.id.Select);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(selectTeacherAdapterClone);
        if (category.equals("TEACHING STAFF"))
            selectView.setText(selectedText + " (" + ((SelectTeacherAdapterClone) recyclerView.getAdapter()).getCheckBoxChecked().size() + ")");
        else
            selectView.setText(category + " (" + ((SelectTeacherAdapterClone) recyclerView.getAdapter()).getCheckBoxChecked().size() + ")");

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.bt_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked rows are read before the lists are recreated. The adapter itself
                // keeps them, so they survive the reset.
                isSelectedClone = ((SelectTeacherAdapterClone) recyclerView.getAdapter()).getCheckBoxChecked();
                PhoneNumber = new ArrayList<>();
                teacherIDS = new ArrayList<>();
                sendToTeacherID = new ArrayList<>();
                sendToPhoneNumber = new ArrayList<>();
                toEmpID = new ArrayList<>();
                totalEmployee = 0;
                phoneNumber1 = "";
                teacherID = "";

                if (isSelectedClone.size() > 0) {

                    for (int i = 0; i < isSelectedClone.size(); i++) {
                        ModelTeacherClone teacher = isSelectedClone.get(i);
                        PhoneNumber.add(teacher.getTechphone());
                        teacherIDS.add(teacher.getId());
                        toEmpID.add(teacher.getId());
                        sendToTeacherID.add(teacher.getId());
                        sendToPhoneNumber.add(teacher.getTechphone());

                        phoneNumber1 = phoneNumber1 + "," + teacher.getTechName();
                        teacherID = teacherID + "~" + teacher.getId();
                        totalEmployee = totalEmployee + 1;
                    }
                    comm.setVisibility(View.VISIBLE);
                }
                else {
                    Toast.makeText(getActivity(), "Please Select", Toast.LENGTH_SHORT).show();
                    comm.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Picker over selectTeacherAdapter. What Proceed does with each checked row depends on
     * category and selectedText. Department and stream rows become query strings for a second
     * load, and person rows become recipients.
     */
    void ShowDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycle);
        final TextView selectView = (TextView) dialog.findViewById(R.id.Select);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(selectTeacherAdapter);
        if (category.equals("TEACHING STAFF"))
            selectView.setText(selectedText + " (" + ((SelectTeacherAdapter) recyclerView.getAdapter()).getCheckBoxChecked().size() + ")");
        else
            selectView.setText(category + " (" + ((SelectTeacherAdapter) recyclerView.getAdapter()).getCheckBoxChecked().size() + ")");

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.bt_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recreates the recipient lists before reading the checked rows. phoneNumber1 is
                // not cleared here, so it keeps growing across visits.
                PhoneNumber = new ArrayList<>();
                teacherIDS = new ArrayList<>();
                toEmpID = new ArrayList<>();
                sendToTeacherID = new ArrayList<>();
                sendToPhoneNumber = new ArrayList<>();
                totalEmployee = 0;
                teacherID = "";
                isSelected = ((SelectTeacherAdapter) recyclerView.getAdapter()).getCheckBoxChecked();
                if (isSelected.size() > 0) {

                    // The group strings are cleared only when at least one row is checked. An
                    // empty Proceed leaves the previous values for the next load.
                    departMentIDByComa = "";
                    streamNamebyComa = "";
                    // Shows the teacher panel, from which the person picker for the loaded groups
                    // is opened.
                    teacher.setVisibility(View.VISIBLE);

                    for (int i = 0; i < isSelected.size(); i++) {
                        ModelTeacher Newteacher = isSelected.get(i);
                        if (category.equals("TEACHING STAFF")) {
                            if (selectedText.equals("Department")) {
                                // Department ids are joined with commas: ids "3" and "8" give
                                // "3,8", which LoadDepartmentTeacher appends to its URL.
                                if (i == 0) {
                                    departMentIDByComa = Newteacher.getId();
                                } else {
                                    departMentIDByComa = departMentIDByComa + "," + Newteacher.getId();
                                }

                            } else if (selectedText.equals("Stream")) {
                                // stream names are sent URL-encoded in single quotes
                                if (i == 0) {
                                    // Stream names "Arts" and "Science" become
                                    // "%27Arts%27,%27Science%27".
                                    streamNamebyComa = "%27" + Newteacher.getTechName() + "%27";
                                } else {
                                    streamNamebyComa = streamNamebyComa + ",%27" + Newteacher.getTechName() + "%27";
                                }
                            } else {
                                // Under teaching staff, any other spinner choice lists people, so
                                // each checked row becomes a recipient.
                                sendToTeacherID.add(Newteacher.getId());
                                sendToPhoneNumber.add(Newteacher.getTechphone());

                                PhoneNumber.add(Newteacher.getTechphone());
                                toEmpID.add(Newteacher.getId());
                                phoneNumber1 = phoneNumber1 + "," + Newteacher.getTechName();
                                totalEmployee = totalEmployee + 1;
                            }
                        } else {
                            // Outside teaching staff, the rows are always people picked by
                            // category.
                            sendToTeacherID.add(Newteacher.getId());
                            sendToPhoneNumber.add(Newteacher.getTechphone());
                            PhoneNumber.add(Newteacher.getTechphone());

                            toEmpID.add(Newteacher.getId());

                            totalEmployee = totalEmployee + 1;
                            teacherID = teacherID + "~" + Newteacher.getId();
                            teacherIDS.add(Newteacher.getId());
                        }
                    }

                    // Starts the second load for the chosen groups. It runs asynchronously, and
                    // selectTeacherAdapterClone is replaced only when the reply parses.
                    if (category.equals("TEACHING STAFF")) {
                        if (selectedText.equals("Department"))
                            LoadDepartmentTeacher();
                        else if (selectedText.equals("Stream"))
                            LoadStreamTeacher();
                    }


                    // A department or stream is no recipient: the send panel waits for the
                    // teachers picked from its list.
                    comm.setVisibility(sendToTeacherID.isEmpty() ? View.GONE : View.VISIBLE);
                }
                else {
                    Toast.makeText(getActivity(), "Please Select", Toast.LENGTH_SHORT).show();
                    comm.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fetches the teachers of the streams in streamNamebyComa. It reads the "Employee" array and
     * makes one clone row per entry, with departmentName in the position slot and an empty email.
     * The picker adapter is replaced only when the whole reply parses; on a parse error or a
     * network error the form returns with a toast.
     */
    void LoadStreamTeacher() {
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        modelTeacherClones = new ArrayList<>();
        ModelTeacherClone selectTeacher = new ModelTeacherClone("Select Teacher", "", "", "", "", "TeacherByStream");
        modelTeacherClones.add(selectTeacher);

        // The encoded, quoted stream list is appended directly to the base URL, with no further
        // encoding.
        final String URL = Url_Holder.LoadTeacherByStream + streamNamebyComa;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("Employee");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String t_name = c.getString("techName");
                        String t_phone = c.getString("techphone");
                        String t_position = c.getString("departmentName");
                        String id = c.getString("id");
                        ModelTeacherClone teacher = new ModelTeacherClone(t_name, t_phone, t_position, "", id, "TeacherByStream");
                        modelTeacherClones.add(teacher);
                    }
                    selectTeacherAdapterClone = new SelectTeacherAdapterClone(getActivity(), modelTeacherClones);
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Error " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Server Error " + error, Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Looks up every view the fragment uses and hides the four selection panels. At first, only
     * the category radio group and the form fields are visible.
     */
    private void LoadIDs(View vb) {
        progressBar = vb.findViewById(R.id.progressBar);
        mainLayout = vb.findViewById(R.id.mainLayout);
        tittle = vb.findViewById(R.id.announcement_topic);
        details = vb.findViewById(R.id.announcement_body);
        date = vb.findViewById(R.id.from_date);
        send_message = vb.findViewById(R.id.send_message);
        send_only_notification = vb.findViewById(R.id.send_only_notification);
        categoryGroup = vb.findViewById(R.id.categoryRadio);
        announcement_file = (Button) vb.findViewById(R.id.announcement_file);
        textFile = (TextView) vb.findViewById(R.id.textFile);


        /*
         * Staff
         * Using Spinner*/

        spinnerCat = vb.findViewById(R.id.spinnerCat);
        // Only spinnerCat and these panels are looked up without a cast. The assignment's target
        // type fixes the view type.
        comm = vb.findViewById(R.id.announcement_detail);
        select = vb.findViewById(R.id.selectP);
        dept = vb.findViewById(R.id.deptP);
        stream = vb.findViewById(R.id.streamP);
        teacher = vb.findViewById(R.id.teacherP);

        stream.setVisibility(View.GONE);
        teacher.setVisibility(View.GONE);
        select.setVisibility(View.GONE);
        dept.setVisibility(View.GONE);

    }

    /**
     * department Wise Teacher
     */

    void LoadDepartmentTeacher() {
        // Fetches the teachers of the departments in departMentIDByComa into modelTeacherClones.
        // It reads name, phone, departmentName, email and id from each "Employee" entry, and the
        // list starts with a "Select Teacher" placeholder.
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        modelTeacherClones = new ArrayList<>();
        ModelTeacherClone selectTeacher = new ModelTeacherClone("Select Teacher", "", "", "", "", "TeacherByStream");
        modelTeacherClones.add(selectTeacher);

        // The comma-joined department ids go straight onto the end of the base URL.
        final String URL = Url_Holder.LoadTeacherByDpt + departMentIDByComa;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("Employee");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String t_name = c.getString("techName");
                        String t_phone = c.getString("techphone");
                        String t_position = c.getString("departmentName");
                        String t_email = c.getString("email");
                        String id = c.getString("id");
                        ModelTeacherClone teacher = new ModelTeacherClone(t_name, t_phone, t_position, t_email, id, "TeacherByStream");
                        modelTeacherClones.add(teacher);
                    }
                    // The adapter is replaced once the whole reply parses. A failed request
                    // leaves the picker with the rows read so far and shows the form again.
                    selectTeacherAdapterClone = new SelectTeacherAdapterClone(getActivity(), modelTeacherClones);
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // showFormAfterFailure returns false once the fragment is detached, and then
                    // no adapter is built without an activity.
                    if (showFormAfterFailure("Error " + e)) {
                        selectTeacherAdapterClone = new SelectTeacherAdapterClone(getActivity(), modelTeacherClones);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showFormAfterFailure("Server Error " + error)) {
                    selectTeacherAdapterClone = new SelectTeacherAdapterClone(getActivity(), modelTeacherClones);
                }
            }
        });

        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }


    /**
     * Casts the host activity, so this fragment must sit in Father_Communication, or a
     * ClassCastException follows. It is called after attachment, from onCreateView.
     */
    void FindWhoIsOutThere() {
        who = ((Father_Communication) getActivity()).getWhosOutThere();
    }

    /**
     * Opens the app's "SFS" database, runs the table-create statement for the chosen profile, and
     * reads the summary rows. Principals use the principal tables and every other user the
     * employee tables. If there are several rows, the last one wins. If there are none, the
     * profile fields stay null.
     */
    private void initData(View vw) {
        if (who.equals("principal")) {
            db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    employee_name = cursor.getString(0);
                    employee_code = cursor.getString(1);
                    startYear = cursor.getString(2);
                    endYear = cursor.getString(3);
                    imageData = cursor.getString(4);
                    // Column 5 is skipped. The sender id is read from column 6, so the query must
                    // return at least seven columns.
                    employee_id = cursor.getString(6);
                }
            }
            // The cursor and database are closed at once, because the values are copied into
            // fields first.
            cursor.close();
            db.close();

        } else {
            db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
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
    }

    /**
     * Fetches the staff categories and adds one radio button per entry, using the name as text and
     * the server id as the view id. catID and catName are filled in parallel, so the same index
     * refers to the same category. It runs once per view, from onCreateView.
     */
    private void LoadCategory(View vb) {
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        catID = new ArrayList<>();
        catName = new ArrayList<>();
        String URL = Url_Holder.TeacherCategory;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Category");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        int id = c.getInt("id");
                        String name = c.getString("name");
                        RadioButton radioButton = new RadioButton(getActivity());
                        radioButton.setText(name);
                        // Because the view id is the server id, the radio listener can pass
                        // btn.getId() straight to the loaders as the category id.
                        radioButton.setId(id);
                        catID.add(String.valueOf(id));
                        catName.add(name);
                        categoryGroup.addView(radioButton);
                        // setTextSize with one float argument uses scaled pixels, so the size
                        // follows the user's font setting.
                        radioButton.setTextSize(10);
                    }


                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error leaves the buttons added before the bad entry and shows the
                    // form with a toast.
                    showFormAfterFailure("Error " + e);
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showFormAfterFailure("Server Error " + error);
            }
        });

        getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Sets the fixed sub-list labels. onItemChosen compares these exact strings, so renaming a
     * label here needs the same change there.
     */
    private void LoadSpinner(View vb) {
        spinnerCatArray = new ArrayList<>();
        spinnerCatArray.add("Select");
        spinnerCatArray.add("All Teachers");
        spinnerCatArray.add("Department");
        spinnerCatArray.add("Class Teacher");
        spinnerCatArray.add("Co-Ordinate");

        spinnerCat.setItemsArray(spinnerCatArray);
        spinnerCat.setOnItemChosenListener(this);


    }

    /**
     * Loads the people in one staff category, appending the id to the base URL. Each "Employee"
     * entry gives name, phone, Position, email and id. The list starts with a "Select Teacher"
     * placeholder, and the adapter is replaced on success.
     */
    void LoadTeacherByCat(int category) {
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        teachers = new ArrayList<>();
        ModelTeacher selectTeacher = new ModelTeacher("Select Teacher", "", "", "", "", "TeacherByCat");
        teachers.add(selectTeacher);
        final String URL = Url_Holder.LoadAllEmployeeByCatID + category;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Employee");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String t_name = c.getString("techName");
                        String t_phone = c.getString("techphone");
                        String t_position = c.getString("Position");
                        String email = c.getString("email");
                        String id = c.getString("id");
                        ModelTeacher teacher = new ModelTeacher(t_name, t_phone, t_position, email, id, "TeacherByCat");
                        teachers.add(teacher);
                    }
                    // A new adapter instance is made rather than updating the old one, so an
                    // already open dialog keeps its own list.
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);

                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);


                } catch (JSONException e) {
                    e.printStackTrace();
                    if (showFormAfterFailure("Error " + e)) {
                        selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                    }
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showFormAfterFailure("Server Error " + error)) {
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                }
            }
        });

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads departments into the same list and adapter that people use. The department name goes
     * in the name slot, the department code in the phone slot, and departmentId in the id slot.
     * ShowDialog's Proceed then reads getId for each checked department.
     */
    void LoadDept() {
        teachers = new ArrayList<>();
        ModelTeacher selectTeacher = new ModelTeacher("Select Department", "", "", "", "", "Department");
        teachers.add(selectTeacher);
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Url_Holder.LoadDepartMent, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("Department");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String department = c.getString("departmentName");
                        String Code = c.getString("departmentCode");
                        String id = c.getString("departmentId");
                        ModelTeacher teacher = new ModelTeacher(department, Code, "", "", id, "Department");
                        teachers.add(teacher);
                    }
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (showFormAfterFailure("Error " + e)) {
                        selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showFormAfterFailure("Server Error " + error)) {
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                }
            }
        });

        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Loads streams from the "Stream" array, with the same department keys and slots as LoadDept.
     * ShowDialog's Proceed reads getTechName for each checked stream, so the name is what later
     * reaches LoadStreamTeacher.
     */
    void LoadStream() {
        teachers = new ArrayList<>();
        ModelTeacher selectTeacher = new ModelTeacher("Select Stream", "", "", "", "", "Stream");
        teachers.add(selectTeacher);
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Url_Holder.LoadStream, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("Stream");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String department = c.getString("departmentName");
                        String Code = c.getString("departmentCode");
                        String id = c.getString("departmentId");
                        ModelTeacher teacher = new ModelTeacher(department, Code, "", "", id, "Stream");
                        teachers.add(teacher);

                    }
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Loads class teachers for a category within an academic year range. The position slot holds
     * classSec, so each row shows the teacher's class.
     */
    void LoadEmpClassTeacher(int category, String startYr, String endYr) {
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        teachers = new ArrayList<>();
        ModelTeacher selectTeacher = new ModelTeacher("Select ClassTeacher", "", "", "", "", "ClassTeacher");
        teachers.add(selectTeacher);
        // The category id is appended directly to the base URL, followed by fromYear and toYear
        // parameters taken from the stored profile.
        final String URL = Url_Holder.LoadEmpClassTeacher + category + "&fromYear=" + startYr + "&toYear=" + endYr;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Employee");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String t_name = c.getString("techName");
                        String t_phone = c.getString("techphone");
                        String t_position = c.getString("classSec");
                        String email = c.getString("email");
                        String id = c.getString("id");
                        ModelTeacher teacher = new ModelTeacher(t_name, t_phone, t_position, email, id, "ClassTeacher");
                        teachers.add(teacher);
                    }
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);

                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);


                } catch (JSONException e) {
                    e.printStackTrace();
                    if (showFormAfterFailure("Error " + e)) {
                        selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                    }
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showFormAfterFailure("Server Error " + error)) {
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                }
            }
        });

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads coordinators from a fixed URL with no parameters, so the chosen category has no effect
     * on this list.
     */
    void LoadEmpByCoordinator() {

        teachers = new ArrayList<>();
        ModelTeacher selectTeacher = new ModelTeacher("Select Teacher", "", "", "", "", "EmpByCoordinator");
        teachers.add(selectTeacher);

        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Url_Holder.LoadEmpByCoordinator, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("Employee");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String t_name = c.getString("techName");
                        String t_phone = c.getString("techphone");
                        String t_position = c.getString("Position");
                        String email = c.getString("email");
                        String id = c.getString("id");
                        ModelTeacher teacher = new ModelTeacher(t_name, t_phone, t_position, email, id, "EmpByCoordinator");
                        teachers.add(teacher);
                    }
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (showFormAfterFailure("Error " + e)) {
                        selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showFormAfterFailure("Server Error " + error)) {
                    selectTeacherAdapter = new SelectTeacherAdapter(getActivity(), teachers);
                }
            }
        });

        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Handles each spinner choice. The label is saved first, because the teacher panel and the
     * dialogs branch on it later. Then the panels are set and the matching loader is started. The
     * send panel is hidden each time, so a changed filter needs a fresh Proceed.
     */
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        try {
            selectedText = adapterView.getItemAtPosition(position).toString();

            // "Select" only resets the panels and loads nothing. The chained branches below do not
            // match it.
            if (selectedText.equals("Select"))
            {
                stream.setVisibility(View.GONE);
                teacher.setVisibility(View.GONE);
                select.setVisibility(View.VISIBLE);
                dept.setVisibility(View.GONE);
                comm.setVisibility(View.GONE);

            }


            if (selectedText.equals("All Teachers")) {
                spinnerCat.setVisibility(View.VISIBLE);
                dept.setVisibility(View.GONE);
                stream.setVisibility(View.GONE);
                teacher.setVisibility(View.VISIBLE);
                // Uses the category id saved by the radio listener, so a category must be checked
                // before this choice can load anything.
                LoadTeacherByCat(CategoryID);
                comm.setVisibility(View.GONE);

            } else if (selectedText.equals("Department")) {
                spinnerCat.setVisibility(View.VISIBLE);
                dept.setVisibility(View.VISIBLE);
                stream.setVisibility(View.GONE);
                teacher.setVisibility(View.GONE);
                comm.setVisibility(View.GONE);
                LoadDept();

            } else if (selectedText.equals("Stream")) {
                spinnerCat.setVisibility(View.VISIBLE);
                dept.setVisibility(View.GONE);
                stream.setVisibility(View.VISIBLE);
                teacher.setVisibility(View.GONE);
                comm.setVisibility(View.GONE);
                LoadStream();

            } else if (selectedText.equals("Class Teacher")) {
                spinnerCat.setVisibility(View.VISIBLE);
                dept.setVisibility(View.GONE);
                stream.setVisibility(View.GONE);
                teacher.setVisibility(View.VISIBLE);
                // The profile years from initData go into the query, so class teachers are limited
                // to the sender's academic year.
                LoadEmpClassTeacher(CategoryID, startYear, endYear);
                comm.setVisibility(View.GONE);

            } else if (selectedText.equals("Co-Ordinate")) {
                spinnerCat.setVisibility(View.VISIBLE);
                dept.setVisibility(View.GONE);
                stream.setVisibility(View.GONE);
                teacher.setVisibility(View.VISIBLE);
                LoadEmpByCoordinator();
                comm.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Shows the form again after a failed list load, with the message as a toast. Returns false,
     * and does nothing, once the fragment has left its activity.
     */
    private boolean showFormAfterFailure(String message) {
        // Callers build their fallback adapter only when this returns true, which keeps them from
        // making adapters without an activity.
        if (getActivity() == null) {
            return false;
        }
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Builds the queue once, on first use, from the application context, so the queue does not
     * hold the activity. The first call needs an attached fragment. After onDestroy clears the
     * field, a later call builds a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so requests still waiting are not sent
        // and their callbacks do not run.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    void SendNotification() {

    }
}
