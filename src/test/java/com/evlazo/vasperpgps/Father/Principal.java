package com.evlazo.vasperpgps.Father;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.Host;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in principal, and the taps the principal's screens take. */
public final class Principal {

    private Principal() {
    }

    /** The row the principal's sign-in keeps in "SFS": name, code, session years, image, designation, id. */
    public static void signIn() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.PRINCIPAL_PROFILE_SUM + " VALUES (?,?,?,?,?,?,?)",
                new Object[]{"Meera Sharma", "P001", "2026", "2027", "NA", "PRINCIPAL", "1"});
        db.close();
    }

    /** The principal's home as his sign-in opens it (the system's providers started first). */
    public static Father_Home_Activity home() {
        Host.startProviders();
        return Robolectric.buildActivity(Father_Home_Activity.class).setup().get();
    }

    /** Taps a row of the home's drawer and opens the screen it starts, with the intent the home gives it. */
    public static <T extends Activity> T fromDrawer(Father_Home_Activity home, int row, Class<T> screen) {
        ListRows.row(home.findViewById(R.id.navigation_recycler), row).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps a row that opens a list dialog, and picks one item of it. */
    public static void choose(View row, int item) {
        row.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
    }

    /** Taps a row that opens a date picker, and sets a day (month from 0). */
    public static void pickDate(View row, int year, int month, int day) {
        row.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The text of one view of a list's row, once the list is laid out. */
    public static String text(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Whether the latest dialog (the screens' "Loading...") is gone. */
    public static boolean loaded() {
        return !ShadowDialog.getLatestDialog().isShowing();
    }
}
