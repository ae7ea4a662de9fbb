package com.eltalin.kujiang.wxapi;

import static com.eltalin.o2o.activity.common.LoginActivityV2Test.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.AppHarness;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** WeChat's answers to a login and to a payment reach the screens that asked for them. */
public class WXEntryActivityTest extends AppHarness {

    /** The intent WeChat sends back to the app's WXEntryActivity with an answer. */
    private static Intent fromWeChat(BaseResp resp) {
        // toBundle writes the response's fields (errCode, and code for a login) into the bundle,
        // whose entries become intent extras the entry screen reads back.
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        // The checksum extra is computed from the same content, version and package values put in
        // their own extras, so a change to any of them belongs in both places.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    /**
     * setup() takes the screen through create, start and resume, so it handles the intent before
     * the test checks isFinishing on the returned instance.
     */
    private static WXEntryActivity answer(BaseResp resp) {
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
    }

    private static String orderStatus(String orderNo) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/app/action/user/order/info?orderNo=" + orderNo
                + "&token=" + SharePreferenceMethodUtils.getAccessToken()).openStream()) {
            // The "\A" delimiter makes the whole answer one token, so next() returns the complete
            // body.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Keeps only the digits after "orderStatus", e.g. {"data":{"orderStatus":2}} gives
            // "2"; with no such field the body comes back unchanged.
            return json.replaceAll(".*\"orderStatus\":(\\d+).*", "$1");
        }
    }

    @Test
    public void aLoginAnswerLeavesTheLoginScreenOpenWithoutASession() {
        // The login screen must already be open when the answer arrives, so it is built before any
        // answer.
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Counting toasts before and after proves the cancelled answer showed none.
        int shown = ShadowToast.shownToastCount();
        assertTrue(answer(cancelled).isFinishing());
        assertEquals(shown, ShadowToast.shownToastCount());

        // WeChat's code can't be turned into a login here: the screen tells so and the login form stays
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-code";
        assertTrue(answer(ok).isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eltalin.common.R.string.Login_failed_please_try_again_later),
                ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // An empty token means no session was stored.
        assertEquals("", SharePreferenceMethodUtils.getAccessToken());
    }

    @Test
    public void aPaymentAnswerReachesThePayScreen() throws Exception {
        loginAs("13800000001", "123456");
        String orderNo = "20240301100000001";
        // The status read here is the baseline for the final check.
        String status = orderStatus(orderNo);
        // The status must be all digits, that is, the field was found; otherwise the raw answer is
        // the failure message.
        assertTrue(status, status.matches("\\d+"));
        PayActivityV2 pay = Robolectric.buildActivity(PayActivityV2.class, new Intent()
                .putExtra("orderNo", orderNo).putExtra("money", "20.00")).setup().get();
        // Lets the pay screen's own requests answer before any WeChat reply reaches it.
        settle();

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(cancelled).isFinishing());
        // Advances the main looper's clock three seconds so delayed messages due by then run
        // before the check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A cancelled payment leaves the pay screen open.
        assertFalse(pay.isFinishing());

        // a paid answer makes the pay screen ask the server, which still holds the order unpaid
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(answer(paid).isFinishing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(pay::isFinishing);
        assertTrue(pay.isFinishing());
        // The server's status equals the baseline, so the paid answer changed nothing on the
        // server.
        assertEquals(status, orderStatus(orderNo));
    }
}
