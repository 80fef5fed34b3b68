/*
 * Checks the principal's attendance summary and its absent-list screen against attendance records
 * for 2, 3 and 5 April 2026. The summary's counts are read for today, then for 2 and 3 April by
 * setting its calendar and reloading. Its staff button leads to the list screen, while its student
 * button, with no network, shows a snackbar instead. The list screen is opened for each type and
 * dates are picked through its date field. Each wait on Principal.loaded lets the asynchronous
 * load finish before rows are read.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Father.Principal;
import com.evlazo.vasperpgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static com.evlazo.vasperpgps.Father.Principal.loaded;
import static com.evlazo.vasperpgps.Father.Principal.pickDate;
import static com.evlazo.vasperpgps.Father.Principal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FatherAttendanceTest {

    @Before
    public void setUp() {
        Backend.reset();
        Principal.signIn();
    }

    private static String counts(Father_Attendance_Activity s) {
        // Formats as "students present/absent staff present/absent", e.g. "1/1 2/1" means one
        // student present, one absent, two staff present and one staff absent.
        return s.s_present.getText() + "/" + s.s_absent.getText() + " " + s.e_present.getText() + "/" + s.e_absent.getText();
    }

    @Test
    public void theDaysCountsComeFromItsRecordsAndOpenTheirLists() {
        Father_Attendance_Activity screen = Robolectric.buildActivity(Father_Attendance_Activity.class).setup().get();
        Backend.waitFor(Principal::loaded);
        assertEquals("0/0 0/0", counts(screen)); // nobody marked today

        // loadAttendance reads the day from the screen's calendar, so the calendar is set first
        // and the reload is called directly, with no date picker.
        screen.calendar.set(2026, Calendar.APRIL, 2);
        screen.loadAttendance();
        Backend.waitFor(Principal::loaded);
        assertEquals("1/1 2/1", counts(screen));
        screen.calendar.set(2026, Calendar.APRIL, 3);
        screen.loadAttendance();
        Backend.waitFor(Principal::loaded);
        // On 3 April no student is present and two are absent, while three staff are present and
        // none are absent.
        assertEquals("0/2 3/0", counts(screen));

        screen.employee_attendance.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Father_EmployeeAttendance_Activity.class.getName(), next.getComponent().getClassName());
        // One list screen serves both kinds; the type extra selects "employee" or "student".
        assertEquals("employee", next.getStringExtra("type"));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the student button starts nothing, as the null check below
        // confirms.
        shadowOf(network).setActiveNetworkInfo(null);
        screen.student_attendance.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Idling the main looper lets the snackbar appear inside coordinator_lyt before its text
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView bar = screen.coordinator_lyt.findViewById(R.id.snackbar_text);
        assertEquals("No Internet connection", bar.getText().toString());
    }

    /**
     * Builds the list screen for "student" or "employee" and waits for its first load, which is
     * for today.
     */
    private Father_EmployeeAttendance_Activity list(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Father_EmployeeAttendance_Activity.class).putExtra("type", type);
        Father_EmployeeAttendance_Activity screen = Robolectric.buildActivity(Father_EmployeeAttendance_Activity.class, intent).setup().get();
        Backend.waitFor(Principal::loaded);
        return screen;
    }

    @Test
    public void theStudentListGivesEachClassOfThePickedDay() {
        Father_EmployeeAttendance_Activity screen = list("student");
        assertEquals("Student Absent List", screen.detail_text.getText().toString());
        assertEquals(0, screen.recycler_view.getAdapter().getItemCount()); // nothing marked today

        // pickDate sets the date through the field, which also starts the reload that the wait
        // below covers.
        pickDate(screen.date_select, 2026, Calendar.APRIL, 2);
        Backend.waitFor(Principal::loaded);
        // The field shows the picked day as dd/MM/yyyy.
        assertEquals("02/04/2026", screen.date_select.getText().toString());
        assertEquals(1, screen.recycler_view.getAdapter().getItemCount());
        // There is one row per class; here class IX A has one present and one absent, matching the
        // 1/1 student count on the summary.
        assertEquals("Class IX A", text(screen.recycler_view, 0, R.id.txtStdName));
        assertEquals("Present 1", text(screen.recycler_view, 0, R.id.txtPresent));
        assertEquals("Absent 1", text(screen.recycler_view, 0, R.id.txtAbsent));

        pickDate(screen.date_select, 2026, Calendar.APRIL, 3);
        Backend.waitFor(Principal::loaded);
        // On 3 April the same class has two absent, matching the summary's 0/2.
        assertEquals("Absent 2", text(screen.recycler_view, 0, R.id.txtAbsent));
    }

    @Test
    public void theStaffListGivesTimesAndMarksTheAbsent() {
        Father_EmployeeAttendance_Activity screen = list("employee");
        assertEquals("Employee Absent List", screen.detail_text.getText().toString());
        pickDate(screen.date_select, 2026, Calendar.APRIL, 2);
        Backend.waitFor(Principal::loaded);
        // Three staff rows for 2 April match the summary's 2 present and 1 absent. Present rows
        // show an in time or a lateness, and the absent row shows "A" in place of a time.
        assertEquals(3, screen.recycler_view.getAdapter().getItemCount());
        assertEquals("In Time : 08:40", text(screen.recycler_view, 0, R.id.txtPresent));
        assertEquals("Late : 00:20", text(screen.recycler_view, 1, R.id.txtLate));
        assertEquals("Nisha Kalita", text(screen.recycler_view, 2, R.id.txtStdName));
        assertEquals("A", text(screen.recycler_view, 2, R.id.txtPresent));
        assertEquals(View.VISIBLE, screen.recycler_view.getVisibility());
    }

    @Test
    public void aDayWithNoStaffRecordsShowsNone() {
        // Reaches the summary through item 9 of the home screen's drawer instead of building the
        // activity directly.
        Father_Attendance_Activity attendance = Principal.fromDrawer(Principal.home(), 9, Father_Attendance_Activity.class);
        Backend.waitFor(Principal::loaded);
        attendance.employee_attendance.performClick();
        Intent next = shadowOf(attendance).getNextStartedActivity();
        // The list is built from the exact Intent that the summary's staff button started.
        Father_EmployeeAttendance_Activity screen = Robolectric.buildActivity(Father_EmployeeAttendance_Activity.class, next).setup().get();
        Backend.waitFor(Principal::loaded);
        pickDate(screen.date_select, 2026, Calendar.APRIL, 2);
        Backend.waitFor(Principal::loaded);
        assertEquals(3, screen.recycler_view.getAdapter().getItemCount());

        pickDate(screen.date_select, 2026, Calendar.APRIL, 5);
        Backend.waitFor(Principal::loaded);
        assertEquals("05/04/2026", screen.date_select.getText().toString());
        // 5 April has no staff records, so the adapter is present but holds no rows.
        assertEquals(0, screen.recycler_view.getAdapter().getItemCount());
    }
}
