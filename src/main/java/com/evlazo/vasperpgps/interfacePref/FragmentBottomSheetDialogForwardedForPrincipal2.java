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
import com.evlazo.vasperpgps.Adapter.RequisitionTeacherAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * For the principal: the employees who raised requisitions in the session.
 */
public class FragmentBottomSheetDialogForwardedForPrincipal2 extends BottomSheetDialogFragment {
    String fromYear;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView empty;

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_requisition_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("Requisition by Employee");
        empty = view.findViewById(R.id.empty);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final ArrayList<String> tids = new ArrayList<>();
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Url_Holder.loadRequisitionTeacher + fromYear, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                tids.add(response.getJSONObject(i).getString("tid"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        empty.setVisibility(tids.size() == 0 ? View.VISIBLE : View.GONE);
                        recyclerView.setAdapter(new RequisitionTeacherAdapter(tids, getActivity(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), fromYear, "principal"));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        });
        Volley.newRequestQueue(getActivity()).add(request);
        return view;
    }
}
