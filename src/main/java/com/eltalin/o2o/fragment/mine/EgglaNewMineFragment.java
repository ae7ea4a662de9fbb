/*
 * Shows a "mine" page built from one container view. When the view is created, the container gets
 * a background colour from a stored flag and is set up through a helper with a top section and
 * then a bottom section. It is refreshed on every resume. onResume relies on onViewCreated having
 * already assigned egglaContainerView.
 */
package com.eltalin.o2o.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.widget.eggla.EgglaContainerView;
import com.eltalin.o2o.widget.eggla.helper.EgglaCombinationHelper;
import com.eltalin.o2o.widget.eggla.mine.EgglaMineBottomView;
import com.eltalin.o2o.widget.eggla.mine.EgglaMineTopView;

public class EgglaNewMineFragment extends BaseFragment{
    
    private View mView;
    
    private EgglaContainerView egglaContainerView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_mine, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();
    }
    
    private void initView() {
        egglaContainerView=(EgglaContainerView)mView.findViewById(R.id.eggla_fragment_mine_container);
        // Only the stored string "1" selects the accent colour. Null or any other value falls back
        // to the page's own background colour.
        if("1".equals(SharePreferenceMethodUtils.getIsUseColorForMy())){
            egglaContainerView.setBackgroundColor(getResources().getColor(com.eltalin.signin.R.color.colorAccent));
        }else{
            egglaContainerView.setBackgroundColor(getResources().getColor(R.color.EgglaColorMineBg));
        }
        vStatusbar=mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        
        EgglaCombinationHelper egglaCombinationHelper=new EgglaCombinationHelper();
        // The top view and then the bottom view must be registered before init receives the
        // helper.
        egglaCombinationHelper.regist(EgglaMineTopView.class);
        egglaCombinationHelper.regist(EgglaMineBottomView.class);
        egglaContainerView.init(egglaCombinationHelper);
        
        
    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on each return to the foreground, not only the first time, so the container
        // reloads its content every time the page is shown.
        egglaContainerView.onRefresh();
    }
}
