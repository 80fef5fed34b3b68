// Stand-in for the school's two servers (school.example: /api/v2/api/, backend.example: /sfsNarengiapiV2/),
// which cannot be had here. A small working server on the JDK's HttpServer, port 80, answering from the seed
// data in stubs/backend/seed.json; the JVM setting -Djdk.net.hosts.file=stubs/hosts points both host names at
// this machine. Writes change the data in memory, so a later read shows them.
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: answers a request with a value that is written out as JSON (a String is sent as it is, bytes as a PNG image). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final ObjectMapper JSON = new ObjectMapper();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final File SEED = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
    static Map<String, Object> data;

    static {
        Accounts.register();
        Fees.register();
        Library.register();
        Conduct.register();
        StudentNotices.register();
        Oversight.register();
        StaffRecords.register();
        LeaveApplications.register();
        Teaching.register();
        Counselling.register();
        Requests.register();
        Transport.register();
        Siblings.register();
        StudentAttendance.register();
        Requisitions.register();
        StudentRecords.register();
        SchoolCalendar.register();
        StudentExams.register();
        Support.register();
        Tasks.register();
        Communication.register();
        StaffRequests.register();
        Homes.register();
        Leaves.register();
        SelectionTest.register();
        Appraisal.register();
        Events.register();
    }

    public static void main(String[] args) {
        start();
    }

    /** Starts the server once per JVM; a second call, or a port already bound by this stand-in, is a no-op. */
    public static synchronized void start() {
        if (System.getProperty("backend.started") != null) {
            return;
        }
        try {
            reset();
            String address = System.getProperty("backend.address", "");
            HttpServer server = HttpServer.create(address.isEmpty()
                    ? new InetSocketAddress(80) : new InetSocketAddress(address, 80), 0);
            server.createContext("/", Backend::serve);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (BindException e) {
            // already listening (another class loader of this JVM started it)
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("backend.started", "true");
    }

    /** Loads the seed data again, dropping every write. */
    @SuppressWarnings("unchecked")
    static synchronized void reset() throws IOException {
        data = JSON.readValue(SEED, LinkedHashMap.class);
    }

    static void route(String name, Handler handler) {
        ROUTES.put(name.toLowerCase(), handler);
    }

    /** The rows of one table of the seed data. */
    @SuppressWarnings("unchecked")
    static synchronized List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of a table whose column equals the value (compared as text, ignoring case), or null. */
    static Map<String, Object> find(String table, String column, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equalsIgnoreCase(String.valueOf(row.get(column)))) {
                return row;
            }
        }
        return null;
    }

    /** Every row of a table whose column equals the value. */
    static List<Map<String, Object>> where(String table, String column, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equalsIgnoreCase(String.valueOf(row.get(column)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A row built from alternating keys and values. */
    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return row;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        byte[] image = null;
        try {
            Req req = new Req(exchange);
            // a path that starts "//" (the gallery's http://school.example//pgallery/a.png) arrives as authority and path
            String path = exchange.getRequestURI().getAuthority() == null ? exchange.getRequestURI().getPath()
                    : "/" + exchange.getRequestURI().getAuthority() + exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            if (name.endsWith(".php")) {
                name = name.substring(0, name.length() - 4);
            }
            Handler handler = ROUTES.get(name);
            if (handler == null && path.lastIndexOf('/') > 0) {
                // an endpoint that takes its record's id as the last path segment: .../Endpoint/12?...
                String before = path.substring(0, path.lastIndexOf('/'));
                handler = ROUTES.get(before.substring(before.lastIndexOf('/') + 1).toLowerCase());
                req.params.put("pathId", path.substring(path.lastIndexOf('/') + 1));
            }
            if (path.startsWith("/__reset")) {
                reset();
                body = "[]";
            } else if (path.startsWith("/__table")) {
                body = JSON.writeValueAsString(table(req.get("name")));
            } else if (handler == null) {
                status = 404;
                body = "{\"message\":\"no such endpoint\"}";
            } else {
                Object answer;
                synchronized (Backend.class) {
                    answer = handler.handle(req);
                }
                image = answer instanceof byte[] ? (byte[]) answer : null;
                body = answer instanceof String ? (String) answer : image != null ? "" : JSON.writeValueAsString(answer);
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"message\":\"" + e + "\"}";
        }
        byte[] bytes = image != null ? image : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image != null ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request's parameters: the query string's, then a form or JSON body's. */
    public static class Req {
        final Map<String, String> params = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        Req(HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery());
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            if (body.startsWith("{")) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) JSON.readValue(body, Map.class)).entrySet()) {
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            } else if (!body.isEmpty()) {
                parseForm(body);
            }
        }

        private void parseForm(String form) {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** The parameter's value, or "" when it was not sent. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }
}
