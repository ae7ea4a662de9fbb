/*
 * Checks a purchase limit before buying goods. Company users are skipped when the check is
 * enabled, and a null limit allows the purchase at once. Otherwise the server is asked how many
 * the user already bought, and the callback is told whether the user may buy. The purchase is
 * blocked only when the server returns status 1 with a count at or above the limit while a limit
 * type is set. Errors, failures and other statuses all allow the purchase.
 */
package com.eltalin.o2o.utils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.kujiang.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class GoodsCanBuyUtils {
    /**
     * Receives the outcome of the check; depending on the branch, at most one of these methods
     * runs, and it may run on the caller's thread or later from the request callback.
     */
    public interface CanBuyCallBack{
        void onCanBuy();
        void onUnCanBuy();
    }

    public static void getHasBuyCount(String gid, Integer canBuyTimes, Integer canBuyType, CanBuyCallBack canBuyCallBack){
        getHasBuyCount(gid, canBuyTimes, canBuyType, canBuyCallBack, true);
    }

    /**
     * When isCheckUserType is true and the user is a company user, this returns with no callback
     * at all, so callers must not wait on one in that case.
     */
    public static void getHasBuyCount(String gid, Integer canBuyTimes, Integer canBuyType, CanBuyCallBack canBuyCallBack,boolean isCheckUserType){
        if(isCheckUserType){
            if(EgglaDataUtils.isCompanyUser()){
                return;
            }
        }
        // canBuyType 1 sends "0" and 2 sends "1"; null, 0 or any other value also sends "0".
        int currentType = 0;//0-累计购买
        if(canBuyType!=null && canBuyType==1){
            currentType = 0;
        }
        if(canBuyType!=null && canBuyType==2){
            currentType = 1;
        }
        // A null limit means unlimited, so onCanBuy runs right away on the calling thread and no
        // request is made.
        if(canBuyTimes==null){
            if(canBuyCallBack!=null){
                canBuyCallBack.onCanBuy();
            }
            return;
        }
        // The request is asynchronous; this method returns before any callback in the anonymous
        // handler runs.
        ApiOrderActions.getGoodsHasBuyCount(gid, currentType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    CommonResponseBean hasBuyCountBean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                    if (1 == hasBuyCountBean.getStatus()) {
                        // With status 1 but no info, neither callback runs.
                        if (hasBuyCountBean.getInfo() != null) {
                            // A null or 0 canBuyType means no limit applies, so the fetched count
                            // is ignored and the purchase is allowed.
                            if (canBuyType != null && canBuyType != 0) {
                                // info is parsed through its string form; text that is not an
                                // integer throws NumberFormatException, and the catch turns that
                                // into onCanBuy.
                                Integer userCanBuy = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                                // Example: limit 2 with count 2 shows the limit toast and calls
                                // onUnCanBuy; with count 1 it calls onCanBuy.
                                if (userCanBuy >= canBuyTimes) {
                                    ToastUtils.showShort(R.string.Purchase_limit_exceeded);
                                    if(canBuyCallBack!=null){
                                        canBuyCallBack.onUnCanBuy();
                                    }
                                }else{
                                    if(canBuyCallBack!=null){
                                        canBuyCallBack.onCanBuy();
                                    }
                                }
                            }else{
                                if(canBuyCallBack!=null){
                                    canBuyCallBack.onCanBuy();
                                }
                            }
                        }
                    }else{
                        // Any status other than 1 allows the purchase.
                        if(canBuyCallBack!=null){
                            canBuyCallBack.onCanBuy();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(canBuyCallBack!=null){
                        canBuyCallBack.onCanBuy();
                    }
                }
            }

            // A network failure also allows the purchase, so the server must enforce the limit
            // itself.
            @Override
            public void onFailure(HttpException e, String s) {
                if(canBuyCallBack!=null){
                    canBuyCallBack.onCanBuy();
                }
            }
        });
    }
}
