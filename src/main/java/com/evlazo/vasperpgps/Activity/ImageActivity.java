/*
 * Shows one person's profile photo full screen, with their name as the toolbar title. The photo is
 * read from a JSON profile row in the local "SFS" database. The intent's "type" extra decides the
 * table and the JSON keys to use. A stored hex image is decoded into a bitmap. A missing image,
 * marked as "NA", "NULL" or empty, falls back to a male or female placeholder chosen by the gender
 * field.
 */
package com.evlazo.vasperpgps.Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.evlazo.vasperpgps.Data.CommonFunctions;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.R;

import org.json.JSONObject;

public class ImageActivity extends AppCompatActivity {
    ImageView person_image;
    String type;
    String imageData;
    /**
     * Holds the raw bytes decoded from the hex image string, which are then turned into a bitmap.
     */
    byte[] decodeString1 = null;
    SQLiteDatabase db;
    Toolbar toolbar;
   ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        person_image = findViewById(R.id.iamegVIew);
        progressBar = findViewById(R.id.progressBar);
        initToolbar();
        try{
           // The value of the "profile" extra is not used. LoadFromProfile runs right after this
           // line.
           getIntent().getExtras().getString("profile");
          LoadFromProfile();

        }catch (Exception e){
            type = getIntent().getExtras().getString("type");

            if(!type.equals("employee")) {
                type.equals("student");
            }
        }

    }

    /**
     * Students and employees both read PROFILE_TABLE, and every other type reads
     * PRINCIPAL_PROFILE_TABLE. Any exception is caught here, and the finally block always closes
     * the cursor and the database.
     */
    private void LoadFromProfile() {
        type = getIntent().getExtras().getString("type");
        Cursor cursor = null;
        try {
            if (type.equalsIgnoreCase("student")) {

                db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
                cursor = db.rawQuery("SELECT * FROM PROFILE_TABLE", null);

            } else if (type.equalsIgnoreCase("employee")) {

                db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                db.execSQL(DbHelper.PROFILE_TABLE_CREATE);
                cursor = db.rawQuery("SELECT * FROM PROFILE_TABLE", null);

            } else {
                db = openOrCreateDatabase("SFS", Context.MODE_PRIVATE, null);
                db.execSQL(DbHelper.PRINCIPAL_PROFILE_TABLE_CREATE);
                cursor = db.rawQuery("SELECT * FROM PRINCIPAL_PROFILE_TABLE", null);

            }




        // With an empty table nothing is loaded, so the progress bar keeps showing and the image
        // stays hidden.
        if (cursor.getCount() == 0) {

        } else {

            while (cursor.moveToNext()) {

                    // Column 0 holds the whole profile as JSON. Each row is applied in turn, so
                    // the last row is the one shown.
                    JSONObject jsonObject = new JSONObject(cursor.getString(0));
                    // This is a case-sensitive check, unlike the table choice above. For example,
                    // a type of "Student" reads PROFILE_TABLE but uses the "img" and "techName"
                    // keys.
                    if(type.equals("student")){
                        imageData = jsonObject.getString("imgByte");
                        if (imageData.equalsIgnoreCase("NA") || imageData.equalsIgnoreCase("NULL") || imageData.isEmpty()) {
                            String gender = jsonObject.getString("gender");
                            // Any gender other than "Male", after trimming and ignoring case, gets
                            // the female placeholder.
                            if (gender.trim().equalsIgnoreCase("Male")) {
                                Picasso.with(getApplicationContext()).load(R.drawable.ic_male).into(person_image);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.ic_female).into(person_image);
                            }
                        } else {
                            decodeString1 = CommonFunctions.hexStringToByteArray(imageData);
                            // decodeByteArray returns null for bytes that are not a readable
                            // image. In that case the view is left unchanged, but the progress bar
                            // is still hidden.
                            Bitmap myBit2 = BitmapFactory.decodeByteArray(decodeString1, 0, decodeString1.length);
                            if (myBit2 != null) {
                                person_image.setImageBitmap(myBit2);

                            }
                        }

                        progressBar.setVisibility(View.GONE);
                        person_image.setVisibility(View.VISIBLE);
                        // The name from the profile replaces the title set by initToolbar from the
                        // "name" extra.
                        toolbar.setTitle(jsonObject.getString("Name"));

                    }else {
                        imageData = jsonObject.getString("img");
                        if (imageData.equalsIgnoreCase("NA") || imageData.equalsIgnoreCase("NULL") || imageData.isEmpty()) {
                            String gender = jsonObject.getString("gender");
                            if (gender.trim().equalsIgnoreCase("Male")) {
                                Picasso.with(getApplicationContext()).load(R.drawable.ic_male).into(person_image);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.ic_female).into(person_image);
                            }
                        } else {
                            decodeString1 = CommonFunctions.hexStringToByteArray(imageData);
                            Bitmap myBit2 = BitmapFactory.decodeByteArray(decodeString1, 0, decodeString1.length);
                            if (myBit2 != null) {
                                person_image.setImageBitmap(myBit2);

                            }
                        }

                        progressBar.setVisibility(View.GONE);
                        person_image.setVisibility(View.VISIBLE);
                        toolbar.setTitle(jsonObject.getString("techName"));
                    }

            }
        }


        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Sets the first title from the "name" extra and shows the up arrow. onSupportNavigateUp
     * handles that arrow.
     */
    private void initToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String Title = getIntent().getExtras().getString("name");
        toolbar.setTitle(Title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
