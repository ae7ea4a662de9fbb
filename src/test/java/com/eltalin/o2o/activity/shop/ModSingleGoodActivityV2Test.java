/*
 * Opens goods detail screens the way the shop page does and checks what they put into the local
 * cart database. detail() goes to shop 101 through ShopHomeActivityTest's helpers, clicks the
 * named goods row and builds ModSingleGoodActivityV2 from the intent the shop page started. cart()
 * reads the cart rows stored for the logged-in phone. The test empties all carts first, then
 * checks the layout, the spec and attribute chooser, the price it sets and the cart rows it
 * writes.
 */
package com.eltalin.o2o.activity.shop;

import com.eltalin.kujiang.AppHarness;

import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.clickText;
import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.gotoShop;
import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.later;
import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.kujiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A goods item's detail from the shop page; its specs and attributes set the price and the cart row. */
public class ModSingleGoodActivityV2Test extends AppHarness {

    /**
     * performItemClick goes through the list's click listener with the row's real position, so the
     * intent carries whatever the shop page puts in it; later() then lets the detail screen's
     * requests finish.
     */
    private static ModSingleGoodActivityV2 detail(String goods) {
        Activity shop = gotoShop("101");
        ListView list = shop.findViewById(R.id.lv_goods);
        View row = row(list, goods);
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent intent = Shadows.shadowOf(shop).getNextStartedActivity();
        ModSingleGoodActivityV2 activity = Robolectric.buildActivity(ModSingleGoodActivityV2.class, intent).setup().get();
        later();
        return activity;
    }

    /**
     * Reads the cart database by phone number, which must match the phone the test logs in with.
     */
    private static List<ShopCarBean> cart() {
        return SysDBUtils.getInstance().getDbShopGoodsList("13800000002");
    }

    @Test
    public void specsAndAttributesSetThePriceAndTheCartRow() throws Exception {
        // Carts are emptied first so the size and content checks below see only what this test
        // adds.
        ShopHomeActivityTest.emptyCarts();
        loginAs("13800000002", "123456");
        ModSingleGoodActivityV2 activity = detail("牛肉拉面");
        assertTrue(texts(activity.getWindow().getDecorView()).contains("大块牛肉，手工面"));
        // The cart bar sits at the bottom of the window, under the scrolling page.
        int[] bar = new int[2];
        int[] window = new int[2];
        activity.findViewById(R.id.shopcarview).getLocationInWindow(bar);
        activity.findViewById(android.R.id.content).getLocationInWindow(window);
        // The bar's bottom edge (its top plus its height) must equal the content view's bottom
        // edge.
        assertEquals(window[1] + activity.findViewById(android.R.id.content).getHeight(),
                bar[1] + activity.findViewById(R.id.shopcarview).getHeight());

        tap(activity.findViewById(R.id.tv_goods_detail_select_spec));
        later();
        // The spec chooser is a PopupWindow, so it is found through the application's shadow
        // rather than among the activity's views.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View dialog = popup.getContentView();
        String specs = texts(dialog);
        assertTrue(specs, specs.contains("小碗") && specs.contains("大碗") && specs.contains("微辣") && specs.contains("宽面"));
        clickText(dialog, "大碗");
        later();
        // Picking 大碗 alone already changes the price shown in the chooser to 22.00.
        assertTrue(texts(dialog), texts(dialog).contains("￥22.00"));

        // Attributes must be chosen too: without them nothing goes into the cart.
        tap(dialog.findViewById(R.id.ll_add_car));
        later();
        // The toast names the missing attribute, and the cart stays empty.
        assertEquals("辣度未选择", ShadowToast.getTextOfLatestToast());
        assertTrue(cart().isEmpty());

        clickText(dialog, "微辣");
        clickText(dialog, "宽面");
        later();
        tap(dialog.findViewById(R.id.ll_add_car));
        later();
        List<ShopCarBean> cart = cart();
        assertEquals(1, cart.size());
        ShopCarBean bean = cart.get(0);
        assertEquals("大碗", bean.getSpecsName());
        // The row keeps the chosen spec's id and name, the attribute values joined by a space, the
        // big-bowl price and a count of one.
        assertEquals(Long.valueOf(100012), bean.getSpecsId());
        assertEquals("微辣 宽面", bean.goodsAttrVals.trim());
        assertEquals(22.0, bean.getPrice(), 0.001);
        assertEquals(1, bean.getNumber());
        assertTrue(texts(activity.findViewById(R.id.shopcarview)), texts(activity.findViewById(R.id.shopcarview)).contains("￥22.00"));

        // A one-spec item adds from the detail page itself, at the shop's position the page was given.
        ModSingleGoodActivityV2 egg = detail("卤蛋");
        // The detail page's own add button is used here, with no chooser.
        tap(egg.findViewById(R.id.iv_goods_detail_add));
        later();
        // Finds the 卤蛋 row by goods id, since the noodle row added earlier is still in the cart;
        // if no row matches, row stays null and the next line throws.
        ShopCarBean row = null;
        for (ShopCarBean b : cart()) {
            if (b.getGoodsId() == 10004L) {
                row = b;
            }
        }
        assertEquals(3.0, row.getPrice(), 0.001);
        // The row's coordinates are the position detail() passed on from the shop page.
        assertEquals(39.9087, row.getLat(), 0.0001);
        assertEquals(116.3975, row.getLng(), 0.0001);
    }
}
