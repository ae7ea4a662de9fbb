/*
 * Exercises the classified-information feed from its two entry points, chosen by the server's
 * system style: the home page tile under style 1 and the cart tab slot under style 2. Each test
 * sets the user's picked district and the styles first, and restores the styles in a finally
 * block. Rows are found by scrolling the RecyclerView position by position and reading the bound
 * views, and they are looked up again after each action. The liked list and the cart-slot feed are
 * reached by searching the child fragments of the activity's fragments.
 */
package com.eltalin.easyinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.fragment.EasyInfoHomeFragment;
import com.eltalin.easyinfo.fragment.EasyInfoMineLikeFragment;
import com.eltalin.easyinfo.utils.EasyInfoStyleUtils;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.order.OrderFixture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The classified-information feed, reached from the home link and the cart tab slot: the seed
 * posts list and page, a like shows in one's liked list and goes again from there, a comment reaches
 * the server.
 */
public class EasyInfoMainActivityTest extends OrderFixture {

    /**
     * Title of the seed post that all three tests act on.
     */
    private static final String JOB = "招聘面馆服务员";

    /** The place the user has picked on the home page, where the seed posts are. */
    private static void pickBeijing() {
        SharePreferenceMethodUtils.putUserSelectProvince("北京市");
        SharePreferenceMethodUtils.putUserSelectCity("北京市");
        SharePreferenceMethodUtils.putUserSelectDistrict("东城区");
    }

    /** Drops the module's own style cache, as a new process would. */
    private static void setInfoStyle(int value) throws Exception {
        // Clearing both static fields, with null as the target since they are static, makes the
        // next screen fetch the style just set on the server.
        server.setStyle(10, 12, value);
        for (String name : new String[]{"StyleMap", "StyleDatas"}) {
            java.lang.reflect.Field f = EasyInfoStyleUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static MainActivityV2 startMain() {
        MainActivityV2 main = launch(MainActivityV2.class);
        await();
        return main;
    }

    /** The feed ignores a reload within 500 ms of the last one: a user reads before tapping. */
    private static void readAWhile() throws InterruptedException {
        // A real sleep rather than a looper advance, so wall-clock time passes before the next
        // tap.
        Thread.sleep(500);
    }

    /** Taps the classified-information tile of the home page (system style 1) and opens what it starts. */
    private static Activity openFromHomeLink() {
        MainActivityV2 main = startMain();
        tap(main.getWindow().getDecorView(), "便民信息");
        // The tile starts the screen by intent; the test builds that activity from the same intent
        // so its extras carry over.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EasyInfoMainActivity.class.getName(), intent.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(EasyInfoMainActivity.class, intent).setup().get();
        await();
        return info;
    }

    /** Taps the view showing this text, or the nearest clickable view holding it. */
    private static void tap(View root, String text) {
        View v = findShown(root, text);
        assertNotNull(text, v);
        // Climbs from the text view to its first clickable ancestor, since a tap on a label lands
        // on the row or button around it.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        tap(v);
        await();
    }

    /** The list row (a child of the RecyclerView) that shows this title, scrolled to as a user scrolls down the list. */
    private static View row(RecyclerView list, String title) {
        // Checks the rows laid out now, then scrolls one position further each round: with 3 items
        // it checks at the start and after scrolling to 0, 1 and 2, then stops at position 3.
        for (int position = 0; ; position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findShown(list.getChildAt(i), title) != null) {
                    return list.getChildAt(i);
                }
            }
            if (position == list.getAdapter().getItemCount()) {
                break;
            }
            list.scrollToPosition(position);
            await();
        }
        throw new AssertionError("no row " + title + " in\n" + listTexts(list));
    }

