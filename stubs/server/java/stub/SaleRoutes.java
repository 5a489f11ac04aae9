package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.page;
import static stub.StubServer.route;

/**
 * Flash sale: centres, dots, promotion routes and the parcels sent on them. Quotes use a route's
 * price (else the standard 1.50/kg); a parcel's gain is (1.50 - price) * weight, shared between dot
 * and courier by the route's ratios (out of 10); a route's positions each carry weightLimit kg.
 */
public class SaleRoutes {
    public static final double STANDARD = 1.5, DELIVER = 0.3, OTHER = 2;

    /** A dot (网点) is an org of the contact tree (code "ORG" + id, as user/findHeadOrgInfo.do gives it). */
    public static class Dot {
        public int orgId;
        public String code, name, center, area;
    }

    public static class Way {
        public long id;
        public String createEmp, start, end;
        public LocalDate date;
        public double price, dotRatio, expressRatio;
        public int limit, positions, status;
    }

    public static class Parcel {
        public String keyCode, sendEmp, dot;
        public long wayId, gotTime;
        public int qty;
        public double weight;
    }

    /** Centre code to name; city code to the centre that serves it. */
    public static final Map<String, String> centers = new LinkedHashMap<>(), cityCenter = new LinkedHashMap<>();
    public static final Map<String, String> couriers = new LinkedHashMap<>(), courierDot = new LinkedHashMap<>();
    public static final List<Dot> dots = new ArrayList<>();
    public static final List<Way> ways = new ArrayList<>();
    public static final List<Parcel> parcels = new ArrayList<>();
    public static final JsonArray areas = new JsonArray(), hotCities = new JsonArray();
    private static long nextId;

    public static synchronized void reset() {
        centers.clear();
        cityCenter.clear();
        couriers.clear();
        courierDot.clear();
        dots.clear();
        ways.clear();
        parcels.clear();
        while (areas.size() > 0) areas.remove(0);
        while (hotCities.size() > 0) hotCities.remove(0);
        nextId = 1;
        centers.put("UC021001", "上海分拨中心");
        centers.put("UC028760", "王明分拨");
        centers.put("UC020001", "广州分拨中心");
        centers.put("UC010001", "北京分拨中心");
        province("310000", "上海市", "310100", "上海市", "UC021001", "310118", "青浦区", "310112", "闵行区", "310115", "浦东新区");
        province("510000", "四川省", "510100", "成都市", "UC028760", "510107", "武侯区", "510104", "锦江区");
        province("440000", "广东省", "440100", "广州市", "UC020001", "440106", "天河区", "440111", "白云区");
        province("110000", "北京市", "110100", "北京市", "UC010001", "110105", "朝阳区", "110108", "海淀区");
        for (String[] h : new String[][]{{"310100", "上海市", "310000"}, {"510100", "成都市", "510000"}, {"440100", "广州市", "440000"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("areaCode", h[0]);
            o.addProperty("areaName", h[1]);
            o.addProperty("parentAreaCode", h[2]);
            hotCities.add(o);
        }
        dot(10, "UC021001", "青浦区");
        dot(101, "UC021001", "闵行区");
        dot(11, "UC028760", "武侯区");
        courier("K001", "陈军", "ORG10");
        courier("K002", "周婷", "ORG10");
        courier("K003", "吴磊", "ORG101");
        LocalDate today = LocalDate.now();
        Way w1 = way("E001", "UC021001", "UC028760", today, 0.8, 500, 10, 6, 0);
        Way w2 = way("E001", "UC021001", "UC020001", today, 0.6, 300, 5, 5, 0);
        way("E005", "UC010001", "UC028760", today.plusDays(1), 0.9, 400, 8, 7, 0);
        way("E001", "UC021001", "UC010001", today, 1.0, 200, 4, 5, 1);
        parcel(w1, "K001", 2, 120);
        parcel(w1, "K002", 1, 80);
        parcel(w1, "K003", 3, 200);
        parcel(w2, "K001", 1, 60);
    }

    private static void province(String code, String name, String cityCode, String city, String center, String... districts) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < districts.length; i += 2) list.add(area(districts[i], districts[i + 1]));
        JsonObject c = area(cityCode, city);
        c.add("areaList", list);
        JsonArray cities = new JsonArray();
        cities.add(c);
        JsonObject p = area(code, name);
        p.add("cityList", cities);
        areas.add(p);
        cityCenter.put(city, center);
    }

