/*
 * Robolectric tests of the communication screen, where the principal sends messages to staff, to
 * class sections, to one student or to everyone, and reads the session's past messages. `open`
 * builds the activity with an optional "who" extra, moves the pager to a tab, idles the looper and
 * returns the tab's fragment. `choose` ticks rows in whichever selection dialog is showing and
 * then proceeds. `sentMessage` waits for the confirmation dialog and returns its text. Most tests
 * check that confirmation and also the JSON rows in the "communicationRecipients" backend table. A
 * final test checks that a student sees the new notification.
 */
package com.evlazo.vasperpgps.Father.Communtication.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.Global.TabsAdapter;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;
import com.evlazo.vasperpgps.Student.Activity.Student_Announcement_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

    Father_Communication screen;

    @Before
    public void setUp() {
        // Only the backend is reset here, because each test signs in itself with the session years
        // it needs.
        Backend.reset();
    }

    /**
     * The caller's variable type fixes T; a tab index that holds another fragment class fails with
     * a ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T open(String who, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Father_Communication.class);
        // With a null `who` the extra is left off. The last test relies on this to check the
        // screen's own fallback.
        if (who != null) {
            intent.putExtra("who", who);
        }
        screen = Robolectric.buildActivity(Father_Communication.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        // The looper is idled so the pager has attached the selected page before the adapter is
        // asked for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (T) ((TabsAdapter) pager.getAdapter()).getItem(tab);
    }

    static String sentMessage() {
        // Waits until the latest dialog is a showing AlertDialog, then reads its standard message
        // view.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the principal's staff tab with its first choice, staff by category, made. */
    private fragmentStaff staffByCategory() {
        SignedIn.principal("2026", "2027");
        fragmentStaff staff = open("principal", 0);
        // The category radio group is filled asynchronously; child 0 is the staff-by-category
        // choice that the tests build on.
        Backend.waitFor(() -> staff.categoryGroup.getChildCount() == 3);
        staff.categoryGroup.getChildAt(0).performClick();
        return staff;
    }

    /** Checks rows of the selection dialog the screen just opened, then proceeds. */
    static void choose(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycle);
        // Each listed row's checkbox is clicked in order, so a row given twice is ticked and then
        // unticked, as in choose(0, 0). With no rows, the dialog proceeds with nothing ticked.
        for (int row : rows) {
            SignedIn.row(list, row).findViewById(R.id.checkBox).performClick();
        }
        dialog.findViewById(R.id.bt_proceed).performClick();
    }

    @Test
    public void thePrincipalSendsANoticeToAllTeachers() {
        fragmentStaff staff = staffByCategory();
        assertEquals(View.VISIBLE, staff.spinnerCat.getVisibility());
        staff.spinnerCat.setSelection(1);
        // Three rows are expected for spinner position 1.
        Backend.waitFor(() -> staff.selectTeacherAdapter != null && staff.selectTeacherAdapter.getItemCount() == 3);

        staff.teacher.performClick();
        // Row 0 is the select-all row. The confirmation says "2 staff" although the adapter holds
        // 3 rows, because the select-all row is not a recipient itself: 3 rows minus 1 gives 2.
        choose(0);
        assertEquals(View.VISIBLE, staff.comm.getVisibility());
        staff.tittle.setText("Exam duty");
        staff.details.setText("Report at 8 am.");
        staff.date.setText("18/12/2026");
        staff.send_message.performClick();
        assertTrue(sentMessage().contains("Message sent to 2 staff"));
        String recipients = Backend.table("communicationRecipients");
        // Both employees are recorded under the same `commId`, one row each.
        assertTrue(recipients.contains("{\"kind\":\"employee\",\"eid\":\"2\",\"commId\":\"3\""));
        assertTrue(recipients.contains("{\"kind\":\"employee\",\"eid\":\"3\",\"commId\":\"3\""));
    }

    @Test
    public void aDepartmentReachesOnlyItsTeachersAndMistakesGetTheirMessages() {
        SignedIn.principal("2026", "2027");
        fragmentStaff staff = open("principal", 0);
        Backend.waitFor(() -> staff.categoryGroup.getChildCount() == 3);
        // Child 1 narrows the list to a single row.
        staff.categoryGroup.getChildAt(1).performClick();
        Backend.waitFor(() -> staff.selectTeacherAdapter != null && staff.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals(1, staff.selectTeacherAdapter.getItemCount());
        staff.teacher.performClick();
        // Proceeding with nothing ticked gives the "Please Select" toast and leaves the message
        // form hidden.
        choose();
        assertEquals("Please Select", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, staff.comm.getVisibility());

        // Switches back to staff by category, with spinner position 2 and then department row 1.
        // This fills the cloned adapter with 2 rows instead of the main one.
        staff.categoryGroup.getChildAt(0).performClick();
        staff.spinnerCat.setSelection(2);
        Backend.waitFor(() -> staff.teachers.size() == 3 && staff.mainLayout.getVisibility() == View.VISIBLE);
        staff.dept.performClick();
        choose(1);
        Backend.waitFor(() -> staff.selectTeacherAdapterClone != null && staff.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, staff.comm.getVisibility());
        assertEquals(2, staff.selectTeacherAdapterClone.getItemCount());
        staff.teacher.performClick();
        choose(1);
        // Sending without a title sets an error on the title field and stops there. The second
        // send goes through `send_only_notification` instead.
        staff.send_message.performClick();
        assertEquals("Please Enter Tittle", staff.tittle.getError().toString());
        staff.tittle.setText("Lab inventory");
        staff.details.setText("Count the lab stock.");
        staff.date.setText("19/12/2026");
        staff.send_only_notification.performClick();
        assertTrue(sentMessage().contains("Message sent to 1 staff"));
        String recipients = Backend.table("communicationRecipients");
        assertTrue(recipients.contains("\"eid\":\"2\",\"commId\":\"3\""));
        // Only the ticked teacher, eid 2, is a recipient. The department's other teacher gets no
        // row.
        assertTrue(!recipients.contains("\"eid\":\"3\",\"commId\":\"3\""));
    }

    @Test
    public void theSelectAllRowUnchecksEveryTeacherAgain() {
        fragmentStaff staff = staffByCategory();
        staff.spinnerCat.setSelection(1);
        Backend.waitFor(() -> staff.selectTeacherAdapter != null && staff.selectTeacherAdapter.getItemCount() == 3);
        staff.teacher.performClick();
        // Ticking select-all and then unticking it leaves nothing chosen, so the screen treats
        // this as an empty selection.
        choose(0, 0);
        assertEquals("Please Select", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, staff.comm.getVisibility());
    }

    @Test
    public void theSelectAllRowOfADepartmentUnchecksItsTeachersAndIsNoRecipient() {
        fragmentStaff staff = staffByCategory();
        staff.spinnerCat.setSelection(2);
        Backend.waitFor(() -> staff.teachers.size() == 3 && staff.mainLayout.getVisibility() == View.VISIBLE);
        staff.dept.performClick();
        choose(1);
        Backend.waitFor(() -> staff.selectTeacherAdapterClone != null && staff.mainLayout.getVisibility() == View.VISIBLE);
        staff.teacher.performClick();
        choose(0, 0);
        assertEquals("Please Select", ShadowToast.getTextOfLatestToast());
        staff.teacher.performClick();
        choose(0);
        // After the select-all row is ticked alone, the department's one teacher is counted and
        // the select-all row is not.
        assertEquals(1, staff.totalEmployee);
    }

    @Test
    public void classTeachersAndCoordinatorsComeFromTheirOwnLists() {
        fragmentStaff staff = staffByCategory();
        // Spinner positions 3 and 4 load class teachers and coordinators from separate lists. The
        // assertions start at index 1, so index 0 is not checked.
        staff.spinnerCat.setSelection(3);
        Backend.waitFor(() -> staff.teachers.size() == 3 && staff.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals("IX-A", staff.teachers.get(1).getPosition());
        assertEquals("X-A", staff.teachers.get(2).getPosition());
        staff.spinnerCat.setSelection(4);
        Backend.waitFor(() -> staff.teachers.size() == 2 && staff.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals("Rahul Gogoi", staff.teachers.get(1).getTechName());
    }

    @Test
    public void aChosenClassGetsTheMessageAndItsStudentsAreNotifiedOfIt() {
        SignedIn.principal("2026", "2027");
        fragmentClass cls = open("principal", 1);
        Backend.waitFor(() -> cls.classSections.size() == 4 && cls.mainLayout.getVisibility() == View.VISIBLE);
        // Validation runs in order: the missing body is reported first; once the fields are
        // filled, the missing class-section selection gets a toast.
        cls.send_message.performClick();
        assertEquals("Please Enter Details", cls.announcement_body.getError().toString());
        cls.announcement_topic.setText("Science project");
        cls.announcement_body.setText("Bring your science project on Monday.");
        cls.from_date.setText("18/12/2026");
        cls.send_message.performClick();
        assertEquals("Please Select Class And Section", ShadowToast.getTextOfLatestToast());

        cls.select_class.performClick();
        choose(1);
        // Picking row 1 stores the section as class and section joined by "~".
        assertEquals("IX~A", cls.clsSec);
        cls.send_message.performClick();
        assertTrue(sentMessage().contains("Message sent to 2 students of 1 class(es)"));
        assertTrue(Backend.table("communicationRecipients").contains("{\"kind\":\"class\",\"class\":\"IX\",\"section\":\"A\",\"commId\":\"3\""));

        // Signs in as student 1001 to follow the message to the receiving side. The new topic is
        // listed after the notification that was already there.
        SignedIn.student("1001");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        RecyclerView notifications = home.findViewById(R.id.rvNotifications);
        Backend.waitFor(() -> notifications.getAdapter() != null);
        assertEquals("[New homework, Science project]", SignedIn.texts(notifications, R.id.txtTopic).toString());
        SignedIn.row(notifications, 1).findViewById(R.id.ViewForm).performClick();
        // The intent the dashboard started is replayed to build the announcement screen it would
        // have opened.
        Intent opened = shadowOf(home).getNextStartedActivity();
        RecyclerView notices = Robolectric.buildActivity(Student_Announcement_Activity.class, opened).setup().get().findViewById(R.id.recycler_view);
        Backend.waitFor(() -> notices.getAdapter() != null);
        assertEquals("Science project", SignedIn.texts(notices, R.id.publisherName).get(0));
    }

    @Test
    public void theFirstRowSelectsEveryClassAndASecondTapDeselectsThemAll() {
        SignedIn.principal("2026", "2027");
        fragmentClass cls = open("principal", 1);
        Backend.waitFor(() -> cls.classSections.size() == 4 && cls.mainLayout.getVisibility() == View.VISIBLE);
        cls.select_class.performClick();
        choose(0);
        assertEquals("IX~A,IX~B,X~A", cls.clsSec);

        cls.select_class.performClick();
        choose(0);
        assertEquals("", cls.clsSec);
    }

    @Test
    public void aStudentFoundByNameOrNumberGetsTheMessage() {
        SignedIn.principal("2026", "2027");
        fragmentStudent std = open("principal", 2);
        TextView search = std.getView().findViewById(R.id.et_search);
        // A search action on an empty box is refused with a toast before any lookup is made.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please fill search input", ShadowToast.getTextOfLatestToast());

        search.setText("nobody");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> std.getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // A query with no match shows the no-result layout once the progress bar hides.
        assertEquals(View.VISIBLE, std.getView().findViewById(R.id.lyt_no_result).getVisibility());

        search.setText("1003");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> std.recycler_view.getVisibility() == View.VISIBLE);
        assertEquals("Chitra Bora", std.searchResultArrayList.get(0).getOnlyname());

        search.setText("asha");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> std.recycler_view.getVisibility() == View.VISIBLE);
        assertEquals(1, std.searchResultArrayList.size());
        // Tapping a result opens a dialog with its own message form and validation, separate from
        // the fragment's fields.
        SignedIn.row(std.recycler_view, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.send_message).performClick();
        assertEquals("Please Enter Tittle", ((TextView) dialog.findViewById(R.id.announcement_topic)).getError().toString());
        ((TextView) dialog.findViewById(R.id.announcement_topic)).setText("Fee reminder");
        ((TextView) dialog.findViewById(R.id.announcement_body)).setText("Please clear the fee.");
        ((TextView) dialog.findViewById(R.id.from_date)).setText("18/12/2026");
        dialog.findViewById(R.id.send_message).performClick();
        assertTrue(sentMessage().contains("Message sent to Asha Das"));
        assertTrue(Backend.table("communicationRecipients").contains("{\"kind\":\"student\",\"regNo\":\"1001\",\"commId\":\"3\""));
    }

    @Test
    public void aPublicMessageIsListedFirstAmongTheSessionsMessages() {
        SignedIn.principal("2026", "2027");
        fragmentPublic pub = open("principal", 3);
        pub.send_message.performClick();
        assertEquals("Please Enter Tittle", pub.announcement_topic.getError().toString());
        pub.announcement_topic.setText("Winter break");
        pub.announcement_body.setText("School closes on 24 December.");
        pub.from_date.setText("20/12/2026");
        pub.send_message.performClick();
        assertTrue(sentMessage().contains("Message sent to everyone"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("principal", shadowOf(screen).getNextStartedActivity().getStringExtra("who"));

        // A fresh activity is opened for the view tab. The new message comes first, ahead of the
        // existing one.
        fragmentView view = open("principal", 4);
        Backend.waitFor(() -> view.noticeAdapter != null);
        assertEquals(2, view.NoticeArrayList.size());
        assertEquals("Winter break", view.NoticeArrayList.get(0).getTopic());
        assertEquals("6", view.NoticeArrayList.get(0).getTotalNo());
        assertEquals("Staff meeting", view.NoticeArrayList.get(1).getTopic());
    }

    @Test
    public void anotherSessionListsItsOwnMessagesAndANotificationOpensItForThePrincipal() {
        SignedIn.principal("2025", "2026");
        // With no extra passed, the screen still reports "principal". Session 2025–2026 lists only
        // its own single message.
        fragmentView view = open(null, 4);
        assertEquals("principal", screen.getWhosOutThere());
        Backend.waitFor(() -> view.noticeAdapter != null);
        assertEquals(1, view.NoticeArrayList.size());
        assertEquals("Annual Day", view.NoticeArrayList.get(0).getTopic());
    }
}
