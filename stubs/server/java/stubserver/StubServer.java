/*
 * Stand-in for the app's servers (not reachable here): the voice API of APIFunctions (AES content
 * in, BaseEntity with AES data out, as MethodsRequest and MGsonConverterFactory use them), the video
 * switch, the maker's advert list, daily-active report, update check and WeChat token exchange, the
 * agreement pages and the voice/help files. Loopback only; state in Store, fixed data in
 * stubs/server/data.json, served files in stubs/server/files.
 */
package stubserver;

import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.thl.commonframe.utils.AESEncrypUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class StubServer {
    private static final String VIDEO_SWITCH = "/adclient/client/video/getStatus";
    private static final File ROOT = new File("stubs/server");
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final int port;
    private final HttpServer http;
    private final Store store;
    private final String aesKey = MyUtils.getPasswordOfAES();
    private final String adKey = MyUtils.getPasswordAD();
    private final Set<String> failNext = new HashSet<>();
    private final Set<String> emptyNext = new HashSet<>();
    private JsonObject data;

    public static synchronized StubServer start(int port, File dataDir) {
        StubServer s = RUNNING.get(port);
        if (s != null) return s;
        try {
            // A server started by another class loader (another Robolectric sandbox) is stopped
            // through JMX and the port taken over; the store on disk carries the state.
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("stubserver:port=" + port);
            if (mbs.isRegistered(name)) mbs.invoke(name, "run", null, null);
            s = new StubServer(port, dataDir);
            Runnable stop = s::stop;
            mbs.registerMBean(new StandardMBean(stop, Runnable.class), name);
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
        RUNNING.put(port, s);
        return s;
    }

    public static void main(String[] args) {
        StubServer s = start(Integer.getInteger("stubserver.port", 18080),
                new File(System.getProperty("stubserver.data", "target/stubserver-data")));
        System.out.println(s.getBaseUrl());
    }

    private StubServer(int port, File dataDir) {
        this.port = port;
        store = new Store(dataDir);
        data = readData();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            RUNNING.remove(port);
            try {
                ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName("stubserver:port=" + port));
            } catch (JMException ignored) {
            }
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    // ---- test hooks (tests' own calls only) ----

    /** Marks the user (by id, or the first user of a device id) VIP for a year, or not VIP. */
    public synchronized void setVip(String userIdOrDeviceId, boolean vip) {
        JsonObject u = user("id", userIdOrDeviceId);
        if (u == null) u = user("deviceId", userIdOrDeviceId);
        if (u == null) throw new IllegalArgumentException("no user " + userIdOrDeviceId);
        u.addProperty("vip", vip ? 1 : 0);
        u.addProperty("vipExpireDate", vip ? LocalDate.now().plusDays(365).toString() : null);
        store.save("users");
    }

    /** Marks the order paid; its user becomes VIP for the days of the goods bought. */
    public synchronized void markOrderPaid(String orderId) {
        JsonObject order = find(store.list("orders"), "id", orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        order.addProperty("paid", true);
        store.save("orders");
        JsonObject goods = find(data.getAsJsonArray("goods"), "id", str(order, "goodsId"));
        JsonObject u = user("id", str(order, "userId"));
        if (u != null && goods != null) {
            u.addProperty("vip", 1);
            u.addProperty("vipExpireDate", LocalDate.now().plusDays(num(goods, "days")).toString());
            store.save("users");
        }
    }

    /** The next request to this path (e.g. "/voicechanger/common/getShare") gets an error reply. */
    public synchronized void failNext(String path) {
        failNext.add(path);
    }

    /** The next request to this path gets a success reply with no data. */
    public synchronized void emptyNext(String path) {
        emptyNext.add(path);
    }

    /** Replaces one top-level entry of data.json (e.g. "adverts", "videoSwitch", "update") until reset. */
    public synchronized void setData(String key, String json) {
        data.add(key, JsonParser.parseString(json));
    }

    /** A copy of a stored collection: users, orders, cancelled, feedback (arrays) or repair (object). */
    public synchronized JsonElement records(String name) {
        return "repair".equals(name) ? store.map(name).deepCopy() : store.list(name).deepCopy();
    }

    /** Empties the store and forgets the hooks' changes. */
    public synchronized void reset() {
        store.clear();
        failNext.clear();
        emptyNext.clear();
        data = readData();
    }

    // ---- requests ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (failNext.remove(path)) {
                entity(ex, BaseEntity.ERROR_CODE, "error (set by test)", null, null);
            } else if (emptyNext.remove(path)) {
                entity(ex, BaseEntity.SUCCESS_CODE, "success", null, null);
            } else if (path.startsWith("/voicechanger/") || path.equals(VIDEO_SWITCH)) {
                app(ex, path, body);
            } else {
                maker(ex, path, body);
            }
        } catch (RuntimeException e) {
            entity(ex, BaseEntity.ERROR_CODE, "bad request: " + e.getMessage(), null, null);
        } finally {
            ex.close();
        }
    }

    /** Body: ContentRequestBean with the request bean's JSON AES-encrypted (plain when noAes is 1). */
    private void app(HttpExchange ex, String path, String body) throws IOException {
        String key = path.equals(VIDEO_SWITCH) ? adKey : aesKey;
        JsonObject wrapper = JsonParser.parseString(body).getAsJsonObject();
        boolean plain = wrapper.has("noAes") && wrapper.get("noAes").getAsInt() == 1;
        JsonElement content = wrapper.get("content");
        JsonObject req;
        if (plain) {
            req = content.getAsJsonObject();
        } else {
            String text = content != null && content.isJsonPrimitive() ? AESEncrypUtil.Decrypt(content.getAsString(), key) : null;
            if (text == null) throw new IllegalArgumentException("content cannot be decrypted");
            req = JsonParser.parseString(text).getAsJsonObject();
        }
        entity(ex, BaseEntity.SUCCESS_CODE, "success", route(path, req), plain ? null : key);
    }

    private JsonElement route(String path, JsonObject req) {
        switch (path) {
            case "/voicechanger/common/appStart": {
                JsonObject u = guest(required(req, "deviceId"));
                return userVo(u != null ? u : newUser(str(req, "deviceId")));
            }
            case "/voicechanger/personal/getUserInfo":
                return userVo(requestUser(req));
            case "/voicechanger/personal/login":
            case "/voicechanger/personal/bind":
                return login(req);
            case "/voicechanger/personal/cancel":
                return cancel(req);
            case "/voicechanger/personal/createOrder":
                return createOrder(req);
            case "/voicechanger/personal/updateRepairCount": {
                String key = num(req, "userId") > 0 ? "user:" + num(req, "userId") : "device:" + required(req, "deviceId");
                JsonObject repair = store.map("repair");
                repair.addProperty(key, num(repair, key) + 1);
                store.save("repair");
                return repair.get(key);
            }
            case "/voicechanger/leavingMessage/addLeavingMessage": {
                JsonObject msg = new JsonObject();
                msg.addProperty("userId", num(req, "userId"));
                msg.addProperty("deviceId", str(req, "deviceId"));
                msg.addProperty("message", required(req, "message"));
                msg.addProperty("mobile", str(req, "mobile"));
                msg.addProperty("time", LocalDate.now().toString());
                store.list("feedback").add(msg);
                store.save("feedback");
                return new JsonObject();
            }
            case "/voicechanger/common/getVipInfo":
                return data.get("goods");
            case "/voicechanger/common/getCsdInfog":
                return data.get("serviceQQ");
            case "/voicechanger/common/getShare":
                return data.get("share");
            case "/voicechanger/common/packageStatus":
                return data.get("packageStatus");
            case "/voicechanger/common/packageUpdateStatus":
                return data.get("packageUpdateStatus");
            case VIDEO_SWITCH:
                return data.get("videoSwitch");
            case "/voicechanger/instruction/getInstructionImg":
                return help(required(req, "instructionType"));
            case "/voicechanger/instruction/getFloatImage":
                return help("TYPE_FLOATING_WINDOW");
            case "/voicechanger/instruction/getQQImage":
                return help("TYPE_QQ");
            case "/voicechanger/instruction/getVoiceImage":
                return help("TYPE_VOICE");
            case "/voicechanger/menuType/parentMenus":
                return page(data.getAsJsonArray("sorts"), req, null, 0);
            case "/voicechanger/menuType/childMenus":
                return page(data.getAsJsonArray("subSorts"), req, "audioTypeFirstId", num(req, "audioTypeFirstId"));
            case "/voicechanger/audioSource/list":
                return page(data.getAsJsonArray("voices"), req, "audioTypeSecondId", num(req, "audioTypeSecondId"));
            case "/voicechanger/note/deleteRecordNote":
            case "/voicechanger/note/updateRecordNote":
                return JsonNull.INSTANCE;
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    /** Finds the user by openid, else binds the device's guest, else makes a new user. */
    private JsonElement login(JsonObject req) {
        String openid = required(req, "openid");
        if (num(req, "userType") <= 0) throw new IllegalArgumentException("missing userType");
        String deviceId = str(req, "deviceId");
        JsonObject u = user("openid", openid);
        if (u == null) u = guest(deviceId);
        if (u == null) u = newUser(deviceId);
        u.addProperty("openid", openid);
        u.addProperty("deviceId", deviceId);
        u.addProperty("userType", num(req, "userType"));
        if (str(req, "nickname") != null) u.addProperty("nickname", str(req, "nickname"));
        if (str(req, "avatar") != null) u.addProperty("avatar", str(req, "avatar"));
        store.save("users");
        return userVo(u);
    }

    private JsonElement cancel(JsonObject req) {
        JsonArray ids = req.getAsJsonArray("ids");
        int n = 0;
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JsonObject u = user("id", ids.get(i).getAsString());
            if (u == null) continue;
            store.list("users").remove(u);
            u.addProperty("cancelTime", LocalDate.now().toString());
            store.list("cancelled").add(u);
            n++;
        }
        if (n == 0) throw new IllegalArgumentException("unknown user");
        store.save("users");
        store.save("cancelled");
        return JsonNull.INSTANCE;
    }

    /** An unpaid order; payType 1 answers WeChat's prepay fields (OrderVo), 2 an Alipay order string. */
    private JsonElement createOrder(JsonObject req) {
        JsonObject u = requestUser(req);
        JsonObject goods = find(data.getAsJsonArray("goods"), "id", str(req, "goodsId"));
        if (goods == null) throw new IllegalArgumentException("unknown goods");
        long payType = num(req, "payType");
        if (payType != 1 && payType != 2) throw new IllegalArgumentException("unknown payType");
        JsonArray orders = store.list("orders");
        String id = "VC" + System.currentTimeMillis() + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.add("userId", u.get("id"));
        order.add("goodsId", goods.get("id"));
        order.addProperty("payType", payType);
        order.add("price", goods.get("disPrice"));
        order.addProperty("paid", false);
        order.addProperty("crtTime", LocalDate.now().toString());
        orders.add(order);
        store.save("orders");
        JsonObject pay = data.getAsJsonObject("pay");
        if (payType == 2) {
            // An Alipay app order string carries method, charset, sign_type, timestamp, version, a
            // biz_content holding out_trade_no and the amount, and an RSA signature. This one has
            // only four plain fields, unencoded and unsigned.
            return new JsonPrimitive("app_id=" + str(pay, "ali_appid") + "&out_trade_no=" + id
                    + "&total_amount=" + str(goods, "disPrice") + "&subject=" + str(goods, "subTitle"));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("appid", str(pay, "wx_appid"));
        vo.addProperty("mch_id", str(pay, "mch_id"));
        vo.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        vo.addProperty("package", "Sign=WXPay");
        vo.addProperty("prepay_id", id);
        vo.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs the sorted key=value parameters together with the merchant's API key.
        // Here the MD5 covers only this object's JSON text, and prepay_id is the order id rather
        // than one issued by WeChat.
        vo.addProperty("sign", md5(vo.toString()));
        return vo;
    }

    private JsonElement help(String type) {
        JsonElement e = data.getAsJsonObject("instructions").get(type);
        if (e == null) throw new IllegalArgumentException("unknown instructionType " + type);
        return e;
    }

    /** PageInfoVo: the rows whose field equals id (all when id is 0), at most limit (all when 0). */
    private JsonElement page(JsonArray rows, JsonObject req, String field, long id) {
        long limit = num(req, "limit");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (id > 0 && num(row, field) != id) continue;
            if (limit > 0 && out.size() >= limit) break;
            if ("audioTypeFirstId".equals(field)) {
                int count = 0;
                for (JsonElement v : data.getAsJsonArray("voices")) {
                    if (num(v.getAsJsonObject(), "audioTypeSecondId") == num(row, "id")) count++;
                }
                row.addProperty("audioSourceCount", count);
            }
            out.add(row);
        }
        JsonObject p = new JsonObject();
        p.add("data", out);
        return p;
    }

    /** The maker's libraries: plain JSON bodies and BaseEntity-shaped replies, no AES. */
    private void maker(HttpExchange ex, String path, String body) throws IOException {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        JsonElement out;
        switch (path) {
            case "/advert/list":
                out = data.get("adverts");
                break;
            case "/daily/active":
                out = JsonNull.INSTANCE;
                break;
            case "/update/check":
                JsonObject u = data.getAsJsonObject("update");
                out = u != null && num(u, "version_code") > num(req, "version_code") ? u : JsonNull.INSTANCE;
                break;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        entity(ex, BaseEntity.SUCCESS_CODE, "success", out, null);
    }

    private void get(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonObject out = new JsonObject();
        // WeChat's access_token endpoint also requires appid, secret and grant_type, and it issues
        // opaque tokens. This stub ignores those parameters and builds the token and openid from
        // the code alone: code abc gives at_abc and wx_abc.
        if (path.equals("/sns/oauth2/access_token")) {
            String code = q.get("code");
            if (failNext.remove(path) || code == null || code.isEmpty()) {
                out.addProperty("errcode", 40029);
                out.addProperty("errmsg", "invalid code");
            } else {
                out.addProperty("access_token", "at_" + code);
                out.addProperty("openid", "wx_" + code);
                out.addProperty("expires_in", 7200);
            }
        } else if (path.equals("/sns/userinfo")) {
            String token = q.get("access_token");
            String openid = q.get("openid");
            // WeChat validates the access token it issued. The only check here is that openid
            // equals wx_ plus the token with its at_ prefix removed, so the pair at_abc and wx_abc
            // passes.
            if (failNext.remove(path) || token == null || openid == null || !openid.equals("wx_" + token.replaceFirst("^at_", ""))) {
                out.addProperty("errcode", 40001);
                out.addProperty("errmsg", "invalid credential");
            } else {
                out = data.getAsJsonObject("wechatUser").deepCopy();
                out.addProperty("openid", openid);
                out.addProperty("unionid", "un_" + openid);
            }
        } else {
            File f = path.startsWith("/pages/") ? new File(ROOT, "files" + path)
                    : path.startsWith("/files/") ? new File(ROOT, path) : null;
            if (f == null || path.contains("..") || !f.isFile()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String n = f.getName();
            String type = n.endsWith(".html") ? "text/html; charset=utf-8" : n.endsWith(".png") ? "image/png"
                    : n.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(f.toPath()));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    /** BaseEntity JSON; data is AES-encrypted JSON text when key is given (null data stays null). */
    private void entity(HttpExchange ex, int status, String msg, JsonElement payload, String key) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (payload == null || payload.isJsonNull()) {
            o.add("data", JsonNull.INSTANCE);
        } else {
            String text = gson.toJson(payload).replace("{base}", getBaseUrl());
            o.add("data", key == null ? JsonParser.parseString(text) : new JsonPrimitive(AESEncrypUtil.Encrypt(text, key)));
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- users and helpers ----

    private JsonObject user(String field, String value) {
        return find(store.list("users"), field, value);
    }

    /** The device's user that has no openid yet (made by appStart). */
    private JsonObject guest(String deviceId) {
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (deviceId != null && deviceId.equals(str(u, "deviceId")) && str(u, "openid") == null) return u;
        }
        return null;
    }

    /** The request's user: userId when set, else the device's guest. */
    private JsonObject requestUser(JsonObject req) {
        long id = num(req, "userId");
        JsonObject u = id > 0 ? user("id", String.valueOf(id)) : guest(str(req, "deviceId"));
        if (u == null) throw new IllegalArgumentException("unknown user");
        return u;
    }

    private JsonObject newUser(String deviceId) {
        long id = 0;
        for (String c : new String[]{"users", "cancelled"}) {
            for (JsonElement e : store.list(c)) id = Math.max(id, num(e.getAsJsonObject(), "id"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("token", UUID.randomUUID().toString());
        u.addProperty("deviceId", deviceId);
        u.addProperty("openid", (String) null);
        u.addProperty("userType", 0);
        u.addProperty("vip", 0);
        store.list("users").add(u);
        store.save("users");
        return u;
    }

    /** The UserVo fields of a stored user. */
    private JsonObject userVo(JsonObject u) {
        JsonObject vo = new JsonObject();
        for (String k : new String[]{"id", "token", "nickname", "avatar", "mobile", "userType", "vip", "vipExpireDate"}) {
            if (u.has(k)) vo.add(k, u.get(k));
        }
        return vo;
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        if (value == null || rows == null) return null;
        for (JsonElement e : rows) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String required(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing " + k);
        return v;
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonObject readData() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(ROOT, "data.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
