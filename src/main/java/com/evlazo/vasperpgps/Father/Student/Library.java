/*
 * Lists the library books issued to the student for the session chosen on the hosting
 * StudentSearchDashboard, reusing the salary screen layout with its header retitled. initData
 * reads the student and session from the host and calls getLibraryDetail, which sends one Volley
 * GET request, builds model objects from the JSON array and attaches a LibraryAdapter. The adapter
 * is given this fragment as its ClickListener, so a tapped row comes back through onItemClicked
 * and opens a popup with that book's details. The request queue is created lazily and stopped when
 * the fragment is destroyed.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.LibraryAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Library extends Fragment implements ClickListener {

    View view;
    Context context;
    String student_id, class_s, yearfrom_s, yearto_s, student_name_s, regin_number_s, section_s, imageData;
    RelativeLayout progressBar;
    TextView no_data;
    LinearLayout no_data_lyt;
    RecyclerView rvLibrary;
    /**
     * Issued books from the last response; each entry's id is its index in this list, which
     * showPopUp relies on.
     */
    ArrayList<com.evlazo.vasperpgps.Model.Library> libraryArrayList;
    LibraryAdapter libraryAdapter;
    /**
     * Created on the first request and stopped and cleared in onDestroy; a later request would
     * create a new one.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses frag_salary; its RecyclerView with id salary holds the list of books here.
        view=inflater.inflate(R.layout.frag_salary,container,false);
        context=getActivity().getApplicationContext();
        initView();
        initData();
        return view;
    }

    private void initView()
    {
        TextView title = (TextView)view.findViewById(R.id.headerText);
        title.setText("Library");
        rvLibrary = (RecyclerView)view.findViewById(R.id.salary);
        rvLibrary.setLayoutManager(new LinearLayoutManager(context));
        no_data_lyt = (LinearLayout)view.findViewById(R.id.no_data_lyt);
        no_data = (TextView)view.findViewById(R.id.no_data);
        progressBar = (RelativeLayout)view.findViewById(R.id.progressBar);
        // The overlay is shown at once because initData starts the request right after initView.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClicked(int position) {
        showPopUp(position);
    }
    /**
     * Fills a non-cancelable popup with the book whose id matches; with no match the fields keep
     * their layout defaults. Only the Close button dismisses it.
     */
    public void showPopUp(int id) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_library_detail);

        TextView book_name = (TextView) dialog.findViewById(R.id.book_name);
        TextView book_code = (TextView) dialog.findViewById(R.id.book_code);
        TextView author = (TextView) dialog.findViewById(R.id.author);
        TextView issue_date = (TextView) dialog.findViewById(R.id.issue_date);
        TextView return_date = (TextView) dialog.findViewById(R.id.return_date);
        TextView return_status = (TextView) dialog.findViewById(R.id.return_status);
        TextView return_on = (TextView) dialog.findViewById(R.id.return_on);
        TextView fine = (TextView) dialog.findViewById(R.id.fine);
        LinearLayout return_lyt = (LinearLayout) dialog.findViewById(R.id.return_lyt);
        LinearLayout fine_lyt = (LinearLayout) dialog.findViewById(R.id.fine_lyt);
        Button btnClose = (Button) dialog.findViewById(R.id.submit);
        TextView header = (TextView) dialog.findViewById(R.id.header);

        for(int i=0; i<libraryArrayList.size(); i++){
            com.evlazo.vasperpgps.Model.Library library = libraryArrayList.get(i);
            if(id == library.getId()){
                book_name.setText(library.getBook_title());
                book_code.setText(library.getBook_code());
                author.setText(library.getAuthor());
                issue_date.setText(library.getIssue_date());
                return_date.setText(library.getReturn_date());
                return_status.setText(library.getReturned_status());
                return_on.setText(library.getActual_return_date());
                fine.setText(library.getFine_amt());
                // A status of "1", compared ignoring case, hides the return-date and fine rows;
                // any other status, including an empty one, shows them. For example, status "0"
                // shows the actual return date and the fine.
                if(library.getStatus().equalsIgnoreCase("1"))
                {
                    return_lyt.setVisibility(View.GONE);
                    fine_lyt.setVisibility(View.GONE);
                }
                else{
                    return_lyt.setVisibility(View.VISIBLE);
                    fine_lyt.setVisibility(View.VISIBLE);
                }
            }
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reads the host's student and session fields and starts the fetch; the host must be
     * StudentSearchDashboard or the cast throws.
     */
    private void initData() {
        StudentSearchDashboard studentSearchDashboard = (StudentSearchDashboard) getActivity();
        student_id = studentSearchDashboard.getStdID();
        yearfrom_s = studentSearchDashboard.getFromYear();
        yearto_s = studentSearchDashboard.getEndYear();
        class_s = studentSearchDashboard.getStdClass();
        regin_number_s = studentSearchDashboard.getStdRegNo();
        section_s = studentSearchDashboard.getStdSec();
        getLibraryDetail();
    }

    void getLibraryDetail() {
        // A fresh list on each call, so a repeated fetch replaces earlier results rather than
        // appending to them.
        libraryArrayList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        // Only the session start year and the student id go into the query; class and section are
        // not sent.
        String url = Url_Holder.getLibraryData + "fromYear=" + yearfrom_s + "&sid=" + student_id;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Volley delivers this callback on the main thread, so views can be changed
                    // directly.
                    progressBar.setVisibility(View.GONE);
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject issueObj = response.getJSONObject(i);
                        // optString returns an empty string for a missing key, so absent fields
                        // show as blank rather than failing the parse.
                        String issue_date = issueObj.optString("issue_date");
                        String return_day = issueObj.optString("return_day");
                        String return_date = issueObj.optString("return_date");
                        String actual_return_date = issueObj.optString("actual_return_date");
                        String actual_return_day = issueObj.optString("actual_return_day");
                        String fine_amt = issueObj.optString("fine_amt");
                        String status = issueObj.optString("status");
                        String returned_status = issueObj.optString("returned_status");
                        String book_title = issueObj.optString("book_title");
                        String author = issueObj.optString("author");
                        String book_code = issueObj.optString("book_code");
                        // The id is the array index, not a value from the server; showPopUp
                        // matches on it.
                        int id = i;
                        com.evlazo.vasperpgps.Model.Library libraries = new com.evlazo.vasperpgps.Model.Library(id, issue_date, return_day, return_date, actual_return_date, actual_return_day, fine_amt, status, returned_status, book_title, author, book_code);
                        libraryArrayList.add(libraries);
                        libraryAdapter = new LibraryAdapter(getActivity(), Library.this, libraryArrayList);
                    }
                    // The adapter built in the loop holds the full list by the time it is attached
                    // here.
                    rvLibrary.setAdapter(libraryAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed element stops the loop; the spinner is hidden and no adapter is
                    // attached.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the spinner is hidden; no message is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
        if (requestQueue == null) {
            // Built from the application context rather than the activity.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(jsonArrayRequest);
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Stopping and clearing the queue here ties its lifetime to the fragment.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
