/*
 * Static helpers that build the shop screens' dialogs: company discount tiers, a category picker,
 * a delivery-time picker, a coupon list, a cart quantity editor, a return-reason viewer and a
 * coupon-code entry. The AlertDialog helpers show themselves at once and then size their window to
 * a fraction of the screen width. The bottom-sheet helpers return an unshown Dialog anchored to
 * the bottom at full width. Results go back through the listener interfaces declared here. The
 * delivery-time picker keeps its state in static fields that outlive each dialog, so a confirmed
 * slot is restored the next time a picker is shown, and two pickers alive at once would share that
 * state.
 */
package com.eltalin.o2o.factory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.adapter.home.DialogCategoryListAdapter;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.ShopCouponDiloagAdapter;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.bean.ShopRedPacketListBean;
import com.eltalin.o2o.widget.PsTimeDaysView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogFactory {
    /**
     * Last confirmed delivery slot. It is assigned only when the picker's submit succeeds, is
     * never reset here, and is read by callers and by onShow to restore the highlight.
     */
    public static DeliveryTimeBean   selectDeliveryTimeBean;

    /**
     * 企业折扣信息弹窗
     *
     * @param context
     * @param goodsPriceNumberList
     */
    public static void showCompanyDiscountInfoDialog(Context context, List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList) {
        // Nothing is shown when ValidateUtil.isAbsList rejects the list.
        if (ValidateUtil.isAbsList(goodsPriceNumberList)) {
            // Sorts the caller's list in place by NumPriceBean's natural ordering, so the caller
            // sees the new order too.
            Collections.sort(goodsPriceNumberList);
            View view = View.inflate(context, R.layout.dialog_companydis, null);
            RecyclerView dialog_companydis_rv = view.findViewById(R.id.dialog_companydis_rv);
            TextView dialog_companydis_tv_close = view.findViewById(R.id.dialog_companydis_tv_close);
            dialog_companydis_rv.setLayoutManager(new LinearLayoutManager(context));
            BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean.NumPriceBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean.NumPriceBean, BaseViewHolder>(R.layout.item_companydis, goodsPriceNumberList) {
                @Override
                protected void convert(BaseViewHolder helper, GoodsBean.DataBean.GoodsListBean.NumPriceBean item) {
                    TextView item_companydis_tv = helper.getView(R.id.item_companydis_tv);
                    // Turns scalePrice into the number shown before the discount flag. For
                    // example, scalePrice 20 gives (100 - 20) / 10 = 8.0.
                    double scalePrice = (100.0 - item.getScalePrice()) / 10.0;

                    // The row text is Satisfy, the minimum count, Pieces, a comma,
                    // Total_price_will_be, the formatted number and Discount_flag, in that order.
                    item_companydis_tv.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy)
                            + item.getMinNumber() + GetTextUtil.getResText(mContext, R.string.Pieces) + ","
                            + GetTextUtil.getResText(mContext, R.string.Total_price_will_be)
                            + NumberFormatUtil.getDoublePointNum(scalePrice, false)
                            + GetTextUtil.getResText(mContext, R.string.Discount_flag));
                }
            };
            dialog_companydis_rv.setAdapter(baseQuickAdapter);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);

            AlertDialog alertDialog = builder.create();

            dialog_companydis_tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
            alertDialog.show();
            // Sizing is done after show() so it applies to the shown window. Integer division runs
            // first: a 1080 px screen gives 1080 / 4 * 3 = 810 px, and 1081 px also gives 810.
            alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Making the window background transparent leaves the inflated layout's own background
            // as the only visible frame.
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * 分类选择弹窗
     */
    public static Dialog createCategoryDialog(Context context, List<ShopCategoryBean> categoryDatas, int selectpos, final OnCategorySelectListener onCategorySelectListener) {
        View shareView = View.inflate(context, R.layout.dialog_shopdetails_category, null);
        ImageView imgClose = shareView.findViewById(R.id.img_close);
        RecyclerView rv_category = shareView.findViewById(R.id.rv_category);
        rv_category.setLayoutManager(new LinearLayoutManager(context));
        // Built with the dialog_bottom_full style and shown as a bottom sheet through the window
        // settings below.
        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        DialogCategoryListAdapter categoryListAdapter = new DialogCategoryListAdapter(context);
        rv_category.setAdapter(categoryListAdapter);
        categoryListAdapter.setData(categoryDatas);
        // A tap moves the highlight to that row and reports the position and bean. The dialog
        // stays open, so closing it is up to the listener or the close icon.
        categoryListAdapter.setOnItemDetailClickListener(new DialogCategoryListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(ShopCategoryBean dataBean, int position) {
                categoryListAdapter.setThisPosition(position);
                categoryListAdapter.notifyDataSetChanged();
                if (onCategorySelectListener != null) {
                    onCategorySelectListener.onCategorySelect(position, dataBean);
                }
            }
        });

        // Applies the caller's initial highlight before the dialog is shown.
        categoryListAdapter.setThisPosition(selectpos);
        categoryListAdapter.notifyDataSetChanged();


        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(shareView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Returned unshown; the caller must call show().
        return bottomDialog;
    }

    public interface OnCategorySelectListener {
        void onCategorySelect(int position, ShopCategoryBean dataBean);
    }

    //-=-=-=-=-=-=选择配送时间 Start=-=-=-=-=-=-=
    private static int selectWorkDaysPos = 0;
    /**
     * Slot currently highlighted but not yet confirmed. Its select flag is the one cleared when
     * another slot is tapped.
     */
    private static DeliveryTimeBean tempDeliveryTimeBean;

    public interface OnPsTimeSelectListener {
        void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean);
    }

    /**
     * Adapter of the most recently built picker. Handlers null-check it because dismissing that
     * picker clears it.
     */
    private static BaseQuickAdapter baseQuickAdapter;

    /**
     * 选择配送时间弹窗
     */
    public static Dialog createPsTimeDialog(final Context context, final ArrayList<PsTimeDaysBean> workDaysWeek, final OnPsTimeSelectListener onPsTimeSelectListener) {
        View shareView = View.inflate(context, R.layout.dialog_pstime, null);
        ImageView imgClose = shareView.findViewById(R.id.img_close);
        TextView tv_submit = shareView.findViewById(R.id.tv_submit);
        RecyclerView rv_pstimes = shareView.findViewById(R.id.rv_pstimes);
        rv_pstimes.setLayoutManager(new LinearLayoutManager(context));
        PsTimeDaysView ptd_psdays = shareView.findViewById(R.id.ptd_psdays);
        ptd_psdays.setDatas(workDaysWeek);
        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // The first slot of the first day is the default highlight. onShow replaces it if a slot
        // was confirmed earlier.
        workDaysWeek.get(0).getDeliveryTimeBeans().get(0).setSelect(true);
        tempDeliveryTimeBean = workDaysWeek.get(0).getDeliveryTimeBeans().get(0);
        baseQuickAdapter = new BaseQuickAdapter<DeliveryTimeBean, BaseViewHolder>(R.layout.item_pstime, workDaysWeek.get(0).getDeliveryTimeBeans()) {
            @Override
            protected void convert(BaseViewHolder helper, final DeliveryTimeBean item) {
                FrameLayout fl_container = helper.getView(R.id.fl_container);
                TextView tv_pstime = helper.getView(R.id.tv_pstime);
                fl_container.setSelected(item.getSelect());
                tv_pstime.setSelected(item.getSelect());
                // Pads each field to two digits: 9 becomes "09" while 10 stays "10", so 8, 0, 10,
                // 30 renders as "08:00-10:30".
                String stratHour = item.getStratHour() > 9 ? (item.getStratHour() + "") : ("0" + item.getStratHour());
                String startMinute = item.getStartMinute() > 9 ? (item.getStartMinute() + "") : ("0" + item.getStartMinute());
                String endHour = item.getEndHour() > 9 ? (item.getEndHour() + "") : ("0" + item.getEndHour());
                String endMinute = item.getEndMinute() > 9 ? (item.getEndMinute() + "") : ("0" + item.getEndMinute());
                tv_pstime.setText(stratHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
                fl_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the old flag before setting the new one keeps at most one slot
                        // flagged. The flag lives on the bean, so a slot picked under another day
                        // stays flagged after the tabs change.
                        if (tempDeliveryTimeBean != null) {
                            tempDeliveryTimeBean.setSelect(false);
                        }
                        tempDeliveryTimeBean = item;
                        tempDeliveryTimeBean.setSelect(true);
                        if (baseQuickAdapter != null) {
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        // Switching days only swaps the listed slots. It leaves tempDeliveryTimeBean and its flag
        // unchanged.
        ptd_psdays.setOnItemSelectListener(new PsTimeDaysView.OnItemSelectListener() {
            @Override
            public void onItemSelect(PsTimeDaysBean daysBean, int pos) {
                selectWorkDaysPos = pos;
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.setNewData(daysBean.getDeliveryTimeBeans());
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });
        // Every newly built picker starts on the first day tab.
        selectWorkDaysPos = 0;
        ptd_psdays.updateStatus(0);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the currently listed day is searched. If the highlighted slot belongs to a
                // different day tab, isSelect stays false and the toast is shown instead of
                // submitting.
                PsTimeDaysBean psTimeDaysBean = workDaysWeek.get(selectWorkDaysPos);
                boolean isSelect = false;
                for (DeliveryTimeBean deliveryTimeBean : psTimeDaysBean.getDeliveryTimeBeans()) {
                    if (deliveryTimeBean.getSelect()) {
                        isSelect = true;
                        break;
                    }
                }
                if (isSelect) {
                    // On success the highlighted slot becomes the shared confirmed choice, the
                    // listener gets it, and the dialog closes.
                    selectDeliveryTimeBean = tempDeliveryTimeBean;
                    if (onPsTimeSelectListener != null) {
                        onPsTimeSelectListener.onPsTimeSelect(selectDeliveryTimeBean);
                    }
                    bottomDialog.dismiss();
                } else {
                    ToastUtils.showShort(GetTextUtil.getResText(context, R.string.Please_Choice_PsTime));
                }
            }
        });

        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Reads the adapter back from this dialog's RecyclerView, because the static field
                // may have been cleared by an earlier dismiss or replaced by a newer picker.
                baseQuickAdapter = (BaseQuickAdapter) rv_pstimes.getAdapter();
                if (selectDeliveryTimeBean != null) {
                    // Drops the default highlight set during construction before restoring the
                    // confirmed slot and its day tab.
                    tempDeliveryTimeBean.setSelect(false);
                    selectDeliveryTimeBean.setSelect(true);
                    tempDeliveryTimeBean = selectDeliveryTimeBean;
                    // getWorkDayPos must be a valid index into this picker's workDaysWeek, or the
                    // get call below throws.
                    selectWorkDaysPos = selectDeliveryTimeBean.getWorkDayPos();
                    ptd_psdays.updateStatus(selectWorkDaysPos);
                    if (baseQuickAdapter != null) {
                        baseQuickAdapter.setNewData(workDaysWeek.get(selectWorkDaysPos).getDeliveryTimeBeans());
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Attaches the adapter created above, which is the one onShow and onDismiss compare
        // against.
        rv_pstimes.setAdapter(baseQuickAdapter);
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears the shared field only when it still points to this dialog's adapter, so
                // dismissing an older picker does not detach a newer one's list.
                if (baseQuickAdapter == rv_pstimes.getAdapter()) {
                    baseQuickAdapter = null;
                }
            }
        });

        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(shareView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return bottomDialog;
    }

    //-=-=-=-=-=-=选择配送时间 End=-=-=-=-=-=-=

    public interface OnCouponSelectListener {
        void onCouponSelect(ShopCouponDiloagAdapter shopCouponDiloagAdapter, int position, ShopRedPacketListBean.DataBean dataBean);
    }

    /**
     * 领券
     */
    public static Dialog createShopCoupon(Context context, List<ShopRedPacketListBean.DataBean> couponDatas, final OnCouponSelectListener onCouponSelectListener) {
        View shareView = View.inflate(context, R.layout.dialog_shop_coupon, null);
        ImageView imgClose = shareView.findViewById(R.id.img_close);
        RecyclerView rv_coupon = shareView.findViewById(R.id.rv_coupon);
        rv_coupon.setLayoutManager(new LinearLayoutManager(context));
        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        ShopCouponDiloagAdapter categoryListAdapter = new ShopCouponDiloagAdapter(couponDatas);
        rv_coupon.setAdapter(categoryListAdapter);
        // Only taps on the tv_lingqu child are forwarded. The listener receives the adapter along
        // with the position and bean, and the dialog stays open.
        categoryListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_lingqu:
                        if (onCouponSelectListener != null) {
                            onCouponSelectListener.onCouponSelect(categoryListAdapter, position, categoryListAdapter.getData().get(position));
                        }
                        break;
                }
            }
        });

        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(shareView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return bottomDialog;
    }


    public interface OnShopCarNumberSubmit {
        void onNumberSubmit(String number);
    }

    /**
     * 编辑购物车数量
     *
     * @param context
     * @param onShopCarNumberSubmit
     */
    public static void showShopCarEditDialog(Context context, OnShopCarNumberSubmit onShopCarNumberSubmit, TextView tvNumber) {
        View view = View.inflate(context, R.layout.dialog_shopcaredit, null);
        EditText et_number = view.findViewById(R.id.et_number);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        et_number.setText(GetTextUtil.getTextViewText(tvNumber));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. The text is passed exactly as
                // entered, so parsing and range checks are left to the listener, and an empty
                // string can arrive.
                alertDialog.dismiss();

                if (onShopCarNumberSubmit != null) {
                    onShopCarNumberSubmit.onNumberSubmit(GetTextUtil.getTextViewText(et_number));
                }
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 退货原因
     *
     * @param context
     * @param reason
     */
    public static void showReBackReasonDialog(Context context, String reason) {
        View view = View.inflate(context, R.layout.dialog_rebackreason, null);
        ImageView img_close = view.findViewById(R.id.img_close);
        TextView tv_reason = view.findViewById(R.id.tv_reason);
        tv_reason.setText(reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface ConvertOperaListener {
        void onClickOk(AlertDialog alertDialog, String convertCode);
    }

    /**
     * 输入领券码
     *
     * @param context
     */
    public static void showConvertDialog(Context context, final DialogFactory.ConvertOperaListener convertOperaListener) {
        View view = View.inflate(context, R.layout.dialog_convert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        EditText et_convertcode = view.findViewById(R.id.et_convertcode);
        ShadowLayout sl_ok = view.findViewById(R.id.sl_ok);
        ImageView img_close = view.findViewById(R.id.img_close);

        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        sl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a null listener the button does nothing, not even the empty-code check.
                if (convertOperaListener != null) {
                    String convertCode = GetTextUtil.getTextViewText(et_convertcode);
                    // An empty code shows a toast and keeps the dialog open.
                    if (ValidateUtil.isNull(convertCode)) {
                        ToastUtils.showShort(GetTextUtil.getResText(context, R.string.Please_Enter_Convert_Code));
                    } else {
                        // This handler never dismisses the dialog. The listener receives it and
                        // must close it once the code is handled.
                        convertOperaListener.onClickOk(alertDialog, convertCode);
                    }
                }
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
        // Uses four fifths of the screen width here, e.g. 1080 / 5 * 4 = 864 px.
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