    /** The texts of every row of the list, each row scrolled into the window in turn, as a user reads down it. */
    private static String listTexts(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            await();
            // The holder can be null when the position is not laid out after the scroll; it then
            // adds no text instead of failing.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            sb.append(holder == null ? "" : texts(holder.itemView));
        }
        return sb.toString();
    }

    private static String count(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }


    /** The feed in the cart tab slot (system style 2), for a user who has not logged in. */
    private static EasyInfoHomeFragment cartSlotFeed() {
        MainActivityV2 main = startMain();
        tap(main.findViewById(com.eltalin.kujiang.R.id.rb_shop_car));
        await();
        // Looks one level down, as the feed is a child fragment of a fragment the tab screen
        // holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof EasyInfoHomeFragment) {
                    return (EasyInfoHomeFragment) child;
                }
            }
        }
        throw new AssertionError("no feed in the cart slot");
    }


    @Test
    public void fromTheHomeLinkALikeShowsInTheLikedListAndACommentReachesTheServer() throws Exception {
        loginAs("13800000002", "123456");
        pickBeijing();
        // System style 1 puts the feed behind the home page tile; the finally block sets 3 back.
        setStyle(1, 1, 1);
        try {
            Activity info = openFromHomeLink();
            RecyclerView feed = (RecyclerView) info.findViewById(R.id.fragment_easyinfohome_rv);
            String shown = listTexts(feed);
            assertTrue(shown, shown.contains("出租东城区一居室") && shown.contains(JOB) && shown.contains("转让九成新自行车"));

            // Lets 500 ms pass since the feed's last load, so the reload after the like is not
            // ignored.
            readAWhile();
            tap(row(feed, JOB).findViewById(R.id.easyinfo_item_information_img_keep));
            await();
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
            // The row is looked up again rather than kept, as the list may bind it to a different
            // view after the answer.
            assertTrue(row(feed, JOB).findViewById(R.id.easyinfo_item_information_img_keep).isSelected());
            assertEquals("1", count(row(feed, JOB), R.id.easyinfo_item_information_tv_likecount));

            tap(row(feed, JOB).findViewById(R.id.easyinfo_item_information_img_msg));
            // The comment box is a dialog, so it is reached through ShadowDialog rather than the
            // activity's views.
            Dialog review = ShadowDialog.getLatestDialog();
            ((EditText) review.findViewById(R.id.easyinfo_dialog_review_et)).setText("还招人吗");
            readAWhile();
            tap(review.findViewById(R.id.easyinfo_dialog_review_send));
            await();
            // A sent comment closes the box and raises the row's comment count to 1.
            assertFalse(review.isShowing());
            assertEquals("1", count(row(feed, JOB), R.id.easyinfo_item_information_tv_plcount));

            // The mine tab holds the liked posts; a pull refreshes them
            tap(info.getWindow().getDecorView(), "我的");
            EasyInfoMineLikeFragment liked = likedList(info);
            // Called directly in place of a pull gesture, so the liked list asks the server again
            // after the like made on the feed.
            liked.onRefresh();
            await();
            RecyclerView likedRows = (RecyclerView) liked.getView().findViewById(R.id.easyinfo_activity_minenotice_rv);
            assertEquals(1, ((BaseQuickAdapter<?, ?>) likedRows.getAdapter()).getData().size());
            tap(row(likedRows, JOB).findViewById(R.id.easyinfo_item_information_tv_delete));
            // Confirming the dialog removes the like on the server; the list then shows its empty
            // text.
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
            assertTrue(texts(liked.getView()).contains("暂无数据"));
        } finally {
            setStyle(1, 1, 3);
        }
    }

    @Test
    public void eachFeedStyleListsThePostsAndPagesOnFromTheLastOne() throws Exception {
        loginAs("13800000002", "123456");
        pickBeijing();
        setStyle(1, 1, 1);
        try {
            // Two feed layouts; only 33 shows the fragment_easyinfohome_img_fb view.
            for (int style : new int[]{32, 33}) {
                setInfoStyle(style);
                Activity info = openFromHomeLink();
                RecyclerView feed = (RecyclerView) info.findViewById(R.id.fragment_easyinfohome_rv);
                assertTrue(listTexts(feed).contains(JOB));
                assertEquals(style == 33 ? View.VISIBLE : View.GONE, info.findViewById(R.id.fragment_easyinfohome_img_fb).getVisibility());

                // the next page starts after the last post shown: there is none, so no post comes twice
                feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
                await();
                assertEquals(3, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size());
                assertTrue(texts(feed).contains("没有更多数据"));
            }
        } finally {
            setStyle(1, 1, 3);
            // Puts the feed style back to 32 as well as the system style.
            setInfoStyle(32);
        }
    }

    @Test
    public void withoutLoginALikeFailsAndACommentStaysInItsBox() throws Exception {
        pickBeijing();
        // System style 2 puts the feed in the cart tab slot, opened here with no user logged in.
        setStyle(1, 1, 2);
        try {
            RecyclerView feed = (RecyclerView) cartSlotFeed().getView().findViewById(R.id.fragment_easyinfohome_rv);
            // Without a login the like fails: the failure toast shows and the keep icon stays
            // unselected.
            tap(row(feed, JOB).findViewById(R.id.easyinfo_item_information_img_keep));
            await();
            assertEquals("收藏失败,请重试", ShadowToast.getTextOfLatestToast());
            assertFalse(row(feed, JOB).findViewById(R.id.easyinfo_item_information_img_keep).isSelected());

            // Taken before, so the end check shows the failed comment added nothing.
            String comments = count(row(feed, JOB), R.id.easyinfo_item_information_tv_plcount);
            tap(row(feed, JOB).findViewById(R.id.easyinfo_item_information_img_msg));
            Dialog review = ShadowDialog.getLatestDialog();
            // An empty box is refused with a toast asking for text.
            tap(review.findViewById(R.id.easyinfo_dialog_review_send));
            assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
            ((EditText) review.findViewById(R.id.easyinfo_dialog_review_et)).setText("还招人吗");
            tap(review.findViewById(R.id.easyinfo_dialog_review_send));
            await();
            assertEquals("评论失败请重试", ShadowToast.getTextOfLatestToast());
            // On failure the box stays open with its text, so the user can send it again.
            assertTrue(review.isShowing());
            assertEquals(comments, count(row(feed, JOB), R.id.easyinfo_item_information_tv_plcount));
        } finally {
            setStyle(1, 1, 3);
        }
    }

    private static EasyInfoMineLikeFragment likedList(Activity info) {
        // Same one-level search as cartSlotFeed, through the info activity's fragments.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) info).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof EasyInfoMineLikeFragment) {
                    return (EasyInfoMineLikeFragment) child;
                }
            }
        }
        throw new AssertionError("no liked list");
    }
}
