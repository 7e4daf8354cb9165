/*
 * Stands in for the product's backend server, which can't be had here, and for the cloud storage
 * that VideoPublisher uploads to. It answers every endpoint of RetrofitClient's ApiService (form
 * fields in, JSON out: errcode 0 on success, errcode and errmsg otherwise), the cloud upload, and
 * the image, audio, video and web page URLs its data names. State lives in memory, seeded at start
 * from stubs/server/data.json. The SMS gateway is a host: the server keeps the code it "sends",
 * prints it, and lastCode(phone) reads it in-process.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    /** Items per page of every paged list (videos, comments, products, tracks). */
    private static final int PAGE_SIZE = 4;
    /** The number the player takes as a video's app id ("key" of the video detail). */
    private static final String PLAYER_KEY = "1000001";
    /** The last code "sent" to each phone, until it is used. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    /** users, tab, banners, groups, products, videos (newest first), comments, music_groups, music. */
    private final JsonObject data;
    /** session id -> user id */
    private final Map<String, String> sessions = new HashMap<>();
    /** "userId>videoId" liked, "userId>userId" followed, signatures issued. */
    private final Set<String> likes = new HashSet<>(), follows = new HashSet<>(), signatures = new HashSet<>();
    /** Files uploaded to the cloud, by file id. */
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    private StubServer(int port) throws IOException {
        data = JsonParser.parseString(readData()).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // No executor: one thread answers the requests in turn, so the state needs no locks.
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port (tests). */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give the app as server.address, e.g. http://127.0.0.1:8080/ */
    public String address() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone and not used yet, or null. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** Runs the server on the port given (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening at " + server.address());
    }

    /** The data file from the project root, or beside this class on the classpath. */
    private static String readData() throws IOException {
        Path file = Paths.get("stubs", "server", "data.json");
        if (Files.exists(file)) {
            return Files.readString(file);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            // URLs in answers are built from the address the client used, so any port works.
            String host = "http://" + (hostHeader != null ? hostHeader
                    : ex.getLocalAddress().getAddress().getHostAddress() + ":" + port()) + "/";
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = params(ex.getRequestURI().getRawQuery(),
                    type != null && type.contains("x-www-form-urlencoded") ? new String(body, UTF_8) : null);
            if (path.startsWith("/api/")) {
                JsonObject answer = api(path.substring(5), p, host);
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
                }
            } else if (path.equals("/cloud/upload")) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(upload(p, body, host)).getBytes(UTF_8));
            } else {
                file(ex, path, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private JsonObject api(String name, Map<String, String> p, String host) {
        JsonObject me = find("users", "id", sessions.get(p.get("appSessionId")));
        JsonObject video = find("videos", "id", p.get("video_id"));
        switch (name) {
            case "login": {
                JsonObject user = user(p);
                if ("identify".equals(p.get("op"))) {
                    if (user == null) return err(1002, "该手机号未注册");
                    if (!codeMatches(p)) return err(1003, "验证码错误");
                    CODES.remove(p.get("phone"));
                } else if (user == null || !str(user, "password").equals(p.get("password"))) {
                    return err(1002, "账号或密码错误");
                }
                String sessionId = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sessionId, str(user, "id"));
                JsonObject answer = ok(null);
                answer.addProperty("sessionid", sessionId);
                return answer;
            }
            case "sms/send": {
                // type 1 (login) and type 2 (reset) both go to a registered phone.
                if (user(p) == null) return err(1002, "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1_000_000));
                CODES.put(p.get("phone"), code);
                System.out.println("[StubServer] SMS code (type " + p.get("type") + ") for "
                        + p.get("country_code") + " " + p.get("phone") + ": " + code);
                return ok(null);
            }
            case "password/reset": {
                JsonObject user = user(p);
                String password = p.getOrDefault("password", "");
                if (user == null) return err(1002, "该手机号未注册");
                if (!codeMatches(p)) return err(1003, "验证码错误");
                if (password.length() < 6 || password.length() > 20) return err(1005, "密码长度需为6-20位");
                if (!password.equals(p.get("repassword"))) return err(1005, "两次输入的密码不一致");
                user.addProperty("password", password);
                CODES.remove(p.get("phone"));
                JsonObject answer = ok(null);
                answer.addProperty("errmsg", "密码修改成功");
                return answer;
            }
            case "tab/main": {
                // Links stay relative (the app puts the server address before them), icons absolute.
                JsonObject tab = data.getAsJsonObject("tab").deepCopy();
                for (JsonElement item : tab.getAsJsonArray("menu")) {
                    JsonObject menu = item.getAsJsonObject();
                    menu.addProperty("icon", host + str(menu, "icon"));
                    menu.addProperty("icon_sel", host + str(menu, "icon_sel"));
                }
                return ok(tab);
            }
            case "banner/list": {
                JsonArray banners = new JsonArray();
                data.getAsJsonArray("banners").forEach(b -> banners.add(obj("img", host + b.getAsString())));
                return ok(banners);
            }
            case "good/groups":
                return ok(data.getAsJsonArray("groups"));
            case "video/list":
                return page(list("videos", v -> str(v, "group_id").equals(p.get("group_id"))), p, "video",
                        v -> videoItem(v, host));
            case "video/detail":
                return video == null ? err(1004, "视频不存在") : ok(detail(video, me, host));
            case "video/group": {
                if (video == null) return err(1004, "视频不存在");
                List<JsonObject> group = list("videos", v -> str(v, "group_id").equals(str(video, "group_id")));
                int at = group.indexOf(video);
                JsonArray up = new JsonArray(), down = new JsonArray();
                group.subList(0, at).forEach(v -> up.add(detail(v, me, host)));
                group.subList(at + 1, group.size()).forEach(v -> down.add(detail(v, me, host)));
                JsonObject d = new JsonObject();
                d.add("up", up);
                d.add("down", down);
                return ok(d);
            }
            case "comment/list": {
                if (video == null) return err(1004, "视频不存在");
                List<JsonObject> comments = comments(str(video, "id"));
                Collections.reverse(comments);
                return page(comments, p, "comment", c -> {
                    JsonObject user = find("users", "id", str(c, "user_id"));
                    return obj("user_id", str(c, "user_id"), "comment", str(c, "comment"), "createtime", str(c, "createtime"),
                            "user_img", host + str(user, "img"), "user_name", str(user, "name"));
                });
            }
            case "comment/send": {
                String comment = p.getOrDefault("comment", "").trim();
                if (me == null) return err(1001, "请先登录");
                if (video == null) return err(1004, "视频不存在");
                if (comment.isEmpty()) return err(1005, "请输入评论内容");
                data.getAsJsonArray("comments").add(obj("video_id", str(video, "id"), "user_id", str(me, "id"),
                        "comment", comment, "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                return ok(obj("status", "1"));
            }
            case "video/like": {
                if (me == null) return err(1001, "请先登录");
                if (video == null) return err(1004, "视频不存在");
                String key = str(me, "id") + ">" + str(video, "id");
                boolean like = "1".equals(p.get("status"));
                if (like ? likes.add(key) : likes.remove(key)) {
                    count(video, "likes", like ? 1 : -1);
                }
                return ok(null);
            }
            case "user/follow": {
                JsonObject target = find("users", "id", p.get("attention_user"));
                if (me == null) return err(1001, "请先登录");
                if (target == null) return err(1004, "用户不存在");
                String key = str(me, "id") + ">" + str(target, "id");
                if ("1".equals(p.get("status"))) follows.add(key); else follows.remove(key);
                return ok(null);
            }
            case "video/watch":
            case "video/share":
                if (video == null) return err(1004, "视频不存在");
                count(video, name.equals("video/watch") ? "watches" : "shares", 1);
                return ok(null);
            case "publish/status":
                if (me == null) return err(1001, "请先登录");
                return ok(obj("status", me.get("publisher").getAsBoolean() ? "1" : "0"));
            case "upload/signature": {
                String signature = UUID.randomUUID().toString();
                signatures.add(signature);
                return ok(obj("signature", signature));
            }
            case "good/relate": {
                String group = p.getOrDefault("group_id", ""), search = p.getOrDefault("search_name", "").toLowerCase();
                return page(list("products", pr -> (group.isEmpty() || group.equals(str(pr, "group_id")))
                                && str(pr, "name").toLowerCase().contains(search)), p, "video",
                        pr -> obj("pro_id", str(pr, "id"), "pro_img", host + str(pr, "img"),
                                "pro_name", str(pr, "name"), "pro_prices", str(pr, "price")));
            }
            case "video/publish": {
                if (me == null) return err(1001, "请先登录");
                if (!me.get("publisher").getAsBoolean()) return err(1006, "暂无权限发布视频");
                if (find("groups", "id", p.get("group_id")) == null) return err(1004, "分组不存在");
                if (find("products", "id", p.get("pro_id")) == null) return err(1004, "商品不存在");
                if (p.getOrDefault("video_link", "").isEmpty()) return err(1005, "视频未上传");
                String id = String.valueOf(nextId++);
                JsonObject v = obj("id", id, "group_id", p.get("group_id"), "title", p.getOrDefault("video_title", ""),
                        "img", p.getOrDefault("video_img", ""), "user_id", str(me, "id"), "pro_id", p.get("pro_id"),
                        "file_id", p.get("video_link"), "file", p.getOrDefault("video_url", ""));
                v.addProperty("likes", 0);
                v.addProperty("shares", 0);
                v.addProperty("watches", 0);
                // Newest first, so the group's first page shows it.
                JsonArray videos = new JsonArray();
                videos.add(v);
                videos.addAll(data.getAsJsonArray("videos"));
                data.add("videos", videos);
                return ok(obj("share_url", host + "share?video_id=" + id, "video_id", id));
            }
            case "music/groups": {
                JsonArray groups = new JsonArray();
                list("music_groups", g -> true).forEach(g -> groups.add(
                        obj("id", str(g, "id"), "group_name", str(g, "group_name"), "img", host + str(g, "img"))));
                JsonObject d = new JsonObject();
                d.add("group", groups);
                return ok(d);
            }
            case "music/recommend": {
                String group = p.getOrDefault("group_id", ""), search = p.getOrDefault("search_name", "").toLowerCase();
                return page(list("music", m -> (group.isEmpty() || group.equals(str(m, "group_id")))
                                && str(m, "name").toLowerCase().contains(search)), p, "music",
                        m -> obj("id", str(m, "id"), "name", str(m, "name"), "singer_name", str(m, "singer_name"),
                                "group_id", str(m, "group_id"), "music", host + str(m, "file"),
                                "music_img", host + str(m, "img"), "music_time", str(m, "music_time")));
            }
            default:
                return null;
        }
    }

    /** The cloud upload: POST cloud/upload?signature=... with the file's bytes as the body. */
    private JsonObject upload(Map<String, String> p, byte[] body, String host) {
        JsonObject answer = new JsonObject();
        if (!signatures.contains(p.get("signature"))) {
            answer.addProperty("code", 1001);
            answer.addProperty("message", "签名无效");
            return answer;
        }
        String fileId = "cf" + nextId++;
        files.put(fileId, body);
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.addProperty("fileId", fileId);
        answer.addProperty("videoUrl", host + "cloud/file/" + fileId + ".mp4");
        answer.addProperty("coverUrl", host + "img/cover_" + fileId + ".png");
        return answer;
    }

    /** Placeholder images, audio and video, uploaded files, and small web pages. */
    private void file(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String title = null;
        if (path.startsWith("/product/")) {
            JsonObject product = find("products", "id", path.substring("/product/".length()));
            title = product == null ? null : str(product, "name") + " ¥" + str(product, "price");
        } else if (path.equals("/share")) {
            JsonObject video = find("videos", "id", p.get("video_id"));
            title = video == null ? null : str(video, "title");
        } else if (path.startsWith("/shop/") || path.startsWith("/wsy_user/")) {
            title = path.substring(1);
        }
        byte[] uploaded = path.startsWith("/cloud/file/") ? files.get(path.substring(12).replace(".mp4", "")) : null;
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("/media/") && path.endsWith(".wav")) {
            send(ex, 200, "audio/wav", wav());
        } else if (path.startsWith("/media/") && path.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", mp4());
        } else if (uploaded != null) {
            send(ex, 200, "video/mp4", uploaded);
        } else if (title != null) {
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                    + "<body><h3>" + title + "</h3></body></html>").getBytes(UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String query, String form) {
        Map<String, String> p = new HashMap<>();
        for (String part : new String[]{query, form}) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return p;
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject user = find("users", "phone", p.get("phone"));
        return user != null && str(user, "country_code").equals(p.get("country_code")) ? user : null;
    }

    private static boolean codeMatches(Map<String, String> p) {
        String code = CODES.get(p.getOrDefault("phone", ""));
        return code != null && code.equals(p.get("code"));
    }

    private List<JsonObject> comments(String videoId) {
        return list("comments", c -> str(c, "video_id").equals(videoId));
    }

    private JsonObject videoItem(JsonObject v, String host) {
        JsonObject product = find("products", "id", str(v, "pro_id")), user = find("users", "id", str(v, "user_id"));
        return obj("video_id", str(v, "id"), "video_title", str(v, "title"), "video_img", abs(host, str(v, "img")),
                "pro_id", str(product, "id"), "pro_name", str(product, "name"), "pro_img", host + str(product, "img"),
                "pro_isout", str(product, "isout"), "pro_url", host + "product/" + str(product, "id"),
                "user_img", host + str(user, "img"), "user_name", str(user, "name"));
    }

    /** The detail of a video as this user (null: none logged in) sees it. */
    private JsonObject detail(JsonObject v, JsonObject me, String host) {
        JsonObject product = find("products", "id", str(v, "pro_id")), user = find("users", "id", str(v, "user_id"));
        String myId = me == null ? "" : str(me, "id");
        return obj("id", str(v, "id"), "video_title", str(v, "title"), "video_img", abs(host, str(v, "img")),
                "video_link", str(v, "file_id"), "video_url", abs(host, str(v, "file")), "key", PLAYER_KEY,
                "share_url", host + "share?video_id=" + str(v, "id"),
                "commit_count", String.valueOf(comments(str(v, "id")).size()),
                "dianzan_count", str(v, "likes"), "share_count", str(v, "shares"),
                "like", likes.contains(myId + ">" + str(v, "id")) ? "1" : "0",
                "atten", follows.contains(myId + ">" + str(user, "id")) ? "1" : "0",
                "user_id", str(user, "id"), "user_name", str(user, "name"), "user_img", host + str(user, "img"),
                // pro_img stays relative: the detail screen puts the resource address before it.
                "pro_id", str(product, "id"), "pro_name", str(product, "name"), "pro_img", str(product, "img"),
                "pro_price", str(product, "price"), "pro_isout", str(product, "isout"),
                "pro_url", host + "product/" + str(product, "id"));
    }

    /** One page (page field, from 1) of the items: {total, page, <listName>: [...]} */
    private JsonObject page(List<JsonObject> all, Map<String, String> p, String listName,
                            Function<JsonObject, JsonObject> shape) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray items = new JsonArray();
        all.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).map(shape).forEach(items::add);
        JsonObject d = obj("total", String.valueOf(all.size()), "page", String.valueOf(page));
        d.add(listName, items);
        return ok(d);
    }

    private List<JsonObject> list(String key, Predicate<JsonObject> filter) {
        List<JsonObject> items = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> items.add(e.getAsJsonObject()));
        return items.stream().filter(filter).collect(Collectors.toList());
    }

    private JsonObject find(String key, String field, String value) {
        return value == null ? null : list(key, o -> value.equals(str(o, field))).stream().findFirst().orElse(null);
    }

    private static void count(JsonObject video, String key, int by) {
        video.addProperty(key, video.get(key).getAsInt() + by);
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) ? "" : o.get(key).getAsString();
    }

    /** Published videos carry absolute URLs already; seeded ones are relative to the server. */
    private static String abs(String host, String url) {
        return url.startsWith("http") ? url : host + url;
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.addProperty("errmsg", "");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject err(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    /** A 64x64 PNG in a colour taken from the path, so different images look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff | 0x404040;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    private static byte[] wav() {
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(US_ASCII)).putInt(36 + rate).put("WAVEfmt ".getBytes(US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(US_ASCII)).putInt(rate);
        for (int i = 0; i < rate; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    /** An MP4-like file: an ftyp box and an empty-payload mdat box. */
    private static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 1024);
        b.putInt(24).put("ftypisom".getBytes(US_ASCII)).putInt(0x200).put("isomiso2".getBytes(US_ASCII));
        b.putInt(8 + 1024).put("mdat".getBytes(US_ASCII));
        return b.array();
    }
}
