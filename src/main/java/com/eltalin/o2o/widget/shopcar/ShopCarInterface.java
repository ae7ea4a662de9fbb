/*
 * Implementations receive the activity, the view the animation starts from, and the image url to
 * show.
 */
package com.eltalin.o2o.widget.shopcar;

import android.app.Activity;
import android.view.View;

/**
 * 购物车栏：商品加入购物车时，从被点的图片飞一个小球到购物车图标
 */
public interface ShopCarInterface {

    void showAddShopCarAnim(Activity activity, View startView, String imageUrl);
}
