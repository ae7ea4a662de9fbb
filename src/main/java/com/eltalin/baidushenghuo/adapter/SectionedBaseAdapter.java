/*
 * Flattens sections into one list: each section takes one header position followed by its items,
 * so a section with n items spans n+1 positions. The final overrides turn a flat position into a
 * section and an index within it, then call the subclass's per-section methods. Headers map to
 * index -1. The mapping is worked out again by a linear scan on every call.
 */
package com.eltalin.baidushenghuo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的 Adapter（配合 PinnedHeaderListView）：每组先一行组头，再是组里的各行。
 * 子类按“组、组内位置”提供数据和 View，列表位置与组的换算在这里做。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Example: sections with 2 and 0 items give (1+2)+(1+0) = 4 positions.
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Headers have no item, so getItem gives null for them and getItemId gives -1.
        return isSectionHeader(position) ? null : getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return isSectionHeader(position) ? -1 : getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 列表第 position 行所在的组；超出末尾时为最后一组
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            // Example: with sections of 2 and 3 items, positions 0 to 2 fall in section 0 and 3 to
            // 6 in section 1; position 7 or beyond falls through to the last section, and with no
            // sections the result is 0.
            if (position < end) {
                return section;
            }
            start = end;
        }
        return Math.max(0, getSectionCount() - 1);
    }

    /**
     * 列表第 position 行在组内的位置（组头为 -1）
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (position < end) {
                // Subtracts the header slot: with section 1 starting at 3, position 4 gives 4-3-1
                // = 0, and position 3 gives -1, the header.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the end also gives -1, so isSectionHeader treats it as a header.
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }
}
