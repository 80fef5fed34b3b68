/*
 * Robolectric tests of Employee_Attendance_Activity for two signed-in employees. The screen loads
 * the session's attendance from Backend and fills the totals and a month list; a month row expands
 * into its days, and a panel lists the days of one kind. Rows are compared as the joined texts
 * that Shown.rows returns, so the expected strings follow the text order in the row layouts.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.view.View;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmployeeAttendanceTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * Builds the screen without extras and waits for the month list's adapter, so the employee
     * must be written with SignedInEmployee before the call.
     */
    private static Employee_Attendance_Activity open() {
        Employee_Attendance_Activity screen = Robolectric.buildActivity(Employee_Attendance_Activity.class).setup().get();
        Backend.waitFor(() -> screen.recycler_view.getAdapter() != null);
        return screen;
    }

    /**
     * Joins working days, present days, leave days, the absent-leave label and the percentage with
     * single spaces, as in "8 6 2 Late 2" for T001.
     */
    private static String totals(Employee_Attendance_Activity screen) {
        return screen.total_working_days.getText() + " " + screen.total_days_present.getText() + " "
                + screen.total_day_leave.getText() + " " + screen.absentLeave.getText() + " " + screen.present_percent.getText();
    }

    @Test
    public void theSessionsMonthsShowTheirCountsAndAMonthOpensItsDays() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Attendance_Activity screen = open();

        assertEquals("Emp. Code :T001", screen.emp_code.getText().toString());
        // The totals agree with the months below: 2+4+2 working days make 8, and 2+3+1 present
        // days make 6.
        assertEquals("8 6 2 Late 2", totals(screen));
        assertEquals(Arrays.asList(
                "2026 APR APR 2026 Working: 2 Present: 2 Absent: 0 LATE 1",
                "NOV NOV 2026 Working: 4 Present: 3 Absent: 1 LATE 1",
                "DEC DEC 2026 Working: 2 Present: 1 Absent: 1 LATE 0"), Shown.rows(screen.recycler_view));

        View november = Shown.rowView(screen.recycler_view, 1);
        // Clicking clickPlease on the November row fills that row's own recyclerView with the
        // month's days; AB marks an absent day.
        november.findViewById(R.id.clickPlease).performClick();
        assertEquals(Arrays.asList(
                "Day Entry In Out Leaving 02 09:00 08:55 15:30 15:35",
                "03 09:00 09:20 15:30 15:40",
                "04 09:00 AB 15:30 AB",
                "05 09:00 08:50 15:30 15:30"), Shown.rows(november.findViewById(R.id.recyclerView)));
    }

    @Test
    public void thePanelsListTheDaysOfEachKindAndAnotherEmployeeHasHisOwn() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Attendance_Activity screen = open();
        // Each panel is clicked through its child view; its days are numbered from 1 and show the
        // day and month.
        screen.absent.getChildView().performClick();
        assertEquals("ABSENT", screen.dynamicName.getText().toString());
        assertEquals(Arrays.asList("Day Entry In Out Leaving 1 . 04 NOV 09:00 AB 15:30 AB", "2 . 02 DEC 09:00 AB 15:30 AB"),
                Shown.rows(screen.recyclerViewDynamic));
        screen.late.getChildView().performClick();
        assertEquals(Arrays.asList("Day Entry In Out Leaving 1 . 02 APR 09:00 09:20 15:30 15:35", "2 . 03 NOV 09:00 09:20 15:30 15:40"),
                Shown.rows(screen.recyclerViewDynamic));
        // Clicking the same panel a second time hides clickedDynamic.
        screen.late.getChildView().performClick();
        assertEquals(View.GONE, screen.clickedDynamic.getVisibility());

        // Another employee is written and a new screen is built, which loads that employee's own
        // totals.
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Employee_Attendance_Activity other = open();
        assertEquals("8 4 4 Late 1", totals(other));
        other.absent.getChildView().performClick();
        assertEquals(Arrays.asList("Day Entry In Out Leaving 1 . 02 APR 09:00 AB 15:30 AB", "2 . 05 NOV 09:00 AB 15:30 AB",
                "3 . 01 DEC 09:00 AB 15:30 AB", "4 . 02 DEC 09:00 AB 15:30 AB"), Shown.rows(other.recyclerViewDynamic));
    }
}
