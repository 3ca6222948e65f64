/*
 * Stand-in for the app's API server, which cannot be had. It runs on okhttp's MockWebServer
 * (127.0.0.1, a free port) and the app reaches it as its HTTP proxy (useAsProxy sets the JVM's
 * http.proxyHost/http.proxyPort), so the app's own URLs are used unchanged:
 *
 *  - POST http://api.backend.example/AutoBuilder/<method>: reads the form field "param",
 *    decrypts it with the app's AesCipher (a private instance: the app's shared instance is not
 *    thread-safe), parses the flat JSON of string params RequestSender builds, and answers
 *    {code, message, data} encrypted the same way. GetAppInfo, AdInfo, GetGoodList, GetPushList,
 *    GetPushCont, SetPushInfo, UdpPushInfo, SetTagetPushData and SetAnalytics work on data kept in
 *    memory, loaded from api-data.json beside this file; what is stored shows in later answers.
 *    An unknown method answers ResultCode.ERR_UNKNOWN (-99); a missing or undecryptable param,
 *    or a missing uuid where the device matters, answers ResultCode.ERR_DATA_FAIL (-77).
 *    GetAppInfo's isBlock is the service's trial check: it is ALWAYS "true" (blocked).
 *  - Every API (and upload) answer carries Set-Cookie (a session id, kept when the request
 *    already carries it); the Cookie headers each request carried are recorded.
 *  - GET on the image hosts the app prefixes (static.example, file.backend.example,
 *    images.example) answers a small generated PNG (image/png).
 *  - POST http://file.backend.example/upload (openFileChooser's desUrl): multipart upload,
 *    answers plain JSON naming the received files and their sizes.
 *
 * Every request is recorded as a Call (decrypted params, cookies, answered code) for tests.
 */
package kr.co.solretia.server;

