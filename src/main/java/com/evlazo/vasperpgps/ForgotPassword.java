/*
 * Walks a user through a three-step password reset: submit an ID, enter a one-time code, then set
 * a new password. Each step lives in its own LinearLayout, and the code switches their visibility
 * as the flow moves on. SendOTP sends the ID and account type to the server and keeps the code it
 * returns, verifyOTP compares the typed code with that value, and changePassword sends the new
 * password. regNo, type and otpRecieved are fields set by earlier steps and read by later ones.
 * For that reason the buttons for later steps are wired only after an earlier step has run. Both
 * requests go through one Volley queue created in onCreate.
 */
package com.evlazo.vasperpgps;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlazo.vasperpgps.Data.Url_Holder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {

    Button submit;
    MaterialEditText txtUserName,txtOTP,txtPass,txtCPass;
    LinearLayout userName,otp,change_password;
    /**
     * regNo is set from the first step's input and reused by changePassword; type comes from the
     * launching Intent and is appended to both request URLs.
     */
    String regNo="",type="";
    Button changePassNOW,changePass;
    /**
     * verifyOTP compares the typed code against this value; an accepted SendOTP response
     * overwrites it with the server's "otp" field.
     */
    String otpRecieved="1234";
    String url="";
    /**
     * Reassigned on each request, so the callbacks of the latest request dismiss the dialog that
     * is currently shown.
     */
    Dialog loadingDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // One queue serves both requests and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(ForgotPassword.this);

        initToolbar();

        submit = (Button) findViewById(R.id.submit);
        txtUserName = (MaterialEditText) findViewById(R.id.txtUserName);
        txtOTP = (MaterialEditText) findViewById(R.id.txtOTP);
        userName = (LinearLayout) findViewById(R.id.userName);
        changePassNOW = (Button) findViewById(R.id.changePassNOW);
        otp = (LinearLayout) findViewById(R.id.otp);
        changePass = (Button) findViewById(R.id.changePass);
        change_password = (LinearLayout) findViewById(R.id.change_password);
        txtCPass = (MaterialEditText) findViewById(R.id.txtCPass);
        txtPass = (MaterialEditText) findViewById(R.id.txtPass);


        // The launching Intent must carry a "type" extra; with no extras or no "type" entry, the
        // equalsIgnoreCase call below throws a NullPointerException.
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        // Matching ignores case, so "Employee" or "EMPLOYEE" gets the user ID hint and any other
        // value gets the registration number hint.
        if(type.equalsIgnoreCase("employee")){
            txtUserName.setHint("Please Enter your User ID");
        }else{
            txtUserName.setHint("Please Enter your Registration No.");
        }


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(txtUserName.getText().toString().equalsIgnoreCase("")){
                    txtUserName.setError("Required");
                }else{
                    // Kept in a field rather than passed along, because changePassword reads the
                    // same value later when it builds the final request.
                    regNo = txtUserName.getText().toString();

                    SendOTP();
                }
            }
        });

    }

    /**
     * Requests a one-time code for regNo and moves the screen to the code-entry step when the
     * server accepts the ID.
     */
    private void SendOTP() {
        loadingDialog = ProgressDialog.show(ForgotPassword.this, "Please wait", "Loading...");


        Log.d("urlP", Url_Holder.sendOTP+regNo+"&type="+type);
        RequestQueue queue = requestQueue;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET, Url_Holder.sendOTP+regNo+"&type="+type, null,

                // The third parameter Listener overrides the method onResponse() and passes
                //JSONArray as a parameter
                new Response.Listener<JSONArray>() {

                    // Takes the response from the JSON request
                    @Override
                    public void onResponse(JSONArray response) {

                        JSONObject jsonobject = null;
                        try {
                            // The dialog is dismissed before parsing, so it closes even when a
                            // field is missing and parsing throws; the catch block dismisses it
                            // again.
                            loadingDialog.dismiss();
                             // Each array element is handled in turn, so when there are several,
                             // the last one decides the visible step and the stored code.
                             for(int i = 0; i < response.length(); i++){
                                  jsonobject = response.getJSONObject(i);


                                 String sataus = jsonobject.getString("status");
                                 String message = jsonobject.getString("message");
                                 // The value is unused, but getString throws JSONException when
                                 // the key is absent. A response without "phone" therefore ends in
                                 // the catch block and never advances the step.
                                 jsonobject.getString("phone");
                                 String otpCode = jsonobject.getString("otp");

                                 // A status of "0" keeps the user on the ID step and shows the
                                 // server's message on the ID field; any other status moves on to
                                 // the code step.
                                 if(sataus.equalsIgnoreCase("0")){
                                     txtUserName.setError(message);
                                 }else{
                                     userName.setVisibility(View.GONE);
                                     otp.setVisibility(View.VISIBLE);
                                     otpRecieved = otpCode;
                                 }


                             }

                        } catch (JSONException e) {

                            // If an error occurs, this prints the error to the log
                            e.printStackTrace();
                            loadingDialog.dismiss();

                        }
                    }

                },

                // The final parameter overrides the method onErrorResponse() and passes VolleyError
                //as a parameter
                new Response.ErrorListener() {

                    // On a network or server error only the dialog is closed; the screen stays on
                    // the ID step and shows no message.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        loadingDialog.dismiss();

                    }
                }
        );

        queue.add(jsonArrayRequest);

        // Wired here rather than in onCreate, so the code button works only after a send; each
        // later send replaces this listener instead of adding another.
        changePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(txtOTP.getText().toString().equalsIgnoreCase("")){
                    txtOTP.setError("Required");
                }else{
                   verifyOTP();
                }
            }
        });

    }

    /**
     * Compares the typed code, ignoring case, with the code saved from the last accepted SendOTP
     * response. On a match it switches to the password step, and only then wires the final button.
     */
    private void verifyOTP() {
        if(otpRecieved.equalsIgnoreCase(txtOTP.getText().toString())){
              change_password.setVisibility(View.VISIBLE);
              otp.setVisibility(View.GONE);
              userName.setVisibility(View.GONE);

              changePassNOW.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    changePassClick();
                  }
              });

        }else{
            txtOTP.setError("OTP didn't matched");
        }
    }

    /**
     * The checks run in order, so an empty password is reported before an empty confirmation and
     * only one error shows at a time.
     */
    void changePassClick(){
        String pass = txtPass.getText().toString();
        String cPass = txtCPass.getText().toString();

        if(pass.equalsIgnoreCase("")){
            txtPass.setError("Please Enter Your Password");
        }else if(cPass.equalsIgnoreCase("")){
            txtCPass.setError("Please Confirm Your Password");
        }else{
            // Unlike the emptiness checks, this comparison is case-sensitive: "Secret1" against
            // "secret1" is rejected.
            if(pass.equals(cPass)){
                changePassword(regNo,pass);
            }else{
                txtCPass.setError("Confirm Password didn't matched!");
            }
        }
    }

    /**
     * Sends the new password for the account in regNo and closes the screen when the server
     * reports success.
     */
    private void changePassword(final String regNo, final String pass) {
        loadingDialog = ProgressDialog.show(ForgotPassword.this, "Please wait", "Loading...");


        RequestQueue queue = requestQueue;
        // The password goes through Uri.encode, so characters such as & or a space stay inside the
        // pass parameter.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET, Url_Holder.changePasswordDotNet+regNo+"&type="+type+"&pass="+Uri.encode(pass), null,

                // The third parameter Listener overrides the method onResponse() and passes
                //JSONArray as a parameter
                new Response.Listener<JSONArray>() {

                    // Takes the response from the JSON request
                    @Override
                    public void onResponse(JSONArray response) {

                        JSONObject jsonobject = null;
                        try {
                            loadingDialog.dismiss();
                            for(int i = 0; i < response.length(); i++){
                                jsonobject = response.getJSONObject(i);


                                String status = jsonobject.getString("status");
                                String message = jsonobject.getString("message");

                                    // The server message is shown whatever the status; any status
                                    // other than "0" then closes the activity.
                                    Toast.makeText(ForgotPassword.this, message, Toast.LENGTH_LONG).show();
                                    if(!status.equalsIgnoreCase("0")){
                                        ForgotPassword.this.finish();
                                    }

                            }

                        } catch (JSONException e) {

                            // If an error occurs, this prints the error to the log
                            e.printStackTrace();
                            loadingDialog.dismiss();

                        }
                    }

                },

                // The final parameter overrides the method onErrorResponse() and passes VolleyError
                //as a parameter
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        loadingDialog.dismiss();

                    }
                }
        );

        queue.add(jsonArrayRequest);

    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run first, or getSupportActionBar returns null and the title
        // call throws.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Forgot Password");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case android.R.id.home:
                ForgotPassword.this.finish();
                break;
        }
        // Returns true for every item, including items other than the up arrow.
        return true;
    }
}
