/*
 * Gathers the identity a sync needs from the local SFS database: the stored FCM token, the login
 * type, and a profile id whose table and column depend on that type. Everything lives in static
 * fields, so each init call overwrites the context, callback, token, type and id left by the call
 * before it. Any exception, including one caused by a missing login type, is printed and
 * swallowed, which leaves the fields only as far as that run got.
 */
package com.evlazo.vasperpgps.Global;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evlazo.vasperpgps.Data.DbHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class SyncService {

    private static final String TAG = SyncService.class.getSimpleName();
    static String login_type = null;
    static String FCM_tkn, JSON_STRING;
    static String sid, type;
    static BufferedReader bufferedReader;
    static HttpURLConnection urlConnection;
    static SQLiteDatabase db;
    static StringBuilder stringBuilder;
    static InputStream inputStream;
    static DesaliteConnect desaliteConnect;
    static Context mContext;
    static SyncCallback mCallback;

    public static void init(Context context, SyncCallback callback) {
        Log.d(TAG, "SyncService init");
        mContext = context;
        mCallback = callback;
        desaliteConnect = DesaliteConnect.getInstance();
        JSONObject objResult = new JSONObject();
        try {

            // Closes a connection left open by an earlier init before reopening it, because db is
            // shared across calls.
            if (db != null && db.isOpen()) {
                db.close();
            }
            db = mContext.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
            db.execSQL(DbHelper.FCM_TABLE_CREATE);
            Cursor c = db.rawQuery("SELECT * FROM FCM_TABLE", null);
            if (c.getCount() == 0) {

            } else {
                // When there are several rows, the loop leaves FCM_tkn holding the first column of
                // the last row.
                while (c.moveToNext()) {
                    FCM_tkn = c.getString(0);
                    Log.d(TAG, "FCM_tkn: " + FCM_tkn);
                }
            }
            c.close();
            db.execSQL(DbHelper.PROFILE_TYPE_CREATE);

            Cursor cursor = db.rawQuery(DbHelper.SERACH_PROFILE_TYPE, null);
            if (cursor.getCount() == 0) {

            } else {
                // Here too the last row wins; with no rows, login_type keeps its previous value,
                // which is null on the first run.
                while (cursor.moveToNext()) {

                    login_type = cursor.getString(0);
                }
            }
            cursor.close();
            // the profile id column depends on the stored login type
            if (login_type.equalsIgnoreCase("student")) {

                // Students are tagged S and take their id from column 1 of the profile summary.
                type = "S";
                db.close();
                db = mContext.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                db.execSQL(DbHelper.PROFILE_SUM_CREATE);

                Cursor c1 = db.rawQuery(DbHelper.SERACH_PROFILE_SUM, null);
                if (c1.getCount() == 0) {

                } else {
                    while (c1.moveToNext()) {

                        sid = c1.getString(1);
                    }
                }
                c1.close();
            } else if (login_type.equalsIgnoreCase("employee")) {

                // Employees are tagged E and take their id from column 6 of the employee profile
                // summary.
                type = "E";
                db.close();
                db = mContext.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);

                Cursor c1 = db.rawQuery(DbHelper.SERACH_EMPLOYEE_PROFILE_SUM, null);
                if (c1.getCount() == 0) {

                } else {
                    while (c1.moveToNext()) {

                        sid = c1.getString(6);
                    }
                }
                c1.close();
            } else {

                // Any other login type is also tagged E but reads column 6 of the principal
                // profile summary instead.
                type = "E";
                db.close();
                db = mContext.openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);

                Cursor c1 = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null);
                if (c1.getCount() == 0) {

                } else {
                    while (c1.moveToNext()) {

                        sid = c1.getString(6);
                    }
                }
                c1.close();

            }
        } catch (Exception e) {
            // Errors are only logged, so callers get no signal that sid or type were left unset.
            e.printStackTrace();

        }

    }
}
