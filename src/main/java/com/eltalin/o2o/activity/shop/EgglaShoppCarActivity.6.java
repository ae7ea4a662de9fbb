package com.eltalin.o2o.activity.shop;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.navi.model.NaviLatLng;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Checkout screen for the cart. It picks delivery or pickup, works out the delivery fee and shows
 * the payable total. Every price label has a _hm twin that is always set to the same value.
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private TextView mEgglaActivityShoppcarTvWl;//物流
    private TextView mEgglaActivityShoppcarTvZq;//现场自取
    private TextView mEgglaActivityShoppcarTvFlagaddress;//收货地址TextView
    private TextView mEgglaActivityShoppcarTvLjmoney;//立减金额
    private TextView mEgglaActivityShoppcarTvPsmoney;//配送价格
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;//配送费布局
    private FrameLayout psmoney_hm;//配送费布局
    private TextView mEgglaActivityShoppcarSelecttime;//选择送达时间
    private LinearLayout mEgglaActivityShoppcarLayoutDb;//到店布局
    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private RelativeLayout rlIntegral;
    private TextView tvPsuserinfo;
    private TextView tvIntegralrule;
    private TextView tv_total,tv_total_hm;//合计价格
    private TextView tv_address;//配送地址
    private TextView tv_red_envelopes,tv_red_pack_hm;//红包
    private TextView tv_pack_price,tv_pack_price_hm;//包装费
    private TextView tv_ljmoney_hm;//立减
    private TextView tv_discount,tv_discount_hm;//优惠
    private TextView tv_psmoney_hm;//配送费用
    private TextView tv_total_bottom,tv_total_bottom_hm;//底部合计
    private TextView tv_peisong_hm;//配送地址
    private TextView mEgglaActivityShoppcarShopaddress;//店铺地址，选择物流配送隐藏
    private CheckBox cbDuihuanma;
    private EditText etDuihuanma;
    private TextView tv_nopeisong;
    private Integer isOpenDiscountExchangeCode;
    /**
     * Only 0 counts as a new user for the single-item discount in calAndShowPrice; the default 1
     * turns that discount off.
     */
    private Integer hasOrder = 1;
    private int isPeisong;//是否支持配送
    private int isDaoDian;//是否支持到店
    private String red_envelopes_price = "";
    private boolean isOverRange = false;//配送范围是否超出


    private Integer hasCanJu= 0;//餐具标记
    private Double cJrice= 0.0;//餐具价格

    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney = 0.0;
    private Integer shopDeliveryPriceType = 1;//配送计价方式
    private Double fixedCost;//固定价格
    private Double withinDistance;//范围内距离
    private Double oneKmCost;//每公里价格

    private Double totalWeight = 0.0d;//总重量
    private Double yunfeiV2 = 0.0d;//计算好的配送费用,有可能是通过商品重量，固定价格或者商品价格计算出来的
    private List<String> shopIdList = new ArrayList<>();//配送到同一个地址的店铺id集合


    private SharePreferenceUtils sharePreferenceUtils;




    protected double integralMoney = 0;//积分减免
    private long integral = 0;//积分数量
    private String yunfei = "";
    private String yunfeiZY = "";
    private String deliveryId = "";
    private String isZiQu = "1";//0-配送，1-自取


    private double totalGoodsprice = 0.0;//商品数量加包装费加运费的总价格
    private double toprice = 0.0;//商品数量总价格
    private double jianPrice = 0.0;//立减金额
    private Double packetPrice = 0.0;//包装费

    private String lat = "";
    private String lng = "";
    private String userDefaultLat = "";
    private String userDefaultLng = "";
    private String shoplng = "";
    private String shoplat = "";
    private String isUrgent = "0";//是否加急送达(0-否;1-是)


    private List<ShopCarBean> showGoodsList = new ArrayList<ShopCarBean>();
    private boolean isZY;

    private double totalPrice = 0.0D;
    private long canUseIntegral = 0;
    private double integralPercent = 0;
    private double eachOffsetCash = 0d;


    private double youhuiPrice = 0.0;
    /**
     * Always two decimals, so 3.5 shows as "3.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private boolean isHaveFreeGoods = false;


    private Integer newUserOrderDiscountRate = 100;//0-100 新用户订单折扣率


    /**
    * 获取运费
    */
    private void getYunFei() {
        // With weight-based cost off (null or "0"), no request is sent. calAndShowPrice then takes
        // the fee from yunfei or yunfeiZY instead of yunfeiV2.
        if(ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost())||"0".equals(SharePreferenceMethodUtils.getHasWeightCost())){
            calAndShowPrice();
            return;
        }
        RequestParams params = new BaseRequestParams().getParams();
        String shopIds = "";

        // Every id gets a trailing comma, so ["12","34"] becomes "12,34,". An empty list sends "".
        if(shopIdList.size()>0){
            for (int i = 0; i < shopIdList.size(); i++) {
                shopIds = shopIds  + shopIdList.get(i) + ",";
            }
        }

        params.addBodyParameter("deliveryId",deliveryId);
        params.addBodyParameter("shopIds",shopIds);
        params.addBodyParameter("totalWeight",totalWeight+"");
        ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("配送费用计算"+responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result,
                        CommonRequestResultBean.class);
                // Only status 1 updates the fee and redraws. Any other status leaves yunfeiV2 and
                // the shown total as they were.
                if(1==commonRequestResultBean.getStatus()){
                    // A null or blank info is read as a zero fee, not as an error.
                    if(commonRequestResultBean.getInfo() != null && ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())){
                        yunfeiV2 = JYMathDoubleUtils.str2Double(commonRequestResultBean.getInfo().toString());
                    }else{
                        yunfeiV2 = 0.0;
                    }
                    calAndShowPrice();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only a toast is shown, and the last yunfeiV2 stays in the total.
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 显示配送 自取
     */
    private void showPeisongZiqu(String userDefaultAddress, String userDefaultAddress2, String userDefaultName, String userDefaultPhone, String name, String phone) {

        if(1-isPeisong == 0){//支持配送 物流可点

            isZiQu = "0";

            // Without a deliveryId, lat/lng are not updated and no range or fee check runs.
            if(ValidateUtil.isNull(deliveryId)){//没有地址,提示选择配送地址
                tv_address.setText(GetTextUtil.getResText(this,com.eltalin.common.R.string.Please_choose_address));//选择配送地址
                tvPsuserinfo.setVisibility(View.GONE);
            }else{//有地址，显示配送地址
                tv_address.setText(userDefaultAddress);
                tv_address.setVisibility(View.VISIBLE);
                if(ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)){
                    // isOverRange recomputes yunfei and redraws the total. It returns without
                    // redrawing if either side's coordinates are missing.
                    isOverRange(userDefaultLat, userDefaultLng);
                }
                lat = userDefaultLat;
                lng = userDefaultLng;
            }

            //选择物流配送
            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);
            mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_ps);
            mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
            egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.GONE);
            mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);//店铺地址，选择物流配送隐藏
            mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
            mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);

        }else{//仅现场自取

            if(1-isDaoDian== 0) {

                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);

                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }else {
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);

                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }

        }

        /**
         * 是否可以选择自取或者到店自提
         */
        if(EgglaDataUtils.isCanChoiceZQType()){
            if(ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())&&EgglaDataUtils.isZiQu().equals("1")){
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);

                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 显示配送 自取
     */
    private void showPeisongZiqu2HanMei(String userDefaultAddress) {
        if(1-isPeisong == 0){
            isZiQu = "0";
            if(ValidateUtil.isNull(deliveryId)){//没有地址,不显示提示
                tv_peisong_hm.setVisibility(View.INVISIBLE);
            }else{
                tv_peisong_hm.setText(userDefaultAddress);
                tv_peisong_hm.setVisibility(View.VISIBLE);
                if(ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)){
                    isOverRange(userDefaultLat, userDefaultLng);//计算运费，距离
                }
                lat = userDefaultLat;
                lng = userDefaultLng;
            }
            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);
        }else if(1-isDaoDian== 0) {//到店自提
            isZiQu = "1";
            mEgglaActivityShoppcarTvWl.setSelected(false);
            mEgglaActivityShoppcarTvZq.setSelected(true);
            psmoney_hm.setVisibility(View.GONE);
        }else {//到店自提，自取
            isZiQu = "1";
            mEgglaActivityShoppcarTvWl.setSelected(false);
            mEgglaActivityShoppcarTvZq.setSelected(true);
            psmoney_hm.setVisibility(View.GONE);
        }

        /**
         * 是否可以选择自取或者到店自提
         */
        if(EgglaDataUtils.isCanChoiceZQType()){
            if(ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())&&EgglaDataUtils.isZiQu().equals("1")){
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                psmoney_hm.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Sets the out-of-range flag and recomputes yunfei from the shop-to-user distance, then
     * redraws. For isZY the fee comes from yunfeiZY, so the distance check is skipped.
     */
    private void isOverRange(String lat,String lng) {

        if(isZY){
            calAndShowPrice();
            return;
        }

        // Empty or "0.0" coordinates return here without touching isOverRange or the price shown.
        if(ValidateUtil.isNull(shoplng)|| ValidateUtil.isNull(shoplat)|| "0.0".equalsIgnoreCase(shoplat)||"0.0".equalsIgnoreCase(shoplng)){
            return;

        }

        if(ValidateUtil.isNull(lat)||ValidateUtil.isNull(lng)||"0.0".equalsIgnoreCase(lat)||"0.0".equalsIgnoreCase(lng)){
            return;
        }

        NaviLatLng starLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat),JYMathDoubleUtils.str2Double(lng));
        NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat),JYMathDoubleUtils.str2Double(shoplng));
        Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();

        // The range check below uses this distance as is. The running-distance rate is applied
        // only afterwards, so it changes the fee but never the out-of-range flag.
        double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(starLatLng, endLatLng));

        if(distance > deliveryRange){//配送范围超出
            if(!isZY) {
                tv_nopeisong.setVisibility(View.VISIBLE);
            }
            tv_nopeisong.setVisibility(View.VISIBLE);
            isOverRange = true;
        }else{
            tv_nopeisong.setVisibility(View.GONE);
            isOverRange = false;
        }

        // 按跑腿距离系数（百分比）折算距离
        int runningDistanceRate = sharePreferenceUtils.getInt("runningDistanceRate",0);
        // The rate is a percentage: 120 turns 5.0 into 6.0.
        if(runningDistanceRate > 0){
            distance = DoubleUtil.changeDouble1(DoubleUtil.mul(
                    DoubleUtil.mul(SharePreferenceMethodUtils.getRunningDistanceRate(),0.01),distance));
        }

        // Types other than 2 and 3, including the default 1, leave yunfei unchanged here.
        if(shopDeliveryPriceType != null && 2==shopDeliveryPriceType){//起步价加超出距离按公里计价
            String priceStr = sharePreferenceUtils.getString("shopDeliveryPriceValue","0");
            String rangeStr = sharePreferenceUtils.getString("shopDeliveryPriceRange","0");
            String preStr = sharePreferenceUtils.getString("shopDeliveryPricePre","0");
            Double price = JYMathDoubleUtils.str2Double(priceStr);
            Double range = JYMathDoubleUtils.str2Double(rangeStr);
            Double pre = JYMathDoubleUtils.str2Double(preStr);
            // Started units are charged in full. Price 5, range 3, pre 2, distance 4.2 gives
            // ceil(1.2)=2, so 5+2*2 = 9.0, rounded to one decimal. Within range the stored price
            // string is used as is.
            if(distance > range){
                Double over = Math.ceil(JYMathDoubleUtils.sub(distance,range));
                yunfei = JYMathDoubleUtils.round(JYMathDoubleUtils.add(price,JYMathDoubleUtils.mul(over,pre)),1)+"";
            }else{
                yunfei = priceStr;
            }
        }else if(shopDeliveryPriceType != null && 3==shopDeliveryPriceType){//固定价格，超出距离按公里计算

            // fixedCost, withinDistance and oneKmCost have no default and must be set before type
            // 3 is used, or unboxing them throws. Fixed 4, within 3, per unit 1.5, distance 5.1
            // gives ceil(2.1)=3, so 4+3*1.5 = 8.5, not rounded.
            if(distance > withinDistance){//大于范围内距离
                Double over = Math.ceil(JYMathDoubleUtils.sub(distance,withinDistance));
                yunfei = JYMathDoubleUtils.add(fixedCost,JYMathDoubleUtils.mul(over,oneKmCost))+"";
            }else{//小于范围内距离
                yunfei = fixedCost+"";
            }

            // The free-delivery threshold is applied only for type 3. A threshold of 0 or less
            // turns it off.
            if(freeYunFei!=null&&totalGoodsprice>=freeYunFei && freeYunFei > 0){//订单商品总金额满X就免配送费
                // -1 waives the whole fee. A positive amount is subtracted with a floor of 0: fee
                // 8.5 less 3 is 5.5, less 10 is 0.
                if(freeYunFeiMoney!=null && freeYunFeiMoney == -1){
                    yunfei = "0";
                }else if(freeYunFeiMoney!=null &&freeYunFeiMoney>0){//订单商品总金额满x后减免配送费X钱
                    yunfei = (JYMathDoubleUtils.str2Double(yunfei)>= freeYunFeiMoney)? (DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei),freeYunFeiMoney)+""):"0";
                }
            }
        }

        calAndShowPrice();
    }


    /**
     * Recomputes every amount on the screen. The order matters. The integral cap is taken from the
     * total before the integral deduction. The exchange code then sets the total to 0. The
     * new-user rate is applied last, to whatever is left.
     */
    public void calAndShowPrice(){
        //共计=商品总金额(toprice)+包装费(packetPrice)-立减(jianPrice)-红包(red_envelopes_price)+运费(yunfei)-积分抵扣(integralMoney)
        Double totalprice = toprice;
        double rzPacketPrice;
        if(packetPrice != null){
            rzPacketPrice = packetPrice;
        }else{
            rzPacketPrice = 0;
        }

        if(ValidateUtil.isNull(yunfei)){
            yunfei = "0";
        }
        // With weight-based cost on, yunfeiV2 keeps the value from the server set in getYunFei.
        if(ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost())||SharePreferenceMethodUtils.getHasWeightCost().equals("0")){
            if(isZY){
                //只拿自营的运费
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfeiZY);
            }else {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);
            }
        }
        // Shown fee only. It adds the urgent fee in delivery mode but is not added to the total a
        // second time.
        Double totalYunFei = yunfeiV2;//显示的配送费用（含加急费）


        // "0" adds fee, urgent fee and packing. "1" adds only packing. "2" adds no packing and
        // shows it as 0.
        switch (isZiQu) {
            case "0":
                totalprice = JYMathDoubleUtils.add(totalprice,yunfeiV2);
                if("1".equalsIgnoreCase(isUrgent)){//加急送达
                    String urgentPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();
                    totalprice = JYMathDoubleUtils.add(totalprice,JYMathDoubleUtils.str2Double(urgentPrice));
                    totalYunFei = JYMathDoubleUtils.add(yunfeiV2,JYMathDoubleUtils.str2Double(urgentPrice));
                }
                totalprice = JYMathDoubleUtils.add(totalprice,packetPrice);
                break;
            case "1":
                totalprice = JYMathDoubleUtils.add(totalprice,packetPrice);
                break;
            case "2":
                rzPacketPrice = 0.0;
                break;
        }
        totalprice = JYMathDoubleUtils.sub(totalprice,jianPrice);

        if(ValidateUtil.isNull(red_envelopes_price)) {
            red_envelopes_price = "0";
        }

        totalprice = JYMathDoubleUtils.sub(totalprice,JYMathDoubleUtils.str2Double(red_envelopes_price));

        /**
         * 餐具价格
         * */
        if (11==hasCanJu && cJrice > 0) {
            totalprice = JYMathDoubleUtils.sub(totalprice, cJrice);
        }
        if(SharePreferenceMethodUtils.getIsOpenIntegral()==1){
            // totalprice 50, integralPercent 10 and eachOffsetCash 0.01 allow 50*0.1/0.01 = 500
            // points. The cast drops any fraction, and the result is capped at the points the user
            // holds.
            canUseIntegral =(int)(totalprice *(integralPercent/100) / eachOffsetCash);
            if (canUseIntegral > integral) {
                canUseIntegral = integral;
            }
            if (canUseIntegral <= 0) {
                canUseIntegral = 0;
                rlIntegral.setVisibility(View.GONE);
            }else{
                rlIntegral.setVisibility(View.VISIBLE);
            }
            double cashDouble = eachOffsetCash * canUseIntegral;
            String cash = JYMathDoubleUtils.round(cashDouble, 1) + "";//可抵扣现金
            tvIntegralrule.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Available)+ canUseIntegral + GetTextUtil.getResText(this,R.string.Points_credit) + sysCommon.getMoneyFlag(this)+cash);
        }

        // The deduction is taken only if it is strictly below the total, so points never pay the
        // whole order. Otherwise it is reset to 0 and the user is told.
        if(integralMoney>0){//积分抵扣大于0，要去减,如果抵扣的积分大于总价格，就不抵扣
            if(integralMoney<totalprice){
                totalprice = JYMathDoubleUtils.sub(totalprice,integralMoney);
            }else{
                integralMoney = 0;
                ToastUtil.showToast(mContext,getResources().getString(R.string.points_deducted__amount_paid));
            }

        }

        //配送费用
        mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalYunFei, 2));
        tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalYunFei, 2));

        //包装费
        tv_pack_price.setText(sysCommon.getMoneyFlag(mContext) + rzPacketPrice);
        tv_pack_price_hm.setText(sysCommon.getMoneyFlag(mContext) + rzPacketPrice);

        //立减
        mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext)+jianPrice);
        tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+jianPrice);

        //优惠
        tv_discount.setText(sysCommon.getMoneyFlag(mContext)+df.format(youhuiPrice+jianPrice));
        tv_discount_hm.setText(sysCommon.getMoneyFlag(mContext)+df.format(youhuiPrice+jianPrice));

        //红包
        if(JYMathDoubleUtils.str2Double(red_envelopes_price)>0){
            tv_red_envelopes.setText("-" + sysCommon.getMoneyFlag(mContext) + red_envelopes_price);
            tv_red_pack_hm.setText("-" + sysCommon.getMoneyFlag(mContext) + red_envelopes_price);
        }else{
            tv_red_envelopes.setText(GetTextUtil.getResText(this,R.string.Click_Use_Redpack));//点击使用>
            tv_red_pack_hm.setText(GetTextUtil.getResText(this,R.string.Click_Use_Redpack));//点击使用>
        }

        String duihuanma = "";
        if(ValidateUtil.isNotNull(GetTextUtil.getTextViewText(etDuihuanma))){
            duihuanma = GetTextUtil.getTextViewText(etDuihuanma);
        }
        boolean useDiscountExchangeCode = false;//是否使用免单优惠码
        // The code needs the checkbox ticked, the feature flag at 1 and exactly 9 characters. The
        // code itself is not checked here, and a match makes the order free.
        if(cbDuihuanma.isChecked()&&isOpenDiscountExchangeCode!=null&&isOpenDiscountExchangeCode-1==0&&ValidateUtil.isNotNull(duihuanma)&&duihuanma.length()==9){//优惠码0元喽
            useDiscountExchangeCode=true;
            totalprice=0.0;
        }

        /*
        如果是新用户、商品为1件、数量小于2，享受新用户折扣
         */
        if(isHaveFreeGoods && ValidateUtil.isAbsList(showGoodsList)&&showGoodsList.size() <2 && showGoodsList.get(0).getNumber()<2){

            if(hasOrder != null && 0 ==hasOrder && (!useDiscountExchangeCode)) {
                if(newUserOrderDiscountRate!=null){
                    totalprice = totalprice * (newUserOrderDiscountRate / 100.0);
                }
            }
        }
        // totalPrice holds the rounded amount. The bottom labels round the same value again, so
        // both show the same figure.
        totalPrice = JYMathDoubleUtils.round(totalprice, 2);

        tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalPrice);
        tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalPrice);
        tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalprice, 2));
        tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalprice, 2));
    }






}
