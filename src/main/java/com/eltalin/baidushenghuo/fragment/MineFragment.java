/*
 * Profile tab: shows the logged-in user's name, phone and avatar from SharePreferenceMethodUtils,
 * and sends menu taps to the address, profile, service call, about, feedback, sharing, favorites,
 * red packet and balance screens. Taps that need an account go to login when the stored access
 * token is empty. The view is built once per fragment instance and then reused, and that first
 * build registers with EventBus and starts two requests. One request fills dataBeanList, which the
 * service-call and about taps read; the other fills blance, which is passed to the balance screen.
 * LOGIN, LOGOUT and BASICINFO events refresh or clear the display.
 */
package com.eltalin.baidushenghuo.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.CircleImageView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.baidushenghuo.activity.mine.MineBalanceBaseActivity;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_recommend)
    TextView rl_recommend;

    /**
     * Root view kept across onCreateView calls, so the layout is inflated and EventBus registered
     * only once per instance.
     */
    private View view;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Balance text from the last successful getBlance. It is null before that and after logout,
     * and it is sent as the "blance" extra either way.
     */
    private String blance;
    private AlertDialog dialog;
    /**
     * Starts empty and is replaced when getPrintSetting succeeds; only entry 0 is ever read.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view may still be attached to an earlier container. Detaching
        // it first matters because ViewGroup refuses to add a child that already has a parent.
        if (view == null) {
            initView(inflater);
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        return view;
    }

    private void initView(LayoutInflater inflater) {
        // Inflated with a null parent; the fragment's container receives the view that
        // onCreateView returns.
        view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        // Registered after binding, so events only arrive once the views exist; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        initData();
        getPrintSetting();
        getBlance();
    }

    private void getPrintSetting() {
        // The request runs asynchronously. Until it succeeds, the service-call and about taps use
        // their defaults.
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                // 1 - status == 0 holds only when status is 1. Status 1 replaces the list; status
                // 0 gives 1 and leaves the old list. A failed request leaves the list unchanged
                // too.
                if (aboutAsBean != null && 1 - aboutAsBean.getStatus() == 0) {
                    dataBeanList = aboutAsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initData() {
        // An empty token means logged out. Because "".equalsIgnoreCase(null) is false, a null
        // token takes the logged-in branch. The logged-out branch sets only the name and leaves
        // phone and avatar as they were.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_name.setText("尚未登录");
        } else {
            tv_name.setText(SharePreferenceMethodUtils.getShareName());
            tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
            // Glide loads the avatar asynchronously and shows the launcher icon if the load fails.
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
        }
    }

    private void getBlance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                // Only status 1 updates blance; the money value becomes text by concatenating it
                // with an empty string.
                if (blanceBean.getStatus() == 1) {
                    blance = blanceBean.getInfo().getMoney() + "";
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Because of its name, EventBus calls this method on the main thread for each posted
     * CommonEvent, so the view updates here need no thread switch.
     */
    public void onEventMainThread(CommonEvent summaryEvent) {
        switch (summaryEvent.getKey()) {
            case CommonEventKey.LOGOUT:
                logOut();
                break;
            // Login reloads the profile fields and fetches the balance again; the service info is
            // not fetched again.
            case CommonEventKey.LOGIN:
                initData();
                getBlance();
                break;
            // BASICINFO re-reads only name, phone and avatar; the balance stays as it was.
            case CommonEventKey.BASICINFO:
                tv_name.setText(SharePreferenceMethodUtils.getShareName());
                tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_address, R.id.iv_head, R.id.iv_setup, R.id.tv_tel_customer, R.id.tv_about_us, R.id.tv_feedback, R.id.rl_recommend, R.id.tv_collect, R.id.tv_red_envelopes, R.id.ll_balance})
    public void onViewClicked(View view) {
        String name;
        switch (view.getId()) {
            case R.id.tv_address:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyAddressList(getActivity(), 1, null, null);
                }
                break;
            case R.id.iv_head:
                // The avatar and settings taps behave the same way. When logged out, both also
                // blank the stored token and password before opening login.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
            case R.id.iv_setup:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
            case R.id.tv_tel_customer:
                // Number shown when no service info has loaded or its first entry has an empty
                // number.
                String telPhone = "0000";
                if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
                    telPhone = dataBeanList.get(0).getServiceTel();
                }
                // show() comes before setContentView because AlertDialog installs its own layout
                // when first shown, which would replace content set earlier. The TextView is
                // looked up only after that.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                tv_dial_phone.setText(telPhone);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {  //打开拨打电话
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in, read back from
                        // the TextView and trimmed; the user still has to place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                        startActivity(dialIntent);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_about_us:
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                // The first service info entry goes to AboutActivity as "appData" only if one has
                // loaded; otherwise the extra is left out.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    aboutIntent.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(aboutIntent);
                break;
            case R.id.tv_feedback:
                Intent intentFeedBack = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(intentFeedBack);
                break;

            case R.id.rl_recommend:
                // sharePreferenceUtils is set in initView, so this check passes once the view has
                // been built. The token and the stored user name are both passed to the share
                // page.
                if (sharePreferenceUtils != null) {
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNotNull(token)) {
                        name = SharePreferenceMethodUtils.getShareUserName();
                        WebViewUtils.openShareRedPacket(getActivity(), name, token);
                    } else {
                        LoginUtils.gotoLogin(getActivity());
                    }
                }
                break;
            case R.id.tv_collect:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    Intent intentCollect = new Intent(getActivity(), MineLikeActivity.class);

                    startActivity(intentCollect);
                }

                break;
            case R.id.tv_red_envelopes:
                // Red packets and balance open LoginActivityV2 directly instead of going through
                // LoginUtils.gotoLogin.
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    Intent intentNamied = new Intent(getActivity(), LoginActivityV2.class);
                    startActivity(intentNamied);
                } else {
                    Intent intentRed = new Intent(getActivity(), RedPacketListActivityV2.class);
                    startActivity(intentRed);
                }
                break;
            case R.id.ll_balance:
                String token1 = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token1)) {
                    Intent intentNamied = new Intent(getActivity(), LoginActivityV2.class);
                    startActivity(intentNamied);
                } else {
                    Intent intentNamied = new Intent(getActivity(), MineBalanceBaseActivity.class);
                    // blance can still be null if getBlance has not succeeded yet.
                    intentNamied.putExtra("blance", blance);
                    startActivity(intentNamied);
                }
                break;
            default:
                break;
        }
    }

    /**
     * startActivity returns at once, so all the clearing below finishes before the login screen
     * starts. The has-order flag is reset to 0 along with the profile fields.
     */
    private void logOut() {
        // Clearing the token first makes the empty-token checks in initData and onViewClicked
        // treat the user as logged out.
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        blance = null;
        Intent intent = new Intent(getActivity(), LoginActivityV2.class);
        startActivity(intent);
        SharePreferenceMethodUtils.putShareName("");
        tv_name.setText("");
        tv_phone.setText("");
        // Resets the avatar to the launcher icon, to match the cleared name and phone.
        Glide.with(this).load(R.mipmap.ic_launcher).into(iv_head);
        SharePreferenceMethodUtils.putShareTelPhone("");
        SharePreferenceMethodUtils.putShareAvatar("");
        SharePreferenceMethodUtils.putShareUserName("");
        SharePreferenceMethodUtils.putUserCity("");
        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
        SharePreferenceMethodUtils.putHasOrder(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
