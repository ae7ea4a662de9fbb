/*
 * Runs several phone-number flows in one screen, chosen by the "type" intent extra: registration
 * (empty or REGISTER), find or edit password, SMS-code login, Wx phone binding, and account
 * logout. onCreate picks a layout, directly for most types but through an asynchronous style
 * lookup for registration, and afterSetContentView then wires views, data and listeners in a fixed
 * order. The code label requests an SMS code routed by type and then runs a 60-second countdown;
 * the submit button validates the fields and sends the matching request. country and countryNum
 * are filled from a network area list, a bundled fallback list or a picker event, and getCountyNum
 * uses them to build the number sent to most endpoints.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.ContryListActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.CountryListBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.WxBindBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.CityListBean;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.CountryListUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页面
 */
public class RegisterActivityV2 extends BaseActivity implements View.OnClickListener {

	private EditText edit_username;// 用户名
	private EditText edit_userpassword;// 密码
	private EditText edit_userpassword1;// 密码
	/**
	 * Doubles as the countdown label: its text and its tag (remaining seconds) hold the countdown
	 * state that initYXM and the code-request click both read.
	 */
	private TextView txt_code;
	private EditText edit_code;
	private Button btn_login;


	private SharePreferenceUtils sharePreferenceUtils;
	private String identifyCode="";//获取的验证码
	private ImageView iv_back;//返回
	private TextView title_setting, title_title,tv_back;//完成，标题,返回
	private TextView tv_privacy_agreement;//隐私协议
	private TextView tv_reg;//注册协议
	private TextView tv_agreement;//登录协议
	/**
	 * Routing key for every per-flow switch in this class. onCreate replaces null with "" so the
	 * String switches never throw, and both "" and REGISTER mean registration.
	 */
	private String type = "";
	private LinearLayout ll_agreement,ll_agreement_reg,ll_service;//登录界面的服务协议
	/**
	 * Dial-code prefix that getCountyNum puts in front of the phone field; it stays empty when the
	 * chosen code is "86" or nothing was chosen.
	 */
	private String countryNum="";//区域代码
	/**
	 * Display name of the selected area; getCountyNum compares it with the Cambodia string
	 * resource to decide whether to drop a leading zero.
	 */
	private String country="";//区域名字
	private LinearLayout ll_country;
	private EditText editEmail;//邮箱
	private TextView tvEmailregist;

	/**
	 * Built only from a successful network area list and passed to the picker screen only when
	 * non-empty.
	 */
	private ArrayList<CountryListBean> countryAreaData;//国家地区数据
	/**
	 * Set in onDestroy so that a style callback arriving after the screen closes does not wire
	 * views or register with EventBus.
	 */
	private boolean isActivityDestroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
		if (type == null) {
			type = "";
		}

