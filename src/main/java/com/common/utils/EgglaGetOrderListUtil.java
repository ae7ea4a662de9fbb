/*
 * Turns numeric order status codes into display text and progress-step lists for delivery,
 * points-delivery, self-run and pickup orders. init loads each kind's step titles from string
 * resources into static arrays and keeps the Context. Every other method except getUbuyStatusText
 * reads those arrays or that Context, so init must run first. Each list method first folds many
 * status codes into one step index. It then builds one EgglaOrderStatusBean per title, giving
 * steps up to that index status 1 and later steps status 0.
 */
package com.common.utils;

import android.content.Context;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaOrderStatusBean;

import java.util.ArrayList;
import java.util.List;

public class EgglaGetOrderListUtil {
    /**
     * Set by init; the two text lookups use it for codes that skip the arrays, and it is null
     * until init runs.
     */
    private static Context mContext;
    /**
     * Eight delivery step titles; getPSOrderStatusText and getPSStatusList index it with values 0
     * to 7.
     */
    private static String[] psTexts;
    /**
     * Six titles built from the ps resources one, two, three, six, seven and eight, leaving out
     * four and five.
     */
    private static String[] jfpsTexts;
    /**
     * Loaded from the same six resources as jfpsTexts but held as its own array; it is indexed 0
     * to 5.
     */
    private static String[] zyTexts;
    /**
     * Six pickup step titles, indexed 0 to 5 by getZTStatusList.
     */
    private static String[] ztTexts;
    /**
     * Nine titles from the pstext resources; the two text lookups fetch the ninth of these
     * resources directly through mContext.
     */
    private static String[] ztPSTexts;

