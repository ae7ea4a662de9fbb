/*
 * Shows the login screen and signs a user in by one of several routes: account and password,
 * one-tap carrier login through PhoneNumberAuthHelper, WeChat authorization, or a hand-off to the
 * register, SMS-code and password-recovery screens. onCreate first fetches a style setting and
 * picks a layout only in its callback. afterSetContentView then wires views, prefilled data, the
 * WeChat API and listeners, so every view field stays null until that callback has run. Password
 * and one-tap logins both end in loginSuccess, which writes the returned user data, token and
 * default address into shared preferences, starts the Tencent IM login, posts a LOGIN event and
 * finishes. The area-code prefix in countryNum and the display name in country are shared by the
 * area lookup, the area-change event and doLogin. EventBus events from other screens either close
 * this page or trigger an automatic login.
 */
package com.eltalin.o2o.activity.common;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.view.ModifyPasswordPopWindow;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.ContryListActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.CountryListBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OneKeyLoginBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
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
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.CityListBean;
import com.eltalin.o2o.bean.TencentSignBean;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.CountryListUtilsV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity and click handler for the login page; view clicks without a dedicated listener are
 * routed through onClick below by view id.
 */
@SuppressWarnings("deprecation")
public class LoginActivityV2 extends BaseActivity implements View.OnClickListener {

    /**
     * Holds either a phone number or, when email login is enabled, free text of up to 50
     * characters; doLogin may strip a leading zero and prefix it with countryNum.
     */
    private EditText edit_username;
    private EditText edit_userpassword;
    private Button btn_login;
	private TextView title_back, title_setting;
	private TextView tv_country;
	private TextView title_title, tv_main_right;
	private TextView tv_back, bth_code, txt_code;
	private TextView tv_main_title;
    private TextView btn_password;
    private ImageView iv_back;
    private ImageView tv_wx_login;
    /**
     * Wraps the one-tap authorization page; configAuthPage is called before a token request, and
     * release is called whenever that page is closed or the one-tap button is hidden.
     */
    private AuthPageConfig mUIConfig;
    private Button btnOnekey;
    private LinearLayout ll_country, ll_login_other;
    /**
     * Stays null until getPayConfig returns a WeChat app id, so every WeChat login tap checks it
     * first and shows a contact-the-manager toast instead.
     */
    private IWXAPI mWxApi;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Area list built from the server response in getNetAreaCode and handed to the country picker;
     * it stays null when the lookup failed or international mode is off.
     */
    private ArrayList<CountryListBean> countryAreaData;
    /**
     * Set to true just before the SMS-code login screen is opened and passed along with that
     * request.
     */
    private boolean hasInitMain = false;
    /**
     * Dial prefix put in front of non-email usernames; it stays empty for the "86" code, so such
     * numbers are sent without a prefix.
     */
    private String countryNum = "";
    /**
     * Display name of the selected area; doLogin compares it with the localized Australia,
     * Cambodia and Laos names to decide whether to drop a leading zero.
     */
    private String country = "";
    private CheckBox cbAgree;
    private TextView tv_agreement,tv_privacy_agreement,tvChangeLanguage;
    /**
     * Last agreement body loaded by getRichText, kept after the web view is opened.
     */
    private String richText="";
	/**
	 * True only for the default layouts; initView and initData use it to decide whether the text
	 * back button and the SMS-code entry views exist in the current layout.
	 */
	private boolean isDefaultStyle = true;

    /**
     * 一键登录
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Created in sdkInit and reused by oneKeyLogin when it asks for the helper instance again, so
     * sdkInit must run first.
     */
    private TokenResultListener mTokenResultListener;

