package com.evlazo.vasperpgps.Student.Activity;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddSiblingTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private static AddStudentViewActivity view(String regNo) {
        SignedIn.student(regNo);
        AddStudentViewActivity screen = Robolectric.buildActivity(AddStudentViewActivity.class).setup().get();
        Backend.waitFor(() -> screen.rvChild.getAdapter() != null && screen.rvParent.getAdapter() != null);
        return screen;
    }

    @Test
    public void eachSideSeesTheStudentsItAddedAndThoseWhoAddedIt() {
        AddStudentViewActivity bikash = view("1002");
        assertEquals(Collections.singletonList("Chitra Bora"), SignedIn.texts(bikash.rvChild, R.id.stdName));
        assertEquals(Collections.singletonList("Reg. No : 1003"), SignedIn.texts(bikash.rvChild, R.id.regNo));
        assertEquals(0, bikash.rvParent.getAdapter().getItemCount());

        AddStudentViewActivity chitra = view("1003");
        assertEquals(0, chitra.rvChild.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Class : IX-A"), SignedIn.texts(chitra.rvParent, R.id.txtClass));
    }
}
