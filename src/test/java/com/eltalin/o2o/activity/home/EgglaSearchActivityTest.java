/*
 * Checks the shop goods search and the company area. From a shop page, a keyword search lists
 * matching goods; one is added to the cart and appears in the local cart table and on the cart
 * tab, and the keyword is stored as search history. The second test opens the search with a
 * keyword given through JumpUtil. It then tries the company area as a non-company user and as a
 * company user on the same home screen. emptyCarts, gotoShop and later come from
 * ShopHomeActivityTest, and goodsRow finds a goods row by its name.
 */
package com.eltalin.o2o.activity.home;

import com.eltalin.kujiang.AppHarness;

import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.emptyCarts;
import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.gotoShop;
import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.utils.JumpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search a shop's goods from its page and put one in the cart; the company area's goods. */
public class EgglaSearchActivityTest extends AppHarness {

    private static View goodsRow(RecyclerView list, String name) {
        // Only the RecyclerView's current children are searched, so a row scrolled off screen is
        // not found and the helper throws an AssertionError naming the goods.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.eggla_item_home_classgoods_tv_name);
            if (name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no goods " + name);
    }

    @Test
    public void searchesAShopsGoodsAndAddsOneToTheCart() throws Exception {
        // Emptying the carts first lets the one-row cart assertion count only this test's
        // addition.
        emptyCarts();
        loginAs("13800000002", "123456");
        Activity shop = gotoShop("101");
        // The search screen is built by hand from the intent the shop page's right-top icon
        // started.
        tap(shop.findViewById(R.id.iv_main_right_right));
        Intent intent = Shadows.shadowOf(shop).getNextStartedActivity();
        EgglaSearchActivity search = Robolectric.buildActivity(EgglaSearchActivity.class, intent).setup().get();
        later();
        EditText box = search.findViewById(R.id.eggla_activity_search_et_search_content);
        box.setText("面");
        // Sends the search action to the box as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        later();
        RecyclerView list = search.findViewById(R.id.eggla_activity_search_rv_searchdata);
        String found = texts(list);
        assertTrue(found, found.contains("牛肉拉面") && found.contains("番茄鸡蛋面"));
        // 卤蛋 does not contain the keyword 面, so it must be absent.
        assertFalse(found, found.contains("卤蛋"));
        // The soup with specs asks for them; the plain one has its own +.
        assertEquals(View.VISIBLE, goodsRow(list, "牛肉拉面").findViewById(R.id.ll_btn_sel).getVisibility());
        tap(goodsRow(list, "番茄鸡蛋面").findViewById(R.id.eggla_item_home_classgoods_tv_add));
        later();
        // The row is looked up again after the tap, so the count is read from the row the list now
        // shows.
        assertEquals("1", ((TextView) goodsRow(list, "番茄鸡蛋面").findViewById(R.id.eggla_item_home_classgoods_tv_goodsnum)).getText().toString());
        assertEquals("面", SharePreferenceMethodUtils.getEgglaSearchHistory());

        // Cart rows are looked up by shop id 101 and the logged-in phone number.
        List<ShopCarBean> cart = SysDBUtils.getInstance().getDbShopGoodsList(101L, "13800000002");
        assertEquals(1, cart.size());
        assertEquals("番茄鸡蛋面", cart.get(0).getGoodsName());
        // The price is a double, so it is compared within 0.001.
        assertEquals(16.0, cart.get(0).getPrice(), 0.001);

        MainActivityV2 main = launch(MainActivityV2.class);
        later();
        tap(main.findViewById(R.id.rb_shop_car));
        later();
        String tab = texts(main.getWindow().getDecorView());
        assertTrue(tab, tab.contains("番茄鸡蛋面"));
    }

    @Test
    public void keywordFromTheCallerAndTheCompanyArea() throws Exception {
        // A keyword handed over by the caller is searched at once and joins the history.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.gotoSearchActivity(caller, "矿泉水");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        EgglaSearchActivity search = Robolectric.buildActivity(EgglaSearchActivity.class, intent).setup().get();
        later();
        assertEquals("矿泉水", ((EditText) search.findViewById(R.id.eggla_activity_search_et_search_content)).getText().toString());
        assertEquals("矿泉水", SharePreferenceMethodUtils.getEgglaSearchHistory());

        // Only a company user gets in; the area lists the company goods, which no shop page shows.
        loginAs("13800000002", "123456");
        MainActivityV2 home = launch(MainActivityV2.class);
        tapShownText(home, "企业专区");
        // For a user who is not a company user, the tap starts nothing and only shows a toast.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals("您还不是企业用户", ShadowToast.getTextOfLatestToast());

        // Logs in as another user without relaunching, so the same home screen must pick up the
        // new user.
        loginAs("13800000003", "123456");
        tapShownText(home, "企业专区");
        Activity area = Robolectric.buildActivity(CompanyAreaActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        later();
        String goods = texts(area.getWindow().getDecorView());
        assertTrue(goods, goods.contains("企业定制矿泉水 24瓶") && goods.contains("多买优惠"));
        assertFalse(goods, goods.contains("薯片"));
        // The company goods must not appear on a shop page, shown here with shop 104.
        assertFalse(texts(gotoShop("104").getWindow().getDecorView()).contains("企业定制矿泉水"));
    }
}
