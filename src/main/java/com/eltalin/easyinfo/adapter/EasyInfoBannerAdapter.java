/*
 * Banner pager: instantiateItem builds a CENTER_CROP ImageView for the bean at that position,
 * loads its image with Glide and reports taps with that bean. setBannerList swaps the list
 * reference, and getItemPosition makes the pager rebuild every page after notifyDataSetChanged.
 */
package com.eltalin.easyinfo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoHomeTopBannerBean;

import java.util.List;

/**
 * 顶部轮播图：每张图一页，点击回调 OnBannerVPClickListener
 */
public class EasyInfoBannerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private List<EasyInfoHomeTopBannerBean.DataBean> mBannerList;
    private OnBannerVPClickListener onBannerClickListener;

    public interface OnBannerVPClickListener {
        void onIntroductionClick(EasyInfoHomeTopBannerBean.DataBean bannerBean);
    }

    public EasyInfoBannerAdapter(Context context, List<EasyInfoHomeTopBannerBean.DataBean> bannerList) {
        mContext = context;
        mBannerList = bannerList;
    }

    public void setOnBannerClickListener(OnBannerVPClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /**
     * Only replaces the reference; the pager shows the new list after the caller calls
     * notifyDataSetChanged.
     */
    public void setBannerList(List<EasyInfoHomeTopBannerBean.DataBean> bannerList) {
        mBannerList = bannerList;
    }

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Captured per page, so a tap reports the bean this view was built for, even if the list
        // is swapped and the page has not been rebuilt yet.
        final EasyInfoHomeTopBannerBean.DataBean bannerBean = mBannerList.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(bannerBean.getImageUrl()).error(R.drawable.easyinfo_bg_head).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked when tapped, so a listener set after the pages exist still receives
                // clicks.
                if (onBannerClickListener != null) {
                    onBannerClickListener.onIntroductionClick(bannerBean);
                }
            }
        });
        // The returned view is the page key that isViewFromObject compares and destroyItem
        // removes.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据整体替换后让所有页重建
        return POSITION_NONE;
    }
}
