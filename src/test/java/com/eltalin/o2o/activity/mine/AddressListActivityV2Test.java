/*
 * Drives the address list screen end to end against the harness's local server under Robolectric,
 * following each screen a tap starts through forms, the map search, the default flag, deletion and
 * checkout. Each test first registers a phone number of its own through newUser, so the addresses
 * it adds, edits and deletes belong to that user alone. started() is the link between screens: it
 * waits for the next started intent, checks its target class and builds that activity, so every
 * tap that opens a screen is followed by started() before the next such tap. rows() lays the list
 * out at a fixed size so its row views exist; shown(), count() and edit() all depend on that.
 */
package com.eltalin.o2o.activity.mine;

import static com.eltalin.o2o.activity.common.LoginActivityV2Test.await;
import static com.eltalin.o2o.activity.common.LoginActivityV2Test.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.GMSearchAddressActivity;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** The address list of the mine page: add (placed by the map search), edit, set default, delete. */
public class AddressListActivityV2Test extends AppHarness {

    /**
     * Posts a raw form body to the server under its /app prefix, with the bytes written as UTF-8
     * so Chinese field values arrive intact. Opening and closing the input stream makes the
     * request complete, and for an HTTP error status getInputStream throws, so a failed register
     * or add stops the test at that call.
     */
    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        c.getInputStream().close();
    }

    /** Registers a user of its own (addresses are changed) and logs in as it. */
    private static void newUser(String phone) throws Exception {
        // The code must be requested first: the register call right after reads it back with
        // server.lastSmsCode, and the password set there is the one loginAs then uses.
        post("/action/user/register/getTelCode", "username=" + phone);
        post("/action/user/register/byTelCode", "username=" + phone + "&password=123456&telCode=" + server.lastSmsCode(phone));
        loginAs(phone, "123456");
    }

    /** The list as the mine page opens it (MeUtils.gotoMyAddressList, type 1: a tap edits). */
    private static AddressListActivityV2 openList() {
        // setup() runs the activity through create, start, resume and visible, so the first load
        // of the list is already requested when this returns; callers still wait for its answer
        // before reading rows.
        return Robolectric.buildActivity(AddressListActivityV2.class, new Intent().putExtra("type", 1)).setup().get();
    }

    /**
     * A ListView outside a real window has no child row views until it is measured and laid out.
     * The exact 480 by 2000 size gives the short lists in these tests room to lay out their rows,
     * so getChildAt can reach the rows that are tapped.
     */
    private static ListView rows(AddressListActivityV2 list) {
        ListView lv = list.findViewById(R.id.lv_address);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 2000);
        return lv;
    }

    /**
     * Lays the rows out first; otherwise texts() would walk a decor view whose list still holds no
     * row views and would miss every address.
     */
    private static String shown(AddressListActivityV2 list) {
        rows(list);
        return texts(list.getWindow().getDecorView());
    }

    /**
     * When lv_address is not VISIBLE the count is 0 without asking the adapter, which is how an
     * empty list is reported here.
     */
    private static int count(AddressListActivityV2 list) {
        return list.findViewById(R.id.lv_address).getVisibility() == View.VISIBLE ? rows(list).getAdapter().getCount() : 0;
    }

    /** Waits for the screen a tap starts (the form is chosen after the style answer arrives) and opens it. */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it;
        // getNextStartedActivity then removes it, and the next call to started() sees the
        // following intent, not this one.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The target is built from the exact intent that was started, so extras such as the type
        // or the address being edited reach it as they would on a device.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the address row, types the words one after another into the map search, takes the candidate with this address and confirms. */
    private static void placeBySearch(AddAddressActivityV2 form, String address, String... words) {
        // The address row opens the map search screen; each word is typed into the same search
        // field, each replacing the one before.
        tap(form.findViewById(R.id.ll_address));
        GMSearchAddressActivity map = started(form, GMSearchAddressActivity.class);
        for (String typed : words) {
            type(map, R.id.et_search, typed);
        }
        // words typed within half a second of a search are searched when that half second is over
        for (int i = 0; i < 20 && !address.equals(text(map, R.id.tv_address)); i++) {
            settle();
        }
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_address).getVisibility());
        // Picking the candidate must bring up sl_ok; confirming it finishes the map screen, and
        // the callers then check that the form shows the picked address.
        tap(map.findViewById(R.id.tv_address));
        assertEquals(View.VISIBLE, map.findViewById(R.id.sl_ok).getVisibility());
        tap(map.findViewById(R.id.sl_ok));
        assertTrue(map.isFinishing());
    }

    /** Saves the form and waits for the list to reload showing the text. */
    private static void save(AddAddressActivityV2 form, AddressListActivityV2 list, String text) {
        tap(form.findViewById(R.id.btn_ok));
        // Both conditions are needed: the form finishing does not yet mean the list has reloaded,
        // and only the new text proves the reloaded data is shown.
        await(() -> form.isFinishing() && shown(list).contains(text));
    }

    private static AddAddressActivityV2 edit(AddressListActivityV2 list, int row) {
        // The tap goes to the row's ll_all view, since in type 1 a tap on a row opens it for
        // editing.
        tap(rows(list).getChildAt(row).findViewById(R.id.ll_all));
        return started(list, AddAddressActivityV2.class);
    }

    @Test
    public void addEditSetDefaultAndDeleteAnAddress() throws Exception {
        newUser("13900020001");
        AddressListActivityV2 list = openList();
        // A freshly registered user has no addresses, so the list opens on its empty view.
        await(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        tap(list.findViewById(R.id.tv_main_right));
        AddAddressActivityV2 form = started(list, AddAddressActivityV2.class);
        // A form opened for a new address has the set-default row gone; only the form for an
        // existing address offers it.
        assertEquals(View.GONE, form.findViewById(R.id.ll_set_address).getVisibility());
        type(form, R.id.et_buyer, "赵六");
        type(form, R.id.et_phone, "13900020001");
        placeBySearch(form, "北京市东城区示范路8号", "示范路8号");
        assertEquals("北京市东城区示范路8号", text(form, R.id.tv_address));
        type(form, R.id.et_detail_address, "2单元");
        type(form, R.id.et_house_number, "301");
        type(form, R.id.et_youbian, "100010");
        save(form, list, "赵六 13900020001");
        assertEquals(1, count(list));
        // The list line joins the address, the detail and the house number with single spaces,
        // e.g. the picked address, then "2单元", then "301".
        assertTrue(shown(list).contains("北京市东城区示范路8号 2单元 301"));

        // editing keeps each part in its own field and place
        form = edit(list, 0);
        // The edit form gets back each part in its own field, not the joined line the list shows.
        assertEquals("2单元", text(form, R.id.et_detail_address));
        assertEquals("301", text(form, R.id.et_house_number));
        type(form, R.id.et_buyer, "赵六六");
        save(form, list, "赵六六");
        String shown = shown(list);
        assertTrue(shown.contains("赵六六 13900020001"));
        assertTrue(shown.contains("北京市东城区示范路8号 2单元 301"));

        // a second address becomes the default
        tap(list.findViewById(R.id.tv_main_right));
        form = started(list, AddAddressActivityV2.class);
        type(form, R.id.et_buyer, "孙七");
        type(form, R.id.et_phone, "13900020002");
        // typed quickly: the words searched last are the ones that stand
        placeBySearch(form, "北京市东城区钱粮胡同3号", "示范路", "东城区政府");
        type(form, R.id.et_youbian, "100010");
        save(form, list, "孙七");
        assertEquals(2, count(list));
        assertTrue(shown(list).contains("北京市东城区钱粮胡同3号"));
        // Row 1 is the second address; its edit form offers ll_set_address, which marks it as the
        // default before saving.
        AddAddressActivityV2 second = edit(list, 1);
        tap(second.findViewById(R.id.ll_set_address));
        tap(second.findViewById(R.id.btn_ok));
        // Only the default row shows tv_status: after the save it appears on row 1 and is gone
        // from row 0, and the buyer's name is stored in preferences as the default delivery name.
        await(() -> rows(list).getChildAt(1).findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows(list).getChildAt(0).findViewById(R.id.tv_status).getVisibility());
        assertEquals("孙七", SharePreferenceMethodUtils.getShareUserDefaultDeliveryName());

        // deleting the first leaves the default one
        form = edit(list, 0);
        // tv_main_right on the edit form asks for deletion through an AlertDialog, and the
        // dialog's tv_ok confirms it.
        tap(form.findViewById(R.id.tv_main_right));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().findViewById(R.id.tv_ok));
        // form is reassigned throughout the test, so a lambda cannot capture it; this effectively
        // final copy lets the wait below refer to the screen being deleted.
        AddAddressActivityV2 deleting = form;
        await(() -> deleting.isFinishing() && count(list) == 1);
        assertTrue(shown(list).contains("孙七 13900020002"));
        assertFalse(shown(list).contains("赵六六"));
    }

    @Test
    public void anEmptyNamePhoneOrAddressIsRefused() throws Exception {
        // Each tap of btn_ok below is made with one more field filled, and each must be refused
        // with the next message: no name, no phone, a phone of only 7 digits, then no address.
        newUser("13900020003");
        AddressListActivityV2 list = openList();
        tap(list.findViewById(R.id.tv_main_right));
        AddAddressActivityV2 form = started(list, AddAddressActivityV2.class);
        String string = RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.FeedBack_name);
        assertEquals(string, toastAfter(() -> tap(form.findViewById(R.id.btn_ok))));
        type(form, R.id.et_buyer, "周八");
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.FeedBack_phone),
                toastAfter(() -> tap(form.findViewById(R.id.btn_ok))));
        type(form, R.id.et_phone, "1390002");
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.please_enter_valid_number),
                toastAfter(() -> tap(form.findViewById(R.id.btn_ok))));
        type(form, R.id.et_phone, "13900020003");
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.Please_enter_address),
                toastAfter(() -> tap(form.findViewById(R.id.btn_ok))));
        // None of the refused saves closes the form.
        assertFalse(form.isFinishing());
    }

    @Test
    public void theUbuyFormPlacesAnAddressInAPickedBuilding() throws Exception {
        newUser("13900020004");
        SharePreferenceMethodUtils.putHasStyleManage("1"); // as the start stores it from the server's settings
        SharePreferenceMethodUtils.putIsAddAddressNeedNumber("1");
        SharePreferenceMethodUtils.putUserSelectLocationShopId("101");
        try {
            // With these style values the add button still opens the building form, which is
            // finished straight away; the form that is filled is opened under the next values.
            setStyle(5, 28, 91);
            AddressListActivityV2 list = openList();
            tap(list.findViewById(R.id.tv_main_right));
            started(list, UbuyAddAddressActivity.class).finish();

            setStyle(5, 28, 90);
            tap(list.findViewById(R.id.tv_main_right));
            UbuyAddAddressActivity form = started(list, UbuyAddAddressActivity.class);
            type(form, R.id.et_buyer, "吴九");
            type(form, R.id.et_phone, "13900020004");
            tap(form.findViewById(R.id.ll_address));
            ChoiceCorridorActivity buildings = started(form, ChoiceCorridorActivity.class);
            // The building picker fills its list from an answer that arrives later, so the adapter
            // is awaited before its two entries are counted.
            ListView lv = buildings.findViewById(R.id.listview_all_city);
            await(() -> lv.getAdapter() != null);
            assertEquals(2, lv.getAdapter().getCount());
            // Laid out like rows() so that getChildAt(1) is a real row view that can be read and
            // tapped.
            lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            lv.layout(0, 0, 480, 2000);
            assertTrue(texts(lv.getChildAt(1)).contains("阳光公寓"));
            // Picking a building finishes the picker and writes the building's name into the
            // form's tv_detail_address.
            tap(lv.getChildAt(1));
            assertTrue(buildings.isFinishing());
            assertEquals("阳光公寓", text(form, R.id.tv_detail_address));

            type(form, R.id.et_house_number, "3单元502");
            type(form, R.id.et_guojia, "中国");
            type(form, R.id.et_emali, "wu139@example.com");
            type(form, R.id.et_city, "北京");
            type(form, R.id.et_youbian, "100010");
            tap(form.findViewById(R.id.btn_ok));
            // The same effectively final copy as in the first test, so the wait's lambda can refer
            // to the form.
            UbuyAddAddressActivity added = form;
            await(() -> added.isFinishing() && shown(list).contains("吴九"));
            // The saved line is built from the building's address, the building name and the typed
            // house number, joined by spaces.
            assertTrue(shown(list).contains("北京市东城区示范路1号院 阳光公寓 3单元502"));

            // editing shows the building and the house number where they were picked and typed
            tap(rows(list).getChildAt(0).findViewById(R.id.ll_all));
            UbuyAddAddressActivity edit = started(list, UbuyAddAddressActivity.class);
            assertEquals("阳光公寓", text(edit, R.id.tv_detail_address));
            assertEquals("3单元502", text(edit, R.id.et_house_number));
            type(edit, R.id.et_buyer, "吴久");
            tap(edit.findViewById(R.id.btn_ok));
            await(() -> edit.isFinishing() && shown(list).contains("吴久"));
            assertTrue(shown(list).contains("北京市东城区示范路1号院 阳光公寓 3单元502"));
        } finally {
            // Sets the style back to 0 even when an assertion above fails.
            setStyle(5, 28, 0);
        }
    }

    @Test
    public void checkoutTakesThePickedAddress() throws Exception {
        newUser("13900020005");
        // Two addresses are added straight through the server with coordinates, skipping the form,
        // so the picker opened from checkout has exactly two rows.
        post("/action/user/address/add", "token=" + SharePreferenceMethodUtils.getAccessToken()
                + "&buyer=甲&telephone=13900020005&address=北京市东城区示范路8号&lat=39.91&lng=116.4");
        post("/action/user/address/add", "token=" + SharePreferenceMethodUtils.getAccessToken()
                + "&buyer=乙&telephone=13900020006&address=北京市东城区示范路12号&lat=39.912&lng=116.402");
        // One cart line is built by hand: one item of the shop, priced 18.0 with a total of 18.0.
        ShopCarBean line = new ShopCarBean();
        line.setShopId(101L);
        line.setGoodsId(10001L);
        line.setCategoryId(1011L);
        line.setSpecsId(100011L);
        line.setGoodsName("牛肉拉面");
        line.setPrice(18.0);
        line.setTotalPrice(18.0);
        line.setNumber(1);
        ArrayList<ShopCarBean> cart = new ArrayList<>();
        cart.add(line);
        // the checkout with one line, opened the way JumpUtil.gotoXD opens it
        Activity checkout = Robolectric.buildActivity(MeiTuanSubmitOrderActivity.class, new Intent()
                .putExtra("list", cart).putExtra("shopId", 101L).putExtra("shopName", "老街面馆").putExtra("isPeiSong", 1)
                .putExtra("isDaoDian", 0).putExtra("yunfei", "3")).setup().get();
        // Lets the checkout screen's first requests answer before its address row is tapped.
        settle();
        tap(checkout.findViewById(R.id.eggla_activity_shoppcar_layout_address));
        AddressListActivityV2 pick = started(checkout, AddressListActivityV2.class);
        await(() -> count(pick) == 2);
        ListView rows = rows(pick);
        // From checkout, a click on the row at position 1 picks that address and finishes the list
        // instead of opening the edit form that a tap on ll_all opens in type 1.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(pick.isFinishing());
        assertTrue(texts(checkout.getWindow().getDecorView()).contains("北京市东城区示范路12号"));
    }
}
