/*
 * Serves as the login screen: it shows tabbed student and teacher logins, may first ask the user
 * to update, and offers a separate guest sign-in dialog. On start it reads the last value stored
 * in VERSION_TABLE of the local SFS database. If that value is greater than the installed
 * versionCode, a non-cancelable dialog asks the user to update; otherwise the tabs are built at
 * once. Each path that builds the tabs then stores the Firebase messaging token with the device ID
 * in FCM_TABLE. The guest dialog sends a form number and password to the server. On success it
 * writes profile rows to the same database and moves on to OnlineSelectionActivity.
 */
package com.evlazo.vasperpgps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.LoginFragment.StudentActivity;
import com.evlazo.vasperpgps.LoginFragment.TeacherActivity;
import com.evlazo.vasperpgps.OnlineSelTest.OnlineSelectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLogin extends AppCompatActivity {
    private ViewPager viewPager;
     private TabLayout tabLayout;
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long exitTime = 0;
    /**
     * Icons by tab position: index 0 for the Student page and 1 for the Teacher page, matching the
     * order used in setupViewPager.
     */
    private int[] tabIcons = {
            R.drawable.student_login,
            R.drawable.employee_login
    };
    ConstraintLayout mainLayout;
    SQLiteDatabase db;
    String appVersion;
    TextView lblUser;
    ImageView stdLogin, empLogin;
    /**
     * Installed versionCode; it stays 0 if the package lookup fails.
     */
    int version_code;
    /**
     * Created lazily on the first guest sign-in, so it can still be null when onDestroy runs.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        try
        {
            version_code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // The table is created if absent, so the query below also works on first run, when it
        // returns no rows.
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        String v_table = "CREATE TABLE IF NOT EXISTS VERSION_TABLE(version VARCHAR);";
        db.execSQL(v_table);
        Cursor c = db.rawQuery("SELECT * FROM VERSION_TABLE", null);
        // Each row overwrites appVersion, so when there are several rows the last one read is
        // used.
        while (c.moveToNext())
        {
            appVersion = c.getString(0);
        }
        // Counted before the cursor is closed; an empty table means no stored version, and the
        // update check is skipped.
        boolean hasVersion = c.getCount() != 0;
        c.close();
        db.close();
        if (hasVersion)
        {
            loadData();


        }
        else
        {
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            setupViewPager(viewPager);
            setupTabIcons();

            String token = FirebaseInstanceId.getInstance().getToken();

            saveToken(token);
        }
    }

    private void loadData()
    {
        // parseInt throws NumberFormatException if the stored text is not a whole number. Example:
        // installed 5 and stored "7" shows the dialog; installed 7 and stored "7" builds the tabs
        // directly.
        if (version_code < Integer.parseInt(appVersion))
        {
            // The dialog cannot be cancelled, so the user must press one of the two buttons; only
            // "No" goes on to build the login tabs.
            new AlertDialog.Builder(NewLogin.this)
                    .setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Update to latest")
                    .setMessage("Please update your app to get the latest features")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Opens the app's store page through ACTION_VIEW; the catch covers
                                // a device with no activity able to handle the intent.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evlazo.vasperpgps"));
                                startActivity(i);

                            } catch (Exception e) {

                                System.out.print("Error : " + e.toString());
                            }


                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same setup as the path without an update: tabs, then icons, then the
                            // token.
                            viewPager = (ViewPager) findViewById(R.id.view_pager);
                            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
                            tabLayout.setupWithViewPager(viewPager);
                            setupViewPager(viewPager);
                            setupTabIcons();

                            String token = FirebaseInstanceId.getInstance().getToken();

                            saveToken(token);
                        }
                    })
                    .setIcon(R.drawable.logo)
                    .show();
        }
        else {
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            setupViewPager(viewPager);
            setupTabIcons();

            String token = FirebaseInstanceId.getInstance().getToken();

            saveToken(token);
        }
    }

    /**
     * Stores the messaging token and the device's ANDROID_ID as one row of FCM_TABLE.
     */
    private void saveToken(String token) {
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("",  "device id: "+android_id);


        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        // Running FCM_TABLE_CREATE, then REMOVE_FCM_TABLE, then FCM_TABLE_CREATE again means the
        // create statement has run both before the removal and right before the insert.
        db.execSQL(DbHelper.FCM_TABLE_CREATE);
        db.execSQL(DbHelper.REMOVE_FCM_TABLE);
        db.execSQL(DbHelper.FCM_TABLE_CREATE);

        // getToken can return null before a token has been issued; in that case, and for an empty
        // token, no row is inserted.
        if (token != null && !token.isEmpty()) {
            String query = "INSERT INTO " + DbHelper.FCM_TABLE +
                    " VALUES" + "('" + token + "','"+android_id+"');";
            db.execSQL(query);
        }
        db.close();
    }


        @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Because exitTime starts at 0, the first press always
        // shows the toast. A second press 1500 ms later finishes the activity, while one 2500 ms
        // later shows the toast again and resets the timer.
        try {
            //handling back button
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(NewLogin.this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on the two pages added in setupViewPager; with fewer tabs getTabAt(1) returns null
     * and setIcon would throw.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }


    private void setupViewPager(ViewPager viewPager) {
        // Page order fixes tab order: Student is at position 0 and Teacher at position 1.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new StudentActivity(), "Student");
        adapter.addFragment(new TeacherActivity(), "Teacher");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and their titles in two parallel lists, so one index gives both a page and
     * its tab title. addFragment must be called before the adapter is set on the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Builds the guest sign-in dialog. It cannot be cancelled, so it closes only through the close
     * control or through a successful login that finishes the activity.
     */
    private void showLoginDialogWithRegNo()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sign_in);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes and widens them to full width; they are applied
        // after show() at the end of this method.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final TextInputEditText txtUserName = (TextInputEditText) dialog.findViewById(R.id.txtUserName);
        final LinearLayout close = (LinearLayout) dialog.findViewById(R.id.close);
        final TextInputEditText txtPassword = (TextInputEditText) dialog.findViewById(R.id.txtPassword);
        final Button vvalidate = (Button) dialog.findViewById(R.id.vvalidate);
        final ProgressBar progress_bar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

        // The empty checks run in order, so only the first empty field gets an error; when both
        // fields are filled, they are passed on as typed.
        vvalidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(txtUserName.getText().toString().equalsIgnoreCase("")){
                    txtUserName.setError("Please Enter Form No.");
                }else if(txtPassword.getText().toString().equalsIgnoreCase("")){
                    txtPassword.setError("Please Enter Password");
                }else{

                    validateSignUp(txtUserName.getText().toString(),txtPassword.getText().toString(),progress_bar,vvalidate,close,dialog);

                }
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Sends the guest credentials; on status "1" it saves the profile locally and opens the online
     * selection screen.
     */
    private void validateSignUp(final String retgNo, final String pass, final ProgressBar progress_bar, final Button vvalidate, final LinearLayout close, final Dialog dialog) {
        // While the request runs, the close and validate controls are hidden so the dialog can't
        // be dismissed or resubmitted; each callback path shows them again.
        progress_bar.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        vvalidate.setVisibility(View.GONE);


        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue queue = requestQueue;
        // Both the form number and the password are percent-encoded before they are placed in the
        // query.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET, Url_Holder.getStudentGuestLogin+Uri.encode(retgNo)+"&pass="+Uri.encode(pass), null,

                // The third parameter Listener overrides the method onResponse() and passes
                //JSONArray as a parameter
                new Response.Listener<JSONArray>() {

                    // Takes the response from the JSON request
                    @Override
                    public void onResponse(JSONArray response) {

                        JSONObject jsonobject = null;
                        try {
                            close.setVisibility(View.VISIBLE);
                            vvalidate.setVisibility(View.VISIBLE);
                            progress_bar.setVisibility(View.GONE);
                            for(int i = 0; i < response.length(); i++){
                                jsonobject = response.getJSONObject(i);


                                String sataus = jsonobject.getString("status");
                                String message = jsonobject.getString("message");
                                // Each element's message is shown whatever its status.
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                if(sataus.equalsIgnoreCase("1")){

                                    String name = jsonobject.getString("sl");
                                    String appname = jsonobject.getString("appname");
                                    String clas = jsonobject.getString("clas");
                                    String form_id = jsonobject.getString("form_id");
                                    String primarymob = jsonobject.getString("primarymobile");
                                    // The value is unused, but a response without "ses" makes
                                    // getString throw, which ends in the catch block before
                                    // anything is written.
                                    jsonobject.getString("ses");

                                    db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
                                    db.execSQL(DbHelper.PROFILE_SUM_CREATE);
                                    // The five bound values fill the placeholders in order:
                                    // appname, form_id, clas, primarymob, then name taken from
                                    // "sl". The fixed literals sit between them, so this order
                                    // must match the columns of PROFILE_SUM.
                                    String query = "INSERT INTO " + DbHelper.PROFILE_SUM +
                                            " VALUES" + "(?,?,?,?,'2020','2021',?,'');";
                                    db.execSQL(query, new Object[]{appname, form_id, clas, primarymob, name});

                                    db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
                                    // Records the profile type as "guest" in PROFILE_TYPE.
                                    String query1 = "INSERT INTO " + DbHelper.PROFILE_TYPE +
                                            " VALUES" + "('" + "guest" + "');";
                                    db.execSQL(query1);

                                    db.close();

                                    Intent intent = new Intent(NewLogin.this, OnlineSelectionActivity.class);
                                    startActivity(intent);
                                    // Finishing removes the login screen from the back stack, so
                                    // pressing back on the next screen does not return here.
                                    NewLogin.this.finish();
                                }

                            }

                        } catch (JSONException e) {

                            // If an error occurs, this prints the error to the log
                            e.printStackTrace();

                            close.setVisibility(View.VISIBLE);
                            vvalidate.setVisibility(View.VISIBLE);
                            progress_bar.setVisibility(View.GONE);


                        }
                    }

                },

                // The final parameter overrides the method onErrorResponse() and passes VolleyError
                //as a parameter
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        close.setVisibility(View.VISIBLE);
                        vvalidate.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);

                    }
                }
        );


        queue.add(jsonArrayRequest);

        // below code is used to give server more time to respond to request
       jsonArrayRequest.setRetryPolicy(new RetryPolicy() {
            // Each attempt waits up to 50000 ms.
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            // Rethrowing the error means a timed-out or failed attempt goes straight to the error
            // listener without a second try.
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
    }

    /**
     * Opens the guest sign-in dialog; the View parameter is not used.
     */
    public void onlineTest(View view) {
        showLoginDialogWithRegNo();
    }
}
