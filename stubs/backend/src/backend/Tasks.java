// School servers' stand-in (see Backend): tasks (requests) staff give one another and the principal, their
// recipients, forwards, status and replies. Status codes: 0 Pending, 1 Completed, 2 Approved.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;
import static backend.Backend.where;

class Tasks {

    static final String[] STATUS = {"Pending", "Completed", "Approved"};
    static final int PAGE = 10;

    static void register() {
        route("loadPrincipalName", Tasks::principal);
        route("loadForwardedTask", Tasks::given);
        route("allTaskByTidByTid", Tasks::mine);
        route("insertTask", Tasks::insert);
        route("forwardTask", Tasks::forward);
        route("updateStatus", Tasks::status);
        route("loadTaskByID", Tasks::one);
        route("loadReply", Tasks::replies);
        route("insertTaskReply", Tasks::reply);
        route("updateTaskSeen", Tasks::seen);
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** Each employee's name, "name~id" when withIds (the task's own answer, whose ids the reply screen reads), joined by ",". */
    static String people(List<String> tids, boolean withIds) {
        List<String> out = new ArrayList<>();
        for (String tid : tids) {
            out.add(Requisitions.employeeName(tid) + (withIds ? "~" + tid : ""));
        }
        return String.join(",", out);
    }

    static List<String> recipients(Object taskId) {
        List<String> tids = new ArrayList<>();
        for (Map<String, Object> r : where("taskRecipients", "taskid", String.valueOf(taskId))) {
            tids.add(String.valueOf(r.get("tid")));
        }
        return tids;
    }

    static Map<String, Object> listRow(Map<String, Object> t, String teachers) {
        return row("id", t.get("id"), "tobecompleted", t.get("category"), "doc", t.get("doc"), "task", t.get("details"),
                "status", STATUS[Integer.parseInt(String.valueOf(t.get("status")))], "insertdate", t.get("insertdate"), "teachers", teachers);
    }

    /** One page (from row offset "row") of a session's tasks, newest first. */
    static List<Object> page(List<Map<String, Object>> tasks, Backend.Req req, boolean given) {
        List<Object> out = new ArrayList<>();
        int from = req.get("row").isEmpty() ? 0 : Integer.parseInt(req.get("row"));
        int n = 0;
        for (Map<String, Object> t : Requisitions.newestFirst(tasks)) {
            if (!String.valueOf(t.get("fromYear")).equals(req.get("FromYear"))) {
                continue;
            }
            if (n++ >= from && out.size() < PAGE) {
                out.add(listRow(t, given ? "By:" + people(List.of(String.valueOf(t.get("byTid"))), false)
                        : "To:" + people(recipients(t.get("id")), false)));
            }
        }
        return out;
    }

