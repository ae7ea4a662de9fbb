/*
 * Shows one full-page image per entry in the goods image list. instantiateItem builds a
 * center-cropped ImageView, adds it to the pager's container and starts a Glide load of the
 * entry's URL, with icon_no_pic shown if the load fails. destroyItem removes that same view. The
 * view itself is the page key handed back to the pager, and isViewFromObject compares it by
 * identity.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

/**
 * 商品详情页顶部的商品图片，每页一张
 */
public class SingLeGoodAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<SingleGoodsBean.InfoBean.GoodsImagesListBean> mImages;

    public SingLeGoodAdapter(Context context, List<SingleGoodsBean.InfoBean.GoodsImagesListBean> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read without a check.
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(image);
        Glide.with(mContext).load(mImages.get(position).getUrl()).error(R.drawable.icon_no_pic).into(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
