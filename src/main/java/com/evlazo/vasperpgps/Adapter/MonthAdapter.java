/*
 * Lists the dates of a month. Each row has a collapsible section holding a nested list of that
 * date's appointments. A row whose gettDate() equals "1" is bound open, with its arrow at 180, and
 * starts a fetch straight away; every other row is bound closed. Tapping the date or the arrow
 * toggles the section and starts a new fetch for that row's date and the adapter's type.
 * loadAppontment sends a Volley GET on a queue the adapter creates once, builds AppointmentModel
 * entries from the JSON array, and sets a new AppointmentAdapter on the row's nested list.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Activity.Adapter.AppointmentAdapter;
import com.evlazo.vasperpgps.Father.Model.AppointmentModel;
import com.evlazo.vasperpgps.Global.Tools;
import com.evlazo.vasperpgps.Global.ViewAnimation;
import com.evlazo.vasperpgps.Model.MonthClass;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.viewholder> {
    Context context;
    /**
     * Static, so all instances share the list, and the newest adapter's list is the one every
     * instance reads.
     */
    static ArrayList<MonthClass> monthClasses;
    private static String TAG=MonthAdapter.class.getSimpleName();
    AppointmentAdapter todayAppointmentAdapter;
    /**
     * Created on the first load and reused for every later request from this adapter.
     */
    private RequestQueue requestQueue;
    String type;

    public MonthAdapter(Context context, ArrayList<MonthClass> monthClasses, String type){
        this.monthClasses=monthClasses;
        this.context=context;
        this.type = type;

    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_month, viewGroup, false);
        viewholder vh =new viewholder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        // Every bind creates a new layout manager for the nested list, including when a recycled
        // holder is bound again.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        holder.appointment.setLayoutManager(layoutManager);
        holder.date.setText(monthClasses.get(position).getDateShow());

        // gettDate decides whether the row starts open. getDate supplies the date sent with the
        // request.
        if(monthClasses.get(position).gettDate().equals("1")){
            holder.lyt_expand_text.setVisibility(View.VISIBLE);
            // toggleArrow reads rotation 180 as open, so the first tap on this row collapses it.
            holder.bt_toggle_text.setRotation(180);
            // The fetch runs on every bind of an open row, for example each time it scrolls back
            // into view.
            loadAppontment(monthClasses.get(position).getDate(),type,holder.progressBar,holder.appointment);
            //for toggle arrow
            holder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSectionText(holder.bt_toggle_text,holder.lyt_expand_text,holder.nested_scroll_view);
                    // The fetch also runs on a tap that collapses the section, so the nested list
                    // is refilled even while it is hidden.
                    loadAppontment(monthClasses.get(position).getDate(),type,holder.progressBar,holder.appointment);
                }
            });
            holder.bt_toggle_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    toggleSectionText(holder.bt_toggle_text,holder.lyt_expand_text,holder.nested_scroll_view);
                    // position is fixed when the row is bound. If items move without a rebind, a
                    // tap loads whatever date is then at that index.
                    loadAppontment(monthClasses.get(position).getDate(),type,holder.progressBar,holder.appointment);
                }
            });
        }
        else{
            holder.lyt_expand_text.setVisibility(View.GONE);
            // toggleArrow reads rotation 0 as closed, so the first tap on this row expands it.
            holder.bt_toggle_text.setRotation(0);

            //for toggle arrow
            holder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSectionText(holder.bt_toggle_text,holder.lyt_expand_text,holder.nested_scroll_view);
                    loadAppontment(monthClasses.get(position).getDate(),type,holder.progressBar,holder.appointment);
                }
            });
            holder.bt_toggle_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    toggleSectionText(holder.bt_toggle_text,holder.lyt_expand_text,holder.nested_scroll_view);
                    loadAppontment(monthClasses.get(position).getDate(),type,holder.progressBar,holder.appointment);
                }
            });
        }



    }
    /**
     * Fetches the appointments for one date and type and sets them on the given nested list. The
     * URL is Url_Holder.AppintmentNew followed by the type, then "&date=" and the date, none of it
     * encoded. Each call fills its own list; todayAppointmentAdapter is a field shared by all
     * rows, so each answer replaces it.
     */
    void loadAppontment(String date, String type, final ProgressBar progressBar, final RecyclerView recyclerView){
        // Each call gets its own list, so answers for different rows never share entries.
        final ArrayList<AppointmentModel> models = new ArrayList<>();
        // The bar is hidden again on the success path and on a request error below.
        progressBar.setVisibility(View.VISIBLE);
        // The queue is built from the application context, so it does not keep a reference to the
        // context the adapter was given.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        // The null body makes this a plain GET. Volley reports a reply that is not a JSON array
        // through the error listener below.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Url_Holder.AppintmentNew+type+"&date="+date, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    JSONArray array = response;
                    for (int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        // optString returns a default instead of throwing when a key is missing,
                        // so only the id lookup below can fail here.
                        String name = object.optString("Name").trim();
                        String dateM = object.optString("Date").trim();
                        String time = object.optString("Time").trim();
                        String reason = object.optString("Reason").trim();
                        String student = object.optString("Student").trim();
                        // getInt throws JSONException when the id is missing or not numeric. The
                        // catch then drops the whole answer: the bar stays visible and the nested
                        // list keeps its old adapter.
                        String id = String.valueOf(object.getInt("id"));
                        String mob = object.optString("MobNo").trim();
                        AppointmentModel appointmentModel = new AppointmentModel(name,dateM,time,reason,student,id,mob);
                        models.add(appointmentModel);
                    }
                    progressBar.setVisibility(View.GONE);

                    todayAppointmentAdapter = new AppointmentAdapter(context, models);
                    recyclerView.setAdapter(todayAppointmentAdapter);
                    recyclerView.scrollToPosition(models.size());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse error the bar is hidden and the nested list keeps whatever
                // it showed before.
                progressBar.setVisibility(View.GONE);
            }
        });
        requestQueue.add(request);
    }
    private void toggleSectionText(ImageButton bt_toggle_text, final LinearLayout lyt_expand_text, final NestedScrollView nested_scroll_view) {
        // The arrow's new direction picks the action: turning to 180 expands the section and
        // turning to 0 collapses it.
        boolean show = toggleArrow(bt_toggle_text);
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
    public boolean toggleArrow(View view) {
        // A tap during the 200 ms turn sees a rotation between 0 and 180. It counts as open, so
        // the arrow turns back to 0 and the section collapses.
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return monthClasses.size();
    }


    public static class viewholder extends RecyclerView.ViewHolder {
        RecyclerView appointment;
        TextView date;
        ImageButton bt_toggle_text;
        NestedScrollView nested_scroll_view;
        LinearLayout lyt_expand_text;
        ProgressBar progressBar;

        public viewholder(View itemView) {
            super(itemView);
            date=(TextView)itemView.findViewById(R.id.date);
            bt_toggle_text = (ImageButton)itemView.findViewById(R.id.bt_toggle_text);
            nested_scroll_view = (NestedScrollView) itemView.findViewById(R.id.nested_scroll_view);
            lyt_expand_text = (LinearLayout) itemView.findViewById(R.id.lyt_expand_text);
            appointment = (RecyclerView)itemView.findViewById(R.id.appointment);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        }
    }
}
