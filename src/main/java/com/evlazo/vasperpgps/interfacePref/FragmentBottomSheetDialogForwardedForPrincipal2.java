/*
 * Lists, through the shared list sheet, the tid of each row that the loadRequisitionTeacher
 * address returns for fromYear. The RequisitionTeacherAdapter gets these tids, three empty lists,
 * fromYear and the string "principal".
 */
package com.evlazo.vasperpgps.interfacePref;

import android.support.v7.widget.RecyclerView;

import com.evlazo.vasperpgps.Adapter.RequisitionTeacherAdapter;
import com.evlazo.vasperpgps.Data.Url_Holder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * For the principal: the employees who raised requisitions in the session.
 */
public class FragmentBottomSheetDialogForwardedForPrincipal2 extends FragmentBottomSheetDialogList {
    final ArrayList<String> tids = new ArrayList<>();

    @Override
    String title() {
        return "Requisition by Employee";
    }

    @Override
    String url() {
        return Url_Holder.loadRequisitionTeacher + fromYear;
    }

    @Override
    void add(JSONObject row) throws JSONException {
        // getString throws if tid is missing, which stops the base loop at that row.
        tids.add(row.getString("tid"));
    }

    @Override
    RecyclerView.Adapter adapter() {
        return new RequisitionTeacherAdapter(tids, getActivity(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), fromYear, "principal");
    }
}
