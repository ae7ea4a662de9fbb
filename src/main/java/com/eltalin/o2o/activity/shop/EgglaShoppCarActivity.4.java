package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.GoodsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart screen. Goods totals, packing fee, freight and the chosen promotion are kept in fields, so
 * the methods below depend on each other's results and on the order they run in.
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    private Integer hasOrder = 1;//是否首次下单 0 未下单 1 已下单
    private Double freeYunFei = 0.00;//运费减免门槛
    private Double freeYunFeiMoney = 0.00;//运费减免金额，-1 全免
    private String awardAndSaleModel = "";//营销模式
    private Double totalWeight = 0.00;//总重量
    private Boolean isMoreShop = false;//是否是多门店
    private List<String> shopIdList = new ArrayList<>();
    private Long agentId = 0L;//代理商ID
    private String yunfei = "";
    private Long shopId = 0L;
    private Long sid;
    private double totalGoodsprice = 0.00, toprice = 0.00, jianPrice = 0.00;
    private Double packetPrice = 0.0;
    private String shoplng = "", shoplat = "";
    private String gameId = "", gameRuleId = "", zengId = "", zengxID = "";

    private List<ShopCarBean> showGoodsList = new ArrayList<>();
    private List<GoodsInfoBean> goodsList = new ArrayList<>();

    private DecimalFormat df = new DecimalFormat("0.00");
    private boolean isHaveFreeGoods = false;

    private TextView mEgglaActivityShoppcarTvLjmoney;//立减金额
    private TextView tv_ljmoney_hm;//立减金额
    private FrameLayout fl_huodong_hm, fl_huodong_zeng, fl_huodong_zeng_hm;
    private TextView tv_manzeng, tv_manzeng_hm;
    private TextView tv_total, tv_total_hm;
    private TextView tv_total_bottom, tv_total_bottom_hm;

    /**
     * Picks the promotion to show from shop, agent-filtered platform, and shop -1 rules, then
     * writes the discount, gift and totals to both label sets.
     */
    private void setMovable() {
        List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
        List<GameRuleBean> gameRuleBeanList2 = new ArrayList<>();
        // Shop-specific rules are used only for a single-shop cart.
        if (!isMoreShop) {
            gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
        }
        //按代理商筛选平台活动
        gameRuleBeanList2 = SysDBUtils.getInstance().getPlatFormBeanList();
        if (null != gameRuleBeanList2 && gameRuleBeanList2.size() > 0) {
            for (int i = 0; i < gameRuleBeanList2.size(); i++) {
                if (ValidateUtil.isNotNull(gameRuleBeanList2.get(i).getAgentIds())) {
                    // Rules with agent ids apply when the id list text contains this agentId.
                    // Rules without agent ids apply to every agent.
                    if (gameRuleBeanList2.get(i).getAgentIds().contains("" + agentId)) {
                        gameRuleBeanList.add(gameRuleBeanList2.get(i));
                    }
                } else {
                    gameRuleBeanList.add(gameRuleBeanList2.get(i));
                }
            }
        }
        // Rules stored under shop id -1 are added for every cart, including multi-shop carts.
        if (SysDBUtils.getInstance().getPlatFormBeanList(-1L) != null && SysDBUtils.getInstance().getPlatFormBeanList(-1L).size() > 0) {
            gameRuleBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1L));
        }

        double articleSNumber_1 = 0.00;
        String gameRule_2 = "";
        String gameRange_2 = "";

        if (null != gameRuleBeanList && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long nowTime = System.currentTimeMillis();
                    //处于活动时间
                    if (gameRuleBeanList.get(i).getStartTime() <= nowTime &&
                            gameRuleBeanList.get(i).getEndTime() >= nowTime) {
                        // A rule applies only when the goods subtotal reaches its threshold.
                        if (toprice >= gameRuleBeanList.get(i).getRang()) {
                            //立减
                            if (1 == gameRuleBeanList.get(i).getGameType()) {
                                // Among matching reduction rules, the highest threshold wins, and
                                // a later rule wins a tie. Example: with a subtotal of 120 and
                                // thresholds of 50 and 100, the 100 rule is used.
                                if (gameRuleBeanList.get(i).getRang() >= articleSNumber_1) {
                                    articleSNumber_1 = gameRuleBeanList.get(i).getRang();
                                    gameRule_2 = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce)
                                            + gameRuleBeanList.get(i).getAward()
                                            + getResources().getString(com.eltalin.common.R.string.yuan);
                                    jianPrice = gameRuleBeanList.get(i).getAward();
                                    gameId = "" + gameRuleBeanList.get(i).gethId();
                                    gameRuleId = "" + gameRuleBeanList.get(i).getgId();
                                }
                            }
                            //赠送
                            if (2 == gameRuleBeanList.get(i).getGameType()) {
                                // Gift rules are compared against the highest reduction threshold
                                // seen so far, not against other gift rules. The last qualifying
                                // gift overwrites earlier ones.
                                if (gameRuleBeanList.get(i).getRang() >= articleSNumber_1) {
                                    gameRange_2 = gameRuleBeanList.get(i).getGname();
                                    zengId = "" + gameRuleBeanList.get(i).gethId();
                                    zengxID = "" + gameRuleBeanList.get(i).getgId();
                                }
                            }
                            //用户首次下单
                            if (hasOrder == 0) {
                                //满减首单立减
                                if (3 == gameRuleBeanList.get(i).getGameType()) {
                                    if (gameRuleBeanList.get(i).getRang() >= articleSNumber_1) {
                                        articleSNumber_1 = gameRuleBeanList.get(i).getRang();
                                        gameRule_2 = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce_first)
                                                + getResources().getString(com.eltalin.common.R.string.yuan);
                                        jianPrice = gameRuleBeanList.get(i).getAward();
                                        gameId = "" + gameRuleBeanList.get(i).gethId();
                                        gameRuleId = "" + gameRuleBeanList.get(i).getgId();
                                    }
                                }

                                //满赠首单赠送
                                if (4 == gameRuleBeanList.get(i).getGameType()) {
                                    if (gameRuleBeanList.get(i).getRang() >= articleSNumber_1) {
                                        gameRange_2 = gameRuleBeanList.get(i).getGname();
                                        zengId = "" + gameRuleBeanList.get(i).gethId();
                                        zengxID = "" + gameRuleBeanList.get(i).getgId();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The discount is taken off the total when either a reduction or a gift was found.
            if (ValidateUtil.isNotNull(gameRule_2) || ValidateUtil.isNotNull(gameRange_2)) {
                tv_manzeng.setText(gameRange_2);
                tv_manzeng_hm.setText(gameRange_2);
                fl_huodong_zeng.setVisibility(View.VISIBLE);
                fl_huodong_zeng_hm.setVisibility(View.VISIBLE);
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
                tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
            } else {
                //没有满足条件的活动
                mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
                tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            }
        } else {
            mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
        }

        LogUtils.eTag("test--", gameRule_2 + "====" + gameRange_2);

        //立减
        if (ValidateUtil.isNotNull(gameRule_2)) {
            // This runs after the block above and decides the final visibility, so a missing gift
            // hides the gift row that was made visible earlier.
            fl_huodong_hm.setVisibility(View.VISIBLE);
            tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);//立减钱
        } else {
            fl_huodong_hm.setVisibility(View.GONE);
        }
        //满赠
        if (ValidateUtil.isNotNull(gameRange_2)) {
            tv_manzeng.setText(gameRange_2);
            fl_huodong_zeng_hm.setVisibility(View.VISIBLE);
        } else {
            fl_huodong_zeng_hm.setVisibility(View.GONE);
        }

        //包装费
        if (packetPrice != null && packetPrice > 0) {
            // The packing fee is added to the total text already written above, so this must run
            // after the totals are set. Example: a total showing 95.0 with packetPrice 2.0 makes
            // all four totals show 97.0. If the text lacks the money flag, the total shown is the
            // packing fee alone.
            double totalPrice = 0;
            if (ValidateUtil.isNotNull(tv_total.getText().toString().trim()) &&
                    tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(mContext))) {
                totalPrice = JYMathDoubleUtils.str2Double(tv_total.getText().toString().trim().replace(sysCommon.getMoneyFlag(mContext), ""));
            }
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(totalPrice, packetPrice.doubleValue()));
            tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(totalPrice, packetPrice.doubleValue()));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(totalPrice, packetPrice.doubleValue()));
            tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(totalPrice, packetPrice.doubleValue()));
        }
        // Called last, after all total labels are written.
        calAndShowPrice();
    }


    /**
     * 初始化商品信息
     */
    private void initGoodsInfo_v2() {
        // Totals are reset on every call so repeated calls do not accumulate. When the cart is
        // empty, toprice and yunfei keep their old values and getYunFei is not called.
        totalWeight = 0.00;
        packetPrice = 0.0;//包装费
        totalGoodsprice = 0.00;
        goodsList.clear();
        if (ValidateUtil.isAbsList(showGoodsList)) {
            // The loop below adds split rows back into showGoodsList. Iterating a copy and
            // clearing the original avoids modifying the list being walked, and rebuilds it in the
            // new row order.
            List<ShopCarBean> tmpGoods = new ArrayList<>();
            tmpGoods.addAll(showGoodsList);
            showGoodsList.clear();
            double shopPacketPrice = 0.00;
            for (int i = 0; i < tmpGoods.size(); i++) {
                boolean hasCal = false;//已计算总价格
                ShopCarBean carBean = tmpGoods.get(i);
                if (carBean != null) {
                    shopIdList.add("" + shopId);
                    sid = carBean.getSchoolId();
                    this.shoplat = "" + carBean.getLat();
                    this.shoplng = "" + carBean.getLng();
                    //包装费
                    if (carBean.getGoodsPacketPrice() != null) {
                        // Per-item packing fee is quantity times unit fee, e.g. 3 × 0.5 = 1.5. It
                        // is summed into packetPrice separately from the goods subtotal.
                        Double packetsum = DoubleUtil.mul(carBean.getNumber(), carBean.getGoodsPacketPrice());
                        if (null != packetsum) {
                            packetPrice = DoubleUtil.sum(packetPrice, packetsum);
                        }
                    }
                    if (carBean.getPacketPrice() != null) {
                        // This is overwritten on every item, so only the last non-null shop
                        // packing fee counts. It is added once after the loop, not once per item.
                        shopPacketPrice = carBean.getPacketPrice();
                    }
                    double sum = 0d;
                    Double goodsPrice = GoodsUtils.getGoodsPrice(carBean.getNumber(), carBean);
                    // The stored price is formatted with "0.00" first, so all later sums use the
                    // two-decimal value, e.g. 3.456 becomes 3.46.
                    carBean.setPrice(Double.valueOf(df.format(goodsPrice)));
                    GoodsInfoBean bean = new GoodsInfoBean();

                    // 营销模式 2 按原价
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                        // sum is still 0 here. The sums computed later go only into
                        // totalGoodsprice, not into this bean.
                        bean = new GoodsInfoBean(shopId,
                                carBean.getGoodsId(),
                                carBean.getSpecsId(),
                                tmpGoods.get(i).goodsAttrVals,
                                carBean.getOriginalPrice().doubleValue(),
                                carBean.getNumber(),
                                sum);
                    } else {
                        bean = new GoodsInfoBean(shopId,
                                carBean.getGoodsId(),
                                carBean.getSpecsId(),
                                tmpGoods.get(i).goodsAttrVals,
                                carBean.getPrice().doubleValue(),
                                carBean.getNumber(),
                                sum);
                    }
                    double weight = 0.00;
                    if (ValidateUtil.isNotNull(carBean.getWeight())) {
                        weight = DoubleUtil.mul(carBean.getNumber(), JYMathDoubleUtils.str2Double(carBean.getWeight()));
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);

                    //已限量，需要分开在加一条信息
                    // 非限量 getLimitCount -1 限量 其它值
                    if ((carBean.getLimitCount() != null) && (-1 != carBean.getLimitCount())) {
                        //限购数量为 0，按原价
                        if (carBean.getLimitCount() == 0) {
                            // A limit of 0 charges the whole quantity at the original price.
                            bean.setGoodsPrice(carBean.getOriginalPrice());
                            sum = DoubleUtil.mul(carBean.getNumber(), carBean.getOriginalPrice());
                            hasCal = true;
                        } else if (carBean.getLimitCount() > 0 && carBean.getNumber() > carBean.getLimitCount()) {
                            //已购买的 大于 限购的
                            GoodsInfoBean brotherBean = new GoodsInfoBean();
                            // If copying fails, the item is skipped with nothing of it added to
                            // the totals or the lists.
                            try {
                                ObjectUtils.copyPropertiesExclude(bean, brotherBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            brotherBean.setTotalCount(carBean.getLimitCount());//等于限定购买数量
                            brotherBean.setGoodsPrice(carBean.getPrice());//秒杀价格
                            bean.setTotalCount(carBean.getNumber() - carBean.getLimitCount());//等于（购买总数 - 限定购买数量）
                            bean.setGoodsPrice(carBean.getOriginalPrice());//非秒杀价格
                            goodsList.add(brotherBean);
                            ShopCarBean brotherCar = new ShopCarBean();
                            try {
                                // The copy must be taken before carBean's number and price are
                                // changed below, so brotherCar starts from the full original row.
                                // If this copy fails, brotherBean is already in goodsList while
                                // the cart row and its sum are skipped.
                                ObjectUtils.copyPropertiesExclude(carBean, brotherCar);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            brotherCar.setNumber(carBean.getLimitCount());//等于限定购买数量
                            brotherCar.setPrice(carBean.getPrice());//秒杀价格
                            carBean.setNumber(carBean.getNumber() - carBean.getLimitCount());//等于（购买总数 - 限定购买数量）
                            carBean.setPrice(carBean.getOriginalPrice());//非秒杀价格
                            carBean.setIsZhekou(0);
                            // The sale-price row is added before carBean at the end of the loop,
                            // so it is listed first.
                            showGoodsList.add(brotherCar);
                            // 营销模式 2 按原价
                            if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                                sum = DoubleUtil.mul(carBean.getNumber(), carBean.getOriginalPrice());
                            } else {
                                // Example: 5 bought, limit 2, sale price 8, original 10. The
                                // brother row is 2 × 8 = 16, the rest is 3 × 10 = 30, and the sum
                                // is 46.
                                double sum1 = DoubleUtil.mul(brotherCar.getNumber(), brotherCar.getPrice());
                                double sum2 = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                                sum = DoubleUtil.sum(sum1, sum2);
                            }
                            hasCal = true;
                        }
                    }

                    //新用户免费商品
                    if (carBean.isFreeGoods() != null && carBean.isFreeGoods() && sysCommon.isNewUser() && carBean.getNumber() > 1) {
                        bean.setTotalCount(carBean.getNumber());//等于购买总数
                        bean.setGoodsPrice(carBean.getPrice());//设置非免费价格
                        bean.setIsFreeGoods(0);
                        carBean.setPrice(carBean.getPrice());
                        carBean.setIsZhekou(0);
                        sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        hasCal = true;
                    } else if (carBean.isFreeGoods() != null && carBean.isFreeGoods() && sysCommon.isNewUser()) {
                        isHaveFreeGoods = true;
                        bean.setIsFreeGoods(0);
                        // The single free-item case leaves hasCal false, so this sum is replaced
                        // by the default calculation below.
                        sum = carBean.getPrice();
                    }

                    // Default line total, used when neither the limit rule nor the multi-unit free
                    // rule has already set sum.
                    if (!hasCal) {
                        // 营销模式 2 按原价
                        if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                            sum = DoubleUtil.mul(carBean.getNumber(), carBean.getOriginalPrice());
                        } else {
                            sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        }
                    }

                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, sum);
                    showGoodsList.add(carBean);
                    goodsList.add(bean);
                }
            }
            // toprice is the goods subtotal without packing fee or freight. setMovable compares
            // promotion thresholds against it.
            toprice = totalGoodsprice;
            // Freight relief applies only when a positive threshold is set and the subtotal
            // reaches it. A relief of -1 makes freight "0". A positive relief is subtracted with a
            // floor of 0, e.g. freight "8" with relief 5 gives "3.0", and with relief 10 gives
            // "0".
            if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney.doubleValue() == -1.0) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei).doubleValue() >= freeYunFeiMoney.doubleValue() ? "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney.doubleValue()) : "0";
                }
            }
            // The shop-level packing fee is added once, after all per-item fees.
            packetPrice = DoubleUtil.sum(packetPrice, shopPacketPrice);
            getYunFei();
        }
    }


    /**
     * This variant neither splits limited items nor applies free-goods or rounding rules. It reads
     * showGoodsList in place without changing it.
     */
    private void initGoodsInfo() {
        totalWeight = 0.00;
        packetPrice = 0.0;//包装费
        totalGoodsprice = 0.00;
        goodsList.clear();
        if (showGoodsList != null && showGoodsList.size() > 0) {
            double shopPacketPrice = 0.00;
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean carBean = showGoodsList.get(i);
                if (carBean != null) {
                    shopIdList.add("" + shopId);
                    sid = carBean.getSchoolId();
                    this.shoplat = "" + carBean.getLat();
                    this.shoplng = "" + carBean.getLng();
                    //包装费
                    if (carBean.getGoodsPacketPrice() != null) {
                        Double packetsum = DoubleUtil.mul(carBean.getNumber(), carBean.getGoodsPacketPrice());
                        if (null != packetsum) {
                            packetPrice = DoubleUtil.sum(packetPrice, packetsum);
                        }
                    }
                    if (carBean.getPacketPrice() != null) {
                        shopPacketPrice = carBean.getPacketPrice();
                    }
                    double sum = 0d;
                    GoodsInfoBean bean = new GoodsInfoBean();

                    // 营销模式 2 按原价
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                        sum = DoubleUtil.mul(carBean.getNumber(), carBean.getOriginalPrice());
                        bean = new GoodsInfoBean(shopId,
                                carBean.getGoodsId(),
                                carBean.getSpecsId(),
                                showGoodsList.get(i).goodsAttrVals,
                                carBean.getOriginalPrice().doubleValue(),
                                carBean.getNumber(),
                                sum);
                    } else {
                        sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        bean = new GoodsInfoBean(shopId,
                                carBean.getGoodsId(),
                                carBean.getSpecsId(),
                                showGoodsList.get(i).goodsAttrVals,
                                carBean.getPrice().doubleValue(),
                                carBean.getNumber(),
                                sum);
                    }
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, sum);
                    //计算重量
                    double weight = 0.00;
                    if (ValidateUtil.isNotNull(carBean.getWeight())) {
                        weight = DoubleUtil.mul(carBean.getNumber(), JYMathDoubleUtils.str2Double(carBean.getWeight()));
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);
                    // toprice tracks the running subtotal, so after the loop it equals
                    // totalGoodsprice.
                    toprice = totalGoodsprice;
                    goodsList.add(bean);
                }
            }
            if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney.doubleValue() == -1.0) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei).doubleValue() >= freeYunFeiMoney.doubleValue() ? "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney.doubleValue()) : "0";
                }
            }
            // As in the other variant, the shop packing fee of the last item that has one is added
            // once.
            packetPrice = DoubleUtil.sum(packetPrice, shopPacketPrice);
            getYunFei();
        }
    }


}
