/*
 * Robolectric tests of Employee_Salary_Activity. Each test writes the signed-in employee, builds
 * the screen and waits for its loading dialog to close, then compares the salary rows joined by
 * Shown.rows or checks the no-data layout.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.view.View;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmployeeSalaryTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * Returns once loadingDialog has closed, after which both the list and the no-data layout are
     * settled.
     */
    private static Employee_Salary_Activity open() {
        Employee_Salary_Activity screen = Robolectric.buildActivity(Employee_Salary_Activity.class).setup().get();
        Backend.waitFor(() -> !screen.loadingDialog.isShowing());
        return screen;
    }

    @Test
    public void theSessionsSalarySlipsShowWithTheirHeads() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Salary_Activity screen = open();

        assertEquals("Employee Salary", screen.header_text.getText().toString());
        assertEquals("2026-2027", screen.session.getText().toString());
        // Each slip's net is CTC minus deduction, e.g. 42000 - 3400 = 36600 for November.
        assertEquals(Arrays.asList(
                "September 2026 CTC 42000 Deduction 2400 Net 37600",
                "October 2026 CTC 42000 Deduction 2400 Net 37600",
                "November 2026 CTC 42000 Deduction 3400 Net 36600"), Shown.rows(screen.recycler_view));
    }

    @Test
    public void anotherEmployeeHasHisOwnSlipsAndAnUnknownOneGetsTheScreensMessage() {
        SignedInEmployee.write("Nisha Kalita", "T002", "3");
        assertEquals(Arrays.asList("October 2026 CTC 38000 Deduction 2160 Net 33840",
                "November 2026 CTC 38000 Deduction 2160 Net 33840"), Shown.rows(open().recycler_view));

        // An employee id with no records gets the no-data message and an empty list.
        SignedInEmployee.write("Someone", "T999", "99");
        Employee_Salary_Activity unknown = open();
        assertEquals(View.VISIBLE, unknown.no_data_lyt.getVisibility());
        assertEquals("No Salary Details Found", unknown.no_data.getText().toString());
        assertEquals(Collections.emptyList(), Shown.rows(unknown.recycler_view));
    }

    @Test
    public void anEmployeeWithNoSlipsInTheSessionGetsTheScreensMessage() {
        // Employee "1" has no slips shown for the 2026-2027 session and gets the same message.
        SignedInEmployee.write("Meera Sharma", "P001", "1");
        Employee_Salary_Activity screen = open();
        assertEquals(View.VISIBLE, screen.no_data_lyt.getVisibility());
        assertEquals("No Salary Details Found", screen.no_data.getText().toString());
    }
}
