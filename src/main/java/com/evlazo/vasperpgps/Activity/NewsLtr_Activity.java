/*
 * Shows a News Letters screen on the shared common layout. onCreate looks up the views, gives the
 * RecyclerView a vertical LinearLayoutManager, hides the student summary block, sets the header
 * and toolbar titles and turns on the up arrow. No adapter is attached here, so the list stays
 * empty, and onItemClicked from ClickListener does nothing.
 */
package com.evlazo.vasperpgps.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.vasperpgps.Adapter.NewsLetterAdapter;
import com.evlazo.vasperpgps.Model.NewsLetterModel;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.interfacePref.ClickListener;

import java.util.ArrayList;

public class NewsLtr_Activity extends AppCompatActivity  implements ClickListener {

    NewsLetterAdapter newsLetterAdapter;
    RecyclerView recycler_view;
    LinearLayout student_summary_lyt, no_data_lyt;
    ArrayList<NewsLetterModel> newsLetterArrayList;
    TextView headerText,no_data;
    private static String TAG = NewsLtr_Activity.class.getSimpleName();
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_layout);

        context = getApplicationContext();
        // initView must run before initData, which hides and fills the views that initView looks
        // up.
        initView();
        initRecycler();
        initData();
        initToolbar();
    }

    private void initView() {
        headerText = (TextView) findViewById(R.id.headerText);
        no_data = (TextView) findViewById(R.id.no_data);
        student_summary_lyt = (LinearLayout) findViewById(R.id.student_summary_lyt);
        no_data_lyt = (LinearLayout) findViewById(R.id.no_data_lyt);
    }

    public void initData() {
        // The common layout carries a student summary block, which this screen hides.
        student_summary_lyt.setVisibility(View.GONE);
        headerText.setText("News Letters");
    }

    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("News Letters");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    private void initRecycler() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewsLtr_Activity.this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
    }
    /*
     * Only the navigation icon is handled here.
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, marking it handled; the home case closes this screen with
        // finish().
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                //back button pressed
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onItemClicked(int position) {

    }


}
