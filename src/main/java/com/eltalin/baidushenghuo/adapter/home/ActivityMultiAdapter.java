/*
 * Each row is a horizontal LinearLayout made in code. On bind it is emptied and refilled with one
 * ImageView per entry in the group's shop type list, and Glide loads each image with icon_no_pic
 * shown on failure. Every image's click listener reads the row's adapter position at the moment of
 * the tap.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;

import java.util.List;

/**
 * 首页活动专区：每个活动组一行，组里的图片在这一行里等分排开（一张占满，两张各半……）。
 * 点一张图回调 onItemClick(图, 全部数据, 组的位置, 图在组里的位置)。
 */
public class ActivityMultiAdapter extends RecyclerView.Adapter<ActivityMultiAdapter.ViewHolder> {

    private final Context mContext;
    private final List<ActivityBean.DataBean> mData;
    private OnActivityItemClickListener mOnItemClickListener;

    public interface OnActivityItemClickListener {
        void onItemClick(View view, List<ActivityBean.DataBean> data, int position, int imgPos);
    }

    public ActivityMultiAdapter(Context context, List<ActivityBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnActivityItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        // RecyclerView.LayoutParams is used because the row is a direct child of the RecyclerView.
        // Its width fills the list and its height wraps the fixed-height images.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Rows are recycled, so the previous group's images must be removed before new ones are
        // added. A group with a null list is left as an empty row.
        row.removeAllViews();
        List<ActivityBean.DataBean.ShopTypeListBean> images = mData.get(position).getShopTypeList();
        if (images == null) {
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        int margin = (int) (4 * density);
        for (int i = 0; i < images.size(); i++) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 makes the images share the row equally. For example, density 3
            // gives a 270 px height and 12 px margins, and three images in a 1080 px row each get
            // 360 px less 24 px of margin, which is 336 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (90 * density), 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(image, params);
            Glide.with(mContext).load(images.get(i).getImageUrl()).error(R.drawable.icon_no_pic).into(image);
            final int imgPos = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, because the
                    // group may have moved since then. NO_POSITION means the row is no longer tied
                    // to an item, so the tap is ignored.
                    int pos = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, mData, pos, imgPos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
