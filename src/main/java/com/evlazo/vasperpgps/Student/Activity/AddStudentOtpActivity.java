/*
 * Second step of adding a student: checks a four-digit code and, once it matches, previews the
 * fetched student and links it to the signed-in profile on the server. onCreate reads the code,
 * the guardian phone and the StudentDetails list from the intent extras that AddStudentActivity
 * sets, and loads the profile's regNo and sid from the local SFS database. The code is typed into
 * four one-character boxes whose watchers move focus, or filled in when SmsReceiver reports a
 * message that starts with the same code. Verify compares the joined boxes with the code. On a
 * match showDialog previews the first student, and its Add button calls closeModalAndSaveData,
 * which sends a Volley GET and opens StudentDashboard when the result is 1 or 2.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.SmsReceiver;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Model.StudentDetails;
import com.evlazo.vasperpgps.interfacePref.SmsListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//STUDENT AADDING STEP 2 SCREEN

public class AddStudentOtpActivity extends AppCompatActivity {
    AppCompatButton btnVerify;
    TextView txtOTP1, txtOTP2, txtOTP3, txtOTP4, txtOTP;
    LinearLayout layout;
    /**
     * otp and number come from the intent; regNo and sid are the signed-in profile's values and
     * are sent as the parent side of the link request.
     */
    String otp, number, name, cls, fromYear, toYear, sec, sid, regNo;
    SQLiteDatabase db;
    /**
     * Replaced in onCreate by the list from the intent; only element 0 is ever shown or sent.
     */
    ArrayList<StudentDetails> studentDetails = new ArrayList<>();
    /**
     * Created on the first Add click, reused by later clicks and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_otp);
        Tools.setSystemBarColor(this, R.color.gray);
        otp = getIntent().getExtras().getString("otp");
        number = getIntent().getExtras().getString("phoneNumber");
        studentDetails = new ArrayList<>();
        // The cast depends on AddStudentActivity putting an ArrayList of StudentDetails under the
        // same key.
        studentDetails = (ArrayList<StudentDetails>) getIntent().getSerializableExtra("studentDetails");
        Toast.makeText(AddStudentOtpActivity.this, otp, Toast.LENGTH_SHORT).show();
        initToolbar();
        loadStudentDetails();
        initView();
    }

    private void loadStudentDetails() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
            // Same read as on the first screen: each row overwrites the fields, so the last row's
            // regNo and sid are the ones sent to the server.
            while (cursor.moveToNext()) {
                name = cursor.getString(0);
                regNo = cursor.getString(1);
                cls = cursor.getString(2);
                sec = cursor.getString(3);
                fromYear = cursor.getString(4);
                toYear = cursor.getString(5);
                sid = cursor.getString(6);
            }
        }
        cursor.close();
        db.close();
    }

    private void initView() {
        String maskedNum = "";
        // Only the first ten characters matter: "9876543210" becomes "98*****210". For a number
        // shorter than ten characters maskedNum stays empty and the message shows no number.
        if (number.length() >= 10) {
            for (int i = 0; i < number.length(); i++) {
                maskedNum = number.charAt(0) + "" + number.charAt(1) + "*****" + number.charAt(7) + "" + number.charAt(8) + "" + number.charAt(9);
            }
        }
        layout = findViewById(R.id.layoutLinear);
        txtOTP = findViewById(R.id.txtOTP);
        txtOTP.setText("OTP has been sent to " + maskedNum + ". Please enter it below");
        txtOTP1 = findViewById(R.id.txtOTP1);
        txtOTP2 = findViewById(R.id.txtOTP2);
        txtOTP3 = findViewById(R.id.txtOTP3);
        txtOTP4 = findViewById(R.id.txtOTP4);
        btnVerify = findViewById(R.id.btnVerify);
        // The listener is handed to SmsReceiver, so incoming message text is matched against this
        // screen's code.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                if (!messageText.equals("")) {
                    // The text before the first ">" is taken as the code, so "0042>rest" yields
                    // "0042"; a message with no ">" is compared whole.
                    String strOTP = messageText.split(">")[0];
                    // Boxes are filled only on an exact match, and otp always has four characters,
                    // so charAt(0) to charAt(3) stay in range.
                    if (strOTP.equals(otp)) {
                        for (int i = 0; i < strOTP.length(); i++) {
                            txtOTP1.setText("" + (strOTP.charAt(0)));
                            txtOTP2.setText("" + (strOTP.charAt(1)));
                            txtOTP3.setText("" + (strOTP.charAt(2)));
                            txtOTP4.setText("" + (strOTP.charAt(3)));
                        }
                    }
                }
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four boxes must be non-empty; any empty box gives the same "Please
                // Enter OTP" prompt.
                if (!txtOTP1.getText().toString().equals("")) {
                    if (!txtOTP2.getText().toString().equals("")) {
                        if (!txtOTP3.getText().toString().equals("")) {
                            if (!txtOTP4.getText().toString().equals("")) {
                                // Boxes are joined in order, so entries 0, 0, 4, 2 give "0042",
                                // which must equal otp exactly.
                                String otpText = txtOTP1.getText().toString() + txtOTP2.getText().toString() + txtOTP3.getText().toString() + txtOTP4.getText().toString();
                                if (otp.equals(otpText))
                                {
                                    showDialog();
                                } else {
                                    CommonFunctions.showSnackBarLinearLayout(layout, "OTP NOT MATCHED");
                                }
                            } else {
                                CommonFunctions.showSnackBarLinearLayout(layout, "Please Enter OTP");
                            }
                        } else {
                            CommonFunctions.showSnackBarLinearLayout(layout, "Please Enter OTP");
                        }
                    } else {
                        CommonFunctions.showSnackBarLinearLayout(layout, "Please Enter OTP");
                    }
                } else {
                    CommonFunctions.showSnackBarLinearLayout(layout, "Please Enter OTP");
                }
            }
        });

        txtOTP1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 is the number of characters just inserted, so typing moves focus to the next
                // box; deleting from the first box has no earlier box to go back to.
                if (i2 > 0) {
                    txtOTP2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        txtOTP2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (i2 > 0) {
                    txtOTP3.requestFocus();
                } else {
                    // A deletion (no new characters) sends focus back to the previous box.
                    txtOTP1.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txtOTP3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (i2 > 0) {
                    txtOTP4.requestFocus();
                } else {
                    txtOTP2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txtOTP4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (i2 > 0) {
                    // Filling the last box closes the keyboard instead of moving focus.
                    hideKeyboardFrom(AddStudentOtpActivity.this);
                } else {
                    txtOTP3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.student_details);
        dialog.setCancelable(false);
        // The dialog's window attributes are copied so that only width and height change; they are
        // applied after show.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final AppCompatButton btnAdd;
        final ProgressBar progress;
        btnAdd = dialog.findViewById(R.id.btnAdd);
        progress = dialog.findViewById(R.id.progress);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first fetched student is the child, and the profile's sid and regNo are the
                // parent.
                closeModalAndSaveData(dialog, studentDetails.get(0).getSid(), sid, studentDetails.get(0).getRegno(), regNo,
                        progress, btnAdd);
            }
        });

        CircularImageView imagev = dialog.findViewById(R.id.image);
        ImageView header = dialog.findViewById(R.id.image_header);
        TextView txtNameHeder = dialog.findViewById(R.id.Name);
        TextView txtClassSection = dialog.findViewById(R.id.clsSec);
        TextView txtName = dialog.findViewById(R.id.txtName);
        TextView txtCls = dialog.findViewById(R.id.txtClass);
        TextView txtSection = dialog.findViewById(R.id.txtSection);
        TextView txtRoll = dialog.findViewById(R.id.txtRoll);
        TextView txtFatherName = dialog.findViewById(R.id.txtFatherName);
        TextView txtMotherName = dialog.findViewById(R.id.txtMotherName);
        TextView txtDob = dialog.findViewById(R.id.txtDob);
        TextView txtGender = dialog.findViewById(R.id.txtGender);
        TextView txtAddress = dialog.findViewById(R.id.txtAddress);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);

        // With an empty list the dialog still opens, but its fields keep their layout defaults.
        if (studentDetails.size() > 0) {
            txtNameHeder.setText(studentDetails.get(0).getName());
            txtClassSection.setText("Class : " + studentDetails.get(0).getCls() + "-" + studentDetails.get(0).getSection());
            txtName.setText(studentDetails.get(0).getName());
            txtCls.setText(studentDetails.get(0).getCls());
            txtSection.setText(studentDetails.get(0).getSection());
            txtRoll.setText(studentDetails.get(0).getRollno());
            txtFatherName.setText(studentDetails.get(0).getFather());
            txtMotherName.setText(studentDetails.get(0).getMother());
            txtDob.setText(studentDetails.get(0).getDob());
            txtGender.setText(studentDetails.get(0).getGender());
            txtAddress.setText(studentDetails.get(0).getPrVill() + ", " + studentDetails.get(0).getPrDistrict() + ", " + studentDetails.get(0).getPrCity() + ", " + studentDetails.get(0).getPrState() + ", " + studentDetails.get(0).getPrPin());
            // "NA", "NULL" in any case, or an empty string means no photo, and a placeholder is
            // chosen by gender; any gender other than "Male" gets the female drawable.
            if (studentDetails.get(0).getImgByte().equalsIgnoreCase("NA") || studentDetails.get(0).getImgByte().equalsIgnoreCase("NULL") || studentDetails.get(0).getImgByte().isEmpty()) {
                if (studentDetails.get(0).getGender().equalsIgnoreCase("Male")) {
                    Picasso.with(AddStudentOtpActivity.this)
                            .load(R.drawable.ic_male)
                            .into(imagev);
                } else {
                    Picasso.with(AddStudentOtpActivity.this)
                            .load(R.drawable.ic_female)
                            .into(imagev);
                }
            } else {

                Log.d("imgByte", studentDetails.get(0).getImgByte());
                try {
                    // Base64.decode throws IllegalArgumentException on malformed text, which the
                    // catch turns into a short message instead of a crash.
                    byte[] decodedString = Base64.decode((studentDetails.get(0).getImgByte()), Base64.DEFAULT);
                    // The same decoded bytes fill both the round avatar and the header image.
                    Glide.with(AddStudentOtpActivity.this).load(decodedString).crossFade().fitCenter().into(imagev);
                    Glide.with(AddStudentOtpActivity.this).load(decodedString).crossFade().fitCenter().into(header);
                } catch (Exception e) {
                    Toast.makeText(AddStudentOtpActivity.this, "Student Image can't be loaded", Toast.LENGTH_SHORT).show();
                }
            }
        }
        dialog.show();
        // Attributes are set after show so the dialog spans the full width.
        dialog.getWindow().setAttributes(lp);
    }

    private void closeModalAndSaveData(final Dialog dialog, String strSidChild, String strSidParent, String strRegNoChild, String strRegNoParent, final ProgressBar progress_bar, final AppCompatButton btnCont) {
        progress_bar.setVisibility(View.VISIBLE);
        btnCont.setVisibility(View.GONE);
        // The queue is created only once, so repeated Add taps share it and onDestroy can stop it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AddStudentOtpActivity.this);
        }
        RequestQueue queue = requestQueue;
        final JsonArrayRequest jar = new JsonArrayRequest(
                Request.Method.GET,
                Url_Holder.addStudent + strRegNoParent + "&childRegno=" + strRegNoChild + "&_sidParent=" + strSidParent + "&_sidChild=" + strSidChild,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    progress_bar.setVisibility(View.GONE);
                    btnCont.setVisibility(View.VISIBLE);
                    // An empty array restores the button and leaves the dialog open with no
                    // message.
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject json = response.getJSONObject(i);
                            String message = json.getString("message");
                            String result = json.getString("result");
                            // Result "2" shows the server's own message, while "1" shows a fixed
                            // success text. Both close the dialog, open StudentDashboard and
                            // finish this screen. Any other result only restores the button.
                            if (result.equals("2")) {
                                dialog.dismiss();
                                Toast.makeText(AddStudentOtpActivity.this, strRegNoChild + " " + message, Toast.LENGTH_SHORT).show();
                                CommonFunctions.showSnackBarLinearLayout(layout, message);
                                Intent intent = new Intent(getApplicationContext(), StudentDashboard.class);
                                startActivity(intent);
                                finish();
                            } else if (result.equals("1")) {
                                dialog.dismiss();
                                Toast.makeText(AddStudentOtpActivity.this, strRegNoChild + " Added Successfully", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), StudentDashboard.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing "message" or "result" key ends up here, restoring the button
                    // without a message.
                    e.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    btnCont.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog stays open, so Add can be tapped again.
                progress_bar.setVisibility(View.GONE);
                btnCont.setVisibility(View.VISIBLE);
                Toast.makeText(AddStudentOtpActivity.this, "Unable to add student. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(jar);
    }

    public static void hideKeyboardFrom(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // The focused view's window token is used to close the keyboard; it is called from the
        // last box's watcher while that box has focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    private void initToolbar() {
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled by onSupportNavigateUp, which acts as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stopping the shared queue ends queued requests when the screen is destroyed; it is null
        // if Add was never tapped.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
