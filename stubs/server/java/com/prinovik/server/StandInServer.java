// Stands in for the app's backend, which can't be had: a small local HTTP server that answers
// NetworkManager's ciphered {"userinfo": {...}} posts on 127.0.0.1 with {"result": {...}} replies,
// computed from the request and in-memory state. Actions not in dispatch() go to each part's Area class.
package com.prinovik.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prinovik.util.Cryption;
import com.prinovik.util.Global;
import com.prinovik.util.LZCryption;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final int CAPTCHA_SECONDS = 90;

    /** One area's actions: the reply to "group action", or null when the action is not its own. */
    interface Area {
        Map<String, Object> answer(String key, Map<String, Object> in);
    }

    /** One account. Strings are never null so replies never carry the text "null". */
    static final class User {
        int id;
        String mobile = "", token = "", session = "", nick = "", sign = "", sculpture = "";
        int gender, birthYear, birthMonth, birthDay, rDate;
        String lzId = "0", lzAccount = "", lzPassword = ""; // lzId "0": no LZ account yet, as the app reads it
        final List<Long> logins = new ArrayList<>();
        String platform = "", openID = "", unionID = "";
        boolean created = true; // true until the first login reply has reported it
        final java.util.Set<String> devices = new java.util.HashSet<>(); // mobile_imei of each 103 login
    }

    final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByThird = new HashMap<>(); // "platform:openID"
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private final List<Area> areas = new ArrayList<>();
    /** The ad SDK's reports (ToolUtil), each its file name and its form fields, as they came. */
    public final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 10001;
    private Map<String, Object> versionData;
    private HttpServer http;

    public StandInServer start() {
        try (InputStream in = getClass().getResourceAsStream("/server/version.json")) {
            if (in == null) throw new IllegalStateException("resource /server/version.json not found");
            versionData = readMap(readAll(in));
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
        // each area's actions (one line an area)
        areas.add(new RestArea(this));
        areas.add(new GamesArea(this));
        areas.add(new AccountArea(this));
        areas.add(new TabsArea(this));
        areas.add(new VipArea(this));
        areas.add(new TasksArea(this));
        http.createContext("/", this::exchange);
        http.createContext("/files/", this::file);
        http.createContext("/report/", this::report);
        http.createContext("/cap/", this::captchaImage);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS code sent to a phone, or the picture code last served for a session id. */
    public synchronized String captchaFor(String mobile) {
        return smsCodes.get(mobile);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Map<String, Object> result;
        boolean lz = false; // an LZ post (sendReqForLz): LZCryption and the LZ key both ways
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            path = path.substring(path.lastIndexOf('/') + 1);
            String body = readAll(ex.getRequestBody()).trim();
            Object info;
            try {
                info = readMap(Cryption.decryptBase64String(Global.getSecretKey(), body)).get("userinfo");
            } catch (Exception e) {
                info = null;
            }
            if (!(info instanceof Map)) {
                String plain = LZCryption.decryptBase64String(Global.getSecretforlzKey(), body);
                info = plain == null ? null : readMap(plain).get("userinfo");
                lz = info instanceof Map;
            }
            result = info instanceof Map
                    ? dispatch(path, cast(info))
                    : reply(400, "请求无法解析");
        } catch (Exception e) {
            result = reply(500, "服务器错误: " + e);
        }
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("result", result);
        String json = JSON.writeValueAsString(top);
        byte[] out = (lz ? LZCryption.encryptBase64String(Global.getSecretforlzKey(), json)
                : Cryption.encryptBase64String(Global.getSecretKey(), json)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(ex, out);
    }

    /** Answers 200 with the body out. */
    private static void send(HttpExchange ex, byte[] out) throws IOException {
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET /files/NAME: a file of stubs/server/data as it stands (the task's APK, pictures, pages). */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        try (InputStream in = name.matches("[\\w.-]+") ? getClass().getResourceAsStream("/server/" + name) : null;
             OutputStream os = ex.getResponseBody()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; in != null && (n = in.read()) >= 0; ) b.write(n);
            ex.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : b.size());
            b.writeTo(os);
        }
    }

    /** POST /report/NAME: the ad SDK's report form, recorded; init.php answers data/report.json's config, the rest code 200. */
    private void report(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/report/".length());
        Map<String, Object> form = new LinkedHashMap<>();
        for (String kv : readAll(ex.getRequestBody()).split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) form.put(java.net.URLDecoder.decode(p[0], "UTF-8"), java.net.URLDecoder.decode(p[1], "UTF-8"));
        }
        reports.add(Collections.singletonMap(name, form));
        Object answer = cast(data("report.json")).get(name);
        send(ex, JSON.writeValueAsBytes(answer != null ? answer : Collections.singletonMap("code", 200)));
    }

    /** GET /cap/index/id/SESSION: a new picture code for that session, printed as SMS codes are, drawn on a PNG. */
    private void captchaImage(HttpExchange ex) throws IOException {
        String session = ex.getRequestURI().getPath().replaceAll(".*/", ""), code = String.format("%04d", random.nextInt(10_000));
        synchronized (this) {
            smsCodes.put(session, code);
        }
        System.out.println("Picture code for session " + session + ": " + code);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(code, 40, 25);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", b);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        send(ex, b.toByteArray());
    }

    /** Grants a VIP plan that began daysAgo to the user with this phone, as an operator would (no payment can be had here). */
    public synchronized void grantVip(String mobile, int vipID, int daysAgo) {
        area(VipArea.class).grant(usersByMobile.get(mobile), vipID, daysAgo);
    }

    /** Publishes a newer optional update (as the operator would), linking the file the stand-in serves. */
    public synchronized void publishUpdate(int versionOrder, String versionNumber) {
        Map<String, Object> v = new LinkedHashMap<>(cast(versionData.get("app_version")));
        v.put("versionOrder", versionOrder);
        v.put("versionNumber", versionNumber);
        v.put("message", "发现新版本" + versionNumber);
        versionData.put("app_version", v);
    }

    /** A version entry with its server-relative link made absolute. */
    private Map<String, Object> linked(Object version) {
        Map<String, Object> v = new LinkedHashMap<>(cast(version));
        if (str(v, "link").startsWith("/")) v.put("link", url() + str(v, "link"));
        return v;
    }

    /** Routes on (URL group, app_action): the same action name lives under several groups. */
    private synchronized Map<String, Object> dispatch(String path, Map<String, Object> in) {
        String action = str(in, "app_action");
        switch (path + " " + action) {
            case "user captcha": return captcha(in);
            case "user entry": return entry(in);
            case "user reg": return reg(in);
            case "user bindThird": return bindThird(in);
            case "index version": return version(in);
            default:
                for (Area area : areas) {
                    Map<String, Object> r = area.answer(path + " " + action, in);
                    if (r != null) return r;
                }
                return reply(404, "未知接口: /" + path + " " + action);
        }
    }

    // 101: "send" an SMS code by printing it; to an account's phone when it names a user id.
    private Map<String, Object> captcha(Map<String, Object> in) {
        String mobile = str(in, "app_captcha_destination");
        if (account(mobile) != null) mobile = account(mobile).mobile;
        if (!mobile.matches("\\d{11}")) return reply(201, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        String session = str(in, "app_sessionid");
        return reply(100, "验证码已发送", "app_captcha_seconds", CAPTCHA_SECONDS,
                "app_sessionid", session.isEmpty() ? newId(13) : session);
    }

    // 103: mobile + SMS code login; finds or creates the user, optionally with third-party data.
    // With app_account it is the password login instead.
    private Map<String, Object> entry(Map<String, Object> in) {
        if (!str(in, "app_account").isEmpty()) return password(in);
        String mobile = str(in, "app_mobile");
        if (mobile.isEmpty()) return reply(201, "请输入手机号");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(str(in, "app_captcha"))) return reply(202, "验证码错误");
        smsCodes.remove(mobile);
        User u = usersByMobile.get(mobile);
        if (u == null) {
            User third = usersByThird.get(str(in, "platform") + ":" + str(in, "openID"));
            u = third != null && third.mobile.isEmpty() ? third : newUser();
            u.mobile = mobile;
            usersByMobile.put(mobile, u);
        }
        if (!str(in, "openID").isEmpty()) bindThirdData(u, in);
        return entered(u, in);
    }

    // 103 with app_account (phone or user id) and app_pwd, checked against the password that 102 or
    // 107 stored. On a device (mobile_imei) that the account has not logged in on, it answers 211
    // until it comes with the SMS code that 101 sent to the account's phone.
    private Map<String, Object> password(Map<String, Object> in) {
        User u = account(str(in, "app_account"));
        String pwd = u == null ? null : AccountArea.acct(u).pwd, code = u == null ? null : smsCodes.get(u.mobile);
        if (pwd == null || !pwd.equals(str(in, "app_pwd"))) return reply(201, "账号或密码错误");
        if (!u.devices.contains(str(in, "mobile_imei"))) {
            if (str(in, "app_captcha").isEmpty()) return reply(211, "您正在登录一台新设备，请验证手机号");
            if (code == null || !code.equals(str(in, "app_captcha"))) return reply(202, "验证码错误");
            smsCodes.remove(u.mobile);
        }
        return entered(u, in);
    }

    /** Logs the user in on the request's device: 103's reply. */
    private Map<String, Object> entered(User u, Map<String, Object> in) {
        u.devices.add(str(in, "mobile_imei"));
        login(u);
        return reply(100, "登录成功", "app_status", reportCreated(u), "app_token", u.token,
                "app_my_mobile", u.mobile, "app_lz_id", u.lzId, "app_lz_account", u.lzAccount,
                "app_lz_password", u.lzPassword, "app_my_sign", u.sign,
                "app_my_birthDay", u.birthDay, "app_my_birthMonth", u.birthMonth,
                "app_my_birthYear", u.birthYear, "app_my_gender", u.gender, "app_my_nick", u.nick,
                "app_my_ID", u.id, "app_sessionid", u.session);
    }

    // 100: third-party registration/login by platform + openID; with neither, a one-key
    // registration of a new account (the account login's 一键注册).
    private Map<String, Object> reg(Map<String, Object> in) {
        String platform = str(in, "platform"), openID = str(in, "openID");
        if (platform.isEmpty() != openID.isEmpty()) return reply(201, "授权信息缺失，请重新授权");
        User u = usersByThird.get(platform + ":" + openID);
        if (u == null) {
            u = newUser();
            bindThirdData(u, in);
        }
        login(u);
        return reply(100, "登录成功", "app_status", reportCreated(u), "app_lz_id", u.lzId,
                "app_lz_account", u.lzAccount, "lzPwd", u.lzPassword, "app_my_sign", u.sign,
                "app_token", u.token, "app_captcha_seconds", CAPTCHA_SECONDS, "app_login", platform,
                "app_my_ID", u.id, "app_my_mobile", u.mobile, "app_sessionid", u.session);
    }

    // 322: binds third-party account data to the logged-in user.
    private Map<String, Object> bindThird(Map<String, Object> in) {
        User u = usersByToken.get(str(in, "entry_token"));
        if (u == null) return reply(211, "token非法和失效");
        User other = usersByThird.get(str(in, "platform") + ":" + str(in, "openID"));
        if (other != null && other != u) return reply(207, "该账号已绑定其他用户");
        bindThirdData(u, in);
        return reply(100, "绑定成功");
    }

    // 163: start-up check of the stored token, plus the version data file.
    private Map<String, Object> version(Map<String, Object> in) {
        User u = usersByToken.get(str(in, "entry_token"));
        if (u == null) return reply(206, "登录已失效，请重新登录");
        return reply(100, "", "app_client_grayscale", false, "app_my_rDate", u.rDate,
                "app_lz_account", u.lzAccount, "app_lz_password", u.lzPassword, "app_lz_id", u.lzId,
                "app_my_sign", u.sign, "app_sessionid", u.session, "app_my_sculpture", u.sculpture,
                "app_version", linked(versionData.get("app_version")),
                "app_version_must", linked(versionData.get("app_version_must")));
    }

    /** What the stand-in keeps about the user with this phone (its fields and the account area's), for tests; empty when none. */
    public synchronized Map<String, Object> userData(String mobile) {
        Map<String, Object> m = new LinkedHashMap<>();
        User u = usersByMobile.get(mobile);
        if (u == null) return m;
        for (java.lang.reflect.Field f : User.class.getDeclaredFields()) {
            try {
                m.put(f.getName(), f.get(u));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        m.putAll(AccountArea.stored(u));
        m.putAll(area(GamesArea.class).stored(u));
        m.putAll(area(TabsArea.class).stored(u));
        m.putAll(area(TasksArea.class).stored(u));
        m.putAll(area(VipArea.class).stored(u));
        return m;
    }

    /** This server's area of that class (each is registered once in start()). */
    <T extends Area> T area(Class<T> type) {
        for (Area a : areas) if (type.isInstance(a)) return type.cast(a);
        throw new IllegalStateException(type.getSimpleName() + " is not registered");
    }

    /** The user that an account names (a phone, or a user id), or null. */
    private User account(String account) {
        List<User> all = new ArrayList<>(usersByMobile.values());
        all.addAll(usersByToken.values());
        for (User y : all) if (!account.isEmpty() && (account.equals(y.mobile) || account.equals("" + y.id))) return y;
        return null;
    }

    /** The logged-in user that the request's entry_token names, or null. */
    User user(Map<String, Object> in) {
        return usersByToken.get(str(in, "entry_token"));
    }

    /** A JSON data file under stubs/server/data (on the class path as /server/NAME). */
    static Object data(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/" + name)) {
            return JSON.readValue(readAll(in), Object.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("data file " + name + " not readable", e);
        }
    }

    private User newUser() {
        User u = new User();
        u.id = nextId++;
        u.nick = "用户" + u.id;
        u.rDate = (int) (System.currentTimeMillis() / 1000);
        return u;
    }

    private void login(User u) {
        usersByToken.remove(u.token);
        u.token = newId(16);
        u.session = newId(13);
        u.logins.add(System.currentTimeMillis());
        usersByToken.put(u.token, u);
    }

    private static boolean reportCreated(User u) {
        boolean created = u.created;
        u.created = false;
        return created;
    }

    /** Copies the third-party fields that were sent (empty ones keep the stored value). */
    private void bindThirdData(User u, Map<String, Object> in) {
        if (!str(in, "platform").isEmpty()) u.platform = str(in, "platform");
        if (!str(in, "openID").isEmpty()) {
            usersByThird.remove(u.platform + ":" + u.openID);
            u.openID = str(in, "openID");
            usersByThird.put(u.platform + ":" + u.openID, u);
        }
        if (!str(in, "unionID").isEmpty()) u.unionID = str(in, "unionID");
        if (!str(in, "weChatnickName").isEmpty()) u.nick = str(in, "weChatnickName");
        if (!str(in, "headimgurl").isEmpty()) u.sculpture = str(in, "headimgurl");
        if (str(in, "sex").matches("[12]")) u.gender = Integer.parseInt(str(in, "sex"));
    }

    /** The one reply builder: app_state, app_description, then key/value pairs. */
    static Map<String, Object> reply(int state, String description, Object... pairs) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("app_state", state);
        r.put("app_description", description);
        for (int i = 0; i + 1 < pairs.length; i += 2) r.put((String) pairs[i], pairs[i + 1]);
        return r;
    }

    static String str(Map<String, Object> in, String key) {
        Object v = in.get(key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    static Map<String, Object> readMap(String json) throws IOException {
        Map<String, Object> m = cast(JSON.readValue(json, Map.class));
        return m == null ? Collections.emptyMap() : m;
    }

    public static void main(String[] args) {
        System.out.println("stand-in server at " + new StandInServer().start().url());
    }
}
