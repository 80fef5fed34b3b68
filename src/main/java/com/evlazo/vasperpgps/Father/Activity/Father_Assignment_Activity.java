package com.evlazo.vasperpgps.Father.Activity;

import com.evlazo.vasperpgps.Father.Assignment.ByClass;
import com.evlazo.vasperpgps.Father.Assignment.ByDate;
import com.evlazo.vasperpgps.Father.Assignment.ByTeacher;
import com.evlazo.vasperpgps.Global.TabsAdapter;
import com.evlazo.vasperpgps.R;

/**
 * The principal's assignments, in tabs by class, by date and by teacher, over his session.
 */
public class Father_Assignment_Activity extends PrincipalTabsActivity {

    public Father_Assignment_Activity() {
        super(R.layout.activity_father_assignment, "Assignment");
    }

    @Override
    protected void addTabs(TabsAdapter adapter) {
        adapter.addFragment(new ByClass(), "By Class");
        adapter.addFragment(new ByDate(), "By Date");
        adapter.addFragment(new ByTeacher(), "By Teacher");
    }
}
