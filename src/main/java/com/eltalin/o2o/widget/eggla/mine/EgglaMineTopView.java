/*
 * Header of the profile page that shows the avatar, name, masked phone number, balance and red
 * packet count. initDatas fills it from saved preferences when the view is built and on each
 * onRefresh. With no access token it shows the logged-out state and stops; otherwise it loads the
 * avatar with Glide and starts two requests that replace the zeroed balance and count when they
 * succeed. Taps on the user, balance or red packet areas open the matching screen, or login when
 * logged out. While attached, the view handles logout events with an empty value on EventBus: it
 * clears the saved user fields, redraws, and posts the event again with the value "mine".
 */
package com.eltalin.o2o.widget.eggla.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 自定义：Eggla我的页 顶部：头像、昵称、手机号(中间打码)，余额和红包数；
 * 未登录时显示"未登录"，点哪里都先去登录；收到别处发来的注销（8）时清除本地登录信息，像其他样式的我的页一样
 */
public class EgglaMineTopView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {

    private ImageView imgHead;
    private TextView tvName;
    private TextView tvPhone;
    /**
     * The balance and red packet texts are reset to "0" on every initDatas and then set by their
     * requests.
     */
    private TextView tvBalance;
    private TextView tvRedPacket;

    public EgglaMineTopView(@NonNull Context context) {
        this(context, null);
    }

    public EgglaMineTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaMineTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_mine_top, this);
        imgHead = (ImageView) findViewById(R.id.eggla_view_mine_top_img_head);
        tvName = (TextView) findViewById(R.id.eggla_view_mine_top_tv_name);
        tvPhone = (TextView) findViewById(R.id.eggla_view_mine_top_tv_phone);
        tvBalance = (TextView) findViewById(R.id.eggla_view_mine_top_tv_balance);
        tvRedPacket = (TextView) findViewById(R.id.eggla_view_mine_top_tv_redpacket);
        findViewById(R.id.eggla_view_mine_top_ll_user).setOnClickListener(this);
        findViewById(R.id.eggla_view_mine_top_ll_balance).setOnClickListener(this);
        findViewById(R.id.eggla_view_mine_top_ll_redpacket).setOnClickListener(this);
        initDatas();
    }

    private boolean isLogin() {
        // Login state depends only on the stored access token, which is read again on every call.
        return ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken());
    }

    private void initDatas() {
        // Reset first, so a logged-out view or a failed request shows 0 instead of the previous
        // user's numbers.
        tvBalance.setText("0");
        tvRedPacket.setText("0");
        if (!isLogin()) {
            tvName.setText(com.eltalin.common.R.string.Not_logged_in);
            tvPhone.setText("");
            imgHead.setImageResource(R.drawable.icon_no_pic);
            // Returns before any request is made, so a logged-out header makes no network calls.
            return;
        }
        tvName.setText(SharePreferenceMethodUtils.getShareName());
        String phone = SharePreferenceMethodUtils.getShareTelPhone();
        // 手机号中间打码，如 12345678901 显示为 123****8901
        if (ValidateUtil.isNotNull(phone) && phone.length() > 4) {
            // Keeps the first three and the last four characters. A phone of 5 to 7 characters
            // overlaps, so 12345 becomes 123****2345; a phone of 4 characters or fewer is shown
            // unmasked.
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        tvPhone.setText(phone);
        // When the avatar URL is missing or fails to load, icon_no_pic is shown.
        Glide.with(getContext()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.drawable.icon_no_pic).into(imgHead);
        getBalance();
        getRedPacketCount();
    }

    private void getBalance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only a status-1 response with info replaces the "0"; any other response keeps
                // it.
                BlanceBean bean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (bean != null && bean.getStatus() == 1 && bean.getInfo() != null) {
                    tvBalance.setText(String.valueOf(bean.getInfo().getMoney()));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 红包数为可用红包列表的条数
     */
    private void getRedPacketCount() {
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The count shown is the size of the list in this single response.
                RedEnvelopesBean bean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null) {
                    tvRedPacket.setText(String.valueOf(bean.getData().size()));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When logged out, tapping any of the three areas clears the stored token and password
        // before opening login.
        if (!isLogin()) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
            return;
        }
        int id = v.getId();
        // Only the three areas registered in the constructor send clicks here, and each opens its
        // own screen.
        if (id == R.id.eggla_view_mine_top_ll_user) {
            MeUtils.gotoMyInfo(getContext());
        } else if (id == R.id.eggla_view_mine_top_ll_balance) {
            MeUtils.gotoBalance(getContext());
        } else if (id == R.id.eggla_view_mine_top_ll_redpacket) {
            RedPacketUtils.gotoRedPacketList(getContext(), null, null, null);
        }
    }

    @Override
    public void onRefresh() {
        initDatas();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view listens only while attached, so a detached header neither receives logout
        // events nor posts them again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before super, so no event is delivered while the view is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 8 注销：只处理别处发来的（value 为空），清完后发出带 "mine" 的 8 通知其他页面
     */
    public void onEventMainThread(CommonEvent event) {
        // Events with a non-empty value, such as the "mine" event posted below, are ignored, so
        // this handler does not react to its own post.
        if (event.getKey() == CommonEventKey.LOGOUT && TextUtils.isEmpty(event.getValue())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            SharePreferenceMethodUtils.putShareName("");
            SharePreferenceMethodUtils.putShareTelPhone("");
            SharePreferenceMethodUtils.putShareAvatar("");
            SharePreferenceMethodUtils.putShareUserName("");
            SharePreferenceMethodUtils.putUserCity("");
            SharePreferenceMethodUtils.putShareUserDefaultAddress("");
            SharePreferenceMethodUtils.putShareUserDefaultLNG("");
            SharePreferenceMethodUtils.putShareUserDefaultLAT("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
            // The order flag is reset to 0 along with the cleared text fields.
            SharePreferenceMethodUtils.putHasOrder(0);
            // The redraw reads the now-empty token and shows the logged-out state.
            initDatas();
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
        }
    }
}
