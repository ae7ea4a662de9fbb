package com.eltalin.o2o.activity.shop;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.utils.OrderUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;
import java.util.Map;

import org.json.JSONObject;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    private TextView tv_paytype;

    private ImageView iv_paytype;

    private String channelType = "";// 支付类型

    private IWXAPI api;

    private String orderInfo = "";

    private String tradeNo = "";

    private String wxAppId = "";

    private String orderNo;

    private SharePreferenceUtils sharePreferenceUtils;

    private boolean isHanMeiFlag;


    /**
     * 初始化支付方式
     */
    private void initPayType(String type) {
        // The type is stored even when it matches no case. An unknown type leaves the icon and
        // text as they were.
        channelType = type;
        switch (channelType) {
            case "wallet":
                iv_paytype.setImageResource(R.drawable.yue);
                tv_paytype.setText(getResources().getString(R.string.balance_payment));
                break;
            case "daofu":
                // 是否开通货到付款
                iv_paytype.setImageResource(R.drawable.pic_huodaofukuan);
                tv_paytype.setText(getResources().getString(R.string.Cash_on_delivery));
                break;
            case "wx":
                // 是否开通微信支付
                iv_paytype.setImageResource(R.drawable.icon_wechat);
                tv_paytype.setText(getResources().getString(com.eltalin.common.R.string.Wechat_Pay));
                break;
            case "alipay":
                // 是否开通支付宝支付
                iv_paytype.setImageResource(R.drawable.icon_alipay);
                tv_paytype.setText(getResources().getString(com.eltalin.common.R.string.Alipay));
                break;
        }
    }

    /**
     * 余额支付
     */
    private void payBalance() {
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean resultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 is the only success value checked.
                if (1 == resultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.payment_successful));
                    // finish() does not end this callback. The navigation and event below still
                    // run after it.
                    finish();
                    //判断单店还是多店
                    if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
                        EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
                    } else {
                        OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
                    }
                    // Every success path posts event code 24 with the order number.
                    EventBus.getDefault().post(new CommonEvent(24, orderNo));
                } else {
                    ToastUtil.showToast(EgglaShoppCarActivity.this, resultBean.getError());
                    // A rejected wallet payment closes the screen. A rejected cash-on-delivery
                    // request, below, keeps it open.
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 货到付款
     */
    private void payDaoFu() {
        ApiOrderActions.payArriveV2(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean resultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == resultBean.getStatus()) {
                    ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(R.string.payment_successful));
                    finish();
                    //判断单店还是多店
                    if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
                        EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
                    } else {
                        OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
                    }
                    EventBus.getDefault().post(new CommonEvent(24, orderNo));
                } else {
                    ToastUtil.showToast(EgglaShoppCarActivity.this, resultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }
    /**
     * 获取支付签名*/
    private void getPaymentOdersign() {
        // An empty channelType stops here with a prompt, before any request is sent.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
        } else {
            String api_url = ApiConstants.ORDER_PAY_SIGN;
            RequestParams param = new BaseRequestParams().getParams();
            param.addBodyParameter("payType", channelType);
            param.addBodyParameter("orderNo", orderNo);
            param.addBodyParameter("purchaserId", "");
            ApiOrderActions.getOrderPaySign(api_url, param, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("获取签名" + responseInfo.result.toString());
                    // The raw response is kept whole and parsed later by weixinpay or the Alipay
                    // SDK.
                    orderInfo = responseInfo.result;
                    if (ValidateUtil.isNotNull(orderInfo)) {
                        // Only "wx" and "alipay" continue after signing. "wallet" and "daofu" fall
                        // into default and do nothing here.
                        switch (channelType) {
                            case "wx":// 微信支付
                                // 微信支付
                                sharePreferenceUtils.putString(orderNo, "pay");
                                weixinpay();
                                break;
                            case "alipay":
                                // 支付宝支付
                                payV2();
                                break;
                            default:
                                break;
                        }
                    } else {
                        // 网络不给力
                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // 网络连接失败
                    ToastUtil.showToast(mContext, "网络连接失败,请重试");
                }
            });
        }
    }

    /**
     * 异步--调用支付宝 *
     */
    public void payV2() {
        // This reads the orderInfo field rather than a parameter, so a later sign request that
        // overwrites orderInfo changes what is paid.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(EgglaShoppCarActivity.this);
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on this worker
                // thread and must never be called on the main thread. The second argument shows
                // the SDK's loading dialog.
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result map goes back through mHandler as what 1. Handling on the UI side has
                // to read msg.what to tell it apart.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用微信支付
     */
    public void weixinpay() {
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                // A reply carrying "retcode" is the error form, read for "retmsg". Any other reply
                // must hold all seven lower-case keys below, or getString throws and the catch
                // only logs, with no toast.
                if (null != json && !json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    api.registerApp(wxAppId);
                    api.sendReq(req);
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(EgglaShoppCarActivity.this,
                            "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(EgglaShoppCarActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }

    }

    private void getOrderPayCallBack() {
        // Nothing is sent when orderNo is empty.
        if (!TextUtils.isEmpty(orderNo)) {
            String api_url = ApiConstants.ORDER_PAY_CALLBACK;
            ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo,
                    api_url, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The isEmpty check guards the equals call, because getStringExtra
                            // returns null when the extra is absent.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra(
                                    EXTRA_CODE.S_ACTIVITY))
                                    && getIntent().getStringExtra(
                                    EXTRA_CODE.S_ACTIVITY).equals(
                                    S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
                                // A recharge posts event 38 only. It neither opens an order page
                                // nor posts event 24.
                                EventBus.getDefault().post(new CommonEvent(38));
                            } else if (!TextUtils.isEmpty(getIntent()
                                    .getStringExtra(EXTRA_CODE.S_ACTIVITY))
                                    && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(EXTRA_CODE.S_GROUP)) {
                                Intent intent = new Intent(mContext, GroupOrderActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                startActivity(intent);
                            } else {
                                EventBus.getDefault().post(new CommonEvent(24, orderNo));
                                //判断单店还是多店
                                if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
                                    EgglaStartActivityUtil.gotoDetailsActivity(mContext,
                                            orderNo);
                                } else {
                                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true);
                                }
                            }
                            // On success the screen closes on all three branches. A failure leaves
                            // it open and silent.
                            finish();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });
        }
    }

    public class EXTRA_CODE {
        //系统支付类型
        public static final String S_SYS_PAY_TYPE = "sysPayType";

        //订单编号
        public static final String S_ORDER_NO = "orderNo";

        //金额
        public static final String S_MONEY = "money";

        //创建时间
        public static final String S_CREATE_TIME = "createTime";

        public static final String S_ACTIVITY = "activity";

        public static final String S_GROUP = "group";

        public static final String S_TITLE = "title";

        public static final String S_TOTAL_PRICE = "totalprice";

    }

    public class S_ACTIVITY_CODE {
        public static final String S_ACTIVITY_CODE_RECHARGE = "recharge";

        public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAutoRefresh();
        // Unregistering here stops EventBus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }



    public class Extra {

        public static final String SHOPNAME = "shopName";
        public static final String SHOPID = "shopId";
        public static final String ISZY = "isZY";//是否自营
        public static final String FIXEDCOST = "fixedCost";//固定配送费
        public static final String ONEKMCOST = "oneKmCost";//公里配送费（每一公里多少钱，1000米为1公里）
        public static final String WITHINDISTANCE = "withinDistance";//固定配送费所包含的距离（米）
        public static final String ISDAODIAN = "isDaoDian";//店铺是否可以到店消费
        public static final String SHOPLNG = "shoplng";//商家位置经度
        public static final String SHOPLAT = "shoplat";//商家位置纬度
        public static final String FREEYUNFEI = "freeYunFei";//免运费
        public static final String FREEYUNFEIMONEY = "freeYunFeiMoney";//满多少免运费（如果为0则表示商家没有开启免运费功能）
        public static final String YUNFEI = "yunfei";//运费
        /**
         * IS_MORESHOP and ISMORESHOP share the key "isMoreShop", so either constant reads and
         * writes the same extra.
         */
        public static final String IS_MORESHOP = "isMoreShop"; // 是否点击优选商品列表进入的购物车标志
        public static final String ISMORESHOP = "isMoreShop"; // 是否点击优选商品列表进入的购物车标志
        public static final String HASCANJU = "hasCanJu"; // 当前购买的商品中是否有餐具类
        public static final String CANJUPRICE = "canJuPrice"; // 当前购买的商品中餐具类的价格
        public static final String HASORDER = "hasOrder"; // 是否有购物车内的商品未被删除
        public static final String LIST = "list"; // 购物车内的商品列表
        public static final String ISFREE_GOODS = "isFreeGoods"; // 是否有免配送费的商品
        /**
         * The same key carries either a campaign id or a shop id, and the reader must know which
         * case applies.
         */
        public static final String SQUAREID = "squareId";//如果为同城活动，这个字段为同城活动id，如果为普通商家(非同城活动)，这个字段为ShopId
        public static final String AGENTID = "agentId";//区域id
        public static final String ISPEISONG = "isPeiSong";
    }
}
