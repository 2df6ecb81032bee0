/*
 * Replacements, on this machine, for the three servers the app calls: the settings API
 * (www.api-host.example, HTTPS, with its images), the public VPN server list (www.vpngate.net) and
 * the IP-info batch API (ip-api.com). Each answers from a data file in stubs/servers/data; the
 * hosts file there points the names at 127.0.0.1, and stub.p12 is the certificate the JVM trusts.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers {
    private static final String DATA = "stubs/servers/data/";
    private static final char[] PASSWORD = "changeit".toCharArray();

    /** The settings answered per package name, as read from settings.json at each start(). */
    public static JSONObject settings;
    private static boolean started;

    /** Reads the data files again, and starts the servers once. */
    public static synchronized void start() throws Exception {
        settings = new JSONObject(read("settings.json"));
        if (started)
            return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(DATA + "stub.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https}) {
            server.createContext("/projects/ad_king/api/app_detail.php", StubServers::settings);
            server.createContext("/api/iphone/", exchange -> answer(exchange, "text/plain", read("vpngate.csv")));
            server.createContext("/batch", StubServers::ipInfo);
            server.createContext("/images/", exchange -> answer(exchange, "image/png",
                    Files.readAllBytes(Paths.get(DATA, exchange.getRequestURI().getPath()))));
            server.start();
        }
        started = true;
    }

    /** POST pname=...: the settings of a known package name, else "0". */
    private static void settings(HttpExchange exchange) throws IOException {
        String pname = "";
        for (String pair : body(exchange).split("&")) {
            if (pair.startsWith("pname="))
                pname = URLDecoder.decode(pair.substring(6), "UTF-8");
        }
        JSONObject known = settings.optJSONObject(pname);
        answer(exchange, "text/html", known == null ? "0" : known.toString());
    }

    /** POST [{"query": ip, ...}, ...]: the city of each known IP, "status":"fail" for the others. */
    private static void ipInfo(HttpExchange exchange) throws IOException {
        try {
            JSONObject cities = new JSONObject(read("ip-info.json"));
            JSONArray queries = new JSONArray(body(exchange));
            JSONArray answers = new JSONArray();
            for (int i = 0; i < queries.length(); i++) {
                String ip = queries.getJSONObject(i).getString("query");
                JSONObject known = cities.optJSONObject(ip);
                JSONObject answer = known == null ? new JSONObject().put("status", "fail").put("message", "invalid query")
                        : new JSONObject(known.toString()).put("status", "success");
                answers.put(answer.put("query", ip));
            }
            answer(exchange, "application/json", answers.toString());
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String type, String text) throws IOException {
        answer(exchange, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
