// School servers' stand-in (see Backend): a student's attendance, counted from the day-by-day records.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.where;

class StudentAttendance {

    static void register() {
        route("stdAttendence", StudentAttendance::totals);
        route("std_YearlyAttnNew", StudentAttendance::months);
        route("std_YearlyAttnDetails", StudentAttendance::days);
    }

    /** The student's day records in the session that starts in April of fromYear, in date order. */
    static List<Map<String, Object>> records(String sid, String fromYear) {
        List<Map<String, Object>> found = new ArrayList<>();
        try {
            int from = Integer.parseInt(fromYear);
            String start = from + "-04-01", end = (from + 1) + "-03-31";
            for (Map<String, Object> r : where("attendance", "sid", sid)) {
                String date = String.valueOf(r.get("date"));
                if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                    found.add(r);
                }
            }
        } catch (NumberFormatException e) {
            // no session: nothing found
        }
        found.sort((a, b) -> String.valueOf(a.get("date")).compareTo(String.valueOf(b.get("date"))));
        return found;
    }

    static int count(List<Map<String, Object>> records, String status) {
        int n = 0;
        for (Map<String, Object> r : records) {
            if (status.equals(r.get("status"))) {
                n++;
            }
        }
        return n;
    }

    static Object totals(Backend.Req req) {
        if (find("students", "sid", req.get("sid")) == null) {
            return row("Attn", new ArrayList<>());
        }
        List<Map<String, Object>> records = records(req.get("sid"), req.get("fromYear"));
        int present = count(records, "Present"), absent = count(records, "Absent"), days = present + absent;
        double percent = days == 0 ? 0 : Math.round(present * 10000.0 / days) / 100.0;
        return row("Attn", new Object[]{row("TotalDay", days, "TotalPresent", present, "TotalAbsent", absent,
                "PresentPer", percent)});
    }

    static Object months(Backend.Req req) {
        if (find("students", "sid", req.get("sid")) == null) {
            return row("message", "No student found");
        }
        Map<String, List<Map<String, Object>>> byMonth = new LinkedHashMap<>();
        for (Map<String, Object> r : records(req.get("sid"), req.get("fromYear"))) {
            byMonth.computeIfAbsent(String.valueOf(r.get("date")).substring(0, 7), k -> new ArrayList<>()).add(r);
        }
        List<Object> attn = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> m : byMonth.entrySet()) {
            List<Map<String, Object>> days = m.getValue();
            int present = count(days, "Present"), absent = count(days, "Absent");
            attn.add(row("Month", String.valueOf(Integer.parseInt(m.getKey().substring(5))), "Year", m.getKey().substring(0, 4),
                    "PDay", String.valueOf(present), "AbDay", String.valueOf(absent),
                    "Hday", String.valueOf(count(days, "Holiday")), "Wday", String.valueOf(present + absent)));
        }
        return row("attn", attn);
    }

    static Object days(Backend.Req req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : records(req.get("sid"), req.get("fromYear"))) {
            String[] ymd = String.valueOf(r.get("date")).split("-");
            if (ymd[0].equals(req.get("Year")) && req.get("month").equals(String.valueOf(Integer.parseInt(ymd[1])))) {
                data.add(row("Column1", ymd[2] + "-" + ymd[1] + "-" + ymd[0], "Details", r.get("status")));
            }
        }
        return row("data", data);
    }
}
