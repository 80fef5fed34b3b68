/*
 * Robolectric tests of the stdCounselling screen opened as an employee. Each test resets Backend,
 * writes the signed-in employee, builds the activity with a "type" extra of "employee", and drives
 * it through its views and dialogs. Class and section are chosen through alert dialogs in that
 * order, because the section list appears only once a class is picked, and the student list only
 * once a section is picked. Results are checked on screen (list rows, toasts, dialog messages,
 * field errors) and in the rows held in Backend's "counselling" table.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CounsellingTest {

    @Before
    public void setUp() {
        // Clears Backend so that notes saved by one test do not show up in another test's lists or
        // table checks.
        Backend.reset();
    }

    /**
     * Signs the employee in before building the activity, since the screen reads the signed-in
     * employee during setup. It returns only after the progress bar is GONE and clssList is set,
     * so callers can click the class picker at once.
     */
    static stdCounselling open(String name, String code, String eid) {
        SignedInEmployee.write(name, code, eid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), stdCounselling.class).putExtra("type", "employee");
        stdCounselling screen = Robolectric.buildActivity(stdCounselling.class, intent).setup().get();
        Backend.waitFor(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE && screen.clssList != null);
        return screen;
    }

    /** Picks the teacher's first class and its first section, and waits for their students. */
    static void chooseFirstClassAndSection(stdCounselling screen) {
        // The class must be chosen before the section, since secList is set only after a class is
        // picked. Each clickOnItem acts on the latest alert dialog, so each performClick must come
        // right before its clickOnItem.
        screen.cls.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Backend.waitFor(() -> screen.secList != null);
        screen.sec.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Backend.waitFor(() -> screen.rvStd.getAdapter() != null);
    }

    /**
     * Joins each row's name and issue as "name: issue; " in adapter order, so two rows give "A: x;
     * B: y; " and an empty adapter gives an empty string. getAdapter is called without a null
     * check, so the list must already have an adapter.
     */
    static String texts(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            all.append(((TextView) ListRows.row(list, i).findViewById(R.id.txtName)).getText()).append(": ")
                    .append(((TextView) ListRows.row(list, i).findViewById(R.id.txtIssue)).getText()).append("; ");
        }
        return all.toString();
    }

    @Test
    public void aTeacherCounselsAStudentOfAClassAndTheNoteIsListed() {
        stdCounselling screen = open("Rahul Gogoi", "T001", "2");
        // Before any class is chosen, the screen shows its no-data layout.
        assertEquals(View.VISIBLE, screen.no_data_lyt.getVisibility());

        screen.cls.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Backend.waitFor(() -> screen.secList != null);
        assertEquals("IX", screen.lblCls.getText().toString());
        screen.sec.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Backend.waitFor(() -> screen.rvStd.getAdapter() != null);
        assertEquals(2, screen.rvStd.getAdapter().getItemCount());
        // Ticks only the second student (index 1), whom the assertions below expect to be Bikash
        // Roy with reg. no. 1002.
        ListRows.row(screen.rvStd, 1).findViewById(R.id.checkBox).performClick();

        // The screen's btnSave opens the note dialog; the dialog's own btnSave is what submits the
        // note for the ticked students.
        screen.btnSave.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtIssue)).setText("Quarrels in class");
        dialog.findViewById(R.id.btnSave).performClick();
        // Waits for the list of saved notes to hold exactly one row, the note just saved.
        Backend.waitFor(() -> screen.rvUpC.getAdapter() != null && screen.rvUpC.getAdapter().getItemCount() == 1);
        assertEquals("Counselling saved for 1 student(s)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Bikash Roy: Quarrels in class; ", texts(screen.rvUpC));
        // the row offers no tap: it shows the note and nothing more
        assertTrue(Shown.rows(screen.rvUpC).get(0).matches("Bikash Roy Reg\\. No\\.: 1002 Class: IX-A Quarrels in class \\S+"));
        // The stored row is matched as one JSON fragment with its keys in this order. A row with
        // the same values but another key order would not match.
        assertTrue(Backend.table("counselling").contains("\"empID\":\"2\",\"sid\":\"102\",\"regNo\":\"1002\",\"clss\":\"IX\",\"sec\":\"A\",\"issue\":\"Quarrels in class\""));
    }

    @Test
    public void theFirstRowsHeaderBoxSelectsTheWholeSection() {
        stdCounselling screen = open("Rahul Gogoi", "T001", "2");
        chooseFirstClassAndSection(screen);
        // Only the first row carries the visible header, whose check box selects every student in
        // the section; with two students, the save reports 2.
        View header = ListRows.row(screen.rvStd, 0).findViewById(R.id.header);
        assertEquals(View.VISIBLE, header.getVisibility());
        header.findViewById(R.id.headerCheck).performClick();

        screen.btnSave.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtIssue)).setText("Late to class");
        dialog.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> screen.rvUpC.getAdapter() != null && screen.rvUpC.getAdapter().getItemCount() == 2);
        assertEquals("Counselling saved for 2 student(s)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void previousCounsellingListsOnlyTheTeachersOwnNotes() {
        // A different employee (eid "3") must see only their own notes, here a single note for
        // Chitra Bora.
        stdCounselling screen = open("Nisha Kalita", "T002", "3");
        screen.previousCounselling.performClick();
        // Idles the main looper so the fragment transaction that shows the sheet runs before its
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first fragment in the support manager, so the sheet must be the only fragment
        // added.
        Fragment sheet = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sheet.getView().findViewById(R.id.list);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("Chitra Bora: Worried about the board exams; ", texts(list));
    }

    @Test
    public void searchAndNoteMistakesGetTheScreensMessages() {
        stdCounselling screen = open("Rahul Gogoi", "T001", "2");
        EditText search = screen.findViewById(R.id.et_search);
        // An empty search is refused with a toast before any lookup.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please fill search input", ShadowToast.getTextOfLatestToast());

        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows noLayOut instead of the result list.
        Backend.waitFor(() -> screen.noLayOut.getVisibility() == View.VISIBLE);

        search.setText("chitra");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> screen.recycler_view.getVisibility() == View.VISIBLE);
        assertEquals(1, screen.recycler_view.getAdapter().getItemCount());
        // Tapping a search result opens the note dialog for that one student and shows the
        // student's reg. no.
        ListRows.row(screen.recycler_view, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Reg. No.: 1003", ((TextView) dialog.findViewById(R.id.stdRegNo)).getText().toString());
        // Saving with an empty issue sets an error on the field and keeps the dialog showing.
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Insert Issue", ((EditText) dialog.findViewById(R.id.txtIssue)).getError().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aSectionWithNoStudentsLeavesNoneOfTheLastSectionToSelect() {
        stdCounselling screen = open("Rahul Gogoi", "T001", "2");
        chooseFirstClassAndSection(screen);
        assertEquals(2, screen.rvStd.getAdapter().getItemCount());

        screen.sec.performClick();
        // Item 1 is section B, which has no students; the list must end up with no rows and
        // mainLayout hidden, rather than keeping section A's two rows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Backend.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("B", screen.lblSec.getText().toString());
        assertEquals(0, screen.rvStd.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.mainLayout.getVisibility());
    }
}
