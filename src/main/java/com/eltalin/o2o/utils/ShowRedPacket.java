/*
 * Shows a red-packet popup after an order is paid. setHongBao checks a saved switch, fetches the
 * red-packet event and checks that the current time lies inside its window. getHongBaoPrice then
 * fetches the amount for the order, and showClassPopupWindow opens a full-screen first popup whose
 * image tap swaps it for a second one showing the amount. The popup, callback and activity are
 * static fields set by setHongBao and read by every later step, so a later setHongBao call
 * replaces them for any steps still pending. Paths that show nothing call onNoRedPack, and closing
 * a popup calls onDialogDissmiss.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.RedpacketFinishBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.kujiang.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class ShowRedPacket {



    //显示弹框显示操作
    private static PopupWindow sortPopupWindow;
    /**
     * Set on every setHongBao call and may be null; each use checks for null first.
     */
    private static RedPackCallback redPackCallback;
    /**
     * Used for toasts, inflating and resources; the request callbacks toast through this field,
     * not through the mContext parameter.
     */
    private static Activity activity;

    /**
     * A missing or "0" hasPayRedPacket setting reports no red packet at once, with no request.
     * view is the popup's anchor and orderNoStr selects the amount.
     */
    public static void setHongBao(final String orderNoStr, final Activity mContext, final View view, RedPackCallback callBack){

        redPackCallback = callBack;
        activity = mContext;

        String hasPayRedPacket= SharePreferenceMethodUtils.getHasPayRedPacket();
        if(ValidateUtil.isNull(hasPayRedPacket)||hasPayRedPacket.equals("0")){
            if(redPackCallback!=null){
                redPackCallback.onNoRedPack();
            }
            return;
        }
        ApiOrderActions.getRedpacketInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("支付完订单显示红包"+responseInfo.result.toString());
                Gson gson = new Gson();
                RedpacketFinishBean bean = gson.fromJson(responseInfo.result, RedpacketFinishBean.class);
                // Status 1 means an event came back; any other status shows the server error as a
                // toast and reports no red packet.
                if (bean.getStatus() != null && 1 == bean.getStatus()){
                    // The parsed timestamp is compared directly with the event's start and end
                    // times, so it must be in the same unit as they are.
                    Long time = Long.parseLong(DateTimeUtils.timeStamp());
                    // Missing info, or a start or end time that is null or not positive, counts as
                    // no event.
                    if (bean.getInfo() == null || bean.getInfo().getStartTime() == null || bean.getInfo().getStartTime() <= 0 || bean.getInfo().getEndTime() == null || bean.getInfo().getEndTime() <= 0) {
                        if(redPackCallback!=null){
                            redPackCallback.onNoRedPack();
                        }
                        return;
                    }
                    // The window includes the start and excludes the end: with start 100 and end
                    // 200, now 100 shows the popup and now 200 does not.
                    if (bean.getInfo().getStartTime() <= time && time < bean.getInfo().getEndTime()){
                        getHongBaoPrice(bean.getInfo().getId()+"",orderNoStr,view, mContext);
                    }else{//当前不在红包活动时间内
                        if(redPackCallback!=null){
                            redPackCallback.onNoRedPack();
                        }
                    }
                }else{
                    ToastUtil.showToast(activity, bean.getError());
                    if(redPackCallback!=null){
                        redPackCallback.onNoRedPack();
                    }
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(activity, "网络连接失败，请稍后再试！");
                if(redPackCallback!=null){
                    redPackCallback.onNoRedPack();
                }
            }
        });
    }

    /**
     * Fetches the amount for this order and game; only status 1 with a non-null price opens the
     * first popup. A network failure reports no red packet without a toast.
     */
    protected static void getHongBaoPrice(String gameId, String orderNoStr, final View view, final Context mContext) {
        ApiOrderActions.getRedpacketPrice(orderNoStr, gameId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("显示红包金额"+responseInfo.result.toString());
                Gson gson = new Gson();
                RedpacketFinishBean bean = gson.fromJson(responseInfo.result, RedpacketFinishBean.class);
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0 && bean.getInfo()!=null
                        && bean.getInfo().getPrice()!=null) {
                    showClassPopupWindow(1, bean.getInfo().getPrice(), view);
                }else{
                    if(redPackCallback!=null){
                        redPackCallback.onNoRedPack();
                    }
                    ToastUtil.showToast(activity, bean.getError());
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                if(redPackCallback!=null){
                    redPackCallback.onNoRedPack();
                }
            }
        });
    }


    /**
     * type 1 inflates the first popup and type 2 the amount popup; both fill the screen and take
     * focus. The static field is replaced here, and the click listeners read it when clicked, so
     * they dismiss whichever popup is current.
     */
    private static void showClassPopupWindow(int type, final Double price, View view) {
        View contentView = null;
        if(type==1){
            contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_red_finish, null);
        }else{
            contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_red_finish2, null);
        }
        sortPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A tap on the content view itself closes the popup and reports onDialogDissmiss.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if(redPackCallback!=null){
                    redPackCallback.onDialogDissmiss();
                }
            }
        });
        // Returning false lets touches go on to the popup as usual.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // This background replaces the one set above, giving a semi-transparent black backdrop.
        sortPopupWindow.setBackgroundDrawable(activity.getResources().getDrawable(com.eltalin.common.R.color.black_50));

        if(type==1) {
            initClassPopView(price, activity, contentView,view);
        }else{
            initClassPopView2(price, contentView);
        }
        // Shown below the anchor with no offset.
        sortPopupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * Loads the saved avatar. Tapping the image swaps this popup for the amount popup without
     * reporting onDialogDissmiss, while the cancel icon closes it and reports it.
     */
    private static void initClassPopView(final Double price, Activity activity, View view, final View anchor) {
        ImageView iv_canel = (ImageView) view.findViewById(R.id.iv_canel);
        LinearLayout ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
        Glide.with(activity).load(SharePreferenceMethodUtils.getShareAvatar()).into(iv_head);
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                showClassPopupWindow(2, price, anchor);
            }
        });
        iv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if(redPackCallback!=null){
                    redPackCallback.onDialogDissmiss();
                }
            }
        });

    }
    /**
     * Shows the amount after the currency flag, or "0.0" when price is null; both the image and
     * the cancel icon close it and report onDialogDissmiss.
     */
    private static void initClassPopView2(Double price, View contentView) {
        ImageView iv_canel2 = (ImageView) contentView.findViewById(R.id.iv_canel2);
        TextView tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        LinearLayout ll_image2 = (LinearLayout) contentView.findViewById(R.id.ll_image);
        ImageView iv_head = (ImageView) contentView.findViewById(R.id.iv_head);
        Glide.with(activity).load(SharePreferenceMethodUtils.getShareAvatar()).into(iv_head);
        if (price != null) {
            tv_price.setText(sysCommon.getMoneyFlag(activity)+ price);
        } else {
            tv_price.setText(sysCommon.getMoneyFlag(activity)+"0.0");
        }
        ll_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if(redPackCallback!=null){
                    redPackCallback.onDialogDissmiss();
                }
            }
        });
        iv_canel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if(redPackCallback!=null){
                    redPackCallback.onDialogDissmiss();
                }
            }
        });
    }





    /**
     * Tells the caller the outcome: onNoRedPack when no popup will show, onDialogDissmiss when the
     * user closes one.
     */
    public interface RedPackCallback{
        void onNoRedPack();
        void onDialogDissmiss();
    }






}
