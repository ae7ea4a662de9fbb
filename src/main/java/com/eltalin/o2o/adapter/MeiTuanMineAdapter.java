/*
 * Feeds a list or grid of menu entries, each shown as a drawable above a name, reusing inflated
 * rows through a view holder kept in the view's tag. Taps are forwarded with the entry and its
 * position to a listener that can be set at any time, because it is read only when a tap happens.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.MineMenuBeanV2;

import java.util.List;
import java.util.Locale;

public class MeiTuanMineAdapter extends BaseAdapter {
    private List<MineMenuBeanV2> mDatas;
    private Context mContext;
    public MeiTuanMineAdapter(List<MineMenuBeanV2> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public List<MineMenuBeanV2> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must do that for the
     * view to refresh.
     */
    public void setDatas(List<MineMenuBeanV2> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            view = View.inflate(mContext, R.layout.meituan_item_mine,null);
            viewHolder = new ViewHolder();
            viewHolder.tvName= (TextView) view.findViewById(R.id.eggla_item_average_image_tv_bottom);
            viewHolder.imgIcon= (ImageView) view.findViewById(R.id.eggla_item_average_image_img_top);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();

        }
        final MineMenuBeanV2 dataBean = mDatas.get(i);
        // The name gets 3 lines when the locale language ends with en, as en does, and 2
        // otherwise.
        if (isEn()) {
            viewHolder.tvName.setLines(3);
        }else {
            viewHolder.tvName.setLines(2);
        }
        viewHolder.tvName.setText(dataBean.getMenuName());
        viewHolder.imgIcon.setImageDrawable(dataBean.getImgDrawable());
        // A new listener is set on each bind so a recycled row reports its current entry and
        // position, not those it was first created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean, i);
                }
            }
        });
        return view;
    }

    private boolean isEn() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("en");
    }


    static class ViewHolder{
        public TextView tvName;
        public ImageView imgIcon;
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MineMenuBeanV2 dataBean, int i);
    }


}