    private static JsonObject area(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("areaCode", code);
        o.addProperty("areaName", name);
        return o;
    }

    private static void dot(int id, String center, String area) {
        Dot d = new Dot();
        d.orgId = id;
        d.code = "ORG" + id;
        d.name = ContactRoutes.orgs.get(id).name;
        d.center = center;
        d.area = area;
        dots.add(d);
    }

    /** As user/findHeadOrgInfo.do answers: an employee heads his own org and its children. */
    static boolean heads(String emp, Dot d) {
        ContactRoutes.Emp e = ContactRoutes.emps.get(emp);
        return e != null && (d.orgId == e.orgId || ContactRoutes.orgs.get(d.orgId).parent == e.orgId);
    }

    private static void courier(String code, String name, String dot) {
        couriers.put(code, name);
        courierDot.put(code, dot);
    }

    public static Way way(String emp, String start, String end, LocalDate date, double price, int limit, int positions, double dotRatio, int status) {
        Way w = new Way();
        w.id = nextId++;
        w.createEmp = emp;
        w.start = start;
        w.end = end;
        w.date = date;
        w.price = price;
        w.limit = limit;
        w.positions = positions;
        w.dotRatio = dotRatio;
        w.expressRatio = 10 - dotRatio;
        w.status = status;
        ways.add(w);
        return w;
    }

