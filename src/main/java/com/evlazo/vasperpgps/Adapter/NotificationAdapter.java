/*
 * Shows a list of notifications in a RecyclerView and turns a tap on a row into navigation.
 * onBindViewHolder fills each row and sets a click listener. When CommonFunctions.isInternetOn
 * reports a connection, the listener picks a target activity from the item's type (principal,
 * employee or student) and its click value. It then posts a seen record through
 * SaveNotificationAsSeen, starts the activity and calls deleteItem. deleteItem removes the item
 * from the shared list and refreshes both the RecyclerView and the counter label passed in by the
 * caller. The seen request does not block anything, and the row is removed locally whatever the
 * server answers.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Activity.ActivityRequisationReply;
import com.evlazo.vasperpgps.Activity.ActivityRequisition;
import com.evlazo.vasperpgps.Activity.ActivitySupportReply;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Announcement_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_ChapterPlanMarks;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Leave_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Library_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Salary_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Leave_Activity;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Model.NotificationModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Activity.StudentChapterTestMarks;
import com.evlazo.vasperpgps.Student.Activity.Student_Announcement_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Assignment_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Attendance_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Exam_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Library_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Payment_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Remarks_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.viewholder> {

    /**
     * Used to start activities, build Toasts and create the Volley queue; every routing branch
     * adds FLAG_ACTIVITY_NEW_TASK before starting an activity from it.
     */
    Context context;
    /**
     * Held by reference, not copied: deleteItem removes entries from this same list, so the
     * caller's list shrinks as rows are tapped.
     */
    ArrayList<NotificationModel> notice;
    /**
     * Sent as the tid parameter of every seen request.
     */
    String loginID;
    /**
     * One Intent field reused across taps; each branch assigns a new Intent before adding extras,
     * so nothing carries over from an earlier tap.
     */
    Intent i = null;
    /**
     * Counter label owned by the caller; deleteItem rewrites it with the remaining count.
     */
    TextView txtNotification;
    /**
     * Anchor for the Snackbar shown when a row is tapped without a connection.
     */
    CoordinatorLayout coordinator_lyt;
    /**
     * Created lazily by SaveNotificationAsSeen and then reused for every later request from this
     * adapter, so taps don't each build a new queue.
     */
    private RequestQueue sharedRequestQueue;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> notice, String loginID, TextView txtNotification, CoordinatorLayout coordinator_lyt) {
        this.context = context;
        this.notice = notice;
        this.loginID = loginID;
        this.txtNotification = txtNotification;
        this.coordinator_lyt = coordinator_lyt;
    }

    /**
     * Inflates unit_notification with attachToRoot false, leaving attachment of the row to the
     * RecyclerView.
     */
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.unit_notification, parent, false);
        viewholder sliderholder = new viewholder(v);
        return sliderholder;
    }

    /**
     * position is captured as final by the click listener below, so the listener refers to the
     * index the row had when it was last bound; deleteItem makes later rows rebind so their
     * captured index follows the shift.
     */
    @Override
    public void onBindViewHolder(final viewholder holder, final int position) {
        holder.txtTopic.setText(notice.get(position).getTopic());
        holder.txtMessage.setText(notice.get(position).getMessage());
        holder.txtDate.setText(notice.get(position).getDate());

        holder.ViewNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection check comes first: offline, nothing is saved, opened or removed,
                // and only the Snackbar appears.
                if (CommonFunctions.isInternetOn(context)) {
                    // Any runtime exception in routing, such as a null type or click value making
                    // equals throw a NullPointerException, lands in the catch below and the tap
                    // does nothing further.
                    try {
                        // Routing uses exact, case-sensitive string matches on the type; a type
                        // other than principal, employee or student matches no branch, so the tap
                        // is ignored and the item stays in the list.
                        if (notice.get(position).getType().equals("principal")) {
                            // Each branch reads every field it needs from notice.get(position)
                            // before deleteItem, because after removal that index holds the next
                            // item, or is out of range if the tapped item was last.
                            if (notice.get(position).getClick().equals("Communication")) {
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i = new Intent(context, Father_Communication.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Requisation")) {
                                i = new Intent(context, ActivityRequisition.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.putExtra("type", "principal");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Requisation|Forward")) {
                                i = new Intent(context, ActivityRequisationReply.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.putExtra("notification", notice.get(position).getId());
                                i.putExtra("reqid", notice.get(position).getIdToGo());
                                i.putExtra("type", "principal");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Requisation|Reply")) {
                                i = new Intent(context, ActivityRequisationReply.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.putExtra("reqid", notice.get(position).getIdToGo());
                                i.putExtra("type", "principal");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Support")) {
                                i = new Intent(context, ActivitySupportReply.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.putExtra("from", "Noti");
                                i.putExtra("id", notice.get(position).getIdToGo());
                                i.putExtra("type", "principal");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Leave")) {
                                i = new Intent(context, Father_Leave_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.putExtra("leaveApply", "1");
                                i.putExtra("date", notice.get(position).getIdToGo());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            }
                        } else if (notice.get(position).getType().equals("employee")) {
                            if (notice.get(position).getClick().equals("Communication")) {
                                i = new Intent(context, Employee_Announcement_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Requisation|Forward")) {
                                i = new Intent(context, ActivityRequisationReply.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.putExtra("notification", notice.get(position).getId());
                                i.putExtra("reqid", notice.get(position).getIdToGo());
                                i.putExtra("type", "employee");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Requisation|Reply")) {
                                i = new Intent(context, ActivityRequisationReply.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.putExtra("reqid", notice.get(position).getIdToGo());
                                i.putExtra("notification", notice.get(position).getId());
                                i.putExtra("type", "employee");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Support")) {
                                i = new Intent(context, ActivitySupportReply.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.putExtra("id", notice.get(position).getIdToGo());
                                i.putExtra("type", "principal");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Salary")) {
                                i = new Intent(context, Employee_Salary_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Leave")) {
                                i = new Intent(context, Employee_Leave_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                // The employee leave screen gets view_type=employee and no id
                                // extra; idToGo reaches only the server through the seen request.
                                i.putExtra("view_type", "employee");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Library")) {
                                i = new Intent(context, Employee_Library_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("ChapterTest")) {
                                i = new Intent(context, Employee_ChapterPlanMarks.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            }
                        } else if (notice.get(position).getType().equals("student")) {
                            if (notice.get(position).getClick().equals("Communication")) {
                                i = new Intent(context, Student_Announcement_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("HomeWork")) {
                                i = new Intent(context, Student_Assignment_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Payment")) {
                                i = new Intent(context, Student_Payment_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Remarks")) {
                                i = new Intent(context, Student_Remarks_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("ChapterTest")) {
                                i = new Intent(context, StudentChapterTestMarks.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Library")) {
                                i = new Intent(context, Student_Library_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Attendance")) {
                                i = new Intent(context, Student_Attendance_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else if (notice.get(position).getClick().equals("Exam")) {
                                i = new Intent(context, Student_Exam_Activity.class);
                                SaveNotificationAsSeen(notice.get(position).getId(), loginID, notice.get(position).getIdToGo(), notice.get(position).getClick(), notice.get(position).getType());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                deleteItem(position, holder);
                            } else {
                                Toast.makeText(context, "C=" + notice.get(position).getClick(), Toast.LENGTH_SHORT).show();
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The item remains and can be tapped again once a connection is back.
                    CommonFunctions.showSnackBar(coordinator_lyt, "Internet");
                }
            }
        });

        // Hides the divider on the row bound at the last index so the list ends without a trailing
        // line; with 4 items only position 3 hides it. The else branch is needed because recycled
        // holders keep the visibility set by an earlier bind.
        if (position == notice.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Removes the tapped item locally; holder is not used. It runs after the seen request is
     * queued, so the removal neither waits for nor depends on the server's answer.
     */
    private void deleteItem(int position, viewholder holder) {
        notice.remove(position);
        // Animates the removal of that single row.
        notifyItemRemoved(position);
        // Rebinds rows from the removed index onward so each gets a new click listener capturing
        // its new index. Without it, a row that slid from index 2 to 1 would still read
        // notice.get(2) and open the wrong item or throw on the shorter list.
        notifyItemRangeChanged(position, notice.size());
        // The counter shows the new size; with 5 items, one tap gives NOTIFICATION (4).
        txtNotification.setText("NOTIFICATION (" + notice.size() + ")");
    }

    /**
     * Posts the seen state without waiting for it; this adapter's Volley queue is made on first use.
     * Mapping: dynID is the notification id, tid the login id, type the click value (not the
     * role), notiFor the role type, mainID the target id.
     */
    private void SaveNotificationAsSeen(final String NotificationDynamicID, final String userID, final String IDtoGo, final String Click, final String who) {
        // Built from the application context, so the queue is not tied to the adapter's context;
        // the check-then-create has no locking and is reached from click handlers on the main
        // thread.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue requestQueue = sharedRequestQueue;
        // POST to Url_Holder.SaveNotificationAsSeen; Volley sends the map from getParams
        // form-encoded in the request body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Url_Holder.SaveNotificationAsSeen,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response is only checked for being a JSON array with a first object;
                        // nothing from it is read or shown. A non-array body or an empty array
                        // throws JSONException, which is only printed.
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            jsonArray.getJSONObject(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors are dropped without retry or message; the item has already
            // been removed from the list either way.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Volley calls this when it builds the body; the values are the final arguments
            // captured at call time, so later changes to the list don't affect them.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("dynID", NotificationDynamicID);
                params.put("tid", userID);
                params.put("type", Click);
                params.put("notiFor", who);
                params.put("mainID", IDtoGo);

                return params;
            }
        };
        // Queued and returned at once, so the caller goes on to start the activity while the
        // request runs on Volley's own threads.
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the live list size, so the count drops by one after each deleteItem.
     */
    @Override
    public int getItemCount() {
        return notice.size();
    }

    /**
     * Holds the three text views, the divider and the tappable container for one row.
     */
    public static class viewholder extends RecyclerView.ViewHolder {

        TextView txtTopic, txtDate, txtMessage;
        View line;
        LinearLayout ViewNoti;

        public viewholder(View itemView) {
            super(itemView);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtTopic = (TextView) itemView.findViewById(R.id.txtTopic);
            txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
            line = itemView.findViewById(R.id.line);
            // The tappable container is the layout with id ViewForm; the click listener is set on
            // it, not on the whole item view.
            ViewNoti = (LinearLayout) itemView.findViewById(R.id.ViewForm);

        }
    }
}
