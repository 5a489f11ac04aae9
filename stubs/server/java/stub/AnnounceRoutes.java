package stub;

/** Announcements: categories, lists, search, collect, quiz, message details. */
public class AnnounceRoutes {
    public static synchronized void reset() {
    }

    static void register() {
    }
}
