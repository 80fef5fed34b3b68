package com.evlazo.vasperpgps;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Father.Activity.Father_EmployeeSearch_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_StudentSearch_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The principal's home: his session, today's records from the stand-in, and his drawer. */
@RunWith(RobolectricTestRunner.class)
public class FatherHomeTest {

    Father_Home_Activity home;

    /** The rows the staff sign-in writes for the principal P001. */
    static void signInPrincipal() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES('principal')");
        db.execSQL(DbHelper.PRINCIPAL_PROFILE_SUM_CREATE);
        db.execSQL("INSERT INTO " + DbHelper.PRINCIPAL_PROFILE_SUM + " VALUES('Meera Sharma','P001','2026','2027','NA','PRINCIPAL','1')");
        db.close();
    }

    @Before
    public void setUp() {
        Backend.reset();
        Host.startProviders();
        signInPrincipal();
        home = Robolectric.buildActivity(Father_Home_Activity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeShowsThePrincipalHisSessionAndNotifications() {
        assertEquals("Meera Sharma", text(R.id.person_name1));
        // the sessions arrive, then the spinner tells the home its newest one on a layout pass
        Backend.waitFor(() -> {
            Host.runFor(20);
            return text(R.id.txtFromYearToYear).equals("2026-2027");
        });
        RecyclerView notifications = home.findViewById(R.id.rvNotifications);
        Backend.waitFor(() -> notifications.getAdapter() != null);
        assertTrue(text(R.id.notificationTXT).startsWith("NOTIFICATION ("));
        assertTrue(SignedIn.texts(notifications, R.id.txtTopic).contains("Staff meeting"));
        assertTrue(Backend.table("devices").contains("\"who\":\"Employee\",\"id\":\"1\""));
    }

    @Test
    public void theDrawerOpensTheLookUpsAndSignsOut() {
        RecyclerView drawer = home.findViewById(R.id.navigation_recycler);
        assertEquals(13, drawer.getAdapter().getItemCount());
        HomesTest.tap(drawer, 2);
        assertEquals(Father_StudentSearch_Activity.class.getName(), Host.nextScreen(home));
        HomesTest.tap(drawer, 3);
        assertEquals(Father_EmployeeSearch_Activity.class.getName(), Host.nextScreen(home));

        HomesTest.tap(drawer, 12);
        assertEquals(NewLogin.class.getName(), Host.nextScreen(home));
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        try (Cursor c = db.rawQuery(DbHelper.SERACH_PRINCIPAL_PROFILE_SUM, null)) {
            assertEquals(0, c.getCount());
        }
        db.close();
    }
}
