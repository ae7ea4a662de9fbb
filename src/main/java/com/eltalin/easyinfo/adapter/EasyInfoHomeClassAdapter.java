/*
 * Home category grid: each DataBean is bound to an inflated item showing its name and a
 * Glide-loaded icon, and a tap hands that bean to the ItemClickListener. The list can be swapped
 * with setmClassDatas, after which the caller must notify the adapter.
 */
package com.eltalin.easyinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;

import java.util.List;

/**
 * 首页分类：每项一个图标和名称，点击把该分类交给 ItemClickListener
 */
public class EasyInfoHomeClassAdapter extends RecyclerView.Adapter<EasyInfoHomeClassAdapter.MyViewHolder> {

    /**
     * Must not be null, because getItemCount and onBindViewHolder use it without a check.
     */
    private List<EasyInfoHomeClassBean.DataBean> mClassDatas;
    private Context mContext;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onIemClick(EasyInfoHomeClassBean.DataBean dataBean);
    }

    public EasyInfoHomeClassAdapter(List<EasyInfoHomeClassBean.DataBean> mClassDatas, Context mContext) {
        this.mClassDatas = mClassDatas;
        this.mContext = mContext;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the reference without a notify call, so the RecyclerView keeps showing the old rows
     * until notifyDataSetChanged is called.
     */
    public void setmClassDatas(List<EasyInfoHomeClassBean.DataBean> mClassDatas) {
        this.mClassDatas = mClassDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the item its layout params without attaching it;
        // RecyclerView attaches the item itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easyinfo_item_homeclass, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below reports the bean from this bind; rebinding a recycled
        // view sets a new listener.
        final EasyInfoHomeClassBean.DataBean dataBean = mClassDatas.get(position);
        holder.tvName.setText(dataBean.getName());
        // Images are loaded with the adapter's context; a failed load shows easyinfo_bg_head.
        Glide.with(mContext).load(dataBean.getImageUrl()).error(R.drawable.easyinfo_bg_head).into(holder.imgIcon);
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
        return mClassDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.easyinfo_item_homeclass_tv);
            imgIcon = (ImageView) itemView.findViewById(R.id.easyinfo_item_homeclass_img);
        }
    }
}
