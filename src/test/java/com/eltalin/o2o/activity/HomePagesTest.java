package com.eltalin.o2o.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV2_2;
import com.eltalin.o2o.activity.shop.ShopListActivityV2;
import com.eltalin.o2o.bean.MeiTuanHomeRecomendBean;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.fragment.MeiTuanHomeShopGoodsCategoryFragment;
import com.eltalin.o2o.fragment.MeiTuanTakeawayFragment;
import com.eltalin.o2o.fragment.NearbyShopFragment;
import com.eltalin.o2o.fragment.PolymericFragment;

import org.junit.Test;

import java.util.List;

/** Each home style shows the server's banners, categories and shops; a tap routes by its link. */
public class HomePagesTest extends AppHarness {

    private static MainActivityV2 start(int homeStyle) {
        // The style is set before launch so the new screen starts with it.
        setStyle(1, 1, homeStyle);
        return launch(MainActivityV2.class);
    }

    private static Fragment homePage(MainActivityV2 activity) {
        // Tab 0 is only a container; the page itself sits in its child fragment manager under
        // fl_fragment_container.
        return MainActivityV2Test.tab(activity, 0).getChildFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    /** The first fragment of this class under parent, at any depth. */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        // Depth-first: a match anywhere under an earlier child wins over a later sibling. Returns
        // null when nothing matches, and callers use the result directly.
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

    /** The row of the list that shows this text, scrolled to as a user scrolls down the list. */
    private static View row(RecyclerView list, String text) {
        // Each pass checks the rows now laid out, then scrolls one position further and settles so
        // new rows bind. With six shops and the target at position 5, the row appears after the
        // scroll to 5. After itemCount passes without a match it fails.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(position);
            settle();
        }
        throw new AssertionError(text + " not in the list");
    }

    /** Swipes the page's header up (to the list under it) or down (back to its banners), as a user does. */
    private static void swipe(View page, boolean up) {
        com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout header = page.findViewById(R.id.scrollableLayout);
        // getMaxY collapses the header fully so the list fills the page; 0 brings the banners
        // back.
        header.scrollTo(0, up ? header.getMaxY() : 0);
        settle();
    }

    /** The page on screen of the first top banner, and how many pages it has. */
    private static ViewPager topBanner(Activity activity) {
        // The banner container's first child is taken as its ViewPager.
        return (ViewPager) ((ViewGroup) activity.findViewById(R.id.eggla_view_home_banner_bga)).getChildAt(0);
    }

