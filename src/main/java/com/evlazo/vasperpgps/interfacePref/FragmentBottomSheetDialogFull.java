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
import com.evlazo.vasperpgps.Adapter.CounsellingAdapterClone;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.CounsellingModelClone;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "Previous Counselling": every counselling note the teacher recorded in the session, newest
 * first, in full.
 */
public class FragmentBottomSheetDialogFull extends BottomSheetDialogFragment {
    String fromYear, tid;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView empty;

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_requisition_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("Previous Counselling");
        empty = view.findViewById(R.id.empty);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        load();
        return view;
    }

    private void load() {
        final ArrayList<CounsellingModelClone> rows = new ArrayList<>();
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Url_Holder.getCounselling + tid + "&fromyear=" + fromYear + "&whats=" + "all", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                rows.add(new CounsellingModelClone(jsonObject.getString("fname"), jsonObject.getString("clss"),
                                        jsonObject.getString("sec"), jsonObject.getString("regno"), jsonObject.getString("issue"),
                                        jsonObject.getString("issuedate")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        empty.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
                        recyclerView.setAdapter(new CounsellingAdapterClone(getActivity(), rows));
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
