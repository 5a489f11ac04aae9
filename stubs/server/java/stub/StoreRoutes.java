package stub;

/** The Store paths. */
public class StoreRoutes {
    static void register() {
    }
}
