package stub;

/** The Video paths. */
public class VideoRoutes {
    static void register() {
    }
}
