/*
 * RecyclerView adapter listing a shop's red packets. Each row shows a price with the currency flag
 * and a label whose text and colours depend on `isSplit`. Taps on a row's container go to the
 * `OnRecyclerViewItemClickListener`, if one is set, with the row view, its bean and its position.
 * `setData` replaces the list and refreshes the whole adapter, turning null into an empty list.
 */
package com.eltalin.o2o.adapter.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopRedPacketListBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MeituanShopDetailRedPacketListAdapter
      extends RecyclerView.Adapter<MeituanShopDetailRedPacketListAdapter.CategoryShopHolder> implements Serializable {

    private Activity mContext;
    /**
     * Holds the parent taken from the first `onCreateViewHolder` call. It is weak so that the
     * adapter alone does not keep that view alive.
     */
    private WeakReference<RecyclerView> mRecyclerView;
    private List<ShopRedPacketListBean.DataBean> mData;
    private CategoryShopListener mListener;

    public MeituanShopDetailRedPacketListAdapter(Activity context, List<ShopRedPacketListBean.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public CategoryShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is cast to `RecyclerView`, and only the first call records it.
        if (mRecyclerView == null) {
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new CategoryShopHolder(
                LayoutInflater.from(mContext).inflate(R.layout.meituan_item_shop_detail_redpacket, parent, false));
    }

    /**
     * A null argument becomes an empty list, so `getItemCount` can still count after this call.
     * `notifyDataSetChanged` redraws every row.
     */
    public void setData(List<ShopRedPacketListBean.DataBean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryShopHolder holder, final int position) {

        holder.tv_price.setText(sysCommon.getMoneyFlag(mContext) + mData.get(position).getPrice());
        // The null check guards the unboxing. Only `isSplit` equal to 0 gets the `Collar` text
        // with white text on the coupon backgrounds; null or any other value gets `Received` with
        // the `colorShopCouponYlText` style. Each branch sets text, both colours and both
        // backgrounds so a recycled holder keeps nothing from its previous row.
        if (mData.get(position).getIsSplit() != null && mData.get(position).getIsSplit() == 0) {
            holder.tvShopDiscountGet.setText(R.string.Collar);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvShopDiscountGet.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_price.setBackgroundResource(R.drawable.shape_shop_coupon_leftbg);
            holder.tvShopDiscountGet.setBackgroundResource(R.drawable.shape_shop_coupon_rightbg);
        } else {
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.colorShopCouponYlText));
            holder.tvShopDiscountGet.setTextColor(mContext.getResources().getColor(R.color.colorShopCouponYlText));
            holder.tv_price.setBackgroundResource(R.drawable.shape_shop_coupon_yl_leftbg);
            holder.tvShopDiscountGet.setBackgroundResource(R.drawable.shape_shop_coupon_yl_rightbg);
            holder.tvShopDiscountGet.setText(R.string.Received);
        }

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener receives `holder.itemView` rather than the tapped container,
                    // along with the position captured when this row was bound.
                    mOnItemClickListener.onItemClick(holder.itemView, mData.get(position), position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Stays null until `setOnItemClickListener` is called, and taps are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ShopRedPacketListBean.DataBean data, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the price text, the tappable container and the label view for each row.
     */
    public class CategoryShopHolder extends RecyclerView.ViewHolder {
        TextView tv_price;
        LinearLayout llContainer;
        TextView tvShopDiscountGet;

        public CategoryShopHolder(View convertView) {
            super(convertView);
            tv_price = convertView.findViewById(R.id.tv_price);
            llContainer = convertView.findViewById(R.id.ll_container);
            tvShopDiscountGet = convertView.findViewById(R.id.tv_shop_discount_get);
        }
    }

    public interface CategoryShopListener {
        void onSelected(Long parentid, HomeShopTypeBean.DataBean model);
    }
}
