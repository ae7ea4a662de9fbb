/*
 * Binds each combo entry to one row whose goods list picks the layout: a horizontal strip of
 * goods, a single goods card, or neither. The shared part of the row shows the combo's original
 * and payable totals and a summed sales count. A goods click, from the strip or from the single
 * card, goes through gotoGoodsDetails, which reads the shop given at construction and the stored
 * cart before opening the goods detail page. The buy button is only registered as a child click,
 * so whoever hosts this adapter handles it.
 */
package com.eltalin.o2o.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.MjBean;
import com.eltalin.o2o.utils.JumpUtil;

import java.util.List;

public class MeiTuanMJAdapter extends BaseQuickAdapter<MjBean.DataBean.GoodsComposesBean, BaseViewHolder> {
    /**
     * Shop the combos belong to; when null, goods clicks do nothing because gotoGoodsDetails needs
     * its id, location and delivery settings.
     */
    private ShopInfoBean.InfoBean shopInfo;
    public MeiTuanMJAdapter(@Nullable List<MjBean.DataBean.GoodsComposesBean> data, ShopInfoBean.InfoBean shopInfo) {
        super(R.layout.meituan_item_manjian, data);
        this.shopInfo = shopInfo;

    }

    /**
     * Runs for every bound row, recycled ones included, so each branch below sets the visibility
     * of both goods containers itself.
     */
    @Override
    protected void convert(BaseViewHolder helper, MjBean.DataBean.GoodsComposesBean item) {
        RecyclerView rvGoodslist = helper.getView(R.id.rv_goodslist);
        LinearLayout llSingleGoods = helper.getView(R.id.ll_singleGoods);
        ImageView meituanItemManjianImgIcon = helper.getView(R.id.meituan_item_manjian_img_icon);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvOrprice = helper.getView(R.id.tv_orprice);
        TextView tvBuy = helper.getView(R.id.tv_buy);
        TextView meituanItemManjianTvName = helper.getView(R.id.meituan_item_manjian_tv_name);
        TextView meituanItemManjianTvSpec = helper.getView(R.id.meituan_item_manjian_tv_spec);
        TextView meituanItemManjianTvPrice = helper.getView(R.id.meituan_item_manjian_tv_price);
        TextView meituanItemManjianTvBuycount = helper.getView(R.id.meituan_item_manjian_tv_buycount);
        // With more than one goods, a new horizontal nested adapter is built on each bind, and its
        // click handler finds the goods by position in that adapter's own data.
        if (ValidateUtil.isAbsList(item.getGoods()) && item.getGoods().size()>1){
            llSingleGoods.setVisibility(View.GONE);
            rvGoodslist.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoodslist.setLayoutManager(linearLayoutManager);
            MeiTuanMJGoodsAdapter meiTuanMJGoodsAdapter = new MeiTuanMJGoodsAdapter(item.getGoods());
            meiTuanMJGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = meiTuanMJGoodsAdapter.getData().get(position);
                    gotoGoodsDetails(dataBean);
                }
            });
            rvGoodslist.setAdapter(meiTuanMJGoodsAdapter);
        } else if (!ValidateUtil.isAbsList(item.getGoods())){
            llSingleGoods.setVisibility(View.GONE);
            rvGoodslist.setVisibility(View.GONE);
        } else if (ValidateUtil.isAbsList(item.getGoods()) && item.getGoods().size()==1){
            llSingleGoods.setVisibility(View.VISIBLE);
            rvGoodslist.setVisibility(View.GONE);
            EgglaHomeClassGoods.DataBean goodsBean = item.getGoods().get(0);
            // A null first element leaves the card's texts and image untouched, and the click
            // handler below then ignores taps.
            if (goodsBean !=null){
                Glide.with(mContext).load(goodsBean.getImageUrl()).into(meituanItemManjianImgIcon);
                meituanItemManjianTvName.setText(goodsBean.getName());
                if (ValidateUtil.isAbsList(goodsBean.getGoodsSpecsList())){
                    meituanItemManjianTvSpec.setVisibility(View.VISIBLE);
                }else {
                    meituanItemManjianTvSpec.setVisibility(View.GONE);
                }
                meituanItemManjianTvPrice.setText(sysCommon.getMoneyFlag(mContext)+goodsBean.getPrice());
            }
            llSingleGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsBean != null) {
                        gotoGoodsDetails(goodsBean);
                    }
                }
            });
        }
        // Both prices get the currency symbol from sysCommon prepended to the value as
        // concatenated; the original total is the struck-through one.
        tvOrprice.setText(sysCommon.getMoneyFlag(mContext)+item.getTotalPrice());
        tvPrice.setText(sysCommon.getMoneyFlag(mContext)+item.getMustPayMoney());
        // OR-ing the strike-through bit keeps the paint's other flags, and setting it again on a
        // recycled row changes nothing.
        tvOrprice.getPaint().setFlags(tvOrprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (ValidateUtil.isAbsList(item.getGoods())){
            // Null goods and null sell counts are skipped, so counts 3, null and 5 add up to 8,
            // shown between the Recent and People_BuyCount texts.
            int sellCount=0;
            for (EgglaHomeClassGoods.DataBean goodsBean : item.getGoods()) {
                if (goodsBean!=null){
                    if (goodsBean.getSellCount()!=null){
                        sellCount+=goodsBean.getSellCount();
                    }
                }
            }
            String recent = GetTextUtil.getResText(mContext, R.string.Recent);
            String peopleBuyCount = GetTextUtil.getResText(mContext, R.string.People_BuyCount);
            meituanItemManjianTvBuycount.setText(recent+sellCount+peopleBuyCount);
        }
        // Lets the base adapter's item-child click listener receive tv_buy taps with this row's
        // position.
        helper.addOnClickListener(R.id.tv_buy);
    }


    /**
     * Turns the shop's nullable delivery settings into values with 0 defaults, then reads the
     * current user's stored cart rows for this shop before jumping.
     */
    private void gotoGoodsDetails(EgglaHomeClassGoods.DataBean dataBean) {
        if (shopInfo != null) {
            long agentId = shopInfo.getAgentId();
            String shoplng = "" + shopInfo.getLng();
            String shoplat = "" + shopInfo.getLat();
            double packetPrice = shopInfo.getPacketPrice();

            Double freeYunFei = 0.0;
            Double freeYunFeiMoney = 0.0;
            if (shopInfo.getFreeYunFei() != null) {
                freeYunFei = shopInfo.getFreeYunFei();
            }
            if (shopInfo.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
            }

            int isPeisong = 0;
            if (shopInfo.getIsPeiSong() != null) {
                isPeisong = shopInfo.getIsPeiSong();
            }
            int isDaodian = 0;
            if (shopInfo.getIsDaoDian() != null) {
                isDaodian = shopInfo.getIsDaoDian();
            }
            Long expectDeliveryTime = 0l;
            if (shopInfo.getExpectDeliveryTime() != null) {
                expectDeliveryTime = shopInfo.getExpectDeliveryTime();
            }
            Double startfree = 0.0;
            if (shopInfo.getStartFree() != null) {
                startfree = shopInfo.getStartFree();
            }

            // Both stay 0 when no cart row matches this goods.
            int markId = 0;
            int number = 0;
            List<ShopCarBean> dbList = SysDBUtils.getInstance().
                    getDbShopGoodsList(shopInfo.getId(), SharePreferenceMethodUtils.getShareUserName());
            //如果数据库中有就获取 当前   购物车的  markId
            if (dbList.size() > 0) {
                // The loop does not stop at a match: rows (goods 7, mark 2, count 3) then (goods
                // 7, mark 5, count 0) give markId 5 and number 3, since number is taken only from
                // positive counts.
                for (int c = 0; c < dbList.size(); c++) {
                    if (dbList.get(c) != null) {
                        //判断是否是当前商品
                        if (0 == (dbList.get(c).getGoodsId() - dataBean.getId())) {
                            markId = dbList.get(c).getMarkId();
                            if (dbList.get(c).getNumber() > 0) {
                                number = dbList.get(c).getNumber();
                            }
                        }
                    }
                }
            }
            // Besides the shop values and the cart's markId and number, this passes the goods'
            // category, id and both image URLs; the remaining literals are the same on every call
            // from this adapter.
            JumpUtil.gotoGoodsDetails(mContext, shopInfo.getId(), dataBean.getCategoryId(), dataBean.getId(), shopInfo.getShopName(),
                    markId, agentId, 1, number, shoplat, shoplng, shopInfo.getYunfei() + "",
                    startfree, 0.0,
                    packetPrice, packetPrice, shopInfo.getFixedCost(), shopInfo.getWithinDistance(), shopInfo.getOneKmCost(), freeYunFei, freeYunFeiMoney,
                    false, "1", isPeisong, isDaodian, 0, 0, "", expectDeliveryTime, dataBean.getImageUrl(), dataBean.getImageUrlB(), null);
        }

    }

}
