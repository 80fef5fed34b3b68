/*
 * Robolectric tests of Employee_NewAssignment_Activity. The class, section and subject spinners
 * fill in that order, each after the previous choice, from the signed-in teacher's own classes.
 * Spinners.choose is given a check on the field the screen sets when an item is selected, so each
 * choice takes effect before the next one. A complete form is stored in Backend's "assignments"
 * table and the screen finishes; each missing field gets its own message, and nothing is stored.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.SignedInEmployee;
import com.evlazo.vasperpgps.Spinners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewAssignmentTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void aTeacherSendsHomeworkToOneOfHisClassesAndItIsStored() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_NewAssignment_Activity screen = Robolectric.buildActivity(Employee_NewAssignment_Activity.class).setup().get();
        // Choosing X and then IX checks that the later class choice replaces the earlier one
        // before a section is chosen.
        Spinners.choose(screen.spinnerClass, "X", () -> "X".equals(screen.cls));
        Spinners.choose(screen.spinnerClass, "IX", () -> "IX".equals(screen.cls));
        Spinners.choose(screen.spinnerSection, "A", () -> "A".equals(screen.sec));
        // The subject is chosen by name, but the screen keeps its id, "3" for Science.
        Spinners.choose(screen.spinnerSubject, "Science", () -> "3".equals(screen.subId));
        assertEquals(List.of("Select", "Mathematics", "Science"), Spinners.items(screen.spinnerSubject));
        screen.submissionDate.setText("2026-12-21");
        screen.txtAssignment.setText("Draw the parts of a flower");
        screen.btnSend.performClick();
        // The toast and the stored row are checked only once the screen is finishing after the
        // send.
        Backend.waitFor(screen::isFinishing);
        assertEquals("Assignment sent", ShadowToast.getTextOfLatestToast());
        // The stored date is today in yyyy-MM-dd, so the expected string is built at run time.
        assertTrue(Backend.table("assignments").contains("\"tid\":\"2\",\"subject\":\"Science\",\"class\":\"IX\",\"section\":\"A\""
                + ",\"date\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())
                + "\",\"details\":\"Draw the parts of a flower\",\"submissionDate\":\"2026-12-21\""));
    }

    @Test
    public void eachTeacherIsOfferedHisOwnClassesAndAnIncompleteFormIsNotSent() {
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Employee_NewAssignment_Activity screen = Robolectric.buildActivity(Employee_NewAssignment_Activity.class).setup().get();
        // Waits until the class list holds more than the "Select" prompt.
        Backend.waitFor(() -> Spinners.items(screen.spinnerClass).size() > 1);
        assertEquals(List.of("Select", "IX"), Spinners.items(screen.spinnerClass));
        // Each press of Send names the first unset field: class, section, subject and submission
        // date by toast, then the assignment text by a field error.
        screen.btnSend.performClick();
        assertEquals("Select Class", ShadowToast.getTextOfLatestToast());

        Spinners.choose(screen.spinnerClass, "IX", () -> "IX".equals(screen.cls));
        Backend.waitFor(() -> Spinners.items(screen.spinnerSection).size() > 1);
        assertEquals(List.of("Select", "A", "B"), Spinners.items(screen.spinnerSection));
        screen.btnSend.performClick();
        assertEquals("Select Section", ShadowToast.getTextOfLatestToast());
        Spinners.choose(screen.spinnerSection, "B", () -> "B".equals(screen.sec));
        screen.btnSend.performClick();
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());
        Spinners.choose(screen.spinnerSubject, "English", () -> "2".equals(screen.subId));
        screen.btnSend.performClick();
        assertEquals("Select Submission Date", ShadowToast.getTextOfLatestToast());
        screen.submissionDate.setText("2026-12-22");
        screen.btnSend.performClick();
        assertEquals("Required", screen.txtAssignment.getError().toString());
        assertFalse(screen.isFinishing());
        // No stored row carries the 2026-12-22 submission date, so the incomplete form was not
        // sent.
        assertFalse(Backend.table("assignments").contains("2026-12-22"));
    }
}
