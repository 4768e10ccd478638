/*
 * Stand-in for the merchant REST backend (the endpoints of retrofit2/ApiInterface), which can't be
 * had here. It serves HTTP on 127.0.0.1, keeps its data in memory, answers each call from what it
 * was sent in the envelope the app reads ({status, message, data}) and points the app at itself
 * through the "yelo.server.url" setting that ServerConfig reads.
 */
package stubs.merchant;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MerchantBackend {

    public static final int ACTION_COMPLETE = 200;
    public static final int SHOW_ERROR_MESSAGE = 201;
    public static final int INVALID_ACCESS_TOKEN = 101;
    public static final int PLAN_EXPIRED = 207;

    /** What an endpoint is sent: its fields, files, and the merchant whose access token came. */
    public static class Call {
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public Accounts.Merchant user;

        Call(Map<String, String> params, Map<String, byte[]> files) {
            this.params = params;
            this.files = files;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int fallback) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        }

        public String require(String key) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) throw new Refusal(SHOW_ERROR_MESSAGE, key + " is required");
            return value;
        }
    }

    /** An answer with a status other than ACTION_COMPLETE. */
    public static class Refusal extends RuntimeException {
        public final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Endpoint {
        Object answer(Call call);
    }

    private static class Route {
        final boolean needsLogin;
        final Endpoint endpoint;

        Route(boolean needsLogin, Endpoint endpoint) {
            this.needsLogin = needsLogin;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private String url;

    public final Accounts accounts = new Accounts(this);
    public final Home home = new Home(this);
    public final OrderDetails orderDetails = new OrderDetails(this);
    public final CreateOrder createOrder = new CreateOrder(this);
    public final Catalogue catalogue = new Catalogue(this);
    public final Profile profile = new Profile(this);

    public MerchantBackend() {
        on("upload_images", false, call -> {
            Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
            String name = images.size() + "-" + file.getKey();
            images.put(name, file.getValue());
            return map("ref_image", url + "images/" + name);
        });
    }

    /** Serves path (no leading slash); needsLogin answers INVALID_ACCESS_TOKEN to a wrong token. */
    public void on(String path, boolean needsLogin, Endpoint endpoint) {
        routes.put(path, new Route(needsLogin, endpoint));
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public String url() {
        return url;
    }

    public MerchantBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("yelo.server.url", url);
        return this;
    }

    public void stop() {
        System.clearProperty("yelo.server.url");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] body;
        String type = "application/json";
        if (path.startsWith("images/") && images.containsKey(path.substring(7))) {
            body = images.get(path.substring(7));
            type = "image/png";
        } else {
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                envelope.put("data", answer(path, exchange));
                envelope.put("status", ACTION_COMPLETE);
                envelope.put("message", "Successful");
            } catch (Refusal refusal) {
                envelope.put("status", refusal.status);
                envelope.put("message", refusal.getMessage());
                envelope.put("data", new HashMap<>());
            }
            body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, HttpExchange exchange) throws IOException {
        Route route = routes.get(path);
        if (route == null) throw new Refusal(404, "No such endpoint: " + path);
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Call call = new Call(params, files);
        call.user = accounts.byToken(params.get("access_token"));
        if (route.needsLogin && call.user == null) throw new Refusal(INVALID_ACCESS_TOKEN, "Session expired. Please log in again.");
        // A store whose plan ran out can still pay, log in again and log out; everything else is refused.
        if (route.needsLogin && call.user.planExpired == 1 && !path.startsWith("billing/")
                && !path.equals("merchant/logout") && !path.equals("user_login_via_access_token")) {
            throw new Refusal(PLAN_EXPIRED, "Your plan has expired");
        }
        return route.endpoint.answer(call);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = field(headers, "name");
            String fileName = field(headers, "filename");
            if (fileName != null) files.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            else if (name != null) params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String field(String headers, String key) {
        int at = headers.indexOf(key + "=\"");
        return at < 0 ? null : headers.substring(at + key.length() + 2, headers.indexOf('"', at + key.length() + 2));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
