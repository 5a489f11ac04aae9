/*
 * Drives the wallet screens end to end against WalletRoutes, whose ledger for employee E001 (w)
 * each test seeds through ready or direct fields and checks after the screens act.
 * Computation-scheduler work runs on a TestScheduler that only moves when tap advances it, and
 * RxJavaHooks is reset after each test so later tests get the normal schedulers. Screens are
 * reached either by tapping through from the purse home, with next confirming each started screen,
 * or opened directly with a PurseInfo extra built by info. Server refusals are read as toasts, and
 * the ledger is checked afterwards to show whether a change went through.
 */
package com.uc.uwt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.Waits;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.MD5;
import com.uc.uwt.activity.BindAliPayActivity;
import com.uc.uwt.activity.MainActivity;
import com.uc.uwt.activity.ModifyPursePwActivity;
import com.uc.uwt.activity.MyBillActivity;
import com.uc.uwt.activity.MyPurseActivity;
import com.uc.uwt.activity.MyPurseSettingActivity;
import com.uc.uwt.activity.PursePasswordModifyActivity;
import com.uc.uwt.activity.PursePasswordSettingActivity;
import com.uc.uwt.activity.TimeSelectorActivity;
import com.uc.uwt.activity.WithdrawalActivity;
import com.uc.uwt.activity.WithdrawalsRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stub.WalletRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends UwtTestBase {
    /**
     * Virtual clock for every computation-scheduler task; time passes only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void wallet() {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // Reset before each test so no test sees the ledger, codes or config another test changed.
        WalletRoutes.reset();
    }

    @After
    public void unhook() {
        RxJavaHooks.reset();
    }

    private static WalletRoutes.Wallet w() {
        // Ledger entries are keyed by employee code; E001 is the code UwtTestBase logs in with.
        return WalletRoutes.wallets.get("E001");
    }

    /** A tap on a throttled view: its throttle window has passed. */
    private void tap(View v) {
        // One virtual second before each click puts it past any time window the scheduler keeps
        // from the previous tap; without it a second tap within the same test could be ignored.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        click(v);
    }

    private void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private MyPurseActivity home() {
        MyPurseActivity home = open(MyPurseActivity.class, new Intent());
        // Opening only builds the screen; the balance arrives in a reply, so the text is waited on
        // before any test reads it.
        Waits.until(() -> text(home, R.id.tv_account_money).length() > 0);
        return home;
    }

    private void ready(String alipay) {
        // The ledger holds the MD5 of the transaction password, which is why every check compares
        // against MD5.md5 of the typed digits; 135790 is the password the other tests type.
        w().password = MD5.md5("135790");
        w().thirdAccount = alipay;
    }

    @Test
    public void walletHomeFromPersonalTabShowsBalancesAndSettings() {
        UserManager.getInstance().getUserInfo().setOrgType(30);
        ready("zhang@alipay.com");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.ll_personal);
        View purse = main.findViewById(R.id.rl_purse);
        Waits.until(() -> purse.getVisibility() == View.VISIBLE);
        tap(purse);
        MyPurseActivity home = next(main, MyPurseActivity.class);
        Waits.until(() -> text(home, R.id.tv_account_money).length() > 0);
        // The total reads 1200.00, while available and locked read 1200.0 and 0.0, the way
        // Double.toString prints those values; both formats are pinned here.
        assertEquals("1200.00", text(home, R.id.tv_account_money));
        assertEquals("1200.0", text(home, R.id.tv_avail_money));
        assertEquals("0.0", text(home, R.id.tv_lock_money));
        tap(home, R.id.ll_3);
        MyPurseSettingActivity set = next(home, MyPurseSettingActivity.class);
        assertEquals("zhang@alipay.com", text(set, R.id.tv_1));
        // Each settings row only has to start the right screen; waitNext consumes the intent, so
        // the next row's check sees its own.
        tap(set, R.id.rl_1);
        assertEquals(BindAliPayActivity.class.getName(), waitNext(set).getComponent().getClassName());
        tap(set, R.id.rl_2);
        assertEquals(PursePasswordModifyActivity.class.getName(), waitNext(set).getComponent().getClassName());
        tap(set, R.id.rl_3);
        assertEquals(ModifyPursePwActivity.class.getName(), waitNext(set).getComponent().getClassName());
    }

    @Test
    public void walletWithoutPasswordAsksForOneAndStoresIt() {
        MyPurseActivity home = home();
        // With no password in the ledger, the home screen raises this dialog once its data has
        // loaded.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请先设置交易密码", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        PursePasswordSettingActivity set = next(home, PursePasswordSettingActivity.class);
        type(set, R.id.etPassword_1, "135790");
        type(set, R.id.etPassword_2, "135790");
        tap(set, R.id.bt_commit);
        next(set, MyPurseActivity.class);
        // Commit returns to the purse home and leaves the MD5 of the new password in the ledger.
        assertEquals(MD5.md5("135790"), w().password);
    }

    @Test
    public void passwordRulesUseTheCodesOwnMessages() {
        // Cleared so the final assertNull proves no case wrote a password.
        w().password = null;
        Intent i = new Intent().putExtra("purseInfo", info());
        PursePasswordSettingActivity set = open(PursePasswordSettingActivity.class, i);
        // Each row is first entry, repeat entry and expected toast: empty, empty repeat, mismatch,
        // five digits, one repeated digit, and a descending run such as 654321.
        String[][] cases = {{"", "", "支付密码不能为空"}, {"1", "", "重复密码不能为空"}, {"135790", "135791", "支付密码与重复密码不一致"},
                {"13579", "13579", "密码必须为6位数字"}, {"888888", "888888", "密码不能为同一数字"}, {"654321", "654321", "密码不能是顺序数字"}};
        for (String[] c : cases) {
            type(set, R.id.etPassword_1, c[0]);
            type(set, R.id.etPassword_2, c[1]);
            tap(set, R.id.bt_commit);
            // Read right after the tap with no wait, so each message must already be shown once
            // click has idled the looper.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(w().password);
    }

    private com.uc.uwt.bean.PurseInfo info() {
        // Mirrors the ledger's account, so screens opened directly work on the same account the
        // server knows.
        com.uc.uwt.bean.PurseInfo p = new com.uc.uwt.bean.PurseInfo();
        p.setAccountId(w().accountId);
        p.setThirdAccount(w().thirdAccount);
        p.setAvailMoney(w().availMoney);
        return p;
    }

    @Test
    public void modifyNeedsTheOldPasswordAndForgotNeedsTheSmsCode() {
        ready(null);
        ModifyPursePwActivity modify = open(ModifyPursePwActivity.class, new Intent().putExtra("purseInfo", info()));
        type(modify, R.id.et_1, "111222");
        type(modify, R.id.et_2, "246802");
        type(modify, R.id.et_3, "246802");
        tap(modify, R.id.bt_next);
        // 111222 is not the stored 135790, so the server refuses and the password stays as it was.
        toast("原交易密码错误");
        type(modify, R.id.et_1, "135790");
        tap(modify, R.id.bt_next);
        toast("密码修改成功");
        assertEquals(MD5.md5("246802"), w().password);

        PursePasswordModifyActivity forgot = open(PursePasswordModifyActivity.class, new Intent().putExtra("purseInfo", info()));
        tap(forgot, R.id.tv_get_code);
        Waits.until(() -> WalletRoutes.codes.containsKey("E001"));
        // The code is recorded first and then the get-code view turns disabled; both are awaited
        // so the wrong code below is typed after the request has finished.
        Waits.until(() -> !forgot.findViewById(R.id.tv_get_code).isEnabled());
        // Types a code that surely differs from the one issued: 111111 if the issued code is
        // 000000, otherwise 000000.
        type(forgot, R.id.et_code, "000000".equals(WalletRoutes.codes.get("E001")) ? "111111" : "000000");
        tap(forgot, R.id.bt_next);
        // The next step opens without checking the code; the mismatch only surfaces when the new
        // password is committed.
        PursePasswordSettingActivity set = next(forgot, PursePasswordSettingActivity.class);
        type(set, R.id.etPassword_1, "975310");
        type(set, R.id.etPassword_2, "975310");
        tap(set, R.id.bt_commit);
        toast("验证码错误");
        // The forgot screen is still open, so the issued code is typed there and the flow runs
        // again.
        type(forgot, R.id.et_code, WalletRoutes.codes.get("E001"));
        tap(forgot, R.id.bt_next);
        set = next(forgot, PursePasswordSettingActivity.class);
        type(set, R.id.etPassword_1, "975310");
        type(set, R.id.etPassword_2, "975310");
        tap(set, R.id.bt_commit);
        next(set, MyPurseActivity.class);
        assertEquals(MD5.md5("975310"), w().password);
    }

    @Test
    public void bindAlipayChecksTheTransactionPassword() {
        ready(null);
        MyPurseActivity home = home();
        // ready(null) leaves no payout account, so withdrawal stops here with a toast instead of
        // opening a screen.
        tap(home, R.id.ll_withdrawal);
        toast("未绑定支付宝账号，请至设置中绑定支付宝账号后提现");
        tap(home, R.id.ll_3);
        MyPurseSettingActivity set = next(home, MyPurseSettingActivity.class);
        tap(set, R.id.rl_1);
        BindAliPayActivity bind = next(set, BindAliPayActivity.class);
        type(bind, R.id.etAccount, "zhang@alipay.com");
        // 135791 differs from the stored 135790 by one digit, so binding is refused.
        type(bind, R.id.etPassword, "135791");
        tap(bind, R.id.bt_binding);
        toast("交易密码错误");
        type(bind, R.id.etPassword, "135790");
        tap(bind, R.id.bt_binding);
        next(bind, MyPurseActivity.class);
        assertEquals("zhang@alipay.com", w().thirdAccount);
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsRecorded() {
        ready("zhang@alipay.com");
        MyPurseActivity home = home();
        tap(home, R.id.ll_withdrawal);
        WithdrawalActivity draw = next(home, WithdrawalActivity.class);
        Waits.until(() -> text(draw, R.id.tv_tip_1).length() > 0);
        assertEquals("预计2小时内到账，今日可提现3次", text(draw, R.id.tv_tip_1));
        assertEquals("提现到支付宝zhang@alipay.com", text(draw, R.id.tv_tip_2));
        type(draw, R.id.et_input, "150");
        type(draw, R.id.et_password, "135790");
        tap(draw, R.id.bt_commit);
        Waits.until(draw::isFinishing);
        // 1200 minus the 150 withdrawn leaves 1050 in the ledger.
        assertEquals(1050.0, w().availMoney, 0);
        MyPurseActivity again = home();
        assertEquals("1050.00", text(again, R.id.tv_account_money));
        tap(again, R.id.ll_withdrawal);
        WithdrawalActivity draw2 = next(again, WithdrawalActivity.class);
        // The withdrawal screen shows the available amount as 1050.0, while the home total above
        // reads 1050.00.
        assertEquals("1050.0", text(draw2, R.id.tv_money));
        tap(draw2, R.id.tv_bill_record);
        WithdrawalsRecordActivity records = next(draw2, WithdrawalsRecordActivity.class);
        Waits.until(() -> text(records, R.id.tv_total).length() > 0);
        assertEquals("￥150.00", text(records, R.id.tv_total));
        RecyclerView rv = records.findViewById(R.id.rv);
        Waits.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("150.0", ((TextView) row(rv, 0, R.id.vote)).getText().toString());
        // A fresh withdrawal is listed with the pending-review status.
        assertEquals("待审核", ((TextView) row(rv, 0, R.id.business_center_name)).getText().toString());

        tap(records, R.id.tv_change);
        Intent pick = waitNext(records);
        TimeSelectorActivity time = open(TimeSelectorActivity.class, pick);
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        ((DatePicker) time.findViewById(R.id.dp)).updateDate(last.get(1), last.get(2), 1);
        tap(time, R.id.tv_commit);
        // Robolectric does not deliver the picker's result by itself, so it is handed to the
        // records screen with request code 1.
        shadowOf(records).receiveResult(pick, 1, shadowOf(time).getResultIntent());
        Waits.until(() -> rv.getAdapter().getItemCount() == 0 && "￥0.00".equals(text(records, R.id.tv_total)));
        assertEquals(View.VISIBLE, records.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void withdrawalRulesAreKeptByTheLedger() {
        ready("zhang@alipay.com");
        WithdrawalActivity draw = open(WithdrawalActivity.class, new Intent().putExtra("purseInfo", info()));
        Waits.until(() -> text(draw, R.id.tv_tip_1).length() > 0);
        // Rows are amount, password and expected toast; 5 and 600 fall outside 10 to 500 and share
        // one message.
        String[][] cases = {{"100", "111111", "交易密码错误"}, {"5", "135790", "提现金额需在10-500之间"}, {"600", "135790", "提现金额需在10-500之间"}};
        for (String[] c : cases) {
            type(draw, R.id.et_input, c[0]);
            type(draw, R.id.et_password, c[1]);
            tap(draw, R.id.bt_commit);
            toast(c[2]);
            // Cases two and three show the same text, so the toast is cleared; otherwise the next
            // wait would pass on the old one.
            ShadowToast.reset();
        }
        WalletRoutes.config.put("1003", "2000");
        // 1500 is more than the 1200 available, so this attempt is refused for balance.
        type(draw, R.id.et_input, "1500");
        tap(draw, R.id.bt_commit);
        toast("可用余额不足");
        WalletRoutes.config.put("1005", "0");
        type(draw, R.id.et_input, "100");
        tap(draw, R.id.bt_commit);
        toast("今日提现次数已用完");
        // None of the refused attempts touched the ledger: the balance stays 1200 and no transfer
        // is recorded.
        assertEquals(1200.0, w().availMoney, 0);
        assertEquals(0, w().transfers.size());
    }

    @Test
    public void billsFilterByTypeAndDateRange() {
        ready("zhang@alipay.com");
        MyPurseActivity home = home();
        tap(home, R.id.ll_bill);
        MyBillActivity bills = next(home, MyBillActivity.class);
        RecyclerView rv = bills.findViewById(R.id.rv_bills);
        // balance, spending and income come in three replies
        Waits.until(() -> rv.getAdapter().getItemCount() == 3 && text(bills, R.id.tv_2).length() > 0
                && text(bills, R.id.tv_3).length() > 0 && text(bills, R.id.tv_4).length() > 0);
        assertEquals("1000.00", text(bills, R.id.tv_2));
        assertEquals("支出:100.00", text(bills, R.id.tv_3));
        assertEquals("收入:1100.00", text(bills, R.id.tv_4));
        assertEquals("-100.0", ((TextView) row(rv, 0, R.id.tv_2)).getText().toString());
        assertEquals("业务员投诉", ((TextView) row(rv, 0, R.id.tv_item_type)).getText().toString());
        assertEquals("余额:1200.00", ((TextView) row(rv, 0, R.id.tv_4)).getText().toString());

        tap(bills, R.id.tv_filter);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The filter opens a popup; its third entry selects income, which leaves two rows.
        click(popup.getContentView().findViewById(R.id.tv_3));
        Waits.until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("收入", text(bills, R.id.tv_filter));
        assertEquals("+500.0", ((TextView) row(rv, 0, R.id.tv_2)).getText().toString());

        tap(bills, R.id.tv_date_filter);
        Intent pick = waitNext(bills);
        TimeSelectorActivity time = open(TimeSelectorActivity.class, pick);
        tap(time, R.id.tv_1);
        DatePicker dp = time.findViewById(R.id.dp);
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.add(java.util.Calendar.DAY_OF_MONTH, -41);
        // The start date is set 41 days back; Calendar field 5 is DAY_OF_MONTH.
        dp.updateDate(from.get(1), from.get(2), from.get(5));
        tap(time, R.id.rl_right);
        tap(time, R.id.tv_commit);
        // As with the records screen, the picker's result is delivered by hand with request code
        // 1.
        shadowOf(bills).receiveResult(pick, 1, shadowOf(time).getResultIntent());
        // the income total comes in its own reply
        Waits.until(() -> rv.getAdapter().getItemCount() == 3 && !"收入:1100.00".equals(text(bills, R.id.tv_4)));
        // The wider range raises income from 1100.00 to 1300.00.
        assertEquals("收入:1300.00", text(bills, R.id.tv_4));
    }
}
