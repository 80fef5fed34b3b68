/*
 * Lets a user pick a class and then a section, and fetches that class's assignments for the school
 * year to show in a list. The class dialog fills the section choices from one of two resource
 * arrays. Picking a real section hides the list, fires a Volley GET, and the response either fills
 * the RecyclerView or shows the no-data layout. The start year is read once from the host
 * activity. One request queue is shared by all fetches and stopped in onDestroy.
 */
package com.evlazo.vasperpgps.Father.Assignment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.AssignmentAdapter;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Employee.Model.AssignmentModel;
import com.evlazo.vasperpgps.Father.Activity.Father_Assignment_Activity;
import com.evlazo.vasperpgps.Model.StudentAssignmentList;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByClass extends Fragment implements ClickListener {

    /**
     * classItemList is loaded from R.array.cls in initJSonData; sectionItemList stays null until a
     * class is picked in showClass.
     */
    String[] classItemList,sectionItemList;
    TextView headeText;


    TextView lblCls;
    TextView lblSec;
    ArrayList<StudentAssignmentList> studentAssignmentLists;
    /**
     * Holds the name of the last entry whose code matched in onItemClicked.
     */
    String selectedSub;
    AssignmentAdapter assignmentAdapter;
    RecyclerView rvByClass;
    ArrayList<AssignmentModel> assignmentModelArrayList;
    LinearLayout no_data;
    RelativeLayout progressBar;
    com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter assignmentAdapter1;
    LinearLayout cls,sec;
    /**
     * Copied from the host activity when the view is created; startYear is sent as the fromYear
     * query parameter.
     */
    String startYear,endYear;
    /**
     * Created on the first fetch with the application context and reused by later fetches.
     */
    RequestQueue requestQueue;

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers. Nulling it makes getAssignMentByClass build a
        // new queue if it runs again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClicked(int code) {
        // The scan runs only when online. Every entry whose parsed code equals the clicked code
        // overwrites selectedSub, so the last match wins. A code that is not numeric throws
        // NumberFormatException.
        if (CommonFunctions.isInternetOn(getActivity())) {
            for (int i = 0; i < studentAssignmentLists.size(); i++) {
                StudentAssignmentList student = studentAssignmentLists.get(i);
                int pCode = Integer.parseInt(student.getCode());
                if (code == pCode) selectedSub = student.getName();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_father_classassignment, container, false);
        cls=(LinearLayout)  view.findViewById(R.id.labelClass);
        sec=(LinearLayout)  view.findViewById(R.id.labelSection);
        lblCls=(TextView)view.findViewById(R.id.lblCass);
        lblSec=(TextView)view.findViewById(R.id.lblSection);
        no_data=(LinearLayout)view.findViewById(R.id.no_data_lyt);
        progressBar=(RelativeLayout)view.findViewById(R.id.progressBar);
        headeText=(TextView)view.findViewById(R.id.headerText);

        rvByClass=(RecyclerView)view.findViewById(R.id.rvByClass);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvByClass.setLayoutManager(horizontalLayoutManager);

        headeText.setVisibility(View.GONE);

        // This must run before the class label can be clicked, because showClass hands
        // classItemList to the dialog.
        initJSonData();
        // The cast only succeeds when the fragment is hosted by Father_Assignment_Activity; any
        // other host throws ClassCastException here.
        Father_Assignment_Activity f=(Father_Assignment_Activity)getActivity();
        startYear= f.getFromYear();
        endYear=f.getEndYear();

        cls.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClass(lblCls);
            }
        });

        sec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              // sections can only be chosen once a class is selected
              if(!lblCls.getText().equals("Select")){
                  ShowSetion(lblSec);
              }
            }
        });

       // A retained instance keeps its fields, such as the chosen lists, years and queue, across
       // configuration changes of the activity.
       this.setRetainInstance(true);
        return view;
    }


    /**
     * Opens a single-choice dialog over classItemList with the first item preselected. The chosen
     * text goes into the passed label, which is lblCls.
     */
    private void showClass(final TextView textView) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // setup the alert builder
        alertDialogBuilder.setCancelable(true);



        // add a list
        alertDialogBuilder.setSingleChoiceItems(classItemList,0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                textView.setTextColor(Color.BLACK);
                lblSec.setTextColor(Color.GRAY);
                textView.setText(classItemList[which]);
                // Resetting the section label means a new section must be picked after every class
                // change, and that section pick is what starts the fetch.
                lblSec.setText("Select Section");
                // Index 0 disables the section picker, and any other index enables it.
                if(which==0){
                    sec.setEnabled(false);
                }else {
                    sec.setEnabled(true);}

                // Indices 0 to 10 (up to X) load R.array.sec, and index 11 and above (XI, XII) load
                // R.array.secStream. For example, which = 11 gives secStream.
                if(which>10){

                    sectionItemList=getResources().getStringArray(R.array.secStream);
                }else {
                    sectionItemList=getResources().getStringArray(R.array.sec);

                }

            }

        });

        alertDialogBuilder.show();

    }



    /**
     * Depends on sectionItemList having been set by a prior class pick in showClass; the sec click
     * listener enforces this through the label check.
     */
    private void ShowSetion(final TextView textView) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // setup the alert builder
        alertDialogBuilder.setCancelable(true);



        // add a list
        alertDialogBuilder.setSingleChoiceItems(sectionItemList,0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                textView.setTextColor(Color.BLACK);
                textView.setText(sectionItemList[which]);

                // Any entry other than "Select" counts as a real section, so the header appears
                // and stale results are hidden before the new request.
                if(!sectionItemList[which].equals("Select")){
                    headeText.setVisibility(View.VISIBLE);
                    rvByClass.setVisibility(View.GONE);
                    no_data.setVisibility(View.GONE);
                    // textView is lblSec here, so its text was already set to the chosen section
                    // before being read back. The class comes from whatever lblCls currently
                    // shows.
                    getAssignMentByClass(lblCls.getText().toString(),lblSec.getText().toString(),startYear);
                }else {
                    headeText.setVisibility(View.GONE);
                }

            }
        });
        alertDialogBuilder.show();

    }

    /**
     * The cls and sec parameters shadow the layout fields of the same names, so only the strings
     * are used inside this method.
     */
    private void getAssignMentByClass(String cls, String sec, String startYear) {
        rvByClass.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);

        // A new list on each call keeps results from earlier selections from accumulating.
        assignmentModelArrayList = new ArrayList<AssignmentModel>();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;

        // With class C, section S and year Y, the URL is assignmentLoadClass + C + "&sec=" + S +
        // "&fromYear=" + Y. The label text is appended as it stands.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Url_Holder.assignmentLoadClass + cls+"&sec="+sec +"&fromYear="+startYear, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AssignmentModel assignment;
                try {
                    JSONArray jsonArray = response.getJSONArray("assignment");

                    // Each element must carry all seven keys. A missing key throws JSONException,
                    // which skips the adapter step and shows the no-data layout.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String teacherName = jsonObject.getString("tfandlname");
                            String subject = jsonObject.getString("name");
                            String Class = jsonObject.getString("Class");
                            String section = jsonObject.getString("Section");
                            String asgnDate = jsonObject.getString("AssignmentDate");
                        String asgndetail = jsonObject.getString("AssignmentDetails");
                        String subDate = jsonObject.getString("AssignmentSubmissionDate");

                        assignment = new AssignmentModel(teacherName, subject, Class, section,asgnDate, asgndetail,subDate);

                            assignmentModelArrayList.add(assignment);

                    }

                    // An empty "assignment" array leaves the list hidden and shows only the
                    // no-data layout.
                    if(assignmentModelArrayList.size()>0){

                        // The adapter is built with the mode string "principal".
                        assignmentAdapter1 = new com.evlazo.vasperpgps.Employee.Adapter.AssignmentAdapter(getActivity(), assignmentModelArrayList,"principal");
                        rvByClass.setAdapter(assignmentAdapter1);
                        rvByClass.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                    }else{
                        no_data.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    no_data.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure shows the empty state. The list is already hidden
                // from the start of the fetch.
                no_data.setVisibility(View.VISIBLE);

            }
        });
        queue.add(request);


    }


    private void initJSonData() {



        classItemList = getResources().getStringArray(R.array.cls);






    }



}
