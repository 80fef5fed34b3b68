// School servers' stand-in (see Backend): a teacher's classes and subjects, books and their chapters, chapter test marks.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;
import static backend.Backend.where;

class Teaching {

    static void register() {
        route("loadTeacherSubjectChapterTest", Teaching::teacherSubjects);
        route("loadBookNameChapterTest", Teaching::booksOfSubject);
        route("LoadChapterMarksByTeacher", Teaching::chapterTestMarks);
        route("ClassByTechID", Teaching::classesOfTeacher);
        route("loadSectionByTid", Teaching::sectionsOfTeacher);
        route("loadSubjectByTid", Teaching::subjectsOfTeacher);
        route("sendAssignment", Teaching::sendAssignment);
        route("loadExamName", Teaching::examsOfSession);
        route("ShowBookNew", Teaching::booksOfClass);
        route("BookPrintNew", Teaching::chaptersOfBook);
    }

    /** The subjects a teacher teaches in a session, each with its class and section. */
    static List<Map<String, Object>> taught(String tid, String fromYear) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : where("teacherSubjects", "eid", tid)) {
            if (fromYear.equals(t.get("fromYear"))) {
                rows.add(t);
            }
        }
        return rows;
    }

    /** Whether the teacher teaches the subject (any when subId is null) to the class and section. */
    static boolean teaches(String tid, String fromYear, String cls, String sec, String subId) {
        for (Map<String, Object> t : taught(tid, fromYear)) {
            if (cls.equalsIgnoreCase(String.valueOf(t.get("class"))) && sec.equalsIgnoreCase(String.valueOf(t.get("section")))
                    && (subId == null || subId.equals(t.get("subId")))) {
                return true;
            }
        }
        return false;
    }

    static String subjectName(Object subId) {
        Map<String, Object> s = find("subjects", "subId", String.valueOf(subId));
        return s == null ? "" : String.valueOf(s.get("name"));
    }

    /** The books of a subject for a class in a session. */
    static List<Map<String, Object>> books(String fromYear, String cls, String subId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : table("books")) {
            if (fromYear.equals(b.get("fromYear")) && cls.equalsIgnoreCase(String.valueOf(b.get("class")))
                    && (subId == null || subId.equals(b.get("subId")))) {
                rows.add(b);
            }
        }
        return rows;
    }

    /** The students of a class and section, by roll number. */
    static List<Map<String, Object>> students(String cls, String sec) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : where("students", "class", cls)) {
            if (sec.equalsIgnoreCase(String.valueOf(s.get("section")))) {
                rows.add(s);
            }
        }
        rows.sort((a, b) -> Integer.parseInt(String.valueOf(a.get("rollNo"))) - Integer.parseInt(String.valueOf(b.get("rollNo"))));
        return rows;
    }

    static Object teacherSubjects(Backend.Req req) {
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Map<String, Object> t : taught(req.get("tid"), req.get("fromYear"))) {
            subjects.add(row("Subject", subjectName(t.get("subId")), "subId", t.get("subId"),
                    "className", t.get("class"), "sectionName", t.get("section")));
        }
        return row("Subject", subjects);
    }

    static Object booksOfSubject(Backend.Req req) {
        List<Map<String, Object>> books = new ArrayList<>();
        if (teaches(req.get("tid"), req.get("fromYear"), req.get("cls"), req.get("sec"), req.get("subID"))) {
            for (Map<String, Object> b : books(req.get("fromYear"), req.get("cls"), req.get("subID"))) {
                books.add(row("book", b.get("name")));
            }
        }
        return row("Book", books);
    }

    /** Every chapter test of the named book, with each student of the class and section who sat it. */
    static Object chapterTestMarks(Backend.Req req) {
        List<Map<String, Object>> marks = new ArrayList<>();
        String cls = req.get("cls"), sec = req.get("sec");
        if (teaches(req.get("tid"), req.get("fromYear"), cls, sec, req.get("subID"))) {
            for (Map<String, Object> b : books(req.get("fromYear"), cls, req.get("subID"))) {
                if (!req.get("book").equals(b.get("name"))) {
                    continue;
                }
                for (Map<String, Object> c : where("chapters", "bookId", String.valueOf(b.get("bookId")))) {
                    for (Map<String, Object> s : students(cls, sec)) {
                        for (Map<String, Object> m : where("chapterTestMarks", "bookId", String.valueOf(b.get("bookId")))) {
                            if (m.get("chno").equals(c.get("chno")) && m.get("sid").equals(s.get("sid"))) {
                                marks.add(row("chno", c.get("chno"), "chapter", c.get("name"), "Name", s.get("name"),
                                        "rollno", s.get("rollNo"), "marks", m.get("marks")));
                            }
                        }
                    }
                }
            }
        }
        return row("Marks", marks);
    }

    static Object classesOfTeacher(Backend.Req req) {
        List<Map<String, Object>> classes = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> t : taught(req.get("tid"), req.get("fromYear"))) {
            if (!seen.contains(t.get("class"))) {
                seen.add(t.get("class"));
                classes.add(row("className", t.get("class")));
            }
        }
        return classes;
    }

    static Object sectionsOfTeacher(Backend.Req req) {
        List<Map<String, Object>> sections = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> t : taught(req.get("tid"), req.get("FromYear"))) {
            if (req.get("Class").equalsIgnoreCase(String.valueOf(t.get("class"))) && !seen.contains(t.get("section"))) {
                seen.add(t.get("section"));
                sections.add(row("sectionName", t.get("section")));
            }
        }
        return sections;
    }

    static Object subjectsOfTeacher(Backend.Req req) {
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Map<String, Object> t : taught(req.get("TechID"), req.get("FromYear"))) {
            if (req.get("Class").equalsIgnoreCase(String.valueOf(t.get("class")))
                    && req.get("Section").equalsIgnoreCase(String.valueOf(t.get("section")))) {
                subjects.add(row("Subject", subjectName(t.get("subId")), "subId", t.get("subId")));
            }
        }
        return subjects;
    }

    /** A new homework assignment; its session is the one its date falls in (April to March). */
    static Object sendAssignment(Backend.Req req) {
        String date = req.get("assignment_date");
        String text = req.get("assignment").trim();
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || text.isEmpty()) {
            return row("success", false, "msg", "Assignment could not be sent");
        }
        int year = Integer.parseInt(date.substring(0, 4));
        String fromYear = String.valueOf(Integer.parseInt(date.substring(5, 7)) >= 4 ? year : year - 1);
        String tid = req.get("teacher_id"), cls = req.get("myclass"), sec = req.get("mysection"), subId = req.get("mysub_id");
        if (!teaches(tid, fromYear, cls, sec, subId)) {
            return row("success", false, "msg", "You do not teach this subject in Class " + cls + "-" + sec);
        }
        List<Map<String, Object>> assignments = table("assignments");
        assignments.add(row("id", String.valueOf(assignments.size() + 1), "tid", tid, "subject", subjectName(subId),
                "class", cls, "section", sec, "date", date, "details", text,
                "submissionDate", req.get("assignment_date_sub"), "fromYear", fromYear));
        Homes.notifyUsers(Communication.classStudents(cls, sec, fromYear), tid, "HomeWork", assignments.size(), "New homework",
                subjectName(subId) + ": " + text, fromYear);
        return row("success", true, "msg", "Assignment sent");
    }

    static Object examsOfSession(Backend.Req req) {
        List<Map<String, Object>> exams = new ArrayList<>();
        for (Map<String, Object> e : where("terminalExams", "fromYear", req.get("fromYear"))) {
            exams.add(row("name", e.get("name"), "id", e.get("id")));
        }
        return exams;
    }

    static Object booksOfClass(Backend.Req req) {
        List<Map<String, Object>> books = new ArrayList<>();
        for (Map<String, Object> b : books(req.get("fromYear"), req.get("clas"), null)) {
            books.add(row("BookName", b.get("name"), "AuthorName", b.get("author"),
                    "SubjectId", Integer.parseInt(String.valueOf(b.get("subId"))), "name", subjectName(b.get("subId")), "BookID", b.get("bookId")));
        }
        return books;
    }

    /** The chapters of a class's book in the syllabus, of one exam or of all ("All"). */
    static Object chaptersOfBook(Backend.Req req) {
        List<Map<String, Object>> chapters = new ArrayList<>();
        Map<String, Object> book = find("books", "bookId", req.get("bookID"));
        if (book == null || !req.get("fromYear").equals(book.get("fromYear")) || !req.get("clas").equalsIgnoreCase(String.valueOf(book.get("class")))) {
            return chapters;
        }
        for (Map<String, Object> c : where("chapters", "bookId", req.get("bookID"))) {
            Map<String, Object> exam = find("terminalExams", "id", String.valueOf(c.get("examId")));
            if (exam != null && ("All".equals(req.get("exam")) || req.get("exam").equals(c.get("examId")))) {
                chapters.add(row("chapterNo", c.get("chno"), "ChapterName", c.get("name"), "pageFrom", c.get("pageFrom"),
                        "examname", exam.get("name"), "terminal", exam.get("terminal")));
            }
        }
        return chapters;
    }
}