    /**
     * No layout is set synchronously; the style request decides the layout, and all further setup
     * waits for its callback.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both callbacks end in afterSetContentView, so initialization happens exactly once per
        // style answer, whether the request succeeds or fails.
        StyleUtils.getStyleSetting(18, 21, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                // Style values 59 and 60 select custom layouts that use an image back button, so
                // isDefaultStyle is cleared before the views are looked up.
                switch (styleData.getStyleValueId()){
                    case 59:
                        isDefaultStyle=false;
                        setContentView(R.layout.activity_login_liangcao);
                        SystemBarTintManagerV2.setStatusBarColor(R.color.white, true, LoginActivityV2.this);
                        break;
					case 60:
                        isDefaultStyle=false;
                        setContentView(R.layout.activity_login_eggla);
                        SystemBarTintManagerV2.setStatusBarColor(R.color.white, true, LoginActivityV2.this);
						break;
                    // Any other style value falls back to the default layouts: the v3 layout when
                    // the international flag is "1", otherwise v2.
                    default:
                        /*默认*/
                        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
                            setContentView(R.layout.activity_login_v3);
                        } else {
                            setContentView(R.layout.activity_login_v2);
                        }
                        break;
                }
                afterSetContentView();
            }

            // When the style request fails, global style flags decide instead; any one of the
            // three selects the same custom layout as style 60.
            @Override
            public void onFiled(boolean isStyleManageOpen) {
				if(sysCommon.isEgglaStyle()||sysCommon.isBigImgShopList()||sysCommon.isMeiTuanStyle()){
					isDefaultStyle=false;
					setContentView(R.layout.activity_login_eggla);
					SystemBarTintManagerV2.setStatusBarColor(R.color.white, true, LoginActivityV2.this);
				}else{
					if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
						setContentView(R.layout.activity_login_v3);
					} else {
						setContentView(R.layout.activity_login_v2);
					}
					SystemBarTintManagerV2.setTranslucentStatus(LoginActivityV2.this);
				}
                afterSetContentView();
			}
		});
    }
    /**
     * Order matters: views must be found before initData fills them, and initData creates
     * sharePreferenceUtils, which the pay-config callback started by registerToWX writes to.
     */
    private void afterSetContentView(){
		// Registration happens here rather than in onCreate because the layout, and with it this
		// setup, only exists after the style callback.
		EventBus.getDefault().register(this);
		initView();
		initData();
		/*注册微信*/
		registerToWX();

		// initListener runs after initView, so its ll_country listener replaces the one initView
		// set; the country picker is opened from here, not from onClick.
		initListener();

		// One-tap login is offered only when the stored flag is exactly "1"; otherwise btnOnekey
		// keeps its layout visibility and the auth SDK is never initialized.
		String oneLogin = SharePreferenceMethodUtils.getIsHaveOneKeyLogin();
		if (ValidateUtil.isNotNull(oneLogin)) {
			if (oneLogin.equals("1")) {
				btnOnekey.setVisibility(View.VISIBLE);
				btnOnekey.setOnClickListener(this);
				initDirectLogin();
			}
		}
	}
    /**
     * Sets up the SDK and page configuration, then immediately opens the authorization page, so
     * the one-tap page appears as soon as the login screen loads.
     */
    private void initDirectLogin() {
        sdkInit();
        mUIConfig = new CustomXmlConfig(this, mPhoneNumberAuthHelper);


        /***
         * 唤起一键登录
         */
        oneKeyLogin();
    }
    /**
     * 一键登录初始化
     *
     */
    public void sdkInit() {
        // Success callbacks are checked by result code: "600001" only logs that the authorization
        // page opened, and "600000" carries the token that is sent to the server.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // Any token callback first hides the SDK loading indicator, whether or not the
                // code is one this listener acts on.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        // The raw JSON is parsed a second time with Gson into OneKeyLoginBean to
                        // read the token; an empty token is silently ignored and the page stays
                        // open.
                        OneKeyLoginBean oneKeyLoginBean = new Gson().fromJson(s, OneKeyLoginBean.class);
                        if (oneKeyLoginBean != null) {
                            if (ValidateUtil.isNotNull(oneKeyLoginBean.getToken())) {
                                authToken(oneKeyLoginBean.getToken());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Every failure closes the authorization page. Only code "700000", a back click on
            // that page, keeps the one-tap button visible so the user can retry; any other code,
            // or JSON that cannot be parsed, hides the button and releases the page config.
            @Override
            public void onTokenFailed(String s) {
                //关闭授权页
                mPhoneNumberAuthHelper.quitLoginPage();
                try {
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    if (!"700000".equals(tokenRet.getCode())) {//700000：点击返回
                        //隐藏一键登录按钮
                        btnOnekey.setVisibility(View.GONE);
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    //隐藏一键登录按钮
                    btnOnekey.setVisibility(View.GONE);
                    mUIConfig.release();
                    e.printStackTrace();
                }
            }
        };
        // The helper is bound to this listener; removing the earlier XML and view configs before
        // adding a new one keeps earlier registrations from stacking on the auth page.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        // The auth page is drawn from the custom_full_port layout, and the delegate attaches
        // handlers for its back, WeChat and password-login controls once that view is created.
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(  new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Back leaves the auth page by injecting a Back key press;
                        // Instrumentation's synchronous key injection cannot run on the main
                        // thread, hence the new thread.
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Thread(new Runnable() {
                                    public void run() {
                                        Instrumentation inst = new Instrumentation();
                                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                    }
                                }).start();
                            }
                        });
                        // Same WeChat authorization request as the main screen's WeChat icon, so
                        // WeChat login works from the one-tap page too once mWxApi exists.
                        findViewById(R.id.ll_login_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if( mWxApi ==null){
                                    ToastUtils.showShort(R.string.Contact_manager);
                                }else{
                                    final SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = "wechat_sdk_微信登录";
                                    mWxApi.sendReq(req);
                                }
                            }
                        });
                        // Choosing password login also just simulates Back, which closes the auth
                        // page and leaves the user on this screen's password form.
                        findViewById(R.id.ll_login_password).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Thread(new Runnable() {
                                    public void run() {
                                        Instrumentation inst = new Instrumentation();
                                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                    }
                                }).start();
                            }
                        });
                    }
                }).build());

    }

    /**
     * 唤起授权页
     */
    private void oneKeyLogin() {
        //获取实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        //一键登录
        mUIConfig.configAuthPage();
        // The token arrives asynchronously in mTokenResultListener; 5000 is passed as the SDK's
        // timeout argument.
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    /**
     * Exchanges the carrier token for a user session. Status 1 with user info leads to
     * loginSuccess; any other answer closes the auth page and shows the server's error text.
     */
    private void authToken(String token) {
        ApiMineActions.oneKeyLogin(token, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("验证一键登录",responseInfo.result);
                if(responseInfo ==null){
                    ToastUtil.showToast(LoginActivityV2.this, getResources().getString(com.eltalin.common.R.string.Login_failed_please_try_again_later));
                }else{
                    Gson gson = new Gson();
                    LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);

                    // status - 1 == 0 is true only for status 1; the null check comes first
                    // because subtracting from a null Integer would throw.
                    if (bean.getStatus() != null&&bean.getStatus() - 1 == 0) {
                        if(bean.getInfo()!=null){
                            mPhoneNumberAuthHelper.quitLoginPage();
                            mUIConfig.release();
                            loginSuccess(bean);
                        }else {
                            mPhoneNumberAuthHelper.quitLoginPage();
                            mUIConfig.release();
                            ToastUtil.showToast(mContext,bean.getError());
                        }
                    } else {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                        ToastUtil.showToast(mContext,bean.getError());

                    }
                }

            }

            // A network failure only shows a toast; the auth page is left open so the user can
            // retry or back out.
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }

        });
    }

    /**
     * Finds the views shared by all layouts and points most clicks at onClick; the right title
     * button is reused as the sign-up entry.
     */
    @Override
    public void initView() {
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        btn_login = (Button) findViewById(R.id.btn_login);
        title_back = (TextView) findViewById(R.id.tv_back);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        title_setting = (TextView) findViewById(R.id.tv_main_right);
        tv_country = (TextView) findViewById(R.id.tv_country);
        title_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        btn_password = (TextView) findViewById(R.id.btn_password);
        tv_wx_login = (ImageView) findViewById(R.id.tv_wx_login);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        ll_login_other = (LinearLayout) findViewById(R.id.ll_login_other);
        tvChangeLanguage = (TextView) findViewById(R.id.tv_changeLanguage);
        btnOnekey = (Button) findViewById(R.id.btn_onekey);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        // tv_main_right and title_setting refer to the same view; it is shown here and labelled as
        // sign-up.
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(com.eltalin.common.R.string.sign_up);
        tv_main_right.setOnClickListener(this);
        btn_password.setOnClickListener(this);
        tv_wx_login.setOnClickListener(this);
        ll_country.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);

        // With email login enabled the field accepts any text instead of the layout's input type,
        // and is limited to 50 characters.
        String emailLogin = SharePreferenceMethodUtils.getHasEmailLogin();
        if (ValidateUtil.isNotNull(emailLogin)) {
            if (emailLogin.equals("1")) {
                edit_username.setInputType(InputType.TYPE_CLASS_TEXT);
                edit_username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
        }
        // Custom layouts use an image back button; the default layouts instead carry a text back
        // button, a title and the SMS-code entries, which are only looked up in that branch.
        if(!isDefaultStyle) {
            iv_back = (ImageView) findViewById(R.id.iv_back);
            iv_back.setOnClickListener(this);
        }else{
			tv_back = (TextView) findViewById(R.id.tv_back);
			bth_code = (TextView) findViewById(R.id.bth_code);
			txt_code = (TextView) findViewById(R.id.txt_code);
			tv_main_title=(TextView) findViewById(R.id.tv_main_title);
			tv_main_title.setText(com.eltalin.common.R.string.log_in);
			tv_back.setVisibility(View.VISIBLE);
			tv_back.setOnClickListener(this);
			bth_code.setOnClickListener(this);
			txt_code.setOnClickListener(this);
		}

    }

    private void setView() {

    }

    /**
     * Prefills the form from stored credentials, may leave at once for a session that is already
     * logged in, and toggles WeChat, SMS-code and international options from stored flags.
     */
    @Override
    public void initData() {
        // Must be created before the pay-config response and loginSuccess write through it.
        sharePreferenceUtils = new SharePreferenceUtils(this);

        // A stored display name that is empty or the not-logged-in placeholder means no previous
        // account, so the username is cleared; otherwise the saved login name is restored and
        // checked for first-login status.
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("") && !SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
            //获取用户状态
            getUserIsLogin();
        } else {
            edit_username.setText("");
        }
        // The saved password is restored regardless of the username; the login button only gets
        // its active background when both fields are non-empty.
        edit_userpassword.setText(SharePreferenceMethodUtils.getPassWord());
        if (!"".equalsIgnoreCase(edit_username.getText().toString()) && !(""
                .equalsIgnoreCase(edit_userpassword.getText().toString()))) {
            btn_login.setBackgroundResource(R.drawable.shape_btn_common);
        }
        // Opened without a "type" extra while an access token is stored, the screen skips login,
        // opens the main page and finishes, although the rest of this setup still runs.
        if (TextUtils.isEmpty(getIntent().getStringExtra("type")) && !"".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            LoginUtils.gotoMain(this);
            finish();
        }

        // The whole third-party login row is hidden unless the WeChat login flag is exactly "1".
        if (!"1".equals(SharePreferenceMethodUtils.getHasWXLogin())) {
            ll_login_other.setVisibility(View.GONE);
        }

        // bth_code only exists in the default layouts, so the flag is honoured only when
        // isDefaultStyle is true.
        if ("1".equals(SharePreferenceMethodUtils.getUserHasTelCodeLogin())&&isDefaultStyle) {
            bth_code.setVisibility(View.VISIBLE);
        }
		// International mode shows the area picker and language switch and starts the server area
		// lookup; otherwise both stay hidden and countryNum remains empty.
		if("1".equals(SharePreferenceMethodUtils.getIsShowInternational())){
			ll_country.setVisibility(View.VISIBLE);
			tvChangeLanguage.setVisibility(View.VISIBLE);
			tvChangeLanguage.setOnClickListener(this);
			getNetAreaCode();
		}else {
			ll_country.setVisibility(View.GONE);
			tvChangeLanguage.setVisibility(View.GONE);
		}
        setOnclick();

    }

	/**
	 * 获取区号
	 */
	private void getLocalAreaCode() {
		// Fallback when the server area list is unavailable: builds the list locally from the
		// stored default area code and selects its second entry, index 1.
		Integer defaultAreaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
		List<CountryListBean> countryList = CountryListUtilsV2.getCountryList(this,defaultAreaCode);
		if(ValidateUtil.isAbsList(countryList)){
			country = countryList.get(1).getName();
			countryNum = countryList.get(1).getPhone();
			tv_country.setText(country);
		}
	}

     /**
     * 获取区号
     */
    private void getNetAreaCode() {
        // Asks the city-list endpoint for the area codes; a success with status 1 and a non-empty
        // list selects the first entry, and anything else falls back to the local list.
        ApiHomeActions.getCityList("-91", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CityListBean bean = gson.fromJson(responseInfo.result, CityListBean.class);
                // The first entry sets the displayed area; its code replaces countryNum only when
                // it is non-blank and not "86", so for "86" the prefix stays as before, by default
                // empty.
                if (1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
                    country = bean.getData().get(0).getName();
                    if (ValidateUtil.isNotNull(bean.getData().get(0).getDescs())
                            && ValidateUtil.isNotNull(bean.getData().get(0).getDescs().trim())
                            && !bean.getData().get(0).getDescs().trim().equals("86")) {
                        countryNum = bean.getData().get(0).getDescs();
                    }

                    tv_country.setText(country);
                    // The picker list is rebuilt from scratch on each response: entries without a
                    // name are skipped, and a null or blank code becomes "86". Example: an entry
                    // with code " 855 " is stored as "855".
                    if (countryAreaData==null){
                        countryAreaData=new ArrayList<>();
                    }
                    countryAreaData.clear();
                    for (CityListBean.DataBean dataBean : bean.getData()) {
                        if (dataBean != null) {
                            if (ValidateUtil.isNotNull(dataBean.getName())) {
                                CountryListBean countryListBean = new CountryListBean();
                                countryListBean.setName(dataBean.getName());
                                countryListBean.setPhone(ValidateUtil.isNull(dataBean.getDescs()) ? "86" : ValidateUtil.isNull(dataBean.getDescs().trim()) ? "86" : dataBean.getDescs().trim());
                                countryAreaData.add(countryListBean);
                            }
                        }
                    }

                }else {
					// A status other than 1 or an empty list falls back to the local list, just as
					// a network failure does.
					getLocalAreaCode();
				}

            }

            @Override
            public void onFailure(HttpException e, String s) {
				getLocalAreaCode();
            }
        });
    }

    private void setOnclick() {

    }

    /**
     * Watches both fields to switch the login button background, and handles the login button and
     * the country picker.
     */
    private void initListener() {

        // The button only changes appearance; doLogin does its own empty checks, so a login can be
        // attempted while the button looks disabled.
        edit_userpassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword
                        .getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Besides the background toggle, every username edit calls getUserIsLogin, which sends a
        // request each time the text is exactly 11 characters long.
        edit_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword
                        .getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
                //获取用户状态
                getUserIsLogin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Hides the keyboard first, then requires the agreement checkbox when the layout has one;
        // layouts without cb_agree log in directly.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditInput();
                // The toast joins four localized strings into one sentence asking the user to
                // accept the service agreement and the privacy policy.
                if (cbAgree != null&& !cbAgree.isChecked()){
                    ToastUtils.showShort(getResources().getString(R.string.Please_Agree)+getResources().getString(com.eltalin.common.R.string.Service_agreement)+getResources().getString(com.eltalin.common.R.string.and)+getResources().getString(com.eltalin.common.R.string.Privacy_Policy));
                }else {
                    doLogin();
                }
            }
        });
        // The area list is passed only when the server lookup filled it; otherwise the picker
        // starts without areaData. The choice comes back as event 56.
        ll_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ContryListActivity.class);
                if(ValidateUtil.isAbsList(countryAreaData)){
                    intent.putParcelableArrayListExtra("areaData",countryAreaData);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * peekDecorView returns null while the window's decor view does not exist yet, in which case
     * there is nothing to hide the keyboard from.
     */
    protected void hideEditInput() {
        // 隐藏软件盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }
    /*接入腾讯IM逻辑*/
    private void loginTencent(){
        // IM login is attempted only when the chat flag is exactly "1"; the username typed in the
        // form is sent to get the IM signature.
        String hasHX = SharePreferenceMethodUtils.getHasHXChart();
        if (ValidateUtil.isNotNull(hasHX)) {
            if (hasHX.equals("1")) {
                ApiHomeActions.getTencentSign(edit_username.getText().toString(),new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo!=null&&!ValidateUtil.isNull(responseInfo.result)) {
                            TencentSignBean tencentLoginBean = new Gson().fromJson(responseInfo.result, TencentSignBean.class);
                            if (tencentLoginBean != null && 1 == tencentLoginBean.getStatus()) {
                                // IM user id is the typed username plus the app's customer string
                                // with "o2o-" replaced by "_". Example: username "user1" and
                                // customer "o2o-shop" give "user1_shop".
                                String loginusername = edit_username.getText().toString() + MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");//username 为用户名
                                String userSig = tencentLoginBean.getInfo();//userSig 为用户登录凭证
                                // The signature returned in the info field is the IM login
                                // credential; the outcome is only logged and does not affect the
                                // app login.
                                TIMManager.getInstance().login(
                                        //用户登录
                                        loginusername,
                                        userSig,
                                        new TIMCallBack() {
                                            @Override
                                            public void onError(int code, String desc) {
                                                //错误码code和错误描述desc，可用于定位请求失败原因
                                                com.tencent.mm.opensdk.utils.Log.e("error", "login failed. code: " + code + " errmsg: " + desc);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                //登录成功
                                                com.tencent.mm.opensdk.utils.Log.e("success", "login succ");
                                            }
                                        }
                                );
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                });

            }
        }
    }
    /**
     * Normalizes the typed account, checks that it and the password are non-empty, then sends the
     * password login. Example: area Cambodia with countryNum "855" turns "012345678" into
     * "12345678", which is stored as the login name, and sends "85512345678".
     */
    private void doLogin() {
		String name=edit_username.getText().toString();
		// Only the Australia, Cambodia and Laos names cause a single leading zero to be removed
		// from the typed number.
		if ((!TextUtils.isEmpty(country) && country.equals(getResources().getString(com.eltalin.common.R.string.Australia)))
				|| country.equals(getResources().getString(com.eltalin.common.R.string.Cambodia)) || country.equals(getResources().getString(com.eltalin.common.R.string.Laos))) {
			if (name.startsWith("0")){
				name=name.substring(1, name.length());
			}
		}
		// The saved login name keeps the form without the dial prefix, so the field is prefilled
		// with the same text later.
		final String loginUserName = name;
		// Emails are sent as typed; anything else gets countryNum in front, which adds nothing
		// when the prefix is empty.
		if(!RegexUtils.isEmail(name)){
			name = countryNum + name;
		}
        final String user = name;
        String psw = edit_userpassword.getText().toString();
        // The username check comes after prefixing, so an empty field with a non-empty countryNum
        // passes this check and is sent as the bare prefix.
        if (StringUtils.isEmpty(user)) {
            ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Username_is_not_allowed_to_be_empty));
        } else if (StringUtils.isEmpty(psw)) {
            ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Password_is_not_allowed_to_be_empty));
        } else {
            // The analytics login event fires before the request, so it is recorded for failed
            // attempts as well.
            AdJustHelper.loginEvent();
            ApiHomeActions.getUserLogin(user, psw,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("登录返回" + responseInfo.result.toString());
                            if(responseInfo ==null){
                                ToastUtil.showToast(LoginActivityV2.this, getResources().getString(com.eltalin.common.R.string.Login_failed_please_try_again_later));
                            }else{
                                Gson gson = new Gson();
                                LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);

                                // Success needs status exactly 1 and a non-null info block; any
                                // other answer shows the server's error message and the user stays
                                // on the page.
                                if (bean.getStatus() != null&&bean.getStatus() - 1 == 0) {
                                    if(bean.getInfo()!=null){
                                        // The login name is stored before getSettings and
                                        // loginSuccess run, and getSettings' answer arrives
                                        // asynchronously.
                                        SharePreferenceMethodUtils.putUserLoginName(loginUserName);
										getSettings();
										loginSuccess(bean);
                                    }else {
                                        ToastUtil.showToast(mContext,bean.getError());
                                    }
                                } else {
                                    ToastUtil.showToast(mContext,bean.getError());
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                        }

                    });
        }

    }

	/**
	 * Refreshes the has-order setting after a password login. Status 1 stores the server value, a
	 * missing value stores 1, and failures are ignored.
	 */
	private void getSettings() {
		ApiHomeActions.getSettings(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
				if (1 == bean.getStatus()) {
					if(bean.getInfo().getHasOrder()!=null){
						SharePreferenceMethodUtils.putHasOrder(bean.getInfo().getHasOrder());
					}else {
						SharePreferenceMethodUtils.putHasOrder(1);
					}
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}

    /**
     * Saves the session and profile and picks a delivery address to remember, then finishes
     * through hongbao. Without user info it only shows a contact-support toast.
     */
    private void loginSuccess(LoginBean bean){
		if(bean.getInfo()==null){
			ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Did_not_get_your_information_please_contact_customer_service));
		}else {
			/*登录腾讯*/
			loginTencent();
			// The token goes both to the app preferences and to EasyInfoDatasUtil; chat account
			// and password go through sharePreferenceUtils under the "hxAccount" and "hxPassword"
			// keys.
			SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
			SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
			SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
			SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
			SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
			SharePreferenceMethodUtils.putUserProvince(bean.getInfo().getProvince());
			SharePreferenceMethodUtils.putUserCity(bean.getInfo().getCity());
			SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());
			// The password is taken from the form even after a one-tap login, where the field may
			// be empty or unrelated to the account.
			SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());
			EasyInfoDatasUtil.putToken(bean.getInfo().getToken());
			sharePreferenceUtils.putString("hxAccount", bean.getInfo().getHxAccount());
			sharePreferenceUtils.putString("hxPassword", bean.getInfo().getHxPassword());

			// The first address marked isDefault 1 becomes the stored default; without one, the
			// first address is used. Example: [isDefault 0, isDefault 1] stores the second entry.
			if (bean.getInfo().getUserAddress() != null && bean.getInfo().getUserAddress().size() > 0) {
				boolean setDefault=false;
				for (int i = 0; i< bean.getInfo().getUserAddress().size(); i++){
					if(bean.getInfo().getUserAddress().get(i)!=null&&1-bean.getInfo().getUserAddress().get(i).getIsDefault()==0){
						String lng = bean.getInfo().getUserAddress().get(i).getLng()+"";
						String lat = bean.getInfo().getUserAddress().get(i).getLat()+"";
						SharePreferenceMethodUtils
								.putShareUserDefaultAddress(bean.getInfo().getUserAddress().get(i).getAddress());
						SharePreferenceMethodUtils
								.putShareUserDefaultLNG(lng);
						SharePreferenceMethodUtils
								.putShareUserDefaultLAT(lat);
						SharePreferenceMethodUtils
								.putShareUserDefaultDeliveryID(bean.getInfo().getUserAddress().get(i).getId() + "");
						SharePreferenceMethodUtils
								.putShareUserDefaultDeliveryName(bean.getInfo().getUserAddress().get(i).getBuyer());
						SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(
								bean.getInfo().getUserAddress().get(i).getTelephone());
						setDefault=true;
						break;
					}
				}
				// The fallback stores nothing when the first entry is null, leaving any earlier
				// stored default address in place.
				if(!setDefault&&bean.getInfo().getUserAddress().get(0)!=null){
					String lng = bean.getInfo().getUserAddress().get(0).getLng()+"";
					String lat = bean.getInfo().getUserAddress().get(0).getLat()+"";
					SharePreferenceMethodUtils
							.putShareUserDefaultAddress(bean.getInfo().getUserAddress().get(0).getAddress());
					SharePreferenceMethodUtils
							.putShareUserDefaultLNG(lng);
					SharePreferenceMethodUtils
							.putShareUserDefaultLAT(lat);
					SharePreferenceMethodUtils
							.putShareUserDefaultDeliveryID(bean.getInfo().getUserAddress().get(0).getId() + "");
					SharePreferenceMethodUtils
							.putShareUserDefaultDeliveryName(bean.getInfo().getUserAddress().get(0).getBuyer());
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(
							bean.getInfo().getUserAddress().get(0).getTelephone());
				}

			} else {
				// A null or empty address list clears all six stored default-address values, so no
				// address from a previous account remains.
				SharePreferenceMethodUtils.putShareUserDefaultAddress("");
				SharePreferenceMethodUtils.putShareUserDefaultLNG("");
				SharePreferenceMethodUtils.putShareUserDefaultLAT("");
				SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
				SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
				SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
			}
			// Must run last: it posts LOGIN and finishes the activity, and every preference above
			// has to be written before listeners react.
			hongbao(bean);
		}
	}

    /**
     * Both branches post LOGIN with the user data and finish; a non-empty "HongBao" extra
     * additionally posts the red-packet refresh event first. This activity is itself registered,
     * so its onEventMainThread also receives LOGIN.
     */
    public void hongbao(LoginBean bean) {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("HongBao"))) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO_RESH));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN, bean));
            finish();
        } else {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN, bean));
            finish();
        }
    }
    /*注册微信*/
    private void registerToWX(){
        // The WeChat app id is only known after getPayConfig answers; until then mWxApi is null
        // and taps on the icon show a toast instead.
        getPayConfig();
        // Replaces the click listener initView set on tv_wx_login, so WeChat taps are handled here
        // rather than in onClick.
        tv_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( mWxApi ==null){
                    ToastUtils.showShort(R.string.Contact_manager);
                }else{
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_微信登录";
                    mWxApi.sendReq(req);
                }
            }
        });
    }
    /**
     * Reads payment config to obtain the WeChat app id and secret, then creates and registers the
     * WeChat API object used by both WeChat buttons.
     */
    private void getPayConfig(){
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo!=null&&!ValidateUtil.isNull(responseInfo.result)) {
                    PayConfigBean bean = new Gson().fromJson(responseInfo.result,PayConfigBean.class);
                    if (bean != null && 1 == bean.getStatus()) {
                        if(bean.getInfo()!=null){
                            if(ValidateUtil.isNotNull(bean.getInfo().getWxAppId())){
                                // The id and secret are written to two different preference
                                // helpers; wxConfig.getWxAppId then supplies the id the API is
                                // registered with.
                                sharePreferenceUtils.putString("WXAPPID",bean.getInfo().getWxAppId());
                                SharePreferenceMethodUtils.putWxAppsecret(bean.getInfo().getWxAppSecret());
                                String wxAppId = wxConfig.getWxAppId(LoginActivityV2.this);
                                mWxApi = WXAPIFactory.createWXAPI(LoginActivityV2.this, wxAppId, false);
                                mWxApi.registerApp(wxAppId);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.get_wxappid_filed);
            }
        });
    }
    /**
     * Only an 11-character username is checked. A response with status 0 and type "firstLogin"
     * sends a verification code and opens a popup for setting a password.
     */
    private void getUserIsLogin() {
        if (edit_username.getText().toString().length() == 11) {
            ApiOrderActions.getUserIsLogin(edit_username.getText().toString(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo!=null&&!ValidateUtil.isNull(responseInfo.result)) {
                        CommonResponseBean resultBean = new Gson().fromJson(responseInfo.result,CommonResponseBean.class);
                        // Status 0, not 1, is the case that carries the first-login type here; any
                        // other response, and any network failure, is silently ignored.
                        if(resultBean!=null&&resultBean.getStatus()==0){
                            if(!TextUtils.isEmpty(resultBean.getType())){
                                if(resultBean.getType().equals("firstLogin")){
                                    // The code request is sent before the popup is shown, and the
                                    // popup is prefilled with the same username.
                                    getFindPswCode(edit_username.getText().toString());
                                    final ModifyPasswordPopWindow modifyPasswordPopWindow = new ModifyPasswordPopWindow(mContext);
                                    modifyPasswordPopWindow.showModifyPasswordPopWindow(edit_username.getText().toString());
                                    if (modifyPasswordPopWindow!=null){
                                        modifyPasswordPopWindow.setOnPopConfirmListener(new ModifyPasswordPopWindow.OnConfirmClickListener() {
                                            @Override
                                            public void sureonClick(String username, String code, String password) {
                                                modifyPassword(username,code,password,modifyPasswordPopWindow);
                                            }

                                        });
                                    }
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
    }

    /**
     * Sends the username, SMS code and new password from the popup; the popup is dismissed only on
     * status 1 and otherwise stays open with the server's error shown.
     */
    private void modifyPassword(String username, String telCode, String password,final ModifyPasswordPopWindow modifyPasswordPopWindow) {
        ApiHomeActions.modifyPsw(username, telCode, password,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        if (!StringUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            final CommonResponseBean commonRequestResultBean = gson.fromJson(json, CommonResponseBean.class);
                            if (commonRequestResultBean.getStatus() == 1) {
                                ToastUtils.showShort(com.eltalin.common.R.string.Set_successfully);
                                modifyPasswordPopWindow.dismiss();
                            } else {
                                ToastUtil.showToast(mContext,commonRequestResultBean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    /**
     * Requests an SMS verification code for the given user with the current countryNum as a
     * separate argument, so the same prefix rules apply as for login.
     */
    private void getFindPswCode(String userName) {
        ApiHomeActions.getPswTelCode(userName, countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (!StringUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    final CommonResponseBean commonRequestResultBean = gson.fromJson(json, CommonResponseBean.class);
                    if (commonRequestResultBean.getStatus() == 1) {
                        ToastUtils.showShort(R.string.get_verification_code_success);
                    } else {
                        ToastUtil.showToast(mContext,commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * EventBus delivers these events on the main thread; the keys come from CommonEventKey, except
     * 56.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // LOGIN from any sender, including this activity's own hongbao, closes the one-tap
            // page when the helper exists and finishes the screen.
            case CommonEventKey.LOGIN:/*注册好即关闭登陆界面*/
                //关闭授权页面
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
                finish();
                break;
            // After registration the new credentials are filled in and doLogin runs directly, so
            // the agreement checkbox check in the login button handler does not apply here.
            case CommonEventKey.REGISTER_SUCCCESS:/*自动登录*/
                if (!TextUtils.isEmpty(event.getValue()) && !TextUtils.isEmpty(event.getOtherValue())) {
                    edit_username.setText(event.getValue().toString());
                    edit_userpassword.setText(event.getOtherValue().toString());
                    doLogin();
                }
                break;
            // Area picked in the country list: value is the display name and otherValue the dial
            // code. Both must be non-empty, or nothing changes.
            case 56:/*切换国际区号*/
                if (!TextUtils.isEmpty(event.getValue()) && !TextUtils.isEmpty(event.getOtherValue())) {
                    tv_country.setText(event.getValue());
                    country=event.getValue();
                    // Here code "86" clears countryNum instead of keeping the old value. Example:
                    // choosing "86" after "855" makes later logins send the bare number.
                    if (ValidateUtil.isNotNull(event.getOtherValue()) && !event.getOtherValue().trim().equals("86")) {
                        countryNum=event.getOtherValue();
                    }else {
                        countryNum="";
                    }
                }
                break;
            // SMS-code login finished elsewhere: refreshes red-packet listeners, posts LOGIN
            // without user data and closes this screen.
            case CommonEventKey.loginByCode:
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO_RESH));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads an agreement text of the given type for this customer and opens its first entry in a
     * local web view; an empty list shows a no-agreement toast, and other statuses or failures do
     * nothing.
     */
    private void getRichText(int types){
        ApiMineActions.getRichText(types + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean bean = gson.fromJson(responseInfo.result, RichTextBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null&&bean.getData().size()>0) {
                        richText=bean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, richText, bean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * tv_wx_login and ll_country also point here from initView, but their listeners are replaced
     * later and neither id has a case, so they never reach this switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.tv_main_right://注册
                LoginUtils.gotoRegister(this, "register");
                break;
            case R.id.tv_agreement:
                getRichText(5);
                break;
            case R.id.tv_privacy_agreement:
                getRichText(4);
                break;
            case R.id.tv_changeLanguage:
                LanguageUtils.gotoLanguage(this);
                break;
            case R.id.btn_password:
                LoginUtils.gotoRegister(this, "find");
                break;
            // The SMS-code screen receives the trimmed username and the "HongBao" extra, so the
            // red-packet refresh can still happen after login there.
            case R.id.bth_code:
                hasInitMain=true;
                LoginUtils.gotoRegister(this, "smslogin", edit_username.getText().toString().trim(),hasInitMain,getIntent().getStringExtra("HongBao"));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            // Reopens the authorization page when one-tap login was initialized; it reuses the
            // page config set up by initDirectLogin.
            case R.id.btn_onekey:
                //拉起授权页
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.getLoginToken(this, 5000);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Pairs with the registration in afterSetContentView so events are not delivered to a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
