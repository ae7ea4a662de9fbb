/*
 * Shows one shop's reviews and its details as two swipeable pages under a tab strip, with a back
 * button that calls onBackPressed. initData first reads the shop id and distance price from the
 * intent, then builds the two titled tabs, and finally creates the pages, passing those values to
 * their constructors. Tab titles and pages are kept in the same order, so tab index 0 maps to the
 * review page and index 1 to the detail page. The indicator is bound to the ViewPager so that
 * swiping and tapping stay in step.
 */
package com.eltalin.o2o.activity.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.shop.ShopDetailFragmentV2;
import com.eltalin.o2o.fragment.shop.ShopEvaluateFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ShopReviewAndInfoActivity extends EgglaBaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private MagicIndicator miIndicator;
    private ViewPager vpContent;
    /**
     * Pages shown by the pager, in the same order as the tab titles.
     */
    private ArrayList<Fragment> mFragments;
    private long shopid;
    private double distancePrice;
    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopreviewandinfo;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages take what they show through their constructors, which the system can't call when
        // it re-creates them (rotation, a restored process): they are built anew instead.
        super.onCreate(null);
        // imgBack must already have been found by initView at this point, because its listener is
        // set here.
        initListener();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        miIndicator=(MagicIndicator)findViewById(R.id.mi_indicator);
        vpContent=(ViewPager)findViewById(R.id.vp_content);
    }


    @Override
    public void initData() {
        // Extras must be read before initFragments, since the page constructors take shopid and
        // distancePrice.
        initExtras();
        initIndefator();
        initFragments();
    }

    private void initExtras() {
        // Both fall back to 0 when the caller omits the extra.
        shopid  = getIntent().getLongExtra(Extras.SHOPID, 0);
        distancePrice  = getIntent().getDoubleExtra(Extras.DISTANCEPRICE, 0);
    }

    private void initIndefator() {
        final ArrayList<String> indefatorDatas = new ArrayList<String>();
        indefatorDatas.add(GetTextUtil.getResText(this, com.eltalin.common.R.string.Reviews));
        indefatorDatas.add(GetTextUtil.getResText(this, com.eltalin.common.R.string.Restaurant_info));
        miIndicator.setBackgroundColor(Color.WHITE);

        // The adapter reports as many tabs as there are titles and builds each title view for its
        // index. Tapping a title moves the pager to that same index.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_10));
                titleView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                titleView.setText(indefatorDatas.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpContent.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(com.eltalin.signin.R.color.colorAccent));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // With MODE_EXACTLY the underline keeps the fixed 30dp width set below instead of
                // spanning the whole title; it is 3dp thick with a 3dp corner radius.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(miIndicator, vpContent);
    }

    private void initFragments() {
        // The list is created once and cleared on each call, so running this again rebuilds both
        // pages rather than appending duplicates.
        if (mFragments == null) {
            mFragments = new ArrayList<Fragment>();
        }
        mFragments.clear();
        mFragments.add(new ShopEvaluateFragment(shopid));
        mFragments.add(new ShopDetailFragmentV2(shopid,distancePrice));
        vpContent.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), mFragments));
        // A limit equal to the page count (2) keeps the page that is not shown alive, so switching
        // tabs does not recreate either page.
        vpContent.setOffscreenPageLimit(mFragments.size());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }

    }

    /**
     * Intent keys that callers use to pass the shop id (a long) and the distance price (a double),
     * which initExtras reads.
     */
    public class Extras{
        public static final String SHOPID="shopid";
        public static final String DISTANCEPRICE="distancePrice";
    }
}
