package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.page;
import static stub.StubServer.route;

/**
 * The store part's paths: the app catalog and each user's home grid (old and new platform shapes),
 * app details and comments, permission checks, to-do badges, the work menu, the old and the new
 * message center, scan login and the usage records.
 */
public class StoreRoutes {
    /** The catalog: id, appName, url, filePath, summary, isOld. */
    public static final Map<Long, JsonObject> apps = new LinkedHashMap<>();
    /** empCode -> added app ids in home order. */
    public static final Map<String, List<Long>> added = new HashMap<>();
    public static final List<JsonObject> comments = new ArrayList<>();
    /** "1" serves the new platform (getHomepage.do and friends), else the old paths. */
    public static String ympSwitch = "0", showAnnual = "0";
    /** Apps the user may no longer use (permission check answers 4003). */
    public static final Set<Long> revoked = new HashSet<>();
    /** Workflow to-dos per app id (the FW badge), and pending schedules per empCode. */
    public static final Map<Long, Integer> todos = new HashMap<>();
    public static final Map<String, Integer> agencySchedules = new HashMap<>();
    /** Work menu entries: remark (key), typeName, tag, fldS1 (H5 home). */
    public static final List<JsonObject> workMenus = new ArrayList<>();
    /** Old message center: id, msgId, noticeId, empCode, type, isAll, isRead, pushType, title, content, url, createTime. */
    public static final List<JsonObject> messages = new ArrayList<>();
    /** New message center: types (code, name, iconUrl) and logs (id, messageCd, empCode, content, dateTime, read, propertiesMap). */
    public static final List<JsonObject> messageTypes = new ArrayList<>();
    public static final List<JsonObject> messageLogs = new ArrayList<>();
    /** Scan-login codes the PC shows (put "new"): loginCode -> "new" / "scanned" / "confirmed" / "cancelled". */
    public static final Map<String, String> scanLogins = new HashMap<>();
    public static final List<JsonObject> loginReports = new ArrayList<>();
    public static final List<JsonObject> businessRecords = new ArrayList<>();
    static long nextId = 1000;

    static {
        String[][] seed = {{"1", "考勤打卡", "jumpToDaKa"}, {"2", "IT服务台", "jumpToITService"}, {"3", "在线学习", "jumpToOnlineStudy"},
                {"4", "日程管理", "jumpToRCGL"}, {"5", "执照管理", "jumpToLicenceManage"}, {"6", "费用报销", StubServer.webPage("h5/fee", "费用报销")}, {"7", "泛微OA", "jumpToFanWeiService"},
                {"8", "意见箱", "jumpToETCService"}, {"9", "IT服务台(新)", "jumpToITService2"}, {"10", "亿米OA", "jumpToYiMiService"}, {"11", "商旅平台", "jumpToSLPT"},
                {"12", "限时特惠", "jumpToXSTH"}, {"13", "礼品管理", "jumpToLPGL11"}, {"14", "集团公告", StubServer.webPage("h5/notice", "集团公告")}};
        for (String[] s : seed) {
            app(Long.parseLong(s[0]), s[1], s[2]);
        }
        // The announcements open in the new web reader (isOld 1 with a web url).
        apps.get(14L).addProperty("isOld", 1);
        menu("1", "员工", StubServer.webPage("h5/staff", "员工"));
        menu("2", "管理", StubServer.webPage("h5/manage", "管理"));
    }

    /** Clears what users did: homes, comments, messages, records; the catalog stays. */
    public static void reset() {
        added.clear();
        comments.clear();
        revoked.clear();
        todos.clear();
        agencySchedules.clear();
        messages.clear();
        messageTypes.clear();
        messageLogs.clear();
        scanLogins.clear();
        ympSwitch = "0";
        showAnnual = "0";
    }

    public static JsonObject app(long id, String name, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("appName", name);
        a.addProperty("url", url);
        a.addProperty("filePath", StubServer.image("icon" + id));
        a.addProperty("summary", name + "应用");
        a.addProperty("isOld", url.startsWith("http") ? 0 : 1);
        a.addProperty("version", "1.0");
        apps.put(id, a);
        return a;
    }

    static void menu(String remark, String name, String url) {
        JsonObject m = new JsonObject();
        m.addProperty("remark", remark);
        m.addProperty("typeName", name);
        m.addProperty("fldS1", url);
        workMenus.add(m);
    }

