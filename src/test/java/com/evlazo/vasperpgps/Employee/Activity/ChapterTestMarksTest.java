/*
 * Checks the teacher screen that lists chapter-test marks by subject. open writes the employee
 * sign-in and waits until the subject list arrives. pickSubject chooses a subject from the label's
 * alert dialog, and marks reads every row of a book's nested marks list into one string. The tests
 * open a book to see its marks, check that another class and another teacher get their own lists,
 * and check what the placeholder and a subject without books show.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterTestMarksTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    static Employee_ChapterPlanMarks open(String name, String code, String eid) {
        SignedInEmployee.write(name, code, eid);
        Employee_ChapterPlanMarks screen = Robolectric.buildActivity(Employee_ChapterPlanMarks.class).setup().get();
        // SubjectName is set only once the teacher's subjects arrive, and labelSubject cannot be
        // used before then.
        Backend.waitFor(() -> screen.SubjectName != null);
        return screen;
    }

    static void pickSubject(Employee_ChapterPlanMarks screen, int which) {
        screen.labelSubject.performClick();
        // The item indexes match SubjectName, where index 0 is the "Select" placeholder.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each row of a book's marks as "chapter roll name marks/out of". */
    static String marks(RecyclerView rvMarks) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rvMarks.getAdapter().getItemCount(); i++) {
            View row = ListRows.row(rvMarks, i);
            all.append(text(row, R.id.regNo)).append(' ').append(text(row, R.id.rollNo)).append(' ').append(text(row, R.id.Name))
                    .append(' ').append(text(row, R.id.mark)).append('/').append(text(row, R.id.total)).append("; ");
        }
        return all.toString();
    }

    @Test
    public void aTeacherOpensABookOfHisSubjectAndSeesEachChapterTestsMarks() {
        Employee_ChapterPlanMarks screen = open("Rahul Gogoi", "T001", "2");
        // SubjectName runs parallel to className and sectionName, so a subject taught in two
        // classes appears twice.
        assertEquals(Arrays.asList("Select", "Mathematics", "Science", "Mathematics"), Arrays.asList(screen.SubjectName));
        pickSubject(screen, 1);
        Backend.waitFor(() -> screen.recyclerView.getAdapter() != null);
        assertEquals("Mathematics", screen.lblSubject.getText().toString());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        View book = ListRows.row(screen.recyclerView, 0);
        assertEquals("Mathematics IX", text(book, R.id.bookName));
        // Tapping the book name loads that book's marks into its own rvMarks, which is shown only
        // once the marks arrive.
        book.findViewById(R.id.bookName).performClick();
        RecyclerView rvMarks = book.findViewById(R.id.rvMarks);
        Backend.waitFor(() -> rvMarks.getVisibility() == View.VISIBLE);
        // Two chapters times two students give four rows, ordered by chapter and then by roll.
        assertEquals("1 1 Asha Das 12/15; 1 2 Bikash Roy 9/15; 2 1 Asha Das 14/15; 2 2 Bikash Roy 11/15; ", marks(rvMarks));

        View workbook = ListRows.row(screen.recyclerView, 1);
        workbook.findViewById(R.id.bookName).performClick();
        // A book without marks toasts "No Marks Found" and leaves its rvMarks hidden.
        Backend.waitFor(() -> "No Marks Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, workbook.findViewById(R.id.rvMarks).getVisibility());
    }

    @Test
    public void anotherClassAndAnotherTeacherGetTheirOwnBooksAndMarks() {
        Employee_ChapterPlanMarks screen = open("Rahul Gogoi", "T001", "2");
        // Index 3 is the second Mathematics entry, which belongs to class X.
        pickSubject(screen, 3);
        Backend.waitFor(() -> screen.recyclerView.getAdapter() != null);
        View book = ListRows.row(screen.recyclerView, 0);
        assertEquals("Mathematics X", text(book, R.id.bookName));
        book.findViewById(R.id.bookName).performClick();
        RecyclerView rvMarks = book.findViewById(R.id.rvMarks);
        Backend.waitFor(() -> rvMarks.getVisibility() == View.VISIBLE);
        assertEquals("1 1 Chitra Bora 13/15; ", marks(rvMarks));

        Employee_ChapterPlanMarks other = open("Nisha Kalita", "T002", "3");
        assertEquals(Arrays.asList("Select", "English", "English"), Arrays.asList(other.SubjectName));
        assertEquals(Arrays.asList("0", "IX", "IX"), Arrays.asList(other.className));
        // Index 0 of each array is the placeholder, and the class and section arrays hold "0"
        // there.
        assertEquals(Arrays.asList("0", "A", "B"), Arrays.asList(other.sectionName));
    }

    @Test
    public void thePlaceholderAndASubjectWithoutBooksGetTheScreensMessages() {
        Employee_ChapterPlanMarks screen = open("Rahul Gogoi", "T001", "2");
        pickSubject(screen, 0);
        // Choosing the placeholder only toasts, and labelChapter stays disabled.
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.labelChapter.isEnabled());

        pickSubject(screen, 2);
        // Index 2 is a subject with no books. The screen toasts, then hides both the main layout
        // and the progress bar.
        Backend.waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.mainLayout.getVisibility());
        assertEquals(View.GONE, screen.progressbar.getVisibility());
    }
}
