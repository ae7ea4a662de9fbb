/*
 * Shows the user's saved shops in a pull-to-refresh list that loads one page of ten at a time.
 * getLikeList fetches the current page and appends its items to dataBeen, the same list the
 * adapter displays, so every change is made in place and followed by notifyDataSetChanged. Pulling
 * down, or receiving a SHOP_TO_MYLIKE event on the EventBus, resets to page 1 and clears the list;
 * pulling up moves on to the next page. Tapping a row reports the visit through
 * OperatingSubmitUtils and then opens either a group shop or a regular shop.
 */
package com.eltalin.o2o.fragment.like;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.adapter.MineLikeListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.MineLikeListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的店铺
 */
public class ShopLikeFragment extends BaseFragment {

	private View mView;
	private PullToRefreshListView lv_order;

	private MineLikeListAdapter mineLikeListAdapter;

	private String createTime = "0";
	/**
	 * The page being requested. It starts at 1 and is changed only by refresh, loadMore, the event
	 * handler and a failed load.
	 */
	private int page = 1;
	/**
	 * Page size, sent to the API as a string.
	 */
	private String size = "10";

	/**
	 * Shared with the adapter by reference, so it must be cleared and filled in place and never
	 * reassigned, or the list view stops reflecting it.
	 */
	private List<MineLikeListBean.DataBean> dataBeen = new ArrayList<>();

	/**
	 * Read once in initData; an empty or null name means the visit report is sent without a user.
	 */
	private String userName = "";

	private String jsonInfo = "";
	private OPERATING_DATA operatingData = null;
	private OperatingSubmitUtils submitUtils = null;//数据提交类

	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			createTime = "0";
			if (dataBeen != null && dataBeen.size() > 0) {
				dataBeen.clear();
			}
			getLikeList();
		}
	};

	@Nullable
	@Override

	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_mine_like, container, false);
		//注册eventbus
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销eventbus
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Order matters: initView creates the list and the adapter that the load callbacks use,
		// and initData attaches its click listener to the list that initView found.
		initView();
		initData();
		getLikeList();
	}

	/**
	 * 获取数据
	 */
	private void getLikeList() {

		// The request uses whatever value page holds at call time; a page-1 result is simply
		// appended, so it relies on the caller having emptied dataBeen first.
		ApiMineActions.getUserShopLikeList(page + "", size, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.eTag("收藏列表",responseInfo.result);
				Gson gson = new Gson();
				MineLikeListBean bean = gson.fromJson(responseInfo.result, MineLikeListBean.class);
				if (1 == bean.getStatus()) {

					// Both branches append in the same way; an empty page only shows No_more and
					// leaves dataBeen with what it already had.
					if (page > 1) {
						if (bean.getData() != null && bean.getData().size() > 0) {
							dataBeen.addAll(bean.getData());
						} else {
							ToastUtil.showToast(getContext(), com.eltalin.common.R.string.No_more);
						}
					} else {
						//显示第一页
						if (bean.getData() != null && bean.getData().size() > 0) {
							dataBeen.addAll(bean.getData());
						} else {
							ToastUtil.showToast(getContext(), com.eltalin.common.R.string.No_more);
						}
					}
				} else {
					// A status other than 1 shows the server's error text and leaves the list as
					// it was.
					ToastUtil.showToast(getContext(), bean.getError());
				}


				// Runs for every outcome, so the pull indicator stops even when nothing was added.
				mineLikeListAdapter.notifyDataSetChanged();
				finishRefresh();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Undoes loadMore's increment so that the next pull-up asks for the same page
				// again. For example, a failure on page 3 sets page back to 2, and the following
				// pull requests page 3 again. Page 1 is never lowered.
				if (page > 1) {
					page = page - 1;
				}
				finishRefresh();
				mineLikeListAdapter.notifyDataSetChanged();
				NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
			}
		});
	}

	/**
	 * 接收EventBus事件
	 * @param event
	 */
	public void onEventMainThread(CommonEvent event) {
		switch (event.getKey()) {
			case CommonEventKey.SHOP_TO_MYLIKE:
				page = 1;
				if (dataBeen != null && dataBeen.size() > 0) {
					dataBeen.clear();
				}
				getLikeList();
				break;
		}
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		lv_order = ((PullToRefreshListView) mView.findViewById(R.id.lv_order));
		submitUtils = new OperatingSubmitUtils();

		//设置无数据显示
		View textEntryView = LayoutInflater.from(getContext()).inflate(R.layout.item_collect_empty, null);
		lv_order.setEmptyView(textEntryView);

		mineLikeListAdapter = new MineLikeListAdapter(getActivity(), getContext(), dataBeen);
		lv_order.setAdapter(mineLikeListAdapter);

		// BOTH enables pull-down, which refreshes, and pull-up, which loads the next page; both
		// are handled by the listener below.
		lv_order.setMode(PullToRefreshBase.Mode.BOTH);
		lv_order.onRefreshComplete();
		lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMore(refreshView);
			}
		});
	}

	/**
	 * 设置列表点击事件
	 */
	public void initData() {
		userName = SharePreferenceMethodUtils.getShareUserName();

		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is never treated as a shop row. Positions are shifted down by one to
				// index dataBeen, so tapping position 1 opens dataBeen entry 0.
				if (position >= 1) {

					int i = position - 1;
					// Any exception from building the report or from navigating is caught and
					// dropped, so the tap then does nothing.
					try {
						if (dataBeen.get(i) != null) {
							// The visit report is built and submitted before navigation starts.
							operatingData = new OPERATING_DATA();
							if (ValidateUtil.isNotNull(userName)) {
								operatingData.setUser(userName);
							}
							operatingData.setOper("et_si");
							operatingData.setEst("other");
							operatingData.setSid(dataBeen.get(i).getShopId());
							operatingData.setSne(dataBeen.get(i).getShopInfo().getShopName());
							jsonInfo = operatingData.jsonInfo();
							submitUtils.submitData(jsonInfo);


							MineLikeListBean.DataBean.ShopInfoBean shopInfoBean= dataBeen.get(i).getShopInfo();
							//团购店铺
							if (shopInfoBean !=null && shopInfoBean.getShopCategory()!=null && shopInfoBean.getShopCategory().intValue() == 2){
								ShopUtils.goToGroupShop(getContext(),dataBeen.get(i).getShopId());
							}else {
								ShopUtils.gotoShop(getContext(), dataBeen.get(i).getShopId() + "",dataBeen.get(i).getShopInfo().getCloudShopType(),dataBeen.get(i).getShopInfo().getSquareId());
							}
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * 加载更多
	 *
	 * @param refreshView
	 */
	private void loadMore(PullToRefreshBase<ListView> refreshView) {
		// The page number is raised before the request; a failed getLikeList lowers it again.
		page = page + 1;
		getLikeList();
	}

	/**
	 * 刷新
	 *
	 * @param refreshView
	 */
	private void refresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		// Clearing and notifying at once empties the visible list before the reply arrives, so
		// page 1 is not appended to the old rows.
		if (dataBeen != null && dataBeen.size() > 0) {
			dataBeen.clear();
			mineLikeListAdapter.notifyDataSetChanged();
		}

		getLikeList();
	}

	/**
	 * 完成刷新
	 */
	private void finishRefresh() {
		// onRefreshComplete is posted to the list's queue to run 100 ms later, not called directly
		// inside the request callback.
		lv_order.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_order.onRefreshComplete();
			}
		}, 100);
	}

}
