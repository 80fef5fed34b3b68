/*
 * Robolectric tests for the student fee payment screen, which lists fees in recycler_view and
 * recycler_view_paid and pays a fee through the Razorpay checkout. Each test clears Backend and
 * signs a student in, and open waits until both loads are done. Paying opens a pop-up showing the
 * amount less the concession. Submitting creates a fee order, sets _orderId and starts the
 * checkout activity. When the test calls the success callback, the fee moves to the second list
 * and its record gains a paid amount and a receipt number.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.razorpay.PaymentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentPaymentTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private Student_Payment_Activity open() {
        Student_Payment_Activity screen = Robolectric.buildActivity(Student_Payment_Activity.class).setup().get();
        // The lists and payEmail are both filled asynchronously, so the wait covers both before
        // any test reads a row or starts a payment.
        Backend.waitFor(() -> screen.progress_bar.getVisibility() == View.GONE && !screen.payEmail.isEmpty());
        return screen;
    }

    private static String row(RecyclerView list, int position) {
        // Measuring and laying out by hand creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's name and its date or amount text are joined with " | ", so callers can compare
        // one string or split it.
        return ((TextView) item.findViewById(R.id.txtHeadName)).getText() + " | "
                + ((TextView) item.findViewById(R.id.txtDate)).getText();
    }

    @Test
    public void aPendingFeeOpensTheCheckoutAndIsPaidOnlyAfterAReportedPayment() {
        SignedIn.student("1001");
        Student_Payment_Activity screen = open();
        assertEquals(2, screen.recycler_view.getAdapter().getItemCount());
        assertEquals("May Tuition Fee | Amount: 1200    Concession: 200", row(screen.recycler_view, 0));
        assertEquals(2, screen.recycler_view_paid.getAdapter().getItemCount());
        // The pipe is escaped because split takes a regular expression; index 1 is the part after
        // the separator.
        assertEquals("Tran. No. : CS-1002  (Cash)", row(screen.recycler_view_paid, 1).split(" \\| ")[1]);

        screen.recycler_view.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.payNow).performClick();
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertEquals("May Tuition Fee", ((TextView) popUp.findViewById(R.id.pay_name)).getText().toString());
        // Worked example: an amount of 1200 less a 200 concession gives 1000, shown as 1000.0
        // followed by a space.
        assertEquals("1000.0 ", ((TextView) popUp.findViewById(R.id.total_display)).getText().toString());
        popUp.findViewById(R.id.submit).performClick();
        // The order is created asynchronously; _orderId being set marks that the checkout intent
        // has been started.
        Backend.waitFor(() -> screen._orderId != null);

        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The order amount 100000 is the 1000 total times 100, which is the smallest currency unit
        // that Razorpay orders use.
        assertTrue(Backend.table("feeOrders").contains("\"amount\":\"100000\",\"status\":\"created\""));
        // PaidOn 0 shows the fee record is still unpaid after the order is created.
        assertTrue(Backend.table("feeRecords").contains("\"GroupName\":\"May Tuition Fee\",\"Amount\":\"1200\",\"Concession\":\"200\",\"PaidOn\":\"0\""));

        // no checkout completes here: the test stands in for the payment service's success callback
        screen.onPaymentSuccess("pay_T1", new PaymentData() {
            public String getPaymentId() { return "pay_T1"; }
            // The order id must match the one the screen created, so it is read from _orderId.
            public String getOrderId() { return screen._orderId; }
            public String getSignature() { return "sig_T1"; }
        });
        Dialog receipt = ShadowDialog.getLatestDialog();
        // The receipt fills in after the payment is recorded, so waiting on the success text
        // avoids reading it too early.
        Backend.waitFor(() -> receipt.findViewById(R.id.txtSuccess).getVisibility() == View.VISIBLE);
        assertEquals("Online", ((TextView) receipt.findViewById(R.id.txtMethod)).getText().toString());
        assertEquals("1000.0", ((TextView) receipt.findViewById(R.id.txtAmount)).getText().toString());
        // After the payment, the second list grows from 2 to 3 rows and the pending list drops
        // from 2 to 1.
        Backend.waitFor(() -> screen.recycler_view_paid.getAdapter().getItemCount() == 3);
        assertEquals(1, screen.recycler_view.getAdapter().getItemCount());
        // The stored record links the 1000 paid amount, the receipt number the screen shows and
        // the payment id from the callback.
        assertTrue(Backend.table("feeRecords").contains("\"PaidAmount\":\"1000\",\"RcptNo\":\"" + screen._rcpNoShow + "\",\"transno\":\"pay_T1\""));
    }

    @Test
    public void payFromTheHomesFeesOpensTheDeclaredCheckoutAndTheFeeStaysUnpaid() {
        SignedIn.student("1001");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        ListRows.row(home.findViewById(R.id.navigation_recycler), 7).performClick();
        Student_Payment_Activity screen = Robolectric.buildActivity(Student_Payment_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> screen.progress_bar.getVisibility() == View.GONE && !screen.payEmail.isEmpty());
        screen.recycler_view.measure(0, 0);
        screen.recycler_view.layout(0, 0, 1000, 4000);
        screen.recycler_view.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.payNow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Backend.waitFor(() -> screen._orderId != null);

        // Resolving the started intent through the package manager checks that the checkout
        // activity is declared and can be resolved, not just named in the intent.
        ResolveInfo checkout = screen.getPackageManager().resolveActivity(shadowOf(screen).getNextStartedActivity(), 0);
        assertEquals("com.razorpay.CheckoutActivity", checkout.activityInfo.name);
        // Without a success callback, the fee record stays unpaid.
        assertTrue(Backend.table("feeRecords").contains("\"GroupName\":\"May Tuition Fee\",\"Amount\":\"1200\",\"Concession\":\"200\",\"PaidOn\":\"0\""));
    }

    @Test
    public void eachStudentSeesHisOwnFeesAndOneWithNoneIsToldSo() {
        SignedIn.student("1002");
        Student_Payment_Activity screen = open();
        assertEquals("Admission Fee | Amount: 5000    Concession: 0", row(screen.recycler_view, 0));
        assertEquals(1, screen.recycler_view.getAdapter().getItemCount());
        assertEquals(1, screen.recycler_view_paid.getAdapter().getItemCount());

        SignedIn.student("1003");
        Student_Payment_Activity other = open();
        // Student 1003 has no fees, so both no-data views show with their message.
        assertEquals(View.VISIBLE, other.no_data_lyt1.getVisibility());
        assertEquals("No data found!", other.no_data1.getText().toString());
        assertEquals(View.VISIBLE, other.no_data_lyt.getVisibility());
        assertEquals("No data found!", other.no_data.getText().toString());
    }

    @Test
    public void openedWithAFeeToPayItAsksAtOnceAndCancelLeavesWithoutAnOrder() {
        SignedIn.student("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Student_Payment_Activity.class)
                .putExtra("total_amount", "1200").putExtra("fee_pay_name", "June Tuition Fee")
                .putExtra("fee_pay_id", "6").putExtra("fee_discount", "200");
        // When the intent carries fee extras, the pay pop-up opens during setup without any row
        // being clicked.
        Student_Payment_Activity screen = Robolectric.buildActivity(Student_Payment_Activity.class, intent).setup().get();
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertEquals("June Tuition Fee", ((TextView) popUp.findViewById(R.id.pay_name)).getText().toString());
        assertEquals("1000.0 ", ((TextView) popUp.findViewById(R.id.total_display)).getText().toString());

        // Cancel finishes the screen before any order is created, so feeOrders stays empty.
        popUp.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[]", Backend.table("feeOrders"));
    }
}
