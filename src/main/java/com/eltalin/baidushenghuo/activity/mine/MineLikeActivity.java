/*
 * Builds a favourites screen: a ViewPager of fragments with a tab indicator above it. initView
 * binds the title bar, the indicator and the pager. initData then builds the pages first and the
 * titles second, because the indicator is bound to a pager that must already have its adapter. The
 * shop fragment is always the first page; the second page and its title are added only when the
 * sysCommon style check is true, and the two lists must follow the same condition so titles and
 * pages line up by index.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.easyinfo.fragment.EasyInfoMineLikeFragment;
import com.eltalin.o2o.fragment.like.ShopLikeFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MineLikeActivity extends BaseActivity implements View.OnClickListener
{
    private MagicIndicator midClass;
    private ViewPager vpContent;
    private TextView tv_back;
    private TextView tv_main_title;
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_like);
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.Favourites);
        tv_back.setOnClickListener(this);
        midClass = (MagicIndicator) findViewById(R.id.mid_class);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData()
    {
        initFragments();
        initIndefator();
    }

    private void initFragments()
    {
        // The list is reused and cleared so that calling this again rebuilds the pages instead of
        // adding duplicates.
        if (mFragments == null)
        {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        mFragments.add(new ShopLikeFragment());
        if (sysCommon.isMeiTuanStyle())
        {
            mFragments.add(new EasyInfoMineLikeFragment());
        }
        vpContent.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), mFragments));
        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // does not rebuild them.
        vpContent.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndefator()
    {
        // The titles are index-aligned with mFragments: index 0 is the restaurant page, and index
        // 1 exists only under the same style check.
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(GetTextUtil.getResText(MineLikeActivity.this, R.string.RESTAURANT));
        if (sysCommon.isMeiTuanStyle())
        {
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.City_circle));
            // The indicator is shown only when there are two pages and hidden when the shop page
            // stands alone.
            midClass.setVisibility(View.VISIBLE);
        } else
        {
            midClass.setVisibility(View.GONE);
        }

        midClass.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount()
            {
                // The tab count comes from the title list, so it matches the number of pages only
                // while both lists use the same condition.
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index)
            {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_9));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Tapping a title selects the page with the same index; index is final so
                        // that the listener can capture it.
                        vpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                // MODE_EXACTLY draws a line of the fixed 20dp width set below rather than one as
                // wide as the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection to the indicator, so the highlight
        // follows swipes as well as taps.
        ViewPagerHelper.bind(midClass, vpContent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }
}
