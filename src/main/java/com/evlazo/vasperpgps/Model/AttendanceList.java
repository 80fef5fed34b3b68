/*
 * Holds one month's attendance summary: an int month and serial number plus strings for present,
 * absent, holiday, leave and working counts and the year. The constructor sets all eight fields
 * and each accessor reads or overwrites one.
 */
package com.evlazo.vasperpgps.Model;

public class AttendanceList {
    /**
     * month and sl are ints while the counts are Strings, so arithmetic on the counts needs them
     * parsed first; nothing here converts them.
     */
    int month, sl;

    /**
     * sl comes before month in the argument list, the reverse of their order on the field line, so
     * callers must pass the serial number first.
     */
    public AttendanceList(int sl, int month, String present, String absent, String holiday, String leave, String working, String year) {
        this.sl = sl;
        this.month = month;
        this.present = present;
        Absent = absent;
        Holiday = holiday;
        Leave = leave;
        this.working = working;
        this.year = year;
    }

    public int getSl() {
        return sl;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getWorking() {
        return working;
    }

    public void setWorking(String working) {
        this.working = working;
    }

    String present, Absent, Holiday, Leave, working, year;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getAbsent() {
        return Absent;
    }

    public void setAbsent(String absent) {
        Absent = absent;
    }

    public String getHoliday() {
        return Holiday;
    }

    public void setHoliday(String holiday) {
        Holiday = holiday;
    }

    public String getLeave() {
        return Leave;
    }

    public void setLeave(String leave) {
        Leave = leave;
    }
}
