/*
 * Robolectric tests of Employee_TimeTable_Activity. The screen lists the days of the week, and a
 * day's periods load only when its toggle is clicked. The periods helper does that click and reads
 * the rows, so the tests check that each teacher sees only their own periods, with class and
 * section.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.view.View;
import android.widget.ProgressBar;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmployeeTimeTableTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /** Opens the day at the position (Monday 0 … Saturday 5) and returns the periods it shows. */
    private static List<String> periods(Employee_TimeTable_Activity screen, int day) {
        // The day row's progress bar is taken before the click; the load counts as finished when
        // it turns GONE.
        View row = Shown.rowView(screen.recycler_view, day);
        ProgressBar progress = row.findViewById(R.id.progressBar);
        row.findViewById(R.id.bt_toggle_text).performClick();
        Backend.waitFor(() -> progress.getVisibility() == View.GONE);
        return Shown.rows(row.findViewById(R.id.rvTimeTable));
    }

    @Test
    public void aTeacherSeesHisPeriodsOfTheChosenDayWithClassAndSection() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_TimeTable_Activity screen = Robolectric.buildActivity(Employee_TimeTable_Activity.class).setup().get();

        // The title carries the signed-in employee's name.
        assertEquals("Timetable -Rahul Gogoi", screen.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("1st Mathematics Class: IX-A", "3rd Mathematics Class: X-A"), periods(screen, 0));
        assertEquals(Collections.singletonList("4th Science Class: IX-A"), periods(screen, 1));
    }

    @Test
    public void anotherTeacherSeesOnlyHisOwnAndAFreeDayShowsNothing() {
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Employee_TimeTable_Activity screen = Robolectric.buildActivity(Employee_TimeTable_Activity.class).setup().get();

        assertEquals(Collections.singletonList("2nd English Class: IX-A"), periods(screen, 0));
        // Position 5 is Saturday, when this teacher has no periods, so the list is empty.
        assertEquals(Collections.emptyList(), periods(screen, 5));
    }
}
