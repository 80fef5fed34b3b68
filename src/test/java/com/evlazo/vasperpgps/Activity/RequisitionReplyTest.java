/*
 * Drives ActivityRequisationReply, the requisition thread screen, and reaches it in two ways:
 * opened directly, and from the principal's list through an employee's notification. Backend.reset
 * runs before each test. The shared helper signIn writes the signed-in staff row into the "SFS"
 * database. Loads finish asynchronously, so every check on loaded data goes through
 * Backend.waitFor with a condition that only holds once the view is filled. Stored rows are
 * checked by substring search in Backend.table text.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evlazo.vasperpgps.Activity.StaffScreens.laidOut;
import static com.evlazo.vasperpgps.Activity.StaffScreens.shown;
import static com.evlazo.vasperpgps.Activity.StaffScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequisitionReplyTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * "type" picks the viewer's role and "reqid" the requisition to show.
     */
    private ActivityRequisationReply open(String type, String reqid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRequisationReply.class)
                .putExtra("type", type).putExtra("reqid", reqid);
        return Robolectric.buildActivity(ActivityRequisationReply.class, intent).setup().get();
    }

    @Test
    public void aStaffMemberReadsAForwardedRequisitionAndReplies() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        ActivityRequisationReply screen = open("employee", "2");
        // The replies adapter and the forward details arrive separately, so the test waits for
        // both.
        Backend.waitFor(() -> screen.adapter != null && screen.txtFDetails.getText().length() > 0);
        assertEquals("Nisha Kalita", screen.txtRName.getText().toString());
        assertEquals("Projector for the science lab", screen.txtRDetails.getText().toString());
        // The forward details put "Forwarded To : name on date" on one line and the remarks on the
        // next.
        assertEquals("Forwarded To : Rahul Gogoi on 13/12/2026\nPlease arrange", screen.txtFDetails.getText().toString());
        assertTrue(shown(screen.rvReply).contains("Rahul Gogoi\nThe projector comes on Friday\n14/12/2026"));

        // Send is hidden while the reply box is empty. performClick below still runs its listener.
        assertEquals(View.GONE, screen.btnSend.getVisibility());
        screen.replyEd.setText("Delivered to the lab");
        screen.btnSend.performClick();
        // Both the backing list and the adapter must reach two replies before the view is read.
        Backend.waitFor(() -> screen.reqReply.size() == 2 && screen.adapter.getItemCount() == 2);
        assertEquals("", screen.replyEd.getText().toString());
        assertTrue(shown(screen.rvReply).contains("Delivered to the lab"));
        // The stored reply is tied to requisition 2 and to tid "2", the eid passed to signIn.
        assertTrue(Backend.table("requisitionReplies").contains("\"reqid\":\"2\",\"tid\":\"2\""));
    }

    @Test
    public void aForwardedRequisitionShowsItsForwardLabel() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        ActivityRequisationReply screen = open("employee", "2");
        Backend.waitFor(() -> screen.txtFDetails.getText().length() > 0);
        assertEquals(View.VISIBLE, screen.forwardLabel.getVisibility());
        assertEquals("FORWARDED TO", screen.forwardLabel.getText().toString());
    }

    @Test
    public void thePrincipalRepliesFromTheListAndTheRaiserSeesItFromTheNotification() {
        signIn("principal", "Meera Sharma", "P001", "1");
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ActivityRequisition.class).putExtra("type", "principal");
        ActivityRequisition principal = Robolectric.buildActivity(ActivityRequisition.class, list).setup().get();
        Backend.waitFor(() -> principal.adapter != null);
        // Row 1 is tapped on the laid-out list. In the chooser that follows, item 0 leads to the
        // reply dialog, whereas item 1 is used for forwarding elsewhere.
        laidOut(principal.recyclerView).getChildAt(1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("Reply Rahul Gogoi", ((TextView) reply.findViewById(R.id.stdName)).getText().toString());
        ((TextView) reply.findViewById(R.id.txtIssue)).setText("Collect them from the office");
        reply.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> "Reply Sent to Rahul Gogoi".equals(ShadowToast.getTextOfLatestToast()));

        // Switches the signed-in row to the raiser so the home screen loads that employee's
        // notifications.
        signIn("employee", "Rahul Gogoi", "T001", "2");
        Employee_Home_Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        RecyclerView notifications = home.findViewById(R.id.rvNotifications);
        Backend.waitFor(() -> notifications.getAdapter() != null);
        assertEquals("[Salary slip, Requisition reply]", SignedIn.texts(notifications, R.id.txtTopic).toString());
        // Row 1 is the "Requisition reply" entry, matching the topic order asserted just above.
        SignedIn.row(notifications, 1).findViewById(R.id.ViewForm).performClick();
        // The reply screen is built from the intent the notification click started, so its extras
        // come from that notification.
        ActivityRequisationReply screen = Robolectric.buildActivity(ActivityRequisationReply.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> screen.adapter != null);
        // Removes each line of two digits, slash, two digits, slash, four digits and a newline.
        // This leaves only the author and text, so the check does not depend on the day the reply
        // was sent.
        assertEquals("Meera Sharma\nCollect them from the office\n", shown(screen.rvReply).replaceAll("\\d\\d/\\d\\d/\\d{4}\n", ""));
        // Opening the thread from notification 5 is expected to record it as seen for tid "2".
        Backend.waitFor(() -> Backend.table("notificationSeen").contains("\"dynID\":\"5\",\"tid\":\"2\""));
    }

    @Test
    public void aRequisitionNotYetForwardedShowsNoForwardAndNoReplies() {
        signIn("principal", "Meera Sharma", "P001", "1");
        ActivityRequisationReply screen = open("principal", "1");
        // With no replies on requisition 1, the screen shows this toast.
        Backend.waitFor(() -> "Noting Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Rahul Gogoi", screen.txtRName.getText().toString());
        assertEquals("Chalk and dusters for IX-A", screen.txtRDetails.getText().toString());
        // The forward details are hidden only after the forward lookup comes back empty, so the
        // test waits for that instead of asserting at once.
        Backend.waitFor(() -> screen.txtFDetails.getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.forwardLabel.getVisibility());
    }
}
