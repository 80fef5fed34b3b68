/*
 * Holds one employee leave entry in six String fields, set by the constructor and each reachable
 * through a getter and setter. It implements Serializable, so instances can go through Java object
 * serialization; every field is a String, which is itself serializable.
 */
package com.evlazo.vasperpgps.Model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so changing the
 * fields changes it and breaks reading older serialized forms.
 */
public class LeaveEmployee implements Serializable {

    String leave_id,applicant_id,Leave_Date,Reason,teacher_name,Leave_Name;

    public LeaveEmployee(String leave_id, String applicant_id, String leave_Date, String reason, String teacher_name, String leave_Name) {
        this.leave_id = leave_id;
        this.applicant_id = applicant_id;
        Leave_Date = leave_Date;
        Reason = reason;
        this.teacher_name = teacher_name;
        Leave_Name = leave_Name;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getApplicant_id() {
        return applicant_id;
    }

    public void setApplicant_id(String applicant_id) {
        this.applicant_id = applicant_id;
    }

    public String getLeave_Date() {
        return Leave_Date;
    }

    public void setLeave_Date(String leave_Date) {
        Leave_Date = leave_Date;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getLeave_Name() {
        return Leave_Name;
    }

    public void setLeave_Name(String leave_Name) {
        Leave_Name = leave_Name;
    }
}
