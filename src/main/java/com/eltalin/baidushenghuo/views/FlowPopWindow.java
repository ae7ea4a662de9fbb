/*
 * Shows a full-width popup with two groups of checkable filter options and reports the result
 * through a listener. The constructor first restores the ids saved under the non-group entry, then
 * fills the option list, then inflates the view and passes both the list and the restored set to
 * the adapter, so this order must be kept. Confirm saves the checks, notifies the listener, closes
 * the popup and clears all checks. The reset button and the empty area notify a reset and clear
 * the checks without saving. The listener must be set before any tap, since every handler calls it
 * directly.
 */
package com.eltalin.baidushenghuo.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.FlowPopListViewAdapter;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FlowPopWindow extends BasePopWindow {
    private CustomHeightListView mListView;
    private FlowPopListViewAdapter adapter;
    private List<FiltrateBean> dictList = new ArrayList<>();
    private final Activity context;
    private TextView tvReset,tvConfirm;
    private View nullView;
    /**
     * May be null when nothing was saved, and it is passed to the adapter as it is.
     */
    private HashSet<Integer> selectedFilterSet; // 过滤项筛选过滤

    public FlowPopWindow(Activity context) {

        this.context = context;
        selectedFilterSet = restoreSelectedFilters(false);
        initParam();

        initPop();
    }

    /**
     * The option set depends on a stored flag: the value "1" gives three options in each group,
     * and anything else, including null or empty, gives six options in the first group and eight
     * in the second.
     */
    private void initParam() {
        String  isChangeHomeShopSortCatgory = SharePreferenceMethodUtils.getIsChangeHomeShopSortCatgory();

        FiltrateBean fb1 = new FiltrateBean();
        fb1.setTypeName(context.getResources().getString(R.string.Business_features));
        FiltrateBean fb2 = new FiltrateBean();
        fb2.setTypeName(context.getResources().getString(R.string.Merchant_service));

        List<FiltrateBean.Children> childrenList = new ArrayList<>();
        List<FiltrateBean.Children> childrenList2 = new ArrayList<>();

        if (ValidateUtil.isNotNull(isChangeHomeShopSortCatgory) && isChangeHomeShopSortCatgory.equals("1")) {
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.New_business), 51, false));
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Free_distribution), 21, false));
            // The same id can sit in a different group depending on the flag; for example, 12 is
            // in the first group here and in the second group in the longer list.
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Self_fetching), 12, false));

            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Merchant_shipping), 13, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Platform_distribution), 11, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.ShopDiscount), 30, false));
        } else {
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.New_business), 51, false));
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Reduce_delivery_fee), 22, false));
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Review_high_score), 61, false));
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Brand_merchant), 52, false));
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Free_distribution), 21, false));
            childrenList.add(new FiltrateBean.Children(context.getResources().getString(R.string.Free_shipping_fee), 23, false));

            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Merchant_shipping), 13, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Platform_distribution), 11, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Self_fetching), 12, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Full_reduction), 31, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Full_gift), 33, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.First_gift), 34, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.First_reduction), 32, false));
            childrenList2.add(new FiltrateBean.Children(context.getResources().getString(R.string.Discount_merchant), 30, false));
        }




        fb1.setChildren(childrenList);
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


        // The color is ARGB: black with alpha 0x33, about 20 percent opacity.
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
                // The checks are cleared before the call, so the listener receives the list with
                // every option unchecked.
                reset();
                onConfirmClickListener.onConfirmReset(dictList);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This must run before reset below clears the flags; after reset it would store an
                // empty string.
                storeSelectedFilters(false,dictList);  // 存缓存

                // The listener sees the checks while it runs, but this same list instance is
                // cleared right afterwards, so a listener that keeps the reference will later find
                // it unchecked.
                onConfirmClickListener.onConfirmClick(dictList);
                dismiss();
                reset();
            }
        });

        nullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the reset button, the listener is called before the checks are cleared,
                // and nothing is saved, so the stored selection from the last confirm stays.
                onConfirmClickListener.onConfirmReset(dictList);
                reset();
                dismiss();

            }
        });

    }

    /**
     * Clears every isSelected flag, then empties the adapter's id set and redraws, so that no
     * option shows as checked. Every group's children list is built non-null in initParam, which
     * the inner loop relies on.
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
    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Null until setOnConfirmClickListener is called.
     */
    private OnConfirmClickListener onConfirmClickListener;

    public interface OnConfirmClickListener {
        public void onConfirmClick(List<FiltrateBean> dictList);

        public void onConfirmReset(List<FiltrateBean> dictList);
    }
}
