/*
 * Shows one expandable row per day and fills each row's inner list with that day's timetable,
 * fetched over HTTP. The date and day lists are read by the same position, and date alone sets the
 * item count. Binding expands today's row and loads it at once; other rows stay collapsed until
 * their arrow is tapped. LoadTimetable builds a student or employee request from the stored class,
 * section, years and type, then puts a new TimeTableAdapter into the row's list while the progress
 * bar covers the wait. One Volley queue is made on the first load and reused for every later
 * request from this adapter.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.Mytimetable;
import com.evlazo.vasperpgps.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableDateAdapter extends RecyclerView.Adapter<TimeTableDateAdapter.viewholder> {
    // Class TAG
    private static String TAG = TimeTableDateAdapter.class.getSimpleName();
    //Defineing oblect for data storage
    ArrayList<String> date,day;
    Context context;
    /**
     * When Type is not student, cls is sent as the employee code and sec is not used.
     */
    String cls, sec, fromyear, toyear,Type;
    /**
     * Replaced on every successful load, so it refers to the adapter of the most recently answered
     * request from any row.
     */
    TimeTableAdapter timeTableAdapter;
    /**
     * Created lazily in LoadTimetable and then shared by all rows of this adapter.
     */
    private RequestQueue sharedQueue;
    public TimeTableDateAdapter(ArrayList<String> date, ArrayList<String> day, Context context, String cls, String sec, String fromyear, String toyear, String Type) {
        this.date = date;
        this.day = day;
        this.context = context;
        this.cls = cls;
        this.sec = sec;
        this.fromyear = fromyear;
        this.toyear = toyear;
        this.Type = Type;
    }
    //onCreating the ViewHolder
    @Override
    public TimeTableDateAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_timetable_days, parent, false);
        return new TimeTableDateAdapter.viewholder(view);
    }
    //onBinding the Viewholder into RecyclerView
    @Override
    public void onBindViewHolder(final TimeTableDateAdapter.viewholder holder, int position) {
        holder.txtDay.setText(day.get(position));
        // Each bind gives the inner list a fresh vertical layout manager, recycled holders
        // included.
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rvTimeTable.setLayoutManager(llm);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calCurrent = Calendar.getInstance();
        try {
            // If the text does not parse, calCurrent keeps the current time, so the row is
            // formatted as today and passes the today check below.
            calCurrent.setTime(sdf.parse(date.get(position)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // currentdate is the row's date back in yyyy-MM-dd for the comparison; finaldate is the
        // dd/MM/yyyy form sent to the server.
        String currentdate = sdf.format(calCurrent.getTime());
        String finaldate = sdf1.format(calCurrent.getTime());
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd", Locale.ENGLISH);
        // This local date shadows the list field for the rest of the method and holds today's
        // two-digit day of month, matching the dd part of currentdate.
        final String date = df.format(c.getTime());
        SimpleDateFormat df1 = new SimpleDateFormat("MM", Locale.ENGLISH);
        final String month = df1.format(c.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        final String year = df2.format(c.getTime());
        // Today's row is expanded and loaded right away
        holder.bt_toggle_text.animate().cancel();
        holder.bt_toggle_text.setRotation(0);
        // Year, month and day are compared as strings in turn; both sides are zero-padded, so the
        // match is exact. Any mismatch shows the arrow but keeps the section collapsed.
        if (currentdate.split("-")[0].equals(year)) {
            if (currentdate.split("-")[1].equals(month)) {
                if (currentdate.split("-")[2].equals(date)) {
                    // Turns the arrow to 180, so the next tap reads the row as open and collapses
                    // it.
                    toggleArrow(holder.bt_toggle_text);
                    holder.bt_toggle_text.setVisibility(View.VISIBLE);
                    holder.lyt_expand_text.setVisibility(View.VISIBLE);
                    LoadTimetable(finaldate, cls, sec, fromyear, toyear, holder.progressBar, holder.rvTimeTable, Type);
                } else {
                    holder.bt_toggle_text.setVisibility(View.VISIBLE);
                    holder.lyt_expand_text.setVisibility(View.GONE);
                }
            } else {
                holder.bt_toggle_text.setVisibility(View.VISIBLE);
                holder.lyt_expand_text.setVisibility(View.GONE);
            }
        } else {
            holder.bt_toggle_text.setVisibility(View.VISIBLE);
            holder.lyt_expand_text.setVisibility(View.GONE);
        }
        // Each tap toggles the section and also sends a fresh request, whether the section is
        // opening or closing.
        holder.bt_toggle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSectionText(holder.bt_toggle_text, holder.lyt_expand_text, holder.nested_scroll_view);
                LoadTimetable(finaldate, cls, sec, fromyear, toyear, holder.progressBar, holder.rvTimeTable, Type);
            }
        });
    }
    /**
     * Uses its arguments rather than the fields to build the url, hides the list behind the
     * progress bar, and queues a GET. The date is appended right after the base url, ahead of the
     * query parameters.
     */
    void LoadTimetable(String date, String cls, String sec, String fromyear, String toyear, final ProgressBar progressBar, final RecyclerView rv, String Type) {
        String url;
        // Any Type other than exactly student, a different case included, takes the employee url.
        if (Type.equals("student")) {
            url = Url_Holder.StudentTimeTable + date + "&stdclass=" + cls + "&stdsection=" + sec + "&yearfrom=" + fromyear + "&yearto=" + toyear + "";
        } else {
            url = Url_Holder.EmpTimeTable + date + "&employee_code=" + cls + "&yearfrom=" + fromyear + "&yearto=" + toyear + "";
        }
        Log.d("urlP", url);
        final ArrayList<Mytimetable> mytimetableArrayList = new ArrayList<>();
        // Progress bar will be visible firstly and recycler view will be invisible
        rv.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The queue is built once from the application context, not the row's context, and kept
        // for the adapter's lifetime.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue requestQueue = sharedQueue;
        // Send Get request usning volley
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing data key or a non-object element throws JSONException and
                        // lands in the catch; an empty array attaches an empty inner list.
                        try {
                            // reading the "data" array from response
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Assigning all values to the temp variables
                                String className = jsonObject.optString("className");
                                // optString gives an empty string for any key the object lacks, so
                                // a partial entry still becomes a Mytimetable.
                                String section = jsonObject.optString("section");
                                String subId = jsonObject.optString("subId");
                                String teachId = jsonObject.optString("teachId");
                                String period = jsonObject.optString("period");
                                String day = jsonObject.optString("day");
                                String fromYear = jsonObject.optString("fromYear");
                                String toYear = jsonObject.optString("toYear");
                                String status = jsonObject.optString("status");
                                String id = jsonObject.optString("id");
                                String name = jsonObject.optString("name");
                                String sortName = jsonObject.optString("sortName");
                                String teacherName = jsonObject.optString("teachername");
                                // Making pojo class object from above variables
                                Mytimetable mytimetable = new Mytimetable(className, section, subId, teachId, period, day, fromYear, toYear, status, id, name, sortName, teacherName);
                                // Adding that pojo object to the arraylist
                                mytimetableArrayList.add(mytimetable);
                            }
                            // Attach the list to the inner timetable adapter
                            if (mytimetableArrayList != null) {
                                // A new inner adapter replaces whatever the list showed before,
                                // including an earlier load for the same row.
                                timeTableAdapter = new TimeTableAdapter(context, mytimetableArrayList, Type);
                                rv.setAdapter(timeTableAdapter);
                            }
                            rv.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // On a parse error the list is shown again with its previous adapter,
                            // if any, so the spinner does not stay.
                            e.printStackTrace();
                            rv.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors end the same way: the spinner goes and the list
                        // keeps what it had.
                        rv.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * @return The size of the date arraylist
     */
    @Override
    public int getItemCount() {
        // Only date is counted; day must hold at least as many entries, or binding a later row
        // throws.
        return date.size();
    }
    /**
     * Holds the views of one day row
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        /**
         * NestedScrollView - To scroll the view
         * TextView - To set the day
         * RecyclerView - To add time table
         * ImageButton -  Expand and Collapse the LinearLayout
         * ProgressBar - To show loading behaviour if data is coming lately
         * LinearLayout - To expand and collapse the RecyclerView
         */
        NestedScrollView nested_scroll_view;
        ImageButton bt_toggle_text;
        LinearLayout lyt_expand_text;
        TextView txtDay;
        RecyclerView rvTimeTable;
        ProgressBar progressBar;
        /**
         * Looks up all six views once per holder; the inflated layout must contain every id.
         */
        public viewholder(View v) {
            super(v);
            txtDay = (TextView) v.findViewById(R.id.dayName);
            nested_scroll_view = (NestedScrollView) v.findViewById(R.id.nested_scroll_view);
            bt_toggle_text = (ImageButton) v.findViewById(R.id.bt_toggle_text);
            lyt_expand_text = (LinearLayout) v.findViewById(R.id.lyt_expand_text);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            rvTimeTable = (RecyclerView) v.findViewById(R.id.rvTimeTable);
        }
    }
    /**
     * The arrow's rotation decides the direction: from 0 it expands the section and, when the
     * animation ends, scrolls the nested view to bring it into sight; otherwise it collapses.
     */
    private void toggleSectionText(View view, final LinearLayout lyt_expand_text, final NestedScrollView nested_scroll_view) {
        boolean show = toggleArrow(view);
        if (show) {
            ViewAnimation.expand(lyt_expand_text, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll_view, lyt_expand_text);
                }
            });
        } else {
            ViewAnimation.collapse(lyt_expand_text);
        }
    }
    /**
     * Rotates the arrow between 0 and 180 degrees.
     * @param view the arrow view
     * @return true if the arrow was at 0 degrees and now turns to 180
     */
    public boolean toggleArrow(View view) {
        // Only an exact 0 counts as closed, so a tap during the 200 ms turn, while the rotation is
        // partway, is taken as open and turns the arrow back to 0.
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }
}
