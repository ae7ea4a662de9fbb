/*
 * Shows a numbered how-to-apply guide for either opening a shop or becoming a rider, chosen by an
 * int intent extra. The step texts and button label are built by joining string resources, and
 * differ only in step one and the button. The start button looks up the matching download URL in
 * shared preferences and opens it with an ACTION_VIEW intent. It does so only when the stored flag
 * is "1" and the URL is non-empty; otherwise the tap does nothing.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

/**
 * 介绍说明:弹出两种申请窗口
 * 开店、招骑手
 */
public class ShopApplyActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_one_info)
    TextView tvOneInfo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_two_info)
    TextView tvTwoInfo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_three_info)
    TextView tvThreeInfo;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_fourinfo)
    TextView tvFourinfo;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_fiveinfo)
    TextView tvFiveinfo;
    @BindView(R.id.btn_start)
    Button btnStart;

    /**
     * TYPE_POSTMAN selects the rider texts; any other value, including TYPE_SHOP, gets the shop
     * texts.
     */
    public class Type{
        public static final int TYPE_SHOP = 0;
        public static final int TYPE_POSTMAN = 1;
    }

    public class Extras{
        /**
         * The extra key is the literal "tyep", and callers must pass exactly this string or the
         * default type is used.
         */
        public static final String TYPE = "tyep";
    }

    /**
     * Set once in initData and read again by the button handler to choose which download URL to
     * open.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_apply);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // ButterKnife must bind before initView, because initView uses the injected tvBack.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        //获取跳转类型
        type = getIntent().getIntExtra(Extras.TYPE,0);
        // Steps three and four get only a title; no detail text is built for them.
        String one,oneInfo,two,twoInfo,three,four;
        //初始化通用数据
        one = "1." + GetTextUtil.getResText(this,R.string.Download);
        oneInfo = GetTextUtil.getResText(this,R.string.Download)+GetTextUtil.getResText(this,R.string.about_name);
        two = "2." + GetTextUtil.getResText(this,R.string.Data_upload);
        twoInfo = GetTextUtil.getResText(this,R.string.Data_upload) + "," +GetTextUtil.getResText(this,R.string.Perfect_information);
        three = "3."+GetTextUtil.getResText(this,R.string.Review);
        four = "4."+GetTextUtil.getResText(this,R.string.Waiting_for_contact);
        String btntext;
        //在线申请骑手
        if (type == Type.TYPE_POSTMAN) {
            tvMainTitle.setText(getResources().getString(R.string.Rider_Recruitment));
            // Step one becomes "1." plus the Download text plus the rider app name plus the Port
            // text. Its detail line adds "APP," and the register-account texts after the same
            // names.
            one += GetTextUtil.getResText(this,R.string.PostManApp)+GetTextUtil.getResText(this,R.string.Port);
            oneInfo += GetTextUtil.getResText(this,R.string.PostManApp)+GetTextUtil.getResText(
              this,R.string.Port)+"APP,"+GetTextUtil.getResText(this,R.string.carry_out)+GetTextUtil.getResText(this,R.string.Register_an_account);
            btntext = GetTextUtil.getResText(this,R.string.Apply_to_be_postman);
            //在线申请开店
        } else {
            tvMainTitle.setText(getResources().getString(R.string.Merchants_Settled));
            one += GetTextUtil.getResText(this,R.string.ShopApp)+GetTextUtil.getResText(this,R.string.Port);
            oneInfo += GetTextUtil.getResText(this,R.string.ShopApp)+GetTextUtil.getResText(this,R.string.Port)+"APP," +
              GetTextUtil.getResText(this,R.string.carry_out)+GetTextUtil.getResText(this,R.string.Register_an_account);
            btntext = GetTextUtil.getResText(this,R.string.Apply_to_open_store);
        }
        //设置数据
        tvOne.setText(one);
        tvOneInfo.setText(oneInfo);
        tvTwo.setText(two);
        tvTwoInfo.setText(twoInfo);
        tvThree.setText(three);
        // The step-four title goes into tvFive; tvFour and the three-to-five detail views keep
        // their layout text.
        tvFive.setText(four);
        btnStart.setText(btntext);
    }

    /**
     * ButterKnife routes clicks from both bound views to this method, and the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.tv_back, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_start:
                String mUrl = "";
                if (type == Type.TYPE_POSTMAN) {
                    tvMainTitle.setText(getResources().getString(R.string.Rider_Recruitment));
                    String hasAppPostDownloadUrl = SharePreferenceMethodUtils.getHasAppPostDownloadUrl();
                    String appPostDownloadUrl = SharePreferenceMethodUtils.getAppPostDownloadUrl();
                    // The flag must be exactly "1" and the URL non-empty; otherwise mUrl stays ""
                    // and the check below skips opening anything.
                    if (ValidateUtil.isNotNull(hasAppPostDownloadUrl) && hasAppPostDownloadUrl.equals("1") && ValidateUtil
                        .isNotNull(appPostDownloadUrl)) {
                        mUrl = appPostDownloadUrl;
                    }
                    //在线申请开店
                } else {
                    tvMainTitle.setText(getResources().getString(R.string.Merchants_Settled));
                    String hasAppShopDownloadUrl = SharePreferenceMethodUtils.getHasAppShopDownloadUrl();
                    String appShopDownloadUrl = SharePreferenceMethodUtils.getAppShopDownloadUrl();
                    if (ValidateUtil.isNotNull(hasAppShopDownloadUrl) && hasAppShopDownloadUrl.equals("1") && ValidateUtil
                        .isNotNull(appShopDownloadUrl)) {
                        mUrl = appShopDownloadUrl;
                    }
                }
                // An empty mUrl means no link was configured for this type, so the tap only resets
                // the title.
                if (ValidateUtil.isNotNull(mUrl)) {
                    //浏览器链接
                    Uri uri = Uri.parse(mUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
