/*
 * Shows the user's errand orders as a row of swipeable tabs, each tab a WebViewFragment loading
 * the same local order-list page with a different type parameter. onCreate must call initView
 * first, because initData and initIndefator both use the pager and indicator views that initView
 * looks up. initData builds the pages, and initIndefator builds the matching tab titles. Both read
 * the same four preference flags in the same order, so page index and title index line up.
 * ViewPagerHelper then keeps the tab strip and the pager in step in both directions.
 */
package com.eltalin.o2o.activity.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.webView.WebViewFragment;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PaotuiOrderListActivity extends BaseFragmentActivity {

    /**
     * Tab strip drawn above the pager; it gets its navigator and pager binding only in
     * initIndefator.
     */
    private MagicIndicator midClass;
    private ViewPager vp_content;
    private SharePreferenceUtils sharePreferenceUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paotui_order_list);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        vp_content = findViewById(R.id.vp_content);
        midClass = findViewById(R.id.mid_class);
        TextView tv_back = findViewById(R.id.tv_back);
        TextView tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_title.setText(com.eltalin.common.R.string.Tab_Order);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back label does exactly what the system back key does.
                PaotuiOrderListActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        // Pages go in the order they are added below, and that order must stay the same as the
        // title order in initIndefator.
        List<Fragment> fragments = new ArrayList<>();
        // The access token is read once and shared by all four page URLs.
        String token = SharePreferenceMethodUtils.getAccessToken();
        WebViewFragment paotui = new WebViewFragment();
        Bundle paotuiBudle = new Bundle();
        // The URL is relative and differs between tabs only in type. With token abc it reads
        // paotui/index.html?token=abc&page=orderList&type=1&u= followed by ApiConstants.base_host,
        // then &lang= and the system language setting.
        paotuiBudle.putString("url", "paotui/index.html?token=" + token + "&page=orderList&type=" + 1 + "&u=" + ApiConstants.base_host+"&lang="+SharePreferenceMethodUtils.getSysSameLanguage());
        // The three int flags are the same for all four pages and are read by WebViewFragment.
        paotuiBudle.putInt("isNet", 0);
        paotuiBudle.putInt("needLocation", 0);
        paotuiBudle.putInt("notShowTitle", 1);
        paotui.setArguments(paotuiBudle);

        WebViewFragment huoyun = new WebViewFragment();
        Bundle huoyunBudle = new Bundle();
        huoyunBudle.putString("url", "paotui/index.html?token=" + token + "&page=orderList&type=" + 4 + "&u=" + ApiConstants.base_host+"&lang="+SharePreferenceMethodUtils.getSysSameLanguage());
        huoyunBudle.putInt("isNet", 0);
        huoyunBudle.putInt("needLocation", 0);
        huoyunBudle.putInt("notShowTitle", 1);
        huoyun.setArguments(huoyunBudle);

        WebViewFragment bangban = new WebViewFragment();
        Bundle bangbanBudle = new Bundle();
        bangbanBudle.putString("url", "paotui/index.html?token=" + token + "&page=orderList&type=" + 3 + "&u=" + ApiConstants.base_host+"&lang="+SharePreferenceMethodUtils.getSysSameLanguage());
        bangbanBudle.putInt("isNet", 0);
        bangbanBudle.putInt("needLocation", 0);
        bangbanBudle.putInt("notShowTitle", 1);
        bangban.setArguments(bangbanBudle);

        WebViewFragment daigou = new WebViewFragment();
        Bundle daigouBudle = new Bundle();
        daigouBudle.putString("url", "paotui/index.html?token=" + token + "&page=orderList&type=" + 2 + "&u=" + ApiConstants.base_host+"&lang="+SharePreferenceMethodUtils.getSysSameLanguage());
        daigouBudle.putInt("isNet", 0);
        daigouBudle.putInt("needLocation", 0);
        daigouBudle.putInt("notShowTitle", 1);
        daigou.setArguments(daigouBudle);
        String hasPaotui = SharePreferenceMethodUtils.getHasPaotui();
        // Only the exact string "1" adds the page; a null flag or any other value leaves this tab
        // out.
        if (ValidateUtil.isNotNull(hasPaotui) && hasPaotui.equals("1")) {
            fragments.add(paotui);
        }
        String hashuoyun = SharePreferenceMethodUtils.getHasHuoyun();
        if (ValidateUtil.isNotNull(hashuoyun) && hashuoyun.equals("1")) {
            fragments.add(huoyun);
        }

        String hasDaigou = SharePreferenceMethodUtils.getHasDaigou();
        if (ValidateUtil.isNotNull(hasDaigou) && hasDaigou.equals("1")) {
            fragments.add(daigou);
        }

        String hasBangban = SharePreferenceMethodUtils.getHasBangban();
        if (ValidateUtil.isNotNull(hasBangban) && hasBangban.equals("1")) {
            fragments.add(bangban);
        }
        // If no flag is "1", the adapter gets an empty list and the screen shows no pages and no
        // tabs.
        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content.setCurrentItem(0);
        // There are never more than four pages, so a limit of four on each side keeps every page
        // and its loaded web content alive while the user swipes.
        vp_content.setOffscreenPageLimit(4);
        // This runs last so the indicator is bound to a pager that already has its adapter.
        initIndefator();
    }

    /**
     * Builds the tab titles from the same flags as initData and attaches them to midClass through
     * a CommonNavigator. A title is shown only for a page that was added, so title n always names
     * page n.
     */
    private void initIndefator() {

        // Titles for the enabled services. The adapter below reads this list directly, so its size
        // and order decide the tabs.
        ArrayList<String> indefatorDatas = new ArrayList<>();
        String hasPaotui = SharePreferenceMethodUtils.getHasPaotui();
        if (ValidateUtil.isNotNull(hasPaotui) && hasPaotui.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.Run_Errands));

        }
        String hashuoyun = SharePreferenceMethodUtils.getHasHuoyun();
        if (ValidateUtil.isNotNull(hashuoyun) && hashuoyun.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.Freight));
        }

        String hasDaigou = SharePreferenceMethodUtils.getHasDaigou();
        if (ValidateUtil.isNotNull(hasDaigou) && hasDaigou.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.Purchasing));
        }

        String hasBangban = SharePreferenceMethodUtils.getHasBangban();
        if (ValidateUtil.isNotNull(hasBangban) && hasBangban.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.Magnum_Help));
        }

        midClass.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true); // 自适应，不使用这个就没效果
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count comes from the titles list, which matches the number of pages added in
                // initData.
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours
                // while the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(PaotuiOrderListActivity.this.getResources().getColor(com.eltalin.common.R.color.gray_6));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so this listener keeps its own tab position, and tapping
                        // the title jumps the pager to the page at that position.
                        vp_content.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(PaotuiOrderListActivity.this.getResources().getColor(com.eltalin.signin.R.color.colorAccent));
                indicator.setLineHeight(5f);
                return indicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator; tab taps
        // reach the pager through the click listeners above.
        ViewPagerHelper.bind(midClass, vp_content);
    }


    /**
     * JPush alias and tag result callback. It only builds a log message from the result code and
     * prints it.
     */
    private final cn.jpush.android.api.TagAliasCallback mAliasCallback = new cn.jpush.android.api.TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 prints the success message once before the common print below; 6002 gets a
            // timeout message; any other code is logged with its number.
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
                    break;
            }
            System.out.println("极光error ：" + logs);
        }

    };

    private void initListener() {
    }

}
