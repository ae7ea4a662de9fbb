/*
 * Checks a seed user's red packet list on its own and as opened from checkout, where a chosen
 * packet lowers the total only when the goods price reaches its threshold. A packet is refused at
 * checkout when the picked address's phone is not the user's, and a new user's home page pops up a
 * packet that can be taken. Cart, checkout, address picking and opening the started screen come
 * from OrderHarness; each checkout test goes from the cart through the address to the packet list.
 */
package com.eltalin.o2o.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiang.OrderHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/** One's red packets list; at checkout the usable ones can be chosen and lower the total. */
public class RedPacketListActivityV2Test extends OrderHarness {

    private static String total(MeiTuanSubmitOrderActivity checkout) {
        return ((TextView) checkout.findViewById(R.id.tv_total)).getText().toString();
    }

    private static RedPacketListActivityV2 openPackets(MeiTuanSubmitOrderActivity checkout) throws Exception {
        tap(checkout.findViewById(R.id.ll_select_redpack));
        // Tapping the packet row is expected to start the packet list, and opened() returns that
        // started screen.
        return opened(checkout);
    }

    @Test
    public void aSeedUsersPacketsListAndAChosenOneLowersTheCheckoutTotal() throws Exception {
        loginAs("13800000001", "123456");
        startApp();
        RedPacketListActivityV2 own = launch(RedPacketListActivityV2.class, null).get();
        String shown = texts(own.getWindow().getDecorView());
        assertEquals(2, ((ListView) own.findViewById(R.id.lv_listview)).getAdapter().getCount());
        assertTrue(shown, shown.contains("满30.0可用") && shown.contains("满20.0可用") && shown.contains("shop101"));

        // goods 16 + 8, packing 1 + 1, delivery 3
        MeiTuanSubmitOrderActivity checkout = checkout(addToCart(101, 10002, 1), addToCart(101, 10003, 1));
        pickAddress(checkout, R.id.eggla_activity_shoppcar_layout_address);
        // 16 + 8 in goods, 1 + 1 in packing and 3 in delivery make 24 + 2 + 3 = 29.00.
        assertEquals("¥29.00", total(checkout));

        RedPacketListActivityV2 packets = openPackets(checkout);
        ListView list = packets.findViewById(R.id.lv_listview);
        // The list receives only the goods price, 24.0, without packing or delivery; that is the
        // figure the thresholds are compared with.
        assertEquals("24.0", packets.getIntent().getStringExtra("goodsPrice"));
        list.performItemClick(list.getChildAt(0), 0, 0); // 5 off from 30
        settle();
        // The packet needs 30 but the goods come to 24, so it is refused and the list stays open.
        assertEquals("不满足红包使用条件", toast());
        assertFalse(packets.isFinishing());
        list.performItemClick(list.getChildAt(1), 1, 1); // 3 off from 20
        settle();
        assertTrue(packets.isFinishing());
        // 20 is reached by 24, so the packet applies: 29 − 3 = 26.00, and the red pack line shows
        // the 3 taken off.
        assertEquals("¥26.00", total(checkout));
        assertEquals("-¥3.0", ((TextView) checkout.findViewById(R.id.tv_red_pack)).getText().toString());

        packets = openPackets(checkout);
        // Choosing no packet restores the total without any discount, 29.00.
        tap(packets.findViewById(R.id.ll_no_red_envelopes));
        settle();
        assertEquals("¥29.00", total(checkout));
    }

    @Test
    public void packetsNeedTheBuyersPhoneToBeTheUsers() throws Exception {
        newUser("13912100001");
        // The address is added with a telephone other than the new user's own phone.
        post("/action/user/address/add", "token=" + com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.getAccessToken()
                + "&buyer=赵六&telephone=13700000000&address=东城区示范路7号&province=北京市&city=北京市&county=东城区&lat=39.91&lng=116.40");
        MeiTuanSubmitOrderActivity checkout = checkout(addToCart(101, 10002, 2));
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_layout_address));
        android.app.Activity addresses = opened(checkout);
        ListView lv = addresses.findViewById(R.id.lv_address);
        // The list's second row is the one picked, and its phone is the one that differs from the
        // user's.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        settle();
        tap(checkout.findViewById(R.id.ll_select_redpack));
        settle();
        assertEquals("该订单不能使用红包", toast());
        // The refusal is a toast only: no packet list is started.
        assertNull(Shadows.shadowOf(checkout).peekNextStartedActivity());
    }

    /** The popup the home page last showed, if it still shows. */
    private static android.widget.PopupWindow shownPopup() {
        // A popup that has already been dismissed counts as none, so only a popup still on screen
        // is returned.
        android.widget.PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    @Test
    public void theNewUsersPacketPopsUpOnTheHomePageAndNotForAUserWhoHasOrdered() throws Exception {
        // The device doesn't know yet whether the user has ordered (a logout forgets it): the home page asks the server.
        loginAs("13800000001", "123456");
        com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.putHasOrder(0);
        launch(com.eltalin.o2o.activity.MainActivityV2.class, null);
        // The seed user has ordered before, so once the server is asked no popup shows.
        assertNull(shownPopup());

        newUser("13912100002");
        com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.putHasOrder(0);
        launch(com.eltalin.o2o.activity.MainActivityV2.class, null);
        android.widget.PopupWindow popup = shownPopup();
        assertTrue(popup != null && popup.getContentView().findViewById(R.id.ll_image) != null);
        // Tapping the packet takes it: the popup that follows shows its amount.
        tap(popup.getContentView().findViewById(R.id.ll_image));
        settle();
        // This is the popup that follows the tap, not the first one, since shownPopup() returns
        // the latest popup still showing.
        String taken = ((TextView) shownPopup().getContentView().findViewById(R.id.tv_price)).getText().toString();
        assertTrue(taken, taken.endsWith("10.0"));
    }
}
