/*
 * Tests checkout: the cart's lines and fees, the address rule, delivery time choice, pickup, tips,
 * and the order the server receives. Each test creates a user, puts goods in that user's local
 * cart with addToCart, and opens a checkout screen for those goods with checkout. The screen's
 * class follows the style set through setStyle. Taps drive the screen, then lastOrder reads the
 * server's newest order and the started intent is checked as the payment screen's. Tests that
 * change preferences, a shop field or the style set them back in finally blocks, so later tests
 * see the defaults again.
 */
package com.eltalin.o2o.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.kujiang.OrderHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Checkout shows the cart lines with the shop's fees, needs an address, and submits the order to pay for it. */
public class MeiTuanSubmitOrderActivityTest extends OrderHarness {

    /**
     * This helper casts the view to TextView, so an id of another widget fails with
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The logged-in user's newest order on the server. */
    private static JsonObject lastOrder() throws Exception {
        // The server's order list is taken as newest first at index 0 of data; an empty list
        // throws.
        return orders().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void checkoutNeedsAnAddressThenSubmitsTheCartsTotalAndOpensPayment() throws Exception {
        newUser("13911100001");
        ShopCarBean noodles = addToCart(101, 10002, 2); // 2 x 16.0, packing 1.0 each
        ShopCarBean cucumber = addToCart(101, 10003, 1); // 8.0
        MeiTuanSubmitOrderActivity checkout = checkout(noodles, cucumber);
        String shown = texts(checkout.getWindow().getDecorView());
        assertTrue(shown, shown.contains("番茄鸡蛋面") && shown.contains("x 2") && shown.contains("凉拌黄瓜"));
        // goods 40 + packing 2 + shop packing 1 + delivery 3 - 5 off over 30
        assertEquals("¥3.0", text(checkout, R.id.eggla_activity_shoppcar_tv_psmoney));
        assertEquals("-¥5.0", text(checkout, R.id.eggla_activity_shoppcar_tv_ljmoney));
        // The total is formatted with two decimals, while the fee fields above use one.
        assertEquals("¥41.00", text(checkout, R.id.tv_total));
        // The no-delivery note stays hidden, because this shop delivers.
        assertEquals(android.view.View.GONE, checkout.findViewById(R.id.tv_nopeisong).getVisibility());

        // Buying without an address only shows a toast; peekNextStartedActivity checks that
        // nothing started, without consuming any intent.
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
        settle();
        assertEquals("选择地址", toast());
        assertNull(Shadows.shadowOf(checkout).peekNextStartedActivity());

        pickAddress(checkout, R.id.eggla_activity_shoppcar_layout_address);
        assertEquals("东城区示范路9号", text(checkout, R.id.tv_address));
        ((EditText) checkout.findViewById(R.id.et_note)).setText("少放辣");
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
        settle();

        // The server holds the screen's total, the typed note, and status 1 for the new order.
        JsonObject order = lastOrder();
        assertEquals(41.0, order.get("mustPayMoney").getAsDouble(), 0.001);
        assertEquals("少放辣", order.get("note").getAsString());
        assertEquals(1, order.get("orderStatus").getAsInt());
        Intent pay = Shadows.shadowOf(checkout).getNextStartedActivity();
        assertEquals(PayActivityV2.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("orderNo").getAsString(), pay.getStringExtra("orderNo"));
        // The money extra is the total as a two-decimal string, not a number.
        assertEquals("41.00", pay.getStringExtra("money"));
        // After the order is submitted, this user's local cart is empty.
        assertTrue(SysDBUtils.getInstance().getDbShopGoodsList("13911100001").isEmpty());
    }

    @Test
    public void aDeliverySlotIsPickedFromTheDaysToCome() throws Exception {
        newUser("13911100009");
        // Both preferences are switched on with the string "1", so the checkout offers work days
        // and time periods instead of the clock picker.
        SharePreferenceMethodUtils.putHasDeliveryWorkDays("1");
        SharePreferenceMethodUtils.putIsPsTimeChoicePeriod("1");
        server.setShopField(101, "deliveryTime", "00:00-00:01"); // today's only slot is over
        try {
            MeiTuanSubmitOrderActivity checkout = checkout(addToCart(101, 10002, 2));
            tap(checkout.findViewById(R.id.ll_time));
            settle();
            // The day and slot sheet is the dialog opened last.
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // the shop works every day: the six days after today are listed, tomorrow first
            assertEquals(6, ((ViewGroup) sheet.findViewById(R.id.ptd_psdays)).getChildCount());
            RecyclerView slots = sheet.findViewById(R.id.rv_pstimes);
            // The first slot of the first listed day is chosen, and submit copies it to the time
            // field.
            tap(slots.getChildAt(0).findViewById(R.id.fl_container));
            tap(sheet.findViewById(R.id.tv_submit));
            // Tomorrow is formatted as month-day with the default locale, the same way the field
            // begins, followed by "[" and the slot.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            String day = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tomorrow.getTime());
            assertTrue(text(checkout, R.id.tv_time), text(checkout, R.id.tv_time).startsWith(day + "["));
        } finally {
            // The shop's delivery time is cleared even when an assertion fails.
            server.setShopField(101, "deliveryTime", null);
        }
    }

    @Test
    public void aPastTimeThePickerRefusesIsNotOrdered() throws Exception {
        newUser("13911100010");
        MeiTuanSubmitOrderActivity checkout = checkout(addToCart(101, 10002, 2));
        pickAddress(checkout, R.id.eggla_activity_shoppcar_layout_address);
        tap(checkout.findViewById(R.id.ll_time));
        // Without the work-day preferences, the time row opens an AlertDialog with number wheels
        // in its custom view.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        // 1 January, 00:00 of this year: the month, day, hour and minute wheels at their first value
        for (int i = wheels.getChildCount() - 4; i < wheels.getChildCount(); i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(0);
        }
        // The picker refuses a time already past and stays open, so it has to be dismissed by
        // hand.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(picker.isShowing());
        picker.dismiss();
        // The order is still submitted, and its time must differ from midnight on 1 January of
        // this year in local time, the value the wheels held.
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
        settle();
        Calendar newYear = Calendar.getInstance();
        newYear.set(newYear.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        newYear.set(Calendar.MILLISECOND, 0);
        assertTrue(lastOrder().get("ziQuTime").getAsLong() != newYear.getTimeInMillis());
    }

    @Test
    public void theEgglaCheckoutsRefreshSplitsALimitedGoodsOnce() throws Exception {
        newUser("13911100011");
        SharePreferenceMethodUtils.putPayFailNoEmptyShoppingCart("1"); // the checkout refreshes its goods every 5 s
        SharePreferenceMethodUtils.putSysApiVersion("5.0.0"); // as the start stores the server's
        setStyle(12, 4, 56);
        try {
            ShopCarBean eggs = addToCart(101, 10004, 5); // 卤蛋: 3.0 for the first 2, 4.0 beyond
            // The limit is saved back to the local cart, so the checkout reads it and splits the
            // five into 2 at the limited price and 3 beyond.
            eggs.setLimitCount(2);
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(eggs);
            EgglaShoppCarActivity eggla = checkout(eggs);
            String lines = texts(eggla.findViewById(R.id.mylistview));
            String total = text(eggla, R.id.tv_total);
            assertTrue(lines, lines.contains("x 2") && lines.contains("x 3"));
            // Two rounds of 5 s let two refreshes run, each followed by its server answers.
            for (int round = 0; round < 2; round++) {
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                settle();
            }
            // After both refreshes, the lines and total are as first shown, so the limited goods
            // is split only once. The local cart still holds one line of 5.
            assertEquals(lines, texts(eggla.findViewById(R.id.mylistview)));
            assertEquals(total, text(eggla, R.id.tv_total));
            assertEquals(5, SysDBUtils.getInstance().getDbShopGoodsList("13911100011").get(0).getNumber());
        } finally {
            // Pending requests finish before the style changes back, so no answer arrives at a
            // screen of the restored style.
            settle();
            setStyle(12, 4, 9);
        }
    }

    @Test
    public void pickupDropsTheDeliveryFeeAndATipIsAddedToTheTotal() throws Exception {
        newUser("13911100002");
        // A tip option is offered only with this preference set to "1".
        SharePreferenceMethodUtils.putHasTipMoney("1");
        MeiTuanSubmitOrderActivity checkout = checkout(addToCart(101, 10002, 2), addToCart(101, 10003, 1));
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_zq));
        settle();
        // Pickup drops the 3.0 delivery fee: 41.00 − 3.00 = 38.00.
        assertEquals("¥38.00", text(checkout, R.id.tv_total));
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_wl));
        pickAddress(checkout, R.id.eggla_activity_shoppcar_layout_address);
        // Back on delivery with the address set, a 10 % tip on 41.00 adds 4.10, giving 45.10.
        tap(checkout.findViewById(R.id.tv_ratetwo)); // 10 %
        assertEquals("¥45.10", text(checkout, R.id.tv_total));
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
        settle();
        assertEquals(45.1, lastOrder().get("mustPayMoney").getAsDouble(), 0.001);

        // A new checkout for the noodles alone. Pickup needs no address, and the server gets 2 ×
        // 16.0 + 2.0 + 1.0 − 5.0 = 30.0 with no delivery fee.
        checkout = checkout(addToCart(101, 10002, 2));
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_zq));
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
        settle();
        JsonObject order = lastOrder();
        assertEquals(1, order.get("isZiQu").getAsInt());
        assertEquals(0.0, order.get("deliveryPrice").getAsDouble(), 0.001);
        assertEquals(30.0, order.get("mustPayMoney").getAsDouble(), 0.001);
    }

    @Test
    public void theEgglaAndLegacyCheckoutsSubmitTooAfterAnAddressIsChosen() throws Exception {
        newUser("13911100003");
        setStyle(12, 4, 56);
        try {
            EgglaShoppCarActivity eggla = checkout(addToCart(101, 10002, 2));
            // This style formats the total with one decimal.
            assertEquals("¥38.0", text(eggla, R.id.tv_total));
            tap(eggla.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
            settle();
            assertEquals("选择地址", toast());
            pickAddress(eggla, R.id.eggla_activity_shoppcar_layout_address);
            tap(eggla.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
            settle();
            assertEquals(38.0, lastOrder().get("mustPayMoney").getAsDouble(), 0.001);
            assertEquals(PayActivityV2.class.getName(), Shadows.shadowOf(eggla).getNextStartedActivity().getComponent().getClassName());
        } finally {
            settle();
            setStyle(12, 4, 9);
        }

        // The legacy screen is started directly, with the shop id, both the delivery and in-store
        // flags, and the goods as an ArrayList extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSureActivity.class)
                .putExtra("shopId", 101L).putExtra("isPeiSong", 1).putExtra("isDaoDian", 1)
                .putExtra("list", new ArrayList<>(Arrays.asList(addToCart(101, 10003, 3))));
        OrderSureActivity legacy = launch(OrderSureActivity.class, intent).get();
        // Three cucumbers at 8.0 make 24.0.
        assertEquals("¥24.0", text(legacy, R.id.tv_total));
        // Here the address is picked through the address text itself, not a separate row.
        pickAddress(legacy, R.id.tv_address);
        tap(legacy.findViewById(R.id.tv_submit));
        settle();
        JsonObject order = lastOrder();
        assertEquals(24.0, order.get("goodsMoney").getAsDouble(), 0.001);
        // No time is chosen, yet the order carries a time later than now.
        assertTrue(order.get("ziQuTime").getAsLong() > System.currentTimeMillis());
        assertEquals(PayActivityV2.class.getName(), Shadows.shadowOf(legacy).getNextStartedActivity().getComponent().getClassName());
    }
}
