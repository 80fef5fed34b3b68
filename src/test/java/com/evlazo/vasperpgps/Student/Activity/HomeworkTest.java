/*
 * Robolectric tests for the student homework screen. Each test clears Backend, signs a student in
 * through SignedIn, builds the activity and reads its widgets once loading has finished. Students
 * 1001 and 1003 see different homework lists. The third test switches to a session that has no
 * homework, so the screen shows its no-data view instead of the list.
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

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Before
    public void setUp() {
        // Backend's data is cleared before every test, so writes made in one test cannot change
        // what a later test's lists show.
        Backend.reset();
    }

    private Student_Assignment_Activity open(String regNo) {
        SignedIn.student(regNo);
        Student_Assignment_Activity screen = Robolectric.buildActivity(Student_Assignment_Activity.class).setup().get();
        // Loading is asynchronous, so the helper waits for either the list or the no-data view to
        // appear. This lets open serve a student with homework and one without.
        Backend.waitFor(() -> screen.recycler_view.getVisibility() == View.VISIBLE || screen.no_data_lyt.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void aStudentSeesTheHomeWorkGivenToHisClass() {
        Student_Assignment_Activity screen = open("1001");
        assertEquals("Home Work ( 2026-2027 )", screen.headerText.getText().toString());
        assertEquals("Class/Section: IX-A", screen.student_section.getText().toString());
        // Comparing whole lists checks both which entries appear and the order they appear in.
        assertEquals(Arrays.asList("Mathematics", "English"), SignedIn.texts(screen.recycler_view, R.id.SubjectName));
        assertEquals(Arrays.asList("Rahul Gogoi", "Nisha Kalita"), SignedIn.texts(screen.recycler_view, R.id.teachName));
        assertEquals(Arrays.asList("2026-07-06", "2026-07-08"), SignedIn.texts(screen.recycler_view, R.id.EntryDate));
        // Only the second row's submission date is checked, taken by index 1 from the row texts.
        assertEquals("Submission Date: 2026-07-13", SignedIn.texts(screen.recycler_view, R.id.submissionDate).get(1));
    }

    @Test
    public void anotherClassSeesOnlyItsOwnHomeWork() {
        Student_Assignment_Activity screen = open("1003");
        assertEquals(Arrays.asList("Chapter 3 worksheet"), SignedIn.texts(screen.recycler_view, R.id.details));
        assertEquals(View.GONE, screen.no_data_lyt.getVisibility());
    }

    @Test
    public void aSessionWithoutHomeWorkShowsTheNoDataView() {
        SignedIn.student("1001");
        // The session is set after sign-in and before the activity is built, so the screen's first
        // load uses 2025-2026, as the header check confirms.
        SignedIn.session("2025", "2026");
        Student_Assignment_Activity screen = Robolectric.buildActivity(Student_Assignment_Activity.class).setup().get();
        // Unlike open, this waits only for the no-data view, because that is the only outcome
        // expected here.
        Backend.waitFor(() -> screen.no_data_lyt.getVisibility() == View.VISIBLE);
        assertEquals("Home Work ( 2025-2026 )", screen.headerText.getText().toString());
        assertEquals(View.GONE, screen.recycler_view.getVisibility());
    }
}
