package com.eltalin.o2o.bean;

public class SysSettingsBean {

    private String error;
    private int status;
    private InfoBean info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Fields are public and read directly. A field with an initializer keeps that value unless
     * something overwrites it. The rest stay null, so Integer ones must be null-checked before
     * unboxing.
     */
    public static class InfoBean {
        public Integer deliveryRange; //平台送主城区外范围  0-主城区  1-市区 2-同城
        public Integer shopDeliveryPriceType; //  -- 商家外送费类型  0 使用平台外送费  1使用商家自己设置的外送费
        public Integer isCashOnDelivery; //  -- 是否开启货到付款  0不开启  1开启
        public String currencyUnit; //  -- 货币单位  人民币￥ 美元$ 日元
        public String squareShopMode; // -- 专区1 全部正常   2 隐藏第一排  3 隐藏整个广场页   4  前三排隐藏第1排
        public Integer isShowZhekouTip;
        public Integer isOpenIntegral; //  -- 是否启用积分  0关闭  1 开启
        /**
         * Starts at 0 rather than null, unlike the Integer fields above it.
         */
        public Integer runningDistanceRate = 0; //跑腿的路程公里系数 默认为0
        public Integer isRidingDistance = 0; //跑腿的骑行系数是否使用这一个 0  1
        public Integer awardAndSaleModel; // 奖励与出售模式  1 三级模式 最大3个统计 2无限奖励
        public Integer isAutoZhekouGood;
        public String paotuiWorkSetting; //  -- 跑腿两个可选的工作时间 范围9:21--12:20,16:22--17:30
        public Integer useMainCurrencyPay; //  -- 多币种标准:是否支持特殊积分兑换比例  0或1  是否
        public String showSpecialShop; // -- 广场需要显示的专区商家类型
        public Double exchangeRate; //  -- 当前货币与标准货币兑换率 标准货币->当前货币
        public Integer urgentDeliveryPrice; //  -- 紧急配送费用
        public Integer hasOrder; //  -- 提前下单时间控制
        public Integer isNewVersionPage; //  -- 默认url0 biz 1 v2 2 sss
        public String hasShowSellCount; //  -- 是否显示销售数量标签0否 1是
        public Integer useOriginalMaterial; //  -- 配料:是否使用原价  0是 1否
        public Integer sellCountType; //  -- 是否选择销售标签类型 0选None显示  1选Show显示
        /**
         * From here on most switches are Strings holding "0" or "1". Compare them with equals on
         * the string, not as numbers.
         */
        public String integralPercent = "0"; //  -- 积分返点的比例
        public String hasZiQuAward = "0";  //自取是否有奖励 0 没有  1 有
        public String hasDistributePopToWallet = "0";  //分销奖励是否提现到余额  0没有  1有
        public String deliveryTimeByDistance = "0"; //是否根据距离来设置送货时间 0 不是  1
        public String hasMemberRecharge = "0"; //是否开启会员
        public String hasDeliveryWorkDays = "0";  //是否开启时间段显示工作日
        /**
         * Stays 15 unless overwritten. The unit is not stated in this class.
         */
        public Integer notPayAutoCancelOrderTime = 15; //未支付自动取消订单的时间
        public String taxCalculationType = "0";  //计算税费，0 单一计算; 1 分开计算,
        public String taxCalculationModel = "1";  //计算税费，0 是不合并计算; 1 合并计算
        public String wxAliUseTri = "0";  //微信支付宝返点 是否使用系统分成比例 0 使用商家提现比例
        public String hasMuchShopOrderSet = "0";  //是否开启多店支付与结算设置 0没开启  1 开启
        public String newUserOrderDiscountRate = "-1";  //新用户首次购买的折扣率,-1为不开启
        public String hasShopMaintainDeliveryTime = "0";  //商家独自维护每周的配送时间
        public String hasEmailLogin = "0";  //是否开启邮箱登录
        public String hasBrowseHistory = "0";  //是否开启浏览记录
    }
}
