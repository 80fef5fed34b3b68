// School servers' stand-in (see Backend): the school's calendar, a month day by day with its events.
package backend;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.where;

class SchoolCalendar {

    static void register() {
        route("stdCalNer", req -> month(req, "Student"));
        route("emp_Calender", req -> month(req, "Teacher"));
    }

    /** Every day of month m of year y, with up to seven of the events for everyone or for the audience. */
    static Object month(Backend.Req req, String audience) {
        List<Object> days = new ArrayList<>();
        LocalDate first;
        try {
            first = LocalDate.of(Integer.parseInt(req.get("y")), Integer.parseInt(req.get("m")), 1);
        } catch (RuntimeException e) {
            return days;
        }
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            Map<String, Object> day = row("TodayDate", String.valueOf(d.getDayOfMonth()),
                    "Today", d.equals(LocalDate.now()) ? "Yes" : "No", "Date", d.toString());
            int n = 0;
            for (Map<String, Object> e : where("events", "date", d.toString())) {
                if (n < 7 && ("All".equals(e.get("for")) || audience.equals(e.get("for")))) {
                    n++;
                    day.put("EventN" + n, e.get("head"));
                    day.put("EventD" + n, e.get("details"));
                }
            }
            for (n++; n <= 7; n++) {
                day.put("EventN" + n, "");
                day.put("EventD" + n, "");
            }
            day.put("year", String.valueOf(d.getYear()));
            day.put("_day", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            day.put("_month", d.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            days.add(day);
        }
        return days;
    }
}
