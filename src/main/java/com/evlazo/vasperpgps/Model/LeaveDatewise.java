/*
 * Holds one row of leave data for an applicant on a date, with seven String fields filled by a
 * single constructor and exposed through matching getters and setters. Nothing is parsed, so
 * leave_date, from_year and tot_on_leave remain raw text for callers to convert.
 */
package com.evlazo.vasperpgps.Model;

public class LeaveDatewise {

    String applicant_id,leave_date,leave_type,status,from_year,Leave_Name,tot_on_leave;

    /**
     * All seven parameters share one type, so this order (applicant_id, leave_date, leave_type,
     * status, from_year, leave_Name, tot_on_leave) is the only thing tying each argument to its
     * field.
     */
    public LeaveDatewise(String applicant_id, String leave_date, String leave_type, String status, String from_year, String leave_Name, String tot_on_leave) {
        this.applicant_id = applicant_id;
        this.leave_date = leave_date;
        this.leave_type = leave_type;
        this.status = status;
        this.from_year = from_year;
        Leave_Name = leave_Name;
        this.tot_on_leave = tot_on_leave;
    }

    public String getApplicant_id() {
        return applicant_id;
    }

    public void setApplicant_id(String applicant_id) {
        this.applicant_id = applicant_id;
    }

    public String getLeave_date() {
        return leave_date;
    }

    public void setLeave_date(String leave_date) {
        this.leave_date = leave_date;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFrom_year() {
        return from_year;
    }

    public void setFrom_year(String from_year) {
        this.from_year = from_year;
    }

    public String getLeave_Name() {
        return Leave_Name;
    }

    public void setLeave_Name(String leave_Name) {
        Leave_Name = leave_Name;
    }

    public String getTot_on_leave() {
        return tot_on_leave;
    }

    public void setTot_on_leave(String tot_on_leave) {
        this.tot_on_leave = tot_on_leave;
    }
}
