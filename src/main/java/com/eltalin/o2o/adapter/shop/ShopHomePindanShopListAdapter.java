/*
 * Lists the shops for group ordering on the home page, built on BaseQuickAdapter with the
 * item_shophome_pindan layout. Each row loads the shop icon with a fallback image and shows a
 * localized name. The one row whose adapter position equals selectPos is drawn in the accent
 * colour; all others are drawn in black.
 */
package com.eltalin.o2o.adapter.shop;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopListBeanV2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @描述 首页的店铺 拼单的店铺列表
 **/
public class ShopHomePindanShopListAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until a caller changes it.
     */
    private int selectPos = 0;
    /**
     * Calls notifyDataSetChanged so the old row loses the accent colour and the new row gains it.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public ShopHomePindanShopListAdapter(@Nullable List<ShopListBeanV2.DataBean> data) {
        super(R.layout.item_shophome_pindan, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        CircleImageView cimgShopicon = helper.getView(R.id.cimg_shopicon);
        TextView tvShopname = helper.getView(R.id.tv_shopname);

        // Compared with selectPos below to pick the text colour.
        int pos = helper.getAdapterPosition();
        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(cimgShopicon);

        String touch = SharePreferenceMethodUtils.getSysSameLanguage();
        String name;
        // Any non-empty language setting other than "cn" reads the name from getShopNameLang.
        // Otherwise the plain shop name is used, with an empty string in place of a null one.
        if(ValidateUtil.isNotNull(touch) && !touch.equals("cn")){
            name = LanguageUtils.getGsonString(item.getShopNameLang(), mContext);
        }else {
            if(ValidateUtil.isNotNull(item.getShopName())){
                name = item.getShopName();
            }else{
                name = "";
            }
        }
        tvShopname.setText(name);
        tvShopname.setTextColor(pos == selectPos ? mContext.getResources().getColor(com.eltalin.signin.R.color.colorAccent) : Color.BLACK);
    }

}
