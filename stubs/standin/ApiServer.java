// Stand-in for the bed maker's cloud API (Api.BASE_URL), which cannot be had here: a small HTTP
// server on this machine that keeps users, Bearer tokens, SMS codes (written to its log, where a
// user reads them), profiles and avatars, devices bound to users with their state, articles,
// carousel, browse history, collections, feedback and sleep records, seeded from api-seed.json
// (which also gives a new device's starting state).
// Every answer is {code, msg, data}; a missing or unknown token gets code 401. The
// hardware/device/set* calls store their fields into the device's state (PSWLS -> pnwl,
// MS1S -> ms1, MODES -> mode, WUHSL -> wuhl, PATHS -> path, ...), which getUserDevices returns,
// with each device's num, its stored PSBLS (pnbl).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Logger;

public class ApiServer {
    private static final Logger LOG = Logger.getLogger("ApiServer");
    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final HttpServer server;
    private final Random random = new Random();

    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** phone -> last code sent */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Access log: method and request URI (with its query) of every request. */
    public final List<String> accessLog = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> browseHistory = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 1;

    /** Starts on a free port of this machine's loopback address. */
    public ApiServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(resource("api-seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, JsonObject.class);
        }
        for (Object o : seed.getAsJsonArray("users")) {
            JsonObject u = (JsonObject) o;
            JsonObject user = addUser(u.get("phone").getAsString(), u.get("password").getAsString());
            for (String k : new String[]{"nickName", "remark", "sex"}) {
                user.add(k, u.get(k));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        LOG.info("API stand-in listening on " + baseUrl());
    }

    /** e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static InputStream resource(String name) {
        return ApiServer.class.getResourceAsStream(name);
    }

    private JsonObject addUser(String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", nextId++);
        u.addProperty("userName", phone);
        u.addProperty("phonenumber", phone);
        u.addProperty("password", password);
        u.addProperty("nickName", phone);
        u.addProperty("sex", "0");
        users.add(u);
        return u;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        accessLog.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.startsWith("img/") || path.startsWith("profile/avatar/")) {
            byte[] img = path.startsWith("img/") ? readAll(resource(path)) : files.get(path);
            send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img);
            return;
        }
        JsonObject answer;
        try {
            answer = route(path, ex.getRequestMethod(), p, ex.getRequestHeaders().getFirst("Authorization"), type, body);
        } catch (RuntimeException e) {
            answer = result(500, e.getMessage(), null);
        }
        LOG.info(ex.getRequestMethod() + " /" + path + " " + p + " -> " + answer.get("code"));
        send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(String path, String method, Map<String, String> p, String auth, String type, byte[] body) {
        switch (path) {
            case "yzm/code/sendSms": {
                String phone = p.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) return result(500, "请输入正确的手机号", null);
                if ("2".equals(p.get("type")) && findUser(phone) != null) return result(500, "该手机号已注册", null);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                LOG.info("SMS to " + phone + ": 验证码 " + code);
                return result(200, "发送成功", null);
            }
            case "app/user/register": {
                String phone = p.getOrDefault("phone", "");
                if (!p.getOrDefault("code", "").equals(smsCodes.get(phone))) return result(500, "验证码错误", null);
                if (findUser(phone) != null) return result(500, "该手机号已注册", null);
                addUser(phone, p.get("password"));
                smsCodes.remove(phone);
                return result(200, "注册成功", null);
            }
            case "app/login": {
                JsonObject u = findUser(p.getOrDefault("username", ""));
                if (u == null || !u.get("password").getAsString().equals(p.get("password"))) {
                    return result(500, "用户名或密码错误", null);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                return result(200, "登录成功", gson.toJsonTree(token));
            }
            default:
                break;
        }
        JsonObject user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (user == null) {
            return result(401, "认证失败，无法访问系统资源", null);
        }
        if (path.startsWith("business/article/") && !path.endsWith("list")) {
            int id = Integer.parseInt(path.substring("business/article/".length()));
            JsonObject a = article(id);
            return a == null ? result(500, "文章不存在", null) : result(200, "操作成功", a);
        }
        if (path.startsWith("hardware/device/set")) {
            JsonObject state = ownDevice(user, "mac", p.get("mac")).getAsJsonObject("state");
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("mac") && !e.getKey().equals("deviceId")) {
                    state.addProperty(stateKey(e.getKey()), e.getValue());
                }
            }
            return result(200, "操作成功", null);
        }
        switch (path) {
            case "system/user/profile":
                return result(200, "操作成功", profile(user));
            case "system/user/profile/updateUser":
                for (String k : new String[]{"nickName", "sex", "remark"}) {
                    if (p.get(k) != null) user.addProperty(k, p.get(k));
                }
                return result(200, "操作成功", null);
            case "system/user/profile/updatePwd":
                if (!user.get("password").getAsString().equals(p.get("oldPassword"))) return result(500, "修改密码失败，旧密码错误", null);
                user.addProperty("password", p.get("newPassword"));
                return result(200, "操作成功", null);
            case "system/user/profile/avatar": {
                byte[] file = multipartFile(type, body);
                if (file == null) return result(500, "上传图片异常", null);
                String name = "profile/avatar/" + UUID.randomUUID() + ".jpg";
                files.put(name, file);
                user.addProperty("avatar", "/" + name);
                JsonObject a = result(200, "操作成功", null);
                a.addProperty("imgUrl", "/" + name);
                return a;
            }
            case "business/carousel/list": {
                JsonArray rows = new JsonArray();
                int i = 1;
                for (Object url : seed.getAsJsonArray("carousel")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("carouselId", i++);
                    row.addProperty("carouselPictureUrl", baseUrl() + url.toString().replace("\"", "").substring(1));
                    rows.add(row);
                }
                return result(200, "操作成功", rows(rows));
            }
            case "business/article/list": {
                JsonArray rows = new JsonArray();
                for (int i = 1; i <= seed.getAsJsonArray("articles").size(); i++) {
                    JsonObject a = article(i).deepCopy();
                    a.remove("articleBody");
                    rows.add(a);
                }
                return result(200, "操作成功", rows(rows));
            }
            case "business/browseHistory": {
                int id = Integer.parseInt(p.get("articleId"));
                JsonObject h = new JsonObject();
                h.addProperty("userId", user.get("userId").getAsInt());
                h.addProperty("articleId", id);
                h.addProperty("title", article(id).get("title").getAsString());
                h.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                browseHistory.add(0, h);
                return result(200, "操作成功", null);
            }
            case "business/browseHistory/list": {
                JsonArray rows = new JsonArray();
                for (JsonObject h : browseHistory) {
                    if (h.get("userId").getAsInt() == user.get("userId").getAsInt()) rows.add(h);
                }
                return result(200, "操作成功", rows(rows));
            }
            case "business/collectArticle/list":
                return result(200, "操作成功", gson.toJsonTree(seed.get("collections").toString()));
            case "business/feedback":
                feedback.add(gson.toJsonTree(p).getAsJsonObject());
                return result(200, "操作成功", null);
            case "business/userDevice/bind": {
                if (!String.valueOf(user.get("userId").getAsInt()).equals(p.get("userId"))) return result(500, "用户不匹配", null);
                JsonObject d = findDevice("mac", p.get("mac"));
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("deviceId", nextId++);
                    d.addProperty("mac", p.get("mac"));
                    d.add("state", seed.getAsJsonObject("deviceState").deepCopy());
                    d.add("sleep", sleepRecords());
                    devices.add(d);
                }
                d.addProperty("userId", user.get("userId").getAsInt());
                d.addProperty("deviceTypes", p.get("deviceTypes"));
                d.addProperty("deviceVersion", p.get("deviceVersion"));
                JsonObject id = new JsonObject();
                id.addProperty("userDeviceId", d.get("deviceId").getAsInt());
                return result(200, "绑定成功", id);
            }
            case "business/device": {
                JsonObject d = ownDevice(user, "deviceId", p.get("deviceId"));
                d.addProperty("friendlyName", p.get("friendlyName"));
                return result(200, "操作成功", null);
            }
            case "business/device/getUserDevices": {
                JsonArray list = new JsonArray();
                for (JsonObject d : devices) {
                    if (String.valueOf(d.get("userId").getAsInt()).equals(p.get("userId"))
                            && d.get("userId").getAsInt() == user.get("userId").getAsInt()) {
                        JsonObject c = d.deepCopy();
                        c.remove("sleep");
                        c.add("num", c.getAsJsonObject("state").get("pnbl"));
                        list.add(c);
                    }
                }
                return result(200, "操作成功", list);
            }
            case "business/sleepReport/getAWeekReport": {
                JsonObject d = ownDevice(user, "deviceId", p.get("deviceId"));
                String until = p.getOrDefault("date", "").split(" ")[0];
                JsonArray week = new JsonArray();
                for (Object o : d.getAsJsonArray("sleep")) {
                    String date = ((JsonObject) o).get("date").getAsString();
                    if (date.compareTo(until) <= 0) week.add((JsonObject) o);
                }
                while (week.size() > 7) week.remove(0);
                return result(200, "操作成功", week);
            }
            default:
                return result(404, "接口不存在: " + path, null);
        }
    }

    /** The state kept for the device with this mac, e.g. {"hot":"50","pnwl":"60"}. */
    public synchronized JsonObject deviceState(String mac) {
        return findDevice("mac", mac).getAsJsonObject("state").deepCopy();
    }

    /** PSWLS -> pnwl, WUHSL -> wuhl, MS1S -> ms1, MODES -> mode, WUSHL -> wushl */
    static String stateKey(String field) {
        String k = field.toLowerCase();
        if (k.matches("ps[bw][lr]s")) return "pn" + k.substring(2, 4);
        if (k.matches("wu[hmw]s[lr]")) return "wu" + k.charAt(2) + k.charAt(4);
        return k.endsWith("s") ? k.substring(0, k.length() - 1) : k;
    }

    /** The seed's nightly grades, dated back from today, oldest first. */
    private JsonArray sleepRecords() {
        JsonArray grades = seed.getAsJsonArray("sleepGrades");
        JsonArray out = new JsonArray();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -grades.size());
        for (Object o : grades) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            JsonObject r = new JsonObject();
            r.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            for (int side = 0; side < 2; side++) {
                JsonObject g = new JsonObject();
                g.addProperty("grade", ((JsonArray) o).get(side).getAsInt());
                r.add(side == 0 ? "left" : "right", g);
            }
            out.add(r);
        }
        return out;
    }

