/*
 * Robolectric tests of Employee_ApplyLeave_Activity. An application is built by picking a start
 * date, which loads the leave types with what is left of each. The user then chooses a type, picks
 * an end date where the type allows one, enters a reason and confirms. Dates are computed from
 * today, so the expected strings follow the day the tests run; the screen shows yyyy/MM/dd, while
 * Backend's "leaves" table holds yyyy-MM-dd. The tests check the screen's own validation messages,
 * the answer shown after confirming, and what was or was not stored.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Model.LeaveRemaining;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmployeeApplyLeaveTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * Signs in first, then passes an empty JSON array as "leave_data", so the screen gets no
     * earlier leave entries through the intent.
     */
    private static Employee_ApplyLeave_Activity open(String name, String code, String id) {
        SignedInEmployee.write(name, code, id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Employee_ApplyLeave_Activity.class)
                .putExtra("leave_data", "[]");
        return Robolectric.buildActivity(Employee_ApplyLeave_Activity.class, intent).setup().get();
    }

    /**
     * Formats the day fromToday days from now with pattern; 7 and "yyyy-MM-dd" give the date a
     * week ahead in the stored form.
     */
    private static String day(int fromToday, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    /** Taps the date and picks, in the picker it opens, the day so many days from today. */
    private static void pick(View date, int fromToday) {
        // Clicking the field opens a DatePickerDialog. The test then calls its date-set listener
        // directly with the target year, Calendar's zero-based month and the day, and dismisses
        // the picker without pressing a button.
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.dismiss();
    }

    /** Picks a start date and waits for the leave types; returns what is left of the type. */
    private static String startAndLeft(Employee_ApplyLeave_Activity screen, int fromToday, String type) {
        // Picking a start date loads the leave types while loadingDialog shows; the list is read
        // only after that dialog closes.
        pick(screen.date_start, fromToday);
        Backend.waitFor(() -> !screen.loadingDialog.isShowing());
        // Returns the limit of the first type whose name matches exactly, or null if the type is
        // not offered.
        for (LeaveRemaining leave : screen.leaveRemainingArrayList) {
            if (leave.getLeave_Name().equals(type)) {
                return leave.getLimit();
            }
        }
        return null;
    }

    private static void choose(Employee_ApplyLeave_Activity screen, String type) {
        // Selects by the type's index in leaveArray, where index 0 is the "Select Leave" prompt.
        // Idling the main looper lets the spinner's selection listener run.
        screen.my_labelled_spinner.setSelection(screen.leaveArray.indexOf(type));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the application in the dialog the submit opens and returns the stand-in's answer. */
    private static String confirm(Employee_ApplyLeave_Activity screen) {
        screen.leave_submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit).performClick();
        // Waits until a dialog other than the confirm dialog is the latest and loadingDialog1 is
        // closed, then reads server_response from that new dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && !screen.loadingDialog1.isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.server_response)).getText().toString();
    }

    @Test
    public void anEmployeeAppliesForSickLeaveWithinWhatIsLeftAndItIsStoredAsPending() {
        Employee_ApplyLeave_Activity screen = open("Rahul Gogoi", "T001", "2");
        // With a start a week ahead, employee "2" has 3 days of Sick Leave left.
        assertEquals("3", startAndLeft(screen, 7, "Sick Leave"));
        assertEquals("[Select Leave, Casual Leave, Sick Leave, Half Day Leave, Official Leave, Leave Without Pay]",
                screen.leaveArray.toString());
        choose(screen, "Sick Leave");
        // For Sick Leave the end date is enabled; days 7 to 9 inclusive count as 3 days.
        assertTrue(screen.date_end.isEnabled());
        pick(screen.date_end, 9);
        screen.leave_reason.setText("Viral fever");

        screen.leave_submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Sick Leave", ((TextView) confirm.findViewById(R.id.leave_type)).getText().toString());
        assertEquals(day(7, "yyyy/MM/dd"), ((TextView) confirm.findViewById(R.id.from_date)).getText().toString());
        assertEquals(day(9, "yyyy/MM/dd"), ((TextView) confirm.findViewById(R.id.to_date)).getText().toString());
        // Only the summary is checked here; confirm() submits again and opens a new confirm
        // dialog.
        confirm.dismiss();

        assertEquals("Leave applied successfully for 3 day(s), waiting for approval", confirm(screen));
        assertTrue(Backend.table("leaves").contains("\"empId\":\"2\",\"leaveType\":\"L_SK\",\"fromDate\":\""
                + day(7, "yyyy-MM-dd") + "\",\"toDate\":\"" + day(9, "yyyy-MM-dd")
                + "\",\"days\":\"3\",\"reason\":\"Viral fever\",\"status\":\"pending\""));
        // Once the 3 days are stored as pending, none is left, so pending days already count
        // against the limit.
        assertEquals("0", startAndLeft(screen, 20, "Sick Leave"));
    }

    @Test
    public void theScreensChecksAndTheStandInsRulesGiveTheirOwnMessages() {
        Employee_ApplyLeave_Activity screen = open("Nisha Kalita", "T002", "3");
        screen.leave_submit.performClick();
        // Submitting before a start date and a type are chosen gets a toast.
        assertEquals("Please select leave type first!", ShadowToast.getTextOfLatestToast());

        assertEquals("8", startAndLeft(screen, 5, "Sick Leave"));
        choose(screen, "Casual Leave");
        // Casual Leave sets the end date to the start date and disables the field.
        assertEquals(day(5, "yyyy/MM/dd"), screen.date_end.getText().toString());
        assertFalse(screen.date_end.isEnabled());
        screen.leave_reason.setText("ok");
        screen.leave_submit.performClick();
        // A non-empty but short reason such as "ok" still gets the field error.
        assertEquals("Enter leave reason", screen.leave_reason.getError().toString());

        choose(screen, "Official Leave");
        screen.leave_reason.setText("Board exam duty");
        screen.leave_submit.performClick();
        // After the switch to Official Leave, the end date that Casual Leave filled in is not
        // accepted and a toast asks for one.
        assertEquals("Enter end date!", ShadowToast.getTextOfLatestToast());
        pick(screen.date_end, 3);
        screen.leave_submit.performClick();
        // An end date before the start date (day 3 against day 5) is refused on screen.
        assertEquals("Invalid date selection!", ShadowToast.getTextOfLatestToast());

        pick(screen.date_end, 16);
        // Days 5 to 16 inclusive are 12 days against the 10 left, so the request is refused and no
        // Official Leave row is stored for employee "3".
        assertEquals("Only 10 day(s) of Official Leave left", confirm(screen));
        assertFalse(Backend.table("leaves").contains("\"empId\":\"3\",\"leaveType\":\"L_OF\""));

        pick(screen.date_end, 14);
        // Days 5 to 14 inclusive are exactly the 10 days left and are accepted.
        assertEquals("Leave applied successfully for 10 day(s), waiting for approval", confirm(screen));
        choose(screen, "Casual Leave");
        // A new application over the same dates is refused even with another type; the message
        // gives the stored range in yyyy-MM-dd.
        assertEquals("You have already applied for leave from " + day(5, "yyyy-MM-dd") + " to " + day(14, "yyyy-MM-dd"),
                confirm(screen));
    }

    @Test
    public void aNewStartDateMovesTheLatestSickLeaveEndDateWithIt() {
        Employee_ApplyLeave_Activity screen = open("Rahul Gogoi", "T001", "2");
        assertEquals("3", startAndLeft(screen, 7, "Sick Leave"));
        choose(screen, "Sick Leave");
        assertEquals("3", startAndLeft(screen, 10, "Sick Leave"));
        choose(screen, "Sick Leave");

        screen.date_end.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // With the start moved from day 7 to day 10, the picker's latest end date is day 12: the
        // start plus the 3 days left, counting the start itself.
        assertEquals(day(12, "yyyy/MM/dd"),
                new SimpleDateFormat("yyyy/MM/dd").format(picker.getDatePicker().getMaxDate()));
        assertEquals(day(10, "yyyy/MM/dd"), screen.date_start.getText().toString());
    }
}
