/*
 * Serves the app's endpoints over plain HTTP from an H2 database held in memory in MySQL mode, not
 * from a lasting MySQL store. Each start makes a database under a new name and fills it from the
 * seed scripts, so every run begins from the same demo data. stop ends the in-memory database and
 * any writes are lost. Requests share one JDBC connection and are answered one at a time under the
 * server's lock.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;

/**
 * Stands in for the app's PHP web service and the back-office database behind it, which can't be had.
 * A JDK HttpServer answers http://127.0.0.1:&lt;port&gt;/jwelly_customer/&lt;file&gt; (and /ratefeed/&lt;file&gt;, the
 * metal rate feed, and /images/&lt;name&gt;) from an in-memory H2 database (MySQL mode). At start it runs every
 * class-path standin/sql/*.sql (schema + demo seed; ${base} and ${host} are replaced by this server's address),
 * then reads every standin/endpoints/*.tsv line "file TAB kind TAB key TAB SQL" (kinds list, row, exec, each,
 * java; see stubs/server/README.md). A request's form, query-string or JSON-object fields are bound to
 * ":name" in the SQL. Replies come from the tables only.
 */
public class StandInServer {

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final Gson GSON = new Gson();

    private HttpServer http;
    private Connection db;
    private String base, host;
    private final Map<String, String[]> endpoints = new LinkedHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();

