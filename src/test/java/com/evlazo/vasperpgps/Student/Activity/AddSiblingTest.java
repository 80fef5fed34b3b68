/*
 * Drives the sibling-linking flow from the student side. AddStudentActivity takes a registration
 * number. AddStudentOtpActivity takes a 4-digit OTP, which the tests either type or deliver as a
 * hand-built 3GPP SMS PDU given straight to SmsReceiver. A details dialog then confirms the link,
 * which is checked in Backend's "siblingLinks" table. AddStudentViewActivity and the dashboard
 * entry then show each student's added students (rvChild) and those who added them (rvParent).
 * Each test begins by signing in a student with SignedIn.student, and the sign-in for the same
 * student is repeated whenever a later screen is opened.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.Data.SmsReceiver;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddSiblingTest {

    @Before
    public void setUp() {
        Backend.reset();
        // the parent allowed the app to read the school's SMS
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
    }

    /** The text of the snack bar the screen shows last. */
    private static String snack(Activity screen) {
        // Idling the main looper lets a snackbar posted by the click be shown before its text view
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Null means no snackbar is in the decor view yet, which lets waitFor keep polling instead
        // of failing.
        return text == null ? null : text.getText().toString();
    }

    private static AddStudentActivity find(String signedIn, String regNo) {
        SignedIn.student(signedIn);
        AddStudentActivity screen = Robolectric.buildActivity(AddStudentActivity.class).setup().get();
        // Giving the number field focus mimics a user who has typed into it;
        // continueWorksWhenNoFieldHasFocus covers the case without focus.
        shadowOf(screen).setCurrentFocus(screen.txtRegNo);
        screen.txtRegNo.setText(regNo);
        screen.btnCont.performClick();
        return screen;
    }

    /** Finds the student, then opens the OTP step the way the first step starts it. */
    private static AddStudentOtpActivity otpStep(String signedIn, String regNo) {
        AddStudentActivity first = find(signedIn, regNo);
        // The lookup answers asynchronously, so the test polls until the first step has started
        // its next activity; peek leaves the intent in place for getNextStartedActivity below.
        Backend.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        // The OTP screen is built from the very intent the first step started, so it gets whatever
        // extras that step passed.
        AddStudentOtpActivity otp = Robolectric.buildActivity(AddStudentOtpActivity.class, next).setup().get();
        shadowOf(otp).setCurrentFocus(otp.txtOTP1);
        return otp;
    }

    /** A delivered SMS from the school's sender, as the phone hands it to the receiver. */
    private static void sms(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(4);
        // This length field counts semi-octets of the 7-bit packed sender. For example, a
        // 9-character sender gives 63 bits, and (63 + 3) / 4 = 16.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.writeBytes(septets(sender));
        pdu.writeBytes(new byte[]{0, 0, 0x62, 0x21, 0x71, 0x21, 0, 0, 0});
        // The body length is written in characters (septets), not bytes. For example, a 4-digit
        // OTP in this message gives 18, which packs into 16 bytes.
        pdu.write(body.length());
        pdu.writeBytes(septets(body));
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        // The receiver is called directly rather than through a broadcast, so the OTP boxes are
        // filled before this method returns.
        new SmsReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    private static byte[] septets(String text) {
        // (n*7 + 7) / 8 rounds n septets up to whole bytes. For example, 9 characters need 63
        // bits, which gives 8 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int c = text.charAt(i) & 0x7F;
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // A character starting at bit offset 0 or 1 of a byte fits in that byte. From offset 2
            // on, its high bits spill into the next byte. For example, character 1 starts at bit
            // 7: its lowest bit goes into byte 0 and c >> 1 goes into byte 1.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return packed;
    }

    @Test
    public void aBrotherFoundByRegNoIsLinkedOnceTheSmsOtpIsConfirmed() {
        AddStudentOtpActivity otp = otpStep("1001", "1002");
        // The screen's message shows the found student's phone number masked.
        assertEquals("OTP has been sent to 98*****102. Please enter it below", otp.txtOTP.getText().toString());

        sms("AD-SFSNAR", "Your OTP is <" + otp.otp + ">");
        // The receiver splits the OTP from the message into the four single-digit boxes, so
        // joining them must give back otp.otp.
        assertEquals(otp.otp, otp.txtOTP1.getText().toString() + otp.txtOTP2.getText() + otp.txtOTP3.getText()
                + otp.txtOTP4.getText());
        otp.btnVerify.performClick();
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Bikash Roy", ((TextView) details.findViewById(R.id.Name)).getText().toString());
        assertEquals("Class : IX-A", ((TextView) details.findViewById(R.id.clsSec)).getText().toString());
        assertEquals("Ganeshguri, Kamrup Metro, Guwahati, Assam, 781006",
                ((TextView) details.findViewById(R.id.txtAddress)).getText().toString());

        details.findViewById(R.id.btnAdd).performClick();
        Backend.waitFor(otp::isFinishing);
        assertEquals("1002 Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(StudentDashboard.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        // Student 1001's sid is expected as the parent and 1002's as the child, stored as a JSON
        // object in the links table.
        assertTrue(Backend.table("siblingLinks").contains("{\"parentSid\":\"101\",\"childSid\":\"102\"}"));

        AddStudentViewActivity bikash = view("1002");
        // From the other side, student 1002 now lists the signed-in student 1001 among those who
        // added him.
        assertEquals(Collections.singletonList("Asha Das"), SignedIn.texts(bikash.rvParent, R.id.stdName));
    }

    @Test
    public void continueWorksWhenNoFieldHasFocus() {
        SignedIn.student("1001");
        AddStudentActivity screen = Robolectric.buildActivity(AddStudentActivity.class).setup().get();
        screen.txtRegNo.setText("1002");
        screen.btnCont.performClick();
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(AddStudentOtpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mistakesGetTheScreensMessagesAndALinkIsMadeOnlyOnce() {
        AddStudentActivity empty = find("1001", "");
        // Each bad entry is checked through the snackbar: an empty number, the signed-in student's
        // own number, and an unknown number. The unknown number needs a backend answer, so it is
        // polled.
        assertEquals("Please Enter Reg. No", snack(empty));
        AddStudentActivity self = find("1001", "1001");
        assertEquals("Please be more logical", snack(self));
        AddStudentActivity unknown = find("1001", "9999");
        Backend.waitFor(() -> "No Student with Reg. No. 9999 Found".equals(snack(unknown)));

        AddStudentOtpActivity otp = otpStep("1002", "1003");
        otp.txtOTP1.setText("1");
        otp.btnVerify.performClick();
        assertEquals("Please Enter OTP", snack(otp));
        // The first digit is set to one that is surely wrong: 1 if the real OTP starts with 9,
        // otherwise 9. The other three digits stay correct.
        otp.txtOTP1.setText(otp.otp.startsWith("9") ? "1" : "9");
        otp.txtOTP2.setText(otp.otp.substring(1, 2));
        otp.txtOTP3.setText(otp.otp.substring(2, 3));
        otp.txtOTP4.setText(otp.otp.substring(3));
        otp.btnVerify.performClick();
        assertEquals("OTP NOT MATCHED", snack(otp));

        otp.txtOTP1.setText(otp.otp.substring(0, 1));
        otp.btnVerify.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        Backend.waitFor(otp::isFinishing);
        // The pair 1002→1003 is already linked in Backend's data (eachSideSees... shows it), so
        // confirming again only toasts.
        assertEquals("1003 is already added", ShadowToast.getTextOfLatestToast());
        // Splitting on the parent key yields one piece more than its number of occurrences, so
        // this counts the links whose parent is 1002; it is still one after the repeated add.
        assertEquals(1, Backend.table("siblingLinks").split("\"parentSid\":\"102\"").length - 1);
    }

    private static AddStudentViewActivity view(String regNo) {
        SignedIn.student(regNo);
        AddStudentViewActivity screen = Robolectric.buildActivity(AddStudentViewActivity.class).setup().get();
        // The screen fills both lists from the backend, so the test waits until both adapters are
        // set before reading rows.
        Backend.waitFor(() -> screen.rvChild.getAdapter() != null && screen.rvParent.getAdapter() != null);
        return screen;
    }

    @Test
    public void eachSideSeesTheStudentsItAddedAndThoseWhoAddedIt() {
        AddStudentViewActivity bikash = view("1002");
        assertEquals(Collections.singletonList("Chitra Bora"), SignedIn.texts(bikash.rvChild, R.id.stdName));
        assertEquals(Collections.singletonList("Reg. No : 1003"), SignedIn.texts(bikash.rvChild, R.id.regNo));
        // Student 1002 has added student 1003, but no one has added 1002, so the parent list is
        // empty.
        assertEquals(0, bikash.rvParent.getAdapter().getItemCount());

        AddStudentViewActivity chitra = view("1003");
        assertEquals(Collections.singletonList("Asha Das"), SignedIn.texts(chitra.rvChild, R.id.stdName));
        // Student 1003 added 1001 and was added by a student of IX-A.
        assertEquals(Arrays.asList("Class : IX-A"), SignedIn.texts(chitra.rvParent, R.id.txtClass));
    }

    @Test
    public void theHomeOpensTheStudentsSheAddedAndThoseWhoAddedHer() {
        SignedIn.student("1003");
        StudentDashboard home = Robolectric.buildActivity(StudentDashboard.class).setup().get();
        // The dashboard's navigation list is laid out first so that row 15 has a view; its label
        // proves it is the siblings entry before it is tapped.
        View entry = ListRows.row(home.findViewById(R.id.navigation_recycler), 15);
        assertEquals("Brothers and Sisters", ((TextView) entry.findViewById(R.id.navigation_text)).getText().toString());
        entry.performClick();
        // The sibling screen is built from the intent the dashboard started, so it runs as the
        // entry would open it.
        AddStudentViewActivity screen = Robolectric.buildActivity(AddStudentViewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> screen.rvChild.getAdapter() != null && screen.rvParent.getAdapter() != null);
        assertEquals(Collections.singletonList("Asha Das"), SignedIn.texts(screen.rvChild, R.id.stdName));
        assertEquals(Collections.singletonList("Bikash Roy"), SignedIn.texts(screen.rvParent, R.id.stdName));
    }
}
