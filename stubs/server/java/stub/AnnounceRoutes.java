/*
 * Keeps announcement categories, notices, quizzes and per-employee marks in memory, seeded by
 * reset() and served by the handlers register() binds. Read, collect and quiz results are keyed
 * "empCode/noticeId"; a notice in expired always reports quiz status 3, else the stored 1
 * (passed), 2 (failed) or 0. notice() looks up its parent category in types, so a category must be
 * added before its notices or that lookup throws. Grading maps each submitted questionId to the
 * chosen option id and counts a required question wrong unless that option is flagged correct.
 */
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

/** Announcements: categories, lists, search, read marks, collect, quiz, must-read status. */
public class AnnounceRoutes {
    public static final List<JsonObject> types = new ArrayList<>(), notices = new ArrayList<>();
    /** noticeId -> questions (id, title, sort, isMustAnswer, noticeSelectList of id/title/isCorrect). */
    public static final Map<Integer, JsonArray> quizzes = new LinkedHashMap<>();
    public static final Set<Integer> expired = new HashSet<>();
    /** "empCode/noticeId" -> quiz status (1 passed, 2 failed); reads and collects hold "empCode/noticeId". */
    public static final Map<String, Integer> answers = new HashMap<>();
    public static final Set<String> reads = new HashSet<>(), collects = new HashSet<>();
    public static final Map<String, JsonObject> collected = new HashMap<>();
    private static final long DAY = 24 * 3600 * 1000L, NOW = 1718000000000L;

    public static synchronized void reset() {
        types.clear();
        notices.clear();
        quizzes.clear();
        expired.clear();
        answers.clear();
        reads.clear();
        collects.clear();
        collected.clear();
        JsonObject company = type(1, "公司公告", 0), training = type(2, "培训", 0);
        JsonArray children = new JsonArray();
        children.add(type(11, "通知", 1));
        children.add(type(12, "制度", 1));
        company.add("childList", children);
        types.add(company);
        types.add(training);
        for (int i = 1; i <= 12; i++) notice(i, 1, 11, "通知第" + i + "号", i == 12);
        notice(13, 1, 12, "考勤制度", false);
        notice(14, 2, 0, "安全培训", false);
        quiz(14, new String[]{"消防通道可以堆放货物吗", "不可以", "可以"}, new String[]{"灭火器多久检查一次", "每月", "每年"});
    }

    private static JsonObject type(int id, String name, int parentId) {
        JsonObject t = new JsonObject();
        t.addProperty("typeId", id);
        t.addProperty("typeName", name);
        t.addProperty("parentId", parentId);
        t.addProperty("searchType", 1);
        t.addProperty("orgCode", "YMDD");
        return t;
    }

    public static JsonObject notice(int id, int parentId, int sonId, String title, boolean mustRead) {
        JsonObject n = new JsonObject();
        n.addProperty("noticeId", id);
        n.addProperty("title", title);
        n.addProperty("summary", title + "的内容摘要");
        n.addProperty("parentId", parentId);
        n.addProperty("sonId", sonId);
        n.addProperty("parentName", types.stream().filter(t -> t.get("typeId").getAsInt() == parentId).findFirst().get().get("typeName").getAsString());
        n.addProperty("pageView", 0);
        n.addProperty("mustReadFlag", mustRead ? 1 : 0);
        n.addProperty("createTime", NOW - id * DAY);
        n.addProperty("updateTime", NOW - id * DAY);
        notices.add(n);
        return n;
    }

