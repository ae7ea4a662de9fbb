/*
 * Runs the payment screens end to end against the test server. submitted() fills a cart from shop
 * 101, picks an address, submits at checkout and returns whichever payment activity checkout
 * opened; status() and balance() read the order's status and the wallet back from the server, and
 * pay() chooses a method row and confirms. The tests cover wallet payment and its refusal, the
 * other methods answering unpaid, saved cards added, edited and deleted, and the alternate payment
 * screen chosen by a preference. Server settings a test turns on are reset in finally blocks so
 * later tests see the defaults.
 */
package com.eltalin.o2o.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.OrderHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.TestData;

/**
 * An order submitted at checkout is paid from the wallet on the server; every other way to pay reaches its
 * stand-in, which answers unpaid, and the order stays unpaid.
 */
public class PayActivityV2Test extends OrderHarness {

    /** Checks out 2 x 番茄鸡蛋面 and 凉拌黄瓜 (41.00 to pay) and returns the payment screen checkout opens. */
    private static <T extends Activity> T submitted() throws Exception {
        MeiTuanSubmitOrderActivity checkout = checkout(addToCart(101, 10002, 2), addToCart(101, 10003, 1));
        pickAddress(checkout, R.id.eggla_activity_shoppcar_layout_address);
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
        // Lets the submit request answer and checkout start the payment screen before opened()
        // looks for it.
        settle();
        // The generic return lets callers assign the result to PayActivityV2 or EgglaPayActivity
        // without a cast; which one opens depends on preferences set before the call.
        return opened(checkout);
    }

