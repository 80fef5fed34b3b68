/*
 * Looks up a student by registration number on the server and passes the result to the code-entry
 * screen. onCreate reads the signed-in profile from the local SFS database into fields and then
 * wires the Continue button. A click checks the typed number against the profile's own regNo.
 * findMobileNumberAndSendOtp then sends a Volley GET built with the profile's fromYear and toYear.
 * Each returned record becomes a StudentDetails, and SendOtp starts AddStudentOtpActivity with a
 * four-digit code, the guardian phone and the collected list. The progress bar and the button swap
 * visibility while a request runs and are swapped back in every callback.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.StudentDetails;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//ADD STUDENT SCREEN

public class AddStudentActivity extends AppCompatActivity
{
    AppCompatButton btnCont;
    TextInputEditText txtRegNo;
    RelativeLayout layout;
    SQLiteDatabase db;
    /**
     * Profile values of the signed-in account, filled by loadStudentDetails; regNo is used to
     * refuse adding the account's own number, and fromYear and toYear go into the lookup URL.
     */
    String name,regNo,cls,fromYear,toYear,sec,sid;
    /**
     * Records parsed from the latest lookup; it is rebuilt on every request and handed whole to
     * the next screen.
     */
    ArrayList<StudentDetails> details;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        Tools.setSystemBarColor(this, R.color.gray);
        initToolbar();
        // Profile fields are loaded here, so they are set before any Continue click can read regNo
        // or the year fields.
        loadStudentDetails();
        initView();
        // The SMS permission is requested up front with request code 2; the click handler checks
        // it again before each lookup.
        if (ActivityCompat.checkSelfPermission(AddStudentActivity.this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECEIVE_SMS},2);
        }
    }

    private void loadStudentDetails()
    {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE,null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_SUM,null);
        if(cursor.getCount()!=0)
        {
            // Every row overwrites the same fields, so with several rows the last one wins, and
            // with no rows the fields keep their previous values.
            while (cursor.moveToNext())
            {
                name = cursor.getString(0);
                regNo = cursor.getString(1);
                cls = cursor.getString(2);
                sec = cursor.getString(3);
                fromYear = cursor.getString(4);
                toYear = cursor.getString(5);
                sid = cursor.getString(6);
            }
        }
        // Cursor and database are closed right away because only the copied strings are kept.
        cursor.close();
        db.close();
    }

    private void initView()
    {
        layout = findViewById(R.id.layoutRelative);
        btnCont = findViewById(R.id.btnContinue);
        txtRegNo = findViewById(R.id.txtRegNo);
        progress_bar = findViewById(R.id.progress_bar);
        btnCont.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hideKeyboardFrom(AddStudentActivity.this);
                // An empty box shows a prompt instead of sending a request.
                if (!txtRegNo.getText().toString().equals(""))
                {
                    // Typing the profile's own registration number is rejected, so an account
                    // cannot add itself.
                    if (txtRegNo.getText().toString().equals(regNo))
                    {
                        CommonFunctions.showSnackBarRelativeLayout(layout,"Please be more logical");
                    } else
                        {
                        if (ActivityCompat.checkSelfPermission(AddStudentActivity.this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
                        {
                            ActivityCompat.requestPermissions(AddStudentActivity.this,new String[]{Manifest.permission.RECEIVE_SMS},2);
                        }
                        // requestPermissions does not block, so the lookup starts at once
                        // whichever way the user answers the permission prompt.
                        findMobileNumberAndSendOtp(txtRegNo.getText().toString());
                    }
                }
                else
                {
                    CommonFunctions.showSnackBarRelativeLayout(layout,"Please Enter Reg. No");
                }
            }
        });
    }

    public static String getRandomNumberString() //FOR RANDOM OTP GENERATION
    {
        SecureRandom rnd = new SecureRandom();
        // nextInt(9999) returns 0 to 9998, and "%04d" left-pads to four digits, so 42 becomes
        // "0042" and the result always has exactly four characters.
        int number = rnd.nextInt(9999);
        return String.format("%04d", number);
    }

    private void findMobileNumberAndSendOtp(String regNumber)
    {
        details = new ArrayList<>();
        progress_bar.setVisibility(View.VISIBLE);
        btnCont.setVisibility(View.GONE);
        RequestQueue queue = Volley.newRequestQueue(AddStudentActivity.this);
        // A new Volley queue is created on each call, and the request is a GET whose response body
        // must be a JSON array.
        final JsonArrayRequest jar = new JsonArrayRequest(
                Request.Method.GET,
                Url_Holder.studentDetails+fromYear+"&regNo="+Uri.encode(regNumber)+"&toyear="+toYear,
                null, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                try
                {
                    progress_bar.setVisibility(View.GONE);
                    btnCont.setVisibility(View.VISIBLE);
                    // An empty array means no match: the box is cleared and a not-found message
                    // naming the number is shown.
                    if (response.length()>0)
                    {
                        // Each record is added to details and then SendOtp is called with that
                        // record's guardPhone, so the intent carries every record added up to that
                        // point.
                        for (int i=0;i<response.length();i++)
                        {
                            JSONObject json= response.getJSONObject(i);
                            String regno =json.getString("regno");
                            String guardPhone=json.getString("guardPhone");
                            String imgByte=json.getString("imgByte");
                            String name=json.getString("Name");
                            String cls=json.getString("Class");
                            String sec=json.getString("section");
                            String rno=json.getString("rollno");
                            String gen=json.getString("gender");
                            String dob=json.getString("dob");
                            String fatherName=json.getString("father");
                            String motherName=json.getString("mother");
                            String prVill=json.getString("prVill");
                            String prCity=json.getString("prCity");
                            String prDistrict=json.getString("prDistrict");
                            String prState=json.getString("prState");
                            String prPin=json.getString("prPin");
                            // Any key missing from a record makes getString throw JSONException,
                            // which lands in the catch below and restores the button.
                            String sid=json.getString("sid");

                            StudentDetails student = new StudentDetails(guardPhone,imgByte,name,cls,
                                    sec,rno,gen,dob,fatherName,motherName,prVill,prCity,prDistrict,
                                    prState,prPin,sid,regno);
                            details.add(student);
                            SendOtp(guardPhone);
                        }
                    }
                    else
                    {
                        CommonFunctions.showSnackBarRelativeLayout(layout,"No Student with Reg. No. "+regNumber+" Found");
                        txtRegNo.setText("");
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    btnCont.setVisibility(View.VISIBLE);
                    CommonFunctions.showSnackBarRelativeLayout(layout,"Unable to read student details");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progress_bar.setVisibility(View.GONE);
                btnCont.setVisibility(View.VISIBLE);
                CommonFunctions.showSnackBarRelativeLayout(layout,"Unable to reach server, please try again");
            }
        });
        queue.add(jar);
    }

    private void SendOtp(String Number)
    {
        // The extra keys "otp", "phoneNumber" and "studentDetails" are the ones
        // AddStudentOtpActivity reads in its onCreate.
        Intent intent = new Intent(getApplicationContext(),AddStudentOtpActivity.class);
        intent.putExtra("otp",getRandomNumberString()); //SEND TO NEXT ACTIVITY
        intent.putExtra("phoneNumber",Number);
        // The ArrayList goes in as a Serializable extra, and the receiver casts it back to
        // ArrayList of StudentDetails.
        intent.putExtra("studentDetails",details);
        startActivity(intent);
    }

    public static void hideKeyboardFrom(Activity activity)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so the call is skipped.
        if (focus != null)
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    private void initToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled by onSupportNavigateUp, which behaves like the back
        // button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
