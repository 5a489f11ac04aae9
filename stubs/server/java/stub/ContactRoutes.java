package stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.page;
import static stub.StubServer.route;

/**
 * The contact part's paths: the organisation tree (departments and employees), contact cards,
 * follows (general contacts), searches and requests to see a hidden number.
 */
public class ContactRoutes {
    public static class Org {
        public int id, parent;
        public String name;
    }

    public static class Emp {
        public String empCode, hrEmpCode, empName, mobile, email, sex, avatar, typeName;
        public int orgId;
        /** The number is hidden from others until they have an approved request (flag "1": the personal tab lists those requests). */
        public boolean hidden;
        /** Heads their org: the personal tab shows the authority row. */
        public boolean orgHead;
        /** The orgs the employee belongs to; orgId is the one current now (切换机构 picks among them). */
        public final List<Integer> orgRefs = new ArrayList<>();
    }

    public static class Apply {
        public String applicant, contact, context;
        /** 0 waiting, 1 approved. */
        public int status;
    }

    public static final Map<Integer, Org> orgs = new LinkedHashMap<>();
    public static final Map<String, Emp> emps = new LinkedHashMap<>();
    /** Follower's empCode to (followed empCode to follow id). */
    public static final Map<String, Map<String, Integer>> follows = new LinkedHashMap<>();
    public static final List<Apply> applies = new ArrayList<>();
    private static int nextFollowId = 1;

    /** Seeds the organisation: 总部 with three departments; 开发组 holds 18 people (two pages). */
    public static synchronized void reset() {
        orgs.clear();
        emps.clear();
        follows.clear();
        applies.clear();
        org(1, 0, "壹速通总部");
        org(10, 1, "信息技术部");
        org(11, 1, "人力资源部");
        org(12, 1, "财务部");
        org(101, 10, "开发组");
        org(102, 10, "运维组");
        emp("E001", "HR001", "张伟", "13800000001", "1", "技术总监", 10, false);
        emp("E002", null, "李娜", "13800000002", "2", "招聘专员", 11, true);
        emp("E003", "HR003", "王强", "13800000003", "1", "会计", 12, false);
        emp("E004", null, "赵敏", "13800000004", "2", "运维工程师", 102, true);
        emp("E005", null, "刘洋", "13800000005", "1", "总经理", 1, false);
        for (int i = 1; i <= 18; i++) {
            emp(String.format("D%03d", i), null, "开发" + i + "号", String.format("1390000%04d", i), "1", "开发工程师", 101, false);
        }
        emps.get("E001").orgHead = true;
        emps.get("E005").orgHead = true;
        emps.get("E001").orgRefs.add(102);
    }

    /** The employee's own record as the user paths send it (UserInfo's fields). */
    static JsonObject record(Emp e) {
        JsonObject u = new JsonObject();
        u.addProperty("empCode", e.empCode);
        u.addProperty("hrEmpCode", e.hrEmpCode);
        u.addProperty("empName", e.empName);
        u.addProperty("phone", e.mobile);
        u.addProperty("mobile", e.mobile);
        u.addProperty("email", e.email);
        u.addProperty("sex", e.sex);
        u.addProperty("avatar", e.avatar);
        u.addProperty("orgId", e.orgId);
        Org o = orgs.get(e.orgId);
        if (o != null) u.addProperty("orgName", o.name);
        u.addProperty("orgType", 30);
        u.addProperty("orgHead", e.orgHead);
        u.addProperty("flag", e.hidden ? "1" : "0");
        return u;
    }

    private static void org(int id, int parent, String name) {
        Org o = new Org();
        o.id = id;
        o.parent = parent;
        o.name = name;
        orgs.put(id, o);
    }

