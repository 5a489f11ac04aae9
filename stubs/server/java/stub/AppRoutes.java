/*
 * Handles login, SMS device checks and start-up queries against in-memory accounts keyed
 * accountType/compCode/userName, whose passwords are kept as lowercase MD5 hex and compared
 * case-insensitively. Each login answer mints a token mapped to the employee code in tokens, which
 * other route classes read to tell who sent a request. A login from a device the account has not
 * used answers type 2 without signing in; loginsms/queryV2 then stores a code, and checkSmsV2
 * signs that device in when the code matches. An account with no devices yet treats any device as
 * known.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.route;

/** The app's own start paths: login (kd employee / ky company account, one session a user), SMS device check, guide, version, companies, must-read, calendar and push-token sync. */
public class AppRoutes {
    public static class Account {
        public String userName, passwordMd5, empCode, compCode, accountType;
        public final Set<String> devices = new HashSet<>();
        /** The device the account is logged in on now, its name and since when. */
        public String session, sessionName;
        public long sessionTime;

        void signIn(StubServer.Request r) {
            session = String.valueOf(r.str("equipmentNum"));
            sessionName = r.str("equipmentName");
            sessionTime = System.currentTimeMillis();
            devices.add(session);
        }
    }

    /** Key: accountType + "/" + compCode + "/" + userName. */
    public static final Map<String, Account> accounts = new LinkedHashMap<>();
    public static final Map<String, String> companies = new LinkedHashMap<>();
    /** empCode to the last SMS code sent, and to the push tokens it synced; "empCode/scheduleId" to the phone calendar's event id. */
    public static final Map<String, String> smsCodes = new HashMap<>(), pushTokens = new HashMap<>(), calendarCodes = new HashMap<>();
    /** Login token to empCode: who a request carrying the tokenId header is. */
    public static final Map<String, String> tokens = new HashMap<>();
    public static final List<JsonObject> guidePages = new ArrayList<>();
    public static String guideVersion = "1", latestVersion = "2.6.4", minVersion = "2.0.0", enforce = "0";
    public static final Set<String> loggedOut = new HashSet<>();
    /** Tokens the server no longer accepts: a request carrying one is answered 401. */
    public static final Set<String> expired = new HashSet<>();

    public static synchronized void reset() {
        accounts.clear();
        companies.clear();
        smsCodes.clear();
        pushTokens.clear();
        guidePages.clear();
        calendarCodes.clear();
        tokens.clear();
        loggedOut.clear();
        expired.clear();
        companies.put("YMDD", "壹米滴答");
        companies.put("YSKY", "优速快运");
        account("Portal", "", "E001", "123456", "E001");
        account("Portal", "", "E002", "123456", "E002");
        account("Yinhe", "YMDD", "ky001", "123456", "E005");
        for (int i = 1; i <= 3; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("filePath", StubServer.image("guide" + i));
            guidePages.add(p);
        }
    }

