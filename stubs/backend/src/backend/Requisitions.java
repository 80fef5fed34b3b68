// School servers' stand-in (see Backend): staff requisitions, their forwards to staff and their replies,
// and the employee search the staff screens share.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;
import static backend.Backend.where;

class Requisitions {

    static void register() {
        route("searchEmployeeData", Requisitions::searchEmployee);
        route("teacherCategoryByTid", Requisitions::category);
        route("loadRequisition", Requisitions::load);
        route("loadForwarderRequisition", Requisitions::loadForwarded);
        route("loadRequisitionTeacher", Requisitions::raisers);
        route("sendRequisitionNew", Requisitions::send);
        route("forwardRequisationNew", Requisitions::forward);
        route("ReplyRequisationNew", Requisitions::reply);
        route("LoadRequisationNewForReply", Requisitions::one);
        route("LoadForwardedRequisationNewForReply", Requisitions::forwardsOf);
        route("LoadReplyRequisationNew", Requisitions::replies);
    }

    /** An employee's name by id, or "" for an unknown id. */
    static String employeeName(Object eid) {
        Map<String, Object> e = find("employees", "eid", String.valueOf(eid));
        return e == null ? "" : String.valueOf(e.get("name"));
    }

    /** The next id of a table: one more than the highest. */
    static String nextId(String table) {
        return nextIdOf(table, "id");
    }

    /** The next value of a table's numeric id column. */
    static String nextIdOf(String table, String column) {
        int max = 0;
        for (Map<String, Object> r : table(table)) {
            max = Math.max(max, Integer.parseInt(String.valueOf(r.get(column))));
        }
        return String.valueOf(max + 1);
    }

