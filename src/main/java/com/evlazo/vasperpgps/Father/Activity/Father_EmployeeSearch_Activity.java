/*
 * Reads a trimmed query from the search box and sends it URL-encoded as a GET to the employee-data
 * endpoint. The JSON array it returns becomes a list of id, code and name results, or the
 * no-result panel when nothing comes back. The keyboard's search action and the search button both
 * go through searchAction. One Volley queue is made on the first search, reused by later ones and
 * stopped when the activity is destroyed.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.EmployeeSearchAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The principal looks up an employee by name or code; one found opens EmployeeSearchDashboard.
 */
public class Father_EmployeeSearch_Activity extends AppCompatActivity {

    EditText et_search;
    ProgressBar progress_bar;
    LinearLayout lyt_no_result;
    RecyclerView rvSearchResult;
    /**
     * Stays null until the first search, so onDestroy must check for null before stopping it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Employee Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        et_search = findViewById(R.id.et_search);
        progress_bar = findViewById(R.id.progress_bar);
        lyt_no_result = findViewById(R.id.lyt_no_result);
        rvSearchResult = findViewById(R.id.rvSearchResult);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other editor actions
                // return false, so the keyboard's default handling still runs for them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();
            }
        });
    }

    private void searchAction() {
        String query = et_search.getText().toString().trim();
        // The previous no-result panel is hidden before validating, so an empty query shows only
        // the toast. Input made of spaces trims to "" and counts as empty.
        lyt_no_result.setVisibility(View.GONE);
        if (query.isEmpty()) {
            Toast.makeText(this, "Please fill search input", Toast.LENGTH_SHORT).show();
            return;
        }
        progress_bar.setVisibility(View.VISIBLE);
        // Each search builds a fresh list and, in the listener, a fresh adapter, so new results
        // replace the old ones instead of being appended. The list is final so the anonymous
        // listener can fill it.
        final ArrayList<EmployeeSearchResult> results = new ArrayList<>();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Uri.encode keeps spaces and reserved characters from breaking the URL; for example, the
        // query "Ram Kumar" is sent as "Ram%20Kumar".
        requestQueue.add(new JsonArrayRequest(Request.Method.GET,
                Url_Holder.FrGetEmployeeData + android.net.Uri.encode(query), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray items) {
                        progress_bar.setVisibility(View.GONE);
                        try {
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject o = items.getJSONObject(i);
                                // optString gives "" for a missing key, so a row without a code or
                                // name still shows. An element that is not an object throws and
                                // ends the loop, and the rows parsed before it are kept.
                                results.add(new EmployeeSearchResult(o.optString("id"), o.optString("code"), o.optString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty array, or a failure at the first element, shows the no-result
                        // panel. The adapter is still replaced, with an empty list, which clears
                        // rows left from the last search.
                        lyt_no_result.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                        rvSearchResult.setAdapter(new EmployeeSearchAdapter(Father_EmployeeSearch_Activity.this, results));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a reply that is not a JSON array, hides the spinner
                // and shows the no-result panel.
                progress_bar.setVisibility(View.GONE);
                lyt_no_result.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatch threads when the activity goes away.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the screen, but every item returns true and so is marked as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
