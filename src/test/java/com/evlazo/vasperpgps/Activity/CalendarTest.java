/*
 * Robolectric tests of NewCalenderActivity, with Backend reset before each test. open starts the
 * screen with the extra identif set to a role and waits until calenderAdapter exists. pick clears
 * calenderAdapter, selects a tab and waits for the field to be set again, which is how a finished
 * load is detected. month first moves away from the target tab if it is already selected, since
 * selecting the current tab triggers no new load.
 */
package com.evlazo.vasperpgps.Activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private NewCalenderActivity open(String role) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCalenderActivity.class).putExtra("identif", role);
        NewCalenderActivity screen = Robolectric.buildActivity(NewCalenderActivity.class, intent).setup().get();
        // Waiting until the adapter is set shows that the first month has loaded.
        Backend.waitFor(() -> screen.calenderAdapter != null);
        return screen;
    }

    private void pick(NewCalenderActivity screen, TabLayout tabs, int tab) {
        // Clearing the field first means the wait only ends once the newly selected tab has
        // loaded.
        screen.calenderAdapter = null;
        tabs.getTabAt(tab).select();
        Backend.waitFor(() -> screen.calenderAdapter != null);
    }

    /** Picks a month's tab (0 = April) and returns the first event of each of its days. */
    private List<String> month(NewCalenderActivity screen, int tab) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        if (tabs.getSelectedTabPosition() == tab) {
            // The detour tab is 1 when the target is 0, and 0 otherwise.
            pick(screen, tabs, tab == 0 ? 1 : 0);
        }
        pick(screen, tabs, tab);
        return SignedIn.texts(screen.pager_cal, R.id.calenderTopic1);
    }

    @Test
    public void aStudentSeesTheSchoolsEventsMonthByMonth() {
        SignedIn.student("1001");
        NewCalenderActivity screen = open("student");
        // Tabs count from April as 0, so December is tab 8.
        List<String> december = month(screen, 8);
        assertEquals(31, december.size());
        // Days are zero-based, so index 17 is the 18th and index 24 is the 25th.
        assertEquals("Sports day", december.get(17));
        assertEquals("Christmas", december.get(24));
        // A day without an event still has a row with empty text, which is why December has 31
        // entries.
        assertEquals("", december.get(4));
        List<String> april = month(screen, 0);
        assertEquals(30, april.size());
        assertEquals("School reopens", april.get(0));
        assertEquals("APR-2026", ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
    }

    @Test
    public void staffSeeTheirOwnEventsInsteadOfTheStudents() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        NewCalenderActivity screen = open("teacher");
        List<String> december = month(screen, 8);
        // The teacher role gets a different set of events: the 5th has a staff event and the 18th
        // has none, while the 25th appears for both roles.
        assertEquals("Staff meeting", december.get(4));
        assertEquals("", december.get(17));
        assertEquals("Christmas", december.get(24));
    }
}
