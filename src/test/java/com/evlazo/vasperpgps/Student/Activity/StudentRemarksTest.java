/*
 * Checks, under Robolectric, the student remarks screen. Each test signs in a registration number,
 * builds Student_Remarks_Activity and waits until its loading dialog is no longer showing. It then
 * reads the header and the remarks list through SignedIn.texts. One test also lays the list out,
 * taps a row's attachment icon and reads the request that reaches the shadow DownloadManager.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentRemarksTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private Student_Remarks_Activity open(String regNo) {
        SignedIn.student(regNo);
        Student_Remarks_Activity screen = Robolectric.buildActivity(Student_Remarks_Activity.class).setup().get();
        Backend.waitFor(() -> !screen.loadingDialog.isShowing());
        return screen;
    }

    @Test
    public void theTeachersRemarksShowAndAnAttachedFileDownloads() {
        Student_Remarks_Activity screen = open("1001");
        // The spaces inside the brackets are part of the expected header.
        assertEquals("Remarks list ( 2026-2027 )", screen.headerText.getText().toString());
        // The remarks come in ascending date order, so index 1 on the next line is the later
        // remark.
        assertEquals(Arrays.asList("2026-07-18", "2026-08-22"), SignedIn.texts(screen.recycler_view, R.id.Remarks_date));
        assertEquals("Very good science project.", SignedIn.texts(screen.recycler_view, R.id.remarks).get(1));

        // The list is measured and laid out by hand so that findViewHolderForAdapterPosition has
        // holders to return; without a layout pass it gives null.
        RecyclerView list = screen.recycler_view;
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The first remark's image1 icon is hidden, and the second remark's icon is the one
        // tapped.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image1).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image1).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // The tap queues exactly one download request, and its URI must be the remark file's full
        // address on the school server.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https://campus-portal.example/Student/StudentRemarksFile/asha-project.jpg",
                shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void eachStudentGetsHisOwnRemarksAndNoneGivesAnEmptyList() {
        assertEquals(Collections.singletonList("Bikash talks in class; please speak to him."),
                SignedIn.texts(open("1002").recycler_view, R.id.remarks));
        // With no remarks, the adapter is set but empty, and the no-data layout is shown.
        Student_Remarks_Activity none = open("1003");
        assertEquals(0, none.recycler_view.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, none.no_data_lyt.getVisibility());
    }
}
