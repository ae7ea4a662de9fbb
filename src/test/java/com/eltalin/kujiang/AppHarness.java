package com.eltalin.kujiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;
import server.StubServer;

/**
 * Runs the tests against one server stand-in, started before the first application is created so that
 * MyApplication reads the server's address from the setting kujiang.baseHost. Its data lives as long as the
 * test run: a test that changes shared data (styles, settings) puts it back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(0);
            System.setProperty("kujiang.baseHost", "http://127.0.0.1:" + server.port() + "/app/");
            // The device's position for the AMap location stand-in, beside the seed's shops.
            System.setProperty("kujiang.location", "39.91,116.40,北京市,北京市,东城区");
        }
    }

    /**
     * Each test starts and ends with an empty event bus. Screens of earlier tests are never destroyed, and the
     * bus outlives a test, so without this an event would also reach their pages.
     */
    @Before
    @After
    public void freshEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Sets one style on the server and drops the styles the app keeps for the whole process. */
    protected static void setStyle(int module, int sub, int value) {
        server.setStyle(module, sub, value);
        try {
            java.lang.reflect.Field field = com.eltalin.o2o.utils.StyleUtils.class.getDeclaredField("styleMap");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the steps while the server keeps back its answers, as a slow network does; they arrive once the steps are done. */
    protected static void answersHeldDuring(Runnable steps) throws ReflectiveOperationException {
        java.lang.reflect.Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(server)) {
            steps.run();
        }
    }

    /**
     * Logs a user in on the server and keeps the answer the way the login screen does, for tests whose job
     * starts behind the login (the login itself has its own test).
     */
    protected static void loginAs(String phone, String password) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                + server.port() + "/app/action/user/login/byPassword").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + phone + "&password=" + password).getBytes("UTF-8"));
        com.google.gson.JsonObject info = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(
                c.getInputStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("info");
        com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.putAccessToken(info.get("token").getAsString());
        com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.putShareUserName(info.get("username").getAsString());
        com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils.putShareTelPhone(phone);
    }

    /**
     * Starts a screen the way a device that has run the app before shows it: the answers to the requests its
     * onCreate sends (the settings, which say whether the server's styles apply) are in before its pages
     * first lay out and pick their styles; then waits for the pages' own answers.
     */
    protected static <T extends android.app.Activity> T launch(Class<T> cls) {
        org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.Robolectric.buildActivity(cls).create();
        settle();
        controller.start().postCreate(null).resume().visible();
        settle();
        return controller.get();
    }

    /**
     * Lets the server's answers arrive and the main looper run the callbacks they post: waits until, for 400 ms,
     * the server has run and answered no request and the main looper has had nothing to run (at most 10 s). The
     * app's clock runs with the time waited, as a device's does, so what the app posts for later runs too.
     */
    protected static void settle() {
        long last = -1;
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 16; i++) {
            boolean idle = ShadowLooper.shadowMainLooper().isIdle();
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            long answered = server.answered();
            quiet = idle && server.active() == 0 && answered == last ? quiet + 1 : 0;
            last = answered;
        }
    }

    /** Builds the screen this intent names and takes it to its resumed state, as the system starts it. */
    protected static Activity startScreen(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the view the way a user's tap can: scrolled into view as a user would scroll to it, it must be
     * shown, have a size and have its centre inside the window.
     */
    protected static void tap(View view) {
        org.junit.Assert.assertNotNull("no such view", view);
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        String name = view.toString();
        org.junit.Assert.assertTrue(name + " is not shown", view.isShown());
        org.junit.Assert.assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        org.junit.Assert.assertTrue(name + " lies outside the window at " + x + "," + y,
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        view.performClick();
    }

    /** Taps (with tap) the nearest view that takes clicks around this text shown on the screen, and settles. */
    protected static void tapShownText(Activity screen, String text) {
        View view = findShown(screen.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull(text + " is not shown", view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
        settle();
    }

    /**
     * Swipes up the page header (ScrollableLayout) that holds the view until the view reaches the header's top, as
     * far as the header goes, as a user brings something below the window into it; does nothing outside such a header.
     */
    protected static void swipeHeaderTo(View view) {
        for (View inside = view; inside.getParent() instanceof View; inside = (View) inside.getParent()) {
            if (inside.getParent() instanceof com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout) {
                View header = (View) inside.getParent();
                int[] at = new int[2];
                int[] top = new int[2];
                view.getLocationInWindow(at);
                header.getLocationInWindow(top);
                header.scrollTo(0, header.getScrollY() + at[1] - top[1]);
                settle();
                return;
            }
        }
    }

    /** Starts the tab screen with the mine page in this style and opens the mine tab by a tap. */
    protected static org.robolectric.android.controller.ActivityController<com.eltalin.o2o.activity.MainActivityV2> startOnMineTab(int style) {
        setStyle(5, 6, style);
        org.robolectric.android.controller.ActivityController<com.eltalin.o2o.activity.MainActivityV2> controller =
                Robolectric.buildActivity(com.eltalin.o2o.activity.MainActivityV2.class).setup();
        settle();
        tap(controller.get().findViewById(R.id.rb_mine));
        settle();
        return controller;
    }

    /** The first text view under the view (the view itself included) that shows exactly this text, or null. */
    protected static View find(View view, String text) {
        return find(view, text, false);
    }

    /** As find, among the views on screen only. */
    protected static View findShown(View view, String text) {
        return find(view, text, true);
    }

    private static View find(View view, String text, boolean shownOnly) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (!shownOnly || view.isShown())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under the view, joined by newlines. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
