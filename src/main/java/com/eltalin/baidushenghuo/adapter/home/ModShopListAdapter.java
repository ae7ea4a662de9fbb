/*
 * Binds each shop type to a row inflated from item_shop_type, with its name and an icon that Glide
 * loads (icon_no_pic on failure). The name is coloured colorAccent for the index in mThisPosition
 * and black otherwise. setData swaps the list and rebinds every row, while setThisPosition only
 * records the index, so a new highlight appears on the next rebind. A tap reports the item and
 * index at tap time.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表页顶部横排的店铺分类：图标和名称，setThisPosition 指定的那个高亮；点一个回调 detailOnClick。
 */
public class ModShopListAdapter extends RecyclerView.Adapter<ModShopListAdapter.ViewHolder> {

    private final Context mContext;
    private List<HomeShopTypeBean.DataBean> mData = new ArrayList<>();
    /**
     * This starts at 0, so the first type stays highlighted until another index is set.
     */
    private int mThisPosition;
    private onItemDetailClickListener mOnItemDetailClickListener;

    public interface onItemDetailClickListener {
        void detailOnClick(HomeShopTypeBean.DataBean shopTypeBean, int position);
    }

    public ModShopListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<HomeShopTypeBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setThisPosition(int thisPosition) {
        mThisPosition = thisPosition;
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener onItemDetailClickListener) {
        mOnItemDetailClickListener = onItemDetailClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HomeShopTypeBean.DataBean bean = mData.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, position == mThisPosition ? R.color.colorAccent : R.color.black));
        // Glide loads into the recycled ImageView and replaces the previous request for that view,
        // so an old icon does not land on a new row.
        Glide.with(mContext).load(bean.getImageUrl()).error(R.drawable.icon_no_pic).into(holder.imgType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so the item matches the list as it is now. Taps
                // on rows that are no longer bound (NO_POSITION) are dropped.
                int pos = holder.getAdapterPosition();
                if (mOnItemDetailClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemDetailClickListener.detailOnClick(mData.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgType;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            imgType = (ImageView) itemView.findViewById(R.id.img_type);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
