package com.evlazo.vasperpgps.Employee.Model;

/** One picture of the gallery: its file under the school's gallery folder. */
public class ImageModel {
    String imageUrl;

    public ImageModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
