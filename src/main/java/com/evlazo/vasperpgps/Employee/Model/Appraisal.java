/*
 * Mutable holder for one appraisal line: a serial value, a head name and two point fields, all
 * kept as Strings with no parsing or checks. The constructor takes them by position, so swapping
 * two arguments still compiles.
 */
package com.evlazo.vasperpgps.Employee.Model;

public class Appraisal {
    String Sl;
    String HeadName;
    String Point;
    String Points;

    public Appraisal(String sl, String headName, String point, String points) {
        Sl = sl;
        HeadName = headName;
        Point = point;
        Points = points;
    }

    public String getSl() {
        return Sl;
    }

    public void setSl(String sl) {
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

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }
}
