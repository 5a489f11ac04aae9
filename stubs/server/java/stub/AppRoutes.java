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

/** The app's own start paths: login (kd employee / ky company account), SMS device check, guide, version, companies, must-read, push tokens. */
public class AppRoutes {
    public static class Account {
        public String userName, passwordMd5, empCode, compCode, accountType;
        public final Set<String> devices = new HashSet<>();
    }

    /** Key: accountType + "/" + compCode + "/" + userName. */
    public static final Map<String, Account> accounts = new LinkedHashMap<>();
    public static final Map<String, String> companies = new LinkedHashMap<>();
    /** empCode to the last SMS code sent, and to the push tokens it synced. */
    public static final Map<String, String> smsCodes = new HashMap<>(), pushTokens = new HashMap<>();
    public static final List<JsonObject> guidePages = new ArrayList<>(), mustRead = new ArrayList<>();
    public static String guideVersion = "1", latestVersion = "2.6.4", minVersion = "2.0.0", enforce = "0";
    public static final Set<String> loggedOut = new HashSet<>();

    public static synchronized void reset() {
        accounts.clear();
        companies.clear();
        smsCodes.clear();
        pushTokens.clear();
        guidePages.clear();
        mustRead.clear();
        loggedOut.clear();
        companies.put("YMDD", "壹米滴答");
        companies.put("YSKY", "优速快运");
        account("Portal", "", "E001", "123456", "E001");
        account("Yinhe", "YMDD", "ky001", "123456", "E005");
        for (int i = 1; i <= 3; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("filePath", "https://app.example/guide/" + i + ".png");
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
        u.addProperty("tokenId", "token-" + a.empCode + "-" + System.nanoTime());
        if (e != null) {
            u.addProperty("empName", e.empName);
            u.addProperty("hrEmpCode", e.hrEmpCode);
            u.addProperty("phone", e.mobile);
            u.addProperty("mobile", e.mobile);
            u.addProperty("email", e.email);
            u.addProperty("sex", e.sex);
            u.addProperty("orgId", e.orgId);
            ContactRoutes.Org o = ContactRoutes.orgs.get(e.orgId);
            if (o != null) u.addProperty("orgName", o.name);
        }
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
            // A device seen before logs straight in; a new one must pass the SMS check first.
            boolean known = a.devices.isEmpty() || a.devices.contains(device);
            if (known) a.devices.add(device);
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
            byEmp(r.str("empCode")).devices.add(String.valueOf(r.str("equipmentNum")));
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
            v.addProperty("downLoadUrl", "https://app.example/uwt-" + latestVersion + ".apk");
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
        route("notice/findMustReadV2", r -> {
            JsonObject m = new JsonObject();
            m.addProperty("count", mustRead.size());
            m.addProperty("noticeSwitch", true);
            m.add("noticeList", StubServer.GSON.toJsonTree(mustRead));
            return ok(m);
        });
        route("push/getToken", r -> {
            pushTokens.put(String.valueOf(r.str("empCode")), r.str("miToken") + "/" + r.str("jpToken"));
            return ok(null);
        });
    }
}
