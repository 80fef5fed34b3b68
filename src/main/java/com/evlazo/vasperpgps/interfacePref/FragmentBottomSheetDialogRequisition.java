/*
 * Fills seven lists through the shared list sheet, where the same index means the same row.
 * details, date, name, id and remarks are filled by add. forward and forwardDate are filled by
 * addForward, which subclasses override to read other fields. tid and type are saved under their
 * own keys next to fromYear, so a recreated sheet rebuilds the same address and adapter.
 */
package com.evlazo.vasperpgps.interfacePref;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evlazo.vasperpgps.Adapter.RequisitionAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "My Requisition": the requisitions the signed-in employee raised in the session, each opening
 * its replies.
 */
public class FragmentBottomSheetDialogRequisition extends FragmentBottomSheetDialogList {
    String tid, type;
    final ArrayList<String> details = new ArrayList<>(), date = new ArrayList<>(), name = new ArrayList<>(), id = new ArrayList<>(),
            forward = new ArrayList<>(), forwardDate = new ArrayList<>(), remarks = new ArrayList<>();

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tid = savedInstanceState.getString("tid");
            type = savedInstanceState.getString("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tid", tid);
        outState.putString("type", type);
    }

    @Override
    String title() {
        return "My Requisition";
    }

    @Override
    String url() {
        return Url_Holder.loadRequisition + fromYear + "&tid=" + tid + "&who=Employee";
    }

    @Override
    void add(JSONObject jsonObject) throws JSONException {
        // All five fields are read before any list grows, so a row missing one of them adds to no
        // list and the lists never get out of step from a half-read row.
        String rowDetails = jsonObject.getString("details"), rowDate = jsonObject.getString("date"),
                rowName = jsonObject.getString("name"), rowId = jsonObject.getString("id"),
                rowRemarks = jsonObject.getString("remarks");
        // Called after the reads and before the adds, so if it throws, the other lists stay
        // unchanged as well.
        addForward(jsonObject);
        details.add(rowDetails);
        date.add(rowDate);
        name.add(rowName);
        id.add(rowId);
        remarks.add(rowRemarks);
    }

    /** When and to whom the requisition was forwarded, as this list's address names them. */
    void addForward(JSONObject jsonObject) throws JSONException {
        // Both fields are read before either list grows, for the same reason as in add.
        String rowForward = jsonObject.getString("Forword"), rowForwardDate = jsonObject.getString("forwardDate");
        forward.add(rowForward);
        forwardDate.add(rowForwardDate);
    }

    @Override
    RecyclerView.Adapter adapter() {
        // type is passed as the opener set it; the forwarded subclass passes a fixed value
        // instead.
        return new RequisitionAdapter(details, date, name, type, getActivity(), fromYear, id, forward, forwardDate, remarks, tid);
    }
}
