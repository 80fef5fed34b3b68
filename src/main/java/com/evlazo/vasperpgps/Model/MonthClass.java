package com.evlazo.vasperpgps.Model;

/**
 * One day of the month list: the date sent to load its appointments, the text shown for it, and
 * "1" on the day the list opens on ("0" otherwise).
 */
public class MonthClass {
    String date;
    String dateShow;
    String tDate;

    public MonthClass(String date, String dateShow, String tDate) {
        this.date = date;
        this.dateShow = dateShow;
        this.tDate = tDate;
    }

    public String getDate() {
        return date;
    }

    public String getDateShow() {
        return dateShow;
    }

    public String gettDate() {
        return tDate;
    }
}
