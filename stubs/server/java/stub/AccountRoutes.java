/*
 * Serves account and settings requests from in-memory tables: register() seeds them through
 * reset() and binds each path to a handler that reads the request and reports or edits the shared
 * static maps. At request time the handlers read AppRoutes' accounts and tokens and ContactRoutes'
 * employees and orgs. The device list fills lazily: scanLogins walks StubServer.log from where it
 * last stopped and records each login-path request that carries equipmentNum. Password reset needs
 * its calls in order: sendCode stores an SMS code, checkCode trades it for a one-time key, and
 * resetPassword consumes that key.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.page;
import static stub.StubServer.route;

/** Account, settings and devices: about, versions, push preferences, devices, passwords, avatar, authority, site stars, org switch. */
public class AccountRoutes {
    /** A site's quality record as 我的 shows it: score, stars, province (for the ranking) and its two balances. */
    public static class Site {
        public double score;
        public int star;
        public String province, prepayBalance, freezeBalance;
    }

    public static class Grant {
        public long id, appId;
        public int orgId;
        public String empCode, empName, createEmpCode;
    }

    /** Version history (systemType 0 Android, 1 iOS), newest first. */
    public static final List<JsonObject> versions = new ArrayList<>();
    public static final List<JsonObject> pushTypes = new ArrayList<>();
    /** empCode to the app codes whose pushes it switched off. */
    public static final Map<String, Set<String>> forbidden = new HashMap<>();
    /** Login devices by equipmentNum: name, type and time of the last login the server saw. */
    public static final Map<String, JsonObject> devices = new HashMap<>();
    /** Password reset: empCode (or account) to the SMS code sent, and to the key its check issued. */
    public static final Map<String, String> resetCodes = new HashMap<>(), resetKeys = new HashMap<>();
    /** Apps whose rights can be delegated, by id. */
    public static final Map<Long, JsonObject> apps = new LinkedHashMap<>();
    public static final List<Grant> grants = new ArrayList<>();
    /** orgId to its scan switch status (1 on). */
    public static final Map<Integer, Integer> scanSwitch = new HashMap<>();
    /** orgId to the site's quality record. */
    public static final Map<Integer, Site> sites = new LinkedHashMap<>();
    /** The APK the update downloads. */
    public static byte[] apk = new byte[48 * 1024];
    private static int logSeen, nextGrant = 1;

    public static synchronized void reset() {
        versions.clear();
        pushTypes.clear();
        forbidden.clear();
        devices.clear();
        resetCodes.clear();
        resetKeys.clear();
        apps.clear();
        grants.clear();
        scanSwitch.clear();
        sites.clear();
        site(10, 92.5, 4, "上海", "12800.00", "350.00");
        site(102, 88, 4, "上海", "5600.50", "0.00");
        site(11, 95, 5, "江苏", "20000.00", "1200.00");
        site(12, 79.5, 3, "上海", "900.00", "80.00");
        logSeen = StubServer.log.size();
        for (int i = 0; i < 13; i++) version(0, "2.6." + (12 - i), "修复已知问题" + (12 - i), 1700000000000L - i * 86400000L * 30);
        version(1, "2.6.4", "iOS 修复已知问题", 1700000000000L);
        String[][] types = {{"UCT_NOTICE", "公告通知"}, {"UCT_SCHEDULE", "日程提醒"}, {"UCT_CLOCK", "考勤提醒"}};
        for (int i = 0; i < types.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", i + 1);
            t.addProperty("typeId", i + 1);
            t.addProperty("appcode", types[i][0]);
            t.addProperty("typeName", types[i][1]);
            pushTypes.add(t);
        }
        String[][] list = {{"考勤管理", "审批下属的考勤记录"}, {"公告发布", "向本部门发布公告"}, {"仓储管理", "管理网点的仓储数据"}};
        for (int i = 0; i < list.length; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", i + 1);
            a.addProperty("appName", list[i][0]);
            a.addProperty("summary", list[i][1]);
            apps.put((long) i + 1, a);
        }
    }

    private static void site(int orgId, double score, int star, String province, String prepay, String freeze) {
        Site s = new Site();
        s.score = score;
        s.star = star;
        s.province = province;
        s.prepayBalance = prepay;
        s.freezeBalance = freeze;
        sites.put(orgId, s);
    }

    /** The employee signed in with the request's token. */
    private static ContactRoutes.Emp signedIn(StubServer.Request r) {
        return ContactRoutes.emps.get(AppRoutes.tokens.get(String.valueOf(r.headers.get("tokenid"))));
    }

