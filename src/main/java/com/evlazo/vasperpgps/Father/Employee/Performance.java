/*
 * A fragment that works only inside EmployeeSearchDashboard. onCreateView casts its activity to
 * that type, reads the employee id and session years from it, adds today's date and starts an
 * AsyncTask. The task calls Api_Call.EmployeePerformanceSheet off the main thread. Back on the
 * main thread, it turns the reply's "data" array into PerformanceSheet rows for a
 * PerformanceAdapter, or shows a no-data message. The fragment reuses the salary layout and
 * retitles its header.
 */
package com.evlazo.vasperpgps.Father.Employee;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Adapter.PerformanceAdapter;
import com.evlazo.vasperpgps.Employee.Model.PerformanceSheet;
import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The performance sheet of the employee shown on EmployeeSearchDashboard: his commitments and
 * achievements up to today, from the endpoint the employee's own performance sheet reads.
 */
public class Performance extends Fragment {

    RecyclerView performance;
    RelativeLayout progressBar;
    LinearLayout no_data_lyt;
    TextView no_data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_salary, container, false);
        ((TextView) view.findViewById(R.id.headerText)).setText("Performance Sheet");
        progressBar = view.findViewById(R.id.progressBar);
        no_data_lyt = view.findViewById(R.id.no_data_lyt);
        no_data = view.findViewById(R.id.no_data);
        // The layout's salary list serves as the performance list.
        performance = view.findViewById(R.id.salary);
        performance.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast throws ClassCastException if any other activity hosts this fragment. The id and
        // years are read once, here.
        EmployeeSearchDashboard dashboard = (EmployeeSearchDashboard) getActivity();
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, giving a two-digit day
        // and month and a four-digit year.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        // Order matters: doInBackground forwards strings[0] to strings[3] as employee id, date,
        // from year and end year.
        new LoadPerformance().execute(dashboard.getEmployeeID(), today, dashboard.getFromYear(), dashboard.getEndYear());
        return view;
    }

    class LoadPerformance extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread, so this network call stays off the main thread.
            return Api_Call.EmployeePerformanceSheet(strings[0], strings[1], strings[2], strings[3],
                    Url_Holder.LoadEmployePerformenceSheetCommitment_And_Acheivement);
        }

        @Override
        protected void onPostExecute(String response) {
            // The spinner is hidden before parsing, so it goes away even when the reply cannot be
            // read.
            progressBar.setVisibility(View.GONE);
            ArrayList<PerformanceSheet> sheet = new ArrayList<>();
            try {
                // JSON errors and NullPointerException are both caught. A malformed reply, or one
                // without a "data" array, therefore ends in the empty-sheet branch, and any rows
                // parsed before the failure are kept.
                JSONArray data = new JSONObject(response).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    // optString gives "" for missing keys, so an incomplete entry still becomes a
                    // row.
                    sheet.add(new PerformanceSheet(o.optString("SL"), o.optString("Head"), o.optString("Points"),
                            o.optString("Days"), o.optString("Details"), o.optString("Code")));
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            // An empty array and a failed parse both reach here and show the same message.
            if (sheet.isEmpty()) {
                no_data.setText("No performance sheet found");
                no_data_lyt.setVisibility(View.VISIBLE);
            } else {
                no_data_lyt.setVisibility(View.GONE);
                // Each load builds a new adapter. The no-data panel is hidden first so it cannot
                // cover the list.
                performance.setAdapter(new PerformanceAdapter(getActivity(), sheet));
            }
        }
    }
}
