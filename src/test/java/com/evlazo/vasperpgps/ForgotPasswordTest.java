/*
 * Drives ForgotPassword through its three steps, the user name, the OTP and the new password, by
 * setting and clicking its fields directly. The "type" extra picks the account kind. The tests
 * check Backend's employees table for "employee" and its students table for "student".
 * withTheOtpEntered copies otpRecieved, the OTP the screen keeps after a lookup, into the OTP
 * field so the check passes.
 */
package com.evlazo.vasperpgps;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private ForgotPassword open(String type) {
        // The account kind arrives as the "type" extra, as the calling screen would pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPassword.class).putExtra("type", type);
        return Robolectric.buildActivity(ForgotPassword.class, intent).setup().get();
    }

    /** An employee asks for an OTP and enters the one sent, which opens the new-password form. */
    private ForgotPassword withTheOtpEntered(String userName) {
        ForgotPassword screen = open("employee");
        screen.txtUserName.setText(userName);
        screen.submit.performClick();
        // The OTP section becomes visible only after the lookup answers.
        Backend.waitFor(() -> screen.otp.getVisibility() == View.VISIBLE);
        screen.txtOTP.setText(screen.otpRecieved);
        screen.changePass.performClick();
        return screen;
    }

    @Test
    public void anEmployeeGetsAnOtpAndSetsANewPassword() {
        ForgotPassword screen = withTheOtpEntered("T001");
        assertEquals(View.VISIBLE, screen.change_password.getVisibility());

        screen.txtPass.setText("fresh-pass");
        screen.txtCPass.setText("fresh-pass");
        screen.changePassNOW.performClick();
        // Finishing is taken as the sign that the new password was saved.
        Backend.waitFor(screen::isFinishing);
        assertTrue(Backend.table("employees").contains("\"userName\":\"T001\",\"password\":\"fresh-pass\""));
    }

    @Test
    public void theNewPasswordMustBeConfirmedInTheSameCaseAndIsKeptAsTyped() {
        ForgotPassword screen = withTheOtpEntered("T001");

        screen.txtPass.setText("Blue Sky+7");
        // Differs from the password only in case, and the mismatch error shows the comparison is
        // case-sensitive.
        screen.txtCPass.setText("blue sky+7");
        screen.changePassNOW.performClick();
        assertEquals("Confirm Password didn't matched!", screen.txtCPass.getError().toString());

        screen.txtCPass.setText("Blue Sky+7");
        screen.changePassNOW.performClick();
        Backend.waitFor(screen::isFinishing);
        // The spaces, the capitals and the "+" are all kept in the stored password.
        assertTrue(Backend.table("employees").contains("\"userName\":\"T001\",\"password\":\"Blue Sky+7\""));
    }

    @Test
    public void mistakesGetTheScreensOwnMessages() {
        ForgotPassword screen = open("student");
        screen.submit.performClick();
        // An empty name fails at once with "Required", without reaching Backend.
        assertEquals("Required", screen.txtUserName.getError());

        screen.txtUserName.setText("9999");
        screen.submit.performClick();
        // Waits for an error other than "Required", which is the lookup's answer.
        Backend.waitFor(() -> screen.txtUserName.getError() != null && !"Required".contentEquals(screen.txtUserName.getError()));
        assertEquals("No user found with this ID", screen.txtUserName.getError().toString());
        assertEquals(View.GONE, screen.otp.getVisibility());

        screen.txtUserName.setText("1002");
        screen.submit.performClick();
        Backend.waitFor(() -> screen.otp.getVisibility() == View.VISIBLE);
        // Always enters a code different from the one received, so the mismatch path runs.
        screen.txtOTP.setText("0000".equals(screen.otpRecieved) ? "1111" : "0000");
        screen.changePass.performClick();
        assertEquals("OTP didn't matched", screen.txtOTP.getError().toString());

        screen.txtOTP.setText(screen.otpRecieved);
        screen.changePass.performClick();
        screen.txtPass.setText("one");
        screen.txtCPass.setText("two");
        screen.changePassNOW.performClick();
        assertEquals("Confirm Password didn't matched!", screen.txtCPass.getError().toString());
        // After the failed attempts, the stored password is still the old one.
        assertTrue(Backend.table("students").contains("\"regNo\":\"1002\",\"password\":\"bikash123\""));
    }
}
