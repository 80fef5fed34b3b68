/*
 * Covers StudentRequestActivity for the principal and for teachers. The principal picks a day,
 * forwards a student request to a teacher and changes its status. A teacher sees only the requests
 * forwarded to them, with no date picker and no forward option. The "identif" extra sets the role.
 * Backend.reset and StaffScreens.signIn prepare each test. Dialog options are reached through the
 * ripple wrappers with tap().
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.evlazo.vasperpgps.Activity.StaffScreens.laidOut;
import static com.evlazo.vasperpgps.Activity.StaffScreens.shown;
import static com.evlazo.vasperpgps.Activity.StaffScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentRequestStaffTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private StudentRequestActivity open(String role) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentRequestActivity.class).putExtra("identif", role);
        return Robolectric.buildActivity(StudentRequestActivity.class, intent).setup().get();
    }

    /** A MaterialRippleLayout hands its click listener to its one child. */
    private static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    /**
     * Lays out the list again on each call so that row i exists before it is read or tapped.
     */
    private static View row(RecyclerView list, int i) {
        return laidOut(list).getChildAt(i);
    }

    @Test
    public void thePrincipalForwardsADaysRequestToATeacherAndSetsItsStatus() {
        signIn("principal", "Meera Sharma", "P001", "1");
        StudentRequestActivity screen = open("principal");
        // The request list stays hidden until a day is chosen.
        Backend.waitFor(() -> screen.progress_bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.request.getVisibility());

        screen.date_.performClick();
        // The picker is shown through the framework fragment manager. Running pending transactions
        // makes it findable by its tag at once.
        screen.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calls the date listener directly as if the user had picked a day. Calendar.DECEMBER is
        // the zero-based month 11.
        picker.getOnDateSetListener().onDateSet(picker, 2026, Calendar.DECEMBER, 2);
        Backend.waitFor(() -> screen.request.getAdapter() != null);
        assertEquals("December 02, 2026", screen.date_.getText().toString());
        assertEquals(2, screen.requestS.size());
        // "\w+" stands for one single-word line whose value is not fixed by the test. "FORWARDED
        // TO : " is empty because nobody has been assigned yet.
        assertTrue(shown(row(screen.request, 1)).matches("Bikash Roy\n\\w+\nIX-A\n02/12/2026 11:40 AM\nPending\nTC certificate\nFORWARDED TO : \n"));

        tap(row(screen.request, 1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lyt_Forward));
        Dialog pick = ShadowDialog.getLatestDialog();
        ((TextView) pick.findViewById(R.id.txtRemarks)).setText("Please prepare the TC");
        ((TextView) pick.findViewById(R.id.et_search)).setText("nisha");
        Backend.waitFor(() -> screen.teacherRecycler.getAdapter() != null);
        row(screen.teacherRecycler, 0).findViewById(R.id.btnAdd).performClick();
        Backend.waitFor(() -> "Sent".equals(ShadowToast.getTextOfLatestToast()));
        // After the forward the list reloads, so the test waits until row 1 carries the teacher's
        // name.
        Backend.waitFor(() -> screen.requestS.size() == 2 && "Nisha Kalita".equals(screen.requestS.get(1).getForwardedTo()));

        tap(row(screen.request, 1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lyt_StatusChange));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lyt_Ready));
        Backend.waitFor(() -> screen.requestS.size() == 2 && "Ready".equals(screen.requestS.get(1).getStatus()));
        // The stored request keeps its time and records both the new status and the forward.
        assertTrue(Backend.table("studentRequests").contains("\"time\":\"02/12/2026 11:40 AM\",\"status\":\"Ready\",\"forwardedTo\":\"Nisha Kalita\""));
    }

    @Test
    public void aTeacherSeesOnlyTheRequestsForwardedToThemAndCanOnlyChangeTheirStatus() {
        signIn("principal", "Meera Sharma", "P001", "1");
        StudentRequestActivity principal = open("principal");
        // Sets the day and loads it directly, which skips the date picker.
        principal.strDate = "05/12/2026";
        principal.requestionLoad("05/12/2026");
        Backend.waitFor(() -> principal.request.getAdapter() != null);
        tap(row(principal.request, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lyt_Forward));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_search)).setText("rahul");
        Backend.waitFor(() -> principal.teacherRecycler.getAdapter() != null);
        row(principal.teacherRecycler, 0).findViewById(R.id.btnAdd).performClick();
        // Request 3 is forwarded to tid "2", Rahul's eid.
        Backend.waitFor(() -> Backend.table("requestForwards").contains("\"rid\":\"3\",\"tid\":\"2\""));

        signIn("employee", "Nisha Kalita", "T002", "3");
        StudentRequestActivity other = open("employee");
        Backend.waitFor(() -> other.progress_bar.getVisibility() == View.GONE);
        // A teacher who received nothing gets an empty list.
        assertEquals(0, other.requestS.size());

        signIn("employee", "Rahul Gogoi", "T001", "2");
        StudentRequestActivity teacher = open("employee");
        Backend.waitFor(() -> teacher.request.getAdapter() != null);
        assertEquals(View.GONE, teacher.date_.getVisibility());
        // "(?s)" lets ".*" cross line breaks in the request text. The forwarded date is matched by
        // its pattern since it is the day of forwarding.
        assertTrue(shown(row(teacher.request, 0)).matches("(?s)Chitra Bora\n\\w+\nX-A\n05/12/2026 10:05 AM\nApproved\nAppointment with Principal on 20/01/2027.*\nFORWARDED DATE : \\d\\d/\\d\\d/\\d{4}\\s*"));
        tap(row(teacher.request, 0));
        Dialog options = ShadowDialog.getLatestDialog();
        // Teachers cannot forward; they can only change the status.
        assertEquals(View.GONE, options.findViewById(R.id.lyt_Forward).getVisibility());
        tap(options.findViewById(R.id.lyt_StatusChange));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lyt_Collected));
        Backend.waitFor(() -> teacher.requestS.size() == 1 && "Collected".equals(teacher.requestS.get(0).getStatus()));
    }
}
