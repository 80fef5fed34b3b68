// School servers' stand-in (see Backend): what the homes read: sessions, notifications (the writes they tell of
// add them), the principal's notice board, the device tokens of push messages, and the records of a student or an employee.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;

class Homes {

    static void register() {
        route("getFromYearToYear", Homes::sessions);
        route("GetSession", Homes::sessionYears);
        route("viewAllNotificationSave", Homes::notifications);
        route("checkToken", Homes::saveDevice);
        route("insertMobileID", Homes::saveDevice);
        route("deleteFCM", Homes::deleteDevice);
        route("fcmCheck", req -> new Object[]{row("what", "1")});
        route("FatherComm", Homes::principalNotices);
        route("getEmployeeDetails", Homes::employeeDetails);
        route("getStudentDetails", Homes::studentDetails);
    }

    static Object sessions(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : table("sessions")) {
            out.add(row("yearfrom", s.get("fromYear"), "yearto", s.get("toYear")));
        }
        return out;
    }

    /** Every session, the running one (the last) marked ok. */
    static Object sessionYears(Backend.Req req) {
        List<Map<String, Object>> sessions = table("sessions");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < sessions.size(); i++) {
            out.add(row("SessYearStart", sessions.get(i).get("fromYear"), "SessYearEnd", sessions.get(i).get("toYear"),
                    "ok", i == sessions.size() - 1 ? "True" : "False"));
        }
        return row("Year", out);
    }

    /**
     * The notifications of one user (sid: a student's or an employee's id) in a session that he has not
     * opened yet (saveNotificationSave records an opened one in notificationSeen).
     */
    static Object notifications(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : table("notifications")) {
            if (n.get("for").equals(req.get("sid")) && n.get("type").equals(req.get("notiFor"))
                    && n.get("fromYear").equals(req.get("fromyear")) && find("notificationSeen", "dynID", (String) n.get("id")) == null) {
                out.add(row("topic", n.get("topic"), "message", n.get("message"), "click", n.get("click"),
                        "id", n.get("id"), "date", n.get("date"), "type", n.get("type"), "idTogo", n.get("idTogo")));
            }
        }
        return out;
    }

    /**
     * What the school's server does on a write a notification's click opens: an unseen notification for each
     * user it concerns but the writer (a student by sid; staff by eid, of type "principal" or "employee" by
     * role), with idTogo the id the opened screen reads.
     */
    static void notifyUsers(List<Map<String, Object>> users, Object writer, String click, Object idTogo,
                            String topic, String message, Object fromYear) {
        for (Map<String, Object> u : new LinkedHashSet<>(users)) {
            boolean student = u.containsKey("sid");
            String id = String.valueOf(student ? u.get("sid") : u.get("eid"));
            if (student || !id.equals(String.valueOf(writer))) {
                table("notifications").add(row("id", Requisitions.nextId("notifications"), "for", id,
                        "type", student ? "student" : u.get("role"), "click", click, "topic", topic, "message", message,
                        "date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()), "idTogo", String.valueOf(idTogo),
                        "fromYear", String.valueOf(fromYear)));
            }
        }
    }

    /** The principal's notice board: the session's messages, newest first. */
    static Object principalNotices(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Communication.newestFirst(req.get("fromYear"))) {
            out.add(row("StartDate", c.get("date"), "TecherName", c.get("senderName"),
                    "AnnouncementDetails", c.get("details"), "doc", c.get("doc")));
        }
        return row("Notice", out);
    }

    /** Keeps the push token of a signed-in user's device (one row per device). */
    static Object saveDevice(Backend.Req req) {
        String device = req.params.containsKey("mobileID") ? req.get("mobileID") : req.get("device");
        table("devices").removeIf(d -> d.get("device").equals(device));
        table("devices").add(row("token", req.get("token"), "device", device, "who", req.get("who"), "id", req.get("id")));
        return new Object[]{row("what", "1")};
    }

    static Object deleteDevice(Backend.Req req) {
        boolean removed = table("devices").removeIf(d -> d.get("token").equals(req.get("token")) && d.get("id").equals(req.get("id")));
        return new Object[]{row("what", removed ? "Fcm Deleted" : "Not Found")};
    }

    static Object employeeDetails(Backend.Req req) {
        Map<String, Object> e = find("employees", "eid", req.get("empID"));
        if (e == null) {
            return new Object[0];
        }
        String[] name = String.valueOf(e.get("name")).split(" ", 2);
        return new Object[]{row("techName", name[0], "Mname", "", "lname", name.length > 1 ? name[1] : "",
                "t_type", e.get("role").equals("principal") ? "Principal" : "Teaching", "code", e.get("userName"),
                "fathername", e.get("fatherName"), "mothername", e.get("motherName"), "dob", e.get("dob"),
                "nationality", e.get("nationality"), "presentAddress", e.get("address"), "presentCity", e.get("city"),
                "techphone", e.get("phone"), "presentPhone", e.get("phone"), "email", e.get("email"),
                "mothertoungue", e.get("motherTongue"), "Desgination", e.get("designation"), "gender", e.get("gender"),
                "tribe", e.get("tribe"), "religion", e.get("religion"), "ImageByte", e.get("image"))};
    }

    static Map<String, Object> studentRecord(Map<String, Object> s) {
        return row("sid", s.get("sid"), "Reg", s.get("regNo"), "regno", s.get("regNo"), "Name", s.get("name"),
                "name", s.get("name"), "Father", s.get("father"), "Mother", s.get("mother"), "DOB", s.get("dob"),
                "Gender", s.get("gender"), "tribe", s.get("tribe"), "religion", s.get("religion"),
                "GuardPhone", s.get("guardPhone"), "gaurdPhone", s.get("guardPhone"), "class", s.get("class"),
                "Section", s.get("section"), "section", s.get("section"), "RollNo", s.get("rollNo"),
                "rollno", s.get("rollNo"), "phone", s.get("phone"), "Email", s.get("email"),
                "Yearfrom", s.get("fromYear"), "YearTo", s.get("toYear"), "HouseName", s.get("house"),
                "imgByte", s.get("image"));
    }

    static Object studentDetails(Backend.Req req) {
        Map<String, Object> s = find("students", "regNo", req.get("regno"));
        return s == null ? new Object[0] : new Object[]{studentRecord(s)};
    }
}
