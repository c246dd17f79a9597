/*
 * The backend stand-in's state and endpoints (see StubServer): users, verification codes,
 * categories, articles, comments, likes, favourites, live classes, notices, banners, system
 * parameters, feedback and uploaded pictures, all in memory and seeded from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Backend {
    static final Gson GSON = new Gson();
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;

    private final JsonObject params;
    private final JsonObject index;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> liveclasses = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final JsonArray banners;
    private final List<JsonObject> feedback = new ArrayList<>();
    /** "userid:articleid" liked. */
    private final Map<String, Long> likes = new HashMap<>();
    /** "userid:0:articleid" favourite articles and "userid:1:classid" collected classes, by time. */
    private final Map<String, Long> favourites = new LinkedHashMap<>();
    /** mobile -> {code, time sent}. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, Function<Map<String, String>, JsonElement>> api = new HashMap<>();
    private final Random random = new Random();
    private ChatServer chat;

    Backend(String seed) {
        JsonObject data = JsonParser.parseString(seed).getAsJsonObject();
        params = data.getAsJsonObject("params");
        index = data.getAsJsonObject("index");
        banners = data.getAsJsonArray("banners");
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            u.addProperty("password", md5(u.get("password").getAsString()));
            users.add(u);
        }
        add(categories, data.getAsJsonArray("categories"));
        add(liveclasses, data.getAsJsonArray("liveclasses"));
        add(notices, data.getAsJsonArray("notices"));
        JsonArray seededArticles = data.getAsJsonArray("articles");
        long now = System.currentTimeMillis();
        for (int i = 0; i < seededArticles.size(); i++) {
            JsonArray a = seededArticles.get(i).getAsJsonArray();
            int id = i + 1;
            String img = "http://server.example/images/article" + id + ".png";
            articles.add(StubServer.json("id", id, "categoryid", a.get(0).getAsInt(), "title", a.get(1).getAsString(),
                    "articletime", time(now - (seededArticles.size() - id) * 3600_000L), "indeximg", img, "headimg", img));
        }
        for (JsonObject notice : notices) {
            notice.addProperty("noticetime", time(now));
        }
        routes();
    }

    void setChat(ChatServer chat) {
        this.chat = chat;
    }

    private static void add(List<JsonObject> list, JsonArray items) {
        for (JsonElement item : items) {
            list.add(item.getAsJsonObject());
        }
    }

    /** One HTTP answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonObject object) {
            return new Reply(200, "application/json; charset=utf-8", object.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + body + "</body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refused request: answered with result 1 and the text as errormsg. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new Refused(message);
        }
    }

    synchronized Reply handle(String path, Map<String, String> p) {
        Function<Map<String, String>, JsonElement> endpoint = api.get(path);
        if (endpoint != null) {
            try {
                return Reply.json(StubServer.json("result", 0, "message", endpoint.apply(p), "errormsg", ""));
            } catch (Refused e) {
                return Reply.json(StubServer.json("result", 1, "message", "", "errormsg", e.getMessage()));
            }
        }
        if (path.equals("/article/article/article/getone")) {
            JsonObject article = find(articles, "id", p.get("id"));
            return article == null ? notFound() : Reply.html(str(article, "title"), "<p>" + str(article, "articletime")
                    + "</p><p>" + str(category(article.get("categoryid").getAsString()), "categoryname") + "</p>");
        }
        if (path.equals("/born/born/index/bornservice")) {
            StringBuilder links = new StringBuilder("<ul>");
            for (JsonObject article : underCategory(index.get("selected").getAsString())) {
                links.append("<li><a href=\"http://www.article-host.example/article/article/article/getone?appid=1&id=")
                        .append(str(article, "id")).append("\">").append(str(article, "title")).append("</a></li>");
            }
            return Reply.html("测评专区", links.append("</ul>").toString());
        }
        if (path.equals("/born/born/index/live")) {
            StringBuilder list = new StringBuilder("<ul>");
            for (JsonObject liveclass : liveclasses) {
                list.append("<li>").append(str(liveclass, "classtitle")).append(" · ").append(str(liveclass, "teachername")).append("</li>");
            }
            return Reply.html("直播", list.append("</ul>").toString());
        }
        if (path.startsWith("/images/")) {
            return new Reply(200, "image/png", picture(path));
        }
        if (path.startsWith("/api/picture/") && pictures.containsKey(path)) {
            return new Reply(200, "image/jpeg", pictures.get(path));
        }
        if (path.equals("/download/newborn.apk")) {
            return new Reply(200, "application/vnd.android.package-archive", apk());
        }
        return notFound();
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    synchronized Reply upload(byte[] file) {
        if (file == null || file.length == 0) {
            return Reply.json(StubServer.json("status", 1, "err", "没有上传文件"));
        }
        String path = "/api/picture/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        pictures.put(path, file);
        return Reply.json(StubServer.json("status", 0, "message", "http://uploader.image-host.example" + path));
    }

    private void routes() {
        api.put("/pubserver/pubserver/systemparameter/searchkey", p -> {
            require("BORNAPP".equals(p.get("section")), "未知的参数分组");
            return params;
        });
        api.put("/born/born/index/index", p -> {
            String selected = index.get("selected").getAsString();
            String subject = index.get("subject").getAsString();
            int newest = 0;
            for (JsonObject notice : notices) {
                newest = Math.max(newest, notice.get("id").getAsInt());
            }
            JsonArray live = new JsonArray();
            for (JsonObject liveclass : liveclasses) {
                live.add(liveclass(liveclass, p.get("userid")));
            }
            return StubServer.json(
                    "selected", StubServer.json("category", category(selected), "article", articleViews(page(underCategory(selected), 0, 3), p.get("userid"))),
                    "subject", StubServer.json("category", category(subject), "article", articleViews(page(underCategory(subject), 0, 3), p.get("userid"))),
                    "newnotice", newest, "liveclass", live, "loop", banners);
        });
        api.put("/article/article/article/list", p -> {
            List<JsonObject> found;
            if (p.containsKey("id")) {
                found = filter(articles, a -> str(a, "id").equals(p.get("id")));
            } else if (p.containsKey("categoryid")) {
                found = filter(articles, a -> str(a, "categoryid").equals(p.get("categoryid")));
                Collections.reverse(found);
            } else {
                found = underCategory(p.get("pid"));
            }
            return articleViews(page(found, p), p.get("userid"));
        });
        api.put("/article/article/category/list", p -> GSON.toJsonTree(filter(categories, c -> str(c, "pid").equals(p.get("pid")))));
        api.put("/article/article/article/commentList", p -> {
            List<JsonObject> top = filter(comments, c -> str(c, "articleid").equals(p.get("articleid")) && str(c, "rid").equals("0"));
            Collections.reverse(top);
            JsonArray list = new JsonArray();
            for (JsonObject comment : page(top, p)) {
                JsonObject view = commentView(comment);
                JsonArray children = new JsonArray();
                for (JsonObject reply : filter(comments, c -> str(c, "rid").equals(str(comment, "id")))) {
                    children.add(commentView(reply));
                }
                view.add("children", children);
                list.add(view);
            }
            return StubServer.json("count", top.size(), "list", list);
        });
        api.put("/article/article/article/comment", p -> {
            JsonObject user = user(p.get("userid"));
            require(find(articles, "id", p.get("articleid")) != null, "文章不存在");
            require(!isEmpty(p.get("comment")), "评论内容不能为空");
            String rid = isEmpty(p.get("rid")) ? "0" : p.get("rid");
            require(rid.equals("0") || filter(comments, c -> str(c, "id").equals(rid) && str(c, "articleid").equals(p.get("articleid"))).size() == 1, "回复的评论不存在");
            comments.add(StubServer.json("id", comments.size() + 1, "articleid", p.get("articleid"), "rid", rid, "userid", str(user, "userid"),
                    "ruserid", p.get("ruserid"), "comment", p.get("comment"), "commenttime", time(System.currentTimeMillis())));
            return GSON.toJsonTree("评论成功");
        });
        api.put("/article/article/article/like", p -> toggle(likes, p, user(p.get("userid")), "0:" + article(p.get("id"))));
        api.put("/article/article/article/attent", p -> toggle(favourites, p, user(p.get("userid")), "0:" + article(p.get("id"))));
        api.put("/born/born/notice/list", p -> {
            int after = Integer.parseInt(p.getOrDefault("noticeId", "0"));
            List<JsonObject> newer = filter(notices, n -> n.get("id").getAsInt() > after);
            Collections.reverse(newer);
            return GSON.toJsonTree(newer);
        });
        api.put("/born/born/liveclass/detail", p -> {
            JsonObject liveclass = find(liveclasses, "id", p.get("classid"));
            require(liveclass != null, "直播课程不存在");
            return StubServer.json("liveclass", liveclass(liveclass, p.get("userid")), "picture", liveclass.get("picture"), "actor", liveclass.get("actor"));
        });
        api.put("/born/born/liveclass/channel", p -> {
            JsonObject liveclass = find(liveclasses, "playsessionid", p.get("channelid"));
            require(liveclass != null, "频道不存在");
            require(isLive(p.get("channelid")), "直播未开始");
            String url = "http://server.example/born/born/liveclass/stream?channelid=" + p.get("channelid");
            return StubServer.json("id", liveclass.get("id").getAsInt(), "username", str(liveclass, "teachername"),
                    "description", str(liveclass, "classtitle"), "playrtmpurl", url, "playhlsurl", url);
        });
        api.put("/born/born/liveclass/attent", p -> {
            require(find(liveclasses, "id", p.get("classid")) != null, "直播课程不存在");
            return toggle(favourites, p, user(p.get("userid")), "1:" + p.get("classid"));
        });
        api.put("/born/born/my/attentionList2", p -> {
            String prefix = str(user(p.get("userid")), "userid") + ":";
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, Long> favourite : favourites.entrySet()) {
                if (!favourite.getKey().startsWith(prefix)) {
                    continue;
                }
                String[] key = favourite.getKey().split(":");
                JsonObject item = key[1].equals("1") ? find(liveclasses, "id", key[2]) : find(articles, "id", key[2]);
                items.add(0, StubServer.json("id", key[2], "attentType", key[1], "title", str(item, key[1].equals("1") ? "classtitle" : "title"),
                        "img", str(item, key[1].equals("1") ? "classbgimg" : "indeximg"), "attenttime", time(favourite.getValue())));
            }
            return GSON.toJsonTree(page(items, p));
        });
        api.put("/born/born/suggest/submit", p -> {
            JsonObject user = user(p.get("userid"));
            require(!isEmpty(p.get("content")), "请填写内容");
            feedback.add(StubServer.json("userid", str(user, "userid"), "content", p.get("content"), "time", time(System.currentTimeMillis())));
            return GSON.toJsonTree("提交成功");
        });
        String auth = "/oauth/oauth/auth/";
        api.put(auth + "sendVaildcode", p -> {
            String mobile = p.get("mobile");
            require(mobile != null && mobile.matches("1\\d{10}"), "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("[backend stand-in] SMS to " + mobile + ": verification code " + code);
            return GSON.toJsonTree("验证码已发送");
        });
        api.put(auth + "checkMobile", p -> {
            require(find(users, "mobile", p.get("mobile")) == null, "该手机号已注册");
            return GSON.toJsonTree("可以注册");
        });
        api.put(auth + "register", p -> {
            if (p.containsKey("openid")) {
                return bindPhone(p);
            }
            require(find(users, "mobile", p.get("mobile")) == null, "该手机号已注册");
            require(!isEmpty(p.get("password")), "请输入密码");
            useCode(p.get("mobile"), p.get("vaildcode"));
            JsonObject user = newUser(p.get("mobile"));
            user.addProperty("password", p.get("password"));
            return StubServer.json("userid", str(user, "userid"), "ticket", UUID.randomUUID().toString());
        });
        api.put(auth + "login", p -> {
            JsonObject user = registered(p.get("mobile"));
            require(str(user, "password").equals(p.get("password")), "密码错误");
            return account(user);
        });
        api.put(auth + "loginByVaildcode", p -> {
            JsonObject user = registered(p.get("mobile"));
            useCode(p.get("mobile"), p.get("vaildcode"));
            return account(user);
        });
        api.put(auth + "getBackPassword", p -> {
            JsonObject user = registered(p.get("mobile"));
            require(!isEmpty(p.get("newPassword")), "请输入新密码");
            useCode(p.get("mobile"), p.get("vaildcode"));
            user.addProperty("password", p.get("newPassword"));
            return GSON.toJsonTree("密码已重置");
        });
        api.put(auth + "updatePassword", p -> {
            JsonObject user = user(p.get("userid"));
            require(str(user, "password").equals(p.get("oldPassword")), "原密码错误");
            require(!isEmpty(p.get("newPassword")), "请输入新密码");
            user.addProperty("password", p.get("newPassword"));
            return GSON.toJsonTree("密码已修改");
        });
        api.put(auth + "updateBaseUser", p -> {
            JsonObject user = user(p.get("userid"));
            for (String key : new String[]{"avotar", "nickname"}) {
                if (p.containsKey(key)) {
                    user.addProperty(key, p.get(key));
                }
            }
            return GSON.toJsonTree("已保存");
        });
        api.put("/smilemouth/bususer", p -> {
            require(!isEmpty(p.get("userid")), "缺少第三方账号");
            JsonObject user = find(users, "openid", p.get("userid"));
            return user != null ? userInfo(user) : StubServer.json("userid", p.get("userid"), "nickname", "", "avotar", "", "mobile", "");
        });
    }

    private JsonElement bindPhone(Map<String, String> p) {
        require(!isEmpty(p.get("openid")), "缺少第三方账号");
        useCode(p.get("mobile"), p.get("checkcode"));
        JsonObject user = find(users, "mobile", p.get("mobile"));
        if (user == null) {
            user = newUser(p.get("mobile"));
        }
        user.addProperty("openid", p.get("openid"));
        user.addProperty("platform", p.get("platform"));
        return userInfo(user);
    }

    private JsonObject newUser(String mobile) {
        JsonObject user = StubServer.json("userid", "u" + (users.size() + 1), "mobile", mobile, "password", "", "nickname", "", "avotar", "");
        users.add(user);
        return user;
    }

    private static JsonObject userInfo(JsonObject user) {
        return StubServer.json("userid", str(user, "userid"), "nickname", str(user, "nickname"), "avotar", str(user, "avotar"), "mobile", str(user, "mobile"));
    }

    private static JsonObject account(JsonObject user) {
        return StubServer.json("ticket", UUID.randomUUID().toString(), "user",
                StubServer.json("userid", str(user, "userid"), "avotar", str(user, "avotar"), "nickname", str(user, "nickname")));
    }

    private JsonObject registered(String mobile) {
        JsonObject user = find(users, "mobile", mobile);
        require(user != null, "该手机号未注册");
        return user;
    }

    private JsonObject user(String userid) {
        require(!isEmpty(userid), "请先登录");
        JsonObject user = find(users, "userid", userid);
        require(user != null, "用户不存在");
        return user;
    }

    private String article(String id) {
        require(find(articles, "id", id) != null, "文章不存在");
        return id;
    }

    /** Codes are six digits, valid for ten minutes, for the last one sent, and used once. */
    private void useCode(String mobile, String code) {
        String[] sent = codes.get(mobile);
        require(sent != null && sent[0].equals(code) && System.currentTimeMillis() - Long.parseLong(sent[1]) < CODE_LIFETIME, "验证码错误或已失效");
        codes.remove(mobile);
    }

    synchronized String sentCode(String mobile) {
        String[] sent = codes.get(mobile);
        return sent == null ? null : sent[0];
    }

    synchronized void setParam(String key, String value) {
        params.addProperty(key, value);
    }

    synchronized void setClassStatus(String classid, String status) {
        find(liveclasses, "id", classid).addProperty("status", status);
    }

    private static JsonElement toggle(Map<String, Long> set, Map<String, String> p, JsonObject user, String item) {
        String key = str(user, "userid") + ":" + item;
        if ("1".equals(p.get("func"))) {
            set.put(key, System.currentTimeMillis());
        } else {
            set.remove(key);
        }
        return GSON.toJsonTree("成功");
    }

    private JsonArray articleViews(List<JsonObject> list, String userid) {
        JsonArray views = new JsonArray();
        for (JsonObject article : list) {
            JsonObject view = article.deepCopy();
            view.addProperty("isLike", likes.containsKey(userid + ":0:" + str(article, "id")) ? "1" : "0");
            view.addProperty("isAttent", favourites.containsKey(userid + ":0:" + str(article, "id")) ? "1" : "0");
            views.add(view);
        }
        return views;
    }

    private JsonObject liveclass(JsonObject liveclass, String userid) {
        JsonObject view = liveclass.deepCopy();
        view.remove("actor");
        view.remove("picture");
        String id = str(liveclass, "id");
        view.addProperty("wsurl", str(liveclass, "status").equals("-1") ? str(params, "LIVE_URL")
                : "ws://server.example:" + StubServer.CHAT_PORT + "/chat");
        view.addProperty("classcount", String.valueOf(Integer.parseInt(str(liveclass, "classcount")) + (chat == null ? 0 : chat.viewers(id))));
        view.addProperty("isattention", favourites.containsKey(userid + ":1:" + id) ? "1" : "0");
        return view;
    }

    synchronized boolean isLive(String channel) {
        JsonObject liveclass = find(liveclasses, "playsessionid", channel);
        return liveclass != null && str(liveclass, "status").equals("1");
    }

    synchronized String nickname(String userid) {
        JsonObject user = find(users, "userid", userid);
        return user == null || str(user, "nickname").isEmpty() ? "游客" : str(user, "nickname");
    }

    synchronized String avatar(String userid) {
        JsonObject user = find(users, "userid", userid);
        return user == null ? "" : str(user, "avotar");
    }

    private JsonObject commentView(JsonObject comment) {
        JsonObject user = find(users, "userid", str(comment, "userid"));
        return StubServer.json("id", comment.get("id").getAsInt(), "rid", comment.get("rid").getAsInt(), "userid", str(comment, "userid"),
                "nickname", str(user, "nickname"), "avotar", str(user, "avotar"), "comment", str(comment, "comment"),
                "commenttime", str(comment, "commenttime"));
    }

    private JsonObject category(String id) {
        return find(categories, "categoryid", id);
    }

    /** Articles of a category and of its sub-categories, newest first. */
    private List<JsonObject> underCategory(String pid) {
        List<JsonObject> found = filter(articles, a -> str(a, "categoryid").equals(pid)
                || str(category(str(a, "categoryid")), "pid").equals(pid));
        Collections.reverse(found);
        return found;
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pages", "10"));
        return page(list, Integer.parseInt(p.getOrDefault("index", "0")) * size, size);
    }

    private static <T> List<T> page(List<T> list, int from, int size) {
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : list) {
            if (test.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        List<JsonObject> found = filter(list, item -> value != null && str(item, key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String str(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String time(long millis) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(millis);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A seeded picture: a small square in a colour taken from its name. */
    private static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The package of the version the parameters announce: a zip naming that version. */
    private byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"cn.cyrotec.newborn\" android:versionName=\"" + str(params, "ANDRIODVERSION") + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] code = new byte[256 * 1024];
            new Random(str(params, "ANDRIODVERSION").hashCode()).nextBytes(code);
            zip.write(code);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
