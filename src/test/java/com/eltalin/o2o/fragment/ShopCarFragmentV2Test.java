/*
 * Drives the cart tab and two other cart fragments through the app's screens under Robolectric,
 * with OrderHarness helpers that create a user, put goods in the cart and let queued work run.
 * Each test opens a cart, reads what it shows by view id, taps counts, checkboxes or the sum
 * button, and checks the total, the toast and the intent that checkout starts. The helpers share
 * one path: start opens a tab, page finds that tab's fragment by class and returns the page inside
 * it, and line and money read from that page's view. The first test also restarts the device to
 * show the cart is kept across a restart.
 */
package com.eltalin.o2o.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.OrderHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;
import com.eltalin.o2o.activity.shop.EgglaGoodsShopCarAcytivity;
import com.eltalin.o2o.fragment.order.MainOrderFragment;
import com.eltalin.o2o.fragment.shopcar.MainShopCarFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The cart tab holds what was put in the cart on a shop page, on the device, and checks one shop out. */
public class ShopCarFragmentV2Test extends OrderHarness {

    /**
     * Launches the main activity with no extras, taps the bottom-bar button whose id is given, and
     * lets pending work finish, so the tab's fragments are attached when the controller is
     * returned; callers tear it down through that controller.
     */
    private static ActivityController<MainActivityV2> start(int tab) {
        ActivityController<MainActivityV2> controller = launch(MainActivityV2.class, null);
        tap(controller.get().findViewById(tab));
        settle();
        return controller;
    }

