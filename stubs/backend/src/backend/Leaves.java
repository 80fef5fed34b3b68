// School servers' stand-in (see Backend): leave as the leave screens read it: each type's allowance and what
// is taken (LeaveApplications keeps the applications), an employee's applications by status, the applications
// of a date, and the principal's rejection of one.
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;
import static backend.Backend.where;

class Leaves {

    static final String[] STATUS = {"pending", "approved", "rejected"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static void register() {
        route("Leave_count", Leaves::count);
        route("loadLeaveDetails", Leaves::applications);
        route("leaveByDateNew", req -> onDate(LocalDate.parse(req.get("date"), DAY)));
        route("Emp_TodayLeaveNew", req -> onDate(LocalDate.now()));
        route("Emp_LeaveRejectNew", Leaves::reject);
    }

    static String typeName(Object code) {
        return (String) find("leaveTypes", "ShortCode", (String) code).get("Leave_Name");
    }

    /** Per leave type the employee is allowed: the allowance, the days taken in the session, and the rest. */
    static Object count(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> allowance : where("leaveAllowances", "empId", req.get("employee_code"))) {
            double limit = Double.parseDouble((String) allowance.get("days"));
            double taken = LeaveApplications.taken(req.get("employee_code"), (String) allowance.get("ShortCode"), req.get("fromyear"));
            out.add(row("Type", typeName(allowance.get("ShortCode")), "Limit", LeaveApplications.daysText(limit),
                    "Taken", LeaveApplications.daysText(taken), "Balance", LeaveApplications.daysText(limit - taken)));
        }
        return row("Leave", out);
    }

    /** An employee's applications with a status: 0 pending, 1 approved, 2 rejected. */
    static Object applications(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> e = find("employees", "eid", req.get("empID"));
        int status = "012".indexOf(req.get("status"));
        for (Map<String, Object> l : where("leaves", "empId", req.get("empID"))) {
            if (e != null && status >= 0 && req.get("status").length() == 1 && STATUS[status].equals(l.get("status"))) {
                out.add(row("leave_applicationIid", l.get("id"), "techName", e.get("name"), "fromDate", l.get("fromDate"),
                        "toDate", l.get("toDate"), "applied_Date", l.get("appliedOn"), "Reason", l.get("reason"),
                        "LeaveName", typeName(l.get("leaveType"))));
            }
        }
        return out;
    }

    /** The applications whose days include the date. */
    static Object onDate(LocalDate day) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : table("leaves")) {
            if (!LocalDate.parse((String) l.get("fromDate")).isAfter(day) && !LocalDate.parse((String) l.get("toDate")).isBefore(day)) {
                out.add(row("todayDate", day.format(DAY), "ltype", typeName(l.get("leaveType")), "leave_type", l.get("leaveType"),
                        "AppliedDate", l.get("fromDate") + " To " + l.get("toDate"), "Reason", l.get("reason"),
                        "TecherName", find("employees", "eid", (String) l.get("empId")).get("name"), "leave_id", l.get("id"),
                        "Stasda", "approved".equals(l.get("status")) ? "Confirmed"
                                : "rejected".equals(l.get("status")) ? "Rejected" : "Pending"));
            }
        }
        return row("TodayLeave", out);
    }

    static Object reject(Backend.Req req) {
        Map<String, Object> l = find("leaves", "id", req.get("leaveID"));
        if (l == null) {
            return new Object[]{row("ItIs", "Not Inserted")};
        }
        l.put("status", "rejected");
        Homes.notifyUsers(List.of(find("employees", "eid", (String) l.get("empId"))), null, "Leave", l.get("id"), "Leave rejected",
                typeName(l.get("leaveType")) + " from " + l.get("fromDate") + " to " + l.get("toDate"), l.get("fromYear"));
        return new Object[]{row("ItIs", "Rejected")};
    }
}
