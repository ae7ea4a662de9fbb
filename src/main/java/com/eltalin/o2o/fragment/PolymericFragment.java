/*
 * Holds two child home fragments in a ViewPager and switches between them when a
 * CHANGE_POLYMERIC_PAGE event arrives. Each page change posts CHANGE_POLYMERIC_PAGETYPE with a
 * CurrentPageType value, and an initial event announces page 0. EventBus registration runs from
 * onCreateView to onDestroy.
 */
package com.eltalin.o2o.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.widget.EasyInfoNoScrollViewPager;
import com.eltalin.kujiang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 复合首页,可以切换外卖和店内订单首页
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class PolymericFragment extends BaseFragment {

    private EasyInfoNoScrollViewPager fragmentPolymericVpContainer;
    private ArrayList<Fragment> mFragments;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_polymeric, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initDatas must follow initView, since it sets the adapter on the pager that initView
        // looked up.
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        fragmentPolymericVpContainer = (EasyInfoNoScrollViewPager) mView.findViewById(R.id.fragment_polymeric_vp_container);

    }

    private void initListener() {
        fragmentPolymericVpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int posi, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int posi) {
                CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGETYPE);
                switch (posi) {
                    case 0:
                        // Page 0 also posts PAGE_SCROLL_TO_TOP with the takeaway type, in addition
                        // to the page-type event posted below.
                        commonEvent.setValue(CurrentPageType.TYPE_OUTSIDE_HOME);
                        //外卖切换时候，底部导航样式发生变化,所以这里也要通知外卖自己首页要发生变化
                        CommonEvent commonEventScroll = new CommonEvent(CommonEventKey.PAGE_SCROLL_TO_TOP);
                        commonEventScroll.setValue(CurrentPageType.TYPE_TAKEAWAY_HOME);
                        EventBus.getDefault().post(commonEventScroll);
                        break;
                    case 1:
                        commonEvent.setValue(CurrentPageType.TYPE_TAKEAWAY_HOME);
                        break;
                }

                EventBus.getDefault().post(commonEvent);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initDatas() {
        initFragments();
    }

    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clearing first keeps a second call on a recreated view from adding the two pages again.
        mFragments.clear();
        mFragments.add(new MeiTuanHomeFragment());
        mFragments.add(new MeiTuanTakeawayFragment());
        fragmentPolymericVpContainer.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), mFragments));
        // The limit equals the page count, so both pages stay alive while the other is shown.
        fragmentPolymericVpContainer.setOffscreenPageLimit(mFragments.size());
        //默认第一个
        CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGETYPE);
        commonEvent.setValue(CurrentPageType.TYPE_OUTSIDE_HOME);
        EventBus.getDefault().post(commonEvent);
    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CHANGE_POLYMERIC_PAGE:
                int index = event.getOp();
                // Indexes at or past the page count are ignored; for example, 2 with two pages
                // leaves the pager unchanged.
                if (index < mFragments.size()) {
                    fragmentPolymericVpContainer.setCurrentItem(index);
                }
                break;
        }
    }

    /**
     * These strings are the values carried by the page-type and scroll-to-top events.
     */
    public class CurrentPageType {
        public static final String TYPE_OUTSIDE_HOME = "outside";
        public static final String TYPE_TAKEAWAY_HOME = "takeaway";

    }
}
