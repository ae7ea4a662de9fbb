/*
 * Robolectric tests of the shop lists: a category's list opened from the home page, the list with
 * no category, the home tab's nearby, time-limited and country shops, and the list styles. Each
 * test reaches a list through MainActivityV2 or a direct intent. It drives the sort popup, the
 * filter popup, paging or a row tap with the text-based tap, pick and filter helpers, and settles
 * after each step. It then compares shop names read from the adapter's data with fixed orders of
 * the server's shops. Style and server settings changed for a test are restored in finally blocks.
 */
package com.eltalin.o2o.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.adapter.BannerPreferredAdapter;
import com.eltalin.o2o.adapter.BigImgShopMoreListAdapter;
import com.eltalin.o2o.adapter.HomeShopListAutoAdapter;
import com.eltalin.o2o.adapter.ShopMoreListAdapter;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.fragment.CountryShopFragment;
import com.eltalin.o2o.fragment.MeiTuanFindGoodsFragment;
import com.eltalin.o2o.fragment.NearbyShopFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shop lists re-sort, narrow by a filter and page, against the server's shops. */
public class ShopListActivityV2Test extends AppHarness {

    /**
     * Starts the home screen. Some tests call it only so that home is running before a list is
     * opened by intent.
     */
    private static MainActivityV2 home() {
        return launch(MainActivityV2.class);
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = startScreen(intent);
        settle();
        return activity;
    }

    /** Taps the view that handles taps on this text: the text itself or the nearest parent that does. */
    private static void tap(View root, String text) {
        // The header is swiped so the text is on screen first. The climb then goes up parent by
        // parent to the first view that has a click listener.
        View view = find(root, text);
        swipeHeaderTo(view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
        settle();
    }

    /** Picks an option of the sort popup the last tap opened. */
    private static void pick(int optionId) {
        // The sort options live in a popup window, found as the latest one through the application
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(optionId));
        settle();
    }