    private static void emp(String code, String hrCode, String name, String mobile, String sex, String job, int orgId, boolean hidden) {
        Emp e = new Emp();
        e.empCode = code;
        e.hrEmpCode = hrCode;
        e.empName = name;
        e.mobile = mobile;
        e.email = code.toLowerCase() + "@uwt.com";
        e.sex = sex;
        e.typeName = job;
        e.orgId = orgId;
        e.orgRefs.add(orgId);
        e.hidden = hidden;
        emps.put(code, e);
    }

    private static Apply apply(String applicant, String contact) {
        for (Apply a : applies) {
            if (a.applicant.equals(applicant) && a.contact.equals(contact)) return a;
        }
        return null;
    }

    private static boolean visible(Emp e, String viewer) {
        Apply a = apply(String.valueOf(viewer), e.empCode);
        return !e.hidden || e.empCode.equals(viewer) || (a != null && a.status == 1);
    }

    /** A person row as seen by viewer: the number only when visible, execuflag from the request. */
    private static JsonObject person(Emp e, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("itemType", 1);
        o.addProperty("empCode", e.empCode);
        o.addProperty("hrEmpCode", e.hrEmpCode);
        o.addProperty("empName", e.empName);
        o.addProperty("avatar", e.avatar);
        o.addProperty("typeName", e.typeName);
        o.addProperty("orgId", e.orgId);
        o.addProperty("orgName", orgs.get(e.orgId).name);
        o.addProperty("empflag", e.hidden ? "1" : "0");
        Apply a = apply(String.valueOf(viewer), e.empCode);
        o.addProperty("execuflag", a == null ? null : String.valueOf(a.status));
        o.addProperty("mobile", visible(e, viewer) ? e.mobile : null);
        return o;
    }

    private static JsonObject dept(Org org) {
        JsonObject o = new JsonObject();
        o.addProperty("itemType", 0);
        o.addProperty("orgId", org.id);
        o.addProperty("orgName", org.name);
        return o;
    }

    private static boolean has(String value, String key) {
        return value != null && value.contains(key);
    }

