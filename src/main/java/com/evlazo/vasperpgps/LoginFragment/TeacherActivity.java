/*
 * Runs a login screen with two sign-in paths that share one lazily built Volley queue, which is
 * stopped when the fragment is destroyed. The main form enables its button only while both fields
 * hold text. It posts the credentials and, depending on the returned position, writes principal or
 * employee profile rows into the local SQLite database "SFS", then opens the matching home
 * activity and finishes the host. A separate dialog sends a form number and password by GET,
 * stores a guest profile on success and opens the online selection screen. While a request is
 * pending, each path swaps its controls for a progress indicator and restores them on any failure.
 */
package com.evlazo.vasperpgps.LoginFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.ForgotPassword;
import com.evlazo.vasperpgps.OnlineSelTest.OnlineSelectionActivity;
import com.evlazo.vasperpgps.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherActivity extends Fragment {

    private static String TAG = "";
    TextInputEditText userName, password;
    Button signIN;
    RelativeLayout lyt_progress;
    LinearLayout mainForm, mainLayout;
    SQLiteDatabase db;
    TextView forgotPassword;
    String id = "";
    /**
     * Shared by both login paths through getRequestQueue; it stays null until the first request
     * and goes back to null in onDestroy.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Building on the application context keeps the queue from holding a reference to the
            // hosting activity.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, and clearing the field makes a later
        // getRequestQueue call build a fresh queue instead of reusing a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }


    /**
     * Builds a full-width guest login dialog whose validate button checks both fields before
     * handing them, with its own progress bar and buttons, to validateSignUp.
     */
    private void showLoginDialogWithRegNo() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sign_in);
        // Back presses and outside taps cannot dismiss the dialog, so the close button is the only
        // way out.
        dialog.setCancelable(false);
        // The width and height are copied into a separate params object here and applied only
        // after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final TextInputEditText txtUserName = dialog.findViewById(R.id.txtUserName);
        final LinearLayout close = dialog.findViewById(R.id.close);
        final TextInputEditText txtPassword = dialog.findViewById(R.id.txtPassword);
        final Button vvalidate = dialog.findViewById(R.id.vvalidate);
        final ProgressBar progress_bar = dialog.findViewById(R.id.progress_bar);


        vvalidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field gets an inline error and no request is sent, so validateSignUp
                // always receives two non-empty strings.
                if (txtUserName.getText().toString().equalsIgnoreCase("")) {
                    txtUserName.setError("Please Enter Form No.");
                } else if (txtPassword.getText().toString().equalsIgnoreCase("")) {
                    txtPassword.setError("Please Enter Password");

                } else {
                    validateSignUp(txtUserName.getText().toString(),
                            txtPassword.getText().toString(), progress_bar, vvalidate, close, dialog);
                }


            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();


            }
        });


        dialog.show();
        // The attributes are set after show() so that the MATCH_PARENT width replaces the window
        // size the dialog gets when it is shown.
        dialog.getWindow().setAttributes(lp);


    }

    /**
     * Sends the form number and password as URL-encoded query values and acts on each element of
     * the returned JSON array. The progress bar replaces the close and validate buttons until the
     * success, JSON failure or network error branch restores them, so the dialog cannot be closed
     * or submitted twice mid-request.
     */
    private void validateSignUp(String formNo, String password, final ProgressBar progressBar,
                                final Button button, final LinearLayout close, final Dialog dialog) {

        progressBar.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        button.setVisibility(View.GONE);

        RequestQueue queue = getRequestQueue();

        // Uri.encode escapes characters such as '&' or spaces, so a password like "a&b" stays one
        // value and cannot start a new query parameter.
        JsonArrayRequest json = new JsonArrayRequest(Request.Method.GET, Url_Holder.getStudentGuestLogin + Uri.encode(formNo)
                + "&pass=" + Uri.encode(password), null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {

                    close.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // Every element's message is toasted; only an element whose status equals "1",
                    // ignoring case, writes the guest profile and leaves the screen, and an empty
                    // array does nothing beyond restoring the buttons.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject c = response.getJSONObject(i);
                        String st = c.getString("status");
                        String result = c.getString("message");
                        Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                        if (st.equalsIgnoreCase("1")) {
                            String slString = c.getString("sl");
                            String apl_nO = c.getString("appname");
                            String classString = c.getString("clas");
                            String form_id = c.getString("form_id");
                            String primarymobile = c.getString("primarymobile");
                            // The value is discarded, but getString still throws JSONException
                            // when the key is absent, which jumps to the catch block before any
                            // database write.
                            c.getString("ses");

                            db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                            db.execSQL(DbHelper.PROFILE_SUM_CREATE);
                            // The insert has no column list, so its eight positional values must
                            // match the column order of the PROFILE_SUM table in DbHelper: four
                            // bound fields, two fixed literals, the sl value and an empty string.
                            String profileSumInsert = "INSERT INTO " + DbHelper.PROFILE_SUM
                                    + " VALUES(?,?,?,?,'2020','2021',?,'');";
                            db.execSQL(profileSumInsert,
                                    new Object[]{apl_nO, form_id, classString, primarymobile, slString});

                            // The profile type row 'guest' is stored alongside the summary.
                            db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
                            String profileTypeInsert = "INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES('guest');";
                            db.execSQL(profileTypeInsert);

                            // The database is closed before the activity switch so the handle is
                            // not left open after finish().
                            db.close();
                            Intent intent = new Intent(getActivity(), OnlineSelectionActivity.class);
                            startActivity(intent);
                            getActivity().finish();

                        }
                    }


                } catch (JSONException e) {
                    close.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                close.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }
        });
        queue.add(json);
        // This policy reports a 50000 ms timeout, and its retry() rethrows the error, so Volley
        // ends the request at the first timeout instead of trying again.
        json.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
    }


    /**
     * Ignores the passed view and just opens the guest dialog.
     */
    public void onlineTest(View v) {
        showLoginDialogWithRegNo();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_login, container, false);
        userName = view.findViewById(R.id.txtUserName);
        password = view.findViewById(R.id.txtPassword);
        signIN = view.findViewById(R.id.btnSignIN);
        mainLayout = view.findViewById(R.id.mainLayout);
        lyt_progress = view.findViewById(R.id.lyt_progress);
        mainForm = view.findViewById(R.id.mainForm);
        // The form starts visible with the progress layout hidden, and the button starts disabled
        // because both fields are empty.
        mainForm.setVisibility(View.VISIBLE);
        lyt_progress.setVisibility(View.GONE);


        buttonStatusDisable();

        forgotPassword = view.findViewById(R.id.forgotPassword);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForgotPassword.class);
                // The "type" extra tells ForgotPassword that the request comes from this screen's
                // employee flow.
                intent.putExtra("type", "employee");
                startActivity(intent);
            }
        });

        // enable the button only while both user name and password are filled
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // count is the number of characters just inserted, so a deletion reports 0 and
            // disables the button here, leaving afterTextChanged, which runs next, to set the
            // final state.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0 && userName.getText().length() > 0) {
                    buttonStatusEnable();
                } else {
                    buttonStatusDisable();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Decides from the full text length: deleting "b" from "ab" with a user name
                // present gives length 1, so the button is enabled again after onTextChanged
                // disabled it.
                if (s.length() > 0 && userName.getText().length() > 0) {
                    buttonStatusEnable();
                } else {
                    buttonStatusDisable();
                }
            }
        });

        // enable the button only while both user name and password are filled
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the password watcher; the afterTextChanged check below settles the state
                // once the edit is complete.
                if (count > 0 && password.getText().length() > 0) {
                    buttonStatusEnable();
                } else {
                    buttonStatusDisable();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0 && password.getText().length() > 0) {
                    buttonStatusEnable();
                } else {
                    buttonStatusDisable();
                }
            }
        });


        // button onclick method
        signIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, only a short toast appears and no request is queued.
                if (CommonFunctions.isInternetOn(getContext())) {
                    // bind function with webservice
                    signInUser(userName.getText().toString(), password.getText().toString());
                } else {
                    Toast.makeText(getContext(), "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    // sends the employee login request and stores the returned profile
    private void signInUser(final String user, final String pass) {
        // The form is hidden during the request, and every failure branch below shows it again.
        mainForm.setVisibility(View.GONE);
        lyt_progress.setVisibility(View.VISIBLE);

        // create request queue
        RequestQueue queue = getRequestQueue();
        // Posts UserName and Password as form fields via getParams and expects a JSON array whose
        // first element carries the outcome.
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST, Url_Holder.EmployeeLogin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray json = new JSONArray(response);
                            // Only index 0 is read; an empty array makes getJSONObject throw,
                            // which lands in the catch block with a "Something is wrong" toast.
                            JSONObject c = json.getJSONObject(0);
                            String result = c.getString("message");

                            // The "message" field doubles as the status: "1" means success, and
                            // any other text is shown to the user as the failure reason.
                            if (result.equalsIgnoreCase("1")) {
                                String id = c.getString("id");
                                String ImageByte = c.getString("ImageByte");
                                String Name = c.getString("Name");
                                String Position = c.getString("Position");
                                String Designation = c.getString("Position");
                                String Code = c.getString("code");
                                String fromYear = c.getString("fromYear");
                                String toyear = c.getString("toyear");

                                // A position equal to "principal", ignoring case, takes the
                                // principal branch; any other position takes the employee branch.
                                if (Position.toLowerCase().equalsIgnoreCase("principal")) {
                                    // Runs the create, remove and create statements from DbHelper
                                    // in that order, so the profile table exists both before and
                                    // after the removal statement.
                                    db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                                    db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
                                    db.execSQL(DbHelper.REMOVE_USER_PROFILE);
                                    db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
                                    db.close();

                                    // profile Type
                                    db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                                    // Same create, remove and create sequence for the profile type
                                    // table, which is then left holding the single row
                                    // 'principal'.
                                    db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
                                    db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
                                    db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
                                    String profileInsert = "INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES('principal');";//principal
                                    db.execSQL(profileInsert);
                                    db.close();

                                    db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                                    db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
                                    // Positional insert: name, code, the two years, image data,
                                    // the fixed 'PRINCIPAL' label and the id, which must match the
                                    // PRINCIPAL_PROFILE_SUM column order.
                                    String profSum = "INSERT INTO " + DbHelper.PRINCIPAL_PROFILE_SUM
                                            + " VALUES(?,?,?,?,?,'PRINCIPAL',?);";

                                    db.execSQL(profSum, new Object[]{Name, Code, fromYear, toyear, ImageByte, id});


                                    // The intent is built here but started only after the data
                                    // table update below has finished and the database is closed.
                                    Intent intent = new Intent(getActivity(), Father_Home_Activity.class);

                                    // dataTable
                                    db.execSQL(DbHelper.DATA_TABLE_CREATE);
                                    // Counts the existing rows to choose between a first insert
                                    // and deactivating earlier entries.
                                    Cursor cursor = db.rawQuery(DbHelper.DATA_TABLE_SELECT, null);
                                    int rowCount = cursor.getCount();
                                    cursor.close();
                                    if (rowCount == 0) {
                                        String sumString = "INSERT INTO " + DbHelper.DATA_TABLE + " VALUES(?,'Principal','1')";
                                        db.execSQL(sumString, new Object[]{id});
                                        db.close();
                                    } else {
                                        // Setting every existing row to '0' before the insert
                                        // leaves the new login as the only row marked active '1';
                                        // with three earlier rows, all three become '0' and the
                                        // new fourth row is '1'.
                                        String sumStringUp = "UPDATE " + DbHelper.DATA_TABLE + " SET active='0'";
                                        db.execSQL(sumStringUp);

                                        String sumString = "INSERT INTO " + DbHelper.DATA_TABLE + " VALUES(?,'Principal','1')";
                                        db.execSQL(sumString, new Object[]{id});
                                        db.close();
                                    }
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    // The employee branch repeats the principal sequence, with
                                    // 'employee' as the type, the employee summary table and
                                    // Employee_Home_Activity as the destination.
                                    db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                                    db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
                                    db.execSQL(DbHelper.REMOVE_USER_PROFILE);
                                    db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
                                    db.close();


                                    // profile Type
                                    db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                                    db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
                                    db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
                                    db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
                                    String profileInsert = "INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES('employee');";//employee
                                    db.execSQL(profileInsert);
                                    db.close();

                                    db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                                    db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
                                    // Seven positional values: name, code, the two years, image
                                    // data, the designation read from "Position", and the id.
                                    String profSum = "INSERT INTO " + DbHelper.EMPLOYEE_PROFILE_SUM
                                            + " VALUES(?,?,?,?,?,?,?);";
                                    db.execSQL(profSum,
                                            new Object[]{Name, Code, fromYear, toyear, ImageByte, Designation, id});


                                    Intent intent = new Intent(getActivity(), Employee_Home_Activity.class);

                                    // dataTable
                                    db.execSQL(DbHelper.DATA_TABLE_CREATE);
                                    Cursor cursor = db.rawQuery(DbHelper.DATA_TABLE_SELECT, null);
                                    int rowCount = cursor.getCount();
                                    cursor.close();
                                    // Same rule as the principal branch: an empty table gets one
                                    // active row; otherwise older rows are set to '0' first.
                                    if (rowCount == 0) {
                                        String sumString = "INSERT INTO " + DbHelper.DATA_TABLE + " VALUES(?,'Employee','1')";
                                        db.execSQL(sumString, new Object[]{id});
                                        db.close();
                                    } else {
                                        String sumStringUp = "UPDATE " + DbHelper.DATA_TABLE + " SET active='0'";
                                        db.execSQL(sumStringUp);

                                        String sumString = "INSERT INTO " + DbHelper.DATA_TABLE + " VALUES(?,'Employee','1')";
                                        db.execSQL(sumString, new Object[]{id});
                                        db.close();
                                    }
                                    startActivity(intent);
                                    getActivity().finish();
                                }


                            } else {
                                // A failed login restores the form so the user can edit the fields
                                // and try again.
                                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                                mainForm.setVisibility(View.VISIBLE);
                                lyt_progress.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key in the success branch ends here,
                            // which can happen after some database writes have already been done.
                            mainForm.setVisibility(View.VISIBLE);
                            lyt_progress.setVisibility(View.GONE);
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Something is wrong", Toast.LENGTH_LONG).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error text is appended to the message to show which failure occurred.
                Toast.makeText(getActivity(), "Unable to connect to server" + error.toString(), Toast.LENGTH_LONG).show();
                mainForm.setVisibility(View.VISIBLE);
                lyt_progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", user);
                params.put("Password", pass);

                return params;
            }

        };

        // 10000 ms initial timeout with Volley's default single retry and backoff multiplier of 1,
        // so a retried attempt waits 10000 + 10000 × 1 = 20000 ms.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }

    // for enable button
    public void buttonStatusEnable() {
        // Both clickable and enabled are set so the button neither reacts to taps nor looks active
        // out of step with the field checks.
        signIN.setClickable(true);
        signIN.setEnabled(true);
    }

    // for disable button
    public void buttonStatusDisable() {
        // Called from onCreateView and both text watchers, so signIN must already be bound before
        // either watcher fires.
        signIN.setClickable(false);
        signIN.setEnabled(false);
    }

}
