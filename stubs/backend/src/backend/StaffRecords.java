// School servers' stand-in (see Backend): an employee's own records — timetable, attendance, salary.
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static backend.Backend.find;
import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.table;

class StaffRecords {

    static void register() {
        route("getTeacherTimeTable", StaffRecords::teacherTimeTable);
        route("emp_AttnDetails", StaffRecords::attendance);
        route("loadSalary", StaffRecords::salary);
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

    /** Whether a yyyy-MM-dd date falls in the session that starts in April of fromYear. */
    static boolean inSession(String date, String fromYear) {
        try {
            LocalDate day = LocalDate.parse(date);
            int year = Integer.parseInt(fromYear);
            return !day.isBefore(LocalDate.of(year, 4, 1)) && !day.isAfter(LocalDate.of(year + 1, 3, 31));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The school's opening and closing times: coming in after the opening time is late. */
    static final String OPENS = "09:00", CLOSES = "15:30";

    /**
     * An employee's attendance in a session, from the staff's in and out times (staffAttendance): a working
     * day is a day someone came in; an employee with no times that day was absent. First the session's
     * totals, then per month its totals ("MonthWise", date = the year), its days ("MonthIdClick", date =
     * dd/MM/yyyy) and its late days ("LateClick"). Totals: EntryTime = working days, Intime = present,
     * OutTime = absent, LeaveingTime = late. A day: EntryTime and OutTime the school's times, Intime and
     * LeaveingTime the employee's (null when absent).
     */
    static Object attendance(Backend.Req req) {
        Map<String, Map<String, Object>> days = new TreeMap<>();
        boolean known = find("employees", "eid", req.get("empID")) != null;
        for (Map<String, Object> in : table("staffAttendance")) {
            String date = (String) in.get("date");
            if (known && inSession(date, req.get("fromYear"))) {
                Map<String, Object> day = days.computeIfAbsent(date, d -> row("date", d, "inTime", null, "outTime", null));
                if (req.get("empID").equals(String.valueOf(in.get("eid")))) {
                    day.putAll(row("inTime", in.get("inTime"), "outTime", in.get("outTime")));
                }
            }
        }
        Map<String, List<Map<String, Object>>> months = new LinkedHashMap<>();
        for (Map<String, Object> day : days.values()) {
            months.computeIfAbsent(((String) day.get("date")).substring(0, 7), k -> new ArrayList<>()).add(day);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(counts(new ArrayList<>(days.values()), "Total", "0", ""));
        for (Map.Entry<String, List<Map<String, Object>>> month : months.entrySet()) {
            String monthId = String.valueOf(Integer.parseInt(month.getKey().substring(5)));
            data.add(counts(month.getValue(), "MonthWise", monthId, month.getKey().substring(0, 4)));
            for (Map<String, Object> day : month.getValue()) {
                data.add(dayRow(day, "MonthIdClick", monthId));
            }
            for (Map<String, Object> day : month.getValue()) {
                if (late(day)) {
                    data.add(dayRow(day, "LateClick", monthId));
                }
            }
        }
        return row("data", data);
    }

    static boolean late(Map<String, Object> day) {
        return day.get("inTime") != null && ((String) day.get("inTime")).compareTo(OPENS) > 0;
    }

    static Map<String, Object> counts(List<Map<String, Object>> days, String member, String monthId, String date) {
        int present = 0, late = 0;
        for (Map<String, Object> day : days) {
            if (day.get("inTime") != null) {
                present++;
            }
            if (late(day)) {
                late++;
            }
        }
        return row("Member", member, "MonthId", monthId, "date", date, "EntryTime", String.valueOf(days.size()),
                "Intime", String.valueOf(present), "OutTime", String.valueOf(days.size() - present),
                "LeaveingTime", String.valueOf(late));
    }

    static Map<String, Object> dayRow(Map<String, Object> day, String member, String monthId) {
        String date = LocalDate.parse((String) day.get("date")).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        return row("Member", member, "MonthId", monthId, "date", date, "EntryTime", OPENS,
                "Intime", day.get("inTime"), "OutTime", CLOSES, "LeaveingTime", day.get("outTime"));
    }

    /**
     * An employee's salary slips in a session (April of yearfrom to March of yearto), in order: the month's
     * number and name, CTC, salary paid, deduction and the net salary (paid less deduction). An unknown
     * employee gets a message, not a list.
     */
    static Object salary(Backend.Req req) {
        Map<String, Object> employee = employee(req.get("employee_code"));
        if (employee == null) {
            return row("message", "No employee found");
        }
        List<Map<String, Object>> slips = new ArrayList<>();
        for (Map<String, Object> slip : table("salarySlips")) {
            int month = Integer.parseInt((String) slip.get("month"));
            boolean inSession = month >= 4 ? req.get("yearfrom").equals(slip.get("year")) : req.get("yearto").equals(slip.get("year"));
            if (employee.get("eid").equals(slip.get("empId")) && inSession) {
                int net = Integer.parseInt((String) slip.get("salaryAmount")) - Integer.parseInt((String) slip.get("deduction"));
                slips.add(row("month", slip.get("month"), "monthname", Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                        + " " + slip.get("year"), "CTC", slip.get("CTC"), "salaryAmount", slip.get("salaryAmount"),
                        "deduction", slip.get("deduction"), "netsalary", String.valueOf(net)));
            }
        }
        slips.sort((a, b) -> ((Integer.parseInt((String) a.get("month")) + 8) % 12) - ((Integer.parseInt((String) b.get("month")) + 8) % 12));
        return slips;
    }
}
