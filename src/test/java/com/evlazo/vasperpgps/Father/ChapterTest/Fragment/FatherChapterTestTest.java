/*
 * Robolectric tests of the principal's chapter-test screen, which has a by-class tab and a
 * by-teacher tab. Each test starts from a reset backend and a signed-in principal. The `tab`
 * helper moves the pager to a page and finds that page's fragment by type. The by-class tests pick
 * a class and section, wait for the progress bar to hide, then check the HTML the tab's web view
 * was given. The by-teacher tests walk through the teacher, subject, book and marks lists, and
 * check that removing the tab while a request is pending does not crash.
 */
package com.evlazo.vasperpgps.Father.ChapterTest.Fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Father.ChapterTest.Father_ChapterTest_Activity;
import com.evlazo.vasperpgps.Father.Principal;
import com.evlazo.vasperpgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.evlazo.vasperpgps.Father.Principal.choose;
import static com.evlazo.vasperpgps.Father.Principal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FatherChapterTestTest {

    Father_ChapterTest_Activity screen;

    @Before
    public void setUp() {
        Backend.reset();
        // The profile row is written before the activity is built, so it is already in the
        // database when `setup()` runs the activity's lifecycle.
        Principal.signIn();
        screen = Robolectric.buildActivity(Father_ChapterTest_Activity.class).setup().get();
    }

    /**
     * `setCurrentItem` alone leaves the page change queued, so the main looper is idled before the
     * attached fragments are searched. The first fragment of the requested type is returned; if
     * there is none, an AssertionError fails the test.
     */
    private <T extends Fragment> T tab(int index, Class<T> type) {
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Reads the last HTML passed to `loadDataWithBaseURL`, and returns "" when nothing has been
     * loaded yet, so the `contains` checks fail cleanly instead of throwing a
     * NullPointerException.
     */
    private static String shown(ByClass tab) {
        String data = shadowOf(tab.webView).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(tab.webView).getLastLoadDataWithBaseURL().data;
        return data == null ? "" : data;
    }

    @Test
    public void aClassSectionShowsItsChapterTestMarks() {
        ByClass byClass = tab(0, ByClass.class);
        // The arguments are item indexes in the dialog lists, not class or section numbers.
        choose(byClass.cls, 9);
        choose(byClass.sec, 0);
        // The progress bar going back to GONE is taken as the end of the marks request.
        Backend.waitFor(() -> byClass.progressbar.getVisibility() == View.GONE);
        assertTrue(shown(byClass).contains("<td>Asha Das</td><td>Mathematics</td><td>Mathematics IX</td><td>2. Polynomials</td><td>14</td>"));
        assertTrue(shown(byClass).contains("<td>Bikash Roy</td>"));

        choose(byClass.sec, 1);
        Backend.waitFor(() -> byClass.progressbar.getVisibility() == View.GONE);
        // A section with no marks replaces the whole table, so the entire loaded string is
        // compared, not a fragment of it.
        assertEquals("<h6>Marks Not Found</h6>", shown(byClass));
    }

    @Test
    public void classXIsChosenWithItsSections() {
        // This test reaches the screen through drawer row 14 of the home screen instead, so the
        // activity gets the intent the home builds. It replaces the activity created in setUp.
        screen = Principal.fromDrawer(Principal.home(), 14, Father_ChapterTest_Activity.class);
        ByClass byClass = tab(0, ByClass.class);
        choose(byClass.cls, 10);
        choose(byClass.sec, 0);
        Backend.waitFor(() -> byClass.progressbar.getVisibility() == View.GONE);
        assertEquals("X", byClass.lblCls.getText().toString());
        assertTrue(shown(byClass).contains("<td>Chitra Bora</td><td>Mathematics</td><td>Mathematics X</td>"));
    }

    @Test
    public void aTeachersSubjectListsItsBooksAndTheirMarks() {
        ByTeacher byTeacher = tab(1, ByTeacher.class);
        // `TeacherItemList` stays null until the teachers arrive.
        Backend.waitFor(() -> byTeacher.TeacherItemList != null);
        assertEquals("Rahul Gogoi,Nisha Kalita", String.join(",", byTeacher.TeacherItemList));
        choose(byTeacher.tacher, 0);
        Backend.waitFor(() -> byTeacher.SubjectName != null);
        // The list starts with a "Select" placeholder, and the same subject name can appear twice
        // because it comes once per entry.
        assertEquals("Select,Mathematics,Science,Mathematics", String.join(",", byTeacher.SubjectName));

        // Index 0 is the "Select" placeholder, which only produces a toast.
        choose(byTeacher.labelSubject, 0);
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());
        // Idles the looper so the placeholder's handling finishes before the next pick.
        shadowOf(Looper.getMainLooper()).idle();
        choose(byTeacher.labelSubject, 1);
        Backend.waitFor(() -> byTeacher.recyclerViewBook.getAdapter() != null);
        assertEquals(2, byTeacher.recyclerViewBook.getAdapter().getItemCount());
        assertEquals("Mathematics IX", text(byTeacher.recyclerViewBook, 0, R.id.bookName));
        // `getChildAt(0)` finds a view because `text` on the line above has already measured and
        // laid out the list.
        View book = byTeacher.recyclerViewBook.getChildAt(0);
        book.findViewById(R.id.bookName).performClick();
        RecyclerView marks = book.findViewById(R.id.rvMarks);
        Backend.waitFor(() -> marks.getVisibility() == View.VISIBLE);
        assertEquals(4, marks.getAdapter().getItemCount());

        // Science has no book in the syllabus
        choose(byTeacher.labelSubject, 2);
        Backend.waitFor(() -> byTeacher.recyclerViewBook.getVisibility() == View.GONE);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeASubjectsBooksArriveIsNoCrash() {
        ByTeacher byTeacher = tab(1, ByTeacher.class);
        Backend.waitFor(() -> byTeacher.TeacherItemList != null);
        choose(byTeacher.tacher, 0);
        Backend.waitFor(() -> byTeacher.SubjectName != null);
        choose(byTeacher.labelSubject, 2);
        // The fragment is removed while the Science request from the line above is still
        // outstanding. The test then waits 1.5 s so the late reply arrives at a detached fragment;
        // the test passes only if that raises nothing.
        screen.getSupportFragmentManager().beginTransaction().remove(byTeacher).commitNow();
        long until = System.currentTimeMillis() + 1500;
        Backend.waitFor(() -> System.currentTimeMillis() > until);
    }
}
