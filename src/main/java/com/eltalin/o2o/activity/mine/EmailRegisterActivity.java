/*
 * Runs one account screen in several modes picked by the "type" intent extra: email registration
 * (the default), finding or editing a password, login by emailed code, binding a social login to a
 * phone, and account cancellation. Setup runs initView, initData and initListener in that order;
 * initData sets the title, button label and visible fields for the mode and, when the
 * international flag is on, loads an area-code list from the network with a local fallback. The
 * code link dispatches on the same mode to a send-code request whose success starts a 60-second
 * countdown on that link, and the main button validates and then dispatches to the matching submit
 * request. Successful logins and bindings write the returned profile and default address to shared
 * preferences and post EventBus events, and a picked area code is applied from an EventBus event
 * keyed 56.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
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
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.CityListBean;
import com.eltalin.o2o.utils.CountryListUtils;
import com.eltalin.o2o.utils.LoginUtils;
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
 * 邮箱注册
 */

public class EmailRegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_username;   // 用户名
    private EditText edit_userpassword;// 用户密码
    private EditText edit_userpassword1;// 用户密码
    private TextView txt_code; // 获取验证码
    private TextView tv_country; // 国家地区
    private TextView tv_privacy_agreement; // 隐私
    private TextView tv_reg; // 注册协议
    private TextView tv_agreement; // 用户协议
    private EditText edit_code;// 用户验证码
    private EditText editPhone;// 联系电话
    private EditText editName;// 姓名
    private EditText editEmail;// 邮箱
    private Button btn_login; // 注册按钮
    private LinearLayout ll_agreement;// 协议
    private LinearLayout ll_country;// 国家地区
    private LinearLayout ll_agreement_reg;// 注册协议
    private SharePreferenceUtils sharePreferenceUtils;// 保存文件
    private LinearLayout ll_service;//客服
    private String identifyCode = "";// 验证码
    /**
     * Mode from the S_TYPE extra. onCreate turns a missing extra into "", so every switch on it
     * gets a value, and "" falls to the default (register) branch of each switch.
     */
    private String type = "";// 类型
    /**
     * Area code sent with every send-code request. It stays empty when the code is "86" or blank
     * and otherwise holds the default or picked code, e.g. a picked "7" is sent as "7".
     */
    private String countryNum = "";// 国家区号
    /**
     * Country name shown in tv_country; set by the network default, the local fallback or the
     * picker event.
     */
    private String country = "";// 国家
    /**
     * Picker entries built from the network list. It stays null until that request succeeds with
     * data, and onClick attaches it to the country list screen only when it is non-empty.
     */
    private ArrayList<CountryListBean> countryAreaData;
    /**
     * Body of the last agreement loaded by getRichText, which is then opened in the local web
     * view.
     */
    private String richText = ""; // 富文本内容
    /**
     * Runs the countdown runnable from initYXM through postDelayed; onDestroy removes its pending
     * callbacks. handleMessage adds nothing beyond the base class.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Never reassigned in this class, so initView always takes its title-bar branch and the
     * default mode in initData always sets the email registration title.
     */
    private boolean isDefaultStyle = true;

    /**
     * Values of the S_TYPE extra. The text watchers, initData, the button listener,
     * getUserTelPwdCode, getLoginCode and validate all branch on them, and any other value is
     * treated as registration.
     */
    public class EXTRA_CODE_TYPE {
        public static final String FIND = "find";
        public static final String SMS_LOGIN = "smslogin";
        public static final String REGISTER = "register";
        public static final String EDIT = "edit";
        public static final String WX_LOGIN = "WxLogin";
        public static final String LOGOUT = "Logout";
    }

    /**
     * Intent extra keys. This screen reads S_TYPE in onCreate, S_PHONE in initData, S_HONG_BAO
     * after code login, and S_WX_CITY and S_WX_SEX when binding; the open id, photo and name for
     * binding are read from shared preferences instead.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String S_PHONE = "phone";
        public static final String S_HONG_BAO = "HongBao";
        public static final String S_WX_OPEN_ID = "wxOpenId";
        public static final String S_WX_SIGN_PHOTO = "wxSignPhoto";
        public static final String S_WX_NAME = "wxName";
        public static final String S_WX_CITY = "wxCity";
        public static final String S_WX_SEX = "wxSex";
    }

    private ImageView iv_back;
    private TextView title_title;
    private TextView title_setting;
    /**
     * Language switch; initData shows it and gives it a listener only in international mode.
     */
    private TextView tvChangeLanguage;
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        // A switch on a null String throws NullPointerException, so the mode is normalised before
        // any switch on it runs.
        if (type == null) {
            type = "";
        }
        setContentView(R.layout.activity_emailregister);
        afterSetContentView();
    }

    private void afterSetContentView() {
        // Chooses light-mode status-bar icons from whether the primary colour is light, so the
        // icons contrast with the bar.
        boolean isLightStatusBar = ColorUtil.isLightRGB(getResources().getColor(com.eltalin.signin.R.color.colorPrimary));
        BarUtils.setStatusBarLightMode(this, isLightStatusBar);
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives the
        // area-code event from the country picker flow.
        EventBus.getDefault().register(this);
        // initData writes to views found by initView (title_title, btn_login, tv_country,
        // ll_country), and initListener attaches to views found there, so this order must hold.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        edit_userpassword1 = (EditText) findViewById(R.id.edit_userpassword1);
        txt_code = (TextView) findViewById(R.id.txt_code);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tv_reg = (TextView) findViewById(R.id.tv_reg);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        edit_code = (EditText) findViewById(R.id.edit_code);
        btn_login = (Button) findViewById(R.id.btn_login);
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        ll_agreement_reg = (LinearLayout) findViewById(R.id.ll_agreement_reg);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        tvChangeLanguage = (TextView) findViewById(R.id.tv_changeLanguage);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        editEmail = (EditText) findViewById(R.id.edit_email);
        editName = (EditText) findViewById(R.id.edit_name);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        // The country row, agreement links and back view go through onClick; the code link and the
        // main button get their own listeners in initListener.
        ll_country.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        // With isDefaultStyle true this condition is false, so the else branch runs and finds
        // title_title and tv_back, which initData and onClick rely on.
        if (!isDefaultStyle && (TextUtils.isEmpty(type) || type.equals(EXTRA_CODE_TYPE.REGISTER))) {
            iv_back = (ImageView) findViewById(R.id.iv_back);
            if (iv_back != null) {
                iv_back.setOnClickListener(this);
            }
        } else {
            title_setting = (TextView) findViewById(R.id.tv_main_right);
            // The right-hand title action is hidden and a text back view is shown and wired to
            // onClick.
            title_setting.setVisibility(View.INVISIBLE);
            title_title = (TextView) findViewById(R.id.tv_main_title);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setVisibility(View.VISIBLE);
            tv_back.setOnClickListener(this);
        }
    }

    private void setOnclick() {
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        try {
            // Prefills the account field from the S_PHONE extra; any exception here is ignored so
            // setup continues.
            edit_username.setText(getIntent().getStringExtra(EXTRA_CODE.S_PHONE));
        } catch (Exception e) {

        }
        // 国家地区的配置
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            // Only when the stored international flag equals "1" are the language switch and
            // country row shown and area codes loaded; otherwise countryNum stays empty for every
            // code request.
            tvChangeLanguage.setVisibility(View.VISIBLE);
            tvChangeLanguage.setOnClickListener(this);
            ll_country.setVisibility(View.VISIBLE);
            getNetAreaCode();
        }

        // Each mode sets its title and button label. SMS_LOGIN and LOGOUT hide the password field
        // because their submit requests send only account and code, and EDIT prefills the stored
        // login name.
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
            case EXTRA_CODE_TYPE.SMS_LOGIN:
                title_title.setText(com.eltalin.common.R.string.SMS_Login);
                btn_login.setText(com.eltalin.common.R.string.Log_In);
                edit_userpassword.setVisibility(View.GONE);
                ll_agreement_reg.setVisibility(View.GONE);
                // Code login shows the user-agreement row in place of the registration-agreement
                // row, the reverse of the default mode below.
                ll_agreement.setVisibility(View.VISIBLE);
                break;
            case EXTRA_CODE_TYPE.WX_LOGIN:
                title_title.setText(com.eltalin.common.R.string.Binding_Phone);
                btn_login.setText(com.eltalin.common.R.string.OK);
                break;
            case EXTRA_CODE_TYPE.LOGOUT:
                title_title.setText(R.string.Logout);
                btn_login.setText(com.eltalin.common.R.string.OK);
                edit_userpassword.setVisibility(View.GONE);
                break;

            // Any type not listed above, including "", is registration: the registration-agreement
            // row is shown and the user-agreement row hidden.
            default:
                if (isDefaultStyle) {
                    title_title.setText(R.string.Email_Registration);
                }
                ll_agreement_reg.setVisibility(View.VISIBLE);
                ll_agreement.setVisibility(View.GONE);

                break;
        }
        setOnclick();
    }

    private void initYXM() {
        //倒计时60s
        txt_code.setText(getResources().getString(com.eltalin.common.R.string.Left) + "60" + getResources().getString(com.eltalin.common.R.string.Seconds));
        // The remaining seconds live in the view's tag rather than a field, so each tick reads the
        // tag, decrements it and writes it back.
        txt_code.setTag(60);
        // Trace: tag 60 → after 1 s the label shows 59 and the tag becomes 59 → … → when the tag
        // is 1 the next tick computes 0, restores the get-code label and stops reposting, about 60
        // s in all. While the label differs from the get-code text, the code link listener sends
        // no new request.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the label already reads the get-code text, the tick stops without reposting.
                if (txt_code.getText().toString().equalsIgnoreCase(getResources().getString(com.eltalin.common.R.string.Get_verification_code))) {
                    return;
                }
                // time is one less than the tag; reaching 0 ends the countdown, and any other
                // value updates label and tag and schedules the next tick 1000 ms later.
                int time = Integer.parseInt(String.valueOf(txt_code.getTag())) - 1;
                if (time == 0) {
                    txt_code.setText(com.eltalin.common.R.string.Get_verification_code);
                } else {
                    txt_code.setText(getResources().getString(com.eltalin.common.R.string.Left) + String.valueOf(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1) + getResources().getString(com.eltalin.common.R.string.Seconds));
                    txt_code.setTag(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1);
                    myHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void getNetAreaCode() {
        // Requests the area list with the fixed parent id "-91". Status 1 with a non-empty list
        // fills the picker data; a different status, an empty list and a network failure all fall
        // back to getLocalAreaCode.
        ApiHomeActions.getCityList("-91", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CityListBean cityListBean = gson.fromJson(responseInfo.result, CityListBean.class);
                if (1 == cityListBean.getStatus() && ValidateUtil.isAbsList(cityListBean.getData())) {
                    // The first entry in the list becomes the default country shown in tv_country.
                    country = cityListBean.getData().get(0).getName();
                    // countryNum is overwritten only by a non-blank first code other than "86"; a
                    // blank or "86" first entry leaves countryNum as it was, which starts empty.
                    if (ValidateUtil.isNotNull(cityListBean.getData().get(0).getDescs()) && ValidateUtil.isNotNull(cityListBean.getData().get(0).getDescs().trim())
                            && !cityListBean.getData().get(0).getDescs().trim().equals("86")) {//非中国区号传入
                        countryNum = cityListBean.getData().get(0).getDescs();
                    }
                    tv_country.setText(country);
                    if (countryAreaData == null) {
                        countryAreaData = new ArrayList<CountryListBean>();
                    }
                    // Cleared before refilling so a repeated load does not duplicate entries.
                    countryAreaData.clear();
                    for (CityListBean.DataBean dataBean : cityListBean.getData()) {
                        // Null or nameless entries are skipped. A blank code becomes "86" and
                        // others are trimmed, so each picker entry carries a code, e.g. descs " "
                        // → "86" and " 7 " → "7".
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

    private void getLocalAreaCode() {
        // The stored default index picks an entry from the local country list. This path leaves
        // countryAreaData unfilled, so the country row then opens the list without the areaData
        // extra.
        Integer defaultSel = SharePreferenceMethodUtils.getSetDefaultAreaCode();
        List<CountryListBean> localAreaCode = CountryListUtils.getCountryList(this);
        // With an empty local list nothing changes, and country and countryNum keep their earlier
        // values.
        if (ValidateUtil.isAbsList(localAreaCode)) {
            country = localAreaCode.get(defaultSel).getName();
            // As on the network and picker paths, the "86" code leaves countryNum empty.
            String phone = localAreaCode.get(defaultSel).getPhone();
            // Trace: phone "86" → countryNum "", phone "7" → countryNum "7", and a null phone →
            // "".
            countryNum = ValidateUtil.isNotNull(phone) && !phone.equals("86") ? phone : "";
            tv_country.setText(country);
        }

    }

    public void initListener() {
        txt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取验证码
                String user_name = edit_username.getText().toString().trim();
                // An empty account field stops with a toast. In WX_LOGIN mode an entry shorter
                // than 8 characters is refused as well, e.g. 7 digits → toast and 8 digits →
                // request.
                if (ValidateUtil.isNull(user_name)) {

                    ToastUtil.showToast(mContext, com.eltalin.common.R.string.User_phone_number_can_not_be_empty);
                } else if (EXTRA_CODE_TYPE.WX_LOGIN.equals(type) && user_name.length() < 8) {
                    ToastUtil.showToast(mContext, com.eltalin.common.R.string.User_phone_number_not_enough);
                } else {
                    // Sends only while the label reads the get-code text, so taps during the
                    // countdown do nothing.
                    if (txt_code.getText().toString().trim().equalsIgnoreCase(getResources().getString(com.eltalin.common.R.string.Get_verification_code))) {
                        getUserTelPwdCode();
                    }
                }
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so it closes whether or not the submit
                // goes ahead.
                hideEditInput();
                // 注册
                if (!validate()) {
                    return;
                }
                // The dispatch mirrors getUserTelPwdCode: FIND and EDIT both use modifyPassword,
                // and any other type, including "", registers.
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
        });

        // The three watchers only swap the button background between the common and disabled
        // shapes. They do not disable the button, so every click still reaches validate.
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled look needs a non-empty account, a non-empty password and a code of
                // exactly 6 characters, e.g. code length 5 → disabled, 6 → enabled, 7 → disabled.
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0
                        && (edit_code.getText().toString().length() == 6)) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule, except that in SMS_LOGIN and LOGOUT the password is not needed,
                // matching the hidden password field in those modes.
                if (edit_username.getText().toString().length() > 0 && (edit_userpassword.getText().toString().length() > 0
                        || EXTRA_CODE_TYPE.SMS_LOGIN.equals(type) || EXTRA_CODE_TYPE.LOGOUT.equals(type))
                        && (edit_code.getText().toString().length() == 6)) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Code watcher applies the same per-mode rule: account and a 6-character code for
                // SMS_LOGIN and LOGOUT, plus a password for every other mode.
                if (EXTRA_CODE_TYPE.SMS_LOGIN.equals(type) || EXTRA_CODE_TYPE.LOGOUT.equals(type)) {
                    if (edit_username.getText().toString().length() > 0
                            && (edit_code.getText().toString().length() == 6)) {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                } else {
                    if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0
                            && (edit_code.getText().toString().length() == 6)) {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * 隐藏输入框
     */
    protected void hideEditInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view yet; in that case there is
        // no window token to hide the keyboard from, and the step is skipped.
        View v = getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 获取富文本信息
     *
     * @param type
     */
    private void getRichText(int type) {
        // The numeric type is sent as a string together with the sysCustomer resource; onClick
        // passes 4, 1 and 5 for its three agreement links.
        ApiMineActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean serviceRichTextBean = gson.fromJson(responseInfo.result, RichTextBean.class);
                if (1 == serviceRichTextBean.getStatus()) {
                    // Status 1 with no entries shows the no-agreement toast. Otherwise only the
                    // first entry is shown, with its title, in a local web view; other statuses
                    // and network failure show nothing.
                    if (serviceRichTextBean.getData() == null || serviceRichTextBean.getData().size() <= 0) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                        return;
                    }
                    richText = serviceRichTextBean.getData().get(0).getDetailContent();
                    WebViewUtils.openLocalWebView(mContext, richText, serviceRichTextBean.getData().get(0).getTitle(), "", "richText");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }


    // 注册
    private void register() {
        // The progress dialog opens before the checks, so each early return below has to hide it
        // again.
        sysCommon.showProgressDialog(this);
        // Checks run in order name, phone, email presence, email format, and stop at the first
        // failure with that field's toast.
        String name = GetTextUtil.getTextViewText(editName);// 联系人
        if (ValidateUtil.isNull(name)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.common.R.string.FeedBack_name));
            sysCommon.hideProgressDialog();
            return;
        }
        String phone = GetTextUtil.getTextViewText(editPhone);// 联系电话
        if (ValidateUtil.isNull(phone)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.common.R.string.Please_enter_phone_number));
            sysCommon.hideProgressDialog();
            return;
        }
        // The account field holds the email, which is sent as the user name.
        String username = getEmail();//邮箱
        if (ValidateUtil.isNull(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            sysCommon.hideProgressDialog();
            return;
        }
        if (!RegexUtils.isEmail(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            sysCommon.hideProgressDialog();
            return;
        }
        // 注册邮箱需要的数据即
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        // Region comes from the stored user selection, not from this form. The local country
        // variable holds the stored district and shadows the country field within this method.
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String country = SharePreferenceMethodUtils.getUserSelectDistrict();
        // City and province pass through the sysCommon converters before sending, while the
        // district is sent as stored.
        city = sysCommon.convertSHI(city);
        //市
        province = sysCommon.convertSHENG(province);
        // 省
        String email = "";//邮箱
        // The separate email field is sent only when the stored has-user-email flag is exactly "1"
        // and the view exists; otherwise an empty string is sent.
        String hasUserEmail = SharePreferenceMethodUtils.getHasUserEmail();
        if (editEmail != null && ValidateUtil.isNotNull(hasUserEmail) && hasUserEmail.equals("1")) {
            email = GetTextUtil.getTextViewText(editEmail);
        }
        LogUtils.eTag("注册地址", province, city, country);

        // One request carries account, code, password, province, city, district, extra email, name
        // and phone.
        ApiHomeActions.userRegisterByTelCode(username, edit_code.getText().toString(), edit_userpassword.getText().toString(), province, city, country, email, name, phone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("注册信息", responseInfo.result);
                String result = responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonResponseBean commonRequestResultBean = gson.fromJson(result, CommonResponseBean.class);
                    // On status 1, the REGISTER_SUCCCESS event carries the entered account and
                    // password to subscribers before the screen goes back; another status shows
                    // the server's error text.
                    if (commonRequestResultBean.getStatus() == 1) {
                        // 注册成功
                        ToastUtil.showToast(EmailRegisterActivity.this, com.eltalin.common.R.string.login_was_successful);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.REGISTER_SUCCCESS, edit_username.getText().toString(), edit_userpassword.getText().toString()));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(EmailRegisterActivity.this, commonRequestResultBean.getError());
                    }
                }
                // Runs after success, error status and empty body alike, closing the dialog opened
                // at the start.
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // 注销
    private void Logout() {
        // Same dialog rule as register: both early returns hide it again.
        sysCommon.showProgressDialog(this);
        String username = getEmail();//邮箱
        if (ValidateUtil.isNull(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            sysCommon.hideProgressDialog();
            return;
        }
        if (!RegexUtils.isEmail(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            sysCommon.hideProgressDialog();
            return;
        }
        // Cancellation sends only the account and the code; no password is involved.
        ApiHomeActions.Logout(username, edit_code.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonResponseBean commonRequestResultBean = gson.fromJson(result, CommonResponseBean.class);
                    if (commonRequestResultBean.getStatus() == 1) {
                        // 注销成功
                        ToastUtil.showToast(EmailRegisterActivity.this, com.eltalin.common.R.string.success);
                        // Server success clears the local session and logs out of the IM SDK.
                        logoutSuccess();
                    } else {
                        ToastUtil.showToast(EmailRegisterActivity.this, commonRequestResultBean.getError());
                    }
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void logoutSuccess() {
        logOut();
        logoutTxIM();
    }

    private void logoutTxIM() {
        // Both callbacks are empty, so the IM logout result is not acted on; logOut has already
        // posted LOGOUT and opened the main screen by the time this runs.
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
     * Empties the stored token, password, profile and default address, and sets the has-order flag to 0.
     */
    private void logOut() {
        SharePreferenceMethodUtils.putAccessToken("");  //清除的token,当请求服务器接口返回token失效时清空
        SharePreferenceMethodUtils.putPassWord("");  //清除密码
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
        SharePreferenceMethodUtils.putHasOrder(0);
        // Posted after every stored value has been emptied, so subscribers that read the
        // preferences see the cleared state.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT));
        //注销成功之后返回主页
        LoginUtils.gotoMain(this);
    }

    // 修改密码,找回密码
    private void modifyPassword() {
        // This mode shows no progress dialog; validation failures toast and return before any
        // request.
        String username = getEmail();//邮箱
        if (ValidateUtil.isNull(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        // FIND and EDIT both send the account, the code and the new password from
        // edit_userpassword.
        ApiHomeActions.modifyPsw(username,
                edit_code.getText().toString(), edit_userpassword.getText().toString(), new RequestCallBack<String>() {


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonResponseBean commonRequestResultBean = gson.fromJson(result, CommonResponseBean.class);
                            // Status 1 toasts and goes back; another status shows the server's
                            // error text, and an empty body does nothing.
                            if (commonRequestResultBean.getStatus() == 1) {
                                //修改成功
                                ToastUtil.showToast(EmailRegisterActivity.this, getResources().getString(com.eltalin.common.R.string.Successfully_modified));
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(EmailRegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    // 微信绑定
    private void WxBindPhone() {
        // Open id, photo and name are read from shared preferences and city and sex from intent
        // extras; the account field and the code go into the request alongside them.
        String wxOpenId = SharePreferenceMethodUtils.getWXOpenId();
        String signPhoto = SharePreferenceMethodUtils.getWXPhoto();
        String name = SharePreferenceMethodUtils.getWXName();
        String city = getIntent().getStringExtra(EXTRA_CODE.S_WX_CITY);
        String sex = getIntent().getStringExtra(EXTRA_CODE.S_WX_SEX);

        ApiHomeActions.WxBindPhone(wxOpenId,
                edit_username.getText().toString(), edit_code.getText().toString(),
                signPhoto, name, city, sex,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print("微信绑定手机号 " + result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            WxBindBean loginBean = gson.fromJson(result, WxBindBean.class);
                            // Status 1 without info only toasts and keeps the screen open; with
                            // info, the session is stored and the screen finishes.
                            if (loginBean.getStatus() == 1) {
                                // 登录成功
                                ToastUtil.showToast(EmailRegisterActivity.this, getResources().getString(com.eltalin.common.R.string.success));
                                if (loginBean.getInfo() == null) {
                                    ToastUtil.showToast(mContext, com.eltalin.common.R.string.not_get_information);
                                } else {
                                    SharePreferenceMethodUtils.putAccessToken(loginBean.getInfo().getToken());
                                    //存放userName
                                    SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
                                    // The server's name and avatar take priority; when blank, the
                                    // name and photo read from preferences above are stored
                                    // instead.
                                    if (!TextUtils.isEmpty(loginBean.getInfo().getName())) {
                                        SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
                                    } else {
                                        SharePreferenceMethodUtils.putShareName(name);
                                    }
                                    SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
                                    if (!TextUtils.isEmpty(loginBean.getInfo().getSignPhoto())) {
                                        SharePreferenceMethodUtils.putShareAvatar(loginBean.getInfo().getSignPhoto());
                                    } else {
                                        SharePreferenceMethodUtils.putShareAvatar(signPhoto);
                                    }
                                    //设置省市
                                    SharePreferenceMethodUtils.putUserProvince(loginBean.getInfo().getProvince());
                                    SharePreferenceMethodUtils.putUserCity(loginBean.getInfo().getCity());
                                    SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
                                    //获取默认地址
                                    SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());
                                    // Picks the first non-null address whose isDefault equals 1 (1
                                    // - isDefault == 0), e.g. flags [0, 1, 1] → index 1. If none
                                    // matches, index 0 is used when it is non-null, e.g. [0, 0] →
                                    // index 0; a null or empty list clears all default-address
                                    // values.
                                    if (loginBean.getInfo().getUserAddress() != null && loginBean.getInfo().getUserAddress().size() > 0) {
                                        boolean yes = false;
                                        for (int i = 0; i < loginBean.getInfo().getUserAddress().size(); i++) {
                                            //1-得到对应的值，接口返回1默认为是，0默认为否
                                            if (loginBean.getInfo().getUserAddress().get(i) != null
                                                    && 1 - loginBean.getInfo().getUserAddress().get(i).getIsDefault() == 0) {//如果有默认的，那么选择默认的
                                                SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(i).getAddress());
                                                // Coordinates and the id are stored as strings by
                                                // concatenating them with "".
                                                String lng = loginBean.getInfo().getUserAddress().get(i).getLng() + "";
                                                String lat = loginBean.getInfo().getUserAddress().get(i).getLat() + "";
                                                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(i).getId() + "");
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(i).getBuyer());
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(i).getTelephone());
                                                yes = true;
                                                break;
                                            }
                                        }
                                        if (!yes) {
                                            if (loginBean.getInfo().getUserAddress().get(0) != null) {
                                                SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(0).getAddress());
                                                String lng = loginBean.getInfo().getUserAddress().get(0).getLng() + "";
                                                String lat = loginBean.getInfo().getUserAddress().get(0).getLat() + "";
                                                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(0).getId() + "");
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(0).getBuyer());
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(0).getTelephone());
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

                                    // LOGIN is posted only after every value is stored, and then
                                    // the screen finishes back to its caller.
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                                    finish();
                                }
                            } else {
                                ToastUtil.showToast(EmailRegisterActivity.this, loginBean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });

    }

    /**
     * 验证码登录
     */
    private void loginByCode() {
        String username = getEmail();//邮箱
        if (ValidateUtil.isNull(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        // On status 1 with info, the session is stored as in WxBindPhone but without fallbacks, so
        // blank server values overwrite the stored name and avatar.
        ApiMineActions.loginByCode(username, edit_code.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("登录返回" + responseInfo.result.toString());
                if (responseInfo == null) {
                    ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                } else {
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(responseInfo.result, LoginBean.class);
                    if (1 == loginBean.getStatus()) {
                        if (loginBean.getInfo() == null) {
                            ToastUtil.showToast(mContext, com.eltalin.common.R.string.not_get_information);
                            return;
                        }
                        SharePreferenceMethodUtils.putAccessToken(loginBean.getInfo().getToken());
                        //存放userName
                        SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
                        SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
                        SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
                        SharePreferenceMethodUtils.putShareAvatar(loginBean.getInfo().getSignPhoto());
                        //设置省市
                        SharePreferenceMethodUtils.putUserProvince(loginBean.getInfo().getProvince());
                        SharePreferenceMethodUtils.putUserCity(loginBean.getInfo().getCity());
                        SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
                        //获取默认地址
                        SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());
                        // Same default-address choice as WxBindPhone: the first address with
                        // isDefault 1, else a non-null index 0, else all cleared.
                        if (loginBean.getInfo().getUserAddress() != null && loginBean.getInfo().getUserAddress().size() > 0) {
                            boolean yes = false;
                            for (int i = 0; i < loginBean.getInfo().getUserAddress().size(); i++) {
                                //1-得到对应的值，接口返回1默认为是，0默认为否
                                if (loginBean.getInfo().getUserAddress().get(i) != null
                                        && 1 - loginBean.getInfo().getUserAddress().get(i).getIsDefault() == 0) {//如果有默认的，那么选择默认的
                                    SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(i).getAddress());
                                    String lng = loginBean.getInfo().getUserAddress().get(i).getLng() + "";
                                    String lat = loginBean.getInfo().getUserAddress().get(i).getLat() + "";
                                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(i).getId() + "");
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(i).getBuyer());
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(i).getTelephone());
                                    yes = true;
                                    break;
                                }
                            }
                            if (!yes) {
                                if (loginBean.getInfo().getUserAddress().get(0) != null) {
                                    SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(0).getAddress());
                                    String lng = loginBean.getInfo().getUserAddress().get(0).getLng() + "";
                                    String lat = loginBean.getInfo().getUserAddress().get(0).getLat() + "";
                                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(0).getId() + "");
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(0).getBuyer());
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(0).getTelephone());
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

                        // A non-empty S_HONG_BAO extra returns to the caller with the loginByCode
                        // event; otherwise LOGIN is posted, the main screen opened and this screen
                        // finished.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_HONG_BAO))) {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.loginByCode));
                            finish();
                        } else {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                            LoginUtils.gotoMain(EmailRegisterActivity.this);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                            finish();
                        }
                    } else {
                        // A status other than 1 shows the server's error text and keeps the screen
                        // open.
                        ToastUtil.showToast(mContext, loginBean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // 获取验证码
    private void getUserTelPwdCode() {
        // An empty field sends nothing; the code link listener applies the same check first.
        if (TextUtils.isEmpty(edit_username.getText())) {
            return;
        }
        // SMS_LOGIN and WX_LOGIN share getLoginCode, FIND and EDIT share getFindPswCode, and every
        // other type, including "", requests a registration code.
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

    // 注册发送验证码给邮箱
    private void getRegTelCode() {
        String username = getEmail();//邮箱
        if (ValidateUtil.isNull(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        // countryNum goes with the email. Status 1 starts the countdown, another status shows the
        // server's error text, network failure shows a generic toast, and an empty body changes
        // nothing.
        ApiHomeActions.getUserRegisterGetTelCode(username, countryNum, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("注册验证码", responseInfo.result);
                String result = responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonResponseBean commonRequestResultBean = gson.fromJson(result, CommonResponseBean.class);
                    if (commonRequestResultBean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(EmailRegisterActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.eTag("注册验证码失败", msg);
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // 注销发送验证码给邮箱
    private void getLogoutTelCode() {
        String username = getEmail();//邮箱
        if (ValidateUtil.isNull(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        // Same flow as getRegTelCode, using the cancellation code request.
        ApiHomeActions.getLogoutGetTelCode(username, countryNum, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonResponseBean commonRequestResultBean = gson.fromJson(result, CommonResponseBean.class);
                    if (commonRequestResultBean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(EmailRegisterActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    // 找回密码发送验证码给邮箱
    private void getFindPswCode() {
        String username = getEmail();//邮箱
        if (ValidateUtil.isNull(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(username)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        // Same flow as getRegTelCode, using the password code request shared by FIND and EDIT.
        ApiHomeActions.getPswTelCode(username, countryNum, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonResponseBean commonRequestResultBean = gson.fromJson(result, CommonResponseBean.class);
                    if (commonRequestResultBean.getStatus() == 1) {
                        // 修改验证码样式
                        initYXM();


                    } else {
                        ToastUtil.showToast(EmailRegisterActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }


    // 登录验证码
    private void getLoginCode() {

        String phone = getEmail();//邮箱
        if (ValidateUtil.isNull(phone)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        // WX_LOGIN skips the email format check, so a non-email entry such as a phone number is
        // sent; the code link listener already required at least 8 characters in that mode.
        if (!EXTRA_CODE_TYPE.WX_LOGIN.equals(type) && !RegexUtils.isEmail(phone)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }

        // Status 1 starts the countdown; the error text and network toast follow the same pattern
        // as the other code requests.
        ApiMineActions.getLoginCode(phone, countryNum, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonResponseBean commonRequestResultBean = gson.fromJson(result, CommonResponseBean.class);
                    if (commonRequestResultBean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    // 验证页面数据
    private boolean validate() {

        // Rules by mode: SMS_LOGIN needs only a code, LOGOUT needs a code and then an account, and
        // every other mode needs account and password, leaving the code to the server. Values are
        // trimmed, so spaces alone count as empty.
        if (EXTRA_CODE_TYPE.SMS_LOGIN.equals(type)) {
            if (ValidateUtil.isNull(edit_code.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Verification_Code));
                return false;
            }
        } else if (EXTRA_CODE_TYPE.LOGOUT.equals(type)) {
            if (ValidateUtil.isNull(edit_code.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Verification_Code));
                return false;
            }
            if (ValidateUtil.isNull(edit_username.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.User_name_cannot_be_empty));
                return false;
            }
        } else {
            if (ValidateUtil.isNull(edit_username.getText().toString().trim())
                    || ValidateUtil.isNull(edit_userpassword.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Username_password_cannot_empty));
                return false;
            }
        }

        return true;
    }

    public void onEventMainThread(CommonEvent event) {
        // EventBus of this package delivers methods named onEventMainThread on the main thread, so
        // views can be updated directly here. Only key 56 is handled.
        switch (event.getKey()) {
            case 56:
                // For key 56, value is the country name and otherValue its code; when either is
                // empty, the event is ignored and the current selection is kept.
                if (TextUtils.isEmpty(event.getValue()) || TextUtils.isEmpty(event.getOtherValue())) {
                    return;
                }
                tv_country.setText(event.getValue());
                country = event.getValue();
                // Same rule as the network default: the code "86" leaves countryNum
                // empty, and any other code is kept and sent with later code requests.
                if (ValidateUtil.isNotNull(event.getOtherValue()) && !event.getOtherValue().equals("86")) {
                    countryNum = event.getOtherValue();
                } else {
                    countryNum = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取输入的邮箱
     *
     * @return
     */
    private String getEmail() {
        // Returns the raw, untrimmed field text; each caller checks emptiness and email format
        // itself.
        return edit_username.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in afterSetContentView, and removing all
        // handler callbacks stops a running countdown from updating views after destroy.
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The language link is visible only in international mode, so this case is reached
            // only there.
            case R.id.tv_changeLanguage:
                LanguageUtils.gotoLanguage(this);
                break;
            case R.id.tv_privacy_agreement://隐私协议
                getRichText(4);
                break;
            case R.id.tv_reg://注册协议
                getRichText(1);
                break;
            case R.id.tv_agreement://用户协议
                getRichText(5);
                break;
            case R.id.iv_back:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_country:
                //跳转到国家列表
                Intent i = new Intent(mContext, ContryListActivity.class);
                // areaData is attached only after the network list has filled countryAreaData;
                // after the local fallback it is absent. onEventMainThread applies an area event
                // keyed 56 to tv_country and countryNum.
                if (ValidateUtil.isAbsList(countryAreaData)) {
                    i.putParcelableArrayListExtra("areaData", countryAreaData);
                }
                startActivity(i);
                break;
        }
    }


}
