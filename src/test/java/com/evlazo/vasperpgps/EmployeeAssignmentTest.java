/*
 * Opens the assignment list screen with a view_type extra, waits for its list to load, and checks
 * which classes it shows and whether the new-assignment button is offered. With "employee" the
 * button leads to the new-assignment screen; with "principal" the button is gone.
 */
package com.evlazo.vasperpgps;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evlazo.vasperpgps.Employee.Activity.Employee_Assignment_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_NewAssignment_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The assignments a teacher gave in the session, and the way to a new one. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeAssignmentTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * The view_type extra selects the screen's mode; setup runs the activity through create, start
     * and resume before it is returned.
     */
    private Employee_Assignment_Activity open(String viewType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Employee_Assignment_Activity.class).putExtra("view_type", viewType);
        return Robolectric.buildActivity(Employee_Assignment_Activity.class, intent).setup().get();
    }

    @Test
    public void aTeacherSeesHisAssignmentsAndStartsANewOne() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Assignment_Activity screen = open("employee");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> list.getAdapter() != null);
        // SignedIn.texts gives one string per row for the cls view, so toString prints them in
        // list form in adapter order.
        assertEquals("[Class: IX-A, Class: X-A]", SignedIn.texts(list, R.id.cls).toString());
        screen.findViewById(R.id.new_assignment).performClick();
        // Host.nextScreen gives the class name of the activity that the tap started.
        assertEquals(Employee_NewAssignment_Activity.class.getName(), Host.nextScreen(screen));
    }

    @Test
    public void thePrincipalsViewHasNoNewButton() {
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        Employee_Assignment_Activity screen = open("principal");
        // This is checked before loading ends, so the button is hidden from the start in this
        // mode, not only after the list arrives.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.new_assignment).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("[Class: IX-A]", SignedIn.texts(list, R.id.cls).toString());
    }
}