    private static void version(int systemType, String name, String content, long time) {
        JsonObject v = new JsonObject();
        v.addProperty("systemType", systemType);
        v.addProperty("version", name);
        v.addProperty("content", content);
        v.addProperty("createTime", time);
        versions.add(v);
    }

    /** The account a find-password flow names: "userName@compCode" for a company account, else an employee's. */
    private static AppRoutes.Account account(String name) {
        if (name == null) return null;
        int at = name.indexOf('@');
        if (at >= 0) return AppRoutes.accounts.get("Yinhe/" + name.substring(at + 1) + "/" + name.substring(0, at));
        for (AppRoutes.Account a : AppRoutes.accounts.values()) {
            if (name.equals(a.empCode) || name.equals(a.userName)) return a;
        }
        return null;
    }

    private static String mobile(AppRoutes.Account a) {
        ContactRoutes.Emp e = a == null ? null : ContactRoutes.emps.get(a.empCode);
        return e == null ? null : e.mobile;
    }

    /** The app decrypts the phone number with AES/CBC under its own key and IV (padded with zeros). */
    static String aes(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf("YOUR_AES_IV".getBytes(StandardCharsets.UTF_8), 16)));
        return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Notes name, type and time of each device login logged since the last look. */
    private static void scanLogins() {
        synchronized (StubServer.log) {
            for (; logSeen < StubServer.log.size(); logSeen++) {
                StubServer.Request q = StubServer.log.get(logSeen);
                String num = q.str("equipmentNum");
                if (num == null || !(q.path.endsWith("user/loginV2.do") || q.path.endsWith("user/login") || q.path.endsWith("loginsms/checkSmsV2"))) continue;
                JsonObject d = devices.computeIfAbsent(num, k -> new JsonObject());
                d.addProperty("equipmentNum", num);
                if (q.str("equipmentName") != null) d.addProperty("equipmentName", q.str("equipmentName"));
                if (q.str("equipmentType") != null) d.addProperty("equipmentType", q.str("equipmentType"));
                d.addProperty("loginTime", System.currentTimeMillis());
            }
        }
    }

    private static JsonObject org(int id) {
        ContactRoutes.Org o = ContactRoutes.orgs.get(id);
        JsonObject j = new JsonObject();
        j.addProperty("orgId", id);
        j.addProperty("cmsOrgId", String.valueOf(id));
        j.addProperty("baseOrgCode", "ORG" + id);
        j.addProperty("orgName", o == null ? "" : o.name);
        return j;
    }

    /** The bytes of the multipart part named name (the raw body read as Latin-1 keeps them). */
    private static byte[] part(StubServer.Request r, String name) {
        String text = new String(r.raw, StandardCharsets.ISO_8859_1), type = r.headers.getOrDefault("content-type", "");
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        int at = text.indexOf("name=\"" + name + "\"");
        if (at < 0) return null;
        int from = text.indexOf("\r\n\r\n", at) + 4;
        return text.substring(from, text.indexOf(boundary, from)).getBytes(StandardCharsets.ISO_8859_1);
    }

    static void register() {
        reset();
        route("appVersion/findAppVersionBySystemType.do", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject v : versions) {
                if (v.get("systemType").getAsInt() == r.num("systemType", 0)) all.add(v);
            }
            return page(all, r.num("currentPage", 1), r.num("pageSize", 10));
        });
        route(".apk", r -> {
            String range = r.headers.get("range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            return Arrays.copyOfRange(apk, Math.min(from, apk.length), apk.length);
        });
        route("messageType/findList", r -> {
            Set<String> off = forbidden.getOrDefault(r.str("empCode"), new HashSet<>());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : pushTypes) {
                JsonObject c = t.deepCopy();
                c.addProperty("forbidFlag", off.contains(t.get("appcode").getAsString()) ? 1 : 0);
                list.add(c);
            }
            return ok(list);
        });
        route("pushForbid/addForbid.do", r -> {
            JsonElement list = r.body.get("list");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return fail("参数错误");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Set<String> off = forbidden.computeIfAbsent(o.get("empCode").getAsString(), k -> new HashSet<>());
                if (o.get("forbidFlag").getAsInt() == 1) off.add(o.get("appCode").getAsString());
                else off.remove(o.get("appCode").getAsString());
            }
            return ok(null);
        });
        route("equipment/queryEquipmentList", r -> {
            scanLogins();
            List<JsonObject> list = new ArrayList<>();
            for (AppRoutes.Account a : AppRoutes.accounts.values()) {
                if (!a.empCode.equals(r.str("empCode"))) continue;
                for (String num : a.devices) {
                    JsonObject d = devices.getOrDefault(num, new JsonObject()).deepCopy();
                    d.addProperty("equipmentNum", num);
                    d.addProperty("empCode", a.empCode);
                    list.add(d);
                }
            }
            list.sort((x, y) -> Long.compare(y.has("loginTime") ? y.get("loginTime").getAsLong() : 0, x.has("loginTime") ? x.get("loginTime").getAsLong() : 0));
            return page(list, r.num("currentPage", 1), r.num("pageSize", 10));
        });
        route("user/checkEmpCode", r -> {
            AppRoutes.Account a = account(r.str("empCode"));
            if (a == null) return fail("账号不存在");
            if (mobile(a) == null) return fail("该账号未绑定手机号");
            return ok(aes(mobile(a)));
        });
        route("user/sendCode", r -> {
            AppRoutes.Account a = account(r.str("empCode"));
            if (a == null || !String.valueOf(r.str("mobile")).equals(mobile(a))) return fail("手机号与账号不符");
            resetCodes.put(r.str("empCode"), String.format("%06d", (int) (Math.random() * 1000000)));
            return ok(null);
        });
        route("user/checkCode", r -> {
            String code = resetCodes.get(r.str("empCode"));
            if (code == null || !code.equals(r.str("code"))) return fail("验证码错误");
            resetCodes.remove(r.str("empCode"));
            String key = UUID.randomUUID().toString();
            resetKeys.put(r.str("empCode"), key);
            return ok(key);
        });
        route("user/resetPassword", r -> {
            String key = resetKeys.get(r.str("empCode"));
            AppRoutes.Account a = account(r.str("empCode"));
            if (a == null || key == null || !key.equals(r.str("resetPwdKey"))) return fail("验证已失效，请重新获取验证码");
            if (r.str("newPassword") == null || r.str("newPassword").isEmpty()) return fail("请输入新密码");
            resetKeys.remove(r.str("empCode"));
            a.passwordMd5 = r.str("newPassword");
            return ok(null);
        });
        route("user/updatePassword", r -> {
            AppRoutes.Account a = account(AppRoutes.tokens.get(String.valueOf(r.headers.get("tokenid"))));
            if (a == null) return fail("登录已失效，请重新登录");
            if (!a.passwordMd5.equalsIgnoreCase(String.valueOf(r.str("oldPassword")))) return fail("原密码错误");
            a.passwordMd5 = r.str("newPassword");
            return ok(null);
        });
        route("user/setAvatar", r -> {
            ContactRoutes.Emp e = ContactRoutes.emps.get(r.str("empCode"));
            byte[] image = part(r, "file");
            if (e == null || image == null || image.length == 0) return fail("上传失败");
            String path = "avatar/" + e.empCode + "-" + System.nanoTime() + ".jpg";
            route(path, q -> image);
            e.avatar = System.getProperty("uwt.server") + path;
            return ok(ContactRoutes.record(e));
        });
        route("user/findHeadOrgInfo.do", r -> {
            ContactRoutes.Emp e = ContactRoutes.emps.get(r.str("empCode"));
            List<JsonObject> list = new ArrayList<>();
            if (e == null) return ok(list);
            list.add(org(e.orgId));
            for (ContactRoutes.Org o : ContactRoutes.orgs.values()) {
                if (o.parent == e.orgId) list.add(org(o.id));
            }
            return ok(list);
        });
        route("authority/findAuthorityManageList.do", r -> ok(new ArrayList<>(apps.values())));
        route("authority/findAuthoryList.do", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Grant g : grants) {
                if (g.orgId != r.num("orgId", 0)) continue;
                JsonObject o = apps.get(g.appId).deepCopy();
                o.addProperty("id", g.id);
                o.addProperty("empCode", g.empCode);
                o.addProperty("empName", g.empName);
                list.add(o);
            }
            return ok(list);
        });
        route("authority/findAuthorityEmpList.do", r -> {
            int orgId = r.num("orgId", 0);
            String key = r.str("keyWord") == null ? "" : r.str("keyWord");
            List<JsonObject> list = new ArrayList<>();
            for (ContactRoutes.Emp e : ContactRoutes.emps.values()) {
                ContactRoutes.Org o = ContactRoutes.orgs.get(e.orgId);
                boolean inOrg = e.orgId == orgId || (o != null && o.parent == orgId);
                if (!inOrg || e.empCode.equals(r.str("empCode")) || !(e.empName.contains(key) || e.empCode.contains(key))) continue;
                JsonObject u = new JsonObject();
                u.addProperty("empCode", e.empCode);
                u.addProperty("empName", e.empName);
                u.addProperty("avatar", e.avatar);
                u.addProperty("positionNames", e.typeName);
                list.add(u);
            }
            return page(list, r.num("page", 1), r.num("rows", 10));
        });
        route("authority/insertUwtAuthority.do", r -> {
            long appId = r.num("id", 0);
            int orgId = r.num("orgCode", 0);
            if (!apps.containsKey(appId)) return fail("应用不存在");
            if (!ContactRoutes.emps.containsKey(r.str("empCode"))) return fail("员工不存在");
            for (Grant g : grants) {
                if (g.appId == appId && g.orgId == orgId && g.empCode.equals(r.str("empCode"))) return fail("该员工已有此权限");
            }
            Grant g = new Grant();
            g.id = nextGrant++;
            g.appId = appId;
            g.orgId = orgId;
            g.empCode = r.str("empCode");
            g.empName = r.str("empName");
            g.createEmpCode = r.str("createEmpCode");
            grants.add(g);
            JsonObject o = ok(null);
            o.addProperty("msg", "授权成功");
            return o;
        });
        route("authority/cancelAuthority.do", r -> {
            boolean removed = grants.removeIf(g -> g.id == r.num("id", 0) && g.empCode.equals(r.str("empCode")));
            return removed ? ok(null) : fail("授权不存在");
        });
        route("user/findSwitch", r -> {
            int orgId = r.num("orgId", 0);
            if (!ContactRoutes.orgs.containsKey(orgId)) return fail("机构不存在");
            JsonObject o = org(orgId);
            o.addProperty("status", scanSwitch.getOrDefault(orgId, 0));
            return ok(o);
        });
        route("user/scanSwitch", r -> {
            int orgId = r.num("orgId", 0);
            if (!ContactRoutes.orgs.containsKey(orgId)) return fail("机构不存在");
            scanSwitch.put(orgId, r.num("status", 0));
            return ok(null);
        });
        // A site's score and stars, its rank among all sites and among its province's, and its balances.
        route("userCollect/findSiteStarInfo", r -> {
            Site s = sites.get(r.num("orgId", 0));
            if (s == null) return ok(null);
            JsonObject o = new JsonObject();
            o.addProperty("qulityScore", s.score);
            o.addProperty("qulityStar", s.star);
            o.addProperty("countryRank", 1 + sites.values().stream().filter(x -> x.score > s.score).count());
            o.addProperty("countryNum", sites.size());
            o.addProperty("provinceRank", 1 + sites.values().stream().filter(x -> x.province.equals(s.province) && x.score > s.score).count());
            o.addProperty("provinceNum", sites.values().stream().filter(x -> x.province.equals(s.province)).count());
            o.addProperty("description", "质量分按近30天的签收率、时效与投诉计算，每日更新；排名按质量分从高到低。");
            o.addProperty("prepayBalance", s.prepayBalance);
            o.addProperty("freezeBalance", s.freezeBalance);
            return ok(o);
        });
        // The signed-in employee at his current org, with every org he belongs to.
        route("login/getCurrentUser.do", r -> {
            ContactRoutes.Emp e = signedIn(r);
            if (e == null) return fail("登录已失效，请重新登录");
            JsonObject u = ContactRoutes.record(e);
            com.google.gson.JsonArray refs = new com.google.gson.JsonArray();
            for (int orgId : e.orgRefs) {
                JsonObject o = org(orgId);
                o.addProperty("empCode", e.empCode);
                refs.add(o);
            }
            u.add("orgRefRel", refs);
            return u;
        });
        route("portal/changeOrg.action", r -> {
            ContactRoutes.Emp e = signedIn(r);
            if (e == null) return fail("登录已失效，请重新登录");
            if (!e.orgRefs.contains(r.num("orgId", 0))) return fail("不属于该机构");
            e.orgId = r.num("orgId", 0);
            JsonObject o = ok(null);
            o.addProperty("status", 200);
            return o;
        });
    }
}
