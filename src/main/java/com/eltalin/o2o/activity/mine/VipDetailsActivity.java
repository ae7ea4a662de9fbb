/*
 * Shows the details of a VIP plan passed in through the launching intent and lets the user start
 * buying it. initView binds the views and wires the click listeners. initData reads the plan and
 * fills in the account line, the highlighted monthly red-packet total, the current and
 * struck-through original prices, and a grid of locally built red packets. initData uses views
 * bound in initView, so initView must run first. Tapping the open-VIP area submits an order for
 * the plan and, when the response parses, hands its order number and payable amount to the pay
 * screen.
 */
package com.eltalin.o2o.activity.mine;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.VipDetailsRedpackAdapter;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.WripGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Calendar;

public class VipDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvUsername;
    private TextView tvOpenvip;
    private TextView tvRedmoney;
    private WripGridView wgvRedpacket;
    private RelativeLayout layoutHead;
    private FrameLayout flOpenvip;
    private TextView tvVipprice;
    private TextView tvViporprice;
    /**
     * Plan read from the intent in initData. When it is null, initData only sets the user name and
     * openVip does nothing.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    /**
     * Built only when the plan has both a packet count and a per-packet price.
     */
    private ArrayList<RedEnvelopesBean.DataBean> redList;

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipdetails;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this,false);
        BarUtils.setStatusBarColor(this, getResources().getColor(com.eltalin.common.R.color.transparent),0);

        imgBack =  findViewById(R.id.img_back);
        tvUsername =  findViewById(R.id.tv_username);
        tvOpenvip =  findViewById(R.id.tv_openvip);
        tvRedmoney =  findViewById(R.id.tv_redmoney);
        wgvRedpacket =  findViewById(R.id.wgv_redpacket);
        layoutHead =  findViewById(R.id.layout_head);
        flOpenvip =  findViewById(R.id.fl_openvip);
        tvVipprice =  findViewById(R.id.tv_vipprice);
        tvViporprice =  findViewById(R.id.tv_viporprice);

        initListener();

    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        flOpenvip.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // A missing extra yields null here, which the later null checks handle.
        vipInfo = (VipRedPackInfoBean.InfoBean) getIntent().getSerializableExtra(Extra.VIP_DATA);

        //平台账号：名称（用户名）
        String userName = GetTextUtil.getResText(this, R.string.Platform) +
                GetTextUtil.getResText(this, R.string.Account_number) +
                " : " +
                SharePreferenceMethodUtils.getShareName()+
                " (" +
                SharePreferenceMethodUtils.getShareUserName() +
                ")";
        tvUsername.setText(userName);

        // Both boxed values are unboxed in the multiplication below, so each must be non-null
        // before any plan details are shown.
        if (vipInfo != null && vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null) {
            // Monthly total is count times per-packet price, e.g. 5 packets at 2.0 gives 10.0.
            double mouthRedPackMoney = vipInfo.getTotalCounts() * vipInfo.getPrice();
            String showMouthRedPackMoney = NumberFormatUtil.getDoublePointNum(mouthRedPackMoney, false);

            // 每个月领取红包金额，可在超级VIP商家通兑
            String str1 = GetTextUtil.getResText(this, R.string.Receive_Monthly);
            String str2 = sysCommon.getMoneyFlag(this)+showMouthRedPackMoney;
            String str3 = GetTextUtil.getResText(this, R.string.Supper_Vip);
            String str4 = GetTextUtil.getResText(this, com.eltalin.common.R.string.Promo_Code);

            // The red span covers exactly the money part str2. For example, if str1 has 8
            // characters and str2 is "$10.00", characters 8 through 13 are coloured and the text
            // around them keeps its default colour.
            SpannableString s = new SpannableString(str1 + str2 + str3 + str4);
            //颜色
            s.setSpan(new ForegroundColorSpan(getResources().getColor(com.eltalin.common.R.color.holo_red_light)), str1.length(), str1.length() + str2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRedmoney.setText(s);

            String showVipOpenMoney = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);
            tvVipprice.setText(sysCommon.getMoneyFlag(this) + showVipOpenMoney + "/" + GetTextUtil.getResText(this, R.string.Month));

            // The original price is shown, struck through, only when it is higher than the current
            // open price; otherwise the view is removed from the layout.
            if (vipInfo.getVipOpenPrice() != null &&
                    vipInfo.getVipOriginOpenPrice() > vipInfo.getVipOpenPrice()) {
                tvViporprice.setText(sysCommon.getMoneyFlag(this) + vipInfo.getVipOriginOpenPrice());
                // OR-ing keeps the paint's existing flags and adds strike-through.
                tvViporprice.getPaint().setFlags(tvViporprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvViporprice.setVisibility(View.GONE);
            }

            // Every generated packet gets the same end time, 30 days from now.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 30);
            long expireTime = c.getTimeInMillis();

            redList = new ArrayList<>();
            // Runs from 1 to the count inclusive, so a count of 0 leaves the grid with an empty
            // list.
            for (int i = 1; i <= vipInfo.getTotalCounts(); i++) {
                RedEnvelopesBean.DataBean redBean = new RedEnvelopesBean.DataBean();
                // Gives each local packet a distinct negative id: -1, -2, ... -n.
                redBean.setId(-1L * i);
                redBean.setChoosed(false);
                redBean.setPriceRang(vipInfo.getPriceRang());
                redBean.setPrice(vipInfo.getPrice());
                redBean.setShopId(0L);
                redBean.setIsUsed(0);
                redBean.setEndTime(expireTime);
                redBean.setPacketType(2);
                redBean.setShopUsername("");
                redList.add(redBean);
            }

            initAdapter(redList);
        }
    }

    /**
     * Each call builds a new adapter over the given list and replaces the grid's adapter.
     */
    private void initAdapter(ArrayList<RedEnvelopesBean.DataBean> redList) {
        VipDetailsRedpackAdapter vipDetailsRedpackAdapter = new VipDetailsRedpackAdapter(redList, this);
        wgvRedpacket.setAdapter(vipDetailsRedpackAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.fl_openvip:// 开通会员
                openVip();
                break;
        }
    }

    private void openVip() {
        if (vipInfo != null) {
            // Sends the plan id as a string to create the opening order.
            ApiMineActions.submitOpenVip("" + vipInfo.getId(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // If parsing fails or the response has no info object, the exception is caught
                    // and no pay screen opens.
                    try {
                        Gson gson = new Gson();
                        OrderBackBean mOrderBackBean = gson.fromJson(responseInfo.result, OrderBackBean.class);

                        String toprice = "" + mOrderBackBean.getInfo().getMustPayMoney();
                        String orderNo = "" + mOrderBackBean.getInfo().getOrderNo();

                        // The "openVip" tag is the same one VipRenewActivity passes for a renewal
                        // payment.
                        JumpUtil.gotoPay(VipDetailsActivity.this, orderNo, toprice, null, null, null, "openVip");
                    } catch (Exception e) {
                    }
                }

                // Network failures are ignored, so the user simply stays on this screen.
                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });


        }
    }

    /**
     * Callers put the plan under VIP_DATA as a Serializable VipRedPackInfoBean.InfoBean.
     */
    public static class Extra {
        public static String VIP_DATA = "vipData";
    }
}
