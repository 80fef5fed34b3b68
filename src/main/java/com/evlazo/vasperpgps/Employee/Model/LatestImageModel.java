/*
 * Holds one gallery event as plain String fields that one fourteen-argument constructor fills and
 * one getter per field reads back. The class has no setters, so its values come only from the
 * constructor.
 */
package com.evlazo.vasperpgps.Employee.Model;

import java.io.Serializable;

/**
 * One event of the school's gallery: its heading, a line about it and up to twelve picture files
 * ("" where there is none). It travels to ImageGallery inside an Intent, so it is Serializable.
 */
public class LatestImageModel implements Serializable {
    /**
     * Every field is a String, and String is itself Serializable, so default serialization covers
     * the whole object with no custom handling.
     */
    String heading, line;
    String image1, image2, image3, image4, image5, image6, image7, image8, image9, image10, image11, image12;

    /**
     * Arguments are stored as given, with no checks. A null passed for any picture stays null and
     * its getter returns null rather than "", so readers must not rely on the empty-string
     * convention alone.
     */
    public LatestImageModel(String heading, String line, String image1, String image2, String image3, String image4,
                            String image5, String image6, String image7, String image8, String image9, String image10,
                            String image11, String image12) {
        this.heading = heading;
        this.line = line;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.image9 = image9;
        this.image10 = image10;
        this.image11 = image11;
        this.image12 = image12;
    }

    public String getHeading() {
        return heading;
    }

    public String getLine() {
        return line;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public String getImage6() {
        return image6;
    }

    public String getImage7() {
        return image7;
    }

    public String getImage8() {
        return image8;
    }

    public String getImage9() {
        return image9;
    }

    public String getImage10() {
        return image10;
    }

    public String getImage11() {
        return image11;
    }

    public String getImage12() {
        return image12;
    }
}
