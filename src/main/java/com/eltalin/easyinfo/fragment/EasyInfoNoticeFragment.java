/*
 * Shows the publish-category picker. The fragment's whole view is a four-column RecyclerView,
 * filled once the view exists by the same category request the home header uses. A tapped
 * category's name, id and code go to gotoPublishInfoActivity, whereas the home header opens the
 * category's list instead. Until a request succeeds, the grid has no adapter and stays empty.
 */
package com.eltalin.easyinfo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 发布：先选信息分类，再进入该分类的发布页面
 */
public class EasyInfoNoticeFragment extends EasyInfoBaseFragment {
    /**
     * Created in onCreateView and given an adapter only in the request callback.
     */
    private RecyclerView rvClass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rvClass = new RecyclerView(getContext());
        rvClass.setLayoutManager(new GridLayoutManager(getContext(), 4));
        return rvClass;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so returning to this fragment reloads the categories.
        EasyInfoApiActions.getHomeClass(getContext(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A string-valued data field becomes null here instead of a parse error, and the
                // check below treats it as no data.
                EasyInfoHomeClassBean bean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoHomeClassBean.class);
                // A status other than "1", or null data, leaves the grid without an adapter and
                // shows no message; only a network failure shows a toast.
                if ("1".equals(bean.getStatus()) && bean.getData() != null) {
                    EasyInfoHomeClassAdapter adapter = new EasyInfoHomeClassAdapter(bean.getData(), getContext());
                    adapter.setItemClickListener(new EasyInfoHomeClassAdapter.ItemClickListener() {
                        @Override
                        public void onIemClick(EasyInfoHomeClassBean.DataBean dataBean) {
                            EasyInfoStartActivityUtil.gotoPublishInfoActivity(getContext(), dataBean.getName(), dataBean.getId(), dataBean.getCode());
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
