// Stand-in for the app's own API server: answers its requests from the data in stubs/api-data.json.
package com.hs.stubs;

import com.hs.utils.AppConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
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
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    public final JSONObject data;
    public final List<Map<String, Object>> suggestions = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    /** Starts on a free port of 127.0.0.1 and points the app at it. */
    public ApiServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File("stubs/api-data.json").toPath()), UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        AppConstants.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        int code = 200;
        try {
            File file = new File("stubs", ex.getRequestURI().getPath());
            body = ex.getRequestMethod().equals("POST") ? answer(parse(ex)).toString().getBytes(UTF_8)
                    : Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            code = 404;
            body = String.valueOf(e).getBytes(UTF_8);
        }
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, Object> parse(HttpExchange ex) throws IOException {
        Map<String, Object> fields = new HashMap<>();
        String boundary = ex.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String name = head.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(end + 4, part.length() - 2).getBytes(ISO_8859_1);
            fields.put(name, head.contains("filename=") ? value : new String(value, UTF_8));
        }
        return fields;
    }

    private JSONObject answer(Map<String, Object> f) throws Exception {
        JSONObject r = new JSONObject().put("status", "1").put("message", "");
        switch (String.valueOf(f.get("method"))) {
            case "app_details":
                JSONObject d = data.getJSONObject("details");
                if (!d.optString("notice").isEmpty()) return r.put("status", "-2").put("message", d.getString("notice"));
                for (String k : new String[]{"latest_version_code", "update_message", "show_update", "ad_network"}) {
                    r.put(k, d.get(k));
                }
                return r;
            case "songs":
                List<JSONObject> songs = list("songs");
                songs.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
                return r.put("songs", new JSONArray(songs));
            case "login":
                for (JSONObject u : list("users")) {
                    if (u.getString("email").equals(f.get("email")) && u.getString("password").equals(f.get("password"))) {
                        return r.put("message", "Login successful").put("user", new JSONObject().put("id", u.get("id"))
                                .put("name", u.get("name")).put("email", u.get("email")));
                    }
                }
                return r.put("status", "0").put("message", "Invalid email or password");
            case "song_suggest":
                for (JSONObject u : list("users")) {
                    if (u.getString("id").equals(f.get("user_id"))) {
                        suggestions.add(f);
                        return r.put("message", "Suggestion received");
                    }
                }
                return r.put("status", "-1").put("message", "Unknown user");
            default:
                return r.put("status", "-1").put("message", "Unknown method");
        }
    }

    private List<JSONObject> list(String key) throws Exception {
        JSONArray array = data.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }
}
