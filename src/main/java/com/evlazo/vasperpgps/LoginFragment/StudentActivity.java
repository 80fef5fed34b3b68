/*
 * Runs the student login form. A shared watcher enables the sign-in button only while both fields
 * hold text, a tap first checks for a network, and signInUser then posts the credentials with
 * Volley. On success it replaces the stored profile rows in the local "SFS" database, marks this
 * registration number as the active data row, opens StudentDashboard and finishes the host
 * activity. A refused login, a parse error or a network error shows a toast and brings the form
 * back. The request queue is made on first use and stopped in onDestroy.
 */
package com.evlazo.vasperpgps.LoginFragment;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.ForgotPassword;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen for students, by registration number and password.
 */
public class StudentActivity extends Fragment {

    TextInputEditText userName, password;
    Button signIN;
    RelativeLayout lyt_progress;
    LinearLayout mainForm;
    SQLiteDatabase db;
    TextView forgotPassword;
    /**
     * Created by the first signInUser call and reused by later attempts; onDestroy stops it and
     * sets it back to null.
     */
    RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_login, container, false);
        userName = view.findViewById(R.id.txtUserName);
        password = view.findViewById(R.id.txtPassword);
        signIN = view.findViewById(R.id.btnSignIN);
        lyt_progress = view.findViewById(R.id.lyt_progress);
        mainForm = view.findViewById(R.id.mainForm);
        // The form starts shown and the progress layout hidden; signInUser swaps them for as long
        // as the request lasts.
        mainForm.setVisibility(View.VISIBLE);
        lyt_progress.setVisibility(View.GONE);

        // Both fields are empty at first, so the button starts disabled until the watcher sees
        // text in each.
        buttonStatusDisable();

        forgotPassword = view.findViewById(R.id.forgotPassword);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForgotPassword.class);
                intent.putExtra("type", "student");
                startActivity(intent);
            }
        });

        // enable the button only while both registration number and password are filled
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both fields, so it checks both texts rather than only the
                // edited one; for example, clearing the password disables the button even when a
                // registration number is typed.
                if (userName.getText().length() > 0 && password.getText().length() > 0) {
                    buttonStatusEnable();
                } else {
                    buttonStatusDisable();
                }
            }
        };
        userName.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);

        signIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast and leave the form as it is.
                if (CommonFunctions.isInternetOn(getContext())) {
                    signInUser(userName.getText().toString(), password.getText().toString());
                } else {
                    Toast.makeText(getContext(), "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    // sends the student login request and stores the returned profile
    private void signInUser(final String user, final String pass) {
        // Hiding the form while the request is out also keeps the button from being tapped a
        // second time.
        mainForm.setVisibility(View.GONE);
        lyt_progress.setVisibility(View.VISIBLE);

        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        StringRequest request = new StringRequest(Request.Method.POST, Url_Holder.StudentLogin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array whose first object carries "message";
                            // an empty array or a body that is not JSON goes to the catch below.
                            JSONArray json = new JSONArray(response);
                            JSONObject c = json.getJSONObject(0);
                            String result = c.getString("message");

                            // Only message "1" counts as success; any other value is shown to the
                            // user as the toast text.
                            if (result.equalsIgnoreCase("1")) {
                                String sid = c.getString("sid");
                                String regNo = c.getString("regNo");
                                String name = c.getString("Name");
                                String cls = c.getString("Class");
                                String section = c.getString("Section");
                                String fromYear = c.getString("fromYear");
                                String toYear = c.getString("toyear");
                                // These eight keys are read before the first write, so a response
                                // missing one leaves the database untouched; "gender" is read
                                // later, after the type and summary rows are written.
                                String imageByte = c.getString("ImageByte");

                                // Each table gets the same three steps: its create statement, then
                                // its remove statement, then a single insert of the new values.
                                db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                                db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
                                db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
                                db.execSQL("INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES('student');");

                                db.execSQL(DbHelper.PROFILE_SUM_CREATE);
                                db.execSQL(DbHelper.REMOVE_PROFILE_SUM);
                                // Order is name, regin, class, section, startyear, endyear,
                                // student_id, profile_image: the PROFILE_SUM columns.
                                db.execSQL("INSERT INTO " + DbHelper.PROFILE_SUM + " VALUES(?,?,?,?,?,?,?,?);",
                                        new Object[]{name, regNo, cls, section, fromYear, toYear, sid, imageByte});

                                // The profile as ImageActivity reads it: name, photo and gender.
                                db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
                                db.execSQL(DbHelper.REMOVE_USER_PROFILE);
                                // The profile row is a single JSON string with the keys Name,
                                // imgByte and gender, bound as a parameter rather than pasted into
                                // the SQL.
                                db.execSQL("INSERT INTO " + DbHelper.PROFILE_TABLE + " VALUES(?);", new Object[]{new JSONObject()
                                        .put("Name", name).put("imgByte", imageByte).put("gender", c.getString("gender")).toString()});

                                // Same active-row rule as the staff login: older rows go to '0'
                                // and the new id is the only '1'.
                                db.execSQL(DbHelper.DATA_TABLE_CREATE);
                                db.execSQL("UPDATE " + DbHelper.DATA_TABLE + " SET active='0'");
                                db.execSQL("INSERT INTO " + DbHelper.DATA_TABLE + " VALUES(?,'Student','1')",
                                        new Object[]{regNo});
                                // Closed before StudentDashboard opens "SFS" again to read the
                                // rows just written.
                                db.close();

                                startActivity(new Intent(getActivity(), StudentDashboard.class));
                                // Finishing the host activity keeps Back on the dashboard from
                                // returning to the login form.
                                getActivity().finish();
                            } else {
                                // The form is restored so the student can correct the entry and
                                // try again.
                                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                                mainForm.setVisibility(View.VISIBLE);
                                lyt_progress.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A malformed or empty response also restores the form, then shows a
                            // general message.
                            mainForm.setVisibility(View.VISIBLE);
                            lyt_progress.setVisibility(View.GONE);
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Something is wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error's text is appended directly after the message, with no
                // separator.
                Toast.makeText(getActivity(), "Unable to connect to server" + error.toString(), Toast.LENGTH_LONG).show();
                mainForm.setVisibility(View.VISIBLE);
                lyt_progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form fields of the POST body, named UserName and Password.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", user);
                params.put("Password", pass);
                return params;
            }
        };
        // Ten seconds per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue when the fragment is destroyed ends its dispatch threads; a later
        // signInUser would make a new one.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    /**
     * Clickable and enabled are set together so that the button's look and its response to taps
     * agree.
     */
    public void buttonStatusEnable() {
        signIN.setClickable(true);
        signIN.setEnabled(true);
    }

    public void buttonStatusDisable() {
        signIN.setClickable(false);
        signIN.setEnabled(false);
    }
}
