/*
 * Reuses the My Requisition sheet with a different address built from fromYear and tid. Each row's
 * forward entry comes from date1 alone, so forwardDate stays empty. The adapter gets the fixed
 * type "N/A" in place of the stored type.
 */
package com.evlazo.vasperpgps.interfacePref;

import android.support.v7.widget.RecyclerView;

import com.evlazo.vasperpgps.Adapter.RequisitionAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requisitions forwarded to the signed-in employee in the session, each opening
 * its replies.
 */
public class FragmentBottomSheetDialogForwarded extends FragmentBottomSheetDialogRequisition {

    @Override
    String title() {
        return "Forwarded Requisition";
    }

    @Override
    String url() {
        return Url_Holder.loadForwarderRequisition + fromYear + "&tid=" + tid;
    }

    @Override
    void addForward(JSONObject jsonObject) throws JSONException {
        forward.add(jsonObject.getString("date1"));
    }

    @Override
    RecyclerView.Adapter adapter() {
        return new RequisitionAdapter(details, date, name, "N/A", getActivity(), fromYear, id, forward, forwardDate, remarks, tid);
    }
}
