/*
 * Checks four employee appraisal screens under Robolectric. Three of them are checked only for the
 * heading of their layout. The academics screen is loaded once with no employee signed in and once
 * with one, and its list size, empty-state layout, points label and toasts are compared with what
 * the Backend holds.
 */
package com.evlazo.vasperpgps.Employee.Utility;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppraisalScreensTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * Builds the screen and reads its heading as the first child of the layout root set into
     * android.R.id.content, so this relies on each layout keeping that TextView first.
     */
    private static String heading(Class<? extends Activity> screen) {
        ViewGroup root = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(screen).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    @Test
    public void theThreeAppraisalPartsShowTheirLayouts() {
        assertEquals("Class Observation", heading(Employee_ClassObs.class));
        assertEquals("Commitment and Achievement", heading(Employee_CommAchv.class));
        assertEquals("Lesson Planning", heading(Employee_LessonPlan.class));
    }

    @Test
    public void academicsWithNoEmployeeSignedInListsNothing() {
        Employee_Academics screen = Robolectric.buildActivity(Employee_Academics.class).setup().get();
        // The adapter is set when the load finishes, so its presence marks the end of loading even
        // when there is nothing to list.
        Backend.waitFor(() -> screen.recyclerViewAcademics.getAdapter() != null);
        assertEquals(0, screen.recyclerViewAcademics.getAdapter().getItemCount());
        // With no employee the list is empty, yet the no-data layout stays hidden; the points
        // label stays empty and no toast is shown.
        assertEquals(View.GONE, screen.no_data_lyt.getVisibility());
        assertEquals("", screen.academicPoints.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void academicsAsksForTheSignedInEmployeeOfTodayAndTheSession() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Academics screen = Robolectric.buildActivity(Employee_Academics.class).setup().get();
        Backend.waitFor(() -> screen.recyclerViewAcademics.getAdapter() != null);
        // empID shows the third value passed to SignedInEmployee.write, the id the screen asks
        // about.
        assertEquals("2", screen.empID.getText().toString());
        assertEquals(2, screen.recyclerViewAcademics.getAdapter().getItemCount());
        // The whole label, prefix and two decimals included, is compared as one exact string.
        assertEquals("Your Academic: 20.63", screen.academicPoints.getText().toString());
    }
}
