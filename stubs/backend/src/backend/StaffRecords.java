// School servers' stand-in (see Backend): an employee's own records — timetable, attendance, salary.
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.table;

class StaffRecords {

    static void register() {
        route("getTeacherTimeTable", StaffRecords::teacherTimeTable);
    }

    /** The employee a request names by id (the app sends the id where the parameter says code) or by code. */
    static Map<String, Object> employee(String idOrCode) {
        Map<String, Object> employee = find("employees", "eid", idOrCode);
        return employee != null ? employee : find("employees", "userName", idOrCode);
    }

    /** The periods a teacher takes on the weekday of the given date (dd/MM/yyyy) in the session. */
    static Object teacherTimeTable(Backend.Req req) {
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> teacher = employee(req.get("employee_code"));
        if (teacher != null) {
            DayOfWeek weekday = LocalDate.parse(req.get("date"), DateTimeFormatter.ofPattern("dd/MM/yyyy")).getDayOfWeek();
            String day = weekday.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            for (Map<String, Object> period : table("timetable")) {
                if (teacher.get("eid").equals(period.get("teachId")) && day.equals(period.get("day"))
                        && req.get("yearfrom").equals(period.get("fromYear"))) {
                    Map<String, Object> entry = row("teachername", teacher.get("name"));
                    entry.putAll(period);
                    data.add(entry);
                }
            }
            data.sort((a, b) -> Integer.parseInt((String) a.get("period")) - Integer.parseInt((String) b.get("period")));
        }
        return row("data", data);
    }
}
