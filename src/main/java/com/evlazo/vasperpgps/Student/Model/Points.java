/*
 * Holds one entry of four strings (head name, point, date and Sl), stored as passed and reached
 * through plain getters and setters. Its fields match PlusPoints, yet the two are unrelated types,
 * so a list of one cannot hold the other.
 */
package com.evlazo.vasperpgps.Student.Model;

public class Points {
    String HeadName;
    String Point;
    String  Date;
    String Sl;

    public Points(String headName, String point, String date, String sl) {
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
