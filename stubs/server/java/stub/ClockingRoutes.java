package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.page;
import static stub.StubServer.route;

/** The clocking part's paths: server time, clock in/out, monthly records, correction applications. */
public class ClockingRoutes {
    static final String WORK_ON = "09:00:00", WORK_OFF = "18:00:00";
    /** empCode -> day (yyyy-MM-dd) -> {clock-in, clock-out} as HH:mm:ss. */
    public static final Map<String, TreeMap<String, String[]>> beats = new HashMap<>();
    /** Beat-sign uuids handed out and not yet used. */
    static final Set<String> signs = new HashSet<>();
    /** Correction applications by workflow number. */
    public static final Map<String, JsonObject> applications = new LinkedHashMap<>();
    public static boolean ehrFlag = true, expressFlag = true;

    static String fmt(String p, long t) {
        return new SimpleDateFormat(p).format(t);
    }

    static long parse(String p, String s) {
        try {
            return new SimpleDateFormat(p).parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String[] day(String emp, String date) {
        return beats.computeIfAbsent(emp, k -> new TreeMap<>()).computeIfAbsent(date, k -> new String[2]);
    }

    /** Every weekday of the month up to today, with its punches (null when missing). */
    static Map<String, String[]> month(String emp, String years) {
        Map<String, String[]> out = new TreeMap<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(parse("yyyy-MM", years));
        String today = fmt("yyyy-MM-dd", System.currentTimeMillis());
        for (int m = c.get(Calendar.MONTH); c.get(Calendar.MONTH) == m; c.add(Calendar.DAY_OF_MONTH, 1)) {
            String d = fmt("yyyy-MM-dd", c.getTimeInMillis());
            String[] v = beats.getOrDefault(emp, new TreeMap<>()).get(d);
            int w = c.get(Calendar.DAY_OF_WEEK);
            if (d.compareTo(today) > 0) break;
            if (v != null || (w != Calendar.SATURDAY && w != Calendar.SUNDAY && d.compareTo(today) < 0)) out.put(d, v == null ? new String[2] : v);
        }
        return out;
    }

    static void register() {
        route("beating/getTime", r -> {
            String emp = r.str("empCode");
            long now = System.currentTimeMillis();
            String[] today = day(emp, fmt("yyyy-MM-dd", now));
            int missed = 0;
            for (Map.Entry<String, String[]> e : month(emp, fmt("yyyy-MM", now)).entrySet()) {
                if (!e.getKey().equals(fmt("yyyy-MM-dd", now)) && (e.getValue()[0] == null || e.getValue()[1] == null)) missed++;
            }
            JsonObject t = new JsonObject();
            t.addProperty("nowDate", fmt("yyyy-MM-dd HH:mm:ss", now));
            t.addProperty("toDate", today[0]);
            t.addProperty("offDate", today[1]);
            t.addProperty("toWorkTime", WORK_ON);
            t.addProperty("attendanceFlag", true);
            t.addProperty("ehrFlag", ehrFlag);
            t.addProperty("expressFlag", expressFlag);
            t.addProperty("missedBeatCount", missed);
            t.addProperty("missedBeatMsg", "本月缺卡" + missed + "次");
            return ok(t);
        });
        route("beating/beatSign", r -> {
            String uuid = UUID.randomUUID().toString();
            signs.add(uuid);
            JsonObject o = new JsonObject();
            o.addProperty("uuid", uuid);
            return ok(o);
        });
        route("beating/beatRecord", r -> {
            JsonObject rec;
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, StubServer.rsa.getPrivate());
                byte[] data = Base64.getMimeDecoder().decode(r.str("uctData")), plain = new byte[0];
                int block = ((java.security.interfaces.RSAKey) StubServer.rsa.getPrivate()).getModulus().bitLength() / 8;
                for (int i = 0; i < data.length; i += block) {
                    byte[] part = cipher.doFinal(data, i, Math.min(block, data.length - i)), all = new byte[plain.length + part.length];
                    System.arraycopy(plain, 0, all, 0, plain.length);
                    System.arraycopy(part, 0, all, plain.length, part.length);
                    plain = all;
                }
                rec = StubServer.GSON.fromJson(new String(plain, StandardCharsets.UTF_8), JsonObject.class);
            } catch (Exception e) {
                return fail("打卡数据无效");
            }
            if (!signs.remove(rec.get("beatSign").getAsString())) return fail("打卡签名无效，请重新打卡");
            int type = rec.get("beatingType").getAsInt();
            long now = System.currentTimeMillis();
            String date = fmt("yyyy-MM-dd", "1".equals(rec.get("currentBeatDateFlag").getAsString()) ? now - 86400000L : now);
            String[] d = day(rec.get("empCode").getAsString(), date);
            if (d[type - 1] != null && rec.get("confirmFlag").getAsInt() == 0) return fail("今天已打过" + (type == 1 ? "上班" : "下班") + "卡");
            d[type - 1] = fmt("HH:mm:ss", now);
            JsonObject res = new JsonObject();
            res.addProperty("message", type == 1 ? "上班打卡成功" : "下班打卡成功");
            res.addProperty("toDate", d[0]);
            res.addProperty("offDate", d[1]);
            res.addProperty("toWorkTime", WORK_ON);
            res.addProperty("tips", type == 1 && d[0].compareTo(WORK_ON) > 0 ? 1 : 0);
            return ok(res);
        });
        route("attendance/findAttendanceInfo", r -> {
            JsonObject info = new JsonObject();
            JsonArray list = new JsonArray();
            int late = 0, early = 0;
            for (Map.Entry<String, String[]> e : month(r.str("drafterCode"), r.str("years")).entrySet()) {
                String[] v = e.getValue();
                boolean l = v[0] != null && v[0].compareTo(WORK_ON) > 0, er = v[1] != null && v[1].compareTo(WORK_OFF) < 0;
                int t = v[0] == null && v[1] == null ? 3 : v[0] == null ? (er ? 8 : 1) : v[1] == null ? (l ? 7 : 2) : l && er ? 6 : l ? 4 : er ? 5 : 0;
                late += l ? 1 : 0;
                early += er ? 1 : 0;
                JsonObject b = new JsonObject();
                b.addProperty("date", parse("yyyy-MM-dd", e.getKey()));
                b.addProperty("toWorkTime", v[0]);
                b.addProperty("offWorkTime", v[1]);
                b.addProperty("attStatus", t == 0 ? 0 : 1);
                b.addProperty("beatingType", t);
                list.add(b);
            }
            info.addProperty("drafterCode", r.str("drafterCode"));
            info.addProperty("years", r.str("years"));
            info.addProperty("arriveLate", late);
            info.addProperty("leaveEarly", early);
            info.add("newBeanList", list);
            return ok(info);
        });
        route("attendance/findBeatRecordInfo", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String[]> e : month(r.str("drafterCode"), r.str("years")).entrySet()) {
                String[] v = e.getValue();
                long date = parse("yyyy-MM-dd", e.getKey());
                JsonObject b = new JsonObject();
                b.addProperty("date", date);
                b.addProperty("toWorkTime", v[0]);
                b.addProperty("offWorkTime", v[1]);
                b.addProperty("firstWorkShift", date + parse("HH:mm:ss", WORK_ON) - parse("HH:mm:ss", "00:00:00"));
                b.addProperty("secondClosingTime", date + parse("HH:mm:ss", WORK_OFF) - parse("HH:mm:ss", "00:00:00"));
                b.addProperty("absenteeism", v[0] == null && v[1] == null ? "4" : v[0] == null ? "2" : v[1] == null ? "3" : "1");
                b.addProperty("suppSignStatus", "0");
                list.add(b);
            }
            JsonObject info = new JsonObject();
            info.add("beatRecordList", list);
            info.addProperty("isScheduling", false);
            return ok(info);
        });
        route("attendance/findReasonList", r -> {
            List<Map<String, String>> reasons = new ArrayList<>();
            String[][] all = {{"1", "忘记打卡"}, {"2", "外出公干"}, {"3", "设备故障"}};
            for (String[] a : all) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("typeCode", a[0]);
                m.put("typeName", a[1]);
                reasons.add(m);
            }
            return ok(reasons);
        });
        route("attendance/saveAttendance", r -> {
            JsonArray items = r.body.getAsJsonArray("list");
            if (items == null || items.size() == 0) return fail("请选择补考勤记录");
            JsonObject first = items.get(0).getAsJsonObject();
            String no = first.has("billCode") && applications.containsKey(first.get("billCode").getAsString())
                    ? first.get("billCode").getAsString() : String.format("BK%06d", applications.size() + 1);
            JsonArray details = new JsonArray();
            for (JsonElement el : items) {
                JsonObject i = el.getAsJsonObject();
                boolean on = i.has("workTime"), off = i.has("closiingTime");
                JsonObject d = new JsonObject();
                d.addProperty("punchTime", parse("yyyy-MM-dd HH:mm:ss", i.get("suppDate").getAsString() + " " + (on ? i.get("workTime") : i.get("closiingTime")).getAsString()));
                d.addProperty("type", on && off ? 3 : on ? 1 : 2);
                d.addProperty("days", on && off ? 1 : 0.5);
                d.addProperty("remark", i.get("suppReason").getAsString() + (i.has("remark") ? " " + i.get("remark").getAsString() : ""));
                details.add(d);
            }
            JsonObject a = new JsonObject();
            a.addProperty("workflowNumber", no);
            a.addProperty("drafterCode", first.get("empCode").getAsString());
            a.addProperty("status", 1);
            a.addProperty("approverName", approver(first.get("empCode").getAsString()));
            a.addProperty("writeTime", System.currentTimeMillis());
            a.add("detailsList", details);
            applications.put(no, a);
            return ok(null);
        });
        route("attendance/findAttendanceRecord", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : applications.values()) {
                boolean pending = a.get("status").getAsInt() == 1;
                if (a.get("drafterCode").getAsString().equals(r.str("drafterCode")) && pending == "1".equals(r.str("status"))) rows.add(0, a);
            }
            return page(rows, r.num("page", 1), r.num("rows", 10));
        });
        route("attendance/findAttendanceDetails", r -> {
            JsonObject a = applications.get(r.str("workflowNumber"));
            return a == null ? fail("补考勤单不存在") : ok(a);
        });
    }

    /** A correction goes to the nearest org head above the drafter (in the drafter's org, else the orgs above); one the stand-in does not know goes to the head office's. */
    static String approver(String drafter) {
        ContactRoutes.Emp d = ContactRoutes.emps.get(drafter);
        for (ContactRoutes.Org o = ContactRoutes.orgs.get(d == null ? 1 : d.orgId); o != null; o = ContactRoutes.orgs.get(o.parent)) {
            for (ContactRoutes.Emp e : ContactRoutes.emps.values()) if (e.orgHead && e.orgId == o.id && !e.empCode.equals(drafter)) return e.empName;
        }
        return "";
    }

    /** The approver's decision (done on the company's side): status 2 agreed, 3 returned. */
    public static void approve(String workflowNumber, int status, String approver, String opinion) {
        JsonObject a = applications.get(workflowNumber);
        a.addProperty("status", status);
        a.addProperty("approverName", approver);
        a.addProperty("opinion", opinion);
        a.addProperty("approverTime", System.currentTimeMillis());
    }
}
