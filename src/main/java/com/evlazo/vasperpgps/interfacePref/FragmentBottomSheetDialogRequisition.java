package com.evlazo.vasperpgps.interfacePref;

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
    String title() {
        return "My Requisition";
    }

    @Override
    String url() {
        return Url_Holder.loadRequisition + fromYear + "&tid=" + tid + "&who=Employee";
    }

    @Override
    void add(JSONObject jsonObject) throws JSONException {
        details.add(jsonObject.getString("details"));
        date.add(jsonObject.getString("date"));
        name.add(jsonObject.getString("name"));
        id.add(jsonObject.getString("id"));
        addForward(jsonObject);
        remarks.add(jsonObject.getString("remarks"));
    }

    /** When and to whom the requisition was forwarded, as this list's address names them. */
    void addForward(JSONObject jsonObject) throws JSONException {
        forward.add(jsonObject.getString("Forword"));
        forwardDate.add(jsonObject.getString("forwardDate"));
    }

    @Override
    RecyclerView.Adapter adapter() {
        return new RequisitionAdapter(details, date, name, type, getActivity(), fromYear, id, forward, forwardDate, remarks, tid);
    }
}
