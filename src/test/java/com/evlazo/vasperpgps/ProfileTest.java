package com.evlazo.vasperpgps;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evlazo.vasperpgps.Activity.ChangePassword_activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_ProfileDetail_Activity;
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

/** My profile for a student, an employee and the principal, and changing one's password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aStudentSeesHisOwnRecord() {
        SignedIn.student("1003");
        Student_ProfileDetail_Activity profile = Robolectric.buildActivity(Student_ProfileDetail_Activity.class).setup().get();
        Backend.waitFor(() -> text(profile, R.id.student_name).equals("Chitra Bora"));
        assertEquals("Anil Bora", text(profile, R.id.fathers_name));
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

        RuntimeEnvironment.getApplication().getSharedPreferences("USERDBDC", 0).edit().clear().commit();
        FatherHomeTest.signInPrincipal();
        intent.putExtra("type", "principal");
        Employee_ProfileDetail_Activity principal = Robolectric.buildActivity(Employee_ProfileDetail_Activity.class, intent).setup().get();
        Backend.waitFor(() -> text(principal, R.id.fathers_name).equals("Ramesh Sharma"));
        assertEquals("Principal", text(principal, R.id.designation));
    }

    private ChangePassword_activity changePassword(String loginType, String oldPassword, String newPassword, String confirm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePassword_activity.class).putExtra("login_type", loginType);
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
        changePassword("student", "wrong", "new-pass", "new-pass");
        Backend.waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.table("students").contains("\"regNo\":\"1001\",\"password\":\"asha123\""));

        ChangePassword_activity screen = changePassword("student", "asha123", "new-pass", "new-pass");
        Backend.waitFor(screen::isFinishing);
        assertEquals(StudentDashboard.class.getName(), Host.nextScreen(screen));
        assertTrue(Backend.table("students").contains("\"regNo\":\"1001\",\"password\":\"new-pass\""));
    }

    @Test
    public void anEmployeeChangesHisAndMistakesGetTheirMessages() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        ChangePassword_activity blank = changePassword("employee", " ", "x", "x");
        assertEquals("Old password cannot be blank!", ((TextView) blank.findViewById(R.id.old_password)).getError().toString());
        ChangePassword_activity mismatch = changePassword("employee", "teacher123", "abc", "abd");
        assertEquals("Confirm password mismatch!", ((TextView) mismatch.findViewById(R.id.confirm_password)).getError().toString());

        ChangePassword_activity screen = changePassword("employee", "teacher123", "fresh", "fresh");
        Backend.waitFor(screen::isFinishing);
        assertEquals(Employee_Home_Activity.class.getName(), Host.nextScreen(screen));
        assertTrue(Backend.table("employees").contains("\"userName\":\"T001\",\"password\":\"fresh\""));
    }
}
