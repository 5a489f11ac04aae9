/*
 * Keeps schedules, calendar shares, a per-person search switch, frequent contacts, contact groups
 * and meeting rooms in static in-memory collections, and answers the schedule and meeting-room
 * paths from them. register() first calls reset(), which clears every collection and seeds three
 * rooms and one search-switch entry, then binds each path with route to a lambda that reads the
 * request and returns an ok or fail object. A schedule's members come from its participants (type
 * 3 names a department, expanded through ContactRoutes.emps) and its reporters, minus the creator;
 * the creator sees the schedule until it is deleted, and members see it by membership alone.
 * info() derives the answer counts and the status from the notices map and the current time. One
 * nextId counter numbers schedules, shares, contacts and groups alike, and a room counts as taken
 * when a live schedule naming it overlaps the asked span.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.route;

/**
 * The schedule part's paths: schedules (create, edit, delete, answer, urge, authorise), the
 * calendar's day counts and shifts, calendar sharing, frequent contacts and contact groups, and
 * meeting rooms. People and departments are ContactRoutes' organisation.
 */
public class ScheduleRoutes {
    public static class Schedule {
        public long id;
        public String topic, address, remark, pushMode, createEmp, boardroomId, boardroomReserveId;
        public long start, end;
        public int reminderMinutes, orgFlag, orgId, needAudit;
        public boolean deleted;
        public JsonArray participants = new JsonArray(), reporters = new JsonArray();
        /** empCode to 1 accepted / 2 refused. */
        public final Map<String, Integer> notices = new LinkedHashMap<>();
        public final Set<String> delegates = new LinkedHashSet<>();
        /** Everyone urged, in order. */
        public final List<String> urged = new ArrayList<>();
    }

    public static class Share {
        public long id;
        public String owner, viewer;
    }

    public static class Group {
        public long id;
        public String name, createEmp;
        public final Map<String, String> members = new LinkedHashMap<>();
    }

    public static class Room {
        public String id, name, address, area, floor, equipment;
        public int people;
        public boolean needAudit;
    }

    public static final Map<Long, Schedule> schedules = new LinkedHashMap<>();
    public static final List<Share> shares = new ArrayList<>();
    /** empCode to 1 when the person may see others' schedules in full (VIP search), else busy only. */
    public static final Map<String, Integer> searchSwitch = new LinkedHashMap<>();
    /** Owner to (contact empCode to contact id). */
    public static final Map<String, Map<String, Long>> contacts = new LinkedHashMap<>();
    public static final Map<Long, Group> groups = new LinkedHashMap<>();
    public static final List<Room> rooms = new ArrayList<>();
    private static long nextId = 1;

    public static synchronized void reset() {
        schedules.clear();
        shares.clear();
        searchSwitch.clear();
        contacts.clear();
        groups.clear();
        rooms.clear();
        searchSwitch.put("E005", 1);
        room("R1", "301会议室", "总部大楼A座", "A", "3", "投影仪", 12, false);
        room("R2", "502大会议室", "总部大楼A座", "A", "5", "视频会议", 40, true);
        room("R3", "201洽谈室", "总部大楼B座", "B", "2", "白板", 6, false);
    }

    private static void room(String id, String name, String address, String area, String floor, String equipment, int people, boolean audit) {
        Room r = new Room();
        r.id = id;
        r.name = name;
        r.address = address;
        r.area = area;
        r.floor = floor;
        r.equipment = equipment;
        r.people = people;
        r.needAudit = audit;
        rooms.add(r);
    }

