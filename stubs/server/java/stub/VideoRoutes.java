package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.page;
import static stub.StubServer.route;

/** The video part's paths: long videos, small videos (upload, feed, mine), comments, likes, collects, shoot grant. */
public class VideoRoutes {
    /** Long videos (source 1); typeId/typeName/flag sort them into types. */
    public static final List<JsonObject> videos = new ArrayList<>();
    /** Small videos (source 2) users uploaded. */
    public static final List<JsonObject> smallVideos = new ArrayList<>();
    public static final List<JsonObject> comments = new ArrayList<>();
    /** "kind:id:empCode" for likes (v long video, s small video, c comment) and collects (f). */
    public static final Set<String> marks = new HashSet<>();
    /** empCode -> function codes granted (shooting small videos). */
    public static final Map<String, List<String>> grants = new HashMap<>();
    private static long nextId = 100;

    static {
        String[][] seed = {{"安全生产第一课", "1", "安全培训"}, {"新员工入职指引", "1", "安全培训"}, {"门店服务规范", "2", "服务规范"}};
        for (String[] s : seed) {
            JsonObject v = video(s[0], file(nextId), StubServer.image("v" + nextId), "E0001", "培训中心");
            v.addProperty("typeId", Long.parseLong(s[1]));
            v.addProperty("typeName", s[2]);
            v.addProperty("flag", 1);
            v.addProperty("lengthTime", "03:20");
            v.addProperty("videoSize", "12.5");
            v.addProperty("approveFlag", 1);
            videos.add(v);
        }
        grants.put("E001", Collections.singletonList("smallVideo"));
    }

    /** The file of a video nobody uploaded here: an MP4 header with no frames, served at files/v{id}.mp4. */
    static String file(long id) {
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        WebRoutes.putFile("files/v" + id + ".mp4", mp4);
        return StubServer.url("files/v" + id + ".mp4");
    }

    static JsonObject video(String name, String url, String img, String emp, String empName) {
        JsonObject v = new JsonObject();
        v.addProperty("id", nextId++);
        v.addProperty("videoName", name);
        v.addProperty("videoUrl", url);
        v.addProperty("imgUrl", img);
        v.addProperty("createEmp", emp);
        v.addProperty("createName", empName);
        v.addProperty("createTime", System.currentTimeMillis());
        v.addProperty("updateTime", v.get("createTime").getAsLong());
        v.addProperty("browseNumber", 0);
        v.addProperty("approveFlag", 0);
        return v;
    }

    /** Clears what users did (small videos, comments, likes, grants); the long videos and E001's shoot grant stay. */
    public static void reset() {
        smallVideos.clear();
        comments.clear();
        marks.clear();
        grants.clear();
        grants.put("E001", Collections.singletonList("smallVideo"));
    }

    /** A small video someone published, approved. */
    public static JsonObject addSmall(String name, String emp, String empName) {
        JsonObject v = video(name, file(nextId), StubServer.image("v" + nextId), emp, empName);
        v.addProperty("approveFlag", 1);
        smallVideos.add(0, v);
        return v;
    }

