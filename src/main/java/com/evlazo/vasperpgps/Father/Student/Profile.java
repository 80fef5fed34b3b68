/*
 * Shows one student's profile inside the StudentSearchDashboard host. onCreateView binds the text
 * views and reads the registration number and starting year from the host activity, then
 * LoadProfile fetches the record with Volley. The response listener copies the fields of each JSON
 * object onto the views, shows a dash for empty or placeholder contact values, and tints the house
 * strip by house name. A spinner layout is shown while the request runs and is hidden on success,
 * on a parse failure or on a network error.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold the view references bound by initView and onCreateView, plus the lookup values id
 * and year read from the host before the request is built.
 */
public class Profile extends Fragment {

    Context context;
    Cursor c;
    SQLiteDatabase db;

    String imageData,id,year,type;

    CircularImageView person_image;
    LinearLayout house_color;
    RelativeLayout progressBar;
    TextView person_name,mContactno2,relgion,roll,section;
    RelativeLayout main;
    TextView employee_code,designation,employee_name,employee_type,nationality,gender,guardphone,session,house_name,club_name;
    TextView mother_tounge,tribe,phone_number,email,present_address,present_city,student_name,regin_number,fathers_name,mothers_name,dob,tribeTxt;
    String imgByte,TAG="",Gender;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_std_profile, container, false);
        context = getActivity();

        // Must run before LoadProfile, because the response listener writes into these view fields
        // and would hit nulls if they were still unbound.
        initView(view);

        // Bound here rather than in initView; LoadProfile makes it visible at once, so this
        // assignment has to come before that call.
        progressBar = (RelativeLayout) view.findViewById(R.id.progressBar);
        main = (RelativeLayout) view.findViewById(R.id.main);


        // The cast requires the host to be StudentSearchDashboard; any other activity throws
        // ClassCastException here.
        StudentSearchDashboard activity = (StudentSearchDashboard)getActivity();
        id = activity.getRegistrationNumber();
        year = activity.getFromYear();

        LoadProfile();


        return view;
    }


    /**
     * Shows the spinner, then queues one GET for the student record whose callbacks fill the views
     * or hide the spinner.
     */
    void LoadProfile(){
        progressBar.setVisibility(View.VISIBLE);
        // A new request queue is created on every call, built from the fragment's current context.
        RequestQueue queue = Volley.newRequestQueue(getContext());

        // id is appended directly to Url_Holder.studentDetailsNew, so any query prefix the
        // endpoint needs must already be in that constant; year follows as the from_year
        // parameter.
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.studentDetailsNew+id+"&from_year=" + year,null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // A response can arrive after the fragment is detached; getResources below
                        // would then throw, so the callback stops early.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // The main layout is shown before parsing, so if a later getString
                            // throws, the fields already filled stay on screen with partial data.
                            main.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            // Every element writes to the same views, so with several objects the
                            // last one wins; an empty array leaves the layout's default texts.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject pager_object = response.getJSONObject(i);

                                progressBar.setVisibility(View.GONE);
                                // getString throws JSONException when a key is absent, which
                                // abandons the remaining fields and jumps to the catch block.
                                person_name.setText(pager_object.getString("Name"));
                                regin_number.setText(pager_object.getString("Reg"));
                                student_name.setText(pager_object.getString("Name"));
                                fathers_name.setText(pager_object.getString("Father"));
                                mothers_name.setText(pager_object.getString("Mother"));
                                dob.setText(pager_object.getString("DOB"));
                                gender.setText(pager_object.getString("Gender"));
                                Gender=pager_object.getString("Gender");
                                tribeTxt.setText(pager_object.getString("tribe"));
                                relgion.setText(pager_object.getString("religion"));
                                // Class and section are joined with a dash; class "5" and Section
                                // "A" display as "5 - A".
                                section.setText(pager_object.getString("class") + " - " + pager_object.getString("Section"));
                                roll.setText(pager_object.getString("RollNo"));

                                // "NA" or "NULL" in any letter case, or an empty string, shows
                                // "-"; any other value is shown as is. The same rule is applied to
                                // GuardPhone and Email below.
                                if (pager_object.getString("phone").equalsIgnoreCase("NA") || pager_object.getString("phone").equalsIgnoreCase("NULL") || pager_object.getString("phone").isEmpty()) {
                                    phone_number.setText("-");
                                } else {
                                    phone_number.setText(pager_object.getString("phone"));
                                }

                                if (pager_object.getString("GuardPhone").equalsIgnoreCase("NA") || pager_object.getString("GuardPhone").equalsIgnoreCase("NULL") || pager_object.getString("GuardPhone").isEmpty()) {
                                    guardphone.setText("-");
                                } else {
                                    guardphone.setText(pager_object.getString("GuardPhone"));
                                }


                                if (pager_object.getString("Email").equalsIgnoreCase("NA") || pager_object.getString("Email").equalsIgnoreCase("NULL") || pager_object.getString("Email").isEmpty()) {
                                    email.setText("-");
                                } else {
                                    email.setText(pager_object.getString("Email"));
                                }

                                // The session is shown as "Yearfrom - YearTo".
                                session.setText(pager_object.getString("Yearfrom") + " - " + pager_object.getString("YearTo"));
                                house_name.setText(pager_object.getString("HouseName"));

                                imgByte=pager_object.getString("imgByte");

                                // The name is trimmed and compared without case, so " green "
                                // matches GREEN; a name outside the four colours leaves the
                                // strip's background unchanged.
                                if (pager_object.getString("HouseName").trim().equalsIgnoreCase("YELLOW")) {
                                    house_color.setBackgroundColor(getResources().getColor(R.color.yellow));
                                } else if (pager_object.getString("HouseName").trim().equalsIgnoreCase("GREEN")) {
                                    house_color.setBackgroundColor(getResources().getColor(R.color.green));
                                } else if (pager_object.getString("HouseName").trim().equalsIgnoreCase("RED")) {
                                    house_color.setBackgroundColor(getResources().getColor(R.color.red));
                                } else if (pager_object.getString("HouseName").trim().equalsIgnoreCase("BLUE")) {
                                    house_color.setBackgroundColor(getResources().getColor(R.color.blue));
                                }
                                progressBar.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            // The toast shows the raw exception text, using the context captured
                            // in onCreateView.
                            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network error only hides the spinner; the main layout is made visible only on
                // the success path, and no message is shown.
                progressBar.setVisibility(View.GONE);

            }
        });

        queue.add(jsObjRequest);
    }

    /**
     * person_name and student_name both resolve to R.id.student_name, so the two Name writes in
     * the callback land on one TextView.
     */
    private void initView(View view) {

        house_color = (LinearLayout)view.findViewById(R.id.house_color);
        person_name = (TextView)view.findViewById(R.id.student_name);
        regin_number = (TextView)view.findViewById(R.id.regin_number);
        student_name = (TextView)view.findViewById(R.id.student_name);
        fathers_name = (TextView)view.findViewById(R.id.fathers_name);
        mothers_name = (TextView)view.findViewById(R.id.mothers_name);
        dob = (TextView)view.findViewById(R.id.dob);
        gender = (TextView)view.findViewById(R.id.gender);
        tribeTxt = (TextView)view.findViewById(R.id.tribe);
        relgion = (TextView)view.findViewById(R.id.relgion);
        section = (TextView)view.findViewById(R.id.section);
        roll = (TextView)view.findViewById(R.id.roll);
        phone_number = (TextView)view.findViewById(R.id.phone_number);
        mContactno2 = (TextView)view.findViewById(R.id.phone_number2);
        guardphone = (TextView)view.findViewById(R.id.guardphone);
        email = (TextView)view.findViewById(R.id.email);
        session = (TextView)view.findViewById(R.id.session);
        house_name = (TextView)view.findViewById(R.id.house_name);
        club_name = (TextView)view.findViewById(R.id.club_name);

    }
}
