/*
 * Drives the login screen under Robolectric, both from the mine tab and opened directly, and
 * checks what a login leaves behind: a stored access token, a finishing screen and the user's name
 * on the mine tab. await is the shared wait: it idles the main looper and sleeps in short steps
 * until a condition holds. toastAfter, open and logIn all build on await. fill sets the three form
 * fields. refusal then waits for a toast, and logIn waits for the screen to finish. Tests that
 * change server settings or the stored style reset them in finally blocks, even when an assertion
 * fails.
 */
package com.eltalin.o2o.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Log in by password from the mine tab; the token is stored and the mine tab shows the user. */
public class LoginActivityV2Test extends AppHarness {

    /** Idles the main looper until the server's answer has done its work (at most about 6 s). */
    public static void await(BooleanSupplier done) {
        // The loop runs at most 200 rounds with a 30 ms sleep after each failed check, so it gives
        // up after roughly 6 s without throwing, and the caller's next assertion reports the
        // failure. The condition is checked right after each idle, so a condition that is already
        // true returns after a single idle and no sleep.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Restores the thread's interrupt flag instead of dropping it. The loop still runs
                // its remaining rounds.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits for the next toast and returns its text. */
    public static String toastAfter(Runnable action) {
        // The count is taken before the action so that an older toast, which may still be the
        // latest one, is not mistaken for the answer to this action.
        int shown = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds the screen with no intent extras and waits until its login button can be found, so
     * callers can fill the form at once.
     */
    public static LoginActivityV2 open() {
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        await(() -> login.findViewById(R.id.btn_login) != null);
        return login;
    }

    /**
     * Only sets the fields and the checkbox and taps nothing; the caller decides what follows.
     */
    private static void fill(LoginActivityV2 login, String phone, String password, boolean agree) {
        ((EditText) login.findViewById(R.id.edit_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(agree);
    }

    /**
     * Used for input the screen should reject: the result is the toast text the login tap
     * produces, and the screen is expected to stay open.
     */
    private static String refusal(LoginActivityV2 login, String phone, String password, boolean agree) {
        fill(login, phone, password, agree);
        return toastAfter(() -> tap(login.findViewById(R.id.btn_login)));
    }

    /**
     * Always ticks the terms box. Finishing is taken as the sign of success; if login fails, the
     * wait times out and the caller's assertions fail.
     */
    private static void logIn(LoginActivityV2 login, String phone, String password) {
        fill(login, phone, password, true);
        tap(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aSeedUserLogsInFromTheMineTab() {
        // The login screen is reached through the intent the mine tab's user area starts, so this
        // test checks that navigation as well as the login.
        MainActivityV2 main = launch(MainActivityV2.class);
        tap(main.findViewById(R.id.rb_mine));
        await(() -> main.findViewById(R.id.ll_userinfo) != null);
        tap(main.findViewById(R.id.ll_userinfo));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent keeps whatever extras the mine tab put on it.
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class, next).setup().get();
        await(() -> login.findViewById(R.id.btn_login) != null);
        logIn(login, "13800000001", "123456");

        assertTrue(login.isFinishing());
        assertTrue(SharePreferenceMethodUtils.getAccessToken().length() > 0);
        // The same main activity is checked, so its mine tab must update after the login screen
        // finishes.
        assertTrue(texts(main.getWindow().getDecorView()).contains("张三"));
        // the token keeps the session: the password is not kept in the preferences
        assertEquals("", SharePreferenceMethodUtils.getPassWord());
    }

    @Test
    public void eachLoginStyleLogsIn() {
        SharePreferenceMethodUtils.putHasStyleManage("1"); // as the start stores it from the server's settings
        try {
            // The styles tried are 59, 60, the default 0, and -1. Here -1 means the default form
            // with the international flag on.
            for (int style : new int[]{59, 60, 0, -1}) {
                // Math.max turns -1 into 0, so the international round uses the default style and
                // differs only in the flag stored on the next line.
                setStyle(18, 21, Math.max(style, 0));
                SharePreferenceMethodUtils.putIsShowInternational(style < 0 ? "1" : "0");
                // Clears the previous round's token, so the token check at the end of the loop
                // proves this round's login.
                SharePreferenceMethodUtils.putAccessToken("");
                LoginActivityV2 login = open();
                // the default forms have a title bar and, when international, the country row
                assertEquals("style " + style, style > 0 ? "" : string(R.string.log_in),
                        ((TextView) login.findViewById(R.id.tv_main_title)).getText().toString());
                // Only -1 expects the country row visible; 59, 60 and 0 expect it gone.
                assertEquals("style " + style, style < 0 ? View.VISIBLE : View.GONE, login.findViewById(R.id.ll_country).getVisibility());
                // the WeChat button shows only where WeChat login is on, the one-tap page's back button never
                assertEquals("style " + style, "1".equals(SharePreferenceMethodUtils.getHasWXLogin()), login.findViewById(R.id.tv_wx_login).isShown());
                assertFalse("style " + style, login.findViewById(R.id.btn_back).isShown());
                // Every style is expected to accept the same seed account through the same three
                // fields and button.
                logIn(login, "13800000002", "123456");
                assertTrue("style " + style, login.isFinishing());
                assertTrue("style " + style, SharePreferenceMethodUtils.getAccessToken().length() > 0);
            }
        } finally {
            // Puts style 0 back even when an assertion inside the loop fails.
            setStyle(18, 21, 0);
        }
    }

    @Test
    public void emptyFieldsUnagreedTermsAndAWrongPasswordAreRefused() {
        LoginActivityV2 login = open();

        // The unticked box is checked first. startsWith allows the Please_Agree text to be
        // followed by more words. The later calls tick the box and leave the user name empty,
        // leave the password empty, or give a wrong password.
        assertTrue(refusal(login, "13800000002", "123456", false).startsWith(string(R.string.Please_Agree)));
        assertEquals(string(com.eltalin.common.R.string.Username_is_not_allowed_to_be_empty), refusal(login, "", "123456", true));
        assertEquals(string(com.eltalin.common.R.string.Password_is_not_allowed_to_be_empty), refusal(login, "13800000002", "", true));
        assertEquals("用户名或密码错误", refusal(login, "13800000002", "654321", true));

        // After the four refusals the screen is still open and no token has been stored.
        assertFalse(login.isFinishing());
        assertEquals("", SharePreferenceMethodUtils.getAccessToken());
    }

    @Test
    public void oneTapAndWeChatLoginFallBackToThePasswordForm() {
        // Turns both login options on in the test server; the finally block turns them off again.
        server.setMobileSetting("isHaveOneKeyLogin", "1");
        server.setMobileSetting("hasWXLogin", "1");
        try {
            // The main activity is built only so that its start fetches these settings, and the
            // wait below holds until the WX flag has reached the preferences.
            Robolectric.buildActivity(MainActivityV2.class).setup();
            await(() -> "1".equals(SharePreferenceMethodUtils.getHasWXLogin()));
            LoginActivityV2 login = open();
            // the one-tap stand-in has no carrier gateway: its button goes away
            await(() -> login.findViewById(R.id.btn_onekey).getVisibility() == View.GONE);
            assertEquals(View.GONE, login.findViewById(R.id.btn_onekey).getVisibility());
            assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_other).getVisibility());
            // the platform's WeChat app id is configured: the button asks WeChat (not installed here), not the manager
            settle();
            int shown = ShadowToast.shownToastCount();
            tap(login.findViewById(R.id.tv_wx_login));
            // An unchanged count shows the WX tap produced no toast.
            assertEquals(shown, ShadowToast.shownToastCount());

            logIn(login, "13800000002", "123456");
            assertTrue(login.isFinishing());
        } finally {
            server.setMobileSetting("isHaveOneKeyLogin", "0");
            server.setMobileSetting("hasWXLogin", "0");
        }
    }
}
