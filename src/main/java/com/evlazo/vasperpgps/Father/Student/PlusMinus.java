/*
 * Shows the student's plus and minus points for the session chosen on the hosting
 * StudentSearchDashboard, each in its own list with a total. initData reads the student and
 * session from the host, labels both sections with the year range and starts two independent
 * Volley GET requests that share one lazily created queue. Each response handler walks its JSON
 * array, sums the Point values into plusSum or minusSum, fills its list and attaches an adapter,
 * then hides that section's own spinner. The two requests may finish in either order; each hides
 * its own spinner and sets its own total.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.Adapter.PlusPointsAdapter;
import com.evlazo.vasperpgps.Student.Activity.Adapter.PlusPointsAdapterNew;
import com.evlazo.vasperpgps.Student.Model.PlusPoints;
import com.evlazo.vasperpgps.Student.Model.Points;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlusMinus extends Fragment {
    View view;
    Context context;
    String student_id, class_s, yearfrom_s, yearto_s, student_name_s, regin_number_s, section_s, imageData;

    CoordinatorLayout coordinator_lyt;
    CircleImageView person_image;
    RelativeLayout rtl_finepending, rtl_finepaid;
    /**
     * fine_session and fine_session2 serve as the headers of the plus and minus sections, and
     * plusTotal and minusTotal show the sums.
     */
    TextView profile_name, student_regin, student_section, session, fine_session, fine_session2, plusTotal, minusTotal;
    /**
     * Separate spinners for the plus and minus requests, so one section can finish while the other
     * still loads.
     */
    ProgressBar plus, minus;
    SQLiteDatabase db;
    PlusPointsAdapter pointsAdapter;
    PlusPointsAdapterNew pointsAdapterNew;
    ArrayList<PlusPoints> pointArrayList;
    ArrayList<Points> pointArrayListNew;
    RecyclerView recycler_viewPlus, recycler_viewMinus;
    /**
     * Running totals, reset at the start of each fetch and built up as the response is parsed.
     */
    int plusSum = 0;
    int minusSum = 0;
    private RequestQueue queue;

    /**
     * Returns the shared queue, building it from the application context on first use; both fetch
     * methods go through here.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    @Override
    public void onDestroy() {
        // Stops and clears the queue; the next getRequestQueue call would build a new one.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frag_std_plus_minus,container,false);
        // initView must run before initData, which writes the section headers and starts the
        // requests that use the spinners and lists.
        context=getActivity().getApplicationContext();
        initView();
        initData();
        return view;
    }

    private void initData() {
        // The host must be StudentSearchDashboard; otherwise this cast throws ClassCastException.
        StudentSearchDashboard studentSearchDashboard = (StudentSearchDashboard) getActivity();
        student_id = studentSearchDashboard.getStdID();
        yearfrom_s = studentSearchDashboard.getFromYear();
        yearto_s = studentSearchDashboard.getEndYear();
        class_s = studentSearchDashboard.getStdClass();
        regin_number_s = studentSearchDashboard.getStdRegNo();
        section_s = studentSearchDashboard.getStdSec();
        // Each header is its label followed by the start and end year joined by a hyphen in
        // brackets.
        fine_session.setText("Plus Points    (" + yearfrom_s + "-" + yearto_s + ")");
        fine_session2.setText("Minus Points    (" + yearfrom_s + "-" + yearto_s + ")");

        // Both requests are queued at once and run independently; neither waits for the other.
        getPlusPoints(student_id, yearfrom_s);
        getMinusPoints(student_id, yearfrom_s);
    }

    private void getPlusPoints(String student_id, String yearfrom_s) {
        // Resetting the sum and the list first keeps a repeated call from adding to earlier
        // totals.
        plusSum = 0;
        pointArrayList = new ArrayList<PlusPoints>();
        plus.setVisibility(View.VISIBLE);
        // The base URL is followed directly by the start year, then the student id as sid.
        String url = Url_Holder.StudentPlusPoints + yearfrom_s + "&sid=" + student_id;

        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray responseArray = response.getJSONArray("PlusPoints");
                    int len = responseArray.length();

                    // Sums the points as it goes: entries with Point 5 and 3 give a plusSum of 8,
                    // which is shown in plusTotal.
                    for (int a = 0; a < len; a++) {

                        JSONObject pointsObj = responseArray.getJSONObject(a);
                        // getString and getInt throw JSONException for a missing or non-numeric
                        // field, so one bad entry ends the parse and the catch below shows the
                        // no-points toast.
                        String details = pointsObj.getString("Details");
                        int point = pointsObj.getInt("Point");
                        int adv = plusSum + point;
                        plusSum = adv;
                        String head = pointsObj.getString("Heads");
                        String user = pointsObj.getString("SL");

                        PlusPoints points = new PlusPoints(head, String.valueOf(point), details, user);
                        pointArrayList.add(points);

                    }
                    if (pointArrayList != null) {
                        plusTotal.setText(String.valueOf(plusSum));
                        plus.setVisibility(View.GONE);
                        plusTotal.setVisibility(View.VISIBLE);
                        // The total and the list appear only after the whole array has parsed.
                        pointsAdapterNew = new PlusPointsAdapterNew(context, pointArrayList, plusTotal);
                        recycler_viewPlus.setAdapter(pointsAdapterNew);
                    } else {
                        Toast.makeText(context, "No Plus Points to Show", Toast.LENGTH_SHORT).show();
                        plus.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "No Plus Points to Show", Toast.LENGTH_SHORT).show();
                    plus.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the toast reads the same as for a failed parse.
                Toast.makeText(context, "No Plus Points to Show", Toast.LENGTH_SHORT).show();
                plus.setVisibility(View.GONE);
            }
        });
        RequestQueue requestQueue = getRequestQueue(getActivity());
        requestQueue.add(jsonArrayRequest);

    }
    private void getMinusPoints(String student_id, String yearfrom_s) {
        minusSum = 0;
        pointArrayListNew = new ArrayList<>();
        minus.setVisibility(View.VISIBLE);
        // Built the same way as the plus URL, with its own base.
        String url = Url_Holder.StudentMinusPoints + yearfrom_s + "&sid=" + student_id;

        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray responseArray = response.getJSONArray("MinusPoints");
                    int len = responseArray.length();


                    // Minus entries carry a Date instead of Details; their points are summed the
                    // same way, so 2 and 4 give a minusSum of 6.
                    for (int a = 0; a < len; a++) {

                        JSONObject pointsObj = responseArray.getJSONObject(a);
                        String date = pointsObj.getString("Date");
                        int point = pointsObj.getInt("Point");
                        int adv = minusSum + point;
                        minusSum = adv;
                        String head = pointsObj.getString("Heads");
                        String user = pointsObj.getString("SL");

                        Points points = new Points(head, String.valueOf(point), date, user);
                        pointArrayListNew.add(points);
                    }
                    if (pointArrayList != null) {
                        minus.setVisibility(View.GONE);
                        minusTotal.setVisibility(View.VISIBLE);
                        minusTotal.setText(String.valueOf(minusSum));
                        pointsAdapter = new PlusPointsAdapter(context, pointArrayListNew, plusTotal);
                        recycler_viewMinus.setAdapter(pointsAdapter);
                    } else {
                        minus.setVisibility(View.GONE);
                        Toast.makeText(context, "Nothing To Show", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    minus.setVisibility(View.GONE);
                    // Unlike the plus section, this toast includes the exception text.
                    Toast.makeText(context, "Catch: " + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the spinner is hidden; no message appears.
                minus.setVisibility(View.GONE);
            }
        });
        RequestQueue requestQueue = getRequestQueue(getActivity());
        requestQueue.add(jsonArrayRequest);
    }

    private void initView() {
        plus = (ProgressBar) view.findViewById(R.id.progressBarPlus);
        // Both spinners show from the start because both requests are started right after
        // initView.
        plus.setVisibility(View.VISIBLE);
        minus = (ProgressBar) view.findViewById(R.id.progressBarMinus);
        minus.setVisibility(View.VISIBLE);
        coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.coordinator_lyt);
        person_image = (CircleImageView) view.findViewById(R.id.person_image);
        plusTotal = (TextView) view.findViewById(R.id.plusTotal);
        minusTotal = (TextView) view.findViewById(R.id.minusTotal);
        profile_name = (TextView) view.findViewById(R.id.profile_name);
        student_regin = (TextView) view.findViewById(R.id.student_regin);
        student_section = (TextView) view.findViewById(R.id.student_section);
        session = (TextView) view.findViewById(R.id.session);
        fine_session = (TextView) view.findViewById(R.id.fine_session);
        fine_session2 = (TextView) view.findViewById(R.id.fine_session2);
        rtl_finepaid = (RelativeLayout) view.findViewById(R.id.rtl_finepaid);
        rtl_finepending = (RelativeLayout) view.findViewById(R.id.rtl_finepending);
        recycler_viewPlus = (RecyclerView) view.findViewById(R.id.recycler_view_plus);
        recycler_viewMinus = (RecyclerView) view.findViewById(R.id.recycler_view_minus);
        // Each list gets a layout manager here so that the adapter attached later in a response
        // can lay out its rows.
        recycler_viewPlus.setLayoutManager(new LinearLayoutManager(context));
        recycler_viewMinus.setLayoutManager(new LinearLayoutManager(context));
    }
}
