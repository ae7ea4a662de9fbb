/*
 * Plays the fly-to-cart animation for one product image. It returns early when the activity is
 * destroyed, the source image view is null or the image URL is empty. Otherwise it builds an
 * AnimManager from the source view, the cart view, the URL and the view's current drawable, then
 * starts it.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltalin.common.manager.AnimManager;
import com.eltalin.common.utils.ActivityUtils;

public class ShopCarAnimUtil
{
    public static void showAddShopCarAnim(Activity context, ImageView anim_play_view,View mShopCarView,String img_url)
    {
        if(ActivityUtils.isDestroy(context))
        {
            return;
        }
        if(anim_play_view==null||TextUtils.isEmpty(img_url))
        {
            return;
        }
        int[] location = new int[2];
        anim_play_view.getLocationInWindow(location);

        // Each call builds its own manager; none is kept after this call.
        AnimManager animManager = new AnimManager.Builder()
                .with(context)
                .startView(anim_play_view)
                .endView(mShopCarView)
                .listener(new AnimManager.AnimListener()
                {
                    @Override
                    public void setAnimBegin(AnimManager animManager)
                    {

                    }

                    @Override
                    public void setAnimEnd(AnimManager animManager)
                    {

                    }
                })
                .imageUrl(img_url)
                .drawable(anim_play_view.getDrawable())
                .build();

        animManager.startAnim();
    }
}
