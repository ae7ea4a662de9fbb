/*
 * Gives a ViewPager its pages from a list held by reference. clear detaches the adapter and
 * removes every added page at once, so that a later adapter gets new fragments instead of old ones
 * found by position.
 */
package com.eltalin.baidushenghuo.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * ViewPager 的页：按顺序每页一个 Fragment。页面整体换新前先 clear，
 * 否则 FragmentPagerAdapter 会按位置复用 FragmentManager 里的旧页
 */
public class MeiTuanFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept here because the superclass does not expose its own FragmentManager to clear.
     */
    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments;

    public MeiTuanFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragmentManager = fm;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * 把 viewPager 的适配器置空，再从 FragmentManager 移除本适配器的各页
     */
    public void clear(ViewPager viewPager) {
        // Detaching first stops the pager from working with pages while they are being removed.
        viewPager.setAdapter(null);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Pages are removed in one transaction.
        for (Fragment fragment : mFragments) {
            // 还没显示过的页不在 FragmentManager 里
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        // Runs at once, before a new adapter is set, and does not throw if the state has already
        // been saved.
        transaction.commitNowAllowingStateLoss();
    }
}
