package stub;

/** Account, settings and devices: about, versions, push preferences, devices, passwords, avatar, authority. */
public class AccountRoutes {
    public static synchronized void reset() {
    }

    static void register() {
    }
}
