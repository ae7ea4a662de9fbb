/*
 * Binds each first-level class to a row inflated from item_primary_class, with an icon that Glide
 * loads (icon_no_pic on failure) and a name chosen on each bind from the saved system language.
 * The name is coloured colorAccent when its index equals mThisPosition and black otherwise.
 * setData replaces the list and rebinds all rows, while setThisPosition only records the index. A
 * tap reports the class and index at tap time through the detail listener.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EgglaSecondaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品页横排的一级分类：图标和名称（非中文时用多语言名），setThisPosition 指定的那个高亮；
 * 点一个回调 detailOnClick。type 为店铺页传入的类型（目前都是 "1"），不影响显示。
 */
public class PrimaryClassListAdapter extends RecyclerView.Adapter<PrimaryClassListAdapter.ViewHolder> {

    private final Activity mActivity;
    private List<EgglaSecondaryBean.DataBean> mData = new ArrayList<>();
    /**
     * This is 0 by default, so the first class stays highlighted until another index is set.
     */
    private int mThisPosition;
    private onItemDetailClickListener mOnItemDetailClickListener;

    public interface onItemDetailClickListener {
        void detailOnClick(EgglaSecondaryBean.DataBean itemdata, int position);
    }

    /**
     * Only the activity is kept, and it serves as the context for inflating rows, resolving
     * colours and loading with Glide.
     */
    public PrimaryClassListAdapter(Activity activity, String type) {
        mActivity = activity;
    }

    public void setData(List<EgglaSecondaryBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setThisPosition(int thisPosition) {
        // Nothing is notified here, so the highlight moves only when the rows are next bound, for
        // example by setData.
        mThisPosition = thisPosition;
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener onItemDetailClickListener) {
        mOnItemDetailClickListener = onItemDetailClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_primary_class, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EgglaSecondaryBean.DataBean bean = mData.get(position);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // The multi-language name needs a set language other than cn and a present nameLang.
        // Otherwise, for example under cn, the plain name is shown.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(bean.getNameLang())) {
            holder.tvName.setText(LanguageUtils.getGsonString(bean.getNameLang(), mActivity));
        } else {
            holder.tvName.setText(bean.getName());
        }
        holder.tvName.setTextColor(ContextCompat.getColor(mActivity, position == mThisPosition ? R.color.colorAccent : R.color.black));
        Glide.with(mActivity).load(bean.getImageUrl()).error(R.drawable.icon_no_pic).into(holder.imgClass);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemDetailClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // The item and index come from the list at tap time. A row at NO_POSITION is
                    // no longer bound, so the tap is dropped.
                    mOnItemDetailClickListener.detailOnClick(mData.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData is shown as empty.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgClass;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            imgClass = (ImageView) itemView.findViewById(R.id.img_class);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
