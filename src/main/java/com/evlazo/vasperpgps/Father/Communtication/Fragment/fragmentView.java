/*
 * Shows a list of communication notices for the current principal or employee. On view creation it
 * reads the role from the host Father_Communication activity and loads the academic years from the
 * matching profile table in the local "SFS" database. It then requests notices for the start year
 * from a web service with Volley. While the request runs, a shimmer placeholder animates and the
 * list stays hidden. The "Comm" array in the JSON reply becomes NoticeModel items bound through
 * FatherNoticeAdapter, and the shimmer is hidden on success, parse failure or network error.
 */
package com.evlazo.vasperpgps.Father.Communtication.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Activity.Adapter.FatherNoticeAdapter;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Father.Model.NoticeModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fragmentView extends Fragment {


    /**
     * The empty default means any role other than "principal" reads the employee profile table.
     */
    String who = "";
    RecyclerView communication;
    ArrayList<NoticeModel> NoticeArrayList;
    FatherNoticeAdapter noticeAdapter;
    SQLiteDatabase db;
    ShimmerFrameLayout shimmerNotice;


    /**
     * Set by LoadData from columns 2 and 3 of the profile row; only startyear is sent in the
     * notice request.
     */
    String startyear, endyear;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.comm_view_all, parent, false);

        // The role must be known before LoadData picks a table, and LoadData must run before
        // LoadCommunication so that startyear is set.
        FindWhoIsOutThere();
        LoadData();

        communication = (RecyclerView) v.findViewById(R.id.communication);

        shimmerNotice = (ShimmerFrameLayout) v.findViewById(R.id.shimmerNotice);
        shimmerNotice.startShimmerAnimation();
        // The list stays hidden until a response arrives, leaving the shimmer as the only visible
        // content.
        communication.setVisibility(View.GONE);



        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        communication.setLayoutManager(layoutManager);

        LoadCommunication(startyear);

        return v;
    }




    void FindWhoIsOutThere() {
        who = ((Father_Communication) getActivity()).getWhosOutThere();
    }

    /**
     * If several profile rows exist, the last row's years are kept; if there are none, startyear
     * stays null.
     */
    void LoadData(){
        if (who.equals("principal")) {


            db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {

                    startyear = cursor.getString(2);
                    endyear = cursor.getString(3);
                }
            }
            cursor.close();
            db.close();
        } else {

            db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    startyear = cursor.getString(2);
                    endyear = cursor.getString(3);
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; onCreateView passes that field in.
     */
    private void LoadCommunication(String startyear) {
        NoticeArrayList = new ArrayList<>();
        shimmerNotice.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Url_Holder.LoadAllCommunication+startyear, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws if "Comm" is absent, which lands in the catch below and
                    // hides the shimmer.
                    JSONArray jsonArray = response.getJSONArray("Comm");

                    communication.setVisibility(View.VISIBLE);

                    for (int i = 0; i < jsonArray.length(); i++) {


                        JSONObject object = jsonArray.getJSONObject(i);

                        // getString throws on any missing key, so one incomplete notice aborts the
                        // loop and no adapter is set, although the list was already made visible.
                        String startDateW = object.getString("StartDate");
                        String AnnouncementTopicW = object.getString("AnnouncementTopic");
                        String AnnouncementDetailsW = object.getString("AnnouncementDetails");
                        String FullNameW = object.getString("FullName");
                        String AnnounceIdW = object.getString("AnnounceIdW");
                        String AnnounceId = object.getString("AnnounceId");
                        String AnnouncementType = object.getString("AnnouncementType");
                        String doc = object.getString("doc");
                        String TotalNo = object.getString("TotalNo");


                        NoticeModel noticeObj = new NoticeModel(AnnouncementTopicW, startDateW, AnnouncementDetailsW, FullNameW, AnnounceIdW, AnnounceId, AnnouncementType, doc, TotalNo);
                        NoticeArrayList.add(noticeObj);
                    }


                    if (NoticeArrayList != null) {

                        shimmerNotice.setVisibility(View.GONE);

                        noticeAdapter = new FatherNoticeAdapter(getActivity(), NoticeArrayList);
                        communication.setAdapter(noticeAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    shimmerNotice.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the shimmer is hidden and the list stays hidden,
                // leaving the screen empty.
                shimmerNotice.setVisibility(View.GONE);
            }
        });

        requestQueue.add(request);
    }


}
