/*
 * Serves wallet endpoints from an in-memory ledger keyed by empCode. reset seeds one wallet,
 * E001/W001, with four trades that leave 1200.00 available and no transaction password. Password
 * changes, Alipay binding and withdrawals find the wallet by accountId. A withdrawal must pass the
 * password check, match the bound account, stay within the 1002–1003 limits and the available
 * balance, and stay under the 1005 daily count; it then adds a 1201 transfer and a negative 1102
 * trade. Record and total queries can filter by a begin and end day, and a begin alone spans one
 * month.
 */
package stub;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.StubServer.fail;
import static stub.StubServer.ok;
import static stub.StubServer.route;

/** Wallet: balance, transaction password, Alipay binding, withdrawals and bills in an in-memory ledger. */
public class WalletRoutes {
    public static class Wallet {
        public String accountId, empCode, password, thirdAccount;
        public double availMoney, lockMoney;
        public final List<Trade> trades = new ArrayList<>();
        public final List<Transfer> transfers = new ArrayList<>();
    }

    public static class Trade {
        public double tradeMoney;
        public String afterMoney, remark;
        public int dataSource, tradeType;
        public long createTime;
    }

    public static class Transfer {
        public double transMoney;
        public int status;
        public long createTime;
    }

    /** Key: empCode. */
    public static final Map<String, Wallet> wallets = new LinkedHashMap<>();
    /** empCode to the last transaction-password SMS code sent. */
    public static final Map<String, String> codes = new HashMap<>();
    /** 1001 hours to arrive, 1002/1003 least and most per withdrawal, 1005 withdrawals a day. */
    public static final Map<String, String> config = new LinkedHashMap<>();

    public static synchronized void reset() {
        wallets.clear();
        codes.clear();
        config.put("1001", "2");
        config.put("1002", "10");
        config.put("1003", "500");
        config.put("1005", "3");
        Wallet w = new Wallet();
        w.accountId = "W001";
        w.empCode = "E001";
        wallets.put(w.empCode, w);
        long now = System.currentTimeMillis();
        trade(w, 200, 1101, "派费入账", now - 40 * 86400000L);
        trade(w, 600, 1101, "派费入账", now - 3000);
        trade(w, 500, 1101, "派费入账", now - 2000);
        trade(w, -100, 1103, "业务员投诉扣款", now - 1000);
    }

