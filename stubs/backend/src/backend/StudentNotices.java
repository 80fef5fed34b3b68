// School servers' stand-in (see Backend): the notices a student reads, and notifications marked seen.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.table;

class StudentNotices {

    static void register() {
        route("STD_notice", StudentNotices::notices);
        route("saveNotificationSave", StudentNotices::seen);
    }

    /** Notices for everyone, or for the class and section asked for, of the session, newest first, at most display. */
    static Object notices(Backend.Req req) {
        int display;
        try {
            display = Integer.parseInt(req.get("display"));
        } catch (NumberFormatException e) {
            display = 0;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : table("notices")) {
            boolean forAll = "All".equals(n.get("cls"));
            boolean forClass = req.get("cls").equals(n.get("cls"))
                    && ("All".equals(n.get("sec")) || req.get("sec").equals(n.get("sec")));
            boolean inSession = req.get("fromYear").isEmpty() || req.get("fromYear").equals(n.get("fromYear"));
            if ((forAll || forClass) && inSession) {
                found.add(row("StartDate", n.get("StartDate"), "AnnouncementTopic", n.get("AnnouncementTopic"),
                        "AnnouncementDetails", n.get("AnnouncementDetails"), "PublishedBy", n.get("PublishedBy"),
                        "doc", n.get("doc")));
            }
        }
        found.sort((a, b) -> String.valueOf(b.get("StartDate")).compareTo(String.valueOf(a.get("StartDate"))));
        return row("Notice", found.subList(0, Math.min(display, found.size())));
    }

    /** Records that the user saw a notification. */
    static Object seen(Backend.Req req) {
        if (req.get("dynID").isEmpty() || "null".equals(req.get("dynID")) || req.get("tid").isEmpty()) {
            return new Object[]{row("status", "0", "message", "No notification")};
        }
        table("notificationSeen").add(row("dynID", req.get("dynID"), "tid", req.get("tid"), "type", req.get("type"),
                "notiFor", req.get("notiFor"), "mainID", req.get("mainID")));
        return new Object[]{row("status", "1", "message", "Saved")};
    }
}
