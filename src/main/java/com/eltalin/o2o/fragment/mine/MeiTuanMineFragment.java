/*
 * Builds the user's account page: a header with name, masked phone and avatar, a VIP panel,
 * wallet, points and red packet counters, and several grids and a list of menu entries.
 * onCreateView inflates the layout and subscribes to the EventBus. onViewCreated then binds the
 * views, starts loading the server icon groups and calls initDatas, which fills the header from
 * stored preferences and fires the network requests whose callbacks write into the shared view
 * fields and the group-one icon adapter. Locally built menus stand in for any icon group the
 * server does not supply, and every local entry is routed through jump by its menu status code.
 * Login, logout, profile, payment, balance and VIP events from the bus refresh or clear the page,
 * and onResume repeats the network refresh.
 */
package com.eltalin.o2o.fragment.mine;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseApplication;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.VipRenewActivity;
import com.eltalin.o2o.activity.shop.foot.FootActivity;
import com.eltalin.o2o.adapter.MeiTuanMineAdapter;
import com.eltalin.o2o.adapter.MeiTuanMineNetAdapter;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.MineMenuBeanV2;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.utils.SigninUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.WripGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own View.OnClickListener, so the header row, wallet, points, red packet, VIP,
 * sign-in and message views all share the single onClick dispatch by view id.
 */
