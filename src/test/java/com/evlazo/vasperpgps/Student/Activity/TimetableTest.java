/*
 * Checks, under Robolectric, the student timetable screen. It checks that the student's class and
 * section appear in the action bar title. Tapping a weekday row's toggle fills that row's own
 * inner list of periods, which is read through SignedIn.texts once it has loaded. Unlike the other
 * screens here, open does not wait; the wait happens for each day after its tap.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.support.v7.widget.RecyclerView;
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
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private Student_Timetable_Activity open(String regNo) {
        SignedIn.student(regNo);
        return Robolectric.buildActivity(Student_Timetable_Activity.class).setup().get();
    }

    /**
     * Taps a weekday's arrow (0 = Monday) and returns its periods once they are shown. The week is
     * laid out tall first, as the window's own layout keeps only the rows its screen shows.
     */
    private RecyclerView day(Student_Timetable_Activity screen, int weekday) {
        // The child index matches the weekday only because the list is laid out from its top with
        // no scroll, so child 0 is Monday's row.
        screen.recycler_view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        screen.recycler_view.layout(0, 0, 1080, 6000);
        View row = screen.recycler_view.getChildAt(weekday);
        row.findViewById(R.id.bt_toggle_text).performClick();
        RecyclerView periods = row.findViewById(R.id.rvTimeTable);
        // The rows of periods are read only after this, so no assertion sees a day that is half
        // loaded.
        Backend.waitFor(() -> periods.getAdapter() != null && row.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return periods;
    }

    @Test
    public void aStudentSeesEachDaysPeriodsOfHisClass() {
        Student_Timetable_Activity screen = open("1001");
        // The expected title joins class and section after a hyphen, with no space between them.
        assertEquals("Timetable -IX/A", screen.getSupportActionBar().getTitle().toString());
        RecyclerView monday = day(screen, 0);
        assertEquals(Arrays.asList("1st", "2nd"), SignedIn.texts(monday, R.id.period));
        assertEquals(Arrays.asList("Mathematics", "English"), SignedIn.texts(monday, R.id.subject));
        assertEquals(Arrays.asList("Rahul Gogoi", "Nisha Kalita"), SignedIn.texts(monday, R.id.teacher));
        // day() measures and lays out the week again on each call before tapping, so Tuesday (1)
        // can be opened after Monday.
        assertEquals(Arrays.asList("Science"), SignedIn.texts(day(screen, 1), R.id.subject));
    }

    @Test
    public void anotherClassHasItsOwnPeriodsAndAFreeDayIsEmpty() {
        Student_Timetable_Activity screen = open("1003");
        // Student 1003's class has a single 3rd period on Monday.
        assertEquals(Arrays.asList("3rd"), SignedIn.texts(day(screen, 0), R.id.period));
        // Index 5 is Saturday; a day with no periods gives an empty list rather than failing.
        assertEquals(Collections.emptyList(), SignedIn.texts(day(screen, 5), R.id.subject));
    }
}
