// School servers' stand-in (see Backend): support tickets raised by staff, the support desk's and the
// raiser's replies, reopening and the seen mark. Status codes: 1 Open, 2 In Process, 3 Closed, 4 Re Opened.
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

class Support {

    static final String[] STATUS = {"", "Open", "In Process", "Closed", "Re Opened"};

    static void register() {
        route("saveSupport", Support::save);
        route("loadSupportV2", Support::list);
        route("loadSupportByID", Support::one);
        route("loadSupportReplyV2", Support::replies);
        route("saveSupportReply", Support::reply);
        route("ticketReOpen", Support::reopen);
        route("updateSeen", Support::seen);
    }

    static String statusText(Object code) {
        int i = Integer.parseInt(String.valueOf(code));
        return i > 0 && i < STATUS.length ? STATUS[i] : "";
    }

    /** A picture sent as Base64 is kept under a file name; the app's placeholder means none. */
    static String docName(String doc, String ticket) {
        return doc.isEmpty() || "jordan".equals(doc) ? "" : "ticket" + ticket + "-" + System.nanoTime() + ".jpg";
    }

    static Object save(Backend.Req req) {
        if (req.get("problem").trim().isEmpty() || find("employees", "eid", req.get("tid")) == null) {
            return new Object[]{row("message", "Ticket could not be raised")};
        }
        String id = Requisitions.nextId("tickets");
        table("tickets").add(row("id", id, "tid", req.get("tid"), "name", Requisitions.employeeName(req.get("tid")),
                "problem", req.get("problem"), "doc", docName(req.get("doc"), id), "date_create", req.get("date"),
                "status", "1", "fromYear", req.get("fromYear"), "seen", "1"));
        return new Object[]{row("message", "Ticket No. " + id + " raised")};
    }

    static Object list(Backend.Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : Requisitions.newestFirst(where("tickets", "tid", req.get("tid")))) {
            if (!String.valueOf(t.get("fromYear")).equals(req.get("fromYear"))
                    || !req.get("status").isEmpty() && !req.get("status").equals(String.valueOf(t.get("status")))) {
                continue;
            }
            List<Map<String, Object>> replies = where("ticketReplies", "ticketid", String.valueOf(t.get("id")));
            Map<String, Object> last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
            out.add(row("id", t.get("id"), "St", statusText(t.get("status")), "name", t.get("name"), "problem", t.get("problem"),
                    "doc", t.get("doc"), "date_create", t.get("date_create"),
                    "tid", "0".equals(t.get("seen")) ? "0" : t.get("tid"),
                    "reply", last == null ? "" : last.get("ReplySupport"), "status", t.get("status"),
                    "lastReply", last == null ? "bij" : last.get("ReplySupport"), "lastReplyType", last == null ? "" : last.get("ReplyType"),
                    "replyCount", String.valueOf(replies.size()),
                    // the principal's dashboard reads the same tickets under these names
                    "ApplyBy", t.get("name"), "Problem", t.get("problem"), "ticketid", t.get("id")));
        }
        return out;
    }

    static Object one(Backend.Req req) {
        Map<String, Object> t = find("tickets", "id", req.get("id"));
        return t == null ? new Object[0] : new Object[]{row("name", t.get("name"), "date_create", t.get("date_create"),
                "problem", t.get("problem"), "doc", t.get("doc"), "St", statusText(t.get("status")), "status", t.get("status"))};
    }

    static Object replies(Backend.Req req) {
        Map<String, Object> t = find("tickets", "id", req.get("ticketID"));
        List<Object> out = new ArrayList<>();
        if (t == null) {
            return out;
        }
        for (Map<String, Object> r : where("ticketReplies", "ticketid", req.get("ticketID"))) {
            Map<String, Object> copy = new java.util.LinkedHashMap<>(r);
            copy.put("status", t.get("status"));
            out.add(copy);
        }
        return out;
    }

    static Object reply(Backend.Req req) {
        Map<String, Object> t = find("tickets", "id", req.get("ticketID"));
        if (t == null || req.get("reply").trim().isEmpty()) {
            return new Object[0];
        }
        String name = req.get("replyByName").isEmpty() ? Requisitions.employeeName(req.get("replyByID")) : req.get("replyByName");
        table("ticketReplies").add(row("detailId", Requisitions.nextIdOf("ticketReplies", "detailId"), "ticketid", req.get("ticketID"),
                "ReplySupport", req.get("reply"), "Date_Reply", new SimpleDateFormat("dd/MM/yyyy hh:mm:ss").format(new Date()),
                "ReplyByName", name, "ReplyType", req.get("replyType"), "doc", docName(req.get("doc"), req.get("ticketID"))));
        if ("4".equals(req.get("status"))) {
            t.put("status", "4");
        }
        Homes.notifyUsers(List.of(find("employees", "eid", String.valueOf(t.get("tid")))), req.get("replyByID"), "Support",
                t.get("id"), "Ticket No. " + t.get("id"), req.get("reply"), t.get("fromYear"));
        return new Object[]{row("message", "Reply saved")};
    }

    static Object reopen(Backend.Req req) {
        Map<String, Object> t = find("tickets", "id", req.get("ticketID"));
        if (t == null) {
            return new Object[0];
        }
        t.put("status", "4");
        return new Object[]{row("message", "Re Opened")};
    }

    static Object seen(Backend.Req req) {
        Map<String, Object> t = find("tickets", "id", req.get("ticketID"));
        if (t != null) {
            t.put("seen", "1");
        }
        return new Object[]{row("message", t == null ? "" : "Seen")};
    }
}
