// School servers' stand-in (see Backend): a student's plus and minus points in a session, and the teachers'
// remarks on him.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.where;

class Conduct {

    static void register() {
        route("STD_plus_point", req -> points(req, "plus", "PlusPoints"));
        route("STD_minus_points", req -> points(req, "minus", "MinusPoints"));
        route("Std_remarks", Conduct::remarks);
    }

    static Object points(Backend.Req req, String kind, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> point : where("studentPoints", "sid", req.get("sid"))) {
            if (kind.equals(point.get("kind")) && req.get("FromYear").equals(point.get("fromYear"))) {
                rows.add(row("SL", String.valueOf(rows.size() + 1), "Heads", point.get("Heads"),
                        "Point", Integer.parseInt(String.valueOf(point.get("Point"))),
                        "Date", point.get("Date"), "Details", point.get("Details")));
            }
        }
        return row(key, rows);
    }

    /** The remarks on a student; the app sends the student's id as RegNo. */
    static Object remarks(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> student = find("students", "sid", req.get("RegNo"));
        if (student != null) {
            for (Map<String, Object> remark : where("studentRemarks", "sid", String.valueOf(student.get("sid")))) {
                rows.add(row("date", remark.get("date"), "Remarks", remark.get("Remarks"),
                        "RemarksFile", remark.get("RemarksFile"), "RemarksFile2", remark.get("RemarksFile2"),
                        "RemarksFile3", remark.get("RemarksFile3")));
            }
        }
        return row("Remarks", rows);
    }
}
