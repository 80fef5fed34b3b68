/*
 * Exercises ActivitySupport, the ticket list, and ActivitySupportReply, the ticket thread. The
 * tests cover raising a ticket with and without a picture, opening an attachment, replying,
 * attaching a picture to one reply only, and the principal reopening a closed ticket. The screens
 * are started with a "type" extra and, for the thread, an "id" extra. Each test runs against a
 * freshly reset Backend with a StaffScreens.signIn user. Stored tickets and replies are checked by
 * substring or regex on Backend.table text.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import static com.evlazo.vasperpgps.Activity.StaffScreens.shown;
import static com.evlazo.vasperpgps.Activity.StaffScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * The "id" extra is added only when given; the list screen is opened without one.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, String type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
        if (id != null) {
            intent.putExtra("id", id);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anEmployeeSeesTheirTicketsAndRaisesOneWithAPicture() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        ActivitySupport screen = open(ActivitySupport.class, "employee", null);
        Backend.waitFor(() -> screen.adapter != null);
        // One ticket row flattened line by line, including its status, the new-reply marker and
        // the reply count.
        assertEquals("Ticket No. 1\nNew Reply\nIn Process\nRahul Gogoi\n01/12/2026\nThe attendance page does not open\nReplies\n(1)\n",
                shown(screen.support));
        // The reply area opens the ticket's thread, passing the ticket id "1".
        screen.support.getChildAt(0).findViewById(R.id.ReplyViewLayout).performClick();
        Intent reply = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySupportReply.class.getName(), reply.getComponent().getClassName());
        assertEquals("1", reply.getStringExtra("id"));

        screen.addNew.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no problem text sets an error and raises nothing.
        dialog.findViewById(R.id.subMut).performClick();
        assertEquals("Please write the problem", ((TextView) dialog.findViewById(R.id.problem)).getError().toString());
        ((TextView) dialog.findViewById(R.id.problem)).setText("The printer in the office is offline");
        // Putting a bitmap in the screen's image view is what gives the new ticket an attachment.
        screen.img.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        dialog.findViewById(R.id.subMut).performClick();
        Backend.waitFor(() -> screen.models.size() == 2);
        assertEquals("Ticket No. 3 raised", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen.support).startsWith("Ticket No. 3\nOpen\nRahul Gogoi\n"));
        // The stored doc name begins with "ticket3-", after the ticket's id.
        assertTrue(Backend.table("tickets").contains("\"problem\":\"The printer in the office is offline\",\"doc\":\"ticket3-"));

        signIn("principal", "Meera Sharma", "P001", "1");
        ActivitySupport principal = open(ActivitySupport.class, "principal", null);
        Backend.waitFor(() -> principal.adapter != null);
        // The principal's list holds only the principal's own ticket.
        assertEquals(1, principal.models.size());
        assertEquals("Cannot publish a notice", principal.models.get(0).getProblem());
    }

    @Test
    public void aTicketsAttachmentOpensInADialog() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        ActivitySupport screen = open(ActivitySupport.class, "employee", null);
        Backend.waitFor(() -> screen.adapter != null);
        screen.addNew.performClick();
        Dialog raise = ShadowDialog.getLatestDialog();
        ((TextView) raise.findViewById(R.id.problem)).setText("The printer in the office is offline");
        screen.img.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        raise.findViewById(R.id.subMut).performClick();
        Backend.waitFor(() -> screen.models.size() == 2);
        // Called for its layout side effect, so the list's first row exists as a child.
        shown(screen.support);
        screen.support.getChildAt(0).findViewById(R.id.attachment).performClick();
        Dialog attachment = ShadowDialog.getLatestDialog();
        // The attachment is shown in a dialog holding the wbView view.
        assertTrue(attachment.isShowing() && attachment.findViewById(R.id.wbView) != null);
    }

    @Test
    public void anEmployeeReadsATicketAndReplies() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        ActivitySupportReply screen = open(ActivitySupportReply.class, "employee", "1");
        // Waits for both the replies and the ticket's problem text, which load separately.
        Backend.waitFor(() -> screen.adapter != null && screen.Tproblem.length() > 0);
        assertEquals("The attendance page does not open", screen.Tproblem.getText().toString());
        assertEquals("In Process", screen.statusText.getText().toString());
        assertTrue(shown(screen.rvReply).contains("Support\nWe are looking into it"));
        // The whole stored ticket row is matched, including seen "1", after the thread is opened.
        Backend.waitFor(() -> Backend.table("tickets").contains("\"id\":\"1\",\"tid\":\"2\",\"name\":\"Rahul Gogoi\",\"problem\":\"The attendance page does not open\",\"doc\":\"\",\"date_create\":\"01/12/2026\",\"status\":\"2\",\"fromYear\":\"2026\",\"seen\":\"1\""));

        screen.replyEd.setText("It works again, thank you");
        ShadowView.clickOn(screen.send);
        Backend.waitFor(() -> screen.supportReplies.size() == 2 && screen.adapter.getItemCount() == 2);
        assertTrue(shown(screen.rvReply).contains("Rahul Gogoi\nIt works again, thank you"));

        // a second reply is sent from the same screen
        screen.replyEd.setText("The report page opens too");
        ShadowView.clickOn(screen.send);
        Backend.waitFor(() -> screen.supportReplies.size() == 3 && screen.adapter.getItemCount() == 3);
        assertTrue(shown(screen.rvReply).contains("Rahul Gogoi\nThe report page opens too"));
    }

    @Test
    public void aPictureGoesOnlyWithTheReplyItWasPickedFor() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        ActivitySupportReply screen = open(ActivitySupportReply.class, "employee", "1");
        Backend.waitFor(() -> screen.adapter != null);
        // Picking a picture opens a confirm dialog. btnOk accepts it for the next reply.
        screen.OpenPopUp(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        screen.replyEd.setText("Here is the screen");
        ShadowView.clickOn(screen.send);
        Backend.waitFor(() -> screen.supportReplies.size() == 2);
        // "[^}]*" keeps the match inside one stored reply, whose doc begins "ticket1-".
        assertTrue(Backend.table("ticketReplies").matches("(?s).*\"ReplySupport\":\"Here is the screen\",[^}]*\"doc\":\"ticket1-.*"));

        screen.replyEd.setText("Only text this time");
        ShadowView.clickOn(screen.send);
        Backend.waitFor(() -> screen.supportReplies.size() == 3);
        // The next reply is stored with an empty doc, so the picture was not carried over.
        assertTrue(Backend.table("ticketReplies").matches("(?s).*\"ReplySupport\":\"Only text this time\",[^}]*\"doc\":\"\"}.*"));
    }

    @Test
    public void thePrincipalReopensAClosedTicket() {
        signIn("principal", "Meera Sharma", "P001", "1");
        ActivitySupportReply screen = open(ActivitySupportReply.class, "principal", "2");
        // A closed ticket shows the no-reply notice, and its status text loads separately.
        Backend.waitFor(() -> screen.noReply.getVisibility() == View.VISIBLE && screen.statusText.length() > 0);
        assertEquals("Closed", screen.statusText.getText().toString());
        assertEquals(View.GONE, screen.replyL.getVisibility());

        screen.reOpen.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the reopen form is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.problem)).setText("It fails again today");
        form.findViewById(R.id.subMut).performClick();
        // Submitting the form finishes the thread and starts the ticket list.
        Backend.waitFor(screen::isFinishing);
        assertEquals(ActivitySupport.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The reopened ticket's row is expected with status "4".
        assertTrue(Backend.table("tickets").contains("\"problem\":\"Cannot publish a notice\",\"doc\":\"\",\"date_create\":\"05/12/2026\",\"status\":\"4\""));
        // The form's text is stored as a reply on the ticket.
        assertTrue(Backend.table("ticketReplies").contains("\"ReplySupport\":\"It fails again today\",\"Date_Reply\""));
    }
}
