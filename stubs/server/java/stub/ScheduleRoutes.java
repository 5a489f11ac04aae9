package stub;

/** The Schedule paths. */
public class ScheduleRoutes {
    static void register() {
    }
}
