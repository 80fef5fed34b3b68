// School servers' stand-in (see Backend): what the principal oversees — assignments given to the classes.
package backend;

import java.text.ParseException;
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

class Oversight {

    static void register() {
        route("stdAssignmentByClass", Oversight::assignmentsByClass);
        route("stdAssignmentByDate", Oversight::assignmentsByDate);
        route("stdAssignmentLoadTeacher", Oversight::assignmentTeachers);
        route("stdAssignmentByTeacher", Oversight::assignmentsByTeacher);
    }

    /** An employee's name by id ("eid"), as the API spells it: "tfandlname". */
    static String employeeName(Object eid) {
        Map<String, Object> e = find("employees", "eid", String.valueOf(eid));
        return e == null ? "" : String.valueOf(e.get("name"));
    }

    /** One assignment as the screens read it. */
    static Map<String, Object> assignment(Map<String, Object> a) {
        return row("tfandlname", employeeName(a.get("tid")), "name", a.get("subject"),
                "Class", a.get("class"), "Section", a.get("section"),
                "AssignmentDate", a.get("date") + "T00:00:00", "AssignmentDetails", a.get("details"),
                "AssignmentSubmissionDate", a.get("submissionDate"));
    }

    static List<Map<String, Object>> assignments(String fromYear, java.util.function.Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : where("assignments", "fromYear", fromYear)) {
            if (keep.test(a)) {
                out.add(assignment(a));
            }
        }
        return out;
    }

    static Object assignmentsByClass(Backend.Req req) {
        return row("assignment", assignments(req.get("fromYear"), a ->
                req.get("cls").equalsIgnoreCase(String.valueOf(a.get("class")))
                        && req.get("sec").equalsIgnoreCase(String.valueOf(a.get("section")))));
    }

    /** Assignments given from one day to another (dd/MM/yyyy), both days included. */
    static Object assignmentsByDate(Backend.Req req) throws ParseException {
        SimpleDateFormat asked = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd");
        Date from = asked.parse(req.get("fromdate"));
        Date to = asked.parse(req.get("todate"));
        return row("assignment", assignments(req.get("fromYear"), a -> {
            try {
                Date d = stored.parse(String.valueOf(a.get("date")));
                return !d.before(from) && !d.after(to);
            } catch (ParseException e) {
                return false;
            }
        }));
    }

    /** The teachers one can pick to see their assignments. */
    static Object assignmentTeachers(Backend.Req req) {
        List<Map<String, Object>> teachers = new ArrayList<>();
        for (Map<String, Object> e : where("employees", "role", "employee")) {
            teachers.add(row("TechID", e.get("eid"), "tfandlname", e.get("name")));
        }
        return row("teacher", teachers);
    }

    static Object assignmentsByTeacher(Backend.Req req) {
        return row("assignment", assignments(req.get("FromYear"), a ->
                req.get("tid").equals(String.valueOf(a.get("tid")))));
    }
}
