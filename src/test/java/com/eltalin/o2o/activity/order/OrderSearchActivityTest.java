/*
 * Drives OrderSearchActivity under Robolectric for a user logged in with loginAs. search() types a
 * keyword into the search box, fires the search editor action and waits through await() until the
 * server's answers have reached the screen. found() then reads back the order numbers held by the
 * result list's adapter. The first test checks which orders match, that a tap opens the order's
 * detail screen, and the search history kept in shared preferences. The second test checks a
 * keyword with no match and an empty keyword refused on refresh.
 */
package com.eltalin.o2o.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The user's orders found by a shop or goods name; a tap opens the order. */
public class OrderSearchActivityTest extends OrderFixture {

    /**
     * Each test builds a fresh activity and assigns it here before calling search() or found(),
     * since both read their views from it.
     */
    private OrderSearchActivity activity;

    private void search(String keyword) {
        EditText box = (EditText) activity.findViewById(R.id.activity_order_search_et_search_content);
        box.setText(keyword);
        // Fires the same editor action the keyboard's search key sends, so the screen runs its own
        // search path.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until no HttpUtils thread is running and the main looper has drained, so found()
        // sees the answer rather than the previous list.
        await();
    }

    @SuppressWarnings("unchecked")
    private List<String> found() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.activity_order_search_rv_searchdata);
        List<String> nos = new ArrayList<>();
        // Reads the adapter's data rather than the RecyclerView's children, so rows that are not
        // laid out still count; the cast is unchecked because getAdapter() only promises a
        // RecyclerView.Adapter.
        for (OrderListBean.DataBean o : ((BaseQuickAdapter<OrderListBean.DataBean, ?>) list.getAdapter()).getData()) {
            nos.add(o.getOrderNo());
        }
        return nos;
    }

    @Test
    public void aShopOrGoodsNameFindsTheUsersOrderAndATapOpensIt() throws Exception {
        loginAs("13800000001", "123456");
        activity = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // Loads the system settings with the activity as context before any search runs.
        SysSettingUtils.getSettingMobile(activity);
        search("鲜果");
        // Comparing toString() checks both that exactly one order matched and which one; two
        // matches would read "[a, b]".
        assertEquals("[20240201100000002]", found().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_order_search_layout_searchdata).getVisibility());
        search("番茄鸡蛋面");
        assertEquals("[20240301100000001]", found().toString());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.activity_order_search_rv_searchdata);
        // Taps the first laid-out row, which after the second search is the single 番茄鸡蛋面 order.
        tap(list.getChildAt(0));
        await();
        // getNextStartedActivity() gives the intent the tap started without running that screen,
        // so only its target class and orderNum extra are checked.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EgglaPSWithMapOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20240301100000001", detail.getStringExtra("orderNum"));

        // both keywords are kept, newest first, and shown again once the box is cleared
        assertEquals("鲜果=番茄鸡蛋面", SharePreferenceMethodUtils.getSearchHistory());
        // Clearing the box switches the screen from the result panel back to the history panel.
        tap(activity.findViewById(R.id.activity_order_search_img_clear_search));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_order_search_layout_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_order_search_layout_searchdata).getVisibility());
        // The expected text lists the entries separated by line breaks, newest first; startsWith
        // leaves room for anything shown after the two keywords.
        assertTrue(texts(activity.findViewById(R.id.activity_order_search_fl_history)).startsWith("番茄鸡蛋面\n鲜果"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoMatchShowsNothing() throws Exception {
        loginAs("13800000001", "123456");
        activity = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // A keyword no order matches must leave the result list empty.
        search("没有这家店");
        assertEquals(0, found().size());

        ((EditText) activity.findViewById(R.id.activity_order_search_et_search_content)).setText("");
        // Calls onRefresh() directly, as a pull-to-refresh would, with the box empty; the screen
        // must refuse with a toast and still show no rows.
        activity.onRefresh();
        assertEquals("请输入关键词搜索", ShadowToast.getTextOfLatestToast());
        assertEquals(0, found().size());
    }
}
