/*
 * Runs whenever Firebase issues a new instance token. The token is saved to the "ah_firebase"
 * shared preferences under the key "firebase". The FCM table in the "SFS" database is then rebuilt
 * to hold one row containing the token and the device's ANDROID_ID. The preference write always
 * happens before the database write.
 */
package com.evlazo.vasperpgps.FirebaseServices;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.evlazo.vasperpgps.Data.DbHelper;

public class getDeviceToken extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("deviceToken: ", refreshedToken);
        storeRegIdInPref(refreshedToken);
        insertIntoDb(refreshedToken);
    }

    /**
     * Assigned and closed within each insertIntoDb call. It is not kept open between calls.
     */
    SQLiteDatabase db;

    private void insertIntoDb(String refreshedToken) {
        // ANDROID_ID is stored next to the token, so each table row pairs the token with this
        // device's id.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("", "device id: "+ android_id);
        db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
        // recreate the table so it only holds the current token
        db.execSQL(DbHelper.FCM_TABLE_CREATE);
        db.execSQL(DbHelper.REMOVE_FCM_TABLE);
        db.execSQL(DbHelper.FCM_TABLE_CREATE);
        Log.d("'", "Check token data: "+refreshedToken);
        if(refreshedToken != ""){
            String str1 = "INSERT INTO " + DbHelper.FCM_TABLE
                    + " VALUES(?,?);";
            // The two values fill the columns in order: token first, then device id.
            db.execSQL(str1, new Object[]{
                    refreshedToken,
                    android_id});
        }
        db.close();
    }

    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("firebase", token);
        // commit writes synchronously and returns success or failure, so the preference is on disk
        // before onTokenRefresh moves on to the database write.
        editor.commit();
    }
}
