/*
 * Stand-in for the school portal's web services, a server that can't be had
 * here. A small HTTP server on 127.0.0.1 that the app reaches through the JVM's
 * HTTP proxy setting, so the service addresses in the app stay as written. Its
 * schools (tag, the settings the app reads, the accounts of their users) come
 * from stubs/school/schools.json, or the file that -Dschool.data names.
 *   .../GetSchoolInfo?schooltag=T      the school's settings as JSON in the .asmx XML answer, {} when unknown
 *   <system>/Login?userName=&passwd=   a page that says 密码错误 unless the account is the school's
 *   .../UpdatePwd?schooltag=&userName=&oldPasswd=&newPasswd=   changes a password, the outcome as text
 *   any other path                     the file of that path under stubs/school/files, else 404
 */
package schoolservices;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SchoolServices {
    private final JsonArray schools;
    private final File files = new File("stubs/school/files");
    private final HttpServer server;

    private SchoolServices(JsonArray schools) throws IOException {
        this.schools = schools;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts the services and points the JVM's HTTP proxy at them. */
    public static SchoolServices start() throws IOException {
        try (Reader reader = Files.newBufferedReader(
                new File(System.getProperty("school.data", "stubs/school/schools.json")).toPath())) {
            SchoolServices services = new SchoolServices(JsonParser.parseReader(reader).getAsJsonArray());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(services.server.getAddress().getPort()));
            return services;
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = query(uri.getRawQuery());
        if (path.endsWith("/GetSchoolInfo")) {
            JsonObject school = school(query.get("schooltag"));
            asmx(exchange, school == null ? "{}" : school.get("settings").toString());
        } else if (path.endsWith("/UpdatePwd")) {
            JsonObject school = school(query.get("schooltag"));
            JsonObject accounts = school == null ? null : school.getAsJsonObject("accounts");
            String user = query.get("userName");
            if (accounts == null || !accounts.has(user)
                    || !accounts.get(user).getAsString().equals(query.get("oldPasswd"))) {
                asmx(exchange, "原密码错误，修改失败");
            } else {
                accounts.addProperty(user, query.get("newPasswd"));
                asmx(exchange, "密码修改成功");
            }
        } else if (path.endsWith("/Login")) {
            String system = "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + path.substring(0, path.length() - "/Login".length());
            JsonObject school = schoolOfSystem(system);
            if (school == null) {
                send(exchange, 404, "text/plain", "no such system");
                return;
            }
            JsonElement passwd = school.getAsJsonObject("accounts").get(String.valueOf(query.get("userName")));
            boolean ok = passwd != null && passwd.getAsString().equals(query.get("passwd"));
            send(exchange, 200, "text/html", "<html><body>" + (ok ? "登录成功" : "用户名或密码错误") + "</body></html>");
        } else {
            File file = new File(files, path);
            if (!file.isFile() || !file.getCanonicalPath().startsWith(files.getCanonicalPath())) {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
            String type = path.endsWith(".png") ? "image/png" : "text/html";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    private JsonObject school(String tag) {
        for (JsonElement school : schools) {
            if (school.getAsJsonObject().get("tag").getAsString().equals(tag)) {
                return school.getAsJsonObject();
            }
        }
        return null;
    }

    /** The school that lists this system among its loginurl1..5 or its entries' login_url. */
    private JsonObject schoolOfSystem(String system) {
        for (JsonElement element : schools) {
            JsonObject settings = element.getAsJsonObject().getAsJsonObject("settings");
            for (int i = 1; i <= 5; i++) {
                if (settings.has("loginurl" + i) && settings.get("loginurl" + i).getAsString().equals(system)) {
                    return element.getAsJsonObject();
                }
            }
            if (settings.has("array")) {
                for (JsonElement entry : settings.getAsJsonArray("array")) {
                    if (entry.getAsJsonObject().get("login_url").getAsString().equals(system)) {
                        return element.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** An .asmx service's answer: the payload as the text of an XML string element. */
    private static void asmx(HttpExchange exchange, String payload) throws IOException {
        String text = payload.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        send(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<string xmlns=\"http://tempuri.org/\">" + text + "</string>");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
