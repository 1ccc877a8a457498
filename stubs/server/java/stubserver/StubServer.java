/*
 * Stands in for the app's backend server, which can't be had here. It serves the paths the app's
 * HttpUtil callers request (every call a POST of a JSON object to /<path>[?query]) and keeps its
 * state in memory, seeded at start from stubs/server/seed.json (or the file named by the system
 * property stubserver.seed). Replies carry code (1 done, 0 refused), info and message.
 * It also stands in for the outside address lookup that the app's ip_url names (a GET of
 * ip/local/geo/v1/district): it answers the caller's address as this server sees it, and a data
 * object whose district fields stay empty, as it has no location database; owner tells this
 * machine's own and private addresses.
 */
package stubserver;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {
    private final HttpServer http;
    private final int port;
    private final JSONObject db;
    // Per-user marks, "kind:itemId:userId" with kind project_like, project_collect, news_like, dynamic_like.
    private final Set<String> marks = new HashSet<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final JSONArray feedbacks = new JSONArray();
    // Last id given per table, so ids of removed rows are never handed out again.
    private final Map<String, Integer> lastIds = new HashMap<>();

    private StubServer(int port) throws IOException {
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        db = JSONUtil.parseObj(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
        System.out.println("StubServer on http://127.0.0.1:" + s.port + "/");
        // The server's dispatcher thread is not a daemon, so the JVM keeps serving after main returns.
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] bytes = null;
                try {
                    bytes = files.get(Integer.parseInt(path.substring(6).replace(".png", "")));
                } catch (NumberFormatException ignored) {
                }
                send(ex, bytes == null ? 404 : 200, "image/png", bytes == null ? new byte[0] : bytes);
            } else if (path.equals("page/user") || path.equals("page/privacy")) {
                String title = path.equals("page/user") ? "用户协议" : "隐私政策";
                String body = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                        + "</h2><p>本页面为测试环境中的" + title + "。使用本应用即表示您同意本" + title + "的内容。</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("ip/local/geo/v1/district")) {
                InetAddress caller = ex.getRemoteAddress().getAddress();
                String owner = caller.isLoopbackAddress() ? "本机" : caller.isSiteLocalAddress() ? "局域网" : "";
                JSONObject data = new JSONObject().set("country", "").set("prov", "").set("city", "").set("district", "").set("owner", owner);
                send(ex, 200, "application/json; charset=utf-8",
                        new JSONObject().set("ip", caller.getHostAddress()).set("data", data).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject reply = api(path, params(ex));
                if (reply == null) send(ex, 404, "application/json; charset=utf-8", fail("not found").toString().getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", fail("服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Query-string and JSON-body parameters merged (body wins); null values are dropped. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSONUtil.parseObj(body).entrySet()) {
                if (e.getValue() != null && !JSONUtil.isNull(e.getValue())) p.put(e.getKey(), e.getValue().toString());
            }
        }
        return p;
    }

    private JSONObject api(String path, Map<String, String> p) {
        switch (path) {
            case "cy/user/register": return register(p);
            case "cy/user/login": return login(p);
            case "cy/user/changePassword": return changePassword(p);
            case "cy/user/getUserInfo": return getUserInfo(p);
            case "cy/user/updateUserInfo": return updateUserInfo(p);
            case "cy/user/uploadFile": return uploadFile(p);
            case "cy/user/feedback": return feedback(p);
            case "cy/user/cancelAccount": return cancelAccount(p);
            case "cy/project/get": return projectGet(p);
            case "cy/project/detail": return projectDetail(p);
            case "cy/project/likeOrCancelLike": return projectLike(p);
            case "cy/project/myCollect": return myCollect(p);
            case "cy/project/myProject": return myProject(p);
            case "cy/project/add": return projectAdd(p);
            case "cy/project/getIndustry": return ok("获取成功").set("data", db.getJSONArray("industries"));
            case "cy/project/getStartupFunds": return ok("获取成功").set("data", db.getJSONArray("startup_funds"));
            case "cy/project/getProfitRatio": return ok("获取成功").set("data", db.getJSONArray("profit_ratios"));
            case "cy/news/getCategory": return ok("获取成功").set("data", db.getJSONArray("news_categories"));
            case "cy/news/get": return newsGet(p);
            case "cy/news/detail": return newsDetail(p);
            case "cy/news/likeOrCancelLike": return newsLike(p);
            case "cy/dynamic/get": return dynamicGet(p);
            case "cy/dynamic/add": return dynamicAdd(p);
            case "cy/dynamic/myDynamic": return myDynamic(p);
            case "cy/dynamic/likeOrCancelLike": return dynamicLike(p);
            case "cy/advert/list": return ok("获取成功").set("data", db.getJSONObject("advert"));
            case "cy/advert/canFetchAd": return ok("获取成功").set("can_fetch", !advertCode(s(p, "type")).isEmpty());
            case "cy/advert/addInocme": return addIncome(p);
            case "api/appUser/getPointsDetails": return pointsDetails(p);
            case "api/appUser/wallpaperHotSearch": return ok("获取成功").set("data", db.getJSONArray("hot_search"));
            default: return null;
        }
    }

    // ---- users ----

    private JSONObject register(Map<String, String> p) {
        String account = s(p, "account").trim(), password = s(p, "password");
        if (account.isEmpty() || password.isEmpty()) return fail("账号和密码不能为空");
        if (findBy("users", "account", account) != null) return fail("账号已存在");
        JSONObject u = new JSONObject();
        u.set("id", nextId("users")).set("account", account).set("password", password)
                .set("nickname", "用户" + account.substring(Math.max(0, account.length() - 4)))
                .set("content", "").set("sex", "").set("image", "");
        db.getJSONArray("users").add(u);
        return ok("注册成功").set("data", new JSONObject().set("id", u.getInt("id")).set("account", account));
    }

    private JSONObject login(Map<String, String> p) {
        JSONObject u = findBy("users", "account", s(p, "account").trim());
        if (u == null) return fail("账号不存在");
        if (!u.getStr("password").equals(s(p, "password"))) return fail("密码错误");
        return ok("登录成功").set("data", new JSONObject().set("id", u.getInt("id")).set("account", u.getStr("account"))
                .set("nickname", u.getStr("nickname")));
    }

    private JSONObject changePassword(Map<String, String> p) {
        JSONObject u = findBy("users", "account", s(p, "account").trim());
        if (u == null) return fail("账号不存在");
        if (!u.getStr("password").equals(s(p, "password"))) return fail("原密码错误");
        if (s(p, "new_password").isEmpty()) return fail("新密码不能为空");
        u.set("password", s(p, "new_password"));
        return ok("修改成功");
    }

    private JSONObject getUserInfo(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        int uid = u.getInt("id"), collected = 0;
        for (JSONObject pr : rows("projects")) if (marks.contains("project_collect:" + pr.getInt("id") + ":" + uid)) collected++;
        JSONObject d = new JSONObject();
        d.set("id", uid).set("account", u.getStr("account")).set("nickname", u.getStr("nickname"))
                .set("content", u.getStr("content")).set("sex", u.getStr("sex")).set("image", u.getStr("image"))
                .set("point", points(uid, false)).set("my_collect", collected);
        return ok("获取成功").set("data", d);
    }

    private JSONObject updateUserInfo(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        for (String k : new String[]{"nickname", "content", "sex"}) if (p.containsKey(k)) u.set(k, p.get(k));
        if (!s(p, "image").isEmpty()) u.set("image", s(p, "image"));
        return ok("保存成功");
    }

    private JSONObject uploadFile(Map<String, String> p) {
        String image = s(p, "image");
        int comma = image.indexOf(";base64,");
        if (!image.startsWith("data:image/") || comma < 0) return fail("图片格式错误");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image.substring(comma + 8));
        } catch (IllegalArgumentException e) {
            return fail("图片格式错误");
        }
        if (bytes.length == 0) return fail("图片为空");
        int n = files.size() + 1;
        files.put(n, bytes);
        return ok("上传成功").set("data", "http://127.0.0.1:" + port + "/files/" + n + ".png");
    }

    private JSONObject feedback(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        if (s(p, "content").trim().isEmpty()) return fail("反馈内容不能为空");
        feedbacks.add(new JSONObject().set("user_id", u.getInt("id")).set("content", s(p, "content")).set("created_at", now()));
        return ok("提交成功");
    }

    private JSONObject cancelAccount(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        int uid = u.getInt("id");
        db.getJSONArray("users").remove(u);
        // The user's likes are withdrawn; their projects, dynamics and points go with the account.
        for (String m : new ArrayList<>(marks)) {
            String[] parts = m.split(":");
            if (!parts[2].equals(String.valueOf(uid))) continue;
            marks.remove(m);
            String table = parts[0].startsWith("project") ? "projects" : parts[0].startsWith("news") ? "news" : "dynamics";
            JSONObject item = find(table, parts[1]);
            if (item != null && parts[0].endsWith("_like")) item.set("like", Math.max(0, item.getInt("like") - 1));
        }
        for (String table : new String[]{"projects", "dynamics", "points_details"}) {
            db.getJSONArray(table).removeIf(o -> ((JSONObject) o).getInt("user_id") == uid);
        }
        return ok("注销成功");
    }

    // ---- projects ----

    private JSONObject projectGet(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        String keyword = s(p, "keyword").trim();
        for (JSONObject pr : rows("projects")) {
            if (pr.getInt("status") != 1) continue;
            if (!matches(pr, p, "industry") || !matches(pr, p, "startup_funds") || !matches(pr, p, "profit_ratio")) continue;
            if (!keyword.isEmpty() && !pr.getStr("project_name").contains(keyword) && !pr.getStr("project_details").contains(keyword)) continue;
            out.add(projectView(pr, uid(p)));
        }
        return ok("获取成功").set("data", page(newestFirst(out), p));
    }

    private JSONObject projectDetail(Map<String, String> p) {
        JSONObject pr = find("projects", s(p, "project_id"));
        if (pr == null) return fail("项目不存在");
        pr.set("view", pr.getInt("view") + 1);
        return ok("获取成功").set("data", projectView(pr, uid(p)));
    }

    private JSONObject projectLike(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("请先登录");
        JSONObject pr = find("projects", s(p, "project_id"));
        if (pr == null) return fail("项目不存在");
        String type = s(p, "type");
        if (type.equals("1")) return toggle(pr, "project_like:" + pr.getInt("id") + ":" + u.getInt("id"), true, "点赞成功", "已取消点赞");
        if (type.equals("2")) return toggle(pr, "project_collect:" + pr.getInt("id") + ":" + u.getInt("id"), false, "收藏成功", "已取消收藏");
        return fail("类型错误");
    }

    private JSONObject myCollect(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pr : rows("projects")) {
            if (marks.contains("project_collect:" + pr.getInt("id") + ":" + u.getInt("id"))) out.add(projectView(pr, u.getInt("id")));
        }
        return ok("获取成功").set("data", newestFirst(out));
    }

    private JSONObject myProject(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pr : rows("projects")) if (pr.getInt("user_id").equals(u.getInt("id"))) out.add(projectView(pr, u.getInt("id")));
        return ok("获取成功").set("data", newestFirst(out));
    }

    private JSONObject projectAdd(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("请先登录");
        if (s(p, "project_name").trim().isEmpty()) return fail("项目名称不能为空");
        JSONObject pr = new JSONObject().set("id", nextId("projects")).set("user_id", u.getInt("id"));
        for (String k : new String[]{"project_name", "industry", "startup_funds", "profit_ratio", "phone_number", "qq_number",
                "wechat_number", "project_details", "project_image"}) pr.set(k, s(p, k));
        pr.set("view", 0).set("like", 0).set("status", 1).set("created_at", now());
        db.getJSONArray("projects").add(pr);
        return ok("发布成功").set("data", new JSONObject().set("id", pr.getInt("id")));
    }

    private JSONObject projectView(JSONObject pr, int uid) {
        JSONObject v = author(pr);
        v.set("is_like", marks.contains("project_like:" + pr.getInt("id") + ":" + uid) ? 1 : 0);
        v.set("is_collect", marks.contains("project_collect:" + pr.getInt("id") + ":" + uid) ? 1 : 0);
        return v;
    }

    // ---- news ----

    private JSONObject newsGet(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        String category = s(p, "category_id").trim(), keyword = s(p, "keyword").trim();
        for (JSONObject n : rows("news")) {
            if (!category.isEmpty() && !n.getStr("category_id").equals(category)) continue;
            if (!keyword.isEmpty() && !n.getStr("title").contains(keyword) && !n.getStr("content").contains(keyword)) continue;
            out.add(newsView(n, uid(p)));
        }
        return ok("获取成功").set("data", page(newestFirst(out), p));
    }

    private JSONObject newsDetail(Map<String, String> p) {
        JSONObject n = find("news", s(p, "news_id"));
        if (n == null) return fail("资讯不存在");
        n.set("view", n.getInt("view") + 1);
        return ok("获取成功").set("data", newsView(n, uid(p)));
    }

    private JSONObject newsLike(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("请先登录");
        JSONObject n = find("news", s(p, "news_id"));
        if (n == null) return fail("资讯不存在");
        return toggle(n, "news_like:" + n.getInt("id") + ":" + u.getInt("id"), true, "点赞成功", "已取消点赞");
    }

    private JSONObject newsView(JSONObject n, int uid) {
        JSONObject v = copy(n);
        v.set("is_like", marks.contains("news_like:" + n.getInt("id") + ":" + uid) ? 1 : 0);
        return v;
    }

    // ---- dynamics ----

    private JSONObject dynamicGet(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        String keyword = s(p, "keyword").trim();
        for (JSONObject d : rows("dynamics")) {
            if (d.getInt("status") != 1) continue;
            if (!keyword.isEmpty() && !d.getStr("content").contains(keyword)) continue;
            out.add(dynamicView(d, uid(p)));
        }
        newestFirst(out);
        if (s(p, "type").equals("2")) out.sort(Comparator.comparing((JSONObject d) -> d.getInt("like")).reversed());
        return ok("获取成功").set("data", page(out, p));
    }

    private JSONObject dynamicAdd(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("请先登录");
        if (s(p, "content").trim().isEmpty()) return fail("动态内容不能为空");
        JSONObject d = new JSONObject().set("id", nextId("dynamics")).set("user_id", u.getInt("id"))
                .set("content", s(p, "content")).set("images", s(p, "images")).set("like", 0).set("status", 1).set("created_at", now());
        db.getJSONArray("dynamics").add(d);
        return ok("发布成功").set("data", new JSONObject().set("id", d.getInt("id")));
    }

    private JSONObject myDynamic(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows("dynamics")) if (d.getInt("user_id").equals(u.getInt("id"))) out.add(dynamicView(d, u.getInt("id")));
        return ok("获取成功").set("data", newestFirst(out));
    }

    private JSONObject dynamicLike(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("请先登录");
        JSONObject d = find("dynamics", s(p, "dynamic_id"));
        if (d == null) return fail("动态不存在");
        return toggle(d, "dynamic_like:" + d.getInt("id") + ":" + u.getInt("id"), true, "点赞成功", "已取消点赞");
    }

    private JSONObject dynamicView(JSONObject d, int uid) {
        JSONObject v = author(d);
        v.set("is_like", marks.contains("dynamic_like:" + d.getInt("id") + ":" + uid) ? 1 : 0);
        return v;
    }

    // ---- adverts and points ----

    private String advertCode(String type) {
        for (Object o : db.getJSONObject("advert").getJSONArray("advert_list")) {
            JSONObject a = (JSONObject) o;
            if (type.equals(a.getStr("type"))) return a.getStr("advert", "");
        }
        return "";
    }

    private JSONObject addIncome(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        double ecpm;
        try {
            ecpm = Double.parseDouble(s(p, "ecpm").trim());
        } catch (NumberFormatException e) {
            return fail("ecpm 无效");
        }
        // ecpm is in fen per thousand shows; one point per 100 of it, at least one point.
        int points = (int) Math.max(1, Math.round(ecpm / 100));
        db.getJSONArray("points_details").add(new JSONObject().set("id", nextId("points_details")).set("user_id", u.getInt("id"))
                .set("points", points).set("type", "income").set("source", "advert").set("description", "观看激励视频").set("created_at", now()));
        return ok("积分已到账").set("data", new JSONObject().set("points", points));
    }

    private JSONObject pointsDetails(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) return fail("用户不存在");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows("points_details")) if (d.getInt("user_id").equals(u.getInt("id"))) out.add(copy(d));
        return ok("获取成功").set("totalAdPoints", points(u.getInt("id"), true)).set("points_details", newestFirst(out));
    }

    /** Balance (income minus expense), or with adOnly the sum of ad income. */
    private int points(int uid, boolean adOnly) {
        int sum = 0;
        for (JSONObject d : rows("points_details")) {
            if (d.getInt("user_id") != uid) continue;
            boolean income = d.getStr("type").equals("income");
            if (adOnly) sum += income && d.getStr("source").equals("advert") ? d.getInt("points") : 0;
            else sum += income ? d.getInt("points") : -d.getInt("points");
        }
        return sum;
    }

    // ---- helpers ----

    private JSONObject toggle(JSONObject item, String mark, boolean counts, String on, String off) {
        boolean added = marks.add(mark);
        if (!added) marks.remove(mark);
        if (counts) item.set("like", Math.max(0, item.getInt("like") + (added ? 1 : -1)));
        return ok(added ? on : off);
    }

    private static boolean matches(JSONObject item, Map<String, String> p, String key) {
        String want = s(p, key).trim();
        return want.isEmpty() || want.equals(item.getStr(key));
    }

    /** A copy of a project or dynamic with its author's nickname and avatar. */
    private JSONObject author(JSONObject item) {
        JSONObject v = copy(item);
        JSONObject u = find("users", item.getStr("user_id"));
        v.set("nickname", u == null ? "" : u.getStr("nickname")).set("user_image", u == null ? "" : u.getStr("image"));
        return v;
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject v = new JSONObject();
        v.putAll(o);
        return v;
    }

    private List<JSONObject> rows(String table) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : db.getJSONArray(table)) out.add((JSONObject) o);
        return out;
    }

    private JSONObject find(String table, String id) {
        return findBy(table, "id", id.trim());
    }

    private JSONObject findBy(String table, String key, String value) {
        if (value.isEmpty()) return null;
        for (JSONObject o : rows(table)) if (value.equals(o.getStr(key))) return o;
        return null;
    }

    private JSONObject user(Map<String, String> p) {
        return find("users", s(p, "user_id"));
    }

    /** The caller's user id, or 0 for a guest or an unknown user. */
    private int uid(Map<String, String> p) {
        JSONObject u = user(p);
        return u == null ? 0 : u.getInt("id");
    }

    private int nextId(String table) {
        int max = lastIds.getOrDefault(table, 0);
        for (JSONObject o : rows(table)) max = Math.max(max, o.getInt("id"));
        lastIds.put(table, max + 1);
        return max + 1;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort(Comparator.comparing((JSONObject o) -> o.getInt("id")).reversed());
        return list;
    }

    private static List<JSONObject> page(List<JSONObject> list, Map<String, String> p) {
        int page = Math.max(1, num(p, "page", 1)), size = num(p, "page_size", 20);
        if (size <= 0) size = 20;
        int from = (int) Math.min(list.size(), (long) (page - 1) * size);
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), (long) from + size)));
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return (int) Double.parseDouble(s(p, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject ok(String info) {
        return new JSONObject().set("code", 1).set("info", info).set("message", info);
    }

    private static JSONObject fail(String info) {
        return new JSONObject().set("code", 0).set("info", info).set("message", info);
    }
}
