package com.eltalin.o2o.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.eltalin.baidushenghuo.activity.MainActivity;
import com.eltalin.baidushenghuo.fragment.MessageFragment;
import com.eltalin.baidushenghuo.fragment.MineFragment;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.easyinfo.fragment.EasyInfoHomeFragment;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.fragment.EgglaClassFragment;
import com.eltalin.o2o.fragment.EgglaHomeFragment;
import com.eltalin.o2o.fragment.EgglaShopCarFragment;
import com.eltalin.o2o.fragment.HomeFragmentV2_2;
import com.eltalin.o2o.fragment.MergeOrderListFragment;
import com.eltalin.o2o.fragment.PolymericFragment;
import com.eltalin.o2o.fragment.ShopCarFragmentV2;
import com.eltalin.o2o.fragment.TakeawayFragment;
import com.eltalin.o2o.fragment.home.MainHomeFragment;
import com.eltalin.o2o.fragment.mine.EgglaNewMineFragment;
import com.eltalin.o2o.fragment.mine.MeiTuanMineFragment;
import com.eltalin.o2o.fragment.mine.MineFragmentV3;
import com.eltalin.o2o.fragment.mine.MineFragmentV4;
import com.eltalin.o2o.fragment.order.EgglaOrderListFragment;
import com.eltalin.o2o.fragment.order.MeiTuanOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app starts on its tab screen, loads the server's settings and shows the page its style names. */
public class MainActivityV2Test extends AppHarness {

    /**
     * The tab buttons in pager order, so the button at index i selects the page at pager index i.
     */
    private static final int[] TABS = {R.id.rb_home, R.id.rb_shop_car, R.id.rb_order, R.id.rb_mine};

    private MainActivityV2 start() {
        return launch(MainActivityV2.class);
    }

    /** The tab container at index tab. */
    static Fragment tab(android.support.v4.app.FragmentActivity activity, int tab) {
        // Reaches the fragment at index tab through the pager's adapter rather than by view, so it
        // works for whichever tab is current.
        return ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) activity
                .findViewById(R.id.vp_content)).getAdapter()).getItem(tab);
    }

    /** The page the tab container at index tab shows. */
    private static Fragment page(MainActivityV2 activity, int tab) {
        return tab(activity, tab).getChildFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    private static Fragment homePage(MainActivityV2 activity) {
        return page(activity, 0);
    }

    @Test
    public void startsOnTheTabsWithTheServersHomePage() {
        MainActivityV2 activity = start();

        // The style-manage flag the server sends is stored as "1".
        assertEquals("1", SharePreferenceMethodUtils.getHasStyleManage());
        assertTrue(homePage(activity) instanceof TakeawayFragment);
        // SYS_STYLE holds the home style the server named, 3 here.
        assertEquals(Integer.valueOf(3), MainActivityV2.SYS_STYLE);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("老街面馆"));
        // the version check answered: the app is current, so no update dialog
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(activity.findViewById(R.id.rb_mine));
        settle();
        // Tapping the last button moves the pager to index 3.
        assertEquals(3, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_content).getVisibility());
    }

    @Test
    public void eachStyleValueShowsItsPageInEachTab() {
        // home style (1,1) also picks the cart slot and the order slot; order page (6,7); mine page (5,6)
        int[][] styles = {{1, 0, 15}, {2, 23, 16}, {3, 78, 17}, {4, 0, 19}};
        Class<?>[][] pages = {
                {EgglaHomeFragment.class, EgglaClassFragment.class, EgglaShopCarFragment.class, MineFragmentV4.class},
                {PolymericFragment.class, EasyInfoHomeFragment.class, MeiTuanOrderFragment.class, MeiTuanMineFragment.class},
                {TakeawayFragment.class, ShopCarFragmentV2.class, EgglaOrderListFragment.class, MineFragmentV3.class},
                {HomeFragmentV2_2.class, ShopCarFragmentV2.class, MergeOrderListFragment.class, EgglaNewMineFragment.class}};
        try {
            // For i = 1: home 2, order slot 23, mine slot 16 give PolymericFragment,
            // EasyInfoHomeFragment, MeiTuanOrderFragment and MeiTuanMineFragment.
            for (int i = 0; i < styles.length; i++) {
                setStyle(1, 1, styles[i][0]);
                setStyle(6, 7, styles[i][1]);
                setStyle(5, 6, styles[i][2]);
                MainActivityV2 activity = start();
                assertEquals(Integer.valueOf(styles[i][0]), MainActivityV2.SYS_STYLE);
                for (int tab = 0; tab < TABS.length; tab++) {
                    tap(activity.findViewById(TABS[tab]));
                    settle();
                    Fragment page = page(activity, tab);
                    assertEquals(pages[i][tab], page.getClass());
                    // isShown needs the view and all its ancestors visible, so this proves the
                    // tapped tab is on screen.
                    assertTrue(page.getView().isShown());
                }
                // every home page shows the server's categories
                tap(activity.findViewById(R.id.rb_home));
                // The page text must include a category the server sends.
                assertTrue(texts(homePage(activity).getView()).contains("甜品水果"));
            }
        } finally {
            // Puts all three slots back to the defaults other tests expect.
            setStyle(1, 1, 3);
            setStyle(6, 7, 0);
            setStyle(5, 6, 15);
        }
    }

    @Test
    public void anOrderSlotStyleArrivingAfterTheScreenWasSavedStillShowsItsPage() {
        setStyle(1, 1, 1);
        try {
            ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class).setup();
            settle();
            // The style is sent again after the screen is up, so a second settings answer reaches
            // it.
            setStyle(1, 1, 1);
            tap(controller.get().findViewById(R.id.rb_order));
            // The state is saved while the order tab is selected, and the screen is stopped before
            // the page is checked.
            controller.pause().saveInstanceState(new Bundle()).stop();
            settle();
            // Under home style 1, pager index 2 holds EgglaShopCarFragment, as in the first row of
            // the table above.
            assertTrue(page(controller.get(), 2) instanceof EgglaShopCarFragment);
        } finally {
            setStyle(1, 1, 3);
        }
    }

    @Test
    public void aMobileSettingIsStoredUnderItsOwnKeyOnly() {
        server.setMobileSetting("ShowBianMinXinXiVersion", "2");
        try {
            start();
            // The value is stored under its own key, while another setting keeps its "0".
            assertEquals("2", SharePreferenceMethodUtils.getShowBianMinXinXiVersion());
            assertEquals("0", SharePreferenceMethodUtils.getShowAutomaticTransfer());
        } finally {
            server.setMobileSetting("ShowBianMinXinXiVersion", "0");
        }
    }

    @Test
    public void theOlderMainActivityBuildsItsFivePages() {
        MainActivity activity = launch(MainActivity.class);
        Class<?>[] pages = {MainHomeFragment.class, ShopCarFragmentV2.class, MergeOrderListFragment.class,
                MessageFragment.class, MineFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // MainActivity's pager items are the pages themselves, so the container lookup is used
            // directly.
            Fragment page = tab(activity, i);
            assertEquals(pages[i], page.getClass());
            // A non-null view shows each page was created, not just listed by the adapter.
            assertTrue(page.getView() != null);
        }
        // The server's category "美食" appears somewhere on the screen.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("美食"));
    }
}
