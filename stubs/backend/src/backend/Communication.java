// School servers' stand-in (see Backend): messages to staff, classes, students and the public, staff notices,
// back-office staff and birthdays: those of the day and month asked for, else of "today", the setting backend.today
// (yyyy-MM-dd) or the clock.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;
import static backend.Backend.where;

class Communication {

    static void register() {
        route("TeacherCategory", Communication::teacherCategory);
        route("LoadAllEmployeeByCatID", Communication::employeesByCategory);
        route("LoadEmpClassTeacher", Communication::classTeachers);
        route("LoadDepartMent", req -> row("Department", table("departments")));
        route("LoadStream", req -> row("Stream", table("streams")));
        route("LoadTeacherByDpt", Communication::teachersByDepartment);
        route("LoadTeacherByStream", Communication::teachersByStream);
        route("LoadEmpByCoordinator", req -> row("Employee", staff("coordinator", "1", "Position")));
        route("insertCommSmSNewV2", Communication::insertStaff);
        route("insertClassCommNewV2", Communication::insertClass);
        route("insertStdCommNewV2", Communication::insertStudent);
        route("bahalpurCommPublic", Communication::insertPublic);
        route("loadClassSectionV", Communication::classSections);
        route("searchStudentData", Communication::searchStudents);
        route("AllAnounceMent", Communication::allCommunications);
        route("emp_Notice", Communication::employeeNotices);
        route("getBackOfficeStaff", Communication::backOffice);
        route("loadEmployeeBD", Communication::employeeBirthdays);
        route("loadStudentBD", Communication::studentBirthdays);
    }

    static Object teacherCategory(Backend.Req req) {
        return row("Category", table("staffCategories"));
    }

    /** One staff member as the selection lists read him; the third field's key differs by list. */
    static Map<String, Object> staffRow(Map<String, Object> details, String thirdKey, Object third) {
        Map<String, Object> e = find("employees", "eid", String.valueOf(details.get("eid")));
        return row("techName", e.get("name"), "techphone", e.get("phone"), thirdKey, third,
                "email", e.get("email"), "id", e.get("eid"));
    }

