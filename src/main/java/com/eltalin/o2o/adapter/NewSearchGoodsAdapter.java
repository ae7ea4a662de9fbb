/*
 * Shows the goods strip inside a search result row: each item has an image, a name chosen by
 * language and a price, and a tap opens the owning shop. The constructor registers the adapter as
 * its own item-click listener. onItemClick then reads the tapped bean from getData and passes its
 * shop id, cloud type and square id to ShopUtils.gotoShop.
 */
package com.eltalin.o2o.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.o2o.data.SHOP_CLOUDTYPE;
import com.eltalin.o2o.utils.ShopUtils;

import java.util.List;

/***
 * 新版搜索页面 商品图片
 */
public class NewSearchGoodsAdapter extends BaseQuickAdapter<NewSearchShopData.DataBean.GoodsInfoVOListBean, BaseViewHolder>implements BaseQuickAdapter.OnItemClickListener{
    public NewSearchGoodsAdapter(@Nullable List<NewSearchShopData.DataBean.GoodsInfoVOListBean> data) {
        super(R.layout.item_newsearchgoods, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchShopData.DataBean.GoodsInfoVOListBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.item_newsearchgoods_rimg);
        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(roundedImageView);

        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        String name = "";
        // Any language other than exactly "cn", including none, uses the decoded localized name.
        if (!"cn".equals(sysSameLanguage) ) {
            name = LanguageUtils.getGsonString(item.getNameLang(), mContext);
        }else {
            name = item.getName();
        }
        helper.setText(R.id.item_newsearchgoods_tv_goodsname, name);
        helper.setText(R.id.item_newsearchgoods_tv_goodsprice, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.currency) + item.getPrice());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewSearchShopData.DataBean.GoodsInfoVOListBean goodsInfoVOListBean = getData().get(position);
        if(goodsInfoVOListBean!=null&&goodsInfoVOListBean.getShopInfo()!=null){
            Integer cloudShopType;
            // A missing cloud type falls back to the ordinary-shop constant, and a missing square
            // id falls back to 0, so gotoShop gets non-null values in this branch.
            if(goodsInfoVOListBean.getShopInfo().getCloudShopType()==null){
                cloudShopType = SHOP_CLOUDTYPE.CLOUD_SHOP_TYPE_ORDINARY;
            }else {
                cloudShopType = goodsInfoVOListBean.getShopInfo().getCloudShopType();
            }
            Integer squareId;
            if(goodsInfoVOListBean.getShopInfo().getSquareId()==null){
                squareId = 0;
            }else {
                squareId = goodsInfoVOListBean.getShopInfo().getSquareId();
            }
            // When the click-goods-to-shop setting is on, the category id and goods id are passed
            // as well; otherwise only the shop id is used.
            if (sysCommon.isClickGoodsToShop()){
                ShopUtils.gotoShop(mContext, goodsInfoVOListBean.getShopId()+"", goodsInfoVOListBean.getCategoryId()+"", goodsInfoVOListBean.getId()+"",cloudShopType,squareId);
            }else {
                ShopUtils.gotoShop(mContext, goodsInfoVOListBean.getShopId()+"" ,cloudShopType,squareId);
            }
        }else {
            // Without shop info, the cloud type and square id are passed as null.
            ShopUtils.gotoShop(mContext, goodsInfoVOListBean.getShopId()+"", null, null);
        }
    }
}
