/*
 * Tests that the mine tab's VIP card leads a user to the right VIP screen and on to payment,
 * checked against the fake server's records. tapVipCard opens the mine tab, taps the card and
 * returns the intent it started. It then tears that screen down and resets the style in its
 * finally block, so each test starts its own screen afterwards. Each test registers a fresh user;
 * the member tests also set an expiry on the server first. The tests follow the intents from card
 * to details or renewal to payment. lastVipOrder and vipExpireTime read what the app wrote, and
 * they show that payment is never completed, so the expiry stays as it was.
 */
package com.eltalin.o2o.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.GridView;
import android.widget.TextView;

import com.common.webView.WebViewActivityV2;
import com.eltalin.kujiang.NewUserHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.TestData;

/**
 * The VIP card of the (MeiTuan style) mine page opens the package's details, with totals from its counts;
 * opening or renewing makes an order on the server and reaches payment, which answers unpaid, so the user stays
 * as they were; a member's renewal page opens the rules.
 */
public class VipDetailsActivityTest extends NewUserHarness {

    /** Opens the MeiTuan mine page and taps its VIP card; returns what that started. */
    private static Intent tapVipCard() {
        // The controller is kept until after the tap, because the started intent is read from its
        // activity; it is destroyed only in the finally block.
        ActivityController<MainActivityV2> controller = startOnMineTab(16);
        try {
            tap(controller.get().findViewById(R.id.ll_openvip));
            // The tap sends a request, and the next screen is started from the reply, so both must
            // run before the intent is read.
            settle();
            return shadowOf(controller.get()).getNextStartedActivity();
        } finally {
            // Destroying the screen and resetting the style run even when the tap or settle
            // throws, so a failed test leaves no mine tab or changed style behind.
            controller.pause().stop().destroy();
            setStyle(5, 6, 15);
        }
    }

    private static JsonObject lastVipOrder() {
        // Orders are recorded in arrival order, so the newest is the last one; an empty record
        // list throws IndexOutOfBoundsException, for example when the tap made no order.
        List<JsonObject> orders = server.records("vipOrders");
        return orders.get(orders.size() - 1);
    }

    private static JsonElement vipExpireTime(String phone) {
        // Users are scanned by username, and the raw field is returned, which can be Java null
        // when the field is absent or a JSON null; an unknown phone fails the test with the phone
        // as its message.
        for (JsonObject user : server.records("users")) {
            if (phone.equals(user.get("username").getAsString())) {
                return user.get("vipExpireTime");
            }
        }
        throw new AssertionError(phone);
    }

