/*
 * Binds each preferred shop to a row inflated from item_preference_shop, showing the shop name and
 * the shop image, which Glide loads with icon_no_pic on failure. The name source is chosen on
 * every bind from the saved system language, so a language change shows once the rows are rebound.
 * A tap reports the shop and index looked up at tap time.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 首页“优选”横排店铺：店铺图片和店名（非中文时用多语言名），点一个回调 onItemClick。
 */
public class PreferenceShopListAdapter extends RecyclerView.Adapter<PreferenceShopListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * This field is not final because setData replaces it. The constructor's list may be null,
     * since getItemCount treats null as empty.
     */
    private List<ModHomeShopHuodongBean.DataBean> mData;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ModHomeShopHuodongBean.DataBean data, int position);
    }

    public PreferenceShopListAdapter(Context context, List<ModHomeShopHuodongBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<ModHomeShopHuodongBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_preference_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ModHomeShopHuodongBean.DataBean bean = mData.get(position);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // The multi-language name is used only when a language is set, that language is not cn,
        // and shopNameLang is present. For example, with the language cn, or with no shopNameLang,
        // the plain shopName is shown.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(bean.getShopNameLang())) {
            // shopNameLang is passed through LanguageUtils.getGsonString, together with the
            // context, to get the text that is shown.
            holder.tvShopName.setText(LanguageUtils.getGsonString(bean.getShopNameLang(), mContext));
        } else {
            holder.tvShopName.setText(bean.getShopName());
        }
        Glide.with(mContext).load(bean.getImageUrl()).error(R.drawable.icon_no_pic).into(holder.imgShop);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects any inserts or removals since
                // bind. A row at NO_POSITION is ignored.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, mData.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgShop;
        final TextView tvShopName;

        ViewHolder(View itemView) {
            super(itemView);
            imgShop = (ImageView) itemView.findViewById(R.id.img_shop);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        }
    }
}
