/*
 * Backs the filter popup list: one row per FiltrateBean group, each holding a flow layout of tags
 * for its children. Selection is kept in two places that stay in step. Each child's isSelected
 * flag decides how its tag is drawn, and mSelectedIds holds the selected child ids. The
 * constructor reads the set to preselect children, and every tag click updates both. The set
 * passed in is used directly, so the caller sees each change.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;

import java.util.HashSet;
import java.util.List;

/**
 * 筛选弹窗的列表：每组一行，组名下面是该组的筛选项标签，点一下选中、再点取消（可多选），
 * 选中状态写在 Children.isSelected 上。上次选过的 id（selectedIds）在建 Adapter 时恢复为选中。
 */
public class FlowPopListViewAdapter extends BaseAdapter {

    private final Activity mContext;
    private final List<FiltrateBean> mDictList;
    private final HashSet<Integer> mSelectedIds;

    public FlowPopListViewAdapter(Activity context, List<FiltrateBean> dictList, HashSet<Integer> selectedIds) {
        mContext = context;
        mDictList = dictList;
        // A null set is replaced with a new one so clicks can still record ids; e.g. selectedIds
        // {3, 7} marks every child with id 3 or 7 as selected.
        mSelectedIds = selectedIds == null ? new HashSet<Integer>() : selectedIds;
        for (FiltrateBean bean : dictList) {
            // The constructor only sets flags to true, so a child already flagged stays selected
            // even when its id is not in the set.
            for (FiltrateBean.Children children : bean.getChildren()) {
                if (mSelectedIds.contains(children.id)) {
                    children.isSelected = true;
                }
            }
        }
    }

    /**
     * 清空记着的已选 id（各项的 isSelected 由调用方清）
     */
    public void clearSelectedIds() {
        mSelectedIds.clear();
    }

    @Override
    public int getCount() {
        return mDictList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDictList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_flow_pop, null);
        }
        FiltrateBean bean = mDictList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(bean.getTypeName());
        AutoFlowLayout flowLayout = (AutoFlowLayout) convertView.findViewById(R.id.afl_children);
        // A recycled row still holds the previous group's tags, so the flow layout is emptied
        // before this group's children are added.
        flowLayout.clearViews();
        for (final FiltrateBean.Children children : bean.getChildren()) {
            FlowLayoutItem item = new FlowLayoutItem(mContext);
            item.setItemText(children.name);
            flowLayout.addView(item);
            // Each tag starts from its child's flag, so redraws after scrolling show the current
            // selection.
            item.setSelected(children.isSelected);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag and the id set together and updates the tag view directly,
                    // with no notifyDataSetChanged call.
                    children.isSelected = !children.isSelected;
                    if (children.isSelected) {
                        mSelectedIds.add(children.id);
                    } else {
                        mSelectedIds.remove(children.id);
                    }
                    v.setSelected(children.isSelected);
                }
            });
        }
        return convertView;
    }
}
