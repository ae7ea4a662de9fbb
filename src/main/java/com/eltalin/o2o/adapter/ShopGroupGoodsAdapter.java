/*
 * Binds group-buy goods to rows. Each row shows the description or a placeholder, a
 * currency-prefixed price, an image, the name, a sales line that may include stock, and a sold-out
 * marker. The display language is read once, in the constructor. The stock line depends on both
 * the item's checkStock flag and a global hasStock preference. Taps on the buy button reach the
 * host through BaseQuickAdapter's child-click mechanism.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.IconUtil;

import java.text.NumberFormat;

public class ShopGroupGoodsAdapter extends BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean, BaseViewHolder> {
    /**
     * Must be an Activity, because image loads cast it to post through runOnUiThread; it also
     * supplies string resources.
     */
    private Context context;
    private String isWork;
    /**
     * Read once at construction, so a language change saved later only shows in a newly created
     * adapter.
     */
    private String language;

    public ShopGroupGoodsAdapter(Context context, String isWork) {
        super(R.layout.item_group_goods, null);
        this.context = context;
        this.isWork = isWork;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.DataBean.GoodsListBean item) {
        if (item.getDescs() == null || TextUtils.isEmpty(item.getDescs())) {
            helper.setText(R.id.tv_goods_Intro, "暂无商品描述");
        } else {
            helper.setText(R.id.tv_goods_Intro, item.getDescs());
        }


        // Formats with the default locale and at most two decimals, so 12.5 prints "12.5", 9.999
        // rounds to "10" and 1234 may gain grouping such as "1,234".
        NumberFormat nf = NumberFormat.getNumberInstance();
        //保留两位小数
        nf.setMaximumFractionDigits(2);
        String price = nf.format(item.getPrice());
        helper.setText(R.id.tv_goods_Price, context.getResources().getString(com.eltalin.common.R.string.currency)+price);
        int stock = item.getStock();
        int sellCount = item.getSellCount();
        ImageView img_goods = helper.getView(R.id.img_goods);
        // When the URL is null, clearing the view's pending Glide request and setting the
        // placeholder stops a recycled row from showing the previous goods image.
        if (item.getImageUrl() != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Glide.with(context)//上下文
                            .load(item.getImageUrl())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_goods);
                }
            });

        } else {
            Glide.clear(img_goods);
            img_goods.setImageResource(R.drawable.icon_no_pic);
        }

        // Buy taps reach the host through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_buy);
        ImageView iv_dayang = (ImageView) helper.getView(R.id.iv_dayang);
        // The icon comes from IconUtil.getOffDutyIcon for the cached language.
        Glide.with(mContext).load(IconUtil.getOffDutyIcon(language)).into(iv_dayang);
        helper.setText(R.id.tv_goods_Name, item.getName());

        String hasStock = SharePreferenceMethodUtils.getHasStock();
        // Stock is left out when the item has checkStock 0 or the global hasStock preference is
        // "0". Otherwise, sellCount 12 with stock 3 prints the Sales_volume text, 12, a space, the
        // Stock text and 3.
        if ((item.getCheckStock()!= null && item.getCheckStock() == 0) || hasStock.equals("0")) {
            helper.setText(R.id.tv_goods_stock, context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
        } else {
            helper.setText(R.id.tv_goods_stock, context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount + " " + context.getResources().getString(com.eltalin.common.R.string.Stock) + stock);
        }

        // Only checkStock 1 with stock at or below zero shows iv_shouwan. iv_dayang is hidden in
        // all three branches.
        if (item.getCheckStock() != null && item.getCheckStock() == 1) {//此时需要判断库存
            if (item.getStock() <= 0) {
                helper.setVisible(R.id.iv_shouwan, true);
                helper.setVisible(R.id.iv_dayang, false);
            } else {
                helper.setVisible(R.id.iv_shouwan, false);
                helper.setVisible(R.id.iv_dayang, false);
            }
        } else {
            helper.setVisible(R.id.iv_shouwan, false);
            helper.setVisible(R.id.iv_dayang, false);
        }
    }
}
