/*
 * Checks the student attendance screen. Each test signs in a student, opens
 * Student_Attendance_Activity and waits for Backend's answers. The test then reads the session
 * totals, the month rows of recycler_view and, after tapping a month's toggle, that month's nested
 * day list. Month rows are read through SignedIn.texts, which binds fresh holders. openMonth
 * instead takes laid-out children, which is why open measures and lays out the list. A session
 * switch through SignedIn.session shows the empty case.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private Student_Attendance_Activity open(String regNo) {
        SignedIn.student(regNo);
        Student_Attendance_Activity screen = Robolectric.buildActivity(Student_Attendance_Activity.class).setup().get();
        // Adapter, day details and percentage text arrive separately, so all three are awaited
        // before the totals are read.
        Backend.waitFor(() -> screen.recycler_view.getAdapter() != null && screen.attendanceDetails.size() > 0
                && !screen.present_percent.getText().toString().isEmpty());
        // A fixed 1080×4000 layout gives the month rows real child views, which openMonth reaches
        // with getChildAt.
        screen.recycler_view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.recycler_view.layout(0, 0, 1080, 4000);
        return screen;
    }

    /** Taps a month's arrow and returns the day-by-day list it opens, once every month's days arrived. */
    private RecyclerView openMonth(Student_Attendance_Activity screen, int row, int daysExpected) {
        // The day list is built from attendanceDetails, so the tap waits until every expected day
        // is loaded or the list would be short.
        Backend.waitFor(() -> screen.attendanceDetails.size() == daysExpected);
        View month = screen.recycler_view.getChildAt(row);
        month.findViewById(R.id.bt_toggle_text).performClick();
        // The nested list lives inside the month row's own view, so it is found from that row, not
        // from the screen.
        return month.findViewById(R.id.recyclerView);
    }

    @Test
    public void aStudentSeesTheSessionTotalsMonthByMonthAndAMonthsDays() {
        Student_Attendance_Activity screen = open("1001");
        assertEquals("7", screen.total_working_days.getText().toString());
        assertEquals("6", screen.total_days_present.getText().toString());
        assertEquals("1", screen.total_day_absent.getText().toString());
        // The percentage is present over working days to two decimals. Here 6 / 7 = 85.714…, shown
        // as 85.71.
        assertEquals("85.71", screen.present_percent.getText().toString());
        assertEquals(Arrays.asList("APR", "MAY"), SignedIn.texts(screen.recycler_view, R.id.monthName));
        // The per-month counts add up to the totals above: 3 + 3 = 6 present, and 1 + 0 = 1
        // absent.
        assertEquals(Arrays.asList("3", "3"), SignedIn.texts(screen.recycler_view, R.id.txtPresent));
        assertEquals(Arrays.asList("1", "0"), SignedIn.texts(screen.recycler_view, R.id.txtAbsent));

        RecyclerView may = openMonth(screen, 1, 8);
        assertEquals(Arrays.asList("04-05-2026", "05-05-2026", "06-05-2026"), SignedIn.texts(may, R.id.row_count));
        assertEquals(Arrays.asList("Present", "Present", "Present"), SignedIn.texts(may, R.id.date_text));
    }

    @Test
    public void anotherStudentHasHisOwnCountsAndDays() {
        Student_Attendance_Activity screen = open("1002");
        assertEquals("3", screen.total_working_days.getText().toString());
        // One present day in three working days gives 33.333…, shown as 33.33.
        assertEquals("33.33", screen.present_percent.getText().toString());
        assertEquals(Arrays.asList("APR"), SignedIn.texts(screen.recycler_view, R.id.monthName));
        assertEquals(Arrays.asList("1"), SignedIn.texts(screen.recycler_view, R.id.txtLeave));

        RecyclerView april = openMonth(screen, 0, 4);
        assertEquals(Arrays.asList("Present", "Absent", "Absent", "Holiday"), SignedIn.texts(april, R.id.date_text));

        // a row that showed an absence, used again for the holiday, loses its red
        RecyclerView.ViewHolder holder = april.getAdapter().createViewHolder(april, 0);
        april.getAdapter().bindViewHolder(holder, 3);
        TextView day = holder.itemView.findViewById(R.id.row_count), status = holder.itemView.findViewById(R.id.date_text);
        // The colours of a fresh holiday bind are the baseline. The same holder is then bound to
        // an absence and rebound to the holiday, and must return to these colours.
        int plainDay = day.getCurrentTextColor(), plainStatus = status.getCurrentTextColor();
        april.getAdapter().bindViewHolder(holder, 1);
        april.getAdapter().bindViewHolder(holder, 3);
        assertEquals(plainDay, day.getCurrentTextColor());
        assertEquals(plainStatus, status.getCurrentTextColor());
    }

    @Test
    public void aSessionWithoutRecordsCountsNothing() {
        SignedIn.student("1001");
        // Switching to the 2025-26 session, for which the backend holds no records, leaves no
        // month rows.
        SignedIn.session("2025", "2026");
        Student_Attendance_Activity screen = Robolectric.buildActivity(Student_Attendance_Activity.class).setup().get();
        Backend.waitFor(() -> screen.recycler_view.getAdapter() != null && !screen.present_percent.getText().toString().isEmpty());
        assertEquals(0, screen.recycler_view.getAdapter().getItemCount());
        assertEquals("0", screen.total_working_days.getText().toString());
        // With nothing counted, the percentage shows as "0.0", not in the two-decimal form of the
        // other cases.
        assertEquals("0.0", screen.present_percent.getText().toString());
    }
}
