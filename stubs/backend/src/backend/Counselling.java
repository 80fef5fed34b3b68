// School servers' stand-in (see Backend): a class's sections and students, and the counselling notes teachers record
// (finding a student by name or number is Communication's searchStudentData).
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

class Counselling {

    static void register() {
        route("loadSectionByClass", Counselling::sectionsOfClass);
        route("loadStdByClsSec", Counselling::studentsOfClassSection);
        route("empSTDCounselling", Counselling::record);
        route("CounsellingView", Counselling::notes);
    }

    @SuppressWarnings("unchecked")
    static Object sectionsOfClass(Backend.Req req) {
        List<Map<String, Object>> sections = new ArrayList<>();
        Map<String, Object> c = find("classes", "class", req.get("cls"));
        if (c != null) {
            for (Object section : (List<Object>) c.get("sections")) {
                sections.add(row("section", section));
            }
        }
        return sections;
    }

    static Object studentsOfClassSection(Backend.Req req) {
        List<Map<String, Object>> students = new ArrayList<>();
        for (Map<String, Object> s : Teaching.students(req.get("cls"), req.get("sec"))) {
            if (req.get("fromyear").equals(s.get("fromYear"))) {
                students.add(row("RegNo", s.get("regNo"), "name", s.get("name"), "sid", Integer.parseInt(String.valueOf(s.get("sid"))),
                        "rollno", s.get("rollNo"), "guardphone", s.get("phone")));
            }
        }
        return students;
    }

    /** One note for one or more students ("~"-joined ids and registration numbers). */
    static Object record(Backend.Req req) {
        String issue = req.get("issue").trim();
        if (issue.isEmpty() || req.get("sids").isEmpty() || find("employees", "eid", req.get("empID")) == null) {
            return new Object[]{row("inserted", "Counselling could not be saved")};
        }
        String[] sids = req.get("sids").split("~");
        List<Map<String, Object>> notes = table("counselling");
        int saved = 0;
        for (String sid : sids) {
            Map<String, Object> s = find("students", "sid", sid);
            if (s == null) {
                continue;
            }
            notes.add(row("id", String.valueOf(notes.size() + 1), "empID", req.get("empID"), "sid", sid, "regNo", s.get("regNo"),
                    "clss", req.get("clss"), "sec", req.get("sec"), "issue", issue, "issueDate", req.get("issueDate"),
                    "fromYear", req.get("fromYear")));
            saved++;
        }
        return new Object[]{row("inserted", saved == 0 ? "Counselling could not be saved" : "Counselling saved for " + saved + " student(s)")};
    }

    /** A teacher's notes of the session: today's ("now") or all of them, newest first. */
    static Object notes(Backend.Req req) {
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : where("counselling", "empID", req.get("tid"))) {
            if (req.get("fromyear").equals(n.get("fromYear")) && (!"now".equals(req.get("whats")) || today.equals(n.get("issueDate")))) {
                Map<String, Object> s = find("students", "sid", String.valueOf(n.get("sid")));
                rows.add(0, row("fname", s == null ? "" : s.get("name"), "clss", n.get("clss"), "sec", n.get("sec"),
                        "regno", n.get("regNo"), "issue", n.get("issue"), "issuedate", n.get("issueDate")));
            }
        }
        return rows;
    }
}
