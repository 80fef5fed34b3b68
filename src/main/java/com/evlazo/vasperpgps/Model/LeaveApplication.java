/*
 * Carries one leave application as twelve String fields and implements Serializable, so instances
 * can go through Java object serialization. An empty constructor leaves every field null until
 * setters run, and a full constructor assigns all twelve at once. Getters and setters only read
 * and replace single fields; no date is parsed and no status value is checked.
 */
package com.evlazo.vasperpgps.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and earlier serialized forms then fail to read back.
 */
public class LeaveApplication implements Serializable {

    /**
     * leave_form_date, leave_to_date and application_date are kept as text, so nothing here checks
     * that leave_to_date falls on or after leave_form_date; callers must parse and compare them.
     */
    String leave_type,leave_form_date,leave_to_date,applicant_id,application_date,application_status,approved_by;String Reason,P_Remarks;
    String leave_applicationIid,Leave_Name,teacher_name;

    /**
     * Every field stays null after this constructor, so a caller that uses it must set each field
     * it later reads.
     */
    public LeaveApplication() {
    }

    /**
     * All twelve arguments are Strings, so swapping two at a call site compiles without error; the
     * parameter order here matches the field declaration order.
     */
    public LeaveApplication(String leave_type, String leave_form_date, String leave_to_date, String applicant_id, String application_date, String application_status, String approved_by, String reason, String p_Remarks, String leave_applicationIid, String leave_Name, String teacher_name) {
        this.leave_type = leave_type;
        this.leave_form_date = leave_form_date;
        this.leave_to_date = leave_to_date;
        this.applicant_id = applicant_id;
        this.application_date = application_date;
        this.application_status = application_status;
        this.approved_by = approved_by;
        Reason = reason;
        P_Remarks = p_Remarks;
        this.leave_applicationIid = leave_applicationIid;
        Leave_Name = leave_Name;
        this.teacher_name = teacher_name;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getLeave_form_date() {
        return leave_form_date;
    }

    public void setLeave_form_date(String leave_form_date) {
        this.leave_form_date = leave_form_date;
    }

    public String getLeave_to_date() {
        return leave_to_date;
    }

    public void setLeave_to_date(String leave_to_date) {
        this.leave_to_date = leave_to_date;
    }

    public String getApplicant_id() {
        return applicant_id;
    }

    public void setApplicant_id(String applicant_id) {
        this.applicant_id = applicant_id;
    }

    public String getApplication_date() {
        return application_date;
    }

    public void setApplication_date(String application_date) {
        this.application_date = application_date;
    }

    public String getApplication_status() {
        return application_status;
    }

    public void setApplication_status(String application_status) {
        this.application_status = application_status;
    }

    public String getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(String approved_by) {
        this.approved_by = approved_by;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getP_Remarks() {
        return P_Remarks;
    }

    public void setP_Remarks(String p_Remarks) {
        P_Remarks = p_Remarks;
    }

    public String getLeave_applicationIid() {
        return leave_applicationIid;
    }

    public void setLeave_applicationIid(String leave_applicationIid) {
        this.leave_applicationIid = leave_applicationIid;
    }

    public String getLeave_Name() {
        return Leave_Name;
    }

    public void setLeave_Name(String leave_Name) {
        Leave_Name = leave_Name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
