/*
 * Exercises the register screen in each of its modes: phone registration with the server's SMS
 * code, finding a password, logging in by code, cancelling the account, and registering by e-mail.
 * Each screen is reached from the login screen by the tap a user would make; follow() checks the
 * started class and builds it, askCode fills in a code the server really sent, and confirm taps
 * btn_login and waits for the screen to finish. passwordLogs checks a phone and password by
 * whether the login screen finishes before a new toast appears.
 */
package com.eltalin.o2o.activity.mine;

import static com.eltalin.o2o.activity.common.LoginActivityV2Test.await;
import static com.eltalin.o2o.activity.common.LoginActivityV2Test.open;
import static com.eltalin.o2o.activity.common.LoginActivityV2Test.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.LoginActivityV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register with the server's SMS code, log in by code, find a password, register by e-mail. */
public class RegisterActivityV2Test extends AppHarness {

    /** Taps a view and opens the screen it starts. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
        tap(from.findViewById(id));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T to = Robolectric.buildActivity(expected, next).setup().get();
        // Waits until btn_login can be found, so callers type into a screen whose layout is in
        // place.
        await(() -> to.findViewById(R.id.btn_login) != null);
        return to;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone in the form and types the one the server keeps. */
    private static void askCode(Activity a, String phone) {
        type(a, R.id.edit_username, phone);
        tap(a.findViewById(R.id.txt_code));
        // The code is read again after the wait, so the one typed is the latest the server holds
        // for this phone.
        await(() -> server.lastSmsCode(phone) != null);
        type(a, R.id.edit_code, server.lastSmsCode(phone));
    }

    private static void confirm(Activity a) {
        tap(a.findViewById(R.id.btn_login));
        await(a::isFinishing);
    }

    private static boolean passwordLogs(String phone, String password) {
        // Each check starts logged out, so a token from an earlier login cannot count as a
        // success.
        SharePreferenceMethodUtils.putAccessToken("");
        LoginActivityV2 login = open();
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_userpassword, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // The toast count taken before the tap lets the wait end on either outcome: the screen
        // finishing or a new refusal toast.
        int shown = ShadowToast.shownToastCount();
        tap(login.findViewById(R.id.btn_login));
        await(() -> login.isFinishing() || ShadowToast.shownToastCount() > shown);
        return login.isFinishing();
    }

