/*
 * Holds one performance-sheet row: serial number, head name, points, days, details and code. All
 * six are stored as Strings with no parsing or checks.
 */
package com.evlazo.vasperpgps.Employee.Model;

public class PerformanceSheet {

    String SN;
    String HeadName;
    String Points;
    String Days;
    String Details;
    String Code;

    /**
     * The constructor takes points before days, while the getters and setters list days first. All
     * six parameters are Strings, so a swapped argument still compiles; match arguments to this
     * parameter order.
     */
    public PerformanceSheet(String sn, String headName, String points, String days, String details, String code) {
        SN = sn;
        HeadName = headName;
        Points = points;
        Days = days;
        Details = details;
        Code = code;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String sn) {
        SN = sn;
    }

    public String getHeadName() {
        return HeadName;
    }

    public void setHeadName(String headName) {
        HeadName = headName;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
