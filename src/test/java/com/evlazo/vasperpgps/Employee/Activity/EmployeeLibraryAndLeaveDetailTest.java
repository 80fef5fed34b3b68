/*
 * Robolectric tests of two screens that need no Backend reset. Employee_Library_Activity must fill
 * its heading from the signed-in employee and set no list adapter. Employee_LeaveDetail_Activity
 * must inflate its layout and finish when the home menu item is chosen.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two screens whose code only fills a heading or shows a layout. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeLibraryAndLeaveDetailTest {

    @Test
    public void theLibraryShowsTheSignedInEmployeesHeadingAndNoBooks() {
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Employee_Library_Activity screen = Robolectric.buildActivity(Employee_Library_Activity.class).setup().get();

        assertEquals("Library", screen.getSupportActionBar().getTitle());
        assertEquals("Library Info", screen.header_text.getText().toString());
        assertEquals("Nisha Kalita", screen.profile_name.getText().toString());
        assertEquals("Emp. Code :T002", screen.emp_code.getText().toString());
        assertEquals("2026-2027", screen.session.getText().toString());
        // No adapter is set, so the book list shows no rows.
        assertNull(screen.recycler_view.getAdapter());
    }

    @Test
    public void theLeaveDetailShowsItsLayoutAndHomeClosesIt() {
        Employee_LeaveDetail_Activity screen = Robolectric.buildActivity(Employee_LeaveDetail_Activity.class).setup().get();
        assertNotNull(screen.findViewById(R.id.leave_reason));
        // android.R.id.home is the action bar's up item; the screen must finish when it is chosen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