    /**
     * 读取strings.xml中的状态文本到字符串数组中，使用其他方法前需先调用
     *
     * @param context
     */
    public static void init(Context context) {
        // Every array below is rebuilt on each call, so a later call with another Context replaces
        // all texts at once.
        mContext = context;
        //配送
        psTexts = new String[]{GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_one),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_two),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_three),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_four),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_five),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_six),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_seven),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_eight)
        };
        //积分配送
        jfpsTexts = new String[]{
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_one),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_two),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_three),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_six),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_seven),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_eight)
        };
        //自营
        zyTexts = new String[]{
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_one),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_two),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_three),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_six),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_seven),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_eight)
        };
        //自取
        ztTexts = new String[]{GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_one),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_two),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_three),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_four),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_five),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_six)};

        //自取(配送订单使用)
        ztPSTexts = new String[]{GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_one),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_two),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_three),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_four),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_five),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_six),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_seven),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_eight),
                GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_nine)
        };
    }

    // 配送订单
    public static String getPSOrderStatusText(int orderstatus) {
        int status;
        // Codes 3, 4 and 41 return the ninth pstext resource straight away, so no step index is
        // computed for them.
        if (orderstatus == 3 || orderstatus == 4 || orderstatus == 41) {
            return GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_pstext_nine);
        }
        if (orderstatus == 1) {
            status = 0;
        } else if (orderstatus == 2 || orderstatus == 6) {
            status = 1;
        } else if (orderstatus == 5 || orderstatus == 23 || orderstatus == 29 || orderstatus == 16) {
            status = 2;
        } else if (orderstatus == 21 || orderstatus == 8 || orderstatus == 13) {
            status = 3;
        } else if (orderstatus == 51) {
            status = 4;
        } else if (orderstatus == 61 || orderstatus == 7 || orderstatus == 33) {
            status = 5;
        } else if (orderstatus == 19 || orderstatus == 55) {
            status = 6;
        } else if (orderstatus == 9) {
            status = 7;
        } else {
            // Any code not listed, such as 0 or 100, falls back to index 5, which gives the same
            // text as 61, 7 and 33.
            status = 5;
        }
        // Every branch yields 0 to 7, inside the eight entries of psTexts; for example, code 51
        // gives index 4, the fifth title.
        return psTexts[status];
    }

    //自营订单
    public static String getZYOrderStatusText(int orderstatus) {
        if (orderstatus == 3 || orderstatus == 4 || orderstatus == 41) {
            return GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_pstext_nine);
        }

        // Starts at 0, so an unmatched code like 100 shows the first title, unlike the delivery
        // lookup, which falls back to index 5.
        int status = 0;
        if (orderstatus == 1) {
            status = 0;
        } else if (orderstatus == 2 || orderstatus == 6) {
            status = 1;
        } else if (orderstatus == 5
                || orderstatus == 23
                || orderstatus == 29
                || orderstatus == 16
                || orderstatus == 8
                || orderstatus == 13
                || orderstatus == 21
                || orderstatus == 61) {
            // Codes 8, 13, 21 and 61 have their own steps in the delivery lookup but share step 2
            // here. With 7, 33 and 51 sharing step 3, the top index stays at 5 for the six-entry
            // zyTexts.
            status = 2;
        } else if (orderstatus == 7
                || orderstatus == 33
                || orderstatus == 51) {
            status = 3;
        } else if (orderstatus == 19
                || orderstatus == 55) {
            status = 4;
        } else if (orderstatus == 9) {
            status = 5;
        }
        return zyTexts[status];
    }


    //获取配送订单的状态列表
    public static List<EgglaOrderStatusBean> getPSStatusList(int surrentStatus) {
        int status = 0;
        // Here 3 and 41 join step 0 and 4 joins step 1, where the text lookup returns a separate
        // text for them; unmatched codes stay at step 0.
        if (surrentStatus == 1 || surrentStatus == 3 || surrentStatus == 41) {
            status = 0;
        } else if (surrentStatus == 2 || surrentStatus == 6 || surrentStatus == 4) {
            status = 1;
        } else if (surrentStatus == 5 || surrentStatus == 23 || surrentStatus == 29 || surrentStatus == 16) {
            status = 2;
        } else if (surrentStatus == 21 || surrentStatus == 8 || surrentStatus == 13) {
            status = 3;
        } else if (surrentStatus == 51) {
            status = 4;
        } else if (surrentStatus == 61 || surrentStatus == 7 || surrentStatus == 33) {
            status = 5;
        } else if (surrentStatus == 19 || surrentStatus == 55) {
            status = 6;
        } else if (surrentStatus == 9) {
            status = 7;
        }
        ArrayList<EgglaOrderStatusBean> psStatusList = new ArrayList<>();
        // Builds one bean per psTexts title in order, so the list has eight entries. For example,
        // code 21 gives step 3: beans 0 to 3 get status 1, bean 3 is the only current one, and
        // beans 4 to 7 get status 0.
        for (int i = 0; i < psTexts.length; i++) {
            EgglaOrderStatusBean egglaOrderStatusBean = new EgglaOrderStatusBean();
            egglaOrderStatusBean.setIsCurrent(i == status);
            if (i <= status) {
                egglaOrderStatusBean.setStatus(1);
            } else {
                egglaOrderStatusBean.setStatus(0);
            }
            egglaOrderStatusBean.setTitle(psTexts[i]);
            psStatusList.add(egglaOrderStatusBean);
        }
        return psStatusList;
    }

    //获取积分配送订单的状态列表
    public static List<EgglaOrderStatusBean> getJiFenPSStatusList(int surrentStatus) {
        int status = 0;
        // jfpsTexts has six entries and no rider steps, so rider codes stay at step 2 and the
        // later steps use indexes 3, 4 and 5.
        if (surrentStatus == 1 || surrentStatus == 3 || surrentStatus == 41) {
            status = 0;
        } else if (surrentStatus == 2 || surrentStatus == 6 || surrentStatus == 4) {
            status = 1;
        } else if (surrentStatus == 5 || surrentStatus == 23 || surrentStatus == 29 || surrentStatus == 16) {
            status = 2;
        } else if (surrentStatus == 21 || surrentStatus == 8 || surrentStatus == 13) {
            status = 2;
        } else if (surrentStatus == 51) {
            status = 2;
        } else if (surrentStatus == 61 || surrentStatus == 7 || surrentStatus == 33) {
            status = 3;
        } else if (surrentStatus == 19 || surrentStatus == 55) {
            status = 4;
        } else if (surrentStatus == 9) {
            status = 5;
        }
        ArrayList<EgglaOrderStatusBean> psStatusList = new ArrayList<>();
        // Builds six beans carrying status and title; for example, code 51 gives step 2, so the
        // first three beans get status 1.
        for (int i = 0; i < jfpsTexts.length; i++) {
            EgglaOrderStatusBean egglaOrderStatusBean = new EgglaOrderStatusBean();
            if (i <= status) {
                egglaOrderStatusBean.setStatus(1);
            } else {
                egglaOrderStatusBean.setStatus(0);
            }
            egglaOrderStatusBean.setTitle(jfpsTexts[i]);
            psStatusList.add(egglaOrderStatusBean);
        }
        return psStatusList;
    }

    //获取自营订单的状态列表
    public static List<EgglaOrderStatusBean> getZYStatusList(int surrentStatus) {
        int status = 0;
        // Uses the same grouping as getZYOrderStatusText, except that codes 3 and 41 land on step
        // 0 and code 4 on step 1.
        if (surrentStatus == 1 || surrentStatus == 3 || surrentStatus == 41) {
            status = 0;
        } else if (surrentStatus == 2 || surrentStatus == 6 || surrentStatus == 4) {
            status = 1;
        } else if (surrentStatus == 5 || surrentStatus == 23 || surrentStatus == 29
                || surrentStatus == 16 || surrentStatus == 8
                || surrentStatus == 13 || surrentStatus == 21 || surrentStatus == 61) {
            status = 2;
        } else if (surrentStatus == 7 || surrentStatus == 33 || surrentStatus == 51) {
            status = 3;
        } else if (surrentStatus == 19 || surrentStatus == 55) {
            status = 4;
        } else if (surrentStatus == 9) {
            status = 5;
        }
        ArrayList<EgglaOrderStatusBean> psStatusList = new ArrayList<>();
        for (int i = 0; i < zyTexts.length; i++) {
            EgglaOrderStatusBean egglaOrderStatusBean = new EgglaOrderStatusBean();
            if (i <= status) {
                egglaOrderStatusBean.setStatus(1);
            } else {
                egglaOrderStatusBean.setStatus(0);
            }
            egglaOrderStatusBean.setTitle(zyTexts[i]);
            psStatusList.add(egglaOrderStatusBean);
        }
        return psStatusList;
    }

    //获取自取订单的状态列表
    public static List<EgglaOrderStatusBean> getZTStatusList(int surrentStatus) {
        int status = 0;
        // Only nine codes are mapped; any other code, like 7, leaves step 0, so only the first
        // title gets status 1.
        if (surrentStatus == 1 || surrentStatus == 3 || surrentStatus == 4) {
            status = 0;
        } else if (surrentStatus == 2 || surrentStatus == 6 || surrentStatus == 5) {
            // Codes 2, 6 and 5 jump straight to index 3, so titles 0 to 3 all get status 1 at
            // once; indexes 1 and 2 are never the last marked step.
            status = 3;
        } else if (surrentStatus == 51 || surrentStatus == 29) {
            status = 4;
        } else if (surrentStatus == 9) {
            status = 5;
        }
        ArrayList<EgglaOrderStatusBean> psStatusList = new ArrayList<>();
        // ztTexts has six entries, so the largest step, 5 for code 9, gives every title status 1.
        for (int i = 0; i < ztTexts.length; i++) {
            EgglaOrderStatusBean egglaOrderStatusBean = new EgglaOrderStatusBean();
            if (i <= status) {
                egglaOrderStatusBean.setStatus(1);
            } else {
                egglaOrderStatusBean.setStatus(0);
            }
            egglaOrderStatusBean.setTitle(ztTexts[i]);
            psStatusList.add(egglaOrderStatusBean);
        }
        return psStatusList;
    }

    //获取订单状态文本
    public static String getUbuyStatusText(Context context, int orderstatus, Integer zq, Integer isComment) {
        //待付款
        if (orderstatus - 1 == 0) {
            // Strings come from the passed context, not mContext, so this method works without
            // init; code 1 is checked before everything else.
            return GetTextUtil.getResText(context, R.string.eggla_mine_dzf);
        }
        //已完成
        else if (orderstatus - 9 == 0) {
            // An isComment of exactly 0 turns a code-9 order into the eggla_mine_dpj text; null or
            // any other value gives the finished text.
            if (isComment != null && isComment == 0){
                return GetTextUtil.getResText(context, R.string.eggla_mine_dpj);
            }
            return GetTextUtil.getResText(context, R.string.Finshed);
        }
        //已取消
        else if (orderstatus == 3 || orderstatus == 41 || orderstatus == 4) {
            return GetTextUtil.getResText(context, R.string.eggla_order_cancle);
        } else if (zq != null && (zq - 1 == 0 || zq - 2 == 0)) {
            return GetTextUtil.getResText(context, R.string.To_be_used);
        } else {
            return GetTextUtil.getResText(context, R.string.Processing);
        }
    }

}
