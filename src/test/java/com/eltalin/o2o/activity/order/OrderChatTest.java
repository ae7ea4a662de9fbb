/*
 * Tests the chat with an order's shop from the order detail screens in two detail styles, and with
 * the platform's chat setting switched on and off. detailOf sets the style, fetches the platform
 * settings, and routes to the detail through OrderUtils, as the order lists do. open starts the
 * screen and waits for its requests. The test changes the server's hasHXChart setting and the
 * style, and the finally block puts both back.
 */
package com.eltalin.o2o.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.chat.TXChatActicity;
import com.eltalin.o2o.activity.chat.TXChatDialogActicity;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.OrderUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * From an order's detail the chat with its shop opens titled with the shop's name: full screen in the
 * default detail style, as a sheet that a tap outside closes in the Ubuy style.
 */
public class OrderChatTest extends OrderFixture {

    /** Opens the order's detail the way the order lists do, after the app has loaded its settings. */
    private static Activity detailOf(String orderNo, int style) {
        setStyle(6, 8, style);
        // A plain activity serves as the launching screen; the detail is read from what it
        // started.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The settings are fetched again on every call, so a hasHXChart value just changed on the
        // server is seen by the next detail.
        SysSettingUtils.getSettingMobile(list);
        await();
        OrderUtils.gotoOrderListDetail(list, orderNo, 0, false);
        await();
        return open(shadowOf(list).getNextStartedActivity());
    }

    private static Activity open(Intent intent) {
        Activity activity = startScreen(intent);
        await();
        return activity;
    }

    @Test
    public void theShopsChatOpensFromTheOrderInEachDetailStyle() throws Exception {
        userWithAddress("13900002801");
        String orderNo = order(0, true);
        server.setMobileSetting("hasHXChart", "1");
        try {
            Activity detail = detailOf(orderNo, 25);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.eggla_item_orderlist_tv_msgsj).getVisibility());
            openSheet(detail);
            tap(detail.findViewById(R.id.eggla_item_orderlist_tv_msgsj));
            Intent intent = shadowOf(detail).getNextStartedActivity();
            // The chat target travels as a serialized ChatInfo under the CHAT_INFO key.
            ChatInfo with = (ChatInfo) intent.getSerializableExtra(TXChatActicity.CHAT_INFO);
            assertEquals("shop101_kujiang", with.getId());
            Activity chat = open(intent);
            assertEquals(TXChatActicity.class, chat.getClass());
            // Opening the chat sets the static CURRENT_CHATUSER, which stays set after the screen
            // is left.
            assertEquals("shop101_kujiang", TXChatActicity.CURRENT_CHATUSER);
            ChatLayout layout = (ChatLayout) chat.findViewById(R.id.activity_chat_chatlayout);
            assertTrue(texts(layout.getTitleBar()).contains("老街面馆"));
            // a message shows in the list (no IM service carries it further)
            EditText input = layout.getInputLayout().mTextInput;
            input.setText("几点能送到？");
            tap(layout.getInputLayout().mSendTextButton);
            // The sent text shows as one entry in the message list, and the input is cleared.
            assertEquals(1, ((ListView) layout.getMessageLayout()).getAdapter().getCount());
            assertEquals("", input.getText().toString());

            detail = detailOf(orderNo, 83);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.img_chatsj).getVisibility());
            tap(detail.findViewById(R.id.img_chatsj));
            Activity sheet = open(shadowOf(detail).getNextStartedActivity());
            assertEquals(TXChatDialogActicity.class, sheet.getClass());
            layout = (ChatLayout) sheet.findViewById(R.id.activity_chat_chatlayout);
            // The sheet hides the title bar that the full-screen chat shows.
            assertEquals(View.GONE, layout.getTitleBar().getVisibility());
            assertEquals("shop101_kujiang", TXChatDialogActicity.CURRENT_CHATUSER);
            // A tap on the container around the sheet closes the screen.
            tap(sheet.findViewById(R.id.fl_continer));
            assertTrue(sheet.isFinishing());

            // with chat switched off on the platform the order offers none
            server.setMobileSetting("hasHXChart", "0");
            detail = detailOf(orderNo, 25);
            // With the setting at "0", the message button is hidden on the detail.
            assertEquals(View.GONE, detail.findViewById(R.id.eggla_item_orderlist_tv_msgsj).getVisibility());
        } finally {
            // Chat is switched off again and the default detail style restored, even after a
            // failure.
            server.setMobileSetting("hasHXChart", "0");
            setStyle(6, 8, 25);
        }
    }
}
