// School servers' stand-in (see Backend): a student's requests to the school (leave, certificates,
// appointments) and the appointment times still free on a day.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;

class Requests {

    static final String[] TYPES = {"", "Leave", "TC", "Bonafied", "Character", "Appointment", "Other"};

    static void register() {
        route("getStudentRequest", Requests::load);
        route("stdRemarksInsert", Requests::insert);
        route("getTimeAppointment", Requests::freeTimes);
    }

    /** The requests sent on one day (dd/MM/yyyy) by one student (sid), or by every student (sid=All). */
    static Object load(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : table("studentRequests")) {
            if (r.get("date").equals(req.get("date")) && r.get("fromYear").equals(req.get("fromYear"))
                    && ("All".equals(req.get("sid")) || r.get("sid").equals(req.get("sid")))) {
                Map<String, Object> student = find("students", "sid", (String) r.get("sid"));
                rows.add(row("s", r.get("rid"), "forwardedTo", r.get("forwardedTo"), "id", r.get("sid"),
                        "type", TYPES[Integer.parseInt((String) r.get("typeID"))], "text", text(r),
                        "time", r.get("time"), "status", r.get("status"), "regno", student.get("regNo"),
                        "name", student.get("name"), "cls", student.get("class") + "-" + student.get("section"),
                        "rollno", student.get("rollNo"), "guardphone", student.get("phone")));
            }
        }
        return rows;
    }

    /** What a request asks, as the lists show it (HTML). */
    static String text(Map<String, Object> r) {
        String type = TYPES[Integer.parseInt((String) r.get("typeID"))];
        String reason = (String) r.get("reason");
        switch (type) {
            case "Leave":
                return "<b>Leave</b> from " + r.get("fromDate") + " to " + r.get("toDate") + ": " + reason;
            case "Appointment":
                Map<String, Object> slot = find("appointmentSlots", "id", (String) r.get("timeSlot"));
                return "<b>Appointment</b> with " + ("V".equals(r.get("appointMent")) ? "Vice-Principal" : "Principal")
                        + " on " + r.get("appDate") + " at " + slot.get("time") + (reason.isEmpty() ? "" : ": " + reason);
            case "Other":
                return reason;
            default:
                return "<b>" + type + "</b> certificate";
        }
    }

    static Object insert(Backend.Req req) {
        int type = req.get("typeID").matches("[1-6]") ? Integer.parseInt(req.get("typeID")) : 0;
        if (type == 0 || find("students", "sid", req.get("sid")) == null
                || (type == 5 && free(req.get("date"), req.get("appointMent"), req.get("timeSlot")) == null)) {
            return new Object[0];
        }
        List<Map<String, Object>> requests = table("studentRequests");
        String rid = String.valueOf(requests.size() + 1);
        Date now = new Date();
        requests.add(row("rid", rid, "sid", req.get("sid"), "typeID", String.valueOf(type),
                "fromDate", req.get("fromDate"), "toDate", req.get("toDate"), "reason", req.get("reason"),
                "appointMent", req.get("appointMent"), "appDate", type == 5 ? req.get("date") : "",
                "timeSlot", req.get("timeSlot"), "fromYear", req.get("fromYear"), "toYear", req.get("toyear"),
                "date", new SimpleDateFormat("dd/MM/yyyy").format(now),
                "time", new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(now), "status", "Pending", "forwardedTo", ""));
        return new Object[]{row("status", "1", "rid", rid)};
    }

    /** The slot of that id if nobody has an appointment with that person (P or V) on that day at it. */
    static Map<String, Object> free(String date, String to, String slotId) {
        for (Map<String, Object> r : table("studentRequests")) {
            if ("5".equals(r.get("typeID")) && date.equals(r.get("appDate")) && to.equals(r.get("appointMent"))
                    && slotId.equals(r.get("timeSlot")) && !"Rejected".equals(r.get("status"))) {
                return null;
            }
        }
        return find("appointmentSlots", "id", slotId);
    }

    /** "Select", then each slot still free on the day with that person. */
    static Object freeTimes(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("id", "0", "Time", "Select"));
        for (Map<String, Object> slot : table("appointmentSlots")) {
            if (free(req.get("date"), req.get("to"), (String) slot.get("id")) != null) {
                rows.add(row("id", slot.get("id"), "Time", slot.get("time")));
            }
        }
        return rows;
    }
}
