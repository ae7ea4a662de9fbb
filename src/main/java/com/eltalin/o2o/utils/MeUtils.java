/*
 * Navigation helpers for the "me" area: profile, address list, wallet withdrawal screens, balance,
 * and shop or courier applications. Most of them switch on the system version from
 * SysMetaDataUtils, but every case opens the same activity as the default. Each method builds an
 * Intent with its extras and starts it from the given context. showTipsDialog shows a rounded
 * message dialog with a close button.
 */
package com.eltalin.o2o.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.baidushenghuo.activity.TXSuccessActivity;
import com.eltalin.baidushenghuo.activity.WalletPopActivity;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.ShopApplyActivity;
import com.eltalin.baidushenghuo.activity.ZhifubaoActivity;
import com.eltalin.o2o.activity.mine.myinfo.MeActivityV2;
import com.eltalin.baidushenghuo.activity.mine.MineBalanceBaseActivity;

public class MeUtils {

    /**
     * go to my info
     * @param context
     */
    public static void gotoMyInfo(Context context) {

        int cloudAppVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        // Case 2 and the default both open MeActivityV2, so the version value does not change the
        // target.
        switch (cloudAppVersion) {
            case 2:
                intent = new Intent(context, MeActivityV2.class);
                break;
            default:
                intent = new Intent(context, MeActivityV2.class);
                break;
        }
        context.startActivity(intent);

    }

    /**
     * Passes an empty string, not null, for orderNumber, so the "orderNumber" extra is always
     * present.
     */
    public static void gotoMyAddressList(Context context,Integer type,String title,String data){
        gotoMyAddressList(context,type,title,data,"");
    }
    public static void gotoMyAddressList(Context context, Integer type,String title,String data,String orderNumber) {
        int cloudAppVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (cloudAppVersion) {
            case 2:
                intent = new Intent(context, AddressListActivityV2.class);
                break;
            default:
                intent = new Intent(context, AddressListActivityV2.class);
                break;
        }
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);

    }

    /**
     * money is stored as a boxed Double through the Serializable overload. A null value is stored
     * as null and is not unboxed.
     */
    public static void gotoWalletPop(Context context, String name, Double money, String number,String pay){
        int cloudAppVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (cloudAppVersion) {
            case 2:
                intent = new Intent(context, WalletPopActivity.class);
                break;
            default:
                intent = new Intent(context, WalletPopActivity.class);
                break;
        }
        intent.putExtra("name",name);
        intent.putExtra("money",money);
        intent.putExtra("number",number);
        intent.putExtra("pay",pay);
        context.startActivity(intent);

    }

    /**
     * Opens ZhifubaoActivity for account binding, with type passed through unchanged.
     */
    public static void gotoWalletPopBind(Context context, String type){
        int cloudAppVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (cloudAppVersion) {
            case 2:
                intent = new Intent(context, ZhifubaoActivity.class);
                break;
            default:
                intent = new Intent(context, ZhifubaoActivity.class);
                break;
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Here money is a String extra and yue is a Double extra, unlike gotoWalletPop, so the
     * receiver has to read each key with the matching type.
     */
    public static void gotoWalletPopSuccess(Context context, String channel, String money, Double yue) {
        int cloudAppVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (cloudAppVersion) {
            case 2:
                intent = new Intent(context, TXSuccessActivity.class);
                break;
            default:
                intent = new Intent(context, TXSuccessActivity.class);
                break;
        }
        intent.putExtra("channel", channel);
        intent.putExtra("money", money);
        intent.putExtra("yue", yue);
        context.startActivity(intent);
    }

    /**
     * Opens the balance screen directly with no version check and no extras.
     */
    public static void gotoBalance(Context context) {
        Intent intent = new Intent(context, MineBalanceBaseActivity.class);
        context.startActivity(intent);
    }

    public static void gotoShopApply(Context context) {
        Intent intent = new Intent(context, ShopApplyActivity.class);
        // ShopApplyActivity is opened with TYPE_SHOP here and TYPE_POSTMAN in gotoPostmanApply; this
        // value is the only difference between the two calls.
        intent.putExtra("tyep",ShopApplyActivity.Type.TYPE_SHOP);
        context.startActivity(intent);
    }
    public static void gotoPostmanApply(Context context) {
        Intent intent = new Intent(context, ShopApplyActivity.class);
        // The key is the string "tyep" as written, and ShopApplyActivity has to read that same key
        // to find TYPE_POSTMAN.
        intent.putExtra("tyep",ShopApplyActivity.Type.TYPE_POSTMAN);
        context.startActivity(intent);
    }

    /**
     * show tip dialog
     * @param context
     * @param msg
     */
    public static void showTipsDialog(Context context,String msg) {
        // The dialog is built with R.style.TransparentDialog so that the rounded layout set below
        // supplies the look.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
        AlertDialog alertDialog = builder.create();
        // The layout is inflated without a parent and attached later through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_round_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_tv_content);
        TextView tvClose = (TextView) view.findViewById(R.id.dialog_tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the dialog instance built above, which the click listener
                // holds.
                alertDialog.dismiss();
            }
        });
        tvContent.setText(msg);
        alertDialog.setView(view);
        alertDialog.show();
    }

}