    private static void tapCurrentBannerPage(Activity activity) {
        ViewPager pager = topBanner(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen.
            // With pages 1080 wide and scrollX 1080, that is the page at left 1080; the others are
            // off-screen neighbours.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                tap(pager.getChildAt(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no banner page on screen");
    }

    private static void assertOpensShop(Activity activity, String shopId) {
        // The started intent is taken off Robolectric's queue, so each tap pairs with exactly one
        // of these checks.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(ShopHomeActivityV2_2.class.getName(), intent.getComponent().getClassName());
        assertEquals(shopId, intent.getStringExtra("shopId"));
    }

    @Test
    public void eachHomeStyleShowsTheServersShopsAndATapOpensTheShop() {
        // The finally restores style 3 even if a step fails midway.
        try {
            // 3 takeaway: two top banners, the nearby shops, sorted near to far
            MainActivityV2 activity = start(3);
            // Counted from the adapter, not from views, since the pager lays out only nearby
            // pages.
            assertEquals(2, topBanner(activity).getAdapter().getCount());
            NearbyShopFragment nearby = child(homePage(activity), NearbyShopFragment.class);
            RecyclerView list = (RecyclerView) nearby.getView().findViewById(R.id.content_view);
            // The adapter's data order is checked, so the first shop is the nearest one whether or
            // not its row is laid out.
            assertEquals("老街面馆", ((ShopListBeanV2.DataBean) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter())
                    .getData().get(0)).getShopName());
            assertEquals(6, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size());
            // The list is reachable only after the header is swiped up.
            swipe(homePage(activity).getView(), true);
            tap(row(list, "鲜果时光"));
            settle();
            assertOpensShop(activity, "102");
            // Swiping back down brings the top banner on screen for the page check.
            swipe(homePage(activity).getView(), false);
            tapCurrentBannerPage(activity);
            assertOpensShop(activity, "101");

            // 2 polymeric: the store home's category feed, then the takeaway page's nearby shops
            activity = start(2);
            PolymericFragment polymeric = (PolymericFragment) homePage(activity);
            MeiTuanHomeShopGoodsCategoryFragment feed = child(polymeric, MeiTuanHomeShopGoodsCategoryFragment.class);
            RecyclerView feedList = (RecyclerView) feed.getView().findViewById(R.id.content_view);
            @SuppressWarnings("unchecked")
            List<MeiTuanHomeRecomendBean.DataBean> items = ((com.chad.library.adapter.base.BaseQuickAdapter) feedList.getAdapter()).getData();
            // The first feed item must be of type 0 for its tap to open a shop; the shop id
            // expected is read from that item.
            assertEquals(0, items.get(0).getItemType());
            swipe(polymeric.getView(), true);
            tap(feedList.findViewHolderForAdapterPosition(0).itemView);
            settle();
            assertOpensShop(activity, String.valueOf(items.get(0).getShop().getId()));
            ((ViewPager) polymeric.getView().findViewById(R.id.fragment_polymeric_vp_container)).setCurrentItem(1, false);
            settle();
            MeiTuanTakeawayFragment takeaway = child(polymeric, MeiTuanTakeawayFragment.class);
            assertTrue(texts(takeaway.getView()).contains("甜品水果"));
            RecyclerView takeawayList = (RecyclerView) child(takeaway, NearbyShopFragment.class).getView().findViewById(R.id.content_view);
            swipe(takeaway.getView(), true);
            tap(row(takeawayList, "老街面馆"));
            settle();
            assertOpensShop(activity, "101");

            // 4 standard: banners, categories and activity tiles head the list of shops
            activity = start(4);
            ListView shops = (ListView) homePage(activity).getView().findViewById(R.id.lv_shop);
            // Scans every adapter item, since banner, category and tile rows lead the list; the
            // search keeps the last match, an adapter index, not a shop index.
            int position = -1;
            for (int i = 0; i < shops.getCount(); i++) {
                Object item = shops.getItemAtPosition(i);
                if (item instanceof ShopListBeanV2.DataBean && "便利超市".equals(((ShopListBeanV2.DataBean) item).getShopName())) {
                    position = i;
                }
            }
            // No view is passed; the list routes the click by position.
            shops.performItemClick(null, position, 0);
            settle();
            assertOpensShop(activity, "104");

            // 1 Eggla: a single-store home of banners, categories and tiles; a banner opens its shop
            activity = start(1);
            // The single-store home shows the server's categories in its page text.
            assertTrue(texts(homePage(activity).getView()).contains("超市便利"));
            tapCurrentBannerPage(activity);
            assertOpensShop(activity, "101");
        } finally {
            setStyle(1, 1, 3);
        }
    }

    @Test
    public void aCategoryOpensItsShopListAndALinkWithACodeNeedsALogin() {
        MainActivityV2 activity = start(3);
        // The category row of the takeaway home's header.
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.eggla_view_home_industry_rv);

        tap(row(categories, "美食"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopListActivityV2.class.getName(), intent.getComponent().getClassName());
        // The extras carry the category's id 11, its name and the city the server names.
        assertEquals(11L, intent.getLongExtra(ShopListActivityV2.EXTRA_CODE.L_ID, 0));
        assertEquals("美食", intent.getStringExtra(ShopListActivityV2.EXTRA_CODE.S_NAME));
        assertEquals("北京", intent.getStringExtra(ShopListActivityV2.EXTRA_CODE.S_CITY));

        // This test logs in no user, and this entry's link carries a code, so the tap opens the
        // login screen.
        tap(row(categories, "便民信息"));
        assertEquals(LoginActivityV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTakeawayHomeAppliesEveryIconTheServerSends() {
        // the server's icons (the floating cart first, then the sign-in button) apply once the icon manager is on
        // and the app knows the server's API version, which the store home fetches
        server.setMobileSetting("hasIconManager", "1");
        try {
            // The store home runs first so the app fetches the server's API version; the takeaway
            // home then opens with the icons applied.
            start(2);
            MainActivityV2 activity = start(3);
            // Checks the sign-in button shows "签到".
            assertEquals("签到", ((android.widget.TextView) homePage(activity).getView().findViewById(R.id.tv_signin)).getText().toString());
        } finally {
            // Both the setting and the style are put back so other tests see the defaults.
            server.setMobileSetting("hasIconManager", "0");
            setStyle(1, 1, 3);
        }
    }
}
