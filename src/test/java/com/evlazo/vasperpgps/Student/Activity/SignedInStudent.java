package com.evlazo.vasperpgps.Student.Activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evlazo.vasperpgps.Data.DbHelper;

import org.robolectric.RuntimeEnvironment;

/** The rows the student's sign-in writes to the "SFS" database, for the seed data's students. */
final class SignedInStudent {

    private SignedInStudent() {
    }

    static void asha() {
        write("Asha Das", "1001", "IX", "A", "101");
    }

    static void bikash() {
        write("Bikash Roy", "1002", "IX", "A", "102");
    }

    static void chitra() {
        write("Chitra Bora", "1003", "X", "A", "103");
    }

    private static void write(String name, String regNo, String cls, String section, String sid) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_SUM_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_SUM);
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_SUM + " VALUES(?,?,?,?,'2026','2027',?,'')",
                new Object[]{name, regNo, cls, section, sid});
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES('student')");
        db.close();
    }
}
