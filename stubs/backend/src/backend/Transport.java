// School servers' stand-in (see Backend): the school bus: a student's enrolment, the routes and their
// stops, and a stop's fees with what the student has paid of them.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;
import static backend.Backend.where;

class Transport {

    static void register() {
        route("checkTransport", Transport::check);
        route("getRoute", Transport::routes);
        route("getStation", Transport::stations);
        route("getFeeByPoint", Transport::fees);
        route("bus_pay.aspx", Transport::payPage);
    }

    /** The student's bus enrolment for the session, or nothing. */
    static Object check(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : where("busEnrolments", "sid", req.get("sid"))) {
            if (r.get("fromYear").equals(req.get("fromYear"))) {
                rows.add(row("route_detail_id", r.get("route_detail_id"), "routeid", r.get("routeid"), "is_bus", "1"));
            }
        }
        return rows;
    }

    /** Every route with its stops in order, "~"-separated. */
    static Object routes(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : table("busRoutes")) {
            List<Map<String, Object>> stops = where("busStops", "routeid", (String) r.get("routeid"));
            StringBuilder route = new StringBuilder();
            for (Map<String, Object> stop : stops) {
                route.append("~").append(stop.get("stop_name"));
            }
            rows.add(row("routeid", r.get("routeid"), "route", route.toString(), "totalstop", String.valueOf(stops.size()),
                    "route_code", r.get("route_code")));
        }
        return rows;
    }

    static Object stations(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> stop : where("busStops", "routeid", req.get("routeid"))) {
            rows.add(row("route_detail_id", stop.get("route_detail_id"), "stop_name", stop.get("stop_name")));
        }
        return rows;
    }

    /** Each bus fee of the session at that stop (the months at the stop's monthly fee), paid or not by the student. */
    static Object fees(Backend.Req req) {
        Map<String, Object> stop = find("busStops", "route_detail_id", req.get("route_detail_id"));
        Map<String, Object> student = find("students", "sid", req.get("sid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (stop == null || student == null) {
            return rows;
        }
        for (Map<String, Object> fee : table("busFeeTypes")) {
            Map<String, Object> paid = null;
            for (Map<String, Object> p : where("busPayments", "sid", req.get("sid"))) {
                if (p.get("fromYear").equals(req.get("fy")) && p.get("fee_type_id").equals(fee.get("fee_type_id"))) {
                    paid = p;
                }
            }
            rows.add(row("fee_type", fee.get("fee_type"), "fee_type_id", fee.get("fee_type_id"),
                    "amount", "monthly".equals(fee.get("amount")) ? stop.get("monthlyFee") : fee.get("amount"),
                    "route_detail_id", stop.get("route_detail_id"), "paystat", paid == null ? "0" : "1",
                    "rcpno", paid == null ? "" : paid.get("rcpno"), "fromyear", req.get("fy"), "regno", student.get("regNo")));
        }
        return rows;
    }

    /** The bus fee payment page: the fees chosen (dt = fee ids|sid|stop|session|route) and their total; no payment completes here. */
    static Object payPage(Backend.Req req) {
        String[] dt = req.get("dt").split("\\|");
        Map<String, Object> stop = dt.length > 2 ? find("busStops", "route_detail_id", dt[2]) : null;
        if (stop == null) {
            return "<html><body><p>Nothing to pay.</p></body></html>";
        }
        StringBuilder page = new StringBuilder("<html><body><h3>Bus fee: " + req.get("name") + "</h3><ul>");
        int total = 0;
        for (String id : dt[0].split(",")) {
            Map<String, Object> fee = find("busFeeTypes", "fee_type_id", id);
            if (fee != null) {
                String amount = (String) ("monthly".equals(fee.get("amount")) ? stop.get("monthlyFee") : fee.get("amount"));
                total += Integer.parseInt(amount);
                page.append("<li>").append(fee.get("fee_type")).append(": Rs. ").append(amount).append("</li>");
            }
        }
        return page.append("</ul><p>Total: Rs. ").append(total).append("</p><p>Unpaid: online payment is not available.</p></body></html>").toString();
    }
}
