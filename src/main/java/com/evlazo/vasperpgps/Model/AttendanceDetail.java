/*
 * Carries one attendance entry as three strings, a date, a remark and a status, set by the
 * constructor and read or replaced through plain accessors.
 */
package com.evlazo.vasperpgps.Model;

import java.io.Serializable;

/**
 * Serializable works here because all three fields are Strings.
 */
public class AttendanceDetail implements Serializable {
    String Date, Remark, Status;

    public AttendanceDetail(String date, String remark, String status) {
        Date = date;
        Remark = remark;
        Status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
