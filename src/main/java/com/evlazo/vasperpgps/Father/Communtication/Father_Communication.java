package com.evlazo.vasperpgps.Father.Communtication;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.evlazo.vasperpgps.Father.Communtication.Fragment.fragmentClass;
import com.evlazo.vasperpgps.Father.Communtication.Fragment.fragmentPublic;
import com.evlazo.vasperpgps.Father.Communtication.Fragment.fragmentStaff;
import com.evlazo.vasperpgps.Father.Communtication.Fragment.fragmentStudent;
import com.evlazo.vasperpgps.Father.Communtication.Fragment.fragmentView;
import com.evlazo.vasperpgps.Global.TabsAdapter;
import com.evlazo.vasperpgps.R;

/**
 * Sends messages to staff, classes, single students and the public, and lists what was sent, one
 * tab each. The extra "who" ("principal" or "employee") tells the tabs whose profile to read.
 */
public class Father_Communication extends AppCompatActivity {

    String who;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_father_communication);
        who = getIntent().getStringExtra("who");
        // The principal's notifications open this screen without the extra.
        if (who == null) {
            who = "principal";
        }
        initToolbar();
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        adapter.addFragment(new fragmentStaff(), "Staff");
        adapter.addFragment(new fragmentClass(), "Class");
        adapter.addFragment(new fragmentStudent(), "Student");
        adapter.addFragment(new fragmentPublic(), "Public");
        adapter.addFragment(new fragmentView(), "View All");
        viewPager.setAdapter(adapter);
    }

    /**
     * The role this screen was opened for, read by the tabs.
     */
    public String getWhosOutThere() {
        return who;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Communication");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
