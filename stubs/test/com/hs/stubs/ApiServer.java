// Stand-in for the app's own API server: serves stubs/api-data.json to the tests.
package com.hs.stubs;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.hs.utils.AppConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");

    public final JSONObject data;
    public final List<Map<String, Object>> suggestions = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private ApiServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File("stubs/api-data.json").toPath()), UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start() {
        try {
            ApiServer s = new ApiServer();
            s.server.start();
            AppConstants.SERVER_URL = "http://127.0.0.1:" + s.server.getAddress().getPort() + "/api";
            return s;
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            File file = new File("stubs", path.substring(1));
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/api")) {
                send(ex, 200, "application/json", answer(parse(ex)).toString().getBytes(UTF_8));
            } else if (path.contains("..") || !file.isFile()) {
                send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            } else {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
                        Files.readAllBytes(file.toPath()));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, Object> parse(HttpExchange ex) throws IOException {
        Map<String, Object> fields = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return fields;
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) {
                continue;
            }
            byte[] v = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1);
            fields.put(m.group(1), part.substring(0, h).contains("filename=") ? v : new String(v, UTF_8));
        }
        return fields;
    }

    private JSONObject answer(Map<String, Object> f) throws JSONException {
        JSONObject r = new JSONObject().put("status", "1").put("message", "");
        switch (String.valueOf(f.get("method"))) {
            case "app_details":
                JSONObject d = data.getJSONObject("details");
                if (!d.optString("notice").isEmpty()) {
                    return r.put("status", "-2").put("message", d.optString("notice"));
                }
                for (String k : new String[] {"latest_version_code", "update_message", "show_update", "ad_network"}) {
                    r.put(k, d.opt(k));
                }
                return r;
            case "songs":
                List<JSONObject> songs = list("songs");
                songs.sort((a, c) -> Long.compare(c.optLong("id"), a.optLong("id")));
                return r.put("songs", new JSONArray(songs));
            case "login":
                for (JSONObject u : list("users")) {
                    if (u.optString("email").equals(f.get("email")) && u.optString("password").equals(f.get("password"))) {
                        return r.put("message", "Login successful").put("user", new JSONObject()
                                .put("id", u.opt("id")).put("name", u.opt("name")).put("email", u.opt("email")));
                    }
                }
                return r.put("status", "0").put("message", "Invalid email or password");
            case "song_suggest":
                for (JSONObject u : list("users")) {
                    if (u.optString("id").equals(f.get("user_id"))) {
                        Map<String, Object> s = new HashMap<>(f);
                        s.keySet().retainAll(List.of("user_id", "title", "description", "image"));
                        suggestions.add(s);
                        return r.put("message", "Suggestion received");
                    }
                }
                return r.put("status", "-1").put("message", "Unknown user");
            default:
                return r.put("status", "-1").put("message", "Unknown method");
        }
    }

    private List<JSONObject> list(String key) throws JSONException {
        JSONArray a = data.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }
}
