/*
 * Serves a list of fragments to a ViewPager by position. The list is held by reference, so
 * getCount follows its current size.
 */
package com.eltalin.baidushenghuo.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页：按顺序每页一个 Fragment
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already in the
        // FragmentManager.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
