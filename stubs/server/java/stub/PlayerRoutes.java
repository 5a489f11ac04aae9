package stub;

/** The player part's paths. */
public class PlayerRoutes {
    static void register() {
    }
}
