package com.evlazo.vasperpgps.Father.ChapterTest;

import com.evlazo.vasperpgps.Father.Activity.PrincipalTabsActivity;
import com.evlazo.vasperpgps.Father.ChapterTest.Fragment.ByClass;
import com.evlazo.vasperpgps.Father.ChapterTest.Fragment.ByTeacher;
import com.evlazo.vasperpgps.Global.TabsAdapter;
import com.evlazo.vasperpgps.R;

/**
 * The principal's view of chapter test marks, in tabs by class and section and by teacher, over
 * his session.
 */
public class Father_ChapterTest_Activity extends PrincipalTabsActivity {

    public Father_ChapterTest_Activity() {
        super(R.layout.activity_father_chapter_test, "Chapter Test");
    }

    @Override
    protected void addTabs(TabsAdapter adapter) {
        adapter.addFragment(new ByClass(), "By Class");
        adapter.addFragment(new ByTeacher(), "By Teacher");
    }
}
