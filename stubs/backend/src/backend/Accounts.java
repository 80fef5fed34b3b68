// School servers' stand-in (see Backend): accounts, one-time passwords and password changes.
package backend;

import java.util.Map;
import java.util.Random;

import static backend.Backend.find;
import static backend.Backend.route;
import static backend.Backend.row;

class Accounts {

    private static final Random RANDOM = new Random();

    static void register() {
        route("sendOTPForPasswordChange", Accounts::sendOtp);
        route("changePassword", Accounts::changePassword);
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
        Map<String, Object> user = user(req.get("type"), req.get("userName"));
        if (user == null || req.get("pass").isEmpty()) {
            return new Object[]{row("status", "0", "message", "Password could not be changed")};
        }
        user.put("password", req.get("pass"));
        return new Object[]{row("status", "1", "message", "Password changed successfully")};
    }
}
