/*
 * Binds the goods entries of a shop-list item to rows. Each row shows the image, with an error
 * fallback, and the price after the currency sign. The name depends on the language saved in
 * preferences.
 */
package com.eltalin.o2o.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopListBeanV2;

import java.util.List;

public class ShopListGoodsAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean.GoodsInfoVOListBean,BaseViewHolder> {
    public ShopListGoodsAdapter(@Nullable List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> data) {
        super(R.layout.item_newsearchgoods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean.GoodsInfoVOListBean item) {
         RoundedImageView roundedImageView=helper.getView(R.id.item_newsearchgoods_rimg);
         // A failed load shows icon_no_pic.
         Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(roundedImageView);
         helper.setText(R.id.item_newsearchgoods_tv_goodsprice, sysCommon.getMoneyFlag(mContext)+item.getPrice());
         // The language is read from preferences on every bind, so a change applies to rows bound
         // after it.
         final  String language= SharePreferenceMethodUtils.getSysSameLanguage();
         // A language that passes isNotNull and is not "cn" gets the localized name from
         // LanguageUtils.getGsonString on nameLang. "cn", or a value that fails the check, shows
         // the plain name.
         if (ValidateUtil.isNotNull(language)&&!language.equals("cn")){
             helper.setText(R.id.item_newsearchgoods_tv_goodsname, LanguageUtils.getGsonString(item.getNameLang(),mContext));
         }else {
             helper.setText(R.id.item_newsearchgoods_tv_goodsname,item.getName());
         }
    }
}