    @Test
    public void aNonMemberSeesThePackageAndOpeningReachesPayment() throws Exception {
        registerAndLogin("13900002601", "孙十");
        Intent intent = tapVipCard();
        assertEquals(VipDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The details screen is built from the very intent the card started, so it reads the same
        // extras the app passed.
        VipDetailsActivity details = Robolectric.buildActivity(VipDetailsActivity.class, intent).setup().get();

        // 4 red packets of 5.0 a month, opened for 15.0 instead of 20.0.
        assertTrue(((TextView) details.findViewById(R.id.tv_redmoney)).getText().toString().contains("¥20.00"));
        // The sale price is formatted with two decimals and the month unit, while the struck
        // original on the next lines keeps one decimal.
        assertEquals("¥15.00/" + details.getString(R.string.Month), ((TextView) details.findViewById(R.id.tv_vipprice)).getText().toString());
        TextView original = (TextView) details.findViewById(R.id.tv_viporprice);
        assertEquals("¥20.0", original.getText().toString());
        // The paint flags are a bit mask, so the strike-through bit is tested on its own.
        assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The grid holds one cell per red packet, four here.
        assertEquals(4, ((GridView) details.findViewById(R.id.wgv_redpacket)).getAdapter().getCount());

        // Opening records a VIP order on the server before payment starts; the payment intent
        // names it by orderNo and marks it as the openVip type.
        tap(details.findViewById(R.id.fl_openvip));
        settle();
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(lastVipOrder().get("orderNo").getAsString(), pay.getStringExtra("orderNo"));
        assertEquals("openVip", pay.getStringExtra("sysPayType"));
        // isPaid stays 0, because no payment ever answers paid.
        assertEquals(0, lastVipOrder().get("isPaid").getAsInt());
        // the VIP order's payment screen offers no cash on delivery
        android.app.Activity payment = Robolectric.buildActivity(com.eltalin.o2o.activity.pay.PayActivityV2.class, pay).setup().get();
        settle();
        assertEquals(android.view.View.GONE, payment.findViewById(R.id.ll_daofu).getVisibility());
        // Both an absent field and a JSON null mean the user never became a member.
        JsonElement member = vipExpireTime("13900002601");
        assertTrue(member == null || member.isJsonNull());
    }

    @Test
    public void aMemberRenewsThroughPaymentAndReadsTheRules() throws Exception {
        registerAndLogin("13900002602", "周十一");
        // Ten days ahead is 10 × 86,400,000 = 864,000,000 ms from now, so the user is a current
        // member when the card is tapped.
        long until = System.currentTimeMillis() + 10L * 86400000L;
        server.setVipExpireTime("13900002602", until);
        // For a member, the card opens the renewal screen. The order already exists at that point,
        // and its number travels as order_no, a different key from the payment screen's orderNo.
        Intent intent = tapVipCard();
        assertEquals(VipRenewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(lastVipOrder().get("orderNo").getAsString(), intent.getStringExtra("order_no"));
        assertEquals(until, intent.getLongExtra("vip_expire_time", 0));
        VipRenewActivity renew = Robolectric.buildActivity(VipRenewActivity.class, intent).setup().get();
        assertEquals("15.0", ((TextView) renew.findViewById(R.id.tv_vip_money)).getText().toString());

        tap(renew.findViewById(R.id.tv_vip_regulation));
        settle();
        Intent rules = shadowOf(renew).getNextStartedActivity();
        assertEquals(WebViewActivityV2.class.getName(), rules.getComponent().getClassName());
        // The url extra carries the rules as HTML text, not as an address.
        assertEquals("<p>会员每月领取红包，可在会员商家使用。</p>", rules.getStringExtra("url"));

        tap(renew.findViewById(R.id.btn_renewals));
        // Only the main thread's queued tasks are run, which is enough for the renew button to
        // start payment.
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(renew).getNextStartedActivity();
        assertEquals(intent.getStringExtra("order_no"), pay.getStringExtra("orderNo"));
        assertEquals("openVip", pay.getStringExtra("sysPayType"));
        // The expiry is unchanged, because the renewal stopped at payment.
        assertEquals(until, vipExpireTime("13900002602").getAsLong());
    }

    @Test
    public void aMemberSeesTheRenewalTextsWhicheverAnswerComesFirst() throws Exception {
        registerAndLogin("13900002603", "郑十二");
        server.setVipExpireTime("13900002603", System.currentTimeMillis() + 10L * 86400000L);
        // The user info answer is delayed by 500, so the other answers on the mine tab can arrive
        // before it; the returned Runnable undoes the delay in finally.
        Runnable restore = TestData.answerLate(server, "/action/user/info/get", 500);
        ActivityController<MainActivityV2> controller = startOnMineTab(16);
        try {
            TextView title = (TextView) controller.get().findViewById(R.id.tv_vip_title);
            // The title must start with the validity text whichever answer arrived first; the
            // message shows the actual title on failure.
            assertTrue(title.getText().toString(), title.getText().toString().startsWith(title.getContext()
                    .getString(com.eltalin.common.R.string.Period_of_validity_to)));
            assertEquals(title.getContext().getString(R.string.Immediate_Renewal),
                    ((TextView) controller.get().findViewById(R.id.tv_openvip)).getText().toString());
        } finally {
            restore.run();
            controller.pause().stop().destroy();
            setStyle(5, 6, 15);
        }
    }
}
