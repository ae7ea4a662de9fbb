/*
 * Robolectric tests that run a newly registered user through the wallet screen, its withdrawal
 * pop-up, account binding and recharge, against the harness's fake server. The helpers open the
 * activity a tap started, read a TextView, submit a withdrawal amount and fetch the newest wallet
 * log record, and each step settles pending work before the next assertion.
 */
package com.eltalin.baidushenghuo.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltalin.baidushenghuo.activity.RechargeActivity;
import com.eltalin.baidushenghuo.activity.TXSuccessActivity;
import com.eltalin.baidushenghuo.activity.WalletPopActivity;
import com.eltalin.baidushenghuo.activity.ZhifubaoActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.NewUserHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.pay.EgglaPayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The wallet shows the balance and the buttons the wallet setting allows; a withdrawal to the bound account
 * lowers the balance on the server and on screen under the right channel, an amount over the balance or none is
 * refused; a recharge makes an order that waits for payment.
 */
public class MineBalanceBaseActivityTest extends NewUserHarness {

    /**
     * Phone number of the withdrawal test's user; the second test registers its own user, so the
     * two balances stay apart.
     */
    private static final String PHONE = "13900002401";

    /**
     * Fails unless the next started intent targets type; it consumes that intent, so the calls
     * must follow the taps in order.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void withdraw(WalletPopActivity pop, String amount) {
        ((EditText) pop.findViewById(R.id.et_many)).setText(amount);
        tap(pop.findViewById(R.id.btn_ok));
        settle();
    }

    /**
     * Returns the newest wallet log entry and throws when the log is empty.
     */
    private static JsonObject lastWalletLog() {
        List<JsonObject> log = server.records("walletLog");
        return log.get(log.size() - 1);
    }

    @Test
    public void aWithdrawalToTheBoundAccountLowersTheBalance() throws Exception {
        registerAndLogin(PHONE, "郑八");
        server.setBalance(PHONE, 50.0);
        SharePreferenceMethodUtils.putHasWallet("1"); // as the start stores it from the server's settings
        MineBalanceBaseActivity wallet = Robolectric.buildActivity(MineBalanceBaseActivity.class).setup().get();
        settle();
        // The balance shows one decimal followed by the yuan sign, so 50.0 appears as 50.0元.
        assertEquals("50.0元", text(wallet, R.id.tv_money));

        tap(wallet.findViewById(R.id.btn_tixian));
        WalletPopActivity pop = next(wallet, WalletPopActivity.class);
        // With no account bound yet, the number field shows the bind prompt.
        assertEquals("点击绑定账户", text(pop, R.id.tv_number));

        // Binding a WeChat account answers the withdrawal screen.
        tap(pop.findViewById(R.id.ll_right));
        ZhifubaoActivity bind = next(pop, ZhifubaoActivity.class);
        ((RadioGroup) bind.findViewById(R.id.rg_pay_type)).check(R.id.rb_weixin);
        ((EditText) bind.findViewById(R.id.et_number)).setText("wx_zheng");
        ((EditText) bind.findViewById(R.id.et_name)).setText("郑八");
        tap(bind.findViewById(R.id.btn_ok));
        settle();
        // The open pop-up updates in place after binding and shows the channel name and
        // name(account).
        assertEquals("微信", text(pop, R.id.tv_name));
        assertEquals("郑八(wx_zheng)", text(pop, R.id.tv_number));

        // Both the empty input and 80 against a balance of 50 are refused with a toast.
        withdraw(pop, "");
        assertEquals("~转出金额不可以为空~", ShadowToast.getTextOfLatestToast());
        withdraw(pop, "80");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // 20 is within the balance: the log records the channel as wx, and the wallet that is
        // still open shows 50 - 20 = 30.0元.
        withdraw(pop, "20");
        assertEquals("wx", lastWalletLog().get("channel").getAsString());
        TXSuccessActivity done = next(pop, TXSuccessActivity.class);
        assertTrue(texts(done.getWindow().getDecorView()).contains("20"));
        assertEquals("30.0元", text(wallet, R.id.tv_money));

        // The wallet names the bound account and its channel to the next withdrawal.
        wallet = Robolectric.buildActivity(MineBalanceBaseActivity.class).setup().get();
        settle();
        tap(wallet.findViewById(R.id.btn_tixian));
        pop = next(wallet, WalletPopActivity.class);
        assertEquals("微信", text(pop, R.id.tv_name));
        assertEquals("郑八(wx_zheng)", text(pop, R.id.tv_number));
        withdraw(pop, "10");
        assertEquals("wx", lastWalletLog().get("channel").getAsString());
        // The log stores the change as a negative amount plus the balance after it: 30 - 10 = 20.
        assertEquals(-10.0, lastWalletLog().get("money").getAsDouble(), 0.001);
        assertEquals(20.0, lastWalletLog().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void theWalletSettingChoosesTheButtonsAndARechargeWaitsForPayment() throws Exception {
        registerAndLogin("13900002402", "钱九");
        // Each row holds the hasWallet value, the recharge button state and the withdraw button
        // state: 0 hides both, 2 shows recharge, 3 shows withdraw, 1 shows both.
        String[][] cases = {{"0", "GONE", "GONE"}, {"2", "VISIBLE", "GONE"}, {"3", "GONE", "VISIBLE"}, {"1", "VISIBLE", "VISIBLE"}};
        MineBalanceBaseActivity wallet = null;
        for (String[] c : cases) {
            SharePreferenceMethodUtils.putHasWallet(c[0]);
            // Rebuilt for each case so that a fresh screen applies the stored value.
            wallet = Robolectric.buildActivity(MineBalanceBaseActivity.class).setup().get();
            assertEquals(c[1].equals("VISIBLE"), wallet.findViewById(R.id.btn_chongzhi).getVisibility() == View.VISIBLE);
            assertEquals(c[2].equals("VISIBLE"), wallet.findViewById(R.id.btn_tixian).getVisibility() == View.VISIBLE);
        }

        // The loop ends on case 1, so wallet has both buttons visible for the recharge steps.
        tap(wallet.findViewById(R.id.btn_chongzhi));
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        tap(recharge.findViewById(R.id.btn_ok));
        // For the empty amount only the main looper is run; the zero amount needs settle and gives
        // a different message.
        ShadowLooper.idleMainLooper();
        assertEquals("~充值金额不可以为空~", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_many)).setText("0");
        tap(recharge.findViewById(R.id.btn_ok));
        settle();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) recharge.findViewById(R.id.et_many)).setText("25");
        tap(recharge.findViewById(R.id.btn_ok));
        settle();
        // 25 creates an unpaid recharge order and starts payment with the amount as 25.0, the
        // recharge marker, and the same orderNo as the stored record.
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals(EgglaPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("25.0", pay.getStringExtra("totalprice"));
        assertEquals("recharge", pay.getStringExtra("activity"));
        List<JsonObject> orders = server.records("recharges");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(pay.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals(0, order.get("isPaid").getAsInt());
        // Nothing is paid, so the balance stays.
        wallet = Robolectric.buildActivity(MineBalanceBaseActivity.class).setup().get();
        settle();
        assertEquals("0.0元", text(wallet, R.id.tv_money));
    }
}
