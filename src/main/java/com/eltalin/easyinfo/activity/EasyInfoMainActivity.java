/*
 * Hosts the main screen of the module. It copies location, user and host settings from the
 * launching intent into EasyInfoDatasUtil and points the API base host at the passed URL. It then
 * builds a three-tab bar whose selection drives a pager of home, notice and mine fragments and
 * decides whether the title bar is shown. When it is left with the back button, it returns the
 * stored province, city and county to the caller, and it clears them when destroyed.
 */
package com.eltalin.easyinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoFragmentAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiConstans;
import com.eltalin.easyinfo.fragment.EasyInfoHomeFragment;
import com.eltalin.easyinfo.fragment.EasyInfoMineFragment;
import com.eltalin.easyinfo.fragment.EasyInfoNoticeFragment;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.widget.EasyInfoNoScrollViewPager;
import com.eltalin.easyinfo.widget.EasyTabLayout;

import java.util.ArrayList;

public class EasyInfoMainActivity extends EasyInfoBaseActivity {
    private EasyTabLayout activityEasyinfoMainTablayout;
    private EasyInfoNoScrollViewPager activityEasyinfoMainVpContainer;
    private String[] mTabs;//tablayout的标签数据
    private String[] mTitles;//顶部每个item对应的title数据
    private ArrayList<Fragment> mFragments;
    /**
     * Filled from the "bg_image" extra and handed to the home fragment as an argument, so
     * initLocationDatas has to run before initFragments, as it does in initData.
     */
    private String mainBgImage="";
    /*默认未选中状态的图标数据*/
    private int[] mDefaultIcons = new int[]{R.drawable.easyinfo_icon_home, R.drawable.easyinfo_icon_add, R.drawable.easyinfo_tab_f03};
    /*默认选中状态下的图标数据*/
    private int[] mSelectIcons = new int[]{R.drawable.easyinfo_icon_home_on, R.drawable.easyinfo_icon_add, R.drawable.easyinfo_tab_f03_on};

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_main;
    }

    @Override
    public void initView() {
        // initData uses both view fields, so these lookups must already have run when initData is
        // called.
        activityEasyinfoMainVpContainer = (EasyInfoNoScrollViewPager) findViewById(R.id.activity_easyinfo_main_vp_container);
        activityEasyinfoMainTablayout = (EasyTabLayout) findViewById(R.id.activity_easyinfo_main_tablayout);
    }

    @Override
    public void initData() {
        initLocationDatas();
        // The tab labels, the titles and both icon arrays share indexes, with 0 for home, 1 for
        // notice and 2 for mine. A tab position is used straight as an index into mTitles.
        mTabs = new String[]{getResources().getString(R.string.easyinfo_main_home), getResources().getString(R.string.easyinfo_main_notice), getResources().getString(R.string.easyinfo_main_mine)};
        mTitles = new String[]{getResources().getString(R.string.easyinfo_main_title_home), getResources().getString(R.string.easyinfo_main_title_notice), getResources().getString(R.string.easyinfo_main_title_mine)};
        isShowBack(false);
        isShowTitle(false);
        initTabs();
        initFragments();
        initListener();
    }

    /**
     * Values here are stored as read, so a missing extra is stored as null.
     */
    private void initLocationDatas() {
        Intent intent = getIntent();
        String URL_Info=intent.getStringExtra("easyinfo_url");
        String province = intent.getStringExtra("easyinfo_province");
        String city = intent.getStringExtra("easyinfo_city");
        String contry = intent.getStringExtra("easyinfo_county");
        String token=intent.getStringExtra("easyinfo_token");
        String userName=intent.getStringExtra("easyinfo_username");
        String userIcon=intent.getStringExtra("easyinfo_usericon");
        String phone=intent.getStringExtra("easyinfo_userphone");
        String bannerFlag=intent.getStringExtra("easyinfo_bannerflag");
        mainBgImage=intent.getStringExtra("bg_image");
        EasyInfoDatasUtil.putBMXXShowBanner(bannerFlag);
        EasyInfoApiConstans.changeBaseHost(URL_Info);
        // If any one of the three location parts is missing or empty, the province picker is
        // opened on top. This method still goes on to store whatever values arrived.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)||TextUtils.isEmpty(contry)) {//如果没有传递定位信息，直接去选择省
            Intent intent2 = new Intent(this, EasyInfoChoiceProvinceActicity.class);
            startActivity(intent2);
        }
        EasyInfoDatasUtil.putProvince(province);
        EasyInfoDatasUtil.putCity(city);
        EasyInfoDatasUtil.putContry(contry);
        EasyInfoDatasUtil.putToken(token);
        EasyInfoDatasUtil.putCurrentUserName(userName);
        EasyInfoDatasUtil.putUserIcon(userIcon);
        EasyInfoDatasUtil.putPhone(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared location to empty strings, so data from this session does not carry
        // over to the next launch.
        EasyInfoDatasUtil.putProvince("");
        EasyInfoDatasUtil.putCity("");
        EasyInfoDatasUtil.putContry("");
    }

    @Override
    public void onBackPressed() {
        // The result is built from the stored values, which can differ from the extras passed in
        // at launch. It is sent under the keys "province", "city" and "country".
        Intent intent = new Intent();
        intent.putExtra("province", EasyInfoDatasUtil.getProvince());
        intent.putExtra("city", EasyInfoDatasUtil.getCity());
        intent.putExtra("country",EasyInfoDatasUtil.getContry());
        // The result is set before super.onBackPressed() so that it is in place when the activity
        // finishes.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private int prePagePos = 0;
    private void initListener() {
        activityEasyinfoMainTablayout.setOnTabSelectListener(new EasyTabLayout.OnTabSelectListener() {
            @Override
            public void onItemSelect(int prePagePos,int position) {
               // Only the home tab hides the title bar. The notice and mine tabs show it.
               if (position == 0) {
                    isShowTitle(false);
               } else {
                    isShowTitle(true);
               }
               setCurrentTitle(mTitles[position]);
                // The field is updated only when the tab actually changes, so reselecting the
                // current tab keeps the earlier value.
                if (prePagePos != position) {
                    EasyInfoMainActivity.this.prePagePos = prePagePos;
                }
               // The false flag jumps straight to the page without a scroll animation.
               activityEasyinfoMainVpContainer.setCurrentItem(position, false);
            }
        });

        // The title bar's back button returns to the home tab. It updates the title, the tab
        // highlight and the pager together so that they stay in step.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               isShowTitle(false);
               setCurrentTitle(mTitles[0]);
               activityEasyinfoMainTablayout.setCurrentPos(0);
               activityEasyinfoMainVpContainer.setCurrentItem(0, false);
            }
        });

    }

    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clearing the list keeps it at exactly three fragments if this method is called more than
        // once.
        mFragments.clear();
        EasyInfoHomeFragment easyInfoHomeFragment=new EasyInfoHomeFragment();
        Bundle bundle=new Bundle();
        bundle.putString("bg_image",mainBgImage);
        easyInfoHomeFragment.setArguments(bundle);
        mFragments.add(easyInfoHomeFragment);
        mFragments.add(new EasyInfoNoticeFragment());
        mFragments.add(new EasyInfoMineFragment());
        activityEasyinfoMainVpContainer.setAdapter(new EasyInfoFragmentAdapter(getSupportFragmentManager(),mFragments));
        // With a limit of 3 and only three pages, no page is destroyed when the user switches
        // tabs.
        activityEasyinfoMainVpContainer.setOffscreenPageLimit(3);
    }


    private void initTabs() {
        activityEasyinfoMainTablayout.setDatas(mTabs,mDefaultIcons,mSelectIcons);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
