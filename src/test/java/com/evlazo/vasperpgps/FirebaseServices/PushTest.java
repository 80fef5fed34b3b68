/*
 * Exercises the Firebase message service, the boot receiver and the token service against the
 * local "SFS" database. activeUser writes the role row the message service reads. deliver builds a
 * data bundle, hands it to MessageService.onMessageReceived, and returns the intent saved in the
 * first posted notification, or null if none was posted. storedMessages counts notification rows
 * dated 17/12/2026, the date that deliver's day, month and year keys describe.
 */
package com.evlazo.vasperpgps.FirebaseServices;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Father.Activity.Father_Leave_Activity;
import com.evlazo.vasperpgps.Global.DataSyncService;
import com.evlazo.vasperpgps.Host;
import com.evlazo.vasperpgps.Student.Activity.Student_Exam_Activity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a stored notification that opens the screen its role and click choose. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The application context, shared by every helper.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starts the Firebase provider before any service here is built.
        Host.startProviders();
    }

    private void activeUser(String id, String type) {
        SQLiteDatabase db = app.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.DATA_TABLE_CREATE);
        // The id and the role are bound as arguments; the third column is fixed to '1'.
        db.execSQL("INSERT INTO " + DbHelper.DATA_TABLE + " VALUES(?,?,'1')", new Object[]{id, type});
        db.close();
    }

    /** Hands the service a data message, as the push service does. */
    private Intent deliver(String click, String id2, boolean withYear) {
        // Every message carries the same topic, id and date, and only the click, the id2 and
        // whether a year is present change.
        Bundle data = new Bundle();
        data.putString("topic", "Notice");
        data.putString("message", "Results of the " + click);
        data.putString("click", click);
        data.putString("id", "9");
        data.putString("id2", id2);
        data.putString("day", "17");
        data.putString("month", "12");
        // Left out when withYear is false; the third test expects such a message to post nothing
        // and store nothing.
        if (withYear) {
            data.putString("year", "2026");
        }
        // Builds a new service for each message, as the push service would call it.
        Robolectric.buildService(MessageService.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Reads only the first notification and turns its PendingIntent back into the intent it
        // wraps.
        return shown.isEmpty() ? null : shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    private int storedMessages() {
        SQLiteDatabase db = app.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        // Creates the table so the count query works even when the service stored nothing.
        db.execSQL(DbHelper.NOTIFICATION_TABLE_CREATE);
        // Day 17, month 12 and year 2026 are stored as 17/12/2026.
        try (Cursor c = db.rawQuery("SELECT * FROM " + DbHelper.NOTIFICATION_TABLE + " WHERE date='17/12/2026'", null)) {
            return c.getCount();
        } finally {
            db.close();
        }
    }

    @Test
    public void aStudentsExamMessageIsStoredAndOpensHisExams() {
        activeUser("1002", "Student");
        Intent opens = deliver("Exam", "0", true);
        assertEquals(Student_Exam_Activity.class.getName(), opens.getComponent().getClassName());
        assertEquals(1, storedMessages());
    }

    @Test
    public void aPrincipalsLeaveMessageOpensTheLeaveOfItsDate() {
        activeUser("1", "Principal");
        // For a leave message, id2 carries the leave's date, which reaches the screen as the
        // "date" extra.
        Intent opens = deliver("Leave", "15/12/2026", true);
        assertEquals(Father_Leave_Activity.class.getName(), opens.getComponent().getClassName());
        assertEquals("1", opens.getStringExtra("leaveApply"));
        assertEquals("15/12/2026", opens.getStringExtra("date"));
    }

    @Test
    public void aMessageMissingAKeyIsDropped() {
        activeUser("1002", "Student");
        // With no year, nothing is posted, so deliver returns null.
        assertEquals(null, deliver("Exam", "0", false));
        assertEquals(0, storedMessages());
    }

    @Test
    public void atBootTheMessageServiceAndTheDataSyncStart() {
        new OnBootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService takes services in the order they were started: the message service
        // first, then the data sync.
        assertEquals(MessageService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataSyncService.class.getName(), sync.getComponent().getClassName());
        assertTrue(sync.getAction().endsWith(".sync"));
    }

    @Test
    public void aNewTokenIsTheOnlyRowOfTheFcmTable() {
        getDeviceToken service = Robolectric.buildService(getDeviceToken.class).create().get();
        // Called twice; the table must still hold one row afterwards, so a refresh replaces the
        // row instead of adding one.
        service.onTokenRefresh();
        service.onTokenRefresh();
        SQLiteDatabase db = app.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        try (Cursor c = db.rawQuery(DbHelper.SERACH_FCM_TABLE, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Column 0 holds the token and column 1 the device's ANDROID_ID.
            assertEquals(FirebaseInstanceId.getInstance().getToken(), c.getString(0));
            assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), c.getString(1));
        }
        db.close();
    }
}
