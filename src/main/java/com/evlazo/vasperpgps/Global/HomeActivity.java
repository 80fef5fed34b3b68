/*
 * Builds the shared home screen that the student and employee homes extend. showHome lays out the
 * toolbar, the user's three lines of text and a drawer list read from a JSON asset, and sends
 * drawer taps back through ClickListener to the subclass's onItemClicked. loadNotifications then
 * fills the list and count label that showHome looked up, so it must be called after showHome. A
 * single request queue is made on first use and stopped in onDestroy, and logout wipes the local
 * profile tables and preferences before returning to the login.
 */
package com.evlazo.vasperpgps.Global;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.NavigationAdapter;
import com.evlazo.vasperpgps.Adapter.NotificationAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.NavigationModel;
import com.evlazo.vasperpgps.Model.NotificationModel;
import com.evlazo.vasperpgps.NewLogin;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The home of a signed-in student or employee: who he is, his unseen notifications, and his
 * screens listed from a navigation asset, whose order is the order of onItemClicked's positions.
 */
public abstract class HomeActivity extends AppCompatActivity implements ClickListener {

    /**
     * Both views are looked up in showHome, and loadNotifications' callbacks write to them, so
     * they stay null until showHome has run.
     */
    TextView notificationTXT;
    RecyclerView rvNotifications;
    /**
     * Created by the first loadNotifications call and reused by later ones; onDestroy stops it and
     * sets it back to null.
     */
    private RequestQueue requestQueue;

    /**
     * Must run before loadNotifications. navigationAsset names a JSON asset holding an array
     * "names" of objects that each have a "name" field.
     */
    protected void showHome(String name, String detail, String session, String navigationAsset) {
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        ((TextView) findViewById(R.id.txtName)).setText(name);
        ((TextView) findViewById(R.id.txtDetail)).setText(detail);
        ((TextView) findViewById(R.id.txtSession)).setText(session);
        notificationTXT = findViewById(R.id.notificationTXT);
        rvNotifications = findViewById(R.id.rvNotifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));

        // Each entry's id is its index in the array, so the first name becomes position 0 in
        // onItemClicked; a missing "name" becomes an empty string through optString.
        ArrayList<NavigationModel> items = new ArrayList<>();
        JSONObject jsonObject = CommonFunctions.loadAssetsJsonObj(navigationAsset, this);
        try {
            JSONArray names = jsonObject.getJSONArray("names");
            for (int i = 0; i < names.length(); i++) {
                items.add(new NavigationModel(i, names.getJSONObject(i).optString("name")));
            }
        } catch (JSONException e) {
            // If "names" is missing or an element is not an object, the entries read so far are
            // kept and the drawer shows only those.
            e.printStackTrace();
        }
        RecyclerView navigation_recycler = findViewById(R.id.navigation_recycler);
        navigation_recycler.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the ClickListener, so a tap on an entry reaches the
        // subclass's onItemClicked.
        navigation_recycler.setAdapter(new NavigationAdapter(this, this, items));
    }

    /** Lists the notifications the API keeps for this user; the query names the session, role and user. */
    protected void loadNotifications(String fromYear, String query, final String loginId) {
        final ArrayList<NotificationModel> notifications = new ArrayList<>();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The URL is the base address, then fromYear, then query with no separator added, so query
        // must bring its own "&name=value" pairs.
        requestQueue.add(new JsonArrayRequest(Request.Method.GET,
                Url_Holder.LoadNotifications + fromYear + query, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject o = response.getJSONObject(i);
                                // Each field is read with getString, so an item lacking any of the
                                // seven keys ends the loop there, and the items before it are
                                // still shown.
                                notifications.add(new NotificationModel(o.getString("topic"), o.getString("message"),
                                        o.getString("click"), o.getString("id"), o.getString("date"),
                                        o.getString("type"), o.getString("idTogo")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The label counts only the items actually parsed, for example
                        // "NOTIFICATION (3)" for three.
                        notificationTXT.setText("NOTIFICATION (" + notifications.size() + ")");
                        rvNotifications.setAdapter(new NotificationAdapter(HomeActivity.this, notifications, loginId,
                                notificationTXT, (CoordinatorLayout) findViewById(R.id.coordinator_lyt)));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the label reads zero, and the list keeps whatever adapter it
                // already had.
                notificationTXT.setText("NOTIFICATION (0)");
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatch threads along with the activity.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Clears the signed-in tables, as the principal's home does, then returns to the login.
     */
    protected void logout() {
        SQLiteDatabase db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        String[][] tables = {
                {DbHelper.PROFILE_TABLE_CREATE, DbHelper.REMOVE_USER_PROFILE},
                {DbHelper.PRINCIPAL_PROFILE_TABLE_CREATE, DbHelper.REMOVE_PRINCIPAL_PROFILE},
                {DbHelper.PROFILE_TYPE_CREATE, DbHelper.REMOVE_PROFILE_TYPE},
                {DbHelper.PROFILE_SUM_CREATE, DbHelper.REMOVE_PROFILE_SUM},
                {DbHelper.SESSION_ARRAY_CREATE, DbHelper.REMOVE_SESSION_ARRAY},
                {DbHelper.SESSION_START_YEAR_CREATE, DbHelper.REMOVE_SESSION_START_YEAR},
                {DbHelper.EMPLOYEE_PROFILE_SUM_CREATE, DbHelper.REMOVE_EMPLOYEE_PROFILE_SUM},
                {DbHelper.PRINCIPAL_PROFILE_SUM_CREATE, DbHelper.REMOVE_PRINCIPAL_PROFILE_SUM}};
        // For each table, its create statement runs before its remove statement, in the listed
        // order.
        for (String[] table : tables) {
            db.execSQL(table[0]);
            db.execSQL(table[1]);
        }
        db.close();
        // clear() removes every key in the "USERDBDC" preferences file.
        getSharedPreferences("USERDBDC", MODE_PRIVATE).edit().clear().apply();

        Intent intent = new Intent(getApplicationContext(), NewLogin.class);
        intent.putExtra("finish", true);
        // FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing login screen, and finish()
        // closes this home, so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
