/*
 * Robolectric tests that drive the home page's errands entry and the errand order list against the
 * harness's fake server, checking which activity starts, which tab pages exist and which URLs they
 * load. Each test changes shared style or server settings and restores them in finally, so later
 * tests see the same starting state.
 */
package com.eltalin.baidushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.eltalin.baidushenghuo.fragment.BuyingFragment;
import com.eltalin.baidushenghuo.fragment.ErrandsFragment;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.order.PaotuiOrderListActivity;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.activity.MainActivityV2;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Errands and buying for someone: the tabs, titled as their pages, and the pages asked for with the user's token. */
public class BuyingAndErrandsActivityTest extends AppHarness {

    /**
     * Reads the URL that the page's WebView last loaded, through its Robolectric shadow; the
     * fragment's view must already exist, so call this only after the activity is set up.
     */
    private static String loadedUrl(Fragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.wb_view)).getLastLoadedUrl();
    }

    @Test
    public void theErrandsLinkOpensTheTabsOrTheWebPageAsTheStyleSays() throws Exception {
        loginAs("13800000001", "123456");
        String token = SharePreferenceMethodUtils.getAccessToken();
        MainActivityV2 home = launch(MainActivityV2.class);
        try {
            tapShownText(home, "跑腿");
            // getNextStartedActivity removes the intent it returns, so each read picks up the
            // start caused by the latest tap.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(BuyingAndErrandsActivity.class.getName(), next.getComponent().getClassName());

            FragmentActivity screen = Robolectric.buildActivity(BuyingAndErrandsActivity.class, next).setup().get();
            TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
            List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
            assertEquals("跑腿", tabs.getTabAt(0).getText());
            assertTrue(pages.get(0) instanceof ErrandsFragment);
            // Only the prefix up to the token and the next & is fixed, so further query parameters
            // may vary.
            assertTrue(loadedUrl(pages.get(0)).startsWith("file:///android_asset/paotui/paotui.html?token=" + token + "&"));
            assertEquals("代购", tabs.getTabAt(1).getText());
            assertTrue(pages.get(1) instanceof BuyingFragment);
            assertTrue(loadedUrl(pages.get(1)).startsWith("file:///android_asset/paotui/daigou.html?token=" + token + "&"));

            tap(screen.findViewById(R.id.tv_order));
            next = shadowOf(screen).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("paotui/index.html?page=paotui&token=" + token, next.getStringExtra("url"));

            // the platform's own H5 style opens the errands page alone
            setStyle(11, 16, 40);
            // Taps the same home screen again; the assertion expects the new style to apply
            // without relaunching it.
            tapShownText(home, "跑腿");
            next = shadowOf(home).getNextStartedActivity();
            assertTrue(next.getStringExtra("url").startsWith("paotui/paotui.html?token=" + token + "&"));
        } finally {
            // Done in finally so that a failed assertion still leaves style 41 for later tests.
            setStyle(11, 16, 41);
        }
    }

    @Test
    public void theErrandOrderListHasATabForEachServiceTheSettingsEnable() throws Exception {
        loginAs("13800000001", "123456");
        String token = SharePreferenceMethodUtils.getAccessToken();
        server.setMobileSetting("hasPaotui", "1");
        server.setMobileSetting("hasDaigou", "1");
        try {
            // A bare Activity serves only as the context for fetching the mobile settings, which
            // the order list then uses.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            SysSettingUtils.getSettingMobile(home);
            settle();
            FragmentActivity screen = Robolectric.buildActivity(PaotuiOrderListActivity.class).setup().get();
            settle();
            // The two tab labels must come first in the indicator's text, errands before buying.
            assertTrue(texts(screen.findViewById(R.id.mid_class)).startsWith("跑腿\n代购\n"));
            List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
            assertEquals(2, pages.size());
            // type=1 goes with the errands tab and type=2 with the buying tab, in tab order.
            assertTrue(pages.get(0).getArguments().getString("url").startsWith("paotui/index.html?token=" + token + "&page=orderList&type=1&"));
            assertTrue(pages.get(1).getArguments().getString("url").startsWith("paotui/index.html?token=" + token + "&page=orderList&type=2&"));
        } finally {
            // Reset to 0 even when an assertion fails.
            server.setMobileSetting("hasPaotui", "0");
            server.setMobileSetting("hasDaigou", "0");
        }
    }
}
