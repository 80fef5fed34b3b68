/*
 * Holds one leave record as six String fields, all set together by the only constructor and each
 * read or replaced through its own getter and setter. No value is parsed or checked, so values
 * that look numeric, such as Leave_limit and Pending, stay as whatever text the caller passed,
 * including null.
 */
package com.evlazo.vasperpgps.Model;

public class Leave {

  /**
   * These fields have package-private access, so other classes in this package can read or change
   * them directly without going through the setters.
   */
  String Leave_ID,Leave_Name,Leave_Type,Leave_limit,TOT,Pending;

    public Leave(String leave_ID, String leave_Name, String leave_Type, String leave_limit, String TOT, String pending) {
        Leave_ID = leave_ID;
        Leave_Name = leave_Name;
        Leave_Type = leave_Type;
        Leave_limit = leave_limit;
        this.TOT = TOT;
        Pending = pending;
    }

    public String getLeave_ID() {
        return Leave_ID;
    }

    public void setLeave_ID(String leave_ID) {
        Leave_ID = leave_ID;
    }

    public String getLeave_Name() {
        return Leave_Name;
    }

    public void setLeave_Name(String leave_Name) {
        Leave_Name = leave_Name;
    }

    public String getLeave_Type() {
        return Leave_Type;
    }

    public void setLeave_Type(String leave_Type) {
        Leave_Type = leave_Type;
    }

    public String getLeave_limit() {
        return Leave_limit;
    }

    public void setLeave_limit(String leave_limit) {
        Leave_limit = leave_limit;
    }

    public String getTOT() {
        return TOT;
    }

    public void setTOT(String TOT) {
        this.TOT = TOT;
    }

    public String getPending() {
        return Pending;
    }

    public void setPending(String pending) {
        Pending = pending;
    }
}
