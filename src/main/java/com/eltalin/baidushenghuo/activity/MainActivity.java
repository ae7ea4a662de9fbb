/*
 * Hosts the app's five main pages in a pager switched by a bottom radio group. On start it also
 * registers the push alias, checks for a new version and refreshes the stored start-up
 * advertisement. onCreate runs initView, initData and initListener in that order, because the
 * later steps use the views found first. The radio listener and the pager share page indices 0 to
 * 4, which must match the order of the fragment list built in initData. The back key sends the
 * user to the home screen instead of closing this activity.
 */
package com.eltalin.baidushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.bean.AdvertisementBean;
import com.eltalin.baidushenghuo.bean.AdvertisementTabelBean;
import com.eltalin.o2o.fragment.home.MainHomeFragment;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.fragment.MessageFragment;
import com.eltalin.baidushenghuo.fragment.MineFragment;
import com.eltalin.o2o.fragment.MergeOrderListFragment;
import com.eltalin.o2o.fragment.ShopCarFragmentV2;
import com.eltalin.baidushenghuo.utils.NopreloadAndNoScrollViewPager;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.SysSettingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseFragmentActivity {

	private RadioGroup radioGroup;
	private NopreloadAndNoScrollViewPager vp_content;
	private SharePreferenceUtils sharePreferenceUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sharePreferenceUtils = new SharePreferenceUtils(this);
		initView();
		initData();
		SysSettingUtils.getSettingMobile(this);//获取客服电话
		getStartAdImage();
		initListener();

		//设置极光推送别名和标签
		try {
			// The alias and tags are set only when a user name is stored. The single tag is the
			// user type turned into a string, and any exception from this step is dropped so
			// start-up goes on.
			if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
				Set<String> set = new HashSet<String>();
				set.add(SharePreferenceMethodUtils.getShareUserType() + "");
				JPushInterface.setAliasAndTags(getApplicationContext(), SharePreferenceMethodUtils.getShareUserName(), set, mAliasCallback);
			}
		} catch (Exception e) {
			
		}

		//版本更新检查
		CheckVersion checkVersion = new CheckVersion(this);
		// The version check is started with callbacks that all do nothing, so its outcome triggers
		// nothing further in this activity.
		checkVersion.getNewVersion(new VersionCallBackInterface() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onFail() {

			}

			@Override
			public void doSure() {

			}

			@Override
			public void doCancel() {

			}
		});
	}


	/**
	 * Receives the result of setAliasAndTags: code 0 is success, 6002 is a timeout, and any other
	 * code is reported with its number. In each case the message is printed to standard output.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					System.out.println(logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					break;

				default:
					logs = "Failed with errorCode = " + code;
			}
			System.out.println("极光error ："+logs);
		}

	};

	@Override
	public void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		vp_content = (NopreloadAndNoScrollViewPager) findViewById(R.id.vp_content);
	}

	@Override
	public void initData() {
		SysSettingUtils.getSetting(MainActivity.this);
		// The city and address from the starting intent are handed to the home page as fragment
		// arguments; either is null if the intent lacks it.
		String city = getIntent().getStringExtra("city");
		String address = getIntent().getStringExtra("address");
		MainHomeFragment homeFragment = new MainHomeFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("city",city);
		bundle.putSerializable("address",address);
		homeFragment.setArguments(bundle);
		// The list order fixes the page indices that the radio listener uses: 0 home, 1 shopping
		// cart, 2 merged order list, 3 messages, 4 mine.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(homeFragment);
		fragments.add(new ShopCarFragmentV2());
		fragments.add(new MergeOrderListFragment());
		fragments.add(new MessageFragment());
		fragments.add(new MineFragment());
		vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));

		vp_content.setCurrentItem(0);
		// With five pages, a limit of 5 covers every page on either side of the current one.
		vp_content.setOffscreenPageLimit(5);
	}

	private void initListener() {
		// The home button is checked before the listener is attached, so this first check does not
		// switch pages or post an event.
		radioGroup.check(R.id.rb_home);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
					case R.id.rb_home: // 首页
						vp_content.setCurrentItem(0);
						break;
					case R.id.rb_shop_car://购物车
						vp_content.setCurrentItem(1);
						break;
					case R.id.rb_order: // 我的订单
						// An ORDER_REFRESH event is posted on the default EventBus before the
						// order page is shown, so any subscriber for that key is notified each
						// time the order tab is chosen.
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
						vp_content.setCurrentItem(2);
						break;
					case R.id.rb_mine: // 我的
						// Mine goes to index 4 and messages to index 3, following the fragment
						// list order rather than the order of these cases.
						vp_content.setCurrentItem(4);
						break;

					case R.id.rb_message: // 消息
						vp_content.setCurrentItem(3);
						break;

				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling that would finish this
		// activity does not run. The home category intent with FLAG_ACTIVITY_CLEAR_TOP brings up
		// the launcher instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK，回到桌面
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 获取广告接口
	 **/
	private void getStartAdImage() {
		// Stored advertisements are cleared before the request. A failed request, or a reply
		// without data, therefore leaves no advertisement saved.
		SysDBUtils.getInstance().cleartAdvertisementBeanList();
		// The request arguments are fixed, including the city name 济南; the city passed in the
		// intent is not used here.
		ApiHomeActions.getAdvertisement("100", "", "济南", "", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo != null && responseInfo.result != null) {
					AdvertisementBean bean = new Gson().fromJson(responseInfo.result, AdvertisementBean.class);
					if (bean != null) {
						// Only a status of 1 counts as success. On success, just the first entry
						// of data is copied field by field into a table bean and saved, and any
						// further entries are ignored. Any other status shows the server's error
						// text as a toast.
						if (1 == bean.getStatus()) {
							if (ValidateUtil.isAbsList(bean.getData())) {
								if (bean.getData().get(0) != null) {
									AdvertisementTabelBean advertisementTabelBean = new AdvertisementTabelBean();
									advertisementTabelBean.setImageUrl(bean.getData().get(0).getImageUrl());
									advertisementTabelBean.setDescs(bean.getData().get(0).getDescs());
									advertisementTabelBean.setType(bean.getData().get(0).getType());
									advertisementTabelBean.setIsLink(bean.getData().get(0).getIsLink());
									advertisementTabelBean.setLink(bean.getData().get(0).getLink());
									advertisementTabelBean.setLinkType(bean.getData().get(0).getLinkType());
									SysDBUtils.getInstance().saveAdvertisementBean(advertisementTabelBean);
								}
							}
						} else {
							ToastUtil.showToast(MainActivity.this, bean.getError());
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure only shows a toast, so the advertisement store stays empty
				// after the clear above.
				ToastUtil.showToast(MainActivity.this, "网络连接失败，请稍后再试！");
			}
		});
	}


}
