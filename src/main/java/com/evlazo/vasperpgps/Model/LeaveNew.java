/*
 * Holds a leave name with limit, taken and balance values as text, set by the constructor and
 * exposed by getters and setters. The balance is stored as given and is never computed from the
 * limit and taken values.
 */
package com.evlazo.vasperpgps.Model;

public class LeaveNew {
    String Leave_Name,Leave_Limit,Leave_Balance,Leave_Taken;

    public String getLeave_Name() {
        return Leave_Name;
    }

    public void setLeave_Name(String leave_Name) {
        Leave_Name = leave_Name;
    }

    public String getLeave_Limit() {
        return Leave_Limit;
    }

    public void setLeave_Limit(String leave_Limit) {
        Leave_Limit = leave_Limit;
    }

    public String getLeave_Taken() {
        return Leave_Taken;
    }

    public void setLeave_Taken(String leave_Taken) {
        Leave_Taken = leave_Taken;
    }

    public String getLeave_Balance() {
        return Leave_Balance;
    }

    public void setLeave_Balance(String leave_Balance) {
        Leave_Balance = leave_Balance;
    }

    /**
     * Parameters run name, limit, taken, balance, while the fields declare balance before taken;
     * callers must follow this parameter order, not the field order.
     */
    public LeaveNew(String leave_Name, String leave_Limit, String leave_Taken, String leave_Balance) {
        Leave_Name = leave_Name;
        Leave_Limit = leave_Limit;
        Leave_Balance = leave_Balance;
        Leave_Taken = leave_Taken;
    }
}
