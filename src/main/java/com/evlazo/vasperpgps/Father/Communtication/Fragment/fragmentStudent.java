/*
 * Lets a principal or employee search for students by typed text and lists the matches returned by
 * a web service. On view creation it asks the host Father_Communication activity which role is
 * active. It then reads that role's profile row from the local "SFS" SQLite database for name, id
 * and academic year range, and wires up the search box. Pressing the keyboard's search key
 * validates the text, checks connectivity and sends a Volley GET carrying the text and year range.
 * The JSON array reply becomes StudentSearchResult items shown through StudentSearchAdpterClone,
 * while a progress bar and a no-result layout report each stage.
 */
package com.evlazo.vasperpgps.Father.Communtication.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Adapter.StudentSearchAdpterClone;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Model.StudentSearchResult;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.Widgets.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fragmentStudent extends Fragment {

    String imageData;
    String student_reginNumber;

    /**
     * Role name from the host activity; the empty default means any value other than "principal"
     * takes the employee branch in initData.
     */
    String who="";

    String employee_id;
    /**
     * Trimmed search text, captured by searchAction just before loadStudent builds the request
     * from it.
     */
    String search_id;

    CircleImageView person_image;
    TextView person_name;
    TextView regin_number;
    TextView roll_no;
    TextView section;
    TextView session;


    RelativeLayout student_profile;
    RelativeLayout attendance;
    RelativeLayout timetable;
    RelativeLayout exam;
    RelativeLayout remark;
    RelativeLayout payment;
    RelativeLayout library;
    RelativeLayout points;
    RelativeLayout fine;
    RelativeLayout assignment;

    SQLiteDatabase db;
    LinearLayout student_detail_lyt;

    /**
     * Filled from the cached profile row in initData; startYear and endYear bound the search
     * request, and these values together with employee_id are handed to each result adapter.
     */
    String employee_name;
    String employee_code;
    String startYear;
    String endYear;


    RelativeLayout noLayOut;
    TextView no_data;
    LinearLayout no_data_lyt;


    Toolbar toolbar;
    RecyclerView recycler_view;
    TextView search;


    LinearLayout search_result_lyt;
    LinearLayout row_search;


    EditText search_text;
    TextView student_select_text;

    /**
     * Rebuilt empty at the start of each loadStudent call so results from an earlier search are
     * not mixed in.
     */
    ArrayList<StudentSearchResult> searchResultArrayList;
    StudentSearchAdpterClone studentSearchAdpter;
    RelativeLayout data;
    private ProgressBar progress_bar;

    private LinearLayout lyt_no_result;

    private ImageButton bt_clear;
    private EditText et_search;
    Context context;
    CoordinatorLayout coordinator_lyt;

    private RecyclerView recyclerSuggestion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_father_search, parent, false);

        // The application context outlives the fragment's activity and is used only for the
        // connectivity check in searchAction.
        context = getActivity().getApplicationContext();

        // Must run before initData, which chooses the profile table from the role set here.
        FindWhoIsOutThere();

        initData(v);
        initToolbar(v);

        return v;
    }


    void FindWhoIsOutThere() {
        who = ((Father_Communication) getActivity()).getWhosOutThere();
    }


    /**
     * Opens the app's private "SFS" database, picks the principal or employee profile table by
     * role, runs that table's create statement, then copies columns 0 to 4 and 6 into fields;
     * column 5 is not read. If several rows come back the loop leaves the last row's values, and
     * if none come back the fields stay null.
     */
    private void initData(View v) {

        if (who.equals("principal")) {


            db = getActivity().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
            Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {

                    employee_name = cursor.getString(0);
                    employee_code = cursor.getString(1);
                    startYear = cursor.getString(2);
                    endYear = cursor.getString(3);
                    imageData = cursor.getString(4);
                    employee_id = cursor.getString(6);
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

                    employee_name = cursor.getString(0);
                    employee_code = cursor.getString(1);
                    startYear = cursor.getString(2);
                    endYear = cursor.getString(3);
                    imageData = cursor.getString(4);
                    employee_id = cursor.getString(6);
                }
            }
            cursor.close();
            db.close();
        }
    }


    /**
     * Looks up the search views and attaches listeners; v is final so the editor-action listener
     * can pass it on to searchAction.
     */
    private void initToolbar(final View v){


        toolbar = (Toolbar)v.findViewById(R.id.toolbar);
        recycler_view = (RecyclerView)v.findViewById(R.id.rvSearchResult);

        noLayOut = (RelativeLayout)v.findViewById(R.id.noLayOut);
        data = (RelativeLayout)v.findViewById(R.id.data);
        progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);

        lyt_no_result = (LinearLayout) v.findViewById(R.id.lyt_no_result);
        et_search = (EditText) v.findViewById(R.id.et_search);
        et_search.addTextChangedListener(textWatcher);
        bt_clear = (ImageButton) v.findViewById(R.id.bt_clear);
        // The clear button starts hidden; textWatcher shows it once non-blank text is typed.
        bt_clear.setVisibility(View.GONE);


        recyclerSuggestion = (RecyclerView)v.findViewById(R.id.recyclerSuggestion);
        recyclerSuggestion.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerSuggestion.setHasFixedSize(true);



        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires textWatcher, which hides this button again.
                et_search.setText("");
            }
        });

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the previous result list while the user edits the query.
                recycler_view.setVisibility(View.GONE);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search; returning true consumes that
                // action, while false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    searchAction(v);
                    return true;
                }
                return false;
            }
        });


        et_search.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                showSuggestionSearch();
                recycler_view.setVisibility(View.GONE);
                // Keeps the soft keyboard visible for this window whenever the box is touched.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                // Returning false lets the EditText handle the touch itself, so focus and cursor
                // placement still work.
                return false;

            }
        });

    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text counts as empty, e.g. "   " trims to length 0 and keeps the
            // clear button hidden.
            if (s.toString().trim().length() == 0) {
                bt_clear.setVisibility(View.GONE);
            } else {
                bt_clear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shows progress up front, then each failing path (blank input, no connection) swaps it for
     * the no-result layout. A new vertical layout manager is attached on every call. For example,
     * "  12A " is stored in search_id as "12A" before loading.
     */
    private void  searchAction(View v) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recycler_view.setLayoutManager(mLayoutManager);
        progress_bar.setVisibility(View.VISIBLE);
        lyt_no_result.setVisibility(View.GONE);
        if (!et_search.getText().toString().trim().equals("")){

            // When offline the search ends here and no request is sent.
            if (CommonFunctions.isInternetOn(context))
            {
                search_id = et_search.getText().toString().trim();
                loadStudent();
            } else {
                progress_bar.setVisibility(View.GONE);
                lyt_no_result.setVisibility(View.VISIBLE);
            }

        }else {
            Toast.makeText(getActivity(), "Please fill search input",
                    Toast.LENGTH_SHORT).show();
            progress_bar.setVisibility(View.GONE);
            lyt_no_result.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Each call builds its own RequestQueue and stops it in whichever callback runs once the
     * single request finishes.
     */
    void loadStudent() {
        recycler_view.setVisibility(View.GONE);
        searchResultArrayList = new ArrayList<>();
        progress_bar.setVisibility(View.VISIBLE);
        lyt_no_result.setVisibility(View.GONE);
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        // The search text is user input, so it is encoded before going into the query string
        String encodedSearchId;
        try {
            // Encoding keeps spaces and symbols from breaking the query, e.g. "class 5 A" becomes
            // "class+5+A"; the catch falls back to the raw text.
            encodedSearchId = URLEncoder.encode(search_id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedSearchId = search_id;
        }

        // The URL is the Url_Holder base followed directly by the encoded text, then from_year and
        // to_year taken from the profile row read in initData.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Url_Holder.FrGetStudentData+encodedSearchId+"&from_year="+startYear+"&to_year="+endYear, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                requestQueue.stop();

                try {
                    progress_bar.setVisibility(View.GONE);
                    lyt_no_result.setVisibility(View.GONE);
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject dataObject = response.getJSONObject(i);

                        // optString returns "" for a missing key, so an incomplete object still
                        // yields a row instead of throwing.
                        String id = dataObject.optString("SL");
                        String onlyNames = dataObject.optString("onlyname");
                        String onlyClass = dataObject.optString("onlyclass");
                        String onlySection = dataObject.optString("onlysection");
                        String onlyRollNo = dataObject.optString("RollNo");
                        String sId = dataObject.optString("id");
                        String code = dataObject.optString("code");
                        String name = dataObject.optString("name");
                        String yearFrom = dataObject.optString("Yearfrom");
                        String yearTo = dataObject.optString("YearTo");
                        String serialNo = dataObject.optString("RANK");
                        String phone = dataObject.optString("phone");

                        StudentSearchResult searchResult = new StudentSearchResult(id, onlyNames, onlyClass, onlySection, onlyRollNo, sId, code, name, yearFrom, yearTo, serialNo, phone);
                        searchResultArrayList.add(searchResult);
                    }

                    // An empty array shows the no-result layout; otherwise a fresh adapter
                    // receives the results plus the user's id, year range, name and role.
                    if (searchResultArrayList.size() != 0) {
                        progress_bar.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        lyt_no_result.setVisibility(View.GONE);
                        studentSearchAdpter = new StudentSearchAdpterClone(getActivity(), searchResultArrayList,employee_id,startYear,endYear, employee_name, who);
                        recycler_view.setAdapter(studentSearchAdpter);

                    } else {
                        progress_bar.setVisibility(View.GONE);
                        lyt_no_result.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    // A malformed element stops parsing and shows the no-result layout; rows
                    // parsed before it are not displayed.
                    e.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    lyt_no_result.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors end the same way as an empty result.
                requestQueue.stop();
                progress_bar.setVisibility(View.GONE);
                lyt_no_result.setVisibility(View.VISIBLE);
            }
        });

        requestQueue.add(request);
    }

    private void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus, and in that case the keyboard is
        // left as it is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private void showSuggestionSearch() {
    }


}
