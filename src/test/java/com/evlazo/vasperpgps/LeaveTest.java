/*
 * Checks the leave screens against Backend's leave records. list finds the recycler_view every
 * screen here uses. applications opens Employee_ApprovedApplication_Activity with a "status"
 * extra: the tests expect "2" to list rejected applications and "1" approved ones. The last test
 * links both sides: the principal rejects the leave dated 14/09/2026, and the same employee then
 * sees it among the rejected ones.
 */
package com.evlazo.vasperpgps;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Activity.Employee_ApprovedApplication_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Leave_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Leave_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Leave: an employee's allowance and applications, and the principal's list of a date with its rejection. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /**
     * The status is passed as a string extra.
     */
    private static Employee_ApprovedApplication_Activity applications(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Employee_ApprovedApplication_Activity.class)
                .putExtra("status", status);
        return Robolectric.buildActivity(Employee_ApprovedApplication_Activity.class, intent).setup().get();
    }

    @Test
    public void anEmployeeSeesWhatHeTookOfEachAllowance() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        // view_type "employee" opens the screen for the signed-in employee's own leave.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Employee_Leave_Activity.class).putExtra("view_type", "employee");
        Employee_Leave_Activity leave = Robolectric.buildActivity(Employee_Leave_Activity.class, intent).setup().get();
        Backend.waitFor(() -> list(leave).getAdapter() != null);
        // Five leave types, always in this order, which the next two lists follow.
        assertEquals("[Casual Leave, Sick Leave, Half Day Leave, Official Leave, Leave Without Pay]",
                SignedIn.texts(list(leave), R.id.leave_name).toString());
        // this session's leave only: a casual day and two sick days; last session's three sick days do not count
        assertEquals("[1, 2, 0, 0, 0]", SignedIn.texts(list(leave), R.id.leave_taken).toString());
        // The balances line up, one to one, with the types above.
        assertEquals("[11, 3, 6, 10, 30]", SignedIn.texts(list(leave), R.id.balance).toString());
    }

    @Test
    public void applicationsAreListedByTheirStatus() {
        // Signs in T002, whose only application is a rejected casual leave.
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Employee_ApprovedApplication_Activity rejected = applications("2");
        Backend.waitFor(() -> list(rejected).getAdapter() != null);
        assertEquals("[Casual Leave]", SignedIn.texts(list(rejected), R.id.txtLeaveType).toString());
        Employee_ApprovedApplication_Activity approved = applications("1");
        Backend.waitFor(() -> list(approved).getAdapter() != null);
        // T002 has no approved applications, so the list is empty but set.
        assertEquals(0, list(approved).getAdapter().getItemCount());
    }

    @Test
    public void thePrincipalRejectsALeaveOfADateAndTheEmployeeSeesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Father_Leave_Activity.class)
                .putExtra("leaveApply", "1").putExtra("date", "14/09/2026");
        Father_Leave_Activity leave = Robolectric.buildActivity(Father_Leave_Activity.class, intent).setup().get();
        Backend.waitFor(() -> list(leave).getAdapter() != null);
        assertEquals("[Rahul Gogoi]", SignedIn.texts(list(leave), R.id.txtTechName).toString());
        assertEquals("1", ((TextView) leave.findViewById(R.id.casual_leave)).getText().toString());
        assertEquals("[Reject]", SignedIn.texts(list(leave), R.id.txtReject).toString());

        // Laying the list out first makes the row's view holder exist, so its reject view can be
        // found.
        HomesTest.tap(list(leave), 0);
        list(leave).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llReject).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.Yeah).performClick();
        // Waits until the record with the reason "Family function" is marked rejected.
        Backend.waitFor(() -> Backend.table("leaves").contains("\"reason\":\"Family function\",\"status\":\"rejected\""));

        // Signs the employee whose leave was rejected back in before opening his applications.
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_ApprovedApplication_Activity rejected = applications("2");
        Backend.waitFor(() -> list(rejected).getAdapter() != null);
        assertEquals("[Casual Leave]", SignedIn.texts(list(rejected), R.id.txtLeaveType).toString());
    }
}
