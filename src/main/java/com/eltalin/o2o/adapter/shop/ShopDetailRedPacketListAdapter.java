/*
 * Shows a shop's red packets in a RecyclerView, one row per ShopRedPacketListBean.DataBean. Each
 * row has the amount, a spend-threshold line, an expiry date and a claim button. setData replaces
 * the list and refreshes all rows. Only unclaimed rows (isSplit 0) forward taps to the
 * OnRecyclerViewItemClickListener, so that listener should be registered before the rows are
 * bound.
 */
package com.eltalin.o2o.adapter.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopRedPacketListBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailRedPacketListAdapter extends RecyclerView.Adapter<ShopDetailRedPacketListAdapter.CategoryShopHolder> implements Serializable {

    /**
     * Filled on the first onCreateViewHolder by casting the parent, and only weakly held so the
     * adapter does not keep the view alive.
     */
    private WeakReference<RecyclerView> mRecyclerView;
    private Activity mContext;
    private List<ShopRedPacketListBean.DataBean> mData;
    private  CategoryShopListener mListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The list is stored as passed; only setData turns a null list into an empty one.
     */
    public ShopDetailRedPacketListAdapter(Activity context, List<ShopRedPacketListBean.DataBean> datas) {
        mContext = context;
        mData = datas;
    }


    @Override
    public CategoryShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRecyclerView == null) {
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new CategoryShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_detail_redpacket, parent, false));
    }


    /**
     * A null argument becomes an empty list, so getItemCount stays at zero instead of failing.
     */
    public void setData(List<ShopRedPacketListBean.DataBean> mData) {
        if(mData != null){
            this.mData = mData;
        }else{
            this.mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CategoryShopHolder holder, final int position) {
        holder.tv_price.setText(mData.get(position).getPrice()+"");
        // The threshold text wraps getPriceRang in the fixed Chinese prefix and suffix.
        holder.tv_rang.setText("满"+mData.get(position).getPriceRang()+"可用");
        // When getEndTime is null, the text is cleared so a recycled row shows no stale date.
        if(mData.get(position).getEndTime() != null)
            holder.tv_time.setText("有效期至"+ DateTimeUtils.timeStampYear7Date(mData.get(position).getEndTime()));
        else
            holder.tv_time.setText("");
        // 0 没领取
        if(mData.get(position).getIsSplit() != null && mData.get(position).getIsSplit() == 0){
            holder.tv_shop_discount_get.setText("领取");
            // A click listener is attached only when one has been registered. It passes the row
            // view, the bean and the bound position.
            if (mOnItemClickListener != null)
                holder.tv_shop_discount_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, mData.get(position), position);
                }
            });
        }else{
            holder.tv_shop_discount_get.setText("已领取");
            // Claimed rows have their click listener removed, so taps on a recycled view do
            // nothing.
            holder.tv_shop_discount_get.setOnClickListener(null);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Looks up the four text views once per inflated row, so binding only sets their text and
     * listeners.
     */
    public class CategoryShopHolder extends RecyclerView.ViewHolder {
        TextView tv_price,tv_rang,tv_time,tv_shop_discount_get;


        public CategoryShopHolder(View convertView) {
            super(convertView);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_rang = (TextView) convertView.findViewById(R.id.tv_rang);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_shop_discount_get = (TextView) convertView.findViewById(R.id.tv_shop_discount_get);
        }

    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * 点击列表监听
         * @param view 点击的View
         * @param item 数据
         * @param position 位置
         */
        void onItemClick(View view, ShopRedPacketListBean.DataBean item, int position);
    }

    public interface CategoryShopListener {
        void onSelected(Long shopId, HomeShopTypeBean.DataBean item);
    }

}
