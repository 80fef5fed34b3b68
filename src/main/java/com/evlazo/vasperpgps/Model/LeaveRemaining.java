/*
 * Holds six String values about a leave allowance for an empid, set together by the constructor
 * and each exposed by a getter and setter; no value is checked or converted.
 */
package com.evlazo.vasperpgps.Model;

public class LeaveRemaining {

    /**
     * Leave_limit and Limit are separate fields with separate accessors; neither is derived from
     * the other, so each holds only what the constructor or its own setter was given.
     */
    String id,empid,ShortCode,Leave_Name,Leave_limit,Limit;

    public LeaveRemaining(String id, String empid, String shortCode, String leave_Name, String leave_limit, String limit) {
        this.id = id;
        this.empid = empid;
        ShortCode = shortCode;
        Leave_Name = leave_Name;
        Leave_limit = leave_limit;
        Limit = limit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public void setShortCode(String shortCode) {
        ShortCode = shortCode;
    }

    public String getLeave_Name() {
        return Leave_Name;
    }

    public void setLeave_Name(String leave_Name) {
        Leave_Name = leave_Name;
    }

    public String getLeave_limit() {
        return Leave_limit;
    }

    public void setLeave_limit(String leave_limit) {
        Leave_limit = leave_limit;
    }

    public String getLimit() {
        return Limit;
    }

    public void setLimit(String limit) {
        Limit = limit;
    }
}
