/*
 * A host page that picks which "mine" screen to show and places it in its own child container.
 * Loading starts lazily through onLoadData and asks StyleUtils for a style setting. On success,
 * the returned style value id chooses the child fragment. On failure, the choice comes from local
 * sysCommon flags and a stored preference instead. Both paths replace whatever child was shown
 * before, so the container holds one child at a time.
 */
package com.eltalin.o2o.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.StyleUtils;

public class MainMineFragment extends LazyFragment {

    private View mView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain fl_fragment_container, because both paths below put the
        // child fragment into that id.
        mView = inflater.inflate(R.layout.fragment_main_order, container, false);
        return mView;
    }
    @Override
    protected void onLoadData() {
        initStyle();
    }
    @Override
    protected void onStopLoadData() {

    }
    
    
    
    private void initStyle(){
        // The isStyleManageOpen flag passed to onFiled is ignored. Any failure goes straight to
        // the local choice in initFragment.
        StyleUtils.getStyleSetting(5, 6, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean data) {
                initFragmentWithStyle(data);
            }
            @Override
            public void onFiled(boolean isStyleManageOpen) {
                initFragment();
            }
        });
        
    }
    
    private void initFragmentWithStyle(StyleSettingBean.DataBean data){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment=null;
        // Ids 15, 16 and 19 pick their own screens. Id 17 and any unlisted id, such as 18, both
        // end up with MineFragmentV3.
        switch (data.getStyleValueId()){
            case 15:
                fragment = new MineFragmentV4();
                break;
            case 16:
                fragment = new MeiTuanMineFragment();
                break;
            case 17:
                fragment = new MineFragmentV3();
                break;
            case 19:
                fragment = new EgglaNewMineFragment();
                break;
            default:
                fragment = new MineFragmentV3();
        }
        transaction.replace(R.id.fl_fragment_container, fragment);
        // replace removes any earlier child first, so repeated loads don't stack fragments.
        // commitAllowingStateLoss doesn't throw if the state was already saved, but then the
        // change can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
        
    }
    
    
    private void initFragment(){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment=null;
        // The checks run in order and the first true flag wins. A MeiTuan style beats big-image,
        // which beats Eggla, and MineFragmentV3 is used when none apply.
        if(sysCommon.isMeiTuanStyle()){
            fragment = new MeiTuanMineFragment();
        }else if(sysCommon.isBigImgShopList()){
            fragment=new MineFragmentV4();
        }else if(sysCommon.isEgglaStyle()){
            String isMinePageUseJYStyle = SharePreferenceMethodUtils.getIsMinePageUseJYStyle();
            // Only the stored value "1" sends the Eggla style to MineFragmentV3. Anything else
            // gives EgglaNewMineFragment.
            if(ValidateUtil.isNotNull(isMinePageUseJYStyle)&&
                    isMinePageUseJYStyle.equals("1")){
                fragment = new MineFragmentV3();
            }else{
                fragment = new EgglaNewMineFragment();
            }
        }else{
            fragment = new MineFragmentV3();
        }
          
      
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }
    
    
    
}
