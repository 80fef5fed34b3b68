/*
 * Robolectric tests for the student fine screens. The detail helper builds the fine detail
 * activity directly from an intent carrying a list of Fine objects under fineArray and a type of
 * Paid or Pending, so its list shows exactly what was passed in. The other tests start the fine
 * screen, alone or from the home navigation, and follow its paid and pending rows to the detail
 * screen it launches; those fines come from Backend's data. One test removes the network to check
 * the offline snackbar.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Model.Fine;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentFineTest {

    private Student_Fine_Detail_Activity detail(String type, Fine... fines) {
        // The fines are copied into an ArrayList, so the list goes through the Serializable
        // overload of putExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Student_Fine_Detail_Activity.class)
                .putExtra("fineArray", new ArrayList<>(Arrays.asList(fines))).putExtra("type", type);
        return Robolectric.buildActivity(Student_Fine_Detail_Activity.class, intent).setup().get();
    }

    @Test
    public void theFinesPassedInAreListedAsPaidOrPending() {
        SignedIn.student("1001");
        // The type Paid produces the title Paid fine and a header of Paid fine list followed by
        // the session.
        Student_Fine_Detail_Activity paid = detail("Paid",
                new Fine("311", "2026-07-02", "50", "Library book late"), new Fine("318", "2026-08-10", "20", "Lost identity card"));
        assertEquals("Paid fine", paid.getSupportActionBar().getTitle().toString());
        assertEquals("Paid fine list ( 2026-2027 )", paid.headerText.getText().toString());
        assertEquals(Arrays.asList("Library book late", "Lost identity card"), SignedIn.texts(paid.recycler_view, R.id.payment_title));
        // Amounts are shown with a rupee sign and a space before the number.
        assertEquals(Arrays.asList("₹ 50", "₹ 20"), SignedIn.texts(paid.recycler_view, R.id.fee));
        assertEquals(Arrays.asList("311", "318"), SignedIn.texts(paid.recycler_view, R.id.transaction_no));

        // Signing in another student before building the next screen changes the name shown in its
        // profile.
        SignedIn.student("1002");
        Student_Fine_Detail_Activity pending = detail("Pending", new Fine("0", "2026-09-01", "100", "Broken window"));
        assertEquals("Pending fine", pending.getSupportActionBar().getTitle().toString());
        assertEquals("Bikash Roy", pending.profile_name.getText().toString());
        assertEquals(Arrays.asList("Broken window"), SignedIn.texts(pending.recycler_view, R.id.payment_title));
    }

    @Test
    public void theFineScreenShowsTheSessionAndTellsWhenOffline() {
        SignedIn.student("1003");
        Student_Fine_Activity screen = Robolectric.buildActivity(Student_Fine_Activity.class).setup().get();
        assertEquals("Reg. No.: 1003", screen.student_regin.getText().toString());
        assertEquals("( 2026-2027 )", screen.fine_session.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the platform report that there is no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.rtl_finepending.performClick();
        // Idling the main looper lets the snackbar appear before its text is read from the
        // coordinator layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("No Internet connection",
                ((TextView) screen.coordinator_lyt.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void theHomesFineRowOpensTheSessionsPaidAndPendingFines() {
        // This class has no @Before method, so this test clears Backend itself.
        Backend.reset();
        SignedIn.student("1001");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        // Row 8 of the home navigation list opens the fine screen, and its recorded intent is used
        // to build it.
        SignedIn.row(home.findViewById(R.id.navigation_recycler), 8).performClick();
        Student_Fine_Activity screen = Robolectric.buildActivity(Student_Fine_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        screen.rtl_finepaid.performClick();
        Student_Fine_Detail_Activity paid = opened(screen);
        assertEquals("Paid fine", paid.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Library book returned late", "Lost identity card"), SignedIn.texts(paid.recycler_view, R.id.payment_title));
        // These transaction numbers come from Backend's data, not from the Fine objects used in
        // the detail-only test.
        assertEquals(Arrays.asList("2611", "2618"), SignedIn.texts(paid.recycler_view, R.id.transaction_no));
        assertEquals(View.GONE, paid.findViewById(R.id.no_data_lyt).getVisibility());

        screen.rtl_finepending.performClick();
        Student_Fine_Detail_Activity pending = opened(screen);
        assertEquals("Pending fine list ( 2026-2027 )", pending.headerText.getText().toString());
        assertEquals(Arrays.asList("Late fee for July", "Torn library book"), SignedIn.texts(pending.recycler_view, R.id.payment_title));
        assertEquals(Arrays.asList("₹ 100", "₹ 30"), SignedIn.texts(pending.recycler_view, R.id.fee));
    }

    /**
     * The click starts the detail screen after an asynchronous step, so this waits until a start
     * is recorded. peek leaves the intent in place for getNextStartedActivity to take.
     */
    private static Student_Fine_Detail_Activity opened(Student_Fine_Activity screen) {
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Student_Fine_Detail_Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }
}
