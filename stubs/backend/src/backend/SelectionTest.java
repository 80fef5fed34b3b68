// School servers' stand-in (see Backend): the online selection test an applicant takes: the tests open to
// him, the instructions, the questions with his answers, the time he has left, and the final submission.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;

class SelectionTest {

    static void register() {
        route("getInstruction_Sel", SelectionTest::instructions);
        route("getOnlineExams_Sel", SelectionTest::tests);
        route("getExamTime_Sel", SelectionTest::timeLeft);
        route("updateExamStarted_Sel", SelectionTest::start);
        route("getQuestionType_Sel", SelectionTest::questionTypes);
        route("getQuestionAnswers_Sel", SelectionTest::questions);
        route("subMitAnswer_Sel", SelectionTest::answer);
        route("updateTime_Sel", SelectionTest::updateTime);
        route("saveAllFinal_Sel", SelectionTest::submit);
    }

    static Map<String, Object> attempt(String sid, String examId) {
        for (Map<String, Object> a : table("selectionAttempts")) {
            if (a.get("sid").equals(sid) && a.get("examid").equals(examId)) {
                return a;
            }
        }
        return null;
    }

    static Object instructions(Backend.Req req) {
        Map<String, Object> i = find("selectionInstructions", "school", req.get("school"));
        return i == null ? new Object[0] : new Object[]{row("ins", i.get("ins"))};
    }

    /** The tests of the session the applicant has not submitted yet; examid carries "exam_set". */
    static Object tests(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : table("selectionTests")) {
            Map<String, Object> a = attempt(req.get("sid"), (String) t.get("examid"));
            if (t.get("fromYear").equals(req.get("fromYear")) && (a == null || !"submitted".equals(a.get("status")))) {
                out.add(row("examid", t.get("examid") + "_" + t.get("setid"), "setname", t.get("setname")));
            }
        }
        return out;
    }

    /** Minutes and milliseconds left: the whole test before it starts, what the last update kept after. */
    static Object timeLeft(Backend.Req req) {
        Map<String, Object> t = find("selectionTests", "examid", req.get("examid"));
        if (t == null) {
            return new Object[0];
        }
        Map<String, Object> a = attempt(req.get("sid"), req.get("examid"));
        long millis = a == null || a.get("timeLeft") == null
                ? Long.parseLong((String) t.get("minutes")) * 60000L : (Long) a.get("timeLeft");
        return new Object[]{row("time", String.valueOf(millis / 60000), "android_time", String.valueOf(millis),
                "status", a == null ? "0" : "1")};
    }

    static Object start(Backend.Req req) {
        if (attempt(req.get("sid"), req.get("examid")) == null) {
            table("selectionAttempts").add(row("sid", req.get("sid"), "examid", req.get("examid"), "setid", req.get("setid"),
                    "fromYear", req.get("fromyear"), "status", "started", "timeLeft", null, "lastQuestion", "0"));
        }
        return new Object[]{row("status", "1")};
    }

    /** The kinds of question a set holds. */
    static Object questionTypes(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> type : table("questionTypes")) {
            for (Map<String, Object> q : table("selectionQuestions")) {
                if (q.get("setid").equals(req.get("setID")) && q.get("typeId").equals(type.get("aggr_sub_id"))) {
                    out.add(row("name", type.get("name"), "aggr_sub_id", type.get("aggr_sub_id")));
                    break;
                }
            }
        }
        return out;
    }

    static Map<String, Object> savedAnswer(String sid, Object qid) {
        for (Map<String, Object> a : table("selectionAnswers")) {
            if (a.get("sid").equals(sid) && a.get("question_id").equals(qid)) {
                return a;
            }
        }
        return null;
    }

    /** The test's questions, each with the applicant's answer so far (ansid "0" when none). */
    static Object questions(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : table("selectionQuestions")) {
            if (q.get("examid").equals(req.get("examID"))) {
                Map<String, Object> a = savedAnswer(req.get("sid"), q.get("qid"));
                out.add(row("question_id", q.get("qid"), "ansid", a == null ? "0" : a.get("id"),
                        "question_detail", q.get("question"), "answer", a == null ? "" : a.get("answer_detail"),
                        "question_head", q.get("head"), "slno", q.get("slno"), "mark", q.get("mark"),
                        "aggr_sub_id", q.get("typeId")));
            }
        }
        return out;
    }

    /** Saves or replaces an answer while the test is running. */
    static Object answer(Backend.Req req) {
        Map<String, Object> a = attempt(req.get("sid"), req.get("examid"));
        if (a == null || !"started".equals(a.get("status"))) {
            return new Object[]{row("status", "0", "message", "The test is not running")};
        }
        if (find("selectionQuestions", "qid", req.get("question_id")) == null) {
            return new Object[]{row("status", "0", "message", "No such question")};
        }
        Map<String, Object> saved = savedAnswer(req.get("sid"), req.get("question_id"));
        if (saved == null) {
            saved = row("id", String.valueOf(table("selectionAnswers").size() + 1), "sid", req.get("sid"),
                    "question_id", req.get("question_id"), "examid", req.get("examid"));
            table("selectionAnswers").add(saved);
        }
        saved.put("answer_detail", req.get("answer_detail"));
        saved.put("doc", req.get("doc"));
        saved.put("ext", req.get("ext"));
        saved.put("mark", req.get("mark"));
        return new Object[]{row("status", "1", "message", "Answer saved")};
    }

    /** Keeps the time left (time_remain, mm:ss) and the last question seen. */
    static Object updateTime(Backend.Req req) {
        Map<String, Object> a = attempt(req.get("sid"), req.get("examid"));
        if (a == null) {
            return new Object[]{row("status", "0")};
        }
        String[] mmss = req.get("time_remain").split(":");
        a.put("timeLeft", (Long.parseLong(mmss[0].trim()) * 60 + Long.parseLong(mmss[1].trim())) * 1000L);
        a.put("lastQuestion", req.get("last_attempt_question"));
        return new Object[]{row("status", "1")};
    }

    /** Closes the test and marks it: each answer that is the question's correct choice earns its marks. */
    static Object submit(Backend.Req req) {
        Map<String, Object> a = attempt(req.get("sid"), req.get("examid"));
        if (a == null) {
            return new Object[]{row("status", "0")};
        }
        a.put("status", "submitted");
        int marks = 0;
        for (Map<String, Object> ans : table("selectionAnswers")) {
            Map<String, Object> q = find("selectionQuestions", "qid", (String) ans.get("question_id"));
            if (ans.get("sid").equals(req.get("sid")) && ans.get("examid").equals(req.get("examid"))
                    && String.valueOf(q.get("correct")).equalsIgnoreCase(String.valueOf(ans.get("answer_detail")).trim())) {
                marks += Integer.parseInt((String) q.get("mark"));
            }
        }
        a.put("marks", marks);
        return new Object[]{row("status", "1")};
    }
}
