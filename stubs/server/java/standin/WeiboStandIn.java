// Stand-in for Weibo's/Sina's login, API and the app's update server, for tests and the start
// command only. It replaces servers that can't be reached here and keeps real state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443, routed by Host. The socket is kept in the system properties so every
 * class loader (Robolectric's too) shares it; the last loader to call start() serves it.
 */
public class WeiboStandIn {
    static final String EMPTY = "{\"ok\":0,\"msg\":\"\\u8fd9\\u91cc\\u8fd8\\u6ca1\\u6709\\u5185\\u5bb9\",\"data\":{\"cards\":[]}}";
    static final String LOGIN_PAGE = "https://passport.weibo.cn/signin/welcome?entry=mweibo&r=https%3A%2F%2Fm.weibo.cn%2F";
    static final String NO_LOGIN = "{\"ok\":-100,\"msg\":\"请先登录\",\"url\":\"" + LOGIN_PAGE + "\"}";
    private static WeiboStandIn instance;

    private final HttpHandler handler = this::handle;
    private final Random random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Qr> qrs = new HashMap<>();
    private final Map<String, String> alcs = new HashMap<>();      // Sina ALC cookie -> uid
    private final Map<String, String> singleUse = new HashMap<>(); // "kind/key" -> uid
    private final List<Session> sessions = new ArrayList<>();
    private String latestQr;
    private boolean cdurlForm;
    private int pageSize;
    private int versionCode;
    private String versionName;
    private String notes;

    private WeiboStandIn() {
        reset();
    }

    /** Returns the running stand-in, starting it on the first call. */
    public static synchronized WeiboStandIn start() {
        if (instance == null) {
            instance = new WeiboStandIn();
        }
        Properties p = System.getProperties();
        synchronized (p) {
            HttpServer server = (HttpServer) p.get("standin.server");
            if (server == null) {
                server = open();
                p.put("standin.server", server);
            }
            if (p.get("standin.handler") != instance.handler) {
                if (p.get("standin.handler") != null) {
                    server.removeContext("/");
                }
                server.createContext("/", instance.handler);
                p.put("standin.handler", instance.handler);
            }
        }
        return instance;
    }

    private static HttpServer open() {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/tls/server.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so the dispatcher thread is a daemon too.
            Thread t = new Thread(server::start);
            t.setDaemon(true);
            t.start();
            t.join();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in could not start", e);
        }
    }

    /** Forgets all accounts, QR codes, tickets and sessions and restores the defaults. */
    public synchronized void reset() {
        accounts.clear();
        qrs.clear();
        alcs.clear();
        singleUse.clear();
        sessions.clear();
        latestQr = null;
        cdurlForm = true;
        pageSize = 4;
        versionCode = 1;
        versionName = "1.0";
        notes = "";
    }

    public synchronized Account createAccount(String uid, String screenName) {
        Account a = new Account(this, uid, screenName);
        accounts.put(uid, a);
        return a;
    }

    public synchronized boolean isSigned(String uid, String topicName) {
        for (Account.Topic t : accounts.get(uid).topics) {
            if (t.name.equals(topicName)) {
                return t.signed;
            }
        }
        return false;
    }

    public synchronized int signedCount(String uid) {
        return (int) accounts.get(uid).topics.stream().filter(t -> t.signed).count();
    }

    public synchronized boolean follows(String uid, String otherUid) {
        Account a = accounts.get(uid);
        return a != null && a.following.contains(otherUid);
    }

    public synchronized String latestQrId() {
        return latestQr;
    }

    /** The phone scans the QR code as this account; false for an unknown/used code or account. */
    public synchronized boolean scan(String qrid, String uid) {
        Qr qr = qrs.get(qrid);
        if (qr == null || qr.alt != null || !accounts.containsKey(uid)) {
            return false;
        }
        qr.uid = uid;
        return true;
    }

    /** The phone confirms the login; the next check hands out a single-use alt. */
    public synchronized boolean confirm(String qrid) {
        Qr qr = qrs.get(qrid);
        if (qr == null || qr.uid == null || qr.alt != null) {
            return false;
        }
        qr.alt = issue("alt", qr.uid);
        return true;
    }

    /** Kills the account's H5 sessions (SUB); their SUBP/ALF and the Sina ALC still work. */
    public synchronized void endSession(String uid) {
        for (Session s : sessions) {
            if (s.uid.equals(uid)) {
                s.alive = false;
            }
        }
    }

    /** true: the Sina page hands out a passport.sina.cn link with cdurl; false: a login.sina.com.cn one. */
    public synchronized void setCdurlForm(boolean cdurlForm) {
        this.cdurlForm = cdurlForm;
    }

    public synchronized void publishVersion(int versionCode, String versionName, String notes) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.notes = notes;
    }

    public synchronized void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = new Req(ex);
            synchronized (this) {
                r = route(q);
            }
        } catch (RuntimeException e) {
            r = new Reply(500, "text/plain; charset=utf-8", e.toString());
        }
        for (String[] h : r.headers) {
            ex.getResponseHeaders().add(h[0], h[1]);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private Reply route(Req q) {
        // One local socket answers for every Weibo, Sina, image and update host, told apart only
        // by the Host header with any port removed, so a host not listed here gets the 404 JSON
        // body rather than a connection error.
        return switch (q.host) {
            case "login.sina.com.cn" -> sina(q);
            case "passport.weibo.cn" -> passportCn(q);
            case "passport.weibo.com" -> passportCom(q);
            // cdurl arrives encoded twice; the query parser removed one layer.
            case "passport.sina.cn" -> q.get("cdurl") != null
                    ? redirect(URLDecoder.decode(q.get("cdurl"), StandardCharsets.UTF_8)) : html("新浪通行证");
            case "weibo.cn" -> weiboCn(q);
            case "m.weibo.cn" -> mWeibo(q);
            // The update feed lives under updates.example, a reserved name that no real server
            // answers, and uses the lower-case keys that the XUpdate stub reads rather than
            // XUpdate's own format.
            case "updates.example" -> q.path.equals("/app/update.json") ? json("{\"versionCode\":" + versionCode
                    + ",\"versionName\":" + str(versionName) + ",\"content\":" + str(notes)
                    + ",\"downloadUrl\":\"https://updates.example/app/app-" + versionCode + ".apk\"}") : notFound();
            case "wx1.sinaimg.cn" -> image(q.path);
            default -> notFound();
        };
    }

    private Reply sina(Req q) {
        String cb = q.get("callback") == null ? "callback" : q.get("callback");
        switch (q.path) {
            case "/sso/qrcode/image": {
                latestQr = hex(16);
                qrs.put(latestQr, new Qr());
                return jsonp(cb, "{\"retcode\":20000000,\"msg\":\"succ\",\"data\":{\"qrid\":\"" + latestQr
                        + "\",\"image\":\"https://wx1.sinaimg.cn/qr/" + latestQr + ".png\"}}");
            }
            case "/sso/qrcode/check": {
                Qr qr = qrs.get(q.get("qrid"));
                if (qr == null || qr.alt != null && !singleUse.containsKey("alt/" + qr.alt)) {
                    return jsonp(cb, "{\"retcode\":50114004,\"msg\":\"该二维码已过期，请重新扫描\"}");
                } else if (qr.uid == null) {
                    return jsonp(cb, "{\"retcode\":50114001,\"msg\":\"未使用\"}");
                } else if (qr.alt == null) {
                    return jsonp(cb, "{\"retcode\":50114002,\"msg\":\"成功扫描，请在手机点击确认以登录\"}");
                }
                return jsonp(cb, "{\"retcode\":20000000,\"msg\":\"succ\",\"data\":{\"alt\":\"" + qr.alt + "\"}}");
            }
            case "/sso/login.php":
                return q.get("alt") != null ? altLogin(q, cb) : gatewayLogin(q);
            case "/sso/crossdomain": {
                String uid = take("sina", q.get("ticket"));
                return uid == null ? redirect(LOGIN_PAGE)
                        : redirect(cnLink(uid) + "&url=https%3A%2F%2Fm.weibo.cn%2F");
            }
            default:
                return notFound();
        }
    }

    /** QR login: the alt becomes an ALC cookie and the cross-domain links. */
    private Reply altLogin(Req q, String cb) {
        String uid = take("alt", q.get("alt"));
        if (uid == null) {
            return jsonp(cb, "{\"retcode\":\"2093\",\"reason\":\"抱歉！登录失败，请稍候再试\"}");
        }
        String alc = "ac%3D" + hex(16);
        alcs.put(alc, uid);
        Reply r = jsonp(cb, "{\"retcode\":\"0\",\"uid\":\"" + uid + "\",\"nick\":" + str(accounts.get(uid).screenName)
                + ",\"crossDomainUrlList\":[\"https://passport.weibo.com/wbsso/login?ticket=" + issue("com", uid)
                + "&ssosavestate=1\",\"https://passport.weibo.cn/sso/crossdomain?action=login&savestate=1&ticket="
                + issue("cn", uid) + "\"]}");
        return r.cookie("ALC=" + alc + "; Path=/; Domain=login.sina.com.cn; Max-Age=2592000; Secure; HttpOnly");
    }

    /** Refresh: weibo.cn's link plus the ALC cookie give a page that replaces itself with a cross-domain link. */
    private Reply gatewayLogin(Req q) {
        String uid = alcs.get(q.cookies.get("ALC"));
        String key = take("r", q.get("r"));
        String link = LOGIN_PAGE;
        if (uid != null && uid.equals(key)) {
            link = cdurlForm
                    ? "https://passport.sina.cn/sso/crossdomain?service=sinawap&cdurl=" + enc(enc(cnLink(uid)))
                    : "https://login.sina.com.cn/sso/crossdomain?service=sinawap&ticket=" + issue("sina", uid);
        }
        return new Reply(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>新浪通行证</title>"
                + "<script type=\"text/javascript\">location.replace(\"" + link + "\");</script></head><body></body></html>");
    }

    private String cnLink(String uid) {
        return "https://passport.weibo.cn/sso/crossdomain?service=sinawap&ticket=" + issue("cn", uid) + "&savestate=1";
    }

    private Reply passportCn(Req q) {
        switch (q.path) {
            case "/sso/crossdomain": {
                String uid = take("cn", q.get("ticket"));
                if (uid == null) {
                    return json("{\"retcode\":50111221,\"msg\":\"ticket无效\"}");
                }
                Session s = new Session(uid);
                sessions.add(s);
                String attrs = "; Max-Age=2592000; Path=/; Domain=.weibo.cn; Secure";
                return json("{\"retcode\":20000000,\"msg\":\"succ\",\"data\":{\"uid\":\"" + uid + "\"}}")
                        .cookie("SUB=" + s.sub + attrs + "; HttpOnly").cookie("SUBP=" + s.subp + attrs).cookie("ALF=" + s.alf + attrs);
            }
            // A test plays the phone's part over HTTP through these two paths, with the code in
            // the qr parameter and, for scan, the account in uid.
            case "/signin/qrcode/scan":
            case "/signin/qrcode/confirm": {
                boolean ok = q.path.endsWith("scan") ? scan(q.get("qr"), q.get("uid")) : confirm(q.get("qr"));
                return json(ok ? "{\"retcode\":20000000,\"msg\":\"succ\"}" : "{\"retcode\":50114004,\"msg\":\"该二维码已过期，请重新扫描\"}");
            }
            default:
                return html("登录 - 新浪微博");
        }
    }

    private Reply passportCom(Req q) {
        String uid = take("com", q.get("ticket"));
        if (uid == null) {
            return json("{\"result\":false,\"reason\":\"ticket无效\"}");
        }
        String attrs = "; Max-Age=2592000; Path=/; Domain=.weibo.com; Secure";
        return json("{\"result\":true,\"userinfo\":{\"uniqueid\":\"" + uid + "\"}}")
                .cookie("SUB=_2A" + hex(24) + attrs + "; HttpOnly").cookie("SUBP=0033" + hex(20) + attrs);
    }

    private Reply weiboCn(Req q) {
        for (Session s : sessions) {
            if (s.subp.equals(q.cookies.get("SUBP")) && s.alf.equals(q.cookies.get("ALF"))) {
                return redirect("https://login.sina.com.cn/sso/login.php?url=https%3A%2F%2Fweibo.cn%2F&gateway=1&service=sinawap"
                        + "&entry=sinawap&useticket=1&returntype=META&r=" + issue("r", s.uid));
            }
        }
        return redirect("https://passport.weibo.cn/signin/welcome?entry=mweibo&r=https%3A%2F%2Fweibo.cn%2F");
    }

    private Reply mWeibo(Req q) {
        Session s = live(q);
        if (q.path.equals("/api/config")) {
            if (s == null) {
                return json("{\"ok\":1,\"data\":{\"login\":false}}");
            }
            if (s.token == null) {
                s.token = hex(3);
                s.twm = hex(10);
            }
            return json("{\"ok\":1,\"data\":{\"login\":true,\"st\":\"" + s.token + "\",\"uid\":\"" + s.uid + "\"}}")
                    .cookie("_T_WM=" + s.twm + "; Max-Age=864000; Path=/; Domain=.weibo.cn; HttpOnly")
                    .cookie("XSRF-TOKEN=" + s.token + "; Max-Age=1200; Path=/");
        }
        if (s == null) {
            return json(NO_LOGIN);
        }
        Account me = accounts.get(s.uid);
        boolean stOk = s.token != null && s.token.equals(q.form.get("st"));
        switch (q.path) {
            case "/api/container/getIndex":
                return "100803_-_followsuper".equals(q.get("containerid")) ? topics(me, q.get("since_id")) : json(EMPTY);
            case "/api/container/button": {
                Account.Topic t = me.topic(q.get("container_id"));
                if (!stOk || t == null) {
                    return json("{\"ok\":0,\"msg\":\"请求验证失败\"}");
                } else if (t.signed || t.closed) {
                    return json("{\"ok\":0,\"msg\":\"" + (t.signed ? "今天已签到" : "签到失败，该超话已关闭") + "\"}");
                }
                t.signed = true;
                return json("{\"ok\":1,\"msg\":\"已签到，经验+" + (4 + t.level / 5) + "\"}");
            }
            case "/profile/info": {
                Account u = accounts.get(q.get("uid"));
                return u == null ? json("{\"ok\":0,\"msg\":\"用户不存在\"}") : json("{\"ok\":1,\"data\":{\"user\":" + user(me, u) + "}}");
            }
            case "/api/friendships/create": {
                Account u = accounts.get(q.form.get("uid"));
                if (!stOk || u == null || u == me) {
                    return json("{\"ok\":0,\"msg\":\"关注失败\"}");
                }
                me.following.add(u.uid);
                return json("{\"ok\":1,\"data\":" + user(me, u) + "}");
            }
            default:
                return notFound();
        }
    }

    private String user(Account me, Account u) {
        return "{\"id\":" + (u.uid.matches("\\d+") ? u.uid : str(u.uid)) + ",\"screen_name\":" + str(u.screenName)
                + ",\"profile_image_url\":\"" + u.getAvatarUrl() + "\",\"following\":" + me.following.contains(u.uid) + "}";
    }

    /** One page of the account's super topics, starting at the offset carried in since_id. */
    private Reply topics(Account me, String sinceId) {
        if (me.topics.isEmpty()) {
            return json(EMPTY);
        }
        Matcher m = Pattern.compile("\"offset\":(\\d+)").matcher(sinceId == null ? "" : sinceId);
        int from = m.find() ? Math.min(Integer.parseInt(m.group(1)), me.topics.size()) : 0;
        int to = Math.min(from + Math.max(pageSize, 1), me.topics.size());
        StringBuilder sb = new StringBuilder("{\"ok\":1,\"data\":{\"cards\":[{\"card_type\":\"11\",\"card_group\":[")
                .append("{\"card_type\":\"4\",\"desc\":\"我关注的超话\"}");
        for (Account.Topic t : me.topics.subList(from, to)) {
            sb.append(",{\"card_type\":\"8\",\"pic\":\"https://wx1.sinaimg.cn/topic/").append(t.id).append(".png\",\"title_sub\":")
                    .append(str(t.name)).append(",\"desc1\":\"等级 LV.").append(t.level).append("\",\"buttons\":[")
                    .append(t.signedElsewhere ? "{\"name\":\"已签\",\"scheme\":\"/api/container/btn?container_id=" + t.id + "&status=1\"}"
                            : t.signed ? "{\"name\":\"已签\",\"scheme\":false}"
                            : "{\"name\":\"签到\",\"scheme\":\"/api/container/button?container_id=" + t.id + "\"}").append("]}");
        }
        String next = to < me.topics.size() ? "{\"offset\":" + to + "}" : "";
        return json(sb.append("]}],\"cardlistInfo\":{\"since_id\":").append(str(next)).append("}}}").toString());
    }

    private Reply image(String path) {
        Matcher m = Pattern.compile("/(qr|avatar|topic)/([^/]+)\\.png").matcher(path);
        if (!m.matches()) {
            return notFound();
        }
        String key = m.group(2);
        boolean known = switch (m.group(1)) {
            case "qr" -> qrs.containsKey(key);
            case "avatar" -> accounts.containsKey(key);
            default -> accounts.values().stream().anyMatch(a -> a.topic(key) != null);
        };
        return known ? new Reply(200, "image/png", png(key, m.group(1).equals("qr"))) : notFound();
    }

    /** A small picture drawn from the key's hash: black and white cells for QR codes, one colour otherwise. */
    private static byte[] png(String key, boolean qr) {
        // The QR picture is a 9 by 9 grid of bits taken from the key's MD5, not an encoded QR
        // symbol, so a scanner cannot read it, and login can only proceed through the scan and
        // confirm paths.
        String h = md5(key);
        int cell = qr ? 20 : 8;
        BufferedImage img = new BufferedImage(9 * cell, 9 * cell, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Integer.parseInt(h.substring(0, 6), 16));
        for (int i = 0; i < 81; i++) {
            boolean on = (Character.digit(h.charAt(i % 32), 16) >> (i / 32) & 1) == 1;
            int rgb = qr ? (on ? 0 : 0xFFFFFF) : (on ? c.getRGB() : c.darker().getRGB());
            for (int y = 0; y < cell; y++) {
                for (int x = 0; x < cell; x++) {
                    img.setRGB(i % 9 * cell + x, i / 9 * cell + y, rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Session live(Req q) {
        for (Session s : sessions) {
            if (s.alive && s.sub.equals(q.cookies.get("SUB"))) {
                return s;
            }
        }
        return null;
    }

    private String issue(String kind, String uid) {
        String key = kind.equals("alt") ? hex(20) : "ST-" + hex(16);
        singleUse.put(kind + "/" + key, uid);
        return key;
    }

    private String take(String kind, String key) {
        return singleUse.remove(kind + "/" + key);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** A JSON string literal (of the control characters only line breaks are expected). */
    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n") + "\"";
    }

    private static Reply json(String body) {
        return new Reply(200, "application/json; charset=utf-8", body);
    }

    /** JSONP exactly as Sina writes it: no trailing newline after ");". */
    private static Reply jsonp(String cb, String body) {
        return new Reply(200, "application/javascript; charset=utf-8", cb + "(" + body + ");");
    }

    private static Reply html(String title) {
        return new Reply(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body></body></html>");
    }

    private static Reply redirect(String location) {
        Reply r = new Reply(302, "text/html; charset=utf-8", "");
        r.headers.add(new String[]{"Location", location});
        return r;
    }

    private static Reply notFound() {
        return new Reply(404, "application/json; charset=utf-8", "{\"ok\":0,\"msg\":\"not found\"}");
    }

    static class Qr {
        String uid; // set by scan
        String alt; // set by confirm
    }

    class Session {
        final String uid;
        final String sub = "_2A" + hex(24);
        final String subp = "0033WrSX" + hex(12);
        final String alf = String.valueOf(System.currentTimeMillis() / 1000 + 2592000);
        boolean alive = true;
        String token; // XSRF-TOKEN / st, 6 characters, set by the first /api/config
        String twm;

        Session(String uid) {
            this.uid = uid;
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final List<String[]> headers = new ArrayList<>();

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply cookie(String setCookie) {
            headers.add(new String[]{"Set-Cookie", setCookie});
            return this;
        }
    }

    /** The parts of a request the stand-in reads; for repeated parameters the last one wins. */
    static class Req {
        final String host;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final Map<String, String> cookies = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getRawPath();
            query = params(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                form = params(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }

        String get(String name) {
            return query.get(name);
        }

        private static Map<String, String> params(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    // Like many servers, a repeated name keeps its first value.
                    if (eq > 0) {
                        map.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            return map;
        }
    }
}
