package com.evlazo.vasperpgps.Father.ChapterTest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Father.ChapterTest.Fragment.ByClass;
import com.evlazo.vasperpgps.Father.ChapterTest.Fragment.ByTeacher;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The principal's view of chapter test marks, in tabs by class and section and by teacher. The tab
 * fragments read the signed-in principal's session years through the getters below.
 */
public class Father_ChapterTest_Activity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    SQLiteDatabase db;
    String getStartYear, getEndYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_father_chapter_test);
        // Runs first, so the years are set before any tab fragment asks for them.
        initProfile();
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        initToolbar();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ByClass(), "By Class");
        adapter.addFragment(new ByTeacher(), "By Teacher");
        viewPager.setAdapter(adapter);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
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
        getSupportActionBar().setTitle("Chapter Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
