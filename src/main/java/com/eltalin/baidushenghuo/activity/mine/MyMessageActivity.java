/*
 * Shows a paged list of the user's notices, with pull-to-refresh at both ends, and marks a notice
 * read when it is tapped. Paging uses timestamped as a cursor: 0 asks for the first page, and
 * after each successful load it holds the createTim of the last item, which getNoticeList receives
 * on the next call. Pulling down resets the cursor and replaces the list, and pulling up appends
 * through getMessage(true). dataBeanList is the adapter's backing list, so every change is
 * followed by notifyDataSetChanged. onCreate runs initData, which creates the adapter, before the
 * first getMessage.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.mine.MyMessageAdapter;
import com.eltalin.baidushenghuo.api.ApiMessageActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.NoticeBean;
import com.eltalin.baidushenghuo.bean.min.MyMessageListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity
{
    private TextView tv_back;
    private TextView tv_main_title;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Paging cursor: 0 means start from the first page; otherwise it is the createTim of the last
     * loaded notice.
     */
    private Long timestamped = 0l;
    /**
     * This same instance is given to the adapter, so it is changed in place with clear and addAll
     * and never replaced.
     */
    private List<MyMessageListBean.DataBean> dataBeanList = new ArrayList<MyMessageListBean.DataBean>();
    private MyMessageAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
        getMessage(false);
    }

    @Override
    public void initView()
    {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.My_message));
        // BOTH turns on pull-down, which refreshes, and pull-up, which loads more.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.onRefreshComplete();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadMore(refreshView);
            }
        });
    }

    @Override
    public void initData()
    {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        mAdapter = new MyMessageAdapter(mContext, dataBeanList);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The notice is read from the row's ViewHolder tag rather than from position; a
                // row without a holder is ignored.
                MyMessageAdapter.ViewHolder holder = (MyMessageAdapter.ViewHolder) view.getTag();
                if (holder != null)
                {
                    postNoticeRead(holder.getData());
                }
            }
        });
    }

    /**
     * 通知已读
     */
    private void postNoticeRead(final MyMessageListBean.DataBean data)
    {
        // The request is skipped for a null notice, one already read (isRead not 0) or one with no
        // id, so a read notice is never posted again.
        if (data == null)
        {
            return;
        }
        if (data.getIsRead() != 0)
        {//已读
            return;
        }
        if (!ValidateUtil.isNotNull(data.get_id()))
        {
            return;
        }
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("msgIds", data.get_id());
        ApiMessageActions.getNoticeRead(params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                NoticeBean noticeBean = new Gson().fromJson(responseInfo.result, NoticeBean.class);
                if (noticeBean == null || noticeBean.getStatus() == null)
                {
                    return;
                }
                // Only status 1 marks the local notice read and redraws; any other status, or a
                // failure, leaves it unread so a later tap tries again.
                switch (noticeBean.getStatus())
                {
                    case 1:
                        data.setIsRead(1);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {

            }
        });
    }

    /**
     * more=true appends the next page to the list; false replaces the list with the first page.
     */
    private void getMessage(final boolean more)
    {
        ApiMessageActions.getNoticeList(String.valueOf(timestamped), new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                LogUtils.eTag("消息列表", responseInfo.result);
                MyMessageListBean bean = new Gson().fromJson(responseInfo.result, MyMessageListBean.class);
                if (bean == null)
                {
                    // An empty parse result only stops the spinner and leaves the list as it was.
                    finishRefresh();
                    return;
                }
                switch (bean.getStatus())
                {
                    case 1:
                        // Clearing happens only for a fresh load, so that a refresh shows the new
                        // page instead of old rows plus new ones.
                        if (!more)
                        {
                            dataBeanList.clear();
                        }
                        if (bean.getData() != null)
                        {
                            dataBeanList.addAll(bean.getData());
                        }
                        if (dataBeanList.size() > 0)
                        {
                            // The cursor moves to the oldest loaded item, e.g. items with
                            // createTim 300, 200, 100 leave timestamped at 100 for the next
                            // request.
                            timestamped = dataBeanList.get(dataBeanList.size() - 1).getCreateTim();
                        }
                        break;
                    default:
                        // A status other than 1 keeps the current rows and shows the server's
                        // error text.
                        ToastUtil.showToast(mContext, bean.getError());
                        break;
                }
                mAdapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                finishRefresh();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    public void initListener()
    {
        tv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                onBackPressed();
            }
        });
    }

    private void finishRefresh()
    {
        // onRefreshComplete runs 100 ms later through the view's post queue, so the spinner closes
        // after the list has been redrawn.
        mPullToRefreshListView.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                mPullToRefreshListView.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * 加载更多
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView)
    {
        // With nothing loaded there is no cursor to page from, so the pull-up only stops the
        // spinner.
        if (dataBeanList == null || dataBeanList.size() <= 0)
        {
            finishRefresh();
            return;
        }
        // The next page is requested only while the cursor still equals the last item's createTim;
        // otherwise a no-more-messages toast shows and the spinner stops.
        if (timestamped == dataBeanList.get(dataBeanList.size() - 1).getCreateTim())
        {
            getMessage(true);
        } else
        {
            ToastUtil.showToast(mContext, getResources().getString(R.string.no_more_messages));
            finishRefresh();
        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView)
    {
        // The cursor is reset so that getMessage(false) fetches from the start and replaces the
        // list.
        timestamped = 0l;
        getMessage(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

}
