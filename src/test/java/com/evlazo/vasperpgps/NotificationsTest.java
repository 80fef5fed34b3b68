/*
 * Checks two things the principal's home screen does: it lists notifications raised by staff
 * actions and opens the screen each one points to, and signing out removes his device record. The
 * first test raises a requisition through the employee's requisition screen and a leave
 * application through a direct request. It then signs in the principal and taps each listed
 * notification, building the started intent into its activity. The second test writes a push token
 * into the local SFS database before the home opens, then signs out from the drawer's last item
 * and expects the devices table to empty.
 */
package com.evlazo.vasperpgps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evlazo.vasperpgps.Activity.ActivityRequisition;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Data.Url_Holder;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Leave_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notifications the stand-in writes for the principal, and the device his pushes reach. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void setUp() {
        Backend.reset();
        Host.startProviders();
    }

    /**
     * Signs in the principal with 2026 and 2027, the same pair the leave request below sends as
     * fromYear and ToYear, before the home is built.
     */
    private static Father_Home_Activity principalsHome() {
        SignedIn.principal("2026", "2027");
        return Robolectric.buildActivity(Father_Home_Activity.class).setup().get();
    }

    /** Taps the listed notification with this topic and returns the screen it starts. */
    private static Intent tap(Activity home, RecyclerView notifications, String topic) {
        // The row is found by topic, not by position, so the listed order does not matter here; a
        // topic that is not listed gives index -1.
        int row = SignedIn.texts(notifications, R.id.txtTopic).indexOf(topic);
        // The click goes to the row's ViewForm child, not to the row itself.
        SignedIn.row(notifications, row).findViewById(R.id.ViewForm).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void thePrincipalIsToldOfARaisedRequisitionAndALeaveApplicationAndOpensEach() throws Exception {
        // Signs in employee T001, whose id 2 is also the teachID the leave request below sends.
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Intent requisitions = new Intent(RuntimeEnvironment.getApplication(), ActivityRequisition.class).putExtra("type", "employee");
        ActivityRequisition raise = Robolectric.buildActivity(ActivityRequisition.class, requisitions).setup().get();
        raise.findViewById(R.id.addNew).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.txtIssue)).setText("Two boxes of markers");
        dialog.findViewById(R.id.btnSave).performClick();
        // The requisition is saved later, after the dialog's save; waiting for its details in the
        // requisitions table makes sure it is stored before the principal's home loads.
        Backend.waitFor(() -> Backend.table("requisitions").contains("\"details\":\"Two boxes of markers\""));
        // the leave screen's request, as it makes it
        new URL(Url_Holder.applyLeaveNew + "2026/12/21&leaveToDate=2026/12/22&leaveType=L_SK&teachID=2&reasion=Fever"
                + "&fromYear=2026&ToYear=2027").openStream().close();

        Father_Home_Activity home = principalsHome();
        RecyclerView notifications = home.findViewById(R.id.rvNotifications);
        // Host.runFor(20) is called on each check before counting; the list must reach three rows,
        // the two created above plus Staff meeting.
        Backend.waitFor(() -> {
            Host.runFor(20);
            return notifications.getAdapter() != null && notifications.getAdapter().getItemCount() == 3;
        });
        // Staff meeting is listed first, ahead of the two notifications this test created.
        assertEquals("[Staff meeting, New requisition, Leave application]", SignedIn.texts(notifications, R.id.txtTopic).toString());

        Intent opened = tap(home, notifications, "New requisition");
        // The notification opens the requisition screen with type principal, not the employee type
        // it was raised with.
        assertEquals("principal", opened.getStringExtra("type"));
        RecyclerView list = Robolectric.buildActivity(ActivityRequisition.class, opened).setup().get().findViewById(R.id.requisition);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("Two boxes of markers", SignedIn.texts(list, R.id.txtIssue).get(0));

        opened = tap(home, notifications, "Leave application");
        Father_Leave_Activity leaveScreen = Robolectric.buildActivity(Father_Leave_Activity.class, opened).setup().get();
        RecyclerView leave = leaveScreen.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> leave.getAdapter() != null);
        assertEquals("[Rahul Gogoi]", SignedIn.texts(leave, R.id.txtTechName).toString());
        // Next moves the leave screen to the following day: the leave ran from 21 to 22 December
        // 2026, so the title then reads 22/12/2026.
        leaveScreen.findViewById(R.id.next).performClick();
        assertEquals("Leave : 22/12/2026", leaveScreen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void signingOutFromThePrincipalsHomeForgetsHisDevice() {
        // the push token the token service stored for this device
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // Creates the FCM table in the SFS database and adds one token row, the row the token
        // service stores for a device.
        db.execSQL(DbHelper.FCM_TABLE_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.FCM_TABLE + " VALUES('token-P001','device-1')");
        db.close();
        Father_Home_Activity home = principalsHome();
        // Opening the home registers this device, seen as id 1 in the devices table.
        Backend.waitFor(() -> Backend.table("devices").contains("\"id\":\"1\""));
        RecyclerView drawer = home.findViewById(R.id.navigation_recycler);
        // The drawer's last item signs out; the devices table must then be empty.
        HomesTest.tap(drawer, drawer.getAdapter().getItemCount() - 1);
        Backend.waitFor(() -> Backend.table("devices").equals("[]"));
    }
}
