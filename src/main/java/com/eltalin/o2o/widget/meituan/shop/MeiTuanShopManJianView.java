/*
 * An initially hidden FrameLayout that fetches a shop's discount categories over HTTP and shows
 * them as pages in a ViewPager, one MeiTuanMJCategoryFragment per category. A MagicIndicator title
 * strip is built from the same list and bound to that pager. initDatas is the only way to load
 * data, and it stores the FragmentManager and shop id that the page building reads. show makes the
 * view visible, while the close icon and the mask both call hide, which hides it and posts an
 * MJVIEW_CLOSE CommonEvent on the default EventBus. The view registers on that bus when built and
 * unregisters when detached from its window.
 */
package com.eltalin.o2o.widget.meituan.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.MjBean;
import com.eltalin.o2o.fragment.MeiTuanMJCategoryFragment;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MeiTuanShopManJianView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {

    private ImageView meituanViewManjianImgClose;
    private MagicIndicator meituanViewManjianMidClass;
    private ViewPager meituanViewManjianVpContent;
    private View meituanViewManjianVMask;

    private ArrayList<Fragment> mFragments;

    private FragmentManager fragmentManager;
    /**
     * Set by initDatas before the request starts, so each page's arguments carry the shop that was
     * requested.
     */
    private String shopId = "";

    public MeiTuanShopManJianView(@NonNull Context context) {
        this(context, null);
    }

    public MeiTuanShopManJianView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeiTuanShopManJianView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        View.inflate(context, R.layout.meituan_view_manjian, this);
        initView();
        initListener();
        // Starts hidden; loading data never shows it, only show() does.
        setVisibility(GONE);
    }

    /**
     * Both fields must be stored before the request, because the asynchronous callback reads them
     * when it builds the pages.
     */
    public void initDatas(FragmentManager fragmentManager, String shopBh) {
        this.fragmentManager = fragmentManager;
        this.shopId = shopBh;
        initMJDatas(shopBh);
    }

    private void initMJDatas(String shopBh) {
        ApiHomeActions.getShopMJ(shopBh, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("满减神器", responseInfo.result);
                // Any exception while parsing or building pages is caught and logged, so a bad
                // response leaves the previous tabs as they were.
                try {
                    Gson gson = new Gson();
                    MjBean mjBean = gson.fromJson(responseInfo.result, MjBean.class);
                    // Status is boxed, so the null check must come first; only a status of 1 with
                    // a data list passes. Any other reply changes nothing, and the view keeps its
                    // current pages.
                    if (mjBean.getStatus() != null && mjBean.getStatus() - 1 == 0) {
                        if (ValidateUtil.isAbsList(mjBean.getData())) {
                            // Pages and titles are built from the same list, so title i always
                            // maps to page i.
                            initFragments(mjBean.getData());
                            initIndefator(mjBean.getData());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.eTag("满减神器出错", e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.eTag("满减神器出错", error);
            }
        });
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(CommonEvent commonEvent) {

    }

    private void initListener() {
        meituanViewManjianImgClose.setOnClickListener(this);
        meituanViewManjianVMask.setOnClickListener(this);
    }

    private void initFragments(List<MjBean.DataBean> data) {
        // The list is reused across loads and cleared first, so a repeat load replaces the pages
        // instead of appending duplicates.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        for (MjBean.DataBean dataBean : data) {
            Bundle bundle = new Bundle();
            // The shop id travels in the arguments Bundle, while the category itself is passed
            // through the fragment's constructor.
            bundle.putSerializable("shopId", shopId);
            MeiTuanMJCategoryFragment meiTuanMJCategoryFragment = new MeiTuanMJCategoryFragment(dataBean);
            meiTuanMJCategoryFragment.setArguments(bundle);
            mFragments.add(meiTuanMJCategoryFragment);
        }
        // A new adapter is set on every load, so the pager shows only the latest categories.
        meituanViewManjianVpContent.setAdapter(new MainFragmentAdapter(fragmentManager, mFragments));
        // A limit equal to the page count keeps every category page alive; for example, 4
        // categories give a limit of 4, so swiping back never recreates a page.
        meituanViewManjianVpContent.setOffscreenPageLimit(mFragments.size());
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Posting the event lets other EventBus subscribers react when the panel closes, whether from
     * the close icon or the mask.
     */
    public void hide() {
        setVisibility(GONE);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.MJVIEW_CLOSE));
    }

    /**
     * The list is captured as final so the navigator adapter can read its size and names whenever
     * it builds titles.
     */
    private void initIndefator(final List<MjBean.DataBean> data) {
        meituanViewManjianMidClass.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_6));
                simplePagerTitleView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                simplePagerTitleView.setText(data.get(index).getName());
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking title i moves the pager to page i, which works only because the
                        // pages were built from the same list in the same order.
                        meituanViewManjianVpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                linePagerIndicator.setLineHeight(5);
                return linePagerIndicator;
            }
        });
        meituanViewManjianMidClass.setNavigator(commonNavigator);
        // Binding makes pager swipes move the title selection and indicator line.
        ViewPagerHelper.bind(meituanViewManjianMidClass, meituanViewManjianVpContent);
    }

    private void initView() {
        meituanViewManjianImgClose = (ImageView) findViewById(R.id.meituan_view_manjian_img_close);
        meituanViewManjianMidClass = (MagicIndicator) findViewById(R.id.meituan_view_manjian_mid_class);
        meituanViewManjianVpContent = (ViewPager) findViewById(R.id.meituan_view_manjian_vp_content);
        meituanViewManjianVMask = findViewById(R.id.meituan_view_manjian_v_mask);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // The close icon and the mask both lead to hide; clicks with any other id are ignored.
        switch (v.getId()) {
            case R.id.meituan_view_manjian_img_close:
            case R.id.meituan_view_manjian_v_mask:
                hide();
                break;
        }
    }
}
