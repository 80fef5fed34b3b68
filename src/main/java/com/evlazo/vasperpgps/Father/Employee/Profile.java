/*
 * Shows the personal details of the employee chosen in the hosting EmployeeSearchDashboard.
 * onCreateView first finds the text views and the progress overlay, and then loadData sends one
 * Volley GET for that employee id. Its response, a JSON array, fills the views. Each loadData call
 * builds its own request queue, and whichever callback runs stops that queue and hides the
 * overlay.
 */
package com.evlazo.vasperpgps.Father.Employee;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Fragment {

    TextView fathers_name,mothers_name,dob,gender,tribe,relgion,nationality,present_address,present_city,phone_number,email,mother_tounge,designation;
    TextView employee_code,employee_type,employee_name;

    RelativeLayout progressBar;
    RelativeLayout main;

    String TAG = "";
    String imageData,type;
    Context context;
    SQLiteDatabase db;
    CircularImageView person_image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.frag_profile, container, false);

        context = getActivity();

        // initView must come before loadData, because loadData shows progressBar straight away and
        // its callbacks set the text views.
        initView(myFragmentView);

        // As in the other employee screens, the cast requires the host to be
        // EmployeeSearchDashboard.
        EmployeeSearchDashboard employeeSearchDashboard = (EmployeeSearchDashboard) getActivity();
        loadData(employeeSearchDashboard.getEmployeeID());

        return myFragmentView;
    }

    void loadData(String emp_id){

        // The overlay stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        // A new queue is made on each call and stopped inside each callback, so it serves only
        // this one request.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // empID is appended as a query parameter without encoding.
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET,
                Url_Holder.getEmployeeDetails+"?empID="+emp_id,
                null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray empty) {
                        requestQueue.stop();
                        try {


                            progressBar.setVisibility(View.GONE);
                            JSONObject jsonObject;
                            // Every element overwrites the same views, so with several records the
                            // last one is what shows. An empty array leaves the views as the
                            // layout drew them.
                            for (int i = 0; i < empty.length(); i++) {

                                jsonObject = empty.getJSONObject(i);
                                // getString throws for any missing key, which jumps to the catch.
                                // Views set before that key keep their new text, and the ones
                                // after it are left unchanged.
                                employee_type.setText(jsonObject.getString("t_type"));
                                employee_code.setText(jsonObject.getString("code"));
                                // The full name is the first, middle and last name joined by
                                // single spaces, e.g. "A B C".
                                employee_name.setText(jsonObject.getString("techName") +" "+jsonObject.getString("Mname")+" "+jsonObject.getString("lname"));
                                fathers_name.setText(jsonObject.getString("fathername"));
                                mothers_name.setText(jsonObject.getString("mothername"));
                                dob.setText(jsonObject.getString("dob"));
                                gender.setText(jsonObject.getString("gender"));
                                tribe.setText(jsonObject.getString("tribe"));
                                relgion.setText(jsonObject.getString("religion"));
                                nationality.setText(jsonObject.getString("nationality"));
                                present_address.setText(jsonObject.getString("presentAddress"));
                                present_city.setText(jsonObject.getString("presentCity"));
                                // The two phone fields are shown together, separated by a comma
                                // with no space.
                                phone_number.setText(jsonObject.getString("techphone") + "," + jsonObject.getString("presentPhone"));
                                email.setText(jsonObject.getString("email"));
                                mother_tounge.setText(jsonObject.getString("mothertoungue"));

                                imageData = jsonObject.getString("ImageByte");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure only hides the overlay; no error text is shown to
                            // the user.
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError Error) {
                        // On a network or HTTP error the queue is stopped and the overlay hidden,
                        // leaving the layout's default texts.
                        requestQueue.stop();
                        progressBar.setVisibility(View.GONE);
                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Binds every field view from frag_profile; loadData's callbacks depend on these being set
     * first.
     */
    private void initView(View layout) {

        employee_code = (TextView) layout.findViewById(R.id.employee_code);
        employee_type = (TextView) layout.findViewById(R.id.employee_type);
        employee_name = (TextView) layout.findViewById(R.id.employee_name);
        fathers_name = (TextView) layout.findViewById(R.id.fathers_name);
        mothers_name = (TextView) layout.findViewById(R.id.mothers_name);
        dob = (TextView) layout.findViewById(R.id.dob);
        gender = (TextView) layout.findViewById(R.id.gender);
        tribe = (TextView) layout.findViewById(R.id.tribe);
        relgion = (TextView) layout.findViewById(R.id.relgion);
        nationality = (TextView) layout.findViewById(R.id.nationality);
        present_address = (TextView) layout.findViewById(R.id.present_address);
        present_city = (TextView) layout.findViewById(R.id.present_city);
        phone_number = (TextView) layout.findViewById(R.id.phone_number);
        email = (TextView) layout.findViewById(R.id.email);
        mother_tounge = (TextView) layout.findViewById(R.id.mother_tounge);
        designation = (TextView) layout.findViewById(R.id.designation);

        progressBar = (RelativeLayout) layout.findViewById(R.id.progressBar);
        main = (RelativeLayout) layout.findViewById(R.id.main);

    }

}
