/*
 * Lets the user pick between two order types, zq and wm, for the selected shop. The choice is kept
 * in EgglaDataUtils as ZQType ("1" for zq, "0" for wm, "" for no choice), together with a
 * can-choose flag. On the shop-id update event, if the stored isHaveChoiceZQType preference is
 * "1", it uses the cached shop info or fetches it; initDatas2View then decides from the shop's
 * flags whether to offer the choice. Each failure path goes through hideView, which clears both
 * shared values. Clicks on the two tabs flip their selected state and write the matching ZQType.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class ChoiceZQTypeView extends FrameLayout implements View.OnClickListener {

    private TextView viewCategoryTvShopname;
    private TextView viewCategoryTvZq;
    private TextView viewCategoryTvWm;

    public ChoiceZQTypeView(@NonNull Context context) {
        this(context, null);
    }

    public ChoiceZQTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceZQTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering at construction lets the shop-id event arrive even before attach.
        // onAttachedToWindow registers again only if a detach has unregistered it.
        EventBus.getDefault().register(this);

        inflate(context, R.layout.view_choicezqtype, this);
        initView();

        initListener();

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
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();

    }

    private void initListener() {
        viewCategoryTvZq.setOnClickListener(this);
        viewCategoryTvWm.setOnClickListener(this);
    }


    private void initView() {
        viewCategoryTvShopname = (TextView) findViewById(R.id.view_category_tv_shopname);
        viewCategoryTvZq = (TextView) findViewById(R.id.view_category_tv_zq);
        viewCategoryTvWm = (TextView) findViewById(R.id.view_category_tv_wm);

        // The wm tab starts selected. Visibility here depends only on the style preference, and
        // the first shop-id event decides it again from the shop's own flags.
        viewCategoryTvWm.setSelected(true);

        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//汉美款式
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        //初始化默认是外卖
        EgglaDataUtils.setZQType("");
    }


    /**
     * 配送/到店
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // Only EGGLA_SHOPID_UPDATE is handled; other keys are ignored. The cached shop info is
        // tried first. A network request is made only when the preference allows the choice but
        // nothing is cached, and any other preference value hides the view.
        switch (event.getKey()) {
            case CommonEventKey.EGGLA_SHOPID_UPDATE:

                String isHaveChoiceZQType = SharePreferenceMethodUtils.getIsHaveChoiceZQType();
                if (ValidateUtil.isNotNull(isHaveChoiceZQType) && isHaveChoiceZQType.equals("1")
                        && EgglaDataUtils.getShopInfoBean() != null
                        && EgglaDataUtils.getShopInfoBean().getInfo() != null) {
                    ShopInfoBean.InfoBean infoBean = EgglaDataUtils.getShopInfoBean().getInfo();
                    initDatas2View(infoBean);


                } else if (ValidateUtil.isNotNull(isHaveChoiceZQType) && isHaveChoiceZQType.equals("1")) {

                    updateShopInfo();

                } else {
                    hideView();

                }

                break;
        }
    }

    /**
     * Clears both shared values as well as hiding the view, so code that reads EgglaDataUtils sees
     * no choice rather than a stale one.
     */
    private void hideView() {
        setVisibility(GONE);
        EgglaDataUtils.setZQType("");
        EgglaDataUtils.setCanChoiceZQType(false);
    }

    /**
     * The choice is offered only with the style flag "1" and when both isPeiSong and isDaoDian
     * equal 1. A null counts as no and is checked before unboxing. Showing the view resets the type to "0" with wm selected.
     */
    private void initDatas2View(ShopInfoBean.InfoBean info) {

        viewCategoryTvShopname.setText(ValidateUtil.isNotNull(info.getShopName()) ? info.getShopName() : "");
        Integer isPeiSong = info.getIsPeiSong();
        Integer isDaoDian = info.getIsDaoDian();

        setVisibility(VISIBLE);
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())
                && isPeiSong != null && isPeiSong - 1 == 0 && isDaoDian != null && isDaoDian - 1 == 0) {

            setVisibility(VISIBLE);
            EgglaDataUtils.setCanChoiceZQType(true);
            EgglaDataUtils.setZQType("0");

            viewCategoryTvWm.setSelected(true);
            viewCategoryTvZq.setSelected(false);

        } else {
            hideView();
        }

    }

    /**
     * 获取商铺信息
     */
    private void updateShopInfo() {
        String storeId = SharePreferenceMethodUtils.getUserSelectLocationShopId();

        // With no stored shop id, nothing is requested and the view keeps whatever visibility it
        // already had.
        if (TextUtils.isEmpty(storeId)) {
            return;
        }

        ApiHomeActions.getShopInfo(storeId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                ShopInfoBean shopInfoBean;
                try {
                    Gson gson = new Gson();
                    shopInfoBean = gson.fromJson(responseInfo.result, ShopInfoBean.class);
                    // A status of 1 with non-null info goes on to initDatas2View. Any other
                    // status, missing info, a parse exception or an HTTP failure hides the view
                    // through hideView.
                    if (1 == shopInfoBean.getStatus()) {
                        //请求成功
                        if (shopInfoBean.getInfo() != null) {

                            initDatas2View(shopInfoBean.getInfo());

                        } else {
                            hideView();
                        }

                    } else {//请求失败
                        hideView();
                    }

                } catch (Exception e) {
                    hideView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideView();

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each click sets both selected states, so only one tab looks selected, then stores "1"
        // for zq or "0" for wm. Visibility and the can-choose flag are left unchanged.
        switch (v.getId()) {
            case R.id.view_category_tv_zq:

                viewCategoryTvZq.setSelected(true);
                viewCategoryTvWm.setSelected(false);

                EgglaDataUtils.setZQType("1");

                break;

            case R.id.view_category_tv_wm:

                viewCategoryTvZq.setSelected(false);
                viewCategoryTvWm.setSelected(true);

                EgglaDataUtils.setZQType("0");

                break;
        }
    }
}
