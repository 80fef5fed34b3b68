/*
 * Robolectric tests of Employee_PerformanceSheet, opened from the navigation list of
 * Employee_Home_Activity or built directly. Picking a date loads that month's commitments and
 * achievements, and appraisal points counted up to the picked date. The pick helper drives the
 * screen's DatePickerDialog and waits until the sheet's head names equal the expected list, which
 * marks the new date's data as loaded. Points, days and each month's lesson-planning and
 * class-observation items are then read from the lists' text views by id.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerformanceSheetTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * Waits for the main layout to turn visible, which marks the first load as done.
     */
    static Employee_PerformanceSheet open(String name, String code, String eid) {
        SignedInEmployee.write(name, code, eid);
        Employee_PerformanceSheet screen = Robolectric.buildActivity(Employee_PerformanceSheet.class).setup().get();
        Backend.waitFor(() -> screen.main.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Picks a date in the screen's date picker and waits until the sheet's heads are the expected ones. */
    static void pick(Employee_PerformanceSheet screen, int year, int month, int day, String... heads) {
        screen.txt_date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is given 1-based and turned into the picker's zero-based month; the positive
        // button then applies the date as a user would.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no heads given, the wait is for an empty sheet, as for a month with nothing in it.
        Backend.waitFor(() -> SignedIn.texts(screen.recycler_view, R.id.txtHeadName).equals(Arrays.asList(heads)));
    }

    @Test
    public void aTeacherSeesTheMonthsCommitmentsAndAchievementsAndHisAppraisalUpToTheChosenDate() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Home_Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        // Entry 8 of the home navigation list is Performance Sheet; the intent its click starts is
        // used to build the sheet.
        View entry = ListRows.row(home.findViewById(R.id.navigation_recycler), 8);
        assertEquals("Performance Sheet", ((TextView) entry.findViewById(R.id.navigation_text)).getText().toString());
        entry.performClick();
        Employee_PerformanceSheet screen = Robolectric.buildActivity(Employee_PerformanceSheet.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> screen.main.getVisibility() == View.VISIBLE);
        assertEquals("Emp. Code :T001", screen.emp_code.getText().toString());
        assertEquals("2026-2027", screen.session.getText().toString());

        pick(screen, 2026, 11, 30, "Commitment", "Annual day rehearsals", "Total", "Achievement", "District quiz: second place", "Total");
        // Each section has a heading row, its item rows and a Total row, so the points read
        // Points, item, total once per section.
        assertEquals(Arrays.asList("Points", "4", "4", "Points", "3", "3"), SignedIn.texts(screen.recycler_view, R.id.txtPoint));
        // In the days column the heading row shows Days and the Total row shows Points.
        assertEquals(Arrays.asList("Days", "6", "Points", "Days", "1", "Points"), SignedIn.texts(screen.recycler_view, R.id.txtDays));
        assertEquals(Arrays.asList("Commitment And Acheivement", "Lession Planning", "Class Observation", "Academics"),
                SignedIn.texts(screen.recyclerView_appraisal, R.id.txtHeadName));
        // Appraisal points per head, in the order of the heads above.
        assertEquals(Arrays.asList("22.5", "16", "15", "20.63"), SignedIn.texts(screen.recyclerView_appraisal, R.id.txtPoints));
        assertEquals("Total Commitment: 4", screen.ca4.getText().toString());
        assertEquals("Max Weightage: 30", screen.ca3.getText().toString());
        assertEquals("Your LP Avg Point: 8", screen.lp3.getText().toString());
        assertEquals(Arrays.asList("10/04: 8", "24/04: 7"), SignedIn.texts(screen.recycler_view_LPApril, R.id.txtItem));
        assertEquals(Collections.singletonList("18/11: 8"), SignedIn.texts(screen.recycler_view_CONov, R.id.txtItem));
        assertEquals(View.VISIBLE, screen.LPApril.getVisibility());

        // the picker's own text is not padded (5/12/2026); what came after the 5th is not counted yet
        pick(screen, 2026, 12, 5, "Commitment", "Remedial classes for IX-A", "Total");
        // The picked date is shown as day/month/year without padding.
        assertEquals("5/12/2026", screen.txt_date.getText().toString());
        // The appraisal points are worked out again for the new date: the first two heads change,
        // and the other two keep 15 and 20.63.
        assertEquals(Arrays.asList("10", "16.4", "15", "20.63"), SignedIn.texts(screen.recyclerView_appraisal, R.id.txtPoints));
        assertEquals(Collections.singletonList("04/12: 9"), SignedIn.texts(screen.recycler_view_LPDec, R.id.txtItem));
    }

    @Test
    public void anotherTeacherHasHisOwnSheetAndAMonthWithNothingInItListsNothing() {
        Employee_PerformanceSheet screen = open("Nisha Kalita", "T002", "3");
        pick(screen, 2026, 12, 9, "Commitment", "Library reading hour", "Total");
        assertEquals(Arrays.asList("0", "12", "18", "24"), SignedIn.texts(screen.recyclerView_appraisal, R.id.txtPoints));
        assertEquals(Collections.singletonList("09/12: 9"), SignedIn.texts(screen.recycler_view_CODec, R.id.txtItem));
        assertEquals("Your CA Point: 0", screen.ca5.getText().toString());

        // 15 November has no heads, so the wait is for an empty sheet; the December
        // lesson-planning list ends up empty and the no-data layout stays hidden.
        pick(screen, 2026, 11, 15);
        assertEquals(0, screen.recycler_view_LPDec.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.no_data_lyt.getVisibility());
    }

    @Test
    public void eachAppraisalHeadShowsTheSessionInADialogTheUserCanLeave() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Home_Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        ListRows.row(home.findViewById(R.id.navigation_recycler), 8).performClick();
        Employee_PerformanceSheet screen = Robolectric.buildActivity(Employee_PerformanceSheet.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> screen.main.getVisibility() == View.VISIBLE);
        assertEquals("Performance Sheet", screen.getSupportActionBar().getTitle().toString());
        pick(screen, 2026, 11, 30, "Commitment", "Annual day rehearsals", "Total", "Achievement", "District quiz: second place", "Total");

        // Rows 0 and 3 of the appraisal list are clicked in turn, and each must open a dialog
        // showing the session years 2026 and 2027.
        for (int head : new int[]{0, 3}) {
            ListRows.row(screen.recyclerView_appraisal, head).findViewById(R.id.txtHeadName).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("2026", ((TextView) dialog.findViewById(R.id.txtFromYear)).getText().toString());
            assertEquals("2027", ((TextView) dialog.findViewById(R.id.txtToYear)).getText().toString());
            // Back must close the dialog before the next row is clicked.
            dialog.onBackPressed();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void theTotalsOfEachSectionAreShownOnceTheSheetLoads() {
        Employee_PerformanceSheet screen = open("Nisha Kalita", "T002", "3");
        pick(screen, 2026, 12, 9, "Commitment", "Library reading hour", "Total");
        // Once a date is picked, the CA, LP and CO total layouts are all visible.
        assertEquals(View.VISIBLE, screen.l_CA.getVisibility());
        assertEquals(View.VISIBLE, screen.l_LP.getVisibility());
        assertEquals(View.VISIBLE, screen.l_CO.getVisibility());
        assertEquals("Your CA Point: 0", screen.ca5.getText().toString());
    }
}
