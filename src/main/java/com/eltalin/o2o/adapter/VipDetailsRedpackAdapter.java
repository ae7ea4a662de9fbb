/*
 * Binds RedEnvelopesBean.DataBean rows into ListView cells showing a usage condition, a currency
 * sign and an amount. Cells are reused through a ViewHolder kept as the view tag. Each cell passes
 * clicks to an optional OnItemClickListener along with the bound bean and its position. setDatas
 * only swaps the list reference, so callers must refresh the view themselves.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.kujiang.R;

import java.util.List;

public class VipDetailsRedpackAdapter extends BaseAdapter {
    private List<RedEnvelopesBean.DataBean> mDatas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    public VipDetailsRedpackAdapter(List<RedEnvelopesBean.DataBean> datas, Context mContext) {
        this.mDatas = datas;
        this.mContext = mContext;
    }
    public List<RedEnvelopesBean.DataBean> getDatas() {
        return mDatas;
    }
    public void setDatas(List<RedEnvelopesBean.DataBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // The list must be non-null, or this throws.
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the item its layout
            // params from the list without adding it to the list twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vipdetails, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.tvCondition = (TextView) convertView.findViewById(R.id.tv_condition);
            viewHolder.tvMoneyflag= (TextView) convertView.findViewById(R.id.tv_moneyflag);
            viewHolder.tvMoney= (TextView) convertView.findViewById(R.id.tv_money);

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        final RedEnvelopesBean.DataBean dataBean = mDatas.get(i);

        // A positive priceRang builds More_Than + value + Available; for example, 50 puts "50"
        // between the two strings. A null, zero or negative value shows No_threshold.
        if (dataBean.getPriceRang() != null && dataBean.getPriceRang() > 0) {
            viewHolder.tvCondition.setText(GetTextUtil.getResText(mContext,R.string.More_Than) + dataBean.getPriceRang() + GetTextUtil.getResText(mContext,R.string.Available));
        } else {
            viewHolder.tvCondition.setText(GetTextUtil.getResText(mContext,R.string.No_threshold));
        }

        viewHolder.tvMoneyflag.setText(sysCommon.getMoneyFlag(mContext));
        if (dataBean.getPrice() != null) {
            // A null price shows "0"; otherwise the number's own string form is shown.
            viewHolder.tvMoney.setText(dataBean.getPrice() + "");
        } else {
            viewHolder.tvMoney.setText("0");
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    // The bean captured at bind time is passed, so the callback gets the row as it
                    // was when this cell was last bound.
                    onItemClickListener.onItemClick(dataBean, i);
                }
            }
        });
        return convertView;
    }
    /**
     * 配置Item的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(RedEnvelopesBean.DataBean data, int position);
    }
    static class ViewHolder{

        public TextView tvCondition;//使用条件
        public TextView tvMoneyflag;
        public TextView tvMoney;
    }
}