    static SimpleDateFormat fmt(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static long day(String date, boolean end) throws Exception {
        return fmt("yyyy-MM-dd").parse(date).getTime() + (end ? 86400000L - 1 : 0);
    }

    private static String name(String code) {
        ContactRoutes.Emp e = ContactRoutes.emps.get(code);
        return e == null ? code : e.empName;
    }

    private static int orgOf(String code) {
        ContactRoutes.Emp e = ContactRoutes.emps.get(code);
        return e == null ? 0 : e.orgId;
    }

    /** Everyone a schedule involves: people named, members of departments named, and reporters. */
    static Set<String> members(Schedule s) {
        Set<String> all = new LinkedHashSet<>();
        for (JsonElement p : s.participants) {
            JsonObject o = p.getAsJsonObject();
            String code = o.get("orgEmpCode").getAsString();
            if (o.get("participationType").getAsInt() == 3) {
                for (ContactRoutes.Emp e : ContactRoutes.emps.values()) if (String.valueOf(e.orgId).equals(code)) all.add(e.empCode);
            } else {
                all.add(code);
            }
        }
        for (JsonElement p : s.reporters) all.add(p.getAsJsonObject().get("reportEmpCode").getAsString());
        all.remove(s.createEmp);
        return all;
    }

    static boolean visible(Schedule s, String code) {
        return code != null && (s.createEmp.equals(code) ? !s.deleted : members(s).contains(code));
    }

    /** A schedule as the ScheduleInfo bean reads it, seen by code (whose calendar) and viewer (who looks). */
    static JsonObject info(Schedule s, String code, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("scheduleTopic", s.topic);
        o.addProperty("scheduleStartTime", s.start);
        o.addProperty("scheduleEndTime", s.end);
        o.addProperty("scheduleAddress", s.address);
        o.addProperty("addressShow", 1);
        o.addProperty("remark", s.remark);
        o.addProperty("reminderMinutes", s.reminderMinutes);
        o.addProperty("pushMode", s.pushMode);
        o.addProperty("orgFlag", s.orgFlag);
        o.addProperty("createEmp", s.createEmp);
        ContactRoutes.Org org = ContactRoutes.orgs.get(s.orgId);
        o.addProperty("empName", s.orgFlag == 1 && org != null ? org.name : name(s.createEmp));
        ContactRoutes.Emp creator = ContactRoutes.emps.get(s.createEmp);
        o.addProperty("hrEmpCode", creator == null ? null : creator.hrEmpCode);
        o.addProperty("boardroomId", s.boardroomId);
        o.addProperty("boardroomReserveId", s.boardroomReserveId);
        o.addProperty("needAudit", s.needAudit);
        o.add("participationList", s.participants);
        o.add("reportEmpList", s.reporters);
        Set<String> members = members(s);
        int received = 0;
        for (String m : members) if (Integer.valueOf(1).equals(s.notices.get(m))) received++;
        o.addProperty("receivedNum", received);
        o.addProperty("totalNum", members.size());
        int notice = s.notices.getOrDefault(code, 0);
        o.addProperty("noticeStatus", notice);
        boolean own = s.createEmp.equals(code);
        o.addProperty("scheduleStatus", s.end < System.currentTimeMillis() ? 4 : own || notice == 1 ? 2 : notice == 2 ? 3 : 1);
        o.addProperty("authFlag", own ? 1 : 0);
        o.addProperty("searchEditFlag", viewer != null && !viewer.equals(s.createEmp) && s.delegates.contains(viewer) ? "1" : "0");
        o.addProperty("deleteFlag", s.deleted ? 1 : 0);
        return o;
    }

    /** code's schedules touching [from, to], by start time. */
    static List<Schedule> between(String code, long from, long to) {
        List<Schedule> list = new ArrayList<>();
        for (Schedule s : schedules.values()) if (visible(s, code) && s.start <= to && s.end >= from) list.add(s);
        list.sort((a, b) -> Long.compare(a.start, b.start));
        return list;
    }

    private static Schedule schedule(StubServer.Request r, String key) {
        return schedules.get((long) r.num(key, -1));
    }

    /** Fills a schedule from a newSchedule/editSchedule body; returns the app's message when a field is wrong. */
    private static String fill(Schedule s, StubServer.Request r) {
        String topic = r.str("scheduleTopic");
        if (topic == null || topic.trim().isEmpty()) return "请输入主题";
        long start = Long.parseLong(String.valueOf(r.str("scheduleStartTime"))), end = Long.parseLong(String.valueOf(r.str("scheduleEndTime")));
        if (start > end) return "日程开始时间不能大于结束时间！";
        s.topic = topic;
        s.start = start;
        s.end = end;
        s.address = r.str("scheduleAddress");
        s.remark = r.str("remark");
        s.pushMode = r.str("pushMode");
        s.reminderMinutes = r.num("reminderMinutes", 0);
        s.orgFlag = r.num("orgFlag", 0);
        s.boardroomId = r.str("boardroomId");
        s.needAudit = r.num("needAudit", 0);
        s.participants = r.body.has("participationList") ? r.body.getAsJsonArray("participationList") : new JsonArray();
        s.reporters = r.body.has("reportEmpList") ? r.body.getAsJsonArray("reportEmpList") : new JsonArray();
        for (JsonElement p : s.reporters) {
            JsonObject o = p.getAsJsonObject();
            ContactRoutes.Org org = ContactRoutes.orgs.get(orgOf(o.get("reportEmpCode").getAsString()));
            o.addProperty("reportOrgName", org == null ? null : org.name);
        }
        return null;
    }

    private static JsonObject person(String code, String keyName, Object id) {
        ContactRoutes.Emp e = ContactRoutes.emps.get(code);
        JsonObject o = new JsonObject();
        o.addProperty("itemType", 1);
        o.addProperty(keyName, code);
        o.addProperty("empName", name(code));
        if (e != null) {
            o.addProperty("hrEmpCode", e.hrEmpCode);
            o.addProperty("avatar", e.avatar);
            o.addProperty("orgId", e.orgId);
            o.addProperty("orgName", ContactRoutes.orgs.get(e.orgId).name);
            o.addProperty("typeName", e.typeName);
        }
        if (id instanceof Long) o.addProperty("id", (Long) id);
        return o;
    }

    private static JsonObject shared(Share s, String other) {
        JsonObject o = new JsonObject();
        ContactRoutes.Emp e = ContactRoutes.emps.get(other);
        o.addProperty("id", s.id);
        o.addProperty("sharedEmpCode", other);
        o.addProperty("sharedEmpName", name(other));
        o.addProperty("orgId", String.valueOf(orgOf(other)));
        if (e != null) {
            o.addProperty("sharedOrgName", ContactRoutes.orgs.get(e.orgId).name);
            o.addProperty("hrEmpCode", e.hrEmpCode);
            o.addProperty("avatar", e.avatar);
        }
        return o;
    }

    private static String week(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    static void register() {
        reset();
        // Day (yyyy-MM-dd) to the number of schedules on it, for the calendar's dots.
        route("schedule/queryIndex", r -> {
            Map<String, Integer> counts = new TreeMap<>();
            long from = day(r.str("startDate"), false), to = day(r.str("endDate"), true);
            for (Schedule s : between(r.str("empCode"), from, to)) {
                for (long d = Math.max(from, day(fmt("yyyy-MM-dd").format(s.start), false)); d <= Math.min(to, s.end); d += 86400000L) {
                    counts.merge(fmt("yyyy-MM-dd").format(d), 1, Integer::sum);
                }
            }
            return ok(counts);
        });
        // Shifts: weekdays 09:00-18:00 (type 1), weekends rest (type 2).
        route("schedule/querySortWorkYst.do", r -> {
            Calendar c = Calendar.getInstance();
            c.setTime(fmt("yyyy-MM").parse(r.str("sortMonth")));
            List<JsonObject> days = new ArrayList<>();
            for (int d = 1, n = c.getActualMaximum(Calendar.DAY_OF_MONTH); d <= n; d++) {
                c.set(Calendar.DAY_OF_MONTH, d);
                boolean rest = c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
                JsonObject o = new JsonObject();
                o.addProperty("sortMonth", r.str("sortMonth"));
                o.addProperty("sortDate", d);
                o.addProperty("workTimeInterval", rest ? "" : "09:00-18:00");
                o.addProperty("workDayType", rest ? 2 : 1);
                days.add(o);
            }
            return ok(days);
        });
        route("schedule/querySchedule", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Schedule s : between(r.str("empCode"), day(r.str("startDate"), false), day(r.str("endDate"), true))) {
                list.add(info(s, r.str("empCode"), null));
            }
            return ok(list);
        });
        // The agenda: mode 0 from the day of currentDate on, 1 after currentDate, 2 before it;
        // start/end bound what was loaded so the next pull continues from there.
        route("schedule/queryScheduleList", r -> {
            long current = Long.parseLong(r.str("currentDate"));
            int mode = r.num("slidingMode", 0), size = r.num("pageSize", 100);
            long from = mode == 0 ? day(fmt("yyyy-MM-dd").format(current), false) : current;
            List<Schedule> all = new ArrayList<>();
            for (Schedule s : between(r.str("empCode"), Long.MIN_VALUE, Long.MAX_VALUE)) {
                if (mode == 2 ? s.start < current : mode == 1 ? s.start > current : s.start >= from) all.add(s);
            }
            List<Schedule> page = mode == 2 ? all.subList(Math.max(0, all.size() - size), all.size()) : all.subList(0, Math.min(size, all.size()));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (Schedule s : page) {
                String date = fmt("yyyy-MM-dd").format(s.start);
                JsonObject g = groups.computeIfAbsent(date, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", k);
                    o.addProperty("dateWeek", week(s.start));
                    o.add("dateList", new JsonArray());
                    return o;
                });
                JsonObject item = info(s, r.str("empCode"), null);
                item.addProperty("scheduleStartStr", fmt("HH:mm").format(s.start));
                item.addProperty("scheduleEndStr", fmt("HH:mm").format(s.end));
                item.addProperty("allDayFlag", s.end - s.start >= 86400000L - 60000 ? 1 : 0);
                g.getAsJsonArray("dateList").add(item);
            }
            JsonObject o = new JsonObject();
            o.add("scheduleList", StubServer.GSON.toJsonTree(new ArrayList<>(groups.values())));
            o.addProperty("start", mode == 1 ? current : page.isEmpty() ? from : Math.min(from, page.get(0).start));
            o.addProperty("end", mode == 2 || page.isEmpty() ? current : page.get(page.size() - 1).start);
            return ok(o);
        });
        route("schedule/queryScheduleById", r -> {
            Schedule s = schedule(r, "scheduleId");
            if (s == null) return fail("日程不存在");
            return ok(info(s, r.str("empCode"), r.str("currentEmpCode")));
        });
        route("schedule/newSchedule", r -> {
            Schedule s = new Schedule();
            String error = fill(s, r);
            if (error != null) return fail(error);
            s.id = nextId++;
            s.createEmp = r.str("empCode");
            s.orgId = r.num("orgId", 0);
            s.boardroomReserveId = r.str("boardroomReserveId");
            // Picking a room in the form books it with the schedule.
            if ((s.boardroomReserveId == null || s.boardroomReserveId.isEmpty()) && r.num("addressMeetingRoomFlag", 0) == 1) {
                s.boardroomReserveId = "B" + s.id;
            }
            schedules.put(s.id, s);
            return ok(s.id);
        });
        route("schedule/editSchedule", r -> {
            Schedule s = schedule(r, "id");
            if (s == null || s.deleted) return fail("日程不存在");
            if (!s.createEmp.equals(r.str("empCode")) && !s.delegates.contains(r.str("empCode"))) return fail("无权编辑该日程");
            String error = fill(s, r);
            return error != null ? fail(error) : ok(null);
        });
        route("schedule/deleteSchedule", r -> {
            Schedule s = schedule(r, "id");
            if (s == null || s.deleted) return fail("日程不存在");
            if (!s.createEmp.equals(r.str("empCode")) && !s.delegates.contains(r.str("empCode"))) return fail("无权删除该日程");
            s.deleted = true;
            return ok(null);
        });
        route("schedule/addNotice", r -> {
            Schedule s = schedule(r, "scheduleId");
            if (s == null || s.deleted) return fail("日程已取消");
            String who = r.str("participantEmp");
            if (!members(s).contains(who)) return fail("您不是该日程的参与人");
            s.notices.put(who, r.num("status", 0));
            return ok(null);
        });
        // One tab of the responses: noticeStatus 0 not answered, 1 accepted, 2 refused.
        route("schedule/particiDetail", r -> {
            Schedule s = schedule(r, "id");
            if (s == null) return fail("日程不存在");
            int status = r.num("noticeStatus", 0), counts[] = new int[3];
            List<JsonObject> rows = new ArrayList<>();
            for (String m : members(s)) {
                int n = s.notices.getOrDefault(m, 0);
                counts[n]++;
                if (n == status) rows.add(person(m, "participantEmp", null));
            }
            int size = r.num("pageSize", 10), from = (r.num("pageNo", 1) - 1) * size;
            JsonObject o = new JsonObject();
            o.add("currentList", StubServer.GSON.toJsonTree(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
            o.addProperty("unresponsiveTotal", counts[0]);
            o.addProperty("receivedTotal", counts[1]);
            o.addProperty("rejectedTotal", counts[2]);
            return ok(o);
        });
        // Those who have not answered yet, to urge one by one.
        route("schedule/findAllEmpUrge", r -> {
            Schedule s = schedule(r, "id");
            if (s == null) return fail("日程不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (String m : members(s)) if (!s.notices.containsKey(m)) rows.add(person(m, "participantEmp", null));
            int size = r.num("pageSize", 20), from = (r.num("pageNo", 1) - 1) * size;
            return ok(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
        // urgeType 0: everyone who has not answered; 1: the codes in urgeEmpCodeList.
        route("schedule/urgeSchedule", r -> {
            Schedule s = schedule(r, "scheduleId");
            if (s == null || s.deleted) return fail("日程已取消");
            List<String> who = new ArrayList<>();
            if ("1".equals(r.str("urgeType"))) {
                for (JsonElement e : r.body.getAsJsonArray("urgeEmpCodeList")) who.add(e.getAsString());
            } else {
                for (String m : members(s)) if (!s.notices.containsKey(m)) who.add(m);
            }
            if (who.isEmpty()) return fail("没有需要催办的参与人");
            s.urged.addAll(who);
            JsonObject o = ok("已催办" + who.size() + "人");
            o.addProperty("msg", "催办成功");
            return o;
        });
        route("schedule/authTo", r -> {
            Schedule s = schedule(r, "scheduleId");
            if (s == null || s.deleted) return fail("日程不存在");
            if (!s.createEmp.equals(r.str("authEmpCode"))) return fail("只有发起人可以授权");
            s.delegates.add(r.str("orgEmpCode"));
            JsonObject o = ok(null);
            o.addProperty("msg", "已授权给" + r.str("orgEmpName"));
            return o;
        });
        // Sharing: owner lets viewer see his calendar.
        route("schedule/share", r -> {
            String owner = r.str("empCode"), viewer = r.str("sharedEmpCode");
            if (!ContactRoutes.emps.containsKey(viewer)) return fail("共享人不存在");
            if (owner.equals(viewer)) return fail("不能共享给自己");
            for (Share s : shares) if (s.owner.equals(owner) && s.viewer.equals(viewer)) return fail("已共享给" + name(viewer));
            Share s = new Share();
            s.id = nextId++;
            s.owner = owner;
            s.viewer = viewer;
            shares.add(s);
            return ok(null);
        });
        route("schedule/querySharedFromMe", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Share s : shares) if (s.owner.equals(r.str("empCode"))) list.add(shared(s, s.viewer));
            return ok(list);
        });
        route("schedule/querySharedToMe", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Share s : shares) if (s.viewer.equals(r.str("empCode"))) list.add(shared(s, s.owner));
            JsonObject o = new JsonObject();
            o.addProperty("searchSwitch", searchSwitch.getOrDefault(r.str("empCode"), 0));
            o.add("empList", StubServer.GSON.toJsonTree(list));
            return ok(o);
        });
        route("schedule/deleteShared", r -> {
            long id = r.num("sharedId", -1);
            return shares.removeIf(s -> s.id == id && s.owner.equals(r.str("empCode"))) ? ok(null) : fail("共享不存在");
        });
        // Frequent contacts: the people one has put into schedules.
        route("schedule/queryContact", r -> {
            List<JsonObject> list = new ArrayList<>();
            contacts.getOrDefault(r.str("empCode"), new LinkedHashMap<>()).forEach((code, id) -> list.add(person(code, "empCode", id)));
            return ok(list);
        });
        route("schedule/addContact", r -> {
            Map<String, Long> mine = contacts.computeIfAbsent(r.str("empCode"), k -> new LinkedHashMap<>());
            for (JsonElement e : r.body.getAsJsonArray("contactEmpCodeList")) {
                mine.putIfAbsent(e.getAsJsonObject().get("contactEmpCode").getAsString(), nextId++);
            }
            return ok(null);
        });
        route("schedule/deleteContact", r -> {
            long id = r.num("id", -1);
            for (Map<String, Long> mine : contacts.values()) if (mine.values().remove(id)) return ok(null);
            return fail("联系人不存在");
        });
        route("schedule/queryContactGroup", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Group g : groups.values()) {
                if (!g.createEmp.equals(r.str("createEmp"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("groupName", g.name);
                JsonArray members = new JsonArray();
                for (String code : g.members.keySet()) members.add(person(code, "empCode", null));
                o.add("groupMembers", members);
                list.add(o);
            }
            return ok(list);
        });
        route("schedule/addContactGroup", r -> {
            String name = r.str("groupName");
            for (Group g : groups.values()) if (g.createEmp.equals(r.str("createEmp")) && g.name.equals(name)) return fail("群组名称已存在");
            Group g = new Group();
            g.id = nextId++;
            g.name = name;
            g.createEmp = r.str("createEmp");
            groups.put(g.id, g);
            JsonObject o = ok(null);
            o.addProperty("msg", "创建成功");
            return o;
        });
        route("schedule/deleteContactGroup", r -> groups.remove((long) r.num("id", -1)) != null ? ok(null) : fail("群组不存在"));
        route("schedule/queryGroupMembers", r -> {
            Group g = groups.get((long) r.num("id", -1));
            if (g == null) return fail("群组不存在");
            List<JsonObject> list = new ArrayList<>();
            for (String code : g.members.keySet()) list.add(person(code, "empCode", null));
            return ok(list);
        });
        route("schedule/addMemberToGroup", r -> {
            Group g = groups.get((long) r.num("id", -1));
            if (g == null) return fail("群组不存在");
            for (JsonElement e : r.body.getAsJsonArray("groupMembers")) {
                JsonObject m = e.getAsJsonObject();
                g.members.put(m.get("empCode").getAsString(), m.has("empName") ? m.get("empName").getAsString() : null);
            }
            return ok(null);
        });
        route("schedule/deleteMemberFromGroup", r -> {
            Group g = groups.get((long) r.num("id", -1));
            if (g == null) return fail("群组不存在");
            int n = g.members.size();
            for (JsonElement e : r.body.getAsJsonArray("groupMembers")) g.members.remove(e.getAsJsonObject().get("empCode").getAsString());
            return n == g.members.size() ? fail("成员不存在") : ok(null);
        });
        route("meetingRoom/findArea", r -> {
            Map<String, JsonObject> areas = new TreeMap<>(), floors = new TreeMap<>();
            for (Room room : rooms) {
                JsonObject a = new JsonObject();
                a.addProperty("areaCode", room.area);
                a.addProperty("areaName", room.area + "座");
                areas.put(room.area, a);
                JsonObject f = new JsonObject();
                f.addProperty("floorCode", room.floor);
                f.addProperty("floorName", room.floor + "楼");
                floors.put(room.floor, f);
            }
            JsonObject o = new JsonObject();
            o.add("areaList", StubServer.GSON.toJsonTree(new ArrayList<>(areas.values())));
            o.add("floorList", StubServer.GSON.toJsonTree(new ArrayList<>(floors.values())));
            return ok(o);
        });
        // Rooms free over [startTime, endTime] (a room is taken by live schedules booked in it),
        // filtered by area and floor; the times come back as the schedule's millis.
        route("schedule/findMeetingRoomList", r -> {
            SimpleDateFormat f = fmt("yyyy-MM-dd HH:mm");
            long start = f.parse(r.str("startTime")).getTime(), end = f.parse(r.str("endTime")).getTime();
            String area = r.str("selectionArea"), floor = r.str("selectionFloor");
            List<JsonObject> list = new ArrayList<>();
            for (Room room : rooms) {
                if (area != null && !area.isEmpty() && !area.equals(room.area) || floor != null && !floor.isEmpty() && !floor.equals(room.floor)) continue;
                boolean taken = false;
                for (Schedule s : schedules.values()) taken |= !s.deleted && room.id.equals(s.boardroomId) && s.start < end && s.end > start;
                if (taken) continue;
                JsonObject o = new JsonObject();
                o.addProperty("boardroomId", room.id);
                o.addProperty("roomName", room.name);
                o.addProperty("address", room.address);
                o.addProperty("equipmentName", room.equipment);
                o.addProperty("peopleNumber", room.people);
                o.addProperty("needAudit", room.needAudit);
                list.add(o);
            }
            JsonObject o = ok(list);
            o.addProperty("scheduleStartTime", start);
            o.addProperty("scheduleEndTime", end);
            return o;
        });
    }
}
