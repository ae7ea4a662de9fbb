/*
 * Supplies the rows of a list of discounted shops. getView inflates one of two layouts, caches the
 * child views in ViewHolder, and fills in the shop name, a recent-orders line and the shop image.
 * dataType and styleVal choose the layout, and taps are passed to OnItemClickListener along with
 * the item and its position. setDatas only replaces the list reference, so the caller has to call
 * notifyDataSetChanged before the rows refresh.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.TimeShopListBean;

import java.util.List;

/**
 * 优惠店铺
 */
public class PreferredShopAdapter extends BaseAdapter {
    private List<TimeShopListBean.DataBean> mDatas;
    private Context mContext;

    /**
     * Defaults to -1. Only the value 27, together with dataType 2, selects the alternate layout.
     */
    private Integer styleVal = -1; 
    
    
    private int dataType = 1;

    public List<TimeShopListBean.DataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<TimeShopListBean.DataBean> datas) {
        mDatas = datas;
    }

    private OnItemClickListener onItemClickListener;

    public PreferredShopAdapter(List<TimeShopListBean.DataBean> datas, Context context, int dataType) {
        mDatas = datas;
        mContext = context;
        this.dataType=dataType;
    }
    
    
    public PreferredShopAdapter(List<TimeShopListBean.DataBean> datas, Context context, int dataType,int styleVal) {
        mDatas = datas;
        mContext = context;
        this.dataType=dataType;
        this.styleVal=styleVal;
    }

    public int getStyleVal() {
        return styleVal;
    }

    public void setStyleVal(int styleVal) {
        this.styleVal = styleVal;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // mDatas must not be null; the constructors and setDatas store whatever list they are
        // given.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            
            // The layout is chosen only when a new row view is inflated. Changing styleVal or the
            // data later does not re-inflate views already being recycled.
            if(dataType==2&&styleVal!=null&&styleVal==27){
                convertView = View.inflate(mContext, R.layout.meituan_item_timeshop, null);
            }else {
                convertView = View.inflate(mContext, R.layout.item_timeshop, null);
            }
            
            viewHolder = new ViewHolder();
            viewHolder.tvShopName = convertView.findViewById(R.id.item_timeshop_img_tv_shopname);
            viewHolder.imgBig = convertView.findViewById(R.id.item_timeshop_img_shop);
            viewHolder.imgSmall = convertView.findViewById(R.id.item_timeshop_img_shop_icon);
            viewHolder.tvDesc = convertView.findViewById(R.id.item_timeshop_img_tv_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TimeShopListBean.DataBean dataBean = mDatas.get(position);
        //店铺名多语言处理

        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            viewHolder.tvShopName.setText(LanguageUtils.getGsonString(dataBean.getShopNameLang(), mContext));
        } else {
            viewHolder.tvShopName.setText(dataBean.getShopName());
        }

        //显示下单量
        Integer showOrderCounts = dataBean.getShowOrderCounts();

        // The extra count from showOrderCounts is added only when the stored show-sell-count
        // setting is "1"; otherwise it is 0.
        int showCount = 0;
        if (showOrderCounts != null && "1".equals(SharePreferenceMethodUtils.getHasShowSellCount())) {
            showCount=showOrderCounts;
        }
        

        int allMonth = 0;
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        // With sales shown, a monthly order count of 40 plus a showCount of 10 gives 50. With
        // sales hidden, the line still appears but reads 0.
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            if (dataBean.getMonthOrderCount() != 0) {
                int monthOrderCount = dataBean.getMonthOrderCount();
                allMonth = monthOrderCount + showCount;
            } else {
                allMonth = showCount;
            }
        }
        viewHolder.tvDesc.setText(GetTextUtil.getResText(R.string.Recent) + allMonth + GetTextUtil.getResText(R.string.People_BuyOrder));

        Glide.with(mContext).load(dataBean.getImageUrl()).into(viewHolder.imgBig);
        // The click listener is replaced on each bind. At click time it reads mDatas with the
        // captured position, so it sees the list as it is then.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mDatas.get(position), position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public TextView tvShopName;
        public TextView tvDesc;
        public ImageView imgBig;
        public RoundedImageView imgSmall;
    }


    public interface OnItemClickListener {
        public void onItemClick(TimeShopListBean.DataBean dataBean, int position);
    }
}
