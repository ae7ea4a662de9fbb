/*
 * Loads one group-buy order using the orderNo extra and fills the detail views from the first
 * goods item and the order fields. showOrder stores the loaded info in a field that the phone and
 * pay actions read later. Until a load succeeds, those actions do nothing, while cancel needs only
 * orderNo. A successful cancel posts ORDER_REFRESH for listeners, then calls initData again to
 * redraw this screen from the server. The view fields are assigned by ButterKnife.bind in
 * onCreate.
 */
package com.eltalin.o2o.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * 团购订单详情：商品、券码、店铺信息；未支付时可去支付，可申请取消
 * 入参：orderNo 订单号。视图由 GroupOrderActivity_ViewBinding 绑定
 */
public class GroupOrderActivity extends BaseActivity {

    TextView tvTitle;
    ImageView imgGoods;
    TextView tvGoodsName;
    TextView tvPrice;
    TextView tvStatus;
    RatingBar ratingBar;
    TextView tvOrderNo;
    TextView tvOrderTime;
    TextView tvOrderCount;
    TextView tvShopName;
    TextView tvIntro;
    ImageView imgTel;
    TextView tvAddress;
    TextView tvDistance;
    TextView tvCancel;
    TextView tvDo;
    RelativeLayout rlBuy;
    LinearLayout llGroupInfo;
    RelativeLayout llEvaluate;
    TextView tvCouponNo;

    private String orderNo;
    /**
     * Null until the first successful load; onViewClicked checks it before each use.
     */
    private OrderDetailBean.InfoBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order);
        // Must come before initView, which writes to tvTitle.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvTitle.setText("订单详情");
    }

    @Override
    public void initData() {
        // Kept in a field because the pay and cancel actions reuse it.
        orderNo = getIntent().getStringExtra("orderNo");
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                // A status other than 1, or missing info, leaves the screen as laid out and shows
                // no message.
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    showOrder(bean.getInfo());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void showOrder(OrderDetailBean.InfoBean info) {
        this.info = info;
        // Only the first goods item is shown. An empty or absent list leaves the image, name and
        // specs untouched.
        if (ValidateUtil.isAbsList(info.getGoods())) {
            OrderDetailBean.InfoBean.GoodsBean goods = info.getGoods().get(0);
            Glide.with(this).load(goods.getImageUrl()).into(imgGoods);
            tvGoodsName.setText(goods.getName());
            tvIntro.setText(goods.getSpecs());
        }
        // Currency flag followed by the total. For example, a flag of "¥" and a total of 25.5 give
        // "¥25.5".
        tvPrice.setText(sysCommon.getMoneyFlag(this) + info.getTotalPrice());
        tvStatus.setText(info.getOrderStatusName());
        tvOrderNo.setText(info.getOrderNo());
        if (info.getCreateTime() != null) {
            tvOrderTime.setText(DateTimeUtils.timeStamp2Date(info.getCreateTime()));
        }
        // Concatenating with "" makes setText take a CharSequence. A plain int would be looked up
        // as a string resource id.
        tvOrderCount.setText("" + info.getTotalCount());
        tvShopName.setText(info.getShopName());
        tvAddress.setText(info.getAddress());
        tvCouponNo.setText(info.getVerifyCode());
        // 未支付（1）可去支付；已取消（3）、已完成（9）或已申请退款的不能再取消
        tvDo.setVisibility(info.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
        // The refund flag is null-checked before unboxing; null or any value other than 0 hides
        // cancel. For example, status 1 with flag 0 shows both pay and cancel, while status 9
        // hides cancel.
        tvCancel.setVisibility(info.getIsRefundApply() != null && info.getIsRefundApply() == 0
                && info.getOrderStatus() != 3 && info.getOrderStatus() != 9 ? View.VISIBLE : View.GONE);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.img_tel:
                // Does nothing if the order has not loaded or the shop has no phone.
                if (info != null && ValidateUtil.isNotNull(info.getShopPhone())) {
                    sysCommon.call(this, info.getShopPhone());
                }
                break;
            case R.id.tv_do:
                if (info != null) {
                    JumpUtil.gotoPay(this, orderNo, "" + info.getTotalPrice(), null,
                            PayActivityV2.EXTRA_CODE.S_GROUP, null, null);
                }
                break;
            case R.id.tv_cancel:
                cancel();
                break;
            default:
                break;
        }
    }

    private void cancel() {
        // Uses only orderNo, so it can run even before the order has loaded.
        ApiOrderActions.GroupCancelApply(orderNo, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                // initData requests the order again, so the new status and button visibility come
                // from the server instead of being patched locally.
                if (1 == bean.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    initData();
                } else {
                    // A status other than 1 shows the server's error text and leaves the screen
                    // unchanged.
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
}
