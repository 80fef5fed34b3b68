/*
 * Creates the employee profile table in the app's "SFS" database and inserts one row for the given
 * name, code and id, with the session years, an empty field and the "Teacher" role fixed in the
 * SQL.
 */
package com.evlazo.vasperpgps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evlazo.vasperpgps.Data.DbHelper;

import org.robolectric.RuntimeEnvironment;

/** Writes the "SFS" rows the staff sign-in writes for an employee of the 2026-27 session. */
public final class SignedInEmployee {

    private SignedInEmployee() {
    }

    public static void write(String name, String code, String eid) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.EMPLOYEE_PROFILE_SUM + " VALUES(?,?,'2026','2027','','Teacher',?)",
                new Object[]{name, code, eid});
        db.close();
    }
}
