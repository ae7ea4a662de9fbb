/*
 * Turns a tapped home entry into navigation according to its link type. Type 1 opens the link as
 * an external web page. Type 8 fetches rich text by the entry's id and shows it in a local web
 * view. Type 11 loads the class list and opens the info list of the class whose id equals the
 * entry's link. Other link types do nothing, and both network paths ignore request failures, so
 * the user stays where they were.
 */
package com.eltalin.easyinfo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoActivityBean;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.bean.EasyInfoRicheTextBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class EasyInfoJumpUtil {

    public static void jumpLink(Context context, EasyInfoActivityBean.DataBean.ShopTypeListBean bean) {
        switch (bean.getLinkType()) {//按链接类型跳转
            case 1://跳转到外部链接
                EasyInfoStartActivityUtil.openNetWebView(context,bean.getLink(),bean.getDescs());
                break;

            case 8://去富文本界面
                // The id is checked for null first because null + "" would send the literal text
                // "null" as the id.
                if (bean.getId() != null)
                    getRichText(context, bean.getId() + "", bean.getDescs());
                break;
            case 11://跳转分类列表
                gotoCategory(context, bean);
                break;

        }
    }
    private static void gotoCategory(Context context, EasyInfoActivityBean.DataBean.ShopTypeListBean shopTypeListBean) {
        // The class list is fetched fresh on every tap; the matching is done in the callback, so
        // the list screen opens only after the response arrives.
        EasyInfoApiActions.getHomeClass(context, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                EasyInfoHomeClassBean bean = null;
                bean = gson.fromJson(responseInfo.result, EasyInfoHomeClassBean.class);
                // The status must be the string "1" and the list must be non-empty before any
                // matching is done; writing "1".equals(...) keeps a null status from throwing.
                if("1".equals(bean.getStatus()) && bean.getData() != null && ValidateUtil.isAbsList(bean.getData()) ){
                    for (EasyInfoHomeClassBean.DataBean dataBean : bean.getData()) {
                        if(dataBean != null){
                            // The class id is compared as a string with the entry's link. The loop
                            // does not stop at the first match, so two classes with the same id
                            // would each open a list screen.
                            if (dataBean.getId() != null && dataBean.getId().equals(shopTypeListBean.getLink())){
                                EasyInfoStartActivityUtil.gotoInfoList(context, dataBean.getCode(), dataBean.getId(), dataBean.getName());
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    private static void getRichText(Context context, String mShopTypeId, String desc) {
        //获取富文本
        EasyInfoApiActions.getRichText(context, "1", mShopTypeId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页富文本",responseInfo.result);
                Gson gson = new Gson();
                EasyInfoRicheTextBean bean = gson.fromJson(responseInfo.result, EasyInfoRicheTextBean.class);
                // Here the status is compared with the number 1, unlike the string "1" check in
                // gotoCategory, because the two response beans type the field differently.
                if (1 == (bean.getStatus())) {
                    String title = "";
                    // The entry's description becomes the page title only when ValidateUtil
                    // accepts it as not null; otherwise the title stays "".
                    if(ValidateUtil.isNotNull(desc))
                        title = desc;
                    if (bean.getInfo() != null && !TextUtils.isEmpty(bean.getInfo().getDetailContent())) {
                        // The HTML body goes in the url slot, and openLocalWebView marks it isNet
                        // 0, so the web page treats it as local content with pageCode "richText".
                        EasyInfoStartActivityUtil.openLocalWebView(context, bean.getInfo().getDetailContent(), title, "", "richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
