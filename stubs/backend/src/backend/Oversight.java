// School servers' stand-in (see Backend): what the principal oversees — assignments given to the classes,
// the day's attendance of students and staff, the appointments students asked for (studentRequests of type 5),
// the chapter test marks of a class (over Teaching's books and marks).
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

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
        route("getAttendanceCount", Oversight::attendanceCount);
        route("getAttendanceStudent", Oversight::studentAttendance);
        route("getAttendanceStaff", Oversight::staffAttendance);
        route("LoadAllMonth", Oversight::monthDays);
        route("AppintmentNew", Oversight::appointmentsOfDay);
        route("FatherAppointment", Oversight::appointmentsOfSession);
        route("chapterTestTeacherName", Oversight::chapterTestTeachers);
        route("ChapterTestMarkByClassSec", Oversight::chapterTestTable);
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

    static List<Map<String, Object>> assignments(String fromYear, Predicate<Map<String, Object>> keep) {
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

    /** A day as the screens send it (dd/MM/yyyy) in the records' form (yyyy-MM-dd). */
    static String day(String ddMMyyyy) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy));
    }

    /** The day's marks of the students (of one session, when given): regNo to "P" or "A"; holidays and leave left out. */
    static Map<String, String> studentMarks(String date, String fromYear) {
        Map<String, String> marks = new LinkedHashMap<>();
        for (Map<String, Object> r : where("attendance", "date", date)) {
            Map<String, Object> s = find("students", "sid", String.valueOf(r.get("sid")));
            String status = String.valueOf(r.get("status"));
            if (s != null && (fromYear == null || fromYear.equals(s.get("fromYear")))
                    && (status.equals("Present") || status.equals("Absent"))) {
                marks.put(String.valueOf(s.get("regNo")), status.substring(0, 1));
            }
        }
        return marks;
    }

    /** Present and absent of students and staff on one day; staff who did not come in that day are absent. */
    static Object attendanceCount(Backend.Req req) throws ParseException {
        String date = day(req.get("date"));
        Map<String, String> marks = studentMarks(date, req.get("fromYear"));
        int sPresent = Collections.frequency(marks.values(), "P");
        List<Map<String, Object>> staffIn = where("staffAttendance", "date", date);
        int ePresent = staffIn.size();
        int eAbsent = staffIn.isEmpty() ? 0 : table("employees").size() - ePresent;
        return new Object[]{row("teacher_present", String.valueOf(ePresent), "teacher_absent", String.valueOf(eAbsent),
                "student_present", String.valueOf(sPresent), "student_absent", String.valueOf(marks.size() - sPresent))};
    }

    /** Each class and section's present and absent on one day. */
    static Object studentAttendance(Backend.Req req) throws ParseException {
        Map<String, int[]> byClass = new TreeMap<>();
        for (Map.Entry<String, String> m : studentMarks(day(req.get("date")), null).entrySet()) {
            Map<String, Object> s = find("students", "regNo", m.getKey());
            int[] n = byClass.computeIfAbsent(s.get("class") + "\t" + s.get("section"), k -> new int[2]);
            n["P".equals(m.getValue()) ? 0 : 1]++;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, int[]> c : byClass.entrySet()) {
            String[] cs = c.getKey().split("\t");
            out.add(row("class", cs[0], "section", cs[1], "present", String.valueOf(c.getValue()[0]),
                    "absent", String.valueOf(c.getValue()[1])));
        }
        return out;
    }

    /** Every employee on a day staff came in: in and out times (null when absent) and how late after 09:00. */
    static Object staffAttendance(Backend.Req req) throws ParseException {
        String date = day(req.get("date"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (where("staffAttendance", "date", date).isEmpty()) {
            return out;
        }
        for (Map<String, Object> e : table("employees")) {
            Map<String, Object> in = null;
            for (Map<String, Object> r : where("staffAttendance", "date", date)) {
                if (String.valueOf(e.get("eid")).equals(String.valueOf(r.get("eid")))) {
                    in = r;
                }
            }
            String late = null;
            if (in != null) {
                String[] hm = String.valueOf(in.get("inTime")).split(":");
                int minutes = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) - 9 * 60;
                late = minutes > 0 ? String.format("%02d:%02d", minutes / 60, minutes % 60) : null;
            }
            out.add(row("Name", e.get("name"), "LateTime", late,
                    "DisplayInTime", in == null ? null : in.get("inTime"),
                    "DisplayOutTime", in == null ? null : in.get("outTime")));
        }
        return out;
    }

    /** The days of the given day's month (dd/MM/yyyy): the date to load, the text shown, and the given day as text. */
    static Object monthDays(Backend.Req req) throws ParseException {
        SimpleDateFormat value = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat shown = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        c.setTime(value.parse(req.get("Date")));
        String today = shown.format(c.getTime());
        List<Map<String, Object>> days = new ArrayList<>();
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            days.add(row("DateValue", value.format(c.getTime()), "show", shown.format(c.getTime()), "tDay", today));
        }
        return days;
    }

    /** One appointment as the screens read it: the parent, the day, the time, the reason, the student. */
    static Map<String, Object> appointment(Map<String, Object> r) throws ParseException {
        Map<String, Object> s = find("students", "sid", String.valueOf(r.get("sid")));
        Map<String, Object> slot = find("appointmentSlots", "id", String.valueOf(r.get("timeSlot")));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(String.valueOf(r.get("appDate"))));
        return row("Name", s == null ? "" : s.get("father"), "Date", day + "T00:00:00",
                "Time", slot == null ? "" : slot.get("time"), "Reason", r.get("reason"),
                "Student", s == null ? "null" : s.get("name"), "id", Integer.parseInt(String.valueOf(r.get("rid"))),
                "MobNo", s == null ? "" : s.get("phone"));
    }

    /** The appointments with the principal (who=P) or vice-principal (V) that students asked for, not rejected. */
    static List<Map<String, Object>> appointments(String who, Predicate<Map<String, Object>> keep) throws ParseException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : where("studentRequests", "typeID", "5")) {
            if (who.equals(r.get("appointMent")) && !"Rejected".equals(r.get("status")) && keep.test(r)) {
                out.add(appointment(r));
            }
        }
        return out;
    }

    static Object appointmentsOfDay(Backend.Req req) throws ParseException {
        return appointments(req.get("who"), r -> req.get("date").equals(r.get("appDate")));
    }

    /** The principal's appointments of one session. */
    static Object appointmentsOfSession(Backend.Req req) throws ParseException {
        return row("Appointment", appointments("P", r -> req.get("fromYear").equals(r.get("fromYear"))));
    }

    /** The teachers who teach a subject in the session. */
    static Object chapterTestTeachers(Backend.Req req) {
        List<Map<String, Object>> teachers = new ArrayList<>();
        for (Map<String, Object> e : where("employees", "role", "employee")) {
            if (!Teaching.taught(String.valueOf(e.get("eid")), req.get("fromYear")).isEmpty()) {
                teachers.add(row("tid", e.get("eid"), "name", e.get("name")));
            }
        }
        return row("Teacher", teachers);
    }

    /** A class and section's chapter test marks of the session as one HTML table; none found gives no "Marks". */
    static Object chapterTestTable(Backend.Req req) {
        StringBuilder rows = new StringBuilder();
        for (Map<String, Object> b : Teaching.books(req.get("fromYear"), req.get("cls"), null)) {
            for (Map<String, Object> c : where("chapters", "bookId", String.valueOf(b.get("bookId")))) {
                for (Map<String, Object> s : Teaching.students(req.get("cls"), req.get("sec"))) {
                    for (Map<String, Object> m : where("chapterTestMarks", "bookId", String.valueOf(b.get("bookId")))) {
                        if (m.get("chno").equals(c.get("chno")) && m.get("sid").equals(s.get("sid"))) {
                            rows.append("<tr><td>").append(s.get("rollNo")).append("</td><td>").append(s.get("name"))
                                    .append("</td><td>").append(Teaching.subjectName(b.get("subId"))).append("</td><td>")
                                    .append(b.get("name")).append("</td><td>").append(c.get("chno")).append(". ")
                                    .append(c.get("name")).append("</td><td>").append(m.get("marks")).append("</td></tr>");
                        }
                    }
                }
            }
        }
        if (rows.length() == 0) {
            return row("message", "No marks found");
        }
        String table = "<table border=\"1\"><tr><th>Roll</th><th>Name</th><th>Subject</th><th>Book</th><th>Chapter</th><th>Marks</th></tr>"
                + rows + "</table>";
        return row("Marks", new Object[]{row("table", table)});
    }
}
