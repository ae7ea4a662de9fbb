/*
 * Robolectric tests that open a shop page the way a shop list row does and then drive it like a
 * user: the goods list, the cart bar, the favourite, the spec popup, goods detail and login from
 * the page. gotoShop starts a plain caller activity, lets ShopUtils.gotoShop start the page the
 * current style picks, and launches the intent that was started. row, tap and clickText first
 * swipe or scroll, and they look views up again after each step, because the lists rebind their
 * rows as they scroll. The tests share device and server state: the stored cart, the logged-in
 * user, mobile settings, shop fields and the style. Each test empties the carts or puts the
 * changed settings back, the latter in finally blocks, so the next test starts from the defaults.
 */
package com.eltalin.o2o.activity.shop;

import com.eltalin.kujiang.AppHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragment;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragmentV3;
import com.eltalin.o2o.utils.ShopUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** A shop's home page in each variant the style picks: goods by category, cart bar, favourite, goods detail. */
public class ShopHomeActivityTest extends AppHarness {

    /** Lets the answers and the pages' short delays (the cart bar hands counts to the list after 400 ms) run. */
    public static void later() {
        // Each of three rounds idles the main looper ten times, sleeping 20 ms of real time
        // between idles so that answers from other threads can be posted. It then advances the
        // looper clock by 500 ms, so delayed posts such as the cart bar's 400 ms hand-off run. One
        // call costs about 600 ms of real sleep and moves the looper clock 1500 ms.
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag instead of swallowing it; the loop still
                    // finishes its remaining rounds.
                    Thread.currentThread().interrupt();
                }
            }
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    /** The cart is kept on the device, and the device outlives a test here: each test starts from an empty one. */
    public static void emptyCarts() {
        // Ids 101 to 106 inclusive, six shops, cover every shop id these tests open (101, 103,
        // 104, 105).
        for (long shop = 101; shop <= 106; shop++) {
            com.eltalin.baidushenghuo.utils.SysDBUtils.getInstance().clearShopCar(shop);
        }
    }

    /** Opens the shop the way a shop list row does and returns the page the style chose. */
    public static Activity gotoShop(String shopId) {
        // A bare caller whose shadow records the intent ShopUtils starts, so the test reads the
        // chosen page class instead of assuming it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopUtils.gotoShop(caller, shopId);
        later();
        // The first later lets any work gotoShop posts finish before the started intent is read;
        // the second lets the page load its goods.
        Activity shop = startScreen(Shadows.shadowOf(caller).getNextStartedActivity());
        later();
        return shop;
    }

    /** Swipes the page's header above this list (if it has one) up to the list or down to the shop's header, as a user does. */
    public static void swipe(View list, boolean up) {
        // Walks up the parent chain from the list and stops at the first ScrollableLayout
        // ancestor. If no ancestor is one, the loop ends without scrolling. Scrolling to getMaxY
        // collapses the header so the list gets the screen; scrolling to 0 shows the header again.
        for (View inside = list; inside.getParent() instanceof View; inside = (View) inside.getParent()) {
            if (inside.getParent() instanceof ScrollableLayout) {
                ScrollableLayout header = (ScrollableLayout) inside.getParent();
                header.scrollTo(0, up ? header.getMaxY() : 0);
                later();
                return;
            }
        }
    }

    /** The goods row showing this name, the page swiped up and the list scrolled down to it as a user scrolls. */
    public static View row(ListView list, String name) {
        // Swiped up first, so the list has its full height and shows as many rows as it can.
        swipe(list, true);
        // Each pass checks the rows that are laid out, then selects the next position and pumps
        // the looper. Rows without tv_name, such as class headers, are skipped. Position runs up
        // to getCount() inclusive, so the last selection is also checked before the list gives up.
        for (int position = 0; position <= list.getCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
                if (text != null && name.equals(text.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
            list.setSelection(position);
            later();
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Every text of the cart bar joined together; the tests check it with contains, not equals.
     */
    private static String bar(Activity shop) {
        return texts(shop.findViewById(R.id.shopcarview));
    }

    /**
     * The row is looked up again by name on every call, since a row view found earlier may have
     * been rebound to other goods.
     */
    private static void tap(Activity shop, String goods, int id) {
        tap(row((ListView) shop.findViewById(R.id.lv_goods), goods).findViewById(id));
        later();
    }

    @Test
    public void eachVariantShowsGoodsCartFavouriteAndDetail() throws Exception {
        // Starts from an empty cart, so the counts and sums asserted below are exactly what this
        // test adds.
        emptyCarts();
        loginAs("13800000002", "123456");
        // The settings the start loads: style management is on.
        SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
        later();
        // Each pair is the third setStyle value and the expected page: style 7 gives
        // ShopHomeActivityV2_2 (marked 0) and style 82 gives UBuyShopHomeActivity (marked 1).
        int[][] variants = {{7, 0}, {82, 1}};
        try {
            for (int[] variant : variants) {
                setStyle(3, 3, variant[0]);
                Activity shop = gotoShop("101");
                assertEquals(variant[1] == 0 ? ShopHomeActivityV2_2.class : UBuyShopHomeActivity.class, shop.getClass());
                // The activity's first fragment is the goods page; its texts carry the class names
                // and goods names.
                String page = texts(((FragmentActivity) shop).getSupportFragmentManager().getFragments().get(0).getView());
                assertTrue(page, page.contains("招牌面") && page.contains("小菜") && page.contains("牛肉拉面"));
                // The list builds the rows it shows: 卤蛋 (小菜) is found by scrolling to it.
                row((ListView) shop.findViewById(R.id.lv_goods), "卤蛋");
                // Turned, the page is built again and shows the goods again.
                Activity turned = Robolectric.buildActivity(shop.getClass(), shop.getIntent()).setup().recreate().get();
                later();
                row((ListView) turned.findViewById(R.id.lv_goods), "卤蛋");

                // Worked numbers: two adds give 2 items at ¥32.00, so one 番茄鸡蛋面 costs ¥16.00. One
                // remove leaves 1 at ¥16.00, and the last remove brings back the empty-cart text.
                tap(shop, "番茄鸡蛋面", R.id.txt_add);
                tap(shop, "番茄鸡蛋面", R.id.txt_add);
                assertTrue(bar(shop), bar(shop).contains("共2件商品") && bar(shop).contains("￥32.00"));
                tap(shop, "番茄鸡蛋面", R.id.txt_del);
                assertTrue(bar(shop), bar(shop).contains("共1件商品") && bar(shop).contains("￥16.00"));
                tap(shop, "番茄鸡蛋面", R.id.txt_del);
                assertTrue(bar(shop), bar(shop).contains("未选购商品"));

                // Swiped down so the header, where the favourite icon sits, is shown before it is
                // tapped.
                swipe(shop.findViewById(R.id.lv_goods), false);
                tap(shop.findViewById(R.id.iv_main_right));
                later();
                assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
                // The server keeps the favourite: the reopened page knows it, so a tap removes it.
                Activity again = gotoShop("101");
                tap(again.findViewById(R.id.iv_main_right));
                later();
                assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

                ListView list = again.findViewById(R.id.lv_goods);
                View row = row(list, "卤蛋");
                // A click on the 卤蛋 row must start goods detail with that goods' id, 10004.
                list.performItemClick(row, list.getPositionForView(row), 0);
                Intent detail = Shadows.shadowOf(again).getNextStartedActivity();
                assertEquals(ModSingleGoodActivityV2.class.getName(), detail.getComponent().getClassName());
                assertEquals(10004L, detail.getLongExtra("goodsId", 0));
            }
        } finally {
            // Style 7 is the default the other tests expect, so it is put back even when an
            // assertion fails.
            setStyle(3, 3, 7);
        }
    }

    @Test
    public void theCouponRowShowsTheShopsCoupon() throws Exception {
        loginAs("13800000002", "123456");
        SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
        later();
        View row = gotoShop("101").findViewById(R.id.recyclerView_redpacket_detail);
        assertTrue(row.isShown());
        // The coupon list must be on screen and show the shop's coupon amount, 4.0.
        assertTrue(texts(row), texts(row).contains("4.0"));
    }

    @Test
    public void goodsPageFollowsTheClassSettingsAndFavouriteNeedsLogin() throws Exception {
        try {
            // A shop that keeps two-level classes shows them when the platform asks for it.
            server.setMobileSetting("addGoodsRequiredTwoCalss", "1");
            SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
            later();
            setStyle(3, 3, 82);
            Activity ubuy = gotoShop("105");
            Fragment page = ((FragmentActivity) ubuy).getSupportFragmentManager().getFragments().get(0);
            assertTrue(page instanceof ShopDetailsClassFragmentV3);
            // Shop 105 keeps its goods under a two-level class, so the page shows "暂无商品" until the
            // 饮品 class is tapped.
            assertTrue(texts(page.getView()).contains("暂无商品"));
            clickText(page.getView(), "饮品");
            later();
            assertTrue(texts(page.getView()), texts(page.getView()).contains("珍珠奶茶"));

            // The settings are switched: with secondary classes on, style 7 and hasMulCategory set
            // on shop 103, the page becomes a ShopDetailsClassFragment.
            server.setMobileSetting("addGoodsRequiredTwoCalss", "0");
            server.setMobileSetting("hasSecondaryClass", "1");
            SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
            later();
            setStyle(3, 3, 7);
            server.setShopField(103, "hasMulCategory", 1);
            Activity classes = gotoShop("103");
            page = ((FragmentActivity) classes).getSupportFragmentManager().getFragments().get(0);
            assertTrue(page instanceof ShopDetailsClassFragment);
            assertTrue(texts(page.getView()), texts(page.getView()).contains("宫保鸡丁"));

            // Nobody is logged in: the favourite opens the login screen instead.
            tap(classes.findViewById(R.id.iv_main_right));
            assertEquals(LoginActivityV2.class.getName(),
                    Shadows.shadowOf(classes).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // All four changes are undone, including hasMulCategory on shop 103, because the shop
            // and mobile settings outlive this test.
            server.setShopField(103, "hasMulCategory", 0);
            server.setMobileSetting("addGoodsRequiredTwoCalss", "0");
            server.setMobileSetting("hasSecondaryClass", "0");
            setStyle(3, 3, 7);
        }
    }

    @Test
    public void specPopupOfTheClassPageAddsTheChosenSpec() throws Exception {
        emptyCarts();
        loginAs("13800000002", "123456");
        try {
            server.setMobileSetting("hasSecondaryClass", "1");
            SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
            later();
            setStyle(3, 3, 7);
            // hasMulCategory on shop 101 swaps the plain list for the class page, whose goods sit
            // in a RecyclerView rather than lv_goods.
            server.setShopField(101, "hasMulCategory", 1);
            Activity shop = gotoShop("101");
            RecyclerView goods = shop.findViewById(R.id.eggla_activity_goodsclass_rv);
            swipe(goods, true);
            View noodles = null;
            // Scrolls one adapter position at a time until a laid-out child shows 牛肉拉面, since only
            // laid-out children can be searched.
            for (int position = 0; noodles == null && position < goods.getAdapter().getItemCount(); position++) {
                goods.scrollToPosition(position);
                later();
                for (int i = 0; i < goods.getChildCount(); i++) {
                    if (texts(goods.getChildAt(i)).contains("牛肉拉面")) {
                        noodles = goods.getChildAt(i);
                    }
                }
            }
            tap(noodles.findViewById(R.id.ll_btn_sel));
            later();
            // The spec picker is a popup window, so it is found through the application shadow and
            // not in the activity's views.
            View dialog = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            clickText(dialog, "大碗");
            clickText(dialog, "微辣");
            clickText(dialog, "宽面");
            later();
            tap(dialog.findViewById(R.id.ll_add_car));
            later();
            // The stored cart is kept per user name. The chosen spec is saved as its name 大碗, and
            // the bar sums that spec's price, ¥22.00.
            List<ShopCarBean> cart = SysDBUtils.getInstance().getDbShopGoodsList("13800000002");
            assertEquals(1, cart.size());
            assertEquals(10001L, cart.get(0).getGoodsId().longValue());
            assertEquals("大碗", cart.get(0).getSpecsName());
            assertTrue(bar(shop), bar(shop).contains("共1件商品") && bar(shop).contains("￥22.00"));
        } finally {
            server.setShopField(101, "hasMulCategory", 0);
            server.setMobileSetting("hasSecondaryClass", "0");
            setStyle(3, 3, 7);
        }
    }

    /** "+" and "-" on a row right after the page opened, waiting as the start waits (AppHarness.settle). */
    @Test
    public void plusAndMinusWorkAsSoonAsThePageHasOpened() throws Exception {
        emptyCarts();
        loginAs("13800000002", "123456");
        SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
        // settle rather than later, so this test waits only as long as the start does.
        settle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopUtils.gotoShop(caller, "104");
        settle();
        Activity shop = startScreen(Shadows.shadowOf(caller).getNextStartedActivity());
        settle();
        ListView list = shop.findViewById(R.id.lv_goods);
        // Two adds and one remove must leave 1 item at 7.50; the row is found again before each
        // tap because taps rebind it.
        tap(row(list, "薯片").findViewById(R.id.txt_add));
        settle();
        tap(row(list, "薯片").findViewById(R.id.txt_add));
        settle();
        tap(row(list, "薯片").findViewById(R.id.txt_del));
        settle();
        assertTrue(bar(shop), bar(shop).contains("共1件商品") && bar(shop).contains("7.50"));

        // The cart tab's "+" goes on from the line that "-" saved (with the goods' stock of 100).
        Activity main = launch(com.eltalin.o2o.activity.MainActivityV2.class);
        tap(main.findViewById(R.id.rb_shop_car));
        settle();
        // The cart tab's line is found with the cart fragment test's helper; its count must go
        // from the saved 1 to 2.
        View line = com.eltalin.o2o.fragment.ShopCarFragmentV2Test.line(main.getWindow().getDecorView(), "薯片");
        tap(line.findViewById(R.id.txt_add));
        settle();
        assertEquals("2", ((TextView) line.findViewById(R.id.txt_count)).getText().toString());
    }

    /** A spec goods taken out of the cart while other goods stay loses its badge on the list. */
    @Test
    public void aSpecGoodsRemovedFromTheCartLosesItsBadge() throws Exception {
        emptyCarts();
        loginAs("13800000002", "123456");
        SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
        later();
        try {
            setStyle(3, 3, 82);
            Activity shop = gotoShop("101");
            // A spec goods goes in through the popup, then a plain goods follows, so the cart
            // still holds something after the spec line is removed.
            tap(shop, "牛肉拉面", R.id.ll_btn_sel);
            View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            clickText(popup, "大碗");
            clickText(popup, "微辣");
            clickText(popup, "宽面");
            tap(popup.findViewById(R.id.ll_add_car));
            later();
            tap(shop, "番茄鸡蛋面", R.id.txt_add);
            ListView list = shop.findViewById(R.id.lv_goods);
            TextView badge = row(list, "牛肉拉面").findViewById(R.id.tv_red_num);
            assertEquals("1", badge.getText().toString());

            // Tapping the bar's container opens the cart dialog whose lines carry reduce buttons.
            tap(shop.findViewById(R.id.view_shopcar_ll_shopcarcontainer));
            later();
            tap(cartButton(shop, "牛肉拉面", R.id.reduce));
            later();
            assertTrue(bar(shop), bar(shop).contains("共1件商品"));
            // After the reduce the spec goods' badge must be hidden (GONE), not left showing a
            // stale count.
            assertEquals(View.GONE, row(list, "牛肉拉面").findViewById(R.id.tv_red_num).getVisibility());
        } finally {
            setStyle(3, 3, 7);
        }
    }

    /** The "+" or "-" (by id) of this goods' line in the open cart dialog of a page. */
    public static View cartButton(Activity page, String goods, int id) {
        // find returns the view showing the goods name. The loop climbs from it to the first
        // ancestor that contains the wanted button id, which is that goods' whole line.
        View line = find(page.findViewById(R.id.view_shopcar_dialog_lv), goods);
        while (line.findViewById(id) == null) {
            line = (View) line.getParent();
        }
        return line.findViewById(id);
    }

    /** Logged in through a shop page's favourite, the goods then added there are the new user's. */
    @Test
    public void goodsAddedAfterLoggingInOnAShopPageAreTheUsers() throws Exception {
        emptyCarts();
        // Empty token and user name leave nobody logged in, so the favourite tap below starts the
        // login screen.
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putShareUserName("");
        Activity shop = gotoShop("101");
        tap(shop.findViewById(R.id.iv_main_right));
        Activity login = startScreen(Shadows.shadowOf(shop).getNextStartedActivity());
        assertTrue(login instanceof LoginActivityV2);
        later();
        ((EditText) login.findViewById(R.id.edit_username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        later();
        // A successful login finishes the login screen, returning to the same shop page.
        assertTrue(login.isFinishing());

        tap(row((ListView) shop.findViewById(R.id.lv_goods), "番茄鸡蛋面").findViewById(R.id.txt_add));
        later();
        assertTrue(bar(shop), bar(shop).contains("共1件商品"));
        // The cart is read under the user name the login saved. 番茄鸡蛋面 must be stored there with
        // its id, 10002.
        List<ShopCarBean> cart = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        assertEquals(1, cart.size());
        assertEquals(10002L, cart.get(0).getGoodsId().longValue());
    }

    /**
     * Returns false when no view shows the text. Otherwise it scrolls the view into sight, idles
     * 100 ms, finds the text again (the first view may have been rebound), climbs to the nearest
     * ancestor with a click listener and taps it.
     */
    public static boolean clickText(View view, String text) {
        View shown = find(view, text);
        if (shown == null) {
            return false;
        }
        // Scrolled to first, as a user does: a list binds its rows anew while it scrolls.
        shown.requestRectangleOnScreen(new android.graphics.Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        View clickable = find(view, text);
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        tap(clickable);
        return true;
    }
}
