package com.eltalin.o2o.activity.shop;

import com.eltalin.kujiang.OrderHarness;

import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.clickText;
import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.later;
import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** One order from two shops of a square, through the shop picker or the square's own page, placed on the server. */
public class PinDanShopHomeActivityTest extends OrderHarness {

    private static Activity next(Activity from) {
        Activity activity = startScreen(Shadows.shadowOf(from).getNextStartedActivity());
        later();
        return activity;
    }

    /** Adds one noodle soup of 老街面馆 and one pound of bananas of 鲜果时光, then goes to checkout. */
    @SuppressWarnings("unchecked")
    private static void orderFromBothShops(Activity page, String otherShop) throws Exception {
        ListView goods = page.findViewById(R.id.lv_goods);
        tap(row(goods, "番茄鸡蛋面").findViewById(R.id.txt_add));
        later();
        // The shops of the square are listed in the page's header: swiped back down to them.
        ShopHomeActivityTest.swipe(goods, false);
        clickText(page.findViewById(R.id.rv_shoplist), otherShop);
        later();
        tap(row(goods, "香蕉 500g").findViewById(R.id.txt_add));
        later();
        String bar = texts(page.findViewById(R.id.shopcarview));
        assertTrue(bar, bar.contains("共2件商品") && bar.contains("22.50"));

        tap(page.findViewById(R.id.view_shopcar_tv_submit));
        later();
        Intent checkout = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MeiTuanSubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        Set<Long> shops = new HashSet<>();
        for (ShopCarBean bean : (List<ShopCarBean>) checkout.getSerializableExtra("list")) {
            shops.add(bean.getShopId());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(101L, 102L)), shops);

        // 提交订单 with an address: one order of both shops' goods reaches the user's order list.
        Activity submit = startScreen(checkout);
        later();
        pickAddress(submit, R.id.eggla_activity_shoppcar_layout_address);
        tap(submit.findViewById(R.id.eggla_activity_shoppcar_tv_buy));
        later();
        com.google.gson.JsonObject order = orders().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(22.5, order.get("goodsMoney").getAsDouble(), 0.001);
        assertEquals(2, order.getAsJsonArray("goods").size());
    }

    @Test
    public void twoShopsOfASquareInOneOrder() throws Exception {
        newUser("13911100051");
        server.setSysSetting("squareShopMode", "1");
        try {
            SysSettingUtils.getSetting(RuntimeEnvironment.getApplication());
            later();
            // A row of a shop signed to the square, opened the way the township shop list does.
            ShopListBeanV2.DataBean noodles = new Gson().fromJson(post("/action/square/shop/list", "squareId=1"),
                    ShopListBeanV2.class).getData().get(0);
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ShopUtils.gotoShop(caller, noodles.getId() + "", noodles.getDistancePrice(), noodles.getShopName(), noodles.getImageUrl(),
                    noodles.getIsWork(), noodles, true, noodles.getCloudShopType(), noodles.getSquareId());
            later();
            Activity picker = next(caller);
            assertTrue(picker instanceof PinDanShopListActvity);
            assertTrue(texts(picker.findViewById(R.id.rv_shoplist)).contains("鲜果时光"));

            // Entering with no other shop ticked opens the shop's own page.
            tap(picker.findViewById(R.id.tv_entermenu));
            later();
            assertEquals(ShopHomeActivityV2_2.class.getName(), Shadows.shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

            RecyclerView others = picker.findViewById(R.id.rv_shoplist);
            ((CheckBox) others.getChildAt(0).findViewById(R.id.cb_shop)).setChecked(true);
            tap(picker.findViewById(R.id.tv_entermenu));
            Activity home = next(picker);
            assertTrue(home instanceof PinDanShopHomeActivity);
            orderFromBothShops(home, "鲜果时光");
        } finally {
            server.setSysSetting("squareShopMode", "0");
        }
    }

    /** Opens the square 东城美食广场 from the home page's picks. */
    private static Activity openSquare() throws Exception {
        Activity home = launch(com.eltalin.o2o.activity.MainActivityV2.class);
        // The picks lie below the window: the home page's header is swiped up to them.
        swipeHeaderTo(findShown(home.getWindow().getDecorView(), "东城美食广场"));
        tapShownText(home, "东城美食广场");
        return next(home);
    }

    @Test
    public void theSquaresCartKeepsEachGoodsUnderItsShop() throws Exception {
        newUser("13911100053");
        Activity square = openSquare();
        ListView goods = square.findViewById(R.id.lv_goods);
        tap(row(goods, "番茄鸡蛋面").findViewById(R.id.txt_add));
        later();
        ShopHomeActivityTest.swipe(goods, false);
        clickText(square.findViewById(R.id.rv_shoplist), "鲜果时光");
        later();
        // 鲜果时光's goods are shown: one more noodle soup of 老街面馆 from the cart's list
        tap(square.findViewById(R.id.view_shopcar_ll_shopcarcontainer));
        later();
        tap(ShopHomeActivityTest.cartButton(square, "番茄鸡蛋面", R.id.increase));
        later();
        List<ShopCarBean> rows = SysDBUtils.getInstance().getDbShopGoodsList("13911100053");
        assertEquals(1, rows.size());
        assertEquals(101L, (long) rows.get(0).getShopId());
        assertEquals(2, rows.get(0).getNumber());
    }

    @Test
    public void theSquaresOwnPage() throws Exception {
        newUser("13911100052");
        // A square is listed as a shop of the square type (among the home page's picks); its page sells the goods of all its shops.
        Activity square = openSquare();
        assertTrue(square instanceof AgentHomeActivity);
        // Its info tab asks for the square's licence as a shop's: no error shows.
        tap(square.findViewById(R.id.rb_refund_order));
        later();
        org.junit.Assert.assertNull(toast());
        tap(square.findViewById(R.id.rb_demand));
        String page = texts(square.getWindow().getDecorView());
        assertTrue(page, page.contains("东城美食广场") && page.contains("老街面馆") && page.contains("鲜果时光"));
        // Turned, the page is built again and lists the square's shops again.
        Activity turned = Robolectric.buildActivity(AgentHomeActivity.class, square.getIntent()).setup().recreate().get();
        later();
        tap(turned.findViewById(R.id.rb_demand));
        assertTrue(texts(turned.getWindow().getDecorView()).contains("鲜果时光"));
        orderFromBothShops(square, "鲜果时光");
    }
}
