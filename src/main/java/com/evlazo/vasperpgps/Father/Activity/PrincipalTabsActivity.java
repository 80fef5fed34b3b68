package com.evlazo.vasperpgps.Father.Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Global.TabsAdapter;
import com.evlazo.vasperpgps.R;

/**
 * A principal's screen of tabs over his session: the tab fragments read the signed-in principal's
 * session years through the getters below.
 */
public abstract class PrincipalTabsActivity extends AppCompatActivity {
    private final int layout;
    private final String title;
    ViewPager viewPager;
    TabLayout tabLayout;
    SQLiteDatabase db;
    String getStartYear, getEndYear;

    protected PrincipalTabsActivity(int layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    /** Adds the screen's tabs, in order. */
    protected abstract void addTabs(TabsAdapter adapter);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // Runs first, so the years are set before any tab fragment asks for them.
        initProfile();
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        addTabs(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        initToolbar();
    }

    public String getFromYear() {
        return getStartYear;
    }

    public String getEndYear() {
        return getEndYear;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Columns 2 and 3 of PRINCIPAL_PROFILE_SUM are the session years; with several rows the last
     * one wins.
     */
    private void initProfile() {
        db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        Cursor cursor = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
        while (cursor.moveToNext()) {
            getStartYear = cursor.getString(2);
            getEndYear = cursor.getString(3);
        }
        cursor.close();
    }
}