import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.util.AesCipher;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    /** The data file, relative to the project root (the working directory of Maven's surefire). */
    public static final String DEFAULT_DATA_FILE = "stubs/kr/co/solretia/server/api-data.json";
    public static final String API_HOST = "api.backend.example";
    public static final String API_PREFIX = "/AutoBuilder/";
    /** The upload URL to give openFileChooser as desUrl. */
    public static final String UPLOAD_URL = "http://file.backend.example/upload";
    public static final String UPLOAD_PATH = "/upload";
    public static final String SESSION_COOKIE = "SOLRETIA_SESSION";
    public static final List<String> IMAGE_HOSTS = Collections.unmodifiableList(
            Arrays.asList("static.example", "file.backend.example", "images.example"));

    /** Trial check: the service answers every GetAppInfo as blocked. Nothing changes this. */
    private static final String IS_BLOCK = "true";

    private static final List<String> METHODS = Arrays.asList("GetAppInfo", "AdInfo", "GetGoodList",
            "GetPushList", "GetPushCont", "SetPushInfo", "UdpPushInfo", "SetTagetPushData", "SetAnalytics");

    /** One request the stand-in received. */
    public static final class Call {
        /** API method name ("GetAppInfo", ...), or "image", "upload", "other". */
        public final String kind;
        public final String httpMethod;
        public final String host;
        public final String path;
        /** Decrypted API params (empty if none could be read); for "upload" the answered file list. */
        public final JSONObject params;
        /** The Cookie headers the request carried (empty list if none). */
        public final List<String> cookies;
        /** The session id answered in Set-Cookie, or null for answers without one. */
        public final String sessionId;
        /** The result code answered for API calls ("0", "-77", "-99"), else the HTTP status. */
        public final String code;

        Call(String kind, String httpMethod, String host, String path, JSONObject params,
                List<String> cookies, String sessionId, String code) {
            this.kind = kind;
            this.httpMethod = httpMethod;
            this.host = host;
            this.path = path;
            this.params = params;
            this.cookies = Collections.unmodifiableList(new ArrayList<String>(cookies));
            this.sessionId = sessionId;
            this.code = code;
        }

        @Override
        public String toString() {
            return kind + " " + httpMethod + " " + host + path + " code=" + code + " params=" + params
                    + " cookies=" + cookies + " session=" + sessionId;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final AesCipher cipher = new AesCipher();

    // In-memory data, guarded by this.
    private final JSONObject appInfo;
    private final JSONArray ads;
    private final JSONObject goods;
    private final JSONArray pushList;
    private final int pushPageSize;
    private final Map<String, JSONObject> devices = new LinkedHashMap<String, JSONObject>();
    private final Map<String, Integer> screens = new LinkedHashMap<String, Integer>();
    private final List<Call> calls = new ArrayList<Call>();
    private String servedAdType;
    private int sessionSeq;

    private boolean started;
    private boolean proxySet;
    private String previousProxyHost;
    private String previousProxyPort;

    /** Loads DEFAULT_DATA_FILE (relative to the working directory, the project root). */
    public ApiServer() throws IOException {
        this(new File(DEFAULT_DATA_FILE));
    }

    public ApiServer(File dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        try {
            JSONObject data = new JSONObject(text);
            appInfo = data.optJSONObject("appInfo") != null ? data.getJSONObject("appInfo") : new JSONObject();
            ads = data.optJSONArray("ads") != null ? data.getJSONArray("ads") : new JSONArray();
            goods = data.optJSONObject("goods") != null ? data.getJSONObject("goods") : new JSONObject();
            pushList = data.optJSONArray("pushList") != null ? data.getJSONArray("pushList") : new JSONArray();
            pushPageSize = Math.max(1, data.optInt("pushPageSize", 10));
            servedAdType = data.isNull("adTypeServed") ? null : data.optString("adTypeServed", null);
            JSONObject seeded = data.optJSONObject("devices");
            if (seeded != null) {
                for (Iterator<String> it = seeded.keys(); it.hasNext(); ) {
                    String uuid = it.next();
                    devices.put(uuid, seeded.getJSONObject(uuid));
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile + ": " + e.getMessage(), e);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1 at a free port. */
    public synchronized ApiServer start() throws IOException {
        if (!started) {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            started = true;
        }
        return this;
    }

    public int getPort() {
        return server.getPort();
    }

    /**
     * Points the JVM's HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=port) at this server,
     * so the app's plain-http calls reach it. shutdown() restores the previous values.
     */
    public synchronized ApiServer useAsProxy() {
        if (!started) {
            throw new IllegalStateException("start() first");
        }
        if (!proxySet) {
            previousProxyHost = System.getProperty("http.proxyHost");
            previousProxyPort = System.getProperty("http.proxyPort");
            proxySet = true;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    /** Stops the server and restores the proxy properties useAsProxy changed. */
    public synchronized void shutdown() {
        if (proxySet) {
            restore("http.proxyHost", previousProxyHost);
            restore("http.proxyPort", previousProxyPort);
            proxySet = false;
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            // already down
        }
        started = false;
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** Starts the stand-in (args[0]: optional data file) and prints its port. */
    public static void main(String[] args) throws Exception {
        final ApiServer s = args.length > 0 ? new ApiServer(new File(args[0])) : new ApiServer();
        s.start();
        System.out.println("API server stand-in on 127.0.0.1:" + s.getPort()
                + " (use as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.shutdown();
            }
        }));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- read accessors for tests

    /** Every request received so far, oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<Call>(calls);
    }

    /** The requests of one kind (API method name, "image", "upload" or "other"), oldest first. */
    public synchronized List<Call> calls(String kind) {
        List<Call> out = new ArrayList<Call>();
        for (Call c : calls) {
            if (c.kind.equals(kind)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The latest request of one kind, or null. */
    public synchronized Call lastCall(String kind) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).kind.equals(kind)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /**
     * A copy of what is stored for a device (uuid): appId, osType, token, lineNo, sound (SetPushInfo),
     * isPush (UdpPushInfo, default "true"), mem_userId, mem_userName, topic1..topic5
     * (SetTagetPushData). Null if the device never called a storing method.
     */
    public synchronized JSONObject device(String uuid) {
        JSONObject d = devices.get(uuid);
        return d == null ? null : copy(d);
    }

    /** How many SetAnalytics calls named this screen. */
    public synchronized int screenCount(String screenName) {
        Integer n = screens.get(screenName);
        return n == null ? 0 : n;
    }

    /**
     * Which ad type AdInfo serves (the app shows ads by the first item's type): one of the data
     * file's types (VB, VF, VI, VY, A, B, C, D), or null for every dated-in ad in file order.
     */
    public synchronized void setAdType(String adType) {
        this.servedAdType = adType;
    }

    // ---------------------------------------------------------------- dispatch

    MockResponse handle(RecordedRequest r) {
        HttpUrl url = targetUrl(r);
        String host = url.host();
        String path = url.encodedPath();
        String httpMethod = r.getMethod() == null ? "" : r.getMethod();
        List<String> cookies = r.getHeaders().values("Cookie");
        try {
            if (path.startsWith(API_PREFIX)) {
                return api(r, host, path, cookies);
            }
            if ("POST".equals(httpMethod) && UPLOAD_PATH.equals(path)) {
                return upload(r, host, path, cookies);
            }
            if ("GET".equals(httpMethod) && (IMAGE_HOSTS.contains(host) || isLocal(host))) {
                return image(url, host, path, cookies);
            }
        } catch (RuntimeException e) {
            record(new Call("other", httpMethod, host, path, new JSONObject(), cookies, null, "500"));
            return new MockResponse().setResponseCode(500).setBody("stand-in error: " + e);
        }
        record(new Call("other", httpMethod, host, path, new JSONObject(), cookies, null, "404"));
        return new MockResponse().setResponseCode(404).setBody("not served by the stand-in: " + host + path);
    }

    /**
     * The full URL the client asked for. Through a proxy OkHttp sends the absolute form
     * ("POST http://api.backend.example/AutoBuilder/GetAppInfo HTTP/1.1"), for which MockWebServer
     * 3.14.9 reports getPath() as "/" and getRequestUrl() with its own address; so the request line
     * is read first, then the origin-form path with the Host header, then getRequestUrl().
     */
    static HttpUrl targetUrl(RecordedRequest r) {
        String target = null;
        String line = r.getRequestLine();
        if (line != null) {
            String[] parts = line.trim().split(" +");
            if (parts.length >= 2) {
                target = parts[1];
            }
        }
        HttpUrl url = null;
        if (target != null && (target.regionMatches(true, 0, "http://", 0, 7)
                || target.regionMatches(true, 0, "https://", 0, 8))) {
            url = HttpUrl.parse(target);
        }
        if (url == null) {
            String hostHeader = r.getHeader("Host");
            String originPath = target != null && target.startsWith("/") ? target : r.getPath();
            if (hostHeader != null && originPath != null && originPath.startsWith("/")) {
                url = HttpUrl.parse("http://" + hostHeader.trim() + originPath);
            }
        }
        if (url == null) {
            url = r.getRequestUrl();
        }
        if (url == null) {
            url = HttpUrl.parse("http://localhost/");
        }
        return url;
    }

    private static boolean isLocal(String host) {
        return "127.0.0.1".equals(host) || "localhost".equalsIgnoreCase(host);
    }

    // ---------------------------------------------------------------- API

    private MockResponse api(RecordedRequest r, String host, String path, List<String> cookies) {
        String method = path.substring(API_PREFIX.length());
        while (method.endsWith("/")) {
            method = method.substring(0, method.length() - 1);
        }
        String session = sessionFrom(cookies);
        if (session == null) {
            session = newSession();
        }

        JSONObject params = new JSONObject();
        String code;
        String message;
        JSONObject data = new JSONObject();
        if (!METHODS.contains(method)) {
            code = ResultCode.ERR_UNKNOWN.getCode();
            message = "unknown method: " + method;
        } else {
            JSONObject parsed = null;
            String param = formField(r, "param");
            if (param == null) {
                code = ResultCode.ERR_DATA_FAIL.getCode();
                message = "missing form field param";
            } else {
                try {
                    parsed = new JSONObject(decrypt(param));
                } catch (Exception e) {
                    parsed = null;
                }
                if (parsed == null) {
                    code = ResultCode.ERR_DATA_FAIL.getCode();
                    message = "param could not be decrypted";
                } else {
                    code = null;
                    message = null;
                }
            }
            if (parsed != null) {
                params = parsed;
                JSONObject[] result = new JSONObject[1];
                String error;
                synchronized (this) {
                    error = run(method, params, result);
                }
                if (error == null) {
                    code = ResultCode.SUCCESS.getCode();
                    message = "success";
                    data = result[0];
                } else {
                    code = ResultCode.ERR_DATA_FAIL.getCode();
                    message = error;
                }
            }
        }

        String body;
        try {
            JSONObject answer = new JSONObject();
            answer.put("code", code);
            answer.put("message", message);
            answer.put("data", data);
            body = encrypt(answer.toString());
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt answer", e);
        }
        record(new Call(method, r.getMethod(), host, path, params, cookies, session, code));
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .addHeader("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/")
                .setBody(body);
    }

    /** Runs one API method on the stored data; returns null and sets out[0], or an error message. */
    private String run(String method, JSONObject p, JSONObject[] out) {
        try {
            if ("GetAppInfo".equals(method)) {
                out[0] = getAppInfo(p);
            } else if ("AdInfo".equals(method)) {
                out[0] = adInfo(p);
            } else if ("GetGoodList".equals(method)) {
                out[0] = getGoodList();
            } else if ("GetPushList".equals(method)) {
                out[0] = getPushList(p);
            } else if ("GetPushCont".equals(method)) {
                out[0] = getPushCont(p);
            } else if ("SetAnalytics".equals(method)) {
                out[0] = setAnalytics(p);
            } else {
                String uuid = p.optString("uuid", "");
                if (uuid.isEmpty()) {
                    return "uuid missing";
                }
                JSONObject dev = deviceFor(uuid, p);
                if ("SetPushInfo".equals(method)) {
                    out[0] = setPushInfo(dev, p);
                } else if ("UdpPushInfo".equals(method)) {
                    out[0] = udpPushInfo(dev, p);
                } else {
                    out[0] = setTagetPushData(dev, p);
                }
            }
            return out[0] == null ? "not found" : null;
        } catch (JSONException e) {
            return "data error: " + e.getMessage();
        }
    }

    private JSONObject getAppInfo(JSONObject p) throws JSONException {
        JSONObject d = copy(appInfo);
        JSONObject dev = devices.get(p.optString("uuid", ""));
        d.put("isUpdate", isOlder(p.optString("verCode", ""), appInfo.optString("latestVerCode", "")));
        d.put("isPush", dev == null ? "true" : dev.optString("isPush", "true"));
        d.put("isRegistered", dev != null && !dev.optString("token", "").isEmpty() ? "true" : "false");
        d.put("mem_userId", dev == null ? "" : dev.optString("mem_userId", ""));
        d.put("isBlock", IS_BLOCK);  // put last: no data can override the trial check
        return d;
    }

    private static String isOlder(String verCode, String latest) {
        try {
            return Integer.parseInt(verCode.trim()) < Integer.parseInt(latest.trim()) ? "true" : "false";
        } catch (NumberFormatException e) {
            return "false";
        }
    }

    private JSONObject adInfo(JSONObject p) throws JSONException {
        String today = day8(p.optString("today", ""));
        if (today == null) {
            today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        }
        String appId = p.optString("appId", "");
        JSONArray list = new JSONArray();
        if (!"N".equals(appInfo.optString("useAd", "Y"))) {
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                if (servedAdType != null && !servedAdType.equals(ad.optString("adType", ""))) {
                    continue;
                }
                String adApp = ad.optString("appId", "");
                if (!adApp.isEmpty() && !appId.isEmpty() && !adApp.equals(appId)) {
                    continue;
                }
                String start = day8(ad.optString("startDate", ""));
                String end = day8(ad.optString("endDate", ""));
                if ((start != null && today.compareTo(start) < 0) || (end != null && today.compareTo(end) > 0)) {
                    continue;
                }
                list.put(copy(ad));
            }
        }
        JSONObject d = new JSONObject();
        d.put("listAdInfo", list);
        d.put("today", today);
        return d;
    }

    /** The first 8 digits of a date in any of yyyyMMdd, yyyy-MM-dd, yyyy.MM.dd, ...; null if none. */
    static String day8(String date) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < date.length() && digits.length() < 8; i++) {
            char c = date.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.length() == 8 ? digits.toString() : null;
    }

    private JSONObject getGoodList() throws JSONException {
        JSONObject d = copy(goods);
        if ("N".equals(appInfo.optString("useGood", "Y"))) {
            d.put("goodList", new JSONArray());
        }
        return d;
    }

    private JSONObject getPushList(JSONObject p) throws JSONException {
        int total = pushList.length();
        int offset;
        try {
            offset = Integer.parseInt(p.optString("nextId", "0").trim());
        } catch (NumberFormatException e) {
            offset = 0;
        }
        offset = Math.max(0, Math.min(offset, total));
        int end = Math.min(total, offset + pushPageSize);
        JSONArray page = new JSONArray();
        for (int i = offset; i < end; i++) {
            page.put(copy(pushList.getJSONObject(i)));
        }
        JSONObject dev = devices.get(p.optString("uuid", ""));
        JSONObject d = new JSONObject();
        d.put("totalCnt", String.valueOf(total));
        d.put("pushList", page);
        d.put("nextId", end < total ? String.valueOf(end) : "");
        d.put("isPush", dev == null ? "true" : dev.optString("isPush", "true"));
        return d;
    }

    private JSONObject getPushCont(JSONObject p) throws JSONException {
        String id = p.optString("identify", "");
        for (int i = 0; i < pushList.length(); i++) {
            JSONObject item = pushList.getJSONObject(i);
            if (item.optString("identify", "").equals(id)) {
                return copy(item);
            }
        }
        return null;
    }

    private JSONObject setAnalytics(JSONObject p) throws JSONException {
        String screen = p.optString("screenName", "");
        Integer n = screens.get(screen);
        int count = n == null ? 1 : n + 1;
        screens.put(screen, count);
        JSONObject d = new JSONObject();
        d.put("screenName", screen);
        d.put("trackerId", p.optString("trackerId", ""));
        d.put("count", String.valueOf(count));
        return d;
    }

    private JSONObject deviceFor(String uuid, JSONObject p) throws JSONException {
        JSONObject dev = devices.get(uuid);
        if (dev == null) {
            dev = new JSONObject();
            dev.put("uuid", uuid);
            dev.put("isPush", "true");
            devices.put(uuid, dev);
        }
        copyParams(p, dev, "appId", "osType");
        return dev;
    }

    private JSONObject setPushInfo(JSONObject dev, JSONObject p) throws JSONException {
        copyParams(p, dev, "token", "lineNo", "sound");
        JSONObject d = new JSONObject();
        d.put("uuid", dev.optString("uuid"));
        d.put("isPush", dev.optString("isPush", "true"));
        return d;
    }

    private JSONObject udpPushInfo(JSONObject dev, JSONObject p) throws JSONException {
        dev.put("isPush", "true".equalsIgnoreCase(p.optString("isShow", "").trim()) ? "true" : "false");
        if (!p.optString("token", "").isEmpty()) {
            dev.put("token", p.optString("token"));
        }
        copyParams(p, dev, "sound");
        JSONObject d = new JSONObject();
        d.put("isPush", dev.getString("isPush"));
        return d;
    }

    private JSONObject setTagetPushData(JSONObject dev, JSONObject p) throws JSONException {
        copyParams(p, dev, "mem_userId", "mem_userName", "topic1", "topic2", "topic3", "topic4", "topic5");
        JSONObject d = new JSONObject();
        d.put("mem_userId", dev.optString("mem_userId", ""));
        return d;
    }

    private static void copyParams(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String k : keys) {
            if (from.has(k) && !from.isNull(k)) {
                to.put(k, from.optString(k));
            }
        }
    }

    // ---------------------------------------------------------------- images and upload

    private MockResponse image(HttpUrl url, String host, String path, List<String> cookies) {
        int w = size(url.queryParameter("w"), 64);
        int h = size(url.queryParameter("h"), 64);
        int rgb = (host + path).hashCode() & 0xFFFFFF;
        byte[] png = TinyPng.solid(w, h, rgb);
        record(new Call("image", "GET", host, path, new JSONObject(), cookies, null, "200"));
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(png));
    }

    private static int size(String v, int def) {
        try {
            return v == null ? def : Math.max(1, Math.min(1024, Integer.parseInt(v)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private MockResponse upload(RecordedRequest r, String host, String path, List<String> cookies) {
        String session = sessionFrom(cookies);
        if (session == null) {
            session = newSession();
        }
        JSONObject answer = new JSONObject();
        try {
            JSONArray files = new JSONArray();
            String ct = r.getHeader("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.US).startsWith("multipart/")) {
                for (Part part : multipart(ct, body(r))) {
                    if (part.fileName == null) {
                        continue;
                    }
                    JSONObject f = new JSONObject();
                    f.put("name", part.name);
                    f.put("fileName", part.fileName);
                    f.put("contentType", part.contentType == null ? "" : part.contentType);
                    f.put("size", part.content.length);
                    files.put(f);
                }
            }
            answer.put("result", files.length() > 0 ? "true" : "false");
            answer.put("count", files.length());
            answer.put("files", files);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        record(new Call("upload", r.getMethod(), host, path, answer, cookies, session, "200"));
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/")
                .setBody(answer.toString());
    }

    // ---------------------------------------------------------------- helpers

    private String decrypt(String s) throws Exception {
        synchronized (cipher) {
            return cipher.decrypt(s);
        }
    }

    private String encrypt(String s) throws Exception {
        synchronized (cipher) {
            return cipher.encrypt(s);
        }
    }

    private synchronized void record(Call c) {
        calls.add(c);
    }

    private synchronized String newSession() {
        return "s" + (++sessionSeq) + "-" + Long.toHexString(System.nanoTime() & 0xFFFFFFL);
    }

    /** The session id among the Cookie headers (each may be a whole stored Set-Cookie line). */
    static String sessionFrom(List<String> cookieHeaders) {
        for (String header : cookieHeaders) {
            for (String pair : header.split(";")) {
                String t = pair.trim();
                if (t.startsWith(SESSION_COOKIE + "=") && t.length() > SESSION_COOKIE.length() + 1) {
                    return t.substring(SESSION_COOKIE.length() + 1);
                }
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] body(RecordedRequest r) {
        return r.getBody().clone().readByteArray();
    }

    /** A field of a urlencoded (or multipart) form body, or null. */
    static String formField(RecordedRequest r, String name) {
        byte[] bytes = body(r);
        String ct = r.getHeader("Content-Type");
        if (ct != null && ct.toLowerCase(Locale.US).startsWith("multipart/")) {
            for (Part part : multipart(ct, bytes)) {
                if (name.equals(part.name) && part.fileName == null) {
                    return new String(part.content, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                if (name.equals(URLDecoder.decode(k, "UTF-8"))) {
                    return URLDecoder.decode(v, "UTF-8");
                }
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] content = new byte[0];
    }

    /** The parts of a multipart body (content bytes kept exact through ISO-8859-1). */
    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<Part>();
        String boundary = null;
        for (String seg : contentType.split(";")) {
            String s = seg.trim();
            if (s.toLowerCase(Locale.US).startsWith("boundary=")) {
                boundary = unquote(s.substring("boundary=".length()));
            }
        }
        if (boundary == null || boundary.isEmpty()) {
            return parts;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) {
                break;
            }
            if (text.startsWith("\r\n", start)) {
                start += 2;
            }
            int next = text.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            String raw = text.substring(start, next);
            int headerEnd = raw.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                Part part = new Part();
                for (String line : raw.substring(0, headerEnd).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String hName = line.substring(0, colon).trim().toLowerCase(Locale.US);
                    String hValue = line.substring(colon + 1).trim();
                    if ("content-disposition".equals(hName)) {
                        for (String seg : hValue.split(";")) {
                            String s = seg.trim();
                            int eq = s.indexOf('=');
                            if (eq < 0) {
                                continue;
                            }
                            String key = s.substring(0, eq).trim().toLowerCase(Locale.US);
                            String val = unquote(s.substring(eq + 1).trim());
                            if ("name".equals(key)) {
                                part.name = utf8(val);
                            } else if ("filename".equals(key)) {
                                part.fileName = utf8(val);
                            }
                        }
                    } else if ("content-type".equals(hName)) {
                        part.contentType = hValue;
                    }
                }
                part.content = raw.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
            }
            pos = next + 2;
        }
        return parts;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
