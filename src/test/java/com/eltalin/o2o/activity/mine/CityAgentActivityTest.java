/*
 * Reaches the city agent form and the shop and rider recruitment pages through the cooperation
 * grid of the mine tab, then checks what the agent form sends to the harness server and what the
 * recruitment page's start button opens. tapCooperation opens the main activity on the mine tab,
 * keeps the intent that each grid tap starts, and always tears the activity down and resets the
 * style afterwards. The area picker is a dialog whose columns and confirm button are found by
 * walking its view tree with lists() and clickText(), not by id.
 */
package com.eltalin.o2o.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The city agent form and the shop and rider recruitment pages, reached from the cooperation grid of the mine tab. */
public class CityAgentActivityTest extends AppHarness {

    /** Opens the MeiTuan mine page, taps the cooperation entries at these positions and returns what each started. */
    private static Intent[] tapCooperation(int... positions) {
        // The controller is torn down in finally, so a failing tap still leaves no main activity
        // behind for later tests.
        ActivityController<MainActivityV2> controller = startOnMineTab(16);
        try {
            GridView grid = (GridView) controller.get().findViewById(R.id.wgv_shangwu);
            Intent[] started = new Intent[positions.length];
            for (int i = 0; i < positions.length; i++) {
                tap(grid.getChildAt(positions[i]));
                // Each tap is followed at once by getNextStartedActivity, which removes that
                // intent, so started[i] belongs to positions[i]; a tap that starts nothing leaves
                // null there.
                started[i] = shadowOf(controller.get()).getNextStartedActivity();
            }
            return started;
        } finally {
            controller.pause().stop().destroy();
            // Sets the style values back even when a tap above throws.
            setStyle(5, 6, 15);
        }
    }

    /**
     * Collects ListViews depth first in view-tree order, without looking inside a ListView; the
     * test reads index 0 as the province column and index 2 as the county column, which the sent
     * fields confirm.
     */
    private static List<ListView> lists(View view, List<ListView> into) {
        if (view instanceof ListView) {
            into.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static void pick(ListView list, int position) {
        // getView with a null convertView builds a fresh row for the position, so the click needs
        // no laid-out list; the id passed is the position itself.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void anApplicationWithAPickedCountyReachesTheServer() {
        Intent intent = tapCooperation(1)[0];
        assertEquals(CityAgentActivity.class.getName(), intent.getComponent().getClassName());
        CityAgentActivity activity = Robolectric.buildActivity(CityAgentActivity.class, intent).setup().get();
        settle();

        tap(activity.findViewById(R.id.ll_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Column 1 is left at its first entry, which gives the city between the picked province
        // and county.
        List<ListView> columns = lists(picker.getWindow().getDecorView(), new ArrayList<ListView>());
        pick(columns.get(0), 1);
        pick(columns.get(2), 2);
        clickText(picker.getWindow().getDecorView(), "确定");
        // The label joins province, city and county with no separator.
        assertEquals("上海市上海市浦东新区", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900002701");
        tap(activity.findViewById(R.id.btn_ok));
        settle();

        // The newest record is the last one, so it is this test's application even if earlier
        // tests sent others.
        JsonObject sent = last(server.records("agentApplications"));
        assertEquals("王五", sent.get("name").getAsString());
        assertEquals("上海市", sent.get("province").getAsString());
        assertEquals("浦东新区", sent.get("county").getAsString());
        assertTrue(activity.isFinishing());

        // A second visit waits for its own area list before the picker opens.
        ActivityController<CityAgentActivity> again = Robolectric.buildActivity(CityAgentActivity.class).create().start().resume();
        // clicked at once, before the list's answer is let in (tap would let it in first)
        again.get().findViewById(R.id.ll_address).performClick();
        // No new dialog was shown, so the picker does not open before the area list has arrived.
        assertTrue(ShadowDialog.getLatestDialog() == picker);
        again.visible();
        settle();
        tap(again.get().findViewById(R.id.ll_address));
        // Once the answer is let in, the same tap opens a new picker dialog.
        assertTrue(ShadowDialog.getLatestDialog() != picker);
    }

    @Test
    public void anEmptyNameOrPhoneIsRefused() {
        // Counting the records first shows that neither of the refused attempts below reaches the
        // server.
        int before = server.records("agentApplications").size();
        CityAgentActivity activity = Robolectric.buildActivity(CityAgentActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900002702");
        tap(activity.findViewById(R.id.btn_ok));
        // Runs the main looper's pending tasks so the toast shown after the tap can be read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(com.eltalin.common.R.string.FeedBack_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("");
        tap(activity.findViewById(R.id.btn_ok));
        settle();
        assertEquals(activity.getString(com.eltalin.common.R.string.FeedBack_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.records("agentApplications").size());
    }

    @Test
    public void theRecruitmentPageOffersTheShopOrTheRiderForm() {
        Intent[] pages = tapCooperation(0, 2);
        Intent shop = pages[0];
        ShopApplyActivity shopPage = Robolectric.buildActivity(ShopApplyActivity.class, shop).setup().get();
        assertEquals(shopPage.getString(R.string.Merchants_Settled), ((TextView) shopPage.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(shopPage.getString(R.string.Apply_to_open_store), ((TextView) shopPage.findViewById(R.id.btn_start)).getText().toString());
        // No download address is set: the button opens nothing.
        tap(shopPage.findViewById(R.id.btn_start));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(shopPage).getNextStartedActivity());

        Intent rider = pages[1];
        // Both preferences are set before the rider page is built and tapped; the start button
        // then opens a VIEW intent whose data is exactly the stored URL.
        SharePreferenceMethodUtils.putHasAppPostDownloadUrl("1");
        SharePreferenceMethodUtils.putAppPostDownloadUrl("https://example.com/postman");
        ShopApplyActivity riderPage = Robolectric.buildActivity(ShopApplyActivity.class, rider).setup().get();
        assertEquals(riderPage.getString(R.string.Rider_Recruitment), ((TextView) riderPage.findViewById(R.id.tv_main_title)).getText().toString());
        tap(riderPage.findViewById(R.id.btn_start));
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(riderPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/postman", browser.getDataString());
    }

    /**
     * Keeps searching after a match, so every TextView in the tree with this text is tapped;
     * contentEquals compares against the CharSequence without converting it to a String.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * An empty list throws IndexOutOfBoundsException here, which fails the test when nothing was
     * sent.
     */
    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }
}
