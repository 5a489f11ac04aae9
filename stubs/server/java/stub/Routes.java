package stub;

/** Registers every part's routes on the stand-in server. */
class Routes {
    static void registerAll() {
        BaseRoutes.register();
        ClockingRoutes.register();
        LicenceRoutes.register();
        PlayerRoutes.register();
        EtcRoutes.register();
        ItDeskRoutes.register();
        ContactRoutes.register();
        VideoRoutes.register();
        StoreRoutes.register();
        ScheduleRoutes.register();
        AppRoutes.register();
        WebRoutes.register();
        AnnounceRoutes.register();
        AccountRoutes.register();
        WalletRoutes.register();
        SaleRoutes.register();
        PushRoutes.register();
    }
}
