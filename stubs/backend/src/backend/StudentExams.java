// School servers' stand-in (see Backend): a student's exams — the published results, the co-scholastic grades.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.table;
import static backend.Backend.where;

class StudentExams {

    static void register() {
        route("pasighatExam", StudentExams::results);
        route("narExamDetailsForHalfCoScolastic", StudentExams::coScholastic);
    }

    /** The exams of the class's session whose results are out, each with the address of the student's report card. */
    static Object results(Backend.Req req) {
        List<Object> exams = new ArrayList<>();
        Map<String, Object> student = find("students", "sid", req.get("sid"));
        if (student == null) {
            return exams;
        }
        for (Map<String, Object> e : table("exams")) {
            if (req.get("cls").equals(e.get("cls")) && req.get("fromYear").equals(e.get("fromYear"))
                    && "1".equals(e.get("published"))) {
                exams.add(row("examName", e.get("name"), "url", "http://portal-a.example/Result/ReportCard.aspx?examid="
                        + e.get("examId") + "&regno=" + student.get("regNo")));
            }
        }
        return exams;
    }

    /** The student's co-scholastic grades in one half-yearly exam. */
    static Object coScholastic(Backend.Req req) {
        List<Object> grades = new ArrayList<>();
        for (Map<String, Object> g : where("coScholastic", "sid", req.get("sid"))) {
            if (req.get("examID").equals(g.get("examId"))) {
                grades.add(row("HalfYearlyCoSchoSub", g.get("area"), "HalfYearlyCoSchoGrade", g.get("grade")));
            }
        }
        return grades;
    }
}
