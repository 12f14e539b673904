// Stands in for the app's theme server (which can't be had): a small HTTP server on 127.0.0.1 doing
// its work from a data folder (see stubs/themeserver-data): getconfig.php?app=&local= answers
// catalogue.json less every entry whose shortname is the asking app or one of the installed themes
// in local; getcountry.php answers the country of the caller's address from countries.json;
// getnotifications.php?app=&local= answers notifications/APP.json less the notifications for
// installed packages; images/FILE serves images/FILE; any PATH.zip (packages/NAME.zip,
// res/NAME.zip) zips the folder PATH; ev_v2.php and log_v2.php only record what they get. Every
// request's raw query is recorded per path, see requests(String).
package com.privolor.themeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ThemeServer {

    private static final String THEME_PREFIX = "com.privolor.keyboard.theme.";

    private final File dataDir;
    private final HttpServer server;
    private final Map<String, List<String>> received = new HashMap<>();

    private ThemeServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ThemeServer start(File dataDir) {
        try {
            ThemeServer themeServer = new ThemeServer(dataDir);
            themeServer.server.start();
            return themeServer;
        } catch (IOException e) {
            throw new IllegalStateException("theme server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The raw query strings ("" for none) received for a path such as "ev_v2.php", oldest first. */
    public synchronized List<String> requests(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(query == null ? "" : query);
        }
        Map<String, String> params = parse(query);
        Set<String> installed = new HashSet<>(Arrays.asList(params.getOrDefault("local", "").split(",")));
        byte[] body = null;
        if (path.equals("getconfig.php")) {
            installed.add(params.getOrDefault("app", ""));
            JsonObject config = readJson("catalogue.json").getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : config.entrySet()) {
                if (field.getValue().isJsonArray()) {
                    leaveOut(field.getValue().getAsJsonArray(), "shortname", installed, "");
                }
            }
            body = json(config);
        } else if (path.equals("getcountry.php")) {
            JsonObject table = readJson("countries.json").getAsJsonObject();
            JsonObject answer = new JsonObject();
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            if (table.has(address)) {
                answer.add("country", table.get(address));
            }
            body = json(answer);
        } else if (path.equals("getnotifications.php")) {
            File file = new File(dataDir, "notifications/" + params.get("app") + ".json");
            if (file.isFile()) {
                JsonObject set = readJson("notifications/" + file.getName()).getAsJsonObject();
                leaveOut(set.getAsJsonArray("notifications"), "packageName", installed, THEME_PREFIX);
                body = json(set);
            }
        } else if (path.startsWith("images/")) {
            File file = new File(dataDir, path);
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } else if (path.endsWith(".zip")) {
            File folder = new File(dataDir, path.substring(0, path.length() - 4));
            body = folder.isDirectory() ? zip(folder) : null;
        } else if (path.equals("ev_v2.php") || path.equals("log_v2.php")) {
            body = new byte[0];
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** Removes the objects whose field, less prefix, is one of names. */
    private static void leaveOut(JsonArray array, String field, Set<String> names, String prefix) {
        for (int i = array.size() - 1; i >= 0; i--) {
            JsonElement item = array.get(i);
            if (item.isJsonObject() && item.getAsJsonObject().has(field)
                    && names.contains(item.getAsJsonObject().get(field).getAsString().replace(prefix, ""))) {
                array.remove(i);
            }
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static byte[] json(JsonElement element) {
        return element.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : folder.listFiles()) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
