/*
 * Holds one row of an employee attendance listing: an int serial number plus a date, four time
 * strings, a month identifier and a status. Unlike AttendanceDetailsEmployee it carries a status
 * instead of a member value and adds sl, which the constructor takes as its first argument.
 */
package com.evlazo.vasperpgps.Model;

public class AttendanceDetailsEmployeeToShow {
    String date;

    /**
     * sl comes first and is an int; every other argument is a String stored as given, so a null
     * string stays null.
     */
    public AttendanceDetailsEmployeeToShow(int sl, String date, String entryTime, String intime, String outTime, String leaveingTime, String monthID, String status) {
        this.date = date;
        EntryTime = entryTime;
        Intime = intime;
        OutTime = outTime;
        LeaveingTime = leaveingTime;
        this.monthID = monthID;
        Status = status;
        this.sl = sl;
    }

    public int getSl() {
        return sl;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    String EntryTime;
    String Intime;
    String OutTime;
    String LeaveingTime;
    String monthID;
    /**
     * The only numeric field; it would default to 0, but the constructor always sets it.
     */
    int sl;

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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    String Status;
}
