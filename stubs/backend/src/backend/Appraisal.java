// School servers' stand-in (see Backend): an employee's performance sheet and appraisal.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.row;
import static backend.Backend.route;
import static backend.Backend.table;

class Appraisal {

    static void register() {
        route("Employee_performance_sheet", Appraisal::sheet);
    }

    /** Month names as the sheet's keys spell them (Co_April ... LP_Mar), January first. */
    static final String[] MONTHS = {"Jan", "Feb", "Mar", "April", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * An employee's performance sheet in a session (fromYear) as of a date (d/M/yyyy, padded or not): "data" the
     * month's commitments and achievements up to that date, each kind under its heading row and closed by its
     * total; "All" the four appraisal heads with their weightage (Point) and his points; "Count" how the points
     * came out: commitment and achievement points (CA), the averages of his lesson plans (LP), class observations
     * (CO) and his classes' exam averages (A), each against its head's maximum and weightage; "Academics" those
     * exam averages; Co_Month and LP_Month the points of each observation and lesson plan, month by month. An
     * unknown employee or a date that is no date finds nothing.
     */
    static Object sheet(Backend.Req req) {
        Map<String, Object> employee = find("employees", "eid", req.get("_empid"));
        LocalDate day;
        try {
            day = LocalDate.parse(req.get("date"), DateTimeFormatter.ofPattern("d/M/yyyy"));
        } catch (RuntimeException e) {
            day = null;
        }
        boolean known = employee != null && day != null;
        String eid = known ? (String) employee.get("eid") : null;
        String fromYear = req.get("fromYear");

        List<Map<String, Object>> data = new ArrayList<>();
        double commitment = 0, achievement = 0;
        for (String kind : new String[]{"Commitment", "Achievement"}) {
            List<Map<String, Object>> rows = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> e : upTo("performanceEntries", eid, fromYear, day)) {
                if (kind.equals(e.get("kind"))) {
                    double points = Double.parseDouble((String) e.get("points"));
                    if (kind.equals("Commitment")) {
                        commitment += points;
                    } else {
                        achievement += points;
                    }
                    LocalDate date = LocalDate.parse((String) e.get("date"));
                    if (date.getMonth() == day.getMonth() && date.getYear() == day.getYear()) {
                        total += points;
                        rows.add(row("SL", String.valueOf(rows.size() + 1), "Head", e.get("head"), "Points", e.get("points"),
                                "Days", e.get("days"), "Details", e.get("details"), "Code", e.get("code")));
                    }
                }
            }
            if (!rows.isEmpty()) {
                data.add(row("SL", "", "Head", kind, "Points", "Points", "Days", "Days", "Details", "", "Code", ""));
                data.addAll(rows);
                data.add(row("SL", "", "Head", "Total", "Points", num(total), "Days", "Points", "Details", "", "Code", ""));
            }
        }

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        List<Map<String, Object>> academics = new ArrayList<>();
        double examTotal = 0;
        for (Map<String, Object> r : upTo("academicResults", eid, fromYear, day)) {
            examTotal += Double.parseDouble((String) r.get("avg"));
            academics.add(row("Class", r.get("class"), "Section", r.get("section"), "Subject", r.get("subject"),
                    "Teachername", employee.get("name"), "Exam", r.get("exam"), "Avg", r.get("avg")));
        }
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> count = new ArrayList<>();
        if (known) {
            Map<String, Object> c = new LinkedHashMap<>();
            double caMax = max("CA"), caPoints = commitment == 0 ? 0 : Math.min(caMax, achievement * caMax / commitment);
            c.put("CA_totalAch", num(achievement));
            c.put("CA_MAX_points", num(caMax));
            c.put("CA_weightage", num(weightage("CA")));
            c.put("CA_commitment", num(commitment));
            c.put("CA_points", num(caPoints));
            c.put("CA", num(caPoints * weightage("CA") / caMax));
            double lpAvg = average(upTo("lessonPlans", eid, fromYear, day));
            c.put("LP_MAX_points", num(max("LP")));
            c.put("LP_weightage", num(weightage("LP")));
            c.put("LP_AVG_points", num(lpAvg));
            c.put("LP_Points", num(lpAvg * weightage("LP") / max("LP")));
            double coAvg = average(upTo("classObservations", eid, fromYear, day));
            c.put("CO_MAX_Points", num(max("CO")));
            c.put("CO_weightage", num(weightage("CO")));
            c.put("CO_AVG_points", num(coAvg));
            c.put("CO_points", num(coAvg * weightage("CO") / max("CO")));
            double aAvg = academics.isEmpty() ? 0 : examTotal / academics.size();
            c.put("A_MAx_points", num(max("A")));
            c.put("A_weightage", num(weightage("A")));
            c.put("A_AVG_points", num(aAvg));
            c.put("A_points", num(aAvg * weightage("A") / max("A")));
            count.add(c);
            Map<String, Object> points = row("CA", c.get("CA"), "LP", c.get("LP_Points"), "CO", c.get("CO_points"), "A", c.get("A_points"));
            for (Map<String, Object> head : table("appraisalHeads")) {
                all.add(row("Sl", head.get("sl"), "HeadName", head.get("head"), "Point", head.get("weightage"),
                        "Points", points.get(head.get("code"))));
            }
        }
        answer.put("All", all);
        answer.put("Count", count);
        answer.put("Academics", academics);
        for (String[] kind : new String[][]{{"Co_", "classObservations"}, {"LP_", "lessonPlans"}}) {
            for (int m = 3; m < 15; m++) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> r : upTo(kind[1], eid, fromYear, day)) {
                    LocalDate date = LocalDate.parse((String) r.get("date"));
                    if (date.getMonthValue() == m % 12 + 1) {
                        items.add(row("item", date.format(DateTimeFormatter.ofPattern("dd/MM")) + ": " + r.get("points")));
                    }
                }
                answer.put(kind[0] + MONTHS[m % 12], items);
            }
        }
        return answer;
    }

    /** An employee's rows of a table in the session, dated on or before the day. */
    static List<Map<String, Object>> upTo(String table, String eid, String fromYear, LocalDate day) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (eid != null && eid.equals(r.get("eid")) && fromYear.equals(r.get("fromYear"))
                    && !LocalDate.parse((String) r.get("date")).isAfter(day)) {
                rows.add(r);
            }
        }
        return rows;
    }

    static double average(List<Map<String, Object>> rows) {
        double total = 0;
        for (Map<String, Object> r : rows) {
            total += Double.parseDouble((String) r.get("points"));
        }
        return rows.isEmpty() ? 0 : total / rows.size();
    }

    static double max(String code) {
        return Double.parseDouble((String) find("appraisalHeads", "code", code).get("maxPoints"));
    }

    static double weightage(String code) {
        return Double.parseDouble((String) find("appraisalHeads", "code", code).get("weightage"));
    }

    /** A number as the sheet shows it: at most two decimals, none when whole. */
    static String num(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