    /** Staff whose details column equals the value, with their position. */
    static List<Map<String, Object>> staff(String column, String value, String positionKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : where("staffDetails", column, value)) {
            list.add(staffRow(d, positionKey, d.get("position")));
        }
        return list;
    }

    static Object employeesByCategory(Backend.Req req) {
        return row("Employee", staff("categoryId", req.get("CatID"), "Position"));
    }

    static Object classTeachers(Backend.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ct : where("classTeachers", "fromYear", req.get("fromYear"))) {
            Map<String, Object> d = find("staffDetails", "eid", String.valueOf(ct.get("eid")));
            if (d != null && String.valueOf(d.get("categoryId")).equals(req.get("catId"))
                    && String.valueOf(ct.get("toYear")).equals(req.get("toYear"))) {
                list.add(staffRow(d, "classSec", ct.get("class") + "-" + ct.get("section")));
            }
        }
        return row("Employee", list);
    }

    static Object teachersByDepartment(Backend.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : req.get("ids").split(",")) {
            Map<String, Object> dept = find("departments", "departmentId", id.trim());
            if (dept == null) {
                continue;
            }
            for (Map<String, Object> d : where("staffDetails", "departmentId", id.trim())) {
                list.add(staffRow(d, "departmentName", dept.get("departmentName")));
            }
        }
        return row("Employee", list);
    }

    /** The streams come quoted and comma-joined: 'Science','Arts'. */
    static Object teachersByStream(Backend.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : req.get("stream").split(",")) {
            String stream = name.trim().replace("'", "");
            for (Map<String, Object> d : where("staffDetails", "stream", stream)) {
                Map<String, Object> r = staffRow(d, "departmentName", stream);
                r.remove("email");
                list.add(r);
            }
        }
        return row("Employee", list);
    }

    /** Stores one sent message and answers as the app reads it: [{"isTid": text}]. */
    static Map<String, Object> store(Backend.Req req, String type) {
        List<Map<String, Object>> all = table("communications");
        int id = 1;
        for (Map<String, Object> c : all) {
            id = Math.max(id, Integer.parseInt(String.valueOf(c.get("id"))) + 1);
        }
        Map<String, Object> c = row("id", String.valueOf(id), "type", type, "topic", req.get("Tittle"),
                "details", req.get("Announcement"), "date", req.get("Date"), "fromEmpId", req.get("FromEmpID"),
                "senderName", req.get("SenderName"), "fromYear", req.get("fromYear"), "toYear", req.get("toYear"),
                "sendmessage", req.get("sendmessage"), "doc", "");
        all.add(c);
        return c;
    }

    static void recipient(Map<String, Object> c, Object... keysAndValues) {
        Map<String, Object> r = row(keysAndValues);
        r.put("commId", c.get("id"));
        r.put("seen", "0");
        table("communicationRecipients").add(r);
    }

    static Object answer(String text) {
        return new Object[]{row("isTid", text)};
    }

    /** Staff by id ("2~3", "2~"), or by phone ("98..,98..") when no id is sent (a birthday wish). */
    static Object insertStaff(Backend.Req req) {
        List<Map<String, Object>> chosen = new ArrayList<>();
        String[] ids = req.get("employeeID").split("~");
        String[] phones = req.get("Mobiles").split(",");
        for (String key : req.get("employeeID").isEmpty() ? phones : ids) {
            Map<String, Object> e = req.get("employeeID").isEmpty()
                    ? find("employees", "phone", key.trim()) : find("employees", "eid", key.trim());
            if (e != null && !chosen.contains(e)) {
                chosen.add(e);
            }
        }
        if (chosen.isEmpty()) {
            return answer("No staff selected");
        }
        Map<String, Object> c = store(req, "Staff");
        for (Map<String, Object> e : chosen) {
            recipient(c, "kind", "employee", "eid", e.get("eid"));
        }
        Homes.notifyUsers(chosen, req.get("FromEmpID"), "Communication", c.get("id"), req.get("Tittle"), req.get("Announcement"), req.get("fromYear"));
        return answer("Message sent to " + chosen.size() + " staff");
    }

    /** Classes come as "IX~A,X~A". */
    static Object insertClass(Backend.Req req) {
        List<String[]> classes = new ArrayList<>();
        for (String cs : req.get("Mobiles").split(",")) {
            String[] parts = cs.split("~");
            if (parts.length == 2) {
                classes.add(parts);
            }
        }
        if (classes.isEmpty()) {
            return answer("No class selected");
        }
        Map<String, Object> c = store(req, "Class");
        int students = 0;
        for (String[] cs : classes) {
            recipient(c, "kind", "class", "class", cs[0], "section", cs[1]);
            studentNotice(c, cs[0], cs[1]);
            Homes.notifyUsers(classStudents(cs[0], cs[1], req.get("fromYear")), null, "Communication", c.get("id"),
                    req.get("Tittle"), req.get("Announcement"), req.get("fromYear"));
            students += classStudents(cs[0], cs[1], req.get("fromYear")).size();
        }
        return answer("Message sent to " + students + " students of " + classes.size() + " class(es)");
    }

    /** What the students then read among their notices (the table STD_notice answers from), dated yyyy-MM-dd. */
    static void studentNotice(Map<String, Object> c, String cls, String sec) {
        String[] dmy = String.valueOf(c.get("date")).split("/");
        String date = dmy.length == 3 ? String.format("%s-%02d-%02d", dmy[2], Integer.parseInt(dmy[1]),
                Integer.parseInt(dmy[0])) : String.valueOf(c.get("date"));
        table("notices").add(row("id", "c" + c.get("id"), "fromYear", c.get("fromYear"), "cls", cls, "sec", sec,
                "StartDate", date, "AnnouncementTopic", c.get("topic"), "AnnouncementDetails", c.get("details"),
                "PublishedBy", c.get("senderName"), "doc", ""));
    }

    static List<Map<String, Object>> classStudents(String cls, String section, String fromYear) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : where("students", "class", cls)) {
            if (section.equalsIgnoreCase(String.valueOf(s.get("section"))) && fromYear.equals(s.get("fromYear"))) {
                list.add(s);
            }
        }
        return list;
    }

    /** The student comes by his registration number (the search's "code") under totalEmploye. */
    static Object insertStudent(Backend.Req req) {
        Map<String, Object> s = find("students", "regNo", req.get("totalEmploye").trim());
        if (s == null) {
            return answer("Student not found");
        }
        Map<String, Object> c = store(req, "Student");
        recipient(c, "kind", "student", "regNo", s.get("regNo"));
        Homes.notifyUsers(List.of(s), null, "Communication", c.get("id"), req.get("Tittle"), req.get("Announcement"), req.get("fromYear"));
        return answer("Message sent to " + s.get("name"));
    }

    static Object insertPublic(Backend.Req req) {
        Map<String, Object> c = store(req, "Public");
        studentNotice(c, "All", "All");
        List<Map<String, Object>> everyone = new ArrayList<>(where("students", "fromYear", req.get("fromYear")));
        everyone.addAll(table("employees"));
        Homes.notifyUsers(everyone, req.get("FromEmpID"), "Communication", c.get("id"), req.get("Tittle"), req.get("Announcement"), req.get("fromYear"));
        return answer("Message sent to everyone");
    }

    static Object classSections(Backend.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (find("sessions", "fromYear", req.get("fromYear")) != null) {
            for (Map<String, Object> cls : table("classes")) {
                for (Object section : (List<?>) cls.get("sections")) {
                    list.add(row("class", cls.get("class"), "section", section));
                }
            }
        }
        return row("data", list);
    }

    /** Students of the session whose name contains the text, or whose number (reg. no., id, phone) is it. */
    static Object searchStudents(Backend.Req req) {
        String q = req.get("query").trim().toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : where("students", "fromYear", req.get("from_year"))) {
            boolean match = String.valueOf(s.get("name")).toLowerCase().contains(q)
                    || q.equals(String.valueOf(s.get("regNo")).toLowerCase())
                    || q.equals(s.get("sid")) || q.equals(s.get("phone"));
            if (!q.isEmpty() && match) {
                list.add(row("SL", String.valueOf(list.size() + 1), "onlyname", s.get("name"),
                        "onlyclass", s.get("class"), "onlysection", s.get("section"), "RollNo", s.get("rollNo"),
                        "id", s.get("sid"), "code", s.get("regNo"), "name", s.get("name") + " (" + s.get("regNo") + ")",
                        "Yearfrom", s.get("fromYear"), "YearTo", s.get("toYear"), "RANK", s.get("rollNo"),
                        "phone", s.get("phone")));
            }
        }
        return list;
    }

    /** How many a message reached. */
    static int total(Map<String, Object> c) {
        List<Map<String, Object>> rs = where("communicationRecipients", "commId", String.valueOf(c.get("id")));
        if ("Public".equals(c.get("type"))) {
            return where("students", "fromYear", String.valueOf(c.get("fromYear"))).size() + table("employees").size();
        }
        if ("Class".equals(c.get("type"))) {
            int n = 0;
            for (Map<String, Object> r : rs) {
                n += classStudents(String.valueOf(r.get("class")), String.valueOf(r.get("section")),
                        String.valueOf(c.get("fromYear"))).size();
            }
            return n;
        }
        return rs.size();
    }

    /** The session's messages, newest first. */
    static List<Map<String, Object>> newestFirst(String fromYear) {
        List<Map<String, Object>> list = new ArrayList<>(where("communications", "fromYear", fromYear));
        Collections.reverse(list);
        return list;
    }

    static Object allCommunications(Backend.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(req.get("fromYear"))) {
            list.add(row("StartDate", c.get("date"), "AnnouncementTopic", c.get("topic"),
                    "AnnouncementDetails", c.get("details"), "FullName", c.get("senderName"),
                    "AnnounceIdW", c.get("id"), "AnnounceId", c.get("id"), "AnnouncementType", c.get("type"),
                    "doc", c.get("doc"), "TotalNo", String.valueOf(total(c))));
        }
        return row("Comm", list);
    }

    /** An employee's notices: the session's staff messages sent to him, and the public ones. */
    static Object employeeNotices(Backend.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(req.get("fy"))) {
            boolean toHim = false;
            for (Map<String, Object> r : where("communicationRecipients", "commId", String.valueOf(c.get("id")))) {
                toHim |= "employee".equals(r.get("kind")) && req.get("Tid").equals(r.get("eid"));
            }
            if (toHim || "Public".equals(c.get("type"))) {
                list.add(row("StartDate", c.get("date"), "TecherName", c.get("senderName"),
                        "AnnouncementTopic", c.get("topic"), "AnnouncementDetails", c.get("details"), "doc", c.get("doc")));
            }
        }
        return row("Notice", list);
    }

    static Object backOffice(Backend.Req req) {
        Map<String, Object> d = find("staffDetails", "eid", req.get("empID"));
        return d == null ? new Object[0] : new Object[]{row("backoffice", d.get("backoffice"))};
    }

    /** Born on the day and month asked for, else on today's. */
    static boolean bornToday(Backend.Req req, Object dob) {
        String today = System.getProperty("backend.today", LocalDate.now().toString());
        String monthDay = req.get("month").isEmpty() ? today.substring(5)
                : String.format("%02d-%02d", Integer.parseInt(req.get("month")), Integer.parseInt(req.get("day")));
        return dob != null && String.valueOf(dob).length() == 10
                && String.valueOf(dob).substring(5).equals(monthDay);
    }

    static Object employeeBirthdays(Backend.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : table("staffDetails")) {
            if (bornToday(req, d.get("dob"))) {
                Map<String, Object> e = find("employees", "eid", String.valueOf(d.get("eid")));
                list.add(row("name", e.get("name"), "position", d.get("position"), "id", e.get("eid"),
                        "techphone", e.get("phone")));
            }
        }
        return row("data", list);
    }

    static Object studentBirthdays(Backend.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : table("students")) {
            if (bornToday(req, s.get("dob"))) {
                list.add(row("Fname", s.get("name"), "class", s.get("class"), "Section", s.get("section")));
            }
        }
        return row("data", list);
    }
}
