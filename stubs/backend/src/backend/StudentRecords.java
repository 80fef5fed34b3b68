// School servers' stand-in (see Backend): a student's class records — the timetable, the chapter test marks.
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.table;
import static backend.Backend.where;

class StudentRecords {

    static void register() {
        route("getStudentTimeTable", StudentRecords::timeTable);
        route("chapterTestSubjectByClass", StudentRecords::chapterTestSubjects);
        route("chapterTestMarks", StudentRecords::chapterTestMarks);
    }

    /** The periods of a class and section on the weekday of the given date (dd/MM/yyyy) in the session. */
    static Object timeTable(Backend.Req req) {
        String day = LocalDate.parse(req.get("date"), DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                .getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> period : table("timetable")) {
            if (req.get("stdclass").equals(period.get("className")) && req.get("stdsection").equals(period.get("section"))
                    && day.equals(period.get("day")) && req.get("yearfrom").equals(period.get("fromYear"))) {
                Map<String, Object> entry = row("teachername", StaffRecords.employee(String.valueOf(period.get("teachId"))).get("name"));
                entry.putAll(period);
                data.add(entry);
            }
        }
        data.sort((a, b) -> Integer.parseInt((String) a.get("period")) - Integer.parseInt((String) b.get("period")));
        return row("data", data);
    }

    /** The subjects taught to a class and section in the session, by id. */
    static Object chapterTestSubjects(Backend.Req req) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> t : table("teacherSubjects")) {
            int id = Integer.parseInt(String.valueOf(t.get("subId")));
            if (req.get("fromYear").equals(t.get("fromYear")) && req.get("cls").equalsIgnoreCase(String.valueOf(t.get("class")))
                    && req.get("sec").equalsIgnoreCase(String.valueOf(t.get("section"))) && !ids.contains(id)) {
                ids.add(id);
            }
        }
        ids.sort(null);
        List<Object> subjects = new ArrayList<>();
        for (int id : ids) {
            subjects.add(row("id", id, "name", Teaching.subjectName(id)));
        }
        return row("Subject", subjects);
    }

    /** The student's chapter test marks in a subject, book by book, as the HTML table the screen shows. */
    static Object chapterTestMarks(Backend.Req req) {
        StringBuilder html = new StringBuilder();
        for (Map<String, Object> b : Teaching.books(req.get("fromYear"), req.get("cls"), req.get("subID"))) {
            for (Map<String, Object> c : where("chapters", "bookId", String.valueOf(b.get("bookId")))) {
                for (Map<String, Object> m : where("chapterTestMarks", "bookId", String.valueOf(b.get("bookId")))) {
                    if (m.get("chno").equals(c.get("chno")) && req.get("sid").equals(m.get("sid"))) {
                        html.append("<tr><td>").append(b.get("name")).append("</td><td>").append(c.get("chno")).append(". ")
                                .append(c.get("name")).append("</td><td>").append(m.get("marks")).append("</td></tr>");
                    }
                }
            }
        }
        if (html.length() == 0) {
            return row("message", "No marks found");
        }
        return row("Marks", new Object[]{row("html", "<table border=\"1\"><tr><th>Book</th><th>Chapter</th><th>Marks</th></tr>"
                + html + "</table>")});
    }
}
