package com.evlazo.vasperpgps.Employee.Activity;

import android.os.Looper;
import android.widget.SpinnerAdapter;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.SignedInEmployee;
import com.evlazo.vasperpgps.Widgets.LabelledSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAssignmentTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    static List<String> items(LabelledSpinner spinner) {
        List<String> items = new ArrayList<>();
        SpinnerAdapter adapter = spinner.getSpinner().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    /** Waits for the item to be offered, then picks it as a user would, until the screen has taken it. */
    static void choose(LabelledSpinner spinner, String item, BooleanSupplier taken) {
        settle(() -> items(spinner).contains(item));
        spinner.getSpinner().setSelection(items(spinner).indexOf(item));
        settle(taken);
        assertTrue("the screen took " + item, taken.getAsBoolean());
    }

    /** Lets the stand-in answer and the spinners lay out (frames need the clock to move), for at most 6 s. */
    static void settle(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void aTeacherSendsHomeworkToOneOfHisClassesAndItIsStored() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_NewAssignment_Activity screen = Robolectric.buildActivity(Employee_NewAssignment_Activity.class).setup().get();
        choose(screen.spinnerClass, "X", () -> "X".equals(screen.cls));
        choose(screen.spinnerClass, "IX", () -> "IX".equals(screen.cls));
        choose(screen.spinnerSection, "A", () -> "A".equals(screen.sec));
        choose(screen.spinnerSubject, "Science", () -> "3".equals(screen.subId));
        assertEquals(List.of("Select", "Mathematics", "Science"), items(screen.spinnerSubject));
        screen.submissionDate.setText("2026-12-21");
        screen.txtAssignment.setText("Draw the parts of a flower");
        screen.btnSend.performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals("Assignment sent", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.table("assignments").contains("\"tid\":\"2\",\"subject\":\"Science\",\"class\":\"IX\",\"section\":\"A\""
                + ",\"date\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())
                + "\",\"details\":\"Draw the parts of a flower\",\"submissionDate\":\"2026-12-21\""));
    }

    @Test
    public void eachTeacherIsOfferedHisOwnClassesAndAnIncompleteFormIsNotSent() {
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Employee_NewAssignment_Activity screen = Robolectric.buildActivity(Employee_NewAssignment_Activity.class).setup().get();
        Backend.waitFor(() -> items(screen.spinnerClass).size() > 1);
        assertEquals(List.of("Select", "IX"), items(screen.spinnerClass));
        screen.btnSend.performClick();
        assertEquals("Select Class", ShadowToast.getTextOfLatestToast());

        choose(screen.spinnerClass, "IX", () -> "IX".equals(screen.cls));
        Backend.waitFor(() -> items(screen.spinnerSection).size() > 1);
        assertEquals(List.of("Select", "A", "B"), items(screen.spinnerSection));
        screen.btnSend.performClick();
        assertEquals("Select Section", ShadowToast.getTextOfLatestToast());
        choose(screen.spinnerSection, "B", () -> "B".equals(screen.sec));
        screen.btnSend.performClick();
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());
        choose(screen.spinnerSubject, "English", () -> "2".equals(screen.subId));
        screen.btnSend.performClick();
        assertEquals("Select Submission Date", ShadowToast.getTextOfLatestToast());
        screen.submissionDate.setText("2026-12-22");
        screen.btnSend.performClick();
        assertEquals("Required", screen.txtAssignment.getError().toString());
        assertFalse(screen.isFinishing());
        assertFalse(Backend.table("assignments").contains("2026-12-22"));
    }
}
