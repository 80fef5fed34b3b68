/*
 * Checks which screen the splash opens, going by the profile type stored in "SFS". Each role check
 * first writes the profile type. It then runs that role's sign-in helper to add the role's profile
 * rows, builds the splash, moves the main looper's clock 1100 ms and reads the class name of the
 * next activity the splash started. With nothing written at all, the sign-in screen is the
 * expected result.
 */
package com.evlazo.vasperpgps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.OnlineSelTest.OnlineSelectionActivity;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Opening the app: the splash sends each user to his place by the profile type stored in "SFS". */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The clock has to move before the next screen is read, because the splash only starts
        // that screen once this time has passed in the test's looper.
        Host.runFor(1100);
        // Host.nextScreen returns a class name string, so each test compares it against
        // Class.getName().
        return Host.nextScreen(splash);
    }

    private String screenFor(Runnable signIn, String profileType) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(DbHelper.PROFILE_TYPE_CREATE);
        db.execSQL(DbHelper.REMOVE_PROFILE_TYPE);
        db.execSQL("INSERT INTO " + DbHelper.PROFILE_TYPE + " VALUES (?)", new Object[]{profileType});
        db.close();
        // The helper runs after the type is written. For "student", SignedIn.student writes the
        // type again as 'student', so both writes agree.
        signIn.run();
        return screenAfterSplash();
    }

    @Test
    public void nobodySignedInOpensTheSignIn() {
        assertEquals(NewLogin.class.getName(), screenAfterSplash());
    }

    @Test
    public void eachStoredRoleOpensItsOwnScreen() {
        assertEquals(StudentDashboard.class.getName(), screenFor(() -> SignedIn.student("1002"), "student"));
        assertEquals(Employee_Home_Activity.class.getName(), screenFor(() -> SignedInEmployee.write("Rahul Gogoi", "T001", "2"), "employee"));
        // A guest needs no profile rows, so the sign-in step is an empty lambda.
        assertEquals(OnlineSelectionActivity.class.getName(), screenFor(() -> { }, "guest"));
        // The principal's rows come from FatherHomeTest's helper, and that role is expected to
        // land on the father home screen.
        assertEquals(Father_Home_Activity.class.getName(), screenFor(FatherHomeTest::signInPrincipal, "principal"));
    }
}
