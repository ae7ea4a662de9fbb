package com.eltalin.o2o.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.LoginActivityV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J19: register with the server's SMS code, log in by code, find a password, register by e-mail. */
public class RegisterActivityV2Test extends AppHarness {

    private static LoginActivityV2 openLogin() {
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        settle();
        return login;
    }

    /** Taps a view and opens the screen it starts. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T to = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return to;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone in the form and types the one the server keeps (or another). */
    private static void askCode(Activity a, String phone, boolean right) {
        type(a, R.id.edit_username, phone);
        a.findViewById(R.id.txt_code).performClick();
        settle();
        String code = server.lastSmsCode(phone);
        type(a, R.id.edit_code, right ? code : (code.equals("000000") ? "111111" : "000000"));
    }

    private static boolean passwordLogs(String phone, String password) {
        SharePreferenceMethodUtils.putAccessToken("");
        LoginActivityV2 login = openLogin();
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_userpassword, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        return login.isFinishing();
    }

    @Test
    public void aNewPhoneRegistersWithItsCodeAndIsLoggedIn() {
        LoginActivityV2 login = openLogin();
        RegisterActivityV2 register = follow(login, R.id.tv_main_right, RegisterActivityV2.class);

        askCode(register, "13900018001", false);
        type(register, R.id.edit_userpassword, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        register.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        askCode(register, "13900018001", true);
        register.findViewById(R.id.btn_login).performClick();
        settle();
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("13900018001", SharePreferenceMethodUtils.getShareUserName());
        assertTrue(SharePreferenceMethodUtils.getAccessToken().length() > 0);
    }

    @Test
    public void aFoundPasswordReplacesTheOldOneAndACodeLogsIn() {
        String phone = "13900018002";
        LoginActivityV2 login = openLogin();
        RegisterActivityV2 register = follow(login, R.id.tv_main_right, RegisterActivityV2.class);
        askCode(register, phone, true);
        type(register, R.id.edit_userpassword, "old123");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        register.findViewById(R.id.btn_login).performClick();
        settle();

        SharePreferenceMethodUtils.putAccessToken("");
        login = openLogin();
        RegisterActivityV2 find = follow(login, R.id.btn_password, RegisterActivityV2.class);
        askCode(find, phone, true);
        type(find, R.id.edit_userpassword, "new456");
        find.findViewById(R.id.btn_login).performClick();
        settle();
        assertTrue(find.isFinishing());
        assertFalse(passwordLogs(phone, "old123"));
        assertTrue(passwordLogs(phone, "new456"));

        SharePreferenceMethodUtils.putAccessToken("");
        login = openLogin();
        type(login, R.id.edit_username, phone);
        RegisterActivityV2 sms = follow(login, R.id.bth_code, RegisterActivityV2.class);
        assertEquals(phone, ((EditText) sms.findViewById(R.id.edit_username)).getText().toString());
        askCode(sms, phone, true);
        sms.findViewById(R.id.btn_login).performClick();
        settle();
        assertTrue(sms.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(SharePreferenceMethodUtils.getAccessToken().length() > 0);
        assertNull(server.lastSmsCode(phone));
    }
}
