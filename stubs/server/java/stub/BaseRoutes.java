package stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stub.StubServer.ok;
import static stub.StubServer.route;

/** The base part's paths: hosted-app offline check, app usage reports, page behaviour records. */
public class BaseRoutes {
    /** Ids of the hosted apps taken offline. */
    public static final Set<Long> offlineApps = new HashSet<>();
    public static final List<JsonObject> usageReports = new ArrayList<>();
    public static final List<JsonObject> behaviorRecords = new ArrayList<>();

    static void register() {
        route("application/findLogoutById", r -> {
            JsonObject token = new JsonObject();
            token.addProperty("commit", offlineApps.contains((long) r.num("id", 0)) ? 2 : 1);
            return ok(token);
        });
        route("appReport/recordUserApp", r -> {
            usageReports.add(r.body);
            return ok(null);
        });
        route("ympBehavior/record", r -> {
            behaviorRecords.add(r.body);
            return ok(null);
        });
    }
}
