// School servers' stand-in (see Backend): the staff side of students' requests (Requests.java keeps the
// requests): the principal forwards one to a teacher, who then sees it, and either of them sets its status.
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
import static backend.Backend.where;

class StaffRequests {

    /** The status codes the staff screen sends, as the request lists show them. */
    static final String[] STATUS = {"Pending", "Approved", "Rejected", "Processing", "Ready", "Collected"};

    static void register() {
        route("stdRemarksForward", StaffRequests::forward);
        route("getStudentForwardedRequest", StaffRequests::forwarded);
        route("updateRequestStatus", StaffRequests::status);
    }

    static Object forward(Backend.Req req) {
        Map<String, Object> r = find("studentRequests", "rid", req.get("rid"));
        if (r == null || find("employees", "eid", req.get("tid")) == null) {
            return new Object[0];
        }
        table("requestForwards").add(row("id", Requisitions.nextId("requestForwards"), "rid", req.get("rid"), "tid", req.get("tid"),
                "remarks", req.get("remarks"), "date", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        r.put("forwardedTo", Requisitions.employeeName(req.get("tid")));
        return new Object[]{row("status", "1")};
    }

    /** The requests forwarded to teacher tid in the session, newest forward first. */
    static Object forwarded(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : Requisitions.newestFirst(where("requestForwards", "tid", req.get("tid")))) {
            Map<String, Object> r = find("studentRequests", "rid", String.valueOf(f.get("rid")));
            if (r == null || !req.get("fromYear").equals(r.get("fromYear"))) {
                continue;
            }
            Map<String, Object> student = find("students", "sid", String.valueOf(r.get("sid")));
            out.add(row("s", r.get("rid"), "forwardedDate", f.get("date"), "remarks", f.get("remarks"), "rid", f.get("id"),
                    "typeId", Requests.TYPES[Integer.parseInt(String.valueOf(r.get("typeID")))], "text", Requests.text(r),
                    "insertDate", r.get("time"), "status", r.get("status"), "regno", student.get("regNo"), "name", student.get("name"),
                    "cls", student.get("class") + "-" + student.get("section"), "rollno", student.get("rollNo"), "guardphone", student.get("phone")));
        }
        return out;
    }

    /** .../updateRequestStatus/{rid}?status=0..5&tid= */
    static Object status(Backend.Req req) {
        Map<String, Object> r = find("studentRequests", "rid", req.get("pathId"));
        if (r == null || !req.get("status").matches("[0-5]")) {
            return new Object[0];
        }
        r.put("status", STATUS[Integer.parseInt(req.get("status"))]);
        return new Object[]{row("status", "1")};
    }
}
