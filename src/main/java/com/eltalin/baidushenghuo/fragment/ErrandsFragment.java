package com.eltalin.baidushenghuo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.common.sys.SysMetaDataUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.adapter.MeiTuanDaiGouLabelAdapter;
import com.eltalin.o2o.bean.DaiGouLabeListBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 代购页：代购标签宫格，点一个标签打开本地代购网页 daigou.html
 */
public class ErrandsFragment extends BaseFragment {

    private MeiTuanDaiGouLabelAdapter labelAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_errands, container, false);
        GridView gvLabel = (GridView) view.findViewById(R.id.gv_label);
        labelAdapter = new MeiTuanDaiGouLabelAdapter(new ArrayList<DaiGouLabeListBean.DataBean>(), getContext());
        labelAdapter.setOnItemClickListener(new MeiTuanDaiGouLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DaiGouLabeListBean.DataBean dataBean, int position) {
                WebViewUtils.openLocalWebView(getContext(), PaoTuiVersion.getPaotuiPath(getContext()) + "/"
                        + "daigou.html?token=" + SharePreferenceMethodUtils.getAccessToken()
                        + "&app=" + SysMetaDataUtils.getMetaData(getContext(), "APP_CODE")
                        + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), dataBean.getName());
            }
        });
        gvLabel.setAdapter(labelAdapter);
        getLabels();
        return view;
    }

    private void getLabels() {
        ApiHomeActions.getDaiGouLabeList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DaiGouLabeListBean bean = new Gson().fromJson(responseInfo.result, DaiGouLabeListBean.class);
                if (1 == bean.getStatus()) {
                    labelAdapter.setDatas(bean.getData());
                    labelAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getContext(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), R.string.Network_connection_error);
            }
        });
    }
}
