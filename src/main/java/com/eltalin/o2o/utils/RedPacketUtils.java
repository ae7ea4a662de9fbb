/*
 * Shows a new-user red packet popup and opens the red packet list. showRedPacket checks flags in
 * shared preferences, then fetches the campaign info from the server. If the current time falls
 * inside the campaign window, it shows a claim popup. Tapping that popup records the user as
 * having the packet, then either claims it through the server, which shows a second popup with its
 * price, or opens the login screen. Each popup inflates its own layout, so the mRootView passed in
 * is replaced, and the network callbacks reuse the Context given at the start.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class RedPacketUtils
{
    public static void gotoRedPacketList(Context mContext, String stype,String selectedId,String totalMoney)
    {
        Intent mIntent = null;
        int sysVersion = SysMetaDataUtils.getSysVersion(mContext);
        // version 2 uses the new red packet list, anything else the old one
        if (sysVersion == 2)
        {
            mIntent = new Intent(mContext, RedPacketListActivityV2.class);
        }
        else
        {
            mIntent = new Intent(mContext, RedPacketListActivityV2.class);
        }
        // The three extras are keyed by RedPacketListActivityV2.EXTRA_CODE and carry the caller's
        // values as given, nulls included.
        mIntent.putExtra(RedPacketListActivityV2.EXTRA_CODE.S_TYPE, stype);
        mIntent.putExtra(RedPacketListActivityV2.EXTRA_CODE.S_SELECTED_ID, selectedId);
        mIntent.putExtra(RedPacketListActivityV2.EXTRA_CODE.S_TOTAL_MONEY, totalMoney);
        mContext.startActivity(mIntent);
    }



    public static void showRedPacket(Context mContext, View mRootView, View view){
        initNewerRedPacket(mContext,mRootView,view);
    }



    /**
     * Gates the server request: nothing happens unless the new-user red packet preference equals
     * "1", ignoring case. When a username is stored, a match against the ISHAVE_HONG_BAO value
     * shows an already-claimed toast, and any nonzero order count stops without a message. With no
     * username both checks are skipped and the request goes ahead.
     */
    private static void initNewerRedPacket(Context context, View mRootView, View view){
        SharePreferenceUtils sp = new SharePreferenceUtils(context);
        if (sp != null){
            String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();
            if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)){
                String username = SharePreferenceMethodUtils.getShareUserName();
                if (!ValidateUtil.isNull(username)){
                    String str = sp.getString("ISHAVE_HONG_BAO", "");
                    if (username.equalsIgnoreCase(str)){
                        ToastUtil.showToast(context,"您已领取过此红包！");
                        return;
                    } else {
                        int count = SharePreferenceMethodUtils.getHasOrder();
                        if (count != 0){
                            return;
                        }
                    }
                }

                getNewUserHongBao(context,mRootView,view);
            }
        }
    }

    /**
     * Fetches the campaign info asynchronously. The claim popup shows only when status is 1, info
     * is present and the current timestamp lies strictly between startTime and endTime. With
     * startTime 100 and endTime 200, a time of 150 shows it, while 100 or 200 do not.
     */
    private static void getNewUserHongBao(final Context context, final View mRootView, final View view){
        ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                if (response != null){
                    String result = response.result;
                    if (result != null){
                        Gson gson = new Gson();
                        NewUserRedPacket bean = gson.fromJson(result, NewUserRedPacket.class);
                        if (bean != null){
                            if (1 == bean.getStatus()){
                                String currentTime = DateTimeUtils.timeStamp();
                                if (bean.getInfo() != null) {
                                    if (bean.getInfo().getStartTime() != null && Long.parseLong(currentTime) > bean.getInfo().getStartTime() && Long.parseLong(currentTime) < bean.getInfo().getEndTime()){
                                        // The 0.00 price is not used by popup kind 1, which only
                                        // sets up the claim tap.
                                        showClassPopupWindow(context,mRootView,view,1,0.00);
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows a toast, and no retry is made.
                ToastUtil.showToast(context,context.getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * num selects the layout: 1 is the claim popup, 2 the list popup showing a price, and 3 the
     * old layout, which gets no handler beyond dismiss-on-click. Any other value keeps the
     * mRootView passed in. The window fills its parent, takes focus, and is anchored to view.
     */
    private static void showClassPopupWindow(Context context,View mRootView,View view, int num, Double price) {

        //加载弹出框的布局
        if (1 == num){
            mRootView = LayoutInflater.from(context).inflate(com.eltalin.kujiang.R.layout.popwindow_red_envelopes_new, null);
        } else if (2 == num){
            mRootView = LayoutInflater.from(context).inflate(com.eltalin.kujiang.R.layout.popwindow_red_envelopes_list_new, null);
        } else if (3 == num){
            mRootView = LayoutInflater.from(context).inflate(com.eltalin.kujiang.R.layout.popwindow_red_envelopes_old, null);
        }
        // 新建弹出框并设置长宽
        final PopupWindow sortPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置可触摸
        sortPopupWindow.setTouchable(true);
        // On older Android versions a PopupWindow needs a background to react to outside touches.
        // This drawable is replaced below by the semi-transparent black_50 color.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失
        mRootView.setOnClickListener(new View.OnClickListener() {
            //点击可消失
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch pass on to the window's normal handling.
                return false;
            }
        });

        sortPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.black_50));

        //设置领取红包和红包列表的处理事件
        if (1 == num){
            initClassPopView(context,mRootView,view,sortPopupWindow);
        } else if (2 == num){
            initClassPopView2(context,mRootView,price,sortPopupWindow);
        }
        // showAsDropDown places the full-size window below view with no offset.
        sortPopupWindow.showAsDropDown(view,0,0);
    }

    /**
     * Wires the ll_image tap. It closes the popup and records the current username as having the
     * packet. It then claims the packet through the server if an access token exists, and
     * otherwise opens LoginActivityV2 with a HongBao extra. The record is written before the token
     * check, so a user who is sent to log in is marked too.
     */
    private static void initClassPopView(final Context context,
                                         final View mRootView, final View view, final PopupWindow sortPopupWindow) {
        SharePreferenceUtils sp = new SharePreferenceUtils(context);
        if (sp != null){
            LinearLayout ll_image = (LinearLayout) mRootView.findViewById(com.eltalin.kujiang.R.id.ll_image);

            ll_image.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    sortPopupWindow.dismiss();

                    SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());

                    String token = SharePreferenceMethodUtils.getAccessToken();
                    if (!TextUtils.isEmpty(token)) {
                        pullNewerRedPacket(context,mRootView,view);
                    } else {
                        Intent intent = new Intent(context, LoginActivityV2.class);
                        intent.putExtra("HongBao", "Hongbao");
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Marks the username as having the packet as soon as the result popup is built, then shows the
     * price after a ￥ sign, using Double's string form. For example, a price of 5 renders as ￥5.0,
     * and a null price shows ￥0.0. The button only closes the popup.
     */
    private static void initClassPopView2(final Context context,
                                          final View mRootView, Double price, final PopupWindow sortPopupWindow) {
        SharePreferenceUtils sp = new SharePreferenceUtils(context);
        if (sp != null){
            SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
            TextView tv_price = (TextView) mRootView.findViewById(com.eltalin.kujiang.R.id.tv_price);
            Button bt_button = (Button) mRootView.findViewById(com.eltalin.kujiang.R.id.bt_button);

            if (price != null){
                tv_price.setText("￥"+price);
            } else {
                tv_price.setText("￥"+0.0);
            }

            bt_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sortPopupWindow.dismiss();

                }
            });
        }

    }

    /**
     * Claims the packet on the server. Status 1 opens popup kind 2 with the returned price, any
     * other status toasts the server's error text, and a network failure toasts a generic error.
     */
    private static void pullNewerRedPacket(final Context context,final View mRootView,final View view){
        ApiHomeActions.getNewRedpacket(new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                if (response != null){
                    String result = response.result;
                    if (result != null){
                        Gson gson = new Gson();
                        HomeNewRedpacketBean bean = gson.fromJson(result, HomeNewRedpacketBean.class);
                        if (bean != null){
                            if (1 == bean.getStatus()){
                                showClassPopupWindow(context,mRootView,view,2,bean.getInfo().getPrice());
                            } else {
                                ToastUtil.showToast(context,bean.getError());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(context, context.getResources().getString(R.string.Network_connection_error));
            }
        });
    }

}