    /**
     * Finds the order by the orderNo extra the payment screen was started with; an order missing
     * from the user's list fails the test with an AssertionError instead of returning a status.
     */
    private static int status(Activity pay) throws Exception {
        for (JsonElement e : orders().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(pay.getIntent().getStringExtra("orderNo"))) {
                return e.getAsJsonObject().get("orderStatus").getAsInt();
            }
        }
        throw new AssertionError("no order");
    }

    private static double balance() throws Exception {
        // The token is passed as one prepared "token=..." string.
        return post("/action/user/wallet", "token=" + SharePreferenceMethodUtils.getAccessToken())
                .getAsJsonObject("info").get("money").getAsDouble();
    }

    /**
     * method is the view id of a payment row: tapping it selects that way to pay, btn_ok confirms,
     * and settle() waits for the server and the result to come back.
     */
    private static void pay(Activity pay, int method) {
        tap(pay.findViewById(method));
        tap(pay.findViewById(R.id.btn_ok));
        settle();
    }

    @Test
    public void theWalletPaysTheOrderOnTheServerAndTooLittleBalanceIsRefused() throws Exception {
        newUser("13913100001");
        // A wallet of 100 against an order of 41.00 leaves 100 - 41 = 59, checked below.
        TestData.setMoney(server, "13913100001", 100);
        PayActivityV2 pay = submitted();
        assertEquals("¥41.00", ((TextView) pay.findViewById(R.id.tv_totalprice)).getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_balance).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_daofu).getVisibility()); // cash on delivery, as the settings allow
        pay(pay, R.id.ll_balance);
        assertEquals("支付成功", toast());
        // The tests expect status 2 once an order is paid and 1 while it stays unpaid.
        assertEquals(2, status(pay));
        assertEquals(59.0, balance(), 0.001);
        // A successful payment closes the payment screen.
        assertTrue(pay.isFinishing());

        // With 10 in the wallet the 41.00 order can't be paid: the refusal must leave the status
        // at 1 and the balance at 10.
        TestData.setMoney(server, "13913100001", 10);
        pay = submitted();
        pay(pay, R.id.ll_balance);
        assertEquals("余额不足", toast());
        assertEquals(1, status(pay));
        assertEquals(10.0, balance(), 0.001);
    }

    @Test
    public void everyOtherWayToPayAnswersUnpaid() throws Exception {
        newUser("13913100002");
        // These settings make the extra method rows available; the finally block resets them so a
        // failure doesn't carry them into other tests.
        TestData.setPayConfig(server, "lpMid", "mid-1");
        TestData.setPayConfig(server, "ccToken", "cpay-token");
        TestData.setPayConfig(server, "isApacAble", "1");
        TestData.setPayConfig(server, "isLinepayAble", "1");
        try {
            PayActivityV2 pay = submitted();
            pay(pay, R.id.ll_alipay);
            assertEquals("支付失败", toast());
            // A failed method leaves the same screen open, so each next method is tried on the
            // same unpaid order.
            pay(pay, R.id.ll_weixin);
            assertTrue(toast(), toast().contains("支付未完成"));
            // The row's checkbox is verified as checked after the tap, so the later failure is
            // known to come with this method selected.
            tap(pay.findViewById(R.id.ll_apac));
            assertTrue(((CheckBox) pay.findViewById(R.id.tv_apac)).isChecked());
            tap(pay.findViewById(R.id.btn_ok));
            settle();
            assertEquals("获取支付数据失败", toast());
            pay(pay, R.id.ll_line_pay);
            assertTrue(toast(), toast().contains("not paid"));
            // After four failed attempts the order is still unpaid.
            assertEquals(1, status(pay));

            // Sets this preference to "9" before a fresh order so the ll_alipay row is tried again
            // under it; the answer must still start with 支付失败 and leave the order unpaid.
            SharePreferenceMethodUtils.putWxAliUseTri("9");
            pay = submitted();
            pay(pay, R.id.ll_alipay);
            assertTrue(toast(), toast().startsWith("支付失败"));
            assertEquals(1, status(pay));
        } finally {
            TestData.setPayConfig(server, "lpMid", "");
            TestData.setPayConfig(server, "ccToken", "");
            TestData.setPayConfig(server, "isApacAble", "0");
            TestData.setPayConfig(server, "isLinepayAble", "0");
        }
    }

    @Test
    public void savedCardsAreAddedEditedAndDeletedAndACardPaymentAnswersUnpaid() throws Exception {
        newUser("13913100003");
        // Turns on the card row checked just below; the finally block turns it off again.
        TestData.setPayConfig(server, "isTransitAble", "1");
        try {
            PayActivityV2 pay = submitted();
            assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_transit).getVisibility());
            tap(pay.findViewById(R.id.ll_transit));
            settle();
            RecyclerView cards = pay.findViewById(R.id.rv_transitlist);
            ArrayList<View> footer = new ArrayList<>();
            // The add-card footer is found by its text inside the card list, and the tap goes to
            // that text's parent view.
            cards.findViewsWithText(footer, "添加信用卡", View.FIND_VIEWS_WITH_TEXT);
            tap(((View) footer.get(0).getParent()));
            // opened(pay) returns the activity the payment screen started, here the add-card form.
            AddTransitActivity add = opened(pay);
            ((EditText) add.findViewById(R.id.activity_addtransit_et_num)).setText("4111111111111111");
            ((TextView) add.findViewById(R.id.activity_addtransit_tv_data)).setText("07/31");
            ((EditText) add.findViewById(R.id.activity_addtransit_et_cvv)).setText("123");
            ((CheckBox) add.findViewById(R.id.cb_setdefault)).setChecked(true);
            // Saving with the default box checked must close the form.
            tap(add.findViewById(R.id.activity_addtransit_tv_add));
            settle();
            assertTrue(add.isFinishing());

            // Back on the payment screen, the card list must show the new card masked to its last
            // four digits.
            backTo(pay);
            assertTrue(texts(cards), texts(cards).contains("**** 1111"));
            tap(cards.getChildAt(0).findViewById(R.id.item_transit_tv_edit));
            AddTransitActivity edit = opened(pay);
            // The edit form comes prefilled with the saved number and default flag; only the CVV
            // is changed, and the server's card list is then read to check the change and the
            // default flag were saved.
            assertEquals("4111111111111111", ((EditText) edit.findViewById(R.id.activity_addtransit_et_num)).getText().toString());
            assertTrue(((CheckBox) edit.findViewById(R.id.cb_setdefault)).isChecked());
            ((EditText) edit.findViewById(R.id.activity_addtransit_et_cvv)).setText("456");
            tap(edit.findViewById(R.id.activity_addtransit_tv_add));
            settle();
            JsonObject card = post("/action/user/card/list", "token=" + SharePreferenceMethodUtils.getAccessToken())
                    .getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals("456", card.get("cvv").getAsString());
            assertEquals(1, card.get("isDefault").getAsInt());

            // the default card is the chosen one
            tap(pay.findViewById(R.id.btn_ok));
            // Confirming pays with the default card, which answers with the unavailable message
            // and leaves the order unpaid.
            settle();
            assertEquals("支付未完成：该支付方式暂不可用", toast());
            assertEquals(1, status(pay));

            backTo(pay);
            // Delete asks for confirmation in a dialog; its 確定 button is found by text in the
            // latest dialog's window and tapped, after which the server must hold no cards.
            tap(cards.getChildAt(0).findViewById(R.id.item_transit_tv_delete));
            ArrayList<View> sure = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
            tap(sure.get(0));
            settle();
            assertEquals(0, post("/action/user/card/list", "token=" + SharePreferenceMethodUtils.getAccessToken())
                    .getAsJsonArray("data").size());
        } finally {
            TestData.setPayConfig(server, "isTransitAble", "0");
        }
    }

    @Test
    public void theEgglaPaymentScreenPaysFromTheWalletToo() throws Exception {
        // A wallet of 50 against 41.00 leaves 50 - 41 = 9.
        newUser("13913100004");
        TestData.setMoney(server, "13913100004", 50);
        // With this preference set to "1" checkout opens EgglaPayActivity, so submitted() is
        // assigned to that type.
        SharePreferenceMethodUtils.putIsShowEgglaStyle("1");
        EgglaPayActivity pay = submitted();
        // On this screen the wallet is a switch that must be turned on before the buy button
        // confirms.
        tap(pay.findViewById(R.id.eggla_activity_pay_sw_usebalance));
        tap(pay.findViewById(R.id.eggla_activity_goodsdetails_bt_buy));
        settle();
        assertEquals(2, status(pay));
        assertEquals(9.0, balance(), 0.001);
    }
}
