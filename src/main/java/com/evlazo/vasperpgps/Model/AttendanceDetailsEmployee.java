/*
 * Holds one day of an employee attendance record as seven strings: a date, four time values, a
 * month identifier and a member value. The constructor stores every argument unchanged and each
 * accessor pair reads or overwrites one field.
 */
package com.evlazo.vasperpgps.Model;

public class AttendanceDetailsEmployee {
    String date;
    String EntryTime;
    String Intime;
    String OutTime;
    String LeaveingTime;
    String monthID;

    /**
     * Four time strings come in a row, so passing them in the wrong order compiles but mislabels
     * the values; none are parsed or checked.
     */
    public AttendanceDetailsEmployee(String date, String entryTime, String intime, String outTime, String leaveingTime, String monthID, String member) {
        this.date = date;
        EntryTime = entryTime;
        Intime = intime;
        OutTime = outTime;
        LeaveingTime = leaveingTime;
        this.monthID = monthID;
        Member = member;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public void setEntryTime(String entryTime) {
        EntryTime = entryTime;
    }

    public String getIntime() {
        return Intime;
    }

    public void setIntime(String intime) {
        Intime = intime;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public String getLeaveingTime() {
        return LeaveingTime;
    }

    public void setLeaveingTime(String leaveingTime) {
        LeaveingTime = leaveingTime;
    }

    public String getMonthID() {
        return monthID;
    }

    public void setMonthID(String monthID) {
        this.monthID = monthID;
    }

    public String getMember() {
        return Member;
    }

    public void setMember(String member) {
        Member = member;
    }

    /**
     * Declared after the methods but still set by the constructor, since field position in a class
     * does not affect assignment.
     */
    String Member;
}