    static Object principal(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : where("employees", "role", "principal")) {
            out.add(row("id", e.get("eid"), "tName", e.get("name")));
        }
        return out;
    }

    static Object given(Backend.Req req) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> r : where("taskRecipients", "tid", req.get("tid"))) {
            Map<String, Object> t = find("tasks", "id", String.valueOf(r.get("taskid")));
            if (t != null && !tasks.contains(t)) {
                tasks.add(t);
            }
        }
        return page(tasks, req, true);
    }

    static Object mine(Backend.Req req) {
        return page(where("tasks", "byTid", req.get("tid")), req, false);
    }

    /** Adds each existing employee of a "~"-separated list as a recipient; returns how many were added. */
    static int addRecipients(String taskId, String tids) {
        int n = 0;
        for (String tid : tids.split("~")) {
            if (find("employees", "eid", tid.trim()) != null && !recipients(taskId).contains(tid.trim())) {
                table("taskRecipients").add(row("taskid", taskId, "tid", tid.trim()));
                n++;
            }
        }
        return n;
    }

    static Object insert(Backend.Req req) {
        boolean anyone = false;
        for (String tid : req.get("tid").split("~")) {
            anyone |= find("employees", "eid", tid.trim()) != null;
        }
        if (req.get("Details").trim().isEmpty() || !anyone) {
            return new Object[]{row("ooo", "0", "ppp", "0")};
        }
        String id = Requisitions.nextId("tasks");
        String doc = "N/A".equals(req.get("Dox")) || req.get("Dox").isEmpty() ? "" : "task" + id + req.get("ext");
        table("tasks").add(row("id", id, "byTid", req.get("byTid"), "details", req.get("Details"), "category", req.get("DateToBECompleted"),
                "doc", doc, "insertdate", today(), "status", "0", "fromYear", req.get("FromYear"), "seen", "0"));
        return new Object[]{row("ooo", "1", "ppp", String.valueOf(addRecipients(id, req.get("tid"))))};
    }

    static Object forward(Backend.Req req) {
        if (find("tasks", "id", req.get("taskid")) == null) {
            return new Object[0];
        }
        int n = addRecipients(req.get("taskid"), req.get("sentTid"));
        return n == 0 ? new Object[0] : new Object[]{row("status", "Forwarded to " + n + " Employees")};
    }

    static Object status(Backend.Req req) {
        Map<String, Object> t = find("tasks", "id", req.get("taskid"));
        if (t == null || !req.get("status").matches("[012]")) {
            return new Object[0];
        }
        t.put("status", req.get("status"));
        return new Object[]{row("a", "1")};
    }

    static Object one(Backend.Req req) {
        Map<String, Object> t = find("tasks", "id", req.get("taskid"));
        return t == null ? new Object[0] : new Object[]{row("insertdate", t.get("insertdate"), "task", t.get("details"),
                "doc", t.get("doc"), "teachers", "To:" + people(recipients(t.get("id")), true),
                "status", STATUS[Integer.parseInt(String.valueOf(t.get("status")))], "byid", t.get("byTid"))};
    }

    /**
     * position=Principal: every reply, the principal's own on their side. Otherwise the employee tid sees
     * their own replies and the task giver's (all of them when they gave the task).
     */
    static Object replies(Backend.Req req) {
        Map<String, Object> t = find("tasks", "id", req.get("taskid"));
        List<Object> out = new ArrayList<>();
        if (t == null) {
            return out;
        }
        String tid = req.get("tid"), by = String.valueOf(t.get("byTid"));
        boolean principal = "Principal".equalsIgnoreCase(req.get("position"));
        for (Map<String, Object> r : where("taskReplies", "taskid", req.get("taskid"))) {
            String writer = String.valueOf(r.get("tid"));
            if (!principal && !tid.equals(by) && !writer.equals(tid) && !writer.equals(by)) {
                continue;
            }
            Map<String, Object> e = find("employees", "eid", writer);
            boolean mine = principal ? e != null && "principal".equals(e.get("role")) : writer.equals(tid);
            out.add(row("rp", mine ? "Yes" : "No", "teacher", Requisitions.employeeName(writer), "id", r.get("id"),
                    "tid", writer, "reply", r.get("reply"), "doc", r.get("doc"), "date", r.get("date")));
        }
        return out;
    }

    static Object reply(Backend.Req req) {
        boolean file = !req.get("doc").isEmpty() && !"N/A".equals(req.get("doc"));
        if (find("tasks", "id", req.get("taskID")) == null || (req.get("reply").trim().isEmpty() && !file)) {
            return new Object[]{row("ooo", "0", "a", "", "b", "")};
        }
        String id = Requisitions.nextId("taskReplies");
        String doc = file ? "reply" + id + req.get("ext") : "";
        table("taskReplies").add(row("id", id, "taskid", req.get("taskID"), "tid", req.get("byTid"), "reply", req.get("reply"),
                "doc", doc, "date", today()));
        return new Object[]{row("ooo", "1", "a", id, "b", doc)};
    }

    static Object seen(Backend.Req req) {
        Map<String, Object> t = find("tasks", "id", req.get("taskID"));
        if (t != null) {
            t.put("seen", "1");
        }
        return new Object[0];
    }
}
