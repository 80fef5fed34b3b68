/*
 * A single Robolectric test walks through choosing a day for a new appointment. The screen starts
 * on today; the tomorrow button moves selectedDate forward one day; a date picked in the platform
 * DatePickerDialog replaces it; and the today button restores it. At each step the test also
 * checks which quick button's text uses the pop_up_button colour and which is black.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.evlazo.vasperpgps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAppointmentTest {

    @Test
    public void theDayIsTodayTomorrowOrAPickedDateAndTheHighlightFollowsIt() {
        NewAppointment_Activity screen = Robolectric.buildActivity(NewAppointment_Activity.class).setup().get();
        // Expected dates use the same yyyy-MM-dd pattern as the screen and are taken from the
        // device clock, so the test holds on any day. Calendar.add rolls over months and years, so
        // 31 December plus one day gives 1 January.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        String today = f.format(day.getTime());
        day.add(Calendar.DATE, 1);
        String tomorrow = f.format(day.getTime());
        // Resources.getColor returns resolved colour ints, which are compared with
        // getCurrentTextColor below.
        int chosen = screen.getResources().getColor(R.color.pop_up_button);
        int plain = screen.getResources().getColor(R.color.black);
        assertEquals(today, screen.date_select.getText().toString());
        assertEquals(today, screen.selectedDate);
        assertEquals(chosen, screen.today.getCurrentTextColor());

        screen.tomorrow.performClick();
        assertEquals(tomorrow, screen.selectedDate);
        assertEquals(chosen, screen.tomorrow.getCurrentTextColor());
        assertEquals(plain, screen.today.getCurrentTextColor());

        screen.date_select.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MARCH is month index 2, so the picker is set to 15 March 2027, which the screen
        // shows as 2027-03-15.
        picker.updateDate(2027, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work queued by the positive button, so the screen has
        // updated before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-03-15", screen.date_select.getText().toString());
        assertEquals("2027-03-15", screen.selectedDate);
        // A date picked in the dialog leaves neither quick button highlighted.
        assertEquals(plain, screen.today.getCurrentTextColor());
        assertEquals(plain, screen.tomorrow.getCurrentTextColor());

        screen.today.performClick();
        assertEquals(today, screen.selectedDate);
    }
}
