/*
 * Walks the mine tab in four page styles and the older mine page of the five-tab main screen, from
 * logged out through login to logout, checking the shown name, the balance and the screen each
 * entry opens. Login is simulated by storing a session with loginAs, setting the shown name and
 * posting the LOGIN event on EventBus; logout goes through the user info screen's button or the
 * LOGOUT event. The controller field is shared: openMineTab sets it, and opens, entry and shown
 * read the current activity from it. Every test tears its activity down in finally, and those that
 * change the style set it back there as well.
 */
package com.eltalin.o2o.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.eltalin.baidushenghuo.activity.RechargeActivity;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineBalanceBaseActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.CityAgentActivity;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.activity.mine.ShopApplyActivity;
import com.eltalin.o2o.activity.mine.VipDetailsActivity;
import com.eltalin.o2o.activity.mine.myinfo.MeActivityV2;
import com.eltalin.o2o.activity.shop.foot.FootActivity;
import com.eltalin.o2o.common.SysSettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

/**
 * The mine tab in each style (5,6) offers login when logged out, shows the user's name and balance when
 * logged in, opens each entry's screen, and goes back to the logged-out state on logout.
 */
public class MainMineFragmentTest extends AppHarness {

    /**
     * Set by openMineTab and read by every instance helper, so those helpers only work after a tab
     * has been opened.
     */
    private ActivityController<MainActivityV2> controller;

