/*
 * Exercises ActivityRequisition for an employee and for the principal: listing, raising a
 * requisition with its empty-input check, forwarding through the staff search, and the forwarded
 * staff member's view. It also covers recreating the screen. Each test starts from Backend.reset
 * and signs in through StaffScreens.signIn. Tests that switch users sign in again before building
 * the next screen. Results are read through shown(), the first fragment of the support fragment
 * manager, and substring checks on Backend.table.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evlazo.vasperpgps.Activity.StaffScreens.laidOut;
import static com.evlazo.vasperpgps.Activity.StaffScreens.shown;
import static com.evlazo.vasperpgps.Activity.StaffScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequisitionTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * "type" selects the employee or principal behaviour of the screen.
     */
    private ActivityRequisition open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRequisition.class).putExtra("type", type);
        return Robolectric.buildActivity(ActivityRequisition.class, intent).setup().get();
    }


    @Test
    public void anEmployeeSeesWhatWasForwardedToThemAndRaisesARequisition() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        ActivityRequisition screen = open("employee");
        Backend.waitFor(() -> screen.adapter != null);
        // An employee first sees only what was forwarded to them: one requisition.
        assertEquals(1, screen.adapter.getItemCount());
        assertTrue(shown(screen.recyclerView).contains("Projector for the science lab\nForward Date: 13/12/2026\n"));
        assertEquals("My Requisition", screen.forwarded.getText().toString());
        // Tapping the "My Requisition" button opens a sheet as the first support fragment, listing
        // the employee's own requisitions.
        screen.forwarded.performClick();
        Backend.waitFor(() -> shown(screen.getSupportFragmentManager().getFragments().get(0).getView()).contains("Chalk and dusters for IX-A"));

        screen.addNew.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving with an empty box sets an error on the field instead of sending.
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Enter Details", ((TextView) dialog.findViewById(R.id.txtIssue)).getError().toString());

        ((TextView) dialog.findViewById(R.id.txtIssue)).setText("Two boxes of markers");
        dialog.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> screen.adapter.getItemCount() == 2);
        // The new requisition is listed ahead of the older one.
        assertEquals("[Two boxes of markers, Chalk and dusters for IX-A]", screen.details.toString());
        // The new row gets id 3 under tid "2", the signed-in eid.
        assertTrue(Backend.table("requisitions").contains("\"id\":\"3\",\"tid\":\"2\""));
    }

    /** Whether the first sheet over the screen lists the text. */
    private static boolean sheetShows(ActivityRequisition screen, String text) {
        // Each step is checked in turn, so while the sheet is absent or not yet inflated the
        // condition is simply false rather than throwing.
        return !screen.getSupportFragmentManager().getFragments().isEmpty()
                && screen.getSupportFragmentManager().getFragments().get(0).getView() != null
                && shown(screen.getSupportFragmentManager().getFragments().get(0).getView()).contains(text);
    }

    @Test
    public void myRequisitionsAreStillListedWhenTheScreenIsMadeAgain() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        // The controller is kept so the same screen can be recreated later.
        ActivityController<ActivityRequisition> opening = Robolectric.buildActivity(ActivityRequisition.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityRequisition.class).putExtra("type", "employee")).setup();
        Backend.waitFor(() -> "My Requisition".equals(opening.get().forwarded.getText().toString()));
        opening.get().forwarded.performClick();
        Backend.waitFor(() -> sheetShows(opening.get(), "Chalk and dusters for IX-A"));
        // recreate() runs the screen through a configuration-change restart. The sheet must list
        // the requisition again in the new instance.
        ActivityRequisition again = opening.recreate().get();
        Backend.waitFor(() -> sheetShows(again, "Chalk and dusters for IX-A"));
    }

    @Test
    public void thePrincipalForwardsARequisitionAndThatStaffMemberSeesIt() {
        signIn("principal", "Meera Sharma", "P001", "1");
        ActivityRequisition screen = open("principal");
        Backend.waitFor(() -> screen.adapter != null);
        assertEquals(2, screen.adapter.getItemCount());

        // Lays the list out so its rows exist as children before one is clicked.
        laidOut(screen.recyclerView);
        screen.recyclerView.getChildAt(1).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the forward action, which first asks for remarks.
        shadowOf(choose).clickOnItem(1);
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((TextView) remarks.findViewById(R.id.txtIssue)).setText("Buy before Monday");
        remarks.findViewById(R.id.btnSave).performClick();
        // Saving the remarks brings up the staff search. The test waits until its field can be
        // found.
        Backend.waitFor(() -> screen.findViewById(R.id.et_search) != null);

        EditText search = screen.findViewById(R.id.et_search);
        // Searching with an empty field only toasts and does no lookup.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please fill search input", ShadowToast.getTextOfLatestToast());
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> "No Employe Found".equals(ShadowToast.getTextOfLatestToast()));
        // A lowercase query is expected to find "Nisha Kalita".
        search.setText("nisha");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = screen.findViewById(R.id.searchResult);
        Backend.waitFor(() -> results.getAdapter() != null);
        laidOut(results).getChildAt(0).findViewById(R.id.btnSend).performClick();
        // The forward row links requisition 1 to tid "3", the eid Nisha signs in with below.
        Backend.waitFor(() -> Backend.table("requisitionForwards").contains("\"reqID\":\"1\",\"tid\":\"3\""));
        assertTrue(Backend.table("requisitionForwards").contains("\"remarks\":\"Buy before Monday\""));

        signIn("employee", "Nisha Kalita", "T002", "3");
        ActivityRequisition staff = open("employee");
        Backend.waitFor(() -> staff.adapter != null && staff.forwarded.getVisibility() == View.VISIBLE);
        assertEquals("[Projector for the science lab]", staff.details.toString());
        // The label counts the requisitions forwarded to this employee.
        assertEquals("Forwarded Requisition (1)", staff.forwarded.getText().toString());

        Employee_Home_Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        RecyclerView notifications = home.findViewById(R.id.rvNotifications);
        Backend.waitFor(() -> notifications.getAdapter() != null);
        // The row is looked up by topic rather than by position, since this user's notification
        // order is not fixed here.
        int forwardedRow = SignedIn.texts(notifications, R.id.txtTopic).indexOf("Requisition forwarded");
        SignedIn.row(notifications, forwardedRow).findViewById(R.id.ViewForm).performClick();
        ActivityRequisationReply thread = Robolectric.buildActivity(ActivityRequisationReply.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> thread.txtFDetails.getText().length() > 0 && thread.txtRName.getText().length() > 0);
        assertEquals("Rahul Gogoi", thread.txtRName.getText().toString());
        assertEquals("Chalk and dusters for IX-A", thread.txtRDetails.getText().toString());
        // The remarks typed at forwarding appear as the last line of the forward details.
        assertTrue(thread.txtFDetails.getText().toString().endsWith("\nBuy before Monday"));
    }

    @Test
    public void thePrincipalRaisesARequisitionForChosenStaff() {
        signIn("principal", "Meera Sharma", "P001", "1");
        ActivityRequisition screen = open("principal");
        Backend.waitFor(() -> screen.adapter != null);
        screen.addNew.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The requisition text and the staff search are reached through fields the screen keeps
        // for its raise dialog.
        screen.txtIssue.setText("Sports day chairs");
        screen.ShowTeacher.performClick();
        EditText search = dialog.findViewById(R.id.et_search);
        search.setText("rahul");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> screen.searchResult.getAdapter() != null);
        laidOut(screen.searchResult).getChildAt(0).findViewById(R.id.btnSend).performClick();
        // The chosen names are appended after a ", " separator, even for the first one.
        assertEquals("Forward To: , Rahul Gogoi", screen.txtNames.getText().toString());

        screen.save.performClick();
        // Saving creates requisition 3 and forwards it to tid "2".
        Backend.waitFor(() -> Backend.table("requisitionForwards").contains("\"reqID\":\"3\",\"tid\":\"2\""));
        // The new requisition is owned by the principal's tid "1".
        assertTrue(Backend.table("requisitions").contains("\"id\":\"3\",\"tid\":\"1\""));
        // Only the chosen staff member receives it; tid "3" gets no forward.
        assertFalse(Backend.table("requisitionForwards").contains("\"reqID\":\"3\",\"tid\":\"3\""));
    }
}
