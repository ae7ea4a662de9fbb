/*
 * Alternate takeaway header with a back arrow, a logo, a location label and a message icon. It
 * shows the saved city on creation and, while attached, listens on the default EventBus to rewrite
 * the label on city and address events. The back arrow posts a page-change event instead of
 * finishing an Activity, so the switch is left to whichever subscriber handles that key. The other
 * taps open address selection, or the message screen, with a login redirect when no token is
 * stored.
 */
package com.eltalin.o2o.widget.takeaway;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

import de.greenrobot.event.EventBus;

/**
 * 外卖 美团 头部view
 */
public class TakeawayMeiTuanTopView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {


    private ImageView imgBack;
    private ImageView imgLogo;
    private TextView tvLocation;
    private ImageView imgMessage;
    /**
     * Holds the value of the latest CITY_SELECT event, or the other value of the latest
     * ADDRESS_SELECT event.
     */
    private String city = "";

    public TakeawayMeiTuanTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration is paired with attach and detach. Unlike the other headers, no layout
        // params are set here, so sizing comes from XML or the parent.
        inflate(context, R.layout.view_takeawaymeituantop, this);
        initView();
        initListener();
        initDatas();
    }

    public TakeawayMeiTuanTopView(@NonNull Context context) {
        this(context, null);
    }

    public TakeawayMeiTuanTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        imgMessage = (ImageView) findViewById(R.id.img_message);
        //设置当前位置
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        tvLocation.setText(city);
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
    }

    /**
     * Handles three keys and ignores the rest. For example, CITY_SELECT with an empty value shows
     * the "choose where you are" string resource rather than a blank label.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT://更新定位
                city = event.getValue();
                if (ValidateUtil.isNotNull(city)) {
                    tvLocation.setText(city);
                } else {
                    tvLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                break;
            case CommonEventKey.ADDRESS_SELECT://跟换城市
                String cityName = event.getValue();
                tvLocation.setText(cityName);
                // The label shows the event's value but the field keeps its other value.
                city = event.getOtherValue();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:// 定位成功 由别的地方进行定位
                // A null or wrongly typed payload fails inside the try and is printed, so the
                // handler still returns normally.
                try {
                    SiteBean siteBean = (SiteBean) event.getObj();
                    LogUtils.eTag("定位测试", siteBean.toString());
                    if (siteBean != null) {
                        tvLocation.setText(siteBean.getCity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super stops delivery to the views as detachment begins.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initDatas() {

    }

    /**
     * 刷新view
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                Intent intent = new Intent(getContext(), SelectAddressActivityV2.class);
                getContext().startActivity(intent);
                break;
            case R.id.img_back:
                // The event carries op 0 together with its key and goes on the default bus, so
                // every registered subscriber receives it. This view's own handler has no case for
                // this key.
                CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                commonEvent.setOp(0);
                EventBus.getDefault().post(commonEvent);
                break;
            case R.id.img_message:
                // With no stored token, the token and password are cleared before the login screen
                // opens, so nothing stale survives.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;

        }
    }
}
