/*
 * Binds shop coupon entries to rows of a list adapter. Each row shows the currency sign, amount,
 * minimum spend, expiry date and a claim label. The item's isSplit value decides whether that
 * label is an active claim button or greyed-out received text.
 */
package com.eltalin.o2o.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopRedPacketListBean;

import java.util.List;

/**
 * Describe: 餐馆优惠券列表对话框适配器
 */
public class ShopCouponDiloagAdapter extends BaseQuickAdapter<ShopRedPacketListBean.DataBean,BaseViewHolder> {

    /**
     * Every row uses the meituan_item_coupon layout. The list given here becomes the adapter's
     * data for BaseQuickAdapter to render.
     */
    public ShopCouponDiloagAdapter(@Nullable List<ShopRedPacketListBean.DataBean> data) {
        super(R.layout.meituan_item_coupon, data);
    }
    /**
     * Called by BaseQuickAdapter once per visible row. It rewrites every text and the claim state,
     * so a recycled row keeps nothing from its previous coupon.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopRedPacketListBean.DataBean item) {
        TextView tvMoneyflag = helper.getView(R.id.tv_moneyflag);
        TextView tvPriceleft = helper.getView(R.id.tv_priceleft);
        TextView tvCondition = helper.getView(R.id.tv_condition);
        TextView tvPriceright = helper.getView(R.id.tv_priceright);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvLingqu = helper.getView(R.id.tv_lingqu);

        //货币符号
        tvMoneyflag.setText(sysCommon.getMoneyFlag(mContext));
        //price
        tvPriceleft.setText(item.getPrice()+"");
        //使用门槛 满多少元可用
        tvCondition.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy)+item.getPriceRang()+GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Available));
        //具体金额
         tvPriceright.setText(sysCommon.getMoneyFlag(mContext)+item.getPrice()+GetTextUtil.getResText(mContext,R.string.Voucher));
        //期限
        tvTime.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Period_of_validity_to)+ DateTimeUtils.timeStampYear7Date(item.getEndTime()));
        //领取状态 已领取/领取
        if(item.getIsSplit()!=null && item.getIsSplit()==0){
            // Only an isSplit of exactly 0 shows the claim text; a null or any other value falls
            // to the received branch.
            tvLingqu.setText(R.string.Get_It_Right_Now);
            tvLingqu.setTextColor(mContext.getResources().getColor(R.color.ColorShopHdColor));
            // Registering tv_lingqu as a child-click target sends claim taps to the host's
            // item-child click listener. Only the claimable branch registers it.
            helper.addOnClickListener(R.id.tv_lingqu);
        }else{
            // Received coupons get the gray_6 colour and the Received text.
            tvLingqu.setTextColor(mContext.getResources().getColor(com.eltalin.common.R.color.gray_6));
            tvLingqu.setText(R.string.Received);
        }
    }
}
