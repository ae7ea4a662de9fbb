/*
 * Binds a list of TimeShopListBean.DataBean rows into ListView cells, each showing a shop name, a
 * large image and a small round icon. getView reuses cells through a ViewHolder kept as the view
 * tag. It picks the name text from the saved language and picks the large image by the display
 * type given to the constructor. Row clicks go to an optional OnItemClickListener. The list is
 * held by reference, so a caller of setDatas has to call notifyDataSetChanged afterwards for the
 * list to redraw.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.TimeShopListBean;

import java.util.List;

public class TimeShopAdapter extends BaseAdapter {
    private List<TimeShopListBean.DataBean> mDatas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Chooses the large-image source in getView: TYPE_GOODS uses the first goods picture when
     * there is one, and any other value uses the shop image.
     */
    private int type = Type.TYPE_GOODS;
    public TimeShopAdapter(List<TimeShopListBean.DataBean> datas, Context Context,int type) {
        this.mDatas = datas;
        this.mContext = Context;
        this.type = type;
    }
    public List<TimeShopListBean.DataBean> getDatas() {
        return mDatas;
    }
    public void setDatas(List<TimeShopListBean.DataBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list from the constructor or from setDatas makes this
        // throw.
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
    /**
     * 显示的类别
     */
    public class Type {
        public static final int TYPE_GOODS = 1;
        public static final int TYPE_SHOP = 2;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        TimeShopAdapter.ViewHolder viewHolder = null;
        // A new cell has its three views looked up once and cached in the ViewHolder tag; a
        // recycled cell reuses them, so every view must be bound again below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_timeshop,null);
            viewHolder = new TimeShopAdapter.ViewHolder();

            viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.item_timeshop_img_tv_shopname);
            viewHolder.imgBig= (ImageView) convertView.findViewById(R.id.item_timeshop_img_shop);
            viewHolder.imgSmall= (RoundedImageView) convertView.findViewById(R.id.item_timeshop_img_shop_icon);

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(TimeShopAdapter.ViewHolder)convertView.getTag();
        }

        final TimeShopListBean.DataBean dataBean = mDatas.get(i);
        String localLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any saved language other than "cn" shows the name that LanguageUtils decodes from the
        // shop's language string; an empty language or "cn" shows the plain shop name.
        if(ValidateUtil.isNotNull(localLanguage) && !localLanguage.equals("cn")) {
            viewHolder.tvShopName.setText(LanguageUtils.getGsonString(dataBean.getShopNameLang(), mContext));
        }else {
            viewHolder.tvShopName.setText(dataBean.getShopName());
        }

        // This is the same as type == TYPE_GOODS. For example, with type 1 and goods [A, B] the
        // big image is A's picture; with type 2 it is the shop image even when goods exist.
        if(ValidateUtil.isAbsList(dataBean.getGoodsInfoVOList()) && (type - Type.TYPE_GOODS == 0)){
            Glide.with(mContext).load(dataBean.getGoodsInfoVOList().get(0).getImageUrl()).into(viewHolder.imgBig);
        }else {
            Glide.with(mContext).load(dataBean.getImageUrl()).into(viewHolder.imgBig);
        }
        Glide.with(mContext).load(dataBean.getImageUrl()).into(viewHolder.imgSmall);



        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    // The row is read from mDatas again at click time, so after setDatas the click
                    // reports whatever the new list holds at position i.
                    onItemClickListener.onItemClick(mDatas.get(i), i);
                }
            }
        });
        return convertView;
    }
    /**
     * 配置Item的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(TimeShopListBean.DataBean data, int position);
    }
    static class ViewHolder{

        public TextView tvShopName;//店铺名称
        public ImageView imgBig;
        public RoundedImageView imgSmall;
                             

    }
}