    static void register() {
        reset();
        // One level of the tree: its departments, then its people. No orgId means the root's.
        route("department/findByOrgCodeList", r -> {
            int orgId = r.num("orgId", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (Org o : orgs.values()) if (o.parent == orgId) rows.add(dept(o));
            for (Emp e : emps.values()) if (e.orgId == orgId) rows.add(person(e, r.str("empCode")));
            return page(rows, r.num("currentPage", 1), r.num("pageSize", 15));
        });
        route("correspondence/findOptionByCode", r -> {
            String viewer = r.str("empCode"), code = r.str("userCode");
            Emp e = emps.get(code);
            for (Emp x : emps.values()) if (e == null && code != null && code.equals(x.hrEmpCode)) e = x;
            if (e == null) return fail("联系人不存在");
            JsonObject o = person(e, viewer);
            o.remove("itemType");
            o.addProperty("email", e.email);
            o.addProperty("sex", e.sex);
            Map<String, Integer> mine = follows.get(viewer);
            o.addProperty("contactsId", mine == null ? null : mine.get(e.empCode));
            List<JsonObject> path = new ArrayList<>();
            for (Org org = orgs.get(e.orgId); org != null; org = orgs.get(org.parent)) {
                JsonObject p = new JsonObject();
                p.addProperty("orgId", org.id);
                p.addProperty("orgName", org.name);
                path.add(0, p);
            }
            o.add("orgFullIdList", StubServer.GSON.toJsonTree(path));
            return ok(o);
        });
        // Search rows carry no itemType: the app knows which search it ran.
        route("correspondence/findByempNamePagination", r -> {
            String key = r.str("userCode") == null ? "" : r.str("userCode");
            List<JsonObject> rows = new ArrayList<>();
            for (Emp e : emps.values()) {
                if (has(e.empCode, key) || has(e.hrEmpCode, key) || has(e.empName, key) || (visible(e, r.str("empCode")) && has(e.mobile, key))) {
                    JsonObject o = person(e, r.str("empCode"));
                    o.remove("itemType");
                    rows.add(o);
                }
            }
            return page(rows, r.num("currentPage", 1), r.num("pageSize", 15));
        });
        route("correspondence/findByOrgNamePagination", r -> {
            String key = r.str("orgName") == null ? "" : r.str("orgName");
            List<JsonObject> rows = new ArrayList<>();
            for (Org o : orgs.values()) {
                if (o.parent != 0 && o.name.contains(key)) {
                    JsonObject d = dept(o);
                    d.remove("itemType");
                    rows.add(d);
                }
            }
            return page(rows, r.num("currentPage", 1), r.num("pageSize", 15));
        });
        route("correspondence/addFollow", r -> {
            String contact = r.str("contactsEmpCode");
            if (!emps.containsKey(contact)) return fail("联系人不存在");
            Map<String, Integer> mine = follows.computeIfAbsent(r.str("empCode"), k -> new LinkedHashMap<>());
            if (!mine.containsKey(contact)) mine.put(contact, nextFollowId++);
            return ok(mine.get(contact));
        });
        route("correspondence/deleteFollow", r -> {
            Map<String, Integer> mine = follows.get(r.str("empCode"));
            if (mine == null || mine.remove(r.str("contactsEmpCode")) == null) return fail("未关注该联系人");
            return ok(null);
        });
        route("correspondence/getGeneralContacts", r -> {
            List<JsonObject> rows = new ArrayList<>();
            Map<String, Integer> mine = follows.get(r.str("empCode"));
            if (mine != null) for (String code : mine.keySet()) rows.add(person(emps.get(code), r.str("empCode")));
            return page(rows, r.num("currentPage", 1), r.num("pageSize", 15));
        });
        // datas 2: the number is visible at once; 1: the request waits for the contact's answer.
        route("correspondence/applyVisible", r -> {
            String me = r.str("empCode");
            Emp e = emps.get(r.str("contactsEmpCode"));
            if (e == null || me == null) return fail("联系人不存在");
            if (visible(e, me)) return ok(2);
            Apply a = apply(me, e.empCode);
            if (a == null) {
                a = new Apply();
                a.applicant = me;
                a.contact = e.empCode;
                applies.add(a);
            }
            a.context = r.str("context");
            return ok(1);
        });
        // Waiting requests to see my number, newest first, filtered by the applicant's name or code.
        route("correspondence/getApplyVisibleList", r -> {
            String key = r.str("queryCriteria") == null ? "" : r.str("queryCriteria");
            List<JsonObject> rows = new ArrayList<>();
            for (Apply a : applies) {
                Emp e = emps.get(a.applicant);
                if (a.status == 0 && a.contact.equals(r.str("empCode"))
                        && (has(e.empName, key) || has(e.empCode, key) || has(e.hrEmpCode, key))) {
                    JsonObject o = person(e, a.contact);
                    o.addProperty("context", a.context);
                    rows.add(0, o);
                }
            }
            return page(rows, r.num("currentPage", 1), r.num("pageSize", 10));
        });
        route("correspondence/agree", r -> {
            Apply a = apply(String.valueOf(r.str("empCode")), String.valueOf(r.str("contactsEmpCode")));
            if (a == null || a.status != 0) return fail("申请不存在");
            a.status = r.num("flag", 0) == 1 ? 1 : 0;
            return ok(new ArrayList<>());
        });
        // Ignores one waiting request (empCode = applicant) or, without empCode, all of them.
        route("correspondence/deleteOneByeOne", r -> {
            int n = 0;
            for (Iterator<Apply> it = applies.iterator(); it.hasNext(); ) {
                Apply a = it.next();
                if (a.status == 0 && a.contact.equals(r.str("contactsEmpCode"))
                        && (r.str("empCode") == null || a.applicant.equals(r.str("empCode")))) {
                    it.remove();
                    n++;
                }
            }
            return n == 0 ? fail("没有可忽略的申请") : ok(new ArrayList<>());
        });
    }
}
