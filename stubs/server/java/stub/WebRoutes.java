package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.route;

/** Paths only the H5 containers call: meeting-notes share, OA user registration and single sign-on (and their pages), the business-travel platform, the app's own web pages, H5 voice objects (OSS), attachment files. */
public class WebRoutes {
    /** notesId -> empCodes it was shared with. */
    public static final Map<String, List<String>> sharedNotes = new LinkedHashMap<>();
    /** empCode -> the OA registration body. */
    public static final Map<String, JsonObject> fwUsers = new LinkedHashMap<>();
    /** OSS object path (/bucket/key) -> bytes of the uploaded recording. */
    public static final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** OA workcode -> the access token last issued to it. */
    public static final Map<String, String> ymTokens = new LinkedHashMap<>();

    public static synchronized void reset() {
        sharedNotes.clear();
        fwUsers.clear();
        objects.clear();
        ymTokens.clear();
    }

    static void register() {
        route("boardroomNotes/shareSummary", r -> {
            String notesId = r.str("notesId");
            JsonElement list = r.body.get("sharerList");
            if (notesId == null || notesId.isEmpty()) return fail("纪要不存在");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return fail("请选择分享人");
            List<String> to = sharedNotes.computeIfAbsent(notesId, k -> new ArrayList<>());
            for (JsonElement e : list.getAsJsonArray()) {
                JsonElement code = e.getAsJsonObject().get("empCode");
                if (code != null && !to.contains(code.getAsString())) to.add(code.getAsString());
            }
            return ok(notesId);
        });
        // Registration answers with the address of the employee's OA home; the business-travel platform likewise.
        String fwHome = StubServer.webPage("fw/home", "泛微OA");
        route("fwuser/add.do", r -> {
            String empCode = r.str("empCode");
            JsonObject o = new JsonObject();
            o.addProperty("success", empCode != null && !empCode.isEmpty());
            o.addProperty("msg", empCode == null || empCode.isEmpty() ? "工号为空" : fwUsers.containsKey(empCode) ? "已登记" : "登记成功");
            if (empCode != null && !empCode.isEmpty()) {
                fwUsers.put(empCode, r.body);
                o.addProperty("url", fwHome + "?empCode=" + empCode);
            }
            return o;
        });
        String etradeHome = StubServer.webPage("etrade/home", "商旅平台");
        route("etrade/forwardETrade.do", r -> {
            String empCode = r.str("empCode");
            JsonObject o = new JsonObject();
            o.addProperty("success", ContactRoutes.emps.containsKey(empCode));
            o.addProperty("msg", ContactRoutes.emps.containsKey(empCode) ? "成功" : "工号不存在");
            if (ContactRoutes.emps.containsKey(empCode)) o.addProperty("url", etradeHome + "?empCode=" + empCode);
            return o;
        });
        route("ymdd/getAccessToken", r -> {
            String workcode = r.str("workcode");
            JsonObject o = new JsonObject();
            boolean known = AppRoutes.accounts.values().stream().anyMatch(a -> ("ym" + a.empCode).equals(workcode));
            boolean signed = AppRoutes.md5("getAccessToken:" + workcode + ":" + r.str("timestamp") + ":SSO_SECRET_PLACEHOLDER").equals(r.str("ssocheck"));
            o.addProperty("success", known && signed);
            o.addProperty("msg", !signed ? "签名错误" : known ? "成功" : "工号不存在");
            if (known && signed) {
                String token = AppRoutes.md5(workcode + System.nanoTime());
                ymTokens.put(workcode, token);
                o.addProperty("accesstoken", token);
            }
            return o;
        });
        // The OA portal signs on only with the token last issued to that workcode.
        route("ymdd/ssoLogin", r -> {
            String workcode = r.str("workcode");
            if (workcode == null || r.str("accesstoken") == null || !r.str("accesstoken").equals(ymTokens.get(workcode))) return fail("令牌无效");
            return StubServer.html("亿米OA", ContactRoutes.emps.get(workcode.substring(2)));
        });
        // The app's own company pages (我的收藏 and 我的资料, notices and messages, home, contracts, IT repairs, year summary).
        String[][] pages = {{"ug/index.html", "我的收藏与资料"}, {"msg/index.html", "消息"}, {"Notice/index.html", "公告"}, {"sczx/index.html", "首页"},
                {"contract/index.html", "合同"}, {"ItReception/index.html", "IT报修"}, {"yearSummary/index.html", "年终总结"}, {"dist/", "消息详情"}};
        for (String[] page : pages) StubServer.webPage(page[0], page[1]);
        route(".wav", r -> {
            if ("PUT".equals(r.method)) {
                objects.put(r.path, r.raw);
                return new byte[0];
            }
            byte[] data = objects.get(r.path);
            if (data == null) throw new IllegalStateException("NoSuchKey " + r.path);
            return data;
        });
    }

    /** Serves bytes at a path (an attachment an H5 page links to). */
    public static void putFile(String path, byte[] data) {
        route(path, r -> data);
    }
}
