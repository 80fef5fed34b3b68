// School servers' stand-in (see Backend): a parent's signed-in student adds a brother or sister:
// a student found by registration number, the link between the two, and the linked students of each.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;
import static backend.Backend.where;

class Siblings {

    static void register() {
        route("loadStudentByRegNo", Siblings::byRegNo);
        route("addStudent", Siblings::add);
        route("loadChildStudent", Siblings::children);
        route("loadParentStudent", Siblings::parents);
    }

    /** A student as these screens read one; no stored photo bytes ("NA"). */
    static Map<String, Object> details(Map<String, Object> s) {
        Map<String, Object> a = find("studentAddresses", "sid", (String) s.get("sid"));
        return row("regno", s.get("regNo"), "guardPhone", s.get("phone"), "imgByte", "NA", "Name", s.get("name"),
                "Class", s.get("class"), "section", s.get("section"), "rollno", s.get("rollNo"), "gender", s.get("gender"),
                "dob", s.get("dob"), "father", s.get("father"), "mother", s.get("mother"),
                "prVill", a.get("prVill"), "prCity", a.get("prCity"), "prDistrict", a.get("prDistrict"),
                "prState", a.get("prState"), "prPin", a.get("prPin"), "sid", s.get("sid"));
    }

    /** The student of that registration number in the session, or nothing. */
    static Object byRegNo(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> s = find("students", "regNo", req.get("regNo"));
        if (s != null && s.get("fromYear").equals(req.get("FromYear"))) {
            rows.add(details(s));
        }
        return rows;
    }

    /** Links the found student (child) to the signed-in one (parent): result 1, or 2 with why not. */
    static Object add(Backend.Req req) {
        Map<String, Object> parent = find("students", "sid", req.get("_sidParent"));
        Map<String, Object> child = find("students", "sid", req.get("_sidChild"));
        if (parent == null || child == null || !child.get("regNo").equals(req.get("childRegno"))
                || !parent.get("regNo").equals(req.get("parentRegNo")) || parent == child) {
            return new Object[]{row("result", "2", "message", "could not be added")};
        }
        for (Map<String, Object> link : where("siblingLinks", "parentSid", req.get("_sidParent"))) {
            if (link.get("childSid").equals(req.get("_sidChild"))) {
                return new Object[]{row("result", "2", "message", "is already added")};
            }
        }
        table("siblingLinks").add(row("parentSid", req.get("_sidParent"), "childSid", req.get("_sidChild")));
        return new Object[]{row("result", "1", "message", "Added Successfully")};
    }

    static Object children(Backend.Req req) {
        return linked("parentSid", req.get("parentSid"), "childSid");
    }

    static Object parents(Backend.Req req) {
        return linked("childSid", req.get("childSid"), "parentSid");
    }

    static List<Map<String, Object>> linked(String by, String sid, String other) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> link : where("siblingLinks", by, sid)) {
            rows.add(details(find("students", "sid", (String) link.get(other))));
        }
        return rows;
    }
}
