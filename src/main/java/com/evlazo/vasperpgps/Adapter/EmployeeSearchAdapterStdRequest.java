/*
 * Lists employees a student request can be forwarded to, each row with a SEND button. Tapping it
 * POSTs the chosen employee id, the request id, the sender's id and the remarks typed into the
 * screen's edit box. On a JSON-array reply it reloads the hosting screen's requests for the stored
 * date. One Volley queue is created on the first send and reused for later sends.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Activity.StudentRequestActivity;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickNewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class EmployeeSearchAdapterStdRequest extends RecyclerView.Adapter<EmployeeSearchAdapterStdRequest.viewholder> {

    ArrayList<EmployeeSearchResult> studentAssignmentDetails;

    Context context;

    /**
     * This remarks field is owned by the screen and its text is read at send time, so edits made
     * after the list appeared are included.
     */
    AppCompatEditText txtRemarks;
    String reqID = "";
    /**
     * Id of the employee doing the forwarding, posted as fromTid.
     */
    String tid = "";
    String date = "";
    /**
     * Created lazily in saveText and kept for the adapter's lifetime.
     */
    RequestQueue requestQueue;

    public EmployeeSearchAdapterStdRequest(ArrayList<EmployeeSearchResult> studentAssignmentDetails, Context context, AppCompatEditText txtRemarks, String reqID, String tid, String date) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context = context;
        this.txtRemarks = txtRemarks;
        this.reqID = reqID;
        this.tid = tid;
        this.date = date;
    }

    @Override
    public EmployeeSearchAdapterStdRequest.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_result_father, parent, false);
        EmployeeSearchAdapterStdRequest.viewholder holder = new EmployeeSearchAdapterStdRequest.viewholder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final EmployeeSearchAdapterStdRequest.viewholder holder, final int position) {

        final EmployeeSearchResult assignmentList = studentAssignmentDetails.get(position);
        holder.student_name.setText(assignmentList.getName().trim());
        holder.regin_number.setVisibility(View.GONE);
        // A non-numeric id makes binding throw NumberFormatException.
        holder.tid = Integer.parseInt(assignmentList.getId().trim());
        holder.pos = position;
        holder.teacherName = assignmentList.getName();
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time to pick the target employee; this id is
                // sent untrimmed, unlike the trimmed name shown in the row.
                saveText(studentAssignmentDetails.get(position).getId(), reqID);
            }
        });
    }
    /**
     * Each call adds one request, so repeated taps send repeated forwards.
     */
    private void saveText(final String empID, final String reqID) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Url_Holder.forwardRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Any well-formed JSON array counts as success without its contents being
                    // inspected. The context must be a StudentRequestActivity, because the reload
                    // after this toast casts it to that type.
                    Toast.makeText(context, "Sent", Toast.LENGTH_SHORT).show();
                    ((StudentRequestActivity) context).requestionLoad(date);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something is wrong", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show a different message from a reply that fails to
                // parse.
                Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // This is read when Volley builds the body, not at the moment of the tap.
                map.put("remarks", txtRemarks.getText().toString());
                map.put("tid", empID);
                map.put("rid", reqID);
                map.put("fromTid", tid);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
    @Override
    public int getItemCount() {
        return studentAssignmentDetails.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder {

        int id = 0, pos = 0, tid = 0;
        String teacherName = "";
        RelativeLayout btnAddEL;
        ClickNewListener listener;
        TextView student_name, regin_number;
        Button btnAdd;

        public viewholder(View itemView) {

            super(itemView);

            student_name = itemView.findViewById(R.id.student_name);
            regin_number = itemView.findViewById(R.id.regin_number);
            btnAdd = itemView.findViewById(R.id.btnAdd);
            btnAddEL = itemView.findViewById(R.id.btnAddEL);
            // Made visible here so the send button appears in this list's rows.
            btnAddEL.setVisibility(View.VISIBLE);
            btnAdd.setText("SEND");


        }


    }

}