    /** Adds an old-center message for empCode (isAll 1: for everyone). */
    public static JsonObject message(String emp, int type, int isAll, int pushType, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId);
        m.addProperty("msgId", "M" + nextId++);
        m.addProperty("empCode", emp);
        m.addProperty("type", type);
        m.addProperty("isAll", isAll);
        m.addProperty("isRead", 0);
        m.addProperty("pushType", pushType);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", System.currentTimeMillis() + nextId);
        messages.add(0, m);
        return m;
    }

    /** Adds a new-center message log of type code for the ymEmpCode. */
    public static JsonObject messageLog(String ymEmp, String code, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("messageCd", code);
        m.addProperty("empCode", ymEmp);
        m.addProperty("content", content);
        m.addProperty("dateTime", System.currentTimeMillis() + nextId);
        m.addProperty("read", false);
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        m.add("propertiesMap", p);
        messageLogs.add(0, m);
        return m;
    }

    static List<Long> mine(String emp) {
        return added.computeIfAbsent(emp, k -> new ArrayList<>());
    }

    /** The app as the old paths show it to emp. */
    static JsonObject old(JsonObject a, String emp) {
        JsonObject c = a.deepCopy();
        long id = a.get("id").getAsLong();
        c.addProperty("addCheck", mine(emp).contains(id) ? 1 : 0);
        c.addProperty("relationId", id);
        c.addProperty("addNumber", added.values().stream().filter(l -> l.contains(id)).count());
        return c;
    }

    /** The app in the new platform's shape. */
    static JsonObject neu(JsonObject a, String emp) {
        JsonObject o = old(a, emp), c = new JsonObject();
        c.add("id", o.get("id"));
        c.add("applicationName", o.get("appName"));
        c.add("applicationUrl", o.get("url"));
        c.add("iconUrl", o.get("filePath"));
        c.add("introduction", o.get("summary"));
        c.add("addNumber", o.get("addNumber"));
        c.add("relationId", o.get("relationId"));
        c.addProperty("addCheck", o.get("addCheck").getAsInt() == 1);
        c.addProperty("type", a.get("isOld").getAsInt() == 1);
        return c;
    }

    static List<JsonObject> home(String emp, boolean neu) {
        return mine(emp).stream().filter(apps::containsKey).map(id -> neu ? neu(apps.get(id), emp) : old(apps.get(id), emp)).collect(Collectors.toList());
    }

    static List<JsonObject> catalog(String emp, String name, boolean neu) {
        return apps.values().stream().filter(a -> name == null || a.get("appName").getAsString().contains(name))
                .map(a -> neu ? neu(a, emp) : old(a, emp)).collect(Collectors.toList());
    }

    static Object add(String emp, long id) {
        if (!apps.containsKey(id)) return fail("应用不存在");
        if (mine(emp).contains(id)) return fail("应用已添加");
        mine(emp).add(id);
        JsonObject o = ok(old(apps.get(id), emp));
        o.addProperty("msg", "添加成功");
        return o;
    }

    static Object sort(String emp, JsonElement ids) {
        List<Long> order = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) ids.getAsJsonArray().forEach(e -> order.add(e.getAsLong()));
        List<Long> list = mine(emp);
        order.retainAll(list);
        list.removeAll(order);
        order.addAll(list);
        added.put(emp, order);
        return ok(null);
    }

    static JsonObject status(int status) {
        JsonObject o = ok(null);
        o.addProperty("status", status);
        return o;
    }

    static Set<Long> ids(JsonElement list) {
        Set<Long> out = new HashSet<>();
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> out.add(Long.parseLong(e.getAsString())));
        return out;
    }

    static boolean mineMsg(JsonObject m, String emp) {
        return m.get("isAll").getAsInt() == 1 || m.get("empCode").getAsString().equals(emp);
    }

    static List<JsonObject> logs(String emp, String code) {
        return messageLogs.stream().filter(m -> m.get("empCode").getAsString().equals(emp)
                && (code == null || m.get("messageCd").getAsString().equals(code))).collect(Collectors.toList());
    }

    static void register() {
        route("application/findYMPSwtichByTypeCode.do", r -> {
            JsonObject o = ok(null);
            o.addProperty("switch", ympSwitch);
            o.addProperty("isShowAnnual", showAnnual);
            return o;
        });
        route("application/findAddedByCode", r -> ok(home(r.str("empCode"), false)));
        route("application/getHomepage.do", r -> ok(home(r.str("empCode"), true)));
        route("application/find", r -> page(catalog(r.str("empCode"), r.str("appName"), false), r.num("currentPage", 1), r.num("pageSize", 20)));
        route("application/getHomepageList", r -> ok(catalog(r.str("empCode"), r.str("applicationName"), true)));
        route("application/addNumberById", r -> add(r.str("empCode"), r.num("applicationId", 0)));
        route("application/addApplication", r -> add(r.str("empCode"), r.num("applicationId", 0)));
        route("application/delRelationById", r -> ok(mine(r.str("empCode")).remove((Long) (long) r.num("applicationId", 0))));
        route("application/deleteApplicationRelation.do", r -> ok(mine(r.str("empCode")).remove((Long) (long) r.num("id", 0))));
        route("application/updSortById", r -> sort(r.str("empCode"), r.body.get("orderList")));
        route("application/updateHomepageSort.do", r -> sort(r.str("empCode"), r.body.get("applicationIdList")));
        route("application/checkApplicationPermission.do", r -> {
            JsonObject o = new JsonObject();
            boolean no = revoked.contains((long) r.num("applicationId", 0));
            o.addProperty("status", no ? 4003 : 2000);
            o.addProperty("message", no ? "您已无权限使用该应用" : "成功");
            return o;
        });
        route("application/findDetailById", r -> {
            JsonObject a = apps.get((long) r.num("id", 0));
            if (a == null) return fail("应用不存在");
            JsonObject o = old(a, r.str("empCode")), ratings = new JsonObject();
            List<JsonObject> cs = comments.stream().filter(c -> c.get("appId").getAsLong() == a.get("id").getAsLong()).collect(Collectors.toList());
            String[] keys = {"eRatingNum", "dRatingNum", "cRatingNum", "bRatingNum", "aRatingNum"};
            for (int i = 0; i < 5; i++) {
                int star = i + 1;
                ratings.addProperty(keys[i], cs.stream().filter(c -> c.get("appScore").getAsInt() == star).count());
            }
            ratings.addProperty("ratingNums", cs.size());
            o.add("ratings", ratings);
            o.addProperty("commentSum", cs.size());
            o.addProperty("average", String.valueOf(cs.stream().mapToInt(c -> c.get("appScore").getAsInt()).average().orElse(0)));
            o.add("introduce", a.get("summary"));
            o.add("appFiles", new JsonArray());
            return ok(o);
        });
        route("application/addCommentById", r -> {
            if (!apps.containsKey((long) r.num("appId", 0))) return fail("应用不存在");
            JsonObject c = new JsonObject();
            c.addProperty("appId", r.num("appId", 0));
            c.addProperty("empCode", r.str("empCode"));
            c.addProperty("appScore", r.num("appScore", 0));
            c.addProperty("appComment", r.str("appComment"));
            c.addProperty("createTime", System.currentTimeMillis());
            comments.add(0, c);
            return ok(null);
        });
        route("application/findCommentAll", r -> {
            long id = r.num("applicationId", 0);
            JsonObject p = page(comments.stream().filter(c -> c.get("appId").getAsLong() == id).collect(Collectors.toList()),
                    r.num("currentPage", 1), r.num("pageSize", 10)), d = new JsonObject();
            d.add("rows", p.get("rows"));
            return ok(d);
        });
        route("fwuser/getToDoWorkflowRequestCountNew", r -> ok(todos.entrySet().stream()
                .filter(e -> mine(r.str("empCode")).contains(e.getKey())).map(e -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("appId", e.getKey());
                    o.addProperty("unread", e.getValue());
                    return o;
                }).collect(Collectors.toList())));
        route("schedule/queryAgencySchedule", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("size", agencySchedules.getOrDefault(r.str("empCode"), 0));
            return ok(o);
        });
        route("application/findUctMemu", r -> ok(workMenus));
        route("multimedia/findFlag", r -> ok(VideoRoutes.videos.stream().filter(v -> v.has("flag") && v.get("flag").getAsInt() == 1).collect(Collectors.toList())));
        route("ympBusinessRecord/add", r -> {
            businessRecords.add(r.body);
            return ok(null);
        });
        route("appReport/recordUserLogin", r -> {
            loginReports.add(r.body);
            return ok(null);
        });
        route("user/scanLogin", r -> {
            String code = r.str("loginCode");
            String state = code == null ? null : scanLogins.get(code);
            if (state == null || !(state.equals("new") || state.equals("scanned"))) return fail("二维码已失效");
            scanLogins.put(code, state.equals("new") ? "scanned" : r.body.has("failureFlag") ? "cancelled" : "confirmed");
            return ok(null);
        });
        // old message center: one category per type, newest message first
        route("message/findMessageTypeAll", r -> {
            String emp = r.str("empCode");
            Map<String, JsonObject> cats = new LinkedHashMap<>();
            for (JsonObject m : messages) {
                if (!mineMsg(m, emp)) continue;
                String key = m.get("type") + ":" + m.get("isAll");
                JsonObject c = cats.computeIfAbsent(key, k -> m.deepCopy());
                if (m.get("isRead").getAsInt() == 0) c.addProperty("isRead", 0);
            }
            return page(new ArrayList<>(cats.values()), r.num("currentPage", 1), r.num("pageSize", 10));
        });
        route("message/findMessageByType", r -> page(messages.stream().filter(m -> mineMsg(m, r.str("empCode"))
                && m.get("type").getAsInt() == r.num("type", 0) && m.get("isAll").getAsInt() == r.num("isAll", 0))
                .collect(Collectors.toList()), r.num("currentPage", 1), r.num("pageSize", 10)));
        route("message/updMessageById", r -> {
            for (JsonObject m : messages) if (m.get("msgId").getAsString().equals(r.str("msgId"))) m.addProperty("isRead", 1);
            return ok(true);
        });
        route("message/updBatchRead", r -> {
            Set<Long> ids = ids(r.body.get("idList"));
            for (JsonObject m : messages) if (ids.contains(m.get("id").getAsLong())) m.addProperty("isRead", 1);
            return ok(null);
        });
        route("message/delBatchMessage", r -> {
            Set<Long> ids = ids(r.body.get("idList"));
            messages.removeIf(m -> mineMsg(m, r.str("empCode")) && m.get("type").getAsInt() == r.num("type", 0)
                    && m.get("isAll").getAsInt() == r.num("isAll", 0) && (ids.isEmpty() || ids.contains(m.get("id").getAsLong())));
            return ok(null);
        });
        // new message center (apus host)
        route("appMessage/findMessageTypeList", r -> ok(messageTypes.stream().filter(t -> !logs(r.str("empCode"), t.get("code").getAsString()).isEmpty()).map(t -> {
            JsonObject c = t.deepCopy(), last = logs(r.str("empCode"), t.get("code").getAsString()).get(0);
            c.add("messageContent", last.get("content"));
            c.add("datetime", last.get("dateTime"));
            return c;
        }).collect(Collectors.toList())));
        route("appMessage/deleteMessageType", r -> {
            messageLogs.removeAll(logs(r.str("empCode"), r.str("messageCd")));
            return status(2000);
        });
        route("messageLog/page", r -> {
            JsonObject d = r.body.getAsJsonObject("data");
            JsonElement code = d.get("messageCd");
            return page(logs(d.get("empCode").getAsString(), code == null || code.isJsonNull() ? null : code.getAsString()), r.num("pageIndex", 1), r.num("pageSize", 10));
        });
        route("messageLog/updateReadStatus", r -> {
            for (JsonObject m : messageLogs) if (m.get("id").getAsLong() == r.num("messageId", 0)) m.addProperty("read", true);
            return status(2000);
        });
        route("messageLog/updateReadListStatus", r -> {
            Set<Long> ids = new HashSet<>();
            r.body.getAsJsonArray("data").forEach(e -> ids.add(e.getAsJsonObject().get("messageId").getAsLong()));
            for (JsonObject m : messageLogs) if (ids.contains(m.get("id").getAsLong())) m.addProperty("read", true);
            return status(2000);
        });
        route("messageLog/deleteMessages", r -> {
            Set<Long> ids = ids(r.body.get("messageCodeList"));
            messageLogs.removeIf(m -> ids.contains(m.get("id").getAsLong()));
            return status(2000);
        });
    }
}
