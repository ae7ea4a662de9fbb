/*
 * Fetches the notice list into a list shared with the ListView adapter, and reloads or empties it
 * on login and logout events from EventBus. The subscription starts in onCreateView and ends in
 * onDestroyView, so events are handled only while the view exists. On a successful response the
 * list is replaced in place; on an error status or a failed request it is left as it was.
 */
package com.eltalin.baidushenghuo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.mine.MyMessageAdapter;
import com.eltalin.baidushenghuo.api.ApiMessageActions;
import com.eltalin.baidushenghuo.bean.min.MyMessageListBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：通知列表（最新一页），登录后重新加载，注销后清空
 */
public class MessageFragment extends BaseFragment {

    /**
     * The adapter holds this same object, so it is changed in place and never reassigned.
     */
    private List<MyMessageListBean.DataBean> dataBeanList = new ArrayList<>();
    private MyMessageAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        TextView tvMainTitle = (TextView) view.findViewById(R.id.tv_main_title);
        tvMainTitle.setText(R.string.My_message);
        ListView lvMessage = (ListView) view.findViewById(R.id.lv_message);
        // Created with the shared list, so notifyDataSetChanged alone shows updates.
        mAdapter = new MyMessageAdapter(getContext(), dataBeanList);
        lvMessage.setAdapter(mAdapter);
        // Registered once for each view creation, matching the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        getMessage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getMessage() {
        // The callback updates the adapter, so it expects the view created above to still exist.
        ApiMessageActions.getNoticeList("0", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The whole body is parsed; status 1 counts as success.
                MyMessageListBean bean = new Gson().fromJson(responseInfo.result, MyMessageListBean.class);
                if (bean.getStatus() == 1) {
                    // Clearing first replaces the old items, so a reload after login does not
                    // duplicate them.
                    dataBeanList.clear();
                    dataBeanList.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Any other status shows the server's error text, and the list stays as it
                    // was.
                    ToastUtil.showToast(getContext(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast and leaves the current items in place.
                ToastUtil.showToast(getContext(), R.string.Network_connection_error);
            }
        });
    }

    /**
     * 7 登录：重新加载；8 注销：清空
     */
    public void onEventMainThread(CommonEvent event) {
        // Keys other than these two are ignored.
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
                getMessage();
                break;
            case CommonEventKey.LOGOUT:
                // Logout empties the list locally without a request.
                dataBeanList.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
