package stub;

/** The App paths. */
public class AppRoutes {
    static void register() {
    }
}
