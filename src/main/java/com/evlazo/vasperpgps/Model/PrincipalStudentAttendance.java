/*
 * Holds present and absent values for one class and section, all four kept as text and set by the
 * constructor, with a getter and setter for each. No total or percentage is computed here, so
 * callers must parse the counts themselves.
 */
package com.evlazo.vasperpgps.Model;

public class PrincipalStudentAttendance {
    String st_class,st_sectiion,present,absent;

    public PrincipalStudentAttendance(String st_class, String st_sectiion, String present, String absent) {
        this.st_class = st_class;
        this.st_sectiion = st_sectiion;
        this.present = present;
        this.absent = absent;
    }

    public String getSt_class() {
        return st_class;
    }

    public void setSt_class(String st_class) {
        this.st_class = st_class;
    }

    public String getSt_sectiion() {
        return st_sectiion;
    }

    public void setSt_sectiion(String st_sectiion) {
        this.st_sectiion = st_sectiion;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }
}
