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

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.GMSearchAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/** J20: the address list of the mine page: add (placed by the map search), edit, set default, delete. */
public class AddressListActivityV2Test extends AppHarness {

    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        c.getInputStream().close();
    }

    /** Registers a user of its own (addresses are changed) and logs in as it. */
    static void newUser(String phone) throws Exception {
        post("/action/user/register/getTelCode", "username=" + phone);
        post("/action/user/register/byTelCode", "username=" + phone + "&password=123456&telCode=" + server.lastSmsCode(phone));
        loginAs(phone, "123456");
    }

    static AddressListActivityV2 openList(int type) {
        AddressListActivityV2 list = Robolectric.buildActivity(AddressListActivityV2.class,
                new Intent().putExtra("type", type)).setup().get();
        return list;
    }

    private static ListView rows(AddressListActivityV2 list) {
        ListView lv = list.findViewById(R.id.lv_address);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 2000);
        return lv;
    }

    private static String shown(AddressListActivityV2 list) {
        rows(list);
        return texts(list.getWindow().getDecorView());
    }

    private static int count(AddressListActivityV2 list) {
        return list.findViewById(R.id.lv_address).getVisibility() == View.VISIBLE ? rows(list).getAdapter().getCount() : 0;
    }

    /** Waits for the screen a tap starts (the form is chosen after the style answer arrives) and opens it. */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the address row, finds the place by the map search, takes its candidate and confirms. */
    private static void placeBySearch(AddAddressActivityV2 form, String words) {
        form.findViewById(R.id.ll_address).performClick();
        GMSearchAddressActivity map = started(form, GMSearchAddressActivity.class);
        type(map, R.id.et_search, words);
        await(() -> map.findViewById(R.id.tv_address).getVisibility() == View.VISIBLE);
        map.findViewById(R.id.tv_address).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.sl_ok).getVisibility());
        map.findViewById(R.id.sl_ok).performClick();
        assertTrue(map.isFinishing());
    }

    /** Saves the form and waits for the list to reload showing the text. */
    private static void save(AddAddressActivityV2 form, AddressListActivityV2 list, String text) {
        form.findViewById(R.id.btn_ok).performClick();
        await(() -> form.isFinishing() && shown(list).contains(text));
    }

    private static AddAddressActivityV2 edit(AddressListActivityV2 list, int row) {
        rows(list).getChildAt(row).findViewById(R.id.ll_all).performClick();
        return started(list, AddAddressActivityV2.class);
    }

    @Test
    public void addEditSetDefaultAndDeleteAnAddress() throws Exception {
        newUser("13900020001");
        AddressListActivityV2 list = openList(1);
        await(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.tv_main_right).performClick();
        AddAddressActivityV2 form = started(list, AddAddressActivityV2.class);
        assertEquals(View.GONE, form.findViewById(R.id.ll_set_address).getVisibility());
        type(form, R.id.et_buyer, "赵六");
        type(form, R.id.et_phone, "13900020001");
        placeBySearch(form, "示范路8号");
        assertEquals("北京市东城区示范路8号", text(form, R.id.tv_address));
        type(form, R.id.et_detail_address, "2单元");
        type(form, R.id.et_house_number, "301");
        type(form, R.id.et_youbian, "100010");
        save(form, list, "赵六 13900020001");
        assertEquals(1, count(list));
        assertTrue(shown(list).contains("北京市东城区示范路8号 2单元 301"));

        // editing keeps each part in its own field and place
        form = edit(list, 0);
        assertEquals("2单元", text(form, R.id.et_detail_address));
        assertEquals("301", text(form, R.id.et_house_number));
        type(form, R.id.et_buyer, "赵六六");
        save(form, list, "赵六六");
        String shown = shown(list);
        assertTrue(shown.contains("赵六六 13900020001"));
        assertTrue(shown.contains("北京市东城区示范路8号 2单元 301"));

        // a second address becomes the default
        list.findViewById(R.id.tv_main_right).performClick();
        form = started(list, AddAddressActivityV2.class);
        type(form, R.id.et_buyer, "孙七");
        type(form, R.id.et_phone, "13900020002");
        placeBySearch(form, "东城区政府");
        type(form, R.id.et_youbian, "100010");
        save(form, list, "孙七");
        assertEquals(2, count(list));
        AddAddressActivityV2 second = edit(list, 1);
        second.findViewById(R.id.ll_set_address).performClick();
        second.findViewById(R.id.btn_ok).performClick();
        await(() -> rows(list).getChildAt(1).findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows(list).getChildAt(0).findViewById(R.id.tv_status).getVisibility());
        assertEquals("孙七", SharePreferenceMethodUtils.getShareUserDefaultDeliveryName());

        // deleting the first leaves the default one
        form = edit(list, 0);
        form.findViewById(R.id.tv_main_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.tv_ok).performClick();
        AddAddressActivityV2 deleting = form;
        await(() -> deleting.isFinishing() && count(list) == 1);
        assertTrue(shown(list).contains("孙七 13900020002"));
        assertFalse(shown(list).contains("赵六六"));
    }

    @Test
    public void anEmptyNamePhoneOrAddressIsRefused() throws Exception {
        newUser("13900020003");
        AddressListActivityV2 list = openList(1);
        list.findViewById(R.id.tv_main_right).performClick();
        AddAddressActivityV2 form = started(list, AddAddressActivityV2.class);
        String string = RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.FeedBack_name);
        assertEquals(string, toastAfter(() -> form.findViewById(R.id.btn_ok).performClick()));
        type(form, R.id.et_buyer, "周八");
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.FeedBack_phone),
                toastAfter(() -> form.findViewById(R.id.btn_ok).performClick()));
        type(form, R.id.et_phone, "1390002");
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.please_enter_valid_number),
                toastAfter(() -> form.findViewById(R.id.btn_ok).performClick()));
        type(form, R.id.et_phone, "13900020003");
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.Please_enter_address),
                toastAfter(() -> form.findViewById(R.id.btn_ok).performClick()));
        assertFalse(form.isFinishing());
    }
}
