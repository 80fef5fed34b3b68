/*
 * Exercises the task screens end to end: the list where staff see their tasks and send, approve or
 * forward requests, and the reply screen for one task. Each test resets the server, clears the
 * realtime Tasks node, signs in a role through StaffScreens.signIn and opens a screen with a
 * "type" extra. Before tapping any views or dialogs, it waits on the main looper for the network
 * answers. Results are checked on screen through shown and laidOut, and in the server's tables
 * read back as JSON strings.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.firebase.client.Firebase;
import com.evlazo.vasperpgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static com.evlazo.vasperpgps.Activity.StaffScreens.laidOut;
import static com.evlazo.vasperpgps.Activity.StaffScreens.shown;
import static com.evlazo.vasperpgps.Activity.StaffScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Before
    public void setUp() {
        Backend.reset();
        // The realtime client keeps the reload signals an earlier test pushed; a screen sees them on opening.
        Firebase.setAndroidContext(RuntimeEnvironment.getApplication());
        // setAndroidContext has to run before any Firebase reference is created. Removing the
        // whole Tasks node empties what an earlier test pushed.
        new Firebase("https://your-project-id.firebaseio.com/Tasks/").removeValue();
    }

    private TaskNewActivity open(String type) {
        // The tests pass "employee" or "principal" here, matching the role given to signIn.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskNewActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(TaskNewActivity.class, intent).setup().get();
    }

    /** A MaterialRippleLayout hands its click listener to its one child. */
    private static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    @Test
    public void anEmployeeSeesTheTasksGivenToThemAndSendsARequestToThePrincipal() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        TaskNewActivity screen = open("employee");
        // taskAdapter and the single default recipient both arrive only after the server answers,
        // and waiting on both avoids reading a half-built screen.
        Backend.waitFor(() -> screen.taskAdapter != null && screen.teacherAddeds.size() == 1);
        // shown joins the rows' texts with newlines. The empty text after "Category: " shows that
        // this seeded task has no category.
        assertTrue(shown(screen.rvTasks).startsWith("Meera Sharma\nPending\nSubmit the IX-A marks register\nCategory: \nThis Week\n08/12/2026\n"));

        // fab_directions opens the new-request dialog, whose teacherAdded list already holds the
        // principal as the recipient.
        screen.findViewById(R.id.fab_directions).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shown(dialog.findViewById(R.id.teacherAdded)).contains("Meera Sharma"));
        // Save checks the text first and the category second. Each failure only toasts, so the
        // same dialog is reused for the next attempt.
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Enter Your Request", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.txtTask)).setText("A projector for class X");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Select A Category", ShadowToast.getTextOfLatestToast());
        // The category picker is an alert dialog opened from toBeCompleted, and item 0 is
        // "Urgent".
        screen.toBeCompleted.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("Urgent", screen.toBeCompleted.getText().toString());
        dialog.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> "Task Sent to 1 Employees".equals(ShadowToast.getTextOfLatestToast()));
        // After the send, the screen moves to tab 1 and reloads. The new request is first, making
        // two rows.
        Backend.waitFor(() -> screen.tabPosition == 1 && screen.taskModals.size() == 2);
        assertEquals("A projector for class X", screen.taskModals.get(0).getDetails());
        // The new task is stored with id 4, and its recipient row points at teacher id 1.
        assertTrue(Backend.table("taskRecipients").contains("{\"taskid\":\"4\",\"tid\":\"1\"}"));
    }

    @Test
    public void aPickedFileWithoutAnExtensionThatCannotBeReadSendsTheTaskWithoutAnAttachment() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        TaskNewActivity screen = open("employee");
        Backend.waitFor(() -> screen.taskAdapter != null && screen.teacherAddeds.size() == 1);
        screen.findViewById(R.id.fab_directions).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        screen.addFile.performClick();
        // The content URI has no extension and no registered stream. The button still reports a
        // file, showing "N/A File Added".
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://downloads/document/primary:Download/notes")));
        assertEquals("N/A File Added", screen.addFile.getText().toString());

        ((TextView) dialog.findViewById(R.id.txtTask)).setText("Chalk for class IX");
        screen.toBeCompleted.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        dialog.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> "Task Sent to 1 Employees".equals(ShadowToast.getTextOfLatestToast()));
        // The task is stored with an empty doc, so the unreadable file is dropped and the send
        // still goes through.
        assertTrue(Backend.table("tasks").contains("\"details\":\"Chalk for class IX\",\"category\":\"Urgent\",\"doc\":\"\""));
    }

    @Test
    public void thePrincipalApprovesARequestAndForwardsIt() {
        signIn("principal", "Meera Sharma", "P001", "1");
        TaskNewActivity screen = open("principal");
        Backend.waitFor(() -> screen.taskAdapter != null);
        // For a principal, the first tab lists the requests sent to them.
        assertEquals("REQUESTED", screen.tab.getTabAt(0).getText().toString());
        assertTrue(shown(screen.rvTasks).startsWith("Nisha Kalita\nPending\nTest tubes for the science lab\n"));

        // moreButton opens a per-row action dialog. approvedTask is a ripple layout, so tap clicks
        // its child.
        laidOut(screen.rvTasks).getChildAt(0).findViewById(R.id.moreButton).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.approvedTask));
        Backend.waitFor(() -> "Request Approved".equals(ShadowToast.getTextOfLatestToast()));
        // Approval reloads the list. The first row's status becomes Approved, and the list still
        // holds two tasks.
        Backend.waitFor(() -> screen.taskModals.size() == 2 && "Approved".equals(screen.taskModals.get(0).getStatus()));

        laidOut(screen.rvTasks).getChildAt(0).findViewById(R.id.moreButton).performClick();
        // forwardTask opens a teacher search dialog. Typing into et_search narrows teacherRecycler
        // to one match.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.forwardTask));
        Dialog pick = ShadowDialog.getLatestDialog();
        ((TextView) pick.findViewById(R.id.et_search)).setText("rahul");
        RecyclerView found = pick.findViewById(R.id.teacherRecycler);
        Backend.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        laidOut(found).getChildAt(0).findViewById(R.id.btnAdd).performClick();
        // The layout pass binds the chosen-teacher list before btnOK's visibility is read.
        laidOut(screen.teacherAddedRV);
        assertEquals(View.VISIBLE, screen.btnOK.getVisibility());
        screen.btnOK.performClick();
        Backend.waitFor(() -> "Forwarded to 1 Employees".equals(ShadowToast.getTextOfLatestToast()));
        // Forwarding adds a recipient row for task 3 and teacher 2.
        assertTrue(Backend.table("taskRecipients").contains("{\"taskid\":\"3\",\"tid\":\"2\"}"));
    }

    @Test
    public void anEmployeeRepliesToATaskAndMarksItCompleted() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        TaskNewActivity tasks = open("employee");
        Backend.waitFor(() -> tasks.taskAdapter != null);
        // selectP on the first row starts TaskReplyActivity. Building that activity from the
        // started intent gives it the same extras the list sent.
        tap(laidOut(tasks.rvTasks).getChildAt(0).findViewById(R.id.selectP));
        TaskReplyActivity screen = Robolectric.buildActivity(TaskReplyActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> screen.adapter != null);
        assertEquals("Meera Sharma", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Meera Sharma\nSubmit the IX-A marks register\n08/12/2026\nI will submit it by Friday\n09/12/2026\n", shown(screen.rvReply));
        // Opening the task marks it seen: the stored row has seen set to 1, while status stays 0.
        Backend.waitFor(() -> Backend.table("tasks").contains("\"id\":\"1\",\"byTid\":\"1\",\"details\":\"Submit the IX-A marks register\",\"category\":\"This Week\",\"doc\":\"\",\"insertdate\":\"08/12/2026\",\"status\":\"0\",\"fromYear\":\"2026\",\"seen\":\"1\""));

        screen.reply.setText("Submitted today");
        screen.btnSend.performClick();
        // The reply box is disabled while sending, and it comes back enabled and empty once the
        // server accepts the reply.
        Backend.waitFor(() -> screen.reply.isEnabled() && screen.reply.length() == 0);
        assertTrue(Backend.table("taskReplies").contains("\"taskid\":\"1\",\"tid\":\"2\",\"reply\":\"Submitted today\""));

        screen.changeStatus.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Backend.waitFor(() -> Backend.table("tasks").contains("\"insertdate\":\"08/12/2026\",\"status\":\"1\""));
    }

    /**
     * Opens the reply screen straight on task 1 as the signed-in employee, with the extras the
     * list would pass.
     */
    private static TaskReplyActivity replyToTheFirstTask() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskReplyActivity.class)
                .putExtra("type", "employee").putExtra("id", "1").putExtra("teachers", "By:Meera Sharma");
        TaskReplyActivity screen = Robolectric.buildActivity(TaskReplyActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.adapter != null);
        return screen;
    }

    /**
     * browse starts a picker for a result, and receiveResult answers it with the given URI. The
     * reply is then sent, and the helper waits until the box is re-enabled and empty.
     */
    private static void sendWithPickedFile(TaskReplyActivity screen, String uri, String text) {
        screen.findViewById(R.id.browse).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(uri)));
        screen.reply.setText(text);
        screen.btnSend.performClick();
        Backend.waitFor(() -> screen.reply.isEnabled() && screen.reply.length() == 0);
    }

    @Test
    public void aReplyTheServerRefusesCanBeSentAgain() {
        TaskReplyActivity screen = replyToTheFirstTask();
        // A reply of a single space is refused with "Data Not Saved". The box stays enabled and
        // Send stays visible, so the user can send again.
        screen.reply.setText(" ");
        screen.btnSend.performClick();
        Backend.waitFor(() -> "Data Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.reply.isEnabled());
        assertEquals(View.VISIBLE, screen.btnSend.getVisibility());
    }

    @Test
    public void aPickedDocumentGoesWithTheReplyAndOneThatCannotBeReadDoesNot() {
        TaskReplyActivity screen = replyToTheFirstTask();
        // The file URI cannot be opened here, so the reply is stored with an empty doc.
        sendWithPickedFile(screen, "file:///storage/emulated/0/Download/agenda.pdf", "No agenda");
        assertTrue(Backend.table("taskReplies").contains("\"reply\":\"No agenda\",\"doc\":\"\""));

        Uri minutes = Uri.parse("content://com.android.providers.downloads.documents/document/minutes.pdf");
        // Registering a stream makes the content URI readable. The reply then stores a doc named
        // "reply", then digits, then ".pdf".
        shadowOf(screen.getContentResolver()).registerInputStream(minutes, new ByteArrayInputStream("Minutes".getBytes()));
        sendWithPickedFile(screen, minutes.toString(), "Minutes attached");
        assertTrue(Backend.table("taskReplies").matches("(?s).*\"reply\":\"Minutes attached\",\"doc\":\"reply\\d+\\.pdf\".*"));
    }

    @Test
    public void thePrincipalReadsARequestSentToThemWithItsAttachment() {
        signIn("principal", "Meera Sharma", "P001", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskReplyActivity.class)
                .putExtra("type", "principal").putExtra("id", "2").putExtra("teachers", "By:Rahul Gogoi");
        TaskReplyActivity screen = Robolectric.buildActivity(TaskReplyActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.adapter != null);
        // Opened by the principal, the screen sets teacherThatAreInTask to "1" for this task.
        assertEquals("1", screen.teacherThatAreInTask);
        assertEquals("Rahul Gogoi\nNew chairs for the staff room\nquote2.pdf\n09/12/2026\n", shown(screen.rvReply));
        Backend.waitFor(() -> Backend.table("tasks").contains("\"doc\":\"quote2.pdf\",\"insertdate\":\"09/12/2026\",\"status\":\"0\",\"fromYear\":\"2026\",\"seen\":\"1\""));
        // On this request, btnSend is GONE for the principal.
        assertEquals(View.GONE, screen.btnSend.getVisibility());
    }
}
