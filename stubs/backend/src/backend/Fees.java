// School servers' stand-in (see Backend): a student's fee records and fines, and paying a pending fee online. Paying
// creates an order for the payment service's checkout; a fee is marked paid only when the app reports a
// completed payment for that order (paymentSuccesMonthly), which no checkout here ever completes.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;
import static backend.Backend.where;

class Fees {

    static void register() {
        route("stdFeeCollectionNew", Fees::feeCollection);
        route("loadPaymentEmail", Fees::paymentEmail);
        route("paymentPayNoClick", Fees::createOrder);
        route("paymentSuccesMonthly", Fees::paymentSuccess);
        route("STD_fine", Fees::fines);
    }

    /** A student's paid or pending fines (type "Paid" or "Pending") of a session, if his class and section agree. */
    static Object fines(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> student = find("students", "sid", req.get("sid"));
        if (student != null && req.get("class").equalsIgnoreCase(String.valueOf(student.get("class")))
                && req.get("section").equalsIgnoreCase(String.valueOf(student.get("section")))) {
            for (Map<String, Object> fine : where("studentFines", "sid", req.get("sid"))) {
                if (req.get("FromYear").equals(fine.get("fromYear")) && req.get("toyear").equals(fine.get("toYear"))
                        && req.get("type").equalsIgnoreCase(String.valueOf(fine.get("status")))) {
                    rows.add(row("RcpNo", fine.get("RcpNo"), "Date", fine.get("Date"), "Amount", fine.get("Amount"),
                            "FineName", fine.get("FineName")));
                }
            }
        }
        return row("Fine", rows);
    }

    /** The fee heads of a student's session, paid and pending (PaidOn "0"). */
    static Object feeCollection(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> student = find("students", "sid", req.get("sid"));
        if (student == null || !req.get("regNo").equalsIgnoreCase(String.valueOf(student.get("regNo")))) {
            return rows;
        }
        for (Map<String, Object> fee : where("feeRecords", "sid", req.get("sid"))) {
            if (req.get("fromYear").equals(fee.get("fromYear")) && req.get("toYear").equals(fee.get("toYear"))) {
                boolean paid = !"0".equals(fee.get("PaidOn"));
                rows.add(row("FeeGrpId", fee.get("FeeGrpId"), "GroupName", fee.get("GroupName"),
                        "Amount", fee.get("Amount"), "Concession", fee.get("Concession"),
                        "FeeApplicable", applicable(fee), "PaidOn", fee.get("PaidOn"),
                        "PaidAmount", fee.get("PaidAmount"), "RcptNo", fee.get("RcptNo"),
                        "HeadId", fee.get("HeadId"), "PayStatus", paid ? "Paid" : "Pending",
                        "transno", fee.get("transno"), "transType", fee.get("transType"), "mode", fee.get("mode"),
                        "fromyear", fee.get("fromYear"), "toyear", fee.get("toYear")));
            }
        }
        return rows;
    }

    static Object paymentEmail(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> setting : table("paymentSettings")) {
            rows.add(row("emailid", setting.get("emailid")));
        }
        return rows;
    }

    /** Creates the payment service's order for one pending fee (_grpid: fee group id "-" head id). */
    static Object createOrder(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> student = find("students", "sid", req.get("_sid"));
        String[] group = req.get("_grpid").split("-");
        if (student == null || group.length != 2
                || !req.get("_regNo").equalsIgnoreCase(String.valueOf(student.get("regNo")))) {
            return rows;
        }
        Map<String, Object> fee = null;
        for (Map<String, Object> f : where("feeRecords", "sid", req.get("_sid"))) {
            if (req.get("_fromyear").equals(f.get("fromYear")) && group[0].equals(f.get("FeeGrpId"))
                    && group[1].equals(f.get("HeadId")) && "0".equals(f.get("PaidOn"))) {
                fee = f;
            }
        }
        if (fee == null) {
            return rows;
        }
        List<Map<String, Object>> orders = table("feeOrders");
        int n = orders.size() + 1;
        String orderId = "order_" + req.get("_fromyear") + "_" + n;
        String receipt = "R" + req.get("_fromyear").substring(2) + "-W" + n;
        long paise = Math.round(applicable(fee) * 100);
        orders.add(row("orderId", orderId, "receipt", receipt, "sid", fee.get("sid"), "fromYear", fee.get("fromYear"),
                "FeeGrpId", fee.get("FeeGrpId"), "HeadId", fee.get("HeadId"), "amount", String.valueOf(paise),
                "status", "created", "paymentId", ""));
        Map<String, Object> settings = table("paymentSettings").get(0);
        Object email = student.get("email");
        rows.add(row("_mainamount", String.valueOf(paise), "_rcpNoShow", receipt,
                "_dataname", settings.get("merchant"), "_descript", fee.get("GroupName"), "_orderId", orderId,
                "_sname", student.get("name"), "_smail", email == null ? "null" : email,
                "_sphone", req.get("_ph").isEmpty() ? student.get("phone") : req.get("_ph"),
                "key", settings.get("keyId")));
        return rows;
    }

    /** A completed payment of an order: its fee is recorded as paid online. */
    static Object paymentSuccess(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> order = find("feeOrders", "orderId", req.get("razorpay_order_id"));
        if (order == null || !"created".equals(order.get("status"))
                || req.get("razorpay_payment_id").isEmpty() || req.get("razorpay_signature").isEmpty()) {
            rows.add(row("paid", "0"));
            return rows;
        }
        for (Map<String, Object> fee : where("feeRecords", "sid", String.valueOf(order.get("sid")))) {
            if (order.get("fromYear").equals(fee.get("fromYear")) && order.get("FeeGrpId").equals(fee.get("FeeGrpId"))
                    && order.get("HeadId").equals(fee.get("HeadId"))) {
                fee.put("PaidOn", LocalDate.now().toString());
                fee.put("PaidAmount", String.valueOf(Long.parseLong((String) order.get("amount")) / 100));
                fee.put("RcptNo", order.get("receipt"));
                fee.put("transno", req.get("razorpay_payment_id"));
                fee.put("transType", "Online");
                fee.put("mode", "Online");
            }
        }
        order.put("status", "paid");
        order.put("paymentId", req.get("razorpay_payment_id"));
        rows.add(row("paid", "1", "RcptNo", order.get("receipt")));
        return rows;
    }

    private static double applicable(Map<String, Object> fee) {
        return Double.parseDouble(String.valueOf(fee.get("Amount"))) - Double.parseDouble(String.valueOf(fee.get("Concession")));
    }
}