public class MeiTuanMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in onViewCreated; the stored values are read through the static
     * SharePreferenceMethodUtils, and this instance is only tested for null in jump cases 5 and
     * 10.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout ll_userinfo;
    private CircleImageView cimg_userIcon;
    private TextView tv_username;
    private TextView tv_phone;
    private RecyclerView rv_list;
    private LinearLayout ll_balance;
    private TextView tv_balance;
    private TextView tv_jifen;
    private TextView tv_hongbao;
    private ImageView imgMsg;
    private LinearLayout llJifen;
    private LinearLayout llRedpack;
    private TextView tvOpenvip;
    private TextView tvRedpackmoney;
    private TextView tvVipTitle;
    private ImageView imgSignin;
    private WripGridView wgvChangyong;
    private WripGridView wgvShangwu;
    private WripGridView wgvZichan;
    private LinearLayout llZichan;
    private LinearLayout llOpenvip;

    /**
     * Replaced by getServicePhone's response. Its first element supplies the hotline number, the
     * About extra and the share text in jump. It starts empty, so those cases must cope with the
     * request not having returned yet.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * A new dialog is built on every hotline tap, and the dial listener dismisses whichever dialog
     * this field holds at that moment.
     */
    private AlertDialog dialog;  //电话提示


    /**
     * Created by the first initListAdapter call and reused after that. It holds a mix of local
     * MineMenuBeanV2 entries and server IconBean.DataBean entries.
     */
    private BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter;

    /**
     * Adapters for the locally built lists in wgvChangyong and wgvShangwu; a new one is made each
     * time the fallback list is built.
     */
    private MeiTuanMineAdapter meiTuanMineAdapterCY, meiTuanMineAdapterHZ;
    private boolean isOpenIntegral = false; //当前是否开启了积分功能
    /**
     * Set by getInfo. It decides both which text setRenewVipInfo shows and whether a VIP click
     * renews or opens a new purchase.
     */
    private boolean isVipCurrent = false; //Vip是否在有效期
    /**
     * Set only by a successful initVipInfo response and null until then, so submitOpenVip and
     * renewVip do nothing before it arrives.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    private String blance;
    /**
     * A boxed value, so getInfo may store null here. It is compared only after a null check, or
     * inside setRenewVipInfo's renewal branch, which needs isVipCurrent and therefore a non-null
     * expiry.
     */
    private Long vipExpireTime = 0L; //Vip到期时间

    /**
     * Adapters for the server icon groups. The first group's icons get their displayed values from
     * the balance, red packet and points callbacks, and logOut clears those values.
     */
    private MeiTuanMineNetAdapter meiTuanMineNetAdapterOne, meiTuanMineNetAdapterTwo, meiTuanMineNetAdapterThree;
    /**
     * Root view inflated in onCreateView; initView finds every child inside it, so initView cannot
     * run before onCreateView.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.meituan_fragment_mine, container, false);
        // Guards against registering the same subscriber twice, which EventBus rejects, when the
        // view is created again while the fragment instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    // 注销事件总线
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; after this no CommonEvent reaches
        // onEventMainThread.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created before anything else so that the jump cases guarded on it can proceed.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // The order matters: initView binds the view fields and starts icon loading, and initDatas
        // writes into those fields, so calling it first would dereference unbound views.
        initView();
        initListener();
        initDatas();
    }

    private void initListener() {
        // Only the header user row is registered here; initView registers the other click targets.
        ll_userinfo.setOnClickListener(this);
    }

    private void initListDatas() {
        // Fallback content for rv_list, used when the server supplies no fourth icon group or the
        // icon request fails.
        ArrayList<Object> mineBeanList = new ArrayList<>();
        MineMenuBeanV2 memu7 = new MineMenuBeanV2();
        // Status 6 is the feedback case in jump.
        memu7.setMenuStatues(6);
        memu7.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        memu7.setImageResource(R.drawable.icon_yijianfankui);
        mineBeanList.add(memu7);
        String isMinePageHasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        // The agreement entry is added only when the flag is exactly "1"; the null check comes
        // first so equals is never called on null.
        if (ValidateUtil.isNotNull(isMinePageHasProtocolEntra)) {
            if (isMinePageHasProtocolEntra.equals("1")) {
                MineMenuBeanV2 memu9 = new MineMenuBeanV2();
                memu9.setMenuStatues(30);
                memu9.setMenuName(getResources().getString(R.string.Service_Agreement));
                memu9.setImageResource(R.drawable.icon_protocol);
                mineBeanList.add(memu9);
            }
        }
        // About goes last, so the list reads feedback, the optional agreement, then about.
        MineMenuBeanV2 memu8 = new MineMenuBeanV2();
        memu8.setMenuStatues(8);
        memu8.setMenuName(getResources().getString(com.eltalin.common.R.string.about_us));
        memu8.setImageResource(R.drawable.icon_guanyu_new);
        mineBeanList.add(memu8);
        // If the adapter already exists, initListAdapter only swaps this list in rather than
        // building a new adapter.
        initListAdapter(mineBeanList);
    }

    private void initListAdapter(ArrayList<Object> mineBeanList) {
        // The first call builds the adapter and attaches rv_list. Later calls, such as a fallback
        // arriving after server data or the reverse, only replace the data.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.meituan_item_minev4, mineBeanList) {

                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    // Both item types share one row layout. Local entries load a drawable resource
                    // id, while server icons load an image URL.
                    if (item instanceof MineMenuBeanV2) {
                        MineMenuBeanV2 data = (MineMenuBeanV2) item;
                        ImageView itemMinev4ImgIcon = helper.getView(R.id.item_minev4_img_icon);
                        helper.setText(R.id.item_minev4_tv_name, data.getMenuName());
                        Glide.with(mContext).load(data.getImageResource()).into(itemMinev4ImgIcon);
                    } else if (item instanceof IconBean.DataBean) {
                        IconBean.DataBean data = (IconBean.DataBean) item;
                        ImageView itemMinev4ImgIcon = helper.getView(R.id.item_minev4_img_icon);
                        String language = SharePreferenceMethodUtils.getSysSameLanguage();
                        // A non-null language other than "cn" takes the localized name from
                        // getNameLang via LanguageUtils; a null language or "cn" uses the plain
                        // name.
                        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                            //外国语言
                            helper.setText(R.id.item_minev4_tv_name, LanguageUtils.getGsonString(data.getNameLang(), MeiTuanMineFragment.this.getContext()));
                        } else {
                            helper.setText(R.id.item_minev4_tv_name, data.getName());
                        }
                        Glide.with(mContext).load(data.getImageUrl()).into(itemMinev4ImgIcon);
                    }
                }
            };
            // The clicked item is read from the adapter's current data at that position, so clicks
            // follow any later setNewData replacement.
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Object item = baseQuickAdapter.getData().get(position);
                    if (item instanceof MineMenuBeanV2) {
                        MineMenuBeanV2 data = (MineMenuBeanV2) item;
                        jump(data);
                    } else if (item instanceof IconBean.DataBean) {
                        IconBean.DataBean data = (IconBean.DataBean) item;
                        JumpUtil.jumpWithIconClick(getContext(), data);
                    }
                }
            });
            // The layout manager and adapter are attached only here, on first creation.
            rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_list.setAdapter(baseQuickAdapter);
        } else {
            // setNewData is followed by an explicit notifyDataSetChanged to redraw the rows.
            baseQuickAdapter.setNewData(mineBeanList);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches a local menu entry by its status code. Codes 1 to 13, 22 to 27 and 30 are
     * handled, and any other code hits default and does nothing. Most account actions check the
     * stored access token first and open the login screen when it is empty.
     */
    private void jump(MineMenuBeanV2 item) {
        switch (item.getMenuStatues()) {
            case 1://收藏
                // Favourites need a token; an empty one sends the user to login instead.
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    Intent intent2 = new Intent(getActivity(),
                            MineLikeActivity.class);
                    startActivity(intent2);
                }
                break;
            case 2: //地址信息
                token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    // A logged-in user with no stored user name is sent to registration with
                    // "WxLogin" before the address list can open.
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                    } else {
                        // Opens the address list with the arguments exactly as passed here: 1 and
                        // two nulls.
                        MeUtils.gotoMyAddressList(getActivity(), Integer.valueOf(1), null, null);
                    }
                }
                break;
            case 3: //钱包
                token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                }
                break;
            case 4: //优惠券
                token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                }
                break;
            case 5://推荐有奖
                // Unlike most cases, this one proceeds only when sharePreferenceUtils is set and
                // tests the token with isNotNull rather than isEmpty.
                if (sharePreferenceUtils != null) {
                    //判断当前登陆状态
                    token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNotNull(token)) {
                        // As in case 2, a missing user name leads to registration rather than the
                        // share page.
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                            LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        } else {
                            String username = SharePreferenceMethodUtils.getShareUserName();
                            // The share page receives both the user name and the token.
                            WebViewUtils.openShareRedPacket(getActivity(), username, token);
                        }
                    } else {
                        LoginUtils.gotoLogin(getActivity());
                    }
                }
                break;
            case 6://意见反馈
                Intent intent4 = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(intent4);
                break;

            case 7: //消费者热线
                // Starts from the default shown here and switches to the first service record's
                // number once getServicePhone has filled the list, so a tap before that response
                // shows the default.
                String phone = "0000";
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    if (!TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
                        phone = dataBeanList.get(0).getServiceTel();
                    }
                }
                // The custom layout is set after show(), because AlertDialog installs its own
                // content when first shown and would replace an earlier setContentView.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                tv_dial_phone.setText(phone);
                dialog.setCanceledOnTouchOutside(true);// 设置点击屏幕Dialog消失
                // Tapping the number opens the dialer prefilled with a tel: URI built from the
                // trimmed displayed text. ACTION_DIAL only fills in the number and does not place
                // the call.
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + tv_dial_phone.getText().toString().trim())); // 联系客服
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });


                break;
            case 8://关于我们
                Intent intent3 = new Intent(getActivity(), AboutActivity.class);
                // The first service record is attached as "appData" when loaded; otherwise About
                // starts with no extra.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    intent3.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent3);
                break;
            case 9://分销中心
                // The distribution center needs only a token, not a stored user name as case 5
                // does.
                token = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(token)) {
                    String username = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openFxCenter(getActivity(), username, token);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 10://我的消息
                // Same sharePreferenceUtils guard as case 5, then a token check before opening
                // messages.
                if (sharePreferenceUtils != null) {
                    token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNotNull(token)) {
                        startActivity(new Intent(getActivity(), MyMessageActivity.class));
                    } else {
                        LoginUtils.gotoLogin(getActivity());
                    }
                }
                break;
            case 11://多语言切换
                LanguageUtils.gotoLanguage(getActivity());
                break;
            case 12: //我的评论
                // Opens the comments page with the current token, or login when the token is
                // empty.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    WebViewUtils.openUserComment(getActivity(), SharePreferenceMethodUtils.getAccessToken());
                }
                break;
            case 13: //分享APP
                // When dataBeanList is empty no text is attached at all. When the first record has
                // note1, that text is shared as is. Otherwise the text is the ImUsing string, the
                // app name and a download address built from BaseApplication.APP_ID.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                if (ValidateUtil.isAbsList(dataBeanList)) {
                    if (ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, dataBeanList.get(0).getNote1());
                    } else {
                        String appUrl = "http://www.download.example/xiangmuxiazai/" + BaseApplication.APP_ID + "/index.html";
                        String hasAppDownloadUrl = SharePreferenceMethodUtils.getHasAppDownloadUrl();
                        String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                        // The stored download address replaces the default only when its flag is
                        // "1" and the address itself is non-null.
                        if (ValidateUtil.isNotNull(hasAppDownloadUrl) && hasAppDownloadUrl.equals("1") && ValidateUtil.isNotNull(appDownloadUrl)) {
                            appUrl = appDownloadUrl;
                        }
                        shareIntent.putExtra(Intent.EXTRA_TEXT, GetTextUtil.getResText(getContext(), R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name) + appUrl);
                    }
                }
                shareIntent.setType("text/plain");
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, getResources().getString(com.eltalin.common.R.string.share_to)));
                break;
            case 22: //商家入驻
                MeUtils.gotoShopApply(getContext());
                break;
            case 23: //城市代理
                JumpUtil.gotoCityAgent(getContext());
                break;
            case 24: //骑手招募
                MeUtils.gotoPostmanApply(getContext());
                break;
            case 25: //品牌合作
                // Brand cooperation reuses the feedback screen and tells it apart with the extra
                // "type" = "8".
                Intent intent1 = new Intent(getActivity(), FeedBackActivityV2.class);
                intent1.putExtra("type", "8");
                startActivity(intent1);
                break;
            case 26: //我的发布
                JumpUtil.gotoMineNotice(getContext());
                break;
            case 27://足迹
                startActivity(new Intent(getContext(), FootActivity.class));
                break;
            case 30://协议中心
                JumpUtil.serviceAgreement(getContext());
                break;
            // Unknown status codes are ignored.
            default:
                break;
        }
    }


    /**
     * Runs on view creation and again on the LOGIN, PAY_CALLBACK_SUCCESS and OPENVIP_SUCCESS
     * events. It redraws the header and section visibility from stored settings, then fires
     * whichever balance, VIP, red packet and points requests apply.
     */
    private void initDatas() {
        // Only an empty stored token counts as logged out here.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_username.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tv_username.setText(SharePreferenceMethodUtils.getShareName());
            String phone = SharePreferenceMethodUtils.getShareTelPhone();
            // Masks the middle of the number: "12345678901" keeps "123" and the last four "8901",
            // giving "123****8901". Numbers of four characters or fewer are shown unmasked.
            if (ValidateUtil.isNotNull(phone) && phone.length() > 4) {
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
            }
            tv_phone.setText(phone);
            // Falls back to the default head image when the stored avatar cannot be loaded.
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.drawable.icon_default_head).into(cimg_userIcon);
        }
        //获取客服电话
        getServicePhone();
        //是否开启了积分
        if (SharePreferenceMethodUtils.getIsOpenIntegral() - 1 == 0) {
            // A stored value of 1 enables points. The result is cached in isOpenIntegral, which
            // onResume reads, and the sign-in icon and points block follow it.
            isOpenIntegral = true;
            imgSignin.setVisibility(View.VISIBLE);
            llJifen.setVisibility(View.VISIBLE);
        } else {
            isOpenIntegral = false;
            imgSignin.setVisibility(View.GONE);
            llJifen.setVisibility(View.GONE);
        }
        //是否有开启Vip
        if (sysCommon.hasVip()) {
            //有开启Vip才显示
            llOpenvip.setVisibility(View.VISIBLE);
        } else {
            // The VIP panel is hidden when VIP is not enabled; onResume applies the same rule each
            // time the page returns.
            llOpenvip.setVisibility(View.GONE);
        }
        // 已登录状态, 查询vip信息,钱包余额，积分等
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            //有开启Vip才去查询
            if (sysCommon.hasVip()) {
                // getInfo and initVipInfo run in parallel with no fixed order of replies, so each
                // callback redraws the VIP texts once the other's data is present.
                getInfo(); //查询个人信息用来判断当前Vip是否可续期或开通
                //查询vip信息
                initVipInfo();
            }
            //是否有开启钱包
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
                // The wallet row is shown and queried only for wallet flag "1" or "2".
                ll_balance.setVisibility(View.VISIBLE);
                initBalance(); //查询余额
            } else {
                ll_balance.setVisibility(View.GONE);
            }
            // Red packets are queried for any logged-in user, whatever the other flags are.
            getRedEnvelopesList(); //获取红包余额
            //积分开启了才去查询
            if (isOpenIntegral) {
                getUserIntegral();//查询积分余额
            }
        } else {
            // A logged-out user still sees the wallet row, and the VIP panel gets its generic
            // texts.
            ll_balance.setVisibility(View.VISIBLE);
            initVipInfoWhenNotLogin();
        }
    }

    //查询购买VIP相关信息
    private void initVipInfo() {
        // Parses the VIP offer. A null body or status, a status other than 1, or missing count or
        // price leaves the panel unchanged. Parse exceptions are caught and only logged.
        ApiMineActions.getVipInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Vip信息", responseInfo.result);
                try {
                    VipRedPackInfoBean bean = new Gson().fromJson(responseInfo.result, VipRedPackInfoBean.class);
                    if (bean == null) return;
                    if (bean.getStatus() == null) return;
                    // Subtracting 1 unboxes the status so the comparison is numeric.
                    if (bean.getStatus() - 1 == 0) {
                        if (bean.getInfo() != null) {
                            // Stored before the count and price check, so clicks can use the offer
                            // even when the panel text is not redrawn.
                            vipInfo = bean.getInfo();
                            if (vipInfo.getTotalCounts() == null || vipInfo.getPrice() == null)
                                return;
                            //设置近期领取的红包数量
                            setRenewVipInfo(vipInfo.getTotalCounts(), vipInfo.getTotalCounts() * vipInfo.getPrice());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.eTag("gson错误", "解析错误：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the panel falls back to the generic texts with no amounts.
                LogUtils.eTag("Vip信息", "请求失败：" + s);
                initVipInfoWhenNotLogin();
            }
        });
    }

    /**
     * 设置近期可领取
     */
    private void setRenewVipInfo(int redPacketNum, double mouthRedPackMoney) {
        //判断是否有开通Vip
        if (isVipCurrent) {
            //续期信息
            tvOpenvip.setText(getString(R.string.Immediate_Renewal));
            // Renewal branch: shows the packet count followed by the RedPacketNum text.
            tvRedpackmoney.setText(redPacketNum + getString(R.string.RedPacketNum));
            // isVipCurrent was computed when getInfo returned, so an expiry that has passed since
            // then shows Expired here instead of a date.
            if (vipExpireTime > System.currentTimeMillis()) {
                String dateStr = DateTimeUtils.getLongToDate(vipExpireTime);
                tvVipTitle.setText(getString(com.eltalin.common.R.string.Period_of_validity_to) + dateStr);
            } else {
                tvVipTitle.setText(getString(com.eltalin.common.R.string.Expired));
            }
        } else {
            //购买Vip信息
            tvVipTitle.setText(getString(R.string.Become_SupperVip));
            // Purchase branch: the monthly amount is count × price, for example 4 × 5.0 = 20.0,
            // formatted by getDoublePointNum. vipInfo is non-null here because both callers check
            // or set it before calling.
            String showMouthRedPackMoney = NumberFormatUtil.getDoublePointNum(mouthRedPackMoney, false);
            String showVipOpenMoney = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);
            tvRedpackmoney.setText(getString(R.string.Receive_Monthly) + showMouthRedPackMoney + getString(com.eltalin.common.R.string.yuan) + getString(com.eltalin.common.R.string.Promo_Code));
            // The button reads the currency flag, then the opening price, then the OpenVip text.
            tvOpenvip.setText(sysCommon.getMoneyFlag(getContext()) + showVipOpenMoney + getString(R.string.OpenVip));
        }
    }

    //未登录状态下的Vip信息
    private void initVipInfoWhenNotLogin() {
        // Same three views as setRenewVipInfo but with no amounts; used when logged out or when
        // the VIP request fails.
        tvVipTitle.setText(getString(R.string.Become_SupperVip));
        tvRedpackmoney.setText(getString(R.string.Receive_Monthly) + getString(com.eltalin.common.R.string.Promo_Code));
        tvOpenvip.setText(getString(R.string.OpenVip));
    }

    private void initView() {
        // Every lookup goes through mView, which must already be inflated.
        ll_userinfo = (LinearLayout) mView.findViewById(R.id.ll_userinfo);
        cimg_userIcon = (CircleImageView) mView.findViewById(R.id.cimg_userIcon);
        tv_username = (TextView) mView.findViewById(R.id.tv_username);
        tv_phone = (TextView) mView.findViewById(R.id.tv_phone);
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);
        tv_balance = (TextView) mView.findViewById(R.id.tv_balance);
        tv_jifen = (TextView) mView.findViewById(R.id.tv_jifen);
        tv_hongbao = (TextView) mView.findViewById(R.id.tv_hongbao);
        wgvChangyong=mView.findViewById(R.id.wgv_changyong);
        wgvShangwu=mView.findViewById(R.id.wgv_shangwu);
        ll_balance = (LinearLayout) mView.findViewById(R.id.ll_balance);
        llJifen = (LinearLayout) mView.findViewById(R.id.ll_jifen); //积分
        llRedpack = (LinearLayout) mView.findViewById(R.id.ll_redpack);
        imgMsg = (ImageView) mView.findViewById(R.id.img_msg);
        tvOpenvip = (TextView) mView.findViewById(R.id.tv_openvip);
        tvVipTitle = (TextView) mView.findViewById(R.id.tv_vip_title);
        llOpenvip = (LinearLayout) mView.findViewById(R.id.ll_openvip);
        tvRedpackmoney = (TextView) mView.findViewById(R.id.tv_redpackmoney);
        imgSignin = (ImageView) mView.findViewById(R.id.img_signin);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        wgvZichan = (WripGridView) mView.findViewById(R.id.wgv_zichan);
        llZichan = (LinearLayout) mView.findViewById(R.id.ll_zichan);

        // Runs after every view lookup, including vStatusbar.
        addStatusBarHeight2StatusView();
        // These listeners all lead to onClick; ll_userinfo is registered separately in
        // initListener.
        imgMsg.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        llJifen.setOnClickListener(this);
        llRedpack.setOnClickListener(this);
        tvOpenvip.setOnClickListener(this);
        llOpenvip.setOnClickListener(this);
        imgSignin.setOnClickListener(this);

        // Icon loading starts here, before initDatas, and its callback may arrive at any later
        // point.
        initNetIcon();// 生成图标数据
    }

    private void initNetIcon() {
        // paseIconDatas groups the icons by keys 0 to 3. Group 0 fills wgvZichan, 1 fills
        // wgvChangyong, 2 fills wgvShangwu and 3 fills rv_list. A missing or empty group 1, 2 or 3
        // falls back to its local list, while an empty group 0 leaves wgvZichan untouched.
        IconUtil.getIconList(getContext(), IconUtil.ICONTYPE.MINE, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                // 装载Icon数据
                Map<Integer, List<IconBean.DataBean>> iconDatas = IconUtil.paseIconDatas(dataBeans);
                if (iconDatas != null) {
                    List<IconBean.DataBean> groupOne = iconDatas.get(0);
                    if (ValidateUtil.isAbsList(groupOne)) {
                        // llZichan is hidden whenever server group 0 is present.
                        llZichan.setVisibility(View.GONE);
                        initNetIconGroupOne(groupOne);
                    }
                    // With no server group 1, the local list from initChangYong fills wgvChangyong
                    // instead.
                    List<IconBean.DataBean> groupTwo = iconDatas.get(1);
                    if (ValidateUtil.isAbsList(groupTwo)) {
                        initNetIconGroupTwo(groupTwo);
                    } else {
                        initChangYong();// 常用
                    }
                    // With no server group 2, initHeZuo fills wgvShangwu instead.
                    List<IconBean.DataBean> groupThree = iconDatas.get(2);
                    if (ValidateUtil.isAbsList(groupThree)) {
                        initNetIconGroupThree(groupThree);
                    } else {
                        initHeZuo();//合作
                    }
                    // With no server group 3, rv_list gets the local list from initListDatas.
                    List<IconBean.DataBean> groupFour = iconDatas.get(3);
                    if (ValidateUtil.isAbsList(groupFour)) {
                        initNetIconGroupFour(groupFour);
                    } else {
                        initListDatas();
                    }

                } else {
                    // A null grouping means no server icons at all, so every menu uses its local
                    // list.
                    initListDatas();
                    initChangYong();// 常用
                    initHeZuo();//合作
                }
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {
                // The isIconManageOpen argument is not read; every failure builds all the local
                // menus.
                initListDatas();
                initChangYong();// 常用
                initHeZuo();//合作
            }
        });

    }

    /**
     * 装饰图标数据
     *
     * @param groupOne
     */
    private void initNetIconGroupOne(List<IconBean.DataBean> groupOne) {
        // The adapter is stored in meiTuanMineNetAdapterOne before the three requests start,
        // because their callbacks look for icons in that field to write values into. These
        // requests are issued whenever group 0 exists, without the login and feature checks that
        // initDatas applies.
        meiTuanMineNetAdapterOne = new MeiTuanMineNetAdapter(groupOne, getContext());
        wgvZichan.setAdapter(meiTuanMineNetAdapterOne);
        initBalance(); //查询余额
        getRedEnvelopesList(); //获取红包余额
        getUserIntegral();//查询积分余额
        // Server icons open their targets through JumpUtil.jumpWithIconClick rather than jump.
        meiTuanMineNetAdapterOne.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean data, int position) {
                JumpUtil.jumpWithIconClick(getContext(), data);
            }
        });
    }

    private void initNetIconGroupTwo(List<IconBean.DataBean> groupTwo) {
        // Same pattern as group 0 for wgvChangyong, without any value requests.
        meiTuanMineNetAdapterTwo = new MeiTuanMineNetAdapter(groupTwo, getContext());
        wgvChangyong.setAdapter(meiTuanMineNetAdapterTwo);
        meiTuanMineNetAdapterTwo.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean data, int position) {
                JumpUtil.jumpWithIconClick(getContext(), data);
            }
        });
    }

    private void initNetIconGroupThree(List<IconBean.DataBean> groupThree) {
        // Same pattern for wgvShangwu.
        meiTuanMineNetAdapterThree = new MeiTuanMineNetAdapter(groupThree, getContext());
        wgvShangwu.setAdapter(meiTuanMineNetAdapterThree);
        meiTuanMineNetAdapterThree.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean data, int position) {
                JumpUtil.jumpWithIconClick(getContext(), data);
            }
        });
    }

    private void initNetIconGroupFour(List<IconBean.DataBean> groupFour) {
        // The items are copied into an Object list so they fit the mixed adapter in rv_list.
        ArrayList<Object> datas = new ArrayList<>();
        datas.addAll(groupFour);
        initListAdapter(datas);
    }

    /**
     * 查询余额
     */
    public void initBalance() {
        // Called from initDatas, onResume, the TIXIAN event and group 0 setup. Only status 1
        // updates the text; on failure the old text stays.
        ApiMineActions.getBlance(new RequestCallBack<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla获取钱包余额", responseInfo.result);
                BlanceBean bean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (bean.getStatus() == 1) {
                    double totalMoney = bean.getInfo().getMoney();
                    String money = "";
                    // Amounts above 1,000,000 are divided and followed by the Million text:
                    // 2500000 becomes "2.5" plus Million. Smaller amounts show as the plain
                    // double, for example "12.5".
                    if (totalMoney > 1000000) {
                        money = totalMoney / 1000000 + getResources().getString(R.string.Million);
                    } else {
                        money = totalMoney + "";
                    }
                    tv_balance.setText(money);
                    // Writes the same text to the first group-0 icon with link type 23 and link
                    // code 15, then stops.
                    if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                        for (IconBean.DataBean dataBean : meiTuanMineNetAdapterOne.getDatas()) {
                            if (dataBean.getLinkType() != null && dataBean.getLinkType() - 23 == 0 && dataBean.getLinkCode() != null && dataBean.getLinkCode() - 15 == 0) {// 钱包图标，改变钱包的值
                                dataBean.setVal("" + money);
                                meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                break;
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

    private void jifen() {
        //判断是否开启了积分功能
        String token;
        // Does nothing unless the mall flag is "1"; when it is set, a missing token leads to
        // login.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowIntegralMall())) {
            //判断当前登陆状态
            token = SharePreferenceMethodUtils.getAccessToken();
            if (ValidateUtil.isNotNull(token)) {
                String username = SharePreferenceMethodUtils.getShareUserName();
                WebViewUtils.openIntegralMall(getContext(), username, token);
            } else {
                LoginUtils.gotoLogin(getContext());
            }
        }
    }

    /**
     * 查询个人信息，主要用户判断Vip是否过期
     */
    private void getInfo() {
        // A reply with status 1 and info stores the expiry. isVipCurrent becomes true only for a
        // non-null expiry later than now: an expiry one day ahead gives true, while null or a past
        // time gives false.
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("个人基本信息", responseInfo.result);
                Gson gson = new Gson();
                LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                if (bean.getStatus() == null) return;
                if (bean.getStatus() - 1 == 0) {
                    if (bean.getInfo() == null) return;
                    vipExpireTime = bean.getInfo().getVipExpireTime();
                    //会员还有效
                    if (vipExpireTime != null && vipExpireTime > System.currentTimeMillis()) {
                        isVipCurrent = true;
                    } else {
                        isVipCurrent = false;
                    }
                    // initVipInfo is sent beside this request: if its answer came first, its texts are set again
                    if (vipInfo != null && vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null) {
                        setRenewVipInfo(vipInfo.getTotalCounts(), vipInfo.getTotalCounts() * vipInfo.getPrice());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


    /**
     * 获取用户的红包列表，返回的个数作为显示的面板数据。
     */
    private void getRedEnvelopesList() {
        // Asks for page "1" with size "100"; the number shown is simply the size of the returned
        // data list.
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RedEnvelopesBean bean = gson.fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null) {
                        // Also updates the first group-0 icon with link type 23 and link code 10.
                        tv_hongbao.setText(bean.getData().size() + "");
                        if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                            for (IconBean.DataBean dataBean : meiTuanMineNetAdapterOne.getDatas()) {
                                if (dataBean.getLinkType() != null && dataBean.getLinkType() - 23 == 0 && dataBean.getLinkCode() != null && dataBean.getLinkCode() - 10 == 0) {// 红包图标，改变红包的值
                                    dataBean.setVal(bean.getData().size() + "");
                                    meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        // A status-1 reply without data shows 0; any other status leaves the old
                        // text.
                        tv_hongbao.setText("0");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /***
     * 获取积分
     */
    private void getUserIntegral() {
        // Sends the sysCustomer resource string and the stored user name.
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                IntegralData data = new Gson().fromJson(responseInfo.result, IntegralData.class);
                if (data.status == null) return;
                if (data.status - 1 == 0) {
                    if (data.info == null) return;
                    // A null or zero balance shows 0 and leaves the icon value as it was. A
                    // non-zero balance updates the text and the first group-0 icon with link type
                    // 23 and link code 14.
                    if (data.info.integral != null && data.info.integral != 0) {
                        tv_jifen.setText(data.info.integral + "");
                        if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                            for (IconBean.DataBean dataBean : meiTuanMineNetAdapterOne.getDatas()) {
                                if (dataBean.getLinkType() != null && dataBean.getLinkType() - 23 == 0 && dataBean.getLinkCode() != null && dataBean.getLinkCode() - 14 == 0) {// 积分图标，改变积分的值
                                    dataBean.setVal(data.info.integral + "");
                                    meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        tv_jifen.setText("0");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /*
     * 合作、招募
     */
    private void initHeZuo() {
        // Fallback for wgvShangwu with four fixed entries, codes 22 to 25. Grid entries carry
        // drawables through setImgDrawable, while rv_list entries carry resource ids that convert
        // passes to Glide.
        ArrayList<MineMenuBeanV2> changyongList = new ArrayList<>();
        MineMenuBeanV2 memu3 = new MineMenuBeanV2();
        memu3.setMenuStatues(22);
        memu3.setMenuName(getResources().getString(R.string.Merchant_Settled));
        memu3.setImgDrawable(getResources().getDrawable(R.drawable.icon_sjrz_mine));
        changyongList.add(memu3);

        MineMenuBeanV2 memu2 = new MineMenuBeanV2();
        memu2.setMenuStatues(23);
        memu2.setMenuName(getResources().getString(R.string.City_Agent));
        memu2.setImgDrawable(getResources().getDrawable(R.drawable.icon_csdl_mine));
        changyongList.add(memu2);

        MineMenuBeanV2 memu4 = new MineMenuBeanV2();
        memu4.setMenuStatues(24);
        memu4.setMenuName(getResources().getString(R.string.Rider_Recruitment));
        memu4.setImgDrawable(getResources().getDrawable(R.drawable.icon_qszm_mine));
        changyongList.add(memu4);

        MineMenuBeanV2 memu5 = new MineMenuBeanV2();
        memu5.setMenuStatues(25);
        memu5.setMenuName(getResources().getString(R.string.Brand_Cooperation));
        memu5.setImgDrawable(getResources().getDrawable(R.drawable.icon_pphz_mine));
        changyongList.add(memu5);


        // Clicks go through jump, so each code here must keep a matching case there.
        meiTuanMineAdapterHZ = new MeiTuanMineAdapter(changyongList, getContext());
        wgvShangwu.setAdapter(meiTuanMineAdapterHZ);
        meiTuanMineAdapterHZ.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 data, int position) {
                jump(data);
            }
        });
    }

    //常用
    private void initChangYong() {
        // Fallback for wgvChangyong. Address (2), favourites (1), hotline (7) and comments (12)
        // are always present; codes 26, 5, 27, 13, 11 and 9 appear only when their stored flags
        // allow. The list keeps the order in which entries are added.
        ArrayList<MineMenuBeanV2> changyongList = new ArrayList<>();
        //送货地址
        MineMenuBeanV2 memu1 = new MineMenuBeanV2();
        memu1.setMenuStatues(2);
        memu1.setMenuName(getResources().getString(com.eltalin.common.R.string.Delicery_Arredss));
        memu1.setImgDrawable(getResources().getDrawable(R.drawable.icon_dizhi_new));
        changyongList.add(memu1);
        //收藏
        MineMenuBeanV2 memu2 = new MineMenuBeanV2();
        memu2.setMenuStatues(1);
        memu2.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        memu2.setImgDrawable(getResources().getDrawable(R.drawable.icon_shoucang_new));
        changyongList.add(memu2);
        //是否显示便民信息
        String hasShowBianMinXinXi = SharePreferenceMethodUtils.getHasShowBianMinXinXi();
        // My Release appears only when the flag is exactly "1".
        if (ValidateUtil.isNotNull(hasShowBianMinXinXi) && hasShowBianMinXinXi.equals("1")) {
            MineMenuBeanV2 memu3 = new MineMenuBeanV2();
            memu3.setMenuStatues(26);
            memu3.setMenuName(getResources().getString(R.string.My_Release));
            memu3.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
            changyongList.add(memu3);
        }
        //消费者热线
        MineMenuBeanV2 memu4 = new MineMenuBeanV2();
        memu4.setMenuStatues(7);
        memu4.setMenuName(getResources().getString(com.eltalin.common.R.string.consumer_hotline));
        memu4.setImgDrawable(getResources().getDrawable(R.drawable.icon_kefu_new));
        changyongList.add(memu4);

        // Recommended awards appear when the flag equals "1", ignoring case.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {
            //推荐有奖
            MineMenuBeanV2 memu5 = new MineMenuBeanV2();
            memu5.setMenuStatues(5);
            memu5.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            memu5.setImgDrawable(getResources().getDrawable(R.drawable.icon_tuijian_mine));
            changyongList.add(memu5);
        }
        //是否显示足迹
        String hasBrowseHistory = SharePreferenceMethodUtils.getHasBrowseHistory();
        // Footprint appears only when the flag is exactly "1".
        if (ValidateUtil.isNotNull(hasBrowseHistory) && hasBrowseHistory.equals("1")) {
            MineMenuBeanV2 memu6 = new MineMenuBeanV2();
            memu6.setMenuStatues(27);
            memu6.setMenuName(getResources().getString(R.string.Recent_Footprint));
            memu6.setImgDrawable(getResources().getDrawable(R.drawable.icon_zuji_mine));
            changyongList.add(memu6);
        }
        //是否开启分享
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasShareApp())) {
            MineMenuBeanV2 memu7 = new MineMenuBeanV2();
            memu7.setMenuStatues(13);
            memu7.setMenuName(getResources().getString(com.eltalin.common.R.string.Share_app));
            memu7.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiang_new));
            changyongList.add(memu7);
        }

        // 是否开启多语言
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            // The language entry accepts flag "1" or "2".
            MineMenuBeanV2 memu8 = new MineMenuBeanV2();
            memu8.setMenuStatues(11);
            memu8.setMenuName(getResources().getString(R.string.eggla_mine_language));
            memu8.setImgDrawable(getResources().getDrawable(R.drawable.qiehuanyuyan));
            changyongList.add(memu8);
        }
        //是否开启了分销中心
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())) {
            // The distribution center needs flag "1".
            MineMenuBeanV2 memu8 = new MineMenuBeanV2();
            memu8.setMenuStatues(9);
            memu8.setMenuName(getResources().getString(com.eltalin.common.R.string.Distribution_center));
            memu8.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiao_new));
            changyongList.add(memu8);
        }
        // The comments entry always comes last and uses the same drawable as My Release.
        MineMenuBeanV2 memu9 = new MineMenuBeanV2();
        memu9.setMenuStatues(12);
        memu9.setMenuName(getResources().getString(com.eltalin.common.R.string.my_comment));
        memu9.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
        changyongList.add(memu9);


        // Each click is routed to jump by the entry's code.
        meiTuanMineAdapterCY = new MeiTuanMineAdapter(changyongList, getContext());
        wgvChangyong.setAdapter(meiTuanMineAdapterCY);
        meiTuanMineAdapterCY.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 data, int position) {
                jump(data);
            }
        });

    }


    /**
     * 更新账号信息
     *
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // EventBus delivers CommonEvent here on the main thread because of the onEventMainThread
        // method name, so the view updates below need no thread switch.
        switch (commonEvent.getKey()) {
            //用户登录，登录事件
            case CommonEventKey.LOGIN:
                // After login the whole header and every count are rebuilt.
                initDatas();
                break;
            //退出登录事件
            case CommonEventKey.LOGOUT:
                // logOut itself posts LOGOUT with the value "mine", so only events with an empty
                // value run it. This stops the fragment from reacting to its own event in a loop.
                if (TextUtils.isEmpty(commonEvent.getValue())) {
                    logOut();
                    // The VIP panel is hidden after logout; onResume shows it again whenever VIP
                    // is enabled.
                    llOpenvip.setVisibility(View.GONE);
                }
                break;
            // 用户信息修改事件
            case CommonEventKey.BASICINFO:
                // 更新个人信息
                tv_username.setText(SharePreferenceMethodUtils.getShareName());
                // Uses the same masking as initDatas.
                String phone = SharePreferenceMethodUtils.getShareTelPhone();
                if (ValidateUtil.isNotNull(phone) && phone.length() > 4) {
                    phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                }
                tv_phone.setText(phone);
                // Loads the new avatar, with the default head on error.
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.drawable.icon_default_head).into(cimg_userIcon);
                break;
            case CommonEventKey.PAY_CALLBACK_SUCCESS:
                // A successful payment reloads everything, since balances and VIP state may have
                // changed.
                initDatas();
                break;
            // 余额刷新
            case CommonEventKey.TIXIAN:
                // 更新余额
                if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                    // A TIXIAN event refreshes only the balance, and only while logged in.
                    initBalance();
                }
                break;
            case CommonEventKey.OPENVIP_SUCCESS:
                // After opening VIP, initDatas queries the VIP state again.
                initDatas();
                break;

            default:
                break;
        }
    }

    /**
     * 获取客服电话
     */
    private void getServicePhone() {
        // Stores the reply's data list only for status 1; on failure or any other status, the
        // previous list stays.
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean bean = new Gson()
                        .fromJson(responseInfo.result, AboutAsBean.class);
                if (bean != null && 1 - bean.getStatus() == 0) {
                    // May be null if the reply has no data; jump cases 7 and 8 test for null
                    // before reading it.
                    dataBeanList = bean.getData();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    @Override
    public void onResume() {
        // Runs every time the page returns. It reapplies VIP visibility and, while logged in,
        // repeats the VIP, balance, points and red packet requests. Unlike initDatas it does not
        // change wallet row visibility, and it reads isOpenIntegral as initDatas last set it.
        super.onResume();
        //有开启Vip才显示
        if (sysCommon.hasVip()) {
            llOpenvip.setVisibility(View.VISIBLE);
        } else {
            llOpenvip.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            //有开启Vip才去查询
            if (sysCommon.hasVip()) {
                getInfo(); //查询个人信息用来判断当前Vip是否可续期或开通
                //查询vip信息
                initVipInfo();
            }
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
                initBalance(); //查询余额
            }
            if (isOpenIntegral) {
                getUserIntegral();//查询积分余额
            }
            getRedEnvelopesList(); //获取红包余额
        } else {
            // A logged-out user gets the generic VIP texts again.
            initVipInfoWhenNotLogin();
        }
    }

    private void logOut() {
        // The token, password and name are cleared first, so any later check in this flow sees the
        // logged-out state.
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        SharePreferenceMethodUtils.putShareName("");
        tv_username.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        tv_phone.setText("");
        tv_balance.setText("");
        // Counters go back to their zero or empty texts.
        tv_jifen.setText("0");
        tv_hongbao.setText("0");
        // Clears the values shown on group-0 icons, then redraws the grid once.
        if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
            for (IconBean.DataBean dataBean : meiTuanMineNetAdapterOne.getDatas()) {
                dataBean.setVal(null);
            }
            meiTuanMineNetAdapterOne.notifyDataSetChanged();
        }
        // The avatar goes back to the default head.
        Glide.with(this).load(R.drawable.icon_default_head).into(cimg_userIcon);
        SharePreferenceMethodUtils.putShareTelPhone("");
        SharePreferenceMethodUtils.putShareAvatar("");
        SharePreferenceMethodUtils.putShareUserName("");
        //缓存
        SharePreferenceMethodUtils.putUserCity("");
        // Cached address and delivery details are cleared as well, so the next user starts without
        // them.
        SharePreferenceMethodUtils.putShareUserDefaultAddress("");//默认地址
        SharePreferenceMethodUtils.putShareUserDefaultLNG("");//默认地址经度
        SharePreferenceMethodUtils.putShareUserDefaultLAT("");//默认地址纬度
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");//配送员名字
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");//配送员ID
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");//配送员电话
        // The has-order flag is reset, then LOGOUT is posted with "mine" so other subscribers
        // learn of the logout while this fragment's own handler ignores it.
        SharePreferenceMethodUtils.putHasOrder(0);//用户登录是否有过订单
        // 发布退出登录的事件
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }

    private void submitOpenVip() {
        // Opens VIP details with the loaded offer; a tap before initVipInfo returns does nothing.
        if (vipInfo != null) {
            JumpUtil.gotoVipDetailsActivity(getContext(), vipInfo);
        }
    }

    private void renewVip() {
        if (vipInfo != null) {
            // Creates a renewal order for the loaded offer's id. On success it starts
            // VipRenewActivity with the order number, the amount to pay and the current
            // vipExpireTime. Parse exceptions are caught and nothing happens, while a network
            // failure shows a connection error.
            ApiMineActions.submitOpenVip("" + vipInfo.getId(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        OrderBackBean bean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                        if (bean == null) return;
                        if (bean.getInfo() == null) return;
                        Double payMoney = bean.getInfo().getMustPayMoney();
                        String orderNo = bean.getInfo().getOrderNo() + "";
                        Intent intent = new Intent(getContext(), VipRenewActivity.class);
                        intent.putExtra("order_no", orderNo);
                        intent.putExtra("vip_price", payMoney);
                        intent.putExtra("vip_expire_time", vipExpireTime);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the wallet and red packet cases, which both test it with isEmpty.
        String token;
        switch (v.getId()) {
            case R.id.ll_balance://钱包
                token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                }
                break;
            // Both VIP views lead to one action: login when logged out, otherwise renew or open
            // depending on isVipCurrent.
            case R.id.tv_openvip://开通超级会员
            case R.id.ll_openvip: //开通超级会员
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    //当前Vip情况
                    if (isVipCurrent) {
                        //可再次续期（预开通）
                        renewVip();
                    } else {
                        //可开通当前Vip
                        submitOpenVip();
                    }
                }
                break;
            case R.id.ll_userinfo://个人信息
                //判断有没有登陆，没登录调到登陆界面
                if (ValidateUtil.isNull(SharePreferenceMethodUtils
                        .getAccessToken())) {
                    // Before opening login, the stored token and password are overwritten with
                    // empty strings.
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
            case R.id.img_signin://签到
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    // SigninUtils receives phone, name and user name in that order, all read from
                    // stored preferences.
                    String signinname = "";
                    String signinuserName = "";
                    String signinphone = "";
                    signinname = SharePreferenceMethodUtils.getShareName();
                    signinuserName = SharePreferenceMethodUtils.getShareUserName();
                    signinphone = SharePreferenceMethodUtils.getShareTelPhone();

                    SigninUtils.gotoSignin(getContext(), signinphone, signinname, signinuserName);
                }
                break;
            case R.id.img_msg:
                if (ValidateUtil.isNull(SharePreferenceMethodUtils
                        .getAccessToken())) {
                    // Same reset of token and password as the header row before opening login.
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
            case R.id.ll_jifen://积分
                // jifen applies its own mall flag and login checks.
                jifen();
                break;
            case R.id.ll_redpack://红包
                token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    // Opens the red packet list with all three optional arguments null, as jump
                    // case 4 does.
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                }
                break;
            default:
                break;
        }
    }
}
