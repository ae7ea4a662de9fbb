package com.eltalin.o2o.fragment.group;

/**
 * 团购商品详情的默认（非美团）样式：页面与做法同 MeiTuanGroupGoodsFragment，宿主只换状态栏颜色
 */
public class JYGroupGoodsFragment extends MeiTuanGroupGoodsFragment {
}
