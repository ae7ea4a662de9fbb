package com.eltalin.o2o.activity.order;
import android.view.View;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener{
    private Long sid;
    private String shoplat="";
    private String shoplng="";

    private String deliveryId="";



    private String awardAndSaleModel="";
    private List<ShopCarBean> showGoodsList = new ArrayList<ShopCarBean>();


    private Double freeYunFei = 0.0D;
    private Double freeYunFeiMoney = 0.0D;
    private String yunfei = "";
    private Long shopId;
    /** 利润计算收款类型  1：加盟商利润计算在总后台修改, 2:加盟商利润计算在后台修改 */
    private Integer shopDeliveryPriceType = 1;

    private List<AddressListBean.DataBean> addressList = new ArrayList<AddressListBean.DataBean>();
    private List<GoodsInfoBean> goodsList = new ArrayList<GoodsInfoBean>();
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Rebuilds showGoodsList from a snapshot and splits cart lines by purchase limit and by the
     * new-user free item, so displayed and submitted lines can differ from the cart.
     * totalGoodsprice, packetPrice and goodsList are added to here but not reset, so each call
     * builds on what earlier calls left in them.
     */
    private void initGoodsInfo_v2() {
        totalWeight = 0.0D;
        if (ValidateUtil.isAbsList(showGoodsList)){
            // The loop appends split halves to showGoodsList, so it walks a copy of the old
            // contents and never revisits lines it has just added.
            List<ShopCarBean> tmpGoods=new ArrayList<>(showGoodsList);
            showGoodsList.clear();
            double shopPacketPrice = 0.00;
            for (int i =0;i<tmpGoods.size();i++){
                ShopCarBean carBean = tmpGoods.get(i);
                if (carBean!=null){
                    shopIdList.add(shopId+"");
                    sid = carBean.getSchoolId();
                    shoplat = carBean.getLat()+"";
                    shoplng = carBean.getLng()+"";
                    if (carBean.getGoodsPacketPrice()!=null){
                        // Per-item packing fee uses the full cart quantity, taken before any split
                        // below changes the number.
                        Double packetsum =DoubleUtil.mul(carBean.getNumber(), carBean.getGoodsPacketPrice());
                        if (packetsum !=null){
                            packetPrice = DoubleUtil.sum(packetPrice,packetsum);
                        }
                    }
                    if (carBean.getPacketPrice()!=null){
                        shopPacketPrice = carBean.getPacketPrice();
                    }
                    //总售价-初始
                    Double goodsPrice = GoodsUtils.getGoodsPrice(carBean.getNumber(), carBean);
                    carBean.setPrice(Double.valueOf(df.format(goodsPrice)));
                    //实际售价-初始，用于计算总价
                    double sum = 0.0;
                    //一般用于下单+钱+商品规格+商品存储
                    GoodsInfoBean bean = new GoodsInfoBean();
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {//后台收款
                        bean = new GoodsInfoBean(shopId, carBean.getGoodsId(),
                                carBean.getSpecsId(), tmpGoods.get(i).goodsAttrVals, carBean.getOriginalPrice(), carBean.getNumber(), sum);
                    } else {
                        bean = new GoodsInfoBean(shopId, carBean.getGoodsId(),
                                carBean.getSpecsId(), tmpGoods.get(i).goodsAttrVals, carBean.getPrice(), carBean.getNumber(), sum);
                    }
                    // Weight comes from a string; a line without a weight adds 0. Like the packing
                    // fee, it uses the quantity before splitting.
                    double weight = 0.0;
                    if (ValidateUtil.isNotNull(carBean.getWeight())){
                        weight = DoubleUtil.mul(carBean.getNumber(),  JYMathDoubleUtils.str2Double(carBean.getWeight()));
                    }
                    //应收重量累加
                    totalWeight = DoubleUtil.sum(totalWeight,weight);
                    // Set by a split branch that has already computed sum, so the default pricing
                    // below does not overwrite it.
                    boolean hasCal = false;
                    //根据商品限购，拆分商品-----开始-----------拆分两个商品，限购部分按照原价计算，非限购部分按照售价计算
                    if(carBean.getLimitCount() !=null && -1 !=carBean.getLimitCount()){
                        if(carBean.getLimitCount() ==0) {//  0：限购商品，计算规则为：全部按照原价收费
                            bean.setGoodsPrice(carBean.getOriginalPrice());//原价
                            sum = DoubleUtil.mul(carBean.getNumber(),carBean.getOriginalPrice());//原价
                            hasCal = true;
                        }else  if (carBean.getLimitCount() > 0 && carBean.getNumber() > carBean.getLimitCount()){//  1：限购商品且已经超出限购数量，计算规则为：超出部分按照原价收费，没超出部分按照原售价收费
                            GoodsInfoBean brotherBean = new GoodsInfoBean();
                            try {
                                ObjectUtils.copyPropertiesExclude(bean, brotherBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the copy fails, this cart line is skipped: it is added to
                                // neither list and not counted in the totals.
                                continue;
                            }
                            brotherBean.setTotalCount(carBean.getLimitCount());
                            brotherBean.setGoodsPrice(carBean.getPrice());
                            bean.setTotalCount(carBean.getNumber() - carBean.getLimitCount());
                            bean.setGoodsPrice(carBean.getOriginalPrice());
                            goodsList.add(brotherBean);


                            ShopCarBean brotherCar = new ShopCarBean();
                            try {
                                ObjectUtils.copyPropertiesExclude(carBean, brotherCar);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            brotherCar.setNumber(carBean.getLimitCount());
                            brotherCar.setPrice(carBean.getPrice());
                            carBean.setNumber(carBean.getNumber() - carBean.getLimitCount());
                            carBean.setPrice(carBean.getOriginalPrice());
                            carBean.setIsZhekou(0);//设置不打折，普通的
                            showGoodsList.add(brotherCar);

                            if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {//后台收款
                                sum = DoubleUtil.mul(carBean.getNumber(),carBean.getOriginalPrice());//原价
                            } else {//总后台收款
                                sum = DoubleUtil.sum(DoubleUtil.mul(brotherCar.getNumber(),brotherCar.getPrice()),DoubleUtil.mul(carBean.getNumber(),carBean.getPrice()));
                            }
                            hasCal = true;
                        }
                    }
                    //----------------结束---拆分商品------
                    //新人免费商品：拆出一件按0元处理，其余按售价计算
                    if (carBean.isFreeGoods() !=null &&carBean.isFreeGoods()&& sysCommon.isNewUser() && carBean.getNumber() > 1){
                        GoodsInfoBean brotherBean = new GoodsInfoBean();
                        try {
                            ObjectUtils.copyPropertiesExclude(bean, brotherBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        brotherBean.setTotalCount(1);
                        brotherBean.setGoodsPrice(0.0);
                        brotherBean.setIsFreeGoods(1);

                        bean.setTotalCount(carBean.getNumber() - 1);
                        bean.setGoodsPrice(carBean.getPrice());
                        bean.setIsFreeGoods(0);

                        goodsList.add(brotherBean);


                        ShopCarBean brotherCar = new ShopCarBean();
                        try {
                            ObjectUtils.copyPropertiesExclude(carBean, brotherCar);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        brotherCar.setNumber(1);
                        brotherCar.setPrice(0.0);
                        carBean.setNumber(carBean.getNumber() - 1);
                        carBean.setPrice(carBean.getPrice());
                        carBean.setIsZhekou(0);//设置不打折，普通的
                        showGoodsList.add(brotherCar);

                        sum=DoubleUtil.mul(carBean.getNumber(),carBean.getPrice());
                        hasCal = true;
                    }else  if (carBean.isFreeGoods() !=null &&carBean.isFreeGoods()&& sysCommon.isNewUser()){//新人免费商品只有一件
                        isHaveFreeGoods = true;
                        //一般用于下单+钱+商品规格+商品存储
                        bean.setIsFreeGoods(1);

                        carBean.setPrice(0D);

                        sum = 0.0;
                    }
                    //----------------结束---拆分商品------

                    if (!hasCal){
                        if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {//后台收款
                            sum = DoubleUtil.mul(carBean.getNumber(),carBean.getOriginalPrice());//原价
                        } else {//总后台收款
                            sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        }
                    }

                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, sum);
                    showGoodsList.add(carBean);//用来展示在购物车和订单中
                    goodsList.add(bean);//用来提交
                }
            }
            // Goods total before delivery and packing fees are added.
            toprice = totalGoodsprice;
            // The free-delivery rule applies only when the threshold is above 0 and the goods
            // total reaches it. A reduction of -1 makes delivery free. A positive reduction is
            // subtracted and never goes below 0: fee 6 with reduction 4 gives 2, and with
            // reduction 8 gives "0".
            if (freeYunFei !=null && totalGoodsprice >= freeYunFei && freeYunFei > 0.0){
                if (freeYunFeiMoney !=null && freeYunFeiMoney ==-1){//减为0不要钱
                    yunfei = "0";
                }else  if (freeYunFeiMoney !=null && freeYunFeiMoney > 0){
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? ""+DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) : "0";
                }
            }
            // The shop packing fee is charged once per order, on top of the per-item fees, and
            // comes from the last line that had a non-null value.
            packetPrice = DoubleUtil.sum(packetPrice,shopPacketPrice);
            //计算配送费
            getYunFei();
        }
    }
    //总重量
    private Double totalWeight = 0.0D;
    private List<String> shopIdList = new ArrayList<String>();
    /** 总商品价格*/
    private double totalGoodsprice = 0.00;
    private double toprice = 0.00;

    private Double packetPrice = 0.00;



    /** 用户的lng*/
    private String userDefaultLng="";
    /** 用户的lat*/
    private String userDefaultLat="";

    private Long agentId = 0L;
    /** 送货所需时间（分钟），默认30分钟 */
    private int postmanOverTime = 30;
    private String hasDeliveryTimeByDistance ;//1根据配送距离设置送货时间


    private boolean isHaveFreeGoods=false;
    /**
     * Older variant with no splitting. It reads showGoodsList in place and only appends to
     * goodsList. The same free-delivery rule and packing-fee rule as initGoodsInfo_v2 apply.
     */
    private void initGoodsInfo()
    {
        totalWeight = 0.0;
        if (showGoodsList != null && showGoodsList.size() > 0){

            double shopPacketPrice = 0.00;
            for (int i =0;i<showGoodsList.size();i++){

                ShopCarBean carBean = showGoodsList.get(i);
                if (carBean!=null){
                    shopIdList.add(shopId+"");
                    sid = carBean.getSchoolId();
                    shoplat = carBean.getLat()+"";
                    shoplng = carBean.getLng()+"";

                    if (carBean.getGoodsPacketPrice()!=null){
                        Double packetsum =DoubleUtil.mul(carBean.getNumber(), carBean.getGoodsPacketPrice());
                        if (packetsum !=null){
                            packetPrice = DoubleUtil.sum(packetPrice,packetsum);
                        }
                    }

                    if (carBean.getPacketPrice()!=null){
                        shopPacketPrice = carBean.getPacketPrice();
                    }
                    double sum = 0.0;
                    //一般用于下单+钱+商品规格+商品存储
                    GoodsInfoBean bean = new GoodsInfoBean();
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {//后台收款
                        sum = DoubleUtil.mul(carBean.getNumber(),carBean.getOriginalPrice());
                        bean = new GoodsInfoBean(shopId, carBean.getGoodsId(),
                                carBean.getSpecsId(), showGoodsList.get(i).goodsAttrVals, carBean.getOriginalPrice(), carBean.getNumber(), sum);
                    } else {
                        sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        bean = new GoodsInfoBean(shopId, carBean.getGoodsId(),
                                carBean.getSpecsId(), showGoodsList.get(i).goodsAttrVals, carBean.getPrice(), carBean.getNumber(), sum);
                    }
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, sum);
                    double weight =0.0;
                    if (ValidateUtil.isNotNull(carBean.getWeight())){
                        weight = DoubleUtil.mul(carBean.getNumber(),  JYMathDoubleUtils.str2Double(carBean.getWeight()));
                    }
                    //应收重量累加
                    totalWeight = DoubleUtil.sum(totalWeight,weight);
                    toprice = totalGoodsprice;
                    goodsList.add(bean);
                }

            }

            if (freeYunFei !=null && totalGoodsprice >= freeYunFei && freeYunFei > 0.0){
                if (freeYunFeiMoney !=null && freeYunFeiMoney ==-1){//减为0不要钱
                    yunfei = "0";
                }else  if (freeYunFeiMoney !=null && freeYunFeiMoney > 0){
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? ""+DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) : "0";
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice,shopPacketPrice);
            //计算配送费
            getYunFei();
        }
    }

    /**
     * With no stored access token, the user is sent to log in and no request is made.
     */
    private void getAddressList() {
        String token = SharePreferenceMethodUtils.getAccessToken();

        if (ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(this);
        } else {
            ApiMineActions.getUserAddressList(new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    AddressListBean bean = gson.fromJson(responseInfo.result, AddressListBean.class);
                    if (1 == bean.getStatus()) {

                        if(addressList!=null&&addressList.size()>0){
                            addressList.clear();
                        }
                        if (bean.getData() != null && bean.getData().size()>0) {
                            addressList.addAll(bean.getData());
                            // The selected address is kept only if deliveryId matches one returned
                            // id. If the loop reaches the last entry without a match, the
                            // selection and its coordinates are cleared.
                            for (int i=0;i<addressList.size();i++){
                                //找出id相同的地址信息
                                if(deliveryId.equals(""+addressList.get(i).getId())){
                                    break;
                                }
                                //没有找到已选地址，清空
                                if (i==addressList.size()-1) {
                                    userDefaultLat = "";
                                    userDefaultLng = "";
                                    deliveryId = "";
                                    showPeisongZiqu("","" ,"","", "" ,"");
                                }
                            }

                        } else {
                            userDefaultLat = "";
                            userDefaultLng = "";
                            deliveryId = "";
                            showPeisongZiqu("","" ,"","", "" ,"");
                        }
                    } else {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this,bean.getError());
                        // The "notLogin" error type sends the user back to the login screen after
                        // the toast.
                        if ("notLogin".equals(bean.getType())){
                            LoginUtils.gotoLogin(MeiTuanSubmitOrderActivity.this);
                        }
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(MeiTuanSubmitOrderActivity.this,getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            });
        }
    }

   /**
    * A null or empty stored value falls back to 1. Any other value must be an integer string,
    * because Integer.parseInt throws NumberFormatException otherwise.
    */
   private void initShopDeliveryPriceType() {
       String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
       if (ValidateUtil.isNull(shopDeliveryPriceTypeStr)) {
           shopDeliveryPriceType = 1;
       } else {
           shopDeliveryPriceType = Integer.parseInt(shopDeliveryPriceTypeStr);
       }
    }

    /**
     * 预约送货-时间
     */
    private void getAgentInfo(double distance) {
        if (!sysCommon.hasDeliveryWorkDays()) {
            ApiOrderActions.getOrderOverTimeInfo(agentId + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        Gson gson = new Gson();
                        CityAgentBean cityAgentBean = gson.fromJson(responseInfo.result, CityAgentBean.class);
                        if (cityAgentBean != null) {
                            if (1 == cityAgentBean.getStatus()) {
                                // The server values are used only when the agent's postmanOverTime
                                // is positive. Otherwise the current value is kept.
                                if (cityAgentBean.getInfo().getPostmanOverTime() != null && cityAgentBean.getInfo().getPostmanOverTime() > 0) {
                                    hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
                                    // With distance-based timing on, the fixed order time is the
                                    // base, plus whole extra minutes per started kilometre beyond
                                    // the in-range distance.
                                    if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance) && hasDeliveryTimeByDistance.equals("1")) {
                                        Integer fixedOrderPsTime = cityAgentBean.getInfo().getFixedOrderPsTime();
                                        if (fixedOrderPsTime != null) {
                                            postmanOverTime = fixedOrderPsTime;
                                        }

                                        Double withPsKmInRang = cityAgentBean.getInfo().getWithPsKmInRang();
                                        Integer outOneKmTime = cityAgentBean.getInfo().getOutOneKmTime();
                                        // Example: base 30, range 3 km, 2 minutes per km, distance
                                        // 4.2. ceil(1.2) = 2 gives 30 + 4 = 34 minutes. If
                                        // fixedOrderPsTime is null, the extra time is added to
                                        // whatever postmanOverTime already holds.
                                        if (withPsKmInRang != null && outOneKmTime != null && distance > withPsKmInRang) {
                                            int subDistance = (int) Math.ceil(distance - withPsKmInRang);
                                            postmanOverTime = postmanOverTime + outOneKmTime * subDistance;
                                        }
                                    } else {
                                        postmanOverTime = cityAgentBean.getInfo().getPostmanOverTime();
                                    }
                                }
                            }
                        }
                    }
                    setBespokeTime();
                }


                @Override
                public void onFailure(HttpException e, String s) {
                    setBespokeTime();
                }
            });
        }

    }
}
