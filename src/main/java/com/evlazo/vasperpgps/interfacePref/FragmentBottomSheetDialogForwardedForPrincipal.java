/*
 * The opener sets the requisition fields through the setters before the sheet is shown. Pressing
 * the keyboard's search action with non-blank text starts a searchEmployee task. Its background
 * step calls Api_Call.FrGetEmployeeData with the trimmed query, and its main-thread step parses
 * the answer as a JSON array of employees. Matches are listed through
 * EmployeeSearchAdapterForRequisation, which is handed reqId, text, fromYear and date, so those
 * values must be set before a search.
 */
package com.evlazo.vasperpgps.interfacePref;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlazo.vasperpgps.Adapter.EmployeeSearchAdapterForRequisation;
import com.evlazo.vasperpgps.Data.Api_Call;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The principal forwards one requisition: employees are found by name, and each result's Send
 * forwards requisition reqId to that employee with the remarks text and date.
 */
public class FragmentBottomSheetDialogForwardedForPrincipal extends BottomSheetDialogFragment {
    /**
     * These plain fields are filled by the setters below.
     */
    String date, fromYear, reqId, text, tid, toYear, type;
    RecyclerView searchResult;
    ProgressBar progressBar;
    EditText et_search;

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setToYear(String toYear) {
        this.toYear = toYear;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_requisition_forward, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        searchResult = view.findViewById(R.id.searchResult);
        searchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        et_search = view.findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false leaves any
                // other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input gets a toast instead of a request. The text
                    // that is sent is the trimmed one.
                    if (et_search.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Please fill search input", Toast.LENGTH_SHORT).show();
                    } else {
                        new searchEmployee().execute(et_search.getText().toString().trim());
                    }
                    // Returning true marks the search action as consumed, even when the input was
                    // refused.
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * An AsyncTask: the call runs on a background thread, and the progress bar is shown before it
     * and hidden after it on the main thread.
     */
    class searchEmployee extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... query) {
            // Only the first argument is read; the one call to execute passes exactly one query.
            return Api_Call.FrGetEmployeeData(query[0], Url_Holder.FrGetEmployeeData);
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            ArrayList<EmployeeSearchResult> employeeSearchResults = new ArrayList<>();
            try {
                // Any result that does not parse as a JSON array throws here and ends in the
                // catch, so a failed call and a malformed answer show the same toast.
                JSONArray items = new JSONArray(result);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject jo = items.getJSONObject(i);
                    // optString yields an empty string for a missing key, so a row with missing
                    // fields is still listed instead of ending the parse.
                    employeeSearchResults.add(new EmployeeSearchResult(jo.optString("id"), jo.optString("code"), jo.optString("name")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Hiding the list keeps employees from an earlier search off the screen after a
                // failure.
                searchResult.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Search failed, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty array is a search with no match, reported apart from the failure toast
            // above.
            if (employeeSearchResults.size() == 0) {
                searchResult.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No Employe Found", Toast.LENGTH_SHORT).show();
            } else {
                searchResult.setVisibility(View.VISIBLE);
                // A new adapter for each search replaces the results of any earlier one.
                searchResult.setAdapter(new EmployeeSearchAdapterForRequisation(employeeSearchResults, getActivity(), reqId, text, fromYear, date));
            }
        }
    }
}
