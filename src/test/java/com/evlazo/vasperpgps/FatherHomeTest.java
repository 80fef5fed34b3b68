/*
 * Drives the principal's home screen under Robolectric from a fresh start. Each test resets
 * Backend, starts the Firebase provider and writes the principal's rows into the local "SFS"
 * database, then builds Father_Home_Activity. Loads arrive asynchronously, so every check first
 * polls Backend.waitFor until the views hold data. The helpers pickListDate, rows and touch drive
 * the date picker, count list rows before an adapter exists, and deliver real touch events. The
 * drawer tests tap fixed positions (2, 3 and 11–15), so they must follow the drawer's item order.
 */
package com.evlazo.vasperpgps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlazo.vasperpgps.Activity.ActivitySupport;
import com.evlazo.vasperpgps.Activity.ActivitySupportReply;
import com.evlazo.vasperpgps.Activity.StudentRequestActivity;
import com.evlazo.vasperpgps.Activity.TaskNewActivity;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Father.Activity.Father_EmployeeSearch_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_StudentSearch_Activity;
import com.evlazo.vasperpgps.Father.ChapterTest.Father_ChapterTest_Activity;
import com.evlazo.vasperpgps.Father.ChapterTest.Fragment.ByClass;
import com.evlazo.vasperpgps.Father.Principal;
import com.evlazo.vasperpgps.Student.Activity.StdRequestAddActivity;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The principal's home: his session, today's records from the stand-in, and his drawer. */
@RunWith(RobolectricTestRunner.class)
public class FatherHomeTest {

    /**
     * Built fresh in setUp, so no test sees another's screen state.
     */
    Father_Home_Activity home;

    /** The rows the staff sign-in writes for the principal P001. */
    static void signInPrincipal() {
        // The same "SFS" database the sign-out check below reads, so rows written here are what
        // the home finds as the signed-in user.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // The table has to exist before its single role row can go in.
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES('principal')");
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        // Seven values in the table's column order; the name and the years 2026 and 2027 are what
        // the first test expects to see as "Meera Sharma" and "2026-2027".
        db.execSQL("INSERT INTO " + DbHelper.PRINCIPAL_PROFILE_SUM + " VALUES('Meera Sharma','P001','2026','2027','NA','PRINCIPAL','1')");
        // Closed before the activity opens the database itself.
        db.close();
    }

