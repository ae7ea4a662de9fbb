/*
 * Renders red-envelope entries from RedEnvelopesBean.DataBean as list rows. Each row shows the
 * kind, the amount with a currency sign, the spending threshold, the shop name, the expiry date
 * and a usage label. The type string passed at construction picks the mode. When it is non-empty,
 * rows of still-usable packets show a checkbox whose tick mirrors isChoosed; when it is empty, the
 * page only displays packets. Each bind works out from the used flag and the end time whether the
 * packet is still usable, and that result decides which controls appear.
 */
package com.eltalin.baidushenghuo.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackOrderListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;

import java.util.List;

/**
 * 红包
 */
public class EgglaRedEnvelopesListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Double totalprice = 0.0;
    private Context context;
    private String type = "";
    private String goodsPrice = "";
    private List<RedEnvelopesBean.DataBean> mList;
    private onCallBackOrderListener callBackListener;


    public EgglaRedEnvelopesListAdapter(Context context, List<RedEnvelopesBean.DataBean> list, String goodsPrice, String type) {
        this.context = context;
        this.mList = list;
        this.type = type;
        this.goodsPrice = goodsPrice;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Stays true while the packet can still be used and becomes false once it is found used or
        // expired; a false value keeps the status label visible in display mode.
        boolean bool = true;
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.eggla_item_red_envelopes, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_moneyflag.setText(sysCommon.getMoneyFlag(context));
        //红包类型 1.分享红包  2.普通红包


        if (mList.get(position).getPacketType() == 1) {//分享红包
            viewHolder.tv_type.setText(R.string.Share_Red_envelopes);
        } else if (mList.get(position).getPacketType() == 2) {//普通红包
            viewHolder.tv_type.setText(R.string.Ordinary_Red_envelopes);
        } else {
            viewHolder.tv_type.setText(R.string.General_red_envelopes);
        }

        // The default label is written first so a recycled row does not keep the used or expired
        // text of an earlier entry.
        viewHolder.tv_isUsed.setText(context.getResources().getString(R.string.eggla_redpack_use));
        if (mList.get(position).getIsUsed() == 1) {//0 未使用 1使用
            viewHolder.tv_isUsed.setText(context.getResources().getString(R.string.Already_used));
            viewHolder.cb_title_status.setVisibility(View.GONE);
            viewHolder.cb_title_status.setChecked(false);
            bool = false;
        } else {//未使用
            // If timeStamp() returns an empty string, the expiry check is skipped and the checkbox
            // keeps whatever state the reused row last had.
            if (!TextUtils.isEmpty(DateTimeUtils.timeStamp())) {//获取当前时间
                // Compares the end time with the current timestamp parsed as a long, so both must
                // use the same unit. For example, an end time of 1000 against a current stamp of
                // "1500" counts as expired.
                if (mList.get(position).getEndTime() < Long.parseLong(DateTimeUtils.timeStamp())) {//结束时间
                    viewHolder.tv_isUsed.setText(context.getResources().getString(R.string.Expired));
                    viewHolder.cb_title_status.setVisibility(View.GONE);
                    viewHolder.cb_title_status.setChecked(false);
                    bool = false;
                } else {
                    if (!TextUtils.isEmpty(type)) {//如果是能使用的红包
                        viewHolder.cb_title_status.setVisibility(View.VISIBLE);
                        // A null from isChoosed is treated as false. No listener is attached to
                        // the checkbox here, so the tick changes only when the bean changes and
                        // the list is rebound.
                        if (mList.get(position).isChoosed() != null && mList.get(position).isChoosed()) {
                            viewHolder.cb_title_status.setChecked(true);
                        } else {
                            viewHolder.cb_title_status.setChecked(false);
                        }
                    } else {
                        viewHolder.cb_title_status.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The label is hidden only for usable packets on the display page; in selection mode, or
        // for used and expired packets, it stays visible.
        if (ValidateUtil.isNull(type) && bool) {//查看页面显示未使用或者已使用
            viewHolder.tv_isUsed.setVisibility(View.GONE);
        } else {
            viewHolder.tv_isUsed.setVisibility(View.VISIBLE);
        }
        String shopUsername = mList.get(position).getShopUsername();
        if (!TextUtils.isEmpty(shopUsername)) {
            viewHolder.tv_shopname.setText(shopUsername);
        } else {
            viewHolder.tv_shopname.setText("");
        }
        viewHolder.tv_money.setText((mList.get(position).getPrice() + ""));
        // The threshold text wraps getPriceRang in two string resources, so a range of 50 reads as
        // the Satisfy text, then 50, then the Available text.
        viewHolder.tv_condition.setText(context.getResources().getString(R.string.Satisfy) + mList.get(position).getPriceRang() + context.getResources().getString(R.string.Available));
        viewHolder.tv_time.setText(context.getResources().getString(R.string.Period_of_validity_to) + (DateTimeUtils.timeStamp3Date(mList.get(position).getEndTime())));
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and then reused through
     * the view tag.
     */
    class ViewHolder {
        TextView tv_type;//红包类型
        TextView tv_time;//时间
        TextView tv_money;//金额
        TextView tv_moneyflag;//货币符号
        TextView tv_condition;//满多少使用
        TextView tv_isUsed;//是否失效
        TextView tv_shopname;//店铺名称
        CheckBox cb_title_status;//选择框

        public ViewHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_moneyflag = (TextView) view.findViewById(R.id.tv_moneyflag);
            tv_condition = (TextView) view.findViewById(R.id.tv_condition);
            tv_isUsed = (TextView) view.findViewById(R.id.tv_isUsed);
            tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
            cb_title_status = (CheckBox) view.findViewById(R.id.cb_title_status);

        }
    }

    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        this.callBackListener = callBackListener;
    }

}
