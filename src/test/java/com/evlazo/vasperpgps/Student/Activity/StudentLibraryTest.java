/*
 * Robolectric tests for the student library screen, which lists a student's books for the session.
 * open signs in and builds the screen directly, while fromHome reaches it through the home
 * navigation. Both wait for the loading dialog to close before reading anything. A row expands to
 * show its fine, and onItemClicked opens a book detail dialog that hides the return section for a
 * book that has not been returned.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentLibraryTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private Student_Library_Activity open(String regNo) {
        SignedIn.student(regNo);
        Student_Library_Activity screen = Robolectric.buildActivity(Student_Library_Activity.class).setup().get();
        // The loading dialog closing marks the end of loading whether or not the student has
        // books, so this helper works for both cases.
        Backend.waitFor(() -> !screen.loadingDialog.isShowing());
        return screen;
    }

    @Test
    public void theSessionsBooksShowWithTheirDatesAndABooksDetail() {
        Student_Library_Activity screen = open("1001");
        assertEquals("Library Info ( 2026 - 2027 )", screen.headerText.getText().toString());
        assertEquals(Arrays.asList("Wings of Fire", "The Story of My Experiments with Truth"),
                SignedIn.texts(screen.recycler_view, R.id.txtHeadName));
        assertEquals(Arrays.asList("Return Date: 2026-05-16", "Return Date: 2026-07-15"),
                SignedIn.texts(screen.recycler_view, R.id.returnDate));

        RecyclerView list = screen.recycler_view;
        // Laying the list out by hand creates view holders, so findViewHolderForAdapterPosition(0)
        // returns a holder to use.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The toggle opens the row's expandable part, which contains the fine.
        row.findViewById(R.id.bt_toggle_text).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lyt_expand_text).getVisibility());
        assertEquals("Fine: 20", ((TextView) row.findViewById(R.id.fine)).getText().toString());

        // onItemClicked takes a list position. Position 1 is a book that has not been returned, so
        // its detail dialog hides the return section.
        screen.onItemClicked(1);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("M. K. Gandhi", ((TextView) detail.findViewById(R.id.author)).getText().toString());
        assertEquals("Not Returned", ((TextView) detail.findViewById(R.id.return_status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.return_lyt).getVisibility());
        // Position 0 has a return date, so its dialog shows the return section.
        screen.onItemClicked(0);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.return_lyt).getVisibility());
    }

    /** The library as the student's home opens it. */
    private static Student_Library_Activity fromHome(String regNo) {
        SignedIn.student(regNo);
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        // Row 9 of the home navigation list opens the library.
        ListRows.row(home.findViewById(R.id.navigation_recycler), 9).performClick();
        Student_Library_Activity screen = Robolectric.buildActivity(Student_Library_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> !screen.loadingDialog.isShowing());
        return screen;
    }

    @Test
    public void noDataFoundShowsOnlyWhenTheStudentHasNoBooks() {
        Student_Library_Activity asha = fromHome("1001");
        assertEquals(2, asha.recycler_view.getAdapter().getItemCount());
        assertEquals(View.GONE, asha.no_data_lyt.getVisibility());
        // A student with no books gets the no-data view.
        assertEquals(View.VISIBLE, fromHome("1003").no_data_lyt.getVisibility());
    }

    @Test
    public void eachStudentSeesOnlyHisOwnBooks() {
        assertEquals(Collections.singletonList("Malgudi Days"), SignedIn.texts(open("1002").recycler_view, R.id.txtHeadName));
        // For a student without books no adapter is set at all, so the check is for null rather
        // than a count of zero.
        assertNull(open("1003").recycler_view.getAdapter());
    }
}
