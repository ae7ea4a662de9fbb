/*
 * Feeds a ViewPager with banner images from a list of shop entries and reports taps on a banner
 * through an optional callback. With more than one entry the pager is told it has an enormous page
 * count and each position is folded back onto the list by remainder, so swiping seems endless.
 * Each page is inflated on demand, added to the container, returned as its own key and removed
 * again in destroyItem.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.TimeShopListBean;

import java.util.List;

public class UbuyCenterBannerAdapter extends PagerAdapter {
    private Context context;
    private List<TimeShopListBean.DataBean> datas;

    public List<TimeShopListBean.DataBean> getDatas() {
        return datas;
    }

    /**
     * Swaps in a new list; the pager only reads the count again after notifyDataSetChanged.
     */
    public void setDatas(List<TimeShopListBean.DataBean> datas) {
        this.datas = datas;
    }

    public UbuyCenterBannerAdapter(Context context, List<TimeShopListBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Two or more banners give Integer.MAX_VALUE pages for looping; one gives a single fixed
        // page and an empty list gives none.
        if (datas.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return datas.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        // The view is inflated without a parent, then added to the container below.
        View inflate = View.inflate(context, R.layout.meituan_item_shopbanner, null);
        RoundedImageView imageView = inflate.findViewById(R.id.meituan_item_shopbanner_img);
        imageView.setCornerRadius(0);
        TimeShopListBean.DataBean bannerBean;
        // Positions past the list wrap by remainder: with 3 banners, position 7 gives 7 % 3 = 1,
        // the second banner.
        if (position < datas.size()) {
            bannerBean = datas.get(position);
        } else {
            bannerBean = datas.get(position % datas.size());
        }
        // This bean is the one the click listener hands to the callback.
        TimeShopListBean.DataBean finalBannerBean = bannerBean;

        Glide.with(context).load(bannerBean.getImageUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no callback is set, taps do nothing.
                if (clickCallback != null) {
                    clickCallback.onClick(finalBannerBean);
                }
            }
        });
        container.addView(inflate);

        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    private ClickCallback clickCallback;

    /**
     * Callers subclass this to receive the tapped entry.
     */
    public abstract static class ClickCallback {
        public abstract void onClick(TimeShopListBean.DataBean bannerBean);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
