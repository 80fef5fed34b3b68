/*
 * Shows a student's fees: the profile comes from a local SQLite table, and the fee list comes from
 * the server and is split into pending and paid lists. It also takes online payment of a pending
 * fee through Razorpay Checkout. onCreate loads the profile in initData, which then calls
 * getPayemnt. A tap on a pending fee, or launch extras carrying total_amount, opens payPopUp. Its
 * submit calls payNow, which posts the fee to the server and stores the order reply that
 * startPayment hands to Checkout. A successful result goes to showCustomDialog, which reports it
 * to the server and refreshes the lists. The steps share fields, so the profile must load before
 * any request and the order fields must be set before startPayment.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.evlazo.vasperpgps.Adapter.PaymentAdapter;
import com.evlazo.vasperpgps.Adapter.PaymentPendingAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DateFormater;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.MyPayment;
import com.evlazo.vasperpgps.Model.PaymentDetail;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;
import com.evlazo.vasperpgps.interfacePref.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ClickListener so PaymentPendingAdapter, given this activity, can report taps on
 * pending fees. It implements PaymentResultWithDataListener so the Checkout opened here can
 * deliver its result to this activity.
 */
public class Student_Payment_Activity extends AppCompatActivity implements ClickListener, OnLoadMoreListener, PaymentResultWithDataListener {

    /**
     * Opened and closed inside initData only; no connection is kept between calls.
     */
    SQLiteDatabase db;
    Context context;
    RecyclerView recycler_view;
    RecyclerView recycler_view_paid;
    PaymentAdapter paymentAdapter;
    PaymentPendingAdapter paymentPendingAdapter;
    LinearLayout progress_bar;
    /**
     * Both lists are replaced with new instances on every getPayemnt call; onItemClicked searches
     * whichever pendingFee list was loaded last.
     */
    ArrayList<MyPayment> pendingFee;
    ArrayList<PaymentDetail> paymentData;
    String current_time, current_date;
    String custacc, rcptno, login, pass;
    String imageData, s_id;
    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, session;
    String name_s, class_s, section_s, regin_s, yearfrom_s, yearto_s;
    Calendar calendar;
    String rcpno;
    TextView no_data, no_data1;
    LinearLayout no_data_lyt, no_data_lyt1;
    String fee_pay_name, fee_pay_id,total_amount;
    String guardphone;
    Mac sha512_HMAC = null;
    /**
     * Fee amount minus concession, set in payPopUp; payNow sends it as _totalAmount and the
     * receipt dialog displays it.
     */
    float amount_applicable = 0;
    String txncurr, prodid;
    String txnid;
    /**
     * key is the Checkout key id from the payNow reply; payEmail is the fallback e-mail from
     * loadPayEmail; sign is set from the success result.
     */
    String sign = "", key = "", payEmail = "";
    String ReqHashKey, RespHashKey;
    String secretKey;
    String receipt_show;
    String urlHit;
    String student_id;
    String message, returnurl, ttype, udf1, udf4, udf9;
    /**
     * Order values filled from the payNow reply and read by startPayment when it builds the
     * Checkout options.
     */
    String _sname, _smail, _sphone, _mainamount, _dataname, _descript, _orderId, _rcpNoShow;
    private static String TAG = Student_Payment_Activity.class.getSimpleName();
    /**
     * Both default to "0"; a payment started from launch extras keeps head_id "0" unless a pending
     * fee was tapped earlier.
     */
    String fee_discount="0",head_id="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_payment);
        context = getApplicationContext();
        calendar = Calendar.getInstance();
        progress_bar = (LinearLayout) findViewById(R.id.progress_bar);
        // Views and recycler views must exist before initData, because it writes the profile into
        // them and getPayemnt's reply sets their adapters.
        initView();
        initToolbar();
        initRecycler();
        initData();
        // Runs in the background; if the e-mail has not arrived before payNow replies, the
        // fallback e-mail is still "".
        loadPayEmail();