    private JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("password");
        return p;
    }

    private JsonObject article(int id) {
        JsonArray all = seed.getAsJsonArray("articles");
        if (id < 1 || id > all.size()) return null;
        JsonObject a = all.get(id - 1).getAsJsonObject();
        a.addProperty("articleId", id);
        return a;
    }

    private JsonObject findUser(String phone) {
        for (JsonObject u : users) {
            if (u.get("userName").getAsString().equals(phone)) return u;
        }
        return null;
    }

    /** The device whose field (mac or deviceId) has this value. */
    private JsonObject findDevice(String field, String value) {
        for (JsonObject d : devices) {
            if (d.get(field).getAsString().equals(value)) return d;
        }
        return null;
    }

    private JsonObject ownDevice(JsonObject user, String field, String value) {
        JsonObject d = findDevice(field, value);
        if (d == null || d.get("userId").getAsInt() != user.get("userId").getAsInt()) {
            throw new IllegalArgumentException("设备不存在");
        }
        return d;
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", rows.size());
        return o;
    }

    private static JsonObject result(int code, String msg, com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    /** The first file part of a multipart/form-data body. */
    private static byte[] multipartFile(String type, byte[] body) {
        if (type == null || !type.contains("boundary=")) return null;
        byte[] start = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), indexOf(body, start, 0));
        if (head < 0) return null;
        int end = indexOf(body, ("\r\n" + new String(start, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), head + 4);
        return end < 0 ? null : java.util.Arrays.copyOfRange(body, head + 4, end);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
