/*
 * Robolectric tests that walk from the mine tab to the about, agreement and feedback screens by
 * tapping visible text, then check the extras each started screen receives and the records the
 * fake server stores. Both tests start the main activity through startOnMineTab with a style
 * number, then destroy the controller and reset the style to 5, 6, 15 in finally.
 */
package com.eltalin.baidushenghuo.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.common.webView.WebViewActivityV2;
import com.eltalin.baidushenghuo.BuildConfig;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.ServiceAgreementActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * From the (MeiTuan style) mine page, about shows this build's version and the server's app data and opens
 * its texts, the service agreements open the server's text, and feedback reaches the server unless empty.
 */
public class AboutActivityTest extends AppHarness {

    /** Taps the view that shows this text (or its tappable parent) and returns what it started. */
    private static Intent tap(Activity activity, String text) {
        // Climbs from the label to the nearest ancestor with a click listener, because the label
        // itself is often a child of the clickable row; such an ancestor must exist above the
        // label.
        View view = findShown(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
        settle();
        // Returns null when the tap started nothing; getNextStartedActivity also removes the
        // intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The url extra is compared with the HTML text itself, so these screens receive the content
     * and not an address.
     */
    private static void assertOpensText(Intent web, String title, String html) {
        assertEquals(WebViewActivityV2.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        assertEquals(html, web.getStringExtra("url"));
    }

    @Test
    public void aboutAgreementsAndFeedbackFromTheMinePage() throws Exception {
        loginAs("13800000002", "123456");
        ActivityController<MainActivityV2> controller = startOnMineTab(16);
        try {
            MainActivityV2 main = controller.get();

            Intent aboutIntent = tap(main, "关于我们");
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
            settle();
            String shown = texts(about.getWindow().getDecorView());
            // Each expected string is a label resource followed directly by its value, e.g. the
            // version label followed by BuildConfig.VERSION_NAME.
            assertTrue(shown.contains(about.getString(R.string.minefragment_about) + "酷酱"));
            assertTrue(shown.contains(about.getString(R.string.current_version) + BuildConfig.VERSION_NAME));
            assertTrue(shown.contains("酷酱网络"));
            assertOpensText(tap(about, "平台介绍"), "平台介绍", "<p>酷酱是本地生活服务平台。</p>");
            assertOpensText(tap(about, "服务协议"), "服务协议", "<p>下单即表示同意本平台服务协议。</p>");

            // The agreements screen opens from the mine page, not from about, and then offers its
            // own text entries.
            ServiceAgreementActivity agreements = Robolectric.buildActivity(ServiceAgreementActivity.class,
                    tap(main, "服务协议")).setup().get();
            settle();
            assertOpensText(tap(agreements, "隐私政策"), "隐私政策", "<p>我们只在提供服务所需的范围内使用您的信息。</p>");

            FeedBackActivityV2 feedback = Robolectric.buildActivity(FeedBackActivityV2.class, tap(main, "意见反馈")).setup().get();
            int before = server.records("suggestions").size();
            tap(feedback.findViewById(R.id.btn_submit));
            // For the empty case only the main looper is run; the unchanged record count shows
            // that nothing reached the server.
            ShadowLooper.idleMainLooper();
            assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
            assertEquals(before, server.records("suggestions").size());
            ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间配送");
            tap(feedback.findViewById(R.id.btn_submit));
            settle();
            List<JsonObject> sent = server.records("suggestions");
            assertEquals(before + 1, sent.size());
            // sent.get(before) is the record this submit added, because the list held before
            // entries first.
            assertEquals("希望增加夜间配送", sent.get(before).get("content").getAsString());
            assertEquals("13800000002", sent.get(before).get("username").getAsString());
            // After a successful send the feedback screen finishes itself.
            assertTrue(feedback.isFinishing());
        } finally {
            controller.pause().stop().destroy();
            setStyle(5, 6, 15);
        }
    }

    @Test
    public void theEgglaMinePageOpensAboutWithTheAppData() {
        // Same about entry on the mine tab of style 19, reached by the same parent climb written
        // inline; the message argument prints the shown text if the check fails.
        ActivityController<MainActivityV2> controller = startOnMineTab(19);
        try {
            MainActivityV2 main = controller.get();
            View entry = findShown(main.getWindow().getDecorView(), "关于我们");
            while (!entry.hasOnClickListeners()) {
                entry = (View) entry.getParent();
            }
            tap(entry);
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            String shown = texts(about.getWindow().getDecorView());
            assertTrue(shown, shown.contains(about.getString(R.string.minefragment_about) + "酷酱") && shown.contains("酷酱网络"));
        } finally {
            controller.pause().stop().destroy();
            setStyle(5, 6, 15);
        }
    }
}
