/*
 * Shows the signed-in employee's profile header on a shared layout and opens a detail popup for
 * library entries. onCreate finds the views, gives the list a vertical layout, then initData reads
 * the profile row from the local "SFS" SQLite database. The stored photo is decoded first as hex
 * and then as Base64, as on the leave screen. onItemClicked, from ClickListener, passes the
 * clicked value to showPopUp, which searches libraryArrayList for an entry with that id and fills
 * the dialog.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.Dialog;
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

import com.evlazo.vasperpgps.Adapter.LibraryAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Model.Library;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class Employee_Library_Activity extends AppCompatActivity implements ClickListener {

    private static String TAG = Employee_Library_Activity.class.getSimpleName();
    Context context;
    CoordinatorLayout coordinator_lyt;
    RecyclerView recycler_view;
    TextView new_assignment, session, no_data,header_text;
    LinearLayout no_data_lyt;
    CircleImageView person_image;
    LibraryAdapter libraryAdapter;
    /**
     * showPopUp searches this list by Library id.
     */
    ArrayList<Library> libraryArrayList;
    TextView profile_name, emp_code;
    SQLiteDatabase db;
    String employee_id, employee_name, employee_code, start_year, end_year, imageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with other employee screens, so initData sets headerText to
        // "Library Info" to label it.
        setContentView(R.layout.activity_employee_common);

        context = getApplicationContext();
        initView();
        initRecycler();
        // Must follow initView, because initData writes into header_text, the profile views and
        // person_image.
        initData();
        initToolbar();
        initListner();


    }

    private void initView() {
        ImageView imageView;
        imageView = (ImageView) findViewById(R.id.image_1);
        Tools.displayImageOriginal(this, imageView, R.mipmap.nav_background);

        coordinator_lyt = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);
        no_data_lyt = (LinearLayout)findViewById(R.id.no_data_lyt);
        no_data = (TextView)findViewById(R.id.no_data);
        person_image = (CircleImageView) findViewById(R.id.person_image);
        profile_name = (TextView) findViewById(R.id.profile_name);
        emp_code = (TextView) findViewById(R.id.emp_code);
        session = (TextView) findViewById(R.id.session);
        new_assignment = (TextView) findViewById(R.id.new_assignment);
        header_text = (TextView)findViewById(R.id.headerText);

    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    public void initData() {
        header_text.setText("Library Info");
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
        if (cursor.getCount() != 0) {
            // Each row overwrites the fields, so the last row wins; with no rows the fields stay
            // null and the header shows "null" values. Column 5 is skipped; the id is read from
            // column 6.
            while (cursor.moveToNext()) {
                employee_name = cursor.getString(0);
                employee_code = cursor.getString(1);
                start_year = cursor.getString(2);
                end_year = cursor.getString(3);
                imageData = cursor.getString(4);
                employee_id = cursor.getString(6);
            }
        }
        cursor.close();

        profile_name.setText(employee_name);
        emp_code.setText("Emp. Code :" + employee_code);
        session.setText(start_year + "-" + end_year);

        // With data that is not valid hex or image bytes, decodeByteArray returns null and the
        // image is left unchanged.
        byte[] data = CommonFunctions.hexStringToByteArray(imageData);
        // The stored image is tried as hex first and then as Base64. A Base64 pass that doesn't
        // throw and yields a bitmap replaces the hex result.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        if (bitmap != null) {
            person_image.setImageBitmap(bitmap);
        }

        try {
            // Flag 0 is Base64.DEFAULT. Decode exceptions are swallowed, keeping the hex result; a
            // non-null bitmap here replaces it.
            byte[] decoded = Base64.decode(imageData, 0);
            Bitmap decodedBtm = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            if (decodedBtm != null) {
                person_image.setImageBitmap(decodedBtm);
            }
        } catch (Exception e) {

        }

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Library");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initListner() {

    }

    @Override
    public void onItemClicked(int position) {
        // The value is passed on as an id and matched against Library.getId, not used as a list
        // index.
        showPopUp(position);

    }

    public void showPopUp(int id) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled by back or outside taps, so only the submit button closes
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_library_detail);

        TextView book_name, book_code, author, issue_date, return_date, return_status, return_on, fine;
        LinearLayout return_lyt, fine_lyt;
        book_name = (TextView) dialog.findViewById(R.id.book_name);
        book_code = (TextView) dialog.findViewById(R.id.book_code);
        author = (TextView) dialog.findViewById(R.id.author);
        issue_date = (TextView) dialog.findViewById(R.id.issue_date);
        return_date = (TextView) dialog.findViewById(R.id.return_date);
        return_status = (TextView) dialog.findViewById(R.id.return_status);
        return_on = (TextView) dialog.findViewById(R.id.return_on);
        fine = (TextView) dialog.findViewById(R.id.fine);
        return_lyt = (LinearLayout) dialog.findViewById(R.id.return_lyt);
        fine_lyt = (LinearLayout) dialog.findViewById(R.id.fine_lyt);
        Button submit = (Button) dialog.findViewById(R.id.submit);
        TextView header = (TextView) dialog.findViewById(R.id.header);

        // Each matching entry fills the fields, so with duplicate ids the last one wins; with no
        // match the dialog keeps its layout's default text.
        for (int i = 0; i < libraryArrayList.size(); i++) {
            Library library = libraryArrayList.get(i);
            if (id == library.getId()) {
                book_name.setText(library.getBook_title());
                book_code.setText(library.getBook_code());
                author.setText(library.getAuthor());
                issue_date.setText(library.getIssue_date());
                return_date.setText(library.getReturn_date());
                return_status.setText(library.getReturned_status());
                return_on.setText(library.getActual_return_date());
                fine.setText(library.getFine_amt());

                // Status "1", in any letter case, hides the return and fine rows; any other value
                // shows them.
                if (library.getStatus().equalsIgnoreCase("1")) {
                    return_lyt.setVisibility(View.GONE);
                    fine_lyt.setVisibility(View.GONE);
                } else {
                    return_lyt.setVisibility(View.VISIBLE);
                    fine_lyt.setVisibility(View.VISIBLE);
                }
            }
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        // Returns true for every item, so unhandled items are consumed as well.
        return true;
    }
}
