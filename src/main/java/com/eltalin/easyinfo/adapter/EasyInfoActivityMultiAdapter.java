/*
 * Activity-zone list: each DataBean becomes one horizontal LinearLayout row created in code, and
 * its shop-type images are laid out side by side at equal widths. Rows are recycled, so every bind
 * clears the row and rebuilds its image views. A click looks up the row's current adapter position
 * and passes it, the full list and the image index to the listener.
 */
package com.eltalin.easyinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoActivityBean;

import java.util.List;

/**
 * 活动专区：每个活动一行，行里的入口图等分排开。
 * 点一张图回调 onItemClick(图, 全部数据, 活动的位置, 图在活动里的位置)
 */
public class EasyInfoActivityMultiAdapter extends RecyclerView.Adapter<EasyInfoActivityMultiAdapter.ViewHolder> {

    private final Context mContext;
    private final List<EasyInfoActivityBean.DataBean> mData;
    /**
     * Optional; it is checked at click time, so it may be set after rows are bound.
     */
    private OnActivityItemClickListener mOnItemClickListener;

    public interface OnActivityItemClickListener {
        void onItemClick(View view, List<EasyInfoActivityBean.DataBean> datas, int position, int imgPos);
    }

    public EasyInfoActivityMultiAdapter(Context context, List<EasyInfoActivityBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnActivityItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No inflated layout; MATCH_PARENT width lets the weighted children share the whole row.
        LinearLayout row = new LinearLayout(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled row still holds the images of the item it showed before; without this they
        // would pile up.
        row.removeAllViews();
        List<EasyInfoActivityBean.DataBean.ShopTypeListBean> images = mData.get(position).getShopTypeList();
        if (images == null) {
            // A null image list leaves the row empty rather than failing.
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        // Converts dp to px: at density 2.0 the margin is 8 px and the 90 dp height below is 180
        // px.
        int margin = (int) (4 * density);
        for (int i = 0; i < images.size(); i++) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 splits the row evenly; with three images, each gets a third of
            // the row minus its margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (90 * density), 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(image, params);
            Glide.with(mContext).load(images.get(i).getImageUrl()).error(R.drawable.easyinfo_bg_head).into(image);
            final int imgPos = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time instead of capturing position, because the row may have
                    // moved since binding; NO_POSITION means the holder is no longer in the data.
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
