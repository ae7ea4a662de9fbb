package com.eltalin.kujiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.common.SysSettingUtils;
import com.common.utils.JacksonUtil;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * For the cart, checkout and pay tests: new users with an address, goods put in the device's cart the way a shop
 * page puts them, the screens a tap opens, and the server's answers.
 */
public abstract class OrderHarness extends AppHarness {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** Lets the last answers arrive, then closes the screens the test opened, so none is left listening for events. */
    @After
    public void closeScreens() {
        settle();
        for (ActivityController<? extends Activity> controller : CONTROLLERS.values()) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        CONTROLLERS.clear();
    }

    /** Posts a form to the server stand-in and returns its answer. */
    protected static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
    }

    /** The logged-in user's orders as the server lists them. */
    protected static JsonObject orders() throws Exception {
        return post("/action/order/list", "token=" + SharePreferenceMethodUtils.getAccessToken() + "&size=20");
    }

    /**
     * Registers a user with an SMS code, gives them one delivery address next to the shops and logs them in, on a
     * device whose cart database is opened afresh and which has loaded the server's settings as the launcher does.
     */
    protected static void newUser(String phone) throws Exception {
        post("/action/user/register/getTelCode", "username=" + phone);
        post("/action/user/register/byTelCode", "username=" + phone + "&telCode=" + server.lastSmsCode(phone) + "&password=123456");
        loginAs(phone, "123456");
        post("/action/user/address/add", "token=" + SharePreferenceMethodUtils.getAccessToken() + "&buyer=王五&telephone=" + phone
                + "&address=东城区示范路9号&province=北京市&city=北京市&county=东城区&lat=39.91&lng=116.40");
        startApp();
    }

    /** Starts the app on a device whose cart database is opened afresh: the server's settings load as the launcher loads them. */
    protected static void startApp() throws Exception {
        restartDevice();
        SysSettingUtils.getSettingMobile(RuntimeEnvironment.getApplication());
        SysSettingUtils.getSetting(RuntimeEnvironment.getApplication());
        settle();
    }

    /** Drops what the app keeps in memory, as a new process would, so the cart is read from its database file. */
    protected static void restartDevice() throws Exception {
        java.lang.reflect.Field field = SysDBUtils.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Puts goods in the cart as a shop page's goods list does: the goods and shop from the server become a cart
     * line (EgglaDataUtils.paseShopCar), which is saved and announced with event 51.
     */
    protected static ShopCarBean addToCart(long shopId, long goodsId, int count) throws Exception {
        ShopInfoBean info = new Gson().fromJson(post("/action/shop/info", "shopId=" + shopId), ShopInfoBean.class);
        EgglaHomeClassGoods goods = new Gson().fromJson(post("/action/goods/list", "shopId=" + shopId), EgglaHomeClassGoods.class);
        for (EgglaHomeClassGoods.DataBean g : goods.getData()) {
            if (g.getId() == goodsId) {
                ShopCarBean line = EgglaDataUtils.paseShopCar(g, info.getInfo());
                line.setNumber(count);
                SysDBUtils.getInstance().saveOrUpdateShopCarBean(line);
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 1, line));
                return line;
            }
        }
        throw new IllegalArgumentException("no goods " + goodsId);
    }

    /**
     * Opens checkout for these cart lines the way the carts do: the shop from the server, then JumpUtil.gotoXD, which
     * picks the checkout screen by the style setting.
     */
    protected static <T extends Activity> T checkout(ShopCarBean... lines) throws Exception {
        ShopInfoBean info = JacksonUtil.json2pojo(post("/action/shop/info", "shopId=" + lines[0].getShopId()).toString(),
                ShopInfoBean.class);
        Activity cart = launch(Activity.class, null).get();
        JumpUtil.gotoXD(cart, info.getInfo(), new ArrayList<>(Arrays.asList(lines)), 1, false);
        settle();
        return opened(cart);
    }

    /** Taps the address row of a checkout and picks the first address of the list it opens. */
    protected static void pickAddress(Activity checkout, int row) throws Exception {
        tap(checkout.findViewById(row));
        Activity list = opened(checkout);
        ListView addresses = list.findViewById(R.id.lv_address);
        addresses.performItemClick(addresses.getChildAt(0), 0, 0);
        settle();
    }

    /** Builds the screen the last tap on this one started, with its intent, and lets its requests answer. */
    protected static <T extends Activity> T opened(Activity from) throws Exception {
        return build(Shadows.shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) throws Exception {
        return (T) launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
    }

    /** Builds a screen and takes it to its resumed state, as the host starts one, and lets its requests answer. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller;
    }

    /** Comes back to a screen that another one covered: it pauses and resumes. */
    protected static void backTo(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
        settle();
    }

    /**
     * Like AppHarness.settle, but done as soon as no request is on its way and the main looper has nothing left to
     * run, several times in a row.
     */
    protected static void settle() {
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 5; i++) {
            ShadowLooper.idleMainLooper();
            boolean busy = !Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                busy |= ("HttpUtils".equals(t.getName()) || "stub-server".equals(t.getName()))
                        && t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING;
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
