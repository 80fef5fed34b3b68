// School servers' stand-in (see Backend): an employee's leave types with what is left of each, and applying
// for leave. Applications go into "leaves" (one row per application: empId, leaveType (the short code),
// fromDate, toDate (yyyy-MM-dd), days, reason, status pending/approved/rejected, fromYear, toYear,
// appliedOn), which the leave screens read.
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.table;
import static backend.Backend.where;

class LeaveApplications {

    static void register() {
        route("loadLeaveType", LeaveApplications::leaveTypes);
        route("ApplyLeave", LeaveApplications::apply);
    }

    /** The newest session's first year: the one leave is taken in. */
    static String currentFromYear() {
        String newest = "";
        for (Map<String, Object> session : table("sessions")) {
            String from = String.valueOf(session.get("fromYear"));
            newest = from.compareTo(newest) > 0 ? from : newest;
        }
        return newest;
    }

    /** Days of a type an employee has taken or asked for (all but rejected applications) in a session. */
    static double taken(String empId, String type, String fromYear) {
        double days = 0;
        for (Map<String, Object> leave : where("leaves", "empId", empId)) {
            if (type.equals(leave.get("leaveType")) && fromYear.equals(leave.get("fromYear"))
                    && !"rejected".equals(leave.get("status"))) {
                days += Double.parseDouble((String) leave.get("days"));
            }
        }
        return days;
    }

    static String daysText(double days) {
        return days == Math.floor(days) ? String.valueOf((long) days) : String.valueOf(days);
    }

    /** Each leave type the employee is allowed: Leave_limit the allowance, Limit what is left of it. */
    static Object leaveTypes(Backend.Req req) {
        List<Map<String, Object>> types = new ArrayList<>();
        String fromYear = currentFromYear();
        for (Map<String, Object> allowance : where("leaveAllowances", "empId", req.get("empID"))) {
            Map<String, Object> type = find("leaveTypes", "ShortCode", (String) allowance.get("ShortCode"));
            double allowed = Double.parseDouble((String) allowance.get("days"));
            double left = Math.max(0, allowed - taken(req.get("empID"), (String) type.get("ShortCode"), fromYear));
            types.add(row("id", type.get("id"), "empid", req.get("empID"), "ShortCode", type.get("ShortCode"),
                    "Leave_Name", type.get("Leave_Name"), "Leave_limit", daysText(allowed), "Limit", daysText(left)));
        }
        return types;
    }

    static Object answer(String message) {
        return new Object[]{row("ass", message)};
    }

    /** Stores an application as pending when the dates are right and enough of the type is left. */
    static Object apply(Backend.Req req) {
        String empId = req.get("teachID");
        String type = req.get("leaveType");
        Map<String, Object> allowance = null;
        for (Map<String, Object> a : where("leaveAllowances", "empId", empId)) {
            allowance = type.equals(a.get("ShortCode")) ? a : allowance;
        }
        if (find("employees", "eid", empId) == null || allowance == null) {
            return answer("This leave type is not allowed for you");
        }
        LocalDate from, to;
        try {
            DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/MM/dd");
            from = LocalDate.parse(req.get("leaveFromDate"), format);
            to = LocalDate.parse(req.get("leaveToDate"), format);
        } catch (RuntimeException e) {
            return answer("Invalid date selection");
        }
        if (from.isAfter(to)) {
            return answer("Invalid date selection");
        }
        for (Map<String, Object> leave : where("leaves", "empId", empId)) {
            if (!"rejected".equals(leave.get("status")) && !from.isAfter(LocalDate.parse((String) leave.get("toDate")))
                    && !to.isBefore(LocalDate.parse((String) leave.get("fromDate")))) {
                return answer("You have already applied for leave from " + leave.get("fromDate") + " to " + leave.get("toDate"));
            }
        }
        double days = "L_HD".equals(type) ? 0.5 : ChronoUnit.DAYS.between(from, to) + 1;
        double left = Double.parseDouble((String) allowance.get("days")) - taken(empId, type, req.get("fromYear"));
        if (days > left) {
            return answer("Only " + daysText(Math.max(0, left)) + " day(s) of "
                    + find("leaveTypes", "ShortCode", type).get("Leave_Name") + " left");
        }
        table("leaves").add(row("id", String.valueOf(table("leaves").size() + 1), "empId", empId, "leaveType", type,
                "fromDate", from.toString(), "toDate", to.toString(), "days", daysText(days), "reason", req.get("reasion"),
                "status", "pending", "fromYear", req.get("fromYear"), "toYear", req.get("ToYear"),
                "appliedOn", LocalDate.now().toString()));
        Homes.notifyUsers(where("employees", "role", "principal"), empId, "Leave", from.format(Leaves.DAY), "Leave application",
                find("employees", "eid", empId).get("name") + ": " + daysText(days) + " day(s) from " + from.format(Leaves.DAY), req.get("fromYear"));
        return answer("Leave applied successfully for " + daysText(days) + " day(s), waiting for approval");
    }
}
