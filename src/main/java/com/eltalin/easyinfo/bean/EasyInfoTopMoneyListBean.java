package com.eltalin.easyinfo.bean;

/**
 * 置顶付费的价目表。
 */
public class EasyInfoTopMoneyListBean {

    /**
     * 一档置顶价格；“我的收藏”页只保留这个列表，不读其中的值。
     */
    public static class DataBean {
    }
}
