/*
 * Shows the day's leave applications as rows and, for confirmed ones, lets the user reject the
 * leave after a confirmation dialog. Binding fills the teacher name, date, reason and leave type,
 * then sets the reject control's look and click behaviour from the status text. Confirming sends a
 * GET request with the leave id and the date given to the constructor. A successful reply restarts
 * the father home screen and finishes the current activity, so the list is rebuilt there rather
 * than changed in place.
 */
package com.evlazo.vasperpgps.Father.Activity.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.Father.Model.LeaveData;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayLeaveAdapter extends RecyclerView.Adapter<TodayLeaveAdapter.viewholder> {
    Context context;
    ArrayList<LeaveData> leaveApplicationArrayList;
    /**
     * This date is not shown in rows; it is only appended to the reject request.
     */
    String date;

    public TodayLeaveAdapter(Context context, ArrayList<LeaveData> leaveApplicationArrayList, String date) {
        this.context = context;
        this.leaveApplicationArrayList = leaveApplicationArrayList;
        this.date = date;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewholder viewholder = new viewholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unit_today_leave, viewGroup, false));
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final viewholder viewholder, final int position) {
        viewholder.techName.setText(leaveApplicationArrayList.get(position).getTeacherName());
        viewholder.date.setText(leaveApplicationArrayList.get(position).getDate());
        viewholder.details.setText(leaveApplicationArrayList.get(position).getReason());
        viewholder.txtLeaveType.setText(leaveApplicationArrayList.get(position).getType());

        // An empty reason replaces the text set above with "No Reason"; a reason made only of
        // spaces is shown as it is.
        if (leaveApplicationArrayList.get(position).getReason().equals("")) {
            viewholder.details.setText("No Reason");
        }
        // Only the last row hides its divider; the else branch restores it on recycled holders.
        if (position == leaveApplicationArrayList.size() - 1) {
            viewholder.line.setVisibility(View.GONE);
        } else {
            viewholder.line.setVisibility(View.VISIBLE);
        }
        String status = leaveApplicationArrayList.get(position).getStatus();

        // Status "104", in any letter case, hides the whole reject control; the branches below
        // still run and set a listener, but a gone view gets no clicks.
        if (status.equalsIgnoreCase("104"))
            viewholder.llReject.setVisibility(View.GONE);
        else
            viewholder.llReject.setVisibility(View.VISIBLE);

        // "Confirmed" turns the control into a red "Reject" action behind a confirmation dialog.
        // Other statuses than "Confirmed" and "Rejected" get the layout's blank control.
        if (status.equals("Confirmed")) {
            viewholder.status.setText("Reject");
            viewholder.circleImage.setBackgroundResource(R.drawable.rounded_corner_red);
            viewholder.status.setTextColor(Color.RED);

            viewholder.llReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new confirmation dialog is built per click and cannot be cancelled by the
                    // back key or an outside touch; only its buttons or a reply close it.
                    final Dialog d = new Dialog(context);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    d.setCancelable(false);
                    d.setContentView(R.layout.dailoge_custom_warning);
                    Button Yeah = d.findViewById(R.id.Yeah);
                    Button Nah = d.findViewById(R.id.Nah);
                    Nah.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                        }
                    });
                    Yeah.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each confirmation gets its own queue, stopped in both callbacks once
                            // the single request is answered.
                            final RequestQueue rQueue = Volley.newRequestQueue(context);
                            // The URL is the LeaveReject base followed directly by the leave id,
                            // then the constructor's date as the date parameter.
                            JsonArrayRequest jsonObjectRequest2 = new JsonArrayRequest(Request.Method.GET, Url_Holder.LeaveReject + leaveApplicationArrayList.get(position).getId() + "&date=" + date, null,
                                    new Response.Listener<JSONArray>() {
                                        @Override
                                        public void onResponse(JSONArray response) {
                                            rQueue.stop();

                                            try {
                                                // Each object in the reply is checked by its "ItIs"
                                                // field: "Not Inserted" reports failure, and any
                                                // other value counts as success. An empty array
                                                // leaves the dialog open with no message.
                                                for (int i = 0; i < response.length(); i++) {
                                                    JSONObject jsonObject2 = response.getJSONObject(i);
                                                    if (jsonObject2.getString("ItIs").equals("Not Inserted")) {
                                                        Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                                                        d.dismiss();
                                                    } else {
                                                        Toast.makeText(context, "Leave Rejected", Toast.LENGTH_SHORT).show();
                                                        d.dismiss();
                                                        // NEW_TASK lets the start work from any context, but
                                                        // the finish below casts the context to Activity, so
                                                        // this adapter must be given an Activity or a
                                                        // successful reply throws.
                                                        Intent intent = new Intent(context, Father_Home_Activity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        context.startActivity(intent);
                                                        ((Activity) context).finish();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                // A reply object without "ItIs" throws here; the
                                                // trace is printed and the dialog stays open.
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Network or server errors only stop the queue: no message is
                                    // shown and the dialog stays open for another try.
                                    rQueue.stop();
                                }
                            });
                            rQueue.add(jsonObjectRequest2);


                        }

                    });


                    d.show();
                }
            });

        } else if (status.equals("Rejected")) {
            // A rejected leave shows "Canceled" in red, and its control only answers with a toast,
            // sending no request.
            viewholder.status.setText("Canceled");
            viewholder.status.setTextColor(Color.RED);
            viewholder.circleImage.setBackgroundResource(R.drawable.rounded_corner_red);
            viewholder.llReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Already Rejected", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Text, background and listener are all reset because a recycled holder may still
            // carry the red look and reject listener of an earlier confirmed row.
            viewholder.status.setText("");
            viewholder.circleImage.setBackgroundResource(0);
            viewholder.llReject.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        return leaveApplicationArrayList.size();
    }

    /**
     * Caches the row views once per holder so that binding does not look them up again for each
     * position.
     */
    public static class viewholder extends RecyclerView.ViewHolder {
        TextView techName, date, details, txtLeaveType;
        View line;
        LinearLayout llReject;
        TextView status;
        CircleImageView circleImage;

        public viewholder(View itemView) {
            super(itemView);
            techName = itemView.findViewById(R.id.txtTechName);
            date = itemView.findViewById(R.id.txtDate);
            details = itemView.findViewById(R.id.txtDetails);
            txtLeaveType = itemView.findViewById(R.id.txtLeaveType);
            line = itemView.findViewById(R.id.line);
            llReject = itemView.findViewById(R.id.llReject);
            status = itemView.findViewById(R.id.txtReject);
            circleImage = itemView.findViewById(R.id.circleImage);
        }
    }
}
