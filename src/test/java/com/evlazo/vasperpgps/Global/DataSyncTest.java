/*
 * Checks that DataSyncService, once started through its startService helper, copies the stored FCM
 * token and the signed-in student's role and id into SyncService's static fields. The test writes
 * the token row, takes the intent startService queued, and runs onHandleIntent on a service built
 * from that intent.
 */
package com.evlazo.vasperpgps.Global;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The data sync reads the stored token, role and id of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    @Test
    public void theSyncReadsTheSignedInStudent() {
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.student("1002");
        SQLiteDatabase db = app.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.FCM_TABLE_CREATE);
        // The token first, then the device id, in the FCM table's column order.
        db.execSQL("INSERT INTO " + DbHelper.FCM_TABLE + " VALUES('token-1','device-1')");
        db.close();

        DataSyncService.startService(app);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records a started service, so the test runs onHandleIntent itself.
        Robolectric.buildIntentService(DataSyncService.class, started).create().get().onHandleIntent(started);
        assertNotNull(DataSyncService.dataSetInterface);
        assertEquals("token-1", SyncService.FCM_tkn);
        // A student is recorded with the role "S".
        assertEquals("S", SyncService.type);
        assertEquals("1002", SyncService.sid);
    }
}
