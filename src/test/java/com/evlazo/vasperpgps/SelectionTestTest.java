/*
 * Runs a guest through the online selection test screen. setUp writes a guest profile row into the
 * SFS database and builds OnlineSelectionActivity. startTheTest then goes through the
 * instructions, the one listed exam and the time dialog to the first question. The tests save
 * answers, make the final submission, attach a picked file, switch section tabs and close the
 * screen, checking the selectionAttempts and selectionAnswers tables and the toasts.
 */
package com.evlazo.vasperpgps;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.OnlineSelTest.OnlineSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A guest signed in by form number takes the online selection test. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTestTest {

    /**
     * Kept beside the activity so that a test can drive its lifecycle through pause, stop and
     * destroy after setup.
     */
    ActivityController<OnlineSelectionActivity> controller;
    OnlineSelectionActivity test;

    @Before
    public void setUp() {
        Backend.reset();
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // The profile table is created and filled before buildActivity(...).setup(), so the guest
        // row is present from the screen's first lifecycle call.
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        // the row the guest sign-in writes: name, form no., class, mobile, its fixed years, sl
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_SUM + " VALUES('Dipankar Nath','F2026001','XI','9800000501','2020','2021','501','')");
        db.close();
        controller = Robolectric.buildActivity(OnlineSelectionActivity.class).setup();
        test = controller.get();
    }

    private String text(int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    private void startTheTest() {
        // Continue is pressed only once the instruction text has loaded.
        Backend.waitFor(() -> text(R.id.txtInstruction).startsWith("Each question has four choices"));
        test.findViewById(R.id.btnContinue).performClick();
        RecyclerView exams = test.findViewById(R.id.recyclerViewExams);
        // Exactly one exam must be listed before it is picked.
        Backend.waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == 1);
        HomesTest.tap(exams, 0);
        // The row at position 0 is tapped first, then its clickMe button is clicked through that
        // position's view holder.
        exams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickMe).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog gives the test 30 minutes; confirming it shows the first question.
        assertEquals("Time Remaining 30 minutes", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> text(R.id.txtQuestion).startsWith("What is 12 multiplied by 12?"));
    }

    @Test
    public void anAnswerIsSavedAndTheFinalSubmitClosesTheTest() {
        startTheTest();
        // Starting the test records the attempt with status started.
        assertTrue(Backend.table("selectionAttempts").contains("\"status\":\"started\""));
        ((TextView) test.findViewById(R.id.txtAnswer2)).setText("B");
        // The answer field takes a choice letter; saving B stores it as answer_detail.
        test.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> "Answer saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.table("selectionAnswers").contains("\"answer_detail\":\"B\""));

        // saving reloads the questions; once the answered one is counted, final submit asks to confirm
        Backend.waitFor(() -> {
            // The toast is reset on each try, so a null toast afterwards means the click raised no
            // refusal and opened the confirm dialog instead.
            ShadowToast.reset();
            test.findViewById(R.id.btnFinalSave).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(test::isFinishing);
        assertTrue(Backend.table("selectionAttempts").contains("\"status\":\"submitted\""));
        // With B saved, the submitted attempt carries marks 2.
        assertTrue(Backend.table("selectionAttempts").contains("\"marks\":2"));

        // no clock of the closed test runs on (one left running submits it again when it runs out)
        Host.runFor(60000);
        // The closed test's clock shows 00:00 instead of still counting down.
        assertEquals("00:00", text(R.id.txtTime));
    }

    @Test
    public void onlyAChoiceIsSavedAndFinalSubmitWantsOneAnswerFirst() {
        startTheTest();
        ((TextView) test.findViewById(R.id.txtAnswer2)).setText("144");
        test.findViewById(R.id.btnSave).performClick();
        // 144 is refused because only A, B, C or D are accepted, so no answer is saved.
        assertEquals("Please Enter only A,B,C or D", ShadowToast.getTextOfLatestToast());
        test.findViewById(R.id.btnFinalSave).performClick();
        // Final submit with no saved answer is refused with a toast instead of a dialog.
        assertEquals("Please answer at least 1 Question", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileFromThePickerGoesWithTheAnswer() {
        startTheTest();
        // The picker's result is replayed through onActivityResult with request code 1 and a
        // content URI whose bytes are registered on the shadow content resolver.
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        shadowOf(test.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("my working".getBytes()));
        test.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        ((TextView) test.findViewById(R.id.txtAnswer2)).setText("B");
        test.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> "Answer saved".equals(ShadowToast.getTextOfLatestToast()));
        String answers = Backend.table("selectionAnswers");
        // The table is passed as the assertion message so that a failure prints what was stored.
        assertTrue(answers, answers.contains("\"doc\":\"bXkgd29ya2luZw=="));
    }

    @Test
    public void theLastQuestionKeptIsTheOneAnsweredInItsSectionTab() {
        startTheTest();
        TabLayout types = test.findViewById(R.id.tab_layout1);
        // Three section tabs are expected; index 2, the third tab, holds the question beginning
        // "The plural of".
        Backend.waitFor(() -> types.getTabCount() == 3);
        types.getTabAt(2).select();
        assertTrue(text(R.id.txtQuestion).startsWith("The plural of"));
        ((TextView) test.findViewById(R.id.txtAnswer2)).setText("C");
        test.findViewById(R.id.btnSave).performClick();
        Backend.waitFor(() -> "Answer saved".equals(ShadowToast.getTextOfLatestToast()));
        // Saving reloads the questions, so the clock is run only after a question shows again and
        // the loader is hidden.
        Backend.waitFor(() -> text(R.id.txtQuestion).length() > 0 && test.findViewById(R.id.LL_Loader).getVisibility() != View.VISIBLE);
        // the clock saves the attempt each minute, with the last question answered
        Host.runFor(60000);
        // The question answered in the third tab is kept as lastQuestion 3.
        Backend.waitFor(() -> Backend.table("selectionAttempts").contains("\"lastQuestion\":\"3\""));
    }

    @Test
    public void aClosedScreenDoesNotSubmitTheTestLater() throws InterruptedException {
        startTheTest();
        // The screen is taken through pause, stop and destroy while the test is still running.
        controller.pause().stop().destroy();
        // 31 minutes, one more than the 30 the dialog gave.
        Host.runFor(31 * 60000L);
        // For three seconds of real time the main looper is idled every 50 ms, so results posted
        // from other threads in that window are run before the check.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String attempts = Backend.table("selectionAttempts");
        // No submitted status may appear; the table is printed if it does.
        assertFalse(attempts, attempts.contains("\"status\":\"submitted\""));
    }
}
