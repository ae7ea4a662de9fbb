/*
 * Saves and restores which filter options a user has checked, keeping two separate stored lists
 * picked by a boolean flag (true for group-purchase filters, false for the others).
 * storeSelectedFilters walks every group's children, joins the ids of the checked ones into a
 * comma-terminated string and writes it to one of two preference entries. restoreSelectedFilters
 * reads the matching entry back and parses it into a set of integers. The popups below restore
 * when they are built and store when the user confirms, and both calls must use the same flag.
 */
package com.eltalin.baidushenghuo.views;

import android.widget.PopupWindow;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.HashSet;
import java.util.List;

/**
 * 描述 ：基础PopWindow
*/

public class BasePopWindow extends PopupWindow {


    // 过滤Id之间的分隔符
    private final String splitTag = ",";

    /**
     * 存储已选过的过滤项
     */
    protected void storeSelectedFilters(boolean isForGroup, List<FiltrateBean> dictList) {

        // Each checked id is followed by a comma, so checked ids 51 and 21 give "51,21,"; if
        // nothing is checked the string stays empty.
        StringBuilder sb = new StringBuilder();
        // 遍历缓存已选过的过滤项id
        if (dictList != null) {
            for (FiltrateBean fb : dictList) {
                if (fb != null) {
                    List<FiltrateBean.Children> cdList = fb.getChildren();
                    if (ValidateUtil.isAbsList(cdList)) {
                        for (int x = 0; x < cdList.size(); x++) {
                            FiltrateBean.Children children = cdList.get(x);
                            // Null children and unchecked children are skipped, and so are groups
                            // whose children list is empty.
                            if (children != null && children.isSelected) {
                                sb.append(children.id)
                                        .append(splitTag);
                            }
                        }
                    }
                }
            }


            //存入SharePerference
            if (isForGroup) {
                // Only reached when dictList is not null, so a null list leaves the previously
                // stored value in place, while an all-unchecked list overwrites it with an empty
                // string.
                SharePreferenceMethodUtils.putLastSelectedGroupFilters(sb.toString());
            } else {
                SharePreferenceMethodUtils.putLastSelectedFilters(sb.toString());
            }
        }


    }

    /**
     * 恢复选中的过滤项
     * @param isForGroup： boolean参数是区分 团购 和 外卖的过滤项
     */
    protected HashSet<Integer> restoreSelectedFilters(boolean isForGroup) {
        // Stays null when nothing is stored or the stored string is empty, so callers can get null
        // rather than an empty set.
        HashSet<Integer> hashSet = null;

        // 取出上次选过的过滤项Id串
        String filtersIdStr;

        if (isForGroup) {
            filtersIdStr = SharePreferenceMethodUtils.getLastSelectedGroupFilters();
        } else {
            filtersIdStr = SharePreferenceMethodUtils.getLastSelectedFilters();
        }

        // 把过滤项Id串转换成HashSet
        if (ValidateUtil.isNotNull(filtersIdStr)) {

            // split drops trailing empty strings, so "51,21," yields just "51" and "21".
            String[] filterIds = filtersIdStr.split(splitTag);

            if (filterIds != null && filterIds.length >= 1) {

                hashSet = new HashSet<>();

                for (String idStr : filterIds
                        ) {
                    if (!ValidateUtil.isNull(idStr)) {
                        // An entry that is not a valid integer is dropped, and the remaining ids
                        // are still kept.
                        try {
                            hashSet.add(Integer.parseInt(idStr));
                        } catch (NumberFormatException e) {

                        }

                    }
                }
            }
        }


        return hashSet;
    }
}
