/*
 * Shows the user's profile header (name, masked phone, avatar, wallet balance) above a vertical
 * menu list, and sends taps on the header and the menu to login, wallet, recharge and other
 * screens. The menu comes from a remote icon list when that loads, or else from a menu built
 * locally; both paths share the one baseQuickAdapter field, so whichever builds it first decides
 * the row type. After the remote list loads, points and then red envelope counts are fetched in a
 * chain and kept in fields that the row binder reads for its badges. EventBus events for login,
 * logout, registration and withdrawal refresh the header, and onResume refreshes the balance and
 * badges when the wallet flag is "1" or "2".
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.RechargeActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.MineMenuBeanV2;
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
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的新布局
 */
public class MineFragmentV4 extends BaseFragment implements View.OnClickListener {

    private View mView;
    private CircleImageView cimgUserIcon;
    private TextView tvUsername;
    private TextView tvPhone;
    private TextView tvBalance;
    private TextView tvChongzhi;
    private RecyclerView rvList;
    private LinearLayout llBalance;
    private VipView vvVip;
    private LinearLayout llUserinfo;
    private ImageView ivSetting;
    /**
     * Kept as a field so the dial listener created in jump() can dismiss the same dialog after
     * starting the dialer.
     */
    private AlertDialog dialog;
    private SharePreferenceUtils sharePreferenceUtils;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Service info list that getServicePhone replaces on success; its first entry supplies the
     * service phone and the About screen extra. It starts empty, so the size checks in jump() pass
     * over it until the request returns.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList();
    private String blance;
    /**
     * Available points read by the remote row binder; only a positive value shows a badge, and
     * getUserIntegral resets it to 0 on each successful response.
     */
    private long integral = 0;
    /**
     * Count of unused, unexpired red envelopes, recomputed from zero on each successful
     * getRedEnvelopesList response and shown as a badge when positive.
     */
    private int redPacketNum = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; initView later looks up every child through mView, so
        // onViewCreated depends on this field being set here.
        mView = inflater.inflate(R.layout.fragment_mine_v4, container, false);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop arriving once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the preferences helper must exist before jump() and logOut use it, views
        // must be found before listeners are attached, and initDatas writes into those views
        // before the menu list is requested.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        initView();
        initListener();
        initDatas();
        initListDatas();
    }

    private void initListener() {
        llBalance.setOnClickListener(this);
        llUserinfo.setOnClickListener(this);
        tvChongzhi.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }

    /**
     * Tries the remote icon list first; on success it builds the remote adapter and starts the
     * points-then-envelopes chain, and on failure it falls back to the local menu. The badges are
     * therefore only ever fetched on the remote path.
     */
    private void initListDatas() {
        //直接从网络获取数据
        IconUtil.getIconList(getContext(), IconUtil.ICONTYPE.MINE, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                initNetAdapter(dataBeans);
                getUserIntegral();
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {
                //从本地获取数据
                initLocalDatas();
            }
        });
    }

    /**
     * 初始化本地数据
     */
    private void initLocalDatas() {
        // Builds the fallback menu in a fixed display order; each entry's menuStatues code selects
        // the matching branch in jump().
        ArrayList<MineMenuBeanV2> mineBeanList = new ArrayList<>();

        MineMenuBeanV2 memu1 = new MineMenuBeanV2();
        memu1.setMenuStatues(4);
        memu1.setMenuName(getResources().getString(com.eltalin.common.R.string.Coupons));
        memu1.setImageResource(R.drawable.icon_hongbao_mine);
        mineBeanList.add(memu1);

        MineMenuBeanV2 memu2 = new MineMenuBeanV2();
        memu2.setMenuStatues(1);
        memu2.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        memu2.setImageResource(R.drawable.icon_shoucang_new);
        mineBeanList.add(memu2);

        MineMenuBeanV2 memu3 = new MineMenuBeanV2();
        memu3.setMenuStatues(2);
        memu3.setMenuName(getResources().getString(com.eltalin.common.R.string.Delicery_Arredss));
        memu3.setImageResource(R.drawable.icon_dizhi_new);
        mineBeanList.add(memu3);

        MineMenuBeanV2 memu4 = new MineMenuBeanV2();
        memu4.setMenuStatues(6);
        memu4.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        memu4.setImageResource(R.drawable.icon_kefu_new);
        mineBeanList.add(memu4);

        // The recommend-award entry is hidden only when the flag equals "0" in any case; a null or
        // other value still adds it.
        if (!"0".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {
            MineMenuBeanV2 memu11 = new MineMenuBeanV2();
            memu11.setMenuStatues(5);
            memu11.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            memu11.setImageResource(R.drawable.icon_tuijian_mine);
            mineBeanList.add(memu11);
        }


        MineMenuBeanV2 memu6 = new MineMenuBeanV2();
        memu6.setMenuStatues(11);
        memu6.setMenuName(getResources().getString(R.string.eggla_mine_language));
        memu6.setImageResource(R.drawable.qiehuanyuyan);
        mineBeanList.add(memu6);

        MineMenuBeanV2 memu8 = new MineMenuBeanV2();
        memu8.setMenuStatues(10);
        memu8.setMenuName(getResources().getString(com.eltalin.common.R.string.My_message));
        memu8.setImageResource(R.drawable.ic_message_blue);
        mineBeanList.add(memu8);

        MineMenuBeanV2 memu9 = new MineMenuBeanV2();
        memu9.setMenuStatues(28);
        memu9.setMenuName(getResources().getString(R.string.protocol));
        memu9.setImageResource(R.drawable.icon_protocol);
        mineBeanList.add(memu9);

        MineMenuBeanV2 memu10 = new MineMenuBeanV2();
        memu10.setMenuStatues(29);
        memu10.setMenuName(getResources().getString(R.string.policy));
        memu10.setImageResource(R.drawable.icon_policy);
        mineBeanList.add(memu10);

        initLocalAdapter(mineBeanList);

    }


    /**
     * 获取富文本内容并在网页中打开
     */
    private void getRichText(int type) {
        // The numeric type is sent as a string together with the sysCustomer resource. A failed
        // request does nothing, so the tap gives no feedback.
        ApiMineActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A detached fragment has no context, and getResources or getActivity below would
                // then fail, so the response is dropped.
                if (getContext() == null) {
                    return;
                }

                Gson gson = new Gson();
                RichTextBean bean = gson.fromJson(responseInfo.result, RichTextBean.class);


                // The status is unboxed only after the null check; only status 1 opens anything,
                // and any other status is ignored silently.
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {

                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Only the first data entry is used; its detail content is handed as local
                        // HTML to the web view under its title, and an empty list shows the
                        // no-agreement toast.
                        String richText = bean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(getActivity(), richText, bean.getData().get(0).getTitle(), "", "richText");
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

    /**
     * Builds the adapter once with the local menu rows; later calls just swap the data into the
     * existing adapter.
     */
    private void initLocalAdapter(ArrayList<MineMenuBeanV2> mineBeanList) {
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<MineMenuBeanV2, BaseViewHolder>(R.layout.item_minev4, mineBeanList) {
                @Override
                protected void convert(BaseViewHolder helper, MineMenuBeanV2 item) {
                    ImageView itemMinev4ImgIcon = helper.getView(R.id.item_minev4_img_icon);
                    helper.setText(R.id.item_minev4_tv_name, item.getMenuName());

                    Glide.with(mContext).load(item.getImageResource()).into(itemMinev4ImgIcon);
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Reads the tapped row from the adapter's current data, so it stays correct
                    // after setNewData replaces the list.
                    MineMenuBeanV2 item = (MineMenuBeanV2) baseQuickAdapter.getData().get(position);
                    jump(item);
                }
            });

            // The layout manager and adapter are attached only when the adapter is first created.
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(mineBeanList);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Remote counterpart of initLocalAdapter: same create-once rule, but the rows are
     * IconBean.DataBean and clicks go to JumpUtil instead of jump().
     */
    private void initNetAdapter(List<IconBean.DataBean> mineBeanList) {
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<IconBean.DataBean, BaseViewHolder>(R.layout.item_minev4, mineBeanList) {
                @Override
                protected void convert(BaseViewHolder helper, IconBean.DataBean item) {
                    ImageView itemMinev4ImgIcon = helper.getView(R.id.item_minev4_img_icon);
                    LinearLayout llExcontainer = helper.getView(R.id.ll_excontainer);
                    TextView tvExval = helper.getView(R.id.tv_exval);

                    // Badge choice: link type 18 with positive points shows the points text; link
                    // type 23 with link code 10 and a positive envelope count shows the envelope
                    // text; every other row is hidden. Example: integral 120 gives "120" followed
                    // by the points-available string. The explicit GONE matters because recycled
                    // rows would otherwise keep an old badge.
                    if ((item.getLinkType() != null && item.getLinkType() - 18 == 0) && integral > 0) {
                        llExcontainer.setVisibility(View.VISIBLE);
                        tvExval.setText(integral + GetTextUtil.getResText(getContext(),R.string.Points_Available));
                    } else if ((item.getLinkType() != null && item.getLinkType() - 23 == 0)&&(item.getLinkCode()!=null&&item.getLinkCode()-10==0) && redPacketNum > 0) {
                        llExcontainer.setVisibility(View.VISIBLE);
                        tvExval.setText(redPacketNum + GetTextUtil.getResText(getContext(),R.string.Red_Envelopes_Available));
                    } else {
                        llExcontainer.setVisibility(View.GONE);
                    }

                    //设置语言
                    String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                    // Any language other than "cn", including null, shows the localized name
                    // parsed from nameLang; "cn" shows the plain name.
                    if (!"cn".equals(sysSameLanguage)) {
                        helper.setText(R.id.item_minev4_tv_name, LanguageUtils.getGsonString(item.getNameLang(), mContext));
                    } else {
                        helper.setText(R.id.item_minev4_tv_name, item.getName());
                    }

                    Glide.with(mContext).load(item.getImageUrl()).into(itemMinev4ImgIcon);
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    IconBean.DataBean item = (IconBean.DataBean) baseQuickAdapter.getData().get(position);

                    // The icon and the current service info list go to JumpUtil, which decides the
                    // destination for that icon.
                    JumpUtil.jumpWithIconClick(getContext(), item, dataBeanList);
                }
            });

            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(mineBeanList);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a local menu tap to its screen. Most branches first require an access token and send
     * the user to login when it is empty; the address and invite branches also require a stored
     * username and otherwise open registration with "WxLogin". A code with no case does nothing.
     */
    private void jump(MineMenuBeanV2 item) {

        switch (item.getMenuStatues()) {

            case 1://收藏
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), MineLikeActivity.class);
                    startActivity(intent);
                }
                break;
            case 2://地址
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                    } else {
                        MeUtils.gotoMyAddressList(getActivity(), 1, null, null);
                    }
                }
                break;
            case 3://钱包
                // This token variable is declared in the switch scope, so the later cases can use
                // it, but each of them assigns it again because case 3 has not run on their path.
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                }
                break;
            case 4://红包

                token = SharePreferenceMethodUtils.getAccessToken();

                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                }
                break;
            case 5://邀请码
                // The invite and message branches act only after onViewCreated has created
                // sharePreferenceUtils; before that the tap is ignored.
                if (sharePreferenceUtils != null) {
                    token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNotNull(token)) {
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                            LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        } else {
                            //打开邀请发红包页面
                            String username = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openShareRedPacket(getActivity(), username, token);

                        }

                    } else {
                        LoginUtils.gotoLogin(getActivity());
                    }
                }
                break;
            case 6://意见反馈
                Intent intent = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(intent);
                break;
            case 7://客服
                // 电话咨询
                String phone = "0000";

                // The fixed default number is replaced by the first service entry's phone when the
                // list has one that is not empty.
                if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
                    phone = dataBeanList.get(0).getServiceTel();
                }

                // The dialog is shown before its window content is set, so the custom layout
                // replaces the default alert content and tv_dial_phone can be found.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                tv_dial_phone.setText(phone);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_DIAL only opens the dialer with the trimmed number filled in; the
                        // user still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                        startActivity(intent);

                        dialog.dismiss();
                    }
                });
                break;
            case 8://关于
                intent = new Intent(getActivity(), AboutActivity.class);

                if (dataBeanList != null && dataBeanList.size() > 0) {
                    //传入第一条数据
                    intent.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent);
                break;
            case 10://我的消息
                if (sharePreferenceUtils != null) {
                    token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNotNull(token)) {
                        startActivity(new Intent(getActivity(), MyMessageActivity.class));
                    } else {
                        LoginUtils.gotoLogin(getActivity());
                    }
                }
                break;
            case 11:
                LanguageUtils.gotoLanguage(getActivity());
                break;
            case 28:
                // Both legal-text entries use getRichText and differ only in the type number they
                // request.
                getRichText(5);
                break;
            case 29:
                getRichText(4);
                break;

        }

    }

    /**
     * Only an empty-string token counts as logged out here; a null token takes the logged-in
     * branch.
     */
    private void initDatas() {
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tvUsername.setText(SharePreferenceMethodUtils.getShareName());
            String phone = SharePreferenceMethodUtils.getShareTelPhone();
            if (ValidateUtil.isNotNull(phone) && phone.length() > 4) {

                // Keeps the first three and last four characters, e.g. "13812345678" becomes
                // "138****5678"; four or fewer characters are shown unmasked.
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
            }
            tvPhone.setText(phone);
            // Falls back to the default head drawable when the stored avatar fails to load.
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.drawable.icon_default_head).into(cimgUserIcon);
        }

        //获取服务电话
        getServicePhone();
    }

    private void initView() {

        llUserinfo = mView.findViewById(R.id.ll_userinfo);
        cimgUserIcon = mView.findViewById(R.id.cimg_userIcon);
        tvUsername = mView.findViewById(R.id.tv_username);
        tvPhone = mView.findViewById(R.id.tv_phone);
        tvBalance = mView.findViewById(R.id.tv_balance);
        tvChongzhi = mView.findViewById(R.id.tv_chongzhi);
        rvList = mView.findViewById(R.id.rv_list);
        llBalance = mView.findViewById(R.id.ll_balance);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        ivSetting = mView.findViewById(R.id.iv_setting);
        vvVip = mView.findViewById(R.id.vv_vip);

        // vStatusbar must be found before this call, which works on the status bar view.
        addStatusBarHeight2StatusView();
        ivSetting.setVisibility(View.VISIBLE);

    }

    /**
     * 事件接收  --用户登录获退出登录被通知
     *
     * @param commonEvent 事件
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // EventBus delivers this method on the main thread, so the views can be updated directly.
        switch (commonEvent.getKey()) {

            case CommonEventKey.LOGIN://登录成功
                initDatas();
                break;

            case CommonEventKey.LOGOUT://注销清空数据
                // logOut posts LOGOUT itself with the value "mine"; acting only on an empty value
                // stops this fragment from handling its own post again.
                if (TextUtils.isEmpty(commonEvent.getValue()))
                    logOut();
                break;
            case CommonEventKey.BASICINFO://注册成功
                // Refreshes the header the same way as the logged-in branch of initDatas, but
                // without fetching the service phone again.
                tvUsername.setText(SharePreferenceMethodUtils.getShareName());
                String phone = SharePreferenceMethodUtils.getShareTelPhone();
                if (ValidateUtil.isNotNull(phone) && phone.length() > 4) {

                    phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                }
                tvPhone.setText(phone);
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.drawable.icon_default_head).into(cimgUserIcon);
                break;
            case CommonEventKey.TIXIAN://刷新余额
                // After a withdrawal, the balance is fetched again from the server and not
                // adjusted locally.
                getBlance();
                break;
        }
    }

    private void getServicePhone() {


        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                AboutAsBean bean = gson.fromJson(responseInfo.result, AboutAsBean.class);
                // Only status 1 replaces the list as a whole; a failure or any other status keeps
                // the previous list.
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
                Gson gson = new Gson();
                BlanceBean bean = gson.fromJson(responseInfo.result, BlanceBean.class);
                if (bean.getStatus() == 1) {
                    // The server amount is turned into text by string concatenation, with no
                    // formatting.
                    blance = bean.getInfo().getMoney() + "";
                    tvBalance.setText(blance + "");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


        //判断钱包的类型
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) ||
                "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            getBlance();
            if(baseQuickAdapter!=null){
                getUserIntegral();
            }
        }

    }

    /**
     * Clears the stored session, profile and default delivery details, resets the header and
     * balance display, and then tells other listeners. The post comes last, so they already see
     * the cleared preferences.
     */
    private void logOut() {

        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        SharePreferenceMethodUtils.putShareName("");
        tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        tvPhone.setText("");
        Glide.with(this).load(Integer.valueOf(R.drawable.icon_default_head)).into(cimgUserIcon);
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

        tvBalance.setText("0");

        SharePreferenceMethodUtils.putHasOrder(0);

        // The order flag is stored through both preference helpers, so code reading either one
        // sees 0.
        sharePreferenceUtils.putString("HASOEDER", "0");

        //注销完成
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));


    }

    private void getUserIntegral() {
        // Sends the sysCustomer resource and the stored username. Success and failure both go on
        // to getRedEnvelopesList, so the envelope count and the adapter refresh still happen when
        // the points request fails.
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                IntegralData data = gson.fromJson(responseInfo.result, IntegralData.class);
                {
                    // A status other than 1 leaves the previous integral value unchanged.
                    if (data.status == 1) {

                        // A missing or zero points value resets integral to 0.
                        integral = 0;
                        if (data.info != null && data.info.integral != null && data.info.integral > 0) {
                            integral = data.info.integral;
                        }
                    }
                }
                getRedEnvelopesList();
            }

            @Override
            public void onFailure(HttpException e, String s) {

                getRedEnvelopesList();

            }
        });
    }
    private void getRedEnvelopesList() {

        // Requests the envelope list with fixed string arguments and counts the usable entries on
        // the client.
        ApiMineActions.getRedEnvelopesList("1", "1000", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        RedEnvelopesBean bean = gson.fromJson(responseInfo.result, RedEnvelopesBean.class);
                        if (1 == bean.getStatus()) {

                            redPacketNum = 0;
                            if (bean.getData() != null) {
                                // The current time stamp is parsed once and compared with each
                                // envelope's endTime. Example: three envelopes, one past its end
                                // time and one with isUsed 1, give redPacketNum 1.
                                long currtTime=Long.parseLong(DateTimeUtils.timeStamp());
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    //未过期，并且没有被使用

                                    if(currtTime < bean.getData().get(i).getEndTime()&&bean.getData().get(i).getIsUsed()!=1){
                                        redPacketNum++;
                                    }

                                }
                            }
                        }

                // Rebinding every row lets convert redraw both badges with the latest integral and
                // redPacketNum; it runs on failure too, so the points result is still shown.
                baseQuickAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {

                baseQuickAdapter.notifyDataSetChanged();
            }
        });


    }
    @Override
    public void onClick(View v) {
        // Header clicks: the balance area checks login before opening the wallet, and the settings
        // icon and the user info area share one branch.
        switch (v.getId()) {
            case R.id.ll_balance:
                //钱包
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                }
                break;
            case R.id.iv_setting:
            case R.id.ll_userinfo://用户信息
                // With no token, the token and password are reset to empty strings before login,
                // so the stored session values are empty strings.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
            case R.id.tv_chongzhi:

                //根据充值开关，去充值页面或余额充值页面
                String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasChongzhi();
                // Either value of the recharge flag leads to RechargeActivity.
                if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {

                    Intent intent = new Intent(getContext(), RechargeActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getContext(), RechargeActivity.class);

                    startActivity(intent);
                }

                break;

        }
    }
}
