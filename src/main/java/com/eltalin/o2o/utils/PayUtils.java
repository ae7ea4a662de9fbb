/*
 * Sends the user to a pay screen for one order. Every gotoPay overload fills the arguments it
 * lacks with null and calls the seven-argument version. That version picks the target activity
 * from the system version read by SysMetaDataUtils and the Eggla style flag, then passes the order
 * number, money and other details to it as intent extras. gotoPay3 instead hands a Bundle the
 * caller has already built to EgglaPayActivity.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.pay.EgglaPayActivity;
import com.eltalin.o2o.activity.pay.PayActivityV2;

public class PayUtils
{
    public static void gotoPay(Context mContext, String orderNo, String money)
    {
        gotoPay(mContext,orderNo,money,null,null,null,null);
    }

    public static void gotoPay(Context mContext, String orderNo, String money,String title)
    {
        gotoPay(mContext,orderNo,money,title,null,null,null);
    }

    /**
     * orderType is sent on as the sysPayType extra, and activity stays null.
     */
    public static void gotoPay(Context mContext, String orderNo, String money,String title,String orderType,String createTime)
    {
        gotoPay(mContext,orderNo,money,title,null,createTime,orderType);
    }

    public static void gotoPay(Context mContext, String orderNo, String money,String title,String createTime)
    {
        gotoPay(mContext,orderNo,money,title,null,createTime,null);
    }

    public static void gotoPay(Context mContext, String orderNo, String money,String title,String activity,String createTime,String sysPayType)
    {
        Intent intent ;

        int payVersion = SysMetaDataUtils.getSysVersion(mContext);
        // version 2 uses the new pay pages, anything else the old one
        if (payVersion == 2)
        {
            if(sysCommon.isEgglaStyle())
            {
                intent = new Intent(mContext, EgglaPayActivity.class);
            }else
            {
                intent = new Intent(mContext, PayActivityV2.class);
            }
        }
        else
        {
            intent = new Intent(mContext, EgglaPayActivity.class);
            // Only this path sets totalprice, and it holds money exactly as passed, before the
            // formatting below.
            intent.putExtra("totalprice", money);
        }

        try
        {
            // If money is null or not a number, the exception is swallowed and the unformatted
            // string is sent as the money extra.
            money = NumberFormatUtil.getDoublePointNum(Double.valueOf(money),true);
        }catch(Exception ex){}
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", money);
        intent.putExtra("createTime", createTime);
        intent.putExtra("activity", activity);
        intent.putExtra("sysPayType", sysPayType);
        intent.putExtra("title",title);
        mContext.startActivity(intent);
    }

    public static void gotoPay3(Context mContext, Bundle bundle)
    {
        Intent intent = new Intent(mContext, EgglaPayActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
