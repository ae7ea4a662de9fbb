package com.eltalin.kujiang;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/** For tests that change a user's data: registers a user of their own on the server stand-in and logs it in. */
public abstract class NewUserHarness extends AppHarness {

    /** Registers the phone number (once per test run) with password 123456 and logs it in, as the login screen keeps it. */
    protected static void registerAndLogin(String phone, String name) throws Exception {
        post("/action/user/register/getTelCode", "username=" + phone);
        String code = server.lastSmsCode(phone);
        if (code != null) {
            post("/action/user/register/byTelCode", "username=" + phone + "&password=123456&telCode=" + code
                    + "&name=" + java.net.URLEncoder.encode(name, "UTF-8"));
        }
        loginAs(phone, "123456");
        SharePreferenceMethodUtils.putShareName(name);
    }

    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        c.getInputStream().close();
    }
}
