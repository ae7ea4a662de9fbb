/*
 * Bottom menu of the profile page. The constructor inflates one row per menu entry, adds the
 * protocol row only when the saved flag equals "1", and then requests the about data. Each row's
 * click passes its constant to jump. For the address, favourites and messages rows, jump opens
 * login when no access token is stored; otherwise it starts the matching screen. The first
 * about-data entry, once it has loaded, is attached to the About screen's intent; before then, or
 * if loading fails, About opens without it.
 */
package com.eltalin.o2o.widget.eggla.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 自定义：Eggla我的页 底部菜单：收货地址、我的收藏、我的消息、意见反馈、服务协议(开关为"1"时)、关于我们；
 * 地址、收藏、消息要先登录
 */
public class EgglaMineBottomView extends FrameLayout {

    /**
     * These ids only choose what a click does in jump; the order of the rows on screen follows the
     * order of the addMenu calls.
     */
    private static final int MENU_ADDRESS = 1;
    private static final int MENU_LIKE = 2;
    private static final int MENU_MESSAGE = 3;
    private static final int MENU_FEEDBACK = 4;
    private static final int MENU_PROTOCOL = 5;
    private static final int MENU_ABOUT = 6;

    private LinearLayout llMenu;
    /** 关于我们的第一条数据（应用名、公司等），同其他我的页传给关于页 */
    private AboutAsBean.DataBean appData;

    public EgglaMineBottomView(@NonNull Context context) {
        this(context, null);
    }

    public EgglaMineBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaMineBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_mine_bottom, this);
        llMenu = (LinearLayout) findViewById(R.id.eggla_view_mine_bottom_ll);
        addMenu(MENU_ADDRESS, R.drawable.icon_dizhi_new, R.string.Receiving_address);
        addMenu(MENU_LIKE, R.drawable.icon_shoucang_new, R.string.Favourites);
        addMenu(MENU_MESSAGE, R.drawable.ic_message_blue, R.string.My_message);
        addMenu(MENU_FEEDBACK, R.drawable.icon_yijianfankui, R.string.Feedbacks);
        // The flag is read only in the constructor, so a changed value shows up only when the view
        // is built again.
        if ("1".equals(SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra())) {
            addMenu(MENU_PROTOCOL, R.drawable.icon_protocol, R.string.Service_Agreement);
        }
        addMenu(MENU_ABOUT, R.drawable.icon_guanyu_new, R.string.about_us);
        // Started when the view is built; a tap on About before the response arrives opens the
        // page without appData.
        getAppData();
    }

    private void getAppData() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean bean;
                try {
                    // Only JsonParseException is caught here, and in that case appData stays
                    // unchanged.
                    bean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                // Takes only the first entry, and only when the status is 1 and the data list is
                // non-empty.
                if (bean != null && bean.getStatus() == 1 && bean.getData() != null && bean.getData().size() > 0) {
                    appData = bean.getData().get(0);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void addMenu(final int menu, int iconRes, int nameRes) {
        // The row is inflated against llMenu for its layout params but not attached, and is added
        // explicitly below.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.eggla_item_mine_menu, llMenu, false);
        ((ImageView) itemView.findViewById(R.id.eggla_item_mine_menu_img)).setImageResource(iconRes);
        ((TextView) itemView.findViewById(R.id.eggla_item_mine_menu_tv)).setText(nameRes);
        // menu is final so the anonymous listener can capture it; each row calls jump with its own
        // constant.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(menu);
            }
        });
        llMenu.addView(itemView);
    }

    private void jump(int menu) {
        Context context = getContext();
        // Only these three rows need a token; feedback, protocol and about open for anyone.
        boolean needLogin = menu == MENU_ADDRESS || menu == MENU_LIKE || menu == MENU_MESSAGE;
        // For example, with no token, MENU_LIKE goes to gotoLogin and skips the switch, while
        // MENU_ABOUT goes straight to its case.
        if (needLogin && TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            LoginUtils.gotoLogin(context);
            return;
        }
        switch (menu) {
            case MENU_ADDRESS:
                // 有token没用户名(微信登录未绑定)先去注册
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                    LoginUtils.gotoRegister(context, "WxLogin");
                } else {
                    MeUtils.gotoMyAddressList(context, Integer.valueOf(1), null, null);
                }
                break;
            case MENU_LIKE:
                context.startActivity(new Intent(context, MineLikeActivity.class));
                break;
            case MENU_MESSAGE:
                context.startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case MENU_FEEDBACK:
                context.startActivity(new Intent(context, FeedBackActivityV2.class));
                break;
            case MENU_PROTOCOL:
                JumpUtil.serviceAgreement(context);
                break;
            case MENU_ABOUT:
                Intent about = new Intent(context, AboutActivity.class);
                // The extra is added only when appData has loaded; otherwise AboutActivity gets
                // the intent without it.
                if (appData != null) {
                    about.putExtra(AboutActivity.EXTRA_CODE.S_APP_DATA, appData);
                }
                context.startActivity(about);
                break;
            default:
                break;
        }
    }
}
