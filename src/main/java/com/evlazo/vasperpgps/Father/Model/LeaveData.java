/*
 * Holds one leave record as plain strings: teacher name, date, reason, type, id and status, each
 * with a getter and setter. No value is parsed or checked, and any of them may be null.
 */
package com.evlazo.vasperpgps.Father.Model;

import java.io.Serializable;

public class LeaveData implements Serializable {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    String Status;
    String TeacherName;
    String Date;
    String Reason;
    String Type;

    /**
     * Argument order is teacher name, date, reason, type, id, status; id and status come last even
     * though their accessors come first.
     */
    public LeaveData(String teacherName, String date, String reason, String type, String id, String status) {
        TeacherName = teacherName;
        Date = date;
        Reason = reason;
        Type = type;
        this.id = id;
        Status = status;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }


}
