/*
 * Base for the easy-info fragments. It adds one helper that builds an explicit Intent for a given
 * activity class from the fragment's context, so it is only usable while the fragment is attached.
 */
package com.eltalin.easyinfo.fragment;

import android.content.Intent;

import com.eltalin.common.base.BaseFragment;

/**
 * 便民信息 Fragment 基类：状态栏占位（vStatusbar）来自 BaseFragment
 */
public class EasyInfoBaseFragment extends BaseFragment {

    /**
     * 获取启动指定页面的intent
     */
    protected Intent getStartIntent(Class<?> clazz) {
        return new Intent(getContext(), clazz);
    }
}