        // Opened with a fee to pay: show the payment pop-up straight away
        try {
            // Without extras, getExtras() returns null and the call throws; without the
            // total_amount key, getString returns null and equals throws. Either way the empty
            // catch leaves only the fee lists shown.
            total_amount = getIntent().getExtras().getString("total_amount");
            if (!total_amount.equals("")) {
                fee_pay_name = getIntent().getExtras().getString("fee_pay_name");
                fee_pay_id = getIntent().getExtras().getString("fee_pay_id");
                fee_discount = getIntent().getExtras().getString("fee_discount");
                // payPopUp reads name_s and regin_s, which initData above has already loaded
                // synchronously.
                payPopUp();
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        student_regin = (TextView) findViewById(R.id.student_regin);
        student_section = (TextView) findViewById(R.id.student_section);
        no_data1 = (TextView) findViewById(R.id.no_data1);
        no_data = (TextView) findViewById(R.id.no_data);
        no_data_lyt1 = (LinearLayout) findViewById(R.id.no_data_lyt1);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        session = (TextView) findViewById(R.id.session);
        initHouse();
    }

    /**
     * Each branch displays the same R.mipmap.nav_background image, so the stored house name does
     * not change the result; a missing name defaults to "" and takes the else branch.
     */
    void initHouse() {
        SharedPreferences pref = getSharedPreferences("PrefBijit", MODE_PRIVATE);
        String houseName = pref.getString("houseName", "");
        if (houseName.toLowerCase().equals("red")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseName.toLowerCase().equals("yellow")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseName.toLowerCase().equals("green")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else if (houseName.toLowerCase().equals("blue")) {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        } else {
            Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
        }
    }

    private void initData() {
        try {
            current_date = DateFormater.simpleDateFormat1.format(calendar.getTime());
            current_time = DateFormater.simpleTimeFormat.format(calendar.getTime());

            // Creating the table first means the query below finds a table even on a fresh
            // install.
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.PROFILE_SUM_CREATE);
            // Column order used below: 0 name, 1 registration number, 2 class, 3 section, 4 and 5
            // session years, 6 student id, 7 photo. With several rows, the last row's values
            // remain in the fields.
            Cursor c = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    profile_name.setText(c.getString(0));
                    student_regin.setText("Reg. No.: " + c.getString(1));
                    student_section.setText("Class/Section: " + c.getString(2) + "-" + c.getString(3));
                    session.setText(c.getString(4)+"-"+c.getString(5));
                    name_s = c.getString(0);
                    class_s = c.getString(2);
                    section_s = c.getString(3);
                    yearfrom_s = c.getString(4);
                    yearto_s = c.getString(5);
                    regin_s = c.getString(1);
                    imageData = c.getString(7);
                    s_id = c.getString(6);
                    // The photo is decoded first as a hex string and then as Base64. Whichever
                    // decoding yields a non-null bitmap last is the one displayed.
                    byte[] imgdata = CommonFunctions.hexStringToByteArray(imageData);
                    Bitmap b = BitmapFactory.decodeByteArray(imgdata, 0, imgdata.length);
                    if (b != null) {
                        person_image.setImageBitmap(b);
                    }
                    // The image may also be stored as Base64
                    try {
                        // Base64.decode throws IllegalArgumentException on input that is not
                        // Base64, so this attempt has its own catch and does not abort loading the
                        // profile.
                        byte[] decodedBook = Base64.decode(imageData, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBook, 0, decodedBook.length);
                        if (bitmap != null) {
                            person_image.setImageBitmap(bitmap);
                        }
                    }
                    catch (Exception e){}
                }
            }
            // The cursor and database are closed here so the same database can be reopened for the
            // second table below.
            c.close();
            db.close();

            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
            // Only makes sure PROFILE_TABLE exists and can be queried; the cursor is closed
            // without being read.
            db.rawQuery("SELECT * FROM PROFILE_TABLE", null).close();
            db.close();

            SharedPreferences prefs = getSharedPreferences("USERDBDC", MODE_PRIVATE);
            // Sent as _ph by payNow; it is "" when nothing is stored.
            guardphone = prefs.getString("GuardPhone", "");

            // Called last because the request URL is built from the profile fields read above. An
            // exception earlier in this try skips it, and the lists are not loaded.
            getPayemnt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the confirmation dialog from total_amount, fee_discount and fee_pay_name. Callers
     * must set these first; onCreate sets them from extras and onItemClicked sets them from a
     * pending fee.
     */
    public void payPopUp() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through submit or cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pop_up_fee_pending);

        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView reg_no = (TextView) dialog.findViewById(R.id.reg_no);
        TextView pay_name = (TextView) dialog.findViewById(R.id.pay_name);
        TextView amount = (TextView) dialog.findViewById(R.id.amount);
        TextView concession = (TextView) dialog.findViewById(R.id.concession);
        TextView total_display = (TextView) dialog.findViewById(R.id.total_display);

