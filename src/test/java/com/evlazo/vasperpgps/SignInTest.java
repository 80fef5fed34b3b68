/*
 * Signs in through NewLogin's student and staff tabs and through the guest's form-number dialog,
 * against a reset backend with providers started. Each test checks the screen a sign-in opens and
 * the profile rows it writes to the local SFS database. setUp builds one NewLogin per test. tab
 * finds a tab's fragment view, signIn fills and submits it and returns the started screen's class
 * name or null, and column reads one column of the last row a DbHelper query returns.
 */
package com.evlazo.vasperpgps;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.LoginFragment.StudentActivity;
import com.evlazo.vasperpgps.LoginFragment.TeacherActivity;
import com.evlazo.vasperpgps.OnlineSelTest.OnlineSelectionActivity;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in from NewLogin's two tabs, and the guest's sign-in by form number. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    NewLogin login;

    @Before
    public void setUp() {
        Backend.reset();
        Host.startProviders();
        login = Robolectric.buildActivity(NewLogin.class).setup().get();
    }

    /**
     * Returns the first fragment of the given type; a missing tab fails the test with the tab's
     * name instead of a null pointer.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    private String signIn(Class<? extends Fragment> type, String user, String password) {
        View form = tab(type);
        ((TextView) form.findViewById(R.id.txtUserName)).setText(user);
        ((TextView) form.findViewById(R.id.txtPassword)).setText(password);
        form.findViewById(R.id.btnSignIN).performClick();
        // Either outcome ends the wait: a started screen on success, a toast on failure.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // Null when nothing was started, as for a wrong password.
        return Host.nextScreen(login);
    }

    private String column(String query, int column) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // moveToLast reads the newest row, so after two sign-ins the later one is seen; an empty
        // result gives null, and finally closes the database even if reading fails.
        try (Cursor c = db.rawQuery(query, null)) {
            return c.moveToLast() ? c.getString(column) : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void aStudentSignsInToHisHome() {
        assertEquals(StudentDashboard.class.getName(), signIn(StudentActivity.class, "1002", "bikash123"));
        assertEquals("student", column(DbHelper.SERACH_PROFILE_TYPE, 0));
        assertEquals("Bikash Roy", column(DbHelper.SERACH_PROFILE_SUM, 0));
        // Column 6 of the profile summary holds 102 for student 1002.
        assertEquals("102", column(DbHelper.SERACH_PROFILE_SUM, 6));
    }

    @Test
    public void aWrongPasswordGetsTheServersMessage() {
        assertEquals(null, signIn(StudentActivity.class, "1002", "wrong"));
        assertEquals("Invalid Registration No. or Password", ShadowToast.getTextOfLatestToast());
        // After a failed sign-in the form is visible again for another try.
        assertEquals(View.VISIBLE, tab(StudentActivity.class).findViewById(R.id.mainForm).getVisibility());
    }

    @Test
    public void staffGoToTheirHomeByPosition() {
        assertEquals(Employee_Home_Activity.class.getName(), signIn(TeacherActivity.class, "T001", "teacher123"));
        // Both staff sign in on the same tab: T001, stored with 2 in column 6, goes to the
        // employee home, and P001 goes to the principal's home.
        assertEquals("2", column(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, 6));
        assertEquals(Father_Home_Activity.class.getName(), signIn(TeacherActivity.class, "P001", "principal123"));
        assertEquals("principal", column(DbHelper.SERACH_PROFILE_TYPE, 0));
        // The principal's summary name is Meera Sharma, unlike the father's name field, Ramesh
        // Sharma, that his profile shows.
        assertEquals("Meera Sharma", column(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, 0));
    }

    @Test
    public void signInStaysOffUntilBothFieldsAreFilled() {
        View form = tab(TeacherActivity.class);
        Button signIn = form.findViewById(R.id.btnSignIN);
        // The button is enabled only while both fields are filled: off at first, off with only the
        // user name, on with both, and off again once the user name is cleared.
        assertFalse(signIn.isEnabled());
        ((TextView) form.findViewById(R.id.txtUserName)).setText("T001");
        assertFalse(signIn.isEnabled());
        ((TextView) form.findViewById(R.id.txtPassword)).setText("x");
        assertTrue(signIn.isEnabled());
        ((TextView) form.findViewById(R.id.txtUserName)).setText("");
        assertFalse(signIn.isEnabled());
    }

    @Test
    public void aGuestSignsInByFormNumberToTheSelectionTest() {
        // onlineTest is called with a null view to open the guest's form-number dialog.
        login.onlineTest(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.vvalidate).performClick();
        // Validating the empty dialog sets an error on the form-number field.
        assertEquals("Please Enter Form No.", ((TextView) dialog.findViewById(R.id.txtUserName)).getError().toString());

        ((TextView) dialog.findViewById(R.id.txtUserName)).setText("F2026001");
        ((TextView) dialog.findViewById(R.id.txtPassword)).setText("apply123");
        dialog.findViewById(R.id.vvalidate).performClick();
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(OnlineSelectionActivity.class.getName(), Host.nextScreen(login));
        assertEquals("guest", column(DbHelper.SERACH_PROFILE_TYPE, 0));
        // The guest's row stores 501 in column 6, the column that holds 102 for the student.
        assertEquals("501", column(DbHelper.SERACH_PROFILE_SUM, 6));
    }
}
