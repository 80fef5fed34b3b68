package com.evlazo.vasperpgps.Data;

/**
 * One day of a month's attendance as the detail list shows it: its status text ("Present",
 * "Absent", ...) and its date.
 */
public class AttendanceMonthDetails {
    String Details, Date;

    public AttendanceMonthDetails(String details, String date) {
        Details = details;
        Date = date;
    }

    public String getDetails() {
        return Details;
    }

    public String getDate() {
        return Date;
    }
}
