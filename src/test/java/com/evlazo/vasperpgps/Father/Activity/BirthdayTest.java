/*
 * Checks the birthday screen, which lists the students and the staff born on the day it shows and
 * moves one day at a time with previous and next. open sets the screen's day offset calc so that a
 * single tap on next lands on the wanted date. step clears both adapters before each tap, so the
 * wait ends only when both lists of the new day are bound. The second test also drives the wish
 * dialog: it sends blank text, which is refused, and then the prefilled greeting, which is stored
 * as a communication.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {

    @Before
    public void setUp() {
        Backend.reset();
        SignedIn.principal("2026", "2027");
    }

    /** Taps previous or next and waits for both lists of the day it shows. */
    static void step(Birthday_Activity screen, View button) {
        // Without clearing both adapters first, the wait below would pass at once on the previous
        // day's adapters.
        screen.rvStdBirthDay.setAdapter(null);
        screen.rvTchBirthDay.setAdapter(null);
        button.performClick();
        Backend.waitFor(() -> screen.rvStdBirthDay.getAdapter() != null && screen.rvTchBirthDay.getAdapter() != null);
    }

    /** The screen moved on to a day (yyyy-MM-dd) with next, from the day before it. */
    Birthday_Activity open(String day) {
        Birthday_Activity screen = Robolectric.buildActivity(Birthday_Activity.class).setup().get();
        Backend.waitFor(() -> screen.rvStdBirthDay.getAdapter() != null && screen.rvTchBirthDay.getAdapter() != null);
        // calc is used as the screen's offset in days from today and is set one short so that the
        // tap on next adds the last day. E.g. if today were 2026-04-10, the target 2026-04-12
        // gives 2 - 1 = 1, and next moves it to 2.
        screen.calc = (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(day)) - 1;
        step(screen, screen.next);
        return screen;
    }

    @Test
    public void aStudentsBirthdayIsListedOnHisDay() {
        Birthday_Activity screen = open("2026-04-12");
        assertEquals(Collections.singletonList("Asha Das"), SignedIn.texts(screen.rvStdBirthDay, R.id.txtStdName));
        assertEquals(Collections.singletonList("Class IX-A"), SignedIn.texts(screen.rvStdBirthDay, R.id.txtClass));
        assertEquals(Arrays.asList(), SignedIn.texts(screen.rvTchBirthDay, R.id.txtStdName));

        // previous moves back one day to 11 April, whose heading is shown as dd/MM/yyyy and which
        // has no student birthday.
        step(screen, screen.previous);
        assertEquals("Birthday : 11/04/2026", screen.birthday.getText().toString());
        assertEquals(Arrays.asList(), SignedIn.texts(screen.rvStdBirthDay, R.id.txtStdName));
    }

    @Test
    public void aTeacherIsWishedOnHisBirthdayAndAnEmptyWishIsRefused() {
        Birthday_Activity screen = open("2026-03-21");
        assertEquals(Arrays.asList(), SignedIn.texts(screen.rvStdBirthDay, R.id.txtStdName));
        assertEquals(Collections.singletonList("PGT Physics"), SignedIn.texts(screen.rvTchBirthDay, R.id.txtClass));

        // Tapping wish on the first staff row opens a dialog; getLatestDialog returns the one
        // shown most recently.
        SignedIn.row(screen.rvTchBirthDay, 0).findViewById(R.id.btnWish).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_post)).setText("  ");
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please Fill the TextBox", ShadowToast.getTextOfLatestToast());

        // The dialog is opened again to get fresh text, which is prefilled with a greeting naming
        // the staff member.
        SignedIn.row(screen.rvTchBirthDay, 0).findViewById(R.id.btnWish).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.et_post)).getText().toString().startsWith("Dear Rahul Gogoi,"));
        dialog.findViewById(R.id.bt_submit).performClick();
        // Sending is asynchronous and ends with a toast giving how many staff it reached, so the
        // test waits for that exact text.
        Backend.waitFor(() -> "Message sent to 1 staff".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.table("communications").contains("\"topic\":\"Happy Birthday: Rahul Gogoi\""));
        // The recipient row links employee "2" to communication "3", the id the Backend gives this
        // new communication after reset.
        assertTrue(Backend.table("communicationRecipients").contains("{\"kind\":\"employee\",\"eid\":\"2\",\"commId\":\"3\""));
    }
}
