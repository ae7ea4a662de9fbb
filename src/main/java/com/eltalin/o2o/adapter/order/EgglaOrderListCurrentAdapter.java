/*
 * Binds each order row: shop name and status in the chosen language, creation time, total with
 * currency sign, shop image and a one-line goods summary. It then sets the action button text from
 * the order status and the contact label from whether a rider is assigned. The three clickable
 * child views are registered on every bind so the host's child-click listener receives them by
 * position.
 */
package com.eltalin.o2o.adapter.order;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;

import java.util.List;

/**
 * Eggla 订单列表(进行中/单一状态)：店铺、状态、时间、商品摘要、合计；
 * 整行上的遮罩(eggla_item_orderlist_mv_mask)进详情，tv_payment 按状态为去支付(1)/评价(9)/确认收货(19、29)，
 * tv_contact_name 联系骑手或商家；这三处点击交给 OnItemChildClickListener
 */
public class EgglaOrderListCurrentAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {

    public EgglaOrderListCurrentAdapter(@Nullable List<OrderListBean.DataBean> data) {
        super(R.layout.eggla_item_orderlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        // Only exactly "cn" uses the plain fields; a null or empty language counts as another
        // language and reads the localized JSON.
        boolean otherLanguage = !"cn".equals(SharePreferenceMethodUtils.getSysSameLanguage());
        helper.setText(R.id.eggla_item_orderlist_tv_shopname, otherLanguage
                ? LanguageUtils.getGsonString(item.getShopNameLang(), mContext) : item.getShopName());
        helper.setText(R.id.eggla_item_orderlist_tv_status, otherLanguage
                ? LanguageUtils.getGsonString(item.getOrderStatusNameLang(), mContext) : item.getOrderStatusName());
        // A null create time leaves the field blank instead of being converted.
        helper.setText(R.id.eggla_item_orderlist_tv_time, item.getCreateTime() == null ? "" : DateTimeUtils.timeStamp2Date(item.getCreateTime()));
        helper.setText(R.id.eggla_item_orderlist_tv_total, sysCommon.getMoneyFlag(mContext) + item.getTotalPrice());

        ImageView imgShop = helper.getView(R.id.eggla_item_orderlist_img_shop);
        Glide.with(mContext).load(item.getShopImageUrl()).into(imgShop);

        // 商品摘要：第一件商品名，多件时加"等N件商品"
        String goodsText = "";
        List<OrderListBean.DataBean.GoodsBean> goods = item.getGoods();
        if (goods != null && goods.size() > 0) {
            goodsText = otherLanguage ? LanguageUtils.getGsonString(goods.get(0).getNameLang(), mContext) : goods.get(0).getName();
            // For three goods with the first named Apple, the text becomes Apple, then the Deng
            // string, 3, then the products string; the count includes the first item.
            if (goods.size() > 1) {
                goodsText += GetTextUtil.getResText(mContext, R.string.Deng) + goods.size() + GetTextUtil.getResText(mContext, R.string.products);
            }
        }
        helper.setText(R.id.eggla_item_orderlist_tv_goods, goodsText);

        TextView tvPayment = helper.getView(R.id.tv_payment);
        // Made visible first because a reused holder may have hidden it for an earlier row.
        tvPayment.setVisibility(View.VISIBLE);
        // A null status counts as 0, which reaches default and hides the button.
        int status = item.getOrderStatus() == null ? 0 : item.getOrderStatus();
        switch (status) {
            case 1:
                tvPayment.setText(R.string.payment);
                break;
            case 9:
                // Status 9 offers evaluation only when isComment is exactly 0; 1 or null hides the
                // button.
                if (item.getIsComment() != null && item.getIsComment() == 0) {
                    tvPayment.setText(R.string.evaluate);
                } else {
                    tvPayment.setVisibility(View.GONE);
                }
                break;
            case 19:
            case 29:
                tvPayment.setText(R.string.sure_finishu);
                break;
            default:
                tvPayment.setVisibility(View.GONE);
                break;
        }

        // 没有骑手时联系商家
        TextView tvContact = helper.getView(R.id.tv_contact_name);
        // TextUtils.isEmpty treats null and "" alike, so either one picks the merchant label.
        tvContact.setText(TextUtils.isEmpty(item.getPostManUsername()) ? R.string.Contact_merchant : R.string.Contact_rider);

        // Registered even when the payment button is hidden; a GONE view receives no taps.
        helper.addOnClickListener(R.id.tv_payment, R.id.eggla_item_orderlist_mv_mask, R.id.tv_contact_name);
    }
}
