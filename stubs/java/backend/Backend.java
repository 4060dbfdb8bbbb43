// Stand-in for the app's backend server (sign-in, shipments, file upload, statements) on the JDK's
// HttpServer at 127.0.0.1; its data is loaded fresh on each start from the JSON file named by
// system property "backend.data" (default stubs/backend.json). SMS codes are printed on stdout.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String SHIPMENTS = "/api/Order/factory-orders-shipment/public";
    private static final String FILES = "/api/Common/sitefile/";

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, String[]> sms = new HashMap<>();      // phone -> {code, messageId}
    private final Map<String, JSONObject> tokens = new HashMap<>(); // access token -> driver
    private final Map<String, Raw> files = new HashMap<>();         // file id -> content
    private final Random random = new Random();

    private record Raw(String type, byte[] bytes) {
    }

    private static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(String.valueOf(body), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private Backend(int port) throws IOException {
        data = JSON.parseObject(Files.readString(Path.of(System.getProperty("backend.data", "stubs/backend.json"))),
                Feature.OrderedField);
        JSONObject shipments = data.getJSONObject("shipments");
        for (String tenant : shipments.keySet()) shipments.put(tenant, expand(shipments.getJSONArray(tenant)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the port (0 = any free port) with a fresh copy of the data. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code made for this phone, or null. */
    public synchronized String code(String phone) {
        String[] sent = sms.get(phone);
        return sent == null ? null : sent[0];
    }

    // An entry with "repeat": n stands for n copies, each top-level string formatted with the copy's number (1..n).
    private JSONArray expand(JSONArray list) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            JSONObject s = (JSONObject) o;
            Integer n = (Integer) s.remove("repeat");
            for (int i = 1; i <= (n == null ? 1 : n); i++) {
                JSONObject copy = s.clone();
                if (n != null) for (Map.Entry<String, Object> e : copy.entrySet())
                    if (e.getValue() instanceof String v) e.setValue(String.format(v, i));
                setState(copy, copy.getIntValue("transportState"));
                out.add(copy);
            }
        }
        return out;
    }

    private void setState(JSONObject shipment, int state) {
        shipment.put("transportState", state);
        shipment.put("transportStateName", data.getJSONArray("stateNames").get(state));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Raw out;
        try {
            Object result = route(ex, ex.getRequestBody().readAllBytes());
            out = result instanceof Raw r ? r : json(result);
        } catch (Fail f) {
            status = f.status;
            out = json(f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = json(error(e.toString()));
        }
        ex.getResponseHeaders().set("Content-Type", out.type());
        ex.sendResponseHeaders(status, out.bytes().length == 0 ? -1 : out.bytes().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.bytes());
        }
    }

    private synchronized Object route(HttpExchange ex, byte[] body) {
        String m = ex.getRequestMethod(), p = ex.getRequestURI().getPath(), id;
        if (p.equals("/api/identity/tenant/public")) {
            need(m, "GET");
            return data.get("tenants");
        }
        if ((id = tail(p, "/api/identity/account/sendLoginCode/")) != null) {
            need(m, "GET");
            return sendCode(id);
        }
        if (p.equals("/connect/token")) {
            need(m, "POST");
            return token(params(new String(body, UTF_8)));
        }
        if (p.equals("/connect/userinfo")) {
            need(m, "GET");
            return userInfo(driver(ex));
        }
        if (p.equals("/api/identity/my-profile")) {
            need(m, "GET");
            JSONObject d = driver(ex);
            return obj("userName", d.get("userName"), "email", d.get("email"), "phoneNumber", d.get("phone_number"),
                    "name", d.get("given_name"), "surname", d.get("family_name"), "hasPassword", false,
                    "isExternal", false, "extraProperties", obj("Avatar", d.get("avatar"), "UserType", 1));
        }
        if (p.equals(FILES + "upload")) {
            need(m, "POST");
            driver(ex);
            return upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
        if ((id = tail(p, FILES)) != null) {
            need(m, "GET");
            if (!files.containsKey(id)) throw fail(404, "文件不存在: " + id);
            return files.get(id);
        }
        if (p.equals(SHIPMENTS)) {
            need(m, "GET");
            return list(shipments(ex), params(ex.getRequestURI().getRawQuery()));
        }
        if (p.equals(SHIPMENTS + "/confirm")) {
            need(m, "PUT");
            return confirm(shipments(ex), body);
        }
        if ((id = tail(p, SHIPMENTS + "/")) != null) {
            need(m, "PUT");
            JSONObject s = find(shipments(ex), id);
            if (s.getIntValue("transportState") != 0) throw fail(400, "发货单不是待发货状态");
            setState(s, 1);
            return s;
        }
        if (p.equals("/api/ContentManager/public/article/PublicStatements")) {
            need(m, "GET");
            return data.get("statements");
        }
        throw fail(404, "Not found: " + p);
    }

    private Object sendCode(String phone) {
        if (findDriver(phone, null) == null) throw fail(400, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000)), messageId = UUID.randomUUID().toString();
        sms.put(phone, new String[] {code, messageId});
        System.out.println("SMS to " + phone + ": " + code);
        System.out.flush();
        return obj("messageId", messageId);
    }

    private Object token(Map<String, String> form) {
        if (!"sms".equals(form.get("grant_type"))) throw new Fail(400, obj("error", "unsupported_grant_type"));
        String[] sent = sms.get(String.valueOf(form.get("phone")));
        if (sent == null || !sent[0].equals(form.get("code")) || !sent[1].equals(form.get("msgid")))
            throw new Fail(400, obj("error", "invalid_grant", "error_description", "invalid_sms_code"));
        JSONObject d = findDriver(form.get("phone"), String.valueOf(form.get("__tenantid")));
        if (d == null) throw new Fail(400, obj("error", "invalid_grant",
                "error_description", "Value cannot be null. (Parameter 'user')"));
        String token = UUID.randomUUID().toString();
        tokens.put(token, d);
        return obj("token_type", "Bearer", "access_token", token, "expires_in", 3600,
                "refresh_token", UUID.randomUUID().toString(), "scope", "openid profile phone offline_access");
    }

    private Object userInfo(JSONObject d) {
        String tenantName = null;
        for (Object t : data.getJSONArray("tenants"))
            if (((JSONObject) t).getString("value").equals(d.getString("tenantId"))) tenantName = ((JSONObject) t).getString("text");
        return obj("sub", d.get("sub"), "name", d.get("userName"), "preferred_username", d.get("userName"),
                "given_name", d.get("given_name"), "family_name", d.get("family_name"),
                "phone_number", d.get("phone_number"), "phone_number_verified", "True", "email", d.get("email"),
                "email_verified", "False", "tenantId", d.get("tenantId"), "tenantName", tenantName,
                "role", "driver", "usertype", "1");
    }

    private Object upload(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !b.find()) throw fail(400, "需要 multipart/form-data");
        // Parts lie between "\r\n--boundary" lines; a leading CRLF makes the first one look the same.
        byte[] all = new byte[body.length + 2], delim = ("\r\n--" + b.group(1)).getBytes(ISO_8859_1);
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        for (int at = indexOf(all, delim, 0); at >= 0; ) {
            int start = at + delim.length, next = indexOf(all, delim, start);
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(all, start, headEnd - start, UTF_8);
            if ("file".equals(match(head, "[; ]name=\"([^\"]*)\""))) {
                String name = String.valueOf(match(head, "filename=\"([^\"]*)\"")), id = UUID.randomUUID().toString();
                String partType = match(head, "(?i)content-type:\\s*([^\\r\\n]+)");
                Raw file = new Raw(partType == null ? "application/octet-stream" : partType.trim(), Arrays.copyOfRange(all, headEnd + 4, next));
                files.put(id, file);
                return obj("id", id, "name", name, "size", file.bytes().length, "url", url() + FILES + id,
                        "ext", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "",
                        "contentType", file.type(), "creationTime", LocalDateTime.now().withNano(0).toString());
            }
            at = next;
        }
        throw fail(400, "缺少文件 file");
    }

    private Object list(JSONArray shipments, Map<String, String> query) {
        String state = query.get("TransportState");
        int skip = number(query.getOrDefault("SkipCount", "0")), max = number(query.getOrDefault("MaxResultCount", "10"));
        JSONArray items = new JSONArray();
        int total = 0;
        for (Object o : shipments) {
            JSONObject s = (JSONObject) o;
            if (state != null && !state.isEmpty() && s.getIntValue("transportState") != number(state)) continue;
            if (total++ >= skip && items.size() < max) items.add(s);
        }
        return obj("totalCount", total, "items", items);
    }

    private Object confirm(JSONArray shipments, byte[] body) {
        JSONObject req;
        JSONArray images;
        try {
            req = JSON.parseObject(new String(body, UTF_8));
            images = Objects.requireNonNullElse(req.getJSONArray("imageIds"), new JSONArray());
        } catch (JSONException | ClassCastException | NullPointerException e) {
            throw fail(400, "请求体不是 {factoryOrderShipmentId, imageIds, remark}");
        }
        JSONObject s = find(shipments, req.getString("factoryOrderShipmentId"));
        if (s.getIntValue("transportState") != 1) throw fail(400, "发货单不是运输中状态");
        for (Object image : images) if (!files.containsKey(String.valueOf(image))) throw fail(400, "图片不存在: " + image);
        setState(s, 2);
        s.put("imageIds", images);
        s.put("remark", req.getString("remark"));
        return s;
    }

    private JSONObject find(JSONArray shipments, String id) {
        for (Object o : shipments) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        throw fail(404, "发货单不存在: " + id);
    }

    private JSONObject findDriver(String phone, String tenantId) {
        for (Object o : data.getJSONArray("drivers")) {
            JSONObject d = (JSONObject) o;
            if (d.getString("phone_number").equals(phone) && (tenantId == null || d.getString("tenantId").equals(tenantId))) return d;
        }
        return null;
    }

    // The driver of the request's bearer token, else 401.
    private JSONObject driver(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JSONObject d = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (d == null) throw fail(401, "Unauthorized");
        return d;
    }

    // The shipments of the token's tenant, when header __tenant names that tenant, else 403.
    private JSONArray shipments(HttpExchange ex) {
        String tenant = driver(ex).getString("tenantId");
        if (!tenant.equals(ex.getRequestHeaders().getFirst("__tenant"))) throw fail(403, "租户不匹配");
        return data.getJSONObject("shipments").getJSONArray(tenant);
    }

    private static void need(String method, String expected) {
        if (!method.equals(expected)) throw fail(405, "Method not allowed: " + method);
    }

    // The last path segment after prefix, or null.
    private static String tail(String path, String prefix) {
        String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
        return rest.isEmpty() || rest.contains("/") ? null : rest;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded != null) for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return map;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw fail(400, "不是整数: " + s);
        }
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    private static Object error(String message) {
        return obj("error", obj("message", message));
    }

    private static Fail fail(int status, String message) {
        return new Fail(status, error(message));
    }

    private static Raw json(Object value) {
        return new Raw(JSON_TYPE, JSON.toJSONString(value, SerializerFeature.WriteMapNullValue).getBytes(UTF_8));
    }
}
