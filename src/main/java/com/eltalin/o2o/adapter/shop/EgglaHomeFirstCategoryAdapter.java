/*
 * RecyclerView adapter for a list of categories, each item showing a name and an image from
 * `EgglaSecondaryBean.DataBean`. Tapping an item passes its bean to the optional
 * `ItemClickListener`. The system language chooses between the plain name and the parsed language
 * field. The list can be swapped through `setmClassDatas`.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaSecondaryBean;

import java.util.List;

public class EgglaHomeFirstCategoryAdapter extends RecyclerView.Adapter<EgglaHomeFirstCategoryAdapter.MyViewHolder> {

    private List<EgglaSecondaryBean.DataBean> mClassDatas;
    private Context mContext;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Optional; while it is null, item taps do nothing.
     */
    private ItemClickListener itemClickListener;

    public List<EgglaSecondaryBean.DataBean> getmClassDatas() {
        return mClassDatas;
    }

    /**
     * Only replaces the reference and sends no change notification, so the caller must notify the
     * adapter for the new list to appear.
     */
    public void setmClassDatas(List<EgglaSecondaryBean.DataBean> mClassDatas) {
        this.mClassDatas = mClassDatas;
    }

    public EgglaHomeFirstCategoryAdapter(List<EgglaSecondaryBean.DataBean> mClassDatas, Context mContext) {
        this.mClassDatas = mClassDatas;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easyinfo_item_homeclass, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The bean is captured as final so that the click handler reports the bean bound at this
        // point.
        final EgglaSecondaryBean.DataBean dataBean = mClassDatas.get(position);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // Outside "cn" or an empty language, the parsed language field is preferred and the plain
        // name is the fallback. For example, "en" with a language field that parses to an empty
        // string shows `getName()`.
        if (TextUtils.isEmpty(language) || language.equals("cn")) {
            holder.tv_Name.setText(dataBean.getName());
        } else {
            String nameLang = LanguageUtils.getGsonString(dataBean.getNameLang());
            if (TextUtils.isEmpty(nameLang)) {
                holder.tv_Name.setText(dataBean.getName());
            } else {
                holder.tv_Name.setText(LanguageUtils.getGsonString(dataBean.getNameLang()));
            }
        }
        // If the image fails to load, the `landfront_22` drawable is shown instead.
        Glide.with(mContext).load(dataBean.getImageUrl()).error(R.drawable.landfront_22).into(holder.img_Icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onIemClick(dataBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes straight from `mClassDatas`, so the list set through the constructor or
        // setter must not be null.
        return mClassDatas.size();
    }

    /**
     * Looks up the name and icon views once per inflated item so binds only set their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_Name;

        public ImageView img_Icon;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_Name = itemView.findViewById(R.id.easyinfo_item_homeclass_tv);
            img_Icon = itemView.findViewById(R.id.easyinfo_item_homeclass_img);
        }

    }

    public interface ItemClickListener {
        void onIemClick(EgglaSecondaryBean.DataBean model);
    }
}
