/*
 * Contract for each option in the row; implementations are also cast to View when they are added.
 */
package com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl;

/**
 * MultipleChoiceView 中的一个可选项
 */
public interface MultipleChoiceItemView {

    void setName(String name);

    /**
     * 切换选中状态
     *
     * @return 切换后是否选中
     */
    boolean changeStatus();

    boolean isChoice();
}
