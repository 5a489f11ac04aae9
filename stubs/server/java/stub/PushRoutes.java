package stub;

/** Pushes, reminders and the clock widget's server calls. */
public class PushRoutes {
    public static synchronized void reset() {
    }

    static void register() {
    }
}
