package stub;

/** The itdesk part's paths. */
public class ItDeskRoutes {
    static void register() {
    }
}
