/*
 * Lists employee search results, each with a send button that forwards a requisition to that
 * employee through a Volley POST. The requisition id, remarks, year and date come from the
 * constructor and are shared by all rows, so only the employee id differs between sends. Success
 * or failure is reported with a toast, and the list itself is left unchanged afterwards.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.EmployeeSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class EmployeeSearchAdapterForRequisation extends RecyclerView.Adapter<EmployeeSearchAdapterForRequisation.viewholder>{

    public ArrayList<EmployeeSearchResult> studentAssignmentDetails;

    Context context;
    /**
     * These per-requisition values are posted with every forward: id is the requisition id, and
     * issue becomes the remarks.
     */
    String id,issue,fromYear,date;

    public EmployeeSearchAdapterForRequisation(ArrayList<EmployeeSearchResult> studentAssignmentDetails, Context context, String id, String issue, String fromYear, String date) {
        this.studentAssignmentDetails = studentAssignmentDetails;
        this.context=context;
        this.id=id;
        this.issue=issue;
        this.fromYear=fromYear;
        this.date=date;
    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_result_father_req, parent, false);
        viewholder holder = new viewholder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final viewholder holder, int position) {

        final EmployeeSearchResult assignmentList = studentAssignmentDetails.get(position);
        holder.student_name.setText(assignmentList.getName().trim());
        holder.regin_number.setVisibility(View.GONE);
        // A non-numeric id fails here with NumberFormatException.
        holder.id=Integer.parseInt(assignmentList.getId().trim());

        holder.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The employee id is trimmed and given a trailing comma, so an id of " 42 " is
                // sent as "42,".
                sendForward(id,assignmentList.getId().trim()+","
                        ,fromYear);
            }
        });

    }
    /**
     * Posts the target employee list, the requisition id and the year, together with the adapter's
     * date and remarks, to the forward endpoint.
     */
    private void sendForward(String id,String teachers,String fromyear) {

        // Each tap builds a new RequestQueue, which is stopped once its request completes.
        final RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Url_Holder.forwardRequisation, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping the queue in both callbacks ends its dispatch threads once its single
                // request is finished.
                requestQueue.stop();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // This throws JSONException when the array is empty or its first object has no
                    // "inserted" key, and that exception is reported as a failure, so "Sent"
                    // appears only when the key is present.
                    jsonArray.getJSONObject(0).getString("inserted");
                    Toast.makeText(context, "Sent", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something is wrong", Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            // Network errors show a message to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                Toast.makeText(context, "Something is wrong", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so these pairs are
                // form-encoded into the POST.
                Map<String, String> map = new HashMap<>();
                map.put("tids", teachers);
                map.put("reqID", id);
                map.put("fromYear", fromyear);
                map.put("date", date);
                map.put("remarks", issue);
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

        int id=0;

        ClickListener listener;
        TextView student_name,regin_number;
        Button btnSend;

        public viewholder(View itemView) {

            super(itemView);
            this.listener=listener;
            student_name=itemView.findViewById(R.id.student_name);
            regin_number=itemView.findViewById(R.id.regin_number);
            btnSend=itemView.findViewById(R.id.btnSend);
        }

    }
}
