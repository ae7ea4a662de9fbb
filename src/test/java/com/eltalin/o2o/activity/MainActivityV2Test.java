package com.eltalin.o2o.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.fragment.TakeawayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the app starts on its tab screen, loads the server's settings and shows the page its style names. */
public class MainActivityV2Test extends AppHarness {

    private MainActivityV2 start() {
        MainActivityV2 activity = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        settle();
        return activity;
    }

    private static Fragment homePage(MainActivityV2 activity) {
        return activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    @Test
    public void startsOnTheTabsWithTheServersHomePage() {
        MainActivityV2 activity = start();

        assertEquals("1", SharePreferenceMethodUtils.getHasStyleManage());
        assertTrue(homePage(activity) instanceof TakeawayFragment);
        assertEquals(Integer.valueOf(3), MainActivityV2.SYS_STYLE);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("老街面馆"));

        activity.findViewById(R.id.rb_mine).performClick();
        settle();
        assertEquals(3, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_content).getVisibility());
    }

    @Test
    public void aMobileSettingIsStoredUnderItsOwnKeyOnly() {
        server.setMobileSetting("ShowBianMinXinXiVersion", "2");
        try {
            start();
            assertEquals("2", SharePreferenceMethodUtils.getShowBianMinXinXiVersion());
            assertEquals("0", SharePreferenceMethodUtils.getShowAutomaticTransfer());
        } finally {
            server.setMobileSetting("ShowBianMinXinXiVersion", "0");
        }
    }
}
