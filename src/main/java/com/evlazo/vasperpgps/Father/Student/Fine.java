/*
 * Shows a student's fines for the session chosen on the hosting StudentSearchDashboard, with one
 * card for paid fines and one for pending. onCreateView inflates the layout, binds the views,
 * copies the student and session fields from the host activity and hides the toolbar. Tapping a
 * card sets the shared type field and runs getFine. getFine fetches fines of that type in the
 * background, then either opens Student_Fine_Detail_Activity with the list and student fields as
 * extras or shows a no-data popup. The type field is written by the click handler and read later
 * by the task, so it carries the choice between them.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Student_Fine_Detail_Activity;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

public class Fine extends Fragment {

    /**
     * Root of the inflated layout; initView and initToolbar look up child views in it, so it must
     * be set first.
     */
    View view;
    Context context;
    /**
     * Student and session values copied from the host activity in initData and used later as
     * request parameters and intent extras.
     */
    String student_id, class_s, yearfrom_s, yearto_s, student_name_s, regin_number_s, section_s, imageData;
    CoordinatorLayout coordinator_lyt;
    CircleImageView person_image;
    RelativeLayout rtl_finepending, rtl_finepaid;
    TextView profile_name, student_regin, student_section, session, fine_session;
    RelativeLayout progressBar;
    SQLiteDatabase db;
    /**
     * Fine type sent to the server, either "Paid" or "Pending" as set by the card listeners; it
     * also builds the popup text when nothing is found.
     */
    String type;
    ArrayList<com.evlazo.vasperpgps.Model.Fine> fineArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_student_fine,container,false);
        // The application context is kept for the connectivity check; dialogs use getActivity()
        // instead, since a Dialog needs an activity window.
        context=getActivity().getApplicationContext();
        // Order matters: initView binds the card views the listeners below attach to, and initData
        // fills the fields the fetch sends.
        initView();
        initData();
        initToolbar();

        // Both fine cards check connectivity first, then load the paid or pending fines. When
        // offline, a snackbar is shown on coordinator_lyt.
        rtl_finepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isInternetOn(context)){
                    type = "Paid";
                    new getFine().execute();
                }
                else{CommonFunctions.showSnackBar(coordinator_lyt,"Internet");}
            }
        });
        rtl_finepending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isInternetOn(context)) {
                    type = "Pending";
                    new getFine().execute();
                }
                else{CommonFunctions.showSnackBar(coordinator_lyt,"Internet");}
            }
        });
        return view;
    }

    private void initData() {
        // The fragment must be hosted by StudentSearchDashboard; with any other activity this cast
        // throws ClassCastException.
        StudentSearchDashboard studentSearchDashboard = (StudentSearchDashboard) getActivity();
        student_id = studentSearchDashboard.getStdID();
        yearfrom_s = studentSearchDashboard.getFromYear();
        yearto_s = studentSearchDashboard.getEndYear();
        class_s = studentSearchDashboard.getStdClass();
        regin_number_s = studentSearchDashboard.getStdRegNo();
        section_s = studentSearchDashboard.getStdSec();
        student_name_s = studentSearchDashboard.getStdName();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The layout's own toolbar is hidden in this view.
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Shows a modal popup with the given text; it is not cancelable, so a back press does not
     * close it and only the Close button or the cross icon dismisses it.
     */
    public void showPopUp(String response) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_no_data);

        TextView textView = (TextView) dialog.findViewById(R.id.nodata_text);
        Button btnClose = (Button) dialog.findViewById(R.id.submit);
        ImageView cross = (ImageView) dialog.findViewById(R.id.close);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        textView.setText(response);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hides the summary block, the divider view and the details block of the layout, then binds
     * the views the listeners and the task use.
     */
    private void initView() {
        progressBar = (RelativeLayout) view.findViewById(R.id.progressBar);
        LinearLayout student_summary_lyt = (LinearLayout) view.findViewById(R.id.student_summary_lyt);
        View view1 = view.findViewById(R.id.view);
        view1.setVisibility(View.GONE);
        student_summary_lyt.setVisibility(View.GONE);
        LinearLayout details = (LinearLayout) view.findViewById(R.id.details);
        details.setVisibility(View.GONE);
        coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.coordinator_lyt);
        person_image = (CircleImageView) view.findViewById(R.id.person_image);
        profile_name = (TextView) view.findViewById(R.id.profile_name);
        student_regin = (TextView) view.findViewById(R.id.student_regin);
        student_section = (TextView) view.findViewById(R.id.student_section);
        session = (TextView) view.findViewById(R.id.session);
        fine_session = (TextView) view.findViewById(R.id.fine_session);
        rtl_finepaid = (RelativeLayout) view.findViewById(R.id.rtl_finepaid);
        rtl_finepending = (RelativeLayout) view.findViewById(R.id.rtl_finepending);
    }

    /**
     * Fetches the student's fines of the session of the chosen type and opens them in
     * Student_Fine_Detail_Activity; with none, a popup says so.
     */
    public class getFine extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request; the overlay stays up until onPostExecute
            // hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the UI thread; the returned string is handed to onPostExecute on the UI
            // thread.
            return Api_Call.studentFine(yearfrom_s, yearto_s, class_s, section_s, student_id, type, Url_Holder.StudentFine);
        }

        @Override
        protected void onPostExecute(String response) {
            progressBar.setVisibility(View.GONE);
            // The response is parsed here on the UI thread, and the list is kept in a field.
            fineArrayList = com.evlazo.vasperpgps.Model.Fine.list(response);
            if (fineArrayList.size() > 0) {
                startActivity(new Intent(getActivity(), Student_Fine_Detail_Activity.class)
                        .putExtra("fineArray", fineArrayList).putExtra("type", type)
                        .putExtra("name", student_name_s).putExtra("regNo", regin_number_s).putExtra("class", class_s)
                        .putExtra("section", section_s).putExtra("yearFrom", yearfrom_s).putExtra("yearTo", yearto_s));
            } else {
                // For example, type "Pending" yields the text "No pending fine".
                showPopUp("No " + type.toLowerCase() + " fine");
            }
        }
    }

}
