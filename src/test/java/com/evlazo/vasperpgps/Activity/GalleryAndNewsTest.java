/*
 * Robolectric tests of the news letter, image gallery, employee home and profile photo screens.
 * gallery wraps one LatestImageModel in a one-element list extra with position "0" and starts
 * ImageGallery on it. The home test reaches the same screen through the intent the home activity
 * starts on a row tap. saveProfile writes one JSON row directly into the SFS database, and photo
 * opens ImageActivity for a given type with profile set to "yes".
 */
package com.evlazo.vasperpgps.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlazo.vasperpgps.Backend;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Employee.Model.LatestImageModel;
import com.evlazo.vasperpgps.ListRows;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SignedIn;
import com.evlazo.vasperpgps.SignedInEmployee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryAndNewsTest {

    @Test
    public void newsLettersShowTheirHeadingAndTheNoDataState() {
        NewsLtr_Activity screen = Robolectric.buildActivity(NewsLtr_Activity.class).setup().get();
        assertEquals("News Letters", screen.headerText.getText().toString());
        assertEquals("News Letters", screen.getSupportActionBar().getTitle().toString());
        // With no news letters loaded, the summary layout is hidden and the no-data layout is
        // shown.
        assertEquals(View.GONE, screen.student_summary_lyt.getVisibility());
        assertEquals(View.VISIBLE, screen.no_data_lyt.getVisibility());
    }

    private static ImageGallery gallery(LatestImageModel event) {
        ArrayList<LatestImageModel> array = new ArrayList<>();
        array.add(event);
        // position is passed as a string extra, not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGallery.class)
                .putExtra("array", array).putExtra("position", "0");
        return Robolectric.buildActivity(ImageGallery.class, intent).setup().get();
    }

    @Test
    public void anEventsGalleryPagesThroughItsOwnPicturesSkippingEmptySlots() {
        // Twelve picture slots follow the title and details. Empty slots are skipped, so slots 1,
        // 3 and 12 give three pictures, and the third picture is slot 12's.
        ImageGallery sports = gallery(new LatestImageModel("Sports day", "Races on the school field",
                "sports/1.jpg", "", "sports/3.jpg", "", "", "", "", "", "", "", "", "sports/12.jpg"));
        assertEquals("Sports day", sports.header.getText().toString());
        assertEquals("Races on the school field", sports.details.getText().toString());
        assertEquals(3, sports.rvImages.getAdapter().getItemCount());
        assertEquals("sports/12.jpg", sports.imageModels.get(2).getImageUrl());

        ImageGallery fair = gallery(new LatestImageModel("Science fair", "Models in the hall",
                "fair/1.jpg", "", "", "", "", "", "", "", "", "", "", ""));
        assertEquals("Science fair", fair.header.getText().toString());
        assertEquals(1, fair.rvImages.getAdapter().getItemCount());
    }

    @Test
    public void theEmployeesHomeListsTheLatestEventsAndATapShowsThatEventsPictures() {
        SignedInEmployee.write("Rahul Gogoi", "T001", "2");
        Employee_Home_Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        RecyclerView events = home.findViewById(R.id.rvEvents);
        // The events load asynchronously; the adapter being set marks the load as finished.
        Backend.waitFor(() -> events.getAdapter() != null);
        assertEquals(Arrays.asList("Science Fair", "Sports Day"), SignedIn.texts(events, R.id.txtHead));

        // Row 1 is the second event, Sports Day, in the order asserted above.
        ListRows.row(events, 1).performClick();
        // Robolectric only records the started intent, so the test builds the gallery from it by
        // hand.
        ImageGallery sports = Robolectric.buildActivity(ImageGallery.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Sports Day", sports.header.getText().toString());
        assertEquals(3, sports.rvImages.getAdapter().getItemCount());
        assertEquals("sports-day-3.png", sports.imageModels.get(2).getImageUrl());
    }

    private static void saveProfile(String table, String create, String json) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
        db.execSQL(create);
        // Emptying the table leaves exactly the one row inserted next, whatever an earlier call
        // wrote.
        db.execSQL("DELETE FROM " + table);
        // The JSON is bound as a parameter, so its quotes need no escaping in the SQL.
        db.execSQL("INSERT INTO " + table + " VALUES (?)", new Object[]{json});
    }

    private static ImageActivity photo(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("type", type).putExtra("profile", "yes");
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    @Test
    public void theProfilePhotoIsTheStoredOneElseTheGenderIcon() {
        // A 4 by 3 picture is stored as lowercase hex under imgByte. Reading back a width of 4
        // shows that the stored bytes were decoded and shown, not a fallback image.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        StringBuilder hex = new StringBuilder();
        for (byte b : png.toByteArray()) {
            // %02x turns each signed byte into two hex digits; for example, byte -1 becomes ff.
            hex.append(String.format("%02x", b));
        }
        saveProfile(DbHelper.PROFILE_TABLE, DbHelper.PROFILE_TABLE_CREATE,
                "{\"Name\":\"Asha Das\",\"gender\":\"Female\",\"imgByte\":\"" + hex + "\"}");
        ImageActivity student = photo("student");
        assertEquals(View.GONE, student.progressBar.getVisibility());
        assertEquals(4, ((BitmapDrawable) student.person_image.getDrawable()).getBitmap().getWidth());

        saveProfile(DbHelper.PRINCIPAL_PROFILE_TABLE, DbHelper.PRINCIPAL_PROFILE_TABLE_CREATE,
                "{\"techName\":\"Meera Sharma\",\"gender\":\"Female\",\"img\":\"NA\"}");
        ImageActivity principal = photo("principal");
        assertEquals(View.GONE, principal.progressBar.getVisibility());
        assertEquals(View.VISIBLE, principal.person_image.getVisibility());
        assertTrue(principal.imageData.equalsIgnoreCase("NA"));
    }
}
