/*
 * Hosts the four main tabs. A RadioGroup drives a ViewPager subclass whose four pages are created
 * once in initData. onCreate runs in this order: find views, set the adapter, attach the tab
 * listener, then register on EventBus so other screens can switch tabs. It also starts a version
 * check whose callbacks do nothing here. rb_order is a static field exposing the order tab button
 * and is cleared in onDestroy. Back never closes this activity; it sends the user to the launcher.
 */
package com.eltalin.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.utils.NopreloadAndNoScrollViewPager;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.fragment.home.MainHomeFragment;
import com.eltalin.o2o.fragment.mine.MainMineFragment;
import com.eltalin.o2o.fragment.order.MainOrderFragment;
import com.eltalin.o2o.fragment.shopcar.MainShopCarFragment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 主界面：首页、购物车位、订单位、我的 四个标签，各标签页按样式管理再选择显示的内容
 */
public class MainActivityV2 extends BaseFragmentActivity {

    /**
     * 首页样式（MainHomeFragment 取到样式后写入），未取到时为 null
     */
    public static Integer SYS_STYLE;
    /**
     * 订单标签按钮，加入购物车动画的终点
     */
    public static RadioButton rb_order;

    private RadioGroup radioGroup;
    private NopreloadAndNoScrollViewPager vp_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        initView();
        initData();
        SysSettingUtils.getSettingMobile(this);//获取客服电话
        initListener();
        // Registered after initListener, because onEventMainThread only checks a radio button and
        // depends on the listener to change the page. Unregistered in onDestroy.
        EventBus.getDefault().register(this);

        //版本更新检查
        new CheckVersion(this).getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }
        });
    }

    @Override
    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        vp_content = (NopreloadAndNoScrollViewPager) findViewById(R.id.vp_content);
        rb_order = (RadioButton) findViewById(R.id.rb_order);
    }

    @Override
    public void initData() {
        SysSettingUtils.getSetting(this);
        // 页序：首页 0，购物车位 1，订单位 2，我的 3
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainHomeFragment());
        fragments.add(new MainShopCarFragment());
        fragments.add(new MainOrderFragment());
        fragments.add(new MainMineFragment());
        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content.setCurrentItem(0);
        // The limit is four, while at most three pages can be off screen.
        vp_content.setOffscreenPageLimit(4);
    }

    private void initListener() {
        // Checked before the listener is attached, so this first check does not fire
        // onCheckedChanged. Page 0 is already current from initData.
        radioGroup.check(R.id.rb_home);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home: // 首页
                        vp_content.setCurrentItem(0);
                        break;
                    case R.id.rb_shop_car://购物车
                        vp_content.setCurrentItem(1);
                        break;
                    case R.id.rb_order: // 我的订单
                        // ORDER_REFRESH is posted on every switch to this tab, not only the first.
                        // The other tabs post nothing.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                        vp_content.setCurrentItem(2);
                        break;
                    case R.id.rb_mine: // 我的
                        vp_content.setCurrentItem(3);
                        break;
                }
            }
        });
    }

    /**
     * 109：跳转到分类页（Eggla 样式时购物车位显示分类页）
     */
    public void onEventMainThread(CommonEvent event) {
        // Checking the button instead of setting the page keeps tab and page in step through the
        // listener. If rb_shop_car is already checked, RadioGroup ignores the call.
        if (event.getKey() == CommonEventKey.GOTO_FENLEI) {
            radioGroup.check(R.id.rb_shop_car);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so super.onKeyDown and finish are never reached for it, and the
        // activity stays alive behind the launcher.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK，回到桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared so the static field does not keep this destroyed activity's view reachable.
        rb_order = null;
    }
}
