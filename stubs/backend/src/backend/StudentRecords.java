// School servers' stand-in (see Backend): a student's class records — the timetable, the chapter tests.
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

class StudentRecords {

    static void register() {
        route("getStudentTimeTable", StudentRecords::timeTable);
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
}
