/*
 * Header for the takeaway page, with a city label, a location icon, a search bar and a message
 * icon. On construction it shows the city saved in preferences. It then asks IconUtil for the home
 * icon list and loads server images into the location and message icons. While attached to a
 * window it listens on the default EventBus for city and address events and rewrites the label.
 * Taps open address selection, search or the message screen, or the login screen when no access
 * token is stored.
 */
package com.eltalin.o2o.widget.takeaway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 外卖 摆助 头部view
 */
public class TakeawayBaiZhuTopView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {

    private TextView txtLocation;
    private LinearLayout llSearch;
    private ImageView imgLocation;
    private ImageView imgMessage;
    /**
     * Holds the value of the latest CITY_SELECT event, or the other value of the latest
     * ADDRESS_SELECT event.
     */
    private String city = "";

    public TakeawayBaiZhuTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration happens in onAttachedToWindow, paired with the unregister in
        // onDetachedFromWindow. EventBus delivers CommonEvent to onEventMainThread on the main
        // thread, so that handler may touch views directly.
        inflate(context, R.layout.view_takeawaybaizhuntop, this);
        // This replaces any params taken from XML. A parent that later adds this view without
        // params keeps these: full width, height wrapping the inflated content.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // initView must run first, because initIcon's callback and initListener both use the views
        // it looks up.
        initView();
        initIcon();
        initListener();
    }

    public TakeawayBaiZhuTopView(@NonNull Context context) {
        this(context, null);
    }

    public TakeawayBaiZhuTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initIcon() {

        IconUtil.getIconList(getContext(), IconUtil.ICONTYPE.HOME, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                Context ctx = getContext();
                // Glide.with rejects a destroyed Activity, so a callback that arrives after the
                // host Activity is gone returns before loading anything.
                if (ctx instanceof Activity && ActivityUtils.isDestroy((Activity) ctx)) {
                    return;
                }
                LogUtils.eTag("首页图标", dataBeans);
                for (IconBean.DataBean dataBean : dataBeans) {
                    // The null checks come before the comparisons because the getters return boxed
                    // values, which would throw on unboxing. Icon number 0 goes to the location
                    // icon. Link type 25 with a non-null link code goes to the message icon, which
                    // is then made visible. When several entries match the same icon, the last
                    // one's load is what stays on the view.
                    if (dataBean.getIconNo()!=null&&dataBean.getIconNo() == 0) {//定位小图标
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .into(imgLocation);
                    } else if (dataBean.getLinkType() != null && dataBean.getLinkCode() != null && dataBean.getLinkType() == 25) {//右侧 消息
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .into(imgMessage);
                        imgMessage.setVisibility(View.VISIBLE);

                    }
                }
            }

            // On failure nothing changes, so the layout's own icons stay and the message icon
            // keeps its XML visibility.
            @Override
            public void onFiled(boolean isIconManageOpen) {
            }
        });
    }

    /**
     * 定位控件的高度
     */
    public int getLocationViewHeight() {
        // Returns 0 when the label is missing, and also before the first layout pass, when
        // getHeight is still 0.
        return txtLocation != null ? txtLocation.getHeight() : 0;
    }

    private void initView() {
        txtLocation = (TextView) findViewById(R.id.baizhutop_txt_location);
        llSearch = (LinearLayout) findViewById(R.id.baizhutop_ll_search);
        imgLocation = (ImageView) findViewById(R.id.img_location);
        imgMessage = (ImageView) findViewById(R.id.img_message);
        //设置当前位置
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        txtLocation.setText(city);

    }

    private void initListener() {
        llSearch.setOnClickListener(this);
        txtLocation.setOnClickListener(this);
        imgLocation.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
    }


    /**
     * Only three keys are handled and any other key is ignored. For example, CITY_SELECT with a
     * non-empty value shows that value, while a null or empty value shows the "choose where you
     * are" string resource.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT://更新定位
                city = event.getValue();
                if (ValidateUtil.isNotNull(city)) {
                    txtLocation.setText(city);
                } else {
                    txtLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                break;
            case CommonEventKey.ADDRESS_SELECT://跟换城市
                String cityName = event.getValue();
                txtLocation.setText(cityName);
                // The label shows the event's value but the field stores its other value, so the
                // two can differ after this case.
                city = event.getOtherValue();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:// 定位成功 由别的地方进行定位
                // The cast, the log call and the text update all sit inside the try. A null or
                // wrongly typed payload is therefore printed and skipped rather than thrown out of
                // the event handler.
                try {
                    SiteBean siteBean = (SiteBean) event.getObj();
                    LogUtils.eTag("定位测试", siteBean.toString());
                    if (siteBean != null) {
                        txtLocation.setText(siteBean.getCity());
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
        // Unregistering before super means no further events reach the views once detachment has
        // begun.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 刷新view
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_message://消息
                // With no stored token, the token and password are both cleared before the login
                // screen opens, so no stale credentials are left behind.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
            case R.id.img_location://定位 小图标
            // The small location icon and the city label share one target, the address selection
            // screen.
            case R.id.baizhutop_txt_location://定位name
                intent = new Intent(getContext(), SelectAddressActivityV2.class);
                getContext().startActivity(intent);
                break;
            case R.id.baizhutop_ll_search://搜索
                // Search is started through a helper that takes only the context, so this view
                // passes no query or city.
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
        }
    }
}
