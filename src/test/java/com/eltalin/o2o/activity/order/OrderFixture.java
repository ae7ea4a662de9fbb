package com.eltalin.o2o.activity.order;

import com.eltalin.kujiang.AppHarness;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Orders of a user of the test's own, made on the server the way the app makes them (register, an
 * address, submit, cash on delivery), for tests that change an order's status.
 */
public abstract class OrderFixture extends AppHarness {

    /** Drags the order's sheet over the map up to the top, as a user does to read the whole order. */
    protected static void openSheet(android.app.Activity screen) {
        android.view.View sheet = screen.findViewById(com.eltalin.kujiang.R.id.eggla_activity_pswithmaporderdetails_sl);
        long time = android.os.SystemClock.uptimeMillis();
        float x = sheet.getWidth() / 2f;
        float y = sheet.getHeight() - 10;
        sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 10,
                    android.view.MotionEvent.ACTION_MOVE, x, y - y * step / 10, 0));
        }
        sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 110, android.view.MotionEvent.ACTION_UP, x, 0, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Like settle(), but returns as soon as no request to the server is under way and the main looper has
     * run what the answers posted.
     */
    protected static void await() {
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 5; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                busy |= t.getName().equals("HttpUtils") && t.getState() == Thread.State.RUNNABLE;
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Posts to the server with the logged-in user's token and returns its answer. */
    protected static JsonObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder("token=" + com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.getAccessToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    /** Registers the phone number (once per run), logs it in and gives it an address near the shops. */
    protected static void userWithAddress(String phone) throws Exception {
        if (post("/action/user/register/getTelCode", "username", phone).get("status").getAsInt() == 1) {
            post("/action/user/register/byTelCode", "username", phone, "telCode", server.lastSmsCode(phone), "password", "123456");
            loginAs(phone, "123456");
            post("/action/user/address/add", "buyer", "测试", "telephone", phone, "address", "东城区示范路9号", "province", "北京市",
                    "city", "北京市", "county", "东城区", "lat", "39.91", "lng", "116.4");
        }
        loginAs(phone, "123456");
    }

    /** Submits two 番茄鸡蛋面 at 老街面馆 (isZiQu 0 delivery, 1 pick up), paid on delivery unless unpaid; returns its number. */
    protected static String order(int isZiQu, boolean paid) throws Exception {
        String deliveryId = post("/action/user/address/list").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject o = post("/action/order/submit/v2", "shopId", "101", "deliveryId", deliveryId, "isZiQu", "" + isZiQu,
                "goodsInfoJson", "[{\"shopId\":101,\"goodsId\":10002,\"specsId\":0,\"totalCount\":2}]").getAsJsonObject("info");
        String orderNo = o.get("orderNo").getAsString();
        if (paid) {
            post("/action/order/pay/arrive", "orderNo", orderNo);
        }
        return orderNo;
    }

    protected static int status(String orderNo) throws Exception {
        return post("/action/user/order/info", "orderNo", orderNo).getAsJsonObject("info").get("orderStatus").getAsInt();
    }
}
