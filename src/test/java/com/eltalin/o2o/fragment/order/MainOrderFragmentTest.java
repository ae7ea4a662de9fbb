/*
 * Checks the order tab's pages against OrderFixture's server and account helpers: which page class
 * each style and API version choose, what orders each lists, and what refund, receipt
 * confirmation, address editing, payment and paging do. Tests make orders, open the tab through
 * openOrderTab, and read order numbers from the adapter's data rather than the screen. clickInRow
 * scrolls to an order's row before tapping a button in it. Changes to the style and to server
 * settings are undone in finally blocks.
 */
package com.eltalin.o2o.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.order.EgglaPSNoMapOrderDetailsActivity;
import com.eltalin.o2o.activity.order.OrderFixture;
import com.eltalin.o2o.fragment.MergeOrderListFragment;
import com.eltalin.o2o.fragment.OrderListFragmentV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The order tab shows the page its style names, lists the user's orders, and acts on them. */
public class MainOrderFragmentTest extends OrderFixture {

    /**
     * The activity last launched by openOrderTab; tests read the intents it started from it.
     */
    private MainActivityV2 activity;

    /** Starts the app, opens the order tab and returns the page it shows. */
    private Fragment openOrderTab() {
        // await after the launch and after the tab tap lets loads finish, so the tab's page and
        // its list exist before they are looked up.
        activity = launch(MainActivityV2.class);
        await();
        tap(activity.findViewById(R.id.rb_order));
        await();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainOrderFragment) {
                return f.getChildFragmentManager().findFragmentById(R.id.fl_fragment_container);
            }
        }
        throw new AssertionError("no order tab");
    }

    private static RecyclerView list(View page, int id) {
        return (RecyclerView) page.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static List<String> orderNos(RecyclerView list) {
        List<String> nos = new ArrayList<>();
        for (OrderListBean.DataBean o : ((BaseQuickAdapter<OrderListBean.DataBean, ?>) list.getAdapter()).getData()) {
            nos.add(o.getOrderNo());
        }
        return nos;
    }

    /** Taps a button of the row showing the order, scrolling the list to it as a user does. */
    private static void clickInRow(RecyclerView list, String orderNo, int buttonId) {
        // Each pass scans the attached rows; if the order is not among them the list scrolls one
        // position further and waits, bringing more rows into view. Once the position passes the
        // item count with no match it fails: with 12 items, 13 passes and then an AssertionError.
        for (int position = 0; position <= list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView no = (android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_order_no);
                if (no != null && orderNo.contentEquals(no.getText())) {
                    View button = list.getChildAt(i).findViewById(buttonId);
                    // The button must be visible, so a hidden action fails the test rather than
                    // being tapped silently.
                    assertEquals(View.VISIBLE, button.getVisibility());
                    tap(button);
                    await();
                    return;
                }
            }
            list.scrollToPosition(position);
            await();
        }
        throw new AssertionError("no row for " + orderNo);
    }

    /**
     * Picks a tab of the merged list (all, to comment, refunds): the list's header holds them until it scrolls away,
     * so the list is first scrolled back up to it.
     */
    private static void tab(Fragment page, int position) {
        list(page.getView(), R.id.fragment_mergeorderlist_rv).scrollToPosition(0);
        // await after the scroll and after the tap lets the chosen tab reload before its orders
        // are read.
        await();
        tap(((android.view.ViewGroup) page.getView().findViewById(R.id.view_mergeorderlistheader_ft)).getChildAt(position));
        await();
    }

    @Test
    public void eachStyleShowsItsPageWithTheUsersOrders() throws Exception {
        // This account has two orders, as the counts below check.
        loginAs("13800000001", "123456");
        try {
            // Each block sets the style and opens the tab again; only the third value changes
            // between blocks, and the page class each choice yields is what the next assertion
            // expects.
            setStyle(6, 7, 0);
            Fragment page = openOrderTab();
            assertEquals(OrderListFragmentV2.class, page.getClass());
            assertEquals(2, orderNos(list(page.getView(), R.id.rv_order)).size());

            setStyle(6, 7, 23);
            page = openOrderTab();
            assertEquals(MeiTuanOrderFragment.class, page.getClass());
            assertTrue(orderNos(list(page.getView(), R.id.rv_order)).contains("20240201100000002"));

            // above API version 4.3.82 the default style is the merged list with its tabs
            setStyle(6, 7, 0);
            SharePreferenceMethodUtils.putSysApiVersion("5.0.0");
            page = openOrderTab();
            assertEquals(MergeOrderListFragment.class, page.getClass());
            RecyclerView merged = list(page.getView(), R.id.fragment_mergeorderlist_rv);
            assertEquals(2, orderNos(merged).size());
            assertTrue(texts(page.getView()).contains("老街面馆"));
            // Tab 1 narrows the merged list to one of the two orders.
            tab(page, 1);
            assertEquals("[20240201100000002]", orderNos(merged).toString());

            // Eggla: current orders on the first page, finished ones on the second
            setStyle(6, 7, 78);
            page = openOrderTab();
            assertEquals(EgglaOrderListFragment.class, page.getClass());
            // The Eggla page keeps its own pages in its child fragment manager: index 0 is checked
            // for the current order and index 1 for the finished one.
            List<Fragment> pages = page.getChildFragmentManager().getFragments();
            assertEquals("[20240301100000001]", orderNos(list(pages.get(0).getView(), R.id.content_view)).toString());
            assertEquals("[20240201100000002]", orderNos(list(pages.get(1).getView(), R.id.content_view)).toString());
        } finally {
            setStyle(6, 7, 0);
        }
    }

    @Test
    public void refundAndConfirmReceiptChangeTheOrderAndTappingOneOpensItsDetail() throws Exception {
        // Both orders are made the same way; the second is moved to status 19 on the server so
        // that its row's tv_payment confirms receipt.
        userWithAddress("13900001402");
        String refunded = order(0, true);
        String delivered = order(0, true);
        server.setOrderStatus(delivered, 19);
        SharePreferenceMethodUtils.putSysApiVersion("5.0.0");
        Fragment page = openOrderTab();
        RecyclerView rows = list(page.getView(), R.id.fragment_mergeorderlist_rv);

        // The refund button opens a reason dialog; once it is confirmed, the server's order info
        // reports isRefundApply as 1.
        clickInRow(rows, refunded, R.id.tv_refund);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("不想要了");
        tap(reason.findViewById(R.id.tv_sure));
        await();
        assertEquals(1, post("/action/user/order/info", "orderNo", refunded).getAsJsonObject("info").get("isRefundApply").getAsInt());

        clickInRow(rows, delivered, R.id.tv_payment);
        // Confirming receipt moves the order's server status from 19 to 9.
        assertEquals(9, status(delivered));
        tab(page, 2);
        assertEquals("[" + refunded + "]", orderNos(rows).toString());

        // a tap on a row opens the detail screen its status calls for
        tab(page, 1);
        assertEquals("[" + delivered + "]", orderNos(rows).toString());
        // Clearing earlier intents makes the next started intent the detail screen's.
        shadowOf(activity).clearNextStartedActivities();
        clickInRow(rows, delivered, R.id.tv_order_detail);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EgglaPSNoMapOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order number under orderNum.
        assertEquals(delivered, detail.getStringExtra("orderNum"));
    }

    @Test
    public void withoutLoginTheListAsksToLogIn() {
        // This API version picks the merged list; with no session its status view shows the
        // no-login state and no orders load.
        SharePreferenceMethodUtils.putSysApiVersion("5.0.0");
        Fragment page = openOrderTab();
        MultipleStatusView status = (MultipleStatusView) page.getView().findViewById(R.id.multipleStatusView);
        assertEquals(MultipleStatusView.STATUS_NO_LOGIN, status.getViewStatus());
        assertFalse(texts(page.getView()).contains("老街面馆"));
    }

    @Test
    public void theSingleStatusListShowsOnlyOrdersToPayAndPaysOne() throws Exception {
        userWithAddress("13900001403");
        String unpaid = order(0, false);
        order(0, true);
        // Hosts EgglaOrderListOneFragment alone in a bare FragmentActivity with TYPE set to
        // TO_BE_PAID, so only the order made with false, the unpaid one, is listed.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        EgglaOrderListOneFragment page = new EgglaOrderListOneFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt(EgglaOrderListOneFragment.ExtVal.TYPE, EgglaOrderListOneFragment.ExtVal.TO_BE_PAID);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await();
        RecyclerView rows = list(page.getView(), R.id.content_view);
        assertEquals("[" + unpaid + "]", orderNos(rows).toString());

        // Nothing lays the list out here, so it is measured and laid out by hand at 480 × 2000 px
        // to create the row views before one is tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        tap(rows.getChildAt(0).findViewById(R.id.tv_payment));
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(com.eltalin.o2o.activity.pay.PayActivityV2.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("orderNo"));
        // The pay screen gets the order number and the amount with two decimals.
        assertEquals("38.00", pay.getStringExtra("money"));
    }

    @Test
    public void theEgglaListEditsAnOrdersAddressAndConfirmsReceipt() throws Exception {
        userWithAddress("13900001404");
        String paid = order(0, true);
        String delivered = order(0, true);
        server.setOrderStatus(delivered, 19);
        // This setting lets an order's address be edited after submission, which shows
        // tv_editaddress on the row.
        server.setMobileSetting("isAfterSubmitOrderCanEditAddress", "1");
        try {
            setStyle(6, 7, 78);
            Fragment page = openOrderTab();
            List<Fragment> pages = page.getChildFragmentManager().getFragments();
            RecyclerView current = list(pages.get(0).getView(), R.id.content_view);
            assertEquals(2, orderNos(current).size());

            clickInRow(current, paid, R.id.tv_editaddress);
            Intent edit = shadowOf(activity).getNextStartedActivity();
            assertEquals(com.eltalin.o2o.activity.mine.AddressListActivityV2.class.getName(), edit.getComponent().getClassName());
            // The address list receives the order number under orderNumber.
            assertEquals(paid, edit.getStringExtra("orderNumber"));

            clickInRow(current, delivered, R.id.tv_payment);
            assertEquals(9, status(delivered));
            // Receipt confirmation sets status 9 and takes that order off the current list,
            // leaving the paid one.
            assertEquals("[" + paid + "]", orderNos(current).toString());
        } finally {
            setStyle(6, 7, 0);
            server.setMobileSetting("isAfterSubmitOrderCanEditAddress", "0");
        }
    }

    @Test
    public void theMergedListPagesByOrderTime() throws Exception {
        userWithAddress("13900001405");
        List<String> made = new ArrayList<>();
        // Each new order goes to index 0, so made lists newest first; the 2 ms sleep keeps
        // creation times apart so their order is well defined.
        for (int i = 0; i < 12; i++) {
            made.add(0, order(1, true));
            Thread.sleep(2);
        }
        SharePreferenceMethodUtils.putSysApiVersion("5.0.0");
        Fragment page = openOrderTab();
        RecyclerView rows = list(page.getView(), R.id.fragment_mergeorderlist_rv);
        // The first load holds ten orders, made[0] to made[9].
        assertEquals(made.subList(0, 10), orderNos(rows));

        // the last row asks for the orders before the last one shown
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        // A 40000 px-tall layout puts every loaded row on screen, down to the last one; after
        // await the list holds all 12 orders, with the remaining 2 appended in order.
        rows.layout(0, 0, 480, 40000);
        await();
        assertEquals(made, orderNos(rows));
    }
}
