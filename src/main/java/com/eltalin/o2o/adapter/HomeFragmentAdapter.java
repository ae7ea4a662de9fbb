/*
 * Subclasses MainFragmentAdapter without adding behaviour; the constructor passes the fragment
 * manager and the page fragments straight to the parent.
 */
package com.eltalin.o2o.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;

import java.util.List;

/**
 * 店铺首页各标签页(商品、评价、商家)的ViewPager适配器：每页一个 Fragment
 */
public class HomeFragmentAdapter extends MainFragmentAdapter {

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
