/*
 * Fills each merged-order row of a BaseQuickAdapter list from an OrderListBean.DataBean. A row
 * shows the shop name and image, order number, creation time, status text, delivery style, total,
 * first goods name and goods count, and a set of action buttons. convert decides what is visible
 * from the numeric order status, the isZiQu mode, the refund and part-cancel flags and two
 * preference switches. Button clicks are only registered as child-click ids, so the owning screen
 * handles them through the adapter's item-child click callback. Later steps overwrite earlier
 * ones, so for status text, style and payment visibility the last matching rule wins.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;

import java.util.List;

public class UbuyOrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean,BaseViewHolder> {
    /**
     * Created lazily in convert from the adapter's mContext and kept for later rows.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Cached preference value: once it is non-empty this adapter never reads it again, while a
     * null or empty value is read again on each row.
     */
    private String isAfterSubmitOrderCanEditAddress;


    /**
     * The list is raw-typed, so its elements must be OrderListBean.DataBean for convert to receive
     * them.
     */
    public UbuyOrderListAdapter(@Nullable List data) {
        super(R.layout.ubuy_item_mergeorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean.DataBean item) {
        RoundedImageView rIv_image = helper.getView(R.id.rIv_image);
        TextView tv_shopname = helper.getView(R.id.tv_shopname);
        TextView tv_order_no = helper.getView(R.id.tv_order_no);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_commodity_name = helper.getView(R.id.tv_commodity_name);
        TextView tv_contact_name = helper.getView(R.id.tv_contact_name);
        TextView tv_total = helper.getView(R.id.tv_total);
        TextView tv_payment = helper.getView(R.id.tv_payment);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_style = helper.getView(R.id.tv_style);
        TextView tv_refund = helper.getView(R.id.tv_refund);
        TextView tv_order_detail = helper.getView(R.id.tv_order_detail);
        TextView tv_recyr_order = helper.getView(R.id.tv_recyr_order);
        ImageView tv_del = helper.getView(R.id.tv_del);
        final LinearLayout ll_goods1 = helper.getView(R.id.ll_goods1);
        final TextView tv_editaddress = helper.getView(R.id.tv_editaddress);
        final TextView tvOrderflag = helper.getView(R.id.tv_orderflag);


        // The default flag text is set first because rows are recycled. Branches below replace it
        // for some isZiQu modes and statuses.
        tvOrderflag.setText(GetTextUtil.getResText(mContext, R.string.Processing));
        if(sharePreferenceUtils == null){
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        try {
            if(ValidateUtil.isNull(isAfterSubmitOrderCanEditAddress)){
                isAfterSubmitOrderCanEditAddress = SharePreferenceMethodUtils.getIsAfterSubmitOrderCanEditAddress();
            }
            // Only the exact string "1" shows the edit-address button and registers its click. The
            // next check hides it again for isZiQu 1 and for the listed statuses.
            if (ValidateUtil.isNotNull(isAfterSubmitOrderCanEditAddress) && isAfterSubmitOrderCanEditAddress.equals("1")) {
                tv_editaddress.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.tv_editaddress);
            }

            // Each "x - n == 0" test is an equality check. For example, status 41 or isZiQu 1
            // hides the address editor even when the preference allows editing.
            if ((item.getIsZiQu() != null && item.getIsZiQu() - 1 == 0) || item.getOrderStatus() - 3 == 0 || item.getOrderStatus() - 41 == 0 || item.getOrderStatus() - 4 == 0
                    || item.getOrderStatus() - 71 == 0 || item.getOrderStatus() - 19 == 0 || item.getOrderStatus() - 9 == 0 || item.getOrderStatus() - 1 == 0) {

                tv_editaddress.setVisibility(View.GONE);
            }

        // The default "cn" means a missing language key shows the plain names. Any other non-empty
        // value uses the multilingual fields decoded by LanguageUtils for both the status name and
        // the shop name.
        String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
            final String name;

            if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")){
                name = LanguageUtils.getGsonString(item.getOrderStatusNameLang(),mContext);
                tv_shopname.setText(LanguageUtils.getGsonString(item.getShopNameLang()));
            }else {
                name = item.getOrderStatusName();
                tv_shopname.setText(item.getShopName());
            }


        //如图片特殊处理
        if (!TextUtils.isEmpty(item.getShopImageUrl())) {
                // A non-empty shop URL is loaded at 200x200 with icon_no_pic as the error image.
                // An empty URL loads icon_no_pic directly, so a recycled row does not keep the
                // previous shop's picture.
                Glide.with(mContext).load(item.getShopImageUrl()).error(R.drawable.icon_no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).into(rIv_image);
            } else {
                Glide.with(mContext).load(R.drawable.icon_no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(rIv_image);
            }

            tv_order_no.setText(item.getOrderNo());
            tv_time.setText(DateTimeUtils.timeStamp2Date(item.getCreateTime()));

            if (item.getIsZiQu() != null) {
                switch (item.getIsZiQu()) {
                    case 0:// 非自取的,可能是配送或者 到店
                        // When the server's status name contains the marker text, a fixed string
                        // replaces it. Otherwise status 9 gets Order_Finish, and every other
                        // status, 19 included, shows the chosen name.
                        if (ValidateUtil.isNotNull(item.getOrderStatusName()) && item.getOrderStatusName().contains("配送或到店")) {
                            tv_status.setText(R.string.Shop_Sure_Order);
                        } else {
                            if (item.getOrderStatus() == 19){
                                tv_status.setText(name);
                            }else if(item.getOrderStatus() == 9) {
                                tv_status.setText(R.string.Order_Finish);
                            }else {
                                tv_status.setText(name);
                            }
                                                    }

                        // The style text comes from shopSelfPost: 0 and 1 pick the two delivery
                        // labels, while other values and null leave whatever text the view already
                        // had.
                        if (item.getShopSelfPost() != null) {
                            switch (item.getShopSelfPost()) {
                                case 0:
                                    tv_style.setText(R.string.Platform_distribution);
                                              break;
                                case 1:
                                    tv_style.setText(R.string.Merchant_shipping);
                                    
                                    break;

                                default:
                              
                                    break;

                            }
                        }
                        break;
                    case 1:
                        //自取
                        if (ValidateUtil.isNotNull(item.getOrderStatusName()) && item.getOrderStatusName().contains("配送或到店")) {
                            tv_status.setText(R.string.shop_sure_order);
                        } else {
                            tv_status.setText(name);
                        }
                        // isZiQu 1 and 2 replace the default flag with To_be_used; isZiQu 3 and
                        // other values keep Processing.
                        tvOrderflag.setText(GetTextUtil.getResText(mContext, R.string.To_be_used));
                        tv_style.setText(R.string.Self_lifting);

                        break;
                    case 2:
                        //到店消费
                        if (ValidateUtil.isNotNull(item.getOrderStatusName()) && item.getOrderStatusName().contains("配送或到店")) {
                            tv_status.setText(R.string.shop_sure_order);
                        } else {
                            tv_status.setText(name);
                        }
                        tvOrderflag.setText(GetTextUtil.getResText(mContext, R.string.To_be_used));
                        tv_style.setText(mContext.getResources().getString(R.string.TangShi));

                        break;
                    case 3:
                        //周游
                        tv_status.setText(name);
                        tv_style.setText(mContext.getResources().getString(R.string.Featured_ZY_Flag));
                        break;
                    default:
                        if (ValidateUtil.isNotNull(item.getOrderStatusName()) && item.getOrderStatusName().contains("配送或到店")) {
                            tv_status.setText(R.string.shop_sure_order);
                        } else {
                            tv_status.setText(name);
                        }
                        tv_style.setText("");

                        break;
                }
            }
            // Order type 16 replaces whatever style the isZiQu branch set with Group_Order.
            if (item.getOrderType() != null) {
                if (16 == item.getOrderType()) {
                    tv_style.setText(R.string.Group_Order);
                }
            }

            // The currency sign from sysCommon is prefixed to the total by plain string
            // concatenation.
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + item.getTotalPrice());
            if (item.getGoods() != null && item.getGoods().size() > 0) {
                ll_goods1.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")){
                    tv_commodity_name.setText(LanguageUtils.getGsonString(item.getGoods().get(0).getNameLang()));
                }else {
                    tv_commodity_name.setText(item.getGoods().get(0).getName());
                }

                // With more than one item the count reads Deng + size + products; for example,
                // three goods put "3" between the two resource strings. A single item hides the
                // count.
                if (item.getGoods().size() > 1) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(GetTextUtil.getResText(mContext, R.string.Deng) + item.getGoods().size() + GetTextUtil.getResText(mContext, R.string.products));
                } else {
                    tv_count.setVisibility(View.GONE);
                }
            } else {
                ll_goods1.setVisibility(View.GONE);
            }
            // Payment is hidden by default here. Only the status switch shows it again, for 1, for
            // 9 (unless the package check hides it), and for 19 and 29.
            tv_payment.setVisibility(View.GONE);

            // Registering child clicks only records the view ids; the handling lives in the
            // listener that the owner sets on this adapter.
            helper.addOnClickListener(R.id.tv_contact_name);
            helper.addOnClickListener(R.id.tv_refund);
            helper.addOnClickListener(R.id.tv_recyr_order);
            helper.addOnClickListener(R.id.tv_order_detail);

            // The delete icon and its click are enabled for statuses 1, 3, 41, 4 and 9, and it is
            // hidden otherwise so a recycled row does not keep it.
            if (item.getOrderStatus() == 1 || item.getOrderStatus() == 3 || item.getOrderStatus() == 41 || item.getOrderStatus() == 4 ||  item.getOrderStatus() == 9) {
                tv_del.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.tv_del);
            } else {
                tv_del.setVisibility(View.GONE);
            }
            tv_recyr_order.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.tv_payment);
            //特殊处理
            GradientDrawable myGrad = (GradientDrawable)tvOrderflag.getBackground().mutate();
            myGrad.setColor(mContext.getResources().getColor(R.color.colorAccent));
            tvOrderflag.setBackground(myGrad);
            // Statuses not listed here keep the defaults set above, with payment and reorder
            // hidden.
            switch (item.getOrderStatus()) {
                case 1:
                    tv_payment.setVisibility(View.VISIBLE);
                    tv_recyr_order.setVisibility(View.GONE);
                    tv_payment.setText(R.string.payment);
                    tv_status.setText(name);

                    tvOrderflag.setText(GetTextUtil.getResText(mContext, R.string.eggla_mine_dzf));
                    break;

                case 9:
                    // isComment 0 shows the evaluate button, except under one package name where
                    // it stays hidden. If reading the package name throws, the label and flag
                    // updates are skipped and the flag keeps its earlier text.
                    if (item.getIsComment() == 0) {//未评价
                        try {
                            if (getPackageName().equals("com.eltalin.meigeng")){
                                tv_payment.setVisibility(View.GONE);
                            }else {
                                tv_payment.setVisibility(View.VISIBLE);
                            }

                            tv_payment.setText(R.string.evaluate);

                            tvOrderflag.setText(GetTextUtil.getResText(mContext, R.string.eggla_mine_dpj));
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    } else {//已评价
                        
                        // The two literals never match, so rated orders always get the gray
                        // background.
                        if(!("kujiang".equals("shifood"))){
                            myGrad.setColor(mContext.getResources().getColor(R.color.gray_d8));
                        }
                        tvOrderflag.setBackground(myGrad);
                        tvOrderflag.setText(GetTextUtil.getResText(mContext, R.string.Finshed));

                    }
                    tv_recyr_order.setVisibility(View.GONE);
                    Context context = mContext;
                    if(context != null) {
                        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
                        if(sharePreferenceUtils != null) {
                            // For status 9 the reorder button appears only when the hasAgainOrder
                            // preference equals "1", ignoring case.
                            String hasAgainOrder = SharePreferenceMethodUtils.getHasAgainOrder();
                            if(ValidateUtil.isNotNull(hasAgainOrder) && ("1").equalsIgnoreCase(hasAgainOrder)) {
                                tv_recyr_order.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                // Statuses 19 and 29 show the payment button with the sure_finishu label.
                case 19:
                case 29:
                    tv_recyr_order.setVisibility(View.GONE);
                    tv_payment.setVisibility(View.VISIBLE);
                    tv_payment.setText(R.string.sure_finishu);
                    break;

            }
            //已取消状态处理
            if (item.getOrderStatus() == 3 || item.getOrderStatus() == 41 || item.getOrderStatus() == 4) {
                
                if(!("kujiang".equals("shifood"))){
                    myGrad.setColor(mContext.getResources().getColor(R.color.gray_d8));
                }
                tvOrderflag.setBackground(myGrad);
                tvOrderflag.setText(GetTextUtil.getResText(mContext, R.string.eggla_order_cancle));
            }
            //如果已申请退款了，就不再显示申请退款按钮
            if (item.getIsRefundApply() == 0) {
                if (
                        item.getOrderStatus() != 1
                        && item.getOrderStatus() != 3
                        && item.getOrderStatus() != 4

                                && item.getOrderStatus() != 6
                                && item.getOrderStatus() != 7
                                && item.getOrderStatus() != 8
                                && item.getOrderStatus() != 9
                                && item.getOrderStatus() != 13
                                && item.getOrderStatus() != 51
                                && item.getOrderStatus() != 61
                                && item.getOrderStatus() != 21
                                && item.getOrderStatus() != 41
                                && item.getOrderStatus() != 19
                                && ((item.getIsPartCancelApply() == 0) || (item.getIsPartCancelApply() == 5))
                        ) {
                    tv_refund.setVisibility(View.VISIBLE);
                } else {

                    tv_refund.setVisibility(View.GONE);
                }
            } else {
                tv_refund.setVisibility(View.GONE);
            }

            //处理可能有些用户过去下的订单 settlementCycle 字段为null
            if (item.getIsPartCancelApply() == 0) {
                if (item.getSettlementCycle() != null) {
                    if (item.getOrderStatus() == 9) {

                        // The reference time falls back from postman finish time to shop finish
                        // time, then pay time, then creation time, taking the first that is
                        // non-null. If all four are null, the button stays as set above.
                        Long finshTime = null;
                        if (item.getPostmanFinishTime() != null) {
                            finshTime = item.getPostmanFinishTime();
                        } else {
                            if (item.getShopFinishTime() != null) {
                                finshTime = item.getShopFinishTime();
                            } else {
                                if (item.getPayTime() != null) {
                                    finshTime = item.getPayTime();
                                } else {
                                    if (item.getCreateTime() != null) {
                                        finshTime = item.getCreateTime();
                                    }
                                }
                            }
                        }
                        long currentTime = System.currentTimeMillis();
                        if (finshTime != null) {
                            // This counts whole days elapsed, truncated. An order finished 2.5
                            // days ago gives 216000000 / 86400000 = 2, so a settlementCycle of 3
                            // shows refund while 2 does not.
                            long min = (currentTime - finshTime) / (86400000);
                            if(item.getSettlementCycle() > min){
                                tv_refund.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            // This runs last, so order type 9 always ends with no payment button and an empty
            // style, overriding every rule above.
            if (item.getOrderType() == 9) {
                tv_payment.setVisibility(View.GONE);
                tv_style.setText("");
            }
        }catch (Exception e){

        }

    }
    /**
     * Returns the package name that PackageManager reports for the context's own package. A lookup
     * failure is thrown on to the caller, which catches it.
     */
    private String getPackageName() throws Exception{
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        return packInfo.packageName;
    }
}
