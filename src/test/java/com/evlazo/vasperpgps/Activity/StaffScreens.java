package com.evlazo.vasperpgps.Activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;

import org.robolectric.RuntimeEnvironment;

/** What the staff screens' tests share: the signed-in staff rows in "SFS", and reading what a view shows. */
final class StaffScreens {

    private StaffScreens() {
    }

    /** Writes the rows sign-in writes for an employee (EMPLOYEE_PROFILE_SUM) or the principal (PRINCIPAL_PROFILE_SUM). */
    static void signIn(String type, String name, String code, String eid) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        boolean principal = "principal".equals(type);
        db.execSQL(principal ? DbHelper.PRINCIPAL_PROFILE_SUM_CREATE : DbHelper.EMPLOYEE_PROFILE_SUM_CREATE);
        db.execSQL("INSERT INTO " + (principal ? DbHelper.PRINCIPAL_PROFILE_SUM : DbHelper.EMPLOYEE_PROFILE_SUM)
                        + " VALUES (?,?,?,?,?,?,?)",
                new Object[]{name, code, "2026", "2027", "", principal ? "Principal" : "Teacher", eid});
        db.close();
    }

    /** Measures and lays out a view so that its lists make their rows. */
    static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
        return view;
    }

    /** The text of every shown, non-empty TextView under a view, one per line. */
    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(laidOut(view), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
