// Stand-in for the county's social-security server and Baidu's LBS geosearch API, which can't be had
// here: version, catalogs, news, search, messages, dynamics, offices, institutions, images, avatar
// upload and the nearby search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.State.Account;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.State.empty;
import static stubserver.State.str;
import static stubserver.StubServer.expired;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Answers the portal's content, message and avatar routes and the nearby place search from seed
 * JSON held in State, with register binding each handler to a StubServer route. Seed entries are
 * deep-copied before fields are rewritten, relative image paths get BASE prefixed, and lists are
 * cut by page, which treats page numbers below 1 as 1 and sizes below 1 as 10. Message, dynamic
 * and avatar handlers first look up the caller's Account through State.user and return the expired
 * reply when there is none. Read and deleted message ids, ignore settings and the avatar URL are
 * stored on that Account, and uploaded bytes on State, so later calls see earlier changes.
 * Uploaded avatars are served back by name under /upload, while /images returns a generated square
 * tinted by the name's hash.
 */
class ContentApi {

    static final String BASE = "http://www.portal-service.example:8386/jsrs";

    private final State s;

    ContentApi(State s) {
        this.s = s;
    }

    void register(StubServer server) {
        server.on("GET", "/app/version/info", this::version);
        server.on("GET", "/app/get/index/catalog", r -> ok(catalog("indexCatalog")));
        server.on("GET", "/app/get/server/catalog", r -> ok(catalog("serverCatalog")));
        server.on("GET", "/site/post/indexList", this::indexList);
        server.on("GET", "/site/category/list", this::categories);
        server.on("GET", "/app/news/list", this::newsList);
        server.on("GET", "/app/news/server/list", this::search);
        server.on("GET", "/handle/office/network", this::offices);
        server.on("POST", "/service/1017", this::institution);
        server.on("GET", "/app/message/isRead", this::unread);
        server.on("GET", "/app/message/list", this::messages);
        server.on("GET", "/app/message/detail", this::messageDetail);
        server.on("GET", "/app/message/delete", this::messageDelete);
        server.on("POST", "/message/detail/all", this::messagesAllRead);
        server.on("POST", "/message/delete/bitch", this::messagesDelete);
        server.on("GET", "/app/get/dynamic/list", this::dynamics);
        server.on("POST", "/app/save/dynamic/ignore", this::ignore);
        server.on("POST", "/app/delete/dynamic/ignore", this::unignore);
        server.on("GET", "/app/get/dynamic/ignore/list", this::ignored);
        server.on("POST", "/user/upload/avatar", this::uploadAvatar);
        server.on("GET", "/images/*", this::image);
        server.on("GET", "/upload/*", this::upload);
        server.onBaidu("GET", "/geosearch/v3/nearby", this::nearby);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int p = Math.max(page, 1), n = size < 1 ? 10 : size;
        int from = Math.min((p - 1) * n, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + n, all.size())));
    }

    static String absolute(String url) {
        return url != null && url.startsWith("/") ? BASE + url : url;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private List<JsonObject> objects(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seedArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private Reply version(Req r) {
        String sysType = r.p("sysType");
        for (JsonObject v : objects("versions")) {
            if (str(v, "sysType").equals(sysType)) {
                JsonObject o = v.deepCopy();
                o.remove("sysType");
                return ok(o);
            }
        }
        return fail("未找到该系统类型的版本信息");
    }

    /** The seed menus without offline entries (sts 0), with image paths made absolute. */
    private JsonArray catalog(String name) {
        return menus(s.seedArray(name));
    }

    private JsonArray menus(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (m.has("sts") && m.get("sts").getAsInt() == 0) {
                continue;
            }
            m.addProperty("imgUrl", absolute(str(m, "imgUrl")));
            m.add("subList", menus(m.has("subList") ? m.getAsJsonArray("subList") : new JsonArray()));
            out.add(m);
        }
        return out;
    }

    private List<JsonObject> news(String categoryId, String appId, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objects("news")) {
            if ((categoryId == null || categoryId.equals(str(n, "categoryId")))
                    && (appId == null || appId.equals(str(n, "appId")))
                    && (keyword == null || str(n, "title").contains(keyword) || str(n, "content").contains(keyword))) {
                JsonObject o = n.deepCopy();
                o.addProperty("imageUrl", absolute(str(o, "imageUrl")));
                o.remove("content");
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "publishTime")).reversed());
        return out;
    }

    private Reply indexList(Req r) {
        List<JsonObject> all = news(null, empty(r.p("appId")) ? null : r.p("appId"), null);
        all.sort(Comparator.comparing((JsonObject o) -> !o.get("isTop").getAsBoolean()));
        return ok(page(all, 1, s.seed.get("indexNewsCount").getAsInt()));
    }

    private Reply categories(Req r) {
        String parent = empty(r.p("parentId")) ? "9999" : r.p("parentId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects("categories")) {
            if (parent.equals(str(c, "parentId"))) {
                out.add(c);
            }
        }
        return ok(out);
    }

    private Reply newsList(Req r) {
        if (empty(r.p("categoryId"))) {
            return fail("缺少栏目编号");
        }
        return ok(page(news(r.p("categoryId"), null, null), r.i("page_index", 1), r.i("page_size", 20)));
    }

    private void services(JsonArray menus, String keyword, List<JsonObject> out) {
        for (JsonElement e : menus) {
            JsonObject m = e.getAsJsonObject();
            if (!empty(str(m, "url")) && (str(m, "name").contains(keyword)
                    || String.valueOf(str(m, "description")).contains(keyword))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(m, "id"));
                o.addProperty("name", str(m, "name"));
                o.addProperty("imgUrl", str(m, "imgUrl"));
                o.addProperty("url", str(m, "url"));
                o.addProperty("versionno", str(m, "versionno"));
                o.addProperty("createTime", 0);
                o.addProperty("updateTime", 0);
                out.add(o);
            }
            services(m.getAsJsonArray("subList"), keyword, out);
        }
    }

    private static JsonObject result(String name, int type, List<JsonObject> list, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("beanName", name);
        o.addProperty("beanType", type);
        o.add("dataList", StubServer.GSON.toJsonTree(list));
        o.addProperty("pageSize", size);
        return o;
    }

    private Reply search(Req r) {
        String key = r.p("keywords") == null ? "" : r.p("keywords").trim();
        int page = r.i("page", 1), size = r.i("size", 20);
        List<JsonObject> services = new ArrayList<>();
        List<JsonObject> news = new ArrayList<>();
        if (!key.isEmpty()) {
            services(catalog("serverCatalog"), key, services);
            news = news(null, null, key);
        }
        JsonObject o = new JsonObject();
        o.add("serviceResult", result("相关服务", 1, page(services, page, size), size));
        o.add("newsResult", result("相关资讯", 2, page(news, page, size), size));
        return ok(o);
    }

    private Reply offices(Req r) {
        int type = r.i("type", 1);
        String key = r.p("keyWord") == null ? "" : r.p("keyWord").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects("offices")) {
            if (o.get("type").getAsInt() == type && (str(o, "name").contains(key) || str(o, "address").contains(key))) {
                out.add(o);
            }
        }
        return ok(page(out, r.i("page", 1), r.i("size", 10)));
    }

    private Reply institution(Req r) {
        for (JsonObject p : objects("places")) {
            if (str(p, "code").equals(r.p("unitCode"))) {
                JsonArray loc = p.getAsJsonArray("location");
                JsonObject o = new JsonObject();
                o.addProperty("unitName", str(p, "title"));
                o.addProperty("unitLogo", absolute(str(p, "imageUrl")));
                o.addProperty("addr", str(p, "address"));
                o.addProperty("info", str(p, "info"));
                o.addProperty("lng", loc.get(0).getAsString());
                o.addProperty("lat", loc.get(1).getAsString());
                o.addProperty("tags", str(p, "tags"));
                o.addProperty("tel", str(p, "tel"));
                o.addProperty("yydj", str(p, "level"));
                return ok(o);
            }
        }
        return fail("未查询到该机构信息");
    }

    private boolean visible(Account a, JsonObject m) {
        return !a.deletedMessages.contains(str(m, "id"))
                && ("2".equals(str(m, "type")) || a.id.equals(str(m, "to")));
    }

    private JsonObject message(Account a, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(m, "id"));
        o.addProperty("type", str(m, "type"));
        o.addProperty("title", str(m, "title"));
        o.addProperty("msgText", str(m, "msgText"));
        o.addProperty("url", str(m, "url"));
        o.addProperty("createDate", millis(str(m, "createDate")));
        o.addProperty("read", a.readMessages.contains(str(m, "id")));
        return o;
    }

    private JsonObject findMessage(Account a, String id) {
        for (JsonObject m : s.messages) {
            if (str(m, "id").equals(id) && visible(a, m)) {
                return m;
            }
        }
        return null;
    }

    private Reply unread(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        int group = 0, person = 0;
        for (JsonObject m : s.messages) {
            if (visible(a, m) && !a.readMessages.contains(str(m, "id"))) {
                if ("2".equals(str(m, "type"))) {
                    group++;
                } else {
                    person++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("group", group);
        o.addProperty("person", person);
        return ok(o);
    }

    private Reply messages(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String type = r.p("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.messages) {
            if (visible(a, m) && str(m, "type").equals(type)) {
                out.add(message(a, m));
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("createDate").getAsLong()).reversed());
        return ok(page(out, r.i("page", 1), r.i("size", 10)));
    }

    private Reply messageDetail(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        JsonObject m = findMessage(a, r.p("messageId"));
        if (m == null) {
            return fail("消息不存在或已删除");
        }
        a.readMessages.add(str(m, "id"));
        return ok(message(a, m));
    }

    private Reply messageDelete(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        JsonObject m = findMessage(a, r.p("messageId"));
        if (m == null) {
            return fail("消息不存在或已删除");
        }
        a.deletedMessages.add(str(m, "id"));
        return ok("删除成功", null);
    }

    private Reply messagesAllRead(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        for (JsonObject m : s.messages) {
            if (visible(a, m) && str(m, "type").equals(r.p("type"))) {
                a.readMessages.add(str(m, "id"));
            }
        }
        return ok("全部标记为已读", null);
    }

    private Reply messagesDelete(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String list = String.valueOf(r.p("list")).replace("[", "").replace("]", "");
        int n = 0;
        for (String id : list.split("\\s*,\\s*")) {
            if (findMessage(a, id.trim()) != null) {
                a.deletedMessages.add(id.trim());
                n++;
            }
        }
        return n > 0 ? ok("已删除" + n + "条消息", null) : fail("请选择要删除的消息");
    }

    private boolean ignoredFor(Account a, JsonObject d) {
        return a.ignores.containsKey("1:" + str(d, "id")) || a.ignores.containsKey("2:" + str(d, "parentId"));
    }

    private Reply dynamics(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        if (!a.id.equals(r.p("idcard"))) {
            return fail("无权查看该用户的动态");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : objects("dynamics")) {
            if (!ignoredFor(a, d)) {
                JsonObject o = d.deepCopy();
                o.addProperty("imgUrl", absolute(str(o, "imgUrl")));
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return ok(page(out, r.i("page", 1), r.i("size", 20)));
    }

    private Reply ignore(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        int type = r.i("type", 0);
        String id = r.p("dynamicId");
        if (type != 1 && type != 2) {
            return fail("操作类型不正确");
        }
        for (JsonObject d : objects("dynamics")) {
            if (id != null && id.equals(str(d, type == 1 ? "id" : "parentId"))) {
                JsonObject o = d.deepCopy();
                o.addProperty("id", id);
                o.addProperty("itemId", id);
                o.addProperty("itemName", type == 1 ? str(d, "title") : str(d, "parentName"));
                o.addProperty("createTime", State.now());
                o.addProperty("operate", type);
                a.ignores.put(type + ":" + id, o);
                return ok(type == 1 ? "已忽略该条动态" : "已不再接收该类动态", null);
            }
        }
        return fail("动态不存在");
    }

    private Reply unignore(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String id = r.p("dynamicId");
        boolean removed = a.ignores.remove(r.i("type", 2) + ":" + id) != null
                || a.ignores.values().removeIf(o -> str(o, "itemId").equals(id));
        return removed ? ok("已恢复接收", null) : fail("该忽略设置不存在");
    }

    private Reply ignored(Req r) {
        Account a = s.user(r);
        return a == null ? expired() : ok(new ArrayList<>(a.ignores.values()));
    }

    private Reply uploadAvatar(Req r) throws IOException {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        byte[] file = null;
        String type = "png";
        if (r.contentType != null && r.contentType.startsWith("multipart/")) {
            for (Map.Entry<String, byte[]> e : Multipart.parts(r.contentType, r.body).entrySet()) {
                if (e.getKey().startsWith("file:")) {
                    file = e.getValue();
                    break;
                }
            }
        } else {
            file = r.body;
        }
        BufferedImage img = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        if (img == null) {
            return fail("请上传图片文件");
        }
        if (file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8) {
            type = "jpg";
        }
        String name = a.id + "-" + s.newId() + "." + type;
        s.uploads.put(name, file);
        a.avatar = BASE + "/upload/" + name;
        JsonObject o = new JsonObject();
        o.addProperty("imageUrl", a.avatar);
        o.addProperty("height", img.getHeight());
        o.addProperty("weight", img.getWidth());
        return ok("头像上传成功", o);
    }

    private Reply upload(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] b = s.uploads.get(name);
        if (b == null) {
            return StubServer.notFound("文件不存在");
        }
        return new Reply(200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", b);
    }

    private Reply image(Req r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        int hash = name.hashCode();
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((hash & 0xff) / 255f, 0.55f, 0.9f)));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillOval(35, 35, 50, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static Reply lbs(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return StubServer.json(200, o);
    }

    private static double distance(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private Reply nearby(Req r) {
        // Any non-empty ak passes here, unlike Baidu's service, which also rejects keys that are
        // not valid.
        if (empty(r.p("ak"))) {
            return lbs(101, "AK参数不存在");
        }
        if (!s.seed.get("geotableId").getAsString().equals(r.p("geotable_id"))) {
            return lbs(2, "geotable_id参数错误");
        }
        double lng, lat;
        try {
            String[] loc = r.p("location").split(",");
            lng = Double.parseDouble(loc[0].trim());
            lat = Double.parseDouble(loc[1].trim());
        } catch (Exception e) {
            return lbs(2, "location参数错误");
        }
        int radius = r.i("radius", 1000);
        String q = r.p("q") == null ? "" : r.p("q").trim();
        List<String> tags = empty(r.p("tags")) ? null : Arrays.asList(r.p("tags").trim().split("\\s+"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : objects("places")) {
            JsonArray loc = p.getAsJsonArray("location");
            int d = (int) Math.round(distance(lng, lat, loc.get(0).getAsDouble(), loc.get(1).getAsDouble()));
            boolean tagged = tags == null || !java.util.Collections.disjoint(tags, Arrays.asList(str(p, "tags").split("\\s+")));
            if (d <= radius && tagged && (str(p, "title").contains(q) || str(p, "address").contains(q))) {
                JsonObject o = p.deepCopy();
                o.addProperty("distance", d);
                o.addProperty("imageUrl", absolute(str(o, "imageUrl")));
                hits.add(o);
            }
        }
        Comparator<JsonObject> byDistance = Comparator.comparing((JsonObject o) -> o.get("distance").getAsInt());
        // Only the exact value distance:-1 reverses the order, and any other sortby sorts nearest
        // first; Baidu's sortby can also name other fields.
        hits.sort("distance:-1".equals(r.p("sortby")) ? byDistance.reversed() : byDistance);
        List<JsonObject> page = page(hits, r.i("page_index", 0) + 1, r.i("page_size", 10));
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "成功");
        o.addProperty("size", page.size());
        o.addProperty("total", hits.size());
        o.add("contents", StubServer.GSON.toJsonTree(page));
        return StubServer.json(200, o);
    }
}
