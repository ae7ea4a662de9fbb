package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.navi.model.NaviLatLng;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements
        View.OnClickListener{

    private LinearLayout llZqinfo;
    private LinearLayout llPsinfo;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private TextView mEgglaActivityShoppcarShopaddress;
    private TextView tv_address;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private TextView mEgglaActivityShoppcarSelecttime;
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_nopeisong;
    private TextView tvZyflag;
    private TextView tvPsuserinfo;
    private View vBgmask;
    private boolean isOverRange = false;
    private int isPeisong;
    private Double freeYunFei = 0.0;//满多少钱免运费
    private Double freeYunFeiMoney = 0.0;//免运费多少金额,-1表示全免运费
    private Integer shopDeliveryPriceType = 1;//店铺配送费方式,2根据店铺单独设置的价格计算,3距离计价
    private Double withinDistance;//距离内距离
    private Double fixedCost;//基础配送费
    private Double oneKmCost;//每公里收费
    private String yunfei = "";
    private String deliveryId = "";//收货地址id
    private String isZiQu = "1";//1自取,0外送
    private Long shopId;
    private double totalGoodsprice = 0.0;
    private int isDaoDian = 0;//可否到店自取1可0不可

    private String lat = "";
    private String lng = "";
    private String userDefaultLat = "";
    private String userDefaultLng = "";
    private String shoplng = "";
    private String shoplat = "";
    private ImageView imgTopselect;//顶部选择
    private boolean isZY = false; //是否支持自营配送员

    private void showPeisongZiqu(String deliveryAddress,String deliveryAddress_et,
                                 String deliveryName,String deliveryPhone,String deliveryName_et,String deliveryPhone_et) {
        // isPeisong 1 or 3 takes the delivery branch; any other value starts in pickup mode. Both
        // isDaoDian branches below set the same views.
        if(1-isPeisong != 0 && 3-isPeisong != 0) {//可以自取
            if(1-isDaoDian == 0){
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);//选择到店时间
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                llZqinfo.setVisibility(View.VISIBLE);
                llPsinfo.setVisibility(View.GONE);

                imgTopselect.setImageResource(R.drawable.meituan_ic_backright);
            } else {
                isZiQu = "1";

                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);//选择到店时间
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                llZqinfo.setVisibility(View.VISIBLE);

                llPsinfo.setVisibility(View.GONE);

                imgTopselect.setImageResource(R.drawable.meituan_ic_backright);
            }
        }else {//外卖配送
            isZiQu = "0";

            // With no address id, only the prompt is shown; lat, lng and isOverRange keep their
            // earlier values.
            if (ValidateUtil.isNull(deliveryId)) {
                tv_address.setText(GetTextUtil.getResText(this,com.eltalin.common.R.string.Please_choose_address));
                tvPsuserinfo.setVisibility(View.GONE);
            }else {
                tv_address.setText(deliveryAddress+deliveryAddress_et);
                tv_address.setVisibility(View.VISIBLE);
                // The range check runs only when both default coordinates are present.
                if(ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)){
                    isOverRange(userDefaultLat,userDefaultLng);
                }
                lat = userDefaultLat;
                lng = userDefaultLng;
            }

            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);
            mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
            mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);//选择配送时间
            mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);

            llZqinfo.setVisibility(View.GONE);
            llPsinfo.setVisibility(View.VISIBLE);

            imgTopselect.setImageResource(R.drawable.meituan_ic_backleft);

        }

        // This runs last, so when the pickup default is enabled it overrides whichever mode was
        // chosen above, including the delivery mode for isPeisong 1 or 3.
        if(EgglaDataUtils.isCanChoiceZQType() && ValidateUtil.isNotNull(EgglaDataUtils.isZiQu()) && EgglaDataUtils.isZiQu().equals("1")){//默认自取,则切换为自取
            isZiQu = "1";
            mEgglaActivityShoppcarTvWl.setSelected(false);
            mEgglaActivityShoppcarTvZq.setSelected(true);
            mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
            mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);//选择到店时间
            mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
            llZqinfo.setVisibility(View.VISIBLE);
            llPsinfo.setVisibility(View.GONE);

            imgTopselect.setImageResource(R.drawable.meituan_ic_backright);

        }
    }

    private void isOverRange(String lat,String lng){
        // Nothing is checked, and isOverRange keeps its previous value, when either point is empty
        // or is the literal "0.0".
        if(ValidateUtil.isNull(shoplng) || ValidateUtil.isNull(shoplat) || "0.0".equalsIgnoreCase(shoplat) || "0.0".equalsIgnoreCase(shoplng)){

        }else {
            if(ValidateUtil.isNull(lat) || ValidateUtil.isNull(lng) || "0.0".equalsIgnoreCase(lat) || "0.0".equalsIgnoreCase(lng)){

            }else {
                tv_nopeisong.setVisibility(View.GONE);
                String isUseNetCheckOveRrange = SharePreferenceMethodUtils.getIsUseNetCheckOveRrange();
                // isPeisong 3 always counts as out of range, and no local or remote lookup is
                // made.
                if (3-isPeisong == 0) {//不走规则判断,直接视为超出范围
                    // When own couriers are supported (isZY), an out-of-range address shows the
                    // Mail_Delivery label and tvZyflag instead of the no-delivery notice.
                    if(!isZY){
                        tv_nopeisong.setVisibility(View.VISIBLE);
                    }else {
                        tvZyflag.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, R.string.Mail_Delivery));
                    }
                    isOverRange = true;
                    calcPsMoney();
                } else {
                    //判断是用网络请求还是客户端判断
                    if (ValidateUtil.isNotNull(isUseNetCheckOveRrange) && isUseNetCheckOveRrange.equals("1")) {//是
                        netCheckOverRang(lat, lng);
                    } else {//客户端判断
                        localCheckOverRang(lat, lng);
                    }
                }
            }
        }
    }
    /**
     * 本地判断是否超出范围
     */
    private void localCheckOverRang(String lat, String lng){
        NaviLatLng startLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat),JYMathDoubleUtils.str2Double(lng));
        NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat),JYMathDoubleUtils.str2Double(shoplng));
        Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();
        double dd = DistributionUtils.getDistance(startLatLng,endLatLng);
        double ddc1 = DoubleUtil.changeDouble1(dd);
        // deliveryRange is unboxed for this comparison, so getDeliveryRange must not return null.
        if(ddc1 > deliveryRange){
            if(!isZY){
                mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, R.string.Takeaway_Delivery));//外卖配送
                tv_nopeisong.setVisibility(View.VISIBLE);
            }else {
                mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, R.string.Mail_Delivery));
                tvZyflag.setVisibility(View.VISIBLE);
            }
            isOverRange = true;
        }else {
            mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, R.string.Takeaway_Delivery));//外卖配送
            tv_nopeisong.setVisibility(View.GONE);
            tvZyflag.setVisibility(View.GONE);
            // The pickup tab and mask are shown again only for shops that allow in-store pickup.
            if(isDaoDian != 0){
                vBgmask.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
            }
            isOverRange = false;
        }
        calcPsMoney();
    }

    /**
     * 联网判断是否超出范围
     */
    private void netCheckOverRang(String lat,String lng){
        // The answer arrives asynchronously, so isOverRange and the fee keep their old values
        // until a callback runs.
        ApiMineActions.isOverRang(shopId+"", lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                // Only status 1 with info "1" means deliverable. Any other status, and a null body
                // (which Gson turns into null), count as out of range.
                if (commonResponseBean != null && commonResponseBean.getStatus() != null
                        && commonResponseBean.getStatus() == 1
                        && ValidateUtil.isNotNull(commonResponseBean.getInfo())
                        && commonResponseBean.getInfo().equals("1")) {//判断结果
                    //可以配送
                    isOverRange = false;
                    mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Takeaway_Delivery));//外卖配送
                    tvZyflag.setVisibility(View.GONE);
                    if (isDaoDian != 0) {
                        vBgmask.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
                    }
                    calcPsMoney();
                } else {//超出范围
                    if(!isZY){
                        tv_nopeisong.setVisibility(View.VISIBLE);
                    }else {
                        tvZyflag.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Mail_Delivery));
                    }
                    isOverRange = true;
                    calcPsMoney();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //联网失败,本地判断
                localCheckOverRang(lat, lng);
            }
        });
    }

    /**
     * 计算配送费
     */
    private void  calcPsMoney(){
        // This uses the lat and lng fields, not the arguments passed to the range checks.
        NaviLatLng startLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat),JYMathDoubleUtils.str2Double(lng));
        NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat),JYMathDoubleUtils.str2Double(shoplng));
        double dd = DistributionUtils.getDistance(startLatLng,endLatLng);
        double ddc1 = DoubleUtil.changeDouble1(dd);

        // The preference gate is read as an int, but the factor itself comes from
        // getRunningDistanceRate. The factor is a percentage, e.g. 120 with a distance of 5.0
        // gives 6.0.
        if(sharePreferenceUtils.getInt("runningDistanceRate", 0) > 0){//大于0才设置了距离系数
            double runningDistanceRate = SharePreferenceMethodUtils.getRunningDistanceRate();
            double rate = DoubleUtil.mul(runningDistanceRate, 0.01);
            ddc1 = DoubleUtil.changeDouble1(DoubleUtil.mul(rate, ddc1));
        }


        // Type 1 and any other value leave yunfei unchanged. Free-delivery reductions apply only
        // to type 3.
        if(shopDeliveryPriceType != null && shopDeliveryPriceType-2 == 0){//根据店铺单独设置的价格计算
            String shoplddd = sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");//基础配送费
            String shopDeliveryDistance = sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");//距离范围
            String surplusPrice = sharePreferenceUtils.getString("shopDeliveryPricePre", "0");//超出部分
            Double lddd = JYMathDoubleUtils.str2Double(shoplddd);
            Double shopDeliveryDistanceD = JYMathDoubleUtils.str2Double(shopDeliveryDistance);
            Double surplusPriceD = JYMathDoubleUtils.str2Double(surplusPrice);
            if(ddc1 > shopDeliveryDistanceD) {
                // Extra distance is rounded up to whole units. For example, base 5, range 3,
                // surplus 2 and distance 4.2 give ceil(1.2)=2, so 5+2*2=9.0.
                double dddd = Math.ceil(JYMathDoubleUtils.sub(ddc1, shopDeliveryDistanceD));
                double ddddd = JYMathDoubleUtils.add(lddd, JYMathDoubleUtils.mul(dddd, surplusPriceD));
                //保留一位小数使用
                yunfei = JYMathDoubleUtils.round(ddddd, 1)+"";
            }else {
                // Within range, the stored string is used as it is, without rounding.
                yunfei = shoplddd;
            }
        }else if(shopDeliveryPriceType != null && shopDeliveryPriceType-3 == 0){//距离计价
            // withinDistance, fixedCost and oneKmCost are unboxed here and must be set before type
            // 3 is used. For example, fixed 3, within 2, per km 1.5 and distance 3.4 give
            // ceil(1.4)=2, so 3+2*1.5=6.0.
            if(ddc1 > withinDistance){//超出距离内距离
                double dddd = Math.ceil(JYMathDoubleUtils.sub(ddc1, withinDistance));
                yunfei = JYMathDoubleUtils.add(fixedCost, JYMathDoubleUtils.mul(dddd, oneKmCost))+"";
            }else {
                yunfei = fixedCost+"";
            }
            //如果设置适用减免,则进行减免
            if(freeYunFei!=null && totalGoodsprice >= freeYunFei && freeYunFei > 0){//满足减免条件
                //判断免运费金额是否为-1:
                if(freeYunFeiMoney!=null && freeYunFeiMoney == -1){
                    yunfei = "0";
                }else if(freeYunFeiMoney!=null && freeYunFeiMoney > 0){
                    if(JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney) {
                        yunfei = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei),freeYunFeiMoney) + "";
                    }else {
                        yunfei = "0";
                    }
                }
            }
        }

        // This must come after yunfei is set so the displayed total uses the new fee.
        calAndShowPrice();
    }

}
