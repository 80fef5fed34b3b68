/*
 * Library screen that loads the stored student profile into the header, requests that student's
 * library records for the session's start year, and lists them; tapping a row opens a popup with
 * that book's details. onCreate binds the views and the recycler, then reads the last profile row
 * from the local "SFS" database. That read ends by starting the network request, so the query uses
 * the freshly loaded year and student id. The Volley callbacks run on the main thread, fill
 * libraryArrayList and rebuild the adapter. The popup later searches that same list by the row id
 * each record was given when it was parsed.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.LibraryAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.Library;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Student_Library_Activity extends AppCompatActivity implements ClickListener{

    private static String TAG = Student_Library_Activity.class.getSimpleName();
    Context context;
    RecyclerView recycler_view;
    LibraryAdapter libraryAdapter;
    SQLiteDatabase db;
    CoordinatorLayout coordinator_lyt;
    CircleImageView person_image;
    TextView profile_name, student_regin, student_section, session;
    /**
     * Progress dialog shown while the library request runs. Every response path, success, parse
     * error and network error, dismisses it.
     */
    Dialog loadingDialog;
    TextView fine_session;
    String yearfrom_s, yearto_s;
    String student_id;
    String class_s;
    String regin_number_s;
    String student_name_s;
    String section_s;
    String imageData;
    TextView headerText;
    TextView no_data;
    LinearLayout no_data_lyt;
    /**
     * Rebuilt on each request. Each Library gets its array index as its id, which showPopUp
     * matches against the clicked position.
     */
    ArrayList<Library> libraryArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_layout);
        context = getApplicationContext();
        initView();
        // initRecycler must come before initData, because initData ends in getLibraryDetail, whose
        // callback sets the adapter on recycler_view.
        initRecycler();
        initData();
        initToolbar();
        initHouse();
    }

    void initHouse() {
        // Defaults to "" when no house was saved, which falls through to the default branch.
        String houseName = getSharedPreferences("PrefMain", Context.MODE_PRIVATE).getString("houseName", "");

        // Every branch, default included, loads the same nav_background image into
        // house_color_image, so the stored house name does not change what is shown.
        switch (houseName.toLowerCase()) {
            case "red":
                Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
                break;

            case "yellow":
                Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
                break;

            case "green":
                Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
                break;

            case "blue":
                Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
                break;

            default:
                Tools.displayImageOriginal(this, (ImageView) findViewById(R.id.house_color_image), R.mipmap.nav_background);
                break;

        }
    }

    private void initView() {
        headerText = (TextView) findViewById(R.id.headerText);
        no_data = (TextView) findViewById(R.id.no_data);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        person_image=(CircleImageView)findViewById(R.id.person_image);
        profile_name=(TextView)findViewById(R.id.profile_name);
        student_regin=(TextView)findViewById(R.id.student_regin);
        student_section=(TextView)findViewById(R.id.student_section);
        session=(TextView)findViewById(R.id.session);
        fine_session=(TextView)findViewById(R.id.fine_session);
    }

    public void initData(){
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // Runs the profile table creation statement before reading, as the fine screens do.
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor cur = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
        if (cur.getCount() != 0) {
            // Columns are read by index in the query's order, and the last row's values remain.
            // The photo is decoded per row, first as hex and then as Base64.
            while (cur.moveToNext()) {
                student_name_s = cur.getString(0);
                regin_number_s = cur.getString(1);
                class_s = cur.getString(2);
                section_s = cur.getString(3);
                yearfrom_s = cur.getString(4);
                yearto_s = cur.getString(5);
                student_id = cur.getString(6);
                imageData = cur.getString(7);
                byte[] bb = CommonFunctions.hexStringToByteArray(imageData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
                if (bitmap != null)
                    person_image.setImageBitmap(bitmap);
                // Base64 errors are swallowed, so the hex result or the layout's default image
                // stays.
                try {
                    byte[] b64byte = Base64.decode(imageData, Base64.DEFAULT);
                    Bitmap b64bitmap = BitmapFactory.decodeByteArray(b64byte, 0, b64byte.length);
                    if (b64bitmap != null)
                        person_image.setImageBitmap(b64bitmap);
                } catch (Exception e) {

                }
            }
        }
        cur.close();
        // Closed before the request, which only needs the strings already copied into fields.
        db.close();
        profile_name.setText(student_name_s);
        student_regin.setText("Reg. No.: "+regin_number_s);
        student_section.setText("Class/Section: "+class_s+"-"+section_s);
        session.setText(yearfrom_s + "-" + yearto_s);
        // With years "A" and "B", this gives "Library Info ( A - B )", with spaces around the
        // dash, unlike the session text "A-B".
        headerText.setText("Library Info" + " ( " + yearfrom_s + " - " + yearto_s + " )");

        // Called last so the request sees yearfrom_s and student_id from the profile. With no
        // profile row both are null and are sent as the text "null".
        getLibraryDetail();
    }

    void getLibraryDetail(){
         // A fresh list on each call, so records from an earlier request are not kept.
         libraryArrayList = new ArrayList<>();
         // ProgressDialog.show creates and displays the dialog in one call.
         loadingDialog = ProgressDialog.show(this, "Please wait", "Loading...");
         // A new request queue is created on each call from the application context, and the GET
         // sends no body. The query is appended directly to Url_Holder.getLibraryData: for
         // example, year "Y" and id "S" add "fromYear=Y&sid=S".
         Volley.newRequestQueue(getApplicationContext()).add(new JsonArrayRequest(
                Request.Method.GET, Url_Holder.getLibraryData + "fromYear=" + yearfrom_s + "&sid=" + student_id, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            // Dismissed before parsing, so the dialog closes even if a bad record
                            // stops the loop midway.
                            loadingDialog.dismiss();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objectData = jsonArray.getJSONObject(i);
                                // optString returns an empty string for a missing key, so absent
                                // fields show as blank instead of failing the parse.
                                String issue_date = objectData.optString("issue_date");
                                String return_day = objectData.optString("return_day");
                                String return_date = objectData.optString("return_date");
                                String actual_return_date = objectData.optString("actual_return_date");
                                String actual_return_day = objectData.optString("actual_return_day");
                                String fine_amt = objectData.optString("fine_amt");
                                String status = objectData.optString("status");
                                String returned_status = objectData.optString("returned_status");
                                String book_title = objectData.optString("book_title");
                                String author = objectData.optString("author");
                                String book_code = objectData.optString("book_code");

                                // The array index i becomes the id. For example, the third record
                                // gets id 2, and a click on position 2 finds it in showPopUp.
                                Library library = new Library(i, issue_date, return_day, return_date, actual_return_date, actual_return_day,
                                        fine_amt, status, returned_status, book_title, author, book_code);
                                libraryArrayList.add(library);
                                // The adapter is rebuilt after each record over the list so far,
                                // and no_data_lyt is hidden. With an empty array the loop never
                                // runs, and the no-data view keeps its layout visibility.
                                libraryAdapter = new LibraryAdapter(getApplicationContext(), Student_Library_Activity.this, libraryArrayList);
                                recycler_view.setAdapter(libraryAdapter);
                                no_data_lyt.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            // A JSONException ends parsing, so the records added before the bad
                            // one stay listed.
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network or server error only the dialog is closed. The list stays
                        // empty and no message is shown.
                        loadingDialog.dismiss();
                    }
                }));
    }

    @Override
    public void onItemClicked(int position) {
        // The position comes from LibraryAdapter and is passed unchanged as the id to look up.
        showPopUp(position);
    }

        public void  showPopUp(int pos) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so only the submit button dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_library_detail);
        final TextView mBookName = (TextView) dialog.findViewById(R.id.book_name);
        final TextView mBookCode = (TextView) dialog.findViewById(R.id.book_code);
        final TextView mAuthor = (TextView) dialog.findViewById(R.id.author);
        final TextView mIssueDate = (TextView) dialog.findViewById(R.id.issue_date);
        final TextView mReturnDate = (TextView) dialog.findViewById(R.id.return_date);
        final TextView mReturnStatus = (TextView) dialog.findViewById(R.id.return_status);
        final TextView mReturnOn = (TextView) dialog.findViewById(R.id.return_on);
        final TextView mFine = (TextView) dialog.findViewById(R.id.fine);
        final LinearLayout mReturnLyt = (LinearLayout) dialog.findViewById(R.id.return_lyt);
        final LinearLayout mFineLyt = (LinearLayout) dialog.findViewById(R.id.fine_lyt);
        final Button mSubmit = (Button) dialog.findViewById(R.id.submit);
        final TextView header=(TextView)dialog.findViewById(R.id.header);

        // Linear search for the record whose id equals pos. Because ids are list indexes, this
        // finds the record at that index. If none matches, the popup opens with the layout's
        // default texts.
        for (int i=0;i<libraryArrayList.size();i++){
            Library library=libraryArrayList.get(i);
            int id=library.getId();
            if (pos==id){
                mBookName.setText(library.getBook_title());
                mBookCode.setText(library.getBook_code());
                mAuthor.setText(library.getAuthor());
                mIssueDate.setText(library.getIssue_date());
                mReturnDate.setText(library.getReturn_date());
                mReturnStatus.setText(library.getReturned_status());
                mReturnOn.setText(library.getActual_return_date());
                mFine.setText(library.getFine_amt());
                String status = library.getStatus();
                // A status of "1" hides the return and fine sections. Any other value shows them,
                // with the actual return date and the fine amount.
                if (status.equalsIgnoreCase("1")) {
                    mReturnLyt.setVisibility(View.GONE);
                    mFineLyt.setVisibility(View.GONE);
                } else {
                    mReturnLyt.setVisibility(View.VISIBLE);
                    mFineLyt.setVisibility(View.VISIBLE);
                }
            }
        }
                 mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();

          }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Library");
        // The up arrow shown here is handled in onOptionsItemSelected.
        ab.setDisplayHomeAsUpEnabled(true);

    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(manager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen. true is returned for every item, which marks each
            // one as handled.
            finish();
        }
        return true;
    }

}