    /** Selects these tags in the filter popup the last tap opened, then confirms (none: reset). */
    private static void filter(String... tags) {
        // For each tag, every group row that shows it is tapped. With no tags nothing is selected
        // and reset is tapped instead of confirm.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView groups = (ListView) content.findViewById(R.id.listview);
        for (String tag : tags) {
            for (int i = 0; i < groups.getChildCount(); i++) {
                View group = groups.getChildAt(i);
                if (find(group, tag) != null) {
                    tap(group, tag);
                }
            }
        }
        tap(content.findViewById(tags.length > 0 ? R.id.tv_confirm : R.id.tv_reset));
        settle();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the laid-out rows, so every loaded shop counts, on
        // screen or not. Each item is cast to ShopListBeanV2.DataBean.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((ShopListBeanV2.DataBean) item).getShopName());
        }
        return names;
    }

    private static RecyclerView shopList(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.pull_listview);
    }

    /** The home tab's container. */
    private static Fragment tabOne(MainActivityV2 home) {
        // Page 0 of the home pager's adapter.
        return ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) home
                .findViewById(R.id.vp_content)).getAdapter()).getItem(0);
    }

    /**
     * Depth-first through the nested child fragment managers. It returns the first fragment of
     * that class and null when none is found.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = child(f, cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void aCategorysShopsSortFilterAndPage() throws Exception {
        MainActivityV2 home = home();
        tap(home.findViewById(R.id.eggla_view_home_industry_rv), "美食");
        Activity activity = open(shadowOf(home).getNextStartedActivity());
        View root = activity.getWindow().getDecorView();
        // The 美食 category holds three shops; they arrive in this order before any sort is chosen.
        assertEquals(Arrays.asList("老街面馆", "家常小炒", "夜宵烧烤"), names(shopList(activity)));

        tap(root, "综合排序");
        pick(R.id.tv_start);
        assertEquals(Arrays.asList("家常小炒", "老街面馆", "夜宵烧烤"), names(shopList(activity)));
        tap(root, "销量");
        assertEquals(Arrays.asList("老街面馆", "家常小炒", "夜宵烧烤"), names(shopList(activity)));

        tap(root, "筛选");
        // "首单减" narrows the list to 家常小炒; a reset brings the three shops back.
        filter("首单减");
        assertEquals(Arrays.asList("家常小炒"), names(shopList(activity)));
        tap(root, "筛选");
        filter();
        assertEquals(3, names(shopList(activity)).size());

        // the next page: the server has no more shops of this category
        RecyclerView list = shopList(activity);
        // Scrolling to the last row asks for the next page. The server has none, so a toast shows
        // and the count stays 3.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, names(list).size());
    }

    @Test
    public void eachSortOrdersAllShopsAsItsLabelSays() throws Exception {
        // the shop list with no category, and the home page's nearby shops with their filter chips
        setStyle(8, 26, 0);
        try {
            sortAllShops();
        } finally {
            // 84 is the third style value restored after this test.
            setStyle(8, 26, 84);
        }
    }

    private void sortAllShops() throws Exception {
        MainActivityV2 home = home();
        Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), ShopListActivityV2.class));
        View root = activity.getWindow().getDecorView();
        // The order of all six shops by sales. The tv_yunfei option gives the same order for these
        // shops.
        List<String> bySales = Arrays.asList("便利超市", "老街面馆", "鲜果时光", "家常小炒", "甜品工坊", "夜宵烧烤");
        tap(root, "销量");
        assertEquals(bySales, names(shopList(activity)));
        tap(root, "综合排序");
        pick(R.id.tv_zonghe);
        assertEquals("老街面馆", names(shopList(activity)).get(0));
        tap(root, "综合排序");
        pick(R.id.tv_yunfei);
        assertEquals(bySales, names(shopList(activity)));

        // The nearby list is a fragment nested inside the home tab, found by class through child.
        View nearby = child(tabOne(home), NearbyShopFragment.class).getView();
        RecyclerView list = (RecyclerView) nearby.findViewById(R.id.content_view);
        tap(nearby, "销量");
        assertEquals(bySales, names(list));
        tap(nearby, "配送");
        // Each label reorders the same six shops. "首单减" leaves only 家常小炒, and the "品牌商家" filter
        // leaves only 便利超市.
        assertEquals(Arrays.asList("老街面馆", "鲜果时光", "便利超市", "甜品工坊", "家常小炒", "夜宵烧烤"), names(list));
        tap(nearby, "综合排序");
        pick(R.id.tv_pingfen);
        assertEquals(Arrays.asList("甜品工坊", "老街面馆", "便利超市", "鲜果时光", "家常小炒", "夜宵烧烤"), names(list));
        tap(nearby, "首单减");
        assertEquals(Arrays.asList("家常小炒"), names(list));
        tap(nearby, "筛选");
        filter("品牌商家");
        assertEquals(Arrays.asList("便利超市"), names(list));
    }

    @Test
    public void eachListStyleShowsTheCategorysShops() throws Exception {
        // Style values and adapter classes pair by index. 11 and 13 both give ShopMoreListAdapter.
        int[] styles = {11, 12, 13, 14, 77};
        Class<?>[] adapters = {ShopMoreListAdapter.class, BigImgShopMoreListAdapter.class, ShopMoreListAdapter.class,
                HomeShopListAutoAdapter.class, BannerPreferredAdapter.class};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivityV2.class)
                .putExtra(ShopListActivityV2.EXTRA_CODE.L_ID, 11L).putExtra(ShopListActivityV2.EXTRA_CODE.S_NAME, "美食");
        home();
        try {
            for (int i = 0; i < styles.length; i++) {
                setStyle(4, 5, styles[i]);
                Activity activity = open(intent);
                assertEquals(adapters[i], shopList(activity).getAdapter().getClass());
                assertEquals(3, names(shopList(activity)).size());
                // The first row is 101; a tap on it must start the shop page with shopId "101" as
                // a string extra.
                shopList(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
                settle();
                assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("shopId"));
            }
        } finally {
            setStyle(4, 5, 14);
        }
    }

    /** The delivery fee the big-picture list shows on this shop's row. */
    private static String fee(Activity activity, String shop) {
        // Only laid-out children are searched, so the shop must be among the rows on screen.
        RecyclerView list = shopList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shop.contentEquals(((TextView) row.findViewById(R.id.tv_name_address)).getText())) {
                return ((TextView) row.findViewById(R.id.tv_delivery)).getText().toString();
            }
        }
        throw new AssertionError("no row of " + shop);
    }

    @Test
    public void theBigPictureListShowsTheFeeForTheDistance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivityV2.class)
                .putExtra(ShopListActivityV2.EXTRA_CODE.L_ID, 11L).putExtra(ShopListActivityV2.EXTRA_CODE.S_NAME, "美食");
        home();
        setStyle(4, 5, 12);
        // about 4.6 km north of 老街面馆
        SharePreferenceMethodUtils.putUserSelectedLat("39.95");
        SharePreferenceMethodUtils.putUserSelectedLng("116.3975");
        try {
            // by steps: 4.0 up to 3 km, then 1.5 for each km begun
            SharePreferenceMethodUtils.putShopDeliveryPriceType("2");
            SharePreferenceMethodUtils.putShopDeliveryValue("4");
            SharePreferenceMethodUtils.putShopDeliveryRange("3");
            SharePreferenceMethodUtils.putShopDeliveryPre("1.5");
            assertEquals("¥7.0", fee(open(intent), "老街面馆"));
            // by the shop's base fee and its km beyond the distance it includes: none given, the base fee
            SharePreferenceMethodUtils.putShopDeliveryPriceType("3");
            // With withinDistance cleared on shop 101, the fee is the shop's base fee alone, ¥3.0.
            server.setShopField(101, "withinDistance", (String) null);
            assertEquals("¥3.0", fee(open(intent), "老街面馆"));
        } finally {
            // 3 is put back as shop 101's withinDistance for the other tests.
            server.setShopField(101, "withinDistance", 3);
            setStyle(4, 5, 14);
        }
    }

    @Test
    public void theTimeShopsCountryShopsAndGoodDishesListsOpen() throws Exception {
        // showSpecialShop makes the home tab show the time-limited shops reached through "更多".
        server.setSysSetting("showSpecialShop", "1");
        try {
            MainActivityV2 home = home();
            View page = tabOne(home).getView();
            tap(page, "更多");
            Activity more = open(shadowOf(home).getNextStartedActivity());
            RecyclerView timeShops = (RecyclerView) more.findViewById(R.id.eggla_activity_goodsreview_rv);
            assertEquals(Arrays.asList("老街面馆", "便利超市", "家常小炒"), names(timeShops));
            tap(more.getWindow().getDecorView(), "销量");
            // "销量" on the time shops reorders the same three shops.
            assertEquals(Arrays.asList("便利超市", "老街面馆", "家常小炒"), names(timeShops));

            Fragment takeaway = tabOne(home);
            tap(page, "全国商家");
            View country = child(takeaway, CountryShopFragment.class).getView();
            assertEquals(6, names((RecyclerView) country.findViewById(R.id.content_view)).size());
            tap(page, "发现好菜");
            RecyclerView goods = (RecyclerView) child(takeaway, MeiTuanFindGoodsFragment.class).getView().findViewById(R.id.content_view);
            assertEquals(true, goods.getAdapter().getItemCount() > 0);
        } finally {
            server.setSysSetting("showSpecialShop", "0");
        }
    }
}
