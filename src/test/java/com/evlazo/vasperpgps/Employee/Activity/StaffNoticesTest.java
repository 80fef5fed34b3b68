/*
 * Drives the employee notice screen under Robolectric for two signed-in employees, with the
 * Backend reset before each test so its tables start the same. The first test opens the screen
 * from a notification extra and checks the one notice and its sender. It then waits for a seen
 * record to be written and follows the floating button into the communication screen, where it
 * fills the fourth tab and sends. The second test checks that an employee with nothing sent to him
 * gets an empty list, no seen record and no button.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Global.TabsAdapter;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffNoticesTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    Employee_Announcement_Activity open(Intent intent) {
        Employee_Announcement_Activity screen = Robolectric.buildActivity(Employee_Announcement_Activity.class, intent).setup().get();
        // Loading is asynchronous, so the screen counts as ready only once the list has an adapter
        // and the progress bar is gone; reading rows earlier would see an empty list.
        Backend.waitFor(() -> screen.recycler_viewPlus.getAdapter() != null && screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void aBackOfficeTeacherReadsHisNoticesAndSendsAsAnEmployee() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Announcement_Activity screen = open(new Intent(RuntimeEnvironment.getApplication(),
                Employee_Announcement_Activity.class).putExtra("notification", "2"));
        assertEquals(Collections.singletonList("Staff meeting in the library at 2 pm on Friday."),
                SignedIn.texts(screen.recycler_viewPlus, R.id.noticeDetails));
        assertEquals(Collections.singletonList("Meera Sharma"), SignedIn.texts(screen.recycler_viewPlus, R.id.noticeTopic));
        // The seen record is written apart from the list load, so it is waited for, not asserted
        // at once. The match is on the table's JSON text, so the field order and quoting must be
        // exactly as written here.
        Backend.waitFor(() -> Backend.table("notificationSeen").contains("\"dynID\":\"2\",\"tid\":\"2\",\"type\":\"Communication\",\"notiFor\":\"employee\""));
        // The button turns visible only after loading finishes for this employee, hence a second
        // wait.
        Backend.waitFor(() -> screen.fab_directions.getVisibility() == View.VISIBLE);

        screen.fab_directions.performClick();
        // Robolectric records the started Intent instead of launching it, so the next screen is
        // built by hand from that same Intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("employee", next.getStringExtra("who"));
        Father_Communication comm = Robolectric.buildActivity(Father_Communication.class, next).setup().get();
        ViewPager pager = comm.findViewById(R.id.view_pager);
        pager.setCurrentItem(3);
        // Idling the main looper lets the pager attach the fragment for item 3, so that its
        // getView is not null below.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the fourth tab; its topic, body and date fields are filled directly before
        // send is tapped.
        View page = ((TabsAdapter) pager.getAdapter()).getItem(3).getView();
        ((android.widget.TextView) page.findViewById(R.id.announcement_topic)).setText("Sports day");
        ((android.widget.TextView) page.findViewById(R.id.announcement_body)).setText("Sports day on Saturday.");
        ((android.widget.TextView) page.findViewById(R.id.from_date)).setText("19/12/2026");
        page.findViewById(R.id.send_message).performClick();
        // The dialog is taken as the sign that sending has finished, so the communications table
        // is read only after it appears.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The sent record carries id "2" and the name given to SignedInEmployee.write as sender,
        // which shows the message went out as this employee.
        assertTrue(Backend.table("communications").contains("\"fromEmpId\":\"2\",\"senderName\":\"Rahul Gogoi\""));
    }

    @Test
    public void anotherTeacherSeesOnlyWhatWasSentToHimAndNoSendButton() {
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Employee_Announcement_Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), Employee_Announcement_Activity.class));
        // Arrays.asList() with no arguments is an empty list, so no notice row is bound for this
        // employee.
        assertEquals(Arrays.asList(), SignedIn.texts(screen.recycler_viewPlus, R.id.noticeDetails));
        // notificationSeen staying "[]" shows that nothing was marked seen when there was nothing
        // to show.
        Backend.waitFor(() -> Backend.table("notificationSeen").equals("[]"));
        assertEquals(View.GONE, screen.fab_directions.getVisibility());
    }
}
