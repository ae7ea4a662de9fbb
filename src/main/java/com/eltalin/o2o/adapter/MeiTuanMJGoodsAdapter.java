/*
 * Binds each goods in a combo's horizontal strip to a small card with its image, name and
 * currency-prefixed price; taps reach whatever item click listener is set, which the combo row
 * adapter does.
 */
package com.eltalin.o2o.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;

import java.util.List;

public class MeiTuanMJGoodsAdapter extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {
    public MeiTuanMJGoodsAdapter(@Nullable List<EgglaHomeClassGoods.DataBean> data) {
        super(R.layout.meituan_item_manjiangoods, data);
    }

    /**
     * Every bind resets all three views, so a recycled card never keeps another goods' name, price
     * or image.
     */
    @Override
    protected void convert(BaseViewHolder helper, EgglaHomeClassGoods.DataBean item) {
        ImageView meituanItemManjiangoodsImgIcon = helper.getView(R.id.meituan_item_manjiangoods_img_icon);
        TextView meituanItemManjiangoodsTvPrice = helper.getView(R.id.meituan_item_manjiangoods_tv_price);
        TextView meituanItemManjiangoodsTvName = helper.getView(R.id.meituan_item_manjiangoods_tv_name);
        meituanItemManjiangoodsTvPrice.setText(sysCommon.getMoneyFlag(mContext)+item.getPrice());
        meituanItemManjiangoodsTvName.setText(item.getName());
        Glide.with(mContext).load(item.getImageUrl()).into(meituanItemManjiangoodsImgIcon);
    }
}
