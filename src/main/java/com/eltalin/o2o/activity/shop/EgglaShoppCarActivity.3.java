package com.eltalin.o2o.activity.shop;

import android.os.Handler;
import android.view.View;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

// Shopping cart activity: loads the shop's promotional games, refreshes the cart's goods details
// from the server, and periodically repeats that refresh.
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    private MyListView mylistview,mylistview_hm;//购物车的商品listview
    private List<ShopCarBean> showGoodsList = new ArrayList<>();//所有需要显示的商品
    private PaymentAdapter paymentAdapter;
    private SharePreferenceUtils sharePreferenceUtils;

    // 获取店铺活动，保存当前有效的活动规则
    private void setHuoDong(final Long shopId){
        ApiHomeActions.getShopGame("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla\u5e97\u94fa\u6d3b\u52a8 ", responseInfo.result);
                Gson gson = new Gson();
                ShopGameBeanV2 bean = gson.fromJson(responseInfo.result, ShopGameBeanV2.class);
                // Only status 1 is processed. Any other status leaves the stored rules for this
                // shop unchanged.
                if (1 == bean.getStatus().intValue()){
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++){
                        if (bean.getData().get(i) != null){
                            ShopGameBeanV2.DataBean dataBean = (ShopGameBeanV2.DataBean) bean.getData().get(i);
                            long nowTime = System.currentTimeMillis();
                            //只保存正在进行中的活动
                            if (dataBean.getStartTime() <= nowTime && dataBean.getEndTime() >= nowTime){
                                // Each rule becomes its own row that repeats the activity fields.
                                // An ongoing activity with 3 non-null rules yields 3 rows.
                                for (int x = 0; x < dataBean.getRuleList().size(); x++){
                                    if (dataBean.getRuleList().get(x) != null){
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(dataBean.getId());
                                        gameRuleBean.setBossType(dataBean.getBossType());
                                        gameRuleBean.setGameType(dataBean.getGameType());
                                        gameRuleBean.setStartTime(dataBean.getStartTime());
                                        gameRuleBean.setEndTime(dataBean.getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(dataBean.getCanEnjoyTimes());
                                        gameRuleBean.setHname(dataBean.getName());
                                        gameRuleBean.setHdescs(dataBean.getDescs());
                                        gameRuleBean.setHnote(dataBean.getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (dataBean.getRuleList() != null && dataBean.getRuleList().get(x) != null){
                                            ShopGameBeanV2.DataBean.RuleListBean ruleListBean = (ShopGameBeanV2.DataBean.RuleListBean) dataBean.getRuleList().get(x);
                                            gameRuleBean.setgId(ruleListBean.getId());
                                            gameRuleBean.setGname(ruleListBean.getName());
                                            gameRuleBean.setRang(ruleListBean.getRang());
                                            gameRuleBean.setAward(ruleListBean.getAward());
                                            gameRuleBean.setGoodsId(ruleListBean.getGoodsId());
                                            // Goods fields are copied only when the goods info has
                                            // a name. Otherwise they stay unset on the row.
                                            if (ruleListBean.getGoodsInfo() != null && ruleListBean.getGoodsInfo().getName() != null){
                                                gameRuleBean.setsId(ruleListBean.getGoodsInfo().getId());
                                                gameRuleBean.setSname(ruleListBean.getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(ruleListBean.getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(ruleListBean.getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(ruleListBean.getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(ruleListBean.getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The shop's old rows are always cleared, and new ones are saved only when at
                    // least one rule is active. A shop with no ongoing activity ends with no
                    // stored rows.
                    if(gameRuleBeanList.size()>0){
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    }else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(EgglaShoppCarActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private int updateGoodsCount = 0;
    private int updateGoodsTotalCount = 0;
    private void initGoodsList(){
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        // Both list views share one adapter, so a single notify updates both.
        mylistview.setAdapter(paymentAdapter);
        mylistview_hm.setAdapter(paymentAdapter);
        String payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        // Periodic refresh runs only when this setting is exactly "1".
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart) && payFailNoEmptyShoppingCart.equals("1")){
            startAutoRefresh();
        }
    }

    private void updateGoodsInfo(){
        updateGoodsCount = 0;
        updateGoodsTotalCount = showGoodsList.size();
        if (ValidateUtil.isAbsList(showGoodsList)){
            for (ShopCarBean shopCarBean : showGoodsList){
                // A null entry makes no request but still counts toward the total.
                if (shopCarBean != null){
                    getGoodsDetails(shopCarBean);
                }else {
                    checkUpdateProcess();
                }
            }
        }
    }

    private void getGoodsDetails(final ShopCarBean shopCarBean){
        // An entry without shop, goods or category id cannot be queried, so it counts as finished
        // right away.
        if (shopCarBean.getShopId() == null
                || shopCarBean.getGoodsId() == null
                || shopCarBean.getCategoryId() == null){
            checkUpdateProcess();
            return;
        }
        ApiHomeActions.getGoodsDetailList("" + shopCarBean.getShopId(), "" + shopCarBean.getCategoryId(), "" + shopCarBean.getGoodsId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    SingleGoodsBean goodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                    if (goodsBean.getStatus() == 1 && goodsBean.getInfo() != null){
                        // Subtracting unboxes both sides, so the numeric values are compared and
                        // not the object references. The same applies to the price and spec id
                        // checks below.
                        if (goodsBean.getInfo().getIsSelling() != null && goodsBean.getInfo().getIsSelling() - 1 == 0){
                            //商品正常销售
                            shopCarBean.setImageUrl(goodsBean.getInfo().getImageUrl());
                            shopCarBean.setGoodsDesc(goodsBean.getInfo().getDescs());
                            shopCarBean.setGoodsName(goodsBean.getInfo().getName());
                            shopCarBean.setGoodsNameLang(goodsBean.getInfo().getNameLang());
                            shopCarBean.setShopName(goodsBean.getInfo().getShopInfo().getShopName());
                            shopCarBean.setShopNameLang(goodsBean.getInfo().getShopInfo().getShopNameLang());
                            shopCarBean.setPacketPrice(goodsBean.getInfo().getPacketPrice());
                            shopCarBean.setOriginalPrice(goodsBean.getInfo().getOriginalPrice());
                            shopCarBean.setStock(goodsBean.getInfo().getStock());
                            shopCarBean.setCheckStock(goodsBean.getInfo().getCheckStock());

                            // This price comparison has to run before the price is overwritten
                            // below. Otherwise the stored price would already equal the server
                            // price and no change would be reported.
                            if (shopCarBean.getSpecsId() == null || shopCarBean.getSpecsId() <= 0){
                                //不是多规格商品，那么需要提示商品价格更改
                                if (shopCarBean.getPrice() != null && shopCarBean.getPrice() > 0
                                        && (shopCarBean.getPrice() - goodsBean.getInfo().getPrice()) != 0){
                                    String goodsName ;
                                    // Defaults to "cn". Any other value takes the name from the
                                    // localized name JSON.
                                    String showSameLanguage = sharePreferenceUtils.getString("sameLanguage" , "cn");
                                    if (ValidateUtil.isNotNull(showSameLanguage) && !showSameLanguage.equals("cn")){
                                        goodsName = LanguageUtils.getGsonString(goodsBean.getInfo().getNameLang(), mContext);
                                    }else {
                                        goodsName = goodsBean.getInfo().getName();
                                    }
                                    // The response can arrive after the activity is closed, so the
                                    // toast is shown only while it is alive.
                                    if (!ActivityUtils.isDestroy(EgglaShoppCarActivity.this)){
                                        ToastUtils.showShort(GetTextUtil.getResText(EgglaShoppCarActivity.this, com.eltalin.common.R.string.MENU) + ":" + goodsName + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Goods_Price_Change));
                                    }
                                }
                            }
                            // If the entry has a spec id but the server sends an empty spec list,
                            // the else branch applies the base price instead. If no spec id
                            // matches, the price and stock keep their old values.
                            if (shopCarBean.getSpecsId() != null && shopCarBean.getSpecsId() > 0 && ValidateUtil.isAbsList(goodsBean.getInfo().getGoodsSpecsList())){
                                //是多规格商品
                                for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean: goodsBean.getInfo().getGoodsSpecsList()){
                                    if (goodsSpecsListBean.getId() != null && goodsSpecsListBean.getId() - shopCarBean.getSpecsId() == 0){
                                        //找到商品规格
                                        shopCarBean.setPrice(goodsSpecsListBean.getPrice());
                                        shopCarBean.setSpecsName(goodsSpecsListBean.getName());
                                        shopCarBean.setStock(goodsSpecsListBean.getStock());
                                        shopCarBean.setCheckStock(goodsSpecsListBean.getCheckStock());
                                    }
                                }
                            }else {
                                //不是多规格商品
                                shopCarBean.setPrice(goodsBean.getInfo().getPrice());
                            }
                            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                        }else {
                            //商品不存在，或已下架
                            shopCarBean.setNumber(0);
                            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                            EventBus.getDefault().post(new CommonEvent(51, 2, shopCarBean));
                            EventBus.getDefault().post(new CommonEvent(103));
                        }
                    }else if (goodsBean.getStatus() == 0){
                        shopCarBean.setNumber(0);
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                        EventBus.getDefault().post(new CommonEvent(51, 2, shopCarBean));
                        EventBus.getDefault().post(new CommonEvent(103));
                    }
                }catch (Exception e){
                    // 解析失败时忽略，仍然计入更新进度
                }finally {
                    // Runs even after a parse error or a missing nested object, such as null shop
                    // info, so this entry still counts once toward the round.
                    checkUpdateProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                checkUpdateProcess();
            }
        });
    }

    /**
     * Completion counter for one refresh round. Every cart entry must reach this method exactly
     * once, whether its request succeeds, fails, throws, is null or lacks ids; if one is skipped,
     * the count never reaches the total and the list is never rebuilt. For example, with 4 entries
     * the rebuild runs on the fourth call. An empty cart makes no calls, so nothing is rebuilt.
     */
    private void checkUpdateProcess(){
        updateGoodsCount += 1;
        if (updateGoodsCount >= updateGoodsTotalCount){
            // The version check picks which builder regroups the cart before the adapter is
            // refreshed.
            if (SysSettingUtils.isOverVersion(EgglaShoppCarActivity.this, "4.3.50")){
                initGoodsInfo_v2();
            }else {
                initGoodsInfo();
            }
            paymentAdapter.setDatas(showGoodsList);
            paymentAdapter.notifyDataSetChanged();
        }
    }

    private Handler refreshGoodsInfoHandler = new Handler();
    /**
     * Reschedules itself every 5000 ms after each round starts, and it does not wait for the
     * previous round's responses. Each call to startAutoRefresh adds another pending post;
     * removeCallbacks clears all of them.
     */
    private Runnable refreshGoodsInfoRunnable = new Runnable() {
        @Override
        public void run() {
            updateGoodsInfo();
            refreshGoodsInfoHandler.postDelayed(this, 5000);
        }
    };

    private void startAutoRefresh() {
        // The first round starts 3000 ms after this call, and later rounds follow the 5000 ms
        // interval.
        refreshGoodsInfoHandler.postDelayed(refreshGoodsInfoRunnable, 3000);
    }

    private void stopAutoRefresh() {
        refreshGoodsInfoHandler.removeCallbacks(refreshGoodsInfoRunnable);
    }
}