    /**
     * The mine tab is taken as the fourth fragment in the activity's list, and the page inside its
     * fl_fragment_container is returned.
     */
    private Fragment openMineTab(int style) {
        controller = startOnMineTab(style);
        return controller.get().getSupportFragmentManager().getFragments().get(3)
                .getChildFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    /** Taps the view and names the screen it starts (null when none). */
    private String opens(View view) {
        // Drains the started-activity queue first, so the result reflects only this tap.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // drops what earlier steps started
        }
        tap(view);
        // Idling the main looper runs the work the click posted before the queue is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The same for a view of an activity (its clicks go through ButterKnife's debouncing listener, which the idle re-arms). */
    private static String opens(Activity activity, int id) {
        tap(activity.findViewById(id));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The tappable view that shows this text. */
    private View entry(String text) {
        // findShown finds the view showing the text; the loop climbs to the nearest ancestor with
        // a click listener, since the text is often a child of the clickable row.
        View view = findShown(controller.get().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private String shown() {
        return texts(controller.get().getWindow().getDecorView());
    }

    /**
     * One variant from logged out to logged in to logged out: userId is the view that opens login or the
     * user's info, balanceId shows the balance, entries pairs a text or a view id with the screen it opens.
     */
    private void runVariant(int style, Class<?> page, int userId, int balanceId, Object... entries) throws Exception {
        // A blank token makes every variant start logged out, whatever the previous variant left
        // behind.
        SharePreferenceMethodUtils.putAccessToken("");
        try {
            assertTrue(page.isInstance(openMineTab(style)));
            Activity main = controller.get();
            assertTrue(shown().contains(main.getString(com.eltalin.common.R.string.Not_logged_in)));
            assertEquals(LoginActivityV2.class.getName(), opens(main.findViewById(userId)));

            // What the login screen does on success: it keeps the user, posts 7 and closes.
            controller.pause();
            loginAs("13800000001", "123456");
            SharePreferenceMethodUtils.putShareName("张三");
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
            controller.resume();
            settle();
            assertTrue(shown().contains("张三"));
            // This account's balance shows as 200.0 in the view whose id the variant passes.
            assertEquals("200.0", ((TextView) main.findViewById(balanceId)).getText().toString());

            // Entries come in pairs, so i steps by two: a String is found by its text through
            // entry, an Integer by id; the message names the style and the key, so a failure tells
            // which entry opened the wrong screen.
            for (int i = 0; i < entries.length; i += 2) {
                View view = entries[i] instanceof String ? entry((String) entries[i]) : main.findViewById((Integer) entries[i]);
                assertEquals(style + " " + entries[i], ((Class<?>) entries[i + 1]).getName(), opens(view));
            }

            // hasOrder is set to 1 first, so the check after logout proves logout resets it to 0.
            SharePreferenceMethodUtils.putHasOrder(1);
            assertEquals(MeActivityV2.class.getName(), opens(main.findViewById(userId)));
            // The info screen is built separately because opens only reads its intent; its logout
            // button clears the stored session, and the mine page then shows the logged-out state.
            MeActivityV2 me = Robolectric.buildActivity(MeActivityV2.class).setup().get();
            tap(me.findViewById(R.id.btn_logout));
            ShadowLooper.idleMainLooper();
            assertEquals("", SharePreferenceMethodUtils.getAccessToken());
            assertEquals(0, SharePreferenceMethodUtils.getHasOrder());
            assertTrue(shown().contains(main.getString(com.eltalin.common.R.string.Not_logged_in)));
            assertTrue(!shown().contains("张三"));
            // The former account's balance goes with it.
            assertTrue(!shown().contains("200.0"));
        } finally {
            // Runs even when an assertion fails: tears down the activity and sets the style triple
            // to 5, 6, 15.
            controller.pause().stop().destroy();
            setStyle(5, 6, 15);
        }
    }

    @Test
    public void eachMinePageStyleRunsFromLoginToLogout() throws Exception {
        // Each call gives the page class expected for the style, the view that opens login or user
        // info, the balance view, and the entries; style 17's balance view is tv_blance.
        runVariant(15, MineFragmentV4.class, R.id.ll_userinfo, R.id.tv_balance,
                R.id.ll_balance, MineBalanceBaseActivity.class,
                R.id.tv_chongzhi, RechargeActivity.class,
                "优惠券", RedPacketListActivityV2.class,
                "我的收藏", MineLikeActivity.class,
                "收货地址", AddressListActivityV2.class,
                "意见反馈", FeedBackActivityV2.class,
                "我的消息", MyMessageActivity.class);
        runVariant(16, MeiTuanMineFragment.class, R.id.ll_userinfo, R.id.tv_balance,
                R.id.ll_balance, MineBalanceBaseActivity.class,
                R.id.img_msg, MyMessageActivity.class,
                R.id.ll_redpack, RedPacketListActivityV2.class,
                R.id.ll_openvip, VipDetailsActivity.class,
                "收货地址", AddressListActivityV2.class,
                "我的收藏", MineLikeActivity.class,
                "我的足迹", FootActivity.class,
                "商家入驻", ShopApplyActivity.class,
                "城市代理", CityAgentActivity.class,
                "推荐有奖", com.common.webView.WebViewActivityV2.class,
                "骑手招募", ShopApplyActivity.class,
                "意见反馈", FeedBackActivityV2.class,
                "关于我们", AboutActivity.class);
        runVariant(17, MineFragmentV3.class, R.id.iv_head, R.id.tv_blance,
                R.id.ll_balance, MineBalanceBaseActivity.class,
                R.id.iv_message, MyMessageActivity.class,
                R.id.ll_red_envelopes, RedPacketListActivityV2.class,
                R.id.ll_feedback, FeedBackActivityV2.class,
                R.id.ll_about, AboutActivity.class);
        runVariant(19, EgglaNewMineFragment.class, R.id.eggla_view_mine_top_ll_user, R.id.eggla_view_mine_top_tv_balance,
                R.id.eggla_view_mine_top_ll_balance, MineBalanceBaseActivity.class,
                "收货地址", AddressListActivityV2.class,
                "我的收藏", MineLikeActivity.class,
                "我的消息", MyMessageActivity.class,
                "关于我们", AboutActivity.class);
    }

    @Test
    public void serverIconsForTheBottomListLeaveTheMeiTuanAssetRow() throws Exception {
        // With hasIconManager on, the page takes its bottom list from the server; finally turns it
        // off again.
        server.setMobileSetting("hasIconManager", "1");
        loginAs("13800000002", "123456");
        // Icons are asked for only when the server's api version is known (the MeiTuan home page loads it).
        SysSettingUtils.getSysApiVersion(RuntimeEnvironment.getApplication());
        try {
            openMineTab(16);
            Activity main = controller.get();
            // The server's bottom list replaced the local one (whose first entry is feedback).
            assertEquals(null, findShown(main.findViewById(R.id.rv_list), "意见反馈"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_zichan).getVisibility());
            // The asset row is visible, and this account's balance is 0.0.
            assertEquals("0.0", ((TextView) main.findViewById(R.id.tv_balance)).getText().toString());
            assertEquals(AboutActivity.class.getName(), opens(entry("关于我们")));
        } finally {
            server.setMobileSetting("hasIconManager", "0");
            controller.pause().stop().destroy();
            setStyle(5, 6, 15);
        }
    }

    @Test
    public void leavingThePageBeforeTheAgreementArrivesIsQuiet() throws Exception {
        SharePreferenceMethodUtils.putAccessToken("");
        try {
            // For each style, taps the agreement entry while the server's answers are held,
            // destroys the activity inside that window, and lets the answer arrive afterwards; the
            // test passes when handling the late answer throws nothing. Style 17 has its own
            // ll_protocol view, while style 15's entry is found by the protocol string.
            for (int style : new int[]{17, 15}) {
                openMineTab(style);
                answersHeldDuring(() -> {
                    Activity main = controller.get();
                    tap(style == 17 ? main.findViewById(R.id.ll_protocol) : entry(main.getString(R.string.protocol)));
                    controller.pause().stop().destroy();
                });
                settle();
            }
        } finally {
            setStyle(5, 6, 15);
        }
    }

    /** The name on the older mine page (the home page beside it has views of the same id). */
    private static String olderMineName(Activity main) {
        // Returns null when no MineFragment is attached.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof com.eltalin.baidushenghuo.fragment.MineFragment) {
                return ((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theOlderMinePageOfTheFiveTabScreenRuns() {
        SharePreferenceMethodUtils.putAccessToken("");
        // The older MainActivity is built and set up directly, and uses the same LOGIN and LOGOUT
        // events as the newer pages.
        ActivityController<com.eltalin.baidushenghuo.activity.MainActivity> older =
                Robolectric.buildActivity(com.eltalin.baidushenghuo.activity.MainActivity.class).setup();
        try {
            Activity main = older.get();
            settle();
            tap(main.findViewById(R.id.rb_mine));
            settle();
            assertEquals("尚未登录", olderMineName(main));
            // Logged out, the collect entry leads to login; after login the same entry opens the
            // collection screen.
            assertEquals(LoginActivityV2.class.getName(), opens(main, R.id.tv_collect));

            loginAs("13800000002", "123456");
            SharePreferenceMethodUtils.putShareName("李四");
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
            settle();
            assertEquals("李四", olderMineName(main));
            assertEquals(MineLikeActivity.class.getName(), opens(main, R.id.tv_collect));
            // The balance screen gets the balance fetched for the user who just logged in.
            tap(main.findViewById(R.id.ll_balance));
            settle();
            Intent balance = shadowOf(main).getNextStartedActivity();
            assertEquals(MineBalanceBaseActivity.class.getName(), balance.getComponent().getClassName());
            // The balance goes to the balance screen under the extra key blance, 0.0 for this
            // account.
            assertEquals("0.0", balance.getStringExtra("blance"));

            SharePreferenceMethodUtils.putHasOrder(1);
            // Posting LOGOUT by itself clears the token and hasOrder and starts the login screen.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT));
            settle();
            assertEquals("", SharePreferenceMethodUtils.getAccessToken());
            assertEquals(0, SharePreferenceMethodUtils.getHasOrder());
            assertEquals(LoginActivityV2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } catch (Exception e) {
            // The method declares no checked exceptions, so any exception from the helpers is
            // rethrown as an AssertionError with it as the cause.
            throw new AssertionError(e);
        } finally {
            older.pause().stop().destroy();
        }
    }
}
