/*
 * Lets the user pick a teacher, then one of that teacher's subjects with its class and section,
 * and lists the chapter-test books for that choice. onCreateView reads the academic years from the
 * host activity and starts initJSonData, which fills the teacher arrays. Tapping the teacher label
 * opens showClass, which stores employee_id and calls LoadSubject to fill four parallel subject
 * arrays. Tapping the subject label opens showSubject, which calls LoadBookName and hands the
 * books to BookAdapter. Each request is a Volley GET whose URL appends query parameters to a
 * Url_Holder prefix. While a request runs, progressBar is shown and mainLayout is usually hidden,
 * and both are switched back when it ends.
 */
package com.evlazo.vasperpgps.Father.ChapterTest.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.ChapterTest.Father_ChapterTest_Activity;
import com.evlazo.vasperpgps.Father.ChapterTest.Fragment.Adapter.BookAdapter;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByTeacher extends Fragment {

    LinearLayout mainLayout;
    RelativeLayout progressBar;
    RecyclerView rvByClass;
    /**
     * Parallel arrays filled by initJSonData: the name at index i belongs to the id at the same
     * index, and both stay null until the teacher response has been parsed.
     */
    String[] TeacherItemList;
    String[] TeacherItemListID;
    LinearLayout labelSubject, tacher, labelChapter;
    TextView lblSubject, lblteacher;

    // Load Subject By Teacher
    String startYear, endYear;
    /**
     * Four parallel arrays rebuilt by LoadSubject for each chosen teacher; index 0 is a "Select"
     * placeholder whose id, class and section are all "0", and real subjects start at index 1.
     */
    String[] SubjectName,SubjectID,className,sectionName;

    String teacherID, teacherName;

    //Load BookName

    RecyclerView recyclerViewBook;
    /**
     * Rebuilt as a fresh list on every LoadBookName call and then passed to the new BookAdapter.
     */
    ArrayList<String> books;
    BookAdapter bookAdapter;

    //Load Marks

    String employee_id, clsB, secB, selectedSub;
    String html="";
    WebView webView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chaptertest_f_teacher,container,false);

        // The cast requires the host activity to be Father_ChapterTest_Activity. The years are
        // read once here and then reused by every request this fragment builds.
        startYear = ((Father_ChapterTest_Activity)getActivity()).getFromYear();
        endYear = ((Father_ChapterTest_Activity)getActivity()).getEndYear();

        recyclerViewBook = view.findViewById(R.id.recyclerViewBook);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewBook.setLayoutManager(linearLayoutManager);

        mainLayout = view.findViewById(R.id.mainLayout);
        webView = view.findViewById(R.id.webView);

        labelSubject = view.findViewById(R.id.labelSubject);
        lblSubject = view.findViewById(R.id.lblSubject);

        labelSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubject(lblSubject);
            }
        });

        tacher = view.findViewById(R.id.labelTeacher);
        lblteacher = view.findViewById(R.id.lblTeacher);
        progressBar = view.findViewById(R.id.progressBar);
        // Starts with the content visible and the spinner hidden; initJSonData below immediately
        // reverses this while the teacher list loads.
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        rvByClass = view.findViewById(R.id.rvByClass);
        lblteacher.setText("Select Teacher");
        tacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClass(lblteacher);
            }
        });
        // The teacher dialog has items only after this request's response has been parsed into
        // TeacherItemList.
        initJSonData();
        // Keeps this fragment instance, and so its loaded arrays and selections, across
        // configuration changes of the host activity.
        setRetainInstance(true);
        return view;
    }

    /**
     * Builds a single-choice dialog over SubjectName with the placeholder at index 0 pre-checked,
     * so SubjectName must already have been filled by LoadSubject.
     */
    private void showSubject(TextView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setSingleChoiceItems(SubjectName, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Picking the placeholder (id "0") only shows a toast and leaves the dialog open;
                // no label change and no request happen.
                if (SubjectID[which].equals("0")) {
                    if (labelChapter != null) {
                        labelChapter.setEnabled(false);
                    }
                    Toast.makeText(getActivity(), "Select Subject", Toast.LENGTH_SHORT).show();
                } else {

                    // The same index selects across all four parallel arrays; for example, which =
                    // 2 picks the second subject in the response, which was stored at index 2
                    // because of the placeholder offset.
                    clsB = className[which];
                    secB = sectionName[which];
                    view.setTextColor(Color.BLACK);
                    view.setText(SubjectName[which]);
                    // The teacher id comes from the field employee_id set in showClass, not from
                    // this dialog, so a teacher must have been chosen first.
                    LoadBookName(employee_id, startYear, clsB, secB, endYear, SubjectID[which]);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void LoadBookName(String tid, String fromYear, String cls, String sec, String toyear, String subID) {

        // A new list is created before the request, so books from an earlier subject never mix
        // with the new result.
        books = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);

        // A new Volley queue is created on every call rather than shared across requests.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The prefix is followed directly by the teacher id, so Url_Holder.getBookNameCT must end
        // with the name of that first query parameter; the remaining values are appended
        // unencoded.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.getBookNameCT + tid + "&fromYear=" + fromYear + "&cls=" + cls + "&sec=" + sec + "&toyear=" + toyear + "&subID=" + subID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the fragment has left its activity;
                        // returning here avoids using a null context for toasts and the adapter.
                        if (getActivity() == null) {
                            return;
                        }

                        try {
                            // Expects {"Book":[{"book":"..."}, ...]}; a missing key or a
                            // non-string value throws JSONException and lands in the catch below.
                            JSONArray jsonArray = response.getJSONArray("Book");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String book = jsonObject.getString("book");
                                books.add(book);
                            }
                            // An empty "Book" array hides both the list and the main layout and
                            // shows a toast, whereas a parse failure keeps mainLayout visible.
                            if (books.size() > 0) {
                                recyclerViewBook.setVisibility(View.VISIBLE);
                                mainLayout.setVisibility(View.VISIBLE);
                                // The adapter gets the current selection and the progress and
                                // layout views, so it can start its own requests and switch those
                                // views itself.
                                bookAdapter = new BookAdapter(getActivity(), books, employee_id, fromYear, cls, sec, toyear, subID, progressBar, mainLayout);
                                recyclerViewBook.setAdapter(bookAdapter);
                            } else {
                                mainLayout.setVisibility(View.GONE);
                                recyclerViewBook.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                            }
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            mainLayout.setVisibility(View.VISIBLE);
                            recyclerViewBook.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                mainLayout.setVisibility(View.VISIBLE);
                recyclerViewBook.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
        requestQueue.add(stringRequest);
    }

    private void LoadTableFromApi(String subID, String cls, String sec, String tid, String fromYear, String toyear) {

        progressBar.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.getChapterTestmarksByTeachers + tid + "&fromYear=" + fromYear + "&cls=" + cls + "&sec=" + sec + "&toyear=" + toyear + "&subID=" + subID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Marks");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                html = jsonObject.getString("table");
                            }
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            mainLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            html = "<h6>Marks Not Found</h6>";
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            mainLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                html = "<h6>Marks Not Found</h6>";
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                mainLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Single-choice dialog over TeacherItemList with the first teacher pre-checked; unlike the
     * subject dialog there is no placeholder, so any choice is acted on at once.
     */
    private void showClass(TextView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setSingleChoiceItems(TeacherItemList, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the subject request starts, so the loading spinner
                // is not hidden behind it.
                dialog.dismiss();
                view.setTextColor(Color.BLACK);
                lblteacher.setTextColor(Color.BLACK);
                view.setText(TeacherItemList[which]);
                // LoadSubject only queues an asynchronous request, so assigning employee_id on the
                // next line is still finished before the subject dialog can read it.
                LoadSubject(TeacherItemListID[which]);
                employee_id = TeacherItemListID[which];

            }
        });
        builder.show();
    }

    /**
     * Fetches the subjects the chosen teacher teaches in startYear, each with its class and
     * section, replacing the four subject arrays.
     */
    private void LoadSubject(String tId) {

        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                Url_Holder.getChapterTestSubjectByTeacher + tId + "&fromYear=" + startYear, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Subject");

                            // Each array is one longer than the response so that slot 0 can hold
                            // the placeholder; three subjects give arrays of length four.
                            SubjectName = new String[jsonArray.length() + 1];
                            SubjectID = new String[jsonArray.length() + 1];
                            className = new String[jsonArray.length() + 1];
                            sectionName = new String[jsonArray.length() + 1];
                            SubjectName[0] = "Select";
                            SubjectID[0] = "0";
                            className[0] = "0";
                            sectionName[0] = "0";

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String subName = jsonObject.getString("Subject");
                                String subId = jsonObject.getString("subId");
                                String cls = jsonObject.getString("className");
                                String sec = jsonObject.getString("sectionName");
                                // Shifting by one keeps response item i at index i + 1, in step
                                // with the placeholder in slot 0.
                                SubjectName[i + 1] = subName;
                                SubjectID[i + 1] = subId;
                                className[i + 1] = cls;
                                sectionName[i + 1] = sec;
                            }
                            mainLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // On a parse failure or a network error the layout is restored with no
                            // message to the user.
                            e.printStackTrace();
                            mainLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mainLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the teachers for startYear into TeacherItemList and TeacherItemListID. It runs once
     * from onCreateView, and its result is what the teacher dialog shows.
     */
    private void initJSonData() {

        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The start year is appended directly to the prefix, so Url_Holder.getChapterTestTeacher
        // must end with the name of that query parameter.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getChapterTestTeacher + startYear, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Expects {"Teacher":[{"tid":"...","name":"..."}, ...]}; both arrays
                            // are sized to the response, so index i matches response order with no
                            // placeholder.
                            JSONArray jsonArray = response.getJSONArray("Teacher");

                            TeacherItemList = new String[jsonArray.length()];
                            TeacherItemListID = new String[jsonArray.length()];

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String tID = jsonObject.getString("tid");
                                String Name = jsonObject.getString("name");
                                TeacherItemList[i] = Name;
                                TeacherItemListID[i] = tID;
                            }
                            progressBar.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);

                        } catch (JSONException e) {
                            // Parse errors are only logged, and the layout is shown again so the
                            // screen does not stay stuck on the spinner.
                            progressBar.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request also just restores the layout with no toast, so the teacher
                // dialog can be opened with no loaded data.
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);

            }
        });
        requestQueue.add(stringRequest);

    }

}
