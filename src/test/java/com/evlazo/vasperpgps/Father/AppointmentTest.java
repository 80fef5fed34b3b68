/*
 * Checks the principal's appointment screen, which shows either a month as one row per day, each
 * with its own nested list, or one list for a whole session. setUp signs in, builds the screen and
 * waits for its first month. One test moves to January 2027 and reads the nested lists of the 20th
 * and 21st. The other loads the 2026 session, opens a details dialog, rejects after confirming,
 * and checks that an empty session shows the no-item view.
 */
package com.evlazo.vasperpgps.Father;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.evlazo.vasperpgps.Father.Principal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    AppointMentActivity screen;

    @Before
    public void setUp() {
        Backend.reset();
        Principal.signIn();
        screen = Robolectric.buildActivity(AppointMentActivity.class).setup().get();
        Backend.waitFor(() -> screen.rvAppointment.getAdapter() != null);
    }

    /** The appointment list of one day's row as the month list has bound it, or null. */
    private RecyclerView day(int position) {
        // Gives null while the day's row is not yet laid out or bound, so callers wait for
        // non-null before using it.
        RecyclerView.ViewHolder row = screen.rvAppointment.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView.findViewById(R.id.appointment);
    }

    @Test
    public void theMonthOpensOnTheDayAndEachDayShowsItsAppointments() {
        // j is the 0-based index of the day the month opens on, so it equals today's day of the
        // month minus one.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, screen.j);

        RecyclerView.Adapter thisMonth = screen.rvAppointment.getAdapter();
        // loadFullMonths takes the year and a day as dd/MM/yyyy and replaces the month list's
        // adapter.
        screen.loadFullMonths(screen.fromYear, "20/01/2027");
        // Waiting for a different adapter object, not just a non-null one, makes sure the January
        // list has replaced this month's.
        Backend.waitFor(() -> screen.rvAppointment.getAdapter() != thisMonth);
        assertEquals(31, screen.rvAppointment.getAdapter().getItemCount());
        // By the same minus-one rule, the 20th is index 19.
        assertEquals(19, screen.j);
        Backend.waitFor(() -> day(19) != null && day(19).getAdapter() != null);
        RecyclerView twentieth = day(19);
        assertEquals(1, twentieth.getAdapter().getItemCount());
        assertEquals("Anil Bora", text(twentieth, 0, R.id.txtParentName));
        assertEquals("Chitra Bora", text(twentieth, 0, R.id.txtStdName));
        // The arrow is part of the expected text, as the row shows it.
        assertEquals("2027-01-20→", text(twentieth, 0, R.id.txtDate));
        assertEquals("10:00 AM - 10:30 AM", text(twentieth, 0, R.id.txtTime));

        // the next day nobody asked for one
        Backend.waitFor(() -> day(20) != null);
        // Tapping the date of the 21st starts loading that day's nested list, which is then waited
        // for and found empty.
        screen.rvAppointment.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.date).performClick();
        Backend.waitFor(() -> day(20).getAdapter() != null);
        assertEquals(0, day(20).getAdapter().getItemCount());
    }

    @Test
    public void theSessionsAppointmentsOpenTheirDetailsAndAskBeforeRejecting() {
        screen.LoadAppointment("2026");
        // todayAppointmentAdapter is set when the session list has loaded; the same rvAppointment
        // now shows appointments in place of days.
        Backend.waitFor(() -> screen.todayAppointmentAdapter != null);
        RecyclerView list = screen.rvAppointment;
        assertEquals("Chitra Bora", text(list, 0, R.id.txtStdName));
        // getChildAt(0) is the first attached row, which after the adapter change is the first
        // appointment.
        list.getChildAt(0).findViewById(R.id.txtDetails).performClick();
        assertTrue(screen.dialog.isShowing());
        assertEquals("Board exam plan", ((TextView) screen.dialog.findViewById(R.id.txtAllDetails)).getText().toString());

        list.getChildAt(0).findViewById(R.id.txtRrject).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        // Yeah confirms the rejection; the toast that follows is compared as an exact string.
        warning.findViewById(R.id.Yeah).performClick();
        Backend.waitFor(() -> "3 Rejected".equals(ShadowToast.getTextOfLatestToast()));
        // The warning dialog is closed once the rejection has gone through.
        assertFalse(warning.isShowing());

        screen.LoadAppointment("2025");
        // The 2025 session has no appointments, so the no-item view turns visible.
        Backend.waitFor(() -> screen.noItem.getVisibility() == View.VISIBLE);
    }
}