    public static StandInServer start(int port) throws Exception {
        StandInServer s = new StandInServer();
        // The socket is bound to the loopback address only, so another device on the network
        // cannot reach it. A port of 0 lets the system pick a free one, which is why host and base
        // are read back from the bound address and not from the argument.
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.host = "127.0.0.1:" + s.http.getAddress().getPort();
        s.base = "http://" + s.host + "/";
        // The name joins a per-class counter and the nano time, so two servers started in one JVM
        // get separate databases. DB_CLOSE_DELAY=-1 keeps the tables alive for as long as the JVM
        // runs, until stop issues SHUTDOWN.
        s.db = DriverManager.getConnection("jdbc:h2:mem:standin" + COUNT.incrementAndGet() + "_" + System.nanoTime()
                + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1");
        for (String f : resources("standin/sql", ".sql")) s.runScript(f, s.text(f));
        for (String f : resources("standin/endpoints", ".tsv")) s.loadEndpoints(f, s.text(f));
        s.http.createContext("/", s::serve);
        s.http.start();
        log("stand-in server on " + s.base + " (" + s.endpoints.size() + " endpoints)");
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try (Statement st = db.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException ignored) {
        }
    }

    public Connection db() {
        return db;
    }

    /** True while a request is being read or answered. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    public static void main(String[] a) throws Exception {
        int port = 8089;
        for (int i = 0; i + 1 < a.length; i++) if (a[i].equals("--port")) port = Integer.parseInt(a[i + 1]);
        start(port);
        Thread.currentThread().join();
    }

    // ---- loading ----

    private static List<String> resources(String dir, String ext) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> urls = StandInServer.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL u = urls.nextElement();
            if (u.getProtocol().equals("file")) {
                String[] list = new File(u.toURI()).list();
                if (list != null) for (String n : list) if (n.endsWith(ext)) names.add(dir + "/" + n);
            } else if (u.getProtocol().equals("jar")) {
                Enumeration<JarEntry> en = ((JarURLConnection) u.openConnection()).getJarFile().entries();
                while (en.hasMoreElements()) {
                    String n = en.nextElement().getName();
                    if (n.startsWith(dir + "/") && n.endsWith(ext) && n.indexOf('/', dir.length() + 1) < 0) names.add(n);
                }
            }
        }
        return new ArrayList<>(names);
    }

    private String text(String resource) throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", base).replace("${host}", host);
        }
    }

    /** Runs a script statement by statement (';' at a line end outside quotes); a failing one is logged. */
    private void runScript(String name, String sql) {
        StringBuilder cur = new StringBuilder();
        boolean quote = false;
        for (String line : sql.split("\n", -1)) {
            if (!quote && line.trim().startsWith("--")) continue;
            for (char c : line.toCharArray()) if (c == '\'') quote = !quote;
            cur.append(line).append('\n');
            if (!quote && line.trim().endsWith(";")) {
                exec(name, cur.toString().trim());
                cur.setLength(0);
            }
        }
        if (!cur.toString().trim().isEmpty()) exec(name, cur.toString().trim());
    }

    private void exec(String name, String stmt) {
        try (Statement st = db.createStatement()) {
            st.execute(stmt.endsWith(";") ? stmt.substring(0, stmt.length() - 1) : stmt);
        } catch (SQLException e) {
            log(name + ": " + e.getMessage().split("\n")[0]);
        }
    }

    private void loadEndpoints(String name, String tsv) {
        for (String line : tsv.split("\r?\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t", 4);
            if (f.length < 4) {
                log(name + ": bad line: " + line);
                continue;
            }
            if (endpoints.containsKey(f[0])) log(name + ": " + f[0] + " defined again, the later one wins");
            endpoints.put(f[0], new String[]{f[1].trim(), f[2], f[3].trim()});
        }
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                serveImage(ex, path.substring(8));
                return;
            }
            String file = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = fields(ex);
            log(ex.getRequestMethod() + " " + file + " " + p.toString().replace('\n', ' '));
            String[] ep = (path.startsWith("/jwelly_customer/") || path.startsWith("/ratefeed/")) ? endpoints.get(file) : null;
            if (ep == null) {
                send(ex, 404, reply("0", "Unknown").toString());
                return;
            }
            String out;
            // All endpoint work runs inside this lock on the single shared connection. A slow
            // statement therefore holds up every other request, including a statement run by a
            // java-kind handler.
            synchronized (this) {
                out = answer(ep[0], ep[1], ep[2], p);
            }
            send(ex, 200, out);
        } catch (Exception e) {
            Throwable c = e.getCause() != null ? e.getCause() : e;
            log("error on " + path + ": " + c);
            send(ex, 500, reply("0", String.valueOf(c.getMessage())).toString());
        }
    }

    private String answer(String kind, String key, String sql, Map<String, String> p) throws Exception {
        String[] stmts = sql.split(" ;; ");
        switch (kind) {
            case "list": {
                String[] keys = key.split(",");
                int first = stmts.length - keys.length;
                for (int i = 0; i < first; i++) update(db, stmts[i], p);
                JsonObject o = reply("1", "Success");
                for (int k = 0; k < keys.length; k++) {
                    JsonArray arr = new JsonArray();
                    for (Map<String, String> row : query(db, stmts[first + k], p)) arr.add(GSON.toJsonTree(row));
                    if (k == 0 && arr.size() == 0) o = reply("0", "No Record Found");
                    o.add(keys[k].trim(), arr);
                }
                return o.toString();
            }
            case "row": {
                for (int i = 0; i < stmts.length - 1; i++) update(db, stmts[i], p);
                List<Map<String, String>> rows = query(db, stmts[stmts.length - 1], p);
                if (rows.isEmpty()) return reply("0", key).toString();
                JsonObject o = reply("1", "Success");
                rows.get(0).forEach(o::addProperty);
                return o.toString();
            }
            case "exec": {
                String[] k = key.split("\\|", 2);
                int n = 0;
                for (String s : stmts) n = update(db, s, p);
                return (n == 0 && k.length > 1 ? reply("0", k[1]) : reply("1", k[0])).toString();
            }
            case "each": {
                String[] k = key.split("\\|", 2);
                List<List<String>> groups = groups(p.getOrDefault(k[0], ""));
                if (groups.isEmpty()) return reply("0", "No Record Found").toString();
                for (List<String> g : groups) {
                    Map<String, String> q = new LinkedHashMap<>(p);
                    for (int i = 0; i < g.size(); i++) q.put(String.valueOf(i + 1), g.get(i));
                    for (String s : stmts) update(db, s, q);
                }
                return reply("1", k.length > 1 ? k[1] : "Success").toString();
            }
            case "java": {
                int dot = key.lastIndexOf('.');
                Class<?> c = dot < 0 ? Handlers.class : Class.forName("standin." + key.substring(0, dot));
                Method m = c.getDeclaredMethod(key.substring(dot + 1), Map.class, Connection.class);
                m.setAccessible(true);
                return (String) m.invoke(null, p, db);
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }

    /**
     * Images come from class-path resources under standin/images. Any name that is not found, or
     * that contains "..", gets a bare 404. The content type is guessed from the extension, and
     * anything not ending in .png is labelled JPEG.
     */
    private void serveImage(HttpExchange ex, String name) throws IOException {
        InputStream in = name.contains("..") ? null
                : StandInServer.class.getClassLoader().getResourceAsStream("standin/images/" + name);
        if (in == null) {
            log("GET images/" + name + " (missing)");
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] b;
        try (InputStream i = in) {
            b = i.readAllBytes();
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** Query-string fields, then body fields: a JSON object or form-urlencoded. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(bo);
        }
        String body = bo.toString(StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString()
                        : e.getValue().isJsonNull() ? "" : e.getValue().toString());
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers, also for Handlers ----

    public static JsonObject reply(String success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    /** Runs a query with ":name" bound to the request field "name" ('' when absent); values as strings. */
    public static List<Map<String, String>> query(Connection db, String sql, Map<String, String> p) throws SQLException {
        List<Map<String, String>> rows = new ArrayList<>();
        try (PreparedStatement ps = prepare(db, sql, p); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String v = rs.getString(i);
                    row.put(md.getColumnLabel(i), v == null ? "" : v);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public static int update(Connection db, String sql, Map<String, String> p) throws SQLException {
        try (PreparedStatement ps = prepare(db, sql, p)) {
            return ps.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection db, String sql, Map<String, String> p) throws SQLException {
        StringBuilder out = new StringBuilder();
        List<String> names = new ArrayList<>();
        boolean quote = false, dquote = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'' && !dquote) quote = !quote;
            if (c == '"' && !quote) dquote = !dquote;
            if (c == ':' && !quote && !dquote && i + 1 < sql.length() && isName(sql.charAt(i + 1))
                    && (i == 0 || sql.charAt(i - 1) != ':')) {
                int j = i + 1;
                while (j < sql.length() && isName(sql.charAt(j))) j++;
                names.add(sql.substring(i + 1, j));
                out.append('?');
                i = j - 1;
            } else {
                out.append(c);
            }
        }
        PreparedStatement ps = db.prepareStatement(out.toString());
        for (int i = 0; i < names.size(); i++) ps.setString(i + 1, p.getOrDefault(names.get(i), ""));
        return ps;
    }

    private static boolean isName(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    /** Splits Java List.toString() text "[a, b, :, c, d, :]" into groups [[a, b], [c, d]]. */
    public static List<List<String>> groups(String text) {
        List<List<String>> out = new ArrayList<>();
        String t = text.trim();
        if (t.startsWith("[")) t = t.substring(1);
        if (t.endsWith("]")) t = t.substring(0, t.length() - 1);
        if (t.trim().isEmpty()) return out;
        List<String> cur = new ArrayList<>();
        for (String item : t.split(", ", -1)) {
            if (item.trim().equals(":")) {
                out.add(cur);
                cur = new ArrayList<>();
            } else {
                cur.add(item.trim());
            }
        }
        if (!cur.isEmpty() && !(cur.size() == 1 && cur.get(0).isEmpty())) out.add(cur);
        return out;
    }

    static void log(String s) {
        System.err.println("[standin] " + s);
    }
}
