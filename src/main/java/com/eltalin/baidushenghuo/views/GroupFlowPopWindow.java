/*
 * Group-purchase version of the filter popup: it uses the same layout, buttons, reset logic and
 * call order as the other popup. Its option list is fixed, with three features and one service,
 * and its selections are saved and restored under the group entry (flag true). The constructor
 * restores the saved ids before building the list and the view, because the adapter receives both.
 * setOnConfirmClickListener takes FlowPopWindow's listener type, so one listener implementation
 * can serve both popups.
 */
package com.eltalin.baidushenghuo.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.FlowPopListViewAdapter;
import com.eltalin.baidushenghuo.bean.FiltrateBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 描述 ：团购版筛选Pop
*/

public class GroupFlowPopWindow extends BasePopWindow {
    private CustomHeightListView mListView;
    private FlowPopListViewAdapter adapter;
    private List<FiltrateBean> dictList = new ArrayList<>();
    private final Activity context;
    /**
     * Null when nothing is stored under the group entry.
     */
    private HashSet<Integer> selectedFilterSet; // 过滤项筛选过滤

    private TextView tvReset,tvConfirm;
    private View nullView;



    public GroupFlowPopWindow(Activity context) {

        this.context = context;
        selectedFilterSet = restoreSelectedFilters(true);
        initParam();

        initPop();
    }

    /**
     * Unlike the other popup, this option list does not depend on any stored flag.
     */
    private void initParam() {



        FiltrateBean fb1 = new FiltrateBean();
        fb1.setTypeName(context.getResources().getString(R.string.Business_features));
        List<FiltrateBean.Children> childrenList = new ArrayList<>();
        childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.New_business), 51, false));
        childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Review_high_score), 61, false));
        childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Brand_merchant), 52, false));
        fb1.setChildren(childrenList);

        FiltrateBean fb2 = new FiltrateBean();
        fb2.setTypeName(context.getResources().getString(R.string.Merchant_service));
        List<FiltrateBean.Children> childrenList2 = new ArrayList<>();
        // Id 30 is also used by the other popup, but the two popups store their selections under
        // separate entries.
        childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Discount_merchant), 30, false));
        fb2.setChildren(childrenList2);



        dictList.add(fb1);
        dictList.add(fb2);




    }

    private void initPop() {
        View popView = View.inflate(context, R.layout.flow_pop_listview, null);
        this.setContentView(popView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x33000000));


        mListView = (CustomHeightListView) popView.findViewById(R.id.listview);
        tvReset = (TextView) popView.findViewById(R.id.tv_reset);
        tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        nullView = popView.findViewById(R.id.view_null);


        adapter = new FlowPopListViewAdapter(context, dictList,selectedFilterSet);

        mListView.setAdapter(adapter);

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks are cleared first, so the listener receives an all-unchecked list.
                reset();
                onConfirmClickListener.onConfirmReset(dictList);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // true selects the group entry, so confirming here never overwrites the other
                // popup's saved filters. It must run before reset clears the flags.
                storeSelectedFilters(true,dictList); // 存缓存

                onConfirmClickListener.onConfirmClick(dictList);
                dismiss();
                // Runs after the listener call, so a listener that keeps dictList will later see
                // it unchecked.
                reset();
            }
        });

        nullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener sees the checks before they are cleared, and no save happens, so
                // the last confirmed selection stays stored.
                onConfirmClickListener.onConfirmReset(dictList);
                reset();
                dismiss();

            }
        });


    }

    /**
     * Unchecks every option, then clears the adapter's id set and redraws.
     */
    private void reset(){

        for (int x = 0; x < dictList.size() ; x++) {
            List<FiltrateBean.Children> childrenBeen = dictList.get(x).getChildren();
            for (int y = 0; y < childrenBeen.size(); y++) {
                if (childrenBeen.get(y).isSelected){
                    childrenBeen.get(y).isSelected = false;
                }
            }
        }
        adapter.clearSelectedIds();
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置按钮点击监听
     *
     */
    public void setOnConfirmClickListener(FlowPopWindow.OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Null until setOnConfirmClickListener is called, and each click handler calls it directly.
     */
    private FlowPopWindow.OnConfirmClickListener onConfirmClickListener;

    public interface OnConfirmClickListener {
        public void onConfirmClick(List<FiltrateBean> dictList);

        public void onConfirmReset(List<FiltrateBean> dictList);
    }
}