    @Test
    public void aNewPhoneRegistersWithItsCodeAndIsLoggedInInEachStyle() throws Exception {
        // A negative entry stands for the international layout: Math.max passes it to setStyle as
        // 0 and it turns the country row on. For -1 this gives setStyle(18, 21, 0),
        // putIsShowInternational("1"), a visible ll_country and the Sign_Up title; for 59 the
        // title is empty and the country row is gone.
        int[] styles = {0, -1, 59, 60};
        SharePreferenceMethodUtils.putHasStyleManage("1"); // as the start stores it from the server's settings
        try {
            for (int i = 0; i < styles.length; i++) {
                setStyle(18, 21, Math.max(styles[i], 0));
                SharePreferenceMethodUtils.putIsShowInternational(styles[i] < 0 ? "1" : "0");
                SharePreferenceMethodUtils.putAccessToken("");
                // Appending the index gives each round a phone of its own, so each registers anew
                // rather than meeting an existing account.
                String phone = "1390001801" + i;
                LoginActivityV2 login = open();
                RegisterActivityV2 register = follow(login, R.id.tv_main_right, RegisterActivityV2.class);
                assertEquals("style " + styles[i], styles[i] > 0 ? "" : register.getString(com.eltalin.common.R.string.Sign_Up),
                        ((TextView) register.findViewById(R.id.tv_main_title)).getText().toString());
                assertEquals("style " + styles[i], styles[i] < 0 ? View.VISIBLE : View.GONE, register.findViewById(R.id.ll_country).getVisibility());

                askCode(register, phone);
                String code = server.lastSmsCode(phone);
                // The wrong code is chosen so that it always differs from the real one: "111111"
                // when the server sent "000000", otherwise "000000".
                type(register, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
                type(register, R.id.edit_userpassword, "abc123");
                ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
                assertEquals("验证码错误", toastAfter(() -> tap(register.findViewById(R.id.btn_login))));
                assertFalse(register.isFinishing());

                type(register, R.id.edit_code, code);
                confirm(register);
                // Registering also finishes the login screen that opened the register screen, and
                // leaves the new phone stored as the user name with a token.
                await(login::isFinishing);
                assertTrue(login.isFinishing());
                assertEquals(phone, SharePreferenceMethodUtils.getShareUserName());
                assertTrue(SharePreferenceMethodUtils.getAccessToken().length() > 0);
                // The finished screens are never destroyed here: without this, each earlier login screen would also
                // log in again on the next register's event 6, and a late answer would store an earlier phone.
                freshEventBus();
            }
        } finally {
            // Sets the style and the international flag back even when a round fails.
            setStyle(18, 21, 0);
            SharePreferenceMethodUtils.putIsShowInternational("0");
        }
    }

    @Test
    public void aFoundPasswordReplacesTheOldOneAndACodeLogsIn() {
        String phone = "13900018002";
        LoginActivityV2 login = open();
        RegisterActivityV2 register = follow(login, R.id.tv_main_right, RegisterActivityV2.class);
        askCode(register, phone);
        type(register, R.id.edit_userpassword, "old123");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        confirm(register);

        SharePreferenceMethodUtils.putAccessToken("");
        // btn_password on the login screen opens the same register screen in find-password mode;
        // the new password replaces the old one, as the two checks below show.
        RegisterActivityV2 find = follow(open(), R.id.btn_password, RegisterActivityV2.class);
        askCode(find, phone);
        type(find, R.id.edit_userpassword, "new456");
        confirm(find);
        assertTrue(find.isFinishing());
        assertFalse(passwordLogs(phone, "old123"));
        assertTrue(passwordLogs(phone, "new456"));

        SharePreferenceMethodUtils.putAccessToken("");
        // Code login is offered only once this preference is set, and the phone typed on the login
        // screen is carried into the code screen.
        SharePreferenceMethodUtils.putUserHasTelCodeLogin("1");
        LoginActivityV2 codeLogin = open();
        assertEquals(View.VISIBLE, codeLogin.findViewById(R.id.bth_code).getVisibility());
        type(codeLogin, R.id.edit_username, phone);
        RegisterActivityV2 sms = follow(codeLogin, R.id.bth_code, RegisterActivityV2.class);
        assertEquals(phone, ((EditText) sms.findViewById(R.id.edit_username)).getText().toString());
        askCode(sms, phone);
        confirm(sms);
        assertTrue(codeLogin.isFinishing());
        assertTrue(SharePreferenceMethodUtils.getAccessToken().length() > 0);
        // Once the code has been used to log in, the server no longer holds a code for this phone.
        assertNull(server.lastSmsCode(phone));

        // cancelling the account logs out and clears the has-order flag the checkout reads
        SharePreferenceMethodUtils.putHasOrder(1);
        // The "Logout" type opens the screen in cancel mode; a correct code ends with the token
        // emptied, has-order back at 0, and the old password no longer logging in.
        RegisterActivityV2 cancel = Robolectric.buildActivity(RegisterActivityV2.class,
                new Intent().putExtra("type", "Logout")).setup().get();
        askCode(cancel, phone);
        tap(cancel.findViewById(R.id.btn_login));
        await(() -> SharePreferenceMethodUtils.getAccessToken().isEmpty());
        assertEquals(0, SharePreferenceMethodUtils.getHasOrder());
        assertFalse(passwordLogs(phone, "new456"));
    }

    @Test
    public void anEmailRegistersAndLogsIn() {
        SharePreferenceMethodUtils.putHasEmailLogin("1");
        LoginActivityV2 login = open();
        RegisterActivityV2 register = follow(login, R.id.tv_main_right, RegisterActivityV2.class);
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_emailregist).getVisibility());
        EmailRegisterActivity email = follow(register, R.id.tv_emailregist, EmailRegisterActivity.class);
        askCode(email, "wang139@example.com");
        type(email, R.id.edit_userpassword, "mail123");
        type(email, R.id.edit_phone, "13900018003");
        tap(email.findViewById(R.id.btn_login));
        // Without a name the e-mail form is not submitted and stays open.
        assertFalse(email.isFinishing());

        type(email, R.id.edit_name, "王五");
        confirm(email);
        await(login::isFinishing);
        assertTrue(login.isFinishing());
        // The stored user name is the e-mail, not the phone typed on the form.
        assertEquals("wang139@example.com", SharePreferenceMethodUtils.getShareUserName());

        // A short address is an e-mail too: it gets its code (it was taken for a phone number under 8 digits).
        SharePreferenceMethodUtils.putAccessToken("");
        RegisterActivityV2 again = follow(open(), R.id.tv_main_right, RegisterActivityV2.class);
        askCode(follow(again, R.id.tv_emailregist, EmailRegisterActivity.class), "w@b.cn");
        assertNotNull(server.lastSmsCode("w@b.cn"));
    }
}
