package stub;

/** The Web paths. */
public class WebRoutes {
    static void register() {
    }
}
