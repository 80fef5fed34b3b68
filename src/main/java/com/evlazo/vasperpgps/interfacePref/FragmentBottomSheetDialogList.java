/*
 * Subclasses supply title, url, add and adapter. onCreateView inflates the sheet, sets the title
 * and queues one Volley GET for url(), so every value the address uses must be set before the view
 * is created. A successful answer is passed to add one element at a time, in order, and only then
 * is adapter() called. The RequestQueue is created lazily on the application context and stopped
 * in onDestroy.
 */
package com.evlazo.vasperpgps.interfacePref;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bottom sheet that lists, under its title, the rows one address of the session answers with.
 * It says so when there are none or the address cannot be reached; the rows read before a
 * malformed one are still listed.
 */
public abstract class FragmentBottomSheetDialogList extends BottomSheetDialogFragment {
    /**
     * The session value that every subclass puts into its address; it is saved and restored under
     * the key fromYear.
     */
    String fromYear;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView empty;
    /**
     * One queue per sheet, created on the first request and stopped when the sheet is destroyed.
     */
    private RequestQueue queue;

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    private RequestQueue queue(Context context) {
        if (queue == null) {
            // The application context keeps the queue from holding on to the activity, which can
            // be destroyed before the request finishes.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /** A sheet the system makes again, after a rotation for example, gets back what its opener set. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fromYear = savedInstanceState.getString("fromYear");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromYear", fromYear);
    }

    @Override
    public void onDestroy() {
        if (queue != null) {
            // Stopping the queue halts its dispatching threads; setting the field to null lets a
            // later call build a fresh queue.
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    abstract String title();

    abstract String url();

    /** Keeps one row of the answer for the adapter. */
    abstract void add(JSONObject row) throws JSONException;

    /** The adapter over the rows kept. */
    abstract RecyclerView.Adapter adapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_requisition_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(title());
        empty = view.findViewById(R.id.empty);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With a null body this is a plain GET. An answer that is not a top-level JSON array goes
        // to the error listener instead.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url(), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressBar.setVisibility(View.GONE);
                        // A JSONException ends the loop at the bad element. For example, if
                        // element 2 of 5 lacks a field, elements 0 and 1 are listed and 2 to 4 are
                        // dropped.
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                add(response.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is built only after every add, because subclasses hand their
                        // filled lists to it at this point.
                        RecyclerView.Adapter adapter = adapter();
                        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        recyclerView.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // On error the same empty view shows as for an answer with no rows, and no adapter
                // is set.
                empty.setVisibility(View.VISIBLE);
            }
        });
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        queue(getActivity()).add(request);
        return view;
    }
}
