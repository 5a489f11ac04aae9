package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.route;

/**
 * The itdesk part's paths: IT issues of both generations (jira/ keyed "IT-n", itService/ keyed by
 * number with a process log). Status 1 processing, 2 waiting for the reporter's confirmation,
 * 3 closed. IT staff have no screen in the app: handle() is their side.
 */
public class ItDeskRoutes {
    public static final List<JsonObject> issues = new ArrayList<>(), issues2 = new ArrayList<>();
    /** The pictures v1 issues were filed with: path in picUrl ("IT-n/its place among them/file name") to the bytes uploaded. */
    public static final Map<String, byte[]> pictures = new HashMap<>();
    private static int next = 1;

    public static synchronized void reset() {
        issues.clear();
        issues2.clear();
        pictures.clear();
        next = 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject find(List<JsonObject> list, String key) {
        for (JsonObject i : list) if (i.get("key").getAsString().equals(key)) return i;
        return null;
    }

    /** IT staff move an issue to status ("2" solved, waiting for confirmation; "3" closed). */
    public static synchronized void handle(String key, String status, String solution) {
        JsonObject i = find(issues, key);
        if (i == null) {
            i = find(issues2, key);
            log(i, "3".equals(status) ? "已关闭" : "待确认", "IT服务台", solution);
            i.addProperty("showCommentBtn", "3".equals(status));
        }
        i.addProperty("status", status);
        i.addProperty("solution", solution);
    }

    private static void log(JsonObject i, String statusName, String operator, String text) {
        JsonObject l = new JsonObject();
        l.addProperty("incStatusName", statusName);
        l.addProperty("operatorName", operator);
        l.addProperty("operateDate", now());
        l.addProperty("userlog", text);
        i.getAsJsonArray("processList").add(l);
    }

    /** Each multipart part named file, in the order sent: its file name (its text for a text part) and its bytes. */
    private static List<Map.Entry<String, byte[]>> uploads(StubServer.Request r) {
        List<Map.Entry<String, byte[]>> out = new ArrayList<>();
        String type = r.headers.getOrDefault("content-type", "");
        if (!type.contains("boundary=")) return out;
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("; name=\"file\"(; filename=\"([^\"]*)\")?").matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) continue;
            String body = part.substring(head + 4);
            byte[] bytes = (body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body).getBytes(StandardCharsets.ISO_8859_1);
            out.add(new java.util.AbstractMap.SimpleEntry<>(m.group(2) != null ? new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : new String(bytes, StandardCharsets.UTF_8), bytes));
        }
        return out;
    }

    private static JsonObject create(StubServer.Request r, Object key) {
        JsonObject i = new JsonObject();
        i.addProperty("key", key.toString());
        for (String k : new String[]{"empCode", "empName", "orgName", "description", "issueTypeId", "telephone", "serviceType", "incTopic"}) i.addProperty(k, r.str(k));
        i.addProperty("empTel", r.str("telephone"));
        i.addProperty("createTimeStr", now());
        i.addProperty("displayName", "IT服务台");
        i.addProperty("status", "1");
        return i;
    }

    private static List<JsonObject> mine(List<JsonObject> list, StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : list) {
            if (i.get("empCode").getAsString().equals(r.str("empCode")) && i.get("status").getAsString().equals(r.str("status"))) rows.add(i);
        }
        return rows;
    }

    private static JsonObject slice(List<JsonObject> rows, int from, int size) {
        return ok(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    static void register() {
        route("user/sendEmpCode", r -> {
            ContactRoutes.Emp e = ContactRoutes.emps.get(r.str("empCode"));
            if (e == null) return fail("用户不存在");
            JsonObject u = ContactRoutes.record(e);
            u.addProperty("ucWalletFlag", WalletRoutes.wallets.containsKey(e.empCode) ? "1" : "0");
            return ok(u);
        });
        route("jira/createIssue.do", r -> {
            if (r.str("description") == null || r.str("issueTypeId") == null) return fail("提交失败");
            JsonObject i = create(r, "IT-" + next++);
            List<String> paths = new ArrayList<>();
            for (Map.Entry<String, byte[]> u : uploads(r)) {
                paths.add(i.get("key").getAsString() + "/" + (paths.size() + 1) + "/" + u.getKey());
                pictures.put(paths.get(paths.size() - 1), u.getValue());
            }
            i.add("picUrl", StubServer.GSON.toJsonTree(paths));
            issues.add(0, i);
            return ok(null);
        });
        route("jira/getIssueList.do", r -> slice(mine(issues, r), (r.num("currentPage", 1) - 1) * r.num("pageSize", 10), r.num("pageSize", 10)));
        route("jira/getIssueById.do", r -> {
            JsonObject i = find(issues, r.str("issueId"));
            return i == null ? fail("问题不存在") : ok(i);
        });
        // Each picture path comes back as the Base64 of the bytes the issue was filed with.
        route("jira/getPicture.do", r -> {
            List<String> out = new ArrayList<>();
            for (JsonElement path : r.body.getAsJsonArray("files")) {
                byte[] bytes = pictures.get(path.getAsString());
                if (bytes != null) out.add(Base64.getEncoder().encodeToString(bytes));
            }
            return ok(out);
        });
        // Confirm (isSuccess 1) closes with the rating; not solved (0) goes back to processing with the added description.
        route("jira/addComment.do", r -> {
            JsonObject i = find(issues, r.str("key"));
            if (i == null || !"2".equals(i.get("status").getAsString())) return fail("问题不是待确认状态");
            if (r.num("isSuccess", 0) == 1) {
                i.addProperty("status", "3");
                i.addProperty("comment", r.str("content"));
                i.addProperty("score", r.str("score"));
            } else {
                i.addProperty("status", "1");
                i.addProperty("addPromble", r.str("content"));
            }
            return ok(null);
        });
        route("jira/insertComment.do", r -> {
            JsonObject i = find(issues, r.str("issueKey"));
            if (i == null || !"3".equals(i.get("status").getAsString())) return fail("问题未关闭");
            i.addProperty("comment", r.str("comment"));
            i.addProperty("score", r.str("score"));
            return ok(null);
        });
        route("itService/createIssue", r -> {
            if (r.str("description") == null || r.str("issueTypeId") == null) return fail("提交失败");
            int n = next++;
            JsonObject i = create(r, n);
            i.addProperty("flowCode", "ymdd-" + (1000 + n));
            JsonArray fl = new JsonArray();
            for (StubServer.Upload u : r.files) {
                if (!u.part.equals("file")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("originalName", u.name);
                o.addProperty("filePath", u.url);
                fl.add(o);
            }
            i.add("fileList", fl);
            i.add("processList", new JsonArray());
            log(i, "已提交", r.str("empName"), r.str("description"));
            issues2.add(0, i);
            return ok(null);
        });
        route("itService/getIssueList", r -> slice(mine(issues2, r), r.num("start", 0), r.num("limit", 10)));
        route("itService/getIssueById", r -> {
            JsonObject i = find(issues2, r.str("key"));
            return i == null ? fail("问题不存在") : ok(i);
        });
        route("itService/completedProcess", r -> {
            JsonObject i = find(issues2, r.str("key"));
            if (i == null || !"2".equals(i.get("status").getAsString())) return fail("问题不是待确认状态");
            i.addProperty("status", "3");
            i.addProperty("score", r.str("score"));
            i.addProperty("incSatisfactionContent", r.str("incSatisfactionContent"));
            log(i, "已关闭", i.get("empName").getAsString(), "确认解决");
            return ok(null);
        });
        route("itService/notFinishedProcess", r -> {
            JsonObject i = find(issues2, r.str("key"));
            if (i == null || !"2".equals(i.get("status").getAsString())) return fail("问题不是待确认状态");
            i.addProperty("status", "1");
            i.addProperty("notFinishedReason", r.str("notFinishedReason"));
            log(i, "处理中", i.get("empName").getAsString(), "未解决：" + r.str("notFinishedReason"));
            return ok(null);
        });
        route("itService/additionalRating", r -> {
            JsonObject i = find(issues2, r.str("key"));
            if (i == null || !"3".equals(i.get("status").getAsString()) || i.has("score")) return fail("不能追加评价");
            i.addProperty("score", r.str("score"));
            i.addProperty("comment", r.str("incSatisfactionContent"));
            return ok(null);
        });
    }
}
