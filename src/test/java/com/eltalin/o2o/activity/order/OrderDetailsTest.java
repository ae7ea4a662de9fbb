/*
 * Tests which detail screen each order opens, and the actions on it. detailOf routes through
 * OrderUtils after fetching the app settings, for a chosen detail style. The two open methods
 * start a screen from an intent, or directly by class with the orderNum extra, and wait for its
 * requests. Orders come from the fixture and are changed on the server with setOrderStatus.
 * Results are read from the screen text, the server's order info, toasts and started intents. The
 * map markers are read through reflection with field.
 */
package com.eltalin.o2o.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.OrderUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** An order's detail screen, picked by its type and the detail style; cancel, refund, contact, rider. */
public class OrderDetailsTest extends OrderFixture {

    /** Opens the order's detail the way the order lists do and returns the screen started. */
    private static Activity detailOf(String orderNo, int style) {
        // The style is set before the route runs, because the route picks the screen class from
        // it.
        setStyle(6, 8, style);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // the settings the app loads at its start say whether styles are managed
        SysSettingUtils.getSettingMobile(list);
        await();
        OrderUtils.gotoOrderListDetail(list, orderNo, 0, false);
        await();
        return open(shadowOf(list).getNextStartedActivity());
    }

    private static Activity open(Intent intent) {
        // The screen is built as the class the intent names, found through classOf.
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        await();
        return activity;
    }

    private static Activity open(Class<? extends Activity> screen, String orderNo) {
        // Opening by class skips the routing, so a screen can be tested for any order.
        return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("orderNum", orderNo));
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class named in the intent is loaded by name; a missing class becomes an
            // IllegalStateException, and a class that is not an activity fails in asSubclass.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void eachScreenOpensForItsOrderTypeWithGoodsTotalAndStatus() throws Exception {
        userWithAddress("13900001501");
        // order(0, …) makes a delivery order and order(1, …) a pickup one, both paid. The third
        // order is then set to status 9, which routes to the no-map screen shown as finished.
        String delivery = order(0, true);
        String pickup = order(1, true);
        String finished = order(0, true);
        server.setOrderStatus(finished, 9);
        try {
            Activity screen = detailOf(delivery, 25);
            assertEquals(EgglaPSWithMapOrderDetailsActivity.class, screen.getClass());
            // The goods line shows the name, 2 × 16.0 = 32.0, and the count, on separate lines.
            assertTrue(shown(screen), shown(screen).contains("番茄鸡蛋面\n￥32.0\nX2"));
            assertTrue(shown(screen).contains("￥38.0") && shown(screen).contains("待商家接单"));

            screen = detailOf(finished, 25);
            assertEquals(EgglaPSNoMapOrderDetailsActivity.class, screen.getClass());
            assertTrue(shown(screen).contains("已完成"));

            screen = detailOf(pickup, 25);
            assertEquals(UbuyZqOrderDetailsActivity.class, screen.getClass());
            // The pickup total is 35.0, the delivery order's 38.0 less the 3.0 delivery fee.
            assertTrue(shown(screen).contains("番茄鸡蛋面") && shown(screen).contains("￥35.0"));

            // In style 83, pickup keeps the same screen, while delivery changes to the Ubuy
            // screen.
            screen = detailOf(pickup, 83);
            assertEquals(UbuyZqOrderDetailsActivity.class, screen.getClass());

            screen = detailOf(delivery, 83);
            assertEquals(UbuyPsOrderDetailsActivity.class, screen.getClass());
            assertTrue(shown(screen).contains("番茄鸡蛋面") && shown(screen).contains("￥38.0") && shown(screen).contains("待商家接单"));

            // the shop opens the map screen with the order's status steps
            tap(screen.findViewById(R.id.eggla_activity_psnomaporderdetails_tv_shopname));
            screen = open(shadowOf(screen).getNextStartedActivity());
            assertEquals(UbuyWithMapOrderDetailsActivity.class, screen.getClass());
            assertTrue(shown(screen).contains("老街面馆"));
            String current = "";
            // The titles of the steps marked current are joined, so the result is exactly one
            // step, payment succeeded.
            for (Object step : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((android.support.v7.widget.RecyclerView)
                    screen.findViewById(R.id.rv_status)).getAdapter()).getData()) {
                current += ((com.eltalin.o2o.bean.EgglaOrderStatusBean) step).isCurrent() ? ((com.eltalin.o2o.bean.EgglaOrderStatusBean) step).getTitle() : "";
            }
            assertEquals("支付成功", current);
        } finally {
            setStyle(6, 8, 25);
        }
    }

    @Test
    public void cancelAndRefundChangeTheOrderOnTheServerAndOnScreen() throws Exception {
        userWithAddress("13900001502");
        String unpaid = order(0, false);
        // The unpaid order shows cancel; cancelling sets status 3 on the server and closes the
        // screen.
        Activity screen = open(EgglaPSWithMapOrderDetailsActivity.class, unpaid);
        View cancel = screen.findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        openSheet(screen);
        tap(cancel);
        await();
        assertEquals(3, status(unpaid));
        assertTrue(screen.isFinishing());

        String paid = order(0, true);
        screen = open(EgglaPSWithMapOrderDetailsActivity.class, paid);
        // Once the order is paid, cancel is hidden and refund is offered instead.
        assertEquals(View.GONE, screen.findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_cancel).getVisibility());
        View refund = screen.findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_refund);
        openSheet(screen);
        tap(refund);
        // Refund asks for a reason in a dialog; confirming marks isRefundApply on the server and
        // hides the refund button.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("送错地址");
        tap(reason.findViewById(R.id.tv_sure));
        await();
        assertEquals(1, post("/action/user/order/info", "orderNo", paid).getAsJsonObject("info").get("isRefundApply").getAsInt());
        assertEquals(View.GONE, refund.getVisibility());

        // the shop took the order meanwhile: the server refuses the cancel and the screen stays
        String taken = order(0, false);
        // The screen opens while the order is unpaid, so cancel is shown. The status changes on
        // the server afterwards, and the refusal comes only from the server's answer.
        screen = open(UbuyPsOrderDetailsActivity.class, taken);
        server.setOrderStatus(taken, 5);
        tap(screen.findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_cancel));
        await();
        assertEquals("商家已接单，请申请退款", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(5, status(taken));
    }

    @Test
    public void theRiderIsShownOnTheMapAndCanBeCalled() throws Exception {
        // A seeded user with an order already out for delivery is used here, not a fixture order.
        loginAs("13800000003", "123456");
        Activity screen = detailOf("20240302100000003", 25);
        assertEquals(EgglaPSWithMapOrderDetailsActivity.class, screen.getClass());
        assertTrue(shown(screen).contains("配送中"));
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) screen.findViewById(R.id.eggla_activity_pswithmaporderdetails_map_gd)).getMap();
        // The first marker's private position is read through reflection, and its latitude is
        // compared to within 1e-6.
        assertEquals(39.9095, position(field(map, "markers", List.class).get(0)).latitude, 1e-6);

        openSheet(screen);
        tap(screen.findViewById(R.id.eggla_item_orderlist_tv_lianxiqs));
        // Contacting the rider opens the dialer with the rider's number, not a direct call.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
    }

    private static com.amap.api.maps.model.LatLng position(Object marker) throws Exception {
        return field(marker, "position", com.amap.api.maps.model.LatLng.class);
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses. A differently
     * named field throws NoSuchFieldException, and a wrong type throws ClassCastException from
     * cast.
     */
    private static <T> T field(Object o, String name, Class<T> type) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return type.cast(f.get(o));
    }
}
