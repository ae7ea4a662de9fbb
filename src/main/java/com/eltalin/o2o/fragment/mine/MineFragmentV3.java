/*
 * Builds the profile tab. onCreateView draws the header from stored login data, requests the
 * service info that fills dataBeanList, and loads the server's menu icons into mRecycler. Balance
 * and red-packet count are refetched in onResume while logged in, and again when EventBus delivers
 * LOGIN, BASICINFO or TIXIAN; the fragment registers in onCreateView and unregisters in
 * onDestroyView. The customer-service dialog, the share text and the about page read the first
 * entry of dataBeanList only when the list is non-empty. onViewClicked routes each entry, and
 * logging out clears stored preferences, redraws the header and broadcasts LOGOUT.
 */
package com.eltalin.o2o.fragment.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.CircleImageView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.VipView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的（默认样式）：头像、昵称、手机号，余额、红包数，服务器下发的菜单图标，
 * 以及消息、反馈、客服电话、关于、分销、分享、推荐有奖、语言、积分商城、协议与隐私政策等入口
 */
public class MineFragmentV3 extends BaseFragment {

    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_phone;
    ImageView iv_setup;
    ImageView iv_message;
    LinearLayout ll_balance;
    LinearLayout ll_red_envelopes;
    LinearLayout ll_integral;
    LinearLayout ll_feedback;
    LinearLayout ll_customer_service;
    LinearLayout ll_new_version;
    LinearLayout ll_about;
    TextView tv_blance;
    TextView tv_check;
    TextView tv_fenxiao;
    TextView tv_share;
    TextView tv_postman;
    TextView tv_recommend;
    TextView tv_language;
    LinearLayout rl_money;
    TextView tv_redNum;
    TextView tv_jifen_shop;
    TextView tv_language_2;
    RecyclerView mRecycler;
    RecyclerView mRecycler_my;
    View vVipbg;
    VipView vvVip;
    FrameLayout flVip;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * 第一条给出客服电话、分享文字和关于页的数据；取到之前为空
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_v3, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // 会员区只在开启会员时显示
        flVip.setVisibility(sysCommon.hasVip() ? View.VISIBLE : View.GONE);
        vVipbg.setVisibility(sysCommon.hasVip() ? View.VISIBLE : View.GONE);
        // The header is drawn from stored preferences first, then getServicePhone and initIcons
        // run as independent requests.
        initDatas();
        getServicePhone();
        initIcons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balance and red-packet count refresh on every resume, but only while a token exists.
        // When logged out, initDatas has already shown 0 for both.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            getBlance();
            getRedEnvelopesList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view does not register the
        // same fragment a second time.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void initDatas() {
        // With no token the header falls back to the not-logged-in text and zero counts. Stored
        // name, phone and avatar are read only in the else branch.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            tv_name.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
            tv_phone.setText("");
            tv_blance.setText("0");
            tv_redNum.setText("0");
        } else {
            tv_name.setText(SharePreferenceMethodUtils.getShareName());
            String phone = SharePreferenceMethodUtils.getShareTelPhone();
            // Keeps the first 3 and last 4 characters around "****". 12345678901 becomes
            // 123****8901. A 5-character value 12345 becomes 123****2345 because the two parts
            // overlap, and 4 or fewer characters are shown unmasked.
            if (ValidateUtil.isNotNull(phone) && phone.length() > 4) {
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            }
            tv_phone.setText(phone);
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).into(iv_head);
        }
    }

    /**
     * 服务器下发的“我的”菜单图标；没有时隐藏该列表
     */
    private void initIcons() {
        IconUtil.getIconList(getContext(), IconUtil.ICONTYPE.MINE, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> beans) {
                // A response that arrives after detachment is dropped before it touches mRecycler.
                if (getContext() == null) {
                    return;
                }
                final BaseQuickAdapter<IconBean.DataBean, BaseViewHolder> adapter =
                        new BaseQuickAdapter<IconBean.DataBean, BaseViewHolder>(R.layout.item_minev4, beans) {
                            @Override
                            protected void convert(BaseViewHolder helper, IconBean.DataBean item) {
                                // The plain name is used when the stored language is "cn". Any
                                // other language reads the localized text from getNameLang through
                                // LanguageUtils.
                                if ("cn".equals(SharePreferenceMethodUtils.getSysSameLanguage())) {
                                    helper.setText(R.id.item_minev4_tv_name, item.getName());
                                } else {
                                    helper.setText(R.id.item_minev4_tv_name, LanguageUtils.getGsonString(item.getNameLang(), mContext));
                                }
                                Glide.with(mContext).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.item_minev4_img_icon));
                            }
                        };
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        // dataBeanList is read at click time, so it includes service info that
                        // getServicePhone stored after the icons loaded. Before that response it
                        // is still the empty initial list.
                        JumpUtil.jumpWithIconClick(getContext(), adapter.getData().get(position), dataBeanList);
                    }
                });
                // A vertical LinearLayoutManager and a new adapter are set each time icons load,
                // replacing any earlier list.
                mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecycler.setAdapter(adapter);
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {
                if (getContext() == null) {
                    return;
                }
                // Any failure hides the icon list entirely.
                mRecycler.setVisibility(View.GONE);
            }
        });
    }

    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // There is no getContext() check here because this callback writes only the field
                // and no view.
                AboutAsBean bean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                // 1 - status == 0 is the same test as status == 1. A successful response replaces
                // the whole list, and a failed one keeps the earlier list.
                if (bean != null && 1 - bean.getStatus() == 0) {
                    dataBeanList = bean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void getBlance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getContext() == null) {
                    return;
                }
                BlanceBean bean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                // The raw money value is shown by concatenation with no currency flag, e.g. 12.5
                // shows as "12.5". A non-1 status or a failure keeps the previous text.
                if (bean.getStatus() == 1) {
                    tv_blance.setText(bean.getInfo().getMoney() + "");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 红包数为返回列表的条数
     */
    private void getRedEnvelopesList() {
        // Passes "1" and "100" as its first two arguments. The count shown is the size of this one
        // response's list, or 0 when data is null.
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getContext() == null) {
                    return;
                }
                RedEnvelopesBean bean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == bean.getStatus()) {
                    tv_redNum.setText((bean.getData() == null ? 0 : bean.getData().size()) + "");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 富文本（5 服务协议，4 隐私政策）在网页里打开
     */
    private void getRichText(int type) {
        ApiMineActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getContext() == null) {
                    return;
                }
                RichTextBean bean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                // Status is checked for null before subtracting, because unboxing a null status
                // would throw. Only status 1 is acted on, and other statuses pass with no message.
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Only the first entry opens, with its detail content and title passed to
                        // a local web view.
                        WebViewUtils.openLocalWebView(getActivity(), bean.getData().get(0).getDetailContent(),
                                bean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void showServicePhone() {
        // Falls back to "0000" when the list is empty or its first entry has no service number.
        String phone = "0000";
        if (ValidateUtil.isAbsList(dataBeanList) && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
            phone = dataBeanList.get(0).getServiceTel();
        }
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The custom layout is set on the window after show(), and tv_dial_phone is looked up only
        // after that setContentView, so these three steps must keep this order.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        final TextView tvDialPhone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tvDialPhone.setText(phone);
        dialog.setCanceledOnTouchOutside(true);
        tvDialPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the trimmed number filled in; placing the
                // call is left to the user.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvDialPhone.getText().toString().trim())));
                dialog.dismiss();
            }
        });
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Share text is taken from note1 of the first entry. Without it, the chooser still opens
        // with a text/plain intent that carries no text.
        if (ValidateUtil.isAbsList(dataBeanList) && ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, dataBeanList.get(0).getNote1());
        }
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getResources().getString(com.eltalin.common.R.string.share_to)));
    }

    /**
     * 清除本地的登录信息和默认地址，然后通知其他页面已注销
     */
    private void logOut() {
        // Every login-bound preference is blanked before initDatas runs, so initDatas sees an
        // empty token and draws the logged-out header.
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        SharePreferenceMethodUtils.putShareName("");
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
        // initDatas' logged-out branch never resets the avatar, so the image is cleared here.
        iv_head.setImageDrawable(null);
        initDatas();
        // Other subscribers receive LOGOUT only after the local data has already been cleared.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }

    public void onViewClicked(View view) {
        // The token is read once per click. Feedback, customer service, about, share, language and
        // the two rich-text entries work without login, and every other entry sends a logged-out
        // user to login.
        String token = SharePreferenceMethodUtils.getAccessToken();
        boolean isLogin = ValidateUtil.isNotNull(token);
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_name:
            case R.id.iv_setup:
                if (isLogin) {
                    MeUtils.gotoMyInfo(getActivity());
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.iv_message:
                if (isLogin) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.ll_balance:
                if (isLogin) {
                    MeUtils.gotoBalance(getActivity());
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.ll_red_envelopes:
                if (isLogin) {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivityV2.class));
                break;
            case R.id.ll_customer_service:
                showServicePhone();
                break;
            case R.id.ll_about:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                // The first service entry goes along as "appData" only once it is loaded.
                // Otherwise the about page opens without it.
                if (ValidateUtil.isAbsList(dataBeanList)) {
                    intent.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent);
                break;
            case R.id.tv_fenxiao:
                if (isLogin) {
                    // The fenxiao, recommend and integral-mall pages each receive the stored user
                    // name together with the token.
                    WebViewUtils.openFxCenter(getActivity(), SharePreferenceMethodUtils.getShareUserName(), token);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.tv_share:
                shareApp();
                break;
            case R.id.tv_recommend:
                if (isLogin) {
                    WebViewUtils.openShareRedPacket(getActivity(), SharePreferenceMethodUtils.getShareUserName(), token);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.tv_language:
            case R.id.tv_language_2:
                LanguageUtils.gotoLanguage(getActivity());
                break;
            case R.id.tv_jifen_shop:
                if (isLogin) {
                    WebViewUtils.openIntegralMall(getActivity(), SharePreferenceMethodUtils.getShareUserName(), token);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.ll_protocol:
                getRichText(5);
                break;
            case R.id.ll_policy:
                getRichText(4);
                break;
        }
    }

    /**
     * 7 登录、10 注册成功：刷新头部；8 注销：清除登录数据；38 余额变动：重新取余额
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
            // BASICINFO is handled the same as LOGIN: header, balance and red-packet count are all
            // refreshed.
            case CommonEventKey.BASICINFO:
                initDatas();
                getBlance();
                getRedEnvelopesList();
                break;
            case CommonEventKey.LOGOUT:
                // 只处理别处发来的注销（value 为空）；自己清完数据发出的带 "mine"
                if (TextUtils.isEmpty(event.getValue())) {
                    logOut();
                }
                break;
            // TIXIAN refreshes only the balance, leaving the header and red-packet count as they
            // are.
            case CommonEventKey.TIXIAN:
                getBlance();
                break;
        }
    }
}
