package com.evlazo.vasperpgps.interfacePref;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.RequisitionAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The requisitions forwarded to the signed-in employee in the session, each opening
 * its replies.
 */
public class FragmentBottomSheetDialogForwarded extends BottomSheetDialogFragment {
    String fromYear, tid, type;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView empty;

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_requisition_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("Forwarded Requisition");
        empty = view.findViewById(R.id.empty);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        load();
        return view;
    }

    private void load() {
        final ArrayList<String> details = new ArrayList<>(), date = new ArrayList<>(), name = new ArrayList<>(), id = new ArrayList<>(),
                forward = new ArrayList<>(), forwardDate = new ArrayList<>(), remarks = new ArrayList<>();
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadForwarderRequisition + fromYear + "&tid=" + tid, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                details.add(jsonObject.getString("details"));
                                date.add(jsonObject.getString("date"));
                                name.add(jsonObject.getString("name"));
                                id.add(jsonObject.getString("id"));
                                forward.add(jsonObject.getString("date1"));
                                remarks.add(jsonObject.getString("remarks"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        empty.setVisibility(details.size() == 0 ? View.VISIBLE : View.GONE);
                        recyclerView.setAdapter(new RequisitionAdapter(details, date, name, "N/A", getActivity(), fromYear, id, forward, forwardDate, remarks, tid));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        });
        Volley.newRequestQueue(getActivity()).add(request);
    }
}
