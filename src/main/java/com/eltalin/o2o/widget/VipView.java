/*
 * Displays a VIP membership card whose texts depend on login state and on whether the user's
 * membership is still running, and routes taps to login, a renewal order or a details screen. On
 * construction and on each refresh, initData checks sysCommon.hasVip and the stored access token,
 * then chains two requests: user info sets isVipCurrent from the expiry time, and VIP info fills
 * vipInfo and the texts. A rejected or unparsable VIP response falls back to the generic
 * logged-out texts. While attached, the view stays subscribed to EventBus, so login, logout and
 * basic-info events rerun the same chain.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.mine.VipRenewActivity;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class VipView extends FrameLayout implements View.OnClickListener, EgglaViewRefreshListener {
    private TextView tvVipTitle,  tvRedpackmoney, tvOpenvip;
    private LinearLayout llVip;
    /**
     * Set from the VIP info response. It is null until one succeeds, and while it is null the open
     * and renew paths do nothing.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    /**
     * Set in getInfo by comparing vipExpireTime with the current time in milliseconds; it picks
     * both the renewal texts and the renew click path.
     */
    private boolean isVipCurrent = false;
    /**
     * Expiry time as returned by the user info request. It may be set to null there, but it is
     * only unboxed after isVipCurrent is true, which requires it to be non-null.
     */
    private Long vipExpireTime = 0L;

    public VipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_vip, this);
        // Registering here as well as in onAttachedToWindow lets events arrive before attachment;
        // the isRegistered check there avoids a second registration.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    public VipView(@NonNull Context context) {
        this(context, null);
    }

    public VipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach releases the bus's reference to this view; reattaching registers
        // it again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initData() {
        // Three outcomes: with the feature off the view is hidden; with it on but no token, the
        // generic texts show and no request starts; with a token the view is shown and the request
        // chain starts.
        if (sysCommon.hasVip()) {
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                setVisibility(View.VISIBLE);
                getInfo();
            } else {
                initVipInfoWhenNotLogin();
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private void getInfo() {
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("个人基本信息",responseInfo.result);
                Gson gson = new Gson();
                LoginBean bean = null;
                try {
                    bean = gson.fromJson(responseInfo.result , LoginBean.class);
                } catch (Exception e){
                    LogUtils.eTag("gson错误","解析错误："+e.getMessage());
                }
                // Only status 1 with info counts as success. Otherwise the generic texts show, and
                // isVipCurrent and vipInfo keep whatever earlier responses set.
                if (bean!=null && bean.getStatus()!=null && bean.getStatus() - 1 == 0 && bean.getInfo()!=null){
                    //初始化个人基本信息
                    vipExpireTime = bean.getInfo().getVipExpireTime();
                    // Example: an expiry one day ahead of System.currentTimeMillis() makes
                    // isVipCurrent true; a null or past value makes it false.
                    if (vipExpireTime!=null && vipExpireTime > System.currentTimeMillis()){
                        isVipCurrent = true;
                    }else{
                        isVipCurrent = false;
                    }
                    // The VIP info request starts only after isVipCurrent is known, since
                    // setRenewVipInfo chooses its texts from it.
                    initVipInfo();
                }else{
                    initVipInfoWhenNotLogin();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed user info request hides the whole card, unlike a failed VIP info
                // request, which falls back to the generic texts.
                setVisibility(View.GONE);
            }
        });
    }

    private void initVipInfo() {
        ApiMineActions.getVipInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Vip信息",responseInfo.result);
                try {
                    Gson gson = new Gson();
                    VipRedPackInfoBean bean = gson.fromJson(responseInfo.result, VipRedPackInfoBean.class);
                    if (bean!=null && bean.getStatus()!=null && bean.getStatus() - 1 == 0 && bean.getInfo()!=null){
                        //初始化Vip信息
                        vipInfo = bean.getInfo();
                        // Both values are needed for the monthly total: 4 red packets at a price
                        // of 5.0 pass 4 and 20.0. When either value is null, no text is changed
                        // here.
                        if (vipInfo.getTotalCounts()!=null && vipInfo.getPrice()!=null){
                            setRenewVipInfo(vipInfo.getTotalCounts(),vipInfo.getTotalCounts() * vipInfo.getPrice());
                        }
                    }else{
                        initVipInfoWhenNotLogin();
                    }
                } catch (Exception e){
                    LogUtils.eTag("gson错误","解析错误："+e.getMessage());
                    initVipInfoWhenNotLogin();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("Vip信息","请求失败："+s);
                initVipInfoWhenNotLogin();
            }
        });
    }

    /**
     * For a current member, shows the renewal label, the packet count and the expiry date. For
     * anyone else, shows the monthly total and the opening price with the currency sign from
     * sysCommon.
     */
    private void setRenewVipInfo(int redPacketNum, double mouthRedPackMoney) {
        if (isVipCurrent){
            tvOpenvip.setText(GetTextUtil.getResText(getContext(), R.string.Immediate_Renewal));
            tvRedpackmoney.setText(redPacketNum + GetTextUtil.getResText(getContext(),R.string.RedPacketNum));
            // Checked again because time passes between the user info response and this call, so a
            // membership that ran out in between shows as expired.
            if (vipExpireTime > System.currentTimeMillis()){
                String dateStr = DateTimeUtils.getLongToDate(vipExpireTime);
                tvVipTitle.setText(GetTextUtil.getResText(getContext(),com.eltalin.common.R.string.Period_of_validity_to)+dateStr);
            }else{
                tvVipTitle.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Expired));
            }
        }else{
            tvVipTitle.setText(GetTextUtil.getResText(getContext(), R.string.Become_SupperVip));
            String showMouthRedPackMoney = NumberFormatUtil.getDoublePointNum(mouthRedPackMoney,false);
            // vipInfo is set at this point, because the only caller assigns it before calling.
            String showVipOpenMoney = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(),false);
            tvRedpackmoney.setText(GetTextUtil.getResText(getContext(),R.string.Receive_Monthly)+sysCommon.getMoneyFlag(getContext())+showMouthRedPackMoney+GetTextUtil.getResText(getContext(),com.eltalin.common.R.string.Promo_Code));
            tvOpenvip.setText(sysCommon.getMoneyFlag(getContext())+showVipOpenMoney+GetTextUtil.getResText(getContext(),R.string.OpenVip));
        }
    }
    /**
     * Generic texts with no count, money or date, used when logged out or when a VIP response is
     * unusable; visibility is left as it is.
     */
    private void initVipInfoWhenNotLogin() {
        tvVipTitle.setText(GetTextUtil.getResText(getContext(),R.string.Become_SupperVip));
        tvRedpackmoney.setText(GetTextUtil.getResText(getContext(),R.string.Receive_Monthly)+GetTextUtil.getResText(getContext(),com.eltalin.common.R.string.Promo_Code));
        tvOpenvip.setText(GetTextUtil.getResText(getContext(),R.string.OpenVip));
    }


    private void initView() {
        tvVipTitle = (TextView) findViewById(R.id.tv_vip_title);
        tvRedpackmoney = (TextView) findViewById(R.id.tv_redpackmoney);
        tvOpenvip = (TextView) findViewById(R.id.tv_openvip);
        llVip = (LinearLayout) findViewById(R.id.ll_vip);
        tvOpenvip.setOnClickListener(this);
        llVip.setOnClickListener(this);
    }

    private void submitOpenVip() {
        if (vipInfo!=null){
            JumpUtil.gotoVipDetailsActivity(getContext(),vipInfo);
        }
    }

    /**
     * 续费vip
     */
    private void renewVip() {
        if (vipInfo!=null){
            // The id is sent as text. A successful response carries the order number and the
            // amount to pay, which go to VipRenewActivity together with the current expiry time.
            ApiMineActions.submitOpenVip(""+vipInfo.getId(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        Gson gson  = new Gson();
                        OrderBackBean bean = gson.fromJson(responseInfo.result, OrderBackBean.class);
                        if (bean!=null && bean.getInfo()!=null){
                            Double payMoney = bean.getInfo().getMustPayMoney();
                            String orderNo = ""+bean.getInfo().getOrderNo();
                            Intent intent = new Intent(getContext(), VipRenewActivity.class);
                            intent.putExtra("order_no", orderNo);
                            intent.putExtra("vip_price", payMoney);
                            intent.putExtra("vip_expire_time",vipExpireTime);
                            getContext().startActivity(intent);
                        }
                    } catch (Exception e){

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_openvip:
            case R.id.ll_vip:
                // Without an access token, either tap goes to login. With one, current members
                // renew through a new order and everyone else goes to the VIP details screen.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getContext());
                } else {
                    if (isVipCurrent){
                        renewVip();
                    }else{
                        submitOpenVip();
                    }
                }
                break;
        }
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name. Login, logout
     * and basic-info changes all rerun initData, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.LOGIN:
            case CommonEventKey.LOGOUT:
            case CommonEventKey.BASICINFO:
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
