/*
 * Lets the user pick a class and then a section, and shows chapter-test marks for that pair as
 * HTML in a WebView. Class names come from a string resource. Choosing a class resets the section
 * label and decides which section resource feeds the second dialog. Choosing any section other
 * than "Select" sends a request with the class, the section and the year range from the host
 * activity, and the returned HTML table, or a fallback heading, is loaded into the WebView. The
 * request queue is created on first use and stopped in onDestroy.
 */
package com.evlazo.vasperpgps.Father.ChapterTest.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.ChapterTest.Father_ChapterTest_Activity;
import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByClass extends Fragment {

    String html;
    WebView webView;
    RelativeLayout progressbar;
    LinearLayout cls, sec, mainLayout;
    String[] classItemList, sectionItemList;
    TextView lblCls, lblSec;
    String selectedSub;
    String startYear, endYear;
    /**
     * Created lazily by LoadTableFromApi and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chaptertest_f_class, container, false);


        cls = (LinearLayout) view.findViewById(R.id.labelClass);
        sec = (LinearLayout) view.findViewById(R.id.labelSection);
        lblCls = (TextView) view.findViewById(R.id.lblCass);
        lblSec = (TextView) view.findViewById(R.id.lblSection);
        progressbar = (RelativeLayout) view.findViewById(R.id.progressBar);
        progressbar.setVisibility(View.GONE);
        // Must run before any dialog callback, because both dialogs change webView.
        findIDs(view);
        // Only reads a resource, so it does not depend on the years read just below.
        initJSonData();


        Father_ChapterTest_Activity maptivity = (Father_ChapterTest_Activity) getActivity();
        startYear = maptivity.getFromYear();
        // The cast requires the host to be Father_ChapterTest_Activity; both years go into every
        // marks request.
        endYear = maptivity.getEndYear();

        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClass(lblCls);
            }
        });

        sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The section dialog opens only when the class label text differs from the literal
                // "Select". This text is compared exactly, so the label's initial text decides
                // whether a tap before choosing a class does anything.
                if (!lblCls.getText().equals("Select")) {
                    ShowSetion(lblSec);
                }
            }
        });
        setRetainInstance(true);

        return view;
    }

    private void showClass(final TextView view) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setCancelable(true);
        // Any selection hides the previous marks and resets the section label, so an old table is
        // never shown under a new class.
        build.setSingleChoiceItems(classItemList, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
                webView.setVisibility(View.GONE);
                view.setTextColor(Color.BLACK);
                lblSec.setTextColor(Color.GRAY);
                view.setText(classItemList[i]);
                lblSec.setText("Select Section");
                // Index 0 of the class list disables the section row; every other index enables
                // it.
                if (i == 0) {
                    sec.setEnabled(false);
                } else {
                    sec.setEnabled(true);
                }
                // Entries after index 10 (XI, XII) take their sections from secStream and the rest
                // from sec, so the order of R.array.cls decides which list applies.
                if (i > 10) {
                    sectionItemList = getResources().getStringArray(R.array.secStream);
                } else {
                    sectionItemList = getResources().getStringArray(R.array.sec);
                }
            }
        });

        build.show();
    }

    private void ShowSetion(final TextView view) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setCancelable(true);
        build.setSingleChoiceItems(sectionItemList, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
                view.setTextColor(Color.BLACK);
                view.setText(sectionItemList[i]);
                // The "Select" entry only updates the label and sends no request.
                if (!sectionItemList[i].equals("Select")) {
                    webView.setVisibility(View.GONE);
                    // Sends the labels' current text, so the class string and the section string
                    // just set above go into the URL.
                    LoadTableFromApi(lblCls.getText().toString(), lblSec.getText().toString(), startYear, endYear);

                }
            }
        });

        build.show();
    }

    void findIDs(View view) {
        progressbar = (RelativeLayout) view.findViewById(R.id.progressBar);
        webView = (WebView) view.findViewById(R.id.webView);
        mainLayout = (LinearLayout) view.findViewById(R.id.maimLinear);
    }

    private void LoadTableFromApi(final String userIntent, final String principal, final String start, final String end) {

        // The WebView and the spinner are shown before the request starts; every outcome below
        // hides the spinner again.
        webView.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.VISIBLE);
        if (requestQueue == null) {
            // Built from the application context, so the queue is not tied to this activity
            // instance.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }

        // The class follows the stored prefix directly, followed by the sec, fromYear and toYear
        // parameters.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_Holder.getChapterTestmarksByClassSec + userIntent + "&sec=" + principal + "&fromYear=" + start + "&toYear=" + end, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Marks");
                    // Only the last "table" is kept. With an empty array, the "Marks Not Found"
                    // heading is shown.
                    html = "<h6>Marks Not Found</h6>";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        html = jsonObject.getString("table");
                    }
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    mainLayout.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                } catch (JSONException es) {

                    es.printStackTrace();
                    // A parse failure ends the same way as an empty result: the fallback heading
                    // is shown, mainLayout becomes visible and the spinner is hidden.
                    html = "<h6>Marks Not Found</h6>";
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    mainLayout.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error also shows the fallback heading, so the user cannot tell
                // it apart from an empty result.
                html = "<h6>Marks Not Found</h6>";
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                mainLayout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);

            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping and nulling the queue means a later LoadTableFromApi call would create a new
        // one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private void initJSonData() {
        // The index positions in this array drive both the disable rule for index 0 and the
        // index-10 cut-off in showClass.
        classItemList = getResources().getStringArray(R.array.cls);
    }
}
