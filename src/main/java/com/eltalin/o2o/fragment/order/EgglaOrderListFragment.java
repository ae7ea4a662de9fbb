/*
 * Hosts a two-page order list: a ViewPager holding an EgglaOrderListCurrentFragment and an
 * EgglaOrderListBeforeFragment, with a MagicIndicator tab strip above it. onCreateView inflates
 * the layout and, through initView, builds the tab navigator and binds it to the pager.
 * onViewCreated then runs initDatas, which initializes EgglaGetOrderListUtil and only afterwards
 * sets the pager's adapter. The tab titles and the page list are separate lists matched by
 * position, so entry 0 of each belongs together, and the same for entry 1.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.EgglaGetOrderListUtil;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class EgglaOrderListFragment extends BaseFragment {
    private ViewPager eggla_fragment_orderlist_vp;
    private View mView;
    private int isZiqu = 2; //是否是自取订单  1.自取  2.不是
    private ArrayList<android.support.v4.app.Fragment> mFragments;
    private EgglaOrderListCurrentFragment egglaOrderListCurrentFragment;
    private EgglaOrderListBeforeFragment egglaOrderListBeforeFragment;
    private MagicIndicator midClass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        mView = inflater.inflate(R.layout.eggla_fragment_orderlist, container, false);
        initView();
        return mView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the pager and indicator found in initView already exist when
        // the pages are attached here.
        initDatas();
    }

    private void initDatas() {
        // Given the application context, and called before initFragments builds the pages.
        EgglaGetOrderListUtil.init(getContext().getApplicationContext());
        initFragments();
        initTab();
    }
    private void initTab() {

    }

    /**
     * Page order here must match the title order in initSpinner: the current-orders fragment is
     * page 0 and the earlier-orders fragment is page 1.
     */
    private void initFragments() {
        mFragments = new ArrayList<android.support.v4.app.Fragment>();
        egglaOrderListCurrentFragment = new EgglaOrderListCurrentFragment();
        egglaOrderListBeforeFragment = new EgglaOrderListBeforeFragment();
        mFragments.add(egglaOrderListCurrentFragment);
        mFragments.add(egglaOrderListBeforeFragment);
        // The pages are nested in this fragment, so they go through the child fragment manager.
        eggla_fragment_orderlist_vp.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), mFragments));
    }

    private void initView() {
        eggla_fragment_orderlist_vp = (ViewPager) mView.findViewById(R.id.eggla_fragment_orderlist_vp);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        midClass = (MagicIndicator) mView.findViewById(R.id.mid_class);
        addStatusBarHeight2StatusView();
        initSpinner();
    }

    /**
     * Builds the tab strip from two string resources and ties it to the pager in both directions:
     * tapping a title moves the pager, and ViewPagerHelper.bind forwards page scrolls and
     * selections to the indicator so the highlighted title and line follow swipes.
     */
    private void initSpinner() {
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(getContext().getResources().getString(R.string.Processing));
        indefatorDatas.add(getContext().getResources().getString(R.string.eggla_orderlist_class_two));

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, two entries, which equals the number of
                // pages created in initFragments.
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeCategoryIndicatorItemView simplePagerTitleView = new HomeCategoryIndicatorItemView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorAccent));
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so the first title opens page 0 and the
                        // second opens page 1.
                        eggla_fragment_orderlist_vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorAccent));
                // MODE_EXACTLY draws the line at the fixed width set below instead of spanning the
                // title; dip2px turns dp into pixels, e.g. 20dp on a screen with density 2 gives
                // about 40px.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return linePagerIndicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        ViewPagerHelper.bind(midClass, eggla_fragment_orderlist_vp);
    }




}
