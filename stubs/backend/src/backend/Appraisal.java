// School servers' stand-in (see Backend): an employee's performance sheet; so far its academics part (the averages of his
// classes and his academic points), which the appraisal screens read.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.where;

class Appraisal {

    static void register() {
        route("Employee_performance_sheet", Appraisal::performanceSheet);
    }

    static Object performanceSheet(Backend.Req req) {
        String eid = req.get("_empid"), fromYear = req.get("fromYear");
        List<Map<String, Object>> academics = new ArrayList<>();
        for (Map<String, Object> a : where("appraisalAcademics", "eid", eid)) {
            if (fromYear.equals(a.get("fromYear"))) {
                academics.add(row("Class", a.get("class"), "Section", a.get("section"), "Subject", Teaching.subjectName(a.get("subId")),
                        "Teachername", Oversight.employeeName(eid), "Exam", a.get("exam"), "Avg", a.get("avg")));
            }
        }
        List<Map<String, Object>> count = new ArrayList<>();
        for (Map<String, Object> c : where("appraisalCounts", "eid", eid)) {
            if (fromYear.equals(c.get("fromYear"))) {
                count.add(row("A_MAx_points", c.get("A_MAx_points"), "A_weightage", c.get("A_weightage"),
                        "A_AVG_points", c.get("A_AVG_points"), "A_points", c.get("A_points")));
            }
        }
        return row("Academics", academics, "Count", count);
    }
}
