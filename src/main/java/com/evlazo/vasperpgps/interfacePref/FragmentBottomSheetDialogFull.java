/*
 * Shows one teacher's counselling notes through the shared list sheet. tid is set by the opener
 * and saved under "tid" next to the base's fromYear, so a recreated sheet builds the same address.
 * Each answer row becomes a CounsellingModelClone made from the row's string fields fname, clss,
 * sec, regno, issue and issuedate. CounsellingAdapterClone shows them in the order the answer
 * gives them.
 */
package com.evlazo.vasperpgps.interfacePref;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evlazo.vasperpgps.Adapter.CounsellingAdapterClone;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Model.CounsellingModelClone;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "Previous Counselling": every counselling note the teacher recorded in the session, newest
 * first, in full.
 */
public class FragmentBottomSheetDialogFull extends FragmentBottomSheetDialogList {
    String tid;
    final ArrayList<CounsellingModelClone> rows = new ArrayList<>();

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super, whose onCreate has already restored fromYear, so both values in
        // the address come back together.
        if (savedInstanceState != null) {
            tid = savedInstanceState.getString("tid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tid", tid);
    }

    @Override
    String title() {
        return "Previous Counselling";
    }

    @Override
    String url() {
        return Url_Holder.getCounselling + tid + "&fromyear=" + fromYear + "&whats=" + "all";
    }

    @Override
    void add(JSONObject jsonObject) throws JSONException {
        // All six fields must be present: a row missing any of them throws, and the base then
        // skips that row and every row after it.
        rows.add(new CounsellingModelClone(jsonObject.getString("fname"), jsonObject.getString("clss"),
                jsonObject.getString("sec"), jsonObject.getString("regno"), jsonObject.getString("issue"),
                jsonObject.getString("issuedate")));
    }

    @Override
    RecyclerView.Adapter adapter() {
        return new CounsellingAdapterClone(getActivity(), rows);
    }
}
