/*
 * Robolectric tests for the student request screen, which sends leave, other and appointment
 * requests and lists the student's own requests. Tests sign in, open the screen and wait for its
 * progress bar to hide. chooseType then picks a type from the type dialog, the fields are filled,
 * and cardGo is pressed. An appointment needs a person from a list dialog, then a date from the
 * material date picker (found by its fragment tag), which loads free slots into timeSlotName, and
 * then a slot. Results are read from toasts, from the rows of the request list and from the
 * studentRequests table text.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StdRequestAddTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private StdRequestAddActivity open(String regNo) {
        SignedIn.student(regNo);
        StdRequestAddActivity screen = Robolectric.buildActivity(StdRequestAddActivity.class).setup().get();
        // The first load is asynchronous; reading widgets before the progress bar is GONE could
        // see a screen that is not yet filled.
        Backend.waitFor(() -> screen.progress_bar.getVisibility() == View.GONE);
        return screen;
    }

    private static void chooseType(StdRequestAddActivity screen, int item) {
        screen.llType.performClick();
        // The type dialog is the latest dialog shown, and item is the id of one of its rows, such
        // as lyt_Leave.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    private static String rowText(StdRequestAddActivity screen, int row, int id) {
        // Measuring and laying out the list by hand gives it child rows for getChildAt to return.
        // The 4000-pixel height leaves room for every row these tests create.
        screen.request.measure(0, 0);
        screen.request.layout(0, 0, 1000, 4000);
        return ((TextView) screen.request.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aLeaveRequestIsSentAndListedAsPending() {
        StdRequestAddActivity screen = open("1001");
        // Before the first send, this student has no requests listed.
        assertEquals(View.GONE, screen.request.getVisibility());

        chooseType(screen, R.id.lyt_Leave);
        screen.txtFromDate.setText("21/12/2026");
        screen.txtToDate.setText("22/12/2026");
        screen.txtReason.setText("Fever");
        screen.cardGo.performClick();
        // Sending is asynchronous, so the list becoming visible is used to mark that the send has
        // finished.
        Backend.waitFor(() -> screen.request.getVisibility() == View.VISIBLE);

        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        // After a successful send, the type field goes back to its Select Type prompt.
        assertEquals("Select Type", screen.txtType.getText().toString());
        assertEquals("Pending", rowText(screen, 0, R.id.status));
        assertEquals("Leave from 21/12/2026 to 22/12/2026: Fever", rowText(screen, 0, R.id.details));
        // The check matches a substring of the stored JSON, so it depends on these three fields
        // appearing in this order in the record.
        assertTrue(Backend.table("studentRequests").contains("\"sid\":\"101\",\"typeID\":\"1\",\"fromDate\":\"21/12/2026\""));
    }

    @Test
    public void anAppointmentTakesAFreeTimeThatIsThenNoLongerOffered() {
        StdRequestAddActivity screen = open("1002");
        chooseType(screen, R.id.lyt_appointment);
        screen.cardAppDate.performClick();
        // Asking for a date before choosing a person is refused with a toast, and no picker is
        // shown.
        assertEquals("Please Select Principal/ Vice-Principal", ShadowToast.getTextOfLatestToast());

        screen.cardAppointment.performClick();
        // performItemClick(1) picks the second entry, Principal; entry 0 is the Select prompt, as
        // the last test in this file shows.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("Principal", screen.txtAppointment.getText().toString());

        // Chitra already has the principal's first time on 20/01/2027
        pickDate(screen);
        // timeSlotName is filled once the slots for the chosen date have loaded, so a null value
        // means loading is still in progress.
        Backend.waitFor(() -> screen.timeSlotName != null);
        // Index 0 is the Select prompt, and the free slots follow it.
        assertEquals("Select,10:30 AM - 11:00 AM,11:00 AM - 11:30 AM", String.join(",", screen.timeSlotName));

        screen.txtAppTime.performClick();
        // Item 1 is the first real slot, 10:30 AM - 11:00 AM.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        screen.txtReason.setText("Transfer");
        screen.cardGo.performClick();
        Backend.waitFor(() -> screen.request.getVisibility() == View.VISIBLE);
        assertEquals("Appointment with Principal on 20/01/2027 at 10:30 AM - 11:00 AM: Transfer",
                rowText(screen, 0, R.id.details));

        chooseType(screen, R.id.lyt_appointment);
        screen.cardAppointment.performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        // The field is cleared so the wait below sees the slots loaded for this booking, not the
        // array left over from the first one.
        screen.timeSlotName = null;
        pickDate(screen);
        Backend.waitFor(() -> screen.timeSlotName != null);
        // The slot just booked is no longer offered, leaving one free slot after the prompt.
        assertEquals("Select,11:00 AM - 11:30 AM", String.join(",", screen.timeSlotName));
    }

    @Test
    public void anotherDateNeedsItsOwnTime() {
        StdRequestAddActivity screen = open("1002");
        chooseType(screen, R.id.lyt_appointment);
        screen.cardAppointment.performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        pickDate(screen);
        Backend.waitFor(() -> screen.timeSlotName != null);
        screen.txtAppTime.performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        screen.cardAppDate.performClick();
        screen.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The listener is called directly with 21 January 2027 (Calendar.JANUARY is month 0),
        // changing the date after a slot was chosen for the 20th; the toast below shows the
        // earlier slot no longer counts.
        picker.getOnDateSetListener().onDateSet(picker, 2027, Calendar.JANUARY, 21);
        screen.cardGo.performClick();
        assertEquals("Please Select Time Slot", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectIsNotTakenForThePersonSoGoAsksForOne() {
        SignedIn.student("1001");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        // Row 13 of the home navigation list starts this screen. Its recorded intent is used to
        // build the activity, so the screen starts exactly as it would from home.
        ListRows.row(home.findViewById(R.id.navigation_recycler), 13).performClick();
        StdRequestAddActivity screen = Robolectric.buildActivity(StdRequestAddActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> screen.progress_bar.getVisibility() == View.GONE);
        chooseType(screen, R.id.lyt_appointment);
        screen.cardAppointment.performClick();
        // Item 0 is the Select prompt; choosing it gives a toast and leaves no person chosen, so
        // the date and Go checks below still ask for one.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        assertEquals("Please Select", ShadowToast.getTextOfLatestToast());
        screen.cardAppDate.performClick();
        assertEquals("Please Select Principal/ Vice-Principal", ShadowToast.getTextOfLatestToast());
        screen.cardGo.performClick();
        assertEquals("Please Select Principal/Vice-Principal", ShadowToast.getTextOfLatestToast());
    }

    private static void pickDate(StdRequestAddActivity screen) {
        screen.cardAppDate.performClick();
        // The material picker is shown as a fragment, so running pending transactions makes it
        // findable by tag immediately.
        screen.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The listener is called as if 20 January 2027 had been chosen, and the picker is then
        // dismissed.
        picker.getOnDateSetListener().onDateSet(picker, 2027, Calendar.JANUARY, 20);
        picker.dismiss();
    }

    @Test
    public void missingFieldsGetTheScreensMessagesAndEachStudentSeesOwnRequests() {
        StdRequestAddActivity screen = open("1001");
        chooseType(screen, R.id.lyt_Leave);
        screen.cardGo.performClick();
        assertEquals("Please Select From Date", ShadowToast.getTextOfLatestToast());
        screen.txtFromDate.setText("21/12/2026");
        screen.cardGo.performClick();
        assertEquals("Please Select To Date", ShadowToast.getTextOfLatestToast());
        screen.txtToDate.setText("22/12/2026");
        screen.cardGo.performClick();
        assertEquals("Please Enter Reason", ShadowToast.getTextOfLatestToast());
        // Switching to the other type changes which field Go requires, so the dates already filled
        // no longer satisfy it.
        chooseType(screen, R.id.lyt_other);
        screen.cardGo.performClick();
        assertEquals("Please Enter Something", ShadowToast.getTextOfLatestToast());
        chooseType(screen, R.id.lyt_appointment);
        screen.cardGo.performClick();
        assertEquals("Please Select Principal/Vice-Principal", ShadowToast.getTextOfLatestToast());
        // None of the refused sends above may have stored a request.
        assertTrue(!Backend.table("studentRequests").contains("\"rid\":\"4\""));

        // The list is reloaded with 02/12/2026, and this student then has one request, shown as
        // Approved.
        screen.requestionLoad("02/12/2026");
        Backend.waitFor(() -> screen.request.getVisibility() == View.VISIBLE);
        assertEquals(1, screen.request.getAdapter().getItemCount());
        assertEquals("Approved", rowText(screen, 0, R.id.status));

        // A second screen for another student lists only that student's single request.
        StdRequestAddActivity other = open("1002");
        other.requestionLoad("02/12/2026");
        Backend.waitFor(() -> other.request.getVisibility() == View.VISIBLE);
        assertEquals(1, other.request.getAdapter().getItemCount());
        assertEquals("TC certificate", rowText(other, 0, R.id.details));
    }
}
