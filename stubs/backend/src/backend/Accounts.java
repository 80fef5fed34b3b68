// School servers' stand-in (see Backend): the app's version, sign-in for every role, one-time passwords and
// password changes.
package backend;

import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;

class Accounts {

    private static final Random RANDOM = new Random();

    /** The app's versionCode, as the manifest gives it. */
    static final String VERSION = "12";

    static void register() {
        route("version", req -> row("records", new Object[]{row("version", VERSION)}));
        route("getVersion", req -> new Object[]{row("ver", VERSION)});
        route("employeeLogin", Accounts::employeeLogin);
        route("stdLogin", Accounts::studentLogin);
        route("getStudentGuestLogin", Accounts::guestLogin);
        route("sendOTPForPasswordChange", Accounts::sendOtp);
        route("changePassword", Accounts::changePassword);
    }

    /** The session now running: the last of the sessions table. */
    static Map<String, Object> currentSession() {
        List<Map<String, Object>> sessions = Backend.table("sessions");
        return sessions.get(sessions.size() - 1);
    }

    static Object employeeLogin(Backend.Req req) {
        Map<String, Object> e = find("employees", "userName", req.get("UserName"));
        if (e == null || !e.get("password").equals(req.get("Password"))) {
            return new Object[]{row("message", "Invalid User ID or Password")};
        }
        Map<String, Object> s = currentSession();
        return new Object[]{row("message", "1", "id", e.get("eid"), "ImageByte", e.get("image"), "Name", e.get("name"),
                "Position", e.get("designation"), "code", e.get("userName"),
                "fromYear", s.get("fromYear"), "toyear", s.get("toYear"))};
    }

    static Object studentLogin(Backend.Req req) {
        Map<String, Object> st = find("students", "regNo", req.get("UserName"));
        if (st == null || !st.get("password").equals(req.get("Password"))) {
            return new Object[]{row("message", "Invalid Registration No. or Password")};
        }
        return new Object[]{row("message", "1", "sid", st.get("sid"), "regNo", st.get("regNo"), "Name", st.get("name"),
                "Class", st.get("class"), "Section", st.get("section"), "fromYear", st.get("fromYear"),
                "toyear", st.get("toYear"), "ImageByte", st.get("image"), "gender", st.get("gender"))};
    }

    /** An applicant signs in by form number to take the online selection test. */
    static Object guestLogin(Backend.Req req) {
        Map<String, Object> a = find("applicants", "formNo", req.get("id"));
        if (a == null || !a.get("password").equals(req.get("pass"))) {
            return new Object[]{row("status", "0", "message", "Invalid Form No. or Password")};
        }
        return new Object[]{row("status", "1", "message", "Welcome " + a.get("name"), "sl", a.get("sl"),
                "appname", a.get("name"), "clas", a.get("class"), "form_id", a.get("formNo"),
                "primarymobile", a.get("phone"), "ses", currentSession().get("fromYear"))};
    }

    /** The student (by registration number) or employee (by user name) a request names. */
    static Map<String, Object> user(String type, String userName) {
        return "employee".equalsIgnoreCase(type)
                ? find("employees", "userName", userName)
                : find("students", "regNo", userName);
    }

    static Object sendOtp(Backend.Req req) {
        Map<String, Object> user = user(req.get("type"), req.get("userName"));
        if (user == null) {
            return new Object[]{row("status", "0", "message", "No user found with this ID", "phone", "", "otp", "")};
        }
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        user.put("otp", otp);
        return new Object[]{row("status", "1", "message", "OTP sent to your registered mobile number",
                "phone", user.get("phone"), "otp", otp)};
    }

    static Object changePassword(Backend.Req req) {
        if (req.params.containsKey("oldpass")) {
            return changeOwnPassword(req);
        }
        Map<String, Object> user = user(req.get("type"), req.get("userName"));
        if (user == null || req.get("pass").isEmpty()) {
            return new Object[]{row("status", "0", "message", "Password could not be changed")};
        }
        user.put("password", req.get("pass"));
        return new Object[]{row("status", "1", "message", "Password changed successfully")};
    }

    /** A signed-in student (by registration number) or employee (by id) changes his password, given the old one. */
    static Object changeOwnPassword(Backend.Req req) {
        Map<String, Object> user = req.params.containsKey("Student_Reg_Number")
                ? find("students", "regNo", req.get("Student_Reg_Number"))
                : find("employees", "eid", req.get("username"));
        if (user == null || !user.get("password").equals(req.get("oldpass"))) {
            return row("success", false, "msg", "Old password is wrong");
        }
        user.put("password", req.get("newpass"));
        return row("success", true, "msg", "Password changed successfully");
    }
}
