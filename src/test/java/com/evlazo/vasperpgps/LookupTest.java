/*
 * Drives the principal's student and employee search screens against a reset backend, checking
 * which records a query lists and which dashboard a tapped row opens. setUp resets the backend and
 * signs in the principal, so every search runs under his session. Searches go in through the
 * keyboard's search action on the student screen and through the search button on the employee
 * screen. Results are read from the rvSearchResult list once its adapter appears, and the intent a
 * tap starts is built into a new activity to check the dashboard it shows.
 */
package com.evlazo.vasperpgps;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evlazo.vasperpgps.Father.Activity.Father_EmployeeSearch_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_StudentSearch_Activity;
import com.evlazo.vasperpgps.Father.EmployeeSearchDashboard;
import com.evlazo.vasperpgps.Father.StudentSearchDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The principal looks up a student or an employee and opens his dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    @Before
    public void setUp() {
        // Starting each test from the reset backend keeps expected results such as [1002] the same
        // from test to test.
        Backend.reset();
        FatherHomeTest.signInPrincipal();
    }

    /**
     * Both search activities use the rvSearchResult id, so this one lookup serves the student
     * tests and the employee test.
     */
    private static RecyclerView results(android.app.Activity a) {
        return a.findViewById(R.id.rvSearchResult);
    }

    /**
     * Builds a fresh student search screen and submits the text through IME_ACTION_SEARCH, as the
     * keyboard's search key does; results come later, so callers wait on the adapter before
     * reading rows.
     */
    private static Father_StudentSearch_Activity search(String text) {
        Father_StudentSearch_Activity search = Robolectric.buildActivity(Father_StudentSearch_Activity.class).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        query.setText(text);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void aStudentFoundByNameOpensHisDashboard() {
        Father_StudentSearch_Activity search = search("bikash");
        // The adapter stays null when nothing matches (the empty-query test asserts this), so its
        // appearance marks a search that found rows.
        Backend.waitFor(() -> results(search).getAdapter() != null);
        // A partial, lower-case name matches: "bikash" lists only registration number 1002.
        assertEquals("[1002]", SignedIn.texts(results(search), R.id.regin_number).toString());

        HomesTest.tap(results(search), 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(StudentSearchDashboard.class.getName(), open.getComponent().getClassName());
        StudentSearchDashboard dashboard = Robolectric.buildActivity(StudentSearchDashboard.class, open).setup().get();
        assertEquals("Bikash Roy", ((TextView) dashboard.findViewById(R.id.Name)).getText().toString());

        // A second, newly built search screen lists the earlier query as a suggestion, so the
        // query submitted above is remembered beyond the activity that took it.
        Father_StudentSearch_Activity again = Robolectric.buildActivity(Father_StudentSearch_Activity.class).setup().get();
        assertEquals("[bikash]", SignedIn.texts(again.findViewById(R.id.recyclerSuggestion), R.id.title).toString());
    }

    @Test
    public void anEmptyOrUnknownQueryFindsNothing() {
        Father_StudentSearch_Activity search = Robolectric.buildActivity(Father_StudentSearch_Activity.class).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query is refused with a toast.
        assertEquals("Please fill search input", ShadowToast.getTextOfLatestToast());
        query.setText("nobody");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No adapter appears for an unknown query, so the progress bar leaving VISIBLE is what
        // marks this search as finished.
        Backend.waitFor(() -> search.findViewById(R.id.progress_bar).getVisibility() != android.view.View.VISIBLE);
        assertNull(results(search).getAdapter());
        assertEquals(View.VISIBLE, search.findViewById(R.id.lyt_no_result).getVisibility());
    }

    @Test
    public void aStudentIsFoundByHisFullName() {
        // A full name with a space and capitals also matches, listing 1001.
        Father_StudentSearch_Activity search = search("Asha Das");
        Backend.waitFor(() -> results(search).getAdapter() != null);
        assertEquals("[1001]", SignedIn.texts(results(search), R.id.regin_number).toString());
    }

    @Test
    public void anEmployeeFoundByNameOpensHisDashboard() {
        // Unlike the student screen, the employee screen is given type "search" in its intent and
        // is submitted by its search button.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Father_EmployeeSearch_Activity.class)
                .putExtra("type", "search");
        Father_EmployeeSearch_Activity search = Robolectric.buildActivity(Father_EmployeeSearch_Activity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("nisha");
        search.findViewById(R.id.search).performClick();
        Backend.waitFor(() -> results(search).getAdapter() != null);
        assertEquals("[Nisha Kalita]", SignedIn.texts(results(search), R.id.student_name).toString());

        HomesTest.tap(results(search), 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(EmployeeSearchDashboard.class.getName(), open.getComponent().getClassName());
        // The row's employee id travels as a string extra; Nisha Kalita's is "3", the same id the
        // profile test signs her in with.
        assertEquals("3", open.getStringExtra("empID"));
        EmployeeSearchDashboard dashboard = Robolectric.buildActivity(EmployeeSearchDashboard.class, open).setup().get();
        // The dashboard fills its designation later, so the test waits for "Teacher" instead of
        // asserting it at once.
        Backend.waitFor(() -> ((TextView) dashboard.findViewById(R.id.designation)).getText().toString().equals("Teacher"));
    }
}
