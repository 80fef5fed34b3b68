package com.evlazo.vasperpgps.Father.Activity;

import android.app.Dialog;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    @After
    public void tearDown() {
        System.clearProperty("backend.today");
    }

    /** The screen on a day the stand-in takes for today. */
    Birthday_Activity open(String today) {
        System.setProperty("backend.today", today);
        Birthday_Activity screen = Robolectric.buildActivity(Birthday_Activity.class).setup().get();
        Backend.waitFor(() -> screen.rvStdBirthDay.getAdapter() != null && screen.rvTchBirthDay.getAdapter() != null);
        return screen;
    }

    @Test
    public void aStudentsBirthdayIsListedOnHisDay() {
        Birthday_Activity screen = open("2026-04-12");
        assertEquals(Collections.singletonList("Asha Das"), SignedIn.texts(screen.rvStdBirthDay, R.id.txtStdName));
        assertEquals(Collections.singletonList("Class IX-A"), SignedIn.texts(screen.rvStdBirthDay, R.id.txtClass));
        assertEquals(Arrays.asList(), SignedIn.texts(screen.rvTchBirthDay, R.id.txtStdName));
    }

    @Test
    public void aTeacherIsWishedOnHisBirthdayAndAnEmptyWishIsRefused() {
        Birthday_Activity screen = open("2026-03-21");
        assertEquals(Arrays.asList(), SignedIn.texts(screen.rvStdBirthDay, R.id.txtStdName));
        assertEquals(Collections.singletonList("PGT Physics"), SignedIn.texts(screen.rvTchBirthDay, R.id.txtClass));

        SignedIn.row(screen.rvTchBirthDay, 0).findViewById(R.id.btnWish).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_post)).setText("  ");
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please Fill the TextBox", ShadowToast.getTextOfLatestToast());

        SignedIn.row(screen.rvTchBirthDay, 0).findViewById(R.id.btnWish).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.et_post)).getText().toString().startsWith("Dear Rahul Gogoi,"));
        dialog.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> "Message sent to 1 staff".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.table("communications").contains("\"topic\":\"Happy Birthday: Rahul Gogoi\""));
        assertTrue(Backend.table("communicationRecipients").contains("{\"kind\":\"employee\",\"eid\":\"2\",\"commId\":\"3\""));
    }
}
