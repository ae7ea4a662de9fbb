/*
 * The spec list and upDatas are parallel lists: row i's choice is written to upDatas item i, so
 * upDatas needs at least as many items as there are specs. The selection lives in each value's
 * isSelect flag, and views are rebuilt from those flags on every bind. A tap goes through select,
 * which changes the flags, writes them into upDatas via updateSelection, rebinds the list and then
 * notifies the listener.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.guigeBean.Spec;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecUpData;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;

import java.util.List;

/**
 * 规格弹窗的规格 / 属性列表：每个 Spec 一行（名称 + 可选值标签），第 i 行的选择写进 upDatas 的第 i 项。
 * 规格行单选，选中的值的 id、名称、价格、原价、重量、打包费、库存写进该项，nowCount 为 1；
 * 属性行最多选 maxCount 个（没有或为 1 时单选），选中的名称用逗号连成 valuesName，nowCount 为选中个数。
 * 每次选择变了都调 OnGetSpec。
 */
public class SpecLvAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final int mLayoutRes;
    private final List<SpecUpData> mUpDatas;
    private List<Spec> mSpecs;
    private OnGetSpec mOnGetSpec;

    public interface OnGetSpec {
        void OnGetSpec();
    }

    public SpecLvAdapter(Activity activity, int layoutRes, List<SpecUpData> upDatas) {
        mActivity = activity;
        mLayoutRes = layoutRes;
        mUpDatas = upDatas;
    }

    /**
     * 各行的数据；值上已有的选中标记写进 upDatas
     */
    public void setData(List<Spec> specs) {
        // specs must be non-null. Each row's existing flags are copied into upDatas before the
        // first bind, so preselected values are already reflected.
        mSpecs = specs;
        for (int i = 0; i < specs.size(); i++) {
            updateSelection(i);
        }
        notifyDataSetChanged();
    }

    public void setOnGetSpec(OnGetSpec onGetSpec) {
        mOnGetSpec = onGetSpec;
    }

    @Override
    public int getCount() {
        return mSpecs == null ? 0 : mSpecs.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpecs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, mLayoutRes, null);
        }
        final Spec spec = mSpecs.get(position);
        ((TextView) convertView.findViewById(R.id.tv_spec_name)).setText(spec.name);
        AutoFlowLayout flowLayout = (AutoFlowLayout) convertView.findViewById(R.id.afl_spec_values);
        // The row view is reused across specs, so the previous value tags are cleared before new
        // ones are added. A spec with no values shows only its name.
        flowLayout.clearViews();
        if (spec.values == null) {
            return convertView;
        }
        for (final SpecValues value : spec.values) {
            FlowLayoutItem item = new FlowLayoutItem(mActivity);
            item.setItemText(displayName(value));
            flowLayout.addView(item);
            // The tag is drawn from the flag only. select changes the flag, and the
            // notifyDataSetChanged that follows redraws the tag.
            item.setSelected(value.isSelect);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, spec, value);
                }
            });
        }
        return convertView;
    }

    private void select(int position, Spec spec, SpecValues value) {
        // A null maxCount counts as 1. For example, maxCount null or 0 makes an attribute
        // single-select, while maxCount 3 lets up to three values be chosen.
        int max = spec.maxCount == null ? 1 : spec.maxCount;
        if (spec.isSpecs || max <= 1) {
            // 单选：规格总要选一个，属性再点一次已选的就取消
            boolean select = spec.isSpecs || !value.isSelect;
            for (SpecValues other : spec.values) {
                other.setSelect(false);
            }
            value.setSelect(select);
        } else if (value.isSelect) {
            value.setSelect(false);
        } else if (selectedCount(spec) >= max) {
            ToastUtil.showToast(mActivity, spec.name + "最多可选" + max + "项");
            return;
        } else {
            value.setSelect(true);
        }
        // upDatas is updated before the rebind and the callback, so the listener reads the current
        // choice.
        updateSelection(position);
        notifyDataSetChanged();
        if (mOnGetSpec != null) {
            mOnGetSpec.OnGetSpec();
        }
    }

    /** 把第 position 行的选择写进 upDatas 的同一项 */
    private void updateSelection(int position) {
        Spec spec = mSpecs.get(position);
        SpecUpData upData = mUpDatas.get(position);
        if (spec.values == null) {
            return;
        }
        // A spec row copies every field of the chosen value. If more than one value is flagged the
        // last one wins, and if none is flagged the item keeps what it already held.
        if (spec.isSpecs) {
            for (SpecValues value : spec.values) {
                if (value.isSelect) {
                    upData.id = value.id;
                    upData.valuesName = displayName(value);
                    upData.price = value.price;
                    upData.originalPrice = value.originalPrice;
                    upData.weight = value.weight;
                    upData.packetPrice = value.packetPrice;
                    upData.stock = value.stock;
                    upData.checkStock = value.checkStock;
                    upData.nowCount = 1;
                }
            }
            return;
        }
        StringBuilder names = new StringBuilder();
        for (SpecValues value : spec.values) {
            if (value.isSelect) {
                // For example, choosing Hot and Large gives valuesName "Hot,Large" and nowCount 2,
                // while choosing nothing gives an empty name and a null nowCount.
                names.append(names.length() > 0 ? "," : "").append(displayName(value));
            }
        }
        int count = selectedCount(spec);
        upData.valuesName = names.toString();
        upData.nowCount = count > 0 ? count : null;
    }

    /**
     * This assumes spec.values is non-null, and both callers reach it only when a value list
     * exists.
     */
    private static int selectedCount(Spec spec) {
        int count = 0;
        for (SpecValues value : spec.values) {
            if (value.isSelect) {
                count++;
            }
        }
        return count;
    }

    private String displayName(SpecValues value) {
        // The language is read on every call. A non-cn language with nameLang set gives the
        // localized name, and otherwise the plain name is used. The same text goes into
        // valuesName, so upDatas holds what the user saw.
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(value.nameLang)) {
            return LanguageUtils.getGsonString(value.nameLang, mActivity);
        }
        return value.name;
    }
}
