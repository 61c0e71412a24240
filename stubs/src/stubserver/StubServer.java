/*
 * Stand-in for the shop's backend, for the tests and the start command: a plain JDK HTTP server on
 * 127.0.0.1 that answers the gateway POST web/exterface/execute/ (endpoint named by the "service"
 * field, else by the Web-Exterface-RequestPath header) with the flat envelope, the image upload,
 * the items' videos,
 * the key exchange, the start-up probe, and the client's version query with its package (Upgrade).
 * The endpoints and their in-memory state are in Shop and in the area classes beside it (each
 * constructed with the Shop, listed in desks). The request's loginKey header names the session,
 * whose user Shop.user() gives to the endpoint.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class StubServer {
    public final Shop shop = new Shop();
    /** The card-pay billing host's order query (a plain route, not a gateway endpoint). */
    public final Billing billing = new Billing();
    public final Funds funds = new Funds(shop);
    public final Coupons coupons = new Coupons(shop);
    public final Profile profile = new Profile(shop);
    public final Catalogue catalogue = new Catalogue(shop);
    public final Orders orders = new Orders(shop);
    public final Upgrade upgrade = new Upgrade();
    public final Chat chat = new Chat(shop);
    /** The shops' customer-service web system (a host outside the app), its pages under /kf/. */
    public final CustomerService customerService = new CustomerService(shop);
    /** The objects whose public methods (JsonObject) are endpoints: Shop, then one per area. */
    private final Object[] desks = {shop, chat, funds, new Share(shop), coupons, profile, catalogue, orders, customerService};
    private final HttpServer http;

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on the given port, 0 for a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        server.http.createContext("/", server::handle);
        server.shop.imageBase = server.url();
        server.http.start();
        server.chat.base = server.url();
        server.customerService.base = server.url();
        return server;
    }

    /** The base URL the app takes as its DOMAIN; it ends with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        if (path.equals("/union/orderQuery")) {
            send(exchange, 200, "application/json; charset=utf-8",
                    billing.orderQuery(new String(body, StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/upgrade/")) {
            // sent outside the lock: a download that is read slowly holds up no other request
            byte[] apk = upgrade.file(path.substring("/upgrade/".length()));
            send(exchange, apk == null ? 404 : 200, "application/vnd.android.package-archive", apk == null ? new byte[0] : apk);
            return;
        }
        try {
            synchronized (shop) {
                if (path.startsWith("/web/exterface/execute")) {
                    answer = execute(exchange, body);
                } else if (path.equals("/imageUpload.json")) {
                    answer = shop.imageUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body, url());
                } else if (path.startsWith("/files/")) {
                    byte[] file = chat.file(path.split("/")[2]);
                    send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                    return;
                } else if (path.startsWith("/videos/")) {
                    byte[] video = shop.video(path.substring("/videos/".length()));
                    send(exchange, video == null ? 404 : 200, "video/mp4", video == null ? new byte[0] : video);
                    return;
                } else if (path.startsWith("/kf/")) {
                    String page = customerService.page(path.substring("/kf/".length()));
                    send(exchange, page == null ? 403 : 200, "text/html; charset=utf-8", (page == null ? "unknown key" : page).getBytes(StandardCharsets.UTF_8));
                    return;
                } else if (path.startsWith("/images/")) {
                    byte[] image = shop.image(path.substring("/images/".length()));
                    send(exchange, image == null ? 404 : 200, "application/octet-stream", image == null ? new byte[0] : image);
                    return;
                } else if (path.equals("/client/service.json")) {
                    answer = upgrade.clientService(url());
                } else if (path.equals("/clientKeyDownload.json")) {
                    answer = shop.clientKeyDownload();
                } else if (path.equals("/secretKeyUpdate.json")) {
                    answer = shop.secretKeyUpdate(new String(body, StandardCharsets.UTF_8));
                } else if (path.equals("/")) {
                    answer = new JsonObject();
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            answer.addProperty("success", true);
        } catch (Shop.Fail fail) {
            answer = fail.answer();
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the Shop method named as the endpoint with the request's fields. */
    private JsonObject execute(HttpExchange exchange, byte[] body) {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        JsonObject request = type.contains("json") ? JsonParser.parseString(text).getAsJsonObject()
                : type.contains("multipart/form-data") ? multipart(type, body) : form(text);
        String service = request.has("service") ? request.get("service").getAsString() : null;
        String requestPath = exchange.getRequestHeaders().getFirst("Web-Exterface-RequestPath");
        if (service == null && requestPath != null) {
            // "order/orderCreate" names orderCreate, "user/address/addressDetailQuery" names
            // address_addressDetailQuery.
            String[] parts = requestPath.split("/");
            service = String.join("_", parts.length > 1 ? Arrays.copyOfRange(parts, 1, parts.length) : parts);
        }
        Object desk = null;
        Method method = null;
        for (int i = 0; method == null && i < desks.length; i++) {
            try {
                desk = desks[i];
                method = desk.getClass().getMethod(String.valueOf(service), JsonObject.class);
            } catch (NoSuchMethodException e) {
                // not this desk's
            }
        }
        if (method == null) throw new Shop.Fail("SERVICE_NOT_FOUND", "没有这个服务: " + service);
        String token = exchange.getRequestHeaders().getFirst("loginKey");
        shop.requestToken.set(token == null ? "" : token);
        try {
            return (JsonObject) method.invoke(desk, request);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Shop.Fail) throw (Shop.Fail) e.getCause();
            throw new Shop.Fail("SYSTEM_ERROR", String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            shop.requestToken.remove();
        }
    }

    /** A form body; values that are JSON arrays or objects are read as such. */
    private static JsonObject form(String text) {
        JsonObject request = new JsonObject();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            if (value.startsWith("[") || value.startsWith("{")) {
                try {
                    JsonElement json = JsonParser.parseString(value);
                    request.add(key, json);
                    continue;
                } catch (RuntimeException notJson) {
                    // kept as text
                }
            }
            request.addProperty(key, value);
        }
        return request;
    }

    /** A multipart form: its fields, and its file as "_file" (Base64) with "_fileName". */
    private static JsonObject multipart(String type, byte[] body) {
        JsonObject request = new JsonObject();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                request.addProperty("_fileName", new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                request.addProperty("_file", java.util.Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                request.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
