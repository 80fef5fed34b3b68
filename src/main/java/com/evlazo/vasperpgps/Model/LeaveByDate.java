/*
 * Pairs a leave date with a total, both kept as text, set by the constructor and replaceable
 * through the two setters.
 */
package com.evlazo.vasperpgps.Model;

public class LeaveByDate {

    String leave_date,totalleave;

    public LeaveByDate(String leave_date, String totalleave) {
        this.leave_date = leave_date;
        this.totalleave = totalleave;
    }

    public String getLeave_date() {
        return leave_date;
    }

    public void setLeave_date(String leave_date) {
        this.leave_date = leave_date;
    }

    public String getTotalleave() {
        return totalleave;
    }

    public void setTotalleave(String totalleave) {
        this.totalleave = totalleave;
    }
}
