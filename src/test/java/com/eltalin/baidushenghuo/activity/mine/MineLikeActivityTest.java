package com.eltalin.baidushenghuo.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.NewUserHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV2_2;
import com.eltalin.o2o.activity.shop.foot.FootActivity;
import com.eltalin.o2o.utils.ShopUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A shop favoured on its page shows in the favourites and leaves them when unfavoured; visited shops show
 * in the footprints, newest first, and a multi-delete removes them.
 */
public class MineLikeActivityTest extends NewUserHarness {

    /** Opens a shop's page the way the app does (ShopUtils picks the page by style). */
    private static ShopHomeActivityV2_2 shopPage(Activity from, String shopId) {
        ShopUtils.gotoShop(from, shopId);
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ShopHomeActivityV2_2 page = Robolectric.buildActivity(ShopHomeActivityV2_2.class, intent).setup().get();
        settle();
        return page;
    }

    /**
     * Opens a shop's page and goes back from it, as a user browsing shops does: a page left open loads its info
     * tab 6 s later (LazyFragment), which the server counts as a new visit.
     */
    private static void visit(Activity from, String shopId) {
        ShopUtils.gotoShop(from, shopId);
        settle();
        org.robolectric.android.controller.ActivityController<ShopHomeActivityV2_2> page =
                Robolectric.buildActivity(ShopHomeActivityV2_2.class, shadowOf(from).getNextStartedActivity()).setup();
        settle();
        page.pause().stop().destroy();
    }

    private static void tapLike(ShopHomeActivityV2_2 page) {
        tap(page.findViewById(R.id.iv_main_right));
        settle();
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
        settle();
    }

    @Test
    public void aShopFavouredOnItsPageShowsInTheFavouritesUntilUnfavoured() throws Exception {
        registerAndLogin("13900002201", "周六");
        MineLikeActivity likes = Robolectric.buildActivity(MineLikeActivity.class).setup().get();
        settle();
        assertFalse(texts(likes.getWindow().getDecorView()).contains("老街面馆"));

        tapLike(shopPage(likes, "101"));
        ShopHomeActivityV2_2 fruit = shopPage(likes, "102");
        tapLike(fruit);

        likes = Robolectric.buildActivity(MineLikeActivity.class).setup().get();
        settle();
        String shown = texts(likes.getWindow().getDecorView());
        assertTrue(shown.indexOf("鲜果时光") >= 0 && shown.indexOf("鲜果时光") < shown.indexOf("老街面馆"));

        // Pulling up asks for the next page, which is empty; unfavouring then reloads from the first page.
        drag(likes.findViewById(R.id.lv_order), 400, 100);
        tapLike(fruit);
        shown = texts(likes.getWindow().getDecorView());
        assertFalse(shown.contains("鲜果时光"));
        assertTrue(shown.contains("老街面馆"));

        View row = find(likes.findViewById(R.id.lv_order), "老街面馆");
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        settle();
        Intent opened = shadowOf(likes).getNextStartedActivity();
        assertEquals(ShopHomeActivityV2_2.class.getName(), opened.getComponent().getClassName());

        // In the MeiTuan style the screen adds the liked posts of the classified information as a second tab.
        SharePreferenceMethodUtils.putIsMTStyle("1");
        likes = Robolectric.buildActivity(MineLikeActivity.class).setup().get();
        settle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) likes.findViewById(R.id.vp_content);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(texts(likes.findViewById(R.id.mid_class)).contains(likes.getString(R.string.City_circle)));
        assertTrue(((com.eltalin.baidushenghuo.fragment.MainFragmentAdapter) pager.getAdapter()).getItem(1)
                instanceof com.eltalin.easyinfo.fragment.EasyInfoMineLikeFragment);
        tap(find(likes.findViewById(R.id.mid_class), likes.getString(R.string.City_circle)));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void visitedShopsShowInTheFootprintsNewestFirstAndAMultiDeleteRemovesThem() throws Exception {
        registerAndLogin("13900002202", "吴七");
        // The place chosen on the home page, from which distances are measured.
        SharePreferenceMethodUtils.putUserSelectedLat("39.9100");
        SharePreferenceMethodUtils.putUserSelectedLng("116.4000");
        FootActivity foot = Robolectric.buildActivity(FootActivity.class).setup().get();
        settle();
        tap(foot.findViewById(R.id.eggla_fragment_orderlist_ftitle));
        assertEquals(foot.getString(R.string.Have_Empty_Footprint), ShadowToast.getTextOfLatestToast());

        visit(foot, "101");
        visit(foot, "103");
        visit(foot, "105");
        foot = Robolectric.buildActivity(FootActivity.class).setup().get();
        settle();
        java.util.List<String> shown = names(foot);
        assertTrue(shown.toString(), shown.indexOf("甜品工坊") >= 0 && shown.indexOf("甜品工坊") < shown.indexOf("家常小炒")
                && shown.indexOf("家常小炒") < shown.indexOf("老街面馆"));
        View noodles = row(foot, "老街面馆");
        // measured from the place chosen, as the answer carries no distance of its own
        assertTrue(((TextView) noodles.findViewById(R.id.tv_foot_km)).getText().toString().matches("[1-9]\\d*m"));
        assertTrue(((TextView) noodles.findViewById(R.id.tv_foot_send_price)).getText().toString().endsWith("3.0"));

        tap(foot.findViewById(R.id.eggla_fragment_orderlist_ftitle));
        assertEquals(View.VISIBLE, foot.findViewById(R.id.fl_foot_delete).getVisibility());
        tap(foot.findViewById(R.id.tv_delete));
        ShadowLooper.idleMainLooper();
        assertEquals(foot.getString(R.string.Please_select_business_to_delete), ShadowToast.getTextOfLatestToast());

        checkRow(foot, "老街面馆");
        checkRow(foot, "家常小炒");
        tap(foot.findViewById(R.id.tv_delete));
        settle();
        shown = names(foot);
        assertFalse(shown.contains("老街面馆") || shown.contains("家常小炒"));
        assertTrue(shown.contains("甜品工坊"));
        // The server kept the deletion: a new visit to the screen shows the one shop left.
        foot = Robolectric.buildActivity(FootActivity.class).setup().get();
        settle();
        shown = names(foot);
        assertFalse(shown.contains("老街面馆") || shown.contains("家常小炒"));
        assertTrue(shown.contains("甜品工坊"));
    }

    /** The shop names of the footprint list in order, each row scrolled into the window to read it. */
    private static java.util.List<String> names(Activity activity) {
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.rv_foot);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rowAt(list, i).findViewById(R.id.tv_shop_name)).getText().toString());
        }
        return names;
    }

    /** The footprint row at this position, scrolled into the window. */
    private static View rowAt(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The footprint row that shows this shop, scrolled into the window. */
    private static View row(Activity activity, String shopName) {
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.rv_foot);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (find(row, shopName) != null) {
                return row;
            }
        }
        throw new AssertionError(shopName + " not in the footprints");
    }

    /** Ticks the check box of the row that shows this shop. */
    private static void checkRow(Activity activity, String shopName) {
        tap(row(activity, shopName).findViewById(R.id.cb_item_foot));
    }
}
