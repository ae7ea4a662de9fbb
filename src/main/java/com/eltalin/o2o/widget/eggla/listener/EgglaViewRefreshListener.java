/*
 * Contract for blocks that reload their data when onRefresh is called; EgglaContainerView forwards
 * its own refresh to each child that implements it.
 */
package com.eltalin.o2o.widget.eggla.listener;

/**
 * 可刷新的Eggla页面区块：页面下拉刷新或重新显示时，由宿主调用onRefresh重新加载数据
 */
public interface EgglaViewRefreshListener {

    void onRefresh();
}
