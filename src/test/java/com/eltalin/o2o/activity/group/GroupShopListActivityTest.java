/*
 * Exercises the group-buying screens on the seeded data. It covers the group shop list with its
 * sort tabs, filter popup and type filter, and a shop's goods and comments. It also places a group
 * order and reopens it from the order tab, shows the goods screen in both styles, and sorts the
 * list from a simulated device position. openFromHomeLink stores a city and coordinates before
 * launching the main screen, and next builds whatever activity was started last, so each step
 * hands its intent to the next. scrolled walks a ListView by moving its selection; shops and
 * tapShop build on it and on the shared row helper. GeocoderInBeijing is a Robolectric shadow
 * applied to one test only, through @Config.
 */
package com.eltalin.o2o.activity.group;

import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.order.OrderFixture;
import com.eltalin.o2o.fragment.group.JYGroupGoodsFragment;
import com.eltalin.o2o.fragment.group.MeiTuanGroupGoodsFragment;
import com.eltalin.o2o.fragment.order.MainOrderFragment;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/**
 * Group buying from the home page's group link: the group shops list and sort, a shop's goods and
 * comments open, a group order is placed and shows in the order list with its own detail screen.
 */
public class GroupShopListActivityTest extends OrderFixture {

    /** Taps the home page's group buying icon (its link code "tuangou") to the group shop list. */
    private static GroupShopListActivity openFromHomeLink() {
        // the place the user stands at on the home page, beside the seed's shops
        SharePreferenceMethodUtils.putUserSelectCity("北京市");
        SharePreferenceMethodUtils.putUserSelectedLat("39.91");
        SharePreferenceMethodUtils.putUserSelectedLng("116.40");
        MainActivityV2 main = launch(MainActivityV2.class);
        await();
        tapShownText(main, "团购");
        // The cast throws ClassCastException if the group link starts another screen, so wrong
        // navigation fails here.
        return (GroupShopListActivity) next(main);
    }

    /** Builds the screen the activity started last. */
    private static Activity next(Activity from) {
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so
        // calling next twice for one start finds nothing the second time.
        Activity to = startScreen(Shadows.shadowOf(from).getNextStartedActivity());
        await();
        return to;
    }

