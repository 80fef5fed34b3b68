/*
 * Tests the profile screens of a student, an employee and the principal, and the password change
 * screen, reached either directly or through a profile's toolbar menu. setUp only resets the
 * backend, so each test sets up its own session. Some write it directly through SignedIn,
 * SignedInEmployee or FatherHomeTest; others sign in through NewLogin's tabs after
 * Host.startProviders. A password change is checked in the backend tables and in the screen the
 * change returns to. On the menu paths it is also checked by signing in: the old password must
 * fail and the new one must succeed.
 */
package com.evlazo.vasperpgps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Activity.ChangePassword_activity;
import com.evlazo.vasperpgps.Activity.ImageActivity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_ProfileDetail_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.LoginFragment.StudentActivity;
import com.evlazo.vasperpgps.LoginFragment.TeacherActivity;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;
import com.evlazo.vasperpgps.Student.Activity.Student_ProfileDetail_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile for a student, an employee and the principal, and changing one's password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * Reads a TextView's text by id; it is also used inside Backend.waitFor, because the profiles
     * fill their fields after loading.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aStudentSeesHisOwnRecord() {
        SignedIn.student("1003");
        Student_ProfileDetail_Activity profile = Robolectric.buildActivity(Student_ProfileDetail_Activity.class).setup().get();
        // Waiting on the name shows that the record for 1003 has loaded; the remaining fields are
        // then asserted at once.
        Backend.waitFor(() -> text(profile, R.id.student_name).equals("Chitra Bora"));
        assertEquals("Anil Bora", text(profile, R.id.fathers_name));
        // Section shows class and section joined by " - ", here X - A, and session shows the two
        // years, 2026 - 2027.
        assertEquals("X - A", text(profile, R.id.section));
        assertEquals("2026 - 2027", text(profile, R.id.session));
    }

    @Test
    public void employeesAndThePrincipalSeeTheirOwnRecords() {
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Employee_ProfileDetail_Activity.class).putExtra("type", "employee");
        Employee_ProfileDetail_Activity profile = Robolectric.buildActivity(Employee_ProfileDetail_Activity.class, intent).setup().get();
        Backend.waitFor(() -> text(profile, R.id.fathers_name).equals("Hemanta Kalita"));
        assertEquals("T002", text(profile, R.id.employee_code));

        // Clearing the USERDBDC preferences drops Nisha's employee session before the principal
        // signs in, so the same profile screen is then tested under the principal alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("USERDBDC", Context.MODE_PRIVATE).edit().clear().commit();
        FatherHomeTest.signInPrincipal();
        // Reusing the intent with type principal makes the same activity load the principal's
        // record, whose father's name field reads Ramesh Sharma and whose designation is
        // Principal.
        intent.putExtra("type", "principal");
        Employee_ProfileDetail_Activity principal = Robolectric.buildActivity(Employee_ProfileDetail_Activity.class, intent).setup().get();
        Backend.waitFor(() -> text(principal, R.id.fathers_name).equals("Ramesh Sharma"));
        assertEquals("Principal", text(principal, R.id.designation));
    }

    /**
     * Builds the change screen with login_type, which decides whose password changes and which
     * home the screen returns to, as the student and employee tests show.
     */
    private ChangePassword_activity changePassword(String loginType, String oldPassword, String newPassword, String confirm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePassword_activity.class).putExtra("login_type", loginType);
        return changePassword(intent, oldPassword, newPassword, confirm);
    }

    /**
     * Fills the three fields and presses change. Field errors are set at once by the click, but a
     * valid change completes later, so callers wait on isFinishing before checking the next
     * screen.
     */
    private ChangePassword_activity changePassword(Intent intent, String oldPassword, String newPassword, String confirm) {
        ChangePassword_activity screen = Robolectric.buildActivity(ChangePassword_activity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.old_password)).setText(oldPassword);
        ((TextView) screen.findViewById(R.id.new_password)).setText(newPassword);
        ((TextView) screen.findViewById(R.id.confirm_password)).setText(confirm);
        screen.findViewById(R.id.change_password_btn).performClick();
        return screen;
    }

    @Test
    public void aStudentChangesHisPasswordGivenTheOldOne() {
        SignedIn.student("1001");
        // A wrong old password gets a toast and leaves the stored password asha123 unchanged.
        changePassword("student", "wrong", "new-pass", "new-pass");
        Backend.waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.table("students").contains("\"regNo\":\"1001\",\"password\":\"asha123\""));

        ChangePassword_activity screen = changePassword("student", "asha123", "new-pass", "new-pass");
        Backend.waitFor(screen::isFinishing);
        // After a successful change the screen finishes and sends a student back to
        // StudentDashboard.
        assertEquals(StudentDashboard.class.getName(), Host.nextScreen(screen));
        assertTrue(Backend.table("students").contains("\"regNo\":\"1001\",\"password\":\"new-pass\""));
    }

    @Test
    public void anEmployeeChangesHisAndMistakesGetTheirMessages() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        // An old password of a single space is reported as blank on the old password field.
        ChangePassword_activity blank = changePassword("employee", " ", "x", "x");
        assertEquals("Old password cannot be blank!", ((TextView) blank.findViewById(R.id.old_password)).getError().toString());
        // Entering abc with confirmation abd puts a mismatch error on the confirm field.
        ChangePassword_activity mismatch = changePassword("employee", "teacher123", "abc", "abd");
        assertEquals("Confirm password mismatch!", ((TextView) mismatch.findViewById(R.id.confirm_password)).getError().toString());

        ChangePassword_activity screen = changePassword("employee", "teacher123", "fresh", "fresh");
        Backend.waitFor(screen::isFinishing);
        // An employee is sent back to Employee_Home_Activity instead.
        assertEquals(Employee_Home_Activity.class.getName(), Host.nextScreen(screen));
        assertTrue(Backend.table("employees").contains("\"userName\":\"T001\",\"password\":\"fresh\""));
    }

    /** Signs in on the sign-in screen's tab as a user types it; the screen the sign-in opens, or null. */
    private static String signIn(Class<? extends Fragment> tab, String user, String password) {
        // The toast shadow is reset first so that a toast from an earlier sign-in in the same test
        // cannot end the wait below.
        ShadowToast.reset();
        NewLogin login = Robolectric.buildActivity(NewLogin.class).setup().get();
        View form = null;
        // Keeps the view of the last fragment of the requested tab type; if none matches, form
        // stays null and the next line throws.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            form = tab.isInstance(f) ? f.getView() : form;
        }
        ((TextView) form.findViewById(R.id.txtUserName)).setText(user);
        ((TextView) form.findViewById(R.id.txtPassword)).setText(password);
        form.findViewById(R.id.btnSignIN).performClick();
        // Either outcome ends the wait: a started screen on success, or a toast on failure, in
        // which case nextScreen gives null.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return Host.nextScreen(login);
    }

    /** The screen an activity started, opened with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next screen
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks an item of a screen's toolbar menu, as a user does. */
    private static void choose(Activity screen, int item) {
        // performIdentifierAction returns whether the item was handled, so a menu without the item
        // fails here.
        assertTrue(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0));
    }

    @Test
    public void thePrincipalChangesHisPasswordFromHisProfileAndSignsInWithTheNewOne() {
        Host.startProviders();
        assertEquals(Father_Home_Activity.class.getName(), signIn(TeacherActivity.class, "P001", "principal123"));
        Father_Home_Activity home = Robolectric.buildActivity(Father_Home_Activity.class).setup().get();
        // In the principal's drawer, item 1 opens his profile.
        HomesTest.tap(home.findViewById(R.id.navigation_recycler), 1);
        Employee_ProfileDetail_Activity profile = next(home, Employee_ProfileDetail_Activity.class);
        choose(profile, R.id.change_password);
        // The change screen is built from the intent the menu item started, so its login_type
        // comes from the profile and not from the test.
        ChangePassword_activity screen = changePassword(shadowOf(profile).getNextStartedActivity(), "principal123", "head2027", "head2027");
        Backend.waitFor(screen::isFinishing);
        assertEquals(Father_Home_Activity.class.getName(), Host.nextScreen(screen));

        // The old password now fails and gives null, while the new one opens Father_Home_Activity
        // again.
        assertEquals(null, signIn(TeacherActivity.class, "P001", "principal123"));
        assertEquals(Father_Home_Activity.class.getName(), signIn(TeacherActivity.class, "P001", "head2027"));
    }

    @Test
    public void aStudentChangesHisPasswordFromHisProfilesMenuAndSignsInWithTheNewOne() {
        Host.startProviders();
        assertEquals(StudentDashboard.class.getName(), signIn(StudentActivity.class, "1001", "asha123"));
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        // In the student's drawer, item 12 opens his profile.
        HomesTest.tap(home.findViewById(R.id.navigation_recycler), 12);
        Student_ProfileDetail_Activity profile = next(home, Student_ProfileDetail_Activity.class);
        choose(profile, R.id.change_password);
        ChangePassword_activity screen = changePassword(shadowOf(profile).getNextStartedActivity(), "asha123", "asha2027", "asha2027");
        Backend.waitFor(screen::isFinishing);
        assertEquals(StudentDashboard.class.getName(), Host.nextScreen(screen));

        // The same check as for the principal: asha123 no longer signs in, asha2027 does.
        assertEquals(null, signIn(StudentActivity.class, "1001", "asha123"));
        assertEquals(StudentDashboard.class.getName(), signIn(StudentActivity.class, "1001", "asha2027"));
    }

    @Test
    public void aStudentsPhotoOpensFromHisProfileAfterSignIn() {
        Host.startProviders();
        signIn(StudentActivity.class, "1001", "asha123");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        HomesTest.tap(home.findViewById(R.id.navigation_recycler), 12);
        Student_ProfileDetail_Activity profile = next(home, Student_ProfileDetail_Activity.class);
        profile.findViewById(R.id.person_image).performClick();
        ImageActivity photo = next(profile, ImageActivity.class);
        // The photo screen must have finished loading by the end of setup, with the progress bar
        // gone and the image view visible.
        assertEquals(View.GONE, photo.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iamegVIew).getVisibility());
    }
}
