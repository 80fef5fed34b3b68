/*
 * Builds the student's dashboard and the employee's home after SignedIn or SignedInEmployee writes
 * the local profile. The tests check the name shown, the notification count loaded from Backend,
 * and where drawer taps lead. tap lays a list out before clicking, because a RecyclerView has no
 * view holders until it is laid out. FatherHomeTest and LeaveTest reuse tap as well.
 */
package com.evlazo.vasperpgps;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Leave_Activity;
import com.evlazo.vasperpgps.Student.Activity.AddStudentActivity;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;
import com.evlazo.vasperpgps.Student.Activity.Student_Assignment_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Attendance_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's and the employee's homes: who is signed in, his notifications, and the way into each screen. */
@RunWith(RobolectricTestRunner.class)
public class HomesTest {

    @Before
    public void setUp() {
        // Makes notification counts start from Backend's fresh data, since the second test marks
        // one notification as seen.
        Backend.reset();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps row position of a list on screen. */
    static void tap(RecyclerView list, int position) {
        // An exact width with an unspecified height, so the list lays out rows even far down the
        // list, such as position 17 in the employee's drawer.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Throws if the position has no view holder after layout.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theStudentsHomeShowsHimAndOpensHisScreens() {
        SignedIn.student("1001");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        assertEquals("Asha Das", text(home, R.id.txtName));
        assertEquals("Class IX - A", text(home, R.id.txtDetail));
        // The count arrives asynchronously, so the test polls for "NOTIFICATION (1)".
        Backend.waitFor(() -> text(home, R.id.notificationTXT).equals("NOTIFICATION (1)"));
        assertEquals("[New homework]", SignedIn.texts(home.findViewById(R.id.rvNotifications), R.id.txtTopic).toString());

        // Position 1 opens attendance and position 14 the add-student screen.
        tap(home.findViewById(R.id.navigation_recycler), 1);
        assertEquals(Student_Attendance_Activity.class.getName(), Host.nextScreen(home));
        tap(home.findViewById(R.id.navigation_recycler), 14);
        assertEquals(AddStudentActivity.class.getName(), Host.nextScreen(home));
    }

    @Test
    public void anOpenedNotificationLeadsToItsScreenAndIsNotListedAgain() {
        SignedIn.student("1001");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        Backend.waitFor(() -> text(home, R.id.notificationTXT).equals("NOTIFICATION (1)"));
        RecyclerView notifications = home.findViewById(R.id.rvNotifications);
        // The same layout as tap, but the click goes to the row's ViewForm view and not to the row
        // itself.
        notifications.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        notifications.layout(0, 0, 1080, notifications.getMeasuredHeight());
        notifications.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ViewForm).performClick();
        assertEquals(Student_Assignment_Activity.class.getName(), Host.nextScreen(home));
        // Opening the notification records it as seen under dynID 2.
        Backend.waitFor(() -> Backend.table("notificationSeen").contains("\"dynID\":\"2\""));

        // A second dashboard loads again, and the seen notification is no longer counted.
        StudentDashboard again = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        Backend.waitFor(() -> text(again, R.id.notificationTXT).equals("NOTIFICATION (0)"));
    }

    @Test
    public void theEmployeesHomeOpensHisLeaveAndSignsOut() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Home_Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        assertEquals("Rahul Gogoi", text(home, R.id.txtName));
        Backend.waitFor(() -> text(home, R.id.notificationTXT).equals("NOTIFICATION (1)"));
        tap(home.findViewById(R.id.navigation_recycler), 1);
        // Reads the started intent directly, just as Host.nextScreen does.
        assertEquals(Employee_Leave_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Position 17, near the end of the employee's drawer, signs out.
        tap(home.findViewById(R.id.navigation_recycler), 17);
        assertEquals(NewLogin.class.getName(), Host.nextScreen(home));
        assertTrue(home.isFinishing());
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // Signing out leaves no employee profile row.
        try (Cursor c = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null)) {
            assertEquals(0, c.getCount());
        }
        db.close();
    }
}
