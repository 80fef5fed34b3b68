/*
 * Checks three screens that only inflate a layout, and the month tabs of ActivityTest for a
 * teacher and for an unknown role. Each screen is built through Robolectric's full start-up. The
 * heading checks read the first TextView of each inflated layout. The tab checks depend on today's
 * month and on the "identif" extra.
 */
package com.evlazo.vasperpgps.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Employee.Improvement.ShareIdActivity;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LayoutOnlyScreensTest {

    /**
     * Builds the screen and takes the content frame's first child, which is the root of the
     * inflated layout. It returns the text of that root's first child, so each layout must open
     * with a TextView.
     */
    private static String heading(Class<? extends Activity> screen) {
        ViewGroup root = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(screen).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    @Test
    public void theThreePlainScreensShowTheirLayouts() {
        assertEquals("Share your ID", heading(ShareIdActivity.class));
        assertEquals("Teacher Report", heading(TeacherReportActivity.class));
        assertEquals("Calendar", heading(CalendarActivityTimeline.class));
    }

    @Test
    public void aTeachersMonthTabsStartAtTheCurrentMonthAndNameTheirMonth() {
        // Signs a teacher in before ActivityTest is built.
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTest.class).putExtra("identif", "teacher");
        TabLayout tabs = Robolectric.buildActivity(ActivityTest.class, intent).setup().get().findViewById(R.id.tab_layout);
        assertEquals(12, tabs.getTabCount());
        List<String> months = Arrays.asList("April", "May", "June", "July", "August", "September", "October",
                "November", "December", "Janurary", "February", "March");
        // The expected tab is today's month name looked up in the tab order. A name not found
        // gives -1, which Math.max turns into 0, the first tab.
        int current = Math.max(0, months.indexOf(new SimpleDateFormat("MMMM").format(Calendar.getInstance().getTime())));
        assertEquals(current, tabs.getSelectedTabPosition());

        // Selects a tab other than the current one, because re-selecting the selected tab reports
        // a reselect rather than a selection. Tab 9 is expected to toast "01" and tab 10 "02". For
        // example, if today maps to 9, tab 10 is picked and "02" is expected.
        tabs.getTabAt(current == 9 ? 10 : 9).select();
        assertEquals(current == 9 ? "02" : "01", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownRoleLeavesTheTabsUnbuilt() {
        // "guest" matches neither known role, so no tabs are added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTest.class).putExtra("identif", "guest");
        TabLayout tabs = Robolectric.buildActivity(ActivityTest.class, intent).setup().get().findViewById(R.id.tab_layout);
        assertEquals(0, tabs.getTabCount());
    }
}
