/*
 * Supplies ViewPager pages from a fragment list, and their tab titles from a title list at the
 * same index.
 */
package com.eltalin.baidushenghuo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 ViewPager 页：第 i 页是 fragments[i]，标题是 titles[i]（TabLayout 由此建标签）
 */
public class MyViewPageAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public MyViewPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, so titles needs at least as many entries or
        // getPageTitle fails on the extra pages.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
