package stub;

/** Wallet: balance, transaction password, Alipay binding, withdrawals and bills in an in-memory ledger. */
public class WalletRoutes {
    public static synchronized void reset() {
    }

    static void register() {
    }
}
