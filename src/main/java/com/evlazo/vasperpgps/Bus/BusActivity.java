/*
 * Runs the school bus enrolment and fee payment screen. Saved student details from the local
 * database feed three chained server lookups: the current transport assignment, the list of
 * routes, then the stops of a chosen route, and finally the fees for a chosen stop. Bottom sheet
 * dialogs let the user pick a route and a stop, and each pick clears or refills the shared
 * selection fields routeID and routeDetailID. The fee response builds a comma-separated fee id
 * list, and the continue button turns that list and the student details into a payment page URL
 * opened in a WebView screen.
 */
package com.evlazo.vasperpgps.Bus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Activity.WebViewActivity;
import com.evlazo.vasperpgps.Bus.Adapter.FeeByPointAdapter;
import com.evlazo.vasperpgps.Bus.Adapter.PickUpAdapter;
import com.evlazo.vasperpgps.Bus.Adapter.RouteFirstAdapter;
import com.evlazo.vasperpgps.Bus.Adapter.RouteSecondAdapter;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all screen state in plain fields shared between the click handlers and the Volley
 * callbacks, which run on the main thread, so a field read in a click handler reflects whatever
 * the most recent response or selection wrote.
 */
public class BusActivity extends AppCompatActivity {

    /**
     * Points to the dialog currently shown for any of the three pickers; each dismiss listener
     * sets it back to null, so it is only valid while a sheet is open.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    LinearLayout enrollYes, yes_NO, loader, pickUP, llPickUP;
    NestedScrollView layout;
    CardView cardView;
    TextView txtRoute, txtEnroll, txtDrop, txtPickUpLocation;
    RecyclerView rvRoute, rbFees;
    /**
     * Gates enrollSelect; it is not changed anywhere in this class, so the yes/no sheet opens on
     * every tap.
     */
    int enrollVisible = 0;
    int enrollHeSelected = 0;
    ArrayList<RouteModal> routeModals;
    ArrayList<PickUpModal> pickUpModals;
    ArrayList<String> names;
    RouteFirstAdapter routeAdapter;
    RouteSecondAdapter adapter;
    /**
     * Selected route and stop ids; both start empty and are filled either from the existing
     * assignment in checkStudent or from user picks, then sent with the payment request.
     */
    String routeID = "", routeDetailID = "";
    SQLiteDatabase db;
    PickUpAdapter pickUpAdapter;
    String name, cls, sec, regNo, fromYear, toYear, sid;
    ArrayList<FeeModal> feeModals;
    /**
     * Comma-separated fee type ids chosen for payment, rebuilt from empty on every loadFee call.
     */
    String feeID = "";
    FeeByPointAdapter feeByPointAdapter;
    Button btnContinue;
    /**
     * payableFeeFound limits the optional fee types to one per fee load, while isPayableFee is the
     * per-row flag passed into each FeeModal.
     */
    int payableFeeFound = 0, isPayableFee = 0;
    /**
     * One Volley queue is shared by every request of this activity; it is created lazily by
     * getRequestQueue and stopped in onDestroy.
     */
    RequestQueue mRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: student details must be read before checkStudent and the fee request
        // build URLs from sid and fromYear, and initView must bind the loader and layout views
        // before any request toggles them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        initToolbar();
        loadStudentDetails();
        initView();
        // checkStudent and loadRoute both show the loader and each hides it in its own callback,
        // so whichever response arrives first reveals the layout while the other may still be
        // pending.
        checkStudent();
        loadRoute();
    }

    private void checkStudent() {
        // Hides the content while the assignment is fetched, and every outcome below (success,
        // JSON failure, network error) shows it again.
        loader.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        RequestQueue requestQueue = getRequestQueue();
        // Initialize a new JsonArrayRequest instance
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.checkTransport + sid + "&fromYear=" + fromYear, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loader.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            // When several rows come back, each one with a positive routeid
                            // overwrites routeID, so the last such row decides the shown
                            // assignment.
                            for (int i = 0; i < response.length(); i++) {
                                names = new ArrayList<>();
                                // Get current json array object
                                JSONObject jsonObject = response.getJSONObject(i);
                                String route_detail_id = jsonObject.getString("route_detail_id");
                                String routeid = jsonObject.getString("routeid");
                                String is_bus = jsonObject.getString("is_bus");


                                // A routeid of 0 or less means no route is assigned, leaving the
                                // yes/no enrolment section as the layout defines it.
                                if (Integer.parseInt(routeid) > 0) {
                                    yes_NO.setVisibility(View.GONE);
                                    enrollYes.setVisibility(View.VISIBLE);

                                    routeID = routeid;
                                    // A stop is only recorded when a route is also present,
                                    // because this check sits inside the route check.
                                    if (Integer.parseInt(route_detail_id) > 0) {
                                        pickUP.setVisibility(View.VISIBLE);
                                        routeDetailID = route_detail_id;
                                    }
                                }


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            loader.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Do something when error occurred
                loader.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);

            }
        }
        );

        // Add JsonArrayRequest to the RequestQueue
        requestQueue.add(jsonArrayRequest);

    }


    private void initToolbar() {
        // Sets the screen title and enables the up arrow, which onSupportNavigateUp routes to the
        // normal back behaviour.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("School Bus");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    /**
     * Creates the queue on first use only, so every request in this class goes through the same
     * queue that onDestroy stops.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so no further queued requests are sent after
        // the activity is gone; the null check covers a screen destroyed before any request was
        // made.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void loadStudentDetails() {
        // Creates the profile table if it does not exist yet, so the query below cannot fail on a
        // fresh install; with no rows the query just returns an empty cursor.
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor c = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (c.getCount() != 0) {
            // Columns are read by position 0 to 6, so this order must match the select list of the
            // profile query; if several rows exist the last one wins, and with none all seven
            // fields stay null and later URLs carry the text null.
            while (c.moveToNext()) {
                name = c.getString(0);
                regNo = c.getString(1);
                cls = c.getString(2);
                sec = c.getString(3);
                fromYear = c.getString(4);
                toYear = c.getString(5);
                sid = c.getString(6);
            }
        }
        c.close();
        db.close();
    }

    void initView() {
        bottom_sheet = findViewById(R.id.bottom_sheet);
        txtRoute = findViewById(R.id.txtRoute);
        enrollYes = findViewById(R.id.enrollYes);
        yes_NO = findViewById(R.id.yes_NO);
        txtEnroll = findViewById(R.id.txtEnroll);
        layout = findViewById(R.id.layout);
        loader = findViewById(R.id.loader);
        rvRoute = findViewById(R.id.rvRoute);
        pickUP = findViewById(R.id.pickUP);
        llPickUP = findViewById(R.id.llPickUP);
        txtDrop = findViewById(R.id.txtDrop);
        rbFees = findViewById(R.id.rbFees);
        cardView = findViewById(R.id.cardView);
        btnContinue = findViewById(R.id.btnContinue);
        txtPickUpLocation = findViewById(R.id.txtLocation);


        // The persistent bottom sheet's behaviour is kept so each picker can collapse it before
        // opening a modal sheet.
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        // Stop names of the chosen route scroll horizontally, while the fee rows in rbFees scroll
        // vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvRoute.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rbFees.setLayoutManager(linearLayoutManager2);


    }

    /**
     * Bound from the layout as a click handler, so it must stay public with a single View
     * parameter.
     */
    public void enrollSelect(View view) {
        if (enrollVisible == 0) {
            // Collapses an expanded persistent sheet first so it does not sit over the modal
            // dialog.
            if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            View view1 = getLayoutInflater().inflate(R.layout.sheet_yes_no, null);

            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(view1);
            // Translucent status bar flags exist only from Lollipop on, so older devices skip this
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            mBottomSheetDialog.show();
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mBottomSheetDialog = null;
                }
            });
        }
    }

    /**
     * Called from the yes and no rows inside the yes/no sheet; it relies on enrollSelect having
     * set mBottomSheetDialog before the sheet could be tapped.
     */
    public void sheetYes_No(View view) {
        if (view.getId() == R.id.lyt_yes) {
            // Both answers set the flag to 1, so it records that a choice was made, not which one;
            // the answer itself is only kept in txtEnroll.
            enrollHeSelected = 1;
            txtEnroll.setText("Yes");
            enrollYes.setVisibility(View.VISIBLE);
            yes_NO.setVisibility(View.VISIBLE);
        }
        if (view.getId() == R.id.lyt_no) {
            enrollHeSelected = 1;
            txtEnroll.setText("No");
            // Choosing No only hides the enrolled section and leaves routeID, routeDetailID and
            // any loaded fees as they were.
            enrollYes.setVisibility(View.GONE);
        }


        mBottomSheetDialog.dismiss();
    }

    void loadRoute() {
        // Loads routes at most once per activity instance; the list is created before the request
        // is sent, so routeSelect sees an empty list and shows its toast until the response
        // arrives.
        if (routeModals == null) {
            loader.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            routeModals = new ArrayList<>();
            names = new ArrayList<>();
            RequestQueue requestQueue = getRequestQueue();
            // Initialize a new JsonArrayRequest instance
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadRoute, null,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                loader.setVisibility(View.GONE);
                                layout.setVisibility(View.VISIBLE);
                                for (int i = 0; i < response.length(); i++) {
                                    // Each route gets a fresh names list, so RouteModal objects do
                                    // not share one list.
                                    names = new ArrayList<>();
                                    // Get current json array object
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    String routeid = jsonObject.getString("routeid");
                                    String route = jsonObject.getString("route");
                                    String totalstop = jsonObject.getString("totalstop");
                                    String route_code = jsonObject.getString("route_code");


                                    // The route text holds stop names joined by tildes; empty
                                    // pieces are skipped, for example "Gate~~Market~Park" becomes
                                    // the three names Gate, Market and Park.
                                    String[] stringSeparator = route.split("~");
                                    for (int j = 0; j < stringSeparator.length; j++) {
                                        if (!stringSeparator[j].equalsIgnoreCase("")) {
                                            names.add(stringSeparator[j]);
                                        }
                                    }

                                    RouteModal modal = new RouteModal(route, routeid, names);
                                    routeModals.add(modal);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                loader.setVisibility(View.GONE);
                                layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Do something when error occurred
                    loader.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);

                }
            }
            );

            // Add JsonArrayRequest to the RequestQueue
            requestQueue.add(jsonArrayRequest);


        }
    }

    void loadDrop(String routeId) {
        loader.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        // The old stop list is replaced before the request, so dropSelect shows its toast while
        // the new stops are still loading and the previous route's stops cannot be picked.
        pickUpModals = new ArrayList<>();
        RequestQueue requestQueue = getRequestQueue();
        // Stops are requested for the chosen route id and the student's starting year.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.getStation + routeId + "&fy=" + fromYear, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loader.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                String route_detail_id = jsonObject.getString("route_detail_id");
                                String stop_name = jsonObject.getString("stop_name");

                                PickUpModal modal = new PickUpModal(route_detail_id,
                                        stop_name);
                                pickUpModals.add(modal);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            loader.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Do something when error occurred
                loader.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);

            }
        }
        );

        // Add JsonArrayRequest to the RequestQueue
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Opens a sheet with one row per route; picking a route resets everything downstream of it.
     */
    public void routeSelect(View view) {
        // A NullPointerException is not possible here because loadRoute runs in onCreate and
        // always creates routeModals before this handler can be tapped.
        if (routeModals.size() > 0) {
            if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            final View view1 = getLayoutInflater().inflate(R.layout.unit_recyclerview_bus, null);
            TextView tid = view1.findViewById(R.id.tid);
            RecyclerView recyclerView = view1.findViewById(R.id.recycler_view);
            // A grid with span count 1 and vertical orientation lays the routes out as a single
            // column.
            recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 1, 1, false));

            tid.setVisibility(View.GONE);
            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(view1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            routeAdapter = new RouteFirstAdapter(this, routeModals);
            recyclerView.setAdapter(routeAdapter);
            routeAdapter.setOnItemClickListener(new RouteFirstAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RouteModal obj, int pos) {
                    mBottomSheetDialog.dismiss();
                    adapter = new RouteSecondAdapter(getApplicationContext(), obj.getNames());
                    rvRoute.setAdapter(adapter);
                    // Shows the picked route's stop names in the horizontal list in place of the
                    // route text.
                    txtRoute.setText("");
                    txtRoute.setVisibility(View.GONE);
                    llPickUP.setVisibility(View.GONE);
                    routeID = obj.getId();
                    // Clears the stop so a stop from the previous route cannot be sent with the
                    // new route id.
                    routeDetailID = "";
                    txtDrop.setVisibility(View.VISIBLE);
                    rvRoute.setVisibility(View.VISIBLE);
                    // Fetches the stops of the new route for dropSelect; the fee card and continue
                    // button are hidden until a stop is picked and loadFee runs again.
                    loadDrop(obj.getId());

                    pickUP.setVisibility(View.VISIBLE);
                    rbFees.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    btnContinue.setVisibility(View.GONE);

                }
            });
            mBottomSheetDialog.show();
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mBottomSheetDialog = null;
                }
            });
        } else {
            Toast.makeText(this, "No Route found", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Needs both a loaded stop list and at least one stop; otherwise the user only gets a toast.
     */
    public void dropSelect(View view) {
        if (pickUpModals != null && pickUpModals.size() > 0) {
            if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            final View view1 = getLayoutInflater().inflate(R.layout.unit_recyclerview_bus, null);
            TextView tid = view1.findViewById(R.id.tid);
            RecyclerView recyclerView = view1.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 1, 1, false));
            tid.setVisibility(View.GONE);
            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(view1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            pickUpAdapter = new PickUpAdapter(this, pickUpModals);
            recyclerView.setAdapter(pickUpAdapter);
            pickUpAdapter.setOnItemClickListener(new PickUpAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, PickUpModal obj, int pos) {
                    mBottomSheetDialog.dismiss();
                    llPickUP.setVisibility(View.VISIBLE);
                    txtDrop.setVisibility(View.GONE);
                    // Records the picked stop and immediately requests its fees, which rebuild the
                    // fee list and the continue button.
                    txtPickUpLocation.setText(obj.getName());
                    routeDetailID = obj.getId();
                    loadFee();

                }
            });
            mBottomSheetDialog.show();
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mBottomSheetDialog = null;
                }
            });
        } else {
            Toast.makeText(this, "No Pick Up Location found", Toast.LENGTH_SHORT).show();

        }
    }

    void loadFee() {
        // Logs the full fee request URL under the tag feeAmount before sending it.
        Log.d("feeAmount", Url_Holder.getFeeByPoint + routeDetailID + "&fy=" + fromYear + "&sid=" + sid);
        feeModals = new ArrayList<>();
        // Clearing the id list and the payable flag here keeps ids from an earlier stop out of the
        // new selection.
        feeID = "";
        payableFeeFound = 0;
        loader.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        RequestQueue requestQueue = getRequestQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url_Holder.getFeeByPoint + routeDetailID + "&fy=" + fromYear + "&sid=" + sid, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The fee card and list are shown as soon as any response arrives,
                            // even if it has no rows.
                            cardView.setVisibility(View.VISIBLE);
                            rbFees.setVisibility(View.VISIBLE);
                            loader.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < response.length(); i++) {
                                // Reset per row, so only the row that sets it below carries the
                                // payable flag.
                                isPayableFee = 0;
                                JSONObject jsonObject = response.getJSONObject(i);
                                String fee_type = jsonObject.getString("fee_type");
                                String fee_type_id = jsonObject.getString("fee_type_id");
                                String amount = jsonObject.getString("amount");
                                String route_detail_id = jsonObject.getString("route_detail_id");
                                String paystat = jsonObject.getString("paystat");
                                String rcpno = jsonObject.getString("rcpno");
                                String fromyear = jsonObject.getString("fromyear");
                                String regno = jsonObject.getString("regno");

                                // Fee type 1 is always added, type 2 only when unpaid
                                if (Integer.parseInt(fee_type_id) == 1 || (Integer.parseInt(fee_type_id) == 2 && Integer.parseInt(paystat) == 0)) {
                                    // The first id starts the list and later ids are appended with
                                    // a comma, so the list never begins with a separator.
                                    if (feeID.equalsIgnoreCase("")) {
                                        feeID = fee_type_id;
                                    } else {

                                        feeID += "," + fee_type_id;
                                    }


                                }
                                // Of the higher fee types only the first unpaid one is added
                                if (Integer.parseInt(fee_type_id) > 2 && Integer.parseInt(paystat) == 0 && payableFeeFound == 0) {
                                    if (feeID.equalsIgnoreCase("")) {
                                        feeID = fee_type_id;
                                    } else {
                                        feeID += "," + fee_type_id;
                                    }
                                    isPayableFee = 1;
                                    payableFeeFound = 1;

                                }
                                FeeModal modal = new FeeModal(fee_type,
                                        fee_type_id,
                                        amount,
                                        route_detail_id,
                                        paystat,
                                        rcpno,
                                        fromyear,
                                        regno,
                                        isPayableFee);
                                feeModals.add(modal);


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            loader.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                        } finally {
                            // The finally block runs after a JSON failure too, so the adapter then
                            // shows whatever rows were parsed before the bad one.
                            feeByPointAdapter = new FeeByPointAdapter(getApplicationContext(), feeModals);
                            rbFees.setAdapter(feeByPointAdapter);

                            // The button is only shown and wired when at least one fee row exists;
                            // when the list is empty its visibility is left unchanged here.
                            if (feeModals.size() > 0) {
                                btnContinue.setVisibility(View.VISIBLE);
                                btnContinue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click handler reads feeID, routeDetailID and routeID
                                        // when tapped, not when this listener is set, so it sends
                                        // the current selection.
                                        SharedPreferences sharedPref = getSharedPreferences("USERDBDC", MODE_PRIVATE);

                                        // The guardian phone defaults to an empty string when it
                                        // was never saved.
                                        String phone = sharedPref.getString("GuardPhone", "");

                                        // Joins the selection with pipes in the order fee ids,
                                        // student id, stop id, starting year, route id, for
                                        // example "1,3|S12|45|2023|7".
                                        String url_dt = feeID + "|" + sid + "|" + routeDetailID + "|" + fromYear + "|" + routeID;
                                        Intent fire = new Intent(BusActivity.this, WebViewActivity.class);
                                        fire.putExtra("examName", "Payment");
                                        // Each query value is passed through Uri.encode, so
                                        // commas, pipes and spaces in names or in the dt value are
                                        // percent-encoded and cannot split the query string.
                                        String url_get = "http://dc.school.example/Pages/BusAndroid/bus_pay.aspx?sid="+Uri.encode(sid)+"&regno="+Uri.encode(regNo)+"&cls="+Uri.encode(cls)+"&sec="+Uri.encode(sec)+"&fromyear="+Uri.encode(fromYear)+"&toyear="+Uri.encode(toYear)+"&phone="+Uri.encode(phone)+"&name="+Uri.encode(name)+"&dt="+Uri.encode(url_dt);
                                        // WebViewActivity receives the page URL under url_get and
                                        // the title text under examName.
                                        fire.putExtra("url_get", url_get);
                                        Log.d("url_get", url_get);
                                        startActivity(fire);
                                    }
                                });
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Do something when error occurred
                loader.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);

            }
        }
        );

        // Add JsonArrayRequest to the RequestQueue
        requestQueue.add(jsonArrayRequest);
    }


}