    static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (o.get("id").getAsLong() == id) return o;
        return null;
    }

    static boolean toggle(String key, boolean on) {
        return on ? marks.add(key) : marks.remove(key);
    }

    /** A copy of each video as the viewer sees it: like/collect flags and counts. */
    static List<JsonObject> view(List<JsonObject> list, String kind, String emp) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list) {
            JsonObject c = v.deepCopy();
            long id = v.get("id").getAsLong();
            c.addProperty("thumbFlag", marks.contains(kind + ":" + id + ":" + emp) ? 1 : 0);
            c.addProperty("collectFlag", marks.contains("f:" + id + ":" + emp) ? 1 : 0);
            c.addProperty("thumbNum", marks.stream().filter(m -> m.startsWith(kind + ":" + id + ":")).count());
            c.addProperty("conmmentNum", comments.stream().filter(m -> m.get("videoId").getAsLong() == id).count());
            out.add(c);
        }
        return out;
    }

    static List<JsonObject> replies(long parentId) {
        return comments.stream().filter(c -> c.get("parentId").getAsLong() == parentId).collect(Collectors.toList());
    }

    static JsonObject comment(JsonObject c, String emp) {
        JsonObject o = c.deepCopy();
        long id = c.get("id").getAsLong();
        o.addProperty("thumbFlag", marks.contains("c:" + id + ":" + emp) ? 1 : 0);
        o.addProperty("thumbNum", marks.stream().filter(m -> m.startsWith("c:" + id + ":")).count());
        o.addProperty("replyNum", replies(id).size());
        // the first two replies come with the comment; the rest are 还有N条回复
        o.addProperty("endReplyNum", Math.max(0, replies(id).size() - 2));
        return o;
    }

    /** The employee's name, or the code of one the stand-in does not know. */
    static String name(String empCode) {
        ContactRoutes.Emp e = empCode == null ? null : ContactRoutes.emps.get(empCode);
        return e == null ? empCode : e.empName;
    }

    static JsonObject longVideos(StubServer.Request r) {
        String name = r.str("videoName");
        long id = r.num("id", -1);
        int flag = r.num("flag", -1);
        boolean byType = r.path.endsWith("multimedia/find");
        Predicate<JsonObject> keep = v -> (name == null || v.get("videoName").getAsString().contains(name))
                && (id < 0 || (byType ? v.get("typeId").getAsLong() : v.get("id").getAsLong()) == id)
                && (flag < 0 || v.get("flag").getAsInt() == flag);
        return page(view(videos.stream().filter(keep).collect(Collectors.toList()), "v", r.str("empCode")), r.num("currentPage", 1), r.num("pageSize", 10));
    }

    static JsonObject upload(StubServer.Request r) {
        JsonElement file = r.body.get("file");
        if (file == null || r.str("createEmp") == null) return fail("请选择视频");
        JsonObject v = video(r.str("videoName"), r.file("file"), r.file("coverFile"), r.str("createEmp"), r.str("createName"));
        v.addProperty("avatar", r.str("avatar"));
        v.addProperty("contents", r.str("videoName"));
        smallVideos.add(0, v);
        return ok(String.valueOf(v.get("id").getAsLong()));
    }

    static void register() {
        route("accredit/findAccreditFunctionByCode", r -> ok(grants.getOrDefault(r.str("empCode"), new ArrayList<>())));
        route("multimedia/findRecommend", VideoRoutes::longVideos);
        route("multimedia/findNewest", VideoRoutes::longVideos);
        route("multimedia/find", VideoRoutes::longVideos);
        route("multimedia/findType", r -> {
            Map<Long, JsonObject> types = new java.util.LinkedHashMap<>();
            for (JsonObject v : videos) {
                JsonObject t = new JsonObject();
                t.addProperty("id", v.get("typeId").getAsLong());
                t.addProperty("typeName", v.get("typeName").getAsString());
                t.addProperty("flag", v.get("flag").getAsInt());
                types.putIfAbsent(t.get("id").getAsLong(), t);
            }
            return page(new ArrayList<>(types.values()), 1, 100);
        });
        route("multimedia/updWatchVal", r -> {
            JsonObject v = find(videos, r.num("id", 0));
            if (v == null) return fail("视频不存在");
            v.addProperty("browseNumber", v.get("browseNumber").getAsLong() + 1);
            return ok(null);
        });
        route("userVideo/findPagination", r -> {
            String emp = r.str("createEmp");
            long id = r.num("id", -1);
            String name = r.str("videoName");
            List<JsonObject> rows = smallVideos.stream().filter(v -> (id < 0 || v.get("id").getAsLong() == id)
                    && (r.num("status", 1) != 2 || v.get("createEmp").getAsString().equals(emp))
                    && (name == null || v.get("videoName").getAsString().contains(name))).collect(Collectors.toList());
            return page(view(rows, "s", emp), r.num("currentPage", 1), r.num("pageSize", 15));
        });
        route("userVideo/updateBrowseNumber", r -> {
            JsonObject v = find(smallVideos, r.num("id", 0));
            if (v == null) return fail("视频不存在");
            v.addProperty("browseNumber", v.get("browseNumber").getAsLong() + 1);
            return ok(null);
        });
        route("userVideo/uploadVideo", VideoRoutes::upload);
        route("distributionMeeting/uploadVideo", VideoRoutes::upload);
        route("userVideo/deleteVideo", r -> {
            JsonObject v = find(smallVideos, r.num("id", 0));
            if (v == null || !v.get("createEmp").getAsString().equals(r.str("updateEmp"))) return fail("只能删除自己的视频");
            smallVideos.remove(v);
            return ok(null);
        });
        route("userVideo/userThumbs", r -> {
            String kind = r.num("type", 1) == 1 ? "s" : "c";
            toggle(kind + ":" + r.num("videoCommentId", 0) + ":" + r.str("createEmp"), r.num("operateType", 1) == 1);
            return ok(null);
        });
        route("videoThumbs/insertVideoThumbs", r -> {
            String kind = r.num("type", 0) == 0 ? "v" : "c";
            toggle(kind + ":" + r.num("videoCommentId", 0) + ":" + r.str("empCode"), r.num("deleteFlag", 0) == 0);
            return ok(null);
        });
        route("videoThumbs/insertCollect", r -> {
            toggle("f:" + r.num("primaryKey", 0) + ":" + r.str("empCode"), r.num("cancelFlag", 0) == 0);
            return ok(null);
        });
        route("videoComment/insertVideoComment", r -> {
            String content = r.str("originalContent");
            if (content == null || content.trim().isEmpty()) return fail("评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId++);
            c.addProperty("videoId", r.str("videoId"));
            c.addProperty("source", r.num("source", 1));
            c.addProperty("type", r.num("type", 0));
            c.addProperty("parentId", r.num("parentId", 0));
            // Kept as the app sends them: a reply's replyEmpCode is its author, empCode the one it answers (CommentListView shows "replyEmpName 回复 empName").
            c.addProperty("empCode", r.str("empCode"));
            c.addProperty("empName", name(r.str("empCode")));
            c.addProperty("replyEmpCode", r.str("replyEmpCode"));
            c.addProperty("replyEmpName", name(r.str("replyEmpCode")));
            c.addProperty("originalContent", content);
            c.addProperty("encryptionContent", content);
            c.addProperty("createTime", System.currentTimeMillis());
            comments.add(c);
            return ok(comment(c, r.str("empCode")));
        });
        route("videoComment/findPagination", r -> {
            String emp = r.str("empCode");
            List<JsonObject> roots = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i);
                if (c.get("parentId").getAsLong() == 0 && c.get("videoId").getAsString().equals(r.str("videoId"))
                        && c.get("source").getAsInt() == r.num("source", 1)) {
                    JsonObject o = comment(c, emp);
                    JsonArray first = new JsonArray();
                    replies(c.get("id").getAsLong()).stream().limit(2).forEach(x -> first.add(comment(x, emp)));
                    o.add("list", first);
                    roots.add(o);
                }
            }
            return page(roots, r.num("currentPage", 1), r.num("pageSize", 10));
        });
        route("videoComment/findRelyPagination", r -> {
            List<JsonObject> all = replies(r.num("parentId", 0));
            int p = r.num("currentPage", 1), size = r.num("pageSize", 10);
            // the first two replies come with the comment; pages go on from there, total is what is left after this page
            int from = Math.min(all.size(), 2 + Math.max(0, p - 1) * size), to = p == 0 ? from : Math.min(all.size(), from + size);
            List<JsonObject> rows = all.subList(from, to).stream().map(c -> comment(c, r.str("empCode"))).collect(Collectors.toList());
            JsonObject o = ok(rows);
            o.add("rows", StubServer.GSON.toJsonTree(rows));
            o.addProperty("total", all.size() - to);
            return o;
        });
    }
}