    /** Each question: title, the correct option, then the other options; all required. */
    public static void quiz(int noticeId, String[]... questions) {
        JsonArray list = new JsonArray();
        for (String[] q : questions) {
            JsonObject c = new JsonObject();
            c.addProperty("id", noticeId * 100 + list.size() + 1);
            c.addProperty("title", q[0]);
            c.addProperty("sort", list.size() + 1);
            c.addProperty("isMustAnswer", 1);
            JsonArray options = new JsonArray();
            for (int i = 1; i < q.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.get("id").getAsInt() * 10 + i);
                o.addProperty("title", q[i]);
                o.addProperty("isCorrect", i == 1 ? 1 : 0);
                options.add(o);
            }
            c.add("noticeSelectList", options);
            list.add(c);
        }
        quizzes.put(noticeId, list);
    }

    private static JsonObject find(Object noticeId) {
        return notices.stream().filter(n -> n.get("noticeId").getAsString().equals(String.valueOf(noticeId))).findFirst().orElse(null);
    }

    private static int quizStatus(String emp, int noticeId) {
        return expired.contains(noticeId) ? 3 : answers.getOrDefault(emp + "/" + noticeId, 0);
    }

    private static JsonObject row(JsonObject n, String emp) {
        JsonObject o = n.deepCopy();
        String key = emp + "/" + n.get("noticeId").getAsInt();
        o.addProperty("read", reads.contains(key));
        o.addProperty("intExt1", collects.contains(key) ? 0 : 1);
        o.addProperty("intExt2", quizzes.containsKey(n.get("noticeId").getAsInt()) ? 1 : 0);
        return o;
    }

    static void register() {
        reset();
        route("noticeType/findAllType", r -> ok(types));
        route("notice/findAll", r -> {
            int parentId = r.num("parentId", 0), sonId = r.num("sonId", 0);
            String key = r.str("keyWord"), emp = r.str("currentUserCode");
            List<JsonObject> rows = notices.stream()
                    .filter(n -> parentId == 0 || n.get("parentId").getAsInt() == parentId)
                    .filter(n -> sonId == 0 || n.get("sonId").getAsInt() == sonId)
                    .filter(n -> r.num("searchType", 0) != 3 || n.get("mustReadFlag").getAsInt() == 1)
                    .filter(n -> key == null || key.isEmpty() || n.get("title").getAsString().contains(key) || n.get("summary").getAsString().contains(key))
                    .sorted((a, b) -> Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()))
                    .map(n -> row(n, emp)).collect(Collectors.toList());
            return page(rows, r.num("currentPage", 1), 10);
        });
        route("notice/readAdd.do", r -> {
            JsonObject n = find(r.str("noticeId"));
            if (n == null) return fail("公告不存在");
            if (reads.add(r.str("readEmp") + "/" + r.str("noticeId"))) n.addProperty("pageView", n.get("pageView").getAsInt() + 1);
            return ok(null);
        });
        route("notice/findWhetherRead", r -> {
            JsonObject n = find(r.str("noticeId")), s = new JsonObject();
            boolean unread = n != null && !reads.contains(r.str("readEmp") + "/" + r.str("noticeId"));
            s.addProperty("status", unread && n.get("mustReadFlag").getAsInt() == 1 ? 2 : 1);
            s.addProperty("noticeSwitch", true);
            return ok(s);
        });
        route("userCollect/collect", r -> {
            String key = r.str("empCode") + "/" + r.str("primaryKey");
            if ("1".equals(r.str("cancelFlag"))) {
                collects.remove(key);
                collected.remove(key);
            } else {
                collects.add(key);
                collected.put(key, r.body);
            }
            return ok(null);
        });
        route("notice/findIsCollectByCondition.do", r -> ok(collects.contains(r.str("empCode") + "/" + r.str("primaryKey")) ? 1 : 0));
        route("notice/findNeedAnswerByEmpcodeAndNoticeId.do", r -> {
            int id = r.num("noticeId", 0), status = quizStatus(r.str("empCode"), id);
            JsonObject o = new JsonObject();
            o.addProperty("isCheck", quizzes.containsKey(id) && status != 1 && status != 3 ? 1 : 0);
            return ok(o);
        });
        route("notice/findQuestionByNoticeId.do", r -> {
            int id = r.num("noticeId", 0);
            if (!quizzes.containsKey(id)) return fail("该公告没有考题");
            JsonObject o = new JsonObject();
            o.addProperty("status", quizStatus(r.str("empCode"), id));
            o.addProperty("parentName", find(id).get("parentName").getAsString());
            o.add("result", quizzes.get(id));
            return ok(o);
        });
        route("notice/questionCommit.do", r -> {
            int id = r.num("noticeId", 0);
            if (!quizzes.containsKey(id)) return fail("该公告没有考题");
            if (expired.contains(id)) return fail("考试已过期");
            Map<Long, Long> chosen = new HashMap<>();
            for (JsonElement e : r.body.getAsJsonArray("noticeEmpSelectList")) {
                chosen.put(e.getAsJsonObject().get("questionId").getAsLong(), e.getAsJsonObject().get("id").getAsLong());
            }
            List<String> wrong = new ArrayList<>();
            for (JsonElement e : quizzes.get(id)) {
                JsonObject q = e.getAsJsonObject();
                Long pick = chosen.get(q.get("id").getAsLong());
                if (q.get("isMustAnswer").getAsInt() != 1 && (pick == null || pick == -1)) continue;
                boolean right = false;
                for (JsonElement o : q.getAsJsonArray("noticeSelectList")) {
                    right |= o.getAsJsonObject().get("isCorrect").getAsInt() == 1 && pick != null && o.getAsJsonObject().get("id").getAsLong() == pick;
                }
                if (!right) wrong.add(q.get("sort").getAsString());
            }
            answers.put(r.str("empCode") + "/" + id, wrong.isEmpty() ? 1 : 2);
            JsonObject o = new JsonObject();
            o.addProperty("status", wrong.isEmpty() ? 1 : 2);
            o.addProperty("message", String.join("、", wrong));
            return ok(o);
        });
        route("notice/findNeedAnswerByEmpcode.do", r -> {
            String emp = r.str("empCode");
            List<JsonObject> rows = new ArrayList<>();
            for (int id : quizzes.keySet()) {
                JsonObject n = find(id), o = new JsonObject();
                o.addProperty("noticeId", id);
                o.addProperty("title", n.get("title").getAsString());
                o.addProperty("parentName", n.get("parentName").getAsString());
                o.addProperty("status", quizStatus(emp, id));
                o.addProperty("createTime", n.get("createTime").getAsLong());
                rows.add(o);
            }
            return page(rows, r.num("currentPage", 1), r.num("pageSize", 10));
        });
    }
}
