package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stub.StubServer.GSON;
import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.route;

/** The licence part's paths: licences (flag 0 pending, 1 approved, 2 returned) and their images, sent AES-encrypted. */
public class LicenceRoutes {
    public static final Map<Long, JsonObject> licences = new LinkedHashMap<>();
    /** Image url -> base64 of the uploaded picture. */
    public static final Map<String, String> images = new HashMap<>();
    static final String[] LISTS = {null, "manageList", "roadList", "bankList"};

    static String aes(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("AES_KEY_PLACEHOLDER".getBytes(), 24), "AES"),
                new IvParameterSpec(Arrays.copyOf("AES_IV_PLACEHOLDER".getBytes(), 16)));
        return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static JsonObject save(JsonObject b, long id) {
        JsonObject l = b.deepCopy();
        l.remove("imgInfoList");
        l.addProperty("id", id);
        l.addProperty("flag", 0);
        l.addProperty("createEmp", b.get("empCode").getAsString());
        for (String list : LISTS) if (list != null) l.add(list, new com.google.gson.JsonArray());
        for (JsonElement e : b.getAsJsonArray("imgInfoList")) {
            JsonObject img = e.getAsJsonObject();
            int type = img.get("imgType").getAsInt(), flag = img.get("imgFlag").getAsInt();
            String url = img.get("imgUrl").getAsString();
            if (img.has("imgBase64")) {
                url = "licence/" + id + "/" + type + "_" + flag + ".jpg";
                images.put(url, img.get("imgBase64").getAsString());
                img.remove("imgBase64");
                img.addProperty("imgUrl", url);
            }
            if (type == 0) l.addProperty(flag == 0 ? "imgUrl" : "imgUrlCopy", url);
            else l.getAsJsonArray(LISTS[type]).add(img);
        }
        licences.put(id, l);
        return l;
    }

    static void register() {
        route("licenceManagement/findPagination", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject l : licences.values()) if (l.get("createEmp").getAsString().equals(r.str("empCode"))) mine.add(0, l);
            int rows = r.num("rows", 10), from = Math.min(mine.size(), (r.num("page", 1) - 1) * rows);
            JsonObject o = ok(null);
            o.addProperty("rows", GSON.toJson(mine.subList(from, Math.min(mine.size(), from + rows))));
            o.addProperty("total", mine.size());
            return o;
        });
        route("licenceManagement/insert", r -> {
            if (r.str("creditCode") == null || r.str("creditCode").isEmpty()) return fail("统一社会信用代码不能为空");
            for (JsonObject l : licences.values()) if (l.get("creditCode").getAsString().equals(r.str("creditCode"))) return fail("该企业证照已存在");
            return ok(save(r.body, licences.size() + 1L).get("id").getAsString());
        });
        route("licenceManagement/update", r -> {
            JsonObject l = licences.get((long) r.num("id", 0));
            if (l == null) return fail("证照不存在");
            if (l.get("flag").getAsInt() != 2) return fail("只有已退回的证照可以修改");
            for (JsonObject o : licences.values()) if (o != l && o.get("creditCode").getAsString().equals(r.str("creditCode"))) return fail("该企业证照已存在");
            return ok(save(r.body, l.get("id").getAsLong()).get("id").getAsString());
        });
        route("licenceManagement/queryLicenceManagement", r -> {
            JsonObject l = licences.get((long) r.num("id", 0));
            return l == null ? fail("证照不存在") : ok(GSON.toJson(l));
        });
        route("licenceManagement/queryLicenceImg", r -> {
            String img = images.get(r.str("imgUrl"));
            return img == null ? fail("图片不存在") : ok(aes(img));
        });
    }

    /** The reviewer's decision (done on the company's side): flag 1 approved, 2 returned. */
    public static void review(long id, int flag, String opinion) {
        licences.get(id).addProperty("flag", flag);
        licences.get(id).addProperty("approvalOpinion", opinion);
    }
}
