package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Shown as the total when no rule applies. Rule thresholds are tested against toprice instead.
     */
    private double totalGoodsprice = 0.0;//商品总价
    private double toprice = 0.0;
    private double jianPrice = 0.0;//优惠金额
    /**
     * It can be null; setMovable checks for null and for a positive value before adding it.
     */
    private Double packetPrice = 0.0;//红包可用金额
    private String gameId = "";//参加优惠活动的ID
    private String gameRuleId = "";
    private String zengId = "";
    private String zengxID = "";

    /**
     * 1 means not a first purchase. It stays 1 unless getSettings returns a value.
     */
    private int hasOrder = 1;//是否首购
    private Boolean isMoreShop = false;

    private long integral = 0L;//剩余积分
    private double integralPercent = 0.0;
    private RelativeLayout rlIntegral;

    private TextView tvIntegral;
    private double eachOffsetCash;//积分抵用

    private TextView tv_total;
    private TextView tv_total_bottom;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private MyListView mylistview;
    private PaymentAdapter paymentAdapter;
    private List<ShopCarBean> showGoodsList = new ArrayList<>();

    /**
     * Any failure, a status other than 1 or a missing info hides the points row.
     */
    protected void getCityIntegral(String city) {
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
        params.addBodyParameter("city", city);
        ApiOrderActions.getIntegralCity(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("积分配置", responseInfo.result);
                IntegralData data = new Gson().fromJson(responseInfo.result, IntegralData.class);
                if (data.status == 1 && data.info != null) {
                    Integer isOpenIntegral = data.info.isOpenIntegral;
                    Integer isOpenOffset = data.info.isOpenOffset;
                    // Both flags must equal 1 (the null checks come first so unboxing cannot
                    // throw); any other value or a missing flag hides the points row.
                    if (isOpenIntegral != null && isOpenIntegral - 1 == 0 && isOpenOffset != null && isOpenOffset - 1 == 0) {//积分抵用
                        eachOffsetCash = data.info.eachOffsetCash;
                        rlIntegral.setVisibility(View.VISIBLE);
                        String perString = SharePreferenceMethodUtils.getIntegralPercent();//积分抵用最大百分比
                        if (ValidateUtil.isNotNull(perString))
                            tvIntegral.setText("(1" + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.integral) + "=" + eachOffsetCash + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Up_to_the_payment_amount) + perString + "%)");
                        // The user's points are fetched only after eachOffsetCash has been set
                        // here, because that request multiplies the points by it.
                        getUserIntegral();
                    } else {
                        rlIntegral.setVisibility(View.GONE);
                    }
                } else {
                    rlIntegral.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                rlIntegral.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获得用户积分
     */
    private void getUserIntegral() {
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                IntegralData data = new Gson().fromJson(responseInfo.result, IntegralData.class);
                // Zero or negative points, or a status other than 1, hide the points row even
                // though the city allows offsets.
                if (data.status == 1 && data.info != null && data.info.integral > 0) {
                    integral = data.info.integral;
                    // For example, 250 points at 0.01 each give 2.5.
                    double cashDouble = eachOffsetCash * data.info.integral;
                    String dikouStr = "" + JYMathDoubleUtils.round(cashDouble, 1);
                    calAndShowPrice();
                } else {
                    rlIntegral.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }


    private Long agentId = 0L;
    private Long shopId;
    private Integer squareid;
    private TextView tv_manzeng;
    private FrameLayout fl_huodong_zeng;


    /**
     * Every outcome ends in showHD. hasOrder keeps its default of 1 unless the server returns a
     * value, which keeps first-order rules off.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                        showHD();
                    } else {
                        showHD();
                    }
                } else {
                    showHD();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showHD();
            }
        });
    }

    /**
     * Caches this shop's currently running games, one GameRuleBean per rule, then always moves on
     * to getSettings so the activity display still runs.
     */
    private void setHuoDong(Long shopId) {
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla店铺活动 ", responseInfo.result);
                Gson gson = new Gson();
                ShopGameBeanV2 bean = gson.fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == bean.getStatus()) {
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            // The time window is inclusive at both ends, and only games running
                            // right now are stored.
                            Long nowTime = new Long(System.currentTimeMillis());//当前日期的毫秒数
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                for (int x = 0; x < bean.getData().get(i).getRuleList().size(); x++) {
                                    if (bean.getData().get(i).getRuleList().get(x) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(bean.getData().get(i).getId());
                                        gameRuleBean.setBossType(bean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(bean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(bean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(bean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(bean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(bean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(bean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(x) != null) {
                                            gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());
                                            if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null && bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                gameRuleBean.setSname(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }

                    }

                    // The shop's cached rules are cleared in both branches, so games that have
                    // ended do not survive into setMovable.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                }
                // This runs for any status, so a failed or empty activity response still leads to
                // showHD.
                getSettings();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getSettings();
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }



    private void initGoodsList() {
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
    }

    /**
     * Picks the reduction and gift rules that the order amount reaches, then writes the totals,
     * the discount and the gift box.
     */
    private void setMovable() {


        List<GameRuleBean> gameRuleBeanList = new ArrayList<>();

        List<GameRuleBean> newGameRuleBeanList = new ArrayList<>();
        String squareShopMode = SharePreferenceMethodUtils.getSquareShopMode();
        // For several shops, or square mode "1" with a positive squareid, no shop rules are loaded
        // and only the rules stored under -1 are used.
        if (isMoreShop || (ValidateUtil.isNotNull(squareShopMode) && squareShopMode.equals("1") && squareid != null && squareid > 0)) {
        } else {
            gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);//过滤当前的店铺活动
        }
        List<GameRuleBean> gameEggla = SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf(-1L));
        if (gameEggla != null && gameEggla.size() > 0) {
            for (int i = 0; i < gameEggla.size(); i++) {
                // An empty agentIds applies the rule to every agent. Otherwise the rule is kept
                // only when the list contains this agentId as text.
                if (ValidateUtil.isNotNull(gameEggla.get(i).getAgentIds())) { //判断代理商Id 端全部 ，代理商就只能 代理商的端
                    if (gameEggla.get(i).getAgentIds().contains(agentId + "")) {
                        gameRuleBeanList.add(gameEggla.get(i));
                    }
                } else {
                    gameRuleBeanList.add(gameEggla.get(i));
                }
            }
        }

        if (SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf(-1L)) != null && SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf(-1L)).size() > 0){
            gameRuleBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf(-1L)));
        }


        double qian = 0;
        String jian = "";
        String zeng = "";
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long nowTime = new Long(System.currentTimeMillis());//当前日期的毫秒数
                    if (gameRuleBeanList.get(i).getStartTime() <= nowTime && gameRuleBeanList.get(i).getEndTime() >= nowTime) {
                        // A rule qualifies only when toprice reaches its rang threshold, not
                        // totalGoodsprice.
                        if (toprice >= gameRuleBeanList.get(i).getRang()) {
                            if (1 == gameRuleBeanList.get(i).getGameType()) {
                                // qian holds the highest reduction threshold taken so far, and
                                // ">=" lets a later rule with an equal threshold win. With
                                // thresholds 20 and 50 and toprice 60, the award of the 50 rule is
                                // kept.
                                if (gameRuleBeanList.get(i).getRang() >= qian) {
                                    qian = gameRuleBeanList.get(i).getRang();
                                    jian = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce) + gameRuleBeanList.get(i).getAward() + getResources().getString(com.eltalin.common.R.string.yuan);
                                    jianPrice = gameRuleBeanList.get(i).getAward();
                                    gameId = gameRuleBeanList.get(i).gethId() + "";
                                    gameRuleId = gameRuleBeanList.get(i).getgId() + "";
                                }
                            }
                            if (2 == gameRuleBeanList.get(i).getGameType()) {
                                // Gift rules compare against qian without raising it. A gift is
                                // taken only if its threshold is at least the highest reduction
                                // threshold met earlier in list order.
                                if (gameRuleBeanList.get(i).getRang() >= qian) {
                                    zeng = gameRuleBeanList.get(i).getGname();
                                    zengId = gameRuleBeanList.get(i).gethId() + "";
                                    zengxID = gameRuleBeanList.get(i).getgId() + "";
                                }
                            }
                            // First-order rules (types 3 and 4) apply only when hasOrder is 0.
                            // They share qian with type 1, so the highest threshold decides
                            // between them.
                            if (hasOrder == 0) {
                                if (3 == gameRuleBeanList.get(i).getGameType()) { //首单  古老活动
                                    if (gameRuleBeanList.get(i).getRang() >= qian) {
                                        qian = gameRuleBeanList.get(i).getRang();
                                        // Unlike type 1, this text carries no award amount, but
                                        // jianPrice still takes the award.
                                        jian = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce_first) + getResources().getString(com.eltalin.common.R.string.yuan);
                                        jianPrice = gameRuleBeanList.get(i).getAward();
                                        gameId = gameRuleBeanList.get(i).gethId() + "";
                                        gameRuleId = gameRuleBeanList.get(i).getgId() + "";
                                    }
                                }
                                if (4 == gameRuleBeanList.get(i).getGameType()) { //首单 古老活动送赠品
                                    if (gameRuleBeanList.get(i).getRang() >= qian) {
                                        zeng = gameRuleBeanList.get(i).getGname();
                                        zengId = gameRuleBeanList.get(i).gethId() + "";
                                        zengxID = gameRuleBeanList.get(i).getgId() + "";
                                    }
                                }
                            }
                        }

                    }
                }

            }


            // With neither a reduction nor a gift, the full goods price is shown with a discount
            // of 0.0.
            if (!ValidateUtil.isNotNull(jian) && !ValidateUtil.isNotNull(zeng)) {
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + "0.0");
            } else {
                tv_manzeng.setText(zeng);
                fl_huodong_zeng.setVisibility(View.VISIBLE);
                // For example, goods of 58.0 with an award of 10.0 show 48.0.
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + jianPrice);
            }

        } else {
            mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
        }

        //有赠品时显示活动框
        LogUtils.eTag("test--", jian + "====" + zeng);
        // The gift box visibility is decided again here, so a reduction without a gift ends with
        // the box hidden.
        if (ValidateUtil.isNotNull(zeng)) {
            tv_manzeng.setText(zeng);
            fl_huodong_zeng.setVisibility(View.VISIBLE);
        } else {
            fl_huodong_zeng.setVisibility(View.GONE);
        }
        //加上红包
        if (packetPrice != null && packetPrice > 0) {
            double price = 0;
            if (ValidateUtil.isNotNull(tv_total.getText().toString().trim()) && tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(mContext))) {
                price = JYMathDoubleUtils.str2Double(tv_total.getText().toString().trim().replace(sysCommon.getMoneyFlag(mContext), ""));
            }

            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(price, packetPrice));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(price, packetPrice));

        }

        // Runs last so that it sees jianPrice, gameId and the other fields set above.
        calAndShowPrice();
    }

}
