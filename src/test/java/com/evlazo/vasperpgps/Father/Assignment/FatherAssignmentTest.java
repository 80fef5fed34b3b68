/*
 * Checks the principal's assignment screen and two detail screens. The screen's pager holds three
 * fragments that list assignments by class and section, by date range and by teacher; the detail
 * screens show only what their Intent carries. tab moves the pager and returns the attached
 * fragment of a given type. The tests then pick spinner positions with choose or dates with
 * pickDate. Because the lists load asynchronously, each test waits on a list's visibility: rows
 * make the list visible, while a load with no rows shows no_data and hides the list.
 */
package com.evlazo.vasperpgps.Father.Assignment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Father.Activity.Father_Assign_Detail_Classwise;
import com.evlazo.vasperpgps.Father.Activity.Father_AssignmentDetail_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Assignment_Activity;
import com.evlazo.vasperpgps.Father.Principal;
import com.evlazo.vasperpgps.Model.StudentAssignmentDetail;
import com.evlazo.vasperpgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import static com.evlazo.vasperpgps.Father.Principal.choose;
import static com.evlazo.vasperpgps.Father.Principal.pickDate;
import static com.evlazo.vasperpgps.Father.Principal.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FatherAssignmentTest {

    Father_Assignment_Activity screen;

    @Before
    public void setUp() {
        Backend.reset();
        Principal.signIn();
        screen = Robolectric.buildActivity(Father_Assignment_Activity.class).setup().get();
    }

    /**
     * Selecting the page and idling the main looper lets the pager attach that fragment. The
     * fragment is then found by type among those the activity's fragment manager holds, which
     * needs the types to differ.
     */
    private <T extends Fragment> T tab(int index, Class<T> type) {
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(index);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Fails the test if no fragment of that type is attached after the move.
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void aClassSectionShowsItsAssignmentsOfTheSession() {
        ByClass byClass = tab(0, ByClass.class);
        // choose takes a spinner position, not a value; position 9 yields class IX, as the label
        // below confirms.
        choose(byClass.cls, 9);
        choose(byClass.sec, 0);
        // The list turns visible only once its rows arrive, so visibility marks the end of the
        // load.
        Backend.waitFor(() -> byClass.rvByClass.getVisibility() == View.VISIBLE);
        assertEquals("IX", byClass.lblCls.getText().toString());
        assertEquals(2, byClass.rvByClass.getAdapter().getItemCount());
        assertEquals("Rahul Gogoi", text(byClass.rvByClass, 0, R.id.teachName));
        assertEquals("2026-07-06", text(byClass.rvByClass, 0, R.id.EntryDate));

        // IX-B had work only in the session before the principal's
        choose(byClass.sec, 1);
        // For a section with no rows in this session, no_data shows and the list is hidden.
        Backend.waitFor(() -> byClass.no_data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, byClass.rvByClass.getVisibility());
    }

    @Test
    public void classXIsChosenWithItsSections() {
        // Replaces the screen built in setUp with one reached through item 7 of the home drawer.
        screen = Principal.fromDrawer(Principal.home(), 7, Father_Assignment_Activity.class);
        ByClass byClass = tab(0, ByClass.class);
        // Position 10 yields class X, and position 0 of its section spinner yields A.
        choose(byClass.cls, 10);
        choose(byClass.sec, 0);
        assertEquals("X", byClass.lblCls.getText().toString());
        assertEquals("A", byClass.lblSec.getText().toString());
        Backend.waitFor(() -> byClass.rvByClass.getVisibility() == View.VISIBLE);
        assertEquals(1, byClass.rvByClass.getAdapter().getItemCount());
        assertEquals("Rahul Gogoi", text(byClass.rvByClass, 0, R.id.teachName));
    }

    @Test
    public void aPeriodShowsTheAssignmentsGivenInIt() {
        ByDate byDate = tab(1, ByDate.class);
        pickDate(byDate.fromDate, 2026, Calendar.JULY, 7);
        // Picking only a from date loads nothing; the to-date label still shows its prompt.
        assertEquals("Select To Date", byDate.lbltoDate.getText().toString());
        pickDate(byDate.Todate, 2026, Calendar.JULY, 20);
        // Once both dates are set the range is loaded; 7 to 20 July holds two assignments, the
        // first in English.
        Backend.waitFor(() -> byDate.rvByDate.getVisibility() == View.VISIBLE);
        assertEquals(2, byDate.rvByDate.getAdapter().getItemCount());
        assertEquals("English", text(byDate.rvByDate, 0, R.id.SubjectName));

        pickDate(byDate.fromDate, 2026, Calendar.AUGUST, 1);
        pickDate(byDate.Todate, 2026, Calendar.AUGUST, 31);
        // August holds none, so no_data shows and the list is hidden.
        Backend.waitFor(() -> byDate.no_data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, byDate.rvByDate.getVisibility());
    }

    @Test
    public void aTeacherShowsOnlyTheirAssignments() {
        ByTeacher byTeacher = tab(2, ByTeacher.class);
        // TeacherItemList is filled when the teacher names have loaded, so it must be non-null
        // before index 1 is read.
        Backend.waitFor(() -> byTeacher.TeacherItemList != null);
        assertEquals("Nisha Kalita", byTeacher.TeacherItemList[1]);
        // Spinner position 1 matches index 1 of the loaded names, Nisha Kalita, who has one
        // assignment.
        choose(byTeacher.tacher, 1);
        Backend.waitFor(() -> byTeacher.rvByClass.getVisibility() == View.VISIBLE);
        assertEquals(1, byTeacher.rvByClass.getAdapter().getItemCount());
        assertEquals("Class: IX-A", text(byTeacher.rvByClass, 0, R.id.cls));

        // Position 0 selects the first teacher, who has two assignments.
        choose(byTeacher.tacher, 0);
        Backend.waitFor(() -> byTeacher.rvByClass.getVisibility() == View.VISIBLE);
        assertEquals(2, byTeacher.rvByClass.getAdapter().getItemCount());
        assertEquals("Mathematics", text(byTeacher.rvByClass, 0, R.id.SubjectName));
    }

    @Test
    public void theDetailScreensShowWhatTheirCallerHandsOver() {
        // Every field of this detail screen comes from these extras; nothing is read from the
        // Backend.
        Intent one = new Intent(RuntimeEnvironment.getApplication(), Father_AssignmentDetail_Activity.class)
                .putExtra("class", "IX").putExtra("section", "A").putExtra("subject", "English")
                .putExtra("teacher", "Nisha Kalita").putExtra("start_date", "2026-07-08")
                .putExtra("end_date", "2026-07-13").putExtra("assign_detail", "Write an essay on your village");
        Father_AssignmentDetail_Activity detail = Robolectric.buildActivity(Father_AssignmentDetail_Activity.class, one).setup().get();
        // The header joins subject, class and section as "English ( Class/Section : IX/A )".
        assertEquals("English ( Class/Section : IX/A )", ((TextView) detail.findViewById(R.id.header_text)).getText().toString());
        assertEquals("Nisha Kalita Uploaded this", ((TextView) detail.findViewById(R.id.teacher)).getText().toString());
        assertEquals("2026-07-13", ((TextView) detail.findViewById(R.id.last_date)).getText().toString());

        ArrayList<StudentAssignmentDetail> list = new ArrayList<>();
        // A single row is enough; its fourth value, 2026-07-10, is shown below as the submission
        // date.
        list.add(new StudentAssignmentDetail("1", "2026-07-06T00:00:00", "Exercise 2.1", "2026-07-10", "2026-07-06", "Rahul Gogoi"));
        Intent many = new Intent(RuntimeEnvironment.getApplication(), Father_Assign_Detail_Classwise.class)
                .putExtra("assignmentArray", list).putExtra("sub_name", "Mathematics")
                .putExtra("selectedClass", "IX").putExtra("selectedSection", "A");
        Father_Assign_Detail_Classwise classwise = Robolectric.buildActivity(Father_Assign_Detail_Classwise.class, many).setup().get();
        // Class and section are joined with " - ".
        assertEquals("Class/section : IX - A", ((TextView) classwise.findViewById(R.id.st_class)).getText().toString());
        RecyclerView rows = classwise.findViewById(R.id.recycler_view);
        assertEquals("Submission Date: 2026-07-10", text(rows, 0, R.id.submissionDate));
    }
}