    @Before
    public void setUp() {
        // Tests here write to Backend (a ticket, a rejection), and counts such as exactly one
        // appointment need a fresh start.
        Backend.reset();
        // Done before the activity is built, as app start would do it.
        Host.startProviders();
        // Must come before buildActivity, because setup() runs onCreate and onResume, which read
        // these rows at once.
        signInPrincipal();
        home = Robolectric.buildActivity(Father_Home_Activity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeShowsThePrincipalHisSessionAndNotifications() {
        // The name comes from the local profile row, so it is there without waiting.
        assertEquals("Meera Sharma", text(R.id.person_name1));
        // the sessions arrive, then the spinner tells the home its newest one on a layout pass
        Backend.waitFor(() -> {
            // Each poll advances the main looper by 20 ms so posted layout and spinner callbacks
            // get to run; without it the session text never changes.
            Host.runFor(20);
            return text(R.id.txtFromYearToYear).equals("2026-2027");
        });
        RecyclerView notifications = home.findViewById(R.id.rvNotifications);
        // The adapter is set only once the notifications have loaded, so a non-null adapter marks
        // the load as done.
        Backend.waitFor(() -> notifications.getAdapter() != null);
        // Only the prefix is checked, because the count depends on what Backend holds.
        assertTrue(text(R.id.notificationTXT).startsWith("NOTIFICATION ("));
        assertTrue(SignedIn.texts(notifications, R.id.txtTopic).contains("Staff meeting"));
        // no push token is had here, so none (not the text "null") is registered for the device
        assertFalse(Backend.table("devices").contains("\"token\":\"null\""));
    }

    @Test
    public void theDrawerOpensTheLookUpsAndSignsOut() {
        RecyclerView drawer = home.findViewById(R.id.navigation_recycler);
        // The positions tapped in these tests: 2 and 3 are the look-ups, 11 to 14 open the screens
        // in the other tests, and 15, the last item, signs out.
        assertEquals(16, drawer.getAdapter().getItemCount());
        HomesTest.tap(drawer, 2);
        // Host.nextScreen consumes the started intent, so each assert sees only the screen from
        // the tap just before it.
        assertEquals(Father_StudentSearch_Activity.class.getName(), Host.nextScreen(home));
        HomesTest.tap(drawer, 3);
        assertEquals(Father_EmployeeSearch_Activity.class.getName(), Host.nextScreen(home));

        HomesTest.tap(drawer, 15);
        assertEquals(NewLogin.class.getName(), Host.nextScreen(home));
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // Signing out leaves no principal profile row behind.
        try (Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null)) {
            assertEquals(0, c.getCount());
        }
        db.close();
    }

    /** Picks a day in the date picker a screen's list header opens. */
    private static void pickListDate(Activity screen, int year, int month, int day) {
        // The header's date view opens the picker as a framework fragment, not a support one.
        screen.findViewById(R.id.date).performClick();
        // Fragment commits are asynchronous; running the pending ones makes the picker findable by
        // its tag.
        screen.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calls the listener directly instead of pressing the dialog's buttons. Months are
        // zero-based, so Calendar.DECEMBER passes 11.
        picker.getOnDateSetListener().onDateSet(picker, year, month, day);
    }

    @Test
    public void theDrawerOpensTheRequestsToThePrincipalAndTheChapterTests() {
        StudentRequestActivity students = Principal.fromDrawer(home, 12, StudentRequestActivity.class);
        pickListDate(students, 2026, Calendar.DECEMBER, 2);
        RecyclerView requests = students.findViewById(R.id.request);
        Backend.waitFor(() -> requests.getAdapter() != null);
        // List equality, so both the names and their order must match.
        assertEquals(List.of("Asha Das", "Bikash Roy"), SignedIn.texts(requests, R.id.name));

        TaskNewActivity staff = Principal.fromDrawer(home, 13, TaskNewActivity.class);
        RecyclerView tasks = staff.findViewById(R.id.task);
        Backend.waitFor(() -> tasks.getAdapter() != null);
        assertEquals(List.of("Test tubes for the science lab", "New chairs for the staff room"), SignedIn.texts(tasks, R.id.task));

        Father_ChapterTest_Activity chapterTests = Principal.fromDrawer(home, 14, Father_ChapterTest_Activity.class);
        View byClass = null;
        for (Fragment f : chapterTests.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last ByClass fragment found; if there is none, byClass stays
            // null and the next line throws.
            byClass = f instanceof ByClass ? f.getView() : byClass;
        }
        // Picks item 9 of the class label and item 0 of the section; the marks table loads only
        // after both are chosen.
        Principal.choose(byClass.findViewById(R.id.labelClass), 9);
        Principal.choose(byClass.findViewById(R.id.labelSection), 0);
        WebView marks = byClass.findViewById(R.id.webView);
        Backend.waitFor(() -> shadowOf(marks).getLastLoadDataWithBaseURL() != null);
        // The HTML the fragment handed to the WebView, searched for one table cell per student.
        String table = shadowOf(marks).getLastLoadDataWithBaseURL().data;
        assertTrue(table.contains("<td>Asha Das</td>") && table.contains("<td>Bikash Roy</td>"));
    }

    @Test
    public void rejectingAnAppointmentOnTheHomeRejectsTheStudentsRequest() {
        RecyclerView appointments = home.findViewById(R.id.rvAppointment);
        // Waits for exactly one appointment, not just an adapter, so the row at position 0 is the
        // one to reject.
        Backend.waitFor(() -> appointments.getAdapter() != null && appointments.getAdapter().getItemCount() == 1);
        ListRows.row(appointments, 0).findViewById(R.id.txtRrject).performClick();
        // Confirms the rejection in the dialog the reject button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.Yeah).performClick();
        Backend.waitFor(() -> "3 Rejected".equals(ShadowToast.getTextOfLatestToast()));

        // Switches the local sign-in to student 1003, whose own request list should now show the
        // rejection.
        SignedIn.student("1003");
        StdRequestAddActivity student = Robolectric.buildActivity(StdRequestAddActivity.class).setup().get();
        pickListDate(student, 2026, Calendar.DECEMBER, 5);
        RecyclerView requests = student.findViewById(R.id.request);
        Backend.waitFor(() -> requests.getAdapter() != null);
        assertEquals(List.of("Rejected"), SignedIn.texts(requests, R.id.status));
    }

    /**
     * Returns 0 instead of throwing while no adapter is set, so the waits below can poll it from
     * the start.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theHomeListsEachItemOnceThoughTheSessionIsToldAgainAndLoadsOverlap() {
        RecyclerView calendar = home.findViewById(R.id.rvCalender);
        RecyclerView appointments = home.findViewById(R.id.rvAppointment);
        // The calendar list is expected to hold one row per day of the current month, for example
        // 31 in December.
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        // the spinner's later layouts (it may tell its choice again), then a refresh tapped twice
        for (int i = 0; i < 10; i++) {
            // Forces fresh layout passes, each followed by 20 ms of looper time, so any repeated
            // spinner report can start a reload.
            home.getWindow().getDecorView().requestLayout();
            Host.runFor(20);
        }
        home.findViewById(R.id.refresh).performClick();
        // The second tap comes before the first load finishes, so the two loads overlap.
        home.findViewById(R.id.refresh).performClick();
        Backend.waitFor(() -> rows(calendar) > 0 && rows(appointments) > 0);
        // Given the overflow condition: more rows than days, or more than one appointment.
        Spinners.settle(() -> rows(calendar) > days || rows(appointments) > 1);
        assertEquals(days, rows(calendar));
        assertEquals(1, rows(appointments));
    }

    /** A finger's tap on the middle of a view in a laid-out row, handed down from the row as the touch system does. */
    private static void touch(View row, View target) {
        // The centre of the target in its own coordinates.
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        // Adds each ancestor's left and top up to the row, giving row coordinates; for example, a
        // 100 px wide target at left 40 inside a layout at left 16 gives x = 50 + 40 + 16 = 106.
        // The target must lie inside the row.
        for (View v = target; v != row; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // Both events share one down time, so they make a single gesture, with the up 50 ms after
        // the down.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click the view posts when it handles ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSupportCardsReplyOpensTheTicketsReplies() {
        ActivitySupport support = Principal.fromDrawer(home, 11, ActivitySupport.class);
        support.findViewById(R.id.addNew).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.problem)).setText("The projector in the hall is broken");
        ShadowDialog.getLatestDialog().findViewById(R.id.subMut).performClick();
        // Polls until Backend's tickets table holds the typed problem.
        Backend.waitFor(() -> Backend.table("tickets").contains("The projector in the hall is broken"));

        // The home reloads its tickets only on refresh, so the new card shows up after this.
        home.findViewById(R.id.refresh).performClick();
        RecyclerView tickets = home.findViewById(R.id.rvSupport);
        Backend.waitFor(() -> rows(tickets) == 1);
        View card = ListRows.row(tickets, 0);
        // A real touch dispatched from the card downward, rather than performClick, so the card's
        // own touch handling sees it as it would on a device.
        touch(card, card.findViewById(R.id.reply));
        Intent replies = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySupportReply.class.getName(), replies.getComponent().getClassName());
        // The reply screen gets the ticket's id as the "id" extra.
        assertEquals("3", replies.getStringExtra("id"));
    }
}
