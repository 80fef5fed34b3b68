/*
 * Holds one entry of four strings: a head name, a point value, a date and Sl, each stored as
 * passed and exposed through getters and setters. The point stays text, so any sum needs parsing
 * by the caller.
 */
package com.evlazo.vasperpgps.Student.Model;

public class PlusPoints {
    String HeadName;
    String Point;
    String Date;
    String Sl;

    public PlusPoints(String headName, String point, String date, String sl) {
        HeadName = headName;
        Point = point;
        Date = date;
        Sl = sl;
    }

    public String getHeadName() {
        return HeadName;
    }

    public void setHeadName(String headName) {
        HeadName = headName;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String point) {
        Point = point;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSl() {
        return Sl;
    }

    public void setSl(String sl) {
        Sl = sl;
    }
}
