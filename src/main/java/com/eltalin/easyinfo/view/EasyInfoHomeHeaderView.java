/*
 * Home-list header for the map-info style. The constructor adds the category grid and calls
 * refresh at once, so loading starts when the header is created. refresh can be called again, and
 * each successful reply swaps in a new adapter. There is no carousel, so setAutoScroll does
 * nothing.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.easyinfo.adapter.EasyInfoHomeClassAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.utils.GsonFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 地图资讯样式的首页头部：信息分类，每行 5 个，点一个进入该分类的信息列表
 */
public class EasyInfoHomeHeaderView extends EasyInfoBaseHomeHeaderView {
    private RecyclerView rvClass;

    public EasyInfoHomeHeaderView(Context context) {
        // The only constructor takes just a context, so this header is created in code rather than
        // inflated from XML.
        super(context, null, 0);
        rvClass = new RecyclerView(context);
        rvClass.setLayoutManager(new GridLayoutManager(context, 5));
        // Disabled so the grid does not scroll on its own inside the scrolling home list.
        rvClass.setNestedScrollingEnabled(false);
        addView(rvClass);
        refresh();
    }

    @Override
    public void setAutoScroll(boolean isAuto) {
        // 没有轮播
    }

    @Override
    public void refresh() {
        EasyInfoApiActions.getHomeClass(getContext(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Through GsonFactory, a string in place of the data array parses to null and is
                // caught by the null check below.
                EasyInfoHomeClassBean bean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoHomeClassBean.class);
                // On a bad status or null data, the previous adapter, if any, stays in place.
                if ("1".equals(bean.getStatus()) && bean.getData() != null) {
                    EasyInfoHomeClassAdapter adapter = new EasyInfoHomeClassAdapter(bean.getData(), getContext());
                    adapter.setItemClickListener(new EasyInfoHomeClassAdapter.ItemClickListener() {
                        @Override
                        public void onIemClick(EasyInfoHomeClassBean.DataBean dataBean) {
                            EasyInfoStartActivityUtil.gotoInfoList(getContext(), dataBean);
                        }
                    });
                    rvClass.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("分类加载失败");
            }
        });
    }
}
