// Stand-in for the app's server (its code is not part of this project): an HTTP server on
// 127.0.0.1 that answers every endpoint the app calls (both ICServices, LittleHttpManager, the STS
// token, media files). Videos, members, goods and comments come from a JSON data file; likes,
// favourites, follows, blocks, comments, show flags and deletions are kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class AppServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final File mediaRoot;
    private final String salt;
    private final List<JsonObject> members = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, JsonObject> goods = new HashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    // "memberId/videoId" for likes and favourites, "memberId/otherMemberId" for follows and blocks
    private final Set<String> likes = new HashSet<>();
    private final Set<String> favourites = new HashSet<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<String> blocks = new HashSet<>();
    // every text in the data: a file beside the data file is served only under a path the data names
    private final Set<String> mediaPaths = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    private AppServer(File data, int port) throws IOException {
        mediaRoot = data.getAbsoluteFile().getParentFile();
        JsonObject root;
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(data), "UTF-8")) {
            root = new Gson().fromJson(reader, JsonObject.class);
        }
        salt = root.get("sign_salt").getAsString();
        collectTexts(root);
        for (JsonElement e : root.getAsJsonArray("members")) {
            members.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("videos")) {
            videos.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("goods")) {
            goods.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("comments").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                list.add(c.getAsJsonObject());
            }
            comments.put(e.getKey(), list);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // no executor: one thread answers the requests in turn, so the state needs no locks
        server.createContext("/", this::handle);
    }

    public static AppServer start(String dataJsonPath, int port) throws IOException {
        AppServer appServer = new AppServer(new File(dataJsonPath), port);
        appServer.server.start();
        return appServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer appServer = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(appServer.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            Map<String, String> p = params(exchange);
            JsonObject answer = answer(path, p);
            if (answer != null) {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
            } else {
                File file = new File(mediaRoot, path);
                if (mediaPaths.contains(path) && file.isFile()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", ("no such path: " + path).getBytes("UTF-8"));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes("UTF-8"));
        }
    }

    /**
     * The JSON answer of an endpoint, or null when the path is none.
     */
    private JsonObject answer(String path, Map<String, String> p) {
        String viewer = memberId(p.get("mid"));
        switch (path) {
            case "sts-server/sts.php":
                JsonObject token = new JsonObject();
                token.addProperty("StatusCode", 200);
                // The access key id, secret and security token are random text made here on each
                // request, not credentials issued by a security-token service, so a cloud storage
                // service that checks them will refuse uploads signed with them.
                token.addProperty("AccessKeyId", "STS." + randomText(12));
                token.addProperty("AccessKeySecret", randomText(24));
                token.addProperty("SecurityToken", randomText(96));
                token.addProperty("Expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString());
                return token;
            case "Home/Home/videoList":
                return videoList(p, viewer);
            case "Home/Home/searchVideo":
                String keyword = p.get("keyword") == null ? "" : p.get("keyword");
                return page(videos(viewer, v -> text(v, "video_title").contains(keyword) || text(v, "nickname").contains(keyword)), p.get("p"), viewer);
            case "Home/Home/myVideo":
                return page(videos(viewer, v -> text(v, "member_id").equals(viewer)), p.get("p"), viewer);
            case "Home/Home/myCollection":
                return page(videos(viewer, v -> favourites.contains(viewer + "/" + text(v, "id"))), p.get("p"), viewer);
            case "Home/Home/videoInfo":
                JsonObject video = video("id", p.get("id"));
                if (video == null) {
                    return result(0, "视频不存在");
                }
                JsonObject detail = result(1, "");
                detail.add("info", info(video, viewer));
                detail.add("goodsInfo", video.has("goods_id") ? goods.get(text(video, "goods_id")) : null);
                return detail;
            case "videoinfo":
                if (!signed(p)) {
                    return result(0, "签名错误");
                }
                JsonObject byVid = vid(p.get("video_id"));
                if (byVid == null) {
                    return result(0, "视频不存在");
                }
                JsonObject data = result(1, "");
                data.add("data", info(byVid, p.get("member_id")));
                return data;
            case "Home/Home/fabulous":
            case "Home/Home/collection":
                return toggle(path.endsWith("fabulous"), viewer, video("id", p.get("goods_id")));
            case "Home/Home/member_follow":
                if (viewer == null) {
                    return result(0, "请先登录");
                }
                String other = p.get("user_id");
                if (viewer.equals(other)) {
                    return result(0, "不能对自己操作");
                }
                if ("2".equals(p.get("type"))) {
                    follows.remove(viewer + "/" + other);
                    blocks.add(viewer + "/" + other);
                    return result(1, "拉黑成功");
                }
                follows.add(viewer + "/" + other);
                return result(1, "关注成功");
            case "Home/Home/cancel_follow":
                if (viewer == null) {
                    return result(0, "请先登录");
                }
                follows.remove(viewer + "/" + p.get("user_id"));
                return result(1, "已取消关注");
            case "Home/Home/videoCommentList":
                JsonObject commented = video("id", p.get("id"));
                if (commented == null) {
                    return result(0, "视频不存在");
                }
                JsonArray array = new JsonArray();
                for (JsonObject c : slice(comments(text(commented, "id"), viewer), p.get("p") == null ? 1 : Integer.parseInt(p.get("p")))) {
                    array.add(c);
                }
                JsonObject commentPage = result(1, "");
                commentPage.add("list", array);
                return commentPage;
            case "Home/Home/forum_comment":
                return addComment(viewer, video("id", p.get("id")), p.get("content"));
            case "video_delete":
            case "video_show":
                if (!signed(p)) {
                    return result(0, "签名错误");
                }
                JsonObject own = vid(p.get("video_id"));
                if (own == null) {
                    return result(0, "视频不存在");
                }
                if (!text(own, "member_id").equals(p.get("member_id"))) {
                    return result(0, "无权操作");
                }
                if (path.equals("video_delete")) {
                    videos.remove(own);
                    return result(1, "删除成功");
                }
                own.addProperty("is_show", Integer.parseInt(p.get("is_show")));
                return result(1, "设置成功");
            default:
                return null;
        }
    }

    /**
     * type "3": videos of the members the viewer follows; "2" (nearby): nearest to longitude /
     * latitude first when both are given; any other type: all videos in data order.
     */
    private JsonObject videoList(Map<String, String> p, String viewer) {
        String type = p.get("type");
        if ("3".equals(type)) {
            return page(videos(viewer, v -> follows.contains(viewer + "/" + text(v, "member_id"))), p.get("p"), viewer);
        }
        List<JsonObject> list = videos(viewer, v -> true);
        if ("2".equals(type) && p.get("longitude") != null && !p.get("longitude").isEmpty()
                && p.get("latitude") != null && !p.get("latitude").isEmpty()) {
            double longitude = Double.parseDouble(p.get("longitude"));
            double latitude = Double.parseDouble(p.get("latitude"));
            list.sort(Comparator.comparingDouble(v -> v.has("longitude")
                    ? Math.hypot(v.get("longitude").getAsDouble() - longitude, v.get("latitude").getAsDouble() - latitude)
                    : Double.MAX_VALUE));
        }
        return page(list, p.get("p"), viewer);
    }

    /**
     * Videos the viewer may see (shown, or the viewer's own; not by a member the viewer blocked)
     * that pass the filter.
     */
    private List<JsonObject> videos(String viewer, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos) {
            String owner = text(v, "member_id");
            if ((v.get("is_show").getAsInt() == 1 || owner.equals(viewer))
                    && !blocks.contains(viewer + "/" + owner) && filter.test(v)) {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * Page p (1-based, PAGE_SIZE videos) of the list, or the whole list when p is absent.
     */
    private JsonObject page(List<JsonObject> list, String p, String viewer) {
        int number = p == null ? 0 : Integer.parseInt(p);
        JsonArray array = new JsonArray();
        for (JsonObject v : number > 0 ? slice(list, number) : list) {
            array.add(info(v, viewer));
        }
        JsonObject answer = result(1, "");
        answer.addProperty("isLastPage", number <= 0 || number * PAGE_SIZE >= list.size() ? 1 : 0);
        answer.add("list", array);
        return answer;
    }

    /**
     * Page number (1-based, PAGE_SIZE items) of the list; empty past its end or below page 1.
     */
    private static List<JsonObject> slice(List<JsonObject> list, int number) {
        int from = (number - 1) * PAGE_SIZE;
        return number < 1 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), number * PAGE_SIZE));
    }

    /**
     * The video as the viewer sees it: comment count and the liked / favourite / followed flags.
     */
    private JsonObject info(JsonObject video, String viewer) {
        JsonObject info = video.deepCopy();
        String id = text(video, "id");
        info.addProperty("comment", String.valueOf(comments(id, viewer).size()));
        info.addProperty("is_fabulous", likes.contains(viewer + "/" + id) ? 1 : 0);
        info.addProperty("is_collection", favourites.contains(viewer + "/" + id) ? 1 : 0);
        info.addProperty("is_guan", follows.contains(viewer + "/" + text(video, "member_id")) ? 1 : 0);
        return info;
    }

    /**
     * Like (with the count) or favourite on / off for this viewer and video.
     */
    private JsonObject toggle(boolean like, String viewer, JsonObject video) {
        if (viewer == null) {
            return result(0, "请先登录");
        }
        if (video == null) {
            return result(0, "视频不存在");
        }
        String key = viewer + "/" + text(video, "id");
        Set<String> set = like ? likes : favourites;
        boolean on = set.add(key);
        if (!on) {
            set.remove(key);
        }
        if (like) {
            video.addProperty("zan", String.valueOf(video.get("zan").getAsInt() + (on ? 1 : -1)));
        }
        return result(1, on ? (like ? "已点赞" : "已收藏") : "已取消");
    }

    private JsonObject addComment(String viewer, JsonObject video, String content) {
        if (viewer == null) {
            return result(0, "请先登录");
        }
        if (video == null) {
            return result(0, "视频不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return result(0, "请填写评论内容");
        }
        JsonObject member = null;
        for (JsonObject m : members) {
            if (text(m, "id").equals(viewer)) {
                member = m;
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("m_id", viewer);
        comment.addProperty("nickname", text(member, "nickname"));
        comment.addProperty("head_url", text(member, "head_url"));
        comment.addProperty("content", content);
        comment.addProperty("add_time", String.valueOf(Instant.now().getEpochSecond()));
        comments.computeIfAbsent(text(video, "id"), k -> new ArrayList<>()).add(0, comment);
        return result(1, "评论成功");
    }

    /**
     * The video's comments, newest first, without those by members the viewer blocked.
     */
    private List<JsonObject> comments(String videoId, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        if (comments.containsKey(videoId)) {
            for (JsonObject c : comments.get(videoId)) {
                if (!blocks.contains(viewer + "/" + text(c, "m_id"))) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    private JsonObject video(String field, String value) {
        for (JsonObject v : videos) {
            if (text(v, field).equals(value)) {
                return v;
            }
        }
        return null;
    }

    /**
     * The signed endpoints name a video by its vid, which the app takes from video_id or from
     * video_play_url.
     */
    private JsonObject vid(String value) {
        JsonObject video = video("video_id", value);
        return video != null ? video : video("video_play_url", value);
    }

    /**
     * The member id of the user whose mid this is, or null.
     */
    private String memberId(String mid) {
        for (JsonObject m : members) {
            if (text(m, "mid").equals(mid)) {
                return text(m, "id");
            }
        }
        return null;
    }

    /**
     * sign must be the MD5 (lower-case hex) of the data's sign_salt followed by timestamp.
     */
    private boolean signed(Map<String, String> p) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((salt + p.get("timestamp")).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(p.get("sign"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void collectTexts(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                collectTexts(e.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                collectTexts(e);
            }
        } else if (element.isJsonPrimitive()) {
            mediaPaths.add(element.getAsString());
        }
    }

    private static JsonObject result(int res, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("res", res);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String text(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private String randomText(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /**
     * Query string and url-encoded form body together.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String text : new String[]{query, body.toString("UTF-8")}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
