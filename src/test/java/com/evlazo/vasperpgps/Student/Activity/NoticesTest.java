/*
 * Robolectric tests for the notice lists. The announcement tests sign a student in, start the
 * screen with or without a notification extra, and wait until the list has an adapter. The
 * notice-board test does not sign anyone in itself; it reads its recycler directly. The
 * notificationSeen table, read as JSON text, shows whether opening from a notification wrote a
 * seen record.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.StudentNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private Student_Announcement_Activity open(Intent intent) {
        Student_Announcement_Activity screen = Robolectric.buildActivity(Student_Announcement_Activity.class, intent).setup().get();
        // The wait ends once an adapter is attached, which these tests treat as the list being
        // filled.
        Backend.waitFor(() -> screen.recycler_view.getAdapter() != null);
        return screen;
    }

    @Test
    public void aNotificationOpensTheClassNoticesNewestFirstAndIsMarkedSeen() {
        SignedIn.student("1001");
        // The notification extra carries id 501, and the seen record checked at the end of this
        // test must contain that same dynID.
        Student_Announcement_Activity screen = open(new Intent(RuntimeEnvironment.getApplication(),
                Student_Announcement_Activity.class).putExtra("notification", "501"));
        // The comparison fixes the expected order of the two notices as well as their texts.
        assertEquals(Arrays.asList("Winter holidays", "Science fair"), SignedIn.texts(screen.recycler_view, R.id.publisherName));
        assertEquals(Arrays.asList("Meera Sharma", "Rahul Gogoi"), SignedIn.texts(screen.recycler_view, R.id.noticeTopic));
        // The seen record is written asynchronously, so this waits until the table text contains
        // it rather than asserting immediately.
        Backend.waitFor(() -> Backend.table("notificationSeen").contains("\"dynID\":\"501\",\"tid\":\"101\""));
    }

    @Test
    public void anotherClassSeesItsOwnNoticesAndAPlainOpenMarksNothing() {
        SignedIn.student("1003");
        Student_Announcement_Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), Student_Announcement_Activity.class));
        assertEquals(Arrays.asList("Winter holidays", "Board exam forms"), SignedIn.texts(screen.recycler_view, R.id.publisherName));
        // An empty JSON array means that opening the screen without the extra wrote no seen
        // record.
        assertEquals("[]", Backend.table("notificationSeen"));
    }

    @Test
    public void theNoticeBoardShowsTheSchoolWideNotices() {
        RecyclerView list = Robolectric.buildActivity(StudentNoticeActivity.class).setup().get().findViewById(R.id.recycler_viewPlus);
        Backend.waitFor(() -> list.getAdapter() != null);
        // The toast reports a count of 2, matching the two rows checked on the next line.
        assertEquals("Details=2", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Winter holidays", "Annual day"), SignedIn.texts(list, R.id.publisherName));
    }
}
