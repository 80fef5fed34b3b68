package com.evlazo.vasperpgps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.OnlineSelTest.OnlineSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A guest signed in by form number takes the online selection test. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTestTest {

    OnlineSelectionActivity test;

    @Before
    public void setUp() {
        Backend.reset();
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        // the row the guest sign-in writes: name, form no., class, mobile, its fixed years, sl
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_SUM + " VALUES('Dipankar Nath','F2026001','XI','9800000501','2020','2021','501','')");
        db.close();
        test = Robolectric.buildActivity(OnlineSelectionActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    private void startTheTest() {
        Backend.waitFor(() -> text(R.id.txtInstruction).startsWith("Each question has four choices"));
        test.findViewById(R.id.btnContinue).performClick();
        RecyclerView exams = test.findViewById(R.id.recyclerViewExams);
        Backend.waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == 1);
        HomesTest.tap(exams, 0);
        exams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickMe).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Time Remaining 30 minutes", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> text(R.id.txtQuestion).startsWith("What is 12 multiplied by 12?"));
    }

    @Test
    public void anAnswerIsSavedAndTheFinalSubmitClosesTheTest() {
        startTheTest();
        assertTrue(Backend.table("selectionAttempts").contains("\"status\":\"started\""));
        ((TextView) test.findViewById(R.id.txtAnswer2)).setText("B");
        test.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> "Answer saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.table("selectionAnswers").contains("\"answer_detail\":\"B\""));

        // saving reloads the questions; once the answered one is counted, final submit asks to confirm
        Backend.waitFor(() -> {
            ShadowToast.reset();
            test.findViewById(R.id.btnFinalSave).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(test::isFinishing);
        assertTrue(Backend.table("selectionAttempts").contains("\"status\":\"submitted\""));
        assertTrue(Backend.table("selectionAttempts").contains("\"marks\":2"));

        // no clock of the closed test runs on (one left running submits it again when it runs out)
        Host.runFor(60000);
        assertEquals("00:00", text(R.id.txtTime));
    }

    @Test
    public void onlyAChoiceIsSavedAndFinalSubmitWantsOneAnswerFirst() {
        startTheTest();
        ((TextView) test.findViewById(R.id.txtAnswer2)).setText("144");
        test.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Enter only A,B,C or D", ShadowToast.getTextOfLatestToast());
        test.findViewById(R.id.btnFinalSave).performClick();
        assertEquals("Please answer at least 1 Question", ShadowToast.getTextOfLatestToast());
    }
}