    public static Parcel parcel(Way w, String courier, int qty, double weight) {
        Parcel p = new Parcel();
        p.keyCode = String.format("YS%08d", parcels.size() + 1);
        p.wayId = w.id;
        p.sendEmp = courier;
        p.dot = courierDot.get(courier);
        p.qty = qty;
        p.weight = weight;
        p.gotTime = w.date.atTime(9, parcels.size()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        parcels.add(p);
        return p;
    }

    /** "2024-3-5" or "2024-03-05". */
    static LocalDate day(String s) {
        String[] p = s.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static Way wayOf(Parcel p) {
        for (Way w : ways) if (w.id == p.wayId) return w;
        return null;
    }

    static Dot dot(String code) {
        for (Dot d : dots) if (d.code.equals(code)) return d;
        return null;
    }

    static double left(Way w) {
        double used = 0;
        for (Parcel p : parcels) if (p.wayId == w.id) used += p.weight;
        return w.positions - used / w.limit;
    }

    static double gain(Parcel p) {
        return Math.max(0, STANDARD - wayOf(p).price) * p.weight;
    }

    static JsonObject router(Way w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("startCenterCode", w.start);
        o.addProperty("startCenterName", centers.get(w.start));
        o.addProperty("endCenterCode", w.end);
        o.addProperty("endCenterName", centers.get(w.end));
        o.addProperty("promotionDate", w.date.toString());
        o.addProperty("promotionalPrice", w.price);
        o.addProperty("weightLimit", w.limit);
        o.addProperty("publishPositions", w.positions);
        o.addProperty("leftPositions", left(w));
        o.addProperty("dotRatio", w.dotRatio);
        o.addProperty("expressRatio", w.expressRatio);
        o.addProperty("status", w.status);
        o.addProperty("costType", 0);
        return o;
    }

    /** A parcel as the detail lists read it (FlashSaleDetail, StoreUsedInfo, WyDetailVos). */
    static JsonObject row(Parcel p) {
        Way w = wayOf(p);
        JsonObject o = new JsonObject();
        o.addProperty("keyCode", p.keyCode);
        o.addProperty("qty", p.qty);
        o.addProperty("number", p.qty);
        o.addProperty("weight", p.weight);
        o.addProperty("gotTime", p.gotTime);
        o.addProperty("sendEmpName", couriers.get(p.sendEmp));
        o.addProperty("sendOrgName", dot(p.dot).name);
        o.addProperty("startCenterName", centers.get(w.start));
        o.addProperty("endCenterName", centers.get(w.end));
        o.addProperty("profit", Math.round(gain(p) * w.dotRatio * 10) / 100.0);
        o.addProperty("expressProfit", Math.round(gain(p) * w.expressRatio * 10) / 100.0);
        return o;
    }

    static List<JsonObject> rows(Predicate<Parcel> which) {
        List<JsonObject> list = new ArrayList<>();
        for (Parcel p : parcels) if (which.test(p)) list.add(row(p));
        return list;
    }

    static boolean within(Parcel p, LocalDate from, LocalDate to) {
        LocalDate d = wayOf(p).date;
        return !d.isBefore(from) && !d.isAfter(to);
    }

    /** Totals of a position query over the parcels given, with one row per key. */
    static JsonObject positions(List<Parcel> list, LocalDate from, LocalDate to, boolean byCourier) {
        double weight = 0, dotGain = 0, courierGain = 0;
        int votes = 0, number = 0;
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Parcel p : list) {
            Way w = wayOf(p);
            double dg = gain(p) * w.dotRatio / 10, cg = gain(p) * w.expressRatio / 10;
            weight += p.weight;
            dotGain += dg;
            courierGain += cg;
            votes++;
            number += p.qty;
            String key = byCourier ? p.sendEmp : String.valueOf(w.id);
            JsonObject r = rows.get(key);
            if (r == null) {
                rows.put(key, r = new JsonObject());
                r.addProperty("sendEmp", byCourier ? p.sendEmp : w.createEmp);
                r.addProperty("sendEmpName", couriers.get(p.sendEmp));
                r.addProperty("startCenterCode", w.start);
                r.addProperty("startCenterName", centers.get(w.start));
                r.addProperty("endCenterCode", w.end);
                r.addProperty("endCenterName", centers.get(w.end));
                r.addProperty("votes", 0);
                r.addProperty("number", 0);
                r.addProperty("w", 0.0);
                r.addProperty("p", 0.0);
            }
            r.addProperty("votes", r.get("votes").getAsInt() + 1);
            r.addProperty("number", r.get("number").getAsInt() + p.qty);
            r.addProperty("w", r.get("w").getAsDouble() + p.weight);
            r.addProperty("p", r.get("p").getAsDouble() + (byCourier ? cg : dg + cg));
        }
        JsonArray vos = new JsonArray();
        for (JsonObject r : rows.values()) {
            r.addProperty("weight", money(r.remove("w").getAsDouble()));
            r.addProperty("profits", money(r.remove("p").getAsDouble()));
            vos.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("weight", money(weight));
        o.addProperty("dotProfits", money(byCourier ? dotGain : dotGain + courierGain));
        o.addProperty("expressProfits", money(courierGain));
        o.addProperty("votes", votes);
        o.addProperty("number", number);
        o.addProperty("startPublishTime", from.toString());
        o.addProperty("endPublishTime", to.toString());
        o.add("wayVos", vos);
        return o;
    }

    static Way find(String start, String end, LocalDate date) {
        for (Way w : ways) if (w.start.equals(start) && w.end.equals(end) && w.date.equals(date) && w.status == 0) return w;
        return null;
    }

    static void register() {
        reset();
        route("emptyWare/findCenter", r -> {
            JsonArray list = new JsonArray();
            String key = r.str("orgName") == null ? "" : r.str("orgName");
            for (Map.Entry<String, String> c : centers.entrySet()) {
                if (!c.getValue().contains(key) || (r.num("start", 1) == 0 && c.getKey().equals(r.str("startCenterCode")))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("baseOrgCode", c.getKey());
                o.addProperty("orgName", c.getValue());
                list.add(o);
            }
            return ok(list);
        });
        route("emptyWare/findWays", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Way w : ways) {
                if (r.num("provinceFlag", 0) == 1 ? !w.createEmp.equals(r.str("createEmp")) : w.status != 0) continue;
                if (r.str("startCenterCode") != null && !(w.start.equals(r.str("startCenterCode")) && w.end.equals(r.str("endCenterCode")))) continue;
                if (r.str("promotionDate") != null && !w.date.equals(day(r.str("promotionDate")))) continue;
                list.add(router(w));
            }
            return page(list, r.num("currentPage", 1), r.num("pageSize", 10));
        });
        route("emptyWare/findWayDetail", r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            LocalDate date = day(r.str("publishTime"));
            for (Parcel p : parcels) {
                Way w = wayOf(p);
                if (!w.start.equals(r.str("startCenterCode")) || !w.end.equals(r.str("endCenterCode")) || !w.date.equals(date)) continue;
                JsonObject g = groups.get(p.dot);
                if (g == null) {
                    groups.put(p.dot, g = new JsonObject());
                    g.addProperty("sendOrg", p.dot);
                    g.addProperty("sendOrgName", dot(p.dot).name);
                    g.addProperty("votes", 0);
                    g.addProperty("number", 0);
                    g.addProperty("weight", 0.0);
                    g.add("wayDetailVos", new JsonArray());
                }
                g.addProperty("votes", g.get("votes").getAsInt() + 1);
                g.addProperty("number", g.get("number").getAsInt() + p.qty);
                g.addProperty("weight", g.get("weight").getAsDouble() + p.weight);
                g.getAsJsonArray("wayDetailVos").add(row(p));
            }
            return page(new ArrayList<>(groups.values()), r.num("currentPage", 1), r.num("pageSize", 10));
        });
        route("emptyWare/queryOrgName", r -> {
            for (Dot d : dots) {
                if (heads(r.str("createEmp"), d) || d.code.equals(courierDot.get(r.str("createEmp")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("baseOrgCode", d.code);
                    o.addProperty("orgName", d.name);
                    return ok(o);
                }
            }
            return fail("未查询到所属网点");
        });
        route("emptyWare/offerQuery", r -> {
            Dot from = r.str("sendOrg") == null ? null : dot(r.str("sendOrg"));
            if (from == null) return fail("请选择寄件网点");
            if (r.str("endCenterCode") == null && r.str("cAreaName") == null) return fail("请选择目的地区");
            double weight;
            try {
                weight = Double.parseDouble(r.str("queryWeight"));
            } catch (Exception e) {
                weight = 0;
            }
            if (weight <= 0) return fail("请输入有效的重量");
            String start = r.str("startCenterCode") != null ? r.str("startCenterCode") : from.center;
            String end = r.str("endCenterCode") != null ? r.str("endCenterCode") : cityCenter.get(r.str("cAreaName"));
            Way w = find(start, end, r.str("publishTime") == null ? LocalDate.now() : day(r.str("publishTime")));
            if (w != null && weight > left(w) * w.limit) return fail("剩余舱位不足，最多可承运" + money(left(w) * w.limit) + "kg");
            double unit = w == null ? STANDARD : w.price;
            String deliver = centers.get(end);
            for (Dot d : dots) if (d.area.equals(r.str("areaName")) && d.center.equals(end)) deliver = d.name;
            JsonObject o = new JsonObject();
            o.addProperty("deliverOrgName", deliver);
            o.addProperty("unitPrice", unit);
            o.addProperty("transferFee", unit * weight);
            o.addProperty("deliverFee", DELIVER * weight);
            o.addProperty("otherFee", OTHER);
            o.addProperty("totalFee", unit * weight + DELIVER * weight + OTHER);
            return ok(o);
        });
        route("emptyWare/queryDotProfit", r -> {
            String[] m = r.str("publishTime").split("-");
            YearMonth month = YearMonth.of(Integer.parseInt(m[0]), Integer.parseInt(m[1]));
            LocalDate from = month.atDay(1), to = month.atEndOfMonth();
            List<Parcel> list = new ArrayList<>();
            for (Parcel p : parcels) {
                Dot d = dot(p.dot);
                if (d.orgId == r.num("orgId", 0) && heads(r.str("createEmp"), d) && within(p, from, to)) list.add(p);
            }
            return ok(positions(list, from, to, true));
        });
        route("emptyWare/queryWarehouse", r -> {
            LocalDate d = day(r.str("publishTime"));
            List<Parcel> list = new ArrayList<>();
            for (Parcel p : parcels) if (wayOf(p).createEmp.equals(r.str("createEmp")) && within(p, d, d)) list.add(p);
            return ok(positions(list, d, d, false));
        });
        route("emptyWare/wareListByMonth", r -> page(rows(p -> {
            Way w = wayOf(p);
            return w.createEmp.equals(r.str("createEmp")) && w.start.equals(r.str("startCenterCode")) && w.end.equals(r.str("endCenterCode"))
                    && within(p, day(r.str("startPublishTime")), day(r.str("endPublishTime")));
        }), r.num("currentPage", 1), r.num("pageSize", 10)));
        route("emptyWare/queryDotEmpList", r -> page(rows(p -> p.sendEmp.equals(r.str("createEmp"))
                && within(p, day(r.str("startPublishTime")), day(r.str("endPublishTime")))), r.num("currentPage", 1), r.num("pageSize", 10)));
        route("emptyWare/warehouseTrend", r -> page(rows(p -> p.wayId == r.num("id", 0) && heads(r.str("createEmp"), dot(p.dot))),
                r.num("currentPage", 1), r.num("pageSize", 10)));
        route("emptyWare/release", r -> {
            String start = r.str("startCenterCode"), end = r.str("endCenterCode");
            if (start == null || end == null) return fail("请选择始发和目的区域");
            if (start.equals(end)) return fail("始发与目的区域不能相同");
            List<Way> edit = new ArrayList<>();
            if (r.str("id") != null) {
                for (Way w : ways) if (w.id == r.num("id", 0)) edit.add(w);
                if (edit.isEmpty()) return fail("线路不存在");
                if (!edit.get(0).createEmp.equals(r.str("createEmp"))) return fail("只能编辑本人发布的线路");
            } else {
                JsonElement dates = r.body.get("promotionDates");
                if (dates == null || !dates.isJsonArray() || dates.getAsJsonArray().size() == 0) return fail("请选择促销日期");
                for (JsonElement e : dates.getAsJsonArray()) {
                    LocalDate d = day(e.getAsString());
                    for (Way w : ways) if (w.start.equals(start) && w.end.equals(end) && w.date.equals(d)) return fail(d + " 该线路已发布");
                }
                for (JsonElement e : dates.getAsJsonArray()) edit.add(way(r.str("createEmp"), start, end, day(e.getAsString()), 0, 1, 0, 0, 0));
            }
            for (Way w : edit) {
                w.price = Double.parseDouble(r.str("promotionalPrice"));
                w.limit = Math.max(1, r.num("weightLimit", 1));
                w.positions = r.num("publishPositions", 0);
                w.dotRatio = Double.parseDouble(r.str("dotRatio"));
                w.expressRatio = Double.parseDouble(r.str("expressRatio"));
                w.status = r.num("status", 0);
            }
            centers.putIfAbsent(start, r.str("startCenterName"));
            centers.putIfAbsent(end, r.str("endCenterName"));
            JsonObject o = ok(null);
            o.addProperty("msg", r.str("id") != null ? "修改成功" : "发布成功");
            return o;
        });
        route("website/findProvincesInfo", r -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(URLEncoder.encode(areas.toString(), "UTF-8").getBytes("UTF-8"));
            }
            JsonObject o = ok(Base64.getEncoder().encodeToString(out.toByteArray()));
            o.add("hotCity", hotCities);
            return o;
        });
    }
}
