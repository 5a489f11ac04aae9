package stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.page;
import static stub.StubServer.route;

/**
 * The etc part's paths: executives, suggestions employees send them, and the executives' handling
 * (focus 1 new / 2 followed / 3 ignored; process 1 pending / 2 replied / 3 rejected), postils and
 * proxies (an executive's agent is a type-2 manager who handles in the executive's place).
 */
public class EtcRoutes {
    /** Managers by empCode, as UserExtraInfo: type 1 executive, type 2 agent. */
    public static final Map<String, JsonObject> managers = new LinkedHashMap<>();
    public static final List<JsonObject> suggests = new ArrayList<>();
    private static long nextId = 1;

    public static synchronized void reset() {
        managers.clear();
        suggests.clear();
        exec("E005", "刘洋", "总经理", "壹速通总部", "负责公司整体经营管理");
        exec("E001", "张伟", "技术总监", "信息技术部", "负责信息技术与系统建设");
    }

    private static void exec(String code, String name, String position, String org, String duty) {
        JsonObject m = new JsonObject();
        m.addProperty("id", managers.size() + 1);
        m.addProperty("empCode", code);
        m.addProperty("empName", name);
        m.addProperty("position", position);
        m.addProperty("duty", duty);
        m.addProperty("empOrg", org);
        m.addProperty("type", 1);
        managers.put(code, m);
    }

    /** The executive whose suggestions this manager handles: himself, or the one he is agent of. */
    private static String principal(String code) {
        JsonObject m = managers.get(code);
        if (m != null && m.get("type").getAsInt() == 2) return m.get("agentOf").getAsString();
        return code;
    }

    private static JsonObject find(String id) {
        for (JsonObject s : suggests) if (s.get("id").getAsString().equals(id)) return s;
        return null;
    }

    private static int flag(StubServer.Request r, String key) {
        return r.num(key, 0);
    }

    private static void stamp(JsonObject s, StubServer.Request r) {
        s.addProperty("updateEmp", r.str("updateEmp"));
        s.addProperty("updateOrg", r.str("updateOrg"));
        s.addProperty("updateTime", System.currentTimeMillis());
    }

