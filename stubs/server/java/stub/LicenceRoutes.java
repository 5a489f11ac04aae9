package stub;

/** The licence part's paths. */
public class LicenceRoutes {
    static void register() {
    }
}
