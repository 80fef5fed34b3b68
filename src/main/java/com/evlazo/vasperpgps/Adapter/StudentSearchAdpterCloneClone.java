/*
 * Shows a list of student search results and lets the user record a counselling issue for a tapped
 * student. Binding fills each row with the student's name, class-section and code, and attaches a
 * tap handler that opens a full-width dialog for that row's student. The dialog's Save button
 * checks that the issue text is filled in, closes the dialog and POSTs the issue, today's date and
 * the student's identifiers, plus the tid and year range given to the constructor, to the
 * counselling endpoint. The first object of the JSON reply supplies the message for a confirmation
 * alert, and failures show a toast. Requests go through one Volley queue per adapter instance,
 * created on the first save.
 */
package com.evlazo.vasperpgps.Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.StudentSearchResult;
import com.evlazo.vasperpgps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentSearchAdpterCloneClone extends RecyclerView.Adapter<StudentSearchAdpterCloneClone.viewholder> {
    private static String TAG = StudentSearchAdpterCloneClone.class.getSimpleName();
    Context context;
    /**
     * Sent as empID with every save.
     */
    String tid;
    String fromYear;
    String toYear;
    /**
     * ShowDIalog has parameters with the same names as cls and sec, so the class and section it
     * sends come from the tapped row, not from these fields.
     */
    String cls;
    String sec;
    String type;
    /**
     * The list this adapter instance shows.
     */
    ArrayList<StudentSearchResult> studentAssignmentDetails;
    /**
     * Null until the first save. It is built from the application context, so the queue does not
     * keep the Activity-based context alive.
     */
    private RequestQueue sharedRequestQueue;
    /**
     * Set each time ShowCalender opens a picker.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Written by ShowCalender: first today's date in DateFormater's format, then the picked date.
     */
    String selectedDate;

    public StudentSearchAdpterCloneClone(Context context, ArrayList<StudentSearchResult> testHolderArrayList, String tid, String cls, String sec, String fromYear, String toYear, String type) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so the caller and this instance see
        // the same entries.
        this.studentAssignmentDetails = testHolderArrayList;
        this.tid = tid;
        this.fromYear = fromYear;
        this.toYear = toYear;
        this.cls = cls;
        this.sec = sec;
        this.type = type;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_result_father_std, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int position) {

        final StudentSearchResult assignmentList = studentAssignmentDetails.get(position);
        // Each of these getters must return non-null, because trim is called on the result.
        holder.student_name.setText(assignmentList.getOnlyname().trim());
        holder.cls.setText("Class: " + assignmentList.getOnlyclass().trim() + "-" + assignmentList.getOnlysection().trim());
        holder.regin_number.setText(assignmentList.getCode().trim());
        // Throws NumberFormatException while binding if the trimmed code is not a whole number,
        // for example one that contains letters.
        holder.id = Integer.parseInt(assignmentList.getCode().trim());
        // The listener captures this row's item, so a tap opens the dialog for the item that was
        // bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets getName rather than getOnlyname, and the untrimmed code, which
                // is also sent as regNos.
                ShowDIalog(assignmentList.getName(), assignmentList.getCode(), assignmentList.getId(), assignmentList.getOnlyclass(), assignmentList.getOnlysection());
            }
        });
    }

    /**
     * Builds and shows the counselling dialog for one student. Its parameters are captured by the
     * Save handler and sent as sids, regNos, clss and sec.
     */
    private void ShowDIalog(String stdName, String regNo, String sid, String cls, String sec) {
        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_counselling);
        dialog.setCancelable(true);

        // The dialog's current window attributes are copied first, so only the width and height
        // change. Width is set to MATCH_PARENT so the dialog fills the screen width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        TextView stdNameTxt = (TextView) dialog.findViewById(R.id.stdName);
        stdNameTxt.setText(stdName);
        TextView stdRegNos = (TextView) dialog.findViewById(R.id.stdRegNo);
        stdRegNos.setText("Reg. No.: " + regNo);
        final AppCompatEditText txtIssue = (AppCompatEditText) dialog.findViewById(R.id.txtIssue);
        Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        final TextView txtDate = (TextView) dialog.findViewById(R.id.txtDate);
        // The date field gets an empty click handler, so tapping it does nothing.
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The date field is filled with today's date as dd/MM/yyyy and then hidden. Nothing in
        // this method clears it, so the date check on Save passes and today's date is sent.
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String da = simpleDateFormat.format(date);
        txtDate.setText(da);
        txtDate.setVisibility(View.GONE);
        txtIssue.setHint("Issue");

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string fails this check. Text made only of spaces counts
                // as an issue and is sent.
                if (txtIssue.getText().toString().equals("")) {
                    txtIssue.setError("Please Insert Issue");
                } else if (txtDate.getText().toString().equals("")) {
                    txtDate.setError("Please Insert Date");
                } else {
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Holder.sendCounsilling, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                // The reply must be a JSON array whose first object has an
                                // inserted key. That value becomes the alert message. Any other
                                // shape throws JSONException and shows the generic toast instead.
                                JSONArray jsonArray = new JSONArray(s);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                final String position = jsonObject.getString("inserted");
                                new AlertDialog.Builder(context).setTitle("Message").setCancelable(false).setMessage(position).setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setIcon(android.R.drawable.ic_popup_reminder).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Something is wrong", Toast.LENGTH_LONG).show();
                            }
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("issueDate", txtDate.getText().toString());
                            params.put("empID", tid);
                            params.put("issue", txtIssue.getText().toString());
                            params.put("sids", sid);
                            params.put("regNos", regNo);
                            params.put("clss", cls);
                            params.put("sec", sec);
                            params.put("fromYear", fromYear);
                            params.put("toYear", toYear);
                            return params;
                        }
                    };
                    // All saves share one request queue.
                    RequestQueue requestQueue = getRequestQueue();
                    // The dialog closes before the request is queued. The user sees the outcome
                    // only through the alert or the toast.
                    dialog.dismiss();
                    requestQueue.add(stringRequest);
                }
            }
        });
        dialog.show();
    }


    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Opens a date picker set to today and writes the picked date into the given TextView and
     * selectedDate.
     */
    private void ShowCalender(final TextView date) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        selectedDate = DateFormater.simpleDateFormat.format(c.getTime());

        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, hence the +1. No zero padding is applied, so
                // dayOfMonth 5 and monthOfYear 2 give "5/3/" followed by the year, unlike the
                // dd/MM/yyyy pattern used in ShowDIalog.
                selectedDate = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                date.setText(selectedDate);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {
        TextView student_name;
        TextView regin_number;
        TextView cls;
        /**
         * Set during binding to the parsed student code.
         */
        int id = 0;

        public viewholder(View itemView) {
            super(itemView);
            student_name = itemView.findViewById(R.id.student_name);
            regin_number = itemView.findViewById(R.id.regin_number);
            cls = itemView.findViewById(R.id.cls);
        }
    }
}
