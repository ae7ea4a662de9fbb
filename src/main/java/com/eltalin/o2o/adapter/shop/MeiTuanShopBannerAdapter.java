/*
 * Pages a list of shop banners in a ViewPager, inflating one view per page and loading its image
 * with Glide. With two or more banners the page count is effectively unbounded, and each position
 * maps back to a banner by modulo; with zero or one banner the count is the list size. The
 * callbacks are read from the fields when an event fires, so the setters can be called before or
 * after pages are built.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopBannerBean;

import java.util.List;

/**
 * 店铺轮播图：多于一张时无限循环；图片加载完成时通知LoadedCallback，点击时通知ClickCallback
 */
public class MeiTuanShopBannerAdapter extends PagerAdapter {
    private Context context;
    private List<ShopBannerBean.DataBean> datas;
    private ClickCallback clickCallback;
    private LoadedCallback loadedCallback;

    public MeiTuanShopBannerAdapter(Context context, List<ShopBannerBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // 两张以上时页数不封顶，instantiateItem 用取模回到列表中
        if (datas.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return datas.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough here, and destroyItem can cast the key back to View.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = View.inflate(context, R.layout.meituan_item_shopbanner, null);
        RoundedImageView imageView = inflate.findViewById(R.id.meituan_item_shopbanner_img);
        // Example: with 3 banners, positions 0, 3 and 6 all show banner 0, and position 7 shows
        // banner 1. For an empty list getCount returns 0, so a pager that follows getCount never
        // reaches this modulo with a zero divisor.
        final ShopBannerBean.DataBean bannerBean = datas.get(position % datas.size());

        Glide.with(context).load(bannerBean.getImageUrl()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling, such as showing
                // an error drawable if one is set.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // This runs for every page whose image arrives, so the callback can fire many
                // times, once for each page built, including pages rebuilt while scrolling.
                if (loadedCallback != null) {
                    loadedCallback.loaded();
                }
                // Returning false lets Glide still place the image into imageView; returning true
                // would leave the view without it.
                return false;
            }
        }).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    // bannerBean is captured separately for each page, so a click reports that
                    // page's own banner even though positions wrap around the list.
                    clickCallback.onClick(bannerBean);
                }
            }
        });
        // The pager expects the new page to be added to container here, and destroyItem later
        // removes this same view.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * This is an abstract class, so callers subclass it, whereas LoadedCallback is an interface
     * they implement.
     */
    public abstract static class ClickCallback {
        public abstract void onClick(ShopBannerBean.DataBean bannerBean);
    }

    public interface LoadedCallback {
        void loaded();
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setLoadedCallback(LoadedCallback loadedCallback) {
        this.loadedCallback = loadedCallback;
    }
}
