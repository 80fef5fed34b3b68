/*
 * Checks the chapter-test marks screen. After a student is signed in and the screen has loaded its
 * subject names, a subject is tapped in the AlertDialog list that labelSubject opens. The screen
 * then loads that subject's marks as HTML into its web view. The tests wait for the progress bar
 * to go away and read the last loadDataWithBaseURL data. Index 0 of the list is the "Select"
 * prompt, so the real subjects start at 1.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterTestMarksTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private StudentChapterTestMarks open(String regNo) {
        SignedIn.student(regNo);
        StudentChapterTestMarks screen = Robolectric.buildActivity(StudentChapterTestMarks.class).setup().get();
        // SubjectName is only set once the backend's subject list has arrived, so a non-null array
        // means the dialog has items.
        Backend.waitFor(() -> screen.SubjectName != null);
        return screen;
    }

    /** Opens the subject list and taps a choice (0 = "Select"). */
    private void choose(StudentChapterTestMarks screen, int which) {
        screen.labelSubject.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row's view is taken from the adapter and passed to performItemClick, so the dialog's
        // click listener gets the same position and id a tap would give.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
    }

    /** Taps a subject and returns the marks the web view then shows. */
    private String marks(StudentChapterTestMarks screen, int which) {
        choose(screen, which);
        // The progress bar going away marks the end of the marks request; reading earlier could
        // return a previous subject's HTML.
        Backend.waitFor(() -> screen.progressbar.getVisibility() == View.GONE);
        return shadowOf(screen.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aStudentPicksASubjectAndSeesHisChapterTestMarks() {
        StudentChapterTestMarks screen = open("1001");
        // Subject names start at index 1 because index 0 is the "Select" prompt.
        assertEquals("Mathematics", screen.SubjectName[1]);
        String html = marks(screen, 1);
        assertTrue(html, html.contains("<td>1. Number Systems</td><td>12</td>") && html.contains("<td>2. Polynomials</td><td>14</td>"));
        assertEquals("Mathematics", screen.lblSubject.getText().toString());
    }

    @Test
    public void anotherStudentHasHisOwnMarksAndASubjectWithoutTestsSaysSo() {
        StudentChapterTestMarks screen = open("1002");
        choose(screen, 0);
        // Choosing the prompt only toasts and loads no marks.
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());
        assertTrue(marks(screen, 1).contains("<td>1. Number Systems</td><td>9</td>"));
        assertEquals("<h6>Marks Not Found</h6>", marks(screen, 2));
        // A subject without tests gets a short HTML message and also shows the no-data layout.
        assertEquals(View.VISIBLE, screen.no_data_lyt.getVisibility());
    }
}
