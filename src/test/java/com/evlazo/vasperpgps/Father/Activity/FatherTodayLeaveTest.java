/*
 * Builds the staff-on-leave-today screen under Robolectric and checks only the heading its layout
 * shows, with no Backend or sign-in set up.
 */
package com.evlazo.vasperpgps.Father.Activity;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FatherTodayLeaveTest {

    @Test
    public void theTodayLeaveScreenShowsItsLayout() {
        Father_TodayLeaveEmployee_Activity screen = Robolectric.buildActivity(Father_TodayLeaveEmployee_Activity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The heading is taken as the first child of the layout root inside android.R.id.content,
        // so this relies on the layout keeping that TextView first.
        TextView heading = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Employees on leave today", heading.getText().toString());
    }
}