    /** Rows newest (highest id) first. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Integer.parseInt(String.valueOf(b.get("id"))) - Integer.parseInt(String.valueOf(a.get("id"))));
        return sorted;
    }

    static Object searchEmployee(Backend.Req req) {
        List<Object> items = new ArrayList<>();
        String q = req.get("query").trim().toLowerCase();
        for (Map<String, Object> e : table("employees")) {
            if (!q.isEmpty() && (String.valueOf(e.get("name")).toLowerCase().contains(q)
                    || String.valueOf(e.get("userName")).equalsIgnoreCase(q))) {
                items.add(row("id", e.get("eid"), "code", e.get("userName"), "name", e.get("name")));
            }
        }
        return items;
    }

    static Object category(Backend.Req req) {
        Map<String, Object> c = find("teacherCategories", "tid", req.get("tid"));
        return c == null ? new Object[0] : new Object[]{row("category", c.get("category"))};
    }

    /** who=Principal: every requisition of the session; otherwise the ones the employee tid raised. */
    static Object load(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : newestFirst(where("requisitions", "fromYear", req.get("FromYear")))) {
            if (!"Principal".equalsIgnoreCase(req.get("who")) && !String.valueOf(r.get("tid")).equals(req.get("tid"))) {
                continue;
            }
            List<String> names = new ArrayList<>();
            String forwardDate = "", remarks = "";
            for (Map<String, Object> f : where("requisitionForwards", "reqID", String.valueOf(r.get("id")))) {
                names.add(employeeName(f.get("tid")));
                forwardDate = String.valueOf(f.get("date"));
                remarks = String.valueOf(f.get("remarks"));
            }
            out.add(row("id", r.get("id"), "details", r.get("details"), "date", r.get("date"), "name", employeeName(r.get("tid")),
                    "Forword", String.join(", ", names), "forwardDate", forwardDate, "remarks", remarks));
        }
        return out;
    }

    static Object loadForwarded(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : newestFirst(where("requisitionForwards", "tid", req.get("tid")))) {
            Map<String, Object> r = find("requisitions", "id", String.valueOf(f.get("reqID")));
            if (r != null && String.valueOf(r.get("fromYear")).equals(req.get("FromYear"))) {
                out.add(row("id", r.get("id"), "details", r.get("details"), "date", r.get("date"), "name", employeeName(r.get("tid")),
                        "date1", f.get("date"), "remarks", f.get("remarks")));
            }
        }
        return out;
    }

    static Object raisers(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> r : where("requisitions", "fromYear", req.get("FromYear"))) {
            String tid = String.valueOf(r.get("tid"));
            if (!seen.contains(tid)) {
                seen.add(tid);
                out.add(row("tid", tid));
            }
        }
        return out;
    }

    static Object send(Backend.Req req) {
        if (req.get("details").trim().isEmpty() || find("employees", "eid", req.get("empID")) == null) {
            return new Object[0];
        }
        String id = nextId("requisitions");
        table("requisitions").add(row("id", id, "tid", req.get("empID"), "date", req.get("date"),
                "details", req.get("details"), "fromYear", req.get("fromYear")));
        Homes.notifyUsers(where("employees", "role", "principal"), req.get("empID"), "Requisation", id, "New requisition",
                employeeName(req.get("empID")) + ": " + req.get("details"), req.get("fromYear"));
        return new Object[]{row("inserted", "1", "id", id)};
    }

    static Object forward(Backend.Req req) {
        if (find("requisitions", "id", req.get("reqID")) == null) {
            return new Object[0];
        }
        int n = 0;
        for (String tid : req.get("tids").split(",")) {
            if (find("employees", "eid", tid.trim()) != null) {
                table("requisitionForwards").add(row("id", nextId("requisitionForwards"), "reqID", req.get("reqID"), "tid", tid.trim(),
                        "date", req.get("date"), "remarks", req.get("remarks"), "fromYear", req.get("fromYear")));
                Homes.notifyUsers(List.of(find("employees", "eid", tid.trim())), null, "Requisation|Forward", req.get("reqID"),
                        "Requisition forwarded", String.valueOf(find("requisitions", "id", req.get("reqID")).get("details")), req.get("fromYear"));
                n++;
            }
        }
        return n == 0 ? new Object[0] : new Object[]{row("inserted", String.valueOf(n))};
    }

    static Object reply(Backend.Req req) {
        if (req.get("reply").trim().isEmpty() || find("requisitions", "id", req.get("reqID")) == null) {
            return new Object[0];
        }
        table("requisitionReplies").add(row("id", nextId("requisitionReplies"), "reqid", req.get("reqID"), "tid", req.get("tids"),
                "date", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
                "fromyear", req.get("fromYear"), "reply", req.get("reply"), "reqTid", req.get("reqTid")));
        List<Map<String, Object>> concerned = new ArrayList<>(where("employees", "role", "principal"));
        concerned.add(find("employees", "eid", String.valueOf(find("requisitions", "id", req.get("reqID")).get("tid"))));
        Homes.notifyUsers(concerned, req.get("tids"), "Requisation|Reply", req.get("reqID"), "Requisition reply",
                employeeName(req.get("tids")) + ": " + req.get("reply"), req.get("fromYear"));
        return new Object[]{row("inserted", "1")};
    }

    static Object one(Backend.Req req) {
        Map<String, Object> r = find("requisitions", "id", req.get("req"));
        return r == null ? new Object[0] : new Object[]{row("requisation_date", r.get("date"),
                "requisation", r.get("details"), "reqName", employeeName(r.get("tid")))};
    }

    /** Who the requisition went to ("remark"), on which date, with the principal's remarks ("teacher"). */
    static Object forwardsOf(Backend.Req req) {
        List<String> names = new ArrayList<>();
        String date = "", remarks = "";
        for (Map<String, Object> f : where("requisitionForwards", "reqID", req.get("req"))) {
            names.add(employeeName(f.get("tid")));
            date = String.valueOf(f.get("date"));
            remarks = String.valueOf(f.get("remarks"));
        }
        return new Object[]{row("remark", String.join(", ", names), "teacher", remarks, "date", date)};
    }

    static Object replies(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : where("requisitionReplies", "reqid", req.get("ReqID"))) {
            Map<String, Object> copy = new java.util.LinkedHashMap<>(r);
            copy.put("TechName", employeeName(r.get("tid")));
            out.add(copy);
        }
        return out;
    }
}
