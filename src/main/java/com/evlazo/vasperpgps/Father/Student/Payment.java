/*
 * Loads one student's fee records from the server, splits them into pending fees and paid
 * receipts, and shows each group in its own RecyclerView inside a Fragment. onCreateView wires the
 * views, then initData copies the student's fields from the host StudentSearchDashboard and calls
 * getPayemnt, whose Volley callback fills pendingFee and paidData's list and builds the adapters.
 * The adapters call back into this Fragment: onItemClicked opens the pending-fee dialog and
 * onLoadMore opens a paid-receipt dialog. A separate chain of AsyncTasks (getPaymentData,
 * getPaymentDataDecrpt, getHashKey) writes gateway settings into shared instance fields. The
 * getHashKey task with code "8" then calls atomPayment, which signs a request with HMAC-SHA512 and
 * opens WebContent.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Activity.WebContent;
import com.evlazo.vasperpgps.Adapter.PaymentAdapter;
import com.evlazo.vasperpgps.Adapter.PaymentPendingAdapter;
import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.Model.MyPayment;
import com.evlazo.vasperpgps.Model.PaymentDetail;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Student_Payment_Activity;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;
import com.evlazo.vasperpgps.interfacePref.OnLoadMoreListener;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment extends Fragment implements ClickListener, OnLoadMoreListener {

    /**
     * The tag takes Student_Payment_Activity's simple name, so log lines from this Fragment appear
     * under that class's name.
     */
    private static String TAG = Student_Payment_Activity.class.getSimpleName();

    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, session;

    PaymentAdapter paymentAdapter;
    PaymentPendingAdapter paymentPendingAdapter;

    /**
     * Holds paid receipts, and pendingFee holds unpaid fees. getPayemnt replaces both with new
     * lists on each load, and the adapters receive these same list instances.
     */
    ArrayList<PaymentDetail> paymentData = new ArrayList<>();
    ArrayList<MyPayment> pendingFee = new ArrayList<>();

    Context context;
    SQLiteDatabase db;

    String student_id, yearfrom_s, yearto_s, class_s, regin_s, section_s, guardphone, name_s, s_id;
    TextView no_data, no_data1;
    LinearLayout no_data_lyt, no_data_lyt1;

    RecyclerView recycler_view, recycler_view_paid;

    Calendar calendar;
    /**
     * Everything from message onward is shared state for the payment flow, written by the
     * AsyncTasks and by onItemClicked and read later by atomPayment.
     */
    String current_date, current_time, message, secretKey, fee_pay_id, fee_pay_name, total_amount;
    /**
     * Gateway parameters. ReqHashKey, RespHashKey, login, pass, ttype, prodid, custacc and txncurr
     * are each filled by the getHashKey task with the matching code 1 to 8.
     */
    String rcpno, rcptno, txncurr, txnid, returnurl, custacc, ReqHashKey, RespHashKey, ttype, prodid, login, pass;
    String urlHit, udf1, udf4, udf9, receipt_show, imageData;

    /**
     * Replaced with a new Mac instance on every call to get_SHA_512_SecurePassword.
     */
    Mac sha512_HMAC = null;
    /**
     * Starts as the numeric string "0" because payPopUp parses it as a float.
     */
    String fee_discount = "0";
    /**
     * Set in payPopUp and read later by getHashKey code "8" and atomPayment as the amount to
     * charge.
     */
    float amount_applicable = 0.00f;

    @Override
    public void onItemClicked(int group_id) {
        // Any exception, such as a RcpShow value that is not numeric, ends the scan silently in
        // the catch below.
        try {
            Log.d(TAG, "group_id: " + group_id);

            // The loop does not stop at the first match, so each pending row whose RcpShow parses
            // to group_id sets the fields again and opens another dialog.
            for (int i = 0; i < pendingFee.size(); i++) {
                MyPayment data = pendingFee.get(i);

                if (group_id == Integer.parseInt(data.getRcpShow())) {
                    total_amount = data.getPaid();
                    fee_pay_name = data.getGroupName();
                    fee_pay_id = Integer.toString(group_id);
                    fee_discount = data.getDiscount();

                    payPopUp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id from the paid list is turned into a string so payDetailPopUp can compare it with each
     * record's FeeGrpId.
     */
    @Override
    public void onLoadMore(int recid) {
        payDetailPopUp(Integer.toString(recid));
    }


    /**
     * Shows a dialog that the user cannot cancel by touching outside it or pressing back. It
     * closes only through the OK button.
     */
    public void payDetailPopUp(String fee_group_id) {
        Log.d(TAG, "jjhjg: " + fee_group_id);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pop_up_payment_detail);

        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView reg_no = (TextView) dialog.findViewById(R.id.reg_no);
        TextView payment_date = (TextView) dialog.findViewById(R.id.pay_date);
        TextView pay_structure = (TextView) dialog.findViewById(R.id.pay_structure);
        TextView bank_name = (TextView) dialog.findViewById(R.id.bank_name);
        TextView mode = (TextView) dialog.findViewById(R.id.mode);
        TextView trans_type = (TextView) dialog.findViewById(R.id.trans_type);
        TextView trans_no = (TextView) dialog.findViewById(R.id.trans_no);
        TextView rcpt_no = (TextView) dialog.findViewById(R.id.receipt_no);
        TextView rceived_amt = (TextView) dialog.findViewById(R.id.received_amt);
        Button ok = (Button) dialog.findViewById(R.id.submit);

        name.setText(name_s);
        reg_no.setText(regin_s);

        // Every PaymentDetail whose FeeGrpId matches, ignoring case, overwrites the fields, so the
        // last match wins. If nothing matches, the layout's default texts stay in place.
        for (int i = 0; i < paymentData.size(); i++) {
            PaymentDetail data = paymentData.get(i);

            if (fee_group_id.equalsIgnoreCase(data.getFeeGrpId())) {
                payment_date.setText(data.getPaidDate());
                pay_structure.setText(data.getGroupName());
                bank_name.setText(data.getBank());
                mode.setText(data.getMode());
                trans_type.setText(data.getTransType());
                trans_no.setText(data.getTransNo());
                rcpt_no.setText(data.getRcpShow());
                rceived_amt.setText(data.getPaid());
            }
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Shows the selected pending fee with its concession and the amount due, using the fields that
     * onItemClicked set just before this call.
     */
    public void payPopUp() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pop_up_fee_pending);

        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView regno = (TextView) dialog.findViewById(R.id.reg_no);
        TextView pay_name = (TextView) dialog.findViewById(R.id.pay_name);
        TextView amount = (TextView) dialog.findViewById(R.id.amount);
        TextView concession = (TextView) dialog.findViewById(R.id.concession);
        TextView total_amt = (TextView) dialog.findViewById(R.id.total_display);
        Button submit = (Button) dialog.findViewById(R.id.submit);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        name.setText(name_s);
        regno.setText(regin_s);
        amount.setText(total_amount);
        concession.setText(fee_discount);
        pay_name.setText(fee_pay_name);

        // Example: a total_amount of "1500" and a fee_discount of "200" give 1300.0, shown as
        // "1300.0 ". A value that is not numeric throws NumberFormatException, which reaches
        // onItemClicked's catch before the dialog is shown.
        amount_applicable = Float.parseFloat(total_amount) - Float.parseFloat(fee_discount);
        total_amt.setText(amount_applicable + " ");
        // Both buttons only dismiss the dialog, and submit starts out disabled.
        submit.setEnabled(false);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Builds the gateway request from the student fields, the fields set by getPaymentData and the
     * fields decrypted by getHashKey. It must run after all of those are filled, which is why
     * getHashKey code "8" calls it.
     */
    private void atomPayment(int group_id, String ammount) throws Exception {

        total_amount = String.valueOf(amount_applicable);

        // Appends the last two characters of each year, kept whole if shorter, to the registration
        // number and the receipt counter. Example: regin_s "R12", yearfrom_s "ab17", yearto_s
        // "ab18" and rcptno "5" give "R1217185".
        receipt_show = regin_s + yearfrom_s.trim().substring(Math.max(yearfrom_s.length() - 2, 0)) +
                yearto_s.trim().substring(Math.max(yearto_s.length() - 2, 0)) + rcptno;

        // Packs several values into one pipe-separated field: registration, s_id, fee group and
        // discount. udf4 and udf9 below use the same pattern.
        udf1 = regin_s + "|" + s_id + "|" + group_id + "|" + fee_discount;

        udf4 = class_s + "|" + section_s + "|" + yearfrom_s + "|" + yearto_s + "|" + current_date;

        udf9 = rcptno + "|" + receipt_show + "|" + yearfrom_s;

        Log.d(TAG, "kkh: " + receipt_show);
        Log.d(TAG, "kkh1: " + udf1);
        Log.d(TAG, "kkh2: " + udf4);
        Log.d(TAG, "kkh3: " + udf9);

        // The composed receipt id doubles as the transaction id in both the signed message and the
        // URL.
        txnid = receipt_show;
        // The signature covers exactly these values in this order, so any change in order or
        // content changes the signature.
        message = login + pass + ttype + prodid + txnid + ammount + txncurr;

        String signaturevalue = get_SHA_512_SecurePassword(message, ReqHashKey);
        // The service charge is sent as a fixed 0. The client code is the registration number, and
        // ru carries returnurl.
        String url = urlHit + "login=" + login + "&pass=" + pass + "&ttype=" + ttype + "&prodid=" + prodid + "&amt=" + ammount + "&txncurr=" + txncurr + "&txnscamt=" + 0 + "&clientcode=" + regin_s + "&txnid=" + txnid + "&date=" + current_date + "&custacc=" + custacc + "&udf1=" + udf1 + "&ru=" + returnurl + "&udf2=" + "principal@school.example" + "&udf3=" + guardphone + "&udf4=" + udf4 + "&udf9=" + udf9 + "&signature=" + signaturevalue;

        // The text "false", in any case, in ReqHashKey makes the code fetch the gateway data again
        // instead of opening the payment page. Otherwise WebContent is started with request code
        // 3.
        if (!ReqHashKey.equalsIgnoreCase("false")) {
            Intent objWebIntent = new Intent(getActivity(), WebContent.class);
            objWebIntent.putExtra("KEY_ATOM2REQUEST", url);
            startActivityForResult(objWebIntent, 3);

        } else {
            boolean b = CommonFunctions.isInternetOn(context);
            if (b) {
                new getPaymentData().execute();
            } else
                CommonFunctions.showToastMessage(context, "Internet");
        }
    }


    /**
     * Decrypts one gateway value on a background thread. params[0] is the encrypted text and
     * params[1] is a code from "1" to "8" that chooses which field receives the result.
     */
    public class getHashKey extends AsyncTask<String, Void, Void> {
        String idCode, Authorization = null;
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = CommonFunctions.showProgress(getActivity());
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // This read happens before the decrypt call, so a missing second parameter throws
                // and leaves Authorization null. onPostExecute then shows the failure toast.
                idCode = params[1];
                // Decrypts with secretKey, which getPaymentDataDecrpt sets.
                Authorization = Api_Call.getPaymentDataDecyp(params[0], secretKey, Url_Holder.PaymentDataDecrpt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            loadingDialog.dismiss();
            try {
                if (Authorization != null) {

                    if (idCode.equalsIgnoreCase("1")) {
                        // Trims the reply and drops seven characters from each end. Example:
                        // "abcdefgVALUEhijklmn" becomes "VALUE". A reply shorter than 14
                        // characters throws and is caught below, leaving the field unchanged.
                        ReqHashKey = Authorization.trim();
                        ReqHashKey = ReqHashKey.substring(7, ReqHashKey.length() - 7);

                    } else if (idCode.equalsIgnoreCase("2")) {
                        RespHashKey = Authorization.trim();
                        RespHashKey = RespHashKey.substring(7, RespHashKey.length() - 7);

                    } else if (idCode.equalsIgnoreCase("3")) {
                        login = Authorization.trim();
                        login = login.substring(7, login.length() - 7);

                        Log.d(TAG, "payment getloginKey: " + login);
                    } else if (idCode.equalsIgnoreCase("4")) {
                        pass = Authorization.trim();
                        pass = pass.substring(7, pass.length() - 7);

                    } else if (idCode.equalsIgnoreCase("5")) {
                        ttype = Authorization.trim();
                        ttype = ttype.substring(7, ttype.length() - 7);

                        Log.d(TAG, "payment getttypeKey: " + ttype);
                    } else if (idCode.equalsIgnoreCase("6")) {
                        prodid = Authorization.trim();
                        prodid = prodid.substring(7, prodid.length() - 7);

                        Log.d(TAG, "payment getprodidKey: " + prodid);
                    } else if (idCode.equalsIgnoreCase("7")) {
                        custacc = Authorization.trim();
                        custacc = custacc.substring(7, custacc.length() - 7);

                        Log.d(TAG, "payment gecustaccKey: " + custacc);
                    } else if (idCode.equalsIgnoreCase("8")) {
                        txncurr = Authorization.trim();
                        txncurr = txncurr.substring(7, txncurr.length() - 7);

                        Log.d(TAG, "payment getxncurrKey: " + txncurr);

                        // Code "8" is the last value requested, and its arrival starts the
                        // payment. If onItemClicked has not set fee_pay_id, parseInt throws and
                        // the catch below swallows it.
                        atomPayment(Integer.parseInt(fee_pay_id), String.valueOf(amount_applicable));
                    }
                } else
                    CommonFunctions.showToastMessage(context, "Something went wrong");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks the server for payment settings using the registration number, current date and time,
     * and year range. On success it starts all the decrypt tasks and stores the plain values.
     */
    public class getPaymentData extends AsyncTask<String, Void, Void> {
        String Authorization = null, group_id, ammount;
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = CommonFunctions.showProgress(getActivity());
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                Authorization = Api_Call.getPaymentData(regin_s, current_date, current_time, yearfrom_s, yearto_s, Url_Holder.PaymentData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            loadingDialog.dismiss();
            try {
                if (Authorization != null) {
                    Log.d(TAG, "payment data: " + Authorization);
                    JSONObject mainJSON = new JSONObject(Authorization);

                    // Any key missing from the JSON throws JSONException, which the catch below
                    // swallows. Tasks already started keep running.
                    if (mainJSON.getBoolean("success")) {

                        // Started before the eight getHashKey tasks because each of them decrypts
                        // with secretKey, which this task's onPostExecute sets.
                        new getPaymentDataDecrpt().execute(mainJSON.getString("valuescount"));

                        // Each task gets a code that routes its decrypted result to one field.
                        // Code "8" comes last because its completion calls atomPayment.
                        new getHashKey().execute(mainJSON.getString("ReqHashKey"), "1");
                        new getHashKey().execute(mainJSON.getString("RespHashKey"), "2");
                        new getHashKey().execute(mainJSON.getString("login"), "3");
                        new getHashKey().execute(mainJSON.getString("pass"), "4");
                        new getHashKey().execute(mainJSON.getString("ttype"), "5");
                        new getHashKey().execute(mainJSON.getString("prodid"), "6");
                        new getHashKey().execute(mainJSON.getString("custacc"), "7");
                        new getHashKey().execute(mainJSON.getString("txncurr"), "8");

                        // These values are used as they arrive, without decryption. urlHit begins
                        // the request URL and rcptno feeds the receipt id.
                        urlHit = mainJSON.getString("urlhit");
                        returnurl = mainJSON.getString("returnurl");
                        rcptno = mainJSON.getString("rcptno");

                        JSONObject firstJSON = mainJSON.getJSONObject("Data");
                        rcpno = firstJSON.getString("rcpno");

                    } else {
                        CommonFunctions.showToastMessage(context, mainJSON.getString("msg"));
                    }
                } else
                    CommonFunctions.showToastMessage(context, "Something went wrong");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decrypts the "valuescount" value with a fixed key to get secretKey, which the getHashKey
     * tasks then use as their key.
     */
    public class getPaymentDataDecrpt extends AsyncTask<String, Void, Void> {
        String Authorization = null;
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = CommonFunctions.showProgress(getActivity());
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                Authorization = Api_Call.getPaymentDataDecyp(params[0], "YOUR_DECRYPT_KEY", Url_Holder.PaymentDataDecrpt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            loadingDialog.dismiss();
            try {
                if (Authorization != null) {
                    secretKey = Authorization.trim();
                    // Uses the same seven-character trimming as getHashKey. A reply that is too
                    // short throws and is caught below, leaving secretKey unchanged.
                    secretKey = secretKey.substring(7, secretKey.length() - 7);

                } else
                    CommonFunctions.showToastMessage(context, "Something went wrong");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Computes an HMAC-SHA512 keyed with the UTF-8 bytes of secretKey over the UTF-8 bytes of
     * passwordToHash. The 64-byte result is returned as 128 uppercase hex characters.
     */
    public String get_SHA_512_SecurePassword(String passwordToHash, String secretKey) throws Exception {
        String generatedPassword = null;

        try {
            byte[] secKey = secretKey.getBytes(StandardCharsets.UTF_8);

            sha512_HMAC = Mac.getInstance("HmacSHA512");
            SecretKeySpec secretKeySpec = new SecretKeySpec(secKey, "HmacSHA512");
            sha512_HMAC.init(secretKeySpec);
            byte[] mac_data = sha512_HMAC.doFinal(passwordToHash.getBytes(StandardCharsets.UTF_8));
            generatedPassword = bytesToHex(mac_data);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return generatedPassword;
    }


    /**
     * Turns each byte into two uppercase hex digits, high nibble first, so the output is always
     * twice the input length.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();

        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The 0xFF mask turns signed bytes into values from 0 to 255. Example: byte -1 becomes
            // 255, which is "FF", and 0x0A becomes "0A".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        Log.d(TAG, "jkgh: " + hexChars.toString());
        return new String(hexChars);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_std_payment, container, false);

        // The application context outlives this Fragment and is used for the toasts and the
        // adapters.
        context = getActivity().getApplicationContext();
        calendar = Calendar.getInstance();

        // Views and RecyclerViews are set up before initData because getPayemnt's callbacks show
        // and hide them.
        initView(v);
        initRecycler(v);
        initData();

        return v;
    }


    private void initView(View v) {

        no_data1 = (TextView) v.findViewById(R.id.no_data1);
        no_data = (TextView) v.findViewById(R.id.no_data);
        no_data_lyt1 = (LinearLayout) v.findViewById(R.id.no_data_lyt1);
        no_data_lyt = (LinearLayout) v.findViewById(R.id.no_data_lyt);

    }

    private void initRecycler(View v) {

        recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);

        recycler_view_paid = (RecyclerView) v.findViewById(R.id.recycler_view_paid);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_paid.setLayoutManager(layoutManager1);

    }

    private void initData() {

        // Assumes the host activity is a StudentSearchDashboard. Any other host throws
        // ClassCastException here.
        StudentSearchDashboard mact = (StudentSearchDashboard) getActivity();

        student_id = mact.getStdID();
        yearfrom_s = mact.getFromYear();
        yearto_s = mact.getEndYear();
        class_s = mact.getStdClass();
        regin_s = mact.getStdRegNo();
        section_s = mact.getStdSec();
        guardphone = mact.getStdGaurdPhone();
        name_s = mact.getStdName();

        getPayemnt();
    }


    /**
     * Fetches every fee row for the student and year range, then sorts each row into the pending
     * or paid list by its PaidOn value.
     */
    void getPayemnt() {
        paymentData = new ArrayList<>();
        pendingFee = new ArrayList<>();

        // Creates a new queue on each call, and both callbacks stop it once the single request
        // finishes.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.LoadStdFeeCollectionNew + regin_s + "&sid=" + student_id + "&fromYear=" + yearfrom_s + "&cls=" + class_s + "&toYear=" + yearto_s , null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        requestQueue.stop();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // A missing key in any row throws JSONException, which ends the
                                // loop. Rows parsed before that row stay in the lists.
                                JSONObject json_obj = response.getJSONObject(i);

                                String fee_grp_id = json_obj.getString("FeeGrpId");
                                String group_name = json_obj.getString("GroupName");
                                String fee_amount = json_obj.getString("Amount");
                                String conession = json_obj.getString("Concession");
                                String total = json_obj.getString("FeeApplicable");
                                String paidOn = json_obj.getString("PaidOn");
                                String paidAmount = json_obj.getString("PaidAmount");

                                String rcpShow = json_obj.getString("RcptNo");

                                String headId = json_obj.getString("HeadId");
                                String payStatus = json_obj.getString("PayStatus");
                                String transno = json_obj.getString("transno");
                                String transType = json_obj.getString("transType");
                                String mode = json_obj.getString("mode");
                                String fromyear = json_obj.getString("fromyear");
                                String toyear = json_obj.getString("toyear");

                                // A PaidOn value of "0" marks an unpaid fee. Every other value is
                                // treated as a payment date.
                                if (paidOn.equals("0")) {
                                    MyPayment data = new MyPayment(group_name, fee_amount, "", fee_grp_id, "", conession, headId);
                                    pendingFee.add(data);

                                } else {

                                    // Paid rows keep their receipt number, group id and transfer
                                    // details, which payDetailPopUp later finds again by FeeGrpId.
                                    PaymentDetail data = new PaymentDetail(rcpShow, fee_grp_id, paidAmount, paidOn, mode, transType, transno, transType, rcpShow, group_name);
                                    paymentData.add(data);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }finally {

                            // This block runs in finally, so the lists are shown even after a
                            // parse error. Each empty list shows its "No data found!" placeholder
                            // instead.
                            if (pendingFee.size() != 0) {
                                recycler_view.setVisibility(View.VISIBLE);
                                no_data_lyt1.setVisibility(View.GONE);
                                // This adapter reports taps through onItemClicked.
                                paymentPendingAdapter = new PaymentPendingAdapter(context, pendingFee, Payment.this, "principal");
                                recycler_view.setAdapter(paymentPendingAdapter);
                            } else {
                                recycler_view.setVisibility(View.GONE);
                                no_data_lyt1.setVisibility(View.VISIBLE);
                                no_data1.setText("No data found!");
                            }

                            if (paymentData.size() != 0) {
                                no_data_lyt.setVisibility(View.GONE);
                                recycler_view_paid.setVisibility(View.VISIBLE);
                                // This adapter calls back into this Fragment, and its taps arrive
                                // through onLoadMore.
                                paymentAdapter = new PaymentAdapter(context, paymentData, Payment.this);
                                recycler_view_paid.setAdapter(paymentAdapter);

                            } else {
                                no_data_lyt.setVisibility(View.VISIBLE);
                                recycler_view_paid.setVisibility(View.GONE);
                                no_data.setText("No data found!");

                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                CommonFunctions.showToastMessage(context, "Something went wrong");
                recycler_view.setVisibility(View.GONE);
                no_data_lyt1.setVisibility(View.VISIBLE);
                no_data1.setText("No data found!");
                recycler_view_paid.setVisibility(View.GONE);
                no_data_lyt.setVisibility(View.VISIBLE);
                no_data.setText("No data found!");
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
