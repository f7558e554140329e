package standin;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import static standin.StandInServer.query;
import static standin.StandInServer.reply;
import static standin.StandInServer.update;

/**
 * Staff-panel endpoints that one SQL line can't express (tsv kind "java", key PanelJobs.method): a scanned tag of
 * the stock take is filed as scanned (its item is in the count, vtype 1), conflict (a known tag of another item, 2)
 * or unknown (3); a tag scanned again is refused with success "2".
 */
class PanelJobs {

    /** Files one tag for the mobile's stock take; returns its vtype, or "" when it was scanned before. */
    private static String scan(Connection db, String mobile, String tgno) throws Exception {
        Map<String, String> q = new HashMap<>();
        q.put("mobile", mobile);
        q.put("tgno", tgno);
        if (!query(db, "SELECT tgno FROM pstock_scan WHERE mobile=:mobile AND tgno=:tgno", q).isEmpty()) return "";
        String vtype = query(db, "SELECT COALESCE((SELECT CASE WHEN idesc IN (SELECT idesc FROM pstock_item WHERE mobile=:mobile)"
                + " THEN '1' ELSE '2' END FROM design_tag WHERE tgno=:tgno), '3') AS vtype", q).get(0).get("vtype");
        q.put("vtype", vtype);
        update(db, "INSERT INTO pstock_scan (mobile, tgno, vtype) VALUES (:mobile, :tgno, :vtype)", q);
        return vtype;
    }

    /** insert_pscann.php (tgno, mobile): PhysicalStock's scanner or typed tag. */
    static String insertPscann(Map<String, String> p, Connection db) throws Exception {
        String tgno = p.getOrDefault("tgno", "").trim();
        switch (scan(db, p.getOrDefault("mobile", ""), tgno)) {
            case "": return reply("2", tgno + " is already scanned").toString();
            case "1": return reply("1", tgno + " scanned").toString();
            case "2": return reply("3", tgno + " is not in this stock take").toString();
            default: return reply("3", tgno + " not found").toString();
        }
    }

    /** insert_pscannlist.php (tgno = "[a, b]", mobile): the tags an RFID reader read. */
    static String insertPscannlist(Map<String, String> p, Connection db) throws Exception {
        int n = 0;
        for (java.util.List<String> g : StandInServer.groups(p.getOrDefault("tgno", "")))
            for (String tgno : g) if (!tgno.isEmpty() && !scan(db, p.getOrDefault("mobile", ""), tgno).isEmpty()) n++;
        return n == 0 ? reply("2", "Already scanned").toString() : reply("1", n + " tags scanned").toString();
    }
}
