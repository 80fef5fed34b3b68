/*
 * Lists student search results and lets the user send one student's guardian a message or a
 * notification. Tapping a row opens a full-screen dialog from ShowDIalog, with a title, details
 * and a date picked through ShowCalender. Either send button checks those fields and the phone,
 * then calls SendSMS with a type of "1" or "2". SendSMS posts the form and sender details to
 * Url_Holder.InsertStdCommunication through a lazily created Volley queue, and the sending flag
 * keeps to one request at a time. On success the server's text appears in an alert whose Close
 * button opens Father_Communication and finishes the host, which requires context to be an
 * Activity.
 */
package com.evlazo.vasperpgps.Adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Model.StudentSearchResult;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentSearchAdpterClone extends RecyclerView.Adapter<StudentSearchAdpterClone.viewholder> {
    /**
     * Static, so every instance shares it: constructing another adapter replaces the list that
     * earlier instances read.
     */
    static ArrayList<StudentSearchResult> studentAssignmentDetails;
    private static String TAG = StudentSearchAdpterClone.class.getSimpleName();
    /**
     * Set to today's formatted date when the picker opens, then to d/M/yyyy when a date is chosen.
     * Only the TextView's text is sent.
     */
    String selectedDate;
    Context context;
    /**
     * startYear, endYear, empID and empName are sent unchanged as fromYear, toYear, FromEmpID and
     * SenderName; who is only passed on to Father_Communication.
     */
    String startYear, endYear;
    String empID, who;
    String empName;
    private DatePickerDialog datePickerDialog;
    /**
     * Becomes true when a request is queued, and is reset only on a network error or an unparsable
     * reply. After a successful reply it stays true, so later sends from this adapter are ignored.
     */
    private boolean sending;
    private RequestQueue requestQueue;

    public StudentSearchAdpterClone(Context context, ArrayList<StudentSearchResult> studentAssignmentDetails, String empID,
                                    String startYear, String endYear, String empName, String who) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context = context;
        this.empID = empID;
        this.startYear = startYear;
        this.endYear = endYear;
        this.empName = empName;
        this.who = who;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_result_father_std, parent, false);
        return new viewholder(view);
    }


    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {

        final StudentSearchResult assignmentList = studentAssignmentDetails.get(position);
        holder.student_name.setText(assignmentList.getOnlyname().trim());
        holder.cls.setText("Class: " + assignmentList.getOnlyclass().trim() + "-" + assignmentList.getOnlysection().trim());
        holder.regin_number.setText(assignmentList.getCode().trim());
        // parseInt throws unless the trimmed code is numeric, which stops the row from binding.
        holder.id = Integer.parseInt(assignmentList.getCode().trim());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog title comes from getName, not the getOnlyname shown in the row. The
                // phone is trimmed here, but the code is passed as is.
                ShowDIalog(assignmentList.getName().trim(), assignmentList.getPhone().trim(), assignmentList.getCode());
            }
        });

    }

    /**
     * Builds a new dialog on every tap, so fields start empty; all form state lives in the views
     * captured by the listeners below.
     */
    private void ShowDIalog(final String title, final String Phone, final String regno) {
        final Dialog dialog = new Dialog(context, R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_communication);
        // Back presses and outside taps do not close it; bt_close is the only way to dismiss it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ActionBar.LayoutParams.FILL_PARENT;
        lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        TextView select = (TextView) dialog.findViewById(R.id.Select);
        TextView stdName = dialog.findViewById(R.id.stdName);
        TextView stdNumber = dialog.findViewById(R.id.stdNumber);
        Button sendMessage;
        final Button sendNotification;
        Button cancle = dialog.findViewById(R.id.bt_proceed);
        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        CoordinatorLayout detailLayout = dialog.findViewById(R.id.announcement_detail);

        final EditText tittle = dialog.findViewById(R.id.announcement_topic);
        final EditText details = dialog.findViewById(R.id.announcement_body);
        final TextView date = dialog.findViewById(R.id.from_date);

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowCalender(date);
            }
        });

        final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        sendMessage = dialog.findViewById(R.id.send_message);

        sendNotification = dialog.findViewById(R.id.send_only_notification);


        // Both send buttons run the same checks in the same order and stop at the first failure:
        // title, details, date, then phone. They differ only in the type passed to SendSMS.
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonFunctions.isInternetOn(context)) {
                    if (tittle.getText().toString().equals("")) {
                        tittle.setError("Please Enter Tittle");
                    } else if (details.getText().toString().equals("")) {
                        details.setError("Please Enter Details");
                    } else if (date.getText().toString().equals("")) {
                        date.setError("Please Enter Date");
                    } else if (Phone.equals("")) {
                        Toast.makeText(context, "No Phone Number Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // The send_message button passes "1" as the sendmessage parameter.
                        SendSMS(tittle, details, date, Phone, empID, progressBar, regno, "1");
                    }
                } else {
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });

        sendNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonFunctions.isInternetOn(context)) {
                    if (tittle.getText().toString().equals("")) {
                        tittle.setError("Please Enter Tittle");
                    } else if (details.getText().toString().equals("")) {
                        details.setError("Please Enter Details");
                    } else if (date.getText().toString().equals("")) {
                        date.setError("Please Enter Date");
                    } else if (Phone.equals("")) {
                        Toast.makeText(context, "No Phone Number Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // The send_only_notification button passes "2" for the same parameter.
                        SendSMS(tittle, details, date, Phone, empID, progressBar, regno, "2");
                    }
                } else {
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });


        detailLayout.setVisibility(View.VISIBLE);
        // The student is named in the Select header through title, so stdName is left blank.
        stdName.setText("");
        stdNumber.setText(Phone);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The layout's bt_proceed button is hidden, leaving only the two send buttons and close.
        cancle.setVisibility(View.GONE);
        select.setText(title);
        dialog.show();
    }

    /**
     * Opens a picker set to today and writes the chosen day/month/year into the given TextView,
     * with no zero padding.
     */
    private void ShowCalender(final TextView date) {
        Calendar calander = Calendar.getInstance();
        int cYear = calander.get(Calendar.YEAR);
        int cMonth = calander.get(Calendar.MONTH);
        int cDay = calander.get(Calendar.DAY_OF_MONTH);
        // This default is never written to the TextView, so a date the user has not picked stays
        // empty and fails the send check.
        selectedDate = DateFormater.simpleDateFormat.format(calander.getTime());
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // DatePicker months are 0-based, hence month + 1: dayOfMonth 5 with month 2 gives
                // "5/3/" followed by the year.
                selectedDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                date.setText(selectedDate);

            }
        }, cYear, cMonth, cDay);

        datePickerDialog.show();
    }

    /**
     * The field values are read only when Volley builds the request body in getParams, so they are
     * whatever the dialog holds at that moment.
     */
    private void SendSMS(EditText tittle, EditText details, final TextView date, final String Phone, final String empID, final ProgressBar progressBar,
                         final String regNo, final String typeOfNoti) {

        // Presses while a request is outstanding are ignored, so a double tap does not post twice.
        if (sending) {
            return;
        }
        sending = true;
        progressBar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Url_Holder.InsertStdCommunication,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a JSON array whose first object has an isTid string, which
                            // becomes the alert message. Any other shape throws JSONException and
                            // goes to the catch below.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            String isTid = jsonObject.getString("isTid");


                            // On success the progress bar stays visible and sending stays true;
                            // the alert cannot be cancelled, and its Close button leaves this
                            // screen.
                            new AlertDialog.Builder(context)
                                    .setTitle("Message")
                                    .setCancelable(false)
                                    .setMessage(isTid)

                                    // Specifying a listener allows you to take an action before dismissing the dialog.
                                    // The dialog is automatically dismissed when a dialog button is clicked.
                                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Reopens Father_Communication with the same who
                                            // extra. The current activity is then finished, so
                                            // Back does not return to the filled dialog.
                                            Intent intent = new Intent(context, Father_Communication.class);

                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("who", who);
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        }
                                    })

                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();


                        } catch (JSONException e) {
                            // Resets the guard and hides the progress bar so the user can press
                            // send again.
                            e.printStackTrace();
                            sending = false;
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, "Something is wrong", Toast.LENGTH_LONG).show();
                        }

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // On a network failure a toast is shown and the progress bar hidden, and
                        // the dialog stays open with its fields intact.
                        sending = false;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("Tittle", tittle.getText().toString());
                params.put("Announcement", details.getText().toString());
                params.put("Date", date.getText().toString());
                params.put("Mobiles", Phone);
                params.put("FromEmpID", empID);
                params.put("SenderName", empName);
                params.put("fromYear", startYear);
                params.put("toYear", endYear);
                // totalEmploye carries the student's registration code, and Mobiles carries the
                // single guardian phone.
                params.put("totalEmploye", regNo);
                params.put("sendmessage", typeOfNoti);
                //returning parameters
                return params;
            }
        };


        // Creates the request queue on the first send and reuses it afterwards.
        if (requestQueue == null) {
            // Volley.newRequestQueue starts the queue when it is created, so the first add is
            // processed without a separate start call.
            requestQueue = Volley.newRequestQueue(context);
        }

        //Adding the string request to the queue
        requestQueue.add(stringRequest);
    }

    @Override
    public int getItemCount() {
        // Reads the shared static list, so the count reflects the most recently constructed
        // adapter's data.
        return studentAssignmentDetails.size();
    }

    /**
     * Same row fields as the non-dialog adapter; id holds the parsed registration code after each
     * bind.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView student_name, regin_number, cls;
        int id = 0;

        public viewholder(View itemView) {
            super(itemView);
            student_name = itemView.findViewById(R.id.student_name);
            regin_number = itemView.findViewById(R.id.regin_number);
            cls = itemView.findViewById(R.id.cls);
        }
    }
}