    /**
     * Searches the activity's top-level fragments for the first one of the given class and returns
     * the page it holds in its own fl_fragment_container, which is where each tab swaps its
     * visible page; a missing tab fails with an AssertionError naming the class rather than
     * returning null.
     */
    private static Fragment page(MainActivityV2 main, Class<?> slot) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (slot.isInstance(f)) {
                return f.getChildFragmentManager().findFragmentById(R.id.fl_fragment_container);
            }
        }
        throw new AssertionError("no " + slot);
    }

    /** The cart line of this goods, as the list shows it. */
    public static View line(View cart, String goodsName) {
        // Only rows the list has laid out are children, so a line scrolled off screen is not
        // found; group rows without a tv_name are skipped by the null check.
        ExpandableListView list = cart.findViewById(R.id.exListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // An exact match is needed, so a goods name that merely contains another name is not
            // picked.
            if (name != null && goodsName.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        // Null means the list shows no such line, which the tests assert once a line's count
        // reaches zero.
        return null;
    }

    /** The cart's total at the bottom (the lines show their prices under the same id). */
    private static String money(View cart) {
        // Starting from txt_sum's parent keeps the lookup inside the bottom bar, so a line's own
        // tv_money above it is never returned.
        View bottom = (View) cart.findViewById(R.id.txt_sum).getParent();
        return ((TextView) bottom.findViewById(R.id.tv_money)).getText().toString();
    }

    @Test
    public void shopGoodsShowInTheCartChangeAndLastAcrossARestartThenCheckOut() throws Exception {
        newUser("13910100001");
        addToCart(101, 10002, 2); // 番茄鸡蛋面 16.0
        addToCart(101, 10003, 1); // 凉拌黄瓜 8.0
        ActivityController<MainActivityV2> controller = start(R.id.rb_shop_car);
        View cart = page(controller.get(), MainShopCarFragment.class).getView();
        String shown = texts(cart);
        assertTrue(shown, shown.contains("老街面馆") && shown.contains("番茄鸡蛋面") && shown.contains("凉拌黄瓜"));
        // 2 × 16.0 for the noodles plus 1 × 8.0 for the cucumber gives 40.0.
        assertEquals("¥40.0", money(cart));

        // One more cucumber: 2 × 16.0 + 2 × 8.0 = 48.0.
        tap(line(cart, "凉拌黄瓜").findViewById(R.id.txt_add));
        settle();
        assertEquals("2", ((TextView) line(cart, "凉拌黄瓜").findViewById(R.id.txt_count)).getText().toString());
        assertEquals("¥48.0", money(cart));
        // Two minus taps take the noodles from 2 to 1 to 0; at 0 the line leaves the list and the
        // total becomes 2 × 8.0 = 16.0.
        tap(line(cart, "番茄鸡蛋面").findViewById(R.id.txt_del));
        settle();
        tap(line(cart, "番茄鸡蛋面").findViewById(R.id.txt_del));
        settle();
        assertNull(line(cart, "番茄鸡蛋面"));
        assertEquals("¥16.0", money(cart));

        // The activity is fully torn down before the restart, so the cart shown afterwards comes
        // from what was kept rather than from this activity's views.
        controller.pause().stop().destroy();
        restartDevice();
        controller = start(R.id.rb_shop_car);
        cart = page(controller.get(), MainShopCarFragment.class).getView();
        assertNull(line(cart, "番茄鸡蛋面"));
        assertEquals("2", ((TextView) line(cart, "凉拌黄瓜").findViewById(R.id.txt_count)).getText().toString());
        assertEquals("¥16.0", money(cart));

        // 16 is below the shop's minimum of 20
        tap(cart.findViewById(R.id.txt_sum));
        settle();
        assertEquals("未满足起送条件", toast());
        // peekNextStartedActivity leaves the queue as it is; null shows the refused checkout
        // started nothing.
        assertNull(Shadows.shadowOf(controller.get()).peekNextStartedActivity());

        // A third cucumber makes 3 × 8.0 = 24.0, over the minimum, so the sum button now starts
        // checkout.
        tap(line(cart, "凉拌黄瓜").findViewById(R.id.txt_add));
        settle();
        tap(cart.findViewById(R.id.txt_sum));
        settle();
        Intent checkout = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MeiTuanSubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(101L, checkout.getLongExtra("shopId", 0));
        // The extra holds the chosen cart lines; only the cucumber line is left, with its count of
        // 3.
        List<ShopCarBean> lines = (List<ShopCarBean>) checkout.getSerializableExtra("list");
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).getNumber());
    }

    /** The cart tab, opened before logging in, shows the goods added after logging in and checks them out. */
    @Test
    public void goodsAddedAfterLoggingInShowInTheCartTab() throws Exception {
        // Registers the account through the server's SMS-code endpoints, then blanks the stored
        // token and user name, so the app starts logged out while the account exists.
        String phone = "13910100004";
        post("/action/user/register/getTelCode", "username=" + phone);
        post("/action/user/register/byTelCode", "username=" + phone + "&telCode=" + server.lastSmsCode(phone) + "&password=123456");
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putShareUserName("");
        startApp();
        MainActivityV2 main = launch(MainActivityV2.class, null).get();
        tap(main.findViewById(R.id.rb_shop_car));
        settle();
        // The cart view is taken now, before login, and the later assertions read this same view,
        // showing the page refreshes in place.
        View cart = page(main, MainShopCarFragment.class).getView();

        // The agreement checkbox must be ticked with the credentials; isFinishing confirms the
        // login went through and the screen closed.
        LoginActivityV2 login = launch(LoginActivityV2.class, null).get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        settle();
        assertTrue(login.isFinishing());

        addToCart(101, 10002, 2);
        settle();
        assertTrue(texts(cart), texts(cart).contains("番茄鸡蛋面"));
        // 2 × 16.0 = 32.0, so checkout goes straight to the submit-order screen.
        assertEquals("¥32.0", money(cart));
        tap(cart.findViewById(R.id.txt_sum));
        settle();
        Intent checkout = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MeiTuanSubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
    }

    @Test
    public void onlyOneShopChecksOutAndClearingEmptiesTheCart() throws Exception {
        newUser("13910100002");
        addToCart(101, 10002, 2);
        addToCart(102, 10006, 3);
        MainActivityV2 main = start(R.id.rb_shop_car).get();
        View cart = page(main, MainShopCarFragment.class).getView();
        // Ticks each unticked shop-level checkbox among the laid-out rows so the goods of shops
        // 101 and 102 are all chosen; a box already ticked is left alone because a tap would
        // untick it.
        ExpandableListView list = cart.findViewById(R.id.exListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.cb_title_status);
            if (box != null && !((android.widget.CheckBox) box).isChecked()) {
                tap(box);
            }
        }
        settle();
        tap(cart.findViewById(R.id.txt_sum));
        settle();
        // With goods of two shops chosen, the sum button refuses with a toast and starts nothing.
        assertEquals("不能同时结算多家店铺的商品", toast());
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());

        // The delete icon asks in a dialog; confirming it removes every group and shows the empty
        // view.
        tap(cart.findViewById(R.id.img_delete));
        clickDialogButton("确定");
        settle();
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_empty).getVisibility());

        // logged out, checkout asks for a login first
        com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.putAccessToken("");
        // With the token blanked goods still go in the cart, but the sum button opens the login
        // screen instead of checkout.
        addToCart(101, 10002, 2);
        settle();
        tap(cart.findViewById(R.id.txt_sum));
        settle();
        assertEquals(LoginActivityV2.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects the views in the latest dialog's window that match the text and taps the first;
     * get(0) throws when there is none, which fails the test.
     */
    private static void clickDialogButton(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    @Test
    public void theEgglaAndUbuyCartsShowTheLinesAndCheckOut() throws Exception {
        newUser("13910100003");
        addToCart(101, 10002, 2);
        // This style makes the order tab host EgglaShopCarFragment, as the next assertion checks;
        // finally lets queued work finish, then sets 1, 1, 3 even when an assertion fails.
        setStyle(1, 1, 1);
        try {
            MainActivityV2 main = start(R.id.rb_order).get();
            Fragment eggla = page(main, MainOrderFragment.class);
            assertTrue(eggla instanceof EgglaShopCarFragment);
            String shown = texts(eggla.getView());
            // This fragment shows the total with two decimals, 2 × 16.0 as 32.00.
            assertTrue(shown, shown.contains("番茄鸡蛋面") && shown.contains("¥32.00"));
            tap(eggla.getView().findViewById(R.id.eggla_view_shopcar_tv_by));
            settle();
            Intent checkout = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(MeiTuanSubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
            assertEquals(101L, checkout.getLongExtra("shopId", 0));
        } finally {
            settle();
            setStyle(1, 1, 3);
        }

        // UbuyShopCarFragment is put by hand into the cart activity's container with commitNow, so
        // its view exists before settle runs.
        EgglaGoodsShopCarAcytivity host = launch(EgglaGoodsShopCarAcytivity.class, null).get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, new UbuyShopCarFragment()).commitNow();
        settle();
        // The root view is used because money looks up txt_sum and tv_money from a view above
        // both.
        View ubuy = host.findViewById(R.id.exListView).getRootView();
        ExpandableListView list = ubuy.findViewById(R.id.exListView);
        assertTrue(texts(list), texts(list).contains("老街面馆"));
        // Nothing is chosen yet, so the total is 0.0; ticking the shop chooses its 2 noodles, 2 ×
        // 16.0 = 32.0.
        assertEquals("¥0.0", money(ubuy));
        tap(list.getChildAt(0).findViewById(R.id.cb_title_status));
        settle();
        assertEquals("¥32.0", money(ubuy));
        tap(ubuy.findViewById(R.id.txt_sum));
        settle();
        Intent checkout = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MeiTuanSubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertFalse(((List<?>) checkout.getSerializableExtra("list")).isEmpty());
    }

    @Test
    @Config(qualifiers = "h1600dp") // the cart's list gets what its header leaves of the screen: the lines show on a tall one
    public void theUbuyCartsShopButtonChecksOutTheChosenGoods() throws Exception {
        newUser("13910100004");
        addToCart(101, 10002, 2);
        addToCart(101, 10003, 1);
        SharePreferenceMethodUtils.putHasShopCarShopSingleButton("1"); // each shop has its own buy button
        EgglaGoodsShopCarAcytivity host = launch(EgglaGoodsShopCarAcytivity.class, null).get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, new UbuyShopCarFragment()).commitNow();
        settle();
        ExpandableListView list = host.findViewById(R.id.exListView);
        // Ticking the shop chooses both lines; the cucumber is then unticked on its own line.
        tap(list.getChildAt(0).findViewById(R.id.cb_title_status));
        settle();
        // the cucumber unchecked again: only the noodles go to checkout
        tap(line(list.getRootView(), "凉拌黄瓜").findViewById(R.id.cb_status));
        settle();
        View buy = null;
        // Scans the laid-out rows for the first buy button actually on screen and stops the loop
        // as soon as one is found.
        for (int i = 0; i < list.getChildCount() && buy == null; i++) {
            View shown = list.getChildAt(i).findViewById(R.id.eggla_view_shopcar_tv_by);
            buy = shown != null && shown.isShown() ? shown : null;
        }
        tap(buy);
        settle();
        Intent checkout = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MeiTuanSubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        List<?> lines = (List<?>) checkout.getSerializableExtra("list");
        // One line goes to checkout, and it is the noodles.
        assertEquals(1, lines.size());
        assertEquals("番茄鸡蛋面", ((ShopCarBean) lines.get(0)).getGoodsName());
    }
}