    /** What read finds in each row of the list, in their order, read as a user scrolls down it; then back up to its top. */
    private static java.util.Collection<CharSequence> scrolled(ListView list, java.util.function.Function<View, CharSequence> read) {
        // A TreeMap keyed by adapter position keeps list order. A row read again on a later pass
        // overwrites its own entry, so each row appears once, top to bottom.
        java.util.Map<Integer, CharSequence> found = new java.util.TreeMap<>();
        // Each step reads every child on screen, then moves the selection down by one. For
        // example, with 5 rows and 3 on screen the steps read positions 0–2, then 1–3, then 2–4.
        // At that point the last visible position 4 reaches count−1 and the loop stops. An empty
        // list never enters the loop and gives an empty result.
        for (int position = 0; position < list.getCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                CharSequence text = read.apply(list.getChildAt(i));
                if (text != null) {
                    // Child i of the ListView sits at adapter position firstVisible + i, so the
                    // key is the row's place in the whole list, not on screen.
                    found.put(list.getFirstVisiblePosition() + i, text);
                }
            }
            if (list.getLastVisiblePosition() >= list.getCount() - 1) {
                break;
            }
            list.setSelection(position + 1);
            await();
        }
        // Scrolls back to the top so later row lookups and taps see the list as it was first
        // shown.
        list.setSelection(0);
        await();
        return found.values();
    }

    /** The shop names of the list, in their order. */
    private static String shops(ListView list) {
        // Children without a tv_name view yield null, which scrolled skips.
        return String.join(" ", scrolled(list, row -> {
            TextView name = (TextView) row.findViewById(R.id.tv_name);
            return name == null ? null : name.getText();
        }));
    }

    /** Taps the shop's row, the list scrolled down to it as a user scrolls. */
    private static void tapShop(ListView list, String name) {
        View row = row(list, name);
        // performItemClick with the row's own adapter position fires the list's item listener as a
        // real tap would.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void groupShopsListAndSortAndAShopShowsItsGoodsAndComments() throws Exception {
        loginAs("13800000002", "123456");
        GroupShopListActivity list = openFromHomeLink();
        ListView rows = (ListView) list.findViewById(R.id.lv_recommend);
        // The shops arrive asynchronously, so settle is retried up to 20 times while the list is
        // still empty.
        for (int i = 0; i < 20 && shops(rows).isEmpty(); i++) {
            settle();
        }
        // the group-buying shops only, nearest first
        assertEquals("老街面馆 甜品工坊", shops(rows));

        tap(list.findViewById(R.id.tv_comprehensive));
        // The sort menu is a popup window, so its views are reached through the application
        // shadow's latest popup rather than through the activity.
        View sortMenu = Shadows.shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        tap(sortMenu.findViewById(R.id.tv_pingfen));
        await();
        // Sorting by rating reverses the distance order of the two shops; the sales tab then puts
        // the first order back.
        assertEquals("甜品工坊 老街面馆", shops(rows));
        tap(list.findViewById(R.id.tv_xiaoliang));
        await();
        assertEquals("老街面馆 甜品工坊", shops(rows));
        // the filter keeps the shops with a discount running
        tap(list.findViewById(R.id.ll_filter));
        View filters = Shadows.shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        await();
        View discount = find(filters, "折扣商家");
        // The label's own view may not take clicks, so the loop climbs the parent chain to the
        // first clickable ancestor, which is what a real tap would hit.
        while (!discount.isClickable()) {
            discount = (View) discount.getParent();
        }
        tap(discount);
        tap(filters.findViewById(R.id.tv_confirm));
        await();
        assertEquals("老街面馆", shops(rows));

        // one shop type (what a group banner of link type 3 opens): its shops only
        Intent sweets = new Intent(list, GroupShopListActivity.class).putExtra(GroupShopListActivity.EXTRA_CODE.S_TYPEID, "12");
        GroupShopListActivity typeList = Robolectric.buildActivity(GroupShopListActivity.class, sweets).setup().get();
        await();
        assertEquals("甜品工坊", shops((ListView) typeList.findViewById(R.id.lv_recommend)));

        tapShop(rows, "老街面馆");
        Activity shop = next(list);
        assertTrue(texts(shop.getWindow().getDecorView()).contains("牛肉拉面"));
        tap(shop.findViewById(R.id.tv_comments));
        // The comment list is read with the same scrolling walk, each row contributing all its
        // texts joined, so comments below the first screen are found too.
        String comments = String.join("\n", scrolled((ListView) next(shop).findViewById(R.id.lv_comment), AppHarness::texts));
        assertTrue(comments, comments.contains("面很筋道，汤也好喝") && comments.contains("牛肉很大块"));
    }

    @Test
    public void aGroupOrderIsPlacedAndOpensFromTheOrderList() throws Exception {
        userWithAddress("13900002901");
        GroupShopListActivity list = openFromHomeLink();
        tapShop((ListView) list.findViewById(R.id.lv_recommend), "老街面馆");
        Activity shop = next(list);
        ListView goods = (ListView) shop.findViewById(R.id.lv_goods);
        // Taps the first goods row at position 0 of the shop's list.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Activity detail = next(shop);
        // The goods screen shows its page as a fragment; with the stored style in this test, the
        // JY fragment is expected.
        Fragment page = ((GroupGoodsActivity) detail).getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        assertEquals(JYGroupGoodsFragment.class, page.getClass());
        assertTrue(texts(page.getView()).contains("大块牛肉，手工面"));

        tap(detail.findViewById(R.id.btn_buy));
        await();
        GroupSubmitActivity submit = (GroupSubmitActivity) next(detail);
        tap(submit.findViewById(R.id.iv_add));
        // One tap on plus gives a total of ¥36.0. The pay intent later carries the same amount
        // formatted as "36.00".
        assertEquals("¥36.0", ((TextView) submit.findViewById(R.id.tv_total)).getText().toString());
        tap(submit.findViewById(R.id.tv_submit));
        await();
        // Submitting starts the pay screen; its money and order number are read off the intent
        // without building that screen.
        Intent pay = Shadows.shadowOf(submit).getNextStartedActivity();
        assertEquals("36.00", pay.getStringExtra("money"));
        String orderNo = pay.getStringExtra("orderNo");

        MainActivityV2 main = launch(MainActivityV2.class);
        await();
        tap(main.findViewById(R.id.rb_order));
        await();
        // The list sits in a child fragment of MainOrderFragment. If that fragment is absent,
        // orders stays null and the adapter call below throws.
        RecyclerView orders = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainOrderFragment) {
                orders = (RecyclerView) f.getChildFragmentManager().findFragmentById(R.id.fl_fragment_container)
                        .getView().findViewById(R.id.rv_order);
            }
        }
        @SuppressWarnings("unchecked")
        java.util.List<OrderListBean.DataBean> shown = ((BaseQuickAdapter<OrderListBean.DataBean, ?>) orders.getAdapter()).getData();
        // The new order is expected first in the adapter's data.
        assertEquals(orderNo, shown.get(0).getOrderNo());
        tap(orders.getChildAt(0));
        Activity groupOrder = next(main);
        assertEquals(GroupOrderActivity.class, groupOrder.getClass());
        String text = texts(groupOrder.getWindow().getDecorView());
        assertTrue(text, text.contains(orderNo) && text.contains("牛肉拉面") && text.contains("¥36.0") && text.contains("待支付"));

        // not paid yet: it can go to payment, or be cancelled at once
        tap(groupOrder.findViewById(R.id.tv_do));
        // The pay intent from the order detail carries the same order number and marks its source
        // as "group".
        Intent payAgain = Shadows.shadowOf(groupOrder).getNextStartedActivity();
        assertEquals(orderNo, payAgain.getStringExtra("orderNo"));
        assertEquals("group", payAgain.getStringExtra("activity"));
        await();
        tap(groupOrder.findViewById(R.id.tv_cancel));
        await();
        // After cancelling, the status text changes and both action buttons are hidden.
        assertTrue(texts(groupOrder.getWindow().getDecorView()).contains("已取消"));
        assertEquals(View.GONE, groupOrder.findViewById(R.id.tv_do).getVisibility());
        assertEquals(View.GONE, groupOrder.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void theGoodsOpenInEachStyleAndAClosedShopSellsNothing() throws Exception {
        loginAs("13800000002", "123456");
        // Runs once with the MeiTuan style on and once off. The preference is set before each
        // screen is built, because it decides which fragment the screen shows.
        for (String meiTuan : new String[]{"1", "0"}) {
            SharePreferenceMethodUtils.putIsMTStyle(meiTuan);
            // what a group shop row passes (ShopMoreListAdapter), for a shop that is closed now
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupGoodsActivity.class)
                    .putExtra("shopName", "甜品工坊").putExtra("goodsId", "10015").putExtra("shopId", "105").putExtra("isWork", "0");
            // isWork "0" marks the shop as closed, so buying should only toast.
            GroupGoodsActivity detail = Robolectric.buildActivity(GroupGoodsActivity.class, intent).setup().get();
            await();
            Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
            assertEquals("1".equals(meiTuan) ? MeiTuanGroupGoodsFragment.class : JYGroupGoodsFragment.class, page.getClass());
            assertTrue(texts(page.getView()).contains("草莓蛋糕 6寸"));

            tap(detail.findViewById(R.id.btn_buy));
            await();
            assertEquals("商家已打烊", ShadowToast.getTextOfLatestToast());
            // Null means the buy tap started no activity.
            assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void leavingTheGoodsBeforeItsDetailArrivesIsQuiet() throws Exception {
        loginAs("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupGoodsActivity.class)
                .putExtra("shopName", "甜品工坊").putExtra("goodsId", "10015").putExtra("shopId", "105").putExtra("isWork", "1");
        // The screen goes through its whole lifecycle while server answers are held. The await
        // after it lets the remaining main-looper work run once the screen is destroyed. The test
        // has no assertions and passes only if nothing throws.
        answersHeldDuring(() -> Robolectric.buildActivity(GroupGoodsActivity.class, intent).setup().pause().stop().destroy());
        await();
    }

    /** The platform geocoder's answer for the device's position: Beijing, Dongcheng. */
    @Implements(Geocoder.class)
    public static class GeocoderInBeijing {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            address.setSubAdminArea("东城区");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GeocoderInBeijing.class)
    public void internationallyTheListIsSortedFromTheDevicesPosition() {
        // the place picked before lies at 甜品工坊; the device now stands at 老街面馆
        SharePreferenceMethodUtils.putIsShowInternational("1");
        // The stored selection lies near the shop expected second, so the expected order holds
        // only if the device position is what the list sorts by.
        SharePreferenceMethodUtils.putUserSelectedLat("39.895");
        SharePreferenceMethodUtils.putUserSelectedLng("116.39");
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location so the screen may read the position simulated below.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // An empty type id is passed here rather than no extra at all.
        Intent intent = new Intent(app, GroupShopListActivity.class).putExtra(GroupShopListActivity.EXTRA_CODE.S_TYPEID, "");
        GroupShopListActivity list = Robolectric.buildActivity(GroupShopListActivity.class, intent).setup().get();
        await();
        assertEquals("老街面馆 甜品工坊", shops((ListView) list.findViewById(R.id.lv_recommend)));
    }
}
