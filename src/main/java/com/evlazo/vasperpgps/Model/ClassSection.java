/*
 * Pairs a numeric class id with class and section strings and adds a selection flag.
 */
package com.evlazo.vasperpgps.Model;

public class ClassSection {

    int classId;
    String stClass;
    String stSection;
    /**
     * Not a constructor argument, so it starts false, the Java default for boolean, until
     * setSelected changes it; it is the only private field.
     */
    private boolean selected;

    /**
     * Sets only the three identifying fields and leaves selected untouched.
     */
    public ClassSection(int classId, String stClass, String stSection) {
        this.classId = classId;
        this.stClass = stClass;
        this.stSection = stSection;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getStClass() {
        return stClass;
    }

    public void setStClass(String stClass) {
        this.stClass = stClass;
    }

    public String getStSection() {
        return stSection;
    }

    public void setStSection(String stSection) {
        this.stSection = stSection;
    }


}
