/*
 * Drives the syllabus screen under Robolectric against the test server, which every test first
 * resets to its seed data. open starts the screen with a role extra and waits until its exam list
 * has loaded. syllabus then walks the book list and each book's nested chapter list, waiting for
 * each nested adapter, and flattens them into one string that the tests compare whole. The teacher
 * test picks a class through the spinner callback and an exam through its dialog. The student test
 * checks that the class picker is hidden, and that a teacher left on the placeholder class gets no
 * books.
 */
package com.evlazo.vasperpgps.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.SignedInEmployee;
import com.evlazo.vasperpgps.Spinners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyllabusTest {

    @Before
    public void setUp() {
        // Puts the server back to its seed data, so every test sees the same books, chapters and
        // exams whatever ran before it.
        Backend.reset();
    }

    static Syllabus_Print open(String role) {
        // The "whoseAss" extra carries the role; the tests pass "employee" or "student".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Syllabus_Print.class).putExtra("whoseAss", role);
        Syllabus_Print screen = Robolectric.buildActivity(Syllabus_Print.class, intent).setup().get();
        // arrayExam is filled from a network answer delivered on the main looper, so the screen is
        // not usable until waitFor has idled the looper long enough for that answer.
        Backend.waitFor(() -> screen.arrayExam != null);
        return screen;
    }

    /** Each book of the list as "subject: chapter, chapter", once its chapters have come. */
    static String syllabus(Syllabus_Print screen) {
        // The book adapter is set only once the answer arrives; calling getItemCount before that
        // would hit a null adapter.
        Backend.waitFor(() -> screen.rvBooks.getAdapter() != null);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < screen.rvBooks.getAdapter().getItemCount(); i++) {
            // Each book row holds its own RecyclerView of chapters, which loads separately, hence
            // the second wait for every row.
            RecyclerView chapters = ListRows.row(screen.rvBooks, i).findViewById(R.id.rvChapter);
            Backend.waitFor(() -> chapters.getAdapter() != null);
            // The book names are read for the whole list on each pass and indexed by i. A book
            // with no chapters still gets its name and colon, as in "Beehive:; ".
            all.append(SignedIn.texts(screen.rvBooks, R.id.bookName1).get(i)).append(':');
            for (String chapter : SignedIn.texts(chapters, R.id.chapterName)) {
                all.append(' ').append(chapter);
            }
            all.append("; ");
        }
        return all.toString();
    }

    @Test
    public void aTeacherPicksAClassAndAnExamAndSeesTheirBooksAndChapters() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Syllabus_Print screen = open("employee");
        // Waits until the class spinner holds all three items and the screen has recorded the
        // placeholder choice, so a late first selection cannot overwrite the class chosen next.
        Spinners.settle(() -> Spinners.items(screen.spinnerClass).size() == 3 && "Select".equals(screen.cls));
        assertEquals(List.of("Select", "IX", "X"), Spinners.items(screen.spinnerClass));
        // the class is told to the screen as the spinner tells it (a spinner whose items came late may tell it twice)
        screen.onItemChosen(screen.spinnerClass, screen.spinnerClass.getSpinner(), null, 1, 1);
        // Position 1 is "IX". Its syllabus has three books, and the first of them has three
        // chapters.
        assertEquals("Mathematics IX: Number Systems Polynomials Coordinate Geometry; Geometry Workbook IX: Lines and Angles; "
                + "Beehive: The Fun They Had; ", syllabus(screen));

        screen.spinnerExam.performClick();
        // Keeps the adapter that is in place before the choice, so the wait below can tell when
        // the reload has replaced it.
        RecyclerView.Adapter<?> before = screen.rvBooks.getAdapter();
        // The exam picker is an alert dialog, and item 2 is the exam the screen names "Second
        // Terminal". Its syllabus is narrower, and one book ends up with no chapters.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Backend.waitFor(() -> screen.rvBooks.getAdapter() != before);
        assertEquals("Second Terminal", screen.examName.getText().toString());
        assertEquals("Mathematics IX: Coordinate Geometry; Geometry Workbook IX: Lines and Angles; Beehive:; ", syllabus(screen));
    }

    @Test
    public void aStudentSeesHisOwnClassAndThePlaceholderClassLoadsNothing() {
        SignedIn.student("1003");
        Syllabus_Print screen = open("student");
        // A student's class comes from the sign-in, so the class picker is hidden and the books
        // load without a choice.
        assertEquals(View.GONE, screen.viewClass.getVisibility());
        assertEquals("Mathematics X: Real Numbers; ", syllabus(screen));

        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Syllabus_Print teacher = open("employee");
        // This teacher has only one class, so the spinner settles at the placeholder plus "IX".
        Spinners.settle(() -> Spinners.items(teacher.spinnerClass).size() > 1);
        assertEquals(List.of("Select", "IX"), Spinners.items(teacher.spinnerClass));
        Spinners.settle(() -> "Select".equals(teacher.cls));
        // While only the placeholder is chosen, the screen requests no books and the adapter stays
        // null.
        assertNull(teacher.rvBooks.getAdapter());
    }
}
