/*
 * Checks, under Robolectric, the student plus and minus points screen. Each test signs in a
 * registration number through SignedIn and builds Student_PlusMinusPoints. It then waits on
 * Backend until the plus and minus views are both GONE, and only after that reads the header, the
 * two totals and the rows of the two RecyclerViews through SignedIn.texts. One test also opens
 * PlusMinusActivity on its own.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.view.View;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StudentPointsTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * The sign-in comes before the build, so the screen is created for that number; the second
     * test calls this twice with different numbers in one run.
     */
    private Student_PlusMinusPoints open(String regNo) {
        SignedIn.student(regNo);
        Student_PlusMinusPoints screen = Robolectric.buildActivity(Student_PlusMinusPoints.class).setup().get();
        Backend.waitFor(() -> screen.plus.getVisibility() == View.GONE && screen.minus.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void theSessionsPlusAndMinusPointsShowWithTheirTotals() {
        Student_PlusMinusPoints screen = open("1001");
        // The header must match exactly, including the four spaces before the bracketed session.
        assertEquals("Plus Points    (2026-2027)", screen.fine_session.getText().toString());
        // The plus total is the sum of the listed points: 5 + 3 = 8.
        assertEquals("8", screen.plusTotal.getText().toString());
        assertEquals(Arrays.asList("Quiz", "Sports"), SignedIn.texts(screen.recycler_viewPlus, R.id.txtHeadName));
        assertEquals(Arrays.asList("5", "3"), SignedIn.texts(screen.recycler_viewPlus, R.id.txtPoint));
        // In the plus list, the txtDate view carries each entry's description rather than a date.
        assertEquals(Arrays.asList("Won the inter-house quiz", "Second in the 400 m race"),
                SignedIn.texts(screen.recycler_viewPlus, R.id.txtDate));
        // The minus side has one dated row and a total of 1.
        assertEquals("1", screen.minusTotal.getText().toString());
        assertEquals(Arrays.asList("2026-07-21"), SignedIn.texts(screen.recycler_viewMinus, R.id.txtDate));
    }

    @Test
    public void eachStudentGetsHisOwnPointsAndNoneCountsAsZero() {
        Student_PlusMinusPoints screen = open("1002");
        assertEquals("2", screen.plusTotal.getText().toString());
        // A total of 3 comes with two minus heads; this test does not check how the points split
        // between them.
        assertEquals("3", screen.minusTotal.getText().toString());
        assertEquals(Arrays.asList("Homework", "Uniform"), SignedIn.texts(screen.recycler_viewMinus, R.id.txtHeadName));

        // A student with no points gets totals of "0" rather than blank text.
        Student_PlusMinusPoints none = open("1003");
        assertEquals("0", none.plusTotal.getText().toString());
        assertEquals("0", none.minusTotal.getText().toString());
        // The plus list still gets an adapter, just with no items, whereas the adapter of
        // PlusMinusActivity below stays null.
        assertEquals(0, none.recycler_viewPlus.getAdapter().getItemCount());
    }

    @Test
    public void thePlainPointsScreenOpensEmpty() {
        PlusMinusActivity screen = Robolectric.buildActivity(PlusMinusActivity.class).setup().get();
        assertNull(screen.recyclerView_pm.getAdapter());
    }
}
