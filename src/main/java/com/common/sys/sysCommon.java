/*
 * Static helpers for the app's feature switches, number and place-name formatting, a single shared
 * progress dialog and the dialer. Every switch reads a stored setting from
 * SharePreferenceMethodUtils and is on only for the exact string "1", so null or any other value
 * means off. The progress dialog lives in one static field, so showing a new one first dismisses
 * whatever is already on screen.
 */
package com.common.sys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.math.BigDecimal;

/**
 * 系统公用方法：样式开关（取自系统设置）、金额格式、进度框、拨号
 */
public class sysCommon {

    /**
     * Holds at most one dialog at a time, and keeps the Context it was created with until the
     * dialog is hidden.
     */
    private static ProgressDialog progressDialog;

    /**
     * 货币符号（系统设置 currencyUnit）
     */
    public static String getMoneyFlag(Context context) {
        // The context parameter is not used; the symbol comes from the stored settings.
        return SharePreferenceMethodUtils.getCurrencyUnit();
    }

    /**
     * 保留两位小数，0 为 "0.00"
     */
    public static String formatDouble2(double d) {
        // valueOf goes through the decimal text of the double, so 2.675 rounds to "2.68" and 0
        // gives "0.00".
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 经纬度保留六位小数，不是数字时原样返回
     */
    public static String formatDouble6(String d) {
        try {
            // Surrounding blanks are ignored, e.g. " 116.3974" becomes "116.397400"; null, or text
            // that is not a number, comes back unchanged.
            return new BigDecimal(d.trim()).setScale(6, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return d;
        }
    }

    /**
     * 城市名去掉末尾的“市”
     */
    public static String convertSHI(String city) {
        if (city != null && city.endsWith("市")) {
            // Only one trailing character is removed, and null passes through.
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    /**
     * 省名去掉末尾的“省”
     */
    public static String convertSHENG(String province) {
        if (province != null && province.endsWith("省")) {
            return province.substring(0, province.length() - 1);
        }
        return province;
    }

    /**
     * 定制（蛋啦）样式
     */
    public static boolean isEgglaStyle() {
        return "1".equals(SharePreferenceMethodUtils.getIsShowEgglaStyle());
    }

    /**
     * 美团样式
     */
    public static boolean isMeiTuanStyle() {
        return "1".equals(SharePreferenceMethodUtils.getIsMTStyle());
    }

    /**
     * 商家列表大图样式
     */
    public static boolean isBigImgShopList() {
        return "1".equals(SharePreferenceMethodUtils.getHasShopImageIsBigIcon());
    }

    public static boolean hasIconManager() {
        return "1".equals(SharePreferenceMethodUtils.getHasIconManager());
    }

    public static boolean hasVip() {
        return "1".equals(SharePreferenceMethodUtils.getHasVip());
    }

    public static boolean hasDeliveryWorkDays() {
        return "1".equals(SharePreferenceMethodUtils.getHasDeliveryWorkDays());
    }

    /**
     * 使用红包时不验证手机号
     */
    public static boolean isRemoveRedpackPhoneCheck() {
        return "1".equals(SharePreferenceMethodUtils.getIsRemoveRedpackPhoneCheck());
    }

    /**
     * 点击首页商品进入店铺
     */
    public static boolean isClickGoodsToShop() {
        return "1".equals(SharePreferenceMethodUtils.getClickIndexGoodsToShopInfo());
    }

    /**
     * 新用户优惠（新人免费商品）是否开启
     */
    public static boolean isNewUser() {
        return "1".equals(SharePreferenceMethodUtils.getIsHaveNewUserFree());
    }

    public static void showProgressDialog(Context context) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so it stays up until hideProgressDialog is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the field makes a later call to hide do nothing.
            progressDialog = null;
        }
    }

    /**
     * 打开拨号界面
     */
    public static void call(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
