package com.evlazo.vasperpgps.Activity;

import android.content.Intent;
import android.view.View;

import com.evlazo.vasperpgps.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.evlazo.vasperpgps.Activity.StaffScreens.shown;
import static com.evlazo.vasperpgps.Activity.StaffScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequisitionReplyTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private ActivityRequisationReply open(String type, String reqid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRequisationReply.class)
                .putExtra("type", type).putExtra("reqid", reqid);
        return Robolectric.buildActivity(ActivityRequisationReply.class, intent).setup().get();
    }

    @Test
    public void aStaffMemberReadsAForwardedRequisitionAndReplies() {
        signIn("employee", "Rahul Gogoi", "T001", "2");
        ActivityRequisationReply screen = open("employee", "2");
        Backend.waitFor(() -> screen.adapter != null && screen.txtFDetails.getVisibility() == View.VISIBLE);
        assertEquals("Nisha Kalita", screen.txtRName.getText().toString());
        assertEquals("Projector for the science lab", screen.txtRDetails.getText().toString());
        assertEquals("Forwarded To : Rahul Gogoi on 13/12/2026\nPlease arrange", screen.txtFDetails.getText().toString());
        assertTrue(shown(screen.rvReply).contains("Rahul Gogoi\nThe projector comes on Friday\n14/12/2026"));

        assertEquals(View.GONE, screen.btnSend.getVisibility());
        screen.replyEd.setText("Delivered to the lab");
        screen.btnSend.performClick();
        Backend.waitFor(() -> screen.reqReply.size() == 2 && screen.adapter.getItemCount() == 2);
        assertEquals("", screen.replyEd.getText().toString());
        assertTrue(shown(screen.rvReply).contains("Delivered to the lab"));
        assertTrue(Backend.table("requisitionReplies").contains("\"reqid\":\"2\",\"tid\":\"2\""));
    }

    @Test
    public void aRequisitionNotYetForwardedShowsNoForwardAndNoReplies() {
        signIn("principal", "Meera Sharma", "P001", "1");
        ActivityRequisationReply screen = open("principal", "1");
        Backend.waitFor(() -> "Noting Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Rahul Gogoi", screen.txtRName.getText().toString());
        assertEquals("Chalk and dusters for IX-A", screen.txtRDetails.getText().toString());
        Backend.waitFor(() -> screen.txtFDetails.getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.forwardLabel.getVisibility());
    }
}
