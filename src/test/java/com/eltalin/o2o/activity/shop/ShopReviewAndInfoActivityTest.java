/*
 * Robolectric test that opens shop 101 with anonymous comments on. From its page it reaches the
 * reviews and info screen, the licence screen and one reviewer's comments. The shared gotoShop and
 * later come from ShopHomeActivityTest. The list helpers scroll as a user does, because the review
 * list lays out only the rows in view. The anonymous setting and the style are restored in a
 * finally block.
 */
package com.eltalin.o2o.activity.shop;

import com.eltalin.kujiang.AppHarness;

import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.gotoShop;
import static com.eltalin.o2o.activity.shop.ShopHomeActivityTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.activity.home.ShopLicenseActivity;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A shop's reviews and info from its page, the licence, and one reviewer's comments. */
public class ShopReviewAndInfoActivityTest extends AppHarness {

    /**
     * Launches the activity the given screen last started, read from its shadow.
     */
    private static Activity next(Activity from) {
        return startScreen(Shadows.shadowOf(from).getNextStartedActivity());
    }

    /** The name of this reviewer's row, the list scrolled down to it as a user scrolls. */
    private static TextView reviewer(ListView list, String name) {
        // Checks the laid-out rows first, then selects the next position and pumps the looper.
        // Positions run up to getCount() inclusive before the search fails.
        for (int position = 0; position <= list.getCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_username);
                if (name.equals(text.getText().toString())) {
                    return text;
                }
            }
            list.setSelection(position);
            later();
        }
        throw new AssertionError("no reviewer " + name);
    }

    /** Every text the list's rows show while the list is scrolled from its top to its end, as a user reads it. */
    private static String scrolledTexts(ListView list) {
        // Texts are gathered at every scroll position, so a row may appear more than once; the
        // test only checks with contains. The list is returned to the top afterwards.
        StringBuilder all = new StringBuilder();
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            later();
            all.append(texts(list));
        }
        list.setSelection(0);
        later();
        return all.toString();
    }

    @Test
    public void reviewsInfoLicenceAndOneUsersComments() {
        // Anonymous comments on, so one review shows as "匿名用户".
        server.setMobileSetting("isAnonymousUserComments", "1");
        try {
            SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
            later();
            setStyle(3, 3, 82);
            Activity shop = gotoShop("101");
            tap(shop.findViewById(R.id.rl_top));
            Activity reviews = next(shop);
            later();
            assertTrue(reviews instanceof ShopReviewAndInfoActivity);
            ListView list = reviews.findViewById(R.id.listview);
            String shown = scrolledTexts(list);
            assertTrue(shown, shown.contains("面很筋道，汤也好喝") && shown.contains("送餐很快") && shown.contains("匿名用户"));

            ((ViewPager) reviews.findViewById(R.id.vp_content)).setCurrentItem(1, false);
            later();
            String info = texts(reviews.getWindow().getDecorView());
            assertTrue(info, info.contains("东城区示范路1号") && info.contains("08:00-22:00") && info.contains("010-65000101")
                    && info.contains("手工拉面，现点现做"));
            tap(reviews.findViewById(R.id.tv_shop_zizhi));
            Intent licence = Shadows.shadowOf(reviews).getNextStartedActivity();
            assertEquals(ShopLicenseActivity.class.getName(), licence.getComponent().getClassName());
            // The licence screen gets the shop id as a serializable Long, 101.
            assertEquals(Long.valueOf(101), licence.getSerializableExtra("shopId"));

            // An anonymous review opens nobody's page; a named one opens that user's comments.
            ((ViewPager) reviews.findViewById(R.id.vp_content)).setCurrentItem(0, false);
            later();
            // The avatar sits beside the name view, so it is found through the name's parent row.
            // No activity may start for the anonymous reviewer.
            tap(((android.view.View) reviewer(list, "匿名用户").getParent()).findViewById(R.id.rIv_head));
            assertNull(Shadows.shadowOf(reviews).getNextStartedActivity());
            tap(((android.view.View) reviewer(list, "李四").getParent()).findViewById(R.id.rIv_head));
            Activity comments = next(reviews);
            later();
            assertTrue(comments instanceof UserCommentActivity);
            // The count heads the list: scrolled up to it, as a user does.
            ((android.support.v7.widget.RecyclerView) comments.findViewById(R.id.rv_comment)).scrollToPosition(0);
            later();
            String his = texts(comments.getWindow().getDecorView());
            // 李四's page counts one review and shows only his 面很筋道 review with the shop name, not
            // the other reviewer's.
            assertTrue(his, his.contains("评价 1") && his.contains("面很筋道，汤也好喝") && his.contains("老街面馆"));
            assertFalse(his, his.contains("送餐很快"));
        } finally {
            server.setMobileSetting("isAnonymousUserComments", "0");
            setStyle(3, 3, 7);
        }
    }
}
