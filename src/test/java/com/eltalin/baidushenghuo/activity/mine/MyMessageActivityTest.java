/*
 * Drives the notices screen against the server's seeded notices for one user, reading rows through
 * the list inside the pull-to-refresh wrapper. The main test opens the screen from the MeiTuan
 * home fragment's message button, pages on with a synthesized upward drag, and checks both the
 * row's unread dot and the server's record of read notices. It then resumes the home page to see
 * its unread badge drop by one. The other test clears the token to show the server's refusal, and
 * checks that an empty list leaves no spinner.
 */
package com.eltalin.baidushenghuo.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.fragment.MeiTuanHomeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's notices list ten a page, the next page follows the last one's time, and tapping an unread
 * notice marks it read on the server, which the unread count on the (MeiTuan style) home page follows.
 */
public class MyMessageActivityTest extends AppHarness {

    /**
     * The view with id listview wraps the real ListView as its first child; the tests take the
     * adapter's count minus 2 as the number of notices, and child 1 as the first notice.
     */
    private static ListView list(MyMessageActivity activity) {
        return (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.listview)).getChildAt(0);
    }

    /**
     * A down at y 400, a move to y 100 and an up on the wrapper make a 300 px upward drag, the
     * gesture that asks for the next page; settle lets that answer arrive and show.
     */
    private static void pullUp(MyMessageActivity activity) {
        long t = SystemClock.uptimeMillis();
        View pull = activity.findViewById(R.id.listview);
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100, 0));
        settle();
    }

    /**
     * Depth-first search that stops at the first ProgressBar and reports its visibility; the
     * loop's instanceof test skips views that are not groups.
     */
    private static boolean spinning(View view) {
        if (view instanceof android.widget.ProgressBar) {
            return view.getVisibility() == View.VISIBLE;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (spinning(((android.view.ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static int readCount() {
        int n = 0;
        // One per recorded read request made for this user, so a repeat tap that sends nothing
        // leaves the count unchanged.
        for (JsonObject read : server.records("noticeRead")) {
            n += "13800000002".equals(read.get("username").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void noticesPageAndATapMarksOneReadWhichTheHomeBadgeFollows() throws Exception {
        loginAs("13800000002", "123456");
        // The MeiTuan home page, whose search bar carries the unread count.
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            home.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MeiTuanHomeFragment()).commitNow();
            settle();
            TextView badge = (TextView) home.get().findViewById(R.id.meituan_view_home_search_tv_msgcount);
            // The baseline the badge must fall from by one at the end.
            int unread = Integer.parseInt(badge.getText().toString());
            assertTrue(unread >= 10);

            tap(home.get().findViewById(R.id.meituan_view_home_search_fl_msg));
            Intent intent = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(MyMessageActivity.class.getName(), intent.getComponent().getClassName());
            // Paused and stopped as a covered screen is; resuming it at the end makes it show the
            // count again.
            home.pause().stop();
            MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
            settle();
            ListView rows = list(messages);
            assertEquals(10, rows.getAdapter().getCount() - 2);
            assertEquals("配送通知8", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

            // Scrolled to its end, pulling up loads what is older than the last notice shown.
            rows.setSelection(rows.getAdapter().getCount() - 2);
            settle();
            pullUp(messages);
            assertEquals(11, rows.getAdapter().getCount() - 2);
            rows.setSelection(rows.getAdapter().getCount() - 2);
            settle();
            assertTrue(texts(rows).contains("平台公告"));

            rows.setSelection(0);
            settle();
            int before = readCount();
            // After scrolling back to the top, child 1 is the first notice; tapping it must hide
            // its dot and add exactly one read record.
            View first = rows.getChildAt(1);
            rows.performItemClick(first, 1, 0);
            settle();
            assertEquals(View.GONE, first.findViewById(R.id.v_unread).getVisibility());
            assertEquals(before + 1, readCount());
            // A read notice sends nothing more.
            rows.performItemClick(rows.getChildAt(1), 1, 0);
            settle();
            assertEquals(before + 1, readCount());

            home.start().resume();
            settle();
            // For example, a badge of 12 before must read 11 now.
            assertEquals(String.valueOf(unread - 1), badge.getText().toString());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void loggedOutTheServersRefusalIsShown() {
        // An empty token sends the requests as a logged-out user's, so the server's refusal shows
        // as a toast and no notice is listed.
        SharePreferenceMethodUtils.putAccessToken("");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(messages).getAdapter().getCount() - 2);
        // With nothing listed, pulling up stops its spinner.
        pullUp(messages);
        assertFalse(spinning(messages.findViewById(R.id.listview)));
    }
}
