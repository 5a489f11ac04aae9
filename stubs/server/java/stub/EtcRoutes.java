package stub;

/** The etc part's paths. */
public class EtcRoutes {
    static void register() {
    }
}
