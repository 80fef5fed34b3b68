/*
 * Shows two vertical lists of student records fetched over HTTP, one from the child endpoint and
 * one from the parent endpoint. onCreate gives each RecyclerView its own layout manager, then
 * LoadData reads the stored profile from the local SQLite database "SFS" into fields. LoadChild
 * and LoadParent build their request URLs from those fields, so they must run after LoadData. Each
 * loader sends a GET request on its own Volley queue, parses the returned JSON array into model
 * objects and sets an adapter. Both loaders' callbacks close the one database handle opened in
 * LoadData and stop their own queue.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Student.Adapter.StudentAddAdapter;
import com.evlazo.vasperpgps.Student.Adapter.StudentAddAdapterParent;
import com.evlazo.vasperpgps.Student.Model.StudentDetails;
import com.evlazo.vasperpgps.Student.Model.StudentDetails1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentViewActivity extends AppCompatActivity
{
    /**
     * Profile fields set by LoadData; sid, fromYear and toYear are read by both loaders to build
     * their URLs. If the profile query returns no rows they stay null, and string concatenation
     * then writes the text "null" into the URLs.
     */
    String name,regNo,cls,sec,fromYear,toYear,sid;
    /**
     * Opened once in LoadData and left open after the query; it is closed later from the request
     * callbacks, not here.
     */
    SQLiteDatabase db;
    /**
     * Rows for the child list, recreated on every LoadChild call so earlier results are not kept.
     */
    ArrayList<StudentDetails> studentDetails;
    /**
     * Rows for the parent list, recreated on every LoadParent call.
     */
    ArrayList<StudentDetails1> studentDetails1;
    RecyclerView rvChild,rvParent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_view);
        rvChild = (RecyclerView)findViewById(R.id.rvChild);
        rvParent = (RecyclerView)findViewById(R.id.rvParent);

        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two RecyclerViews at once.
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvChild.setLayoutManager(childLayoutManager);

        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvParent.setLayoutManager(parentLayoutManager);

        // LoadData has to run before LoadChild and LoadParent, which read sid and the year fields
        // as they build their URLs.
        LoadData();
        initToolbar();
        LoadChild();
        LoadParent();
    }
    void LoadData()
    {
        db = AddStudentViewActivity.this.openOrCreateDatabase("SFS",MODE_PRIVATE,null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        Cursor rs = db.rawQuery(DbHelper.SERACH_PROFILE_SUM,null);
        // The loop overwrites the fields on every row, so the last row wins. For example, with two
        // profile rows the URLs use the second row's sid. With zero rows the fields keep their
        // current values.
        if (rs.getCount()!= 0)
        {
            while (rs.moveToNext())
            {
                name = rs.getString(0);
                regNo = rs.getString(1);
                cls = rs.getString(2);
                sec = rs.getString(3);
                fromYear = rs.getString(4);
                toYear = rs.getString(5);
                sid = rs.getString(6);
            }
        }
        // Only the cursor is closed here; db stays open until a request callback closes it.
        rs.close();
    }
    void LoadChild()
    {
        // sid is appended directly to the base URL, followed by the two year parameters. For
        // example, sid "7" with years "A" and "B" gives childStudent + "7&fromYear=A&toYear=B". No
        // value is URL-encoded.
        String url = Url_Holder.childStudent + sid + "&" + "fromYear=" + fromYear + "&" + "toYear=" + toYear;
        studentDetails = new ArrayList<>();
        // A new queue is created on each call and stopped in both callbacks, so it serves exactly
        // this one request.
        final RequestQueue requestQueue = Volley.newRequestQueue(AddStudentViewActivity.this);
        Log.d("childLoad",url);
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray jsonArray)
                    {
                        try
                        {
                            // Every element must contain all 17 keys. getString throws
                            // JSONException on a missing key, which ends the loop before
                            // setAdapter runs, so that list shows nothing.
                            for (int i = 0; i<jsonArray.length(); i++)
                            {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String regno = object.getString("regno");
                                String gPhone = object.getString("guardPhone");
                                String img = object.getString("imgByte");
                                String name = object.getString("Name");
                                String cls = object.getString("Class");
                                String sec = object.getString("section");
                                String rollNo = object.getString("rollno");
                                String gender = object.getString("gender");
                                String dob = object.getString("dob");
                                String father = object.getString("father");
                                String mother = object.getString("mother");
                                String vill = object.getString("prVill");
                                String city = object.getString("prCity");
                                String district = object.getString("prDistrict");
                                String state = object.getString("prState");
                                String pin = object.getString("prPin");
                                // This local sid shadows the sid field, which keeps the profile
                                // value.
                                String sid = object.getString("sid");
                                // The constructor takes regno last, although it is read first.
                                StudentDetails studentDetail = new StudentDetails(gPhone,img, name, cls, sec, rollNo, gender, dob, father, mother, vill,city,district,state,pin,sid,regno);
                                studentDetails.add(studentDetail);
                            }
                            // The adapter is attached only after every element has parsed. An
                            // empty array gives an empty list.
                            StudentAddAdapter adapter = new StudentAddAdapter(AddStudentViewActivity.this,studentDetails);
                            rvChild.setAdapter(adapter);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            // Runs whether or not parsing succeeded. db is shared with
                            // LoadParent's callbacks, so whichever response arrives first closes
                            // it.
                            db.close();
                            requestQueue.stop();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A network or server error gets the same cleanup and shows no message, so the
                // child list stays empty.
                db.close();
                requestQueue.stop();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    void LoadParent()
    {
        // Built the same way as the child URL but from the parent base, with the same null
        // behaviour when no profile row exists.
        String url = Url_Holder.parentStudent + sid + "&" + "fromYear=" + fromYear + "&" + "toYear=" + toYear;
        Log.d("parentLoad",url);
        studentDetails1 = new ArrayList<>();
        final RequestQueue requestQueue = Volley.newRequestQueue(AddStudentViewActivity.this);
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray jsonArray)
                    {
                        try
                        {
                            for (int i = 0; i<jsonArray.length(); i++)
                            {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String regno = object.getString("regno");
                                String gPhone = object.getString("guardPhone");
                                String img = object.getString("imgByte");
                                String name = object.getString("Name");
                                String cls = object.getString("Class");
                                String sec = object.getString("section");
                                String rollNo = object.getString("rollno");
                                String gender = object.getString("gender");
                                String dob = object.getString("dob");
                                String father = object.getString("father");
                                String mother = object.getString("mother");
                                String vill = object.getString("prVill");
                                String city = object.getString("prCity");
                                String district = object.getString("prDistrict");
                                String state = object.getString("prState");
                                String pin = object.getString("prPin");
                                String sid = object.getString("sid");
                                // Parent rows use StudentDetails1, with the same fields in the
                                // same argument order as the child rows.
                                StudentDetails1 studentDetail = new StudentDetails1(gPhone,img, name, cls, sec, rollNo, gender, dob, father, mother, vill,city,district,state,pin,sid,regno);
                                studentDetails1.add(studentDetail);
                            }
                            StudentAddAdapterParent adapter = new StudentAddAdapterParent(AddStudentViewActivity.this,studentDetails1);
                            rvParent.setAdapter(adapter);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            // This also closes the handle that the child callbacks close.
                            db.close();
                            requestQueue.stop();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                db.close();
                requestQueue.stop();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }


    // Toolbar initializing
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Northfield Academy");
        setSupportActionBar(toolbar);
        // Shows the Up arrow; pressing it reaches onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back. Returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

}