    public static Account account(String type, String comp, String userName, String password, String empCode) {
        Account a = new Account();
        a.accountType = type;
        a.compCode = comp;
        a.userName = userName;
        a.passwordMd5 = md5(password);
        a.empCode = empCode;
        accounts.put(type + "/" + comp + "/" + userName, a);
        return a;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject user(Account a, String type) {
        ContactRoutes.Emp e = ContactRoutes.emps.get(a.empCode);
        JsonObject u = new JsonObject();
        u.addProperty("empCode", a.empCode);
        u.addProperty("ymEmpCode", a.empCode);
        u.addProperty("userName", a.userName);
        u.addProperty("compCode", a.compCode);
        u.addProperty("type", type);
        String token = "token-" + a.empCode + "-" + System.nanoTime();
        tokens.put(token, a.empCode);
        u.addProperty("tokenId", token);
        if (e != null) ContactRoutes.record(e).entrySet().forEach(x -> u.add(x.getKey(), x.getValue()));
        return u;
    }

    private static Account byEmp(String empCode) {
        for (Account a : accounts.values()) {
            if (a.empCode.equals(empCode)) return a;
        }
        return null;
    }

    static void register() {
        reset();
        StubServer.Handler login = r -> {
            String type = r.str("userAccountType") == null ? "Portal" : r.str("userAccountType");
            String comp = "Yinhe".equals(type) ? String.valueOf(r.str("compCode")) : "";
            if (r.str("userName") == null || r.str("userName").isEmpty()) return fail("请输入账号");
            Account a = accounts.get(type + "/" + comp + "/" + r.str("userName"));
            if (a == null || !a.passwordMd5.equalsIgnoreCase(String.valueOf(r.str("password")))) return fail("账号或密码错误");
            loggedOut.remove(a.empCode);
            String device = String.valueOf(r.str("equipmentNum"));
            // A silent re-login while another device holds the session reports that device (type 1).
            if ("1".equals(r.str("autoLogin")) && a.session != null && !a.session.equals(device)) {
                JsonObject u = user(a, "1");
                u.addProperty("outequipmentName", a.sessionName);
                u.addProperty("outloginTime", a.sessionTime);
                return ok(u);
            }
            // A device seen before logs straight in; a new one must pass the SMS check first.
            boolean known = a.devices.isEmpty() || a.devices.contains(device);
            if (known) a.signIn(r);
            return ok(user(a, known ? "0" : "2"));
        };
        route("user/loginV2.do", login);
        route("user/login", login);
        route("loginsms/queryV2", r -> {
            if (byEmp(r.str("empCode")) == null) return fail("用户不存在");
            smsCodes.put(r.str("empCode"), String.format("%06d", (int) (Math.random() * 1000000)));
            return ok(null);
        });
        route("loginsms/checkSmsV2", r -> {
            String code = smsCodes.get(r.str("empCode"));
            if (code == null || !code.equals(r.str("code"))) return fail("验证码错误");
            smsCodes.remove(r.str("empCode"));
            byEmp(r.str("empCode")).signIn(r);
            return ok(null);
        });
        route("user/SignOutUser", r -> {
            loggedOut.add(String.valueOf(r.str("empCode")));
            return ok(null);
        });
        route("application/findGuidePage.do", r -> {
            JsonObject g = new JsonObject();
            if (!guideVersion.equals(r.str("versionNo"))) {
                g.addProperty("versionNo", guideVersion);
                g.add("guidePageAndroidFileList", StubServer.GSON.toJsonTree(guidePages));
            }
            return ok(g);
        });
        StubServer.Handler version = r -> {
            JsonObject v = new JsonObject();
            v.addProperty("latestVersionName", latestVersion);
            v.addProperty("minVersionName", minVersion);
            v.addProperty("isEnforce", enforce);
            v.addProperty("downLoadUrl", System.getProperty("uwt.server") + "appVersion/download/uwt-" + latestVersion + ".apk");
            v.addProperty("updateContent", "修复已知问题");
            return ok(v);
        };
        route("appVersion/updateAppV2", version);
        route("appVersion/updateApp", version);
        route("api/company/findCompany", r -> {
            JsonArray list = new JsonArray();
            companies.forEach((code, name) -> {
                JsonObject c = new JsonObject();
                c.addProperty("compCode", code);
                c.addProperty("shortName", name);
                list.add(c);
            });
            return ok(list);
        });
        // Must-read notices the user has not read yet (AnnounceRoutes' notices and read marks).
        route("notice/findMustReadV2", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : AnnounceRoutes.notices) {
                if (n.get("mustReadFlag").getAsInt() == 1 && !AnnounceRoutes.reads.contains(r.str("currentUserCode") + "/" + n.get("noticeId").getAsInt())) list.add(n);
            }
            JsonObject m = new JsonObject();
            m.addProperty("count", list.size());
            m.addProperty("noticeSwitch", true);
            m.add("noticeList", list);
            return ok(m);
        });
        // Schedules the phone calendar lacks (scheduleStatus 4: deleted, to take out of it), then the event ids it reports.
        route("schedule/queryScheduleToIOS", r -> {
            String emp = r.str("empCode");
            JsonArray list = new JsonArray();
            for (ScheduleRoutes.Schedule s : ScheduleRoutes.schedules.values()) {
                String code = calendarCodes.get(emp + "/" + s.id);
                if (!emp.equals(s.createEmp) && !ScheduleRoutes.members(s).contains(emp) || (code == null) == s.deleted) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id);
                o.addProperty("scheduleTopic", s.topic);
                o.addProperty("remark", s.remark);
                o.addProperty("scheduleStartTime", s.start);
                o.addProperty("scheduleEndTime", s.end);
                o.addProperty("reminderMinutes", s.reminderMinutes);
                o.addProperty("scheduleStatus", s.deleted ? 4 : 1);
                o.addProperty("iosCalendarCode", code);
                list.add(o);
            }
            return ok(list);
        });
        route("schedule/updateScheduleFromIOS", r -> {
            String emp = tokens.get(r.headers.get("tokenid"));
            if (emp == null) return fail("登录已失效，请重新登录");
            for (com.google.gson.JsonElement e : r.body.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                ScheduleRoutes.Schedule s = ScheduleRoutes.schedules.get(o.get("id").getAsLong());
                if (s == null) continue;
                if (s.deleted) calendarCodes.remove(emp + "/" + s.id);
                else calendarCodes.put(emp + "/" + s.id, o.get("iosCalendarCode").getAsString());
            }
            return ok(null);
        });
        route("push/getToken", r -> {
            pushTokens.put(String.valueOf(r.str("empCode")), r.str("miToken") + "/" + r.str("jpToken"));
            return ok(null);
        });
    }
}