		// Types other than registration skip the style lookup and set the layout synchronously;
		// the international flag "1" selects the v3 layout, which carries the country row and
		// language switch.
		if(!TextUtils.isEmpty(type) && !type.equals(EXTRA_CODE_TYPE.REGISTER)){
			if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
				setContentView(R.layout.activity_register_v3);
				afterSetContentView();
			}else {
				setContentView(R.layout.activity_register_v2);
				afterSetContentView();
			}

		}else{
			// For registration the layout is not known until the style callback returns, so
			// initView, initData and initListener all wait for onSuccess or onFiled to call
			// afterSetContentView.
			StyleUtils.getStyleSetting(18, 21, new StyleUtils.StyleCallback() {
				@Override
				public void onSuccess(StyleSettingBean.DataBean styleData) {
					// Style value 59 selects the liangcao layout and 60 the eggla layout; both
					// clear isDefaultStyle so initView looks for iv_back instead of the shared
					// title bar. Any other value falls back to the v2/v3 choice used by the other
					// types.
					switch (styleData.getStyleValueId()) {
						case 59:
							isDefaultStyle = false;
							setContentView(R.layout.activity_register_liangcao);
							break;
						case 60:
							isDefaultStyle = false;
							setContentView(R.layout.activity_register_eggla);
							break;
						default: //默认和其他
							if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
								setContentView(R.layout.activity_register_v3);
							}else {
								setContentView(R.layout.activity_register_v2);
							}
							break;
					}
					afterSetContentView();
				}

				@Override
				public void onFiled(boolean isOpen) {
					// When the style lookup fails, the eggla layout is used only if one of the
					// three sysCommon style flags is set; otherwise the v2/v3 choice applies as on
					// the other paths.
					if ((!sysCommon.isEgglaStyle() && !sysCommon.isBigImgShopList() && !sysCommon.isMeiTuanStyle())
							|| (!TextUtils.isEmpty(type) && !type.equals(EXTRA_CODE_TYPE.REGISTER))) {
						if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
							setContentView(R.layout.activity_register_v3);
						}else {
							setContentView(R.layout.activity_register_v2);
						}
					} else {
						isDefaultStyle = false;
						setContentView(R.layout.activity_register_eggla);
					}
					afterSetContentView();
				}
			});
		}

	}

	/**
	 * Starts true and is cleared only by the style callbacks before afterSetContentView runs, so
	 * initView and initData see the final value.
	 */
	private boolean isDefaultStyle = true;

	/**
	 * Must run only after setContentView, because every findViewById in initView depends on the
	 * chosen layout. initView has to come before initData and initListener, which both use the
	 * views it assigns.
	 */
	private void afterSetContentView() {
		if (isActivityDestroyed) {
			return;
		}
		//根据主题色设置状态栏模式
		boolean lightColor = ColorUtil.isLightRGB(getResources().getColor(com.eltalin.signin.R.color.colorPrimary));
		BarUtils.setStatusBarLightMode(this, lightColor);

		// Registration happens here rather than in onCreate, so picker and register events reach
		// the activity only after its views exist.
		EventBus.getDefault().register(this);
		initView();
		initData();
		initListener();
	}


	@Override
	public void initView() {
		// Ids missing from a given layout leave fields null; editEmail and cbAgree are
		// null-checked where they are used later.
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
		edit_userpassword1 = (EditText) findViewById(R.id.edit_userpassword1);

		txt_code = (TextView) findViewById(R.id.txt_code);
		tv_country = (TextView) findViewById(R.id.tv_country);
		tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
		tv_reg = (TextView) findViewById(R.id.tv_reg);
		tv_agreement= (TextView) findViewById(R.id.tv_agreement);
		edit_code = (EditText) findViewById(R.id.edit_code);
		btn_login = (Button) findViewById(R.id.btn_login);
		ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
		ll_agreement_reg = (LinearLayout) findViewById(R.id.ll_agreement_reg);
		ll_service = (LinearLayout) findViewById(R.id.ll_service);
		tvChangeLanguage = (TextView) findViewById(R.id.tv_changeLanguage);
		ll_country = (LinearLayout) findViewById(R.id.ll_country);
		editEmail = (EditText) findViewById(R.id.edit_email);
		tvEmailregist = (TextView) findViewById(R.id.tv_emailregist);
		cbAgree = (CheckBox) findViewById(R.id.cb_agree);

		tvEmailregist.setOnClickListener(this);
		ll_country.setOnClickListener(this);
		tv_reg.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		tv_privacy_agreement.setOnClickListener(this);

		// The email-registration entry is made visible only when the stored flag is exactly "1".
		String hasEmailLogin = SharePreferenceMethodUtils.getHasEmailLogin();
		if (ValidateUtil.isNotNull(hasEmailLogin) && hasEmailLogin.equals("1")) {
			tvEmailregist.setVisibility(View.VISIBLE);
		}

		// Only styled registration layouts take the iv_back branch; every other type always
		// reaches the else branch, so title_title is set for them. The registration case in
		// initData checks isDefaultStyle before touching title_title for this reason.
		if(!isDefaultStyle && (TextUtils.isEmpty(type) || type.equals(EXTRA_CODE_TYPE.REGISTER))){
			iv_back = (ImageView) findViewById(R.id.iv_back);
			if(iv_back != null){
				iv_back.setOnClickListener(this);
			}
		}else{
			title_setting = (TextView) findViewById(R.id.tv_main_right);
			title_setting.setVisibility(View.INVISIBLE);
			title_title = (TextView) findViewById(R.id.tv_main_title);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_back.setVisibility(View.VISIBLE);
			tv_back.setOnClickListener(this);
		}

	}

	private void setOnclick(){

	}
	@Override
	public void initData() {
		this.sharePreferenceUtils = new SharePreferenceUtils(this);
		// Prefills the phone field from the S_PHONE extra; any exception here is swallowed and the
		// field is left as the layout set it.
		try {
			edit_username.setText(getIntent().getStringExtra(EXTRA_CODE.S_PHONE));
		} catch (Exception e) {
		}
		//出现国家地区列表
		if("1".equals(SharePreferenceMethodUtils.getIsShowInternational())){
			tvChangeLanguage.setVisibility(View.VISIBLE);
			tvChangeLanguage.setOnClickListener(this);
			ll_country.setVisibility(View.VISIBLE);
			getNetAreaCode();
		}
		// Sets the title and button text per flow. The case labels match the type values exactly
		// and are case-sensitive.
		switch (type) {
			case EXTRA_CODE_TYPE.FIND:
				title_title.setText(com.eltalin.common.R.string.Retrieve_Password);
				btn_login.setText(com.eltalin.common.R.string.Retrieve);

				break;
			case EXTRA_CODE_TYPE.EDIT:
				title_title.setText(com.eltalin.common.R.string.Modify_Password);
				btn_login.setText(com.eltalin.common.R.string.Preservation);
				edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
				break;
			// SMS login needs no password, so the password field is hidden and the login agreement
			// row replaces the registration one.
			case EXTRA_CODE_TYPE.SMS_LOGIN:
				title_title.setText(com.eltalin.common.R.string.SMS_Login);
				btn_login.setText(com.eltalin.common.R.string.Log_In);
				edit_userpassword.setVisibility(View.GONE);
				ll_agreement_reg.setVisibility(View.GONE);
				ll_agreement.setVisibility(View.VISIBLE);
				break;
			case EXTRA_CODE_TYPE.WX_LOGIN:
				title_title.setText(com.eltalin.common.R.string.Binding_Phone);
				btn_login.setText(com.eltalin.common.R.string.OK);
				break;
			// Logout confirms with phone and code only; validate also skips the password check for
			// this type.
			case EXTRA_CODE_TYPE.LOGOUT:
				title_title.setText(R.string.Logout);
				btn_login.setText(com.eltalin.common.R.string.OK);
				edit_userpassword.setVisibility(View.GONE);
				break;
			default:
				if(isDefaultStyle) {
					title_title.setText(com.eltalin.common.R.string.Sign_Up);
				}
				ll_agreement_reg.setVisibility(View.VISIBLE);
				ll_agreement.setVisibility(View.GONE);
				String hasUserEmail = SharePreferenceMethodUtils.getHasUserEmail();
				// Uses the same three conditions as register, so the email is sent only when this
				// field is shown.
				if (editEmail!=null && ValidateUtil.isNotNull(hasUserEmail) && hasUserEmail.equals("1")) {
					editEmail.setVisibility(View.VISIBLE);
				}
				break;
		}
		setOnclick();
	}

	/**
	 * Starts a 60-second countdown on txt_code. Each tick reads the tag, and when tag minus one is
	 * zero it restores the prompt text and stops reposting. Trace: tag 60 shows 59 after one
	 * second, and so on down to tag 1, whose tick restores the prompt after 60 seconds in all.
	 * Restoring that exact text is what lets the code-request click fire again.
	 */
	private void initYXM() {
		txt_code.setText(getResources().getString(com.eltalin.common.R.string.Left) + "60" + getResources().getString(com.eltalin.common.R.string.Seconds));
		txt_code.setTag(60);
		// Posted on myHandler so that onDestroy's removeCallbacksAndMessages cancels any pending
		// tick.
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!txt_code.getText().toString().equalsIgnoreCase(getResources().getString(com.eltalin.common.R.string.Get_verification_code))) {
					if ((Integer.parseInt(txt_code.getTag() + "")) - 1 == 0) {
						txt_code.setText(com.eltalin.common.R.string.Get_verification_code);
					} else {
						txt_code.setText(getResources().getString(com.eltalin.common.R.string.Left) + ((Integer.parseInt(txt_code.getTag() + "")) - 1) + getResources().getString(com.eltalin.common.R.string.Seconds));
						txt_code.setTag((Integer.parseInt(txt_code.getTag() + "")) - 1);
						myHandler.postDelayed(this, 1000);
					}
				}
			}
		}, 1000);
	}

	//获取国家地区列表
	private void getNetAreaCode(){
		// On a response whose status is 1 with a non-empty list, the first entry becomes the
		// default and the picker list is rebuilt. A bad status, an empty list or a network failure
		// all fall back to the bundled list in getLocalAreaCode.
		ApiHomeActions.getCityList("-91", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				CityListBean bean = gson.fromJson(responseInfo.result, CityListBean.class);
				//判断接口返回数据是否成功
				if (1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
					//默认选中第一个地区
					country = bean.getData().get(0).getName();
					// The first entry becomes the default selection. Its code is used only if it
					// is non-blank and is not "86"; otherwise countryNum keeps its
					// current value, which is empty at start.
					if (ValidateUtil.isNotNull(bean.getData().get(0).getDescs()) && ValidateUtil.isNotNull(bean.getData().get(0).getDescs().trim())
							&& !bean.getData().get(0).getDescs().trim().equals("86")) {
						countryNum = bean.getData().get(0).getDescs();
					}
					tv_country.setText(country);

					//初始化国家地区数据
					if (countryAreaData == null) {
						countryAreaData = new ArrayList<>();
					}
					// Cleared before refilling, so a repeated fetch replaces the entries instead
					// of appending duplicates.
					countryAreaData.clear();
					for (CityListBean.DataBean dataBean: bean.getData()) {
						// Entries that are null or have an empty name are skipped. A null or blank
						// dial code is stored as "86", and other codes are trimmed; for example "
						// 855 " is stored as "855".
						if (dataBean == null || !ValidateUtil.isNotNull(dataBean.getName())) {
							continue;
						}
						CountryListBean countryListBean = new CountryListBean();
						countryListBean.setName(dataBean.getName());
						countryListBean.setPhone(ValidateUtil.isNull(dataBean.getDescs()) ? "86" : ValidateUtil.isNull(dataBean.getDescs().trim()) ? "86" : dataBean.getDescs().trim());
						countryAreaData.add(countryListBean);

					}

				} else {
					getLocalAreaCode();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				getLocalAreaCode();
			}
		});
	}

	/**
	 * Uses the stored default index to pick an entry from the bundled country list, then sets the
	 * name, the dial code and the label the same way the network path does.
	 */
	private void getLocalAreaCode() {
		Integer areaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
		List<CountryListBean> countryList = CountryListUtils.getCountryList(this);
		if (ValidateUtil.isAbsList(countryList)){
			country = countryList.get(areaCode).getName();
			// As on the network and picker paths, the "86" code leaves countryNum empty.
			String phone = countryList.get(areaCode).getPhone();
			countryNum = ValidateUtil.isNotNull(phone) && !phone.equals("86") ? phone : "";
			tv_country.setText(country);
		}
	}

	/**
	 * Used only for postDelayed countdown ticks; handleMessage adds nothing to the default
	 * behaviour.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * 各个View监听器
	 *
	 */
	public void initListener() {
		// Asks for a code only when the trimmed phone is non-empty, at least 8 characters long and
		// the label shows the prompt text. For example, "1234567" shows the not-enough toast, and
		// taps during the countdown do nothing.
		txt_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String username = edit_username.getText().toString().trim();
				if(ValidateUtil.isNull(username)){
					ToastUtil.showToast(mContext, com.eltalin.common.R.string.User_phone_number_can_not_be_empty);
				}
				else if(username.length()<8) {
					ToastUtil.showToast(mContext, com.eltalin.common.R.string.User_phone_number_not_enough);
				} else if (txt_code.getText().toString().trim().equalsIgnoreCase(getResources().getString(com.eltalin.common.R.string.Get_verification_code))) {
					getUserTelPwdCode();
				}
			}
		});

		// Hides the keyboard first, then validate checks the fields for the current type; the
		// switch mirrors getUserTelPwdCode so each flow submits to its own endpoint.
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hideEditInput();
				if (validate()) {
					switch (type) {
						case EXTRA_CODE_TYPE.FIND:
						case EXTRA_CODE_TYPE.EDIT:
							modifyPassword();
							break;
						case EXTRA_CODE_TYPE.SMS_LOGIN:
							loginByCode();
							break;
						case EXTRA_CODE_TYPE.WX_LOGIN:
							WxBindPhone();
							break;
						case EXTRA_CODE_TYPE.LOGOUT:
							Logout();
							break;
						default:
							register();
							break;
					}
				}
			}
		});

		// The three watchers only swap the button background between the common and disabled
		// drawables. Clicks are not blocked, so validate remains the real gate. The enabled look
		// needs a non-empty phone and password and a code of exactly 6 characters.
		edit_userpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
				if (edit_username.getText().toString().length() > 0
						&& edit_userpassword.getText().toString().length() > 0
						&& edit_code.getText().toString().length() ==6) {
					btn_login.setBackgroundResource(R.drawable.shape_btn_common);
				} else {
					btn_login
							.setBackgroundResource(R.drawable.shape_btn_disable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		edit_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
				if (edit_username.getText().toString().length() > 0
						&& edit_userpassword.getText().toString().length() > 0
						&& edit_code.getText().toString().length() ==6) {
					btn_login.setBackgroundResource(R.drawable.shape_btn_common);
				} else {
					btn_login
							.setBackgroundResource(R.drawable.shape_btn_disable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// For SMS_LOGIN and LOGOUT the password field is hidden, so the code watcher asks only for
		// a non-empty phone and a 6-character code.
		edit_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
				if(EXTRA_CODE_TYPE.SMS_LOGIN.equals(type)||EXTRA_CODE_TYPE.LOGOUT.equals(type)){
					if (edit_username.getText().toString().length() > 0
							&& edit_code.getText().toString().length() ==6) {
						btn_login.setBackgroundResource(R.drawable.shape_btn_common);
					} else {
						btn_login
								.setBackgroundResource(R.drawable.shape_btn_disable);
					}
				}else{
					if (edit_username.getText().toString().length() > 0
							&& edit_userpassword.getText().toString().length() > 0
							&& edit_code.getText().toString().length() ==6) {
						btn_login.setBackgroundResource(R.drawable.shape_btn_common);
					} else {
						btn_login
								.setBackgroundResource(R.drawable.shape_btn_disable);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideEditInput() {
		// peekDecorView returns null when the window has no decor yet; in that case there is no
		// keyboard to hide and nothing is done.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View v = getWindow().peekDecorView();
		if (null != v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Holds the detail content of the last agreement that was fetched.
	 */
	private String richText = "";
	private CheckBox cbAgree;

	//获取协议
	private void getRichText(int type){
		ApiMineActions.getRichText(type+"",getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				RichTextBean bean = gson.fromJson(responseInfo.result, RichTextBean.class);
				if (1 == bean.getStatus()) {
					if (bean.getData()!=null && bean.getData().size()>0){
						richText  = bean.getData().get(0).getDetailContent();
						WebViewUtils.openLocalWebView(mContext,richText,bean.getData().get(0).getTitle(),"", "richText");

					}else {
						ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}


	private TextView tv_country;//国家
	private TextView tvChangeLanguage;//切换国际语言
	/**
	 * 注册
	 */
	private void register() {
		// In layouts with an agreement checkbox, registration stops with a toast until it is
		// ticked; layouts without one skip this check.
		if (cbAgree != null && !cbAgree.isChecked()) {
			ToastUtils.showShort(getResources().getString(R.string.Please_Agree)+ getResources().getString(com.eltalin.common.R.string.Service_agreement));
		} else {
			sysCommon.showProgressDialog(this);
			// The local country variable shadows the field of the same name and holds the stored
			// district, not the selected area. Province and city names pass through the sysCommon
			// converters before they are sent.
			String username = getCountyNum();
			String province = SharePreferenceMethodUtils.getUserSelectProvince();
			String city = SharePreferenceMethodUtils.getUserSelectCity("");
			String country = SharePreferenceMethodUtils.getUserSelectDistrict();
			city = sysCommon.convertSHI(city);
			province = sysCommon.convertSHENG(province);
			String email = "";
			String hasUserEmail = SharePreferenceMethodUtils.getHasUserEmail();
			if (editEmail != null && ValidateUtil.isNotNull(hasUserEmail) && hasUserEmail.equals("1")) {
				email = GetTextUtil.getTextViewText(editEmail);
			}
			LogUtils.eTag("注册地址",province,city,country);
			// The register event is recorded before the request is sent, whatever the server later
			// answers.
			AdJustHelper.registerEvent();
			ApiHomeActions.userRegisterByTelCode(username, edit_code.getText().toString(), edit_userpassword.getText().toString(),
					province, city, country,email, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.eTag("注册信息",responseInfo.result);
							String result = responseInfo.result;
							DebugUtils.print(result);
							if (!StringUtils.isEmpty(result)) {
								Gson gson = new Gson();
								CommonResponseBean commonRequestResultBean =
										gson.fromJson(result,
												CommonResponseBean.class);
								// On status 1, the REGISTER_SUCCCESS event carries the raw phone
								// text without the country prefix, plus the password, and the
								// screen closes.
								if (commonRequestResultBean.getStatus() == 1) {
									ToastUtil.showToast(RegisterActivityV2.this, com.eltalin.common.R.string.login_was_successful);
									EventBus.getDefault().post(new CommonEvent(CommonEventKey.REGISTER_SUCCCESS, edit_username.getText().toString(), edit_userpassword.getText().toString()));
									onBackPressed();
								} else {
									ToastUtil.showToast(RegisterActivityV2.this, commonRequestResultBean.getError());
								}
							}
							// The dialog is hidden after any success callback, including an empty
							// result, which shows no toast.
							sysCommon.hideProgressDialog();
						}

						@Override
						public void onFailure(HttpException e, String s) {
							DebugUtils.print(e.toString() + ","
									+ e.getExceptionCode());
							sysCommon.hideProgressDialog();
							ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
						}
					});
		}

	}

	/**
	 * 用户注销
	 */
	private void Logout() {
		// Logout sends only the prefixed phone and the code; the password field is hidden for this
		// type.
		sysCommon.showProgressDialog(this);
		String username = getCountyNum();
		ApiHomeActions.Logout(username, edit_code.getText().toString(),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						DebugUtils.print(result);
						if (!StringUtils.isEmpty(result)) {
							Gson gson = new Gson();
							CommonResponseBean commonRequestResultBean = gson.fromJson(result,
									CommonResponseBean.class);
							if (commonRequestResultBean.getStatus() == 1) {
								ToastUtil.showToast(RegisterActivityV2.this, com.eltalin.common.R.string.success);
								//注销成功，注销腾讯云，并退出
								logoutSuccess();

							} else {
								ToastUtil.showToast(RegisterActivityV2.this, commonRequestResultBean.getError());
							}
						}
						sysCommon.hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						sysCommon.hideProgressDialog();
						ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
					}
				});
	}

	/**
	 * Clears the local session and moves to the main screen first, then logs out of the IM SDK,
	 * whose callbacks ignore the result.
	 */
	private void logoutSuccess(){
		logOut();
		//注销腾讯云
		logoutTxIM();
	}

	/**
	 * 退出腾讯云
	 */
	private void logoutTxIM(){
		TIMManager.getInstance().logout(new TIMCallBack() {
			@Override
			public void onError(int i, String s) {
			}
			@Override
			public void onSuccess() {
			}
		});
	}

	/**
	 * Blanks every stored session and default-address value, resets the order flag to 0, then
	 * posts LOGOUT so other subscribers can react before the main screen opens.
	 */
	private void logOut(){
		SharePreferenceMethodUtils.putAccessToken("");
		SharePreferenceMethodUtils.putPassWord("");
		SharePreferenceMethodUtils.putShareName("");
		SharePreferenceMethodUtils.putShareTelPhone("");
		SharePreferenceMethodUtils.putShareAvatar("");
		SharePreferenceMethodUtils.putUserCity("");
		SharePreferenceMethodUtils.putShareUserDefaultAddress("");
		SharePreferenceMethodUtils.putShareUserDefaultLNG("");
		SharePreferenceMethodUtils.putShareUserDefaultLAT("");
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
		// The has-order flag is read through getHasOrder (int key "hasOrder").
		SharePreferenceMethodUtils.putHasOrder(0);
		EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT));
		LoginUtils.gotoMain(RegisterActivityV2.this);
	}

	/**
	 * 修改或忘记密码
	 */
	private void modifyPassword() {
		// Serves both FIND and EDIT: it sends the prefixed phone, the code and the new password,
		// and closes the screen on status 1.
		String username = getCountyNum();
		ApiHomeActions.modifyPsw(username, edit_code.getText().toString(),
				edit_userpassword.getText().toString(),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						DebugUtils.print(result);
						if (!StringUtils.isEmpty(result)) {
							Gson gson = new Gson();
							CommonResponseBean commonRequestResultBean =
									gson.fromJson(result,
											CommonResponseBean.class);
							if (commonRequestResultBean.getStatus() == 1) {
								ToastUtil.showToast(RegisterActivityV2.this, RegisterActivityV2.this.getResources().getString(com.eltalin.common.R.string.Successfully_modified));
								onBackPressed();
							} else {
								ToastUtil.showToast(RegisterActivityV2.this, commonRequestResultBean.getError());
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showToast(mContext,
								com.eltalin.common.R.string.Network_connection_error);
					}
				});

	}


	/**
	 * 微信登录绑定注册手机号
	 */
	private void WxBindPhone() {
		// The Wx identity comes from preferences, while city and sex come from intent extras. The
		// phone is sent as typed, without the prefix that getCountyNum adds.
		String wxOpenId = SharePreferenceMethodUtils.getWXOpenId();
		String signPhoto = SharePreferenceMethodUtils.getWXPhoto();
		String name = SharePreferenceMethodUtils.getWXName();
		String city = getIntent().getStringExtra(EXTRA_CODE.S_WX_CITY);
		String sex = getIntent().getStringExtra(EXTRA_CODE.S_WX_SEX);
		ApiHomeActions.WxBindPhone(wxOpenId, edit_username.getText().toString(),
				edit_code.getText().toString(), signPhoto, name, city, sex, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						DebugUtils.print("微信绑定手机号 " + result);
						if (!StringUtils.isEmpty(result)) {
							Gson gson = new Gson();
							WxBindBean bean = gson.fromJson(result, WxBindBean.class);
							if (bean.getStatus() == 1) {
								ToastUtil.showToast(RegisterActivityV2.this, RegisterActivityV2.this.getResources().getString(com.eltalin.common.R.string.success));
								// Status 1 without user info shows a second toast and leaves the
								// screen open, with nothing stored.
								if (bean.getInfo() == null) {
									ToastUtil.showToast(mContext, com.eltalin.common.R.string.not_get_information);
								} else {
									SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
									SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());

									// If the server returns a blank name or avatar, the Wx values
									// read at the start of this method are stored instead.
									if(!TextUtils.isEmpty(bean.getInfo().getName())){
										SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
									}else{
										SharePreferenceMethodUtils.putShareName(name);
									}

									SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());

									if(!TextUtils.isEmpty(bean.getInfo().getSignPhoto())){
										SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
									}else{
										SharePreferenceMethodUtils.putShareAvatar(signPhoto);
									}

									SharePreferenceMethodUtils.putUserProvince(bean.getInfo().getProvince());
									SharePreferenceMethodUtils.putUserCity(bean.getInfo().getCity());
									SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());
									SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());
									// Stores the first address whose isDefault is 1. For example,
									// [isDefault 0, isDefault 1] stores the second address, while
									// [0, 0] falls back to the first. An empty or missing address
									// list clears all default-address values.
									if (bean.getInfo().getUserAddress() != null && bean.getInfo().getUserAddress().size() > 0) {
										boolean hasDefaultAddress = false;
										for (int i = 0; i < bean.getInfo().getUserAddress().size(); i++) {
											if (bean.getInfo().getUserAddress().get(i) != null) {
												// isDefault is 1 for a default address, which makes
												// notDefault zero. The loop breaks on the first match, so
												// only one default is stored.
												int notDefault = (1 - (bean.getInfo().getUserAddress().get(i).getIsDefault()));
												if (notDefault == 0) {
													SharePreferenceMethodUtils.putShareUserDefaultAddress(
															bean.getInfo().getUserAddress().get(i).getAddress());
													String lng = bean.getInfo().getUserAddress().get(i).getLng() + "";
													String lat = bean.getInfo().getUserAddress().get(i).getLat() + "";
													SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
													SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
													SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("" + bean.getInfo().getUserAddress().get(i).getId());
													SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(
															bean.getInfo().getUserAddress().get(i).getBuyer());
													SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getInfo().getUserAddress().get(i).getTelephone());
													hasDefaultAddress = true;
													break;
												}
											}
										}
										if (!hasDefaultAddress) {//没有默认地址时取第一个地址
											// If the first address is null, no default address is
											// written and the earlier stored values stay as they
											// were.
											if (bean.getInfo().getUserAddress().get(0) != null) {
												SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getInfo().getUserAddress().get(0).getAddress());
												String lng = bean.getInfo().getUserAddress().get(0).getLng() + "";
												String lat = bean.getInfo().getUserAddress().get(0).getLat() + "";
												SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
												SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
												SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("" + bean.getInfo().getUserAddress().get(0).getId());
												SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getInfo().getUserAddress().get(0).getBuyer());
												SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getInfo().getUserAddress().get(0).getTelephone());
											}
										}
									} else {
										SharePreferenceMethodUtils.putShareUserDefaultAddress("");
										SharePreferenceMethodUtils.putShareUserDefaultLNG("");
										SharePreferenceMethodUtils.putShareUserDefaultLAT("");
										SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
										SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
										SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
									}
									// After binding, the screen just finishes, with LOGIN posted
									// for other subscribers; unlike loginByCode it does not open
									// the main screen.
									EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
									finish();
								}
							} else {
								ToastUtil.showToast(RegisterActivityV2.this, bean.getError());
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						DebugUtils.print(e.toString() + ","
								+ e.getExceptionCode());
						ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
					}
				});

	}

	/**
	 * 手机验证码登录
	 */
	private void loginByCode() {
		// Sends the prefixed phone and the code; the password field plays no part in this request.
		String username=getCountyNum();
		ApiMineActions.loginByCode(username, edit_code.getText().toString(),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null or empty response is treated as a network error and parsing is
						// skipped.
						if (responseInfo == null || StringUtils.isEmpty(responseInfo.result)) {
							ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
						} else {
							DebugUtils.print("登录返回" + responseInfo.result);
							Gson gson = new Gson();
							LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
							if (bean == null) {
								ToastUtil.showToast(mContext, com.eltalin.common.R.string.not_get_information);
							} else if (1 == bean.getStatus()) {
								if (bean.getInfo() == null) {
									ToastUtil.showToast(mContext, com.eltalin.common.R.string.not_get_information);
									return;
								}
								SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
								SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
								SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
								SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
								SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
								SharePreferenceMethodUtils.putUserProvince(bean.getInfo().getProvince());
								SharePreferenceMethodUtils.putUserCity(bean.getInfo().getCity());
								SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());
								SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());
								// Chooses the default address with the same rule as WxBindPhone:
								// the first entry with isDefault 1, otherwise the first entry,
								// otherwise all cleared.
								if (bean.getInfo().getUserAddress() != null && bean.getInfo().getUserAddress().size() > 0) {
									boolean hasDefaultAddress = false;
									for (int i = 0; i < bean.getInfo().getUserAddress().size(); i++) {
										if (bean.getInfo().getUserAddress().get(i) != null) {
											int notDefault = (1 - (bean.getInfo().getUserAddress().get(i).getIsDefault()));
											if (notDefault == 0) {
												SharePreferenceMethodUtils.putShareUserDefaultAddress(
														bean.getInfo().getUserAddress().get(i).getAddress());
												String lng = bean.getInfo().getUserAddress().get(i).getLng() + "";
												String lat = bean.getInfo().getUserAddress().get(i).getLat() + "";
												SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
												SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
												SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(
														"" + bean.getInfo().getUserAddress().get(i).getId());
												SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(
														bean.getInfo().getUserAddress().get(i).getBuyer());
												SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getInfo().getUserAddress().get(i).getTelephone());
												hasDefaultAddress = true;
												break;
											}
										}
									}
									if (!hasDefaultAddress) {//没有默认地址时取第一个地址
										if (bean.getInfo().getUserAddress().get(0) != null) {
											SharePreferenceMethodUtils.putShareUserDefaultAddress(
													bean.getInfo().getUserAddress().get(0).getAddress());
											String lng = bean.getInfo().getUserAddress().get(0).getLng() + "";
											String lat = bean.getInfo().getUserAddress().get(0).getLat() + "";
											SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
											SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
											SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(
													"" + bean.getInfo().getUserAddress().get(0).getId());
											SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(
													bean.getInfo().getUserAddress().get(0).getBuyer());
											SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getInfo().getUserAddress().get(0).getTelephone());
										}
									}
								} else {
									SharePreferenceMethodUtils.putShareUserDefaultAddress("");
									SharePreferenceMethodUtils.putShareUserDefaultLNG("");
									SharePreferenceMethodUtils.putShareUserDefaultLAT("");
									SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
									SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
									SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
								}
								// A non-empty S_HONG_BAO extra posts the loginByCode event and
								// only closes this screen. Otherwise LOGIN is posted and the main
								// screen opens before this one finishes.
								if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_HONG_BAO))) {
									EventBus.getDefault().post(new CommonEvent(CommonEventKey.loginByCode));
									finish();
								} else {
									EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
									LoginUtils.gotoMain(RegisterActivityV2.this);
									finish();
								}
							} else {
								ToastUtil.showToast(mContext, bean.getError());
							}
							// Reached for every parsed response except the early return on missing
							// user info.
							sysCommon.hideProgressDialog();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
					}
				});

	}

	/**
	 * 根据类型获取短信验证码
	 */
	private void getUserTelPwdCode() {
		// SMS_LOGIN and WX_LOGIN both use the login-code endpoint. Each other type has its own
		// endpoint, and registration is the default case.
		if (!TextUtils.isEmpty(edit_username.getText())) {
			switch (type) {
				case EXTRA_CODE_TYPE.FIND:
				case EXTRA_CODE_TYPE.EDIT:
					getFindPswCode();
					break;
				case EXTRA_CODE_TYPE.SMS_LOGIN:
					getLoginCode();
					break;
				case EXTRA_CODE_TYPE.WX_LOGIN:
					getLoginCode();
					break;
				case EXTRA_CODE_TYPE.LOGOUT:
					getLogoutTelCode();
					break;
				default:
					getRegTelCode();
					break;
			}
		}
	}

	/**
	 * 用户注册获取手机验证码
	 */
	private void getRegTelCode() {
		// Sends the prefixed phone and also countryNum on its own. Only status 1 starts the
		// countdown, so after an error or a failure the prompt stays and the user can ask again at
		// once.
		String username = getCountyNum();
		ApiHomeActions.getUserRegisterGetTelCode(username, countryNum,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.eTag("注册验证码",responseInfo.result);
						String result = responseInfo.result;
						DebugUtils.print(result);
						if (!StringUtils.isEmpty(result)) {
							Gson gson = new Gson();
							CommonResponseBean commonRequestResultBean =
									gson.fromJson(result,
											CommonResponseBean.class);
							if (commonRequestResultBean.getStatus() == 1) {
								initYXM();
							} else {
								ToastUtil.showToast(RegisterActivityV2.this, commonRequestResultBean.getError());
							}
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						LogUtils.eTag("注册验证码失败",s);
						DebugUtils.print(e.toString() + ","
								+ e.getExceptionCode());
						ToastUtil.showToast(mContext,
								com.eltalin.common.R.string.Network_connection_error);
					}
				});
	}

	/**
	 * 用户注销获取手机验证码
	 */
	private void getLogoutTelCode() {
		// Same pattern as getRegTelCode, aimed at the logout-code endpoint.
		String username = getCountyNum();
		ApiHomeActions.getLogoutGetTelCode(username, countryNum,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						DebugUtils.print(result);
						if (!StringUtils.isEmpty(result)) {
							Gson gson = new Gson();
							CommonResponseBean commonRequestResultBean =
									gson.fromJson(result,
											CommonResponseBean.class);
							if (commonRequestResultBean.getStatus() == 1) {
								initYXM();
							} else {
								ToastUtil.showToast(RegisterActivityV2.this, commonRequestResultBean.getError());
							}
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						DebugUtils.print(e.toString() + ","
								+ e.getExceptionCode());
						ToastUtil.showToast(mContext,
								com.eltalin.common.R.string.Network_connection_error);
					}
				});
	}

	/**
	 * 忘记密码获取验证码
	 */
	private void getFindPswCode() {
		// Same pattern as getRegTelCode, used by both FIND and EDIT.
		String username = getCountyNum();
		ApiHomeActions.getPswTelCode(username, countryNum,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						DebugUtils.print(result);
						if (!StringUtils.isEmpty(result)) {
							Gson gson = new Gson();
							CommonResponseBean commonRequestResultBean =
									gson.fromJson(result,
											CommonResponseBean.class);
							if (commonRequestResultBean.getStatus() == 1) {
								initYXM();
							} else {
								ToastUtil.showToast(RegisterActivityV2.this, commonRequestResultBean.getError());
							}
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						DebugUtils.print(e.toString() + ","
								+ e.getExceptionCode());
						ToastUtil.showToast(mContext,
								com.eltalin.common.R.string.Network_connection_error);
					}
				});
	}
	//获取登录验证码
	private void getLoginCode() {
		// Same pattern as getRegTelCode, shared by SMS_LOGIN and WX_LOGIN.
		String phone=getCountyNum();
		ApiMineActions.getLoginCode(phone, countryNum,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						DebugUtils.print(result);
						if (!StringUtils.isEmpty(result)) {
							Gson gson = new Gson();
							CommonResponseBean commonRequestResultBean =
									gson.fromJson(result,
											CommonResponseBean.class);
							if (commonRequestResultBean.getStatus() == 1) {
								initYXM();
							} else {
								ToastUtil.showToast(mContext, commonRequestResultBean.getError());
							}
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						DebugUtils.print(e.toString() + ","
								+ e.getExceptionCode());
						ToastUtil.showToast(mContext,
								com.eltalin.common.R.string.Network_connection_error);
					}
				});
	}


	/**
	 * Checks trimmed text, so whitespace-only input counts as empty. SMS_LOGIN needs the code;
	 * LOGOUT needs the code and then the phone; every other type needs phone and password. The
	 * code's length is not checked here.
	 */
	private boolean validate() {
		boolean bValidate = false;
		if(EXTRA_CODE_TYPE.SMS_LOGIN.equals(type)){
			if(ValidateUtil.isNull(edit_code.getText().toString().trim())){
				ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Verification_Code));
				return false;
			}
		}else if(EXTRA_CODE_TYPE.LOGOUT.equals(type)){
			if(ValidateUtil.isNull(edit_code.getText().toString().trim())){
				ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Verification_Code));
				return false;
			}
			if(ValidateUtil.isNull(edit_username.getText().toString().trim())){
				ToastUtil.showToast(mContext, getResources().getString(R.string.User_name_cannot_be_empty));
				return false;
			}
		}else{
			if (ValidateUtil.isNull(edit_username.getText().toString()
					.trim())
					|| ValidateUtil.isNull(edit_userpassword.getText()
					.toString().trim())) {
				ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Username_password_cannot_empty));
				return false;
			}
		}

		bValidate = true;
		return bValidate;

	}

	/**
	 * EventBus 2 delivers events to this method name on the main thread, so the views can be
	 * updated directly here.
	 */
	public void onEventMainThread(CommonEvent event) {
		switch (event.getKey()) {
			case CommonEventKey.REGISTER_SUCCCESS:
				onBackPressed();
				break;
			case 56://选择国家地区
				// The event is applied only when both the name (value) and the dial code
				// (otherValue) are non-empty; otherwise the current selection stays.
				if (!TextUtils.isEmpty(event.getValue()) && !TextUtils.isEmpty(event.getOtherValue())) {
					tv_country.setText(event.getValue());
					country = event.getValue();
					// The dial code "86" clears countryNum, so the number
					// is sent without a prefix. For example, "855" is kept, while "86" becomes "".
					if (ValidateUtil.isNotNull(event.getOtherValue()) && !event.getOtherValue().equals("86")) {
						countryNum = event.getOtherValue();
					} else {
						countryNum = "";
					}
				}
				break;
		}
	}

	/**
	 * Outside international mode, the phone text is returned as typed. In international mode the
	 * dial code is prepended, and for Cambodia one leading zero is dropped first. Example:
	 * "012345678" with countryNum "855" becomes "85512345678"; with countryNum empty it becomes
	 * "12345678".
	 */
	private String getCountyNum() {
		String username=edit_username.getText().toString();
		if("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
			if(!TextUtils.isEmpty(country) && country.equals(getResources().getString(com.eltalin.common.R.string.Cambodia)) && username.startsWith("0")){
				username = username.substring(1, username.length());
			}
			username = countryNum + username;
		}
		return username;
	}
	/**
	 * Sets the flag, cancels pending countdown ticks and unregisters from EventBus, so no callback
	 * touches this activity afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActivityDestroyed = true;
		myHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}

	//各种常量
	public class EXTRA_CODE {
		public static final String S_PHONE = "phone";
		public static final String S_TYPE = "type";
		public static final String S_WX_OPEN_ID = "wxOpenId";
		public static final String S_WX_SIGN_PHOTO = "wxSignPhoto";
		public static final String S_WX_NAME = "wxName";
		public static final String S_WX_CITY = "wxCity";
		public static final String S_WX_SEX = "wxSex";
		public static final String S_HONG_BAO = "HongBao";
	}

	/**
	 * Values for the S_TYPE extra. They are compared exactly and case-sensitively, so an unknown
	 * value behaves like registration.
	 */
	public class EXTRA_CODE_TYPE {
		public static final String SMS_LOGIN= "smslogin";
		public static final String FIND= "find";
		public static final String EDIT= "edit";
		public static final String WX_LOGIN= "WxLogin";
		public static final String LOGOUT = "Logout";
		public static final String REGISTER= "register";
	}

	@Override
	public void onClick(View view) {
		// Both back controls close the screen, and the three agreement links pass their agreement
		// numbers to getRichText.
		switch (view.getId()) {
			case R.id.tv_back:
				onBackPressed();
				break;
			case R.id.tv_privacy_agreement://隐私协议
				getRichText(4);
				break;
			case R.id.tv_reg://注册协议
				getRichText(1);
				break;
			case R.id.iv_back:
				onBackPressed();
				break;

			case R.id.tv_changeLanguage:
				LanguageUtils.gotoLanguage(this);
				break;

			case R.id.tv_agreement://登录协议
				getRichText(5);
				break;

			case R.id.ll_country://国家地区
				Intent intent = new Intent(mContext, ContryListActivity.class);
				// The area list is attached only when the network fetch filled it; after the
				// bundled-list fallback the picker opens without it.
				if (ValidateUtil.isAbsList(countryAreaData)){
					intent.putParcelableArrayListExtra("areaData", countryAreaData);
				}
				startActivity(intent);
				break;
			case R.id.tv_emailregist:
				Intent intent1 = new Intent(mContext, EmailRegisterActivity.class);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}
}
