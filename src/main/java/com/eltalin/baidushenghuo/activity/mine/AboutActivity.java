/*
 * Builds an about screen from an app bean passed in the intent and from values in shared
 * preferences: title, company line, support line, version, a header button and an optional
 * agreement list. onCreate binds the views, then initData fills them and sets which ones are
 * shown. Rich text of type "3" is then requested, and its title and body become a tappable extra
 * line. Agreement entries come from a JSON array kept in preferences; tapping one fetches that
 * entry's rich text and opens it. Clicks go through onClick, which reads techSupportUrl,
 * technicalSupport and apiVersion as initData left them.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.XYListBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.eggla.simplelistview.EgglaSimpleListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initView; initData writes to them, so initView must run first.
     */
    private TextView txt_vesioncode, tv_back,
            tv_support, tv_company, tv_main_right, tv_extra;
    /**
     * techSupportUrl and technicalSupport are set only when an app bean is passed, and are read
     * later by onClick; richText holds the body from the type "3" request, read when tv_extra is
     * tapped.
     */
    private String techSupportUrl, technicalSupport, richText = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Paired with richText; both start empty, so the extra line stays unset until a response fills
     * both.
     */
    private String title = "";
    private TextView tv_main_title;
    /**
     * Filled from preferences in initData; a non-empty value shows the right header button, which
     * toasts it.
     */
    private String apiVersion = "";
    private EgglaSimpleListView eslXylist;


    /**
     * 打开页面所传递参数键值标记
     */
    public class EXTRA_CODE {
        /**
         * 应用信息
         */
        public static final String S_APP_DATA = "appData";


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks up views in it.
        setContentView(R.layout.activity_about);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // initView must precede initData, which writes to the views it binds.
        initView();
        initData();
        // Requests type "3" rich text; on success the extra line gets its title and click action.
        getRichText();

    }


    @Override
    public void initView() {
        eslXylist = (EgglaSimpleListView) findViewById(R.id.esl_xylist);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        txt_vesioncode = (TextView) findViewById(R.id.txt_vesioncode);
        tv_support = (TextView) findViewById(R.id.tv_support);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_extra = (TextView) findViewById(R.id.tv_extra);
        // Back and support clicks go to onClick; tv_main_right gets its listener only in initData,
        // and only when apiVersion is present.
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_support.setOnClickListener(this);
    }


    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(AboutActivity.this);
        // A stored user-protocol flag of exactly "1" also triggers the type "3" request here; an
        // empty value or any other value skips it.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getIsShowUserProtocol())) {
            if ("1".equals(SharePreferenceMethodUtils.getIsShowUserProtocol())) {
                getRichText();
            }
        }
        // With the bean present under "appData", the title is the about string followed by the app
        // name; otherwise it is the about string alone.
        if (null != getIntent().getSerializableExtra(EXTRA_CODE.S_APP_DATA)) {
            AboutAsBean.DataBean aboutBean = (AboutAsBean.DataBean) getIntent().getSerializableExtra(EXTRA_CODE.S_APP_DATA);
            if (aboutBean == null) {
                tv_main_title.setText(getResources().getString(R.string.minefragment_about));
            } else {
                tv_main_title.setText(getResources().getString(R.string.minefragment_about) + aboutBean.getAppName());
                techSupportUrl = aboutBean.getTechSupportUrl();
                // isShowCompany is a boxed Integer; null or any value other than 1 hides the
                // company line.
                if (aboutBean.getIsShowCompany() != null && aboutBean.getIsShowCompany() == 1) {
                    tv_company.setText(aboutBean.getCompany());
                } else {
                    tv_company.setVisibility(View.GONE);

                }
                // The support line shows only when its flag is 1 and the support text is
                // non-empty; technicalSupport falls back to a default name, used as the web view
                // title in onClick.
                if (aboutBean.getIsShowTechnicalSupport() != null && aboutBean.getIsShowTechnicalSupport() == 1) {
                    technicalSupport = ValidateUtil.isNotNull(aboutBean.getTechnicalSupport()) ? aboutBean.getTechnicalSupport() : "Example Software Co.";
                    if (ValidateUtil.isNotNull(aboutBean.getTechnicalSupport())) {
                        tv_support.setText(getResources().getString(R.string.TechnicalSupport) + aboutBean.getTechnicalSupport());
                    } else {
                        tv_support.setVisibility(View.GONE);

                    }
                } else {
                    tv_support.setVisibility(View.GONE);

                }
            }
        } else {
            tv_main_title.setText(getResources().getString(R.string.minefragment_about));
        }
        // getVersionName declares a checked exception; if it fails, the version text stays as the
        // layout set it.
        try {
            txt_vesioncode.setText(getResources().getString(R.string.current_version) + getVersionName());
        } catch (Exception e) {

        }
        apiVersion = SharePreferenceMethodUtils.getApiVersion();
        if (ValidateUtil.isNotNull(apiVersion)) {
            tv_main_right.setVisibility(View.VISIBLE);
            tv_main_right.setText("☁");
            tv_main_right.setOnClickListener(this);
        }
        // The preference is either "0" or empty to hide the list, or a JSON array of XYListBean;
        // for example "0" hides it, while "[{...}]" shows it and passes the string to initXYList.
        String isAboutPageShowSomeXY = SharePreferenceMethodUtils.getIsAboutPageShowSomeXY();
        if (ValidateUtil.isNotNull(isAboutPageShowSomeXY) && !isAboutPageShowSomeXY.equals("0")) {
            eslXylist.setVisibility(View.VISIBLE);
            initXYList(isAboutPageShowSomeXY);
        } else {
            eslXylist.setVisibility(View.GONE);
        }
    }


    /**
     * 获取富文本
     *
     * @param typeId
     */
    private void getRichText(String typeId) {
        // Like the no-argument request, but for the given type, and it opens the result at once
        // instead of storing it.
        ApiMineActions.getRichText(typeId, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean richTextBeanList = gson.fromJson(responseInfo.result, RichTextBean.class);
                // Only a status of 1 with a non-empty data list is used, and only its first entry;
                // the web view opens only when both body and title pass ValidateUtil.isNotNull.
                if (1 == richTextBeanList.getStatus()) {
                    if (richTextBeanList.getData() != null && richTextBeanList.getData().size() > 0) {
                        String richText = richTextBeanList.getData().get(0).getDetailContent();
                        String titleStr = richTextBeanList.getData().get(0).getTitle();
                        if (ValidateUtil.isNotNull(richText) && ValidateUtil.isNotNull(titleStr)) {
                            WebViewUtils.openLocalWebView(AboutActivity.this, richText, titleStr, "", "richText");
                        }
                    }
                }
            }

            // Failures are ignored, so a tap that fails shows nothing.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 初始化协议列表
     *
     * @param isAboutPageShowSomeXY
     */
    private void initXYList(String isAboutPageShowSomeXY) {
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds an ArrayList
            // of XYListBean instead of raw maps.
            Type type = new TypeToken<ArrayList<XYListBean>>() {
            }.getType();
            List<XYListBean> xyList = new Gson().fromJson(isAboutPageShowSomeXY, type);
            // The click listener and the rows are set only when ValidateUtil.isAbsList accepts the
            // list; the list was already made visible by initData.
            if (ValidateUtil.isAbsList(xyList)) {
                eslXylist.setOnItemClickListener(new EgglaSimpleListView.OnItemClickListener<XYListBean>() {
                    @Override
                    public void onItemClick(int position, XYListBean data) {
                        getRichText(data.getTypeId());
                    }
                });
                // setDatas inflates item_xy_list for each entry, and covert writes that entry's
                // name into its text view.
                eslXylist.setDatas(AboutActivity.this, R.layout.item_xy_list, xyList, new EgglaSimpleListView.CovertViewListener<XYListBean>() {
                    @Override
                    public void covert(View view, XYListBean data) {
                        TextView itemXyListTv = (TextView) view.findViewById(R.id.item_xy_list_tv);
                        itemXyListTv.setText(data.getName());
                    }
                });
            }
        } catch (Exception e) {
            // JSON parse errors and other exceptions are logged and not rethrown.
            LogUtils.eTag("出错", e.getMessage());
        }

    }

    /**
     * 获取富文本
     */
    private void getRichText() {
        ApiMineActions.getRichText("3", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean richTextBeanList = gson.fromJson(responseInfo.result, RichTextBean.class);
                // If data is empty, title and richText keep their earlier values; on a first call
                // both are still "", so the check below fails and tv_extra stays untouched.
                if (1 == richTextBeanList.getStatus()) {
                    if (richTextBeanList.getData() != null && richTextBeanList.getData().size() > 0) {
                        richText = richTextBeanList.getData().get(0).getDetailContent();
                        title = richTextBeanList.getData().get(0).getTitle();
                    }
                    if (ValidateUtil.isNotNull(title) && ValidateUtil.isNotNull(richText)) {
                        tv_extra.setText(title);
                        tv_extra.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The fields are read at click time, so a later successful
                                // response changes what opens.
                                WebViewUtils.openLocalWebView(AboutActivity.this, richText, title, "", "richText");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }


    /**
     * 返回version值
     *
     * @return
     * @throws Exception
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        // Package info is fetched with flags 0, which is enough to read versionName.
        return packInfo.versionName;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_support: {
                // The support click opens a network web view only when the running package name
                // differs from the listed one; it uses techSupportUrl when non-null, else a fixed
                // address, with technicalSupport as the title.
                if (!getPackageName().equals("com.eltalin.meishizaixian")) {

                    if (ValidateUtil.isNotNull(techSupportUrl)) {
                        WebViewUtils.openNetWebView(AboutActivity.this, techSupportUrl, technicalSupport);
                    } else {
                        WebViewUtils.openNetWebView(AboutActivity.this, "http://www.vendor.example", technicalSupport);
                    }

                }
            }
            break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Shows the API version stored in preferences.
                ToastUtil.showToast(AboutActivity.this, apiVersion);

                break;

        }
    }

}
