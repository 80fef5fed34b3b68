/*
 * Holds a name with a class and section as three strings, set by the constructor and exposed
 * through plain accessors; no date is stored.
 */
package com.evlazo.vasperpgps.Model;

public class Birthday {
    String Fname, st_class, st_Section;

    /**
     * Arguments are stored as given, nulls included.
     */
    public Birthday(String fname, String st_class, String st_Section) {
        Fname = fname;
        this.st_class = st_class;
        this.st_Section = st_Section;
    }

    public String getFname() {
        return Fname;
    }

    public void setFname(String fname) {
        Fname = fname;
    }

    public String getSt_class() {
        return st_class;
    }

    public void setSt_class(String st_class) {
        this.st_class = st_class;
    }

    public String getSt_Section() {
        return st_Section;
    }

    public void setSt_Section(String st_Section) {
        this.st_Section = st_Section;
    }
}