        Button submit = (Button) dialog.findViewById(R.id.submit);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        name.setText(name_s);
        reg_no.setText(regin_s);
        amount.setText(total_amount);
        concession.setText(fee_discount);
        pay_name.setText(fee_pay_name);
        // Example: total_amount "1500" and fee_discount "200" give 1300.0, displayed as "1300.0 ".
        // Non-numeric or null text throws here, and the caller's catch handles it.
        float total_float = Float.parseFloat(total_amount)-Float.parseFloat(fee_discount);
        amount_applicable = total_float;
        total_display.setText("" + total_float + " ");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the connectivity check, so when offline only a toast appears
                // and the fee must be chosen again.
                dialog.dismiss();
                if (CommonFunctions.isInternetOn(context)){
                    payNow(fee_pay_id, head_id);
                }
                else{
                    CommonFunctions.showToastMessage(context, "Internet");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the activity was launched with a total_amount extra, it existed only for this
                // payment, so cancel leaves it. Otherwise only the dialog closes.
                try {
                    total_amount = getIntent().getExtras().getString("total_amount");
                    if (!total_amount.equals("")) {
                        onBackPressed();
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                }
                // Runs in every path, including after onBackPressed.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads both lists whenever the activity returns from being stopped, so a payment made
        // meanwhile is shown.
        getPayemnt();
    }

    /**
     * Fetches the school's payment e-mail; with several array elements, the last element's emailid
     * is kept. Errors are ignored, so payEmail stays "".
     */
    void loadPayEmail() {
        RequestQueue request = Volley.newRequestQueue(getApplicationContext());
        JsonArrayRequest jar = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadPaymentEmail, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                JSONObject jobj = null;
                try {
                    for (int i = 0; i < response.length(); i++) {
                        jobj = response.getJSONObject(i);
                        payEmail = jobj.optString("emailid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.add(jar);
        // Each attempt may wait up to 50000 ms.
        jar.setRetryPolicy(new RetryPolicy() {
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
            }
        });
    }

    /**
     * Posts the student's details and the chosen fee to the server, which replies with a JSON
     * array of order data. The last element's values are kept before Checkout opens.
     */
    private void payNow(final String fee_pay_id, final String head_id) {
        progress_bar.setVisibility(View.VISIBLE);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Url_Holder.paymentPayNoClick, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress_bar.setVisibility(View.GONE);
                Log.d("JSONOBJSTC", response.toString());
                try {
                    JSONArray jsonArray = null;
                    jsonArray = new JSONArray(response);
                    for (int h = 0; h < jsonArray.length(); h++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(h);
                        _mainamount = jsonObject.getString("_mainamount");
                        _rcpNoShow = jsonObject.getString("_rcpNoShow");
                        _dataname = jsonObject.getString("_dataname");
                        _descript = jsonObject.getString("_descript");
                        _orderId = jsonObject.getString("_orderId");
                        _sname = jsonObject.getString("_sname");
                        _smail = jsonObject.getString("_smail");
                        // Fall back to the school's payment e-mail when the student has none
                        if(_smail.equalsIgnoreCase("null"))_smail=payEmail;
                        _sphone = jsonObject.getString("_sphone");
                        key = jsonObject.getString("key");
                    }
                    // Reached only if every element parsed. A missing key throws JSONException,
                    // which the catch below turns into a toast, and Checkout is not opened.
                    startPayment();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(context, "1 " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("asdhgaskdg", error.toString());
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(context, "1 " + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("_regNo", regin_s);
                param.put("_name", name_s);
                param.put("_sid", s_id);
                param.put("_fromyear", yearfrom_s);
                // Appends "0" to the float text, for example 1300.0 becomes "1300.00".
                param.put("_totalAmount", amount_applicable + "0");
                param.put("_concession", String.valueOf(fee_discount));
                param.put("_ph", guardphone);
                param.put("_email", getStudentEmail());
                // Joins fee group id and head id with "-", for example "12-3". A payment started
                // from launch extras sends "12-0".
                param.put("_grpid", fee_pay_id+"-"+head_id);
                param.put("_toyear", yearto_s);
                param.put("_cls", class_s);
                param.put("_sec", section_s);
                param.put("_fine", String.valueOf(0));
                return param;
            }
        };
        queue.add(request);
        // retry rethrows the error, so a failed or timed-out request is not retried and goes
        // straight to the error listener.
        request.setRetryPolicy(new RetryPolicy() {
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
     * Returns "" when no e-mail has been stored for the user.
     */
    public String getStudentEmail() {
        SharedPreferences prefs = getSharedPreferences("USERDBDC", MODE_PRIVATE);
        String restoredText = prefs.getString("Email", "");
        return restoredText;
    }

    /**
     * Opens Checkout using the order values that payNow stored from the server reply.
     */
    private void startPayment() {

        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setImage(R.drawable.logo);
        co.setFullScreenDisable(true);
        // The key id comes from the server reply rather than from the app itself.
        co.setKeyID(key);

        try {
            JSONObject options = new JSONObject();
            options.put("name", _dataname);
            options.put("description", _descript);
            options.put("currency", "INR");
            options.put("amount", _mainamount); //pass amount in currency subunits
            options.put("payment_capture", true);
            // Links this payment to the server-created order; the success result returns the same
            // order id together with a payment id and a signature.
            options.put("order_id", _orderId);

            JSONObject preFill = new JSONObject();
            // _smail may already be the payEmail fallback set in payNow.
            preFill.put("email", _smail);
            preFill.put("contact", _sphone);

            options.put("prefill", preFill);
            options.put("receipt", _rcpNoShow);

            // Checkout shows its own payment screen; the outcome arrives later in onPaymentSuccess
            // or onPaymentError.
            co.open(activity, options);
        } catch (Exception e) {
            // Covers failures both while building the options and while opening Checkout.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        try {
            showCustomDialog("Payment Successful: " + paymentData.getPaymentId(), 1, paymentData);
            String paymentId = paymentData.getPaymentId();
            String signature = paymentData.getSignature();
            String orderId = paymentData.getOrderId();
            // Log payment details
            Log.d("Payment_paymentId", "paymentId " + paymentId);
            Log.d("Payment_paymentId", "signature " + signature);
            Log.d("Payment_paymentId", "orderId " + orderId);
            Log.d("Payment_paymentId", "key " + key);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData payment) {
        try {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * With flag 0, shows a plain message. With any other value, it posts the payment result to the
     * server and shows a receipt once the server replies. This class calls it only with flag 1.
     */
    private void showCustomDialog(String responseText, int flag, PaymentData paymentData) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(false);

        try {
            // A null paymentData throws here, and the empty catch leaves sign unchanged.
            sign = paymentData.getSignature();
        } catch (Exception e) {
        }

        // These size settings are applied to the window only after dialog.show() at the end of the
        // method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final ProgressBar progress_bar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        final AppCompatButton btnOK = (AppCompatButton) dialog.findViewById(R.id.btnOK);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        final TextView txtDate = (TextView) dialog.findViewById(R.id.txtDate);
        final TextView txtTime = (TextView) dialog.findViewById(R.id.txtTime);
        final TextView txtAmount = (TextView) dialog.findViewById(R.id.txtAmount);
        final TextView txtMethod = (TextView) dialog.findViewById(R.id.txtMethod);
        final CardView success = (CardView) dialog.findViewById(R.id.txtSuccess);
        if (flag == 0) {
            success.setVisibility(View.GONE);
        } else {
            // Report the successful payment to the server before showing the receipt
            success.setVisibility(View.GONE);
            txtMessage.setVisibility(View.GONE);
            btnOK.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            RequestQueue queue = Volley.newRequestQueue(Student_Payment_Activity.this);
            StringRequest request = new StringRequest(Request.Method.POST, Url_Holder.paymentSuccess, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("JSONOBJSTC", response.toString());
                    try {
                        JSONArray jsonArray = null;
                        // The receipt card and OK button become visible on any reply, before it is
                        // parsed.
                        success.setVisibility(View.VISIBLE);
                        btnOK.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(), "Payment Success", Toast.LENGTH_SHORT).show();

                        jsonArray = new JSONArray(response);

                        // Every element rewrites the same views. The amount shown is
                        // amount_applicable, not a server value. Date and time come from the
                        // device clock when the reply arrives, for example "03:45 12" in hh:mm ss
                        // form.
                        for (int h = 0; h < jsonArray.length(); h++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(h);
                            // The value is only logged, but a reply element without "paid" throws
                            // JSONException and ends the loop.
                            String padi_string = jsonObject.getString("paid");
                            Log.d("padi_string", padi_string);
                            txtAmount.setText(String.valueOf(amount_applicable));
                            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm ss", Locale.getDefault());
                            SimpleDateFormat d = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            String date = d.format(new Date());
                            txtDate.setText(date);
                            String time = simpleTimeFormat.format(new Date());
                            txtTime.setText(time);
                            txtMethod.setText("Online");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse failure, OK is still shown so the non-cancelable dialog can
                        // be closed.
                        btnOK.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        Log.d("payment_error", "1: " + e.toString());
                    } finally {
                        // Runs after a reply whether or not it parsed, so the paid fee can move
                        // from the pending list to the paid list.
                        getPayemnt();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error, only the OK button returns; the receipt stays hidden and
                    // the lists are not refreshed.
                    btnOK.setVisibility(View.VISIBLE);
                    progress_bar.setVisibility(View.GONE);
                    Log.d("payment_error", "2: " + error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> param = new HashMap<>();
                    // Sends exactly the three values that Checkout returned on success.
                    param.put("razorpay_payment_id", paymentData.getPaymentId() );
                    param.put("razorpay_order_id", paymentData.getOrderId() );
                    param.put("razorpay_signature", paymentData.getSignature() );
                    return param;
                }
            };
            queue.add(request);
            // Same policy as in payNow: one attempt of up to 50000 ms with no retry.
            request.setRetryPolicy(new RetryPolicy() {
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
        // Set in both branches, but the success branch has already hidden txtMessage.
        txtMessage.setText(responseText);

        // Same view as btnOK above; the listener closes the dialog in both branches.
        AppCompatButton btnOK1 = (AppCompatButton) dialog.findViewById(R.id.btnOK);
        btnOK1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClicked(int position) {
        try {
            Log.d(TAG, "group_id: " + position);
            for (int i = 0; i < pendingFee.size(); i++) {
                MyPayment mp = pendingFee.get(i);
                if (position == Integer.parseInt(mp.getRcpShow())) {
                    total_amount = mp.getPaid();
                    fee_pay_name = mp.getGroupName();
                    // The fee id sent by payNow is the clicked value itself, turned back into
                    // text.
                    fee_pay_id = Integer.toString(position);
                    fee_discount = mp.getDiscount();

                    head_id = mp.getHeadID();
                    Log.d("HeadID",head_id);
                    payPopUp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches every fee row for this student and splits the rows into pending and paid lists. It
     * then rebuilds both adapters or shows the "No data found!" panels.
     */
    void getPayemnt() {
        progress_bar.setVisibility(View.VISIBLE);
        paymentData = new ArrayList<PaymentDetail>();
        pendingFee = new ArrayList<MyPayment>();

        final RequestQueue request = Volley.newRequestQueue(this);
        Log.d("url", Url_Holder.LoadStdFeeCollectionNew + regin_s + "&sid=" + s_id + "&fromYear=" + yearfrom_s + "&cls=" + class_s + "&toYear=" + yearto_s);
        // The URL is built from the profile fields, so initData must have loaded them first;
        // otherwise the text "null" ends up in the query.
        JsonArrayRequest jar = new JsonArrayRequest(Request.Method.GET, Url_Holder.LoadStdFeeCollectionNew + regin_s + "&sid=" + s_id + "&fromYear=" + yearfrom_s + "&cls=" + class_s + "&toYear=" + yearto_s, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {

                JSONObject jobj = null;
                try {

                    progress_bar.setVisibility(View.GONE);
                    for (int i = 0; i < response.length(); i++) {
                        jobj = response.getJSONObject(i);
                        String pid = jobj.getString("FeeGrpId");
                        String payname = jobj.getString("GroupName");
                        String payamt = jobj.getString("Amount");

                        String discount = jobj.getString("Concession");
                        // These values are read and discarded, but a row missing any of these keys
                        // still throws and stops parsing.
                        jobj.getString("FeeApplicable");
                        String paym = jobj.getString("PaidOn");
                        String paid = jobj.getString("PaidAmount");
                        String rcpno = jobj.getString("RcptNo");
                        String headId = jobj.getString("HeadId");
                        jobj.getString("PayStatus");
                        String trnid = jobj.getString("transno");
                        String trntypr = jobj.getString("transType");
                        String pmode = jobj.getString("mode");
                        jobj.getString("fromyear");
                        jobj.getString("toyear");

                        // A PaidOn of "0" marks a fee that is still pending
                        if (paym.equals("0")) {
                            // Pending rows keep the group name, amount, group id, concession and
                            // head id; onItemClicked later reads them back through MyPayment
                            // getters.
                            MyPayment mp = new MyPayment(payname, payamt, "", pid, "", discount, headId);
                            pendingFee.add(mp);

                        } else {
                            PaymentDetail pd = new PaymentDetail(rcpno, pid, paid, paym, pmode, trntypr, trnid, trntypr, rcpno, payname);
                            paymentData.add(pd);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                } finally {
                    // Runs after both success and parse failure; each refresh creates new adapters
                    // over the new lists.
                    if (pendingFee.size() != 0) {
                        recycler_view.setVisibility(View.VISIBLE);
                        no_data_lyt1.setVisibility(View.GONE);
                        paymentPendingAdapter = new PaymentPendingAdapter(context, pendingFee, Student_Payment_Activity.this,"student");
                        recycler_view.setAdapter(paymentPendingAdapter);
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        no_data_lyt1.setVisibility(View.VISIBLE);
                        no_data1.setText("No data found!");
                    }
                    if (paymentData.size() != 0) {
                        no_data_lyt.setVisibility(View.GONE);
                        recycler_view_paid.setVisibility(View.VISIBLE);
                        // Passes this activity as the click listener.
                        paymentAdapter = new PaymentAdapter(context, paymentData, Student_Payment_Activity.this);
                        recycler_view_paid.setAdapter(paymentAdapter);
                    } else {
                        no_data_lyt.setVisibility(View.VISIBLE);
                        recycler_view_paid.setVisibility(View.GONE);
                        no_data.setText("No data found!");
                    }
                    // A new queue is created on every call, and stopping it after the reply ends
                    // its dispatcher threads.
                    request.stop();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
                // On error the lists keep their new empty instances, and the recycler views keep
                // whatever adapters they had before.
                request.stop();
            }
        }
        );
        request.add(jar);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Student Payment");
        // The up arrow is handled in onOptionsItemSelected, which closes the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Both lists are vertical and non-reversed, each with its own layout manager, since a manager
     * cannot be shared between RecyclerViews.
     */
    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);

        recycler_view_paid = (RecyclerView) findViewById(R.id.recycler_view_paid);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view_paid.setLayoutManager(layoutManager1);
    }

    @Override
    public void onLoadMore(int current_page) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