    static void trade(Wallet w, double money, int source, String remark, long time) {
        w.availMoney = Math.round((w.availMoney + money) * 100) / 100.0;
        Trade t = new Trade();
        t.tradeMoney = money;
        t.tradeType = money < 0 ? 0 : 1;
        t.dataSource = source;
        t.remark = remark;
        t.createTime = time;
        t.afterMoney = money(w.availMoney + w.lockMoney);
        w.trades.add(0, t);
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static Wallet byId(StubServer.Request r) {
        for (Wallet w : wallets.values()) {
            if (w.accountId.equals(r.str("accountId"))) return w;
        }
        return null;
    }

    private static boolean passwordOk(Wallet w, StubServer.Request r) {
        return w.password != null && w.password.equalsIgnoreCase(String.valueOf(r.str("transPassword")));
    }

    /** Start of the day "y-M-d" names, in epoch ms. */
    private static long day(String s, int plusDays, int plusMonths) {
        String[] p = s.split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).plusDays(plusDays)
                .plusMonths(plusMonths).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A month from begin when there is no end, else begin to end inclusive. */
    private static boolean inRange(long time, StubServer.Request r, String prefix) {
        String begin = r.str(prefix + "BeginTime"), end = r.str(prefix + "EndTime");
        if (begin == null || begin.isEmpty()) return true;
        return time >= day(begin, 0, 0) && time < (end == null || end.isEmpty() ? day(begin, 0, 1) : day(end, 1, 0));
    }

    private static List<Trade> trades(Wallet w, StubServer.Request r) {
        List<Trade> rows = new ArrayList<>();
        for (Trade t : w.trades) {
            if (inRange(t.createTime, r, "trade") && (r.str("tradeType") == null || t.tradeType == r.num("tradeType", -1))) rows.add(t);
        }
        return rows;
    }

    private static List<Transfer> transfers(Wallet w, StubServer.Request r) {
        List<Transfer> rows = new ArrayList<>();
        for (Transfer t : w.transfers) {
            if (inRange(t.createTime, r, "transfer")) rows.add(t);
        }
        return rows;
    }

    static void register() {
        reset();
        route("ucWallet/findAccountInfo", r -> {
            Wallet w = wallets.get(r.str("empCode"));
            if (w == null) return fail("未开通钱包");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("accountId", w.accountId);
            info.put("accountMoney", money(w.availMoney + w.lockMoney));
            info.put("availMoney", w.availMoney);
            info.put("lockMoney", w.lockMoney);
            info.put("thirdAccount", w.thirdAccount);
            info.put("transPasswordFlag", w.password != null);
            return ok(info);
        });
        route("ucWallet/getVerificationCode", r -> {
            if (!wallets.containsKey(r.str("empCode"))) return fail("未开通钱包");
            codes.put(r.str("empCode"), String.format("%06d", (int) (Math.random() * 1000000)));
            return ok(null);
        });
        route("ucWallet/updateAccountTransPassword", r -> {
            Wallet w = byId(r);
            if (w == null) return fail("钱包账户不存在");
            String newPassword = r.str("newTransPassword");
            if (newPassword == null || newPassword.isEmpty()) return fail("请输入新交易密码");
            if (r.str("transPassword") != null) {
                if (!passwordOk(w, r)) return fail("原交易密码错误");
            } else if (r.str("verifyCode") != null) {
                if (!r.str("verifyCode").equals(codes.get(w.empCode))) return fail("验证码错误");
                codes.remove(w.empCode);
            } else if (w.password != null) {
                return fail("已设置交易密码，请验证后修改");
            }
            w.password = newPassword;
            return ok(null);
        });
        route("ucWallet/createThirdAccount", r -> {
            Wallet w = byId(r);
            if (w == null) return fail("钱包账户不存在");
            if (w.password == null) return fail("请先设置交易密码");
            if (!passwordOk(w, r)) return fail("交易密码错误");
            w.thirdAccount = r.str("thirdAccount");
            return ok(null);
        });
        route("ucWallet/queryUwConfig", r -> ok(config));
        route("ucWallet/createTransfer", r -> {
            Wallet w = byId(r);
            if (w == null) return fail("钱包账户不存在");
            if (!passwordOk(w, r)) return fail("交易密码错误");
            if (w.thirdAccount == null || !w.thirdAccount.equals(r.str("transAccount"))) return fail("请先绑定支付宝账号");
            double amount;
            try {
                amount = Double.parseDouble(r.str("transMoney"));
            } catch (Exception e) {
                return fail("提现金额格式不正确");
            }
            if (amount < Double.parseDouble(config.get("1002")) || amount > Double.parseDouble(config.get("1003"))) {
                return fail("提现金额需在" + config.get("1002") + "-" + config.get("1003") + "之间");
            }
            if (amount > w.availMoney) return fail("可用余额不足");
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), n = 0;
            for (Transfer t : w.transfers) n += t.createTime >= today ? 1 : 0;
            if (n >= Integer.parseInt(config.get("1005"))) return fail("今日提现次数已用完");
            Transfer t = new Transfer();
            t.transMoney = amount;
            t.status = 1201;
            t.createTime = System.currentTimeMillis();
            w.transfers.add(0, t);
            trade(w, -amount, 1102, "提现到支付宝" + w.thirdAccount, t.createTime);
            return ok(null);
        });
        route("ucWallet/findTransferRecord", r -> {
            Wallet w = byId(r);
            return w == null ? fail("钱包账户不存在") : ok(transfers(w, r));
        });
        route("ucWallet/findTotalTransferMoney", r -> {
            Wallet w = byId(r);
            if (w == null) return fail("钱包账户不存在");
            double sum = 0;
            for (Transfer t : transfers(w, r)) sum += t.transMoney;
            return ok(money(sum));
        });
        route("ucWallet/findTrade", r -> {
            Wallet w = byId(r);
            return w == null ? fail("钱包账户不存在") : ok(trades(w, r));
        });
        // Expense and income totals are magnitudes; all trades together give the net change.
        route("ucWallet/queryTradeTotalMoney", r -> {
            Wallet w = byId(r);
            if (w == null) return fail("钱包账户不存在");
            double sum = 0;
            for (Trade t : trades(w, r)) sum += t.tradeMoney;
            return ok(money(r.str("tradeType") == null ? sum : Math.abs(sum)));
        });
    }
}
