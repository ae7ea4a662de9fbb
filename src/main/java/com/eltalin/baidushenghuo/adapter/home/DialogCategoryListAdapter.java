/*
 * Binds each category to a row inflated from item_dialog_category. The row shows the category
 * name, coloured colorAccent when its index equals mThisPosition and black otherwise. A tap
 * reports the category and index found at tap time through the detail listener.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.o2o.bean.ShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择弹窗的分类列表：每行一个分类名，setThisPosition 指定的那行高亮；点一行回调 detailOnClick。
 */
public class DialogCategoryListAdapter extends RecyclerView.Adapter<DialogCategoryListAdapter.ViewHolder> {

    private final Context mContext;
    private List<ShopCategoryBean> mData = new ArrayList<>();
    /**
     * This defaults to 0, so the first row stays highlighted until another index is set.
     */
    private int mThisPosition;
    private onItemDetailClickListener mOnItemDetailClickListener;

    public interface onItemDetailClickListener {
        void detailOnClick(ShopCategoryBean dataBean, int position);
    }

    public DialogCategoryListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ShopCategoryBean> data) {
        mData = data;
        // The whole list is rebound, which also applies any highlight index set earlier.
        notifyDataSetChanged();
    }

    public void setThisPosition(int thisPosition) {
        // This only stores the index and notifies nothing, so the highlight moves on the next
        // rebind of the rows.
        mThisPosition = thisPosition;
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener onItemDetailClickListener) {
        mOnItemDetailClickListener = onItemDetailClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getName());
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, position == mThisPosition ? R.color.colorAccent : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and item are looked up at tap time, so they match the current list
                // even after setData. A row that is no longer bound (NO_POSITION) is ignored.
                int pos = holder.getAdapterPosition();
                if (mOnItemDetailClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemDetailClickListener.detailOnClick(mData.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setData is shown as empty rather than failing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
