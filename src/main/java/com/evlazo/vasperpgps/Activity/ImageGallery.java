/*
 * Shows the images of one post as a horizontal, one-page-per-swipe gallery, with the post's
 * heading and text shown above it. The post arrives as a serialized list in the "array" intent
 * extra, and only the list's first element is read. Each non-empty image slot of that element
 * becomes an ImageModel, and the resulting list is handed to LatestImageViewAdapter.
 */
package com.evlazo.vasperpgps.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.evlazo.vasperpgps.Adapter.LatestImageViewAdapter;
import com.evlazo.vasperpgps.Employee.Model.ImageModel;
import com.evlazo.vasperpgps.Employee.Model.LatestImageModel;
import com.evlazo.vasperpgps.R;

import java.util.ArrayList;

public class ImageGallery extends AppCompatActivity {
    ArrayList<LatestImageModel> latestImageModels;
    /**
     * Holds only the non-empty images, in slot order. The adapter shows pages from this list.
     */
    ArrayList<ImageModel> imageModels;
    Toolbar toolbar;
    RecyclerView rvImages;
    LatestImageViewAdapter latestImageViewAdapter;
    TextView header,details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        rvImages = findViewById(R.id.ImagesPager);
        header = findViewById(R.id.header);
        details = findViewById(R.id.details);
        latestImageModels = new ArrayList<>();
        // This replaces the empty list created just above. If the "array" extra is missing or
        // empty, the get(0) calls below throw.
        latestImageModels = (ArrayList<LatestImageModel>) getIntent().getSerializableExtra("array");
        imageModels = new ArrayList<>();
        try{
            // The parsed position is not stored, and a missing or non-numeric "position" is
            // silently ignored.
            Integer.parseInt(getIntent().getExtras().getString("position"));

        }catch (Exception e){

        }
        // Loop indexes 0 to 11 map to getImage1 through getImage12. Higher indexes match no branch
        // and add nothing. Each getter must return a non-null value, since equals is called on it.
        for (int p=0;p<15;p++) {
            if (p == 0) {
                // Empty slots are skipped, so page numbers close up. For example, image1 "a",
                // image2 "" and image3 "b" give two pages, [a, b].
                if(!latestImageModels.get(0).getImage1().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage1());
                    imageModels.add(imageModel);
                }
            } else if (p==1){
                if(!latestImageModels.get(0).getImage2().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage2());
                    imageModels.add(imageModel);
                }
            }else if (p==2){
                if(!latestImageModels.get(0).getImage3().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage3());
                    imageModels.add(imageModel);
                }
            }else if (p==3){
                if(!latestImageModels.get(0).getImage4().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage4());
                    imageModels.add(imageModel);
                }
            }else if (p==4){
                if(!latestImageModels.get(0).getImage5().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage5());
                    imageModels.add(imageModel);
                }
            }else if (p==5){
                if(!latestImageModels.get(0).getImage6().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage6());
                    imageModels.add(imageModel);
                }
            }else if (p==6){
                if(!latestImageModels.get(0).getImage7().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage7());
                    imageModels.add(imageModel);
                }
            }else if (p==7){
                if(!latestImageModels.get(0).getImage8().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage8());
                    imageModels.add(imageModel);
                }
            }else if (p==8){
                if(!latestImageModels.get(0).getImage9().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage9());
                    imageModels.add(imageModel);
                }
            }else if (p==9){
                if(!latestImageModels.get(0).getImage10().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage10());
                    imageModels.add(imageModel);
                }
            }else if (p==10){
                if(!latestImageModels.get(0).getImage11().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage11());
                    imageModels.add(imageModel);
                }
            }else if (p==11){
                if(!latestImageModels.get(0).getImage12().equals("")) {
                    ImageModel imageModel = new ImageModel(latestImageModels.get(0).getImage12());
                    imageModels.add(imageModel);
                }
            }
        }

        header.setText(latestImageModels.get(0).getHeading());
        details.setText(latestImageModels.get(0).getLine());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is cleared, so the heading appears only in the header view.
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvImages.setLayoutManager(layoutManager);
        // PagerSnapHelper makes each swipe stop on exactly one image.
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(rvImages);
        latestImageViewAdapter = new LatestImageViewAdapter(imageModels,this);
        rvImages.setAdapter(latestImageViewAdapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
