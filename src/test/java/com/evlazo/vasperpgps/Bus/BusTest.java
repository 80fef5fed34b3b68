/*
 * Tests the bus enrolment and fee screen for students. open signs in a student by registration
 * number, starts the screen and waits until the routes are loaded and the layout is shown.
 * chooseStop picks a route and then a stop from bottom sheets, waiting between them because the
 * stops load after the route. row forces a fixed-size layout so that list children exist to
 * inspect, and fee reads a text from one fee row. The tests cover a new rider going to pay,
 * picking a route by a stop name, an enrolled rider's paid and due months, and opening from the
 * student home.
 */
package com.evlazo.vasperpgps.Bus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Activity.WebViewActivity;
import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private static BusActivity open(String regNo) {
        SignedIn.student(regNo);
        BusActivity screen = Robolectric.buildActivity(BusActivity.class).setup().get();
        // The layout becomes visible only after the first load finishes, so both conditions are
        // needed before the screen is touched.
        Backend.waitFor(() -> screen.routeModals.size() > 0 && screen.layout.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView that is not on screen has no children until it is measured and laid out.
        // A width of 1000 px, a height spec of 0 (UNSPECIFIED) and a layout 4000 px tall give room
        // for every row the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    /** Taps a row of the list in the bottom sheet the tap opened. */
    private static void choose(View opener, int position, int clickableId) {
        opener.performClick();
        // The opener shows a bottom-sheet dialog; the latest dialog is that sheet, and its
        // recycler_view holds the choices.
        Dialog sheet = ShadowDialog.getLatestDialog();
        row(sheet.findViewById(R.id.recycler_view), position).findViewById(clickableId).performClick();
    }

    private static void chooseStop(BusActivity screen, int route, int stop) {
        // On a route row the clickable id is clickME, while on a stop row it is clickMe; the two
        // ids differ only in case.
        choose((View) screen.txtRoute.getParent(), route, R.id.clickME);
        // Stops load from the server after a route is picked. Opening the stop sheet before
        // pickUpModals fills would find no rows.
        Backend.waitFor(() -> screen.pickUpModals.size() > 0 && screen.layout.getVisibility() == View.VISIBLE);
        choose(screen.pickUP, stop, R.id.clickMe);
        // btnContinue appears once the fees for the chosen stop have loaded.
        Backend.waitFor(() -> screen.btnContinue.getVisibility() == View.VISIBLE);
    }

    private static String fee(BusActivity screen, int position, int id) {
        return ((TextView) row(screen.rbFees, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aNewRiderPicksARouteAndStopAndGoesToPayTheFeesDue() {
        BusActivity screen = open("1001");
        // A student who is not yet enrolled is asked yes or no, and the route and stop pickers
        // stay hidden.
        assertEquals(View.VISIBLE, screen.yes_NO.getVisibility());
        assertEquals(View.GONE, screen.enrollYes.getVisibility());
        screen.yes_NO.performClick();
        // lyt_yes in the dialog answers yes, which sets txtEnroll and shows the enrolYes part.
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_yes).performClick();
        assertEquals("Yes", screen.txtEnroll.getText().toString());
        assertEquals(View.VISIBLE, screen.enrollYes.getVisibility());

        chooseStop(screen, 0, 1);
        assertEquals(2, screen.rvRoute.getAdapter().getItemCount());
        assertEquals("Zoo Road", screen.txtPickUpLocation.getText().toString());
        assertEquals(14, screen.feeModals.size());
        assertEquals("Rs. 700", fee(screen, 2, R.id.txtAmount));
        // feeID joins the ids of the fees due with commas.
        assertEquals("1,2,3", screen.feeID);

        // The guardian's phone is read from the USERDBDC preferences when Continue is tapped, so
        // it is written just before the click.
        screen.getSharedPreferences("USERDBDC", Context.MODE_PRIVATE).edit().putString("GuardPhone", "9800000101").apply();
        screen.btnContinue.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Payment", page.getStringExtra("examName"));
        // The payment URL carries the student, class, session, phone and name, all URL-encoded:
        // the space in the name becomes %20, the commas in dt become %2C and its bars %7C.
        assertTrue(page.getStringExtra("url_get").endsWith("sid=101&regno=1001&cls=IX&sec=A&fromyear=2026&toyear=2027"
                + "&phone=9800000101&name=Asha%20Das&dt=1%2C2%2C3%7C101%7C12%7C2026%7C1"));
        // Continuing only opens the payment page; nothing is written to busPayments for this
        // student.
        assertFalse(Backend.table("busPayments").contains("\"sid\":\"101\""));
    }

    @Test
    public void aStopNameTappedInTheRouteListPicksItsRoute() {
        BusActivity screen = open("1001");
        screen.yes_NO.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_yes).performClick();
        ((View) screen.txtRoute.getParent()).performClick();
        // Each route row nests its own list of stop names, and the first name in row 1 is tapped.
        RecyclerView names = row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 1).findViewById(R.id.recycler_view);
        row(names, 0).findViewById(R.id.clickMe).performClick();
        // Tapping a stop name selects its route, so routeID takes route 1's id and the stop list
        // is shown.
        assertEquals(screen.routeModals.get(1).getId(), screen.routeID);
        assertEquals(View.VISIBLE, screen.rvRoute.getVisibility());
    }

    @Test
    public void aLaterUnpaidMonthFromTheHomeShowsNeitherThePaidMarkNorTheCheckbox() {
        SignedIn.student("1003");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        // Item 16 of the home navigation list starts the bus screen. Building from that intent
        // tests the screen with whatever extras the home adds.
        ListRows.row(home.findViewById(R.id.navigation_recycler), 16).performClick();
        BusActivity screen = Robolectric.buildActivity(BusActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // An enrolled student sees enrollYes instead of the yes-or-no question.
        Backend.waitFor(() -> screen.routeModals.size() > 0 && screen.enrollYes.getVisibility() == View.VISIBLE);
        chooseStop(screen, 1, 0);
        assertEquals("April", fee(screen, 2, R.id.txtName));
        // April is already paid, so it has no checkbox. June, a later unpaid month, has neither
        // the green paid mark nor a checkbox.
        assertEquals(View.GONE, row(screen.rbFees, 2).findViewById(R.id.checkBox).getVisibility());
        assertEquals("June", fee(screen, 4, R.id.txtName));
        assertEquals(View.GONE, row(screen.rbFees, 4).findViewById(R.id.checkGreen).getVisibility());
        assertEquals(View.GONE, row(screen.rbFees, 4).findViewById(R.id.checkBox).getVisibility());
    }

    @Test
    public void anEnrolledRiderSeesWhatIsPaidAndOnlyTheNextMonthIsDue() {
        BusActivity screen = open("1003");
        Backend.waitFor(() -> screen.enrollYes.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.yes_NO.getVisibility());
        assertEquals(View.VISIBLE, screen.enrollYes.getVisibility());
        assertEquals(View.VISIBLE, screen.pickUP.getVisibility());
        // An enrolled rider starts with the saved route id and route detail id already set.
        assertEquals("2", screen.routeID);
        assertEquals("21", screen.routeDetailID);

        chooseStop(screen, 1, 0);
        assertEquals("Beltola", screen.txtPickUpLocation.getText().toString());
        // Only fee ids 1 and 4 make up feeID for this rider.
        assertEquals("1,4", screen.feeID);
        assertEquals("April", fee(screen, 2, R.id.txtName));
        // A paid month offers a print button and the green mark. The month after it gets the
        // checkbox and shows its amount.
        assertEquals(View.VISIBLE, row(screen.rbFees, 2).findViewById(R.id.btnPrint).getVisibility());
        assertEquals(View.VISIBLE, row(screen.rbFees, 2).findViewById(R.id.checkGreen).getVisibility());
        assertEquals(View.VISIBLE, row(screen.rbFees, 3).findViewById(R.id.checkBox).getVisibility());
        assertEquals("Rs. 800", fee(screen, 3, R.id.txtAmount));
    }

    @Test
    public void anEnrolledRiderTappingThePickUpBeforeARouteIsToldNoStopIsFound() {
        BusActivity screen = open("1003");
        Backend.waitFor(() -> screen.pickUP.getVisibility() == View.VISIBLE);
        // With no route chosen there are no stops to list, so the tap only toasts.
        screen.pickUP.performClick();
        assertEquals("No Pick Up Location found", ShadowToast.getTextOfLatestToast());
    }
}
