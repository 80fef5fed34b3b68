/*
 * Checks the student exam screens. Student_Exam_Activity lists the signed-in student's exams from
 * Backend. Tapping a row starts WebViewActivity with a report-card URL built from the exam id and
 * registration number. Student_ExamDetail_Activity shows a periodic test from an AllExamModel
 * extra. Student_ExamDetailHalf_Activity shows a half-yearly result from a bundled list, then
 * fetches co-scholastic grades for whichever student is signed in.
 */
package com.evlazo.vasperpgps.Student.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlazo.vasperpgps.Activity.WebViewActivity;
import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Data.NEWhOLDER.AllExamModel;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamDataNew;
import com.evlazo.vasperpgps.Data.NEWhOLDER.ExamDetailsHalf;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private Student_Exam_Activity open(String regNo) {
        SignedIn.student(regNo);
        Student_Exam_Activity screen = Robolectric.buildActivity(Student_Exam_Activity.class).setup().get();
        // The list screen hides its progress bar when the exam request finishes, so this marks the
        // point where the list or the toast is ready.
        Backend.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void aStudentOpensTheReportCardOfAPublishedExam() {
        Student_Exam_Activity screen = open("1001");
        assertEquals(Arrays.asList("Periodic Test 1", "Half Yearly"), SignedIn.texts(screen.recyclerView, R.id.news_title));
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Laying the list out gives real child views, so the second row's own click listener is
        // what is tested.
        screen.recyclerView.layout(0, 0, 1080, 2000);
        screen.recyclerView.getChildAt(1).findViewById(R.id.row_newsltr).performClick();

        String card = "http://portal-b.example/Result/ReportCard.aspx?examid=2&regno=1001";
        // Activities started from the adapter are read from the application's shadow rather than
        // the screen's.
        Intent inApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals(card, inApp.getStringExtra("url_get"));
        assertEquals("Half Yearly", inApp.getStringExtra("examName"));
        // Nothing else is started: only the web view is started by the tap.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachStudentGetsHisOwnReportCardAndAClassWithoutResultsIsTold() {
        Student_Exam_Activity screen = open("1002");
        // Binding a fresh holder for row 0 reaches the row's click handler without a layout pass.
        RecyclerView.ViewHolder holder = screen.recyclerView.getAdapter().createViewHolder(screen.recyclerView, 0);
        screen.recyclerView.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.row_newsltr).performClick();
        assertEquals("http://portal-b.example/Result/ReportCard.aspx?examid=1&regno=1002",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url_get"));

        Student_Exam_Activity other = open("1003");
        // For student 1003 no exams come back, so no adapter is set and only a toast is shown.
        assertEquals(null, other.recyclerView.getAdapter());
        assertEquals("No Exam Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPeriodicTestShowsItsTotalsAndSubjects() {
        ArrayList<ExamDataNew> rows = new ArrayList<>(Arrays.asList(
                new ExamDataNew("Mathematics", "40", "34", "85", "10", "9", "90", "50", "86", "100", "78", "78", "3", "20"),
                new ExamDataNew("English", "40", "30", "75", "10", "8", "80", "50", "76", "100", "78", "78", "3", "20")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Student_ExamDetail_Activity.class)
                .putExtra("examlistarray", new AllExamModel("Periodic Test 1", "1", rows)).putExtra("exam_name", "Periodic Test 1");
        // This screen needs no signed-in student: everything it shows comes from the AllExamModel
        // extra.
        Student_ExamDetail_Activity screen = Robolectric.buildActivity(Student_ExamDetail_Activity.class, intent).setup().get();
        // The percentage and rank come from values inside the rows passed in.
        assertEquals("78%", screen.percdentage.getText().toString());
        assertEquals("3", screen.rank.getText().toString());
        assertEquals(Arrays.asList("Mathematics", "English"), SignedIn.texts(screen.recycler_view, R.id.subName));
    }

    private Student_ExamDetailHalf_Activity half(String regNo) {
        // The student is signed in before the screen is built, because the co-scholastic grades
        // are fetched for whoever is signed in.
        SignedIn.student(regNo);
        ArrayList<ExamDetailsHalf> rows = new ArrayList<>(Arrays.asList(
                new ExamDetailsHalf("Half Yearly", "2", "Mathematics", "9", "4", "4", "70", "63", "87", "A", "400", "331", "82.75", "2", "8.6")));
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", rows);
        // The list has to sit under "ARRAYLIST" inside a Bundle put as "BUNDLE"; the screen reads
        // it from there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Student_ExamDetailHalf_Activity.class).putExtra("BUNDLE", bundle);
        Student_ExamDetailHalf_Activity screen = Robolectric.buildActivity(Student_ExamDetailHalf_Activity.class, intent).setup().get();
        // Co-scholastic grades arrive from the backend after setup, so the test waits for their
        // adapter.
        Backend.waitFor(() -> screen.recyclerViewSC.getAdapter() != null);
        return screen;
    }

    @Test
    public void theHalfYearlyResultShowsEachStudentsCoScholasticGrades() {
        Student_ExamDetailHalf_Activity screen = half("1001");
        // The action bar title joins the exam name with the grade from the row.
        assertEquals("Half Yearly GRADE : A", screen.getSupportActionBar().getTitle().toString());
        assertEquals("8.6", screen.cgpa.getText().toString());
        assertEquals(Arrays.asList("Work Education", "Art Education"), SignedIn.texts(screen.recyclerViewSC, R.id.name));
        assertEquals(Arrays.asList("A", "B"), SignedIn.texts(screen.recyclerViewSC, R.id.grade));
        // The same half-yearly row for student 1002 gives only that student's grades.
        assertEquals(Arrays.asList("B"), SignedIn.texts(half("1002").recyclerViewSC, R.id.grade));
    }
}
