package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.query;
import static standin.StandInServer.reply;
import static standin.StandInServer.update;

/**
 * The stand-in's endpoints that one SQL line can't express (tsv kind "java", key = method name).
 * Each takes the request fields and the database and returns the reply text.
 */
class Handlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static String code() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }

    /** send_pin.php (mobile): a registered customer gets a 4-digit PIN, "sent" by printing it. */
    static String sendPin(Map<String, String> p, Connection db) throws Exception {
        if (query(db, "SELECT mobile FROM users WHERE mobile=:mobile AND active='1'", p).isEmpty())
            return reply("0", "Mobile number is not registered").toString();
        String pin = code();
        update(db, "DELETE FROM pins WHERE mobile=:mobile", p);
        update(db, "INSERT INTO pins(mobile, pin) VALUES(:mobile, '" + pin + "')", p);
        StandInServer.log("PIN for " + p.get("mobile") + ": " + pin);
        return reply("1", "PIN sent to " + p.get("mobile")).toString();
    }

    /** resend_voice.php (mobile): the pending PIN again, by a "voice call". */
    static String resendVoice(Map<String, String> p, Connection db) throws Exception {
        List<Map<String, String>> r = query(db, "SELECT pin FROM pins WHERE mobile=:mobile", p);
        if (r.isEmpty()) return reply("0", "Please request a PIN first").toString();
        // The voice call is only this log line, and the reply claims a call whenever a pending PIN
        // exists.
        StandInServer.log("PIN for " + p.get("mobile") + ": " + r.get(0).get("pin") + " (voice call)");
        return reply("1", "You will get a call with your PIN").toString();
    }

    /** confirmpin_cus.php (pin, mobile, fcmid): the right PIN logs the customer in. */
    static String confirmPinCus(Map<String, String> p, Connection db) throws Exception {
        List<Map<String, String>> r = query(db, "SELECT u.loginid, u.username, u.mobile, u.category, u.grade, u.rating,"
                + " u.karigar, u.staffcode, u.mdob, u.spousename, u.sdob, u.anniversary, u.address, u.profile, u.firmname,"
                + " u.landno, u.area, u.closingdate, u.homescreen FROM users u JOIN pins n ON n.mobile=u.mobile"
                + " WHERE u.mobile=:mobile AND n.pin=:pin AND :pin<>''", p);
        if (r.isEmpty()) return reply("0", "Wrong PIN").toString();
        update(db, "DELETE FROM pins WHERE mobile=:mobile", p);
        update(db, "UPDATE users SET fcmid=:fcmid WHERE mobile=:mobile", p);
        JsonObject o = reply("1", "PIN is confirmed");
        r.get(0).forEach(o::addProperty);
        return o.toString();
    }

    /** send_otp.php (mobile, softid, regmobile): an OTP for a user of an active licence, "sent" to its owner. */
    static String sendOtp(Map<String, String> p, Connection db) throws Exception {
        List<Map<String, String>> l = query(db, "SELECT regmobile, active FROM licence WHERE softid=:softid", p);
        if (l.isEmpty()) return reply("0", "Invalid Software ID").toString();
        if (!l.get(0).get("active").equals("1")) return reply("0", "Licence is not active").toString();
        if (!l.get(0).get("regmobile").equals(p.getOrDefault("regmobile", "")))
            return reply("0", "Registered mobile no does not match").toString();
        String otp = code();
        update(db, "DELETE FROM otps WHERE softid=:softid AND mobile=:mobile", p);
        update(db, "INSERT INTO otps(softid, mobile, otp) VALUES(:softid, :mobile, '" + otp + "')", p);
        StandInServer.log("OTP for " + p.get("regmobile") + ": " + otp + " (softid " + p.get("softid") + ", user "
                + p.get("mobile") + ")");
        return reply("1", "OTP sent to " + p.get("regmobile")).toString();
    }

    /** confirmpin.php and register_confirm_demo.php (otp, softid, mobile, comtype, deviceid). */
    static String confirmPin(Map<String, String> p, Connection db) throws Exception {
        JsonObject o = new JsonObject();
        JsonArray arr = new JsonArray();
        o.add("register", arr);
        List<Map<String, String>> l = query(db, "SELECT ip, db, username, pswd, version, ftppath, server_type AS servertype,"
                + " ftpuser, ftppass FROM licence WHERE softid=:softid AND active='1'", p);
        if (l.isEmpty()) return o.toString();
        JsonObject m = new JsonObject();
        arr.add(m);
        if (query(db, "SELECT otp FROM otps WHERE softid=:softid AND mobile=:mobile AND otp=:otp AND :otp<>''", p).isEmpty()) {
            m.addProperty("msg", "Wrong OTP");
            return o.toString();
        }
        update(db, "DELETE FROM otps WHERE softid=:softid AND mobile=:mobile", p);
        update(db, "INSERT INTO licence_user(softid, mobile, rights, deviceid) SELECT :softid, :mobile, '00000000000', :deviceid"
                + " FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM licence_user WHERE softid=:softid AND mobile=:mobile)", p);
        m.addProperty("msg", "OTP is confirmed!");
        l.get(0).forEach(m::addProperty);
        return o.toString();
    }

    /** insert_applog.php (mobile, loginid, applogid): opens a usage-log row, or marks the open one as still alive. */
    static String insertApplog(Map<String, String> p, Connection db) throws Exception {
        if (p.getOrDefault("mobile", "").isEmpty()) return reply("0", "Mobile number missing").toString();
        if (update(db, "UPDATE applog SET lastseen=CURRENT_TIMESTAMP WHERE CAST(applogid AS VARCHAR)=:applogid"
                + " AND mobile=:mobile", p) == 0) {
            update(db, "INSERT INTO applog(mobile, loginid, started, lastseen)"
                    + " VALUES(:mobile, :loginid, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP)", p);
            p.put("applogid", query(db, "SELECT MAX(applogid) AS id FROM applog WHERE mobile=:mobile", p).get(0).get("id"));
        }
        JsonObject o = reply("1", "Success");
        o.addProperty("applogid", p.get("applogid"));
        return o.toString();
    }
}