    static void register() {
        reset();
        route("contactExec/findWhetherManager", r -> ok(managers.get(r.str("empCode"))));
        route("contactExec/findExecutiveInfo", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : managers.values()) if (m.get("type").getAsInt() == 1) list.add(m);
            return ok(list);
        });
        route("contactExec/addSuggest", r -> {
            JsonObject m = managers.get(r.str("managerCode"));
            ContactRoutes.Emp e = ContactRoutes.emps.get(r.str("empCode"));
            if (m == null) return fail("高管不存在");
            int type = r.num("type", 1);
            List<JsonObject> files = new ArrayList<>();
            for (StubServer.Upload u : r.files) {
                if (!u.part.equals("file")) continue;
                JsonObject vo = new JsonObject();
                vo.addProperty("fileName", u.name);
                vo.addProperty("filePath", u.url);
                files.add(vo);
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", nextId++);
            s.addProperty("type", type);
            s.addProperty("subject", r.str("subject"));
            s.addProperty("detail", r.str("detail"));
            s.addProperty("empCode", r.str("empCode"));
            s.addProperty("empName", e == null ? r.str("empCode") : e.empName);
            s.addProperty("empOrg", e == null ? null : ContactRoutes.orgs.get(e.orgId).name);
            s.addProperty("position", e == null ? null : e.typeName);
            s.addProperty("createEmp", r.str("createEmp"));
            s.addProperty("createOrg", r.str("createOrg"));
            s.addProperty("createTime", System.currentTimeMillis());
            s.addProperty("managerCode", m.get("empCode").getAsString());
            s.addProperty("managerName", m.get("empName").getAsString());
            s.addProperty("managerPosition", m.get("position").getAsString());
            s.addProperty("foucusFlag", 1);
            s.addProperty("processFlag", 1);
            s.add("suggestFilesVo", StubServer.GSON.toJsonTree(files));
            s.add("postilsList", new com.google.gson.JsonArray());
            suggests.add(0, s);
            return ok(null);
        });
        // My own suggestions: processFlag 1 in progress, 2 everything already handled.
        route("contactExec/findHistoricalInfo", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : suggests) {
                boolean pending = s.get("processFlag").getAsInt() == 1;
                if (s.get("empCode").getAsString().equals(r.str("empCode")) && pending == (flag(r, "processFlag") == 1)) rows.add(s);
            }
            return page(rows, r.num("page", 1), r.num("rows", 10));
        });
        // Suggestions to a manager, filtered by type, focus, process and key word (0 or absent: any).
        route("contactExec/findSuggestInfo", r -> {
            String code = principal(r.str("managerCode")), key = r.str("keyWord");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : suggests) {
                if (!s.get("managerCode").getAsString().equals(code)) continue;
                if (flag(r, "type") != 0 && s.get("type").getAsInt() != flag(r, "type")) continue;
                if (flag(r, "foucusFlag") != 0 && s.get("foucusFlag").getAsInt() != flag(r, "foucusFlag")) continue;
                if (flag(r, "processFlag") != 0 && s.get("processFlag").getAsInt() != flag(r, "processFlag")) continue;
                if (key != null && !(s.get("subject").getAsString() + s.get("detail").getAsString() + s.get("empName").getAsString()).contains(key)) continue;
                rows.add(s);
            }
            return page(rows, r.num("page", 1), r.num("rows", 10));
        });
        route("contactExec/findInfoById", r -> {
            JsonObject s = find(r.str("id"));
            return s == null ? fail("反馈不存在") : ok(s);
        });
        route("contactExec/executivesFocus", r -> {
            JsonObject s = find(r.str("id"));
            if (s == null) return fail("反馈不存在");
            s.addProperty("foucusFlag", flag(r, "focusFlag"));
            stamp(s, r);
            return ok(null);
        });
        route("contactExec/executivesReply", r -> {
            JsonObject s = find(r.str("id"));
            if (s == null) return fail("反馈不存在");
            if (flag(r, "processFlag") == 2 && r.str("managerReply") == null) return fail("请填写回复内容");
            if (flag(r, "focusFlag") != 0) s.addProperty("foucusFlag", flag(r, "focusFlag"));
            s.addProperty("processFlag", flag(r, "processFlag"));
            if (r.str("managerReply") != null) s.addProperty("managerReply", r.str("managerReply"));
            if (r.str("managerPostil") != null) s.addProperty("managerPostil", r.str("managerPostil"));
            stamp(s, r);
            return ok(null);
        });
        route("contactExec/executivesPostils", r -> {
            JsonObject s = find(r.str("suggestId"));
            if (s == null) return fail("反馈不存在");
            JsonObject p = new JsonObject();
            p.addProperty("id", s.getAsJsonArray("postilsList").size() + 1);
            p.addProperty("suggestId", s.get("id").getAsLong());
            p.addProperty("postil", r.str("postil"));
            s.getAsJsonArray("postilsList").add(p);
            return ok(null);
        });
        // The executive names an agent, who from then on handles his suggestions as a type-2 manager.
        route("contactExec/setAgent", r -> {
            JsonObject m = managers.get(r.str("managerCode"));
            ContactRoutes.Emp e = ContactRoutes.emps.get(r.str("empCode"));
            if (m == null || e == null) return fail("授权失败");
            if (m.has("subAgent")) managers.remove(m.get("subAgent").getAsString());
            m.addProperty("subAgent", e.empCode);
            m.addProperty("agentName", e.empName);
            m.addProperty("agentOrg", ContactRoutes.orgs.get(e.orgId).name);
            JsonObject a = new JsonObject();
            a.addProperty("empCode", e.empCode);
            a.addProperty("empName", e.empName);
            a.addProperty("type", 2);
            a.addProperty("agentOf", m.get("empCode").getAsString());
            managers.put(e.empCode, a);
            return ok(null);
        });
    }
}
