package com.eltalin.o2o.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J18: log in by password from the mine tab; the token is stored and the mine tab shows the user. */
public class LoginActivityV2Test extends AppHarness {

    private static LoginActivityV2 open() {
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        settle();
        return login;
    }

    private static void submit(LoginActivityV2 login, String phone, String password, boolean agree) {
        ((EditText) login.findViewById(R.id.edit_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(agree);
        login.findViewById(R.id.btn_login).performClick();
        settle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aSeedUserLogsInFromTheMineTab() {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        settle();
        main.findViewById(R.id.rb_mine).performClick();
        settle();
        main.findViewById(R.id.ll_userinfo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());

        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class, next).setup().get();
        settle();
        submit(login, "13800000001", "123456", true);

        assertTrue(login.isFinishing());
        assertTrue(SharePreferenceMethodUtils.getAccessToken().length() > 0);
        assertTrue(texts(main.getWindow().getDecorView()).contains("张三"));
    }

    @Test
    public void eachLoginStyleLogsIn() {
        try {
            for (int style : new int[]{59, 60, 0, -1}) {
                setStyle(18, 21, Math.max(style, 0));
                SharePreferenceMethodUtils.putIsShowInternational(style < 0 ? "1" : "0");
                SharePreferenceMethodUtils.putAccessToken("");
                LoginActivityV2 login = open();
                submit(login, "13800000002", "123456", true);
                assertTrue("style " + style, login.isFinishing());
                assertTrue("style " + style, SharePreferenceMethodUtils.getAccessToken().length() > 0);
            }
        } finally {
            setStyle(18, 21, 0);
        }
    }

    @Test
    public void emptyFieldsUnagreedTermsAndAWrongPasswordAreRefused() {
        LoginActivityV2 login = open();

        submit(login, "13800000002", "123456", false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(string(R.string.Please_Agree)));
        submit(login, "", "123456", true);
        assertEquals(string(com.eltalin.common.R.string.Username_is_not_allowed_to_be_empty), ShadowToast.getTextOfLatestToast());
        submit(login, "13800000002", "", true);
        assertEquals(string(com.eltalin.common.R.string.Password_is_not_allowed_to_be_empty), ShadowToast.getTextOfLatestToast());
        submit(login, "13800000002", "654321", true);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        assertFalse(login.isFinishing());
        assertEquals("", SharePreferenceMethodUtils.getAccessToken());
    }

    @Test
    public void oneTapAndWeChatLoginFallBackToThePasswordForm() {
        server.setMobileSetting("isHaveOneKeyLogin", "1");
        server.setMobileSetting("hasWXLogin", "1");
        try {
            Robolectric.buildActivity(MainActivityV2.class).setup();
            settle();
            LoginActivityV2 login = open();
            // the one-tap stand-in has no carrier gateway: its button goes away
            assertEquals(View.GONE, login.findViewById(R.id.btn_onekey).getVisibility());
            assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_other).getVisibility());
            // no WeChat app id is configured: the WeChat button only asks to contact the manager
            login.findViewById(R.id.tv_wx_login).performClick();
            assertEquals(string(R.string.Contact_manager), ShadowToast.getTextOfLatestToast());

            submit(login, "13800000002", "123456", true);
            assertTrue(login.isFinishing());
        } finally {
            server.setMobileSetting("isHaveOneKeyLogin", "0");
            server.setMobileSetting("hasWXLogin", "0");
        }
    }
}
