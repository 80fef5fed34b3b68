/*
 * Robolectric tests of the dashboard the principal reaches by searching for a student and tapping
 * the first result. setUp runs that search flow and builds the dashboard from the intent the
 * search screen started. The `tab` helper selects a tab and returns the page from the pager's
 * adapter. The tests cover the tab strip's scroll mode, attendance not being duplicated when its
 * page is rebuilt, a profile page removed before its data arrives, and the remarks, plus/minus,
 * library and fine tabs. The fine tests also open the detail screens.
 */
package com.evlazo.vasperpgps.Father.Student;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Father.Activity.Father_StudentSearch_Activity;
import com.evlazo.vasperpgps.Father.Principal;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.Student.Activity.Student_Fine_Detail_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The principal's dashboard of a student he looked up (Asha, 1001): its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StudentSearchDashboardTest {

    StudentSearchDashboard dashboard;

    @Before
    public void setUp() {
        // The backend is reset and the principal signed in before the search screen is built, so
        // the search runs against known data.
        Backend.reset();
        Principal.signIn();
        Father_StudentSearch_Activity search = Robolectric.buildActivity(Father_StudentSearch_Activity.class).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        query.setText("asha");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rvSearchResult);
        // The results list only has an adapter once the search reply has arrived, so row 0 is
        // tapped only after that.
        Backend.waitFor(() -> results.getAdapter() != null);
        SignedIn.row(results, 0).performClick();
        // The dashboard is built from the exact intent the tapped result started, including
        // whatever extras it carries.
        dashboard = Robolectric.buildActivity(StudentSearchDashboard.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /** Taps the tab at this position and returns its page. */
    private Fragment tab(int position) {
        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // The condition is already true, so this call gives the tab switch the single pass
        // `waitFor` makes before the page is fetched.
        Backend.waitFor(() -> true);
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        // The page is taken from the adapter's `getItem` at the same position as the selected tab.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    @Test
    public void theTabTitlesScrollSoEachIsReadWhole() {
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        // Position 6 carries the longest title checked here.
        assertEquals("Plus Minus Points", tabs.getTabAt(6).getText().toString());
    }

    @Test
    public void theAttendanceTabBuiltAgainListsEachDayOnce() {
        Attendance attendance = (Attendance) tab(1);
        // Eight attendance days are expected from the first load.
        Backend.waitFor(() -> attendance.attendanceDetails.size() == 8);
        // a page two tabs away drops the attendance page's view, and coming back builds it again
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        pager.setCurrentItem(5, false);
        Backend.waitFor(() -> true);
        pager.setCurrentItem(1, false);
        // `>= 8` lets the wait end even if a rebuild adds entries twice.
        Backend.waitFor(() -> attendance.progressBar.getVisibility() == View.GONE && attendance.attendanceDetails.size() >= 8);
        // The 1.5 s pause gives any second reply time to land before the exact count is checked.
        // If a day were added twice, the count would be above 8.
        long until = System.currentTimeMillis() + 1500;
        Backend.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(8, attendance.attendanceDetails.size());
    }

    @Test
    public void aProfileLeftBeforeItArrivesIsNoCrash() {
        Profile profile = new Profile();
        // The profile page is added straight into the activity's content view, outside the pager,
        // and removed at once, before its request can be answered. The pause then lets the reply
        // arrive at a removed fragment; the test passes only if nothing throws.
        dashboard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        dashboard.getSupportFragmentManager().beginTransaction().remove(profile).commitNow();
        long until = System.currentTimeMillis() + 1500;
        Backend.waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void theRemarksTabOpensBesideTheFineTab() {
        // Position 8 holds the remarks page, just before the fine page at position 9.
        Remarks remarks = (Remarks) tab(8);
        Backend.waitFor(() -> remarks.progressBar.getVisibility() == View.GONE);
        assertEquals(2, remarks.recycler_view.getAdapter().getItemCount());
    }

    @Test
    public void thePlusMinusTabListsEveryPoint() {
        PlusMinus points = (PlusMinus) tab(6);
        // Both the plus and the minus views must be GONE before the two lists and their totals are
        // read.
        Backend.waitFor(() -> points.plus.getVisibility() == View.GONE && points.minus.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Quiz", "Sports"), SignedIn.texts(points.recycler_viewPlus, R.id.txtHeadName));
        assertEquals("8", points.plusTotal.getText().toString());
        assertEquals(Arrays.asList("2026-07-21"), SignedIn.texts(points.recycler_viewMinus, R.id.txtDate));
        assertEquals("1", points.minusTotal.getText().toString());
    }

    @Test
    public void theLibraryTabListsTheSessionsBooks() {
        Library library = (Library) tab(7);
        Backend.waitFor(() -> library.progressBar.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Wings of Fire", "The Story of My Experiments with Truth"),
                SignedIn.texts(library.rvLibrary, R.id.txtHeadName));
    }

    @Test
    public void theFineTabOpensThePaidAndThePendingFines() {
        Fine fine = (Fine) tab(9);
        // Each fine row starts the detail screen; `opened` builds it from that intent.
        fine.rtl_finepaid.performClick();
        Student_Fine_Detail_Activity paid = opened();
        assertEquals("Paid fine", paid.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Library book returned late", "Lost identity card"),
                SignedIn.texts(paid.findViewById(R.id.recycler_view), R.id.payment_title));
        assertEquals(Arrays.asList("2611", "2618"), SignedIn.texts(paid.findViewById(R.id.recycler_view), R.id.transaction_no));
        assertEquals("Reg. No.: 1001", ((TextView) paid.findViewById(R.id.student_regin)).getText().toString());
        assertEquals("Class/Section: IX-A", ((TextView) paid.findViewById(R.id.student_section)).getText().toString());
        assertEquals("Paid fine list ( 2026-2027 )", ((TextView) paid.findViewById(R.id.headerText)).getText().toString());

        // The pending row opens the same activity class with a different title and list.
        fine.rtl_finepending.performClick();
        Student_Fine_Detail_Activity pending = opened();
        assertEquals("Pending fine", pending.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("₹ 100", "₹ 30"), SignedIn.texts(pending.findViewById(R.id.recycler_view), R.id.fee));
    }

    private Student_Fine_Detail_Activity opened() {
        // `peek` waits without consuming the intent, then `getNextStartedActivity` consumes it, so
        // the next tap's intent is the one read next time.
        Backend.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Student_Fine_Detail_Activity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }
}
