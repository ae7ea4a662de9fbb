package com.eltalin.baidushenghuo.o2o.shopCar;

/**
 * 红包列表适配器持有的订单回调（目前没有调用方法）。
 */
public interface onCallBackOrderListener {
}
