/*
 * Takeaway header with a location picker, a search box, a message icon and a scan icon. The
 * constructor registers with the default EventBus and inflates the layout. It then colors the
 * label from the primary color's lightness, shows the saved city and fetches the home icon list,
 * which fills in and reveals the message and scan icons. While registered, city and address events
 * rewrite the label. Taps open search, the message or login screen, a location screen chosen by a
 * preference flag, or the scanner when the context is an Activity.
 */
package com.eltalin.o2o.widget.takeaway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 外卖头部 view
 */
public class TakeawayEltaLinTopView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {

    private ImageView ivScanf;//扫一扫
    private TextView txtLocation;
    private LinearLayout llLocation;//地址选择
    private LinearLayout llEdit;//点击跳转到搜索页面   点搜按钮  输入框
    private ImageView ivMainRight;//首页 右边 消息按钮
    /**
     * Holds the value of the latest CITY_SELECT event, or the other value of the latest
     * ADDRESS_SELECT event.
     */
    private String city = "";
    private ImageView imgLocationicon;//定位小图标

    public TakeawayEltaLinTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration starts at construction rather than at attach. onAttachedToWindow registers
        // again only after a detach has unregistered the view.
        EventBus.getDefault().register(this);
        inflate(context, R.layout.view_takeawayjinyoutop, this);
        // This replaces XML params with full width and a height that wraps the inflated header.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initView();
        initListener();
        initDatas();
    }

    public TakeawayEltaLinTopView(@NonNull Context context) {
        this(context, null);
    }

    public TakeawayEltaLinTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initListener() {
        llLocation.setOnClickListener(this);
        llEdit.setOnClickListener(this);
        ivMainRight.setOnClickListener(this);
    }

    private void initView() {
        llLocation = (LinearLayout) findViewById(R.id.ll_location);
        imgLocationicon = (ImageView) findViewById(R.id.img_locationicon);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        ivMainRight = (ImageView) findViewById(R.id.iv_main_right);
        ivScanf = (ImageView) findViewById(R.id.iv_scanf);

        // The label is black on a light primary color and white on a dark one, so it stays
        // readable over the header background.
        boolean lightRGB = ColorUtil.isLightRGB(getContext().getResources().getColor(com.eltalin.signin.R.color.colorPrimary));
        txtLocation.setTextColor(lightRGB ? Color.BLACK : Color.WHITE);
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        // When the saved city is null or empty, the label keeps the text it was given in the
        // layout.
        if (ValidateUtil.isNotNull(city)) {
            txtLocation.setText(city);
        }
    }


    private void initDatas() {
        initIcon();
    }

    private void initIcon() {

        IconUtil.getIconList(getContext(), IconUtil.ICONTYPE.HOME, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                LogUtils.eTag("首页图标", dataBeans);
                for (IconBean.DataBean dataBean : dataBeans) {
                    // The branches are tried in else-if order: icon number 0, then link type 25,
                    // then link type 26. Both link-type branches also need a non-null link code.
                    // Nulls are checked first because the getters return boxed values.
                    if (dataBean.getIconNo()!=null&&dataBean.getIconNo() == 0) {//定位小图标
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .into(imgLocationicon);
                    } else if (dataBean.getLinkType() != null && dataBean.getLinkCode() != null && dataBean.getLinkType() == 25) {//右侧 消息
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .into(ivMainRight);
                        ivMainRight.setVisibility(View.VISIBLE);
                    } else if (dataBean.getLinkType() != null && dataBean.getLinkCode() != null && dataBean.getLinkType() == 26) {//右侧 扫描

                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .into(ivScanf);
                        // The scan icon gets its click listener only here, so it does not respond
                        // to taps until a link type 26 entry has arrived.
                        ivScanf.setOnClickListener(TakeawayEltaLinTopView.this);
                        ivScanf.setVisibility(View.VISIBLE);

                    }
                }
            }

            // On failure the message and scan icons keep their layout visibility and images.
            @Override
            public void onFiled(boolean isIconManageOpen) {
            }
        });
    }

    private void initStyle() {

        StyleUtils.getStyleSetting(8, 19, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                switch (styleData.getStyleValueId()) {
                    case 48:
                        ivMainRight.setVisibility(GONE);
                        break;
                    case 50:
                        ivMainRight.setVisibility(VISIBLE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                ivMainRight.setVisibility(GONE);
            }
        });
    }

    /**
     * Three keys are handled and all others are ignored. For CITY_SELECT, a null or empty value
     * shows the "choose where you are" string resource instead of a blank label.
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
                // The label takes the event's value while the field takes its other value, so the
                // two may not match.
                city = event.getOtherValue();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:// 定位成功 由别的地方进行定位
                // A null or wrongly typed payload throws inside the try and is printed, so the
                // handler returns normally.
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

    /**
     * 刷新view
     */
    @Override
    public void onRefresh() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, and EventBus refuses a second registration of
        // the same subscriber. Only a view that was detached, and so unregistered, registers again
        // here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super stops event delivery as detachment begins.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Activity activity = null;
        switch (v.getId()) {
            case R.id.iv_main_right://消息
                // With no stored token, the token and password are cleared before the login screen
                // opens.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
            case R.id.ll_edit://搜索
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
            case R.id.ll_location://选择位置
                // Only the preference value "1", compared case-insensitively, opens the address
                // selection screen. Any other value, including null, goes to the nearby address
                // picker, because equalsIgnoreCase on a literal returns false for null.
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    intent = new Intent(getContext(), SelectAddressActivityV2.class);
                    getContext().startActivity(intent);
                } else {
                    CitySelectUtils.gotoNearbyAddress(getContext());
                }
                break;
            case R.id.iv_scanf://扫一扫
                // The scanner helper takes an Activity, so when the view's context is not an
                // Activity a tap does nothing.
                if (getContext() instanceof Activity) {
                    activity = (Activity) getContext();
                    JumpUtil.gotoScanf(activity);
                }

                break;
        }
    }
}
